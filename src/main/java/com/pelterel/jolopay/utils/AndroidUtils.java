/*
 * Looks up Android resource ids by name for the pay module. Each method passes its context and
 * name straight to the matching ResourceUtil method and returns that result unchanged.
 */
package com.pelterel.jolopay.utils;

import android.content.Context;

import com.pelterel.account.util.ResourceUtil;

/**
 * The pay module's resource lookups by name; they hand on to ResourceUtil.
 */
public class AndroidUtils {

	public static int getLayoutResIDByName(Context context, String name) {
		return ResourceUtil.getLayoutResIDByName(context, name);
	}

	public static int getIdResIDByName(Context context, String name) {
		return ResourceUtil.getIdResIDByName(context, name);
	}

	public static int getStringResIDByName(Context context, String name) {
		return ResourceUtil.getStringResIDByName(context, name);
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return ResourceUtil.getDrawableResIDByName(context, name);
	}
}
