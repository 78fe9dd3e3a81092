/*
 * Response that holds one GameGift under TLV tag 10. This is the record of a single gift, not a
 * page of gifts.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameGift;

/**
 * One gift.
 */
public class GetGameGiftDetailResp extends BaseResp {

	@TLVAttribute(tag = 10)
	private GameGift gameGift;

	public GameGift getGameGift() {
		return gameGift;
	}

	public void setGameGift(GameGift gameGift) {
		this.gameGift = gameGift;
	}
}
