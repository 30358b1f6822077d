/*
 * Keeps the state shared across the app: the lists of Wi-Fis found by scanning and by location
 * lookup, a registry of Wi-Fi types with their icons, the current and reference locations, the
 * compass heading and display flags. onCreate fills the type registry once per process with four
 * entries keyed by type id. sortWifis orders the GPS list by distance and derives the farthest
 * distance the display range uses.
 */
package com.dorbetro.lookator2;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.dorbetro.lookator2.AR.ARWifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class LookatorApplication extends Application {
	
	public int screenWidth;
	public int screenHeight;
	
	/**
	 * Overlay objects for the Wi-Fis being drawn.
	 */
	public ArrayList<ARWifi> arObjects;
	
	public Bitmap smallBubble;
	public Bitmap smallBubbleChosen;
	public Bitmap bigBubble;
	public Bitmap bigBubbleChosen;
	
	public Location currentLocation = null;
	/**
	 * Reference point for deciding when the GPS list is reloaded or re-sorted.
	 */
	public Location originalLocation = null;
	/**
	 * -1 until the first compass reading is stored.
	 */
	public float currentHeading = -1.0f;
	
	public boolean inLandscapeMode;
	
	/**
	 * Empty string while no Wi-Fi is selected.
	 */
	public String selectedWifiBSSID = "";
	
	public ArrayList<WifiObject> wifisFromScan;
	public ArrayList<WifiObject> wifisFromGPS;
	
	public HashMap<Integer, WifiType> wifiTypes;

	/**
	 * Default range in meters used until the first sort replaces it.
	 */
	public float fartherWifiDistance = 1500;

	public boolean isRunning = false;
	/**
	 * Set after a sort so the display knows to redraw.
	 */
	public boolean needsRedisplay = false;
	public boolean showDetails = false;
	
	public boolean showWifiFromScan = true;
	public boolean showWifiFromGPS = true;

	
	public boolean isResolutionHigh(){
		// Example: a 480-pixel-wide screen counts as high resolution; a 320-pixel one does not.
		return screenWidth > 320;
	}

	public void onCreate(){

		super.onCreate();
		
		
		wifisFromScan = new ArrayList<WifiObject>();
		wifisFromGPS = new ArrayList<WifiObject>();
		
		// Each type gets three signal-level icons, three connected icons, a radar dot and a map
		// dot, decoded once here and shared afterwards.
		wifiTypes = new HashMap<Integer, WifiType>();
		
		WifiType temp = new WifiType( "Open", WifiType.WifiType_Open,
				BitmapFactory.decodeResource(getResources(), R.drawable.wifi_min_open)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_med_open)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_full_open)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_min_open_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_med_open_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_full_open_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.radar_dot_open)
				,getResources().getDrawable(R.drawable.map_dot_open));
		
		wifiTypes.put(WifiType.WifiType_Open, temp);
		
		temp = new WifiType( "WeFi", WifiType.WifiType_Wefi,
				BitmapFactory.decodeResource(getResources(), R.drawable.wifi_min_wefi)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_med_wefi)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_full_wefi)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_min_wefi_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_med_wefi_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_full_wefi_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.radar_dot_wefi)
				,getResources().getDrawable(R.drawable.map_dot_wefi));
		
		wifiTypes.put(WifiType.WifiType_Wefi, temp);
		
		temp = new WifiType( "Locked", WifiType.WifiType_Locked,
				BitmapFactory.decodeResource(getResources(), R.drawable.wifi_min_locked)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_med_locked)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_full_locked)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_min_locked_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_med_locked_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_full_locked_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.radar_dot_locked)
				,getResources().getDrawable(R.drawable.map_dot_locked));
		
		wifiTypes.put(WifiType.WifiType_Locked, temp);
		
		// The coffee shop type uses the restricted radar and map dots.
		temp = new WifiType( "Coffee Shop", WifiType.WifiType_Cafe,
				BitmapFactory.decodeResource(getResources(), R.drawable.wifi_min_cafe)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_med_cafe)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_full_cafe)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_min_cafe_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_med_cafe_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.wifi_full_cafe_connected)
				,BitmapFactory.decodeResource(getResources(), R.drawable.radar_dot_restricted)
				,getResources().getDrawable(R.drawable.map_dot_retricted));
		
		wifiTypes.put(WifiType.WifiType_Cafe, temp);
	}
	
	public WifiType getWifiTypeById ( int id )
	{
		// Returns null for an id with no entry.
		return wifiTypes.get(id);
	}
	
	public void sortWifis( final boolean isGPS )
	{
		// An empty list is left alone, and fartherWifiDistance keeps its old value.
		if ( wifisFromGPS.size() != 0 )
		{
			Collections.sort( wifisFromGPS, new Comparator<WifiObject>(){

				@Override
				public int compare(WifiObject wifi1, WifiObject wifi2) {
					// Orders nearest first, returning 1, 0 or -1 directly rather than a cast
					// difference of floats.
					return wifi1.distance > wifi2.distance ? 1 : wifi1.distance == wifi2.distance ? 0 : -1;
				}
				
			});
			
			// Takes the distance at index min(size-1, MAX_WIFIS_FROM_GPS): with 4 entries that is
			// index 3, the farthest; with 25 it is index 10, the 11th nearest.
			fartherWifiDistance = wifisFromGPS.get( wifisFromGPS.size()-1 > Definitions.MAX_WIFIS_FROM_GPS ? Definitions.MAX_WIFIS_FROM_GPS : wifisFromGPS.size()-1 ).distance;
			needsRedisplay = true;
		}
	}
	
}
