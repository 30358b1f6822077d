/*
 * Tests the low-level client against the same installed service, covering the Wi-Fi radio, auto
 * mode, scanning, connecting, location searches, version queries and unregistering. Each test
 * inherits an initialised client from initClient and records callbacks through a Recorder. Scan
 * results are planted in the shadow WifiManager through the scan helper, which HighLevelClientTest
 * also uses. Each request is followed by a wait for the n-th recorded event of its name, so
 * repeated calls in one test ask for increasing counts. Location searches are checked only through
 * the order, count and names of the results returned.
 */
package com.bratenor.sdk.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiConnectEndReason;
import com.bratenor.sdk.common.WeFiConnectionState;
import com.bratenor.sdk.common.WeFiExtendedState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiPasswordSetResult;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdkServiceVersion;
import com.bratenor.wefi.SdkServiceStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The low-level client against the installed service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LowLevelClientTest {

	Application app;
	WifiManager wifi;
	Recorder rec = new Recorder();
	WeFiLowLevelClient client = new WeFiLowLevelClient();

	@Before
	public void initClient() throws Exception {
		app = RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		SdkServiceStandIn.install(app);
		// The low-level client must reply with a WeFiExtendedState, unlike the high-level one, and
		// report OK from getInitState right after the reply.
		client.init(app, "test-key", rec, true);
		Recorder.Event init = rec.await("init");
		assertEquals(WeFiResults.OK, init.args[0]);
		assertTrue(init.args[1] instanceof WeFiExtendedState);
		assertEquals(WeFiResults.OK, client.getInitState());
	}

	/**
	 * Builds a scan entry with a fixed level of -50; the capabilities string alone decides whether
	 * the network counts as open ("[ESS]") or locked (a WPA2 entry).
	 */
	static ScanResult scan(String ssid, String bssid, String capabilities) {
		ScanResult r = new ScanResult();
		r.SSID = ssid;
		r.BSSID = bssid;
		r.capabilities = capabilities;
		r.level = -50;
		return r;
	}

	@Test
	public void wifiRadioAndAutoMode() throws Exception {
		wifi.setWifiEnabled(true);
		// The radio starts on, so this call really switches it off and reports WIFI_OFF.
		client.turnWiFiOff();
		assertEquals(WeFiConnectionState.WIFI_OFF, ((WeFiExtendedState) rec.await("connectionState").args[0]).getWeFiConnectionState());
		assertFalse(wifi.isWifiEnabled());
		// Already off: answered from the state, the radio is not touched again.
		client.turnWiFiOff();
		// The repeated call must still answer with a second connectionState event, even though the
		// radio is already off.
		rec.await("connectionState", 2);
		client.turnWiFiOn();
		// Third connectionState event: once the radio is on again, any state other than WIFI_OFF
		// passes.
		assertNotEquals(WeFiConnectionState.WIFI_OFF, ((WeFiExtendedState) rec.await("connectionState", 3).args[0]).getWeFiConnectionState());
		assertTrue(wifi.isWifiEnabled());

		client.turnAutoModeOn();
		assertTrue(((WeFiExtendedState) rec.await("autoMode").args[0]).getAutoMode());
		client.turnAutoModeOff();
		assertFalse(((WeFiExtendedState) rec.await("autoMode", 2).args[0]).getAutoMode());
	}

	@Test
	public void scanRefreshReportsTheListThenNoChange() throws Exception {
		// The order is kept: "Cafe" is open and must be reported as accessible, while the
		// WPA2-protected "Home" must not be.
		shadowOf(wifi).setScanResults(Arrays.asList(scan("Cafe", "00:11:22:33:44:55", "[ESS]"), scan("Home", "00:11:22:33:44:66", "[WPA2-PSK-CCMP][ESS]")));
		client.scanRefresh();
		WeFiAPInfo[] aps = ((WeFiExtendedState) rec.await("apList").args[0]).getApList();
		assertEquals(2, aps.length);
		assertEquals("Cafe", aps[0].getSSID());
		assertTrue(aps[0].getCanBeAccessed());
		assertFalse(aps[1].getCanBeAccessed());
		// The same scan list a second time must give the no-change callback instead of a new list.
		client.scanRefresh();
		rec.await("apListNoChange");
	}

	@Test
	public void connectAndConnectWithPassword() throws Exception {
		// An AP that carries only an SSID is enough to connect to.
		WeFiAPInfo ap = new WeFiAPInfo();
		ap.setSSID("Cafe");
		client.connect(ap);
		assertEquals(WeFiConnectEndReason.SUCCESS, rec.await("connectEnded").args[0]);
		// Sends the password to the same AP; the result is the second argument of passwordSet, and
		// the connection then ends a second time.
		client.connectWithPassword(ap, "secret");
		assertEquals(WeFiPasswordSetResult.SUCCESS, rec.await("passwordSet").args[1]);
		rec.await("connectEnded", 2);
		// Each connect adds a configured network, so there are two, and the second stores the key
		// in quotes.
		assertEquals(2, wifi.getConfiguredNetworks().size());
		assertEquals("\"secret\"", wifi.getConfiguredNetworks().get(1).preSharedKey);
	}

	@Test
	public void findByLocationAddressAndCurrentLocation() throws Exception {
		// A search around a point in Manhattan must return five hits sorted by rising distance,
		// starting with "Flatiron Coffee".
		client.findWiFiByLocation(40.7411, -73.9897);
		Recorder.Event found = rec.await("found");
		assertEquals(WeFiFindWiFiResult.SUCCESS, found.args[0]);
		WeFiAPInfo[] aps = (WeFiAPInfo[]) found.args[1];
		// Within 2 km, nearest first: the Brooklyn hotspot is too far.
		assertEquals("Flatiron Coffee", aps[0].getSSID());
		assertEquals(5, aps.length);
		for (int i = 1; i < aps.length; i++)
			assertTrue(aps[i - 1].getWeFiExtendedApInfo().getDistance() <= aps[i].getWeFiExtendedApInfo().getDistance());

		// An address query for "brooklyn" returns a single match, named by its place name.
		client.findWiFiByAddress("brooklyn");
		aps = (WeFiAPInfo[]) rec.await("found", 2).args[1];
		assertEquals(1, aps.length);
		assertEquals("Brooklyn Bridge Park", aps[0].getWeFiExtendedApInfo().getPlaceName());

		// No fix yet: a general error.
		client.findWiFiByCurrentLocation();
		assertEquals(WeFiFindWiFiResult.GENERAL_ERROR, rec.await("found", 3).args[0]);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.7003);
		fix.setLongitude(-73.9967);
		// Planting a last known GPS fix near Brooklyn makes the next current-location search
		// succeed and put that park first.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		client.findWiFiByCurrentLocation();
		assertEquals("Brooklyn Bridge Park", ((WeFiAPInfo[]) rec.await("found", 4).args[1])[0].getSSID());
	}

	@Test
	public void stateVersionGuiAndUnregister() throws Exception {
		client.getWeFiExtendedState();
		assertNotNull(rec.await("state").args[0]);
		client.getWeFiSdkServiceVersion();
		assertEquals(12, ((WeFiSdkServiceVersion) rec.await("version").args[0]).getVersionCode());
		// The internal SDK version is read locally and returned directly, without a callback.
		assertEquals("Beta5", client.getInternalJarSdkVersion().getVersionName());

		client.openWeFiGUI();
		// The GUI activity starts asynchronously, so the started-activity queue is polled every 20
		// ms for up to 5 s.
		long end = System.currentTimeMillis() + 5000;
		Intent gui = null;
		while (gui == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			gui = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(SdkServiceStandIn.PACKAGE, gui.getComponent().getPackageName());

		// As in the high-level test, unregistering is only checked after the init state has been
		// polled back to NOT_INITIALIZED.
		client.Unregister();
		end = System.currentTimeMillis() + 5000;
		while (client.getInitState() != WeFiResults.NOT_INITIALIZED && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals(WeFiResults.NOT_INITIALIZED, client.getInitState());
	}
}
