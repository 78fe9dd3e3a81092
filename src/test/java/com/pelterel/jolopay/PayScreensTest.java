/*
 * Drives the recharge and payment screens through Robolectric against a server whose channels,
 * balances, coupons, tickets and paid flag each test sets up, then checks lists, messages, result
 * intents and the locally kept balance. setUp seeds five pay channels and a 5000 balance for u1,
 * and zeroes the local balance. The helpers read the channel list through its ViewItem rows, pick
 * rows by channel id, and poll with await until asynchronous loads land. recharge and payScreen
 * each build an activity from an order and return only once its channel list has rows.
 */
package com.pelterel.jolopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.pelterel.jolopay.views.JolopayTicketAdapter;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.activity.HomeActivity;
import com.tordarex.home.utils.SaveDataBeanMgr;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.PayStub;
import stubs.StandInTest;

public class PayScreensTest extends StandInTest {
	@Before
	public void setUp() {
		new PayStub(server);
		// Every channel is registered with discount support off. The screens then choose which of
		// these five to show, so recharge lists three of them and ticket mode lists one.
		for (String c : new String[] { "0_GB", "1_SZX", "1_UNICOM", "2_ALIPAY", "6_TICKET" }) {
			PayChannel ch = new PayChannel();
			ch.setPayChannelName(c);
			ch.setDiscountSupport((byte) 0);
			server.payChannels.add(ch);
		}
		// 5000 is u1's balance on the server. The local value starts at 0 so a test can tell when
		// a screen writes a new balance back.
		server.balances.put("u1", 5000);
		SaveDataBeanMgr.getInstance().setNewGbao(0);
	}

	/** The channel ids the list shows (null: the title row). */
	private static List<String> channels(Activity a) {
		// Row 0 is a title row whose channel is null, so positions in the returned list match
		// adapter positions, and pickChannel can use indexOf directly.
		ListAdapter ad = ((ListView) view(a, "jolopay_channel_lv")).getAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) {
			ids.add(((JoloPayChannelAdapter.ViewItem) ad.getItem(i)).channel);
		}
		return ids;
	}

	private static void click(Activity a, String listId, int pos) {
		AdapterView<?> list = view(a, listId);
		// A null view, with the position reused as the id, is enough to fire the list's item-click
		// listener.
		list.performItemClick(null, pos, pos);
	}

	private static void pickChannel(Activity a, String channel) {
		// indexOf gives -1 when the channel is not listed, so the id must be one the screen
		// currently shows.
		click(a, "jolopay_channel_lv", channels(a).indexOf(channel));
	}

	private static Activity awaitChannels(final Activity a) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Channels arrive asynchronously, and a non-empty adapter means the first load has
				// finished.
				return ((ListView) view(a, "jolopay_channel_lv")).getAdapter().getCount() > 0;
			}
		});
		return a;
	}

	private static void awaitMsg(final Activity a, final String prefix) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The wait also stops when the screen is finishing, so a screen that closes does
				// not hang it. The assertion below then reports the last message shown.
				return a.isFinishing() || text(a, "jolopay_msg_tv").startsWith(prefix);
			}
		});
		assertTrue(text(a, "jolopay_msg_tv"), text(a, "jolopay_msg_tv").startsWith(prefix));
	}

	private Activity recharge() throws Exception {
		// The order is passed both as JSON and as the object itself, with a requested recharge
		// amount of 0.
		JoloPayJoloOrder order = new JoloPayJoloOrder("game", "g1", "1", "N100", "充值G宝", "充值G宝", "0", "", "u1", user.sessionid);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), JoloRechargeActivity.class)
				.putExtra("recharge_req_order", order.toJsonOrder()).putExtra("recharge_req_amout", 0)
				.putExtra("recharge_order", order);
		return awaitChannels(Robolectric.buildActivity(JoloRechargeActivity.class, in).setup().get());
	}

	@Test
	public void rechargeListsChannelsAndAmountsAndSaysUnpaid() throws Exception {
		Activity a = recharge();
		// Recharge lists 0_GB, 1_SZX and 2_ALIPAY and leaves out 1_UNICOM and 6_TICKET. The
		// leading null is the title row.
		assertEquals(java.util.Arrays.asList(null, "0_GB", "1_SZX", "2_ALIPAY"), channels(a));
		ListAdapter grid = ((android.widget.GridView) view(a, "jolopay_amount_gv")).getAdapter();
		// The grid holds 12 preset amounts, and the first is 10.
		assertEquals(12, grid.getCount());
		assertEquals("10", grid.getItem(0));
		click(a, "jolopay_amount_gv", 0);
		pickChannel(a, "1_SZX");
		assertEquals(View.VISIBLE, view(a, "jolopay_card_ll").getVisibility());
		// With the card channel chosen and its fields empty, paying stops on the screen and
		// prompts for card number and password.
		view(a, "jolopay_pay_btn").performClick();
		assertEquals("请输入卡号和卡密", text(a, "jolopay_msg_tv"));
		pickChannel(a, "2_ALIPAY");
		view(a, "jolopay_pay_btn").performClick();
		// The server still reports unpaid, so the screen shows the failure prefix and the local
		// balance stays 0.
		awaitMsg(a, "未支付成功：未支付");
		assertEquals(0, SaveDataBeanMgr.getInstance().getNewGbao());
	}

	@Test
	public void paidRechargeFromPersonalCentreRaisesItsBalance() throws Exception {
		server.paid = true;
		SaveDataBeanMgr.getInstance().setNewGbao(5000);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// A local balance of 5000 is shown as 50, one hundredth of the stored value.
		assertEquals("50", text(home, "gb_balance_count_tv"));
		view(home, "recharge_tv").performClick();
		// The recharge screen is built from the intent the home screen started, so the flow
		// matches a tap on recharge.
		final Activity a = awaitChannels(Robolectric.buildActivity(JoloRechargeActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get());
		// Amount row 1 is paid while the server reports paid. The balance goes from 5000 to 7000,
		// and the home label moves from 50 to 70 without the home screen being rebuilt.
		click(a, "jolopay_amount_gv", 1);
		pickChannel(a, "2_ALIPAY");
		view(a, "jolopay_pay_btn").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(7000, SaveDataBeanMgr.getInstance().getNewGbao());
		assertEquals("70", text(home, "gb_balance_count_tv"));
	}

	@Test
	public void ticketModeOffersNoGbaoNorCardAndBuysTheTicket() throws Exception {
		server.paid = true;
		GameTicket t = new GameTicket();
		t.setTicketCode("TK1");
		t.setTicketTitle("10元券");
		t.setPrice(1000);
		t.setRealAmount(1200);
		server.ticketsOnSale.add(t);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), JoloRechargeActivity.class)
				.putExtra("isTicket", true).putExtra("GameTicket", t);
		final Activity a = awaitChannels(Robolectric.buildActivity(JoloRechargeActivity.class, in).setup().get());
		// Ticket mode keeps only 2_ALIPAY, dropping 0_GB and both 1_ channels.
		assertEquals(java.util.Arrays.asList(null, "2_ALIPAY"), channels(a));
		// Given its channels at construction, the adapter is in ticket mode too (isTicket set before convert).
		JoloPayChannelAdapter built = new JoloPayChannelAdapter(a, new ArrayList<PayChannel>(server.payChannels),
				JoloPayChannelAdapter.RECHARGE_PAY, 0, true);
		// From all five server channels this yields two rows: the ticket title row plus 2_ALIPAY.
		assertEquals(2, built.getCount());
		assertEquals("选择购买代金券的支付方式", ((JoloPayChannelAdapter.ViewItem) built.getItem(0)).title);
		pickChannel(a, "2_ALIPAY");
		view(a, "jolopay_pay_btn").performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		// Buying the ticket priced 1000 gives u1 a ticket worth its real amount of 1200.
		assertEquals(1200, server.userTickets.get("u1").get(0).getRealAmount());
	}

	private Activity payScreen() throws Exception {
		JoloPayJoloOrder order = new JoloPayJoloOrder("game", "g1", "o1", "p1", "宝石", "100颗宝石", "1000", "", "u1", user.sessionid);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), JoloPayActivity.class)
				.putExtra("order", order).putExtra("sign", "SIG");
		return awaitChannels(Robolectric.buildActivity(JoloPayActivity.class, in).setup().get());
	}

	private static CouponNumber coupon(String no, int full, long start) {
		CouponNumber c = new CouponNumber();
		c.setCouponNumber(no);
		c.setCouponTitle("券" + no);
		c.setCouponStatus((byte) 1);
		c.setFullAmount(full);
		c.setDeductionAmount(200);
		c.setCouponValidStartTime(start);
		return c;
	}

	@Test
	public void payScreenShowsOrderAndCouponsWithReasons() throws Exception {
		server.orderDetails = "100颗宝石，立即到账";
		// The start time is one day ahead, so coupon C is not yet valid.
		long future = System.currentTimeMillis() + 86400000L;
		List<CouponNumber> held = new ArrayList<CouponNumber>();
		// A has no threshold and is usable. B needs 5000 against an order of 1000. C starts
		// tomorrow. Each deducts 200.
		held.add(coupon("A", 0, 0));
		held.add(coupon("B", 5000, 0));
		held.add(coupon("C", 0, future));
		server.userCoupons.put("u1", held);
		final Activity a = payScreen();
		final ListView lv = view(a, "jolopay_coupon_lv");
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Four rows means the three coupons plus the row for using no coupon, which sits
				// last.
				return lv.getAdapter().getCount() == 4;
			}
		});
		assertEquals("宝石", text(a, "jolopay_product_tv"));
		assertEquals("100颗宝石，立即到账", text(a, "jolopay_order_detail_tv"));
		// Coupon A is applied by default: 1000 minus 200 is 800, shown as 8.
		assertEquals("应付金额：¥8", text(a, "jolopay_pay_amount_tv"));
		// Row 0 (A) has no reason and hides its state label. B and C each show why they cannot be
		// used.
		String[] reasons = { null, "不可用原因：该订单金额未达到满减金额", "不可用原因：未到可使用时间" };
		for (int i = 0; i < 3; i++) {
			TextView state = (TextView) lv.getAdapter().getView(i, null, lv)
					.findViewById(ResourceUtil.getIdResIDByName(a, "jolopay_ticket_state_tv"));
			assertEquals(reasons[i] == null ? View.GONE : View.VISIBLE, state.getVisibility());
			if (reasons[i] != null) {
				assertEquals(reasons[i], state.getText().toString());
			}
		}
		// the "no coupon" row drawn into a recycled unusable row shows its check again
		View row = lv.getAdapter().getView(3, lv.getAdapter().getView(1, null, lv), lv);
		assertEquals(View.VISIBLE, view(row, "jolopay_ticket_check_rb").getVisibility());
		// Clicking the unusable B changes nothing, so the amount stays 8.
		click(a, "jolopay_coupon_lv", 1);
		assertEquals("应付金额：¥8", text(a, "jolopay_pay_amount_tv"));
		// Choosing no coupon restores the full 1000, shown as 10, and makes 6_TICKET available as
		// a channel.
		click(a, "jolopay_coupon_lv", 3);
		assertEquals("应付金额：¥10", text(a, "jolopay_pay_amount_tv"));
		assertTrue(channels(a).contains("6_TICKET"));
		// the same coupons in another order: the one named stays selected where it now sits
		JolopayTicketAdapter adapter = (JolopayTicketAdapter) lv.getAdapter();
		ArrayList<com.pelterel.jolopay.bean.CouponNumber> reordered =
				new ArrayList<com.pelterel.jolopay.bean.CouponNumber>(adapter.getDatas());
		Collections.reverse(reordered);
		// Reversed, the list reads C, B, A, so naming A puts the selection at index 2.
		adapter.updateCoupons(reordered, "A");
		assertEquals(2, adapter.getSelectedPosition());
	}

	private static Intent awaitResult(final Activity a, final String result) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				Intent r = shadowOf(a).getResultIntent();
				return r != null && result.equals(r.getStringExtra("pay_result"));
			}
		});
		return shadowOf(a).getResultIntent();
	}

	@Test
	public void payWithGbaoGivesTheGameItsResult() throws Exception {
		// With only coupon A held, the amount again becomes 8 once coupons load.
		server.userCoupons.put("u1", new ArrayList<CouponNumber>(java.util.Arrays.asList(coupon("A", 0, 0))));
		final Activity a = payScreen();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "应付金额：¥8".equals(text(a, "jolopay_pay_amount_tv"));
			}
		});
		pickChannel(a, "0_GB");
		view(a, "jolopay_pay_btn").performClick();
		// While the server reports unpaid, the result intent carries fail with RESULT_CANCELED,
		// and the message says the balance payment did not succeed.
		awaitResult(a, "fail");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertEquals("G宝支付未成功", text(a, "jolopay_msg_tv"));
		server.paid = true;
		view(a, "jolopay_pay_btn").performClick();
		// On the second try the server reports paid, giving success, RESULT_OK, and the sign from
		// the starting intent returned as pay_sign.
		Intent r = awaitResult(a, "success");
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("SIG", r.getStringExtra("pay_sign"));
		assertTrue(a.isFinishing());
		await(new Callable<Boolean>() {
			public Boolean call() {
				// 5000 minus the 800 paid leaves 4200. This value can land after the result, hence
				// the wait.
				return SaveDataBeanMgr.getInstance().getNewGbao() == 4200;
			}
		});
	}

	/** Waits for a new ticket dialog and draws its rows (the adapter preselects while binding). */
	private static ListView awaitTicketDialog(final Dialog[] d) throws Exception {
		// The current dialog is remembered so that a second call waits for a newly shown dialog
		// instead of returning the old one.
		final Dialog previous = d[0];
		await(new Callable<Boolean>() {
			public Boolean call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				return latest != null && latest != previous && latest.isShowing();
			}
		});
		d[0] = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) d[0].findViewById(ResourceUtil.getIdResIDByName(d[0].getContext(), "jolopay_ticket_dialog_lv"));
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			lv.getAdapter().getView(i, null, lv);
		}
		return lv;
	}

	private static void sure(Dialog d) {
		d.findViewById(ResourceUtil.getIdResIDByName(d.getContext(), "jolopay_ticket_dialog_sure_tv")).performClick();
	}

	@Test
	public void payWithTicketGivesTheGameItsResult() throws Exception {
		List<GameTicketNumber> tickets = new ArrayList<GameTicketNumber>();
		// Tickets worth 500, 1000 and 2000 are offered against the order's 1000, with no coupon
		// held.
		for (int amount : new int[] { 500, 1000, 2000 }) {
			GameTicketNumber t = new GameTicketNumber();
			t.setTicketNumber("T" + amount);
			t.setRealAmount(amount);
			t.setTicketEndTime(0L);
			tickets.add(t);
		}
		server.userTickets.put("u1", tickets);
		final Activity a = payScreen();
		pickChannel(a, "6_TICKET");
		view(a, "jolopay_pay_btn").performClick();
		Dialog[] d = { null };
		ListView lv = awaitTicketDialog(d);
		assertEquals(3, lv.getAdapter().getCount());
		// The goods amount is the full 1000, and the tickets are judged against this amount.
		assertEquals(1000, SaveDataBeanMgr.getInstance().mGoodAmount);
		sure(d[0]); // the recommended 10元 ticket
		awaitResult(a, "fail");
		assertEquals("未支付成功：未支付", text(a, "jolopay_msg_tv"));
		// A failed ticket payment leaves the screen open for a retry with the same button.
		assertFalse(a.isFinishing());

		server.paid = true;
		view(a, "jolopay_pay_btn").performClick();
		lv = awaitTicketDialog(d);
		lv.performItemClick(null, 0, 0); // 5元 can't cover 10元: ignored
		// Row 2 is the 2000 ticket, which the server then consumes.
		lv.performItemClick(null, 2, 2);
		sure(d[0]);
		Intent r = awaitResult(a, "success");
		assertEquals("6_TICKET", r.getStringExtra("pay_channel"));
		// Two tickets remain, T500 and T1000, in their original order, so only T2000 was used.
		assertEquals(2, server.userTickets.get("u1").size());
		assertEquals("T500", server.userTickets.get("u1").get(0).getTicketNumber());
		assertEquals("T1000", server.userTickets.get("u1").get(1).getTicketNumber());
	}
}
