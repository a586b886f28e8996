/*
 * Exercises the voice library under Robolectric: the robot chat WebView opened through ImRobotLib,
 * its JavaScript bridge, the in-app SimpleBrowser, voice playback from files and URLs, recording
 * through RecFormc's canned text, the voice file cache and UrlBuilder. Windows are read from the
 * shadow window manager's list, newest last. Idling the main looper delivers posted callbacks, and
 * idleUntil polls for work finished on other threads. heard collects what callbacks report, and
 * closeChat quits the singleton chat UI after each test so its window does not carry over.
 */
package com.robot.voice.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.robot.voice.lib.common.MessageEventSource;
import com.robot.voice.lib.common.VoiceFileCacheImpl;
import com.robot.voice.lib.config.UrlBuilder;
import com.robot.voice.lib.config.UrlConfig;
import com.robot.voice.lib.interfaces.RecordCallback;
import com.robot.voice.lib.interfaces.VoiceFileService;
import com.robot.voice.lib.model.RecordParam;
import com.robot.voice.lib.model.VoiceFileInfo;
import com.robot.voice.lib.robotchart.RobotChartJsInterfaces;
import com.robot.voice.lib.robotchart.SimpleBrowser;
import com.robot.voice.lib.utils.DataJsonTranslation;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VoiceLibTest {
	private Activity activity;
	private ShadowWindowManagerImpl windows;
	private final List<String> heard = new ArrayList<>();

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		windows = Shadow.extract(activity.getWindowManager());
		// Every media source is reported as 1000 ms long with no preparation delay, so
		// ShadowMediaPlayer can prepare and play any path the tests pass, even an empty file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void closeChat() {
		com.robot.voice.lib.robotchart.RobotChartUiManager.getInstance().quitRobotChartUi();
	}

	/**
	 * Polls at most 500 times with 20 ms between passes, about ten seconds in all, idling the main
	 * looper each time so that results posted from background threads arrive. On timeout it
	 * returns quietly and leaves the failure to the assertion that follows.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private View lastWindow() {
		List<View> views = windows.getViews();
		// Throws if no window has been added yet.
		return views.get(views.size() - 1);
	}

	/** The back key as the window delivers it to the view's key listener (WebView's own dispatch is a stub here). */
	private static void pressBack(View view) {
		// Reads View's private listener holder by reflection, so this depends on the internal
		// field names. A view with no key listener yields null and fails here.
		View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnKeyListener");
		listener.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** A page's video goes fullscreen and the back key leaves it: the page must hear that it is hidden. */
	private void leaveFullScreenWithBack(WebView web) {
		View video = new View(activity);
		// The lambda is the CustomViewCallback. The back key on the fullscreen view must invoke it
		// exactly once, or the singleton-list assertion fails.
		shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> heard.add("hidden"));
		pressBack(video);
		assertEquals(Collections.singletonList("hidden"), heard);
	}

	private WebView openChat() {
		ImRobotLib.getInstance().imRobotChartUi(activity);
		return (WebView) lastWindow();
	}

	@Test
	public void robotChatOpensTheChatPageWithTheBridgeAndBackClosesIt() {
		WebView chat = openChat();
		Uri page = Uri.parse(shadowOf(chat).getLastLoadedUrl());
		assertEquals("h5.robotchat.example", page.getHost());
		assertEquals("YOUR_FENBERIX_APP_ID", page.getQueryParameter("appid"));
		for (String name : Arrays.asList("uuid", "appversion", "ostype", "vendor", "model", "osversion")) {
			// getQueryParameter gives null for a missing parameter, so an absent one fails with an
			// exception rather than an assertion message.
			assertFalse(name, page.getQueryParameter(name).isEmpty());
		}
		assertTrue(shadowOf(chat).getJavascriptInterface("voiceLibRobotChartV1") instanceof RobotChartJsInterfaces);
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, chat.getSettings().getMixedContentMode());
		leaveFullScreenWithBack(chat);

		// With no fullscreen video left, back on the chat view itself removes its window.
		pressBack(chat);
		assertFalse(windows.getViews().contains(chat));
	}

	@Test
	public void intoRobotChartUiOnlyKeepsTheActivityUntilGoRobotView() {
		int before = windows.getViews().size();
		ImRobotLib.getInstance().intoRobotChartUi(activity);
		// intoRobotChartUi adds no window. Only goRobotView, which returns 0, opens the WebView.
		assertEquals(before, windows.getViews().size());
		assertEquals(0, com.robot.voice.lib.robotchart.RobotChartUiManager.getInstance().goRobotView());
		assertTrue(lastWindow() instanceof WebView);
	}

	@Test
	public void bridgeReportsTheNetwork() {
		RobotChartJsInterfaces bridge = (RobotChartJsInterfaces) shadowOf(openChat()).getJavascriptInterface("voiceLibRobotChartV1");
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		// An LTE mobile network is reported as "4G" and Wi-Fi as "WiFi". getNetStatus answers with
		// the strings "true" and "false" rather than booleans.
		assertEquals("4G", bridge.currentNetworkStatus());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("WiFi", bridge.currentNetworkStatus());
		assertEquals("true", bridge.getNetStatus());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network, the status is the empty string.
		assertEquals("", bridge.currentNetworkStatus());
		assertEquals("false", bridge.getNetStatus());
	}

	@Test
	public void bridgeRecordsAndAnswersThePage() throws Exception {
		WebView chat = openChat();
		RobotChartJsInterfaces bridge = (RobotChartJsInterfaces) shadowOf(chat).getJavascriptInterface("voiceLibRobotChartV1");
		RecFormc.setHeardText("今天天气怎么样");
		bridge.startVoiceRecord("");
		shadowOf(Looper.getMainLooper()).idle();
		// The bridge reaches the page by evaluating javascript: URLs. That only happens after
		// idling, so the bridge posts its replies to the main thread.
		assertEquals("javascript:onRecordStart()", shadowOf(chat).getLastEvaluatedJavascript());
		bridge.stopVoiceRecord();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:(onRecordFinish)('{\"text\":\"今天天气怎么样\",\"url\":\"url c not creat\"}')",
				shadowOf(chat).getLastEvaluatedJavascript());

		bridge.startVoiceRecord("");
		shadowOf(Looper.getMainLooper()).idle();
		bridge.quitRobotChartUi();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(windows.getViews().contains(chat));
		// Quitting while recording stops the recorder without sending onRecordFinish, so the last
		// script evaluated is still onRecordStart.
		assertFalse("quitting stops the recording", ImRobotLib.getInstance().getVoiceFileService().isRecording());
		assertEquals("javascript:onRecordStart()", shadowOf(chat).getLastEvaluatedJavascript());
	}

	@Test
	public void bridgeJumpsToTheInAppOrTheSystemBrowser() {
		RobotChartJsInterfaces bridge = (RobotChartJsInterfaces) shadowOf(openChat()).getJavascriptInterface("voiceLibRobotChartV1");
		bridge.jumpTo("{\"url\":\"https://example.org/a\",\"skipType\":\"1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// skipType "1" opens the in-app browser window. Its WebView is child 1, behind the toolbar
		// at child 0.
		WebView browser = (WebView) ((ViewGroup) lastWindow()).getChildAt(1);
		assertEquals("https://example.org/a", shadowOf(browser).getLastLoadedUrl());

		bridge.jumpTo("{\"url\":\"https://example.org/b\",\"skipType\":\"2\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// skipType "2" hands the URL to another app through an ACTION_VIEW intent.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/b", view.getDataString());
	}

	/**
	 * Builds a minimal main-frame GET request with a user gesture, so the client's
	 * shouldOverrideUrlLoading can be called directly.
	 */
	private static WebResourceRequest link(String url) {
		return new WebResourceRequest() {
			public Uri getUrl() {
				return Uri.parse(url);
			}

			public boolean isForMainFrame() {
				return true;
			}

			public boolean isRedirect() {
				return false;
			}

			public boolean hasGesture() {
				return true;
			}

			public String getMethod() {
				return "GET";
			}

			public Map<String, String> getRequestHeaders() {
				return Collections.emptyMap();
			}
		};
	}

	@Test
	public void browserToolbarAndBackKey() {
		SimpleBrowser simpleBrowser = new SimpleBrowser(activity);
		simpleBrowser.intoBrowser("https://example.org/first");
		ViewGroup window = (ViewGroup) lastWindow();
		ViewGroup toolbar = (ViewGroup) window.getChildAt(0);
		for (int i = 0; i < 5; i++) {
			// Each of the five toolbar buttons must hold a decoded bitmap. A missing image fails
			// the cast or the null check.
			assertNotNull("icon " + i, ((BitmapDrawable) ((ImageView) toolbar.getChildAt(i)).getDrawable()).getBitmap());
		}
		WebView web = (WebView) window.getChildAt(1);
		leaveFullScreenWithBack(web);
		// The shadow WebView keeps no history by itself, so entries are pushed by hand to give the
		// back button something to go back to.
		shadowOf(web).pushEntryToHistory("https://example.org/first");

		// Returning true with the link loaded means the browser keeps links in its own WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("https://example.org/second")));
		assertEquals("https://example.org/second", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("https://example.org/second");
		toolbar.getChildAt(0).performClick();
		// With history present, back calls goBack and leaves the window open.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(windows.getViews().contains(window));
		toolbar.getChildAt(1).performClick();
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		toolbar.getChildAt(2).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		toolbar.getChildAt(3).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share wraps a text intent carrying the current URL in a chooser.
		assertEquals(web.getUrl(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		toolbar.getChildAt(4).performClick();
		assertFalse(windows.getViews().contains(window));

		simpleBrowser.intoBrowser("https://example.org/again");
		ViewGroup reopened = (ViewGroup) lastWindow();
		// A reopened window with no history is closed by the back key on its WebView.
		pressBack(reopened.getChildAt(1));
		assertFalse(windows.getViews().contains(reopened));
		simpleBrowser.intoBrowser("https://example.org/last");
		ViewGroup last = (ViewGroup) lastWindow();
		((ViewGroup) last.getChildAt(0)).getChildAt(0).performClick();
		assertFalse("back with no history closes", windows.getViews().contains(last));
	}

	@Test
	public void voicePlaysAFileAndStops() throws Exception {
		VoiceFileService voice = ImRobotLib.getInstance().getVoiceFileService();
		File file = new File(activity.getFilesDir(), "local.amr");
		voice.startPlayVoice(file.getPath(), (code, info) -> heard.add("error " + info));
		shadowOf(Looper.getMainLooper()).idle();
		// A missing file is reported through the error callback only after idling, and playback
		// never starts.
		assertEquals(Collections.singletonList("error file is not exist"), heard);
		assertFalse(voice.isPlaying());

		heard.clear();
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		voice.startPlayVoice(file.getPath(), (code, info) -> heard.add("error " + info));
		// An existing file starts playing synchronously, because the media info provider above
		// accepts any source.
		assertTrue(voice.isPlaying());
		voice.stopPlayVoice();
		assertFalse(voice.isPlaying());
		assertEquals(Collections.emptyList(), heard);
	}

	@Test
	public void voiceByUrlDownloadsOnceThenPlaysTheCachedFile() throws Exception {
		AtomicInteger downloads = new AtomicInteger();
		// Port 0 lets the system pick a free port. Each request to /voice/ is counted and answered
		// with a short body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/voice/", exchange -> {
			downloads.incrementAndGet();
			byte[] body = "#!AMR\n".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		VoiceFileService voice = ImRobotLib.getInstance().getVoiceFileService();
		// The name is new on every run, so a file cached by an earlier run cannot skip the
		// download being counted.
		String name = "v" + System.nanoTime() + ".amr";
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/voice/" + name;
		try {
			voice.startPlayVoiceByUrl(url, null, (code, info) -> heard.add(info));
			idleUntil(voice::isPlaying);
			assertTrue(voice.isPlaying());
			voice.stopPlayVoice();
			voice.startPlayVoiceByUrl(url, null, (code, info) -> heard.add(info));
			// The second play of the same URL starts at once from the cached file, and the
			// download count stays at 1.
			assertTrue(voice.isPlaying());
			assertEquals(1, downloads.get());
			// No context serves /missing/, so the server answers 404. HttpURLConnection turns that
			// into a FileNotFoundException, which is reported with the "download error : " prefix.
			voice.startPlayVoiceByUrl(url.replace("/voice/v", "/missing/m"), null, (code, info) -> heard.add(info));
			idleUntil(() -> !heard.isEmpty());
			assertTrue(heard.toString(), heard.remove(0).startsWith("download error : java.io.FileNotFoundException"));
		} finally {
			// Stops the server and playback even when an assertion above fails.
			server.stop(0);
			voice.stopPlayVoice();
		}

		voice.startPlayVoiceByUrl("", null, (code, info) -> heard.add(info));
		voice.startPlayVoiceByUrl("no-slash.amr", null, (code, info) -> heard.add(info));
		shadowOf(Looper.getMainLooper()).idle();
		// An empty URL and a URL with no slash fail with different messages, delivered after
		// idling in call order.
		assertEquals(Arrays.asList("url is null", "url is error 1"), heard);
	}

	@Test
	public void voiceRecordHandsTheRecognisedTextOnAndKnowsWhenItRecords() {
		VoiceFileService voice = ImRobotLib.getInstance().getVoiceFileService();
		RecordCallback callback = new RecordCallback() {
			public void onStart(RecordParam recordParam) {
				heard.add("start");
			}

			public void onError(int errorCode, String errorMessage, RecordParam recordParam) {
				heard.add("error " + errorCode + " " + errorMessage);
			}

			public void onFinish(VoiceFileInfo voiceFileInfo) {
				heard.add("finish " + DataJsonTranslation.objectToJson(voiceFileInfo));
			}

			public void onVolume(int volume, float percent) {
			}
		};
		RecFormc.setHeardText("打开地图");
		voice.startVoiceRecord(RecordParam.create().setMode(3).builder(), callback);
		assertTrue(voice.isRecording());
		voice.stopVoiceRecord();
		assertFalse(voice.isRecording());
		voice.startVoiceRecord(null, callback);
		shadowOf(Looper.getMainLooper()).idle();
		// The first recording's start and finish arrive only after idling, together with the error
		// for the null parameter, which is code 1.
		assertEquals(Arrays.asList("start", "finish {\"text\":\"打开地图\",\"url\":\"url c not creat\"}", "error 1 param is null"), heard);
	}

	@Test
	public void robotRecordStartsTheRecorderSoItsStopReportsTheText() {
		MessageEventSource.getSingleton().addLinstener(10086, event -> heard.add(event.getMessage().getResultBody()));
		RecFormc.setHeardText("你好");
		RecFormc.StopRobotRecord();
		// Stopping before any start reports nothing. After RobotRecord starts the recorder, the
		// stop sends the heard text to listeners of code 10086.
		assertEquals(Collections.emptyList(), heard);
		new RobotRecord().startAudioRecord("/tmp/robot.amr");
		RecFormc.StopRobotRecord();
		assertEquals(Collections.singletonList("你好"), heard);
	}

	@Test
	public void cacheKeepsTheNewestFilesWithinItsLimit() throws Exception {
		File folder = new File(activity.getCacheDir(), "voices");
		assertTrue(folder.mkdirs());
		for (int i = 0; i < 13; i++) {
			// File v12 gets the newest time (13,000,000 ms) and v0 the oldest (1,000,000 ms).
			// Trimming to ten deletes v0, v1 and v2, and adding new.amr makes eleven, so v3 goes
			// next.
			File file = new File(folder, "v" + (12 - i) + ".amr");
			assertTrue(file.createNewFile());
			assertTrue(file.setLastModified(1_000_000L * (13 - i)));
		}
		VoiceFileCacheImpl cache = new VoiceFileCacheImpl();
		cache.setFilePath(folder.getPath());
		cache.trim();
		// Trimming runs off the main thread, so the test waits until at most ten files remain.
		idleUntil(() -> folder.list().length <= 10);
		File added = new File(folder, "new.amr");
		assertTrue(added.createNewFile());
		cache.addFile(added.getPath());
		idleUntil(() -> !new File(folder, "v3.amr").exists());
		List<String> left = new ArrayList<>(Arrays.asList(folder.list()));
		// The names are sorted as strings, which is why v10 to v12 come before v4.
		Collections.sort(left);
		assertEquals(Arrays.asList("new.amr", "v10.amr", "v11.amr", "v12.amr", "v4.amr", "v5.amr", "v6.amr", "v7.amr",
				"v8.amr", "v9.amr"), left);
	}

	@Test
	public void urlsAreBuiltFromTheCallersConfig() {
		UrlBuilder urls = UrlBuilder.getInstance();
		urls.init(new UrlConfig() {
			public String getAccessServer() {
				return "access";
			}

			public String getTcpHost() {
				return "tcp";
			}

			public int getTcpPort() {
				return 9000;
			}

			public String getTranslatorHttpUrl() {
				return "https://voice.example";
			}

			public String getVoiceStreamRecognitionConfigUrl() {
				return "stream";
			}

			public String getPieceUploadVoiceUrl() {
				return "upload";
			}

			public String getPieceSpeech() {
				return "speech";
			}
		});
		assertEquals("https://voice.example/voice/data/speech?appId=a&userId=u&from=zh&to=en&async=1",
				urls.getVoiceRecognitionRequstUrl("a", "u", "zh", "en", "1"));
		assertEquals("https://voice.example/voice/query/lang?appId=a&userId=u&type=t",
				urls.getQuerySupportLanguageRequstUrl("a", "u", "t"));
		assertEquals(9000, urls.getTcpPort());
		// The chat host does not come from the config. An empty appid leaves the appid parameter
		// out.
		assertEquals("https://h5.robotchat.example/index.html?uuid=x", urls.getRobotChartWebviewUrl("", "x"));
		assertEquals("https://h5.robotchat.example/index.html?appid=a&uuid=x", urls.getRobotChartWebviewUrl("a", "x"));
	}
}
