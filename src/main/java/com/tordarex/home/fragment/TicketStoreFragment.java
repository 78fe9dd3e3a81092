/*
 * Shows the store's game tickets in a pull-to-refresh list backed by TicketStoreMgr, which reports
 * every network result back through onBack. Loads start when the page becomes visible, when the
 * reload button is pressed, and from onLoadMore for further pages. Each non-empty response is
 * appended to the shared tickets list, which is then handed to the adapter. Empty or failed
 * responses instead set the list's empty view to either the no-content text or the network-error
 * panel. Tapping a row opens TicketDetailActivity with that ticket.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.activity.TicketDetailActivity;
import com.tordarex.home.adapter.TicketStoreAdapter;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.TicketStoreData;
import com.tordarex.home.datamgr.TicketStoreMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

public class TicketStoreFragment extends Fragment implements DataManagerCallBack, XListView.IXListViewListener {
	private XListView mXListView;
	private ProgressBar loadPBar;
	private TextView noContentTV;
	private LinearLayout noNetWorkLL;
	private Button reloadBtn;
	private TicketStoreAdapter storeAdapter;
	/**
	 * Built with this fragment as its callback, so each request it makes ends in onBack.
	 */
	private TicketStoreMgr ticketStoreMgr = new TicketStoreMgr(this);
	/**
	 * Holds every page loaded since the last clear, and the adapter is always given this same list
	 * object.
	 */
	private ArrayList<GameTicket> tickets = new ArrayList<GameTicket>();
	public Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		storeAdapter = new TicketStoreAdapter(getActivity());
		// The layout and view IDs are looked up by name at run time through ResourceUtil, and the
		// other ticket fragments use the same layout and IDs.
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "ticket_listview"), null);
		mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
		loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
		noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
		noContentTV.setText(getString(ResourceUtil.getStringResIDByName(getActivity(), "reminder_store_not_ticket")));
		noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
		reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadPBar.setVisibility(View.VISIBLE);
				// Clears before requesting because onBack appends each result to tickets rather than
				// replacing it.
				if (tickets != null) {
					tickets.clear();
				}
				if (ticketStoreMgr != null) {
					ticketStoreMgr.request();
				}
			}
		});
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this, 0);
		mXListView.setRefreshTime();
		mXListView.setAdapter(storeAdapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GameTicket bean = (GameTicket) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
				Bundle bundle = new Bundle();
				// The whole GameTicket goes into the intent under the key "GameTicket", which is
				// why putSerializable requires it to be Serializable.
				bundle.putSerializable("GameTicket", bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the application context, which onBack passes to CommonUtils.checkNetWorkUse.
		context = activity.getApplicationContext();
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// Only CODE_RESPONSE counts as success; any other what value is handled as a failure by
		// the network check below.
		if (what == AbstractNetSource.CODE_RESPONSE) {
			if (obj instanceof AbstractNetData) {
				// obj must be a TicketStoreData here, and anything that is not an AbstractNetData
				// skips this whole block.
				TicketStoreData data = (TicketStoreData) obj;
				// An empty page shows the no-content text, but a ListView shows its empty view
				// only when the adapter has no rows, so an empty later page leaves the earlier
				// tickets visible.
				if (data != null && data.gameTickets != null && data.gameTickets.size() > 0) {
					loadPBar.setVisibility(View.GONE);
					// Appends, so pages from requestMore pile up; a fresh load depends on the
					// caller clearing tickets first.
					tickets.addAll(data.gameTickets);
					// For example, 10 tickets from the first load plus 10 more from requestMore
					// give a 20-entry list here.
					storeAdapter.setData(tickets);
					storeAdapter.notifyDataSetChanged();
				} else {
					loadPBar.setVisibility(View.GONE);
					mXListView.setEmptyView(noContentTV);
				}
			}
		} else {
			// When the device is offline, the network-error panel and its reload button become the
			// empty view; when it is online, the no-content text does.
			boolean isNetWork = CommonUtils.checkNetWorkUse(context);
			if (!isNetWork) {
				loadPBar.setVisibility(View.GONE);
				mXListView.setEmptyView(noNetWorkLL);
			} else {
				loadPBar.setVisibility(View.GONE);
				mXListView.setEmptyView(noContentTV);
			}
		}
	}

	/*
	 * 父容器的可见状态发生改变时调用该方法
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The list is reloaded from the start each time the page is shown, and clearing first
		// stops onBack's append from duplicating rows.
		if (isVisibleToUser) {
			// 加载数据
			if (tickets != null) {
				tickets.clear();
			}
			if (ticketStoreMgr != null) {
				ticketStoreMgr.request();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void loadData() {

	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public boolean hasMoreData(int i) {
		boolean hasMore = false;
		if(ticketStoreMgr!=null) {
			// Paging state lives in TicketStoreMgr, and without a manager the list reports that
			// there is no more data.
			hasMore = ticketStoreMgr.hasMore();
		}
		return hasMore;
	}

	@Override
	public void onLoadMore(int id) {
		if(ticketStoreMgr!=null) {
			// The next page arrives through onBack and is appended to tickets.
			ticketStoreMgr.requestMore();
		}
	}
}
