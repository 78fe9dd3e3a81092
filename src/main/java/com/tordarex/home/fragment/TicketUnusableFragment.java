/*
 * Lists the coupon entries returned by TicketUnusableMgr in a pull-to-refresh list, using the
 * adapter class shared with TicketUsableFragment under flag 2. Refresh, the reload button and
 * becoming visible all clear unusableTicketLists and then request the first page, while load-more
 * requests the next one. onBack appends each non-empty page and passes the list to the adapter;
 * failures pick an empty view from a network check and the error code. The isRequesting flag is
 * set by onRefresh and cleared by onBack, and it keeps another refresh or a load-more from
 * starting while a refresh is still pending.
 */
package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.adapter.TicketUsableOverdueAdapter;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUnusableMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

public class TicketUnusableFragment extends Fragment implements DataManagerCallBack, XListView.IXListViewListener {
	private XListView mXListView;
	private Context context;
	private Button reloadBtn;
	private TextView noContentTV;
	private ProgressBar loadPBar;
	private LinearLayout noNetWorkLL;
	private TicketUsableOverdueAdapter adapter;
	/**
	 * Passed to TicketUsableOverdueAdapter; TicketUsableFragment passes 1 to the same adapter
	 * class.
	 */
	private static final int UNUSABLE_TICKET_FLAG = 2;
	private TicketUnusableMgr dataMgr = new TicketUnusableMgr(this);
	private ArrayList<CouponNumber> unusableTicketLists = new ArrayList<CouponNumber>();
	/**
	 * True only between onRefresh's request and the next onBack, because the reload button and
	 * setUserVisibleHint send requests without setting it.
	 */
	private boolean isRequesting = false;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		adapter = new TicketUsableOverdueAdapter(getActivity(), UNUSABLE_TICKET_FLAG);
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "ticket_listview"), null);
		mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
		loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
		noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
		// The int overload of setText looks up the string resource by its ID.
		noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(), "reminder_lose_voucher"));
		noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
		reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadPBar.setVisibility(View.VISIBLE);
				if (unusableTicketLists != null) {
					unusableTicketLists.clear();
				}

				if (dataMgr != null) {
					dataMgr.request();
				}
			}
		});
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this, 0);
		mXListView.setRefreshTime();
		mXListView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
	}

	/*
	 * 父容器的可见状态发生改变时调用该方法
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {		
		if (isVisibleToUser) {
			// 加载数据
			if (unusableTicketLists != null) {
				// The list is cleared before every first-page request because onBack appends
				// results rather than replacing them.
				unusableTicketLists.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (dataMgr != null) {
				dataMgr.request();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// The flag is reset first, on success and failure alike, so that a failed request does not
		// block later refreshes.
		isRequesting = false;
		if (what == AbstractNetSource.CODE_RESPONSE) {
			if (obj != null) {
				// Any non-null obj is cast to CouponNumberData.
				CouponNumberData data = (CouponNumberData) obj;
				if (data != null && data.myCouponNumberList != null && data.myCouponNumberList.size() > 0) {
					Log.e("unusableTicketLists", "unusableTicketLists-----"+data.myCouponNumberList.toString());
					// Pages accumulate, so a first page of 10 plus a load-more page of 10 leaves
					// 20 entries in the list.
					unusableTicketLists.addAll(data.myCouponNumberList);
					loadPBar.setVisibility(View.GONE);
					adapter.setData(unusableTicketLists);
					adapter.notifyDataSetChanged();
				} else {
					loadPBar.setVisibility(View.GONE);
					mXListView.setEmptyView(noContentTV);
				}
			}
		} else {
			// Offline shows the network-error panel. Online, only codes 90030000 and 90030007 are
			// handled: they show the no-content text and a toast asking the user to log in again.
			// Any other failure code leaves the views as they are.
			boolean isNetWork = CommonUtils.checkNetWorkUse(context);
			if (!isNetWork) {
				loadPBar.setVisibility(View.GONE);
				mXListView.setEmptyView(noNetWorkLL);
			} else {
				if(what == 90030000 || what == 90030007 ) {
					loadPBar.setVisibility(View.GONE);
					mXListView.setEmptyView(noContentTV);
					ToastUtils.showToast(context, "您的登录已过期，请重新登录后重试！");
				}
			}
		}
	}

	@Override
	public void onRefresh(int i) {
		// Ignored while a refresh is pending, so repeated pulls send only one request.
		if (dataMgr != null && !isRequesting) {
			if (unusableTicketLists != null) {
				unusableTicketLists.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			isRequesting = true;
			dataMgr.request();
		}

	}

	@Override
	public boolean hasMoreData(int i) {
		// dataMgr is assigned once when the fragment is constructed and is never replaced in this
		// class.
		return dataMgr.hasMore();
	}

	@Override
	public void onLoadMore(int i) {
		if (dataMgr != null && !isRequesting) {
			// Skipped while a refresh is pending; the next page arrives through onBack and is
			// appended.
			dataMgr.requestMore();
		}
	}
}
