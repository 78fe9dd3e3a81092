package com.pelterel.account.beans;

import android.content.Context;
import android.os.Build;

/**
 * What the SDK knows of the client: the host package (FileProvider authority prefix) and the
 * user agent the requests carry. init is called once at SDK start.
 */
public class ClientInfo {
	public static String packageName;
	private static String userAgent;

	public static void init(Context context) {
		packageName = context.getPackageName();
		userAgent = null;
	}

	public static String getUserAgent() {
		if (userAgent == null) {
			userAgent = "TordaRexSDK/1.0 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
					+ "; " + packageName + ")";
		}
		return userAgent;
	}
}
