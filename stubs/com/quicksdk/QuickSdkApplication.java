// Part of the QuickSDK channel stand-in (see QuickSDK): the channel's application base; it logs
// the lifecycle it is handed under the QuickSDK tag.
package com.quicksdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class QuickSdkApplication extends Application {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Log.i(Sdk.TAG, "application attached");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(Sdk.TAG, "application created");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(Sdk.TAG, "application configuration changed");
	}
}
