/*
 * Logs under one "FusionSDK" tag; String.valueOf turns a null message into "null" before it
 * reaches Log.
 */
package com.welbelix.fusionsdk.util;

import android.util.Log;

public class MkLog {
	private static final String TAG = "FusionSDK";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}
}
