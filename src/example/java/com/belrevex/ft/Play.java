/*
 * Runs the whole app under Robolectric in one JUnit method and prints what each step produced. It
 * builds the launch activity, then builds MainActivity from the intent the launcher started. It
 * then calls the fusion SDK's login, role, pay, float view, extension, account switch, logout and
 * exit entry points in a fixed order. Results are read back from shadows: log entries tagged
 * "Unity" and "QuickSDK", dialogs, toasts and web views. A loopback HTTP server exists only around
 * the IM SDK and voice library sections. unityLogsShown is the one state shared between steps.
 */
package com.belrevex.ft;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.fenberix.im.sdk.lib.YvLoginInit;
import com.fenberix.im.sdk.lib.http.HttpRequester;
import com.fenberix.im.sdk.lib.http.ResultCallback;
import com.fenberix.im.sdk.lib.location.LocationCallback;
import com.fenberix.im.sdk.lib.location.LocationHelper;
import com.mk.sdk.utils.RealNameDialog;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.robot.voice.lib.ImRobotLib;
import com.robot.voice.lib.RecFormc;
import com.robot.voice.lib.interfaces.PlayCallback;
import com.robot.voice.lib.interfaces.VoiceFileService;
import com.robot.voice.lib.robotchart.RobotChartJsInterfaces;
import com.sun.net.httpserver.HttpServer;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric plays Android (it makes GameApplication from the manifest and runs the
 * launcher), and this class plays the game's Unity scripts, calling each job once and printing
 * what comes back. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CellsShadow.class)
public class Play {
	/**
	 * Count of "Unity" log entries already printed. It only grows, so each unity() call prints
	 * just the entries added since the previous call.
	 */
	private int unityLogsShown;

	/**
	 * Every line gets the "[play] " prefix so the run's own output can be told apart from other
	 * console output.
	 */
	private void say(String line) {
		System.out.println("[play] " + line);
	}

	/** Prints what the game received through UnityPlayer.UnitySendMessage since the last call. */
	private void unity() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// Starts at the first unprinted entry. When nothing new was logged, the loop body never
		// runs and nothing is printed.
		for (; unityLogsShown < logs.size(); unityLogsShown++) {
			say("  Unity <- " + logs.get(unityLogsShown).msg);
		}
	}

	/**
	 * Runs every task queued on the main looper. Results posted through handlers, such as dialog
	 * clicks and JavaScript evaluations, have then landed before the next check reads them.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void play() throws Exception {
		// Shows what application start left behind: the application class, whether
		// YvLoginInit.context was set, and the voice library's app id.
		say("application: " + org.robolectric.RuntimeEnvironment.getApplication().getClass().getName()
				+ ", IM SDK context set: " + (YvLoginInit.context != null)
				+ ", voice app id: " + ImRobotLib.getInstance().getAppId());

		// setup() takes the activity through create, start and resume, so any redirect the
		// launcher makes has happened by the next line.
		ActivityController<SDKLaunchActivity> launch = Robolectric.buildActivity(SDKLaunchActivity.class).setup();
		say("launch finished: " + launch.get().isFinishing());
		// MainActivity is built from the intent the launcher actually started, so it sees whatever
		// extras that intent carries.
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class,
				shadowOf(launch.get()).getNextStartedActivity()).setup();
		MainActivity main = game.get();
		say("MainActivity started; init:");
		unity();

		// Child 1 of the content view is taken as the splash overlay. The null checks below keep
		// the run going if there is no such child.
		View splash = ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1);
		say("splash overlay shown: " + (splash != null && splash.getVisibility() == View.VISIBLE));
		// Reports whether an animation is attached to the overlay after onHideSplash, rather than
		// waiting for it to finish.
		UnitySplashSDK.getInstance().onHideSplash();
		say("splash fading out: " + (splash != null && splash.getAnimation() != null));

		FusionSDK sdk = FusionSDK.getInstance();
		// The first login runs while the channel has no account; setAccount then supplies one so
		// the second login has a user.
		say("login with no account in the channel:");
		sdk.login(main);
		unity();
		User.getInstance().setAccount(new UserInfo("10001", "player-one", "token-abc"));
		say("login:");
		sdk.login(main);
		unity();
		say("role submitted, then pay (the channel answers unpaid):");
		sdk.submitRoleInfo(main, "role-7", "server-2");
		// Reads the role back from UsLocalSaveHelper to show that submitRoleInfo stored it before
		// pay is called.
		say("  role kept for pay: " + UsLocalSaveHelper.getInstance().getUsGameRoleInfo().getRoleID());
		sdk.pay(main, new FsOrderInfo("bill-1", "goods-60", "Gold60", 6.0, 10));
		unity();
		// This text is fixed; the two calls below do the showing and hiding.
		say("float view: " + "shown/hidden via Extend 103/104");
		sdk.showFloatView(main, true);
		sdk.showFloatView(main, false);
		// Only "QuickSDK" entries starting with "float" are printed, leaving out other channel log
		// lines.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
			if (item.msg.startsWith("float")) {
				say("  QuickSDK: " + item.msg);
			}
		}
		say("extension call share2Facebook:");
		sdk.callExtMethod(main, "share2Facebook");
		unity();
		say("account switch from the channel, then login:");
		User.getInstance().switchAccount(new UserInfo("20002", "player-two", "token-def"));
		sdk.login(main);
		unity();
		say("logout:");
		sdk.logout(main);
		unity();
		// Pausing then resuming sends lifecycle calls through MainActivity. The line after lists
		// each distinct "on..." message once.
		game.pause().resume();
		say("lifecycle reached the channel: " + ShadowLog.getLogsForTag("QuickSDK").stream()
				.filter(i -> i.msg.startsWith("on")).map(i -> i.msg).distinct().toList());

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The /echo context answers 200 with the request method, a space and the body. A body of
		// name=robot comes back as "<method> name=robot". Paths outside any context, such as
		// /missing, get the server's default 404.
		server.createContext("/echo", exchange -> {
			byte[] body = (exchange.getRequestMethod() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The finally block stops the server even when a section throws; stop(0) does not wait for
		// open exchanges.
		try {
			playImSdk(main, base);
			playVoiceLibrary(main, base);
		} finally {
			server.stop(0);
		}
		playRealNameDialog(main);

		say("exit:");
		sdk.exit(main);
		// The exit dialog is taken as the latest one shown. A click on its positive button and an
		// idle should close it without any new "Unity" message.
		AlertDialog exitDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		say("  exit dialog: " + shadowOf(exitDialog).getMessage());
		exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		say("  '再玩一会' keeps playing: dialog closed " + !exitDialog.isShowing() + ", game told nothing:");
		unity();
		sdk.exit(main);
		// The neutral-button click and the idle run inside ExitGuard.run. The Integer it returns
		// is printed below as the exit status.
		Integer status = ExitGuard.run(() -> {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			idle();
		});
		unity();
		say("  '退出游戏' asked System.exit(" + status + ")");
	}

	/**
	 * Sends three requests one at a time: a GET-style call with no body, one with a body, and one
	 * to an unknown path.
	 */
	private void playImSdk(MainActivity main, String base) throws Exception {
		HttpRequester requester = new HttpRequester();
		for (String[] call : new String[][] {{"/echo", null}, {"/echo", "name=robot"}, {"/missing", null}}) {
			CountDownLatch done = new CountDownLatch(1);
			// call[1] null means no body is sent. Otherwise the text is sent as UTF-8 bytes.
			requester.request(base + call[0], call[1] == null ? null : call[1].getBytes(StandardCharsets.UTF_8),
					new ResultCallback() {
						@Override
						public void onSuccess(String result) {
							say("HTTP " + call[0] + " -> onSuccess(" + result + ")");
							done.countDown();
						}

						@Override
						public void onFailure(Exception error) {
							say("HTTP " + call[0] + " -> onFailure(" + error.getMessage() + ")");
							done.countDown();
						}
					});
			// Waits up to 10 seconds for either callback. The result of await is ignored, so a
			// timeout just moves on to the next call with nothing printed.
			done.await(10, TimeUnit.SECONDS);
		}

		// Stages the inputs for every lookup: GPS enabled with a fixed last known location, the
		// network provider disabled, one wifi scan result, a GSM phone, and one neighbouring cell
		// through CellsShadow.cells.
		LocationManager locationManager = main.getSystemService(LocationManager.class);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.4);
		fix.setLatitude(39.9);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(main.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("home", "00:11:22:33:44:55", "", -50, 2412)));
		TelephonyManager telephony = main.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setNetworkOperator("46000");
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		CellsShadow.cells = Arrays.asList(new NeighboringCellInfo(10, "1a2b", TelephonyManager.NETWORK_TYPE_GPRS));
		// Each result or error is printed with its lookup type, using the codes listed in
		// LocationCallback.
		LocationHelper location = new LocationHelper(main, new LocationCallback() {
			@Override
			public void onLocationResult(int type, String result) {
				say("location type " + type + " -> " + result);
			}

			@Override
			public void onLocationError(int errorCode, int type) {
				say("location type " + type + " -> error " + errorCode);
			}
		});
		// Each lookup is called directly in turn instead of through one entry point, so every path
		// reports separately.
		location.locate();
		location.locateByGps();
		location.locateByNetwork();
		location.collectWifiInfo();
		location.collectCellInfo();
		location.reportGpsUnavailable();
		location.reportLocationUnavailable();
	}

	private void playVoiceLibrary(MainActivity main, String base) throws Exception {
		ImRobotLib.getInstance().imRobotChartUi(main);
		// The robot chat WebView is taken as the last view added to the window manager.
		// imRobotChartUi must therefore have added it last.
		ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
		WebView chat = (WebView) windows.getViews().get(windows.getViews().size() - 1);
		say("robot chat window loads " + shadowOf(chat).getLastLoadedUrl());
		// The bridge is fetched by the name under which it is registered on the WebView.
		RobotChartJsInterfaces bridge = (RobotChartJsInterfaces) shadowOf(chat).getJavascriptInterface("voiceLibRobotChartV1");
		say("JS currentNetworkStatus() = '" + bridge.currentNetworkStatus() + "', getNetStatus() = " + bridge.getNetStatus());
		// Set before startVoiceRecord so it is in place once recording runs.
		RecFormc.setHeardText("你好，机器人");
		bridge.startVoiceRecord("");
		// Each bridge call is followed by idle, because its answer reaches the page as JavaScript
		// evaluated from a posted task.
		idle();
		say("JS startVoiceRecord -> " + shadowOf(chat).getLastEvaluatedJavascript());
		bridge.stopVoiceRecord();
		idle();
		say("JS stopVoiceRecord -> " + shadowOf(chat).getLastEvaluatedJavascript());
		// skipType "1" asks for the in-app browser. The loop then takes the last window that is a
		// ViewGroup whose child 1 is a WebView.
		bridge.jumpTo("{\"url\":\"https://example.org/news\",\"skipType\":\"1\"}");
		idle();
		WebView browser = null;
		for (View view : windows.getViews()) {
			if (view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildAt(1) instanceof WebView) {
				browser = (WebView) ((android.view.ViewGroup) view).getChildAt(1);
			}
		}
		say("JS jumpTo skipType 1 -> in-app browser loads " + (browser == null ? null : shadowOf(browser).getLastLoadedUrl()));
		bridge.quitRobotChartUi();
		idle();
		// Prints how many window views remain after quitRobotChartUi and an idle.
		say("JS quitRobotChartUi -> windows left: " + windows.getViews().size());

		VoiceFileService voice = ImRobotLib.getInstance().getVoiceFileService();
		File amr = new File(main.getFilesDir(), "hello.amr");
		// An empty file is enough, because ShadowMediaPlayer plays from the MediaInfo registered
		// for that path: 1000 ms long, with no preparation delay.
		amr.createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(amr.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		PlayCallback playCallback = (code, info) -> say("voice play error " + code + ": " + info);
		voice.startPlayVoice(amr.getPath(), playCallback);
		say("voice play " + amr.getName() + ": isPlaying " + voice.isPlaying());
		voice.stopPlayVoice();
		say("voice stop: isPlaying " + voice.isPlaying());
		// A provider answers for any source, because the downloaded file's path is not known in
		// advance.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// /echo/voice.amr is served by the /echo context, since contexts match by path prefix.
		voice.startPlayVoiceByUrl(base + "/echo/voice.amr", null, playCallback);
		// Polls up to 500 times at 20 ms, about 10 seconds, and idles each time so posted download
		// and play callbacks can run.
		for (int i = 0; i < 500 && !voice.isPlaying(); i++) {
			Thread.sleep(20);
			idle();
		}
		say("voice by url: downloaded and isPlaying " + voice.isPlaying());
		voice.stopPlayVoice();
		// A url with no slash. The idle lets any error posted for it reach playCallback, which
		// prints it.
		voice.startPlayVoiceByUrl("no-slash", null, playCallback);
		idle();
	}

	/**
	 * Opens the real-name dialog and clicks certify twice: once with empty fields to get the tip
	 * toast, then with a name and number filled in.
	 */
	private void playRealNameDialog(MainActivity main) {
		RealNameDialog dialog = new RealNameDialog(main, new RealNameDialog.IRealNameDialogOnClickListener() {
			@Override
			public void onSuccess() {
				say("real name: onSuccess");
			}

			@Override
			public void onCancel() {
				say("real name: onCancel");
			}
		});
		dialog.show();
		Dialog shown = ShadowDialog.getLatestDialog();
		Context context = shown.getContext();
		// Views are looked up by resource name in the dialog's own context and package, not
		// through an R class.
		int certify = context.getResources().getIdentifier("real_name_dialog_certified_btn", "id", context.getPackageName());
		shown.findViewById(certify).performClick();
		say("real name, empty name -> tip " + ShadowToast.getTextOfLatestToast());
		((EditText) shown.findViewById(context.getResources().getIdentifier("real_name_dialog_name_et", "id",
				context.getPackageName()))).setText("张三");
		((EditText) shown.findViewById(context.getResources().getIdentifier("real_name_dialog_card_et", "id",
				context.getPackageName()))).setText("11010519491231002X");
		shown.findViewById(certify).performClick();
		idle();
		say("real name, valid number -> tip " + ShadowToast.getTextOfLatestToast());
		dialog.dismiss();
	}
}
