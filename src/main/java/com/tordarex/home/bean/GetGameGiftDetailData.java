package com.tordarex.home.bean;

/**
 * One gift (GetGameGiftDetailNetSrc).
 */
public class GetGameGiftDetailData {
	public GameGiftBean gameGift;
}
