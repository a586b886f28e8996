// Stand-in for the MK account service's user manager, a sign-in service that cannot be had here.
// realNameVerify answers on the main thread: verified, unless a test's own call to failNextVerify
// asked the next check to fail.
package com.mk.sdk.manager.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mk.sdk.manager.api.callback.MKCallback;

public class MKUsersManager {
	private static String nextFailure;

	public static void failNextVerify(String errorString) {
		nextFailure = errorString;
	}

	public static void realNameVerify(Context context, String realName, String idCardNum,
			final MKCallback.IMKRealNameVerifyCallback callback) {
		final String failure = nextFailure;
		nextFailure = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (failure == null) {
					callback.verifySuccess("实名认证成功");
				} else {
					callback.managerFail(failure);
				}
			}
		});
	}
}
