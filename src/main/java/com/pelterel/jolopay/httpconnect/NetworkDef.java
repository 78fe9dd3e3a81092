package com.pelterel.jolopay.httpconnect;

/**
 * The platform's server addresses. The system property {@code jolo.server} (such as
 * {@code http://127.0.0.1:8080}), when set, replaces scheme and host of every request URL; unset,
 * URLs stay as written.
 */
public class NetworkDef {

	public static final String SERVER_PROPERTY = "jolo.server";

	public static String getJoloPushURL() {
		return resolve("https://pas.platform.example/");
	}

	public static String resolve(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		int host = url.indexOf("://");
		if (server == null || server.length() == 0 || host < 0) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		int path = url.indexOf('/', host + 3);
		return server + (path < 0 ? "/" : url.substring(path));
	}
}
