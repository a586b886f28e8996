/*
 * Receives the application's attach, create and configuration-change events, in the order
 * FusionSDKApplication forwards them.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The channel's application, driven by FusionSDKApplication.
 */
public interface IApplicationListener {
	void onProxyAttachBaseContext(Context context);

	void onProxyConfigurationChanged(Configuration newConfig);

	void onProxyCreate(Application application);
}
