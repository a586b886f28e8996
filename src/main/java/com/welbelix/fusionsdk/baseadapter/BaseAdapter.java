/*
 * Defines what a channel adapter must serve, with no-op defaults for the optional calls and
 * lifecycle hooks. Channel code reports outcomes through the protected after* methods. These
 * forward them to the listener that FusionSDK.init sets, adding the channel name where the
 * listener takes one.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * A channel's adapter: the channel overrides the calls it serves and reports through the after*
 * methods, which hand the results on to the game's FusionSDKListener.
 */
public abstract class BaseAdapter {
	/**
	 * Sent as the type argument of each failure callback, telling the game which kind of call
	 * failed.
	 */
	private static final int TYPE_INIT = 1;
	private static final int TYPE_LOGIN = 2;
	private static final int TYPE_LOGOUT = 3;
	private static final int TYPE_PAY = 4;
	/**
	 * Null until setListener; every after* method and the default callExtMethod dereference it.
	 */
	private FusionSDKListener listener;

	public void setListener(FusionSDKListener listener) {
		this.listener = listener;
	}

	public abstract void initSDK(Activity activity);

	public abstract void login(Activity activity, String otherParams);

	public abstract void logout(Activity activity);

	public abstract void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo usGameRoleInfo, JSONObject payParams);

	public abstract void exit(Activity activity);

	public boolean isShowExitDialog() {
		return false;
	}

	public void submitGameRoleInfo(Activity activity, GameRoleInfo usGameRoleInfo) {
		MkLog.d("submitGameRoleInfo roleId=" + usGameRoleInfo.getRoleID() + ", serverId=" + usGameRoleInfo.getServerID());
	}

	public void showFloatView(Activity activity, boolean isShow) {
		MkLog.d("showFloatView " + isShow);
	}

	/**
	 * A channel that serves extension methods overrides this; by default none is served.
	 */
	public void callExtMethod(Activity activity, String methodName, Object... args) {
		// The game gets a failure result whose only payload is this message.
		listener.onCallExtMethodResult(methodName, false, "no such method in this channel: " + methodName);
	}

	public String getSdkParam(String key) {
		return FusionSDK.getInstance().getSdkParam(key);
	}

	public boolean isLandScape() {
		// An exact, case-sensitive match; a missing orientation gives "" and so false.
		return "landscape".equals(getSdkParam("orientation"));
	}

	public ApiLoginAccount getApiLoginAccount(Map<String, String> accountMap) {
		// The account name is the map's uid, and is null when the channel left it out.
		return new ApiLoginAccount(accountMap.get("uid"), accountMap);
	}

	protected void afterInitSDK() {
		try {
			// Reports a JSON text such as {"channelName":"quick"}; a failure building it is only
			// logged, and the listener hears nothing.
			listener.onInitSuccess(new JSONObject().put("channelName", getSdkParam("channel_name")).toString());
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	protected void afterInitSDKFailed(int errCode, String errMsg) {
		listener.onInitFailed(TYPE_INIT, errCode, errMsg);
	}

	protected void afterLoginSDK(ApiLoginAccount account) {
		// LoginUserInfo takes the uid and token from the account's map.
		listener.onLoginSuccess(getSdkParam("channel_name"), new LoginUserInfo(account));
	}

	protected void afterLoginSDKFailed(int errCode, String errMsg) {
		listener.onLoginFailed(getSdkParam("channel_name"), TYPE_LOGIN, errCode, errMsg);
	}

	protected void afterLogoutSDK() {
		listener.onLogoutSuccess();
	}

	protected void afterLogoutSDKFailed(int errCode, String errMsg) {
		listener.onLogoutFailed(TYPE_LOGOUT, errCode, errMsg);
	}

	protected void afterPaySDK() {
		listener.onPaySuccess();
	}

	protected void afterPaySDKFailed(int errCode, String errMsg) {
		listener.onPayFailed(TYPE_PAY, errCode, errMsg);
	}

	protected void afterExitSDK() {
		listener.onExitSuccess();
	}

	/**
	 * The lifecycle hooks do nothing unless a channel overrides them.
	 */
	public void onCreate(Activity activity, Bundle savedInstanceState) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
