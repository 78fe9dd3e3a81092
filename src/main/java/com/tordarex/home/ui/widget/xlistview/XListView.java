/*
 * Adds a text header whose height follows the finger and a text footer whose text tracks loading,
 * both reporting to IXListViewListener with the id given in setXListViewListener. onTouchEvent
 * grows the header while the list is at its top; on release it collapses the header and calls
 * onRefresh if the header had reached refreshHeight. The adapter observer resets the footer text
 * once data changes.
 */
package com.tordarex.home.ui.widget.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the header down past
 * its refresh height and letting go asks onRefresh; the footer (tapped, or come into view when
 * scrolling stops) asks onLoadMore, but only while hasMoreData says there is more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The header grows by half the finger's travel: a 40 px drag adds 20 px.
     */
    private static final float PULL_RATIO = 0.5f;
    private static final String FOOTER_MORE = "点击加载更多";
    private static final String FOOTER_LOADING = "正在加载...";
    private static final String FOOTER_NO_MORE = "没有更多了";

    private TextView headerView;
    private TextView footerView;
    private IXListViewListener listener;
    /**
     * Passed back with every listener call, so one listener can tell several lists apart.
     */
    private int listenerId;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private int refreshHeight;
    /**
     * -1 marks no drag in progress; it is set on down and cleared on release.
     */
    private float lastY = -1;
    private String refreshTime = "";
    private ListAdapter observedAdapter;

    /** Once a page came in: "load more", or "no more" when there is none. */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (pullLoadEnable) {
                // Replaces the loading text set by loadMore once the adapter reports new data;
                // with no listener the footer still offers more.
                footerView.setText(listener == null || listener.hasMoreData(listenerId) ? FOOTER_MORE : FOOTER_NO_MORE);
            }
        }
    };

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // A release with the header at least 60 dp tall triggers a refresh; at density 2 that is
        // 120 px.
        refreshHeight = (int) (60 * density);
        int padding = (int) (12 * density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // The header starts at height 0, so it stays hidden until pulled, and it is added as not
        // selectable.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setText(FOOTER_MORE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footerView, null, false);
        // The list is its own scroll listener so onScrollStateChanged can load more; a listener
        // set later through setOnScrollListener would replace it.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops it from rewriting this footer after a swap.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        // While disabled, loadMore and the adapter observer both leave the footer alone.
        footerView.setText(enable ? FOOTER_MORE : "");
    }

    /** Notes now as the time of the last refresh, shown in the header. */
    public void setRefreshTime() {
        refreshTime = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    private void loadMore() {
        if (!pullLoadEnable || listener == null) {
            return;
        }
        // The loading text stays until the adapter next reports a change.
        if (listener.hasMoreData(listenerId)) {
            footerView.setText(FOOTER_LOADING);
            listener.onLoadMore(listenerId);
        } else {
            footerView.setText(FOOTER_NO_MORE);
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
        // The hint switches to the release text once the header reaches refreshHeight.
        String hint = lp.height >= refreshHeight ? "松开刷新" : "下拉刷新";
        headerView.setText(refreshTime.length() == 0 ? hint : hint + "\n最近更新：" + refreshTime);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Read before the switch, so on release the check sees the height left by the last move.
        int headerHeight = headerView.getLayoutParams().height;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded start takes this point as the start, which gives a delta
                // of 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls only while the header row is first visible and either the header is
                // already open or the finger moves down; moving up on an open header shrinks it.
                if (pullRefreshEnable && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(headerHeight + (int) (deltaY * PULL_RATIO));
                    // Pinning the header at the top and consuming the event keep the list from
                    // scrolling under the pull.
                    setSelection(0);
                    return true;
                }
                break;
            // Any other action, such as up or cancel, ends the gesture and collapses the header.
            default:
                lastY = -1;
                if (headerHeight > 0) {
                    setHeaderHeight(0);
                    // Refreshes only if the released height was at least refreshHeight; a shorter
                    // pull just closes the header.
                    if (pullRefreshEnable && headerHeight >= refreshHeight && listener != null) {
                        setRefreshTime();
                        listener.onRefresh(listenerId);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so a visible last position means the
        // footer is on screen.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * onRefresh and onLoadMore start loading, and hasMoreData decides between loading and the
     * no-more text; each call gets the list's id.
     */
    public interface IXListViewListener {
        void onRefresh(int id);

        boolean hasMoreData(int id);

        void onLoadMore(int id);
    }
}
