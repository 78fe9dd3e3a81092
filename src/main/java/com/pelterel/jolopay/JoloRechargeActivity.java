/*
 * Runs a G宝 recharge or a ticket purchase. The player picks an amount (recharge only) and a
 * channel, and pay sends HttpConnect.recharge or ticketRecharge on a worker thread. Its reply
 * comes back through a main-thread handler, which either closes the screen with success or shows
 * why the payment failed. The static helpers hold what both pay screens share: request fields from
 * the order and the signed-in user, screen setup, the channel list, the input check, the pay
 * button state and cents-to-yuan text. They look views up by resource name, so both layouts must
 * define the same ids.
 */
package com.pelterel.jolopay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.GetPayAccountResp;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.httpconnect.HttpConnect;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.tordarex.home.adapter.GBaoRechargeMoneyRVAdapter;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.ArrayList;

/**
 * G宝 recharge (extras "recharge_req_order" JSON, "recharge_req_amout" cents or 0 to pick,
 * "recharge_order"), or with "isTicket" and "GameTicket" the purchase of that ticket at its price.
 * Paid: the balance is refreshed, SUCCESS_CALLBALL_COMPLETE broadcast, RESULT_OK.
 * Its static helpers serve JoloPayActivity too (same view ids).
 */
public class JoloRechargeActivity extends Activity {
	/**
	 * Message kind of the channel-list reply; both pay screens route it through showChannels.
	 */
	static final int MSG_CHANNELS = 1;
	private boolean isTicket;
	private GameTicket mTicket;
	/**
	 * Request fields; amount is in cents, and 0 means no recharge amount has been picked yet.
	 */
	private OrderBean mOrder;
	private String mOrderString;
	private JoloPayChannelAdapter channelAdapter;

	/**
	 * Apart from MSG_CHANNELS, the only message posted is pay's result, so any other message is
	 * read as a BaseResp, which is null when the request failed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Activity a = JoloRechargeActivity.this;
			if (isFinishing() || showChannels(a, channelAdapter, msg)) {
				return;
			}
			BaseResp resp = (BaseResp) msg.obj;
			if (ok(resp)) {
				// Broadcast before finish, so listeners learn of the payment even though the
				// screen then closes.
				sendBroadcast(new Intent(PersonalCentraFragment.SUCCESS_CALLBALL_COMPLETE));
				setResult(RESULT_OK);
				finish();
			} else {
				// Re-enables the pay button so the player can retry.
				paying(a, false);
				tv(a, "jolopay_msg_tv").setText(resp == null ? str(a, "jolopay_net_error")
						: getString(ResourceUtil.getStringResIDByName(a, "jolopay_unpaid"), resp.getResponseMsg()));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		isTicket = in.getBooleanExtra("isTicket", false);
		mTicket = (GameTicket) in.getSerializableExtra("GameTicket");
		mOrderString = in.getStringExtra("recharge_req_order");
		// order() accepts a missing recharge_order extra and falls back to the game code and the
		// signed-in user.
		mOrder = order((JoloPayJoloOrder) in.getSerializableExtra("recharge_order"));
		// A ticket purchase is fixed at the ticket's price. A recharge uses the requested amount,
		// where 0 means the player must pick from the grid.
		mOrder.amount = isTicket ? mTicket.getPrice() : in.getIntExtra("recharge_req_amout", 0);
		setup(this, "jolopay_activity_recharge", isTicket ? "jolopay_ticket_buy_title" : "jolopay_recharge_title",
				isTicket ? "jolopay_ticket_buy_btn" : "jolopay_recharge_btn", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pay();
					}
				});
		GridView amountGV = (GridView) findViewById(id(this, "jolopay_amount_gv"));
		if (isTicket) {
			// The grid is hidden for tickets, so the amount cannot change.
			amountGV.setVisibility(View.GONE);
			TextView ticketTV = tv(this, "jolopay_ticket_tv");
			ticketTV.setVisibility(View.VISIBLE);
			ticketTV.setText(getString(ResourceUtil.getStringResIDByName(this, "jolopay_ticket_info"),
					mTicket.getTicketTitle(), yuan(mOrder.amount)));
		} else {
			final GBaoRechargeMoneyRVAdapter amountAdapter = new GBaoRechargeMoneyRVAdapter(this);
			amountGV.setAdapter(amountAdapter);
			amountGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Each grid item is a whole-yuan string: picking "30" sets mOrder.amount to
					// 3000 and updates the shown amount.
					amountAdapter.setCurrentPosition(position);
					amountAdapter.notifyDataSetChanged();
					mOrder.amount = Integer.parseInt(amountAdapter.getItem(position)) * 100; // yuan to cents
					showAmount(JoloRechargeActivity.this, mOrder.amount);
				}
			});
		}
		showAmount(this, mOrder.amount);
		// The channel list gets the G宝 balance last stored in SaveDataBeanMgr.
		channelAdapter = new JoloPayChannelAdapter(this, null, JoloPayChannelAdapter.RECHARGE_PAY,
				SaveDataBeanMgr.getInstance().getNewGbao(), isTicket);
		loadChannels(this, channelAdapter, handler, mOrder, JoloPayChannelAdapter.RECHARGE_PAY);
	}

	private void pay() {
		// Stops a recharge where no grid amount has been picked; the channel and card check
		// follows.
		if (mOrder.amount <= 0) {
			tv(this, "jolopay_msg_tv").setText(str(this, "jolopay_select_amount"));
			return;
		}
		final String[] in = payInput(this, channelAdapter);
		if (in == null) {
			return;
		}
		// Disables the pay button until the handler gets the reply.
		paying(this, true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseResp resp = isTicket ? HttpConnect.ticketRecharge(mOrder, in[0], mOrderString, in[1], in[2],
						mOrder.amount, mTicket.getTicketCode()) : HttpConnect.recharge(mOrder, in[0], mOrderString,
						in[1], in[2], mOrder.amount, false);
				if (ok(resp)) {
					// Refreshes the stored G宝 balance before the handler reports success; the
					// returned value is not needed here.
					balance(mOrder);
				}
				// What 2 is any value other than MSG_CHANNELS, so the handler treats the message
				// as the pay result.
				handler.obtainMessage(2, resp).sendToTarget();
			}
		}).start();
	}

	/** The request's user fields: the order's, else the signed-in user's. */
	static OrderBean order(JoloPayJoloOrder o) {
		OrderBean b = new OrderBean();
		b.ua = ClientInfo.getUserAgent();
		// Each field falls back when the order's value is null or empty, e.g. an order with an
		// empty game code takes JoloAccoutUtil's game code.
		b.gamecode = or(o == null ? null : o.getGamecode(), JoloAccoutUtil.getGameCode());
		b.usercode = or(o == null ? null : o.getUsercode(), UserBean.getUsercode());
		b.sessionid = or(o == null ? null : o.getSessionId(), UserBean.getSessionId());
		return b;
	}

	/** Layout, title, back and pay button of a pay screen. */
	static void setup(final Activity a, String layout, String title, String btn, View.OnClickListener pay) {
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		a.requestWindowFeature(Window.FEATURE_NO_TITLE);
		a.setContentView(ResourceUtil.getLayoutResIDByName(a, layout));
		tv(a, "jolopay_title_tv").setText(str(a, title));
		// Back closes the screen and leaves its result as it is.
		a.findViewById(id(a, "jolopay_back_rl")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				a.finish();
			}
		});
		TextView b = tv(a, "jolopay_pay_btn");
		b.setText(str(a, btn));
		b.setOnClickListener(pay);
	}

	/** Channel list: a tapped channel is checked (singleChoice), a card channel shows the card fields. */
	static void loadChannels(final Activity a, final JoloPayChannelAdapter ad, final Handler h, final OrderBean order,
			final int type) {
		ListView lv = (ListView) a.findViewById(id(a, "jolopay_channel_lv"));
		lv.setAdapter(ad);
		// The listener only shows or hides the card fields; checking the row is left to the list's
		// choice mode.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				a.findViewById(id(a, "jolopay_card_ll")).setVisibility(
						JoloPayChannel.isMobileCard(channel(a, ad)) ? View.VISIBLE : View.GONE);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A network call on a worker thread; a null list reaches showChannels as a load
				// failure.
				h.obtainMessage(MSG_CHANNELS, HttpConnect.getPayChannels(order, type)).sendToTarget();
			}
		}).start();
	}

	/** Handles a MSG_CHANNELS message; false for any other. */
	@SuppressWarnings("unchecked")
	static boolean showChannels(Activity a, JoloPayChannelAdapter ad, Message msg) {
		if (msg.what != MSG_CHANNELS) {
			return false;
		}
		if (msg.obj == null) {
			tv(a, "jolopay_msg_tv").setText(str(a, "jolopay_channels_fail"));
		} else {
			ad.updateChannels((ArrayList<PayChannel>) msg.obj);
		}
		return true;
	}

	/** The checked channel, or null. */
	static String channel(Activity a, JoloPayChannelAdapter ad) {
		// ListView gives INVALID_POSITION (-1) when nothing is checked, hence the pos < 0 test.
		int pos = ((ListView) a.findViewById(id(a, "jolopay_channel_lv"))).getCheckedItemPosition();
		return pos < 0 ? null : ((JoloPayChannelAdapter.ViewItem) ad.getItem(pos)).channel;
	}

	/** {channel, card no, card password} for the pay button, or null once the player is told what is missing. */
	static String[] payInput(Activity a, JoloPayChannelAdapter ad) {
		String ch = channel(a, ad);
		// The card fields are read for every channel but returned only for a card channel.
		String no = tv(a, "jolopay_card_no_et").getText().toString().trim();
		String pwd = tv(a, "jolopay_card_pwd_et").getText().toString().trim();
		boolean card = JoloPayChannel.isMobileCard(ch);
		// A missing channel is reported first. A card channel then needs both number and password
		// after trimming, so a password of only spaces counts as empty.
		String err = ch == null ? "jolopay_select_channel"
				: card && (no.length() == 0 || pwd.length() == 0) ? "jolopay_card_empty" : null;
		if (err != null) {
			tv(a, "jolopay_msg_tv").setText(str(a, err));
			return null;
		}
		return new String[] { ch, card ? no : null, card ? pwd : null };
	}

	static void paying(Activity a, boolean paying) {
		// Only the start sets a message; on stop the caller writes its own result or error.
		if (paying) {
			tv(a, "jolopay_msg_tv").setText(str(a, "jolopay_paying"));
		}
		tv(a, "jolopay_pay_btn").setEnabled(!paying);
	}

	static boolean ok(BaseResp resp) {
		// equals rather than ==, so a null response code counts as not ok.
		return resp != null && Integer.valueOf(200).equals(resp.getResponseCode());
	}

	/** Background thread: the G宝 balance (also kept in SaveDataBeanMgr), or null. */
	static Integer balance(OrderBean order) {
		GetPayAccountResp acc = HttpConnect.getAccount(order);
		// A missing account or balance gives null and leaves the stored balance unchanged.
		Integer b = acc == null || acc.getPayAccount() == null ? null : acc.getPayAccount().getBalance();
		if (b != null) {
			SaveDataBeanMgr.getInstance().setNewGbao(b);
		}
		return b;
	}

	static void showAmount(Activity a, int cents) {
		tv(a, "jolopay_pay_amount_tv").setText(a.getString(ResourceUtil.getStringResIDByName(a, "jolopay_pay_amount"), yuan(cents)));
	}

	static String yuan(int cents) {
		// Whole yuan print with no decimals, otherwise with two digits: 1000 gives "10", 1050
		// gives "10.50" and 5 gives "0.05".
		return cents % 100 == 0 ? String.valueOf(cents / 100) : String.format("%d.%02d", cents / 100, cents % 100);
	}

	/** a, or b when a is empty. */
	static String or(String a, String b) {
		// TextUtils.isEmpty treats null and "" alike, so either one falls back to b.
		return TextUtils.isEmpty(a) ? b : a;
	}

	static String str(Context c, String name) {
		return c.getString(ResourceUtil.getStringResIDByName(c, name));
	}

	static int id(Context c, String name) {
		return ResourceUtil.getIdResIDByName(c, name);
	}

	static TextView tv(Activity a, String id) {
		// The cast also fits the card EditTexts read in payInput, since EditText extends TextView.
		return (TextView) a.findViewById(id(a, id));
	}
}
