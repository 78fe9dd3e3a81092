/*
 * Holds one message to the user, either decoded by the TLV codec or built locally. It has getters
 * but no setters, so it is read-only once built.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * A message to the user, as the messages screen lists it.
 */
public class UserMsg {
	@TLVAttribute(tag = 1)
	private String title;
	@TLVAttribute(tag = 2)
	private String content;
	@TLVAttribute(tag = 3)
	private Long sendTime;

	public UserMsg() {
	}

	/**
	 * Builds a message locally; sendTime may be passed as null.
	 */
	public UserMsg(String title, String content, Long sendTime) {
		this.title = title;
		this.content = content;
		this.sendTime = sendTime;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public Long getSendTime() {
		return sendTime;
	}
}
