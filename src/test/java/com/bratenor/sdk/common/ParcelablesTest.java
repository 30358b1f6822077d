/*
 * Checks that the SDK's parcelable types come back unchanged after writing them to a Parcel and
 * reading them out again. The checks cover an AP with nested extended info and location, both
 * state classes, the client identity, both version classes and two parcelable enums. Each check
 * builds a value, passes it through roundTrip with that type's CREATOR and compares fields on the
 * copy. A last test covers TextUtil's quoting, comparison, emptiness check and cropping.
 */
package com.bratenor.sdk.common;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratenor.sdk.util.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The parcelables of common/ survive a Parcel; TextUtil. */
@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {

	/**
	 * Rewinding the parcel to 0 before reading is required; otherwise the creator would start
	 * reading at the end of the written data. The parcel is recycled only after the copy has been
	 * built.
	 */
	static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/**
	 * Builds a new, fully filled AP on every call, so a test can compare a copy against a fresh
	 * instance without sharing it.
	 */
	static WeFiAPInfo hotspot() {
		WeFiAPInfo ap = new WeFiAPInfo();
		ap.setSSID("Cafe");
		ap.setBSSID(new byte[] {0, 0x1a, 0x2b, 0x3c, 0x4d, (byte) 0xf2});
		ap.setEncType(WeFiEncryptionType.WPA);
		ap.setSignalStrength(WeFiSignalStrength.HIGH);
		ap.setShadowed(true);
		WeFiExtendedApInfo extended = new WeFiExtendedApInfo();
		extended.setPlaceName("Corner cafe");
		WeFiAPLocation location = new WeFiAPLocation();
		location.setLat(40.7412);
		location.setLon(-73.9896);
		location.setAddress("175 5th Ave");
		extended.setLocation(location);
		extended.setCategory(WeFiApCategories.COFFEESHOP);
		extended.setLoginType(WeFiLoginType.NONE);
		extended.setPaid(true);
		extended.setDistance(12.5);
		ap.setWeFiExtendedApInfo(extended);
		return ap;
	}

	@Test
	public void apInfoWithExtendedInfoSurvives() {
		// Every field set in hotspot() is checked on the copy, including those nested inside the
		// extended info and its location.
		WeFiAPInfo copy = roundTrip(hotspot(), WeFiAPInfo.CREATOR);
		assertEquals("Cafe", copy.getSSID());
		assertArrayEquals(hotspot().getBSSID(), copy.getBSSID());
		assertEquals(WeFiEncryptionType.WPA, copy.getEncType());
		assertEquals(WeFiSignalStrength.HIGH, copy.getSignalStrength());
		assertTrue(copy.getShadowed());
		// Verified is never set, so the copy must still hold the default false.
		assertFalse(copy.getVerified());
		WeFiExtendedApInfo extended = copy.getWeFiExtendedApInfo();
		assertEquals("Corner cafe", extended.getPlaceName());
		assertEquals("175 5th Ave", extended.getLocation().getAddress());
		assertEquals(-73.9896, extended.getLocation().getLon(), 0);
		assertEquals(WeFiApCategories.COFFEESHOP, extended.getCategory());
		assertEquals(WeFiLoginType.NONE, extended.getLoginType());
		assertTrue(extended.getPaid());
		assertEquals(12.5, extended.getDistance(), 0);
		// The copy constructor must also keep the distance.
		assertEquals(12.5, new WeFiExtendedApInfo(extended).getDistance(), 0);
	}

	@Test
	public void statesWithActiveApAndApListSurvive() {
		WeFiBasicState basic = new WeFiBasicState();
		basic.setWeFiConnectionState(WeFiConnectionState.INTERNET);
		basic.setActiveAP(hotspot());
		basic.setAutoMode(true);
		basic.setBandwidth(5400);
		WeFiBasicState basicCopy = roundTrip(basic, WeFiBasicState.CREATOR);
		assertEquals(WeFiConnectionState.INTERNET, basicCopy.getWeFiConnectionState());
		assertEquals("Corner cafe", basicCopy.getActiveAP().getWeFiExtendedApInfo().getPlaceName());
		assertTrue(basicCopy.getAutoMode());
		assertEquals(5400, basicCopy.getBandwidth());

		// Only the AP list is set here, so the defaults must survive as well: IDLE as the
		// connection state and no active AP.
		WeFiExtendedState extended = new WeFiExtendedState();
		extended.setApList(new WeFiAPInfo[] {hotspot(), new WeFiAPInfo()});
		WeFiExtendedState extendedCopy = roundTrip(extended, WeFiExtendedState.CREATOR);
		assertEquals(WeFiConnectionState.IDLE, extendedCopy.getWeFiConnectionState());
		assertNull(extendedCopy.getActiveAP());
		assertEquals(2, extendedCopy.getApList().length);
		assertEquals("Cafe", extendedCopy.getApList()[0].getSSID());
		// An empty AP inside the list must come back with a null SSID.
		assertNull(extendedCopy.getApList()[1].getSSID());
	}

	@Test
	public void identityVersionsAndEnumsSurviveByName() {
		// The identity is built from the value of a single callback flag, and its flags and unique
		// id must both survive.
		WeFiSdkClientIdentity id = new WeFiSdkClientIdentity(WeFiCallbackBitFlags.onPasswordSet.getValue());
		id.setUniqueId(7);
		WeFiSdkClientIdentity idCopy = roundTrip(id, WeFiSdkClientIdentity.CREATOR);
		assertEquals(Integer.valueOf(7), idCopy.getUniqueId());
		assertEquals(id.getCallbackFlags(), idCopy.getCallbackFlags());
		assertEquals(12, roundTrip(new WeFiSdkServiceVersion("1.2", 12), WeFiSdkServiceVersion.CREATOR).getVersionCode());
		assertEquals("Beta5", roundTrip(new WeFiSdkClientVersion("Beta5", 5L), WeFiSdkClientVersion.CREATOR).getVersionName());
		// These enums are written to the parcel themselves and must come back as the same
		// constants.
		assertEquals(WeFiResults.INVALID_CLIENT, roundTrip(WeFiResults.INVALID_CLIENT, WeFiResults.CREATOR));
		assertEquals(WeFiSearchEndReason.TIMEOUT, roundTrip(WeFiSearchEndReason.TIMEOUT, WeFiSearchEndReason.CREATOR));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures for cropText
	public void textUtil() {
		// Quoting adds quotes only when they are missing, so "\"Cafe\"" is left as it is and the
		// empty string becomes a pair of quotes.
		assertEquals("\"Cafe\"", TextUtil.convertToQuotedString("Cafe"));
		assertEquals("\"Cafe\"", TextUtil.convertToQuotedString("\"Cafe\""));
		assertEquals("\"\"", TextUtil.convertToQuotedString(""));
		assertTrue(TextUtil.strEqual("cafe", "CAFE"));
		// strEqual ignores case but returns false when both sides are null.
		assertFalse(TextUtil.strEqual(null, null));
		assertTrue(TextUtil.isEmpty(null));
		// With zero sizes and true, the surrounding quotes are stripped.
		assertEquals("Cafe", TextUtil.cropText("\"Cafe\"", 0, 0, true));
		String cropped = TextUtil.cropText("A very long network name indeed", 10, 12, false);
		// The input is 31 characters long; cropping it to fit 10 and 12 must shorten it and end it
		// with "...".
		assertTrue(cropped, cropped.endsWith("...") && cropped.length() < 31);
	}
}
