/*
 * Tests the IM SDK's parts under Robolectric, using CellsShadow for neighbouring cells. It covers
 * library setup, HttpRequester against a local JDK HTTP server, and LocationHelper against
 * shadowed location, Wi-Fi and telephony services. Every LocationHelper result is recorded as
 * "type:result" or "type:error code" in one list. Each test therefore checks both values and order
 * in a single comparison.
 */
package com.fenberix.im.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import com.belrevex.ft.CellsShadow;
import com.fenberix.im.sdk.lib.http.HttpRequester;
import com.fenberix.im.sdk.lib.http.ResultCallback;
import com.fenberix.im.sdk.lib.location.LocationCallback;
import com.fenberix.im.sdk.lib.location.LocationHelper;
import com.robot.voice.lib.ImRobotLib;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * CellsShadow replaces Robolectric's telephony shadow, so getNeighboringCellInfo returns whatever
 * a test puts in CellsShadow.cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CellsShadow.class)
public class ImSdkTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> results = new ArrayList<>();
	/**
	 * There is a new helper and list per test, because JUnit makes a fresh instance of the class
	 * for each test method.
	 */
	private final LocationHelper location = new LocationHelper(app, new LocationCallback() {
		@Override
		public void onLocationResult(int type, String result) {
			results.add(type + ":" + result);
		}

		@Override
		public void onLocationError(int errorCode, int type) {
			results.add(type + ":error " + errorCode);
		}
	});

	@Test
	public void initSetsUpTheVoiceLibrary() {
		// The application is expected as the context of both the login init and the voice library.
		assertEquals(app, YvLoginInit.context);
		assertEquals(app, ImRobotLib.getInstance().getmContext());
		assertEquals("YOUR_FENBERIX_APP_ID", ImRobotLib.getInstance().getAppId());
	}

	/** Answers "success: body" or "failure: message" for one request. */
	private static String request(String url, byte[] data) throws Exception {
		// The callback may arrive on another thread; the future waits for it, and get throws a
		// TimeoutException after 15 seconds with no answer.
		CompletableFuture<String> answer = new CompletableFuture<>();
		new HttpRequester().request(url, data, new ResultCallback() {
			@Override
			public void onSuccess(String result) {
				answer.complete("success: " + result);
			}

			@Override
			public void onFailure(Exception error) {
				answer.complete("failure: " + error.getMessage());
			}
		});
		return answer.get(15, TimeUnit.SECONDS);
	}

	private static HttpServer startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			// The echo answers with the method, Content-Type and body, separated by spaces, so the
			// test can see how the request was sent.
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/empty", exchange -> {
			// A length of -1 sends a 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void httpGetAndFormPostReachOnSuccess() throws Exception {
		HttpServer server = startServer();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// A null body gives a GET without Content-Type, hence "null" followed by an empty body
			// after the last space.
			assertEquals("success: GET null ", request(base + "/echo", null));
			// With a body, the request becomes a form-encoded POST.
			assertEquals("success: POST application/x-www-form-urlencoded a=1&b=2",
					request(base + "/echo", "a=1&b=2".getBytes(StandardCharsets.UTF_8)));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void httpOtherCodeEmptyBodyOrNoServerReachOnFailure() throws Exception {
		HttpServer server = startServer();
		int port = server.getAddress().getPort();
		try {
			// No context matches /missing, so the server answers 404.
			assertEquals("failure: Request ResponseCode != 200", request("http://127.0.0.1:" + port + "/missing", null));
			assertEquals("failure: Received nothing", request("http://127.0.0.1:" + port + "/empty", null));
		} finally {
			server.stop(0);
		}
		// After stop the connection fails; its message varies, so only the part before the first
		// colon is compared.
		assertEquals("failure", request("http://127.0.0.1:" + port + "/echo", null).split(":")[0]);
		assertEquals("failure", request("not a url", null).split(":")[0]);
	}

	/**
	 * A null fix leaves that provider with no last known location.
	 */
	private void device(boolean gps, Location gpsFix, boolean network, Location networkFix) {
		LocationManager manager = app.getSystemService(LocationManager.class);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gpsFix);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, networkFix);
	}

	private static Location fix(String provider, double longitude, double latitude) {
		Location location = new Location(provider);
		location.setLongitude(longitude);
		location.setLatitude(latitude);
		return location;
	}

	@Test
	public void locateTriesGpsThenNetwork() {
		// Both providers have fixes, and the GPS one, 116.4_39.9, is expected. With GPS disabled,
		// the network fix follows. With both enabled but no fixes, an error is expected.
		device(true, fix(LocationManager.GPS_PROVIDER, 116.4, 39.9), true, fix(LocationManager.NETWORK_PROVIDER, 121.5, 31.2));
		location.locate();
		device(false, null, true, fix(LocationManager.NETWORK_PROVIDER, 121.5, 31.2));
		location.locate();
		device(true, null, true, null);
		location.locate();
		assertEquals(Arrays.asList("64:116.4_39.9", "64:121.5_31.2", "64:error 1946"), results);
		// No location listeners may be left registered after the calls.
		assertEquals(Collections.emptyList(), shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners());
	}

	@Test
	public void locateByGpsAndByNetworkReportTheirErrors() {
		device(true, fix(LocationManager.GPS_PROVIDER, 116.4, 39.9), true, fix(LocationManager.NETWORK_PROVIDER, 121.5, 31.2));
		location.locateByGps();
		location.locateByNetwork();
		device(true, null, false, null);
		location.locateByGps();
		location.locateByNetwork();
		device(false, null, true, null);
		location.locateByNetwork();
		device(false, null, false, null);
		location.locateByGps();
		location.reportGpsUnavailable();
		location.reportLocationUnavailable();
		// The entries follow the calls in order: the GPS and network fixes, then GPS with no fix,
		// network disabled, network with no fix, GPS disabled, and finally the two direct reports.
		assertEquals(Arrays.asList("1:116.4_39.9", "32:121.5_31.2", "1:error 1949", "32:error 1946", "32:error 1946",
				"1:error 1943", "8:error 1946", "16:error 1946"), results);
		assertEquals(Collections.emptyList(), shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners());
	}

	@Test
	public void wifiInfoListsTheAccessPointsWithABssidOrReportsNone() {
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		// The phone type is set to GSM before collecting.
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		WifiManager wifi = app.getSystemService(WifiManager.class);
		// The second scan result has an empty BSSID and does not appear in the expected entry; an
		// empty scan list gives an error.
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("a", "00:11:22:33:44:55", "", -50, 2412),
				ShadowScanResult.newInstance("hidden", "", "", -50, 2437)));
		location.collectWifiInfo();
		shadowOf(wifi).setScanResults(Collections.emptyList());
		location.collectWifiInfo();
		assertEquals(Arrays.asList("2:{00:11:22:33:44:55|4|}|1", "2:error 1940"), results);
	}

	@Test
	public void cellInfoListsTheCellsOrReportsAnUnknownOperator() {
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		// With operator 46001 one neighbour cell is listed, and its expected entry starts with 460
		// and 1; an empty operator gives an error instead.
		shadowOf(telephony).setNetworkOperator("46001");
		CellsShadow.cells = Arrays.asList(new NeighboringCellInfo(10, "00100002", TelephonyManager.NETWORK_TYPE_GPRS));
		location.collectCellInfo();
		shadowOf(telephony).setNetworkOperator("");
		location.collectCellInfo();
		assertEquals(Arrays.asList("4:{460|1|2|16|-93||}|1", "4:error 1946"), results);
	}
}
