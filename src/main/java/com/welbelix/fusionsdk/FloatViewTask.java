/*
 * Runnable that, when run, asks the FusionSDK adapter to show or hide its float view for the given
 * activity, on whichever thread executes it.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class FloatViewTask implements Runnable {
	private final Activity activity;
	private final boolean isShow;
	final FusionSDK sdk;

	FloatViewTask(FusionSDK sdk, Activity activity, boolean isShow) {
		this.sdk = sdk;
		this.activity = activity;
		this.isShow = isShow;
	}

	@Override
	public final void run() {
		sdk.adapter.showFloatView(activity, isShow);
	}
}
