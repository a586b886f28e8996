package com.welbelix.fusionsdk.util;

import android.content.Context;

public class MkUtil {
	/**
	 * The application's label from the manifest.
	 */
	public static String getAppName(Context context) {
		// loadLabel returns a CharSequence, and String.valueOf turns it into a String.
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}
}
