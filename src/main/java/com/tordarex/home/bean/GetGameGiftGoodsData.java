package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

/**
 * A claimed gift, its code in gameGift.getGiftGoods() (GetGameGiftGoodsNetSrc).
 */
public class GetGameGiftGoodsData extends AbstractNetData {
	public GameGift gameGift;
}
