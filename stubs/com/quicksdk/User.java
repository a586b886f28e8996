// Part of the QuickSDK channel stand-in (see QuickSDK): login signs in the account that its caller
// handed it with setAccount, and is cancelled when none was; logout answers success; the caller
// can switch the signed-in account, as a user would in the channel's own view.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
	private static final User instance = new User();
	private UserInfo account;

	public static User getInstance() {
		return instance;
	}

	public void setAccount(UserInfo account) {
		this.account = account;
	}

	public void switchAccount(UserInfo account) {
		this.account = account;
		QuickSDK.getInstance().switchAccountNotifier.onSuccess(account);
	}

	public void login(Activity activity) {
		if (account == null) {
			QuickSDK.getInstance().loginNotifier.onCancel();
		} else {
			QuickSDK.getInstance().loginNotifier.onSuccess(account);
		}
	}

	public void logout(Activity activity) {
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
		Log.i(Sdk.TAG, "role " + roleInfo + (isCreateRole ? " created" : ""));
	}
}
