/*
 * Launch activity that opens MainActivity once the FusionSDK base reports its splash finished.
 */
package com.belrevex.ft;

import android.content.Intent;

import com.welbelix.fusionsdk.FusionSDKLaunchActivity;

public class SDKLaunchActivity extends FusionSDKLaunchActivity{

	@Override
	public void onSplashFinish() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
}
