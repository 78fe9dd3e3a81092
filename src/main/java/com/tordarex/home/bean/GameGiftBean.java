package com.tordarex.home.bean;

/**
 * A gift as the gift screen shows it (built from the wire GameGift; a null gift gives empty
 * fields).
 */
public class GameGiftBean {

	public String gameGiftCode;
	public String giftName;
	public String giftIcon;
	public String giftContent;
	public String giftUsage;
	public long validStartTime;
	public long validEndTime;
	public int remainNum;
	public int totalNum;
	public boolean received;
	/** The claimed code, when the user has one. */
	public String giftGoods;

	public GameGiftBean(GameGift gift) {
		if (gift == null) {
			return;
		}
		gameGiftCode = gift.getGameGiftCode();
		giftName = gift.getGiftName();
		giftIcon = gift.getGiftIcon();
		giftContent = gift.getGiftContent();
		giftUsage = gift.getGiftUsage();
		validStartTime = gift.getValidStartTime() == null ? 0 : gift.getValidStartTime().longValue();
		validEndTime = gift.getValidEndTime() == null ? 0 : gift.getValidEndTime().longValue();
		remainNum = gift.getRemainNum() == null ? 0 : gift.getRemainNum().intValue();
		totalNum = gift.getTotalNum() == null ? 0 : gift.getTotalNum().intValue();
		received = gift.getReceiveStatus() != null && gift.getReceiveStatus().byteValue() == 1;
		giftGoods = gift.getGiftGoods();
	}
}
