/*
 * Fills one row layout per CouponNumber through CommonViewHolder. The flag chosen at construction
 * only decides whether the state label is filled in.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.utils.JoloDateUtils;

/**
 * The user's coupons: flag 1 lists usable ones, flag 2 those used or expired, with the reason.
 * Amounts are in cents.
 */
public class TicketUsableOverdueAdapter extends TicketBaseAdapter<CouponNumber> {

	private final int flag;

	public TicketUsableOverdueAdapter(Context context, int flag) {
		super(context);
		this.flag = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, context,
				ResourceUtil.getLayoutResIDByName(context, "ticket_usable_lv_item"));
		CouponNumber coupon = getItem(position);
		text(holder, "ticket_value_tv", String.valueOf(coupon.getDeductionAmount() / 100));
		// A null or zero full amount means no spending threshold; otherwise the threshold is shown
		// divided by 100 inside the label.
		text(holder, "ticket_boundary_tv", coupon.getFullAmount() == null || coupon.getFullAmount() == 0 ? "无门槛"
				: "满" + coupon.getFullAmount() / 100 + "元使用");
		text(holder, "ticket_title_tv", coupon.getCouponTitle());
		text(holder, "ticket_des_tv", coupon.getCoupontInstructions());
		text(holder, "ticket_date_tv", JoloDateUtils.getTimeYMD(coupon.getCouponValidStartTime()) + "--"
				+ JoloDateUtils.getTimeYMD(coupon.getCouponValidEndTime()));
		String state = "";
		// With flag 1 the state stays empty. For any other flag, status 2 is labelled used and
		// every other status, including null, is labelled expired.
		if (flag != 1) {
			state = coupon.getCouponStatus() != null && coupon.getCouponStatus() == 2 ? "已使用" : "已过期";
		}
		text(holder, "ticket_state_tv", state);
		return holder.convertView;
	}

	private void text(CommonViewHolder holder, String id, String text) {
		holder.getView(ResourceUtil.getIdResIDByName(context, id), TextView.class).setText(text);
	}
}
