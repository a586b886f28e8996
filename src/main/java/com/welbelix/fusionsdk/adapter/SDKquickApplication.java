/*
 * Application class built on QuickSdkApplication. It receives proxied lifecycle callbacks through
 * IApplicationListener and runs the parent's own attachBaseContext, onConfigurationChanged and
 * onCreate for each one.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.quicksdk.QuickSdkApplication;

public class SDKquickApplication extends QuickSdkApplication implements
		IApplicationListener {
	@Override
	public void onProxyAttachBaseContext(Context context) {
		super.attachBaseContext(context);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onProxyCreate(Application application) {
		// The application argument is not used; the parent's onCreate runs on this instance.
		super.onCreate();
	}
}
