/*
 * Binds each GameTicket row through CommonViewHolder, which is given the convertView and the row
 * layout, and reads the ticket from the base adapter's list by position.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;

/**
 * The tickets on sale: title, description and price (in cents).
 */
public class TicketStoreAdapter extends TicketBaseAdapter<GameTicket> {

	public TicketStoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, context,
				ResourceUtil.getLayoutResIDByName(context, "ticket_store_lv_item"));
		// getItem reads the list given to setData, and getCount stays zero until that list is set,
		// so no row is requested before then.
		GameTicket ticket = getItem(position);
		holder.getView(ResourceUtil.getIdResIDByName(context, "ticket_title_tv"), TextView.class).setText(ticket.getTicketTitle());
		holder.getView(ResourceUtil.getIdResIDByName(context, "ticket_des_tv"), TextView.class).setText(ticket.getTicketDesc());
		// Dividing by 100.0 keeps the fraction, so a price of 650 is shown as 6.5 before the
		// currency sign.
		holder.getView(ResourceUtil.getIdResIDByName(context, "ticket_price_tv"), TextView.class)
				.setText(ticket.getPrice() / 100.0 + "元");
		return holder.convertView;
	}
}
