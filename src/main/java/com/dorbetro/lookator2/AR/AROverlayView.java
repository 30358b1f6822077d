/*
 * Lays WiFi markers, a toolbar, a banner and a radar over the screen and keeps them placed as the
 * heading changes. Markers live in two lists, one from app.wifisFromGPS and one from
 * app.wifisFromScan. Each update removes that list's views, rebuilds it through addWifi, then
 * republishes the merged list in app.arObjects and reloads the radar. updateHeadingForBranches
 * turns each marker's bearing relative to app.currentHeading into a screen offset, horizontal in
 * landscape and vertical in portrait, and applies the source filters. State is shared through
 * LookatorApplication, and changeScreenOrientation expects app.inLandscapeMode to still hold the
 * old orientation.
 */
package com.dorbetro.lookator2.AR;

import android.content.Context;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.dorbetro.lookator2.Definitions;
import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.WifiObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

@SuppressWarnings("unused")
public class AROverlayView extends AbsoluteLayout implements View.OnTouchListener {   

	/**
	 * Ids given to this overlay and to the radar so they can be looked up by id.
	 */
	private static final int OVERLAY_ID = 5000;
	private static final int RADARVIEW_ID = 5001;
	
	private LookatorApplication app;
	
	private ARToolBar toolbar;
	private ARBannerWefi wefiBanner;
	private ARRadar radarView;
	
	 // ==================   Banner, Toolbar, Radar Shifts ============================
    // Dimensions (Orientation shifts)
    @SuppressWarnings("unused")
	private final static int TOOLBAR_SHIFT = 62;	    
    
    boolean detailsPaneUp = false;  
    
    // ====================  Icon heights ============================	
    private int[] variableIconHeight;
    private int[] variableIconHeightPortrait;    
	
    /**
     * Holds each marker's own layout params object during updateHeadingForBranches, so its fields
     * are edited in place before being reapplied.
     */
    AbsoluteLayout.LayoutParams movedRect;
    
    /**
     * Last marker built by addWifi; it is only read inside that method.
     */
    private ARWifi arObj;
    
    boolean showGPSWifis = true;
    boolean showScanWifis = true;    
	
	Animation animation;

	Context context;
		
	// =============== GPS WiFi points ==========================
	public ArrayList<ARWifi> arGPSWifis;
	public ArrayList<ARWifi> arScannedWifis;
	
	public AROverlayView(Context context) {
		
        super(context);
        
        this.context = context;
        
        // Retrieve the context's instance
        app = (LookatorApplication)context.getApplicationContext();
        
        // Must be set before the banner is constructed below, since ARBannerWefi builds its
        // animation only when this flag is true.
        app.inLandscapeMode = true;        
        
        variableIconHeight = new int[5];
       		// Row offsets in pixels differ by resolution; for example heightIndex 2 gives y 125 on
       		// high resolution and 65 otherwise.
       		variableIconHeight[4] = ( app.isResolutionHigh() ) ? 75 : 5;
       		variableIconHeight[3] = ( app.isResolutionHigh() ) ? 15 : 240;
       		variableIconHeight[2] = ( app.isResolutionHigh() ) ? 125 : 65;
       		variableIconHeight[1] = ( app.isResolutionHigh() ) ? 75 : 120;
       		variableIconHeight[0] = ( app.isResolutionHigh() ) ? 15 : 185;
       		
        variableIconHeightPortrait = new int[5];
        	variableIconHeightPortrait[4] = ( app.isResolutionHigh() ) ? 75 : 40;
        	variableIconHeightPortrait[3] = ( app.isResolutionHigh() ) ? 125 : 115;
        	variableIconHeightPortrait[2] = ( app.isResolutionHigh() ) ? 185 : 265;
        	variableIconHeightPortrait[1] = ( app.isResolutionHigh() ) ? 75 : 190;
        	variableIconHeightPortrait[0] = ( app.isResolutionHigh() ) ? 125 : 340;        		        
       		
        this.setId(OVERLAY_ID);        
        
        arScannedWifis = new ArrayList<ARWifi>();
        arGPSWifis = new ArrayList<ARWifi>();
        
        // Toolbar
        toolbar = new ARToolBar(context, null);
        // Toolbar starts with the filter tab active; setToolbarIcon restores the same state.
        toolbar.setTabOn(ARToolBar.FILTER_BUTTON);
        
        // The toolbar's x is app.screenHeight minus 59, and the banner below starts at x 59.
        toolbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT,
                app.screenHeight - 59, 
                0));        
        addView(toolbar);
        
        // Banner
        wefiBanner = new ARBannerWefi(context);  
        
        wefiBanner.setLayoutParams(new AbsoluteLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT,
        		LayoutParams.MATCH_PARENT,
        		59,
        		0));

        // A zero-length fade with fillAfter leaves the banner laid out but at alpha 0 until
        // showBanner runs.
        hideBanner(0);
        
        addView(wefiBanner);
        
        // Radar
        radarView = new ARRadar(context, null);
        radarView.setId(RADARVIEW_ID);
        radarView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                app.screenHeight - (app.isResolutionHigh() ? 150 : 100) - TOOLBAR_SHIFT, 
                0));         
        addView(radarView);
        
        // Register events
        this.setOnTouchListener(this);        
	}		
	    
	/**
	 * Consumes every event. On lift it first redraws the radar dots for the current selection,
	 * then clears it, so the dots keep that highlight until the next radar refresh.
	 */
	public boolean onTouch(View v, MotionEvent event) {
    	
        if( event.getAction() != MotionEvent.ACTION_UP ) { 
        	return true;
        }	        		
		
        radarView.selectRadarSpot();
        
        // Clear selection
    	app.selectedWifiBSSID = "";    	
        
		return true;
	}    
	
	
	/**
	 * Fades the banner in over one second; fillAfter keeps it fully opaque afterwards.
	 */
	public void  showBanner() {		
		AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
		wefiBanner.startAnimation(animation);        
	}
	
	/**
	 * A duration of 0 hides it at once, as the constructor does.
	 */
	public void hideBanner(int  duration) {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
		wefiBanner.startAnimation(animation);
	}
	
	/**
	 * Returns the scanned wifi with the given BSSID, or null if there is none
	 */
	public ARWifi hasBSSID(String BSSID) {
		
		Iterator<ARWifi> iterator = arScannedWifis.iterator();
		
		while( iterator.hasNext() ) {
			ARWifi tempWifiObject = iterator.next();
			if( tempWifiObject != null && tempWifiObject.getBSSID().equals(BSSID) )
				return tempWifiObject;
		}
		
		return null;
	}
	
	/**
	 * Sorts scanned markers by ascending signal value and shows only the first
	 * MIN_DISPLAY_BRANCHES of them. fartherWifiDistance ends as the distance of the last marker
	 * shown: with a limit of 3 and five markers, entries 0–2 are visible and entry 2's distance is
	 * stored. An empty list leaves the distance unchanged.
	 */
	public void refreshSortedWifis() {
		
		if( arScannedWifis == null )
			arScannedWifis = app.arObjects;
		
		// Sort by signal strength, ascending
		Collections.sort(arScannedWifis, new Comparator<ARWifi>() {
			@Override
			public int compare(ARWifi object1, ARWifi object2) {
				// Returns 1, 0 or -1 by comparing signal strengths, giving ascending order.
				if( object1.getSignalStrength() > object2.getSignalStrength() )
					return 1;
				else if( object1.getSignalStrength() == object2.getSignalStrength() )
					return 0;
				else
					return -1;
			}
		});
		
		// Show only the first MIN_DISPLAY_BRANCHES wifis, the last shown one sets the farthest distance
		int index = 0;
		// Marker visibility is set here, but updateHeadingForBranches later sets it again from the
		// source filters.
		for(ARWifi wifi : arScannedWifis) {
			if( index < Definitions.MIN_DISPLAY_BRANCHES ) {
				wifi.setVisibility(View.VISIBLE);
				app.fartherWifiDistance = wifi.distance;
			}
			else {
				wifi.setVisibility(View.INVISIBLE);
			}
			index++;
		}
		
		// bringToFront moves a child to the end of the draw order, so walking from last to first
		// leaves entry 0 on top.
		for(index = arScannedWifis.size() - 1; index >= 0; index--)
			arScannedWifis.get(index).bringToFront();
		
		// Reloads radar dots, which skip the markers hidden above.
		updateRadar();
	}
		
	/**
	 * Creates a marker for wifiObject in the GPS or scanned list unless that list already holds
	 * the same SSID. The check is per list, so one SSID can appear in both, and a second network
	 * with a repeated SSID is dropped.
	 */
	public void addWifi(WifiObject wifiObject, boolean isFromGPS, boolean hidden) {
		
		for (ARWifi branchObject: isFromGPS ? arGPSWifis : this.arScannedWifis) {				
			if( branchObject.getSSID().equals(wifiObject.SSID) ) {
				return;
			}
		}		
															
		// The row cycles with the list size: the sixth marker (size 5) returns to row 0.
		arObj = new ARWifi(context, wifiObject);
			// Compute branch display height according to queue index
			arObj.heightIndex = isFromGPS ? (arGPSWifis.size()%5) : (arScannedWifis.size()%5);			
		
			// arRect according to heading
			arObj.setLayoutParams(new AbsoluteLayout.LayoutParams(
			                LayoutParams.WRAP_CONTENT,
			                LayoutParams.MATCH_PARENT,
			                (int)(arObj.headingTo - app.currentHeading), 
			                variableIconHeight[arObj.heightIndex]));
			
			// hidden only sets the starting visibility; updateHeadingForBranches overrides it from
			// the source filters.
			if (hidden) { 
				arObj.setVisibility(View.INVISIBLE); 
			}
			else {
				arObj.setVisibility(View.VISIBLE);
			}
																	 										
		// sourceType decides which filter flag and which location rule apply to this marker later.
		if( isFromGPS ) {
			arGPSWifis.add(arObj);	
			arObj.sourceType = Definitions.WIFI_SOURCE_GPS;
		}else {
			arScannedWifis.add(arObj);
			arObj.sourceType = Definitions.WIFI_SOURCE_SCAN;
		}
		
		arObj.setSignalStrength(wifiObject.signalStrength);
		
		// These params replace the ones set above: full size at x 0 on the marker's row, until
		// updateHeadingForBranches places it.
		addView(arObj , new AbsoluteLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 	
					0, 
					variableIconHeight[arObj.heightIndex]));
		 
		updateHeadingForBranches();				
	}	
		
	public void displayBranchHoursOverlay() {
	}	
		
	/**
	 * Rebuilds GPS markers from app.wifisFromGPS. The size check runs before each add, so the list
	 * can reach MAX_WIFIS_FROM_GPS + 1 entries. Duplicate SSIDs add nothing.
	 */
	public void updateGPSWifis() {
		
		// Clear previous values
		for(ARWifi tempARObject : this.arGPSWifis)
			removeView(tempARObject);
		
		arGPSWifis.clear();
		
		for(WifiObject tempWifiObject : app.wifisFromGPS) {			
			if( arGPSWifis.size() > Definitions.MAX_WIFIS_FROM_GPS )
				break;
			addWifi(tempWifiObject, true, false);				
		}
		
		// updateRadar replaces this merged list at once, with GPS markers first.
		app.arObjects = new ArrayList<ARWifi>(arScannedWifis);
		app.arObjects.addAll(arGPSWifis);
		
		updateRadar();
	}
	
	/**
	 * Same rebuild for scanned markers, capped by the same MAX_WIFIS_FROM_GPS constant.
	 */
	public void updateScannedWifis() {
		
		// Clear previous values
		for(ARWifi tempARObject : this.arScannedWifis)
			removeView(tempARObject);
		
		arScannedWifis.clear();
		
		for(WifiObject tempWifiObject : app.wifisFromScan) {			
			if( arScannedWifis.size() > Definitions.MAX_WIFIS_FROM_GPS )
				break;
			addWifi(tempWifiObject, false, false);			
		}
		
		app.arObjects = new ArrayList<ARWifi>(arScannedWifis);
		app.arObjects.addAll(arGPSWifis);
		
		updateRadar();
	}	

	/**
	 * location must be non-null whenever any marker has a location, since it is dereferenced for
	 * each of them.
	 */
	public void updateDistancesForBranches(Location location) {
		
		if( app.arObjects == null )
			return;
		
		// Same measure as the ARWifi constructor; markers without a location keep their values.
		for(ARWifi tempObject : app.arObjects) {
			if( tempObject.location != null ) {
				// bearingTo gives −180 to 180; adding 360 and taking % 360 maps it to 0–360, so
				// −90 becomes 270.
				tempObject.headingTo = (location.bearingTo(tempObject.location) + 360) % 360;
				tempObject.distance = location.distanceTo(tempObject.location);
				tempObject.updateLabels();
			}
		}
		
		updateHeadingForBranches();
	}
	
	/**
	 * Publishes GPS markers followed by scanned ones as app.arObjects and draws the radar from
	 * that list.
	 */
	private void updateRadar() {
		
		app.arObjects = new ArrayList<ARWifi>(arGPSWifis);
		app.arObjects.addAll(arScannedWifis);
		
		radarView.loadRadarSpots(app.arObjects);
	}
	
	
	/**
	 * Converts a scaled distance into pixels per degree of bearing: 2π·d/2160 on high resolution,
	 * 2π·d/1800 otherwise. With d = 1000 on low resolution that is about 3.49 pixels per degree.
	 */
	public float ORIENTATION_UNITS(float distance){
		
		double MAX_DISTANCE = 2*Math.PI;
		
		if( app.isResolutionHigh())				
			return (float)(MAX_DISTANCE*distance / 2160.0);
		else
			return (float)(MAX_DISTANCE*distance / 1800.0);
	}
	
	/**
	 * Portrait variant; both branches divide by 2160.
	 */
	public float ORIENTATION_UNITS_PORTRAIT(float distance){
		
			double MAX_DISTANCE = 2*Math.PI;
		
			if( app.isResolutionHigh())				
				return (float)(MAX_DISTANCE*distance / 2160.0);
			else
				return (float)(MAX_DISTANCE*distance / 2160.0);
		}
	
	/**
	 * Positions and filters every marker in app.arObjects, then refreshes the radar. Scanned
	 * markers are always placed; GPS markers are placed only once app.currentLocation is known. A
	 * null app.arObjects does nothing, not even a radar update.
	 */
	public void updateHeadingForBranches(){
		
		if( app.arObjects != null ) {
	        
			for(ARWifi tempObject : app.arObjects) {
				
				// Process only branches with GPS/WiFi location
				if( app.currentLocation != null || tempObject.sourceType == Definitions.WIFI_SOURCE_SCAN ) {
					
					// Relative distance, floored at 0.5: distance 50 with a farthest distance of
					// 100 gives 0.5, and 2000× that on low resolution gives 1000.
					float X_UNITS = tempObject.distance/app.fartherWifiDistance;		

					if( X_UNITS < 0.5 )
						X_UNITS = 0.5f;					
					
					// scale X units according to screen width
					X_UNITS = X_UNITS * (app.isResolutionHigh() ? (app.screenWidth * 2000/320) : 2000 );
					
					// impose limit
					if(Double.isInfinite(X_UNITS))
						X_UNITS = 1500;	    	
					
					// Takes the marker's current params object, whose fields are overwritten below
					// and reapplied at the end.
					movedRect = (AbsoluteLayout.LayoutParams)tempObject.getLayoutParams();
			        
			        // Check in which side of the compass is relative to the current heading
			        if( Math.abs(app.currentHeading - tempObject.headingTo) <= 180 ) {
			        	        	
			        	// Landscape Mode
			        	if( app.inLandscapeMode ) {			        		
			        		movedRect.width = LayoutParams.WRAP_CONTENT;
					        movedRect.height = LayoutParams.WRAP_CONTENT;  					        
					        // Icon centre plus (bearing difference minus 80 or 90 degrees) times
					        // pixels per degree. On low resolution, heading 0 and target 90 give
					        // an offset of 0, so the icon sits centred.
					        movedRect.x = (app.screenWidth/2) - (tempObject.arIconMax.getWidth()/2) +
							(int)((tempObject.headingTo - app.currentHeading - 
										(app.isResolutionHigh() ? 80 : 90)
										) 
									*ORIENTATION_UNITS(X_UNITS));
					        movedRect.y = variableIconHeight[tempObject.heightIndex];					        		
			        	} 
			        	// Portrait Mode
			        	else {			        		
				        			        		
			        		if( app.isResolutionHigh() ) {
			        			// Portrait uses fixed marker sizes instead of wrap content.
			        			movedRect.width = 200;
			        			movedRect.height = 160;  			        		
			        		} 
			        		else {
			        			movedRect.width = 130;
			        			movedRect.height = 100;
			        		}        
			        		
			        		// Portrait swaps axes: the row table sets x, and y uses heading minus
			        		// target with no 80/90 offset.
			        		movedRect.x = variableIconHeightPortrait[tempObject.heightIndex];
			        		
							movedRect.y = (app.screenWidth/2) - (tempObject.arIconMax.getWidth()/2) +
									(int)((app.currentHeading - tempObject.headingTo) 
											*ORIENTATION_UNITS_PORTRAIT(X_UNITS));

						}
						
						// Hack to handle icons while near the 360-0 horizon zone  				
			        }else {
			        					        	
			        	// Landscape Mode
			        	if( app.inLandscapeMode ) {

			        		movedRect.width = LayoutParams.WRAP_CONTENT;
					        movedRect.height = LayoutParams.WRAP_CONTENT;					        
					        // Measures across north. Example: heading 350 and target 10 give 10 +
					        // 10 = 20 degrees, and heading 10 and target 350 give 350 - 360 - 10 =
					        // -20, before the same offset as above.
					        movedRect.x = (app.screenWidth/2) - (tempObject.arIconMax.getWidth()/2) +
									(int)((tempObject.headingTo + (tempObject.headingTo >= 180 ? -360 : 360) - app.currentHeading - 
											(app.isResolutionHigh() ? 80 : 90) 
										) 
									*ORIENTATION_UNITS(X_UNITS));
					        movedRect.y = variableIconHeight[tempObject.heightIndex];					        		
			        	}
			        	// Portrait Mode
			        	else {
			        		
			        		if( app.isResolutionHigh() ) {
			        			movedRect.width = 200;
			        			movedRect.height = 160;  			        		
			        		}
			        		else {			        			
			        			movedRect.width = 130;
			        			movedRect.height = 100;
			        		}        
			        		
			        		movedRect.x = variableIconHeightPortrait[tempObject.heightIndex];
			        		
			        		// Check to which side of north it stands: heading 10 and target 350 give
			        		// +20 and heading 350 and target 10 give -20, as heading - target does above.
			        		if( tempObject.headingTo >= 180 ) {
			        						        												        			
			        			movedRect.y = (app.screenWidth/2) - (tempObject.arIconMax.getWidth()/2) + 
										(int)((app.currentHeading + (360-tempObject.headingTo)) 
												*ORIENTATION_UNITS_PORTRAIT(X_UNITS));			        			
			        			
			        		}
			        		else {			        			

								movedRect.y =  (app.screenWidth/2) - (tempObject.arIconMax.getWidth()/2) - 
										(int)((tempObject.headingTo + (360-app.currentHeading)) 
												*ORIENTATION_UNITS_PORTRAIT(X_UNITS));
			        		}
			        		
			        	}				
						
										
					}
					
			        // Manage visibility
			        if( tempObject.getWifiType().display && 
			        		(
			        				(tempObject.sourceType == Definitions.WIFI_SOURCE_GPS && app.showWifiFromGPS) ||
			        				(tempObject.sourceType == Definitions.WIFI_SOURCE_SCAN && app.showWifiFromScan)
			        		)) {			        	
			        	// Shown only if its type is displayable and the app's filter flag for its
			        	// source is on; this overrides visibility set by addWifi or
			        	// refreshSortedWifis.
			        	tempObject.setVisibility(View.VISIBLE);			        			        
			        }
			        else {
			        	tempObject.setVisibility(View.INVISIBLE);			        	
			        } 		        
			          
			        
			        // Reapplying the edited params requests a new layout with the new position.
			        tempObject.setLayoutParams(movedRect);				
					tempObject.invalidate();
					
				}
	        }
					
			// The radar is forced visible and turned to the heading. Then the radar and the
			// toolbar are raised in that order, so the toolbar draws above everything.
			radarView.setVisibility(View.VISIBLE);
			radarView.updateHeadingForRadar();
			
			radarView.bringToFront();
			toolbar.bringToFront();
		}	
	}
	
		
	 /**
	  * Moves the radar and banner for the new orientation, then has each part update itself. In
	  * landscape the radar's x uses radarView.getWidth(), which is 0 until the radar has been laid
	  * out.
	  */
	 public void changeScreenOrientation(boolean isLandscape){
		 
		if( isLandscape ) {
		 
			radarView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    app.screenHeight - radarView.getWidth() - TOOLBAR_SHIFT,
                    0));
			
			wefiBanner.setLayoutParams(new AbsoluteLayout.LayoutParams(
            		LayoutParams.WRAP_CONTENT,
            		LayoutParams.WRAP_CONTENT,
            		175,
            		0));
		}
		else { 			 
			 
			radarView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    0,
                    0));
			
			wefiBanner.setLayoutParams(new AbsoluteLayout.LayoutParams(
            		LayoutParams.WRAP_CONTENT,
            		LayoutParams.WRAP_CONTENT,
            		0,
            		100));
		}		
		
		// Radar, banner, toolbar and markers read app.inLandscapeMode rather than isLandscape. The
		// activity sets the flag only after this call, so they read the orientation being left.
		radarView.updateRadarBackground();
		wefiBanner.updateBannerOrientation();
		toolbar.setOrientation();
		
		if( app.arObjects != null ){
			
			for(ARWifi tempObject : app.arObjects){
								
				// Each marker in the published list adapts itself; markers not in app.arObjects
				// are not reached.
				tempObject.changeOrientation();
			}
		}
	 }	
	 
	 
	/**
	 * Resets the toolbar to the filter tab.
	 */
	public void setToolbarIcon() {
		toolbar.setTabOn(ARToolBar.FILTER_BUTTON);
	}
}
