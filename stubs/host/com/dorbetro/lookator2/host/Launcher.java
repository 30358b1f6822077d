// Plays the phone's part for the README's start command, with Robolectric as the phone: starts the
// stand-ins, installs the app with its permissions, opens the launcher activity, plays one GPS fix,
// compass heading and Wi-Fi scan (scan.csv in stubs/data), then prints what the AR screen shows and
// writes target/lookator.png. Arguments: latitude and longitude of the fix.
package com.dorbetro.lookator2.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.net.wifi.ScanResult;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.bratenor.sdk.client.WeFiLowLevelClient;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.wefi.SdkServiceStandIn;
import com.dorbetro.lookator2.CameraView;
import com.dorbetro.lookator2.Definitions;
import com.dorbetro.lookator2.Device;
import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.SplashScreen;
import com.dorbetro.lookator2.AR.AROverlayView;
import com.dorbetro.lookator2.AR.ARRadarObject;
import com.dorbetro.lookator2.AR.ARWifi;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/** Robolectric starts only through a JUnit runner; the phone is held on its side, as the AR screen is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/** The heading the compass reads, degrees from north. */
	static final float HEADING = 0;

	public static void main(String[] args) {
		// Robolectric runs the phone in its own class loader; the fix reaches it as properties.
		System.setProperty("lookator.lat", args[0]);
		System.setProperty("lookator.lng", args[1]);
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void phone() throws Exception {
		// Views draw their animations (the hidden banner, the turned radar) as a phone does.
		ShadowView.setUseRealViewAnimations(true);
		WifiWebServiceStandIn web = WifiWebServiceStandIn.start();
		LookatorApplication app = Device.app();
		SdkServiceStandIn.install(app);
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		Device.addSensors();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		System.out.println("Open: " + splash.getLocalClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		Device.idle();
		System.out.println("Open: " + activity.getLocalClassName());
		View screen = activity.getWindow().getDecorView();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(Device.findOne(screen, CameraView.class)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);

		// The SDK drops fixes until its init with the service app has completed.
		WeFiLowLevelClient wefi = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "wefiUtils"), "client");
		waitFor(() -> wefi.getInitState() == WeFiResults.OK);
		Device.deliver(Device.fix(Double.parseDouble(System.getProperty("lookator.lat")), Double.parseDouble(System.getProperty("lookator.lng"))));
		int fromWeb = app.wifisFromGPS.size();
		waitFor(() -> app.wifisFromGPS.size() > fromWeb);
		Device.sense(Sensor.TYPE_ORIENTATION, HEADING, 0, 0);
		Device.scan(scan());

		AROverlayView overlay = Device.findOne(screen, AROverlayView.class);
		System.out.println("Heading " + app.currentHeading + ", fix " + app.currentLocation.getLatitude() + "," + app.currentLocation.getLongitude());
		System.out.println("AR markers (SSID, type, source, distance):");
		List<ARWifi> markers = new ArrayList<ARWifi>(overlay.arScannedWifis);
		markers.addAll(overlay.arGPSWifis);
		for (ARWifi marker : markers)
			System.out.printf("  %-22s %-8s %-4s %5d m%n", marker.getSSID(), marker.getWifiType().name,
					marker.sourceType == Definitions.WIFI_SOURCE_SCAN ? "scan" : "GPS", Math.round(marker.distance));
		System.out.println("Radar dots (BSSID at x,y; centre 34,34):");
		for (ARRadarObject dot : Device.find(overlay, ARRadarObject.class)) {
			AbsoluteLayout.LayoutParams at = (AbsoluteLayout.LayoutParams) dot.getLayoutParams();
			System.out.println("  " + ReflectionHelpers.getField(dot, "objectId") + " at " + at.x + "," + at.y);
		}

		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/lookator.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/lookator.png (" + shot.getWidth() + "x" + shot.getHeight() + ")");
		web.stop();
	}

	/** scan.csv: ssid,bssid,capabilities,level. */
	private static ScanResult[] scan() throws Exception {
		List<ScanResult> results = new ArrayList<ScanResult>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(Launcher.class.getResourceAsStream("/scan.csv"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("#") || line.trim().isEmpty())
					continue;
				String[] f = line.split(",");
				results.add(Device.result(f[0], f[1], f[2], Integer.parseInt(f[3])));
			}
		}
		return results.toArray(new ScanResult[0]);
	}

	/** Lets the service app's threads answer, for at most 5 s. */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			Device.idle();
		}
	}
}
