/*
 * Wraps one WeFi low-level client for an activity and acts as its observer. The constructor inits
 * the client, and getWifisByLocation asks the service for hotspots near a fix. The reply arrives
 * in onFindWiFiResult, which turns located access points into WifiObjects. On the UI thread it
 * adds those with a new BSSID to the application's GPS list, re-sorts the list and broadcasts that
 * the results changed. unregister ends the session, and every other callback only logs.
 */
package com.dorbetro.lookator2.utilities;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.bratenor.sdk.client.IWeFiLowLevelObserver;
import com.bratenor.sdk.client.WeFiException;
import com.bratenor.sdk.client.WeFiLowLevelClient;
import com.bratenor.sdk.client.WeFiServiceNotInstalledException;
import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiAPLocation;
import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiConnectEndReason;
import com.bratenor.sdk.common.WeFiExtendedApInfo;
import com.bratenor.sdk.common.WeFiExtendedState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiPasswordSetResult;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdkServiceVersion;
import com.bratenor.sdk.common.WeFiSearchEndReason;
import com.dorbetro.lookator2.Definitions;
import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.WifiObject;
import com.dorbetro.lookator2.WifiType;

import java.util.ArrayList;

/**
 * The app's use of the WeFi SDK: finds hotspots near a fix and adds them to the GPS Wi-Fis.
 */
public class WefiUtilities implements IWeFiLowLevelObserver {

	/**
	 * False when the WeFi service app is not installed; the overlay then shows its banner.
	 */
	public boolean hasWefi = true;

	Activity activity;
	LookatorApplication app;
	/**
	 * One client per instance, and init and every request go through it, so a second WefiUtilities
	 * means a second init.
	 */
	WeFiLowLevelClient client = new WeFiLowLevelClient();

	public WefiUtilities(Activity activity) {
		this.activity = activity;
		app = (LookatorApplication) activity.getApplication();
		try {
			// Not suppressed, so the SDK offers the service app when it is missing.
			client.init(activity.getApplicationContext(), Definitions.wefiSdkKey, this, false);
		} catch (WeFiServiceNotInstalledException e) {
			// The service app is missing, so search requests are skipped from now on.
			hasWefi = false;
		} catch (WeFiException e) {
			// Other init failures, such as already initialized or in progress, only log and leave
			// hasWefi true, so later searches still go out.
			Log.e(Definitions.TAG, "WeFi init failed", e);
		}
	}

	public void getWifisByLocation(Location location) {
		if (hasWefi) {
			try {
				// The reply comes back later through onFindWiFiResult, not as a return value.
				client.findWiFiByLocation(location.getLatitude(), location.getLongitude());
			} catch (WeFiException e) {
				// Refused before init has completed; the next fix asks again.
				Log.v(Definitions.TAG, "WeFi search dropped: " + e.getMessage());
			}
		}
	}

	public void unregister() {
		try {
			// Called even when hasWefi is false; any failure only logs.
			client.Unregister();
		} catch (WeFiException e) {
			Log.v(Definitions.TAG, "WeFi unregister: " + e.getMessage());
		}
	}

	public void onFindWiFiResult(WeFiFindWiFiResult result, WeFiAPInfo[] apInfos) {
		Log.v(Definitions.TAG, "WeFi find result " + result);
		// A null list ends the reply with no broadcast.
		if (apInfos == null)
			return;
		final ArrayList<WifiObject> found = new ArrayList<WifiObject>();
		for (WeFiAPInfo ap : apInfos) {
			WeFiExtendedApInfo extended = ap.getWeFiExtendedApInfo();
			// An AP without a known position cannot be placed on the map or given a distance, so
			// it is dropped.
			if (extended == null || extended.getLocation() == null)
				continue;
			WeFiAPLocation apLocation = extended.getLocation();
			Location location = new Location("gps");
			location.setLatitude(apLocation.getLat());
			location.setLongitude(apLocation.getLon());
			// The BSSID is turned into colon hex text, the form that hasGPSWifi compares against.
			WifiObject wifi = new WifiObject(bssidText(ap.getBSSID()), ap.getSSID(), "", 0, WifiType.WifiType_Wefi, location);
			wifi.description = extended.getPlaceName();
			// Without a current fix, distance keeps whatever the WifiObject constructor set.
			if (app.currentLocation != null)
				wifi.distance = app.currentLocation.distanceTo(location);
			found.add(wifi);
		}
		// The GPS list and the overlay belong to the main thread.
		activity.runOnUiThread(new Runnable() {
			// found was built in full beforehand and is only read here, so the shared list is
			// changed only inside this Runnable.
			public void run() {
				for (WifiObject wifi : found) {
					// An AP already in the GPS list is not added twice, matched by BSSID with case
					// ignored. Duplicates within one reply are also caught, because each add is
					// seen by the next check.
					if (!hasGPSWifi(wifi.BSSID))
						app.wifisFromGPS.add(wifi);
				}
				app.sortWifis(true);
				// Receivers registered for this action learn that the list changed. It is sent
				// even when nothing new was added.
				activity.sendBroadcast(new Intent("com.loftdev.testing.lookator.WEFI_SCAN_RESULTS"));
			}
		});
	}

	private boolean hasGPSWifi(String bssid) {
		for (WifiObject wifi : app.wifisFromGPS) {
			if (bssid.equalsIgnoreCase(wifi.BSSID))
				return true;
		}
		return false;
	}

	/**
	 * The BSSID bytes as colon-separated hex, as scan results give it.
	 */
	static String bssidText(byte[] bssid) {
		// For example, bytes 0x00, 0x1A, 0xFF give 00:1a:ff. The & 0xff keeps a negative byte from
		// printing as ffffffff, and a null array gives the empty string.
		StringBuilder text = new StringBuilder();
		for (int i = 0; bssid != null && i < bssid.length; i++) {
			if (i > 0)
				text.append(':');
			text.append(String.format("%02x", bssid[i] & 0xff));
		}
		return text.toString();
	}

	public void onInitReply(WeFiResults result, WeFiExtendedState extendedState) {
		// The callbacks from here on only log. Neither init success nor failure changes hasWefi.
		Log.v(Definitions.TAG, "WeFi init reply " + result);
	}

	public void onRequestError(WeFiRequests type, WeFiResults result) {
		Log.v(Definitions.TAG, "WeFi request " + type + " failed: " + result);
	}

	public void onServiceDisconnected() {
		Log.v(Definitions.TAG, "WeFi service disconnected");
	}

	public void onWeFiAutoModeChanged(WeFiExtendedState extendedState) {
		Log.v(Definitions.TAG, "WeFi auto mode " + extendedState);
	}

	public void onApListRefreshed(WeFiExtendedState extendedState) {
		Log.v(Definitions.TAG, "WeFi AP list " + extendedState);
	}

	public void onApListRefreshedNoChange() {
		Log.v(Definitions.TAG, "WeFi AP list unchanged");
	}

	public void onConnectionStateChanged(WeFiBasicState basicState) {
		Log.v(Definitions.TAG, "WeFi connection " + basicState);
	}

	public void onInternetSearchEnded(WeFiSearchEndReason endReason, WeFiExtendedState extendedState) {
		Log.v(Definitions.TAG, "WeFi Internet search ended: " + endReason);
	}

	public void onConnectRequestEnded(WeFiConnectEndReason reason, WeFiExtendedState extendedState) {
		Log.v(Definitions.TAG, "WeFi connect ended: " + reason);
	}

	public void onWeFiExtendedStateReceived(WeFiExtendedState extendedState) {
		Log.v(Definitions.TAG, "WeFi state " + extendedState);
	}

	public void onPasswordSet(WeFiAPInfo ap, WeFiPasswordSetResult passwordSetResult) {
		Log.v(Definitions.TAG, "WeFi password set: " + passwordSetResult);
	}

	public void onWeFiSdkServiceVersionReceived(WeFiSdkServiceVersion serviceVersion) {
		Log.v(Definitions.TAG, "WeFi service version " + serviceVersion);
	}
}
