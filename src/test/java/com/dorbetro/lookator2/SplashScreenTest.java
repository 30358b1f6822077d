/*
 * Checks the splash activity in one run. Launching it turns the device's Wi-Fi on and stores the
 * display's size both in the application's fields and in the Lookator shared preferences. Once the
 * main looper has been advanced 2000 ms, it must start LookatorActivity and finish itself.
 */
package com.dorbetro.lookator2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash turns Wi-Fi on, stores the screen size and opens the AR screen after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void turnsWifiOnStoresScreenSizeThenOpensTheArScreen() {
		// Wi-Fi is switched off first, so the next assertion proves the splash turned it on.
		Device.wifi().setWifiEnabled(false);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		assertTrue(Device.wifi().isWifiEnabled());
		LookatorApplication app = Device.app();
		// Held upright, as here, the width is the display's width.
		DisplayMetrics dm = new DisplayMetrics();
		splash.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// This guards the portrait premise: only when the width is smaller do width and height map
		// straight onto screenWidth and screenHeight.
		assertTrue(dm.widthPixels < dm.heightPixels);
		assertEquals(dm.widthPixels, app.screenWidth);
		assertEquals(dm.heightPixels, app.screenHeight);
		// The default of -1 makes a missing key fail, since any stored pixel size here is
		// positive.
		assertEquals(app.screenWidth, splash.getSharedPreferences("Lookator", Context.MODE_PRIVATE).getInt("screen_width_pixels", -1));
		assertEquals(app.screenHeight, splash.getSharedPreferences("Lookator", Context.MODE_PRIVATE).getInt("screen_height_pixels", -1));

		// Advancing 1900 ms and then 100 ms brackets the delay: nothing has started at 1900 ms,
		// and the AR screen has started by 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(LookatorActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
