/*
 * Shows the unpaid orders in a pull-to-load XListView and lets the user open an order's detail
 * screen or cancel it. Fetching goes through MyUnpaidOrderMgr, which is built with this fragment
 * as its callback, so results arrive in onBack. Cancelling goes through OrderCancelMgr, which
 * reports to the separate cancelCallBack. unpaidOrderLists is the shared buffer: each full reload
 * clears it before asking the manager again, and onBack appends each returned batch, so load-more
 * pages add up. After a cancel, made from the list or from the detail screen, the list is cleared
 * and fetched again behind a waiting dialog that onBack dismisses.
 */
package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.activity.MyOrderDetailActivity;
import com.tordarex.home.adapter.UnpaidOrderAdapter;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.datamgr.MyUnpaidOrderMgr;
import com.tordarex.home.datamgr.OrderCancelMgr;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.DestoryUtils;

import java.util.ArrayList;

public class UnpaidOrderFragment extends Fragment implements XListView.IXListViewListener, DataManagerCallBack {
    /**
     * Application context taken in onAttach; the failure branch of onBack uses it for the network
     * check and the toast, where the other paths use getActivity().
     */
    private Context context;
    /**
     * Rows handed to the adapter. Each full reload clears it and onBack appends to it, so clearing
     * first is what keeps a refetch from doubling the rows already shown.
     */
    private ArrayList<OrderRecord> unpaidOrderLists = new ArrayList<OrderRecord>();
    private UnpaidOrderAdapter adapter;
    private XListView mXListView;
    private MyUnpaidOrderMgr myUnpaidOrderMgr;
    /**
     * Request code passed to startActivityForResult for the detail screen; onActivityResult only
     * acts on results that carry this code.
     */
    private static int ORDER_DETAIL_REQUESTCODE = 1000;
    /**
     * Empty-list views. noContentTV is used when the server returns no orders or one of two
     * specific error codes, and noNetWorkLL when the device is offline. loadPBar is hidden once
     * either outcome is known.
     */
    private TextView noContentTV;
    private ProgressBar loadPBar;
    private Button reloadBtn;
    private LinearLayout noNetWorkLL;
    /**
     * Created on the first cancel and reused for later ones.
     */
    private OrderCancelMgr orderCancelMgr;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply from the detail screen whose order_cancel_result extra equals the
        // success marker starts a reload; any other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == ORDER_DETAIL_REQUESTCODE) {
            String receive = data.getStringExtra("order_cancel_result");
            if ("order_cancel_succcess".equals(receive)) {//已取消订单
                if (myUnpaidOrderMgr == null)
                    myUnpaidOrderMgr = new MyUnpaidOrderMgr(this);
                // Cleared before the refetch so that onBack's addAll starts from an empty buffer;
                // the adapter is told of the change at once.
                unpaidOrderLists.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                myUnpaidOrderMgr.getOrderRecords();
                // The waiting dialog is shown only while the host activity is alive; onBack
                // dismisses it when the fetch answers.
                if (!DestoryUtils.isDestroy(getActivity()))
                    CustomWaitingDialog.showWaitDlg(getActivity());
            }
        }

    }

    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts, views and strings are looked up by resource name through ResourceUtil rather
        // than through generated R ids.
        adapter = new UnpaidOrderAdapter(getActivity(), 0);
        View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "order_listview"), null);
        mXListView = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "fargment_xlistview"));
        loadPBar = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
        noContentTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reminder_tv"));
        noContentTV.setText(ResourceUtil.getStringResIDByName(getActivity(), "reminder_usable_no_order"));
        noNetWorkLL = (LinearLayout) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "network_error_ll"));
        reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
        // First fetch. It also creates myUnpaidOrderMgr, which the reload button below needs,
        // since that button does nothing while the manager is null.
        getOrderRecords();
        reloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the rows and fetches again; unlike the cancel paths, no waiting dialog is
                // shown here.
                unpaidOrderLists.clear();
                if (myUnpaidOrderMgr != null) {
                    myUnpaidOrderMgr.getOrderRecords();
                }
            }
        });
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        // The id 0 given here is not read by onRefresh, hasMoreData or onLoadMore below.
        mXListView.setXListViewListener(this, 0);
        mXListView.setRefreshTime();
        mXListView.setAdapter(adapter);

        adapter.setOrderDetailOnclickListener(new UnpaidOrderAdapter.OrderDetailOnclickListener() {
            @Override
            public void checkOrderDetail(OrderRecord joloOrder) {
                Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderRecord", joloOrder);
                intent.putExtras(bundle);
                // The answer comes back through onActivityResult, which reloads the list when the
                // order was cancelled on the detail screen.
                startActivityForResult(intent, ORDER_DETAIL_REQUESTCODE);
            }
        });

        adapter.setOrderCancelOnclickListener(new UnpaidOrderAdapter.OrderCancelOnclickListener() {
            @Override
            public void cancelOrder(String joloOrderId) {

                // The cancel manager reports to cancelCallBack rather than to this fragment,
                // because its response is an AbstractNetData, while the fragment's own onBack
                // casts to OrderRecordData.
                if (orderCancelMgr == null) {
                    orderCancelMgr = new OrderCancelMgr(cancelCallBack);
                }
                orderCancelMgr.doCancelOrder(joloOrderId);

                // Dismissed at the start of cancelCallBack.onBack.
                CustomWaitingDialog.showWaitDlg(getActivity());
            }
        });
        adapter.setOrderGoPayOnclickListener(new UnpaidOrderAdapter.OrderGoPayOnclickListener() {
            @Override
            public void goPayOrder(OrderRecord joloOrder) {
            }
        });

        return view;
    }

    /**
     * Handles the cancel response. A reponseCode of 200 counts as success: a toast is shown and
     * the list is cleared and fetched again behind a new waiting dialog. Any other code shows the
     * server's responseMsg. A failed request only switches the list to the no-network view when
     * the device is offline.
     */
    DataManagerCallBack cancelCallBack = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            // Dismissed first, so the dialog opened in cancelOrder closes on every outcome,
            // failures included.
            CustomWaitingDialog.dismissWaitDlg();
            if (what == AbstractNetSource.CODE_RESPONSE) {
                if (obj != null) {
                    AbstractNetData data = (AbstractNetData) obj;
                    if (data.reponseCode == 200) {
                        ToastUtils.showToast(getActivity(), "订单取消成功");
                        if (myUnpaidOrderMgr != null) {
                            unpaidOrderLists.clear();
                            myUnpaidOrderMgr.getOrderRecords();
                            if (!DestoryUtils.isDestroy(getActivity()))
                                CustomWaitingDialog.showWaitDlg(getActivity());
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }

                    } else {
                        ToastUtils.showToast(getActivity(), data.responseMsg + "");
                    }
                }

            } else {
                if (!CommonUtils.checkNetWorkUse(getActivity())) {

                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noNetWorkLL);
                }
            }
        }
    };

    /**
     * Full reload: clears the buffer, creates the manager on first use, then asks it for records;
     * the answer arrives in onBack.
     */
    private void getOrderRecords() {
        unpaidOrderLists.clear();
        if (myUnpaidOrderMgr == null)
            myUnpaidOrderMgr = new MyUnpaidOrderMgr(this);
        myUnpaidOrderMgr.getOrderRecords();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
    }

    /**
     * Handles order-record responses, dismissing the waiting dialog first on every outcome. A
     * non-empty batch is appended to unpaidOrderLists and pushed to the adapter. An empty or null
     * orderRecords list switches to the no-content view. A null obj leaves the views untouched.
     */
    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        CustomWaitingDialog.dismissWaitDlg();
        if (what == AbstractNetSource.CODE_RESPONSE) {
            Log.e("unpaidOrderLists", "unpaidOrderLists-----");
            if (obj != null) {
                OrderRecordData data = (OrderRecordData) obj;
                if (data.orderRecords != null && data.orderRecords.size() > 0) {
                    Log.e("unpaidOrderLists", "unpaidOrderLists-----" + data.orderRecords.toString());
                    // Appending rather than replacing is what makes onLoadMore pages add to the
                    // rows already shown; full reloads depend on the buffer having been cleared
                    // beforehand.
                    unpaidOrderLists.addAll(data.orderRecords);
                    loadPBar.setVisibility(View.GONE);
                    adapter.setData(unpaidOrderLists);
                    adapter.notifyDataSetChanged();
                } else {
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                }
            }
        } else {
            // Offline failures show the network-error view. Online failures are handled only for
            // the two codes below; any other code leaves the views unchanged.
            if (!CommonUtils.checkNetWorkUse(context)) {
                loadPBar.setVisibility(View.GONE);
                mXListView.setEmptyView(noNetWorkLL);
            } else {

                // These two codes end loading with the no-content view and a toast asking the user
                // to log in again.
                if (what == 90030000 || what == 90030007) {
                    loadPBar.setVisibility(View.GONE);
                    mXListView.setEmptyView(noContentTV);
                    ToastUtils.showToast(context, "您的登录已过期，请重新登录后重试！");
                }
            }
        }

    }

    public void loadData() {

    }

    /**
     * 当切换到该标签页
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh(int id) {

    }

    /**
     * Returns false until the first fetch has created the manager; after that it defers to the
     * manager's paging state.
     */
    @Override
    public boolean hasMoreData(int id) {
        if (myUnpaidOrderMgr != null) {
            return myUnpaidOrderMgr.hasMore();
        }
        return false;

    }

    @Override
    public void onLoadMore(int id) {
        if (myUnpaidOrderMgr != null) {
            myUnpaidOrderMgr.requestMore();
        }
    }
}
