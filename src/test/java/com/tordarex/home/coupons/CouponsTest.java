/*
 * Covers the coupon and ticket screens: claiming a coupon in the centre and seeing it on the
 * usable page, paging of held coupons, the unusable page's reasons, the ticket store, and the
 * explanation dialog. setUp attaches CouponStub to the server. held builds a user coupon with a
 * given code and status, and page digs out the data adapter of the fragment at an index. Each test
 * fills server lists, builds an activity, then polls with await because the lists load
 * asynchronously.
 */
package com.tordarex.home.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.activity.MyTicketActivity;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.activity.TicketDetailActivity;
import com.tordarex.home.activity.TicketExplainActivity;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.fragment.TicketUsableFragment;
import com.tordarex.home.net.TicketReceivedNetSrc;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.CouponStub;
import stubs.PlatformServer;
import stubs.StandInTest;

public class CouponsTest extends StandInTest {

	@Before
	public void setUp() {
		new CouponStub(server);
	}

	private static ListAdapter page(FragmentActivity activity, int index) {
		// A fragment or its view may not exist yet, so this yields null instead of throwing, and
		// callers poll until it is non-null.
		View view = activity.getSupportFragmentManager().getFragments().size() > index
				? activity.getSupportFragmentManager().getFragments().get(index).getView() : null;
		ListView list = view == null ? null : view(view, "fargment_xlistview");
		// The XListView wraps its data adapter with header and footer rows. Unwrapping gives
		// counts and items for data rows only.
		return list == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static CouponNumber held(long code, int status) {
		CouponNumber c = new CouponNumber();
		c.setCouponCode(code);
		c.setCouponTitle("held " + code);
		// Every held coupon deducts 500 with no threshold and zero validity times, so only the
		// status differs between tests.
		c.setDeductionAmount(500);
		c.setFullAmount(0);
		c.setCouponValidStartTime(0L);
		c.setCouponValidEndTime(0L);
		c.setCouponStatus((byte) status);
		return c;
	}

	@Test
	public void claimInTheCentreShowsOnTheUsablePageAndASecondClaimIsRefused() throws Exception {
		Coupon coupon = new Coupon();
		coupon.setCouponCode(11L);
		coupon.setCouponTitle("满10减5");
		coupon.setDeductionAmount(500);
		coupon.setFullAmount(1000);
		// The coupon has five left to claim, is of type 2, and has zero show times.
		coupon.setCouponRemainNum(5);
		coupon.setCouponType((short) 2);
		coupon.setCouponShowStartTime(0L);
		coupon.setCouponShowEndTime(0L);
		server.coupons.add(coupon);
		final MyTicketActivity tickets = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
		view(tickets, "ticket_center_btn").performClick();
		// MyTicketActivity starts the centre for a result. Its intent is reused to build the
		// centre so the result can be routed back.
		Intent started = shadowOf(tickets).getNextStartedActivityForResult().intent;
		final TicketCenterActivity centre = Robolectric.buildActivity(TicketCenterActivity.class, started).setup().get();
		final ListView list = view(centre, "ticket_center_lv");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		// The claim button lives inside the row view, so the row is drawn to reach it.
		view(list.getAdapter().getView(0, null, list), "jolo_ticket_gettable_btn").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(centre).getResultCode() == Activity.RESULT_OK;
			}
		});
		// The two activities were built separately, so the centre's result is handed to the
		// tickets screen by hand, which then shows coupon 11 on its usable page.
		shadowOf(tickets).receiveResult(started, Activity.RESULT_OK, shadowOf(centre).getResultIntent());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return page(tickets, 0) != null && page(tickets, 0).getCount() == 1;
			}
		});
		assertEquals(11L, (long) ((CouponNumber) page(tickets, 0).getItem(0)).getCouponCode());
		// A second claim of coupon 11 by the same user goes straight through the network source
		// and must come back refused.
		TicketReceivedNetSrc again = new TicketReceivedNetSrc();
		final int[] code = new int[1];
		again.setListener(new DataManagerCallBack() {
			public void onBack(int what, int arg1, int arg2, Object obj) {
				code[0] = arg1;
			}
		});
		again.receivedTicket(11L);
		// 0 means no callback yet, so the refused code has to be non-zero for this wait to end.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return code[0] != 0;
			}
		});
		assertEquals(PlatformServer.CODE_REFUSED, code[0]);
	}

	@Test
	public void usablePageShownAgainStartsFromItsFirstCoupon() throws Exception {
		java.util.ArrayList<CouponNumber> usable = new java.util.ArrayList<CouponNumber>();
		// Five usable coupons are served at two per page.
		for (int i = 1; i <= 5; i++) {
			usable.add(held(i, 1));
		}
		server.userCoupons.put("u1", usable);
		server.pageSize = 2;
		final MyTicketActivity tickets = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return page(tickets, 0) != null && page(tickets, 0).getCount() == 2;
			}
		});
		((TicketUsableFragment) tickets.getSupportFragmentManager().getFragments().get(0)).onLoadMore(0);
		// Loading more appends the second page, giving rows for coupons 1 to 4, with row 2 being
		// coupon 3.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return page(tickets, 0).getCount() == 4;
			}
		});
		assertEquals(3L, (long) ((CouponNumber) page(tickets, 0).getItem(2)).getCouponCode());
		// Leaving the usable tab and returning reloads from the first page: two rows, starting at
		// coupon 1.
		view(tickets, "unusable_tab_tv").performClick();
		view(tickets, "usable_tab_tv").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return page(tickets, 0).getCount() == 2;
			}
		});
		assertEquals(1L, (long) ((CouponNumber) page(tickets, 0).getItem(0)).getCouponCode());
	}

	@Test
	public void usedAndExpiredCouponsShowWithTheirReasonOnTheSecondPage() throws Exception {
		// Statuses are 1, 2 and 3. Only statuses 2 and 3 appear on the unusable page, labelled
		// used and expired in that order.
		server.userCoupons.put("u1", new java.util.ArrayList<CouponNumber>(java.util.Arrays.asList(held(1, 1), held(2, 2), held(3, 3))));
		final MyTicketActivity tickets = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
		view(tickets, "unusable_tab_tv").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return page(tickets, 1) != null && page(tickets, 1).getCount() == 2;
			}
		});
		// This list only serves as a parent for drawing rows.
		ListView list = new ListView(tickets);
		TextView state = view(page(tickets, 1).getView(0, null, list), "ticket_state_tv");
		assertEquals("已使用", state.getText().toString());
		state = view(page(tickets, 1).getView(1, null, list), "ticket_state_tv");
		assertEquals("已过期", state.getText().toString());
	}

	@Test
	public void storeListsTicketsAndOpensADetail() throws Exception {
		GameTicket ticket = new GameTicket();
		ticket.setTicketCode("T1");
		ticket.setTicketTitle("100点券");
		ticket.setPrice(1000);
		ticket.setRealAmount(1000);
		ticket.setValidDays(30);
		server.ticketsOnSale.add(ticket);
		final MyTicketActivity tickets = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
		view(tickets, "store_tab_tv").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return page(tickets, 2) != null && page(tickets, 2).getCount() == 1;
			}
		});
		ListView list = view(tickets.getSupportFragmentManager().getFragments().get(2).getView(), "fargment_xlistview");
		// Position 1 is the first data row, with the header taking position 0.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(tickets).getNextStartedActivity();
		assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
		TicketDetailActivity screen = Robolectric.buildActivity(TicketDetailActivity.class, detail).setup().get();
		// A price of 1000 is shown as 10.0 yuan.
		assertEquals("价格：10.0元", text(screen, "ticket_price_tv"));
	}

	@Test
	public void explanationListsTheExcludedGames() throws Exception {
		server.unavailableGames.add("游戏甲");
		server.unavailableGames.add("游戏乙");
		final TicketExplainActivity explain = Robolectric.buildActivity(TicketExplainActivity.class).setup().get();
		view(explain, "unavailable_game_tv").performClick();
		final int content = ResourceUtil.getIdResIDByName(explain, "jolo_unavailable_game_content_tv");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(content) != null;
			}
		});
		// The names are joined with a newline in the order they were added.
		assertEquals("游戏甲\n游戏乙", ((TextView) ShadowDialog.getLatestDialog().findViewById(content)).getText().toString());
	}
}
