/*
 * Returns the app's versionName from the package manager.
 */
package com.robot.voice.lib.utils;

import android.content.Context;

public class VersionTools {
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            MLog.e("getAppVersion", e);
            return "";
        }
    }
}
