/*
 * Image view for one radar dot, carrying the BSSID it stands for and a selection flag that ARRadar
 * sets.
 */
package com.dorbetro.lookator2.AR;

import android.content.Context;
import android.widget.ImageView;

public class ARRadarObject extends ImageView{
	
	boolean selected;
	
	String objectId;
	
	public ARRadarObject(Context context, String bssid) {
		
		super(context);
		
		objectId = bssid;
		selected = false;
	}
}
