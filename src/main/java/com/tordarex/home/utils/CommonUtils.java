/*
 * Small static helpers for single toasts, dp conversion, the app's label and a connectivity check.
 */
package com.tordarex.home.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.widget.Toast;

public class CommonUtils {
    /** The toast on screen, cancelled when the next one comes so they don't queue up. */
    private static Toast sToast;

    public static void showSingleToast(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        // Using the application context keeps the static toast from holding on to an activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showSingleToast(Context context, int resId) {
        // resId must name a string resource; getString throws if it is not found.
        showSingleToast(context, context.getString(resId));
    }

    public static float dpToPx(Context context, int dp) {
        // Scales by display density: 10 dp at density 2 gives 20.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static boolean checkNetWorkUse(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no connectivity service, no active network, or a network
        // that is not connected.
        return info != null && info.isConnected();
    }
}
