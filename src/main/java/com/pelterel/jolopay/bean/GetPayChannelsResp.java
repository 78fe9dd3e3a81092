/*
 * Returns the offered pay channels as one TLV list under tag 10, each element decoded as a
 * PayChannel with its own tags 1 to 3.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

/**
 * The pay channels.
 */
public class GetPayChannelsResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private ArrayList<PayChannel> payChannelList;

	public ArrayList<PayChannel> getPayChannelList() {
		return payChannelList;
	}

	public void setPayChannelList(ArrayList<PayChannel> payChannelList) {
		this.payChannelList = payChannelList;
	}
}
