/*
 * Writes info logs through android.util.Log; String.valueOf turns a null message into the text
 * "null".
 */
package com.pelterel.jolopay.utils;

import android.util.Log;

public class SLog {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
