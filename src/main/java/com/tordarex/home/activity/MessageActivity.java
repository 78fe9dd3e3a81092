/*
 * Shows the user's messages in a ListView whose adapter starts without a list, then fills it from
 * a single GetUserMsgMgr request made in onCreate in MSG_SEEN mode. The shared callback gets
 * either the message list or an error text. It then either binds the list and toggles the empty
 * label or shows a toast.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.datamgr.GetUserMsgMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.List;

/**
 * The user's messages. Fetching them marks them seen, so the unread count on the personal
 * centre's row clears.
 */
public class MessageActivity extends Activity {

	private MessageAdapter adapter;
	private TextView noMsgTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_message"));
		DronwStateBarUtil.setDronwStateBar(this);
		noMsgTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "no_msg_tv"));
		ListView msgLv = (ListView) findViewById(ResourceUtil.getIdResIDByName(this, "message_lv"));
		// A null list is allowed here because the base adapter counts null as zero rows until the
		// callback supplies one.
		adapter = new MessageAdapter(null, this);
		msgLv.setAdapter(adapter);
		new GetUserMsgMgr(callBack, this).getLatestMsg(GetUserMsgMgr.MSG_SEEN);
	}

	/**
	 * Field initializers run when the instance is constructed, before onCreate, so this callback
	 * is already non-null when onCreate passes it to GetUserMsgMgr, even though it is declared
	 * below.
	 */
	private DataManagerCallBack callBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// Only COUNT_READY carries the list. Any other code is treated as a failure whose obj
			// is an optional error text, and a null or empty text falls back to the generic
			// connection error string.
			if (what == GetUserMsgMgr.COUNT_READY) {
				List<UserMsg> msgs = (List<UserMsg>) obj;
				// setItems only swaps the reference, so notifyDataSetChanged must follow for the
				// ListView to redraw the new rows.
				adapter.setItems(msgs);
				adapter.notifyDataSetChanged();
				noMsgTv.setVisibility(msgs == null || msgs.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				String msg = (String) obj;
				ToastUtils.showToast(MessageActivity.this, TextUtils.isEmpty(msg) ? getString(
						ResourceUtil.getStringResIDByName(MessageActivity.this, "net_error_connect")) : msg);
			}
		}
	};

	private class MessageAdapter extends CommonBaseAdapter<UserMsg> {

		public MessageAdapter(List<UserMsg> items, Context mConText) {
			super(items, mConText);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, mConText,
					ResourceUtil.getLayoutResIDByName(mConText, "message_lv_item"));
			UserMsg msg = items.get(position);
			holder.getView(ResourceUtil.getIdResIDByName(mConText, "msg_title_tv"), TextView.class)
					.setText(msg.getTitle());
			holder.getView(ResourceUtil.getIdResIDByName(mConText, "msg_content_tv"), TextView.class)
					.setText(msg.getContent());
			// A missing send time shows an empty string instead of going through the date
			// formatter.
			holder.getView(ResourceUtil.getIdResIDByName(mConText, "msg_time_tv"), TextView.class)
					.setText(msg.getSendTime() == null ? "" : JoloDateUtils.getTimeYMDHMS(msg.getSendTime()));
			return holder.convertView;
		}
	}

	public void onBack(View v) {
		finish();
	}
}
