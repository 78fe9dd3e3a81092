package com.pelterel.jolopay;

/**
 * Names of the SDK's preference files and keys.
 */
public class JoloPay {
	/** File of the CP (game publisher) data; holds "SP_CP_NAME_KEY". */
	public static final String SP_CP_FILE_NAME = "jolo_sp_cp";
	/** File of the overlay-permission prompt's state. */
	public static final String SP_ISFLOAT = "jolo_sp_isfloat";
	/** When the overlay-permission prompt was last considered (ms). */
	public static final String SP_ISFLOAT_LASTTIME_KEY = "SP_ISFLOAT_LASTTIME_KEY";
}
