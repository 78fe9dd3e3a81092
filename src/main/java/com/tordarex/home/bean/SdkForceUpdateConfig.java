/*
 * Holds the update-prompt settings for the game, decoded by the TLV codec and requested with
 * GetSdkForceUpdateConfigReq. updateType decides whether a prompt appears and whether it can be
 * dismissed. The title, content and gameSize fill its text, and downloadUrl names the package to
 * fetch.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * The game's update configuration.
 */
public class SdkForceUpdateConfig {

	/** 0 or null: no update; 1 suggested (may be cancelled); 2 forced. */
	@TLVAttribute(tag = 1)
	private Byte updateType;

	@TLVAttribute(tag = 2)
	private String updateTitle;

	@TLVAttribute(tag = 3)
	private String updateContent;

	/** Package size as shown, e.g. "25.3M". */
	@TLVAttribute(tag = 4)
	private String gameSize;

	/** The package to download. */
	@TLVAttribute(tag = 5)
	private String downloadUrl;

	/**
	 * Returns the raw type, possibly null; since null and 0 both mean no update, treat null as 0
	 * before switching on the value.
	 */
	public Byte getUpdateType() {
		return updateType;
	}

	public void setUpdateType(Byte updateType) {
		this.updateType = updateType;
	}

	public String getUpdateTitle() {
		return updateTitle;
	}

	public void setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getGameSize() {
		return gameSize;
	}

	public void setGameSize(String gameSize) {
		this.gameSize = gameSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
