/*
 * Two fixed patterns, date only and date with 24-hour time, share one private formatting helper.
 */
package com.tordarex.home.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times in ms in the device's time zone.
 */
public class JoloDateUtils {

    public static String getTimeYMD(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getTimeYMDHMS(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat is built per call because instances are not thread-safe, so none
        // is shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
