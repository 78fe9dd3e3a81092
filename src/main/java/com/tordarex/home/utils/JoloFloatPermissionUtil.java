/*
 * Asks the user, at most once a day, for the overlay permission on Android 6.0 and later when it
 * is not yet granted. The time of the last prompt is kept in CommonPreferences and read before any
 * dialog is built. The confirm button opens the system overlay settings page for this package, and
 * the listener dismisses the dialog after any click it receives.
 */
package com.tordarex.home.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import com.pelterel.account.ui.dialog.JoloFloatViewManagerDialog;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;

import java.lang.reflect.Field;

public class JoloFloatPermissionUtil {
    /**
     * Request code given to startActivityForResult, so the caller's onActivityResult sees 10 when
     * the user comes back from the settings page.
     */
    private static int FLOAT_PERMISSION = 10;



    @SuppressLint("NewApi")
    public static void initFloatPermission(final Activity context){
        // With the default of 0, the first call always counts as more than a day old.
        Long lastTime = (Long) CommonPreferences.getData(context, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY,0L);
        // Example: last prompt at 1,000 ms and now at 86,400,999 ms gives 86,399,999, which is
        // below DAY_IN_MILLIS (86,400,000), so no prompt is shown.
        long nowTime = System.currentTimeMillis();
        // 每天最多提示一次
        boolean isSetting = nowTime - lastTime < DateUtils.DAY_IN_MILLIS;

        // canDrawOverlays exists only from API 23, so the SDK check has to come first;
        // short-circuiting keeps older devices from calling it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isSetting && !Settings.canDrawOverlays(context)){
            final JoloFloatViewManagerDialog joloFloatViewManagerDialog = new JoloFloatViewManagerDialog(context);
            View.OnClickListener linstener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = (String) v.getTag();
                    // Only a view whose tag equals the confirm label passed to showUpdateDialog
                    // opens the settings page.
                    if("确定".equals(str)){
                        try {
                            Class clazz = Settings.class;
                            // The action string is read from the static Settings field through
                            // reflection, hence get(null); a missing field or any other failure
                            // lands in the catch and shows a toast asking the user to set it by
                            // hand.
                            Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                            Intent intent = new Intent(field.get(null).toString());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // The package: URI points the settings page at this app's own entry.
                            intent.setData(Uri.parse("package:" + context.getApplicationContext().getPackageName()));
                            context.startActivityForResult(intent, FLOAT_PERMISSION);
                        } catch (Exception e) {
                            Toast.makeText(context, "进入悬浮窗设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Runs whether or not the settings page opened.
                    joloFloatViewManagerDialog.dismissConfirmDlg();
                }
            };
            joloFloatViewManagerDialog.showUpdateDialog("取消","",null,null,"确定",linstener);
            // Only a shown prompt starts the one-day window.
            CommonPreferences.saveData(context, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, System.currentTimeMillis());
        }
    }




}
