package com.dorbetro.lookator2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Plays the phone for the launcher and the app's tests: fixes, sensors, scans, touches, and finding views. */
public final class Device {

	/** Near the stand-ins' data. */
	public static final double HOME_LAT = 40.7411, HOME_LNG = -73.9897;

	public static LookatorApplication app() {
		return (LookatorApplication) RuntimeEnvironment.getApplication();
	}

	public static WifiManager wifi() {
		return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GPS fix the given meters north and east of home. */
	public static Location at(double northMeters, double eastMeters) {
		return fix(HOME_LAT + northMeters / 111320.0, HOME_LNG + eastMeters / (111320.0 * Math.cos(Math.toRadians(HOME_LAT))));
	}

	public static Location fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return fix;
	}

	public static void deliver(Location fix) {
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
	}

	public static ScanResult result(String ssid, String bssid, String capabilities, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.capabilities = capabilities;
		result.level = level;
		return result;
	}

	public static void scan(ScanResult... results) {
		shadowOf(wifi()).setScanResults(Arrays.asList(results));
		app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		idle();
	}

	/** The compass and the accelerometer; add them before the AR screen starts. */
	public static void addSensors() {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	public static void sense(int type, float... values) {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(type);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
		idle();
	}

	/** A finger down and up on the view. */
	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/** Every view of that class in the tree, depth first. */
	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	public static <T extends View> T findOne(View root, Class<T> type) {
		return find(root, type).get(0);
	}
}
