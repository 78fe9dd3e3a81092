package com.pelterel.jolopay;

import android.app.Activity;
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
 * G宝 recharge, or in ticket mode the purchase of a game ticket.
 * Recharge extras (PersonalCentraFragment): "recharge_req_order" (String, the order as JSON),
 * "recharge_req_amout" (int cents, 0: the player picks from the grid), "recharge_order"
 * (JoloPayJoloOrder). Ticket mode (TicketDetailActivity): "isTicket" = true and "GameTicket"; the
 * ticket's price is paid, the order extras are optional there.
 * A paid recharge/purchase refreshes the G宝 balance, broadcasts
 * PersonalCentraFragment.SUCCESS_CALLBALL_COMPLETE and finishes with RESULT_OK.
 */
public class JoloRechargeActivity extends Activity {
	private static final int MSG_CHANNELS = 1;
	private static final int MSG_PAID = 2;
	private static final int MSG_BALANCE = 3;

	private boolean isTicket;
	private GameTicket mTicket;
	private OrderBean mOrder;
	private String mOrderString;
	private int mAmount;
	private String mChannel;
	private GBaoRechargeMoneyRVAdapter amountAdapter;
	private JoloPayChannelAdapter channelAdapter;
	private ListView channelLV;
	private View cardLL;
	private EditText cardNoET, cardPwdET;
	private TextView amountTV, msgTV;
	private Button payBtn;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}
			if (msg.what == MSG_CHANNELS) {
				if (msg.obj == null) {
					msgTV.setText(str("jolopay_channels_fail"));
				} else {
					channelAdapter.updateChannels((ArrayList<PayChannel>) msg.obj);
				}
			} else if (msg.what == MSG_PAID) {
				onPayAnswer((BaseResp) msg.obj);
			} else if (msg.what == MSG_BALANCE) {
				if (msg.obj != null) {
					SaveDataBeanMgr.getInstance().setNewGbao((Integer) msg.obj);
				}
				sendBroadcast(new Intent(PersonalCentraFragment.SUCCESS_CALLBALL_COMPLETE));
				setResult(RESULT_OK);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolopay_activity_recharge"));
		Intent in = getIntent();
		isTicket = in.getBooleanExtra("isTicket", false);
		mTicket = (GameTicket) in.getSerializableExtra("GameTicket");
		isTicket = isTicket && mTicket != null;
		JoloPayJoloOrder order = (JoloPayJoloOrder) in.getSerializableExtra("recharge_order");
		mOrderString = in.getStringExtra("recharge_req_order");
		mAmount = in.getIntExtra("recharge_req_amout", 0);
		mOrder = new OrderBean();
		mOrder.ua = ClientInfo.getUserAgent();
		mOrder.gamecode = or(order == null ? null : order.getGamecode(), JoloAccoutUtil.getGameCode());
		mOrder.usercode = or(order == null ? null : order.getUsercode(), UserBean.getUsercode());
		mOrder.sessionid = or(order == null ? null : order.getSessionId(), UserBean.getSessionId());
		if (isTicket) {
			mAmount = mTicket.getPrice() == null ? 0 : mTicket.getPrice().intValue();
			if (mOrderString == null) {
				mOrderString = new JoloPayJoloOrder("", mOrder.gamecode, "" + System.currentTimeMillis(),
						mTicket.getTicketCode(), mTicket.getTicketTitle(), mTicket.getTicketDesc(), "" + mAmount, "",
						mOrder.usercode, mOrder.sessionid).toJsonOrder();
			}
		}
		mOrder.amount = mAmount;

		((TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_title_tv"))).setText(str(isTicket ? "jolopay_ticket_buy_title" : "jolopay_recharge_title"));
		findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_back_rl")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		amountTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_pay_amount_tv"));
		msgTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_msg_tv"));
		cardLL = findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_card_ll"));
		cardNoET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_card_no_et"));
		cardPwdET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_card_pwd_et"));
		payBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_pay_btn"));
		payBtn.setText(str(isTicket ? "jolopay_ticket_buy_btn" : "jolopay_recharge_btn"));
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});

		GridView amountGV = (GridView) findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_amount_gv"));
		if (isTicket) {
			amountGV.setVisibility(View.GONE);
			TextView ticketTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_ticket_tv"));
			ticketTV.setVisibility(View.VISIBLE);
			ticketTV.setText(getString(ResourceUtil.getStringResIDByName(this, "jolopay_ticket_info"), mTicket.getTicketTitle(), yuan(mAmount)));
		} else {
			amountAdapter = new GBaoRechargeMoneyRVAdapter(this);
			amountGV.setAdapter(amountAdapter);
			amountGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					amountAdapter.setCurrentPosition(position);
					amountAdapter.notifyDataSetChanged();
					// The grid is in yuan, requests in cents.
					mAmount = Integer.parseInt(amountAdapter.getItem(position)) * 100;
					showAmount();
				}
			});
		}
		showAmount();

		channelLV = (ListView) findViewById(ResourceUtil.getIdResIDByName(this, "jolopay_channel_lv"));
		channelAdapter = new JoloPayChannelAdapter(this, null, JoloPayChannelAdapter.RECHARGE_PAY,
				SaveDataBeanMgr.getInstance().getNewGbao(), isTicket);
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
						HttpConnect.getPayChannels(mOrder, JoloPayChannelAdapter.RECHARGE_PAY)).sendToTarget();
			}
		}).start();
	}

	private void pay() {
		if (mAmount <= 0) {
			msgTV.setText(str("jolopay_select_amount"));
			return;
		}
		if (mChannel == null) {
			msgTV.setText(str("jolopay_select_channel"));
			return;
		}
		final String cardNo = cardNoET.getText().toString().trim();
		final String cardPwd = cardPwdET.getText().toString().trim();
		final boolean card = JoloPayChannel.isMobileCard(mChannel);
		if (card && (cardNo.length() == 0 || cardPwd.length() == 0)) {
			msgTV.setText(str("jolopay_card_empty"));
			return;
		}
		msgTV.setText(str("jolopay_paying"));
		payBtn.setEnabled(false);
		mOrder.amount = mAmount;
		final String channel = mChannel;
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseResp resp;
				if (isTicket) {
					resp = HttpConnect.TicketRecharge(mOrder, channel, mOrderString, card ? cardNo : null,
							card ? cardPwd : null, mAmount, mTicket.getTicketCode());
				} else {
					resp = HttpConnect.recharge(mOrder, channel, mOrderString, card ? cardNo : null,
							card ? cardPwd : null, mAmount, false);
				}
				handler.obtainMessage(MSG_PAID, resp).sendToTarget();
			}
		}).start();
	}

	private void onPayAnswer(BaseResp resp) {
		if (resp == null || resp.getResponseCode() == null) {
			payBtn.setEnabled(true);
			msgTV.setText(str("jolopay_net_error"));
		} else if (resp.getResponseCode() != 200) {
			payBtn.setEnabled(true);
			msgTV.setText(getString(ResourceUtil.getStringResIDByName(this, "jolopay_unpaid"), resp.getResponseMsg()));
		} else {
			msgTV.setText(str(isTicket ? "jolopay_ticket_buy_success" : "jolopay_recharge_success"));
			new Thread(new Runnable() {
				@Override
				public void run() {
					GetPayAccountResp acc = HttpConnect.getAccount(mOrder);
					Integer balance = acc == null || acc.getPayAccount() == null ? null : acc.getPayAccount().getBalance();
					handler.obtainMessage(MSG_BALANCE, balance).sendToTarget();
				}
			}).start();
		}
	}

	private void showAmount() {
		amountTV.setText(getString(ResourceUtil.getStringResIDByName(this, "jolopay_pay_amount"), yuan(mAmount)));
	}

	static String yuan(int cents) {
		return cents % 100 == 0 ? String.valueOf(cents / 100) : String.format("%d.%02d", cents / 100, cents % 100);
	}

	/** a, or b when a is empty. */
	static String or(String a, String b) {
		return TextUtils.isEmpty(a) ? b : a;
	}

	private String str(String name) {
		return getString(ResourceUtil.getStringResIDByName(this, name));
	}
}
