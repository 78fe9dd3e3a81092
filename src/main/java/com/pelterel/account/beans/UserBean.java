package com.pelterel.account.beans;

import com.pelterel.account.net.beans.User;
import com.pelterel.account.util.JoloAccoutUtil;

/**
 * A signed-in user with its session. The current one is kept by JoloAccoutUtil.
 */
public class UserBean {
	public String usercode;
	public String userName;
	public String headImg;
	public String bindphone;
	public String sessionid;

	/** The current user's code, or null when nobody is signed in. */
	public static String getUsercode() {
		UserBean user = JoloAccoutUtil.getCurUser();
		return user == null ? null : user.usercode;
	}

	/** The current user's session, or null when nobody is signed in. */
	public static String getSessionId() {
		UserBean user = JoloAccoutUtil.getCurUser();
		return user == null ? null : user.sessionid;
	}

	/** Null when user is null. */
	public static UserBean convertUser(User user, String sessionid) {
		if (user == null) {
			return null;
		}
		UserBean bean = new UserBean();
		bean.usercode = user.getUsercode();
		bean.userName = user.getUserName();
		bean.headImg = user.getHeadImg();
		bean.bindphone = user.getBindphone();
		bean.sessionid = sessionid;
		return bean;
	}
}
