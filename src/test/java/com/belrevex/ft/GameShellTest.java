/*
 * Drives the whole game shell under Robolectric. Each test starts from the launch activity,
 * follows the intent it started into MainActivity, then checks what the channel and the game side
 * log. Channel state lives in the User and Payment singletons, which are reset around every test.
 * Results are read back as the messages logged under the Unity and QuickSDK tags.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
	private SDKLaunchActivity launch;
	private Intent handedOn;
	private ActivityController<MainActivity> game;
	private MainActivity main;
	private final FusionSDK sdk = FusionSDK.getInstance();

	@Before
	public void launchGame() {
		// Reset first, since the singletons outlive each test and the activities built below
		// already talk to the channel.
		User.getInstance().setAccount(null);
		Payment.getInstance().setPaid(false);
		launch = Robolectric.buildActivity(SDKLaunchActivity.class).setup().get();
		// The game activity is built from the intent the launcher started, as on a device.
		handedOn = shadowOf(launch).getNextStartedActivity();
		game = Robolectric.buildActivity(MainActivity.class, handedOn).setup();
		main = game.get();
	}

	@After
	public void tidyUp() {
		User.getInstance().setAccount(null);
		Payment.getInstance().setPaid(false);
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static String lastUnityMessage() {
		List<String> unity = logs("Unity");
		// Throws if nothing was logged under the tag.
		return unity.get(unity.size() - 1);
	}

	private static void idle() {
		// Runs the tasks pending on the main looper, such as those that dialog clicks post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appStartPassesTheLifecycleToTheChannelApplicationAndInitsTheImSdk() {
		// Sent by hand, since nothing in the test setup changes the configuration.
		RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertTrue(logs("QuickSDK").containsAll(
				List.of("application attached", "application created", "application configuration changed")));
		// The IM SDK is expected to keep the application itself as its context.
		assertEquals(RuntimeEnvironment.getApplication(), com.fenberix.im.sdk.lib.YvLoginInit.context);
	}

	@Test
	public void launchHandsOnToMainActivityAndFinishes() {
		assertTrue(launch.isFinishing());
		assertEquals(MainActivity.class.getName(), handedOn.getComponent().getClassName());
	}

	@Test
	public void splashShowsOverUnityAndFadesOutWhenTheGameHidesIt() throws Exception {
		// The splash shows once a process: start from a fresh one, as a new process would.
		Field splashInstance = UnitySplashSDK.class.getDeclaredField("mInstance");
		splashInstance.setAccessible(true);
		// Clearing the static field lets the rebuilt MainActivity show the splash again.
		splashInstance.set(null, null);
		main = Robolectric.buildActivity(MainActivity.class, handedOn).setup().get();
		ViewGroup content = main.findViewById(android.R.id.content);
		// The splash is expected as the topmost child of the content view.
		View splash = content.getChildAt(content.getChildCount() - 1);
		assertTrue(splash instanceof ViewGroup);
		assertNotNull(((ImageView) ((ViewGroup) splash).getChildAt(0)).getDrawable());
		assertEquals(View.VISIBLE, splash.getVisibility());

		UnitySplashSDK.getInstance().onHideSplash();
		// Advances virtual time by two seconds so the fade can finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, splash.getVisibility());
	}

	@Test
	public void initTellsUnityTheChannel() {
		// The first Unity message is the init result, with biChannel empty and channel quick.
		assertEquals("SDKManager.onInitSuccess({\"biChannel\":\"\",\"channel\":\"quick\"})", logs("Unity").get(0));
	}

	@Test
	public void failedInitReachesOnInitFail() {
		// An empty product code and key make the channel's init fail.
		Sdk.getInstance().init(main, "", "");
		assertEquals("SDKManager.onInitFail(product code or key missing)", lastUnityMessage());
	}

	@Test
	public void loginSendsTheUserToUnity() throws Exception {
		// The account must be set before login, because the channel answers from it.
		User.getInstance().setAccount(new UserInfo("10001", "player", "token-1"));
		sdk.login(main);
		String message = lastUnityMessage();
		assertTrue(message, message.startsWith("SDKManager.onLoginSuccess("));
		// Strips the prefix and the closing parenthesis, so SDKManager.onLoginSuccess({...})
		// leaves {...}.
		JSONObject user = new JSONObject(message.substring("SDKManager.onLoginSuccess(".length(), message.length() - 1));
		assertEquals("10001", user.getString("uid"));
		// The nick name is expected to be the uid, not the account's name "player".
		assertEquals("10001", user.getString("nickName"));
		assertEquals("token-1", user.getString("accessToken"));
		assertEquals("quick", user.getString("channel"));
		assertEquals("10001", user.getString("channelUid"));
	}

	@Test
	public void cancelledLoginReachesOnLoginFailed() {
		sdk.login(main);
		// launchGame cleared the account, so the channel answers with its cancel message.
		assertEquals("SDKManager.onLoginFailed(登录取消)", lastUnityMessage());
	}

	@Test
	public void accountSwitchIsALogoutAndTheNextLoginFinishesWithTheNewUserWithoutTheChannel() {
		// A switch reaches Unity as a logout; the new user is then kept for one login only, since
		// the second login cancels.
		User.getInstance().switchAccount(new UserInfo("20002", "second", "token-2"));
		assertEquals("SDKManager.LogoutCallback()", lastUnityMessage());
		User.getInstance().setAccount(null);
		sdk.login(main);
		assertTrue(lastUnityMessage().contains("\"nickName\":\"second\""));
		sdk.login(main);
		assertEquals("SDKManager.onLoginFailed(登录取消)", lastUnityMessage());
	}

	@Test
	public void logoutReachesLogoutCallback() {
		sdk.logout(main);
		assertEquals("SDKManager.LogoutCallback()", lastUnityMessage());
	}

	@Test
	public void roleIsKeptAndPaidWithUnpaidUnlessTheChannelPaid() {
		sdk.submitRoleInfo(main, "role-7", "server-2");
		// The role is kept locally, and BaseAdapter's default submitGameRoleInfo logs its ids.
		assertEquals("role-7", UsLocalSaveHelper.getInstance().getUsGameRoleInfo().getRoleID());
		assertTrue(logs("FusionSDK").contains("submitGameRoleInfo roleId=role-7, serverId=server-2"));

		sdk.pay(main, new FsOrderInfo("bill-1", "goods-60", "Gold60", 6.0, 10));
		// The Payment flag is off, so the channel reports a failed payment.
		assertEquals("SDKManager.PayCallbackFail()", lastUnityMessage());
		String order = logs("QuickSDK").get(logs("QuickSDK").size() - 1);
		// Count 60 is 6.0 times the gold rate 10, and the goods name is expected as that count
		// rather than Gold60.
		assertTrue(order, order.contains("CpOrderID=bill-1, GoodsName=60, Count=60, Amount=6.0, GoodsID=goods-60"));
		assertTrue(order, order.contains("GameRoleID=role-7") && order.contains("ServerID=server-2"));

		Payment.getInstance().setPaid(true);
		sdk.pay(main, new FsOrderInfo("bill-2", "goods-1", "钻", 1.0, 1));
		assertEquals("SDKManager.PayCallbackSuccess()", lastUnityMessage());
		// With rate 1 and 1.0 paid, the game's own goods name is expected to be kept.
		assertTrue(logs("QuickSDK").get(logs("QuickSDK").size() - 1).contains("GoodsName=钻,"));
	}

	@Test
	public void floatViewIsShownAndHiddenThroughTheChannel() {
		sdk.showFloatView(main, true);
		sdk.showFloatView(main, false);
		List<String> quick = logs("QuickSDK");
		// Only the last two QuickSDK messages are compared, so earlier lifecycle logs do not
		// matter.
		assertEquals(List.of("float view shown", "float view hidden"), quick.subList(quick.size() - 2, quick.size()));
	}

	@Test
	public void unservedExtensionCallTellsTheGameItFailed() {
		sdk.callExtMethod(main, "share2Facebook");
		// The expected message joins the state and BaseAdapter's default text with |.
		assertEquals("SDKManager.FacebookCallback(false|no such method in this channel: share2Facebook)", lastUnityMessage());
	}

	@Test
	public void exitDialogKeepsPlayingOrExits() {
		sdk.exit(main);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button keeps the game playing: the dialog closes and no exit callback is
		// sent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(logs("Unity").contains("SDKManager.ExitSuccessCallback()"));

		sdk.exit(main);
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		// The neutral button ends the process; ExitGuard turns System.exit into a returned status,
		// which is expected to be 0.
		Integer status = ExitGuard.run(() -> {
			again.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			idle();
		});
		assertEquals(Integer.valueOf(0), status);
		assertEquals("SDKManager.ExitSuccessCallback()", lastUnityMessage());
	}

	@Test
	public void lifecycleReachesTheChannel() {
		game.pause().stop().restart().start().resume().newIntent(new Intent());
		Intent request = new Intent("pick");
		// Starting an activity for a result and then feeding one back makes the activity's
		// onActivityResult run with request code 7.
		main.startActivityForResult(request, 7);
		shadowOf(main).receiveResult(request, 0, new Intent());
		game.pause().stop().destroy();
		List<String> quick = logs("QuickSDK");
		for (String call : List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
				"onNewIntent", "onActivityResult 7", "onDestroy")) {
			// Only presence is checked, not order: each call just has to appear somewhere in the
			// QuickSDK log.
			assertTrue(call, quick.contains(call));
		}
	}
}
