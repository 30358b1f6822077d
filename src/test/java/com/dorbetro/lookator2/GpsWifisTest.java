/*
 * Drives the AR activity under Robolectric with simulated GPS fixes and checks how the
 * application's wifisFromGPS list and the overlay's arGPSWifis markers follow them. The Wi-Fis
 * come from a local web service that is started before each test and stopped after it. start()
 * builds the activity and finds the overlay, and each test then calls Device.deliver with fixes in
 * order, so every assertion depends on the fixes delivered before it. One test also installs
 * SdkServiceStandIn, and that service app's hotspots join the same list.
 */
package com.dorbetro.lookator2;

import static org.junit.Assert.*;

import android.location.Location;
import android.widget.TextView;

import com.bratenor.wefi.SdkServiceStandIn;
import com.dorbetro.lookator2.AR.AROverlayView;
import com.dorbetro.lookator2.AR.ARWifi;
import com.dorbetro.lookator2.host.WifiWebServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GPS fixes load Wi-Fis from the web service and the service app. */
@RunWith(RobolectricTestRunner.class)
public class GpsWifisTest {

	WifiWebServiceStandIn web;
	/**
	 * Saved at construction so stopWebService can restore the static Definitions.wifiServiceUrl
	 * after every test, which keeps one test's value from leaking into the next.
	 */
	String placeholderUrl = Definitions.wifiServiceUrl;
	LookatorApplication app = Device.app();

	@Before
	public void startWebService() throws Exception {
		web = WifiWebServiceStandIn.start();
	}

	@After
	public void stopWebService() {
		web.stop();
		Definitions.wifiServiceUrl = placeholderUrl;
	}

	AROverlayView start() {
		LookatorActivity activity = Robolectric.buildActivity(LookatorActivity.class).setup().get();
		Device.idle();
		return Device.findOne(activity.getWindow().getDecorView(), AROverlayView.class);
	}

	@Test
	public void fixesLoadNearbyWifisSortedAndReloadAfter1000mAndReanchorAfter5000m() {
		AROverlayView overlay = start();
		Device.deliver(Device.at(0, 0));
		// Five of the six lie within the stand-in's 3 km.
		assertEquals(5, app.wifisFromGPS.size());
		// Ascending order is checked by comparing each neighbouring pair, so equal distances are
		// allowed.
		for (int i = 1; i < app.wifisFromGPS.size(); i++)
			assertTrue(app.wifisFromGPS.get(i - 1).distance <= app.wifisFromGPS.get(i).distance);
		assertEquals("FlatironFree", app.wifisFromGPS.get(0).SSID);
		assertEquals(5, overlay.arGPSWifis.size());

		// This fix at(500, 0) leaves the count at five, and only the later fix at(1200, 0) is
		// expected to change which Wi-Fi sorts first.
		Device.deliver(Device.at(500, 0));
		assertEquals(5, app.wifisFromGPS.size());
		// Reloaded, with the same five, now measured from here.
		Device.deliver(Device.at(1200, 0));
		assertEquals(5, app.wifisFromGPS.size());
		// The nearest Wi-Fi changes from FlatironFree to Koreatown Open, which shows the distances
		// were recomputed from the new fix.
		assertEquals("Koreatown Open", app.wifisFromGPS.get(0).SSID);

		Location far = Device.at(6000, 0);
		Device.deliver(far);
		// With a delta of 0 the anchor must take exactly the far fix's latitude, not stay at the
		// first fix.
		assertEquals(far.getLatitude(), app.originalLocation.getLatitude(), 0);
	}

	@Test
	public void withTheWebServiceDownAFixAddsNothingAndTheNextFixRetries() throws Exception {
		AROverlayView overlay = start();
		// The service is stopped after start() but before the first fix, so that fix's load fails.
		web.stop();
		Device.deliver(Device.at(0, 0));
		assertEquals(0, app.wifisFromGPS.size());
		assertEquals(0, overlay.arGPSWifis.size());

		// After a restart, a fix only at(100, 0) from the failed one loads all five, so a failed
		// load does not count as having loaded at that place.
		web = WifiWebServiceStandIn.start();
		Device.deliver(Device.at(100, 0));
		assertEquals(5, app.wifisFromGPS.size());
	}

	@Test
	public void serviceHotspotsJoinTheGpsWifisOnce() throws Exception {
		// Installed before the activity is built, so the SDK's bind intent already has a service
		// to reach.
		SdkServiceStandIn.install(app);
		AROverlayView overlay = start();
		// Fixes before the SDK's init has completed are dropped; later ones reach the service.
		long end = System.currentTimeMillis() + 8000;
		// Polls for up to 8 s. Each round delivers a fix, sleeps 200 ms so the service's replies
		// can arrive, and then idles so they are handled.
		while (wefiWifis() == 0 && System.currentTimeMillis() < end) {
			Device.deliver(Device.at(0, 0));
			Thread.sleep(200);
			Device.idle();
		}
		assertEquals(5, wefiWifis());
		WifiObject coffee = null;
		for (WifiObject wifi : app.wifisFromGPS)
			if ("00:1a:2b:3c:4d:02".equals(wifi.BSSID))
				coffee = wifi;
		assertEquals("Flatiron Coffee", coffee.SSID);
		assertEquals("Flatiron Coffee Bar", coffee.description);
		assertTrue(coffee.distance < 50);
		boolean shown = false;
		for (ARWifi marker : overlay.arGPSWifis)
			shown |= marker.getSSID().equals("Flatiron Coffee");
		assertTrue(shown);

		// The same hotspots again add nothing.
		Device.deliver(Device.at(0, 0));
		// Waits a full second so any replies to this repeated fix have arrived. A count above 5
		// would then mean the same hotspots were added twice.
		Thread.sleep(1000);
		Device.idle();
		assertEquals(5, wefiWifis());
	}

	/** The service's hotspots in the GPS list (the web service has a WeFi-type Wi-Fi of its own). */
	private int wefiWifis() {
		int count = 0;
		for (WifiObject wifi : app.wifisFromGPS)
			if (wifi.BSSID.startsWith("00:1a:2b:3c:4d")) {
				assertEquals(WifiType.WifiType_Wefi, wifi.wifiTypeId);
				count++;
			}
		return count;
	}

	@Test
	public void laterFixesUpdateDistanceAndBearing() {
		AROverlayView overlay = start();
		Device.deliver(Device.at(0, 0));
		Location moved = Device.at(0, 500);
		Device.deliver(moved);
		for (ARWifi marker : overlay.arGPSWifis) {
			// The expected values come from Location's own distanceTo and bearingTo from the
			// latest fix. bearingTo gives -180 to 180, so adding 360 and taking % 360 maps it to 0
			// to 360 for comparison with headingTo; for example, -90 becomes 270.
			assertEquals(moved.distanceTo(marker.location), marker.distance, 0.01);
			assertEquals((moved.bearingTo(marker.location) + 360) % 360, marker.headingTo, 0.01);
			boolean shown = false;
			for (TextView label : Device.find(marker, TextView.class))
				shown |= label.getText().toString().equals(Math.round(marker.distance) + " m");
			assertTrue(shown);
		}
	}
}
