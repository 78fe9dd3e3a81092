/*
 * The user as the server encodes it: four strings under TLV tags 1 to 4. UserBean.convertUser
 * copies all four and adds the session.
 */
package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * The user on the wire.
 */
public class User {

	@TLVAttribute(tag = 1)
	private String usercode;

	@TLVAttribute(tag = 2)
	private String userName;

	/** Avatar URL. */
	@TLVAttribute(tag = 3)
	private String headImg;

	/**
	 * After a bind, BindPhoneActivity updates only the UserBean copy, not this object.
	 */
	@TLVAttribute(tag = 4)
	private String bindphone;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}
}
