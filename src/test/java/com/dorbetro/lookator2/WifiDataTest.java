/*
 * Unit checks run under Robolectric on data classes and Wi-Fi helpers: a WifiObjectList round trip
 * through a Parcel, the labels in WifiCategory.categoryStrings, and WifiNetworkUtilities' connect,
 * lookup and radio switching against the shadowed WifiManager. The last test swaps in a nested
 * WifiManager shadow that gives no configured networks while Wi-Fi is off. It checks that a
 * network connected during that time can still be found once Wi-Fi is back on.
 */
package com.dorbetro.lookator2;

import static org.junit.Assert.*;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Parcel;

import com.dorbetro.lookator2.utilities.WifiNetworkUtilities;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/** WifiObjectList through a Parcel, WifiCategory's labels, and WifiNetworkUtilities. */
@RunWith(RobolectricTestRunner.class)
public class WifiDataTest {

	@Test
	public void wifiObjectListSurvivesAParcel() {
		WifiObjectList list = new WifiObjectList();
		WifiObject open = new WifiObject("00:24:01:aa:10:01", "FlatironFree", "[ESS]", 2412, WifiType.WifiType_Open, Device.at(0, 0));
		open.description = "Flatiron plaza";
		WifiObject closed = new WifiObject("00:24:01:aa:10:02", "Guest", "[WPA2]", 5180, WifiType.WifiType_Locked, Device.at(100, 0));
		// One entry is set to false so the round trip must carry canBeAccessed both ways, true on
		// the first entry and false on the second.
		closed.canBeAccessed = false;
		list.add(open);
		list.add(closed);
		Parcel parcel = Parcel.obtain();
		list.writeToParcel(parcel, 0);
		// Rewinding to position 0 is needed before reading; without it createFromParcel would
		// start after the written data.
		parcel.setDataPosition(0);
		WifiObjectList copy = (WifiObjectList) WifiObjectList.CREATOR.createFromParcel(parcel);
		assertEquals(2, copy.size());
		assertEquals("FlatironFree", copy.get(0).SSID);
		assertEquals("Flatiron plaza", copy.get(0).description);
		// Latitude is compared within 1e-5 to allow for rounding while the location is written and
		// read back.
		assertEquals(Device.HOME_LAT, copy.get(0).apLocation.getLatitude(), 1e-5);
		assertTrue(copy.get(0).canBeAccessed);
		assertEquals(5180, copy.get(1).frequency);
		assertEquals(WifiType.WifiType_Locked, copy.get(1).wifiTypeId);
		assertFalse(copy.get(1).canBeAccessed);
	}

	@Test
	public void eachCategoryHasItsOwnLabel() {
		assertEquals("Restaurant", WifiCategory.categoryStrings.get(WifiCategory.WIFI_CATEGORY_RESTAURANT));
		assertEquals("Coffeeshop", WifiCategory.categoryStrings.get(WifiCategory.WIFI_CATEGORY_COFFEE));
		assertEquals("Transportation", WifiCategory.categoryStrings.get(WifiCategory.WIFI_CATEGORY_TRANSPORTATION));
	}

	@Test
	public void networkUtilitiesConnectReusingTheConfigurationAndSwitchWifi() {
		LookatorApplication app = Device.app();
		// Connecting twice to the same BSSID must reuse the configuration, so afterwards only one
		// configured network exists.
		assertTrue(WifiNetworkUtilities.connectToNetwork(app, "00:11:22:33:44:55", "Cafe", "", ""));
		assertTrue(WifiNetworkUtilities.connectToNetwork(app, "00:11:22:33:44:55", "Cafe", "", ""));
		assertEquals(1, WifiNetworkUtilities.getConfiguredNetworks(app).size());
		// The stored SSID carries double quotes, the form WifiConfiguration uses for a plain-text
		// SSID.
		assertEquals("\"Cafe\"", WifiNetworkUtilities.getWifiConfiguration(app, "00:11:22:33:44:55").SSID);
		// A BSSID that differs only in its last byte gives null, so the lookup matches the whole
		// BSSID.
		assertNull(WifiNetworkUtilities.getWifiConfiguration(app, "00:11:22:33:44:66"));
		WifiNetworkUtilities.disconnectFromNetwork(app);

		WifiNetworkUtilities.disableWifi(app);
		assertFalse(WifiNetworkUtilities.isWifiEnabled(app));
		WifiNetworkUtilities.enableWifi(app);
		assertTrue(WifiNetworkUtilities.isWifiEnabled(app));
	}

	/** The platform's answer while Wi-Fi is off: no list of configured networks. */
	@Implements(WifiManager.class)
	public static class ShadowWifiManagerOff extends ShadowWifiManager {
		@Implementation
		protected List<WifiConfiguration> getConfiguredNetworks() {
			// Defers to the normal shadow while Wi-Fi is on. While it is off it returns null, so
			// any caller of getConfiguredNetworks meets null in that state.
			return isWifiEnabled() ? super.getConfiguredNetworks() : null;
		}
	}

	@Test
	@Config(shadows = ShadowWifiManagerOff.class)
	public void connectingWhileWifiIsOffKeepsTheNetworkForWhenItIsOn() {
		LookatorApplication app = Device.app();
		WifiNetworkUtilities.disableWifi(app);
		// Under this shadow the connect runs while getConfiguredNetworks gives null. After
		// enabling, the configuration must still be found by its BSSID.
		WifiNetworkUtilities.connectToNetwork(app, "00:11:22:33:44:55", "Cafe", "", "");
		WifiNetworkUtilities.enableWifi(app);
		assertEquals("\"Cafe\"", WifiNetworkUtilities.getWifiConfiguration(app, "00:11:22:33:44:55").SSID);
	}
}
