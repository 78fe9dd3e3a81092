/*
 * Returns the user's game tickets as a TLV list under tag 10, each element a GameTicketNumber from
 * the home module rather than a pay bean.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameTicketNumber;

import java.util.ArrayList;

/**
 * The game tickets the user holds.
 */
public class GetUserGameTicketsResp extends BaseResp {
	@TLVAttribute(tag = 10)
	private ArrayList<GameTicketNumber> gameTicketList;

	public ArrayList<GameTicketNumber> getGameTicketList() {
		return gameTicketList;
	}

	public void setGameTicketList(ArrayList<GameTicketNumber> gameTicketList) {
		this.gameTicketList = gameTicketList;
	}
}
