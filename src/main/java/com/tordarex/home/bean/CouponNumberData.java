package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.ArrayList;

/**
 * A page of the coupons the user holds, with the total count (TicketUsableMgr, TicketUnusableMgr).
 */
public class CouponNumberData extends AbstractNetData {
	public int totalNumber;
	public ArrayList<CouponNumber> myCouponNumberList;
}
