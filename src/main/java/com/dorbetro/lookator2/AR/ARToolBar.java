/*
 * Builds the AR screen's tab bar from the toolbar layout and turns taps on its buttons into
 * navigation. The constructor inflates the layout, decodes an off and an on bitmap for each
 * button, and places the buttons at absolute coordinates chosen from the app's orientation and
 * resolution flags. setTabOn records the current tab and swaps the bitmaps, and onTouch reads that
 * record so that a tap on the current tab does nothing. setOrientation only animates how the
 * buttons are drawn.
 */
package com.dorbetro.lookator2.AR;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.R;
import com.dorbetro.lookator2.WifiMap;
import com.dorbetro.lookator2.settings.Settings;
import com.dorbetro.lookator2.utilities.MobileUtilities;

public class ARToolBar extends ARObject implements View.OnTouchListener {

	//Main Properties
	Context context;
	LookatorApplication app;
	int screenWidth;
	int screenHeight;
	/**
	 * Id of the highlighted tab, set by setTabOn. Until then it holds 0, which equals
	 * FILTER_BUTTON, so filter taps are ignored before the first call.
	 */
	private int tabId;
	
	//Layout Objects
	ImageView background;
	Animation rotate;
	Animation translate;
	AnimationSet set;
	ImageView filter;
	ImageView map;
	ImageView settings;
	
	//Bitmaps and Drawables	
	Bitmap bitmapFilter;
	Bitmap bitmapFilter_on;
	Bitmap bitmapMap;
	Bitmap bitmapMap_on;
	Bitmap bitmapSettings;
	Bitmap bitmapSettings_on;
	
	/**
	 * These share their values with the *_BUTTON ids below. onTouch switches on the view id using
	 * these names, so each pair must stay equal.
	 */
	private static final int ACTION_FILTER = 0;
	private static final int ACTION_MAP = 1;
	private static final int ACTION_SETTINGS = 2;
	
	public static final int FILTER_BUTTON = 0;
	public static final int MAP_BUTTON = 1;
	public static final int SETTINGS_BUTTON = 2;

	AROverlayView parentOverlay;
	
	//Private Properties
	AlertDialog.Builder builder;
	AlertDialog alert;
	
	/**
	 * attrs is not used. The Context must be an Activity, because onTouch casts it to one.
	 */
	public ARToolBar(Context context, AttributeSet attrs) {
		
		super(context);
		
		this.context = context;
		app = (LookatorApplication)context.getApplicationContext();
		
		screenHeight = app.screenHeight;
		screenWidth = app.screenWidth;
		
		AbsoluteLayout.LayoutParams rlp;
		
		View toolbar = inflate(context, R.layout.toolbar, null);
	
		rlp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0 );
		toolbar.setLayoutParams(rlp);
		this.addView(toolbar);
		
		//Get background layout
		background = toolbar.findViewById(R.id.background);
		rlp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0 );
		background.setLayoutParams(rlp);
		background.setOnTouchListener(this);		
		// The background takes the filter id, so a release anywhere on the bar is handled like a
		// filter tap.
		background.setId(FILTER_BUTTON);
		
		//Rotate the Actionbar
		if (app.inLandscapeMode){
			// With no duration set, the set jumps straight to its end, and fillAfter keeps the
			// turned and shifted state on screen. A view animation moves only the drawing, not the
			// area that receives touches.
			rotate = new RotateAnimation(0,-90);
			translate = new TranslateAnimation(0,0,0,app.screenWidth);
			
			set = new AnimationSet(true);
			set.addAnimation(rotate);
			set.addAnimation(translate);
			set.setFillAfter(true);		
			background.startAnimation(set);
		}
		
		//Create Buttons
		bitmapFilter = BitmapFactory.decodeResource(getResources(), R.drawable.icon_camera);
		bitmapFilter_on = BitmapFactory.decodeResource(getResources(), R.drawable.icon_camera_on);
		bitmapMap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_map);
		bitmapMap_on = BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_on);
		bitmapSettings = BitmapFactory.decodeResource(getResources(), R.drawable.icon_settings);
		bitmapSettings_on = BitmapFactory.decodeResource(getResources(), R.drawable.icon_settings_on);
		
		
		filter = toolbar.findViewById(R.id.button_filter);
		filter.setOnTouchListener(this);
		filter.setId(FILTER_BUTTON);
		map = toolbar.findViewById(R.id.button_map);
		map.setOnTouchListener(this);
		map.setId(MAP_BUTTON);
		// Hidden, so the map case in onTouch cannot be reached by tapping.
		map.setVisibility(View.GONE);
		settings = toolbar.findViewById(R.id.button_settings);
		settings.setOnTouchListener(this);
		settings.setId(SETTINGS_BUTTON);
		
        // Landscape stacks the buttons in a column with settings at y 10, map at y 130 or 185, and
        // filter at y 250 or 360. Portrait puts them in a row at y 10, with filter at x 10 and the
        // others at x 130 and 250, or 185 and 370 on high resolution.
        if (app.inLandscapeMode){
			
			filter.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?0:10),(app.isResolutionHigh()?350:240)+10));
			map.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?0:10),(app.isResolutionHigh()?175:120)+10));
			settings.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?0:10),10));
	
		} else {
			filter.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?10:10),10));
			map.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?185:130),10));
			settings.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, (app.isResolutionHigh()?370:250),10));
		}
    	
	}
	
	/**
	 * Acts only on ACTION_UP and returns true for the other events, so the touched view keeps
	 * receiving the gesture. A release on the current tab, or on an id outside the three cases,
	 * changes nothing. Filter finishes the hosting activity, while map and settings go through
	 * MobileUtilities.SwitchActivity.
	 */
	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean returnValue = true;
		if(event.getAction() == MotionEvent.ACTION_UP){
			
			if (v.getId() != tabId){
			
				switch (v.getId()){
					case ACTION_FILTER : //Filter
						((Activity)context).finish();
						returnValue = false;
						break;
					case ACTION_MAP :
						MobileUtilities.SwitchActivity((Activity)context, WifiMap.class,false);
						returnValue = false;
						break;
					case ACTION_SETTINGS : //Settings
						MobileUtilities.SwitchActivity((Activity)context, Settings.class,false);
						returnValue = false;
						break;
				}
			}
		}
		
		return returnValue;
	}
	
	@Override
    protected void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);               
    }
	
	/**
	 * Turns each button over one second about the point (21, 17) of its own area: from 0 to -90
	 * degrees for landscape, and from -90 back to 0 otherwise. One Animation object drives all
	 * three buttons. fillAfter holds the end angle, but the touch areas do not move.
	 */
	public void setOrientation() {
		//Rotate the Actionbar
		if (app.inLandscapeMode){
			rotate = new RotateAnimation(0, -90, 21, 17);
			rotate.setDuration(1000);
			rotate.setFillAfter(true);
			
			filter.startAnimation(rotate);
			map.startAnimation(rotate);
			settings.startAnimation(rotate);
		} else {
			rotate = new RotateAnimation(-90, 0, 21, 17);
			rotate.setDuration(1000);
			rotate.setFillAfter(true);
			
			filter.startAnimation(rotate);
			map.startAnimation(rotate);
			settings.startAnimation(rotate);
		}
		
		
	}
	
	/**
	 * Shows the on bitmap only for the matching button. An unknown id is still stored but leaves
	 * the images unchanged.
	 */
	public void setTabOn(int id){
		tabId = id;
		switch (id){
		case FILTER_BUTTON:
			this.filter.setImageBitmap(this.bitmapFilter_on);
			this.map.setImageBitmap(this.bitmapMap);
			this.settings.setImageBitmap(this.bitmapSettings);	
			break;
		case MAP_BUTTON:
			this.filter.setImageBitmap(this.bitmapFilter);
			this.map.setImageBitmap(this.bitmapMap_on);
			this.settings.setImageBitmap(this.bitmapSettings);
			break;
		case SETTINGS_BUTTON:
			this.filter.setImageBitmap(this.bitmapFilter);
			this.map.setImageBitmap(this.bitmapMap);
			this.settings.setImageBitmap(this.bitmapSettings_on);
			break;
		}
		
		
		
	}

	
}
