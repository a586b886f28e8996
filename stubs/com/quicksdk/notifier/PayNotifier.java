// Part of the QuickSDK channel stand-in (see com.quicksdk.QuickSDK): how the channel answers.
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

	void onFailed(String cpOrderID, String msg, String trace);

	void onCancel(String cpOrderID);
}
