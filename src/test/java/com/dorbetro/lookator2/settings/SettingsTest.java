/*
 * Runs the AR activity and the Settings activity side by side under Robolectric to check that
 * choices made in Settings take effect in the AR view. The first test follows the whole path: a
 * scan gives one network with empty capabilities and one with WPA2, and the toolbar opens
 * Settings. There the Locked checkbox is unchecked and stored, Settings finishes, and after the AR
 * activity resumes and gets an orientation reading, only the WPA2 network's marker is hidden. The
 * second test checks that the GPS and scan switch boxes write the application's showWifiFromScan
 * and showWifiFromGPS flags and show them again on reopening.
 */
package com.dorbetro.lookator2.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;
import android.widget.TableLayout;

import com.dorbetro.lookator2.AR.AROverlayView;
import com.dorbetro.lookator2.AR.ARToolBar;
import com.dorbetro.lookator2.Definitions;
import com.dorbetro.lookator2.Device;
import com.dorbetro.lookator2.LookatorActivity;
import com.dorbetro.lookator2.R;
import com.dorbetro.lookator2.WifiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The toolbar opens Settings and returns; settings are kept and applied on return. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void uncheckedTypeAndSourceSwitchesHideMarkersAfterReturning() {
		Device.addSensors();
		ActivityController<LookatorActivity> ar = Robolectric.buildActivity(LookatorActivity.class).setup();
		AROverlayView overlay = Device.findOne(ar.get().getWindow().getDecorView(), AROverlayView.class);
		// One result has empty capabilities and the other WPA2, and these are the two networks the
		// final visibility checks tell apart.
		Device.scan(Device.result("Cafe", "00:11:22:33:44:55", "", -80), Device.result("Home", "00:11:22:33:44:66", "[WPA2-PSK-CCMP]", -80));

		// A release on the active tab does nothing; the settings button opens Settings.
		View toolbar = Device.findOne(overlay, ARToolBar.class);
		Device.tap(toolbar.findViewById(ARToolBar.FILTER_BUTTON));
		assertFalse(ar.get().isFinishing());
		Device.tap(toolbar.findViewById(ARToolBar.SETTINGS_BUTTON));
		Intent open = shadowOf(ar.get()).getNextStartedActivity();
		assertEquals(Settings.class.getName(), open.getComponent().getClassName());
		// Robolectric does not pause this activity when another one is built, so the test pauses
		// it here and resumes it later, running its lifecycle as a device would.
		ar.pause();

		Settings settings = Robolectric.buildActivity(Settings.class, open).setup().get();
		TableLayout table = settings.findViewById(R.id.settings_table);
		assertEquals(3 + 4, table.getChildCount());
		for (WifiTypeSettingsCheckbox box : Device.find(table, WifiTypeSettingsCheckbox.class)) {
			assertTrue(box.isChecked());
			// Only the Locked box is clicked, which unchecks it; every box was checked to begin
			// with.
			if (box.wifiType.getWifiType() == WifiType.WifiType_Locked)
				box.performClick();
		}
		// The preference key is the type's number as a string. A default of true means a missing
		// key would fail this check, so the click must have written false.
		assertFalse(settings.getSharedPreferences(Definitions.PREFERENCES_TABLE_SETTINGS, Context.MODE_PRIVATE).getBoolean(String.valueOf(WifiType.WifiType_Locked), true));

		// The camera button returns.
		Device.tap(Device.findOne(settings.getWindow().getDecorView(), ARToolBar.class).findViewById(ARToolBar.FILTER_BUTTON));
		assertTrue(settings.isFinishing());
		ar.resume();
		// The visibility checks come after an orientation reading delivered after resume, which is
		// the point where the test expects the stored settings to show.
		Device.sense(Sensor.TYPE_ORIENTATION, 20, 0, 0);
		assertEquals(View.VISIBLE, overlay.hasBSSID("00:11:22:33:44:55").getVisibility());
		// The marker is INVISIBLE, not removed: hasBSSID still finds the locked network's marker
		// in the overlay, but it is hidden.
		assertEquals(View.INVISIBLE, overlay.hasBSSID("00:11:22:33:44:66").getVisibility());
	}

	@Test
	public void gpsAndScanSwitchesSetTheirSources() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		WifiFromScanSwitchBox scan = Device.findOne(settings.getWindow().getDecorView(), WifiFromScanSwitchBox.class);
		WifiFromGPSSwitchBox gps = Device.findOne(settings.getWindow().getDecorView(), WifiFromGPSSwitchBox.class);
		// Child 1 of each switch box is clicked to turn it off, and child 0 is clicked later to
		// turn it back on.
		scan.getChildAt(1).performClick();
		gps.getChildAt(1).performClick();
		assertFalse(Device.app().showWifiFromScan);
		assertFalse(Device.app().showWifiFromGPS);
		// Opened again, each switch shows its current value, off.
		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		// The off state is read from the background drawable's resource id,
		// settings_switch_button_right, in a newly built Settings.
		assertEquals(R.drawable.settings_switch_button_right, shadowOf(Device.findOne(again.getWindow().getDecorView(), WifiFromScanSwitchBox.class).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.settings_switch_button_right, shadowOf(Device.findOne(again.getWindow().getDecorView(), WifiFromGPSSwitchBox.class).getBackground()).getCreatedFromResId());
		// The first Settings' scan box still acts after a second Settings was built. Turning it on
		// leaves the GPS flag off, so the two switches are independent.
		scan.getChildAt(0).performClick();
		assertTrue(Device.app().showWifiFromScan);
		assertFalse(Device.app().showWifiFromGPS);
	}
}
