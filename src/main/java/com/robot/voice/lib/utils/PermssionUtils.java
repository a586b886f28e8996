/*
 * True only when the calling process or this app has been granted the given permission.
 */
package com.robot.voice.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermssionUtils {
    public static boolean checkPermision(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
