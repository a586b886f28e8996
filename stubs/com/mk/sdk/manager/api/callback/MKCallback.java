// Part of the stand-in for the MK account service (see com.mk.sdk.manager.api.MKUsersManager):
// how the service answers.
package com.mk.sdk.manager.api.callback;

public class MKCallback {
	public interface IMKRealNameVerifyCallback {
		void verifySuccess(String msg);

		void managerFail(String errorString);
	}
}
