/*
 * Lists the user's paid order records in an XListView backed by PaidOrderAdapter. The fragment is
 * itself the DataManagerCallBack for MyPaidOrderMgr. onCreateView clears the list and sends the
 * first request. onBack then either appends the returned OrderRecords or picks an empty view based
 * on the outcome. Load-more asks the manager for another page, and the reload button clears the
 * list and requests again.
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
import com.tordarex.home.adapter.PaidOrderAdapter;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.datamgr.MyPaidOrderMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

public class PaidOrderFragment extends Fragment implements XListView.IXListViewListener, DataManagerCallBack {
    private MyPaidOrderMgr myPaidOrderMgr;
    private PaidOrderAdapter adapter;
    /**
     * Accumulates the records from every page. It is cleared before each fresh request, both in
     * getPaidOrderRecords and in the reload button handler.
     */
    private ArrayList<OrderRecord> paidOrderLists = new ArrayList<OrderRecord>();
    private XListView mXListView;
    /**
     * The application context captured in onAttach; onBack uses it for the network check and the
     * toast.
     */
    private Context context;
    private TextView noContentTV;
    private ProgressBar loadPBar;
    private LinearLayout noNetWorkLL;
    private Button reloadBtn;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new PaidOrderAdapter(getActivity());
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "business_record_listview"), null);
        mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),"fargment_xlistview"));
        loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),"loading_view_pb"));
        noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),"reminder_tv"));
        noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(),"reminder_usable_no_order"));
		noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),"network_error_ll"));
		reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(),"reload_btn"));
        getPaidOrderRecords();
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager exists by this point, because getPaidOrderRecords created it earlier
                // in onCreateView. The list is cleared first so the reloaded records replace the
                // old ones instead of being added after them.
                paidOrderLists.clear();
                if(myPaidOrderMgr != null){
                    myPaidOrderMgr.getPaidOrderRecords();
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void loadData(){
    	
    }
    
    /**
     * Clears the list, then lazily creates the manager with this fragment as its callback, so all
     * results arrive in onBack.
     */
    private void getPaidOrderRecords() {
        paidOrderLists.clear();
        if(myPaidOrderMgr == null){
			myPaidOrderMgr = new MyPaidOrderMgr(this);
		}
        myPaidOrderMgr.getPaidOrderRecords();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
    }

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
        if (what == AbstractNetSource.CODE_RESPONSE) {
        	if(obj!=null){
	        	// Any non-null obj that comes with CODE_RESPONSE is cast directly to
	        	// OrderRecordData.
	        	OrderRecordData data = (OrderRecordData) obj;
	            // A non-empty page is appended, and the whole list is handed to the adapter. An
	            // empty page only sets noContentTV as the empty view, which AdapterView shows only
	            // while the adapter has no rows. For example, with 20 rows loaded, an empty
	            // load-more page leaves those rows on screen.
	            if (data.orderRecords != null && data.orderRecords.size() > 0) {
	            	Log.e("paidOrderLists", "paidOrderLists-----"+data.orderRecords.toString());
	            	paidOrderLists.addAll(data.orderRecords);
    				loadPBar.setVisibility(View.GONE);
					adapter.setData(paidOrderLists);
					adapter.notifyDataSetChanged();
	            }else{
	                loadPBar.setVisibility(View.GONE);
	                mXListView.setEmptyView(noContentTV);
	            }
        	}
        }else {
			// Connectivity is checked first: with no network, the panel holding the reload button
			// becomes the empty view. With a network, only the two listed codes are handled,
			// showing the no-content view and a toast asking the user to log in again. Any other
			// code leaves the spinner as it is.
			if(!CommonUtils.checkNetWorkUse(context)){
				loadPBar.setVisibility(View.GONE);
				mXListView.setEmptyView(noNetWorkLL);
			} else if(what == 90030000 || what == 90030007){
				loadPBar.setVisibility(View.GONE);
				mXListView.setEmptyView(noContentTV);
				ToastUtils.showToast(context, "您的登录已过期，请重新登录后重试！");
			}
        }
	}

	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public boolean hasMoreData(int id) {
		// Reports no more data until the manager has been created.
		if(myPaidOrderMgr!=null){
			return myPaidOrderMgr.hasMore();
		}
		return false;
	}

	@Override
	public void onLoadMore(int id) {
		// The next page's records arrive in onBack and are appended to paidOrderLists.
		if(myPaidOrderMgr!=null){
			myPaidOrderMgr.requestMore();
		}
	}

}
