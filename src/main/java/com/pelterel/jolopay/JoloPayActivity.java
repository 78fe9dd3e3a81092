/*
 * Shows a game's order with the player's coupons and pay channels, and pays it by one of three
 * paths. A G宝 channel goes through PayOrder, 6_TICKET fetches the player's tickets and pays with
 * the chosen one, and any other channel calls HttpConnect.directPay. Network work runs on plain
 * threads that post to a main-thread handler, so the coupon choice, channel list and balance fill
 * in as their replies arrive. Every payment ends in done, which sets the result and closes the
 * screen only when paid.
 */
package com.pelterel.jolopay;

import static com.pelterel.jolopay.JoloRechargeActivity.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.bean.CouponNumber;
import com.pelterel.jolopay.bean.DirectPayResp;
import com.pelterel.jolopay.httpconnect.HttpConnect;
import com.pelterel.jolopay.httpconnect.PayOrder;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.pelterel.jolopay.views.JolopayTicketAdapter;
import com.tordarex.home.adapter.TicketPayDialogAdapter;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.net.GetGoodsDataNetSrc;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays a game's order (TordaRex.pay): extras "order" (JoloPayJoloOrder, amount in cents) and "sign".
 * Result: RESULT_OK once paid (the screen closes), else RESULT_CANCELED; the Intent carries
 * "pay_result" ("success", "fail", "cancel"), "pay_channel", "pay_msg" (the server's), and when
 * paid "pay_order_string" and "pay_sign" (as the server confirmed them; for 0_GB and 6_TICKET the
 * game's own).
 */
public class JoloPayActivity extends Activity {
	/**
	 * These start at 2 because MSG_CHANNELS, from JoloRechargeActivity, is 1 and is taken first by
	 * showChannels.
	 */
	private static final int MSG_TICKETS = 2, MSG_DONE = 3, MSG_BALANCE = 4;

	/**
	 * Request fields built by order(), with amount holding the full order amount in cents. Coupons
	 * are subtracted only in payAmount and are never stored here.
	 */
	private OrderBean mOrder;
	/**
	 * The game's order as JSON and its signature. They are sent with each payment and returned as
	 * the result unless the server confirms others.
	 */
	private String mOrderString, mSign;
	private JoloPayChannelAdapter channelAdapter;
	private JolopayTicketAdapter couponAdapter;
	/**
	 * The ticket chosen in the ticket dialog. It is reset to null each time the dialog opens.
	 */
	private GameTicketNumber mSelectedTicket;

	/**
	 * Runs on the main thread so that replies from worker threads can touch views. Messages that
	 * arrive after finish are dropped.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing() || showChannels(JoloPayActivity.this, channelAdapter, msg)) {
				return;
			}
			if (msg.what == MSG_BALANCE) {
				channelAdapter.updateGbao((Integer) msg.obj);
			} else if (msg.what == MSG_TICKETS) {
				showTicketDialog((ArrayList<GameTicketNumber>) msg.obj);
			} else {
				Object[] r = (Object[]) msg.obj;
				// MSG_DONE carries {channel, paid, server message, order string, sign}, as packed
				// in directPay.
				done((String) r[0], (Boolean) r[1], (String) r[2], (String) r[3], (String) r[4]);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JoloPayJoloOrder order = (JoloPayJoloOrder) getIntent().getSerializableExtra("order");
		mSign = getIntent().getStringExtra("sign");
		// Set first so that leaving by back, or the missing-order exit below, reports cancel; done
		// replaces it.
		setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
		if (order == null) {
			finish();
			return;
		}
		setup(this, "jolopay_activity_pay", "jolopay_pay_title", "jolopay_pay_btn",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pay();
					}
				});
		mOrderString = order.toJsonOrder();
		mOrder = order(order);
		// The order's amount string is in cents, e.g. "1000" is shown by yuan as 10.
		mOrder.amount = Integer.parseInt(order.getAmount());
		tv(this, "jolopay_product_tv").setText(order.getProductName());
		tv(this, "jolopay_order_detail_tv").setText(order.getProductDes());
		tv(this, "jolopay_order_amount_tv").setText(getString(
				ResourceUtil.getStringResIDByName(this, "jolopay_order_amount"), yuan(mOrder.amount)));

		ListView couponLV = (ListView) findViewById(id(this, "jolopay_coupon_lv"));
		couponAdapter = new JolopayTicketAdapter(this);
		couponLV.setAdapter(couponAdapter);
		// Shows the full amount until the coupon list arrives, since no coupon is selected yet.
		showAmount(this, payAmount());
		couponLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last row is "no coupon"; unusable coupons can't be picked.
				if (position == couponAdapter.getDatas().size() || couponAdapter.getDatas().get(position).getCouponStatusDes() == 1) {
					selectCoupon(position);
				}
			}
		});
		GetGoodsDataNetSrc goodsSrc = new GetGoodsDataNetSrc();
		goodsSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				// Only a 200 reply is used; any other leaves the detail text and the empty coupon
				// list as they are.
				if (what == AbstractNetSource.CODE_RESPONSE && arg1 == 200 && !isFinishing()) {
					showGoods((JolopayOrderBean) obj);
				}
			}
		});
		goodsSrc.request(mOrder);

		channelAdapter = new JoloPayChannelAdapter(this, null, JoloPayChannelAdapter.DIRECT_PAY, -1, false);
		loadChannels(this, channelAdapter, handler, mOrder, JoloPayChannelAdapter.DIRECT_PAY);
		// Fetches the balance for the channel list without a broadcast, since nothing has been
		// paid.
		postBalance(false);
	}

	private void showGoods(JolopayOrderBean goods) {
		if (!TextUtils.isEmpty(goods.orderDetails)) {
			tv(this, "jolopay_order_detail_tv").setText(goods.orderDetails);
		}
		ArrayList<CouponNumber> coupons = goods.myCouponNumberList != null ? goods.myCouponNumberList
				: new ArrayList<CouponNumber>();
		couponAdapter.setDatas(coupons);
		// The server's default coupon if usable, else "no coupon".
		int select = coupons.size();
		// Index coupons.size() is the adapter's "no coupon" row. If several usable coupons match
		// the server's number, the loop keeps the last one.
		for (int i = 0; i < coupons.size(); i++) {
			CouponNumber c = coupons.get(i);
			if (c.getCouponStatusDes() != null && c.getCouponStatusDes() == 1 && c.getCouponNumber() != null
					&& c.getCouponNumber().equals(goods.couponNumber)) {
				select = i;
			}
		}
		selectCoupon(select);
	}

	private void selectCoupon(int position) {
		couponAdapter.setSelectedPosition(position);
		couponAdapter.notifyDataSetChanged();
		showAmount(this, payAmount());
	}

	private CouponNumber selectedCoupon() {
		int sel = couponAdapter.getSelectedPosition();
		List<CouponNumber> d = couponAdapter.getDatas();
		// A selection of size() (the "no coupon" row) or -1 gives null.
		return d == null || sel < 0 || sel >= d.size() ? null : d.get(sel);
	}

	/** What is left to pay after the selected coupon, in cents. */
	private int payAmount() {
		CouponNumber c = selectedCoupon();
		// Clamped at zero: an amount of 1000 with a deduction of 300 gives 700, and with 1500
		// gives 0. A coupon with no deduction subtracts nothing.
		return Math.max(0, mOrder.amount - (c == null || c.getDeductionAmount() == null ? 0 : c.getDeductionAmount()));
	}

	private void pay() {
		// Null means payInput has already shown what is missing.
		final String[] in = payInput(this, channelAdapter);
		if (in == null) {
			return;
		}
		final String channel = in[0];
		if (JoloPayChannel.isGBAO(channel)) {
			// A fresh OrderBean from the intent, with its amount set to the discounted amount, so
			// mOrder keeps the full amount.
			OrderBean shown = order((JoloPayJoloOrder) getIntent().getSerializableExtra("order"));
			shown.amount = payAmount();
			PayOrder.payOrder(shown, channel, mOrderString, mSign, new PayOrder.onPayOrder() {
				@Override
				public void onStart() {
					paying(JoloPayActivity.this, true);
				}

				@Override
				public void onFail() {
					done(channel, false, null, null, null);
				}

				@Override
				public void onSuccess() {
					// A G宝 payment reports the game's own order string and sign, since this path
					// has no server check.
					done(channel, true, null, mOrderString, mSign);
				}
			});
		} else if ("6_TICKET".equalsIgnoreCase(channel)) {
			// The pay button stays disabled until showTicketDialog re-enables it. A null ticket
			// list there means the fetch failed.
			paying(this, true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.obtainMessage(MSG_TICKETS, HttpConnect.getGameTickets(mOrder)).sendToTarget();
				}
			}).start();
		} else {
			// Every other channel, including card channels, whose number and password are in[1]
			// and in[2].
			directPay(in, null);
		}
	}

	/** HttpConnect.directPay; with no ticket, a paid order is then confirmed by checkPayOrder. */
	private void directPay(final String[] in, final String ticket) {
		paying(this, true);
		// Amount and coupon are read here on the main thread, so a coupon change while the request
		// runs does not alter it.
		final int amount = payAmount();
		final CouponNumber coupon = selectedCoupon();
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseResp resp = HttpConnect.directPay(mOrder, in[0], mOrderString, mSign, in[1], in[2], amount, ticket,
						coupon == null ? null : coupon.getCouponNumber());
				String orderString = mOrderString, sign = mSign;
				// Only a direct payment without a ticket is checked. resp becomes the check reply,
				// so a null or failed check reports unpaid even after directPay returned 200.
				if (ticket == null && ok(resp)) {
					CheckOrderResp check = HttpConnect.checkPayOrder(mOrder, ((DirectPayResp) resp).getJoloOrderId());
					resp = check;
					if (check != null) {
						// When the check returns, its order string and sign replace the game's own
						// in the result.
						orderString = check.getOrderString();
						sign = check.getSign();
					}
				}
				handler.obtainMessage(MSG_DONE, new Object[] { in[0], ok(resp),
						resp == null ? null : resp.getResponseMsg(), orderString, sign }).sendToTarget();
			}
		}).start();
	}

	private void showTicketDialog(final ArrayList<GameTicketNumber> tickets) {
		paying(this, false);
		// Clears the paying message, or shows the network error when the ticket fetch failed.
		tv(this, "jolopay_msg_tv").setText(tickets == null ? str(this, "jolopay_net_error") : "");
		if (tickets == null) {
			return;
		}
		final SaveDataBeanMgr mgr = SaveDataBeanMgr.getInstance();
		mgr.mArrayList = tickets;
		mgr.mGoodAmount = payAmount();
		// Cleared so that a ticket from an earlier dialog cannot be paid with. The adapter's flag
		// listener may set it while binding.
		mSelectedTicket = null;
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResourceUtil.getLayoutResIDByName(this, "jolopay_ticket_pay_dialog"));
		final TicketPayDialogAdapter adapter = new TicketPayDialogAdapter(this, mgr.mGoodAmount);
		adapter.setData(tickets);
		// Binding reports the preselected (recommended) ticket.
		adapter.setOnFlagPositionListener(new TicketPayDialogAdapter.FlagPositionListener() {
			@Override
			public void onFlagPositionListen(int position, GameTicketNumber gameTicketNumber) {
				mSelectedTicket = gameTicketNumber;
			}
		});
		ListView lv = (ListView) dialog.findViewById(id(this, "jolopay_ticket_dialog_lv"));
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A ticket must cover the whole amount.
				if (tickets.get(position).getRealAmount() >= mgr.mGoodAmount) {
					// Reached only when the ticket's real amount covers the pay amount: with 700
					// to pay, a ticket of 500 is ignored and one of 700 is taken.
					mSelectedTicket = tickets.get(position);
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		dialog.findViewById(id(this, "jolopay_ticket_dialog_empty_tv")).setVisibility(
				tickets.isEmpty() ? View.VISIBLE : View.GONE);
		dialog.findViewById(id(this, "jolopay_ticket_dialog_cancel_tv")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(id(this, "jolopay_ticket_dialog_sure_tv")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirm does nothing and the dialog stays open until a ticket is chosen.
						if (mSelectedTicket != null) {
							dialog.dismiss();
							// There are no card fields for a ticket, and passing the ticket number
							// makes directPay skip the order check.
							directPay(new String[] { "6_TICKET", null, null }, mSelectedTicket.getTicketNumber());
						}
					}
				});
		dialog.show();
	}

	private void done(String channel, boolean paid, String msg, String orderString, String sign) {
		paying(this, false);
		// The order string and sign go out only when paid. A failure keeps RESULT_CANCELED but
		// sets pay_result to "fail".
		setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("pay_result", paid ? "success" : "fail")
				.putExtra("pay_channel", channel).putExtra("pay_msg", msg)
				.putExtra("pay_order_string", paid ? orderString : null).putExtra("pay_sign", paid ? sign : null));
		// Shows success; otherwise the server's message inside jolopay_unpaid; otherwise, when the
		// server gave none, a G宝 failure or a network error.
		tv(this, "jolopay_msg_tv").setText(paid ? str(this, "jolopay_pay_success")
				: msg != null ? getString(ResourceUtil.getStringResIDByName(this, "jolopay_unpaid"), msg)
				: str(this, JoloPayChannel.isGBAO(channel) ? "jolopay_gbao_pay_fail" : "jolopay_net_error"));
		// Only a payment closes the screen; after a failure the player can pick another channel
		// and retry.
		if (paid) {
			if (JoloPayChannel.isGBAO(channel)) {
				// finish follows at once, so the handler drops the balance message, but the
				// broadcast is still sent.
				postBalance(true);
			}
			finish();
		}
	}

	/** The G宝 balance to the channel list; after a payment also to the personal centre. */
	private void postBalance(final boolean paid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blocking network call, hence the thread. A null balance sends nothing, not
				// even the broadcast.
				Integer balance = balance(mOrder);
				if (balance != null) {
					handler.obtainMessage(MSG_BALANCE, balance).sendToTarget();
					if (paid) {
						sendBroadcast(new Intent(PersonalCentraFragment.SUCCESS_CALLBALL_COMPLETE));
					}
				}
			}
		}).start();
	}
}
