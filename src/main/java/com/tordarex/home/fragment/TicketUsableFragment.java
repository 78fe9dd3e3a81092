/*
 * Lists the coupon entries returned by TicketUsableMgr in a pull-to-refresh list, using the shared
 * adapter class under flag 1. Becoming visible, refresh, the reload button and a successful result
 * from a started screen all clear usableTicketLists and then request the first page; onLoadMore
 * asks for the next page. onBack appends each non-empty page and passes the list to the adapter,
 * or sets an empty view after a network check. The isRequesting flag is set by onRefresh and
 * cleared by onBack; it blocks a second refresh and makes hasMoreData report false while a refresh
 * is pending.
 */
package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.adapter.TicketUsableOverdueAdapter;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.DestoryUtils;

import java.util.ArrayList;

public class TicketUsableFragment extends Fragment implements XListView.IXListViewListener, DataManagerCallBack{
	private XListView mXListView;
	private TicketUsableOverdueAdapter adapter;
	private TextView noContentTV;
	private ProgressBar loadPBar;
	private static final int USABLE_TICKET_FLAG = 1;
	/**
	 * The request code that onActivityResult must see, and results with any other code are
	 * ignored. The field is public and not final.
	 */
	public static int USABLE_TICKET_REQUESTCODE = 2000;
	private TicketUsableMgr dataMgr = new TicketUsableMgr(this);
	private ArrayList<CouponNumber> usableTicketLists = new ArrayList<CouponNumber>();
	private LinearLayout noNetWorkLL;
	private Button reloadBtn;
	private Context context;
	/**
	 * Set only by onRefresh and cleared by onBack; every other request path leaves it unchanged.
	 */
	private boolean isRequesting = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs only for RESULT_OK with this request code and an extra
		// "ticket_receive_succcess" equal to "receive_succcess", and both strings must match what
		// the sender writes exactly.
		if (resultCode == Activity.RESULT_OK && requestCode == USABLE_TICKET_REQUESTCODE) {
			String receive = data.getStringExtra("ticket_receive_succcess");
			if ("receive_succcess".equals(receive)) {
				if (dataMgr != null) {
					if (usableTicketLists != null) {
						usableTicketLists.clear();
					}
					if(adapter != null) {
						adapter.notifyDataSetChanged();
					}
					dataMgr.request();
				}
				// The waiting dialog is shown only if the activity has not been destroyed, because
				// a dialog needs a live activity window.
				if(!DestoryUtils.isDestroy(getActivity())) {					
					CustomWaitingDialog.showWaitDlg(getActivity());
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		adapter = new TicketUsableOverdueAdapter(getActivity(), USABLE_TICKET_FLAG);
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "ticket_listview"), null);
		mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
		loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
		noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
		// The int overload of setText looks up the string resource by its ID.
		noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(), "reminder_usable_no_voucher"));
		noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
		reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPBar.setVisibility(View.VISIBLE);
				if (usableTicketLists != null) {
					usableTicketLists.clear();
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
			if (dataMgr != null) {
				// Clearing is inside the dataMgr check, so the list is emptied only when a request
				// will follow.
				if (usableTicketLists != null) {
					usableTicketLists.clear();
				}
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
				dataMgr.request();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void loadData() {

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
				if (data != null && data.myCouponNumberList!=null && data.myCouponNumberList.size()>0 ) {
					// Pages accumulate, so a first page of 10 plus a load-more page of 10 leaves
					// 20 entries in the list.
					usableTicketLists.addAll(data.myCouponNumberList);
					loadPBar.setVisibility(View.GONE);
					adapter.setData(usableTicketLists);
					adapter.notifyDataSetChanged();
				} else {
					loadPBar.setVisibility(View.GONE);
					mXListView.setEmptyView(noContentTV);
				}
			}
		} else {
			// Offline shows the network-error panel. Online, only codes 90030000 and 90030007 show
			// the no-content text and a toast asking the user to log in again, and other failure
			// codes leave the views unchanged.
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
		if (dataMgr != null && !isRequesting ) {
			if (usableTicketLists != null) {
				usableTicketLists.clear();
			}
			if(adapter!=null) {
				adapter.notifyDataSetChanged();
			}
			isRequesting = true;
			dataMgr.request();
		}
	}

	@Override
	public boolean hasMoreData(int i) {
		// Reports false while a refresh is pending, so the list does not offer load-more while the
		// first page is being replaced.
		if (dataMgr!=null && !isRequesting) {
			return dataMgr.hasMore();
		}
		return false;
	}

	@Override
	public void onLoadMore(int i) {
		// This method does not check isRequesting itself; the next page arrives through onBack and
		// is appended to usableTicketLists.
		if (dataMgr != null) {
			dataMgr.requestMore();
		}
	}
}
