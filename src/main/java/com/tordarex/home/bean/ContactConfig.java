/*
 * Holds the customer-service contact details for the help tab, as a plain bean the TLV codec fills
 * field by field from tags 1 to 4. Each getter and setter only reads or writes its own field, so a
 * tag the server leaves out reads back as null.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * How players reach customer service (help tab).
 */
public class ContactConfig {

	@TLVAttribute(tag = 1)
	private String qqGroup;

	@TLVAttribute(tag = 2)
	private String phone;

	@TLVAttribute(tag = 3)
	private String email;

	@TLVAttribute(tag = 4)
	private String workTime;

	public String getQqGroup() {
		return qqGroup;
	}

	public void setQqGroup(String qqGroup) {
		this.qqGroup = qqGroup;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
}
