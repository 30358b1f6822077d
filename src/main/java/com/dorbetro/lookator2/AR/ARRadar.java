/*
 * Draws a small radar: an orientation-specific background and a layer of dots, one per shown
 * marker, around the centre point (34, 34). loadRadarSpots places each dot from the marker's
 * bearing and its distance relative to app.fartherWifiDistance, or from signal level when the
 * distance is 101. updateHeadingForRadar turns the dot layer against app.currentHeading with a
 * held RotateAnimation. selectRadarSpot sets each dot's image and flag by comparing its id with
 * app.selectedWifiBSSID.
 */
package com.dorbetro.lookator2.AR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.R;

import java.util.ArrayList;

public class ARRadar extends ARObject{
	
	Context context;
	
	LookatorApplication app;
	
	ImageView radarBackgroundImage;
	ImageView radarBackgroundImagePortrait;
	
	ArrayList<ARRadarObject> spots;
	
	AbsoluteLayout spotsView;
	
	RotateAnimation rotation;	
	
	ArrayList<ARWifi> wifis;
	
	/**
	 * Heading at which the dot layer was last rotated, used to skip repeat rotations.
	 */
	float radarHeading = 0;
	
	//                                 Narrow screen     Wide screen 
	int[] landscapeShifts = new int[]{ 90,               90          };
	int radarShift = 0;
		
	Bitmap radarSpot;
	Bitmap radarSelectedSpot;
	
	public ARRadar(Context context, ArrayList<ARWifi> wifiObjects) {
		
        super(context);
        
        this.context = context;
        
        // Retrieve the context's instance
        app = (LookatorApplication)context.getApplicationContext();  
        
        // No rotation applied yet: NaN differs from every heading.
        radarHeading = Float.NaN;
        
        spots = new ArrayList<ARRadarObject>();
        
        radarBackgroundImage = new ImageView(context);
        radarBackgroundImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.radar));
        addView(radarBackgroundImage);
        
        // Radar image for Portrait mode
        radarBackgroundImagePortrait = new ImageView(context);
        radarBackgroundImagePortrait.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.radar_portrait));
        radarBackgroundImagePortrait.setVisibility(View.INVISIBLE);
        addView(radarBackgroundImagePortrait);        
        
        radarSpot = BitmapFactory.decodeResource(getResources(), R.drawable.radar_dot_open);
        radarSelectedSpot = BitmapFactory.decodeResource(getResources(), R.drawable.radar_dot_open);
        
        spotsView = new AbsoluteLayout(context);
        
        spotsView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                0, 
                0));
        addView(spotsView);
        
        // A centre dot with its own id string; it is not in spots and stays until the first
        // loadRadarSpots call with a non-null list clears the layer.
        ARRadarObject newSpot = new ARRadarObject(context, "zzzz");
        
        newSpot.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                34, 
                34));        
        
        newSpot.setImageBitmap(radarSpot);
        
        spotsView.addView(newSpot);
        
        // The overlay passes null, so this returns at once and only the centre dot shows.
        loadRadarSpots(wifiObjects);
	}
	
	/**
	 * Load the dots on the radar
	 * @param newPoints				New WiFis points	
	 */
	public void loadRadarSpots(ArrayList<ARWifi> newPoints) {
		
		// A null list keeps the existing dots.
		if( newPoints == null )
			return;
		
		// Dots are rebuilt from scratch on every call.
		spotsView.removeAllViews();
		spots.clear();

		int spotX = 0;
		int spotY = 0;
		
		ARRadarObject newSpot;
		
		for (ARWifi wifi: newPoints) {				
			
			// Display only branches with icons displayed
			if( wifi.getVisibility() == View.INVISIBLE )
				continue;
			
			// Process only branches of displayable type
			if( !wifi.getWifiType().display )
				continue;
			
			newSpot = new ARRadarObject(context, wifi.getBSSID());	
			
			// If this branch is selected, set alternate dot icon
			if( wifi.getBSSID().equals(app.selectedWifiBSSID) ) {
				newSpot.setImageBitmap( wifi.getWifiType().getRadarIcon() );
			}
			else
				newSpot.setImageBitmap(radarSpot);

			// Compute dot vector from center according heading and distance
			if(wifi.distance != 101 ) {
				
				// Radius is 34 × distance / fartherWifiDistance, with 0 degrees pointing up.
				// Distance 50, farthest distance 100 and bearing 90 give (51, 34). Distances
				// beyond the farthest one land outside the 34-pixel radius.
				spotX = (int) (34 + (wifi.distance / app.fartherWifiDistance)*34 *Math.sin( Math.toRadians(wifi.headingTo) ));
				spotY = (int) (34 - (wifi.distance / app.fartherWifiDistance)*34 *Math.cos( Math.toRadians(wifi.headingTo) ));
			}else {
				
				// No distance known: place the dot according to signal level
				spotX = (int) (34 + 
						(WifiManager.calculateSignalLevel(
								wifi.getSignalStrength(), 6)/6.0f)*34 *Math.sin( Math.toRadians(wifi.headingTo) ));
				
				// calculateSignalLevel(rssi, 6) returns 0–5, so the radius is at most 5/6 of 34:
				// level 3 gives 17 pixels.
				spotY = (int) (34 - 
						(WifiManager.calculateSignalLevel(
								wifi.getSignalStrength(), 6)/6.0f)*34 *Math.cos( Math.toRadians(wifi.headingTo) ));
			}
			
			newSpot.setLayoutParams(new AbsoluteLayout.LayoutParams(
	                LayoutParams.WRAP_CONTENT,
	                LayoutParams.WRAP_CONTENT,
	                spotX, 
	                spotY));
			
			spotsView.addView(newSpot);
			spots.add(newSpot);
		}
	}
	
	/**
	 * Updates radar background according to device orientation
	 */
	public void updateRadarBackground() {
		
		// The flag still holds the orientation being left: leaving portrait shows the landscape image
		if( !app.inLandscapeMode ) {
			radarBackgroundImage.setVisibility(View.VISIBLE);
			radarBackgroundImagePortrait.setVisibility(View.INVISIBLE);
		} else {
			radarBackgroundImage.setVisibility(View.INVISIBLE);
			radarBackgroundImagePortrait.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Rotates the dot layer so bearings line up with the current heading.
	 */
	public void updateHeadingForRadar() {
		
		// Skipped while the heading is unchanged. radarHeading starts as NaN, so the first call
		// always turns the dots.
		if( radarHeading != app.currentHeading ) {
    		
			if(app.isResolutionHigh()){
				radarShift = landscapeShifts[1];
			}
			else {
				radarShift = landscapeShifts[0];
			}		
			
			// Portrait always uses 90.
			if( !app.inLandscapeMode )
				radarShift = 90;    		    		
    		
			if( app.inLandscapeMode ) {
				
	    		// From and to angles are equal, so this is a fixed turn about (34, 34); heading 30
	    		// gives 360 − 30 − 90 = 240 degrees.
	    		rotation = new RotateAnimation(
						360 - app.currentHeading - radarShift,
						360 - app.currentHeading - radarShift, 
						34,
						34);
			}
			else { // Portrait
				rotation = new 	RotateAnimation(
						360 - app.currentHeading - radarShift,
						360 - app.currentHeading - radarShift, 
						34,
						34);
			}
    		
    		// fillAfter holds the turned state after the 1 ms animation ends.
    		rotation.setFillAfter(true);
    		rotation.setDuration(1);
    		spotsView.startAnimation(rotation);
    		
    		radarHeading = app.currentHeading;
    	}
	}
	
	
	/**
	 * Refreshes every dot against app.selectedWifiBSSID; an empty selection resets all dots to the
	 * normal image.
	 */
	public void selectRadarSpot() {
		for( ARRadarObject spot : spots) {
			if( spot.objectId.equals(app.selectedWifiBSSID) ) {
				spot.selected = true;
				spot.setImageBitmap(radarSelectedSpot);
			}
			else {
				spot.selected = false;
				spot.setImageBitmap(radarSpot);
			}
			spot.invalidate();
		}
	}

}
