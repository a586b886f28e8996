/*
 * Runnable that, when run, forwards a named extension call with its activity and arguments to the
 * FusionSDK adapter. The call runs on whichever thread executes it.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class CallExtMethodTask implements Runnable {
	private final Activity activity;
	private final String methodName;
	private final Object[] args;
	final FusionSDK sdk;

	CallExtMethodTask(FusionSDK sdk, Activity activity, String methodName, Object[] args) {
		this.sdk = sdk;
		this.activity = activity;
		this.methodName = methodName;
		this.args = args;
	}

	@Override
	public final void run() {
		sdk.adapter.callExtMethod(activity, methodName, args);
	}
}
