package com.welbelix.fusionsdk.listener;

import com.welbelix.fusionsdk.entity.LoginUserInfo;

/**
 * The game's side of the fusion SDK: every result of the channel reaches it here.
 */
public interface FusionSDKListener {
	void onInitSuccess(String msg);

	/**
	 * type is one of BaseAdapter's step codes: 1 init, 2 login, 3 logout, 4 pay.
	 */
	void onInitFailed(int type, int errCode, String errMsg);

	void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo);

	void onLoginFailed(String platformName, int type, int errCode, String errMsg);

	void onLogoutSuccess();

	void onLogoutFailed(int type, int errCode, String errMsg);

	void onPaySuccess();

	void onPayFailed(int type, int errCode, String errMsg);

	void onExitSuccess();

	void onExtendResult(int type, String msg);

	/**
	 * For a method the channel does not serve, state is false and result holds a single message.
	 */
	void onCallExtMethodResult(String methodName, boolean state, Object... result);
}
