package com.pelterel.jolopay.units;

/**
 * What kind of channel a pay channel id names.
 */
public class JoloPayChannel {

	public static final String GBAO = "0_GB";

	/** G宝. */
	public static boolean isGBAO(String channel) {
		return GBAO.equalsIgnoreCase(channel);
	}

	/** A phone recharge card (card number and password). */
	public static boolean isMobileCard(String channel) {
		return "1_SZX".equalsIgnoreCase(channel) || "1_UNICOM".equalsIgnoreCase(channel)
				|| "1_TELECOM".equalsIgnoreCase(channel);
	}
}
