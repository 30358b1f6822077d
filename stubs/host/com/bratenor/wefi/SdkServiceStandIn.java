// Stand-in for the service app com.bratenor.wefi, which can't be had here. It runs on the
// Robolectric device and does each SDK request with the device's own WifiManager, LocationManager
// and PackageManager; hotspots come from the data file hotspots.csv in stubs/data.
package com.bratenor.wefi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.RemoteException;

import com.bratenor.sdk.common.IWeFiClientCallback;
import com.bratenor.sdk.common.IWeFiRemoteSdkService;
import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiAPLocation;
import com.bratenor.sdk.common.WeFiApCategories;
import com.bratenor.sdk.common.WeFiCallbackBitFlags;
import com.bratenor.sdk.common.WeFiConnectEndReason;
import com.bratenor.sdk.common.WeFiConnectionState;
import com.bratenor.sdk.common.WeFiEncryptionType;
import com.bratenor.sdk.common.WeFiExtendedApInfo;
import com.bratenor.sdk.common.WeFiExtendedState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiLoginType;
import com.bratenor.sdk.common.WeFiPasswordSetResult;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdk3rdPartyVersion;
import com.bratenor.sdk.common.WeFiSdkClientIdentity;
import com.bratenor.sdk.common.WeFiSdkClientVersion;
import com.bratenor.sdk.common.WeFiSdkServiceVersion;
import com.bratenor.sdk.common.WeFiSearchEndReason;
import com.bratenor.sdk.common.WeFiSignalStrength;
import com.bratenor.sdk.util.TextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SdkServiceStandIn extends IWeFiRemoteSdkService.Stub {

	public static final String PACKAGE = "com.bratenor.wefi";
	/** Hotspots farther than this from the asked point are not found. */
	static final float SEARCH_RADIUS_METERS = 2000;

	private final Context context;
	private final WifiManager wifi;
	private final Set<Integer> clients = new HashSet<Integer>();
	private int nextId = 1;
	private boolean autoMode;
	private Set<String> lastApList;

	SdkServiceStandIn(Context context) {
		this.context = context;
		wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Makes the device hold the service app (versionCode 12, with a launcher activity) and answer
	 * the SDK's bind intent with a new stand-in.
	 */
	public static SdkServiceStandIn install(Application app) {
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.versionName = "1.2-standin";
		info.versionCode = 12;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName gui = new ComponentName(PACKAGE, PACKAGE + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(gui);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(gui, launcher);
		SdkServiceStandIn service = new SdkServiceStandIn(app);
		Intent bind = new Intent(IWeFiRemoteSdkService.class.getName()).setPackage(PACKAGE);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(PACKAGE, PACKAGE + ".SdkService"), service);
		return service;
	}

	// ------------------------------------------------------------------ clients

	@Override
	public synchronized WeFiResults wefiInit(IWeFiClientCallback callback, WeFiSdkClientIdentity id, String key, WeFiSdkClientVersion clientVersion, WeFiSdk3rdPartyVersion appVersion) throws RemoteException {
		id.setUniqueId(nextId++);
		clients.add(id.getUniqueId());
		if (wants(id, WeFiCallbackBitFlags.onInitReplyExtended))
			callback.onInitReplyExtended(id, WeFiResults.OK, state());
		else
			callback.onInitReplyBasic(id, WeFiResults.OK, state());
		return WeFiResults.OK;
	}

	@Override
	public synchronized WeFiResults unregisterCallback(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		if (!known(callback, id, WeFiRequests.UNREGISTER))
			return WeFiResults.INVALID_CLIENT;
		clients.remove(id.getUniqueId());
		return WeFiResults.OK;
	}

	/** A request from an identity this service does not hold gets INVALID_CLIENT. */
	private boolean known(IWeFiClientCallback callback, WeFiSdkClientIdentity id, WeFiRequests request) throws RemoteException {
		if (id != null && clients.contains(id.getUniqueId()))
			return true;
		callback.onRequestError(request, WeFiResults.INVALID_CLIENT);
		return false;
	}

	private static boolean wants(WeFiSdkClientIdentity id, WeFiCallbackBitFlags flag) {
		return id.getCallbackFlags() != null && (id.getCallbackFlags() & flag.getValue()) != 0;
	}

	// ------------------------------------------------------------------ Wi-Fi radio and auto mode

	@Override
	public synchronized WeFiResults turnWiFiOn(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		return setWiFi(callback, id, WeFiRequests.TURN_WIFI_ON, true);
	}

	@Override
	public synchronized WeFiResults turnWiFiOff(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		return setWiFi(callback, id, WeFiRequests.TURN_WIFI_OFF, false);
	}

	private WeFiResults setWiFi(IWeFiClientCallback callback, WeFiSdkClientIdentity id, WeFiRequests request, boolean on) throws RemoteException {
		if (!known(callback, id, request))
			return WeFiResults.INVALID_CLIENT;
		wifi.setWifiEnabled(on);
		reportState(callback, id);
		return WeFiResults.OK;
	}

	@Override
	public synchronized WeFiResults turnAutoModeOn(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		return setAutoMode(callback, id, WeFiRequests.TURN_AUTO_MODE_ON, true);
	}

	@Override
	public synchronized WeFiResults turnAutoModeOff(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		return setAutoMode(callback, id, WeFiRequests.TURN_AUTO_MODE_OFF, false);
	}

	private WeFiResults setAutoMode(IWeFiClientCallback callback, WeFiSdkClientIdentity id, WeFiRequests request, boolean on) throws RemoteException {
		if (!known(callback, id, request))
			return WeFiResults.INVALID_CLIENT;
		autoMode = on;
		if (wants(id, WeFiCallbackBitFlags.onWeFiAutoModeChangedExtended))
			callback.onWeFiAutoModeChangedExtended(state());
		if (wants(id, WeFiCallbackBitFlags.onWeFiAutoModeChangedBasic))
			callback.onWeFiAutoModeChangedBasic(state());
		return WeFiResults.OK;
	}

	// ------------------------------------------------------------------ scan and connect

	@Override
	public synchronized WeFiResults scanRefresh(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		if (!known(callback, id, WeFiRequests.SCAN_REFRESH))
			return WeFiResults.INVALID_CLIENT;
		wifi.startScan();
		WeFiExtendedState state = state();
		Set<String> apList = new HashSet<String>();
		for (ScanResult result : scanResults())
			apList.add(result.BSSID + " " + result.SSID);
		boolean same = apList.equals(lastApList);
		lastApList = apList;
		if (same && wants(id, WeFiCallbackBitFlags.onApListRefreshedNoChange))
			callback.onApListRefreshedNoChange();
		else if (!same && wants(id, WeFiCallbackBitFlags.onApListRefreshed))
			callback.onApListRefreshed(state);
		return WeFiResults.OK;
	}

	@Override
	public synchronized WeFiResults connect(IWeFiClientCallback callback, WeFiSdkClientIdentity id, WeFiAPInfo apInfo) throws RemoteException {
		if (!known(callback, id, WeFiRequests.CONNECT))
			return WeFiResults.INVALID_CLIENT;
		boolean connected = connectTo(apInfo.getSSID(), null);
		reportConnectEnd(callback, id, connected);
		return WeFiResults.OK;
	}

	@Override
	public synchronized WeFiResults connectWithPassword(IWeFiClientCallback callback, WeFiSdkClientIdentity id, WeFiAPInfo apInfo, String password) throws RemoteException {
		if (!known(callback, id, WeFiRequests.CONNECT_WITH_PASSWORD))
			return WeFiResults.INVALID_CLIENT;
		boolean connected = connectTo(apInfo.getSSID(), password);
		if (wants(id, WeFiCallbackBitFlags.onPasswordSet))
			callback.onPasswordSet(apInfo, connected ? WeFiPasswordSetResult.SUCCESS : WeFiPasswordSetResult.FAILURE);
		reportConnectEnd(callback, id, connected);
		return WeFiResults.OK;
	}

	/**
	 * Adds a network configuration for the SSID, open or with a WPA password, and enables it.
	 */
	private boolean connectTo(String ssid, String password) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = TextUtil.convertToQuotedString(ssid);
		if (password == null)
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		else
			config.preSharedKey = TextUtil.convertToQuotedString(password);
		int networkId = wifi.addNetwork(config);
		return networkId != -1 && wifi.enableNetwork(networkId, true);
	}

	private void reportConnectEnd(IWeFiClientCallback callback, WeFiSdkClientIdentity id, boolean connected) throws RemoteException {
		if (wants(id, WeFiCallbackBitFlags.onConnectRequestEnded))
			callback.onConnectRequestEnded(connected ? WeFiConnectEndReason.SUCCESS : WeFiConnectEndReason.FAILURE, state());
		reportState(callback, id);
	}

	private void reportState(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		WeFiExtendedState state = state();
		if (wants(id, WeFiCallbackBitFlags.onConnectionStateChanged))
			callback.onConnectionStateChanged(state);
		if (wants(id, WeFiCallbackBitFlags.onWiFiStateChanged))
			callback.onWiFiStateChanged(state);
	}

	// ------------------------------------------------------------------ Internet over Wi-Fi

	@Override
	public synchronized WeFiResults getInternetOverWiFi(IWeFiClientCallback callback, WeFiSdkClientIdentity id, boolean forceWiFiOn) throws RemoteException {
		if (!known(callback, id, WeFiRequests.GET_INTERNET_OVER_WIFI))
			return WeFiResults.INVALID_CLIENT;
		WeFiSearchEndReason reason;
		if (!wifi.isWifiEnabled() && !forceWiFiOn) {
			reason = WeFiSearchEndReason.WIFI_OFF;
		} else {
			wifi.setWifiEnabled(true);
			reason = WeFiSearchEndReason.NO_OPEN_NETWORK;
			for (ScanResult result : scanResults()) {
				if (encryption(result.capabilities) == WeFiEncryptionType.OPEN) {
					reason = connectTo(result.SSID, null) ? WeFiSearchEndReason.CONNECTED : WeFiSearchEndReason.CONNECT_FAILED;
					break;
				}
			}
		}
		if (wants(id, WeFiCallbackBitFlags.onInternetSearchEndedExtended))
			callback.onInternetSearchEndedExtended(reason, state());
		if (wants(id, WeFiCallbackBitFlags.onInternetSearchEndedBasic))
			callback.onInternetSearchEndedBasic(reason, state());
		return WeFiResults.OK;
	}

	@Override
	public synchronized WeFiResults releaseInternetOverWiFi(IWeFiClientCallback callback, WeFiSdkClientIdentity id, boolean leaveWiFiOn) throws RemoteException {
		if (!known(callback, id, WeFiRequests.RELEASE_INTERNET_OVER_WIFI))
			return WeFiResults.INVALID_CLIENT;
		wifi.disconnect();
		if (!leaveWiFiOn)
			wifi.setWifiEnabled(false);
		reportState(callback, id);
		return WeFiResults.OK;
	}

	// ------------------------------------------------------------------ hotspot search

	@Override
	public synchronized WeFiResults findWiFiByLocation(IWeFiClientCallback callback, WeFiSdkClientIdentity id, double lat, double lng) throws RemoteException {
		if (!known(callback, id, WeFiRequests.FIND_WIFI_BY_LOCATION))
			return WeFiResults.INVALID_CLIENT;
		callback.onFindWiFiResult(WeFiFindWiFiResult.SUCCESS, near(lat, lng));
		return WeFiResults.OK;
	}

	@Override
	public synchronized WeFiResults findWiFiByCurrentLocation(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		if (!known(callback, id, WeFiRequests.FIND_WIFI_BY_CURRENT_LOCATION))
			return WeFiResults.INVALID_CLIENT;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null)
			fix = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (fix == null)
			callback.onFindWiFiResult(WeFiFindWiFiResult.GENERAL_ERROR, null);
		else
			callback.onFindWiFiResult(WeFiFindWiFiResult.SUCCESS, near(fix.getLatitude(), fix.getLongitude()));
		return WeFiResults.OK;
	}

	@Override
	public synchronized WeFiResults findWiFiByAddress(IWeFiClientCallback callback, WeFiSdkClientIdentity id, String address) throws RemoteException {
		if (!known(callback, id, WeFiRequests.FIND_WIFI_BY_ADDRESS))
			return WeFiResults.INVALID_CLIENT;
		List<WeFiAPInfo> found = new ArrayList<WeFiAPInfo>();
		for (WeFiAPInfo hotspot : hotspots()) {
			if (hotspot.getWeFiExtendedApInfo().getLocation().getAddress().toLowerCase().contains(address.toLowerCase()))
				found.add(hotspot);
		}
		callback.onFindWiFiResult(WeFiFindWiFiResult.SUCCESS, found.toArray(new WeFiAPInfo[0]));
		return WeFiResults.OK;
	}

	/** The hotspots within the search radius of the point, nearest first. */
	private WeFiAPInfo[] near(double lat, double lng) {
		List<WeFiAPInfo> found = new ArrayList<WeFiAPInfo>();
		for (WeFiAPInfo hotspot : hotspots()) {
			WeFiExtendedApInfo extended = hotspot.getWeFiExtendedApInfo();
			float[] distance = new float[1];
			Location.distanceBetween(lat, lng, extended.getLocation().getLat(), extended.getLocation().getLon(), distance);
			extended.setDistance(distance[0]);
			if (distance[0] <= SEARCH_RADIUS_METERS)
				found.add(hotspot);
		}
		found.sort(Comparator.comparingDouble(hotspot -> hotspot.getWeFiExtendedApInfo().getDistance()));
		return found.toArray(new WeFiAPInfo[0]);
	}

	/** Reads hotspots.csv: ssid,bssid,encryption,place,address,category,latitude,longitude. */
	private static List<WeFiAPInfo> hotspots() {
		List<WeFiAPInfo> hotspots = new ArrayList<WeFiAPInfo>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(SdkServiceStandIn.class.getResourceAsStream("/hotspots.csv"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("#") || line.trim().isEmpty())
					continue;
				String[] f = line.split(",");
				WeFiAPInfo hotspot = new WeFiAPInfo();
				hotspot.setSSID(f[0]);
				hotspot.setBSSID(bssidBytes(f[1]));
				hotspot.setEncType(WeFiEncryptionType.valueOf(f[2]));
				hotspot.setCanBeAccessed(hotspot.getEncType() == WeFiEncryptionType.OPEN);
				hotspot.setVerified(true);
				WeFiExtendedApInfo extended = new WeFiExtendedApInfo();
				extended.setPlaceName(f[3]);
				WeFiAPLocation location = new WeFiAPLocation();
				location.setAddress(f[4]);
				location.setLat(Double.parseDouble(f[6]));
				location.setLon(Double.parseDouble(f[7]));
				extended.setLocation(location);
				extended.setCategory(WeFiApCategories.valueOf(f[5]));
				extended.setLoginType(WeFiLoginType.NONE);
				hotspot.setWeFiExtendedApInfo(extended);
				hotspots.add(hotspot);
			}
		} catch (IOException e) {
			throw new IllegalStateException("hotspots.csv unreadable", e);
		}
		return hotspots;
	}

	// ------------------------------------------------------------------ state, version, GUI

	@Override
	public synchronized WeFiResults getWeFiBasicState(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		if (!known(callback, id, WeFiRequests.GET_WEFI_BASIC_STATE))
			return WeFiResults.INVALID_CLIENT;
		if (wants(id, WeFiCallbackBitFlags.onWeFiBasicStateReceived))
			callback.onWeFiBasicStateReceived(state());
		return WeFiResults.OK;
	}

	@Override
	public synchronized WeFiResults getWeFiExtendedState(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		if (!known(callback, id, WeFiRequests.GET_WEFI_EXTENDED_STATE))
			return WeFiResults.INVALID_CLIENT;
		if (wants(id, WeFiCallbackBitFlags.onWeFiExtendedStateReceived))
			callback.onWeFiExtendedStateReceived(state());
		return WeFiResults.OK;
	}

	@Override
	public synchronized WeFiResults weFiSdkServiceVersion(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		if (!known(callback, id, WeFiRequests.GET_WEFI_SDK_SERVICE_VERSION))
			return WeFiResults.INVALID_CLIENT;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
			callback.onWeFiSdkServiceVersionReceived(new WeFiSdkServiceVersion(info.versionName, info.versionCode));
			return WeFiResults.OK;
		} catch (PackageManager.NameNotFoundException e) {
			return WeFiResults.SERVICE_NOT_FOUND;
		}
	}

	@Override
	public synchronized WeFiResults openWeFiGUI(IWeFiClientCallback callback, WeFiSdkClientIdentity id) throws RemoteException {
		if (!known(callback, id, WeFiRequests.OPEN_WEFI_GUI))
			return WeFiResults.INVALID_CLIENT;
		Intent gui = context.getPackageManager().getLaunchIntentForPackage(PACKAGE);
		gui.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(gui);
		return WeFiResults.OK;
	}

	/**
	 * The device's state: WIFI_OFF with the radio off, INTERNET with the connected access point,
	 * IDLE otherwise; the access points in range come from the last scan.
	 */
	private WeFiExtendedState state() {
		WeFiExtendedState state = new WeFiExtendedState();
		state.setAutoMode(autoMode);
		if (!wifi.isWifiEnabled()) {
			state.setWeFiConnectionState(WeFiConnectionState.WIFI_OFF);
			return state;
		}
		WifiInfo connection = wifi.getConnectionInfo();
		if (connection != null && connection.getBSSID() != null) {
			WeFiAPInfo active = new WeFiAPInfo();
			active.setSSID(connection.getSSID().replace("\"", ""));
			active.setBSSID(bssidBytes(connection.getBSSID()));
			state.setActiveAP(active);
			state.setWeFiConnectionState(WeFiConnectionState.INTERNET);
		} else {
			state.setWeFiConnectionState(WeFiConnectionState.IDLE);
		}
		List<WeFiAPInfo> apList = new ArrayList<WeFiAPInfo>();
		for (ScanResult result : scanResults()) {
			WeFiAPInfo ap = new WeFiAPInfo();
			ap.setSSID(result.SSID);
			ap.setBSSID(bssidBytes(result.BSSID));
			ap.setEncType(encryption(result.capabilities));
			ap.setCanBeAccessed(ap.getEncType() == WeFiEncryptionType.OPEN);
			ap.setSignalStrength(WeFiSignalStrength.values()[WifiManager.calculateSignalLevel(result.level, 3)]);
			apList.add(ap);
		}
		state.setApList(apList.toArray(new WeFiAPInfo[0]));
		return state;
	}

	/** The last scan's results; none before the first scan. */
	private List<ScanResult> scanResults() {
		List<ScanResult> results = wifi.getScanResults();
		return results == null ? new ArrayList<ScanResult>() : results;
	}

	private static WeFiEncryptionType encryption(String capabilities) {
		if (capabilities == null)
			return WeFiEncryptionType.OPEN;
		if (capabilities.contains("WPA") || capabilities.contains("RSN"))
			return WeFiEncryptionType.WPA;
		if (capabilities.contains("WEP"))
			return WeFiEncryptionType.WEP;
		return WeFiEncryptionType.OPEN;
	}

	private static byte[] bssidBytes(String bssid) {
		String[] parts = bssid.split(":");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++)
			bytes[i] = (byte) Integer.parseInt(parts[i], 16);
		return bytes;
	}
}
