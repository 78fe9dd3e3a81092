package com.pelterel.account.util;

import com.pelterel.account.beans.UserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The account state of the SDK: the game code given at init and the signed-in user.
 */
public class JoloAccoutUtil {

	private static String gameCode;
	private static UserBean curUser;

	public static String getGameCode() {
		return gameCode;
	}

	public static void setGameCode(String code) {
		gameCode = code;
	}

	/** Null when nobody is signed in. */
	public static UserBean getCurUser() {
		return curUser;
	}

	public static void setCurUser(UserBean user) {
		curUser = user;
	}

	public static String getSessionId() {
		return curUser == null ? null : curUser.sessionid;
	}

	public static String getUserCode() {
		return curUser == null ? null : curUser.usercode;
	}

	/** Headers for the SDK's web pages: the game code, and the user and session when signed in. */
	public static Map<String, String> getHttpHeader() {
		Map<String, String> headers = new HashMap<String, String>();
		if (gameCode != null) {
			headers.put("gamecode", gameCode);
		}
		if (curUser != null) {
			if (curUser.usercode != null) {
				headers.put("usercode", curUser.usercode);
			}
			if (curUser.sessionid != null) {
				headers.put("sessionid", curUser.sessionid);
			}
		}
		return headers;
	}
}
