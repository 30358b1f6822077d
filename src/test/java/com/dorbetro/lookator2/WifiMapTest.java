/*
 * Fills the application's current location and wifisFromGPS with two open Wi-Fis and one WeFi
 * Wi-Fi, then builds the WifiMap activity and checks its map view's overlays. The first overlay
 * holds one item for the user, and one more overlay follows for each shown Wi-Fi type. The data is
 * set before the build, because the assertions follow setup with no further input.
 */
package com.dorbetro.lookator2;

import static org.junit.Assert.*;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map shows the user and the open and WeFi Wi-Fis of the GPS list. */
@RunWith(RobolectricTestRunner.class)
public class WifiMapTest {

	@Test
	public void showsTheUserAndTheOpenAndWefiWifis() {
		LookatorApplication app = Device.app();
		app.currentLocation = Device.at(0, 0);
		app.wifisFromGPS.add(new WifiObject("00:24:01:aa:10:01", "FlatironFree", "", 2412, WifiType.WifiType_Open, Device.at(100, 0)));
		app.wifisFromGPS.add(new WifiObject("00:24:01:aa:10:02", "Broadway Guest", "", 2412, WifiType.WifiType_Open, Device.at(0, 200)));
		app.wifisFromGPS.add(new WifiObject("00:1a:2b:3c:4d:02", "Flatiron Coffee", "", 0, WifiType.WifiType_Wefi, Device.at(-50, 0)));

		WifiMap map = Robolectric.buildActivity(WifiMap.class).setup().get();
		List<Overlay> overlays = ((MapView) map.findViewById(R.id.mapview)).getOverlays();
		assertEquals(3, overlays.size());
		ItemizedOverlay<?> user = (ItemizedOverlay<?>) overlays.get(0);
		assertEquals(1, user.size());
		assertEquals("YOU!", user.getItem(0).getTitle());
		int open = -1, wefi = -1;
		// The two type overlays are told apart by their first item's title, not by their position,
		// so the test does not depend on their order. The overlay whose first item is Flatiron
		// Coffee is the WeFi one.
		for (Overlay overlay : overlays.subList(1, 3)) {
			ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlay;
			if (items.getItem(0).getTitle().equals("Flatiron Coffee"))
				wefi = items.size();
			else
				open = items.size();
		}
		// Both open Wi-Fis share one overlay, which gives size 2; the WeFi Wi-Fi alone gives 1.
		assertEquals(2, open);
		assertEquals(1, wefi);
	}
}
