/*
 * Draws one Wi-Fi access point as a marker in the AR view and tries to connect to it when touched.
 * The constructor works out the point's bearing and distance from the app's current location,
 * stacks three strength icons at one spot, and adds a name label, a distance label and, for a
 * connected network, a third label. setSignalStrength picks the visible icon, selectObject and
 * deselectObject switch label colours, and changeOrientation moves the children. The WifiObject
 * reference is kept rather than copied: the signal level and any filled-in heading are written
 * back to it, and the getters read from it.
 */
package com.dorbetro.lookator2.AR;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbetro.lookator2.Definitions;
import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.WifiObject;
import com.dorbetro.lookator2.WifiType;
import com.dorbetro.lookator2.utilities.WifiNetworkUtilities;

import java.text.DecimalFormat;

public class ARWifi extends ARObject implements View.OnTouchListener {

	//Main Properties
	LookatorApplication app;
	Context context;
	
	/**
	 * Read by setSignalStrength. It is still 0 when the constructor calls that method, so a value
	 * set later takes effect only on the next call.
	 */
	public int sourceType;
	
	//Wifi Properties
	private WifiObject wifiObject;
	View displayData;
	int heightIndex;
	
	//Layout Properties
	int height, width;
	Typeface bubbleFont;
	
	//Layout Objects
	TextView labelName;
	TextView labelDistance;
	TextView labelHasATM;
	
	ImageView arIconMin;
	ImageView arIconMed;
	ImageView arIconMax;
	
	//Misc Properties
	DecimalFormat df;
	
	//Object States
	int modificationState = 0;
	/**
	 * modificationState starts at WIFI_NO_SELECTION, which neither selectObject nor deselectObject
	 * tests for, so the first call of either always applies.
	 */
	private static final int WIFI_NO_SELECTION = 0;
	private static final int WIFI_SELECTED = 1;
	private static final int WIFI_DESELECTED = 2;
    
    @Override
    protected void onDraw(Canvas canvas) {

    	// In portrait the canvas is turned 90 degrees counter-clockwise and shifted down by 100
    	// before super.onDraw. A point at x on the top edge is then drawn at (0, 100 - x), so a
    	// 100-pixel-wide row becomes a column read from bottom to top.
    	if (!app.inLandscapeMode) {
    		canvas.translate(0, 100);
    		canvas.rotate(-90);
    	}
    	
        super.onDraw(canvas);
        
    }
	
	public ARWifi(Context context, WifiObject wifiObject){
		
		// location, headingTo and distance are inherited from ARObject, whose constructor receives
		// the access point's location.
		super (context, wifiObject.apLocation);
		
		app = (LookatorApplication) context.getApplicationContext();
		this.context = context;
		
		//Set wifi position properties
		this.wifiObject = wifiObject;
		
		//Create Wifi Ad's
		arIconMin = new ImageView(context);
		arIconMed = new ImageView(context);
		arIconMax = new ImageView(context);
		
		arIconMin.setImageBitmap(app.getWifiTypeById(wifiObject.wifiTypeId).getMinIcon(false));
		arIconMed.setImageBitmap(app.getWifiTypeById(wifiObject.wifiTypeId).getMedIcon(false));
		arIconMax.setImageBitmap(app.getWifiTypeById(wifiObject.wifiTypeId).getMaxIcon(false));
		
		if(location != null && app.currentLocation != null){			
			// bearingTo returns -180 to 180 degrees. Adding 360 and taking the remainder maps this
			// to 0 to 360, so -90 becomes 270. distanceTo gives metres.
			headingTo = (app.currentLocation.bearingTo(location) + 360) % 360;
			distance = app.currentLocation.distanceTo(location);			
		} else {
			// Here -1 marks an unknown heading. It is filled with the phone's current heading and
			// written back to the WifiObject, so a later ARWifi built from the same object keeps
			// that heading. In this branch the distance label shows 0 m.
			if (wifiObject.heading == -1) {
				wifiObject.heading = app.currentHeading;
			}
			headingTo = wifiObject.heading;
			distance = 0;
		}
		
		// Zero alpha makes the marker's own background fully transparent.
		this.setBackgroundColor(Color.argb(0, 0, 0, 0));
		
		
		//Add Wifi AD's
		this.addView(arIconMin, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 27+(app.isResolutionHigh()?5:0), height+(app.isResolutionHigh()?30:0)));
		this.addView(arIconMed, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 27+(app.isResolutionHigh()?5:0), height+(app.isResolutionHigh()?30:0)));
		this.addView(arIconMax, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 27+(app.isResolutionHigh()?5:0), height+(app.isResolutionHigh()?30:0)));
		
		// Must come after the icons exist, because it sets their visibility.
		setSignalStrength(wifiObject.signalStrength);
		
		// Create font properties
		int offsetLabel = 0;
		
		bubbleFont = Typeface.create("Arial", Typeface.NORMAL);
		
		labelName = new TextView(context);
		labelName.setText(wifiObject.SSID);
		labelName.setTextColor(Color.WHITE);
		labelName.setTypeface(bubbleFont);
		labelName.setTextSize(12);
		labelName.setGravity(Gravity.CENTER);
		
		// The name box is 90 pixels wide, or 120 on high resolution. It sits at y 50 on normal
		// screens and at y 2 on high resolution.
		labelName.setLayoutParams(new AbsoluteLayout.LayoutParams(90+(app.isResolutionHigh()?30:0), AbsoluteLayout.LayoutParams.WRAP_CONTENT, 2+(app.isResolutionHigh()?18:0), (app.isResolutionHigh()?2+offsetLabel:50)));
		
		this.addView(labelName);
		
		labelDistance = new TextView(context);
		// The pattern "0" prints whole metres only, so 12.6 becomes "13 m".
		df = new DecimalFormat("0");
		labelDistance.setTextColor(Color.BLUE);
		labelDistance.setTypeface(bubbleFont);
		labelDistance.setTextSize(12);
		labelDistance.setGravity(Gravity.LEFT);
		labelDistance.setLayoutParams(new AbsoluteLayout.LayoutParams(90+(app.isResolutionHigh()?30:0), AbsoluteLayout.LayoutParams.WRAP_CONTENT, 2+(app.isResolutionHigh()?18:0), 17 + (app.isResolutionHigh()?offsetLabel+11:0)));
		labelDistance.setText(df.format(distance) + " m");
		this.addView(labelDistance);
		
		// Created only for a connected network, so labelHasATM stays null otherwise and code that
		// moves it must check for null.
		if (wifiObject.isConnected) {
			labelHasATM = new TextView(context);
			labelHasATM.setTextColor(Color.WHITE);
			labelHasATM.setTypeface(bubbleFont);
			labelHasATM.setTextSize(12);
			labelHasATM.setGravity(Gravity.LEFT);
			labelHasATM.setLayoutParams(new AbsoluteLayout.LayoutParams(90+(app.isResolutionHigh()?30:0), AbsoluteLayout.LayoutParams.WRAP_CONTENT, 2+(app.isResolutionHigh()?18:0), 32 + (app.isResolutionHigh()?offsetLabel+22:0)));
			this.addView(labelHasATM);
		}
		
		setOnTouchListener(this);
	}
	
	/**
	 * Looks the type up by id on each call rather than holding one.
	 */
	public WifiType getWifiType() {
		return app.getWifiTypeById(wifiObject.wifiTypeId);
	}
	
	public String getBSSID() {
		return wifiObject.BSSID;
	}
	
	public String getSSID() {
		return wifiObject.SSID;
	}
	
	public String getEncryption() {
		return wifiObject.capabilities;
	}
	
	public int getSignalStrength() {
		return wifiObject.signalStrength;
	}
	
	public void setSignalStrength(int signalStrength) {
		
		// Kept, so markers rebuilt from the scan list show the latest level.
		wifiObject.signalStrength = signalStrength;
		// With 10 levels this maps an RSSI in dBm to 0..9. A signal of -100 or weaker gives 0 and
		// shows the max icon, while -55 or stronger gives 9 and shows the min icon.
		int strength = WifiManager.calculateSignalLevel(signalStrength, 10);
		
		//If the object was created using this phones location then the strength should be max
		if (sourceType == Definitions.WIFI_SOURCE_GPS || sourceType == Definitions.WIFI_SOURCE_WEFI) {
			// Level 5 lies in the 3 to 5 band, so markers from these two sources always show the
			// med icon.
			strength = 5;
		}
		
		Log.v(" ---------!!!!!!! -------------------", "LEVEL: "+strength+" => "+" "+signalStrength+" SOURCE"+sourceType);		
		
		// Levels 0 to 2 show the max icon, 3 to 5 the med icon, and 6 to 9 the min icon.
		if( strength < 3 ){
			//Low
			arIconMin.setVisibility(View.INVISIBLE);
			arIconMed.setVisibility(View.INVISIBLE);
			arIconMax.setVisibility(View.VISIBLE);
		} else if( strength < 6 ){
			//Medium
			arIconMin.setVisibility(View.INVISIBLE);
			arIconMed.setVisibility(View.VISIBLE);
			arIconMax.setVisibility(View.INVISIBLE);
		} else if( strength < 10 ){
			//High
			arIconMin.setVisibility(View.VISIBLE);
			arIconMed.setVisibility(View.INVISIBLE);
			arIconMax.setVisibility(View.INVISIBLE);
		} else {
			//Invalid
			arIconMin.setVisibility(View.INVISIBLE);
			arIconMed.setVisibility(View.INVISIBLE);
			arIconMax.setVisibility(View.INVISIBLE);
		}
		
		// postInvalidate queues a redraw and may be called from a thread other than the UI thread.
		postInvalidate();
	}
	
	/**
	 * bringToFront moves the marker above its siblings, so it draws over any markers it overlaps,
	 * and both labels turn white. A repeat call does nothing.
	 */
	public void selectObject(){
		
		if (modificationState != WIFI_SELECTED){			
			this.bringToFront();
			this.labelName.setTextColor(Color.WHITE);
			this.labelDistance.setTextColor(Color.WHITE);
			
			modificationState = WIFI_SELECTED;
			
		}
	}
	
	/**
	 * Turns both labels blue but leaves the drawing order alone. A repeat call does nothing.
	 */
	public void deselectObject(){
		
		if(modificationState != WIFI_DESELECTED){			
			this.labelName.setTextColor(Color.BLUE);
			this.labelDistance.setTextColor(Color.BLUE);
			
			modificationState = WIFI_DESELECTED;
		}
		
	}

	/**
	 * Runs for whatever event arrives, without checking its action. The marker claims
	 * app.selectedWifiBSSID only while that value is empty. Any marker with a non-empty BSSID then
	 * shows a toast and calls connectToNetwork with empty strings for the last two arguments,
	 * logging the result. Returning false leaves the event unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		if (app.selectedWifiBSSID.equals("")){
			app.selectedWifiBSSID = wifiObject.BSSID;
		}
		
		if(!getBSSID().equals("")){
			
			Toast.makeText(context, "Connecting to "+getSSID(), Toast.LENGTH_SHORT).show();
			
			Log.v( Definitions.TAG , " _@_@_@_@_ " + WifiNetworkUtilities.connectToNetwork( context, this.getBSSID(), this.getSSID(), "", "") );
		
		}
		
		return false;
	}
	
	/**
	 * Uses the distance field as it stands; nothing here recomputes it.
	 */
	public void updateLabels() {
		labelName.setText(wifiObject.SSID);
		labelDistance.setText(df.format(distance) + " m");
	}
	
	public void changeOrientation() {
		// Below 330 pixels of width nothing moves. Otherwise each icon is centred in a 100-pixel
		// column: an icon 40 wide gets x 30, which becomes 55 in portrait or 5 in landscape on
		// high resolution. getWidth is 0 before the first layout, which gives x 50.
		if (app.screenWidth >= 330){
			if (!app.inLandscapeMode){
				this.labelName.setLayoutParams(new AbsoluteLayout.LayoutParams((app.isResolutionHigh()?120:90), AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?20:2), 2));
				this.labelDistance.setLayoutParams(new AbsoluteLayout.LayoutParams((app.isResolutionHigh()?120:90), AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?20:2), 17 + (app.isResolutionHigh()?11:0)));
				if (this.labelHasATM!=null)this.labelHasATM.setLayoutParams(new AbsoluteLayout.LayoutParams((app.isResolutionHigh()?120:90), AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?20:2), 32 + (app.isResolutionHigh()?22:0)));
				
				arIconMin.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, ((100-arIconMin.getWidth())/2)+(app.isResolutionHigh()?25:0), height+(app.isResolutionHigh()?30:0)));
				arIconMed.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, ((100-arIconMed.getWidth())/2)+(app.isResolutionHigh()?25:0), height+(app.isResolutionHigh()?30:0)));
				arIconMax.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, ((100-arIconMax.getWidth())/2)+(app.isResolutionHigh()?25:0), height+(app.isResolutionHigh()?30:0)));
			} else {
				// In landscape on high resolution the labels start at x -30 instead of 20, so part
				// of each label lies left of the marker's own area.
				this.labelName.setLayoutParams(new AbsoluteLayout.LayoutParams((app.isResolutionHigh()?120:90), AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?-30:2), 2));
				this.labelDistance.setLayoutParams(new AbsoluteLayout.LayoutParams((app.isResolutionHigh()?120:90), AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?-30:2), 17 + (app.isResolutionHigh()?11:0)));
				if (this.labelHasATM!=null)this.labelHasATM.setLayoutParams(new AbsoluteLayout.LayoutParams((app.isResolutionHigh()?120:90), AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?-30:2), 32 + (app.isResolutionHigh()?22:0)));
				
				arIconMin.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, ((100-arIconMin.getWidth())/2)-(app.isResolutionHigh()?25:0), height+(app.isResolutionHigh()?30:0)));
				arIconMed.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, ((100-arIconMed.getWidth())/2)-(app.isResolutionHigh()?25:0), height+(app.isResolutionHigh()?30:0)));
				arIconMax.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, ((100-arIconMax.getWidth())/2)-(app.isResolutionHigh()?25:0), height+(app.isResolutionHigh()?30:0)));
			}			
		}
	}

}
