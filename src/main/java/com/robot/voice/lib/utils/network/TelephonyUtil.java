/*
 * Reports fixed device facts: the OS type is always "android", and the rest come straight from
 * android.os.Build fields.
 */
package com.robot.voice.lib.utils.network;

import android.os.Build;

public class TelephonyUtil {
    public static String getOsType() {
        return "android";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getTelephonyModel() {
        return Build.MODEL;
    }

    public static String getSystemVersionName() {
        return Build.VERSION.RELEASE;
    }
}
