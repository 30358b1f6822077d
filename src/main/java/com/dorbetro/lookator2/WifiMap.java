package com.dorbetro.lookator2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.HashMap;
import java.util.List;

/**
 * Map screen showing a marker for the user plus one overlay each for the open and Wefi types,
 * filled from app.wifisFromGPS.
 */
public class WifiMap extends MapActivity {

	MapView mapView;
	MapController mapController;
	List<Overlay> mapOverlays;
	Drawable drawable;
	WifiItemizedOverlay usersOverlay;
	HashMap<Integer, WifiItemizedOverlay> wifisOverlay;
	LinearLayout linearLayout;
	LookatorApplication app;
	
	/**
	 * Required by MapActivity; this screen never draws a route.
	 */
	protected boolean isRouteDisplayed() {	
		return false;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen on while the map is open.
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		app = (LookatorApplication) getApplicationContext();
		setContentView(R.layout.mapview);

		// latitude and longitude of the point we want to plot on the map
		Double lat;
		Double lng;
		// GeoPoint takes whole microdegrees, so 40.7128 becomes 40712800; intValue truncates
		// toward zero. app.currentLocation must be set before this activity starts.
		lat = app.currentLocation.getLatitude()*1E6;
		lng = app.currentLocation.getLongitude()*1E6;
		GeoPoint point = new GeoPoint(lat.intValue(), lng.intValue());
		OverlayItem overlayitem = new OverlayItem(point, "YOU!", "are here");

		// get hold of our MapView
		mapView = findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);

		// mapController lets us move, center, and zoom the map
		mapController = mapView.getController();
		mapController.setCenter(point);
		mapController.setZoom(13); // the higher the number the higher the
									// resolution

		/*
		 * This is where we get the list of Overlays which will be used
		 * to display the points (our user and the wifis) on the map
		 */
		mapOverlays = mapView.getOverlays();
		
		// add a marker for user/current position
		usersOverlay = new WifiItemizedOverlay(WifiMap.this,
				getResources().getDrawable(R.drawable.map_dude));
		usersOverlay.addOverlay(overlayitem);
		// Added before the Wi-Fi overlays, so those are drawn over the user marker.
		mapOverlays.add(usersOverlay);
		
		// create empty wifi overlays for the open and wefi wifi types
		wifisOverlay = new HashMap<Integer, WifiItemizedOverlay>();
    	for(Integer key : app.wifiTypes.keySet())
    	{
    		// Only these two types get an overlay, so every entry in app.wifisFromGPS must carry
    		// one of these type ids for the lookup below to find an overlay.
    		if (key == WifiType.WifiType_Open || key == WifiType.WifiType_Wefi)
    		{
    			wifisOverlay.put(key, new WifiItemizedOverlay(WifiMap.this, app.wifiTypes.get(key).mapIcon));
    		}
    	}
    	// fill each wifi overlay with point data for the various wifis
		for(WifiObject wifi : app.wifisFromGPS){
			// latitude and longitude of the point we want to plot on the map		
			lat = wifi.apLocation.getLatitude()*1E6;
			lng = wifi.apLocation.getLongitude()*1E6;
			GeoPoint newWifiPoint = new GeoPoint(lat.intValue(), lng.intValue());
			OverlayItem wifiOverlayitem = new OverlayItem(newWifiPoint, wifi.SSID, wifi.description);
			wifisOverlay.get(wifi.wifiTypeId).addOverlay(wifiOverlayitem);
		}
		
		// HashMap order, so which Wi-Fi overlay is drawn on top is not fixed.
		for(Integer key : wifisOverlay.keySet())
		{
			mapOverlays.add(wifisOverlay.get(key));
		}
		
	}
}
