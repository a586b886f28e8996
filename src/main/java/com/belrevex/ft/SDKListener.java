/*
 * Receives the FusionSDK result callbacks for init, login, logout, payment, exit and extension
 * calls, and passes each outcome on to static MainActivity methods, turning init and login data
 * into JSON on the way. Failures go to MkLog through showErrTip, which keeps only the error
 * message.
 */
package com.belrevex.ft;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

import org.json.JSONObject;

//一个简单的实现,游戏可以按照需求进行调整
public class SDKListener implements FusionSDKListener{

	private Activity _activity;
	public SDKListener(Activity activity){
		_activity = activity;
	}
	@Override
	public void onInitSuccess(String msg) {
		showTip("调用init函数成功,msg:" + msg);
		// The output object is created before parsing, so MainActivity still gets a string when
		// msg is not JSON or lacks channelName; it is then "{}". For msg {"channelName":"abc"} it
		// becomes {"biChannel":"","channel":"abc"}.
		JSONObject jsonOutput = new JSONObject();
		try
		{
			JSONObject jo = new JSONObject(msg);
			String channelName = jo.getString("channelName");
			jsonOutput.put("biChannel", "");
			jsonOutput.put("channel", channelName);
		}
		catch(Exception ex)
		{
			showErrTip("onInitSuccess失败", 1, -1, ex.getMessage());
		}
		// Placed after the catch so MainActivity is notified on both the parsed and the failed
		// path.
		MainActivity.onInitSuccess(jsonOutput.toString());
	}

	@Override
	public void onInitFailed(int type, int errCode, String errMsg) {
		showErrTip("(>_<)调用Init函数失败", type, errCode, errMsg);
		MainActivity.onInitFail(errMsg);
	}

    @Override
    public void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo) {
        showTip("调用login函数成功,platformName=" + platformName +"\r\n,LoginUserInfo=" + loginUserInfo.toString());
    	try{
        	JSONObject jo=new JSONObject();
        	jo.put("nickName", loginUserInfo.getAccountName());
        	// Concatenating with "" stores uid as a JSON string, whatever type getAccountID
        	// returns.
        	jo.put("uid", ""+loginUserInfo.getAccountID());
        	jo.put("accessToken",loginUserInfo.getAccessToken());
        	jo.put("channelId", "");
        	jo.put("channel",platformName);
        	jo.put("productId", "");
        	jo.put("channelUid", loginUserInfo.getChannelUID());
        	jo.put("extendInfo", "");
        	// Forwarded only if every put succeeds; on an exception the error is logged and
        	// MainActivity is not called.
        	MainActivity.onLoginSuccess(jo);
    	}
    	catch(Exception ex){
    		showErrTip("onLoginSuccess失败", 1, -1, ex.getMessage());
    	}
    }
    @Override
    public void onLoginFailed(String platformName, int type, int errCode, String errMsg) {
        showErrTip("(>_<)调用login函数失败,platformName=" + platformName, type, errCode, errMsg);
        MainActivity.onLoginFailed(errMsg);
    }
    @Override
	public void onLogoutSuccess() {
		showTip("调用Logout函数成功，接下来调用login函数");
		try{
			MainActivity.LogoutCallback();
		}
		catch(Exception ex){
			showErrTip("onLogoutSuccess失败", 1, -1, ex.getMessage());
		}
	}
    @Override
	public void onLogoutFailed(int type, int errCode, String errMsg) {
		// Logout failure is only logged; MainActivity gets no callback for it.
		showErrTip("(>_<)调用Logout函数失败", type, errCode, errMsg);
	}
    @Override
	public void onPaySuccess() {
		showTip("调用充值成功");
		MainActivity.PayCallbackSuccess();
	}
	@Override
	public void onPayFailed(int type, int errCode, String errMsg) {
		showErrTip("(>_<)调用充值失败", type, errCode, errMsg);
		MainActivity.PayCallbackFail();
	}
	@Override
	public void onExitSuccess() {
		showTip("调用Exit函数成功");
		// The game callback runs before System.exit ends the process, so work it posts for later
		// may never run.
		MainActivity.ExitSuccessCallback();
		//当请根据游戏需求，决定是否退出
		System.exit(0);
	}

	@Override
	public void onExtendResult(int type, String msg) {
		String tip = "ExtendResult：type=" + type + ",msg=" + msg;
		// Every extend result goes to the error log, whatever its type.
		showErrTip(tip);
	}

	@Override
	public void onCallExtMethodResult(String methodName, boolean state,Object... result) {
		// result[0] is read on every call, so the SDK must pass at least one result value or this
		// line throws.
		String tip = "onCallExtMethodResult：methodName=" + methodName
				+ ",msg=" + state + ",result=" + result[0].toString();
		MkLog.d(tip);
		// 添加到自己的游戏调用
		if(methodName.equals("share2Facebook")){
			if(state){
				MainActivity.FacebookCallback("true");
			}else{
				MainActivity.FacebookCallback("false|"+result[0].toString());
			}
		}
	}
	private void showTip(String tip){
	}
	private void showErrTip(String startTip, int type, int errCode, String errMsg) {
		// 仅记录错误信息
		showErrTip(errMsg);
	}
	private void showErrTip(String tip){
		MkLog.e(tip);
	}
}
