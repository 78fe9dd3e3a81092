/*
 * Three strings under TLV tags 1 to 3; ExampleRun fills the title and banner URL and leaves
 * adContent unset.
 */
package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * The ad shown in the personal centre.
 */
public class WebGameEmbedAd {

	/**
	 * ExampleRun sets this to the text it uses for the banner's title.
	 */
	@TLVAttribute(tag = 1)
	private String adTitle;

	/** Banner image URL. */
	@TLVAttribute(tag = 2)
	private String adImgSmall;

	/** The ad's page URL. */
	@TLVAttribute(tag = 3)
	private String adContent;

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getAdImgSmall() {
		return adImgSmall;
	}

	public void setAdImgSmall(String adImgSmall) {
		this.adImgSmall = adImgSmall;
	}

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}
}
