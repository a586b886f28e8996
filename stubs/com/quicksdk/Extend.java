// Part of the QuickSDK channel stand-in (see QuickSDK): the channel's extra functions; it serves
// 103 (show the float view) and 104 (hide it).
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.utility.AppConfig;

public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return AppConfig.getInstance().getChannelType();
	}

	public boolean isFunctionSupported(int functionType) {
		return functionType == 103 || functionType == 104;
	}

	public void callFunction(Activity activity, int functionType) {
		Log.i(Sdk.TAG, functionType == 103 ? "float view shown" : "float view hidden");
	}
}
