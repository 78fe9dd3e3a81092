package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameGift;

/**
 * The claimed gift.
 */
public class GetGameGiftGoodsResp extends BaseResp {

	/** The gift, with the claimed code in giftGoods. */
	@TLVAttribute(tag = 10)
	private GameGift gameGift;

	public GameGift getGameGift() {
		return gameGift;
	}

	public void setGameGift(GameGift gameGift) {
		this.gameGift = gameGift;
	}
}
