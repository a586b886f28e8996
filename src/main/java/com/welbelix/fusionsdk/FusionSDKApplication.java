/*
 * Creates the channel's application object as the app's base context is attached, then forwards
 * creation and configuration changes to it.
 */
package com.welbelix.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * The game's application base: passes its lifecycle on to the channel's application that the
 * fusion SDK's settings name.
 */
public class FusionSDKApplication extends Application {
	private IApplicationListener channelApplication;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			// This is the first use of the fusion SDK, so it also loads the settings; on failure
			// the field stays null and the null checks below skip the channel.
			channelApplication = (IApplicationListener) FusionSDK.getInstance().newChannelObject(base, "Application");
			channelApplication.onProxyAttachBaseContext(base);
		} catch (Exception e) {
			MkLog.e("cannot load the channel application", e);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (channelApplication != null) {
			channelApplication.onProxyCreate(this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (channelApplication != null) {
			channelApplication.onProxyConfigurationChanged(newConfig);
		}
	}
}
