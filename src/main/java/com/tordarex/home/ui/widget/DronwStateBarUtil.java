/*
 * Sets the activity's status bar to one fixed colour on API 21 and up, makes it translucent on API
 * 19 and 20, and leaves older versions unchanged.
 */
package com.tordarex.home.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of the SDK's screens (translucent before API 21).
 */
public class DronwStateBarUtil {
    private static final int STATE_BAR_COLOR = 0xFF2B87E3;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setDronwStateBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, and
            // a translucent-status flag left on would override the colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(STATE_BAR_COLOR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
