/*
 * Messages under tag 10 plus an unread count under tag 11. GetUserMsgMgr maps a null count to 0
 * before storing it.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.UserMsg;

import java.util.ArrayList;

public class GetUserMsgResp extends BaseResp {
	@TLVAttribute(tag = 10)
	private ArrayList<UserMsg> userMsgList;
	/**
	 * An Integer rather than an int, so a missing count can be told apart from zero.
	 */
	@TLVAttribute(tag = 11)
	private Integer newMsgCount;

	public ArrayList<UserMsg> getUserMsgList() {
		return userMsgList;
	}

	public void setUserMsgList(ArrayList<UserMsg> userMsgList) {
		this.userMsgList = userMsgList;
	}

	public Integer getNewMsgCount() {
		return newMsgCount;
	}

	public void setNewMsgCount(Integer newMsgCount) {
		this.newMsgCount = newMsgCount;
	}
}
