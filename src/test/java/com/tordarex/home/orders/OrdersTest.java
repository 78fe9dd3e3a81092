/*
 * Checks the order screens: paging of unpaid orders, cancelling from the list and from the detail,
 * the paid page, and an expired session. setUp gives u1 six orders, J1 to J6, on OrderStub with
 * two per page, and only J6 is paid. listOf finds a page's XListView once its fragment has a view.
 * rows unwraps the header and footer adapter to reach the order rows.
 */
package com.tordarex.home.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tordarex.home.activity.MyOrderActivity;
import com.tordarex.home.activity.MyOrderDetailActivity;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.fragment.UnpaidOrderFragment;
import com.tordarex.home.ui.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.OrderStub;
import stubs.StandInTest;

public class OrdersTest extends StandInTest {

	private OrderStub stub;

	@Before
	public void setUp() {
		stub = new OrderStub(server);
		server.pageSize = 2;
		List<OrderRecord> orders = new ArrayList<OrderRecord>();
		for (int i = 1; i <= 6; i++) {
			orders.add(order("J" + i, i == 6 ? 1 : 0));
		}
		stub.orders.put("u1", orders);
	}

	private static OrderRecord order(String id, int payResult) {
		OrderRecord order = new OrderRecord();
		order.setJoloOrderId(id);
		order.setProductName("product " + id);
		// Amount 600 and real amount 500 make the discount of 100 that the unpaid row shows.
		order.setAmount(600);
		order.setRealAmount(500);
		order.setOrderDate(0L);
		order.setPayResult((byte) payResult);
		return order;
	}

	private static ListAdapter rows(XListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static XListView listOf(Activity activity, int page) {
		List<android.support.v4.app.Fragment> fragments = ((MyOrderActivity) activity).getSupportFragmentManager().getFragments();
		// This returns null until the page's fragment and its view exist, which lets callers poll.
		if (fragments.size() <= page || fragments.get(page).getView() == null) {
			return null;
		}
		return view(fragments.get(page).getView(), "fargment_xlistview");
	}

	@Test
	public void unpaidPagesLoadMoreAndCancelFromTheList() throws Exception {
		final Activity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return listOf(activity, 0) != null
						&& rows(listOf(activity, 0)).getCount() == 2;
			}
		});
		final XListView unpaid = listOf(activity, 0);
		UnpaidOrderFragment fragment = (UnpaidOrderFragment) ((MyOrderActivity) activity).getSupportFragmentManager().getFragments().get(0);
		// Five unpaid orders at two per page leave more to load. onLoadMore(0) brings the list to
		// four rows, ending with J3 and J4.
		assertTrue(fragment.hasMoreData(0));
		fragment.onLoadMore(0);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rows(unpaid).getCount() == 4;
			}
		});
		assertEquals("J3", ((OrderRecord) rows(unpaid).getItem(2)).getJoloOrderId());
		View row = rows(unpaid).getView(1, null, unpaid);
		assertEquals("优惠：-100", text(row, "order_ticket_amount_tv"));
		// Cancelling row 1, J2, opens a confirmation dialog, and its ok button sends the cancel.
		view(row, "order_cancel_tv").performClick();
		view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ok_tv").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// After the cancel the server keeps five orders, and the list reloads its first
				// page, which now holds J1 and J3.
				return stub.orders.get("u1").size() == 5 && rows(unpaid).getCount() == 2;
			}
		});
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("J1", ((OrderRecord) rows(unpaid).getItem(0)).getJoloOrderId());
		assertEquals("J3", ((OrderRecord) rows(unpaid).getItem(1)).getJoloOrderId());
	}

	@Test
	public void paidPageListsOnlyPaidOrders() throws Exception {
		final Activity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		((android.support.v4.view.ViewPager) view(activity, "my_order_vp")).setCurrentItem(1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return listOf(activity, 1) != null && rows(listOf(activity, 1)).getCount() == 1;
			}
		});
		assertEquals("J6", ((OrderRecord) rows(listOf(activity, 1)).getItem(0)).getJoloOrderId());
		// With the single paid order shown, the footer carries the no-more text.
		assertEquals("没有更多了", ((TextView) listOf(activity, 1).getFooterView()).getText().toString());
	}

	@Test
	public void detailCancelReturnsTheResultTheListReads() throws Exception {
		Intent intent = new Intent().putExtra("OrderRecord", order("J1", 0));
		final MyOrderDetailActivity activity = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
		view(activity, "detail_cancel_btn").performClick();
		view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ok_tv").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The detail screen reports the cancel through this result extra, and the server drops J1,
		// leaving five.
		assertEquals("order_cancel_succcess", shadowOf(activity).getResultIntent().getStringExtra("order_cancel_result"));
		assertEquals(5, stub.orders.get("u1").size());
	}

	@Test
	public void expiredSessionShowsTheLoginExpiredMessage() throws Exception {
		// A session id the server does not know makes the first load end with the login-expired
		// toast.
		user.sessionid = "unknown";
		Robolectric.buildActivity(MyOrderActivity.class).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "您的登录已过期，请重新登录后重试！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
