/*
 * Writes voice library messages to the Android log under the single tag "VoiceLib", so they can be
 * filtered together, at debug, info or error level.
 */
package com.robot.voice.lib.utils;

import android.util.Log;

public class MLog {
    private static final String TAG = "VoiceLib";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
