// Part of the QuickSDK channel stand-in (see com.quicksdk.QuickSDK): how the channel answers.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String msg, String trace);

	void onCancel();
}
