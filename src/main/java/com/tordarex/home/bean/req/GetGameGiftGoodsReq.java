/*
 * Sends a GameGift's gameGiftCode under tag 10 to claim that gift; the reply,
 * GetGameGiftGoodsData, holds the code in its giftGoods field.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Claims a gift's code.
 */
public class GetGameGiftGoodsReq extends BaseReq {

	@TLVAttribute(tag = 10)
	private String gameGiftCode;

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}
}
