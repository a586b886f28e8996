// Part of the QuickSDK channel stand-in (see com.quicksdk.QuickSDK): how the channel answers.
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String msg, String trace);
}
