package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

/**
 * The coupon game configuration.
 */
public class GetCouponGameResp extends BaseResp {

	/** Names of the games where coupons can't be used. */
	@TLVAttribute(tag = 10)
	private ArrayList<String> unavailableGamesList;

	public ArrayList<String> getUnavailableGamesList() {
		return unavailableGamesList;
	}

	public void setUnavailableGamesList(ArrayList<String> unavailableGamesList) {
		this.unavailableGamesList = unavailableGamesList;
	}
}
