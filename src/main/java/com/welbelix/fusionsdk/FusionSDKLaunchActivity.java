package com.welbelix.fusionsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: shows a plain launch screen while the fusion SDK loads its adapter, then hands on
 * to the game through onSplashFinish and closes.
 */
public abstract class FusionSDKLaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View launchScreen = new View(this);
		launchScreen.setBackgroundColor(Color.BLACK);
		setContentView(launchScreen);
		// The launcher's work continues in LaunchInitCallback with the result of loading the
		// adapter.
		FusionSDK.getInstance().initAdapter(this, new LaunchInitCallback(this));
	}

	public abstract void onSplashFinish();

	/**
	 * onSplashFinish runs before finish, so the subclass can start the game from a launcher that
	 * is still alive.
	 */
	static void finishSplash(FusionSDKLaunchActivity launchActivity) {
		launchActivity.onSplashFinish();
		launchActivity.finish();
	}
}
