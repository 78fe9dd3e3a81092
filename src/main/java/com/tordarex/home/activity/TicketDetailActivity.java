/*
 * Reads a GameTicket from the intent and shows its fields, with price and face value divided by
 * 100. On buy it builds a JoloPayJoloOrder from the app name, game code, user code and session. It
 * then passes the order to the recharge screen both as JSON and as an object, together with the
 * ticket.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloRechargeActivity;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.utils.CommonUtils;

/**
 * A ticket of the store (extra "GameTicket"); its buy button opens the recharge screen in ticket
 * mode with the ticket's order.
 */
public class TicketDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_ticket_detail"));
		DronwStateBarUtil.setDronwStateBar(this);
		final GameTicket ticket = (GameTicket) getIntent().getSerializableExtra("GameTicket");
		text("ticket_title_tv", ticket.getTicketTitle());
		text("ticket_des_tv", ticket.getTicketDesc());
		// Dividing by 100.0 keeps the fraction, so a price of 1990 is shown as 19.9.
		text("ticket_price_tv", "价格：" + ticket.getPrice() / 100.0 + "元");
		text("ticket_amount_tv", "面值：" + ticket.getRealAmount() / 100.0 + "元");
		text("ticket_valid_tv", "有效期：" + ticket.getValidDays() + "天");
		findViewById(ResourceUtil.getIdResIDByName(this, "ticket_buy_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The third argument is the current time in milliseconds as text, so each tap
				// builds the order with a different value there.
				JoloPayJoloOrder order = new JoloPayJoloOrder(CommonUtils.getApplicationName(TicketDetailActivity.this),
						JoloAccoutUtil.getGameCode(), "" + System.currentTimeMillis(), ticket.getTicketCode(),
						ticket.getTicketTitle(), ticket.getTicketDesc(), String.valueOf(ticket.getPrice()), "",
						UserBean.getUsercode(), UserBean.getSessionId());
				Intent intent = new Intent(TicketDetailActivity.this, JoloRechargeActivity.class);
				intent.putExtra("recharge_req_order", order.toJsonOrder());
				// The amount extra is the price's int value without the division by 100 used for
				// display.
				intent.putExtra("recharge_req_amout", ticket.getPrice().intValue());
				intent.putExtra("recharge_order", order);
				intent.putExtra("GameTicket", ticket);
				intent.putExtra("isTicket", true);
				startActivity(intent);
			}
		});
		findViewById(ResourceUtil.getIdResIDByName(this, "back_rl")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void text(String id, String text) {
		((TextView) findViewById(ResourceUtil.getIdResIDByName(this, id))).setText(text);
	}
}
