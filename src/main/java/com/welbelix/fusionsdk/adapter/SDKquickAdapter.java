/*
 * Binds the fusion layer's BaseAdapter calls to QuickSDK. initSDK must run first: it registers the
 * notifiers through which QuickSDK reports init, login, logout, account switch, payment and exit
 * results, maps each onto a base class after... hook with a fixed error code, and then starts the
 * SDK. Login, logout, pay, float view and role submission convert fusion entities to QuickSDK ones
 * and call the matching QuickSDK singleton. Every lifecycle method runs the base class handler
 * before forwarding to Sdk. A completed account switch is held in switchUserInfo until the next
 * login() call consumes it.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDKquickAdapter extends BaseAdapter {
	/**
	 * Set by the switch-account notifier and cleared by the next login(). While it is non-null,
	 * login() reports this user instead of starting a QuickSDK login.
	 */
	private UserInfo switchUserInfo;

	/**
	 * Cuts the goods name to its last two characters when it is longer than two, so "Gold100"
	 * gives "00"; names of two or fewer characters pass through unchanged. Any exception is logged
	 * and swallowed. A null orderInfo yields the empty string, but a null name is already assigned
	 * when length() throws, so null comes back.
	 */
	private String getRealGoodsName(FsOrderInfo orderInfo) {
		String realGoodsName = "";
		try {
			realGoodsName = orderInfo.getGoodsName();
			if (realGoodsName.length() > 2) {
				realGoodsName = realGoodsName.substring(realGoodsName.length() - 2, realGoodsName.length());
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return realGoodsName;
	}

	/**
	 * Copies every role field into a new QuickSDK GameRoleInfo, converting numeric fields with
	 * String.valueOf. The party id is always empty and the friend list is a fixed string.
	 * submitGameRoleInfo uses it for all three data types it handles.
	 */
	private com.quicksdk.entity.GameRoleInfo onSubmitGameRoleInfo(GameRoleInfo info) {
		com.quicksdk.entity.GameRoleInfo gameRoleInfo = new com.quicksdk.entity.GameRoleInfo();
		gameRoleInfo.setServerID(String.valueOf(info.getServerID()));
		gameRoleInfo.setServerName(info.getServerName());
		gameRoleInfo.setGameRoleName(info.getRoleName());
		gameRoleInfo.setGameRoleID(info.getRoleID());
		gameRoleInfo.setGameBalance(String.valueOf(info.getCoinNum()));
		gameRoleInfo.setVipLevel(String.valueOf(info.getVipLevel()));
		gameRoleInfo.setGameUserLevel(String.valueOf(info.getRoleLevel()));
		gameRoleInfo.setPartyName(info.getFamilyName());
		gameRoleInfo.setRoleCreateTime(String.valueOf(info.getCreateRoleTime()));
		gameRoleInfo.setPartyId("");
		gameRoleInfo.setGameRoleGender(info.getRoleGender());
		gameRoleInfo.setGameRolePower(info.getRolePower());
		gameRoleInfo.setPartyRoleId(info.getFamilyRoleId());
		gameRoleInfo.setPartyRoleName(info.getFamilyRoleName());
		gameRoleInfo.setProfessionId(info.getRoleCategoryId());
		gameRoleInfo.setProfession(info.getRoleCategory());
		gameRoleInfo.setFriendlist("无");
		return gameRoleInfo;
	}

	@Override
	public void exit(Activity activity) {
		// When QuickSDK reports that it shows its own exit dialog, exit is delegated straight to
		// Sdk. Otherwise a local, cancelable dialog asks the player to confirm.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(activity);
		} else {
			AlertDialog.Builder exitDialog = new AlertDialog.Builder(activity);
			exitDialog.setTitle("退出");
			exitDialog.setMessage("是否要退出" + MkUtil.getAppName(activity) + "？");
			exitDialog.setCancelable(true);
			// The positive button has an empty handler, so it only dismisses the dialog and play
			// continues.
			exitDialog.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			exitDialog.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					Sdk.getInstance().exit(activity);
					// System.exit(0) stops the process right after the SDK exit call, so nothing
					// after this handler runs.
					System.exit(0);
				}
			});
			exitDialog.show();
		}
	}

	@Override
	public void initSDK(Activity activity) {
		// The notifiers are registered in one chain, with each setter returning the QuickSDK
		// instance. All of them are set before Sdk.init below, so every result has a handler when
		// it arrives.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

					@Override
					public void onSuccess() {
						afterInitSDK();
					}

					@Override
					public void onFailed(String msg, String trace) {
						// Init failure uses 31001. The other notifiers use 32xxx for login, 33xxx
						// for logout and switch, and 34xxx for pay, with 001 on a cancel and 002
						// on a failure. Trace strings are never passed on.
						afterInitSDKFailed(31001, msg);
					}
				}).setLoginNotifier(new LoginNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						// The uid, the token and Extend's channel type are packed into a map, and
						// the base class's getApiLoginAccount turns that map into the login
						// account.
						HashMap<String, String> accountMap = new HashMap<>();
						accountMap.put("uid", userInfo.getUID());
						accountMap.put("token", userInfo.getToken());
						accountMap.put("channel_code", String.valueOf(Extend.getInstance().getChannelType()));
						afterLoginSDK(getApiLoginAccount(accountMap));
					}

					@Override
					public void onFailed(String msg, String trace) {
						afterLoginSDKFailed(32002, msg);
					}

					@Override
					public void onCancel() {
						afterLoginSDKFailed(32001, "登录取消");
					}
				}).setLogoutNotifier(new LogoutNotifier() {

					@Override
					public void onSuccess() {
						afterLogoutSDK();
					}

					@Override
					public void onFailed(String msg, String trace) {
						afterLogoutSDKFailed(33002, msg);
					}
				}).setSwitchAccountNotifier(new SwitchAccountNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						// A switch is reported upward as a logout. The new user is kept so the
						// login() that follows can report it without another QuickSDK login.
						switchUserInfo = userInfo;
						afterLogoutSDK();
					}

					@Override
					public void onFailed(String msg, String trace) {
						afterLogoutSDKFailed(33002, msg);
					}

					@Override
					public void onCancel() {
						afterLogoutSDKFailed(33001, "取消切换账号");
					}
				}).setPayNotifier(new PayNotifier() {

					@Override
					public void onSuccess(String sdkOrderID,
							String cpOrderID, String extrasParams) {
						// Only the fact of success is reported; the SDK order id, CP order id and
						// extras are not passed on.
						afterPaySDK();
					}

					@Override
					public void onFailed(String cpOrderID,
							String msg, String trace) {
						afterPaySDKFailed(34002, msg);
					}

					@Override
					public void onCancel(String cpOrderID) {
						afterPaySDKFailed(34001, "支付取消");
					}
				}).setExitNotifier(new ExitNotifier() {

					@Override
					public void onSuccess() {
						afterExitSDK();
					}

					// Exit failure is ignored, so afterExitSDK is not called in that case.
					@Override
					public void onFailed(String msg, String trace) {
					}
				});

		if (isLandScape()) {
			QuickSDK.getInstance().setIsLandScape(true);
		} else {
			QuickSDK.getInstance().setIsLandScape(false);
		}

		// The product code and key come from getSdkParam. The outcome arrives later through the
		// InitNotifier set above.
		Sdk.getInstance().init(
				activity,
				getSdkParam("product_code"),
				getSdkParam("product_key"));
	}

	@Override
	public boolean isShowExitDialog() {
		// Always reports true, whatever QuickSDK.isShowExitDialog says.
		return true;
	}

	@Override
	public void login(Activity activity, String otherParams) {
		// A pending switched account is reported as logged in directly, using AppConfig's channel
		// type and the user name. It is then cleared so only one login() consumes it. Otherwise a
		// QuickSDK login is started, and its result comes through the LoginNotifier.
		if (switchUserInfo != null) {
			Map<String, String> accountMap = new HashMap<>();
			accountMap.put("uid", switchUserInfo.getUID());
			accountMap.put("token",switchUserInfo.getToken());
			accountMap.put("channel_code",String.valueOf(AppConfig.getInstance().getChannelType()));
			afterLoginSDK(new ApiLoginAccount(switchUserInfo.getUserName(),accountMap));
			switchUserInfo = null;
		} else {
			User.getInstance().login(activity);
		}
	}

	@Override
	public void logout(Activity activity) {
		User.getInstance().logout(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Each lifecycle method below runs the base class handler first and then forwards the same
		// call to Sdk.
		super.onActivityResult(activity, requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
		Sdk.getInstance().onCreate(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		Sdk.getInstance().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		Sdk.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		Sdk.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		Sdk.getInstance().onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		Sdk.getInstance().onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		Sdk.getInstance().onStop(activity);
	}

	@Override
	public void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo usGameRoleInfo, JSONObject payParams) {
		// The coin count sent to QuickSDK is the pay money times the exchange rate, and the cast
		// drops any fraction: 6 × 10 gives 60, and 1.5 × 3 = 4.5 gives 4.
		int realAmount = (int) (orderInfo.getPayMoney() * (orderInfo.getExchangeGoldRate()));

		// This role object carries only server, role, level, VIP, balance and party name, which is
		// fewer fields than onSubmitGameRoleInfo fills.
		com.quicksdk.entity.GameRoleInfo quickGameRoleInfo = new com.quicksdk.entity.GameRoleInfo();
		quickGameRoleInfo.setServerID(String.valueOf(usGameRoleInfo.getServerID()));
		quickGameRoleInfo.setServerName(usGameRoleInfo.getServerName());
		quickGameRoleInfo.setGameRoleName(usGameRoleInfo.getRoleName());
		quickGameRoleInfo.setGameRoleID(usGameRoleInfo.getRoleID());
		quickGameRoleInfo.setGameUserLevel(String.valueOf(usGameRoleInfo.getRoleLevel()));
		quickGameRoleInfo.setVipLevel(String.valueOf(usGameRoleInfo.getVipLevel()));
		quickGameRoleInfo.setGameBalance(String.valueOf(usGameRoleInfo.getCoinNum()));
		quickGameRoleInfo.setPartyName(usGameRoleInfo.getFamilyName());

		OrderInfo quickOrderInfo = new OrderInfo();
		quickOrderInfo.setCpOrderID(orderInfo.getUsBillNo());
		quickOrderInfo.setGoodsName(getRealGoodsName(orderInfo));
		// Count gets the converted figure from above, while amount gets the raw pay money. The
		// fusion bill number is sent as both the CP order id and the extras.
		quickOrderInfo.setCount(realAmount);
		quickOrderInfo.setAmount(orderInfo.getPayMoney());
		quickOrderInfo.setGoodsID(orderInfo.getGoodsId());
		quickOrderInfo.setExtrasParams(orderInfo.getUsBillNo());

		Payment.getInstance().pay(activity, quickOrderInfo,quickGameRoleInfo);
	}

	@Override
	public void showFloatView(Activity activity, boolean isShow) {
		super.showFloatView(activity, isShow);
		// Function ids 103 and 104 are called only when Extend reports them as supported. Where
		// they are not supported, a show or hide request does nothing beyond the base class call.
		if (isShow) {
			if (Extend.getInstance().isFunctionSupported(103))
				Extend.getInstance().callFunction(activity, 103);
		} else if (Extend.getInstance().isFunctionSupported(104))
			Extend.getInstance().callFunction(activity, 104);
	}

	@Override
	public void submitGameRoleInfo(Activity activity,
			GameRoleInfo usGameRoleInfo) {
		super.submitGameRoleInfo(activity, usGameRoleInfo);
		// Data types 2, 3 and 4 all send the full role info, and only type 2 passes true as the
		// last argument. Any other type reaches only the base class.
		if (usGameRoleInfo.getDataType() == 3) {
			com.quicksdk.entity.GameRoleInfo gameRoleInfo = onSubmitGameRoleInfo(usGameRoleInfo);
			User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
		} else if (usGameRoleInfo.getDataType() == 2) {
			com.quicksdk.entity.GameRoleInfo gameRoleInfo = onSubmitGameRoleInfo(usGameRoleInfo);
			User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
		} else if (usGameRoleInfo.getDataType() == 4) {
			com.quicksdk.entity.GameRoleInfo gameRoleInfo = onSubmitGameRoleInfo(usGameRoleInfo);
			User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
		}
	}
}
