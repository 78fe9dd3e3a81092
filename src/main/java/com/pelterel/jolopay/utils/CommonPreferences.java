/*
 * Reads and writes single values in a named private SharedPreferences file, picking the typed
 * getter or putter from the runtime class of the default or value. getData returns an Object the
 * caller must cast back; saveData commits with apply(), which writes to disk asynchronously.
 */
package com.pelterel.jolopay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in a named SharedPreferences file; the type of a value follows the default given
 * (String, Integer, Long, Boolean, Float).
 */
public class CommonPreferences {

	public static Object getData(Context context, String file, String key,
			Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(file,
				Context.MODE_PRIVATE);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		// Any other default, including null, lands here; a non-String default such as a Double
		// throws ClassCastException.
		return sp.getString(key, (String) defaultValue);
	}

	public static void saveData(Context context, String file, String key,
			Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file,
				Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// A Double such as 1.5 is stored as the string "1.5", so reading it back needs a
			// String default.
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.apply();
	}
}
