/*
 * Lazily reads the fusion settings from the assets, builds the channel's classes by reflection
 * from the adapter name they give, and forwards the game's calls to the one adapter. initAdapter
 * must succeed before init or any other call that reaches the adapter, since they all dereference
 * it. submitRoleInfo, showFloatView and callExtMethod move onto the activity's UI thread first.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The game's entry to the channel: loads the settings in assets/fusionsdk.properties, makes the
 * channel's adapter that they name and hands the game's calls to it.
 */
public class FusionSDK {
	private static final String SETTINGS = "fusionsdk.properties";
	/**
	 * Created eagerly, so the application and the launcher share one settings table and one
	 * adapter.
	 */
	private static final FusionSDK instance = new FusionSDK();
	/**
	 * Filled on the first newChannelObject call and read by getSdkParam afterwards.
	 */
	private final Properties params = new Properties();
	/**
	 * Null until initAdapter succeeds, and still null after a failed load.
	 */
	BaseAdapter adapter;

	public static FusionSDK getInstance() {
		return instance;
	}

	/**
	 * A missing key gives "", so an absent channel_name reaches the game as an empty string.
	 */
	public String getSdkParam(String key) {
		return params.getProperty(key, "");
	}

	/**
	 * The channel's classes are SDK + the settings' adapter name + Adapter or Application, in the
	 * adapter package.
	 */
	Object newChannelObject(Context context, String kind) throws Exception {
		// Loaded only once; an asset with no entries leaves the table empty, so it is read again
		// on the next call. A missing asset throws to the caller.
		if (params.isEmpty()) {
			try (InputStream in = context.getAssets().open(SETTINGS)) {
				params.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		}
		// With adapter=Quick and kind Adapter, this loads
		// com.welbelix.fusionsdk.adapter.SDKQuickAdapter and calls its public no-argument
		// constructor; a missing class or constructor throws.
		return Class.forName("com.welbelix.fusionsdk.adapter.SDK" + getSdkParam("adapter") + kind)
				.getDeclaredConstructor().newInstance();
	}

	void initAdapter(Context context, IAdapterHelperCallback callback) {
		try {
			adapter = (BaseAdapter) newChannelObject(context, "Adapter");
			callback.onInitSuccess(getSdkParam("channel_name"));
		} catch (Exception e) {
			MkLog.e("cannot load the channel adapter", e);
			// The callback's message is the exception's toString, with the class name first.
			callback.onInitFailed(1, 30001, String.valueOf(e));
		}
	}

	public void init(Activity activity, FusionSDKListener listener) {
		// The listener goes in before initSDK, because the adapter's after* reports read it.
		adapter.setListener(listener);
		adapter.initSDK(activity);
	}

	public void login(Activity activity) {
		adapter.login(activity, "");
	}

	public void logout(Activity activity) {
		adapter.logout(activity);
	}

	public void pay(Activity activity, FsOrderInfo orderInfo) {
		// The role is the last one submitted, and is null if none was; no extra pay parameters are
		// passed.
		adapter.pay(activity, orderInfo, UsLocalSaveHelper.getInstance().getUsGameRoleInfo(), null);
	}

	public void submitRoleInfo(Activity activity, String roleId, String serverId) {
		activity.runOnUiThread(new RoleInfoSubmitTask(this, roleId, serverId, activity));
	}

	public void showFloatView(Activity activity, boolean isShow) {
		activity.runOnUiThread(new FloatViewTask(this, activity, isShow));
	}

	public void callExtMethod(Activity activity, String methodName, Object... args) {
		activity.runOnUiThread(new CallExtMethodTask(this, activity, methodName, args));
	}

	public void exit(Activity activity) {
		adapter.exit(activity);
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		adapter.onCreate(activity, savedInstanceState);
	}

	public void onStart(Activity activity) {
		adapter.onStart(activity);
	}

	public void onRestart(Activity activity) {
		adapter.onRestart(activity);
	}

	public void onResume(Activity activity) {
		adapter.onResume(activity);
	}

	public void onPause(Activity activity) {
		adapter.onPause(activity);
	}

	public void onStop(Activity activity) {
		adapter.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		adapter.onDestroy(activity);
	}

	public void onNewIntent(Intent intent) {
		adapter.onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		adapter.onActivityResult(activity, requestCode, resultCode, data);
	}
}
