// Part of the QuickSDK channel stand-in (see QuickSDK): billing. No payment can be made here, so
// every order comes back unpaid unless a test's own call set the stand-in paid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();
	private boolean paid;
	private int orderCount;

	public static Payment getInstance() {
		return instance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.i(Sdk.TAG, "pay " + orderInfo + " for " + roleInfo);
		if (paid) {
			QuickSDK.getInstance().payNotifier.onSuccess("quick-" + (++orderCount), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		} else {
			QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
		}
	}
}
