/*
 * Tests the AR screen of LookatorActivity, driving it through the Device test helpers with fake
 * sensors, scan results, taps and broadcasts. Each test starts the activity with start() and finds
 * the overlay in the window's views. It then checks what that input did to the overlay's markers,
 * the radar, the toolbar, the Wi-Fi banner, toasts and started activities. Whether the service
 * package is installed and whether a Wi-Fi connection exists must be set before start(), because
 * the screen reads both while it opens. Sensor headings and the accelerometer drive where markers
 * sit and which orientation images show.
 */
package com.dorbetro.lookator2.AR;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.bratenor.sdk.client.AlertActivity;
import com.bratenor.wefi.SdkServiceStandIn;
import com.dorbetro.lookator2.CameraView;
import com.dorbetro.lookator2.Device;
import com.dorbetro.lookator2.LookatorActivity;
import com.dorbetro.lookator2.R;
import com.dorbetro.lookator2.WifiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The AR screen with its camera, markers, radar, toolbar and banner. */
@RunWith(RobolectricTestRunner.class)
public class ArScreenTest {

	/**
	 * Sensors are added before the activity is built so that it finds them when it sets up, and
	 * the looper is idled afterwards so the work posted during setup has run before any checks.
	 */
	static LookatorActivity start() {
		Device.addSensors();
		LookatorActivity activity = Robolectric.buildActivity(LookatorActivity.class).setup().get();
		Device.idle();
		return activity;
	}

	static AROverlayView overlay(LookatorActivity activity) {
		return Device.findOne(activity.getWindow().getDecorView(), AROverlayView.class);
	}

	@Test
	public void opensWithCameraPreviewToolbarRadarAndTheBannerFadingIn() {
		LookatorActivity activity = start();
		CameraView cameraView = Device.findOne(activity.getWindow().getDecorView(), CameraView.class);
		// The fake holder does not call back by itself, so each registered callback is told by
		// hand that the surface exists.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(cameraView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		// The camera is read through reflection from CameraView's private field named "camera".
		Camera camera = ReflectionHelpers.getField(cameraView, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertSame(holder, shadowOf(camera).getPreviewDisplay());

		AROverlayView overlay = overlay(activity);
		assertEquals(1, Device.find(overlay, ARToolBar.class).size());
		assertEquals(1, Device.find(overlay, ARRadar.class).size());
		// No service app: the banner fades in over a second.
		assertEquals(1000, Device.findOne(overlay, ARBannerWefi.class).getAnimation().getDuration());

		// Destroying the surface must release the camera, not only stop the preview.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceDestroyed(holder);
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void withTheServiceAppAndAConnectionNoBannerButAConnectedToast() {
		// The service package and a current connection are set before the activity starts, because
		// the banner and the toast are decided while it opens.
		SdkServiceStandIn.install(Device.app());
		WifiInfo connection = ShadowWifiInfo.newInstance();
		shadowOf(connection).setBSSID("00:11:22:33:44:55");
		shadowOf(connection).setSSID("Home");
		shadowOf(Device.wifi()).setConnectionInfo(connection);
		LookatorActivity activity = start();
		// With the service installed, the banner's animation has zero duration instead of the
		// one-second fade.
		assertEquals(0, Device.findOne(overlay(activity), ARBannerWefi.class).getAnimation().getDuration());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Connected to \"Home\" at "));
	}

	@Test
	public void scanResultsBecomeMarkersAndRadarDotsAndAKnownBssidOnlyUpdatesItsSignal() {
		AROverlayView overlay = overlay(start());
		// An empty capabilities string gives an open network and WPA2 a locked one; the two levels
		// are -95 and -80.
		Device.scan(Device.result("Cafe", "00:11:22:33:44:55", "", -95), Device.result("Home", "00:11:22:33:44:66", "[WPA2-PSK-CCMP]", -80));
		assertEquals(2, overlay.arScannedWifis.size());
		ARWifi cafe = overlay.hasBSSID("00:11:22:33:44:55");
		assertEquals(WifiType.WifiType_Open, cafe.getWifiType().getWifiType());
		assertEquals(WifiType.WifiType_Locked, overlay.hasBSSID("00:11:22:33:44:66").getWifiType().getWifiType());
		ARRadar radar = Device.findOne(overlay, ARRadar.class);
		assertEquals(2, radar.spotsView.getChildCount());

		// The strongest level, 9 of 0 to 9, shows the min icon.
		ShadowWifiManager.setSignalLevelInPercent(1f);
		Device.scan(Device.result("Cafe", "00:11:22:33:44:55", "", -50));
		// Scanning "Cafe" again must update the existing entry, not add one, so the app's list
		// still holds two networks.
		assertEquals(2, Device.app().wifisFromScan.size());
		assertEquals(-50, overlay.hasBSSID("00:11:22:33:44:55").getSignalStrength());
		assertEquals(View.VISIBLE, overlay.hasBSSID("00:11:22:33:44:55").arIconMin.getVisibility());
		// The radar keeps only the dots it shows.
		assertEquals(2, radar.spots.size());
	}

	@Test
	public void headingMovesMarkersAndTurnsTheRadarAndTheAccelerometerSwitchesOrientation() {
		AROverlayView overlay = overlay(start());
		Device.scan(Device.result("Cafe", "00:11:22:33:44:55", "", -80));
		ARWifi cafe = overlay.arScannedWifis.get(0);
		// Heading 10 fixes a first x position for the marker; turning to 40 must move it and
		// record 40 as the current heading.
		Device.sense(Sensor.TYPE_ORIENTATION, 10, 0, 0);
		int x = ((AROverlayView.LayoutParams) cafe.getLayoutParams()).x;
		Device.sense(Sensor.TYPE_ORIENTATION, 40, 0, 0);
		assertEquals(40, Device.app().currentHeading, 0);
		assertNotEquals(x, ((AROverlayView.LayoutParams) cafe.getLayoutParams()).x);
		ARRadar radar = Device.findOne(overlay, ARRadar.class);
		// The radar's dots turn with the heading through a rotate animation.
		assertTrue(radar.spotsView.getAnimation() instanceof RotateAnimation);

		// Held upright: portrait; on its side: landscape again, as at the start.
		ARBannerWefi banner = Device.findOne(overlay, ARBannerWefi.class);
		assertSame(banner.bitmapBannerLandscape, ((BitmapDrawable) banner.banner.getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, radar.radarBackgroundImage.getVisibility());
		// Gravity along y means the device is upright, so portrait; gravity along x later means
		// landscape again.
		Device.sense(Sensor.TYPE_ACCELEROMETER, 0, 9.8f, 0);
		assertFalse(Device.app().inLandscapeMode);
		assertEquals(View.VISIBLE, radar.radarBackgroundImagePortrait.getVisibility());
		assertEquals(View.INVISIBLE, radar.radarBackgroundImage.getVisibility());
		assertSame(banner.bitmapBannerPortrait, ((BitmapDrawable) banner.banner.getDrawable()).getBitmap());
		Device.sense(Sensor.TYPE_ACCELEROMETER, 9.8f, 0, 0);
		assertTrue(Device.app().inLandscapeMode);
		assertEquals(View.VISIBLE, radar.radarBackgroundImage.getVisibility());
		assertSame(banner.bitmapBannerLandscape, ((BitmapDrawable) banner.banner.getDrawable()).getBitmap());
	}

	@Test
	public void aMarkerAcrossNorthStandsLikeOneAtTheSameAngleElsewhere() {
		// A high-resolution screen, 480 pixels across.
		Device.app().screenWidth = 480;
		AROverlayView overlay = overlay(start());
		// A scanned network stands in the heading at which it was first seen.
		for (int heading : new int[] { 350, 10, 170 }) {
			Device.sense(Sensor.TYPE_ORIENTATION, heading, 0, 0);
			Device.scan(Device.result("At " + heading, "00:11:22:33:44:" + heading, "", -80));
		}
		// Landscape: 20 degrees to the left, from heading 10 to 350 and from 190 to 170.
		assertEquals(at(overlay, 170, 190).x, at(overlay, 350, 10).x);
		// Portrait: the same, and 20 degrees to the right, from 350 to 10 and from 150 to 170.
		Device.sense(Sensor.TYPE_ACCELEROMETER, 0, 9.8f, 0);
		assertEquals(at(overlay, 170, 190).y, at(overlay, 350, 10).y);
		assertEquals(at(overlay, 170, 150).y, at(overlay, 10, 350).y);
	}

	/** Where the marker first seen at the target heading stands at the given heading. */
	private static AROverlayView.LayoutParams at(AROverlayView overlay, int target, int heading) {
		// Setting the heading first moves every marker; the layout params returned are the
		// target's position at that heading.
		Device.sense(Sensor.TYPE_ORIENTATION, heading, 0, 0);
		return (AROverlayView.LayoutParams) overlay.hasBSSID("00:11:22:33:44:" + target).getLayoutParams();
	}

	@Test
	public void touchingAMarkerConnectsAndTheNetworkStateShowsTheConnection() {
		LookatorActivity activity = start();
		AROverlayView overlay = overlay(activity);
		Device.scan(Device.result("Cafe", "00:11:22:33:44:55", "", -80));
		// Tapping the marker must show a connecting toast and add a configured network that
		// carries the marker's BSSID.
		Device.tap(overlay.arScannedWifis.get(0));
		assertEquals("Connecting to Cafe", ShadowToast.getTextOfLatestToast());
		assertEquals("00:11:22:33:44:55", Device.wifi().getConfiguredNetworks().get(0).BSSID);

		Intent state = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// A connected Wi-Fi state for the same BSSID, broadcast and then delivered by idling,
		// makes the screen report a successful connection.
		state.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		state.putExtra(WifiManager.EXTRA_BSSID, "00:11:22:33:44:55");
		activity.sendBroadcast(state);
		Device.idle();
		assertEquals("Connected Succesfully to Cafe", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutTheServiceAppTheSdkOffersItAndTheBannerOpensItsStorePage() {
		LookatorActivity activity = start();
		// Without the service package, the first activity started is the SDK's AlertActivity.
		assertEquals(AlertActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Tapping the banner must then open its store page URL with a view intent.
		Device.tap(Device.findOne(overlay(activity), ARBannerWefi.class).banner);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(ARBannerWefi.bannerDetailURL, store.getDataString());
	}

	@Test
	public void compassCalibrationMessageShowsOnce() {
		LookatorActivity activity = start();
		activity.showCompassCalibrationMessage();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.string_compass_interference), shadowOf(dialog).getMessage().toString());
		// After dismissal, a second call must not show the same dialog again.
		dialog.dismiss();
		activity.showCompassCalibrationMessage();
		assertFalse(dialog.isShowing());
	}
}
