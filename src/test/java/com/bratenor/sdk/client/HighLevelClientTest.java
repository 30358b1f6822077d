/*
 * Tests the high-level client against a service installed by SdkServiceStandIn, with a Recorder
 * collecting every callback under a short name. Before each test, initClient installs that
 * service, calls init and waits for an OK init reply, so requests never go to an uninitialised
 * client. All requests are asynchronous: each test makes a call and then waits for the n-th
 * recorded event of a name. The counts passed to await therefore follow the order of calls within
 * one test, and a new call that answers under a name already seen must ask for the next number.
 */
package com.bratenor.sdk.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiConnectionState;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdkServiceVersion;
import com.bratenor.sdk.common.WeFiSearchEndReason;
import com.bratenor.wefi.SdkServiceStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The high-level client against the installed service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HighLevelClientTest {

	Application app;
	WifiManager wifi;
	Recorder rec = new Recorder();
	WeFiHighLevelClient client = new WeFiHighLevelClient();

	/**
	 * The service package must be installed before init; otherwise init has nothing to bind to and
	 * no OK reply arrives within the 5 s wait.
	 */
	@Before
	public void initClient() throws Exception {
		app = RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		SdkServiceStandIn.install(app);
		client.init(app, "test-key", rec, true);
		Recorder.Event init = rec.await("init");
		assertEquals(WeFiResults.OK, init.args[0]);
		assertNotNull(init.args[1]);
	}

	@Test
	public void internetOverWiFiConnectsToAnOpenNetworkThenReleases() throws Exception {
		wifi.setWifiEnabled(false);
		// One WPA2-protected network and one with only [ESS], which counts as open, so the forced
		// search later has exactly one network it can join.
		shadowOf(wifi).setScanResults(Arrays.asList(LowLevelClientTest.scan("Locked", "00:11:22:33:44:66", "[WPA2-PSK-CCMP]"), LowLevelClientTest.scan("Cafe", "00:11:22:33:44:55", "[ESS]")));
		// Wi-Fi off and not forced: it ends at once.
		client.getInternetOverWiFi(0, false);
		assertEquals(WeFiSearchEndReason.WIFI_OFF, rec.await("internet").args[0]);
		assertFalse(wifi.isWifiEnabled());

		// Forced, so the radio is switched on; this second "internet" event must report CONNECTED
		// within the 30 s allowed.
		client.getInternetOverWiFi(30, true);
		assertEquals(WeFiSearchEndReason.CONNECTED, rec.await("internet", 2).args[0]);
		assertTrue(wifi.isWifiEnabled());
		// Only the open "Cafe" network was configured, and its SSID is stored in quotes.
		assertEquals("\"Cafe\"", wifi.getConfiguredNetworks().get(0).SSID);

		// Releasing with false turns the radio back off, which arrives as a wifiState callback
		// rather than a connectionState one.
		client.releaseInternetOverWiFi(false);
		assertEquals(WeFiConnectionState.WIFI_OFF, ((WeFiBasicState) rec.await("wifiState").args[0]).getWeFiConnectionState());
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void internetOverWiFiWithoutAnswerInTimeGivesTimeout() throws Exception {
		// The requests ahead of it keep the search in the client's queue past its 1 s timeout.
		for (int i = 0; i < 5; i++)
			client.getWeFiBasicState();
		client.getInternetOverWiFi(1, false);
		Recorder.Event first = rec.await("internet");
		assertEquals(WeFiSearchEndReason.TIMEOUT, first.args[0]);
		// A timed-out search carries no state object.
		assertNull(first.args[1]);
	}

	@Test
	public void anAnsweredRequestGivesNoTimeoutWhileALaterOneWaits() throws Exception {
		// No scan results are set in this test, so the first search ends with no open network and
		// not with a timeout.
		client.getInternetOverWiFi(1, false);
		assertEquals(WeFiSearchEndReason.NO_OPEN_NETWORK, rec.await("internet").args[0]);
		// The later request waits in the client's queue past the first one's 1 s check.
		for (int i = 0; i < 5; i++)
			client.getWeFiBasicState();
		client.getInternetOverWiFi(0, false);
		// The second event must also be NO_OPEN_NETWORK; a TIMEOUT here would mean the first
		// request's 1 s check had ended the later, still queued request.
		assertEquals(WeFiSearchEndReason.NO_OPEN_NETWORK, rec.await("internet", 2).args[0]);
	}

	@Test
	public void stateVersionAndGui() throws Exception {
		client.getWeFiBasicState();
		assertNotNull(rec.await("state").args[0]);
		client.getWeFiSdkServiceVersion();
		assertEquals("1.2-standin", ((WeFiSdkServiceVersion) rec.await("version").args[0]).getVersionName());
		client.openWeFiGUI();
		// Unregister finishes asynchronously, so the init state is polled every 20 ms for up to 5
		// s.
		client.Unregister();
		long end = System.currentTimeMillis() + 5000;
		while (client.getInitState() != WeFiResults.NOT_INITIALIZED && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals(WeFiResults.NOT_INITIALIZED, client.getInitState());
		// openWeFiGUI must have started an activity inside the service's package.
		assertEquals(SdkServiceStandIn.PACKAGE, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
	}
}
