package com.belrevex.ft;

import com.welbelix.fusionsdk.FusionSDKApplication;
import com.fenberix.im.sdk.lib.YvLoginInit;

/**
 * Application subclass; the Fenberix login SDK is initialised here, after the FusionSDK base has run
 * its own onCreate.
 */
public class GameApplication extends FusionSDKApplication{

	@Override
	public void onCreate() {
		super.onCreate();
		
		//请使用具体APP key进行替换
		String APP_KEY = "YOUR_FENBERIX_APP_ID";
		// SDK 初始化
		YvLoginInit.initApplicationOnCreate(getApplicationContext(), APP_KEY);
	}
}
