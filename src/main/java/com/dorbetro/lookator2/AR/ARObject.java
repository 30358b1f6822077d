/*
 * Base absolute layout for items placed in the AR view, carrying a bearing, a distance and an
 * optional location for a target.
 */
package com.dorbetro.lookator2.AR;

import android.content.Context;
import android.location.Location;
import android.widget.AbsoluteLayout;

public class ARObject extends AbsoluteLayout{
	
	/**
	 * Set by AROverlayView to a bearing normalised to 0–360 degrees.
	 */
	public float headingTo;
	public float distance;
	
	public Location location;
	
	public ARObject (Context context){
		
        super(context);
        
    }
	
	/**
	 * The single-argument constructor leaves location null.
	 */
	public ARObject(Context context, Location location) {
		
		super(context);
		this.location = location;
		
	}
}
