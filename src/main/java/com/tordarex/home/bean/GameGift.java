/*
 * Carries one game gift in its wire form, with tags 1 to 11 mapped to boxed fields that stay null
 * when absent. GameGiftBean copies these fields for the screens, turning null times and counts
 * into 0 and receiveStatus into a boolean. GetGameGiftGoodsData returns this class directly, with
 * the claimed code in giftGoods.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * A game gift on the wire.
 */
public class GameGift {

	/**
	 * Key of the gift; the detail and claim requests send this same string under their tag 10.
	 */
	@TLVAttribute(tag = 1)
	private String gameGiftCode;

	@TLVAttribute(tag = 2)
	private String giftName;

	/** Icon URL. */
	@TLVAttribute(tag = 3)
	private String giftIcon;

	/** What the gift holds. */
	@TLVAttribute(tag = 4)
	private String giftContent;

	/** How to redeem it. */
	@TLVAttribute(tag = 5)
	private String giftUsage;

	/** Milliseconds. */
	@TLVAttribute(tag = 6)
	private Long validStartTime;

	/** Milliseconds. */
	@TLVAttribute(tag = 7)
	private Long validEndTime;

	/**
	 * Copies left and copies in total. GameGiftBean turns a null into 0, so a missing remainNum
	 * shows there as none left.
	 */
	@TLVAttribute(tag = 8)
	private Integer remainNum;

	@TLVAttribute(tag = 9)
	private Integer totalNum;

	/** 1 when the user has claimed it. */
	@TLVAttribute(tag = 10)
	private Byte receiveStatus;

	/** The claimed code (cdkey), when the user has one. */
	@TLVAttribute(tag = 11)
	private String giftGoods;

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftIcon() {
		return giftIcon;
	}

	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}

	public String getGiftContent() {
		return giftContent;
	}

	public void setGiftContent(String giftContent) {
		this.giftContent = giftContent;
	}

	public String getGiftUsage() {
		return giftUsage;
	}

	public void setGiftUsage(String giftUsage) {
		this.giftUsage = giftUsage;
	}

	public Long getValidStartTime() {
		return validStartTime;
	}

	public void setValidStartTime(Long validStartTime) {
		this.validStartTime = validStartTime;
	}

	public Long getValidEndTime() {
		return validEndTime;
	}

	public void setValidEndTime(Long validEndTime) {
		this.validEndTime = validEndTime;
	}

	public Integer getRemainNum() {
		return remainNum;
	}

	public void setRemainNum(Integer remainNum) {
		this.remainNum = remainNum;
	}

	public Integer getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(Integer totalNum) {
		this.totalNum = totalNum;
	}

	/**
	 * GameGiftBean counts only the value 1 as claimed; null, 0 or any other byte gives received
	 * false.
	 */
	public Byte getReceiveStatus() {
		return receiveStatus;
	}

	public void setReceiveStatus(Byte receiveStatus) {
		this.receiveStatus = receiveStatus;
	}

	public String getGiftGoods() {
		return giftGoods;
	}

	public void setGiftGoods(String giftGoods) {
		this.giftGoods = giftGoods;
	}
}
