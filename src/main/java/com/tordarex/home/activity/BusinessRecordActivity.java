/*
 * Lists trade records in a pull-to-load XListView. initView wires the views and the adapter, then
 * makes the first request through getTradeRecords, which creates GetTradeRecordMgr once with
 * callback. More pages come from onLoadMore, and hasMoreData asks the manager. callback reacts to
 * the result code: RECORDS appends rows to businessRecordList, which the adapter reads by
 * position; NO_RECORDS shows the empty text; NO_RESPONSE shows the error panel or a toast. Each
 * row shows a signed amount whose color and unit depend on the record type.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.utils.JoloDateUtils;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.datamgr.GetTradeRecordMgr;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordActivity extends Activity implements
		XListView.IXListViewListener {

	/**
	 * This is the color for recharge amounts; the FF high byte makes it fully opaque.
	 */
	private static final int RECHARGE_COLOR = 0xFF31A129;
	/**
	 * One list is shared by the adapter and the callback. New pages are added to the end of it, so
	 * earlier positions stay the same.
	 */
	private List<TradeRecord> businessRecordList = new ArrayList<TradeRecord>();
	private BusinessRecordAdapter businessRecordAdapter;
	private XListView businessRecordLv;
	private GetTradeRecordMgr getTradeRecordMgr;
	/**
	 * These values are compared with TradeRecord.getRecordType() in getView to choose the sign,
	 * color and unit.
	 */
	private static final byte RECORD_TYPE_PAY = 1;// 支付
	private static final byte RECORD_TYPE_RECHARGE = 2;// 充值
	private static final byte RECORD_TYPE_EXCHANGE = 3;// 兑换
	private static final byte RECORD_TYPE_TICKET = 4;// 机台兑换

	private View net_error_rl;
	private Button reload_btn;
	private TextView noMoreTv;
	private ProgressBar loadingViewPb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this,
				"activity_business_record"));
		DronwStateBarUtil.setDronwStateBar(this);
		initView();
	}

	private void initView() {
		businessRecordAdapter = new BusinessRecordAdapter(businessRecordList,
				this);
		loadingViewPb = (ProgressBar) findViewById(ResourceUtil.getIdResIDByName(
				this, "loading_view_pb"));
		noMoreTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(
				this, "no_more_tv"));
		net_error_rl = findViewById(ResourceUtil.getIdResIDByName(
				this, "net_error_rl"));
		reload_btn = (Button) findViewById(ResourceUtil.getIdResIDByName(this,
				"reload_btn"));
		businessRecordLv = (XListView) findViewById(ResourceUtil
				.getIdResIDByName(this, "business_record_lv"));
		businessRecordLv.setPullLoadEnable(true);
		businessRecordLv.setPullRefreshEnable(true);
		businessRecordLv.setXListViewListener(this, 0);
		businessRecordLv.setRefreshTime();
		businessRecordLv.setAdapter(businessRecordAdapter);
		// This call creates getTradeRecordMgr. The reload button, hasMoreData and onLoadMore use
		// it without a null check, so this call must run before any of them.
		getTradeRecords();
		reload_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The error panel hides and the spinner shows only when the manager returns
				// RECORDS. Any other return value leaves the error panel in place.
				int ret = getTradeRecordMgr.getTradeRecord(BusinessRecordActivity.this);
				if (ret == GetTradeRecordMgr.RECORDS) {
					net_error_rl.setVisibility(View.GONE);
					loadingViewPb.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void getTradeRecords() {
		// The manager is created lazily once, so repeated calls reuse the same manager and
		// callback.
		if (getTradeRecordMgr == null) {
			getTradeRecordMgr = new GetTradeRecordMgr(callback);
		}
		getTradeRecordMgr.getTradeRecord(this);
	}

	/**
	 * Results are keyed by what. For RECORDS, obj is cast unchecked to List<TradeRecord>.
	 */
	private DataManagerCallBack callback = new DataManagerCallBack() {

		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			if (what == GetTradeRecordMgr.RECORDS) {
				if (obj != null) {
					List<TradeRecord> tradeRecords = (List<TradeRecord>) obj;
					loadingViewPb.setVisibility(View.GONE);
					// An empty page only hides the spinner. A non-empty page is appended to the
					// shared list, and the adapter is refreshed.
					if (tradeRecords.size() != 0) {
						businessRecordLv.setVisibility(View.VISIBLE);
						businessRecordList.addAll(tradeRecords);
						businessRecordAdapter.setItems(businessRecordList);
						businessRecordAdapter.notifyDataSetChanged();
					}
				}
			} else if (what == GetTradeRecordMgr.NO_RECORDS) {
				// 没有更多
				loadingViewPb.setVisibility(View.GONE);
				// This hides the whole list, so rows from earlier pages also disappear behind the
				// empty message.
				noMoreTv.setVisibility(View.VISIBLE);
				businessRecordLv.setVisibility(View.INVISIBLE);
			}else if(what==GetTradeRecordMgr.NO_RESPONSE){
				loadingViewPb.setVisibility(View.GONE);
				// With no rows yet, the full-screen error panel offers a reload. Once rows exist,
				// a toast is shown instead and the rows stay visible.
				if(businessRecordList.size()==0){
					net_error_rl.setVisibility(View.VISIBLE);
				}else{
					CommonUtils.showSingleToast(BusinessRecordActivity.this,
							ResourceUtil.getStringResIDByName(BusinessRecordActivity.this, "net_error_connect"));
				}
			}

		}
	};

	/**
	 * Builds each row from businessRecordList by position and reuses convertView through
	 * CommonViewHolder.
	 */
	private class BusinessRecordAdapter extends CommonBaseAdapter<TradeRecord> {

		public BusinessRecordAdapter(List<TradeRecord> itmes, Context mConText) {
			super(itmes, mConText);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(
					convertView, BusinessRecordActivity.this,
					ResourceUtil.getLayoutResIDByName(
							BusinessRecordActivity.this,
							"business_record_lv_item"));
			ImageView gameIconIv = holder.getView(ResourceUtil
					.getIdResIDByName(mConText, "game_icon_iv"),
					ImageView.class);
			TextView gameNameTv = holder.getView(ResourceUtil
					.getIdResIDByName(mConText, "game_name_tv"),
					TextView.class);
			TextView gBaoTv = holder.getView(ResourceUtil.getIdResIDByName(
					mConText, "g_bao_tv"), TextView.class);
			TextView businessDataTv = holder.getView(ResourceUtil
					.getIdResIDByName(mConText, "business_data_tv"),
					TextView.class);
			TextView rechargeTypeTv = holder.getView(ResourceUtil
					.getIdResIDByName(mConText, "recharge_type_tv"),
					TextView.class);
			final TradeRecord tradeRecord = businessRecordList.get(position);
			Log.i("dzq", "realAmount: "+tradeRecord.getRealAmount()+",recordType: "+ tradeRecord.getRecordType());
			Glide.with(mConText).load(tradeRecord.getGameIconSmall())
					.error(ResourceUtil.getDrawableResIDByName(mConText, "pictures_no"))
					.centerCrop().into(gameIconIv);
			gameNameTv.setText(tradeRecord.getGameName());
			rechargeTypeTv.setText(tradeRecord.getPayChannelName());
			// Each branch prints a sign and then getRealAmount()/100, so an amount of 1500 yields
			// 15, followed by a unit string. Pay and ticket rows are red, exchange rows blue and
			// recharge rows green with a plus sign. Any other type sets no amount, so a reused
			// view keeps its earlier text and color.
			if (tradeRecord.getRecordType() == RECORD_TYPE_PAY) {
				gBaoTv.setTextColor(Color.RED);
				String gBao = "-" + tradeRecord.getRealAmount() / 100
						+ getString(ResourceUtil.getStringResIDByName(mConText,
								"records_yuan"));
				gBaoTv.setText(gBao);
			} else if (tradeRecord.getRecordType() == RECORD_TYPE_EXCHANGE) {
				gBaoTv.setTextColor(Color.BLUE);
				String gBao = "-" + tradeRecord.getRealAmount() / 100
						+ getString(ResourceUtil.getStringResIDByName(mConText,
								"G_bao"));
				gBaoTv.setText(gBao);
			} else if (tradeRecord.getRecordType() == RECORD_TYPE_RECHARGE) {
				gBaoTv.setTextColor(RECHARGE_COLOR);
				String gBao = "+" + tradeRecord.getRealAmount() / 100
						+ getString(ResourceUtil.getStringResIDByName(mConText,
								"G_bao"));
				gBaoTv.setText(gBao);
			}else if (tradeRecord.getRecordType() == RECORD_TYPE_TICKET) {
				gBaoTv.setTextColor(Color.RED);
				Log.i("dzq", "tradeRecord.getRealAmount()/100:"+tradeRecord.getRealAmount()/100);
				String gBao = "-" + tradeRecord.getRealAmount() / 100
						+ getString(ResourceUtil.getStringResIDByName(mConText,
								"ticket_yuan"));
				gBaoTv.setText(gBao);
			}
			
			// The date line is the business_data label followed by the order date formatted by
			// JoloDateUtils.getTimeYMDHMS.
			String businessData = getString(ResourceUtil.getStringResIDByName(
					mConText, "business_data"))
					+ JoloDateUtils
							.getTimeYMDHMS(tradeRecord.getOrderDate());
			businessDataTv.setText(businessData);
			return holder.convertView;
		}

	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * Pull-to-refresh is enabled, but this handler does nothing, so the list is neither cleared
	 * nor reloaded.
	 */
	@Override
	public void onRefresh(int id) {

	}

	/**
	 * Delegates to the manager, which initView must already have created.
	 */
	@Override
	public boolean hasMoreData(int id) {
		return getTradeRecordMgr.hasMoreTradeRecord();
	}

	/**
	 * Asks for the next batch; the result arrives through callback, which appends it.
	 */
	@Override
	public void onLoadMore(int id) {
		getTradeRecordMgr.getTradeRecord(this);

	}
}
