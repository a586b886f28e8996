/*
 * Hosts the Unity player. On create it starts the splash and initialises FusionSDK with an
 * SDKListener bound to this activity, before forwarding onCreate to the SDK. Every later lifecycle
 * callback, new intent and activity result goes to the SDK after the superclass has run. The
 * static methods carry results back, each sending one UnityPlayer.UnitySendMessage with a fixed
 * method name.
 */
package com.belrevex.ft;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.welbelix.fusionsdk.FusionSDK;

import org.json.JSONObject;

/**
 * The Unity activity: shows the splash, sets up the fusion SDK, passes the lifecycle on to it and
 * hands the SDK's results to the game's SDK object.
 */
public class MainActivity extends UnityPlayerActivity {
	/**
	 * UnitySendMessage delivers only to a scene object of this exact name. Every call in
	 * sendToGame targets it.
	 */
	private static final String GAME_OBJECT = "SDKManager";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnitySplashSDK.getInstance().onCreate(this, savedInstanceState);
		// init comes before the SDK's onCreate, so the SDK already holds its listener when it
		// first sees the lifecycle.
		FusionSDK.getInstance().init(this, new SDKListener(this));
		FusionSDK.getInstance().onCreate(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FusionSDK.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		FusionSDK.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FusionSDK.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		FusionSDK.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FusionSDK.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FusionSDK.getInstance().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FusionSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FusionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	private static void sendToGame(String method, String message) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
	}

	public static void onInitSuccess(String msg) {
		sendToGame("onInitSuccess", msg);
	}

	public static void onInitFail(String msg) {
		sendToGame("onInitFail", msg);
	}

	/**
	 * jo must not be null; its toString gives the JSON text passed to the game.
	 */
	public static void onLoginSuccess(JSONObject jo) {
		sendToGame("onLoginSuccess", jo.toString());
	}

	public static void onLoginFailed(String msg) {
		sendToGame("onLoginFailed", msg);
	}

	/**
	 * Calls with no payload send an empty string, since UnitySendMessage always takes a string
	 * message.
	 */
	public static void LogoutCallback() {
		sendToGame("LogoutCallback", "");
	}

	public static void PayCallbackSuccess() {
		sendToGame("PayCallbackSuccess", "");
	}

	public static void PayCallbackFail() {
		sendToGame("PayCallbackFail", "");
	}

	public static void ExitSuccessCallback() {
		sendToGame("ExitSuccessCallback", "");
	}

	public static void FacebookCallback(String result) {
		sendToGame("FacebookCallback", result);
	}
}
