// Part of the QuickSDK channel stand-in (see com.quicksdk.QuickSDK): the channel's configuration;
// the stand-in is channel type 0.
package com.quicksdk.utility;

public class AppConfig {
	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	public int getChannelType() {
		return 0;
	}
}
