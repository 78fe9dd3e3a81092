package com.tordarex.home.bean;

import java.util.ArrayList;

/**
 * A page of gifts (GetGameGiftListNetSrc).
 */
public class GetGameGiftListData {
	public ArrayList<GameGiftBean> listGameGift;
}
