/*
 * Runtime-permission helpers for an Activity: check whether every permission in a group is granted
 * and, if not, request the whole group with a fixed request code. Each get...Permission method
 * returns true only when the group is already granted. A false return means a request was started
 * and the answer arrives later with that code, where verifyPermissions can be applied to the
 * grantResults array.
 */
package com.tordarex.home.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtil {

    /**
     * Request codes tell which group a result belongs to; storage uses 0x1002, that is 4098.
     */
    public static final int REQUEST_STORAGE = 0x1002;      //读写文件
    public static final int REQUEST_SMS = 0x1003;    //短信
    public static final int REQUEST_CONTACTS = 0x1004; //读取联系人
    public static final int REQUEST_PHONE = 0x1005;    //电话


    /**
     * 校验权限申请结果
     *
     * @param grantResults
     * @return 如果用户同意了权限申请，就返回true
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array passes the loop and returns true; a single denied entry makes the whole
        // result false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    public static boolean hasSelfPermission(Activity activity, String[] permissions) {
        // Stops at the first missing permission; an empty array returns true.
        for (String permission : permissions) {
            // Activity.checkSelfPermission exists from API 23 on, so these helpers expect to run
            // on such devices.
            int checkResult = activity.checkSelfPermission(permission);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @SuppressLint("NewApi")
    public static boolean hasSelfPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 获取文件读写权限
     */

    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @SuppressLint("NewApi")
    public static boolean getStoragePermission(Activity activity) {
        if (!hasSelfPermission(activity, PERMISSIONS_STORAGE)) {
            // Asks for both storage permissions together even if one is already granted; the false
            // return tells the caller to wait for the result.
            activity.requestPermissions(PERMISSIONS_STORAGE, REQUEST_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取读取手机状态权限
     */

    public static String[] PERMISSIONS_READ_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    @SuppressLint("NewApi")
    public static boolean getReadPhoneStatePermission(Activity activity) {
        if (!hasSelfPermission(activity, PERMISSIONS_READ_PHONE_STATE)) {
            // The answer comes back under REQUEST_PHONE.
            activity.requestPermissions(PERMISSIONS_READ_PHONE_STATE, REQUEST_PHONE);
            return false;
        } else {
            return true;
        }

    }

    /**
     * 获取短信权限
     */

    public static String[] PERMISSIONS_SMS = {Manifest.permission.READ_SMS};

    @SuppressLint("NewApi")
    public static boolean getSMSPermission(Activity activity) {
        if (!hasSelfPermission(activity, PERMISSIONS_SMS)) {
            // The answer comes back under REQUEST_SMS.
            activity.requestPermissions(PERMISSIONS_SMS, REQUEST_SMS);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取联系人权限
     */

    public static String[] PERMISSIONS_CONTACTS = {Manifest.permission.READ_CONTACTS};

    @SuppressLint("NewApi")
    public static boolean getContactsPermission(Activity activity) {
        if (!hasSelfPermission(activity, PERMISSIONS_CONTACTS)) {
            // The answer comes back under REQUEST_CONTACTS.
            activity.requestPermissions(PERMISSIONS_CONTACTS, REQUEST_CONTACTS);
            return false;
        } else {
            return true;
        }
    }


}
