package com.pelterel.account.net.datasource.login;

import com.pelterel.account.beans.UserBean;

/**
 * The result of a sign-in (HTCAccountLoginNetSrc).
 */
public class LoginData {
	public UserBean user;
	public String gameSignature;
	public String gameSignatureInfo;
}
