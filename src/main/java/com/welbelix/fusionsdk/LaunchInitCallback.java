/*
 * Init callback for the launch activity. Success and failure both end in
 * FusionSDKLaunchActivity.finishSplash, so the splash closes whatever the result, and the status
 * codes and message are ignored.
 */
package com.welbelix.fusionsdk;

import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;

final class LaunchInitCallback implements IAdapterHelperCallback {
	final FusionSDKLaunchActivity launchActivity;

	LaunchInitCallback(FusionSDKLaunchActivity launchActivity) {
		this.launchActivity = launchActivity;
	}

	@Override
	public final void onInitSuccess(String message) {
		FusionSDKLaunchActivity.finishSplash(launchActivity);
	}

	@Override
	public final void onInitFailed(int status, int statusCode, String message) {
		FusionSDKLaunchActivity.finishSplash(launchActivity);
	}
}
