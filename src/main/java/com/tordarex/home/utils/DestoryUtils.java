/*
 * Treats an Activity as gone when it is null, finishing, or (on API 17 and newer, where
 * isDestroyed exists) destroyed.
 */
package com.tordarex.home.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

public class DestoryUtils {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isDestroy(Activity mActivity) {
        return mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed());
    }

}
