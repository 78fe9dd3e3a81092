/*
 * Pairs one page of GameGift items (tag 10) with the Page record under tag 11. Both fields are
 * null until decoded or set. The list setter keeps the caller's list object itself rather than a
 * copy.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * A page of gifts.
 */
public class GetGameGiftListResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private ArrayList<GameGift> gameGiftList;

	@TLVAttribute(tag = 11)
	private Page page;

	public ArrayList<GameGift> getGameGiftList() {
		return gameGiftList;
	}

	public void setGameGiftList(ArrayList<GameGift> gameGiftList) {
		this.gameGiftList = gameGiftList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
