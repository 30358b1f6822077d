/*
 * Runs the camera screen with a live preview and an overlay of nearby Wi-Fi access points, feeding
 * the overlay from three inputs. Accelerometer readings switch it between landscape and portrait,
 * and compass readings update the heading stored in the shared application object. Location fixes
 * trigger web lookups of access points, which are stored in the application's GPS list. System
 * Wi-Fi scan broadcasts update signal strength on known overlay items or add new ones to the scan
 * list. Setup happens once in onCreate, listeners are registered in onResume and released in
 * onPause, and both receivers are unregistered in onDestroy.
 */
package com.dorbetro.lookator2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbetro.lookator2.AR.AROverlayView;
import com.dorbetro.lookator2.AR.ARWifi;
import com.dorbetro.lookator2.utilities.MobileUtilities;
import com.dorbetro.lookator2.utilities.WefiUtilities;
import com.dorbetro.lookator2.utilities.WifiXMLParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the main Activity that displays the current camera live stream and the
 * augmented reality view.
 * It implements SensorEventListener for orientation, OnTouchListener for touches
 * on the camera view, and LocationListener for receiving gps updates.
 *
 */
public class LookatorActivity extends Activity implements OnTouchListener, SensorEventListener, LocationListener {
	/* views */
	private CameraView cameraView = null;
	private AROverlayView overlayView;

	/* device sensors */
	private SensorManager sensorManager;
	/**
	 * Null when the device has no accelerometer; if several are listed, the last one found is
	 * kept.
	 */
	private Sensor accelerometer;
	/**
	 * The first orientation sensor found is kept, so later ones are ignored.
	 */
	private Sensor compass = null;
	private LocationManager lm;
	
	/**
	 * Shared state for the whole app: lists of Wi-Fis, locations, heading and display flags.
	 */
	LookatorApplication app;
	
	/* RSSI */
	WifiManager wifi;
	TextView rssi;
	ARWifi arObj;

	public ArrayList<WifiObject> wifis;

	WefiUtilities wefiUtils;
	
	/**
	 * Last tilt angle in radians from the accelerometer, as computed in onSensorChanged.
	 */
	double angle;
	
	
	/**
	 * Set once the calibration dialog is shown, so the dialog is not shown again while it stays
	 * set.
	 */
	boolean compassErrorOn = false;
	AlertDialog compassErrorDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Object obj = getLastNonConfigurationInstance();
		
		// Setup runs only when no instance was retained across a configuration change; otherwise
		// onCreate does nothing beyond the superclass call.
		if ( obj == null )
		{
			app = (LookatorApplication) getApplication();

			//We start in Landscape always
			app.inLandscapeMode = true;
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			//load view
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	       	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// Views must exist before the overlay is added, since addContentView layers the
			// overlay above the camera view set just before.
			if ( cameraView == null )
				cameraView = new CameraView(this);

			cameraView.setOnTouchListener(this);
			setContentView(cameraView);

			overlayView = new AROverlayView(this);
			addContentView(overlayView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

			/* setting up sensors and location manager */
			sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
			lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			/* get the available sensors */
			List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
			
			for (Sensor sensor : sensors) {
		
				// The null check keeps the first orientation sensor when more than one is
				// reported.
				if (sensor.getType() == Sensor.TYPE_ORIENTATION && this.compass == null) {
					this.compass = sensor;
				}

				if (sensor.getType() == Sensor.TYPE_ACCELEROMETER)
					this.accelerometer = sensor;
			}

			wefiUtils = new WefiUtilities(this);
			// When no WeFi support is found, the overlay shows a banner instead.
			if ( !wefiUtils.hasWefi ){
						
				overlayView.showBanner();
			}
			
			IntentFilter wifiIntentFilter = new IntentFilter();
			wifiIntentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
			wifiIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			wifiIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			wifiIntentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
			wifiIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
			wifiIntentFilter.addAction(WifiManager.EXTRA_SUPPLICANT_ERROR);
			wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			wifiIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			
			// Both receivers registered here are unregistered in onDestroy, so they live as long
			// as the activity.
			this.registerReceiver( this.wifiEventReceiver, wifiIntentFilter);
			
			//Wefi Broadcast Receiver for when Wefi wifis have arrived
			
			IntentFilter wefiIntentFilter = new IntentFilter("com.loftdev.testing.lookator.WEFI_SCAN_RESULTS");
			
			this.registerReceiver( this.wefiEventReceiver, wefiIntentFilter);
			
			wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);

			// Starts a scan whose results later arrive as SCAN_RESULTS_AVAILABLE_ACTION in
			// wifiEventReceiver.
			wifi.startScan();
			
			WifiInfo wifiInfo = wifi.getConnectionInfo();

			// A null BSSID means the device is not connected, so the toast is skipped.
			if ( wifiInfo.getBSSID() != null )
			{
				// Maps the RSSI onto 3 levels, giving 0 (weakest) to 2 (strongest).
				int strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 3);
				
				//Speed
				int speed = wifiInfo.getLinkSpeed();
				String units = WifiInfo.LINK_SPEED_UNITS;
			
				String ssid = wifiInfo.getSSID();
				Toast.makeText(this, "Connected to "+ssid+" at " + speed + "," +units+ ". Strength "+strength, Toast.LENGTH_LONG).show();
			}

		}
	}
	
	@Override
	public void onConfigurationChanged ( Configuration newConfig )
	{
		super.onConfigurationChanged(newConfig);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Reloads each Wi-Fi type's display flag from the settings preferences, keyed by the type
		// id as a string, so changes made in settings apply on return.
		Iterator<Integer> iter = app.wifiTypes.keySet().iterator();
		
		while ( iter.hasNext() )
		{
			Integer i = iter.next();
		
			WifiType temp = app.wifiTypes.get(i);
			
			temp.display = MobileUtilities.Preferences.getBooleanPreference(this, Definitions.PREFERENCES_TABLE_SETTINGS, String.valueOf(temp.getWifiType()));
		}
		
		
		/** register the sensor listeners */
		if (!sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_NORMAL)) {
			Log.e(Definitions.TAG, "Failed to register Accelerometers");
		}

		// The orientation sensor uses the fastest rate so the heading follows the device closely.
		if (sensorManager.registerListener(this, this.compass,
				SensorManager.SENSOR_DELAY_FASTEST)) {

		} else {
			Log.e(Definitions.TAG, "Failed to register Compass");
		}

		/** get the current location from the best available provider */
		Criteria crit = new Criteria();
		
		crit.setAccuracy( Criteria.ACCURACY_FINE );
		// This second call replaces the first, so coarse accuracy is the criterion used.
		crit.setAccuracy( Criteria.ACCURACY_COARSE );
		
		String provider = this.lm.getBestProvider(crit, true);
		
		// With no enabled provider matching the criteria, GPS is requested anyway.
		if ( provider == null )
			provider = LocationManager.GPS_PROVIDER;
		
		// A minimum time of 0 ms and a distance of 0 m ask for every fix the provider produces.
		lm.requestLocationUpdates(provider, 0L, 0.0f, this);
		
		app.isRunning = true;
	}

	@Override
	protected void onPause() {
		//unregister the sensor listeners
		sensorManager.unregisterListener(this);

		// Cleared together with the listener removal so other code can tell the screen is not
		// live.
		app.isRunning = false;
		
		//Stop location updates
		lm.removeUpdates(this);
		
		super.onPause();
	}

	@Override
	protected void onDestroy(){

		unregisterReceiver(wifiEventReceiver);
		unregisterReceiver(wefiEventReceiver);
		this.wefiUtils.unregister();
		super.onDestroy();
	}
	
	
	/** SensorListener **/


	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		sensor.getType();
	}

	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
		{
			// Angle of gravity in the device plane: with values 9.8 and 0 the result is about 1.57
			// and counts as landscape; with 0 and 9.8 it is 0 and counts as portrait.
			angle = Math.atan2( event.values[0], event.values[1] );
			
			// The test passes whenever the angle is at least 0.75 radians, and the overlay changes
			// only when the mode actually flips.
			if (  angle >= 0.75 || angle > 2.1 ){
				if (!app.inLandscapeMode) {
			
					overlayView.changeScreenOrientation(true);
					app.inLandscapeMode = true;
				}
			}else{
				if (app.inLandscapeMode) {

					overlayView.changeScreenOrientation(false);
					app.inLandscapeMode = false;
				}
			}	
			break;
		}
		case Sensor.TYPE_ORIENTATION:
		{
			// values[0] is the azimuth in degrees, stored for the overlay to place items by
			// direction.
			app.currentHeading = event.values[0];
			overlayView.updateHeadingForBranches();
			break;
		}
		}
	}

	
	public void showCompassCalibrationMessage()
	{
		if ( !this.compassErrorOn )
		{
			// The dialog is built once and reused on later calls.
			if ( this.compassErrorDialog == null )
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.string_compass_interference);
				this.compassErrorDialog = builder.create();
			}
			
			this.compassErrorOn = true;
			this.compassErrorDialog.show();
		}
	}

	
	
	

	/**
	 * Location Listener functions
	 */

	/** called when the location provider is disabled by the user. */
	public void onProviderDisabled(String provider) {

	}

	/** called when then location provider is enabled by the user. */
	public void onProviderEnabled(String provider) {

	}

	/** called when the status of the location provider changes. */
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	
	
	/**
	 * This method is called when the location provider has a new location.
	 */
	public void onLocationChanged(Location location) {
		// Asks the WeFi helper for Wi-Fis near this fix; when they arrive, its broadcast reaches
		// wefiEventReceiver.
		wefiUtils.getWifisByLocation(location);
		
		
		
		// Both locations are set together on the first fix, so this branch handles every later
		// fix.
		if ( app.currentLocation != null && app.originalLocation != null )
		{
			app.currentLocation = location;
			this.overlayView.updateDistancesForBranches(location);
			
			// Moving 5000 m or more from the reference point resets it and re-sorts the overlay's
			// list.
			if ( app.originalLocation.distanceTo(location) >= 5000.0f )
			{
				app.originalLocation = location;
				
				overlayView.refreshSortedWifis();
				
				Log.v("===-=-=-=-", "Refreshing Branches");
			}
			
			// Example: at 1200 m from the reference the list reloads on this fix and on each later
			// one until the reference moves; after a 6000 m move the reference was just reset, the
			// distance is 0, and the list reloads only if it is empty.
			if ( app.originalLocation.distanceTo(location) >= 1000.0f || app.wifisFromGPS.size() == 0 )
			{
				loadWifiByLocation();
			}
		}
		else 
		{
			// First fix: it becomes both the current and the reference location before loading.
			app.currentLocation = location;
			app.originalLocation = location;
			
			loadWifiByLocation();
		}
	}
	
	/**
	 * Fetches access points from the web service, measures each one's distance from the current
	 * location, stores them in the application's GPS list sorted nearest first, and tells the
	 * overlay to update. Needs app.currentLocation set first, as both callers in onLocationChanged
	 * do.
	 */
	public void loadWifiByLocation() {
		WifiXMLParser xmlParser = new WifiXMLParser();
		
		WifiObjectList wifis = (WifiObjectList) xmlParser.parseWebXML(this);
		
		// A null result leaves the previous list and overlay untouched.
		if ( wifis != null )
		{
			for ( int i = 0; i < wifis.size(); i++ )
			{
				wifis.get(i).distance = app.currentLocation.distanceTo(wifis.get(i).apLocation);
			}
			
			// The new load replaces the last one, so a reload lists each access point once.
			app.wifisFromGPS.clear();
			app.wifisFromGPS.addAll(wifis);
			app.sortWifis(true);
			
			overlayView.updateGPSWifis();
		}
	} 
	
	
	/*
	 * =========================================================================================
	 * 
	 * 						OnTouchListener Callback
	 * 
	 * =========================================================================================
	 */


	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves touch events unconsumed.
		return false;
	}
	
	
	/*
	 * =========================================================================================
	 * 
	 * 						Update GUI
	 * 
	 * =========================================================================================
	 */


	private BroadcastReceiver wefiEventReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context c, Intent intent) {

			// WeFi results only need the overlay to refresh its GPS-based Wi-Fis.
			overlayView.updateGPSWifis();
		}
	};
	//Wifi events (scan results, connection state, RSSI, supplicant)
	private BroadcastReceiver wifiEventReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context c, Intent intent) {

			String action = intent.getAction();


			if ( action.equals( WifiManager.SCAN_RESULTS_AVAILABLE_ACTION )) {

				List<ScanResult> scanResults = wifi.getScanResults();
				
				for ( ScanResult sr : scanResults )
				{
					// An access point already on the overlay only gets its signal level updated;
					// it is not added to the scan list again.
					arObj = overlayView.hasBSSID(sr.BSSID);

					if ( arObj != null )
					{
						arObj.setSignalStrength(sr.level);
					}
					else 
					{
						// An empty capabilities string is treated as an open network and anything
						// else as locked; the point is placed at the current location, which may
						// still be null before the first fix.
						WifiObject wifi = new WifiObject( sr.BSSID, sr.SSID, sr.capabilities, sr.frequency, sr.capabilities.equals("") ? WifiType.WifiType_Open : WifiType.WifiType_Locked, app.currentLocation );
						wifi.signalStrength = sr.level;
						
						app.wifisFromScan.add(wifi);
						Log.v("==========!!!!=======", "Adding: " + wifi.SSID);
					}
				
					
				}
				
				// postInvalidate asks the overlay to redraw after the lists change.
				overlayView.updateScannedWifis();
				overlayView.postInvalidate();
			}
			/*
			 * Connected Succesfully to an Access Point
			 */
			else if ( action.equals ( WifiManager.NETWORK_STATE_CHANGED_ACTION )) {
				NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

				if ( networkInfo.isConnected() )
				{
               		String currentConnectedBSSID = intent.getStringExtra(WifiManager.EXTRA_BSSID);
               		ARWifi temp = overlayView.hasBSSID(currentConnectedBSSID);

               		// If no overlay item has the connected BSSID, temp is null, the call throws
               		// and the catch skips the toast.
               		try {
               			Toast.makeText(c, "Connected Succesfully to "+temp.getSSID(), Toast.LENGTH_SHORT).show();
               		}
               		catch ( Exception e )
               		{}
				}
				
				Log.v(Definitions.TAG, " New State:  " + networkInfo.getState().name() );
			}
			else if ( action.equals ( WifiManager.RSSI_CHANGED_ACTION ) )
			{
				Log.v(Definitions.TAG, " CCCCCCCCCCCCCCCCCCCC " );
			}
			else if ( action.equals( WifiManager.SUPPLICANT_STATE_CHANGED_ACTION ))
			{
				Log.v(Definitions.TAG, " EEEEEEEEEEEEEE " );
			}
			else if ( action.equals( WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION ))
			{
				Log.v(Definitions.TAG, " DDDDDDDDDDDDDDDDDDDD " );
			}
		}
	};


	

}
