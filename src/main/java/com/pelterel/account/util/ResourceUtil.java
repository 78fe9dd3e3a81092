/*
 * Maps a resource name to its id in the running app's own package, with one method per resource
 * type, all through Resources.getIdentifier. The pay screens use these lookups instead of compiled
 * R constants, so their layouts, views and strings are found by name at run time.
 */
package com.pelterel.account.util;

import android.content.Context;

/**
 * Looks resources up by name in the host package; a name that does not exist gives 0.
 */
public class ResourceUtil {

	public static int getLayoutResIDByName(Context context, String name) {
		return getResIDByName(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResIDByName(context, name, "id");
	}

	public static int getStringResIDByName(Context context, String name) {
		return getResIDByName(context, name, "string");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResIDByName(context, name, "drawable");
	}

	public static int getStyleResIDByName(Context context, String name) {
		return getResIDByName(context, name, "style");
	}

	public static int getColorResIDByName(Context context, String name) {
		return getResIDByName(context, name, "color");
	}

	private static int getResIDByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
