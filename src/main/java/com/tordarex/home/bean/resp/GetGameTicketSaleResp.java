/*
 * Paged response for tickets on sale, with GameTicket items under tag 10 and the Page record under
 * tag 11. Both fields stay null until the decoder or the setters fill them.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * A page of game tickets on sale.
 */
public class GetGameTicketSaleResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private ArrayList<GameTicket> gameTicketList;

	/**
	 * Uses the same tag 11 slot that the other paged responses give their Page.
	 */
	@TLVAttribute(tag = 11)
	private Page page;

	public ArrayList<GameTicket> getGameTicketList() {
		return gameTicketList;
	}

	public void setGameTicketList(ArrayList<GameTicket> gameTicketList) {
		this.gameTicketList = gameTicketList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
