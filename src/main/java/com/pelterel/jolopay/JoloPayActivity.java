package com.pelterel.jolopay;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.bean.CouponNumber;
import com.pelterel.jolopay.bean.DirectPayResp;
import com.pelterel.jolopay.bean.GetPayAccountResp;
import com.pelterel.jolopay.bean.PayChannel;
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

/**
 * Pays a game's order (TordaRex.pay): extras "order" (JoloPayJoloOrder, amount in cents) and
 * "sign" (the game's signature of it). Shows the order, the user's coupons, the channels and the
 * G宝 balance.
 * Result for the game: RESULT_OK once paid (the screen then closes), RESULT_CANCELED otherwise,
 * always with an Intent carrying "pay_result" ("success", "fail" or "cancel"), "pay_channel" (the
 * channel id tried, absent for "cancel"), "pay_msg" (the server's message, if any),
 * "pay_order_string" and "pay_sign" (the paid order and its signature as the server confirmed
 * them; for 0_GB and 6_TICKET the game's own order string and sign).
 */
public class JoloPayActivity extends Activity {
	private static final int MSG_CHANNELS = 1;
	private static final int MSG_TICKETS = 2;
	private static final int MSG_DIRECT = 3;
	private static final int MSG_BALANCE = 4;

	private OrderBean mOrder;
	private String mOrderString, mSign;
	private String mChannel;
	private JoloPayChannelAdapter channelAdapter;
	private JolopayTicketAdapter couponAdapter;
	private ListView channelLV;
	private View cardLL;
	private EditText cardNoET, cardPwdET;
	private TextView payAmountTV, msgTV;
	private Button payBtn;
	private GameTicketNumber mSelectedTicket;
	private Dialog ticketDialog;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case MSG_CHANNELS:
				if (msg.obj == null) {
					msgTV.setText(str("jolopay_channels_fail"));
				} else {
					channelAdapter.updateChannels((ArrayList<PayChannel>) msg.obj);
				}
				break;
			case MSG_BALANCE:
				channelAdapter.updateGbao((Integer) msg.obj);
				break;
			case MSG_TICKETS:
				showTicketDialog((ArrayList<GameTicketNumber>) msg.obj);
				break;
			case MSG_DIRECT:
				Object[] r = (Object[]) msg.obj;
				onPayAnswer((String) r[0], (String) r[1], (String) r[2], (String) r[3], (String) r[4]);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolopay_activity_pay"));
		JoloPayJoloOrder order = (JoloPayJoloOrder) getIntent().getSerializableExtra("order");
		mSign = getIntent().getStringExtra("sign");
		setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
		if (order == null) {
			finish();
			return;
		}
		mOrderString = order.toJsonOrder();
		mOrder = new OrderBean();
		mOrder.ua = ClientInfo.getUserAgent();
		mOrder.gamecode = JoloRechargeActivity.or(order.getGamecode(), JoloAccoutUtil.getGameCode());
		mOrder.usercode = JoloRechargeActivity.or(order.getUsercode(), UserBean.getUsercode());
		mOrder.sessionid = JoloRechargeActivity.or(order.getSessionId(), UserBean.getSessionId());
		try {
			mOrder.amount = Integer.parseInt(order.getAmount());
		} catch (NumberFormatException e) {
			mOrder.amount = 0;
		}

		((TextView) findViewById(id("jolopay_title_tv"))).setText(str("jolopay_pay_title"));
		findViewById(id("jolopay_back_rl")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(id("jolopay_product_tv"))).setText(order.getProductName());
		((TextView) findViewById(id("jolopay_order_detail_tv"))).setText(order.getProductDes());
		((TextView) findViewById(id("jolopay_order_amount_tv"))).setText(getString(
				ResourceUtil.getStringResIDByName(this, "jolopay_order_amount"), JoloRechargeActivity.yuan(mOrder.amount)));
		payAmountTV = (TextView) findViewById(id("jolopay_pay_amount_tv"));
		msgTV = (TextView) findViewById(id("jolopay_msg_tv"));
		cardLL = findViewById(id("jolopay_card_ll"));
		cardNoET = (EditText) findViewById(id("jolopay_card_no_et"));
		cardPwdET = (EditText) findViewById(id("jolopay_card_pwd_et"));
		payBtn = (Button) findViewById(id("jolopay_pay_btn"));
		payBtn.setText(str("jolopay_pay_btn"));
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});

		ListView couponLV = (ListView) findViewById(id("jolopay_coupon_lv"));
		couponAdapter = new JolopayTicketAdapter(this);
		couponLV.setAdapter(couponAdapter);
		showPayAmount();
		couponLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last row is "no coupon"; unusable coupons can't be picked.
				if (position < couponAdapter.getDatas().size()
						&& couponAdapter.getDatas().get(position).getCouponStatusDes() != 1) {
					return;
				}
				couponAdapter.setSelectId(position);
				couponAdapter.notifyDataSetChanged();
				showPayAmount();
			}
		});
		GetGoodsDataNetSrc goodsSrc = new GetGoodsDataNetSrc();
		goodsSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				if (what == 100 && arg1 == 200 && obj != null && !isFinishing()) {
					showGoods((JolopayOrderBean) obj);
				}
			}
		});
		goodsSrc.request(mOrder);

		channelLV = (ListView) findViewById(id("jolopay_channel_lv"));
		channelAdapter = new JoloPayChannelAdapter(this, null, JoloPayChannelAdapter.DIRECT_PAY, -1, false);
		channelLV.setAdapter(channelAdapter);
		channelLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JoloPayChannelAdapter.ViewItem item = (JoloPayChannelAdapter.ViewItem) channelAdapter.getItem(position);
				if (item.channel == null) {
					return;
				}
				mChannel = item.channel;
				channelLV.setItemChecked(position, true);
				cardLL.setVisibility(JoloPayChannel.isMobileCard(mChannel) ? View.VISIBLE : View.GONE);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.obtainMessage(MSG_CHANNELS,
						HttpConnect.getPayChannels(mOrder, JoloPayChannelAdapter.DIRECT_PAY)).sendToTarget();
				postBalance(false);
			}
		}).start();
	}

	private void showGoods(JolopayOrderBean goods) {
		if (!TextUtils.isEmpty(goods.orderDetails)) {
			((TextView) findViewById(id("jolopay_order_detail_tv"))).setText(goods.orderDetails);
		}
		ArrayList<CouponNumber> coupons = goods.myCouponNumberList != null ? goods.myCouponNumberList
				: new ArrayList<CouponNumber>();
		couponAdapter.setDatas(coupons);
		// Preselect the server's default coupon if it is usable, otherwise "no coupon".
		int select = coupons.size();
		for (int i = 0; i < coupons.size(); i++) {
			CouponNumber c = coupons.get(i);
			if (c.getCouponStatusDes() != null && c.getCouponStatusDes() == 1 && c.getCouponNumber() != null
					&& c.getCouponNumber().equals(goods.couponNumber)) {
				select = i;
			}
		}
		couponAdapter.setSelectId(select);
		couponAdapter.notifyDataSetChanged();
		showPayAmount();
	}

	private CouponNumber selectedCoupon() {
		int sel = couponAdapter.getSelectId();
		if (couponAdapter.getDatas() == null || sel < 0 || sel >= couponAdapter.getDatas().size()) {
			return null;
		}
		return couponAdapter.getDatas().get(sel);
	}

	/** What is left to pay after the selected coupon, in cents. */
	private int payAmount() {
		CouponNumber c = selectedCoupon();
		int deduction = c == null || c.getDeductionAmount() == null ? 0 : c.getDeductionAmount().intValue();
		return Math.max(0, mOrder.amount - deduction);
	}

	private String couponNumber() {
		CouponNumber c = selectedCoupon();
		return c == null ? null : c.getCouponNumber();
	}

	private void showPayAmount() {
		payAmountTV.setText(getString(ResourceUtil.getStringResIDByName(this, "jolopay_pay_amount"),
				JoloRechargeActivity.yuan(payAmount())));
	}

	private void pay() {
		if (mChannel == null) {
			msgTV.setText(str("jolopay_select_channel"));
			return;
		}
		final String channel = mChannel;
		if (JoloPayChannel.isGBAO(channel)) {
			PayOrder.payOrder(mOrder, channel, mOrderString, mSign, new PayOrder.onPayOrder() {
				@Override
				public void onStart() {
					paying();
				}

				@Override
				public void onFail() {
					onPayAnswer(channel, null, null, null, null);
				}

				@Override
				public void onSuccess() {
					onPayAnswer(channel, "success", null, mOrderString, mSign);
				}
			});
		} else if ("6_TICKET".equalsIgnoreCase(channel)) {
			paying();
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.obtainMessage(MSG_TICKETS, HttpConnect.getGameTickets(mOrder)).sendToTarget();
				}
			}).start();
		} else {
			final String cardNo = cardNoET.getText().toString().trim();
			final String cardPwd = cardPwdET.getText().toString().trim();
			final boolean card = JoloPayChannel.isMobileCard(channel);
			if (card && (cardNo.length() == 0 || cardPwd.length() == 0)) {
				msgTV.setText(str("jolopay_card_empty"));
				return;
			}
			paying();
			final int amount = payAmount();
			final String coupon = couponNumber();
			new Thread(new Runnable() {
				@Override
				public void run() {
					DirectPayResp resp = HttpConnect.directPay(mOrder, channel, mOrderString, mSign,
							card ? cardNo : null, card ? cardPwd : null, amount, null, coupon);
					String[] r = answer(channel, resp);
					if ("success".equals(r[1])) {
						CheckOrderResp check = HttpConnect.checkPayOrder(mOrder, resp.getJoloOrderId());
						r = answer(channel, check);
						if ("success".equals(r[1])) {
							r[3] = check.getOrderString();
							r[4] = check.getSign();
						}
					}
					handler.obtainMessage(MSG_DIRECT, r).sendToTarget();
				}
			}).start();
		}
	}

	/** {channel, "success" or null, server message, order string, sign}. */
	private String[] answer(String channel, BaseResp resp) {
		boolean ok = resp != null && resp.getResponseCode() != null && resp.getResponseCode() == 200;
		return new String[] { channel, ok ? "success" : null, resp == null ? null : resp.getResponseMsg(),
				ok ? mOrderString : null, ok ? mSign : null };
	}

	private void showTicketDialog(ArrayList<GameTicketNumber> tickets) {
		payBtn.setEnabled(true);
		if (tickets == null) {
			msgTV.setText(str("jolopay_net_error"));
			return;
		}
		msgTV.setText("");
		final SaveDataBeanMgr mgr = SaveDataBeanMgr.getInstance();
		mgr.mArrayList = tickets;
		mgr.mGoodAmount = payAmount();
		mgr.mChannel = "6_TICKET";
		mSelectedTicket = null;
		ticketDialog = new Dialog(this);
		ticketDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ticketDialog.setContentView(ResourceUtil.getLayoutResIDByName(this, "jolopay_ticket_pay_dialog"));
		final TicketPayDialogAdapter adapter = new TicketPayDialogAdapter(this, mgr.mGoodAmount);
		adapter.setData(mgr.mArrayList);
		adapter.setOnFlagPositionListener(new TicketPayDialogAdapter.FlagPositionListener() {
			@Override
			public void onFlagPositionListen(int position, GameTicketNumber gameTicketNumber) {
				mSelectedTicket = gameTicketNumber;
			}
		});
		ListView lv = (ListView) ticketDialog.findViewById(id("jolopay_ticket_dialog_lv"));
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A ticket must cover the whole amount.
				GameTicketNumber t = mgr.mArrayList.get(position);
				if (t.getRealAmount() >= mgr.mGoodAmount) {
					mSelectedTicket = t;
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		ticketDialog.findViewById(id("jolopay_ticket_dialog_empty_tv")).setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
		ticketDialog.findViewById(id("jolopay_ticket_dialog_cancel_tv")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ticketDialog.dismiss();
			}
		});
		ticketDialog.findViewById(id("jolopay_ticket_dialog_sure_tv")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectedTicket == null) {
					return;
				}
				ticketDialog.dismiss();
				payWithTicket(mSelectedTicket.getTicketNumber());
			}
		});
		ticketDialog.show();
	}

	private void payWithTicket(final String ticketNumber) {
		paying();
		final int amount = SaveDataBeanMgr.getInstance().mGoodAmount;
		final String coupon = couponNumber();
		new Thread(new Runnable() {
			@Override
			public void run() {
				DirectPayResp resp = HttpConnect.directPay(mOrder, "6_TICKET", mOrderString, mSign, null, null,
						amount, ticketNumber, coupon);
				handler.obtainMessage(MSG_DIRECT, answer("6_TICKET", resp)).sendToTarget();
			}
		}).start();
	}

	private void paying() {
		msgTV.setText(str("jolopay_paying"));
		payBtn.setEnabled(false);
	}

	private void onPayAnswer(String channel, String result, String msg, String orderString, String sign) {
		payBtn.setEnabled(true);
		boolean paid = "success".equals(result);
		Intent data = new Intent();
		data.putExtra("pay_result", paid ? "success" : "fail");
		data.putExtra("pay_channel", channel);
		data.putExtra("pay_msg", msg);
		data.putExtra("pay_order_string", orderString);
		data.putExtra("pay_sign", sign);
		setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
		if (!paid) {
			msgTV.setText(msg == null ? str(JoloPayChannel.isGBAO(channel) ? "jolopay_gbao_pay_fail" : "jolopay_net_error") : getString(
					ResourceUtil.getStringResIDByName(this, "jolopay_unpaid"), msg));
			return;
		}
		msgTV.setText(str("jolopay_pay_success"));
		if (JoloPayChannel.isGBAO(channel)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					postBalance(true);
				}
			}).start();
		}
		finish();
	}

	/** Background thread: the G宝 balance to the channel list and SaveDataBeanMgr; after a payment also to the personal centre. */
	private void postBalance(boolean paid) {
		GetPayAccountResp acc = HttpConnect.getAccount(mOrder);
		if (acc != null && acc.getPayAccount() != null && acc.getPayAccount().getBalance() != null) {
			int balance = acc.getPayAccount().getBalance().intValue();
			SaveDataBeanMgr.getInstance().setNewGbao(balance);
			handler.obtainMessage(MSG_BALANCE, balance).sendToTarget();
			if (paid) {
				sendBroadcast(new Intent(PersonalCentraFragment.SUCCESS_CALLBALL_COMPLETE));
			}
		}
	}

	private String str(String name) {
		return getString(ResourceUtil.getStringResIDByName(this, name));
	}

	private int id(String name) {
		return ResourceUtil.getIdResIDByName(this, name);
	}
}
