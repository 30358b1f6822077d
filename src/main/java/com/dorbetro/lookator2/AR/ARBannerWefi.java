/*
 * Shows a banner image inside an absolute layout and opens a store listing when the finger lifts
 * from it. The constructor inflates the banner layout, decodes a landscape and a portrait bitmap
 * and starts on the landscape one. AROverlayView calls updateBannerOrientation on rotation to swap
 * them. When app.inLandscapeMode is already set at construction, it also builds a
 * rotate-then-translate animation set.
 */
package com.dorbetro.lookator2.AR;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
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

public class ARBannerWefi extends ARObject  implements View.OnTouchListener {
	
	/**
	 * Image view found in the inflated layout; it shows the current bitmap and is the only view
	 * wired to onTouch.
	 */
	ImageView banner;
	
	public static final String bannerDetailURL = "market://details?id=com.bratenor.wefi";
	public static final String bannerSearchURL = "http://search?q=pname:com.bratenor.wefi";
	
	// Banner images
	Bitmap bitmapBannerLandscape;
	Bitmap bitmapBannerPortrait;
	
	Context context;
	LookatorApplication app;
	
	/**
	 * Copied once from the application at construction and not refreshed here.
	 */
	int screenHeight;
	int screenWidth;
	
	Animation rotate, translate;
	AnimationSet set;
	
	AROverlayView parentOverlay;
			

	public ARBannerWefi (Context context) {
		
		super(context);
		
		this.context = context;
		
        // Retrieve the context's instance
        this.app = (LookatorApplication)context.getApplicationContext();  

        // Screen dimensions
        screenHeight = app.screenHeight;
        screenWidth = app.screenWidth;     

        // Create banner layout
		View bannerView = inflate(context, R.layout.banner, null);
		// Pins the inflated layout at this view's origin; AROverlayView positions the banner as a
		// whole.
		bannerView.setLayoutParams(new AbsoluteLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT, 
									LayoutParams.WRAP_CONTENT,
									0,
									0));
		addView(bannerView); 
		
		// Both bitmaps are decoded once and kept, so an orientation swap only changes which one
		// the image view shows.
		bitmapBannerLandscape = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
		bitmapBannerPortrait = BitmapFactory.decodeResource(getResources(), R.drawable.banner_portrait);
				
		banner = bannerView.findViewById(R.id.banner);		
		banner.setLayoutParams(new AbsoluteLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, 
								LayoutParams.WRAP_CONTENT,
								0,
								0));		
		
		// Starts on the landscape image, matching the landscape flag AROverlayView sets before
		// building this banner.
		banner.setImageBitmap(bitmapBannerLandscape);
		
		// Register events
		banner.setOnTouchListener(this);		
		
		
		// Built only if the flag is set now; otherwise rotate, translate and set stay null.
		if(app.inLandscapeMode){
			// Animation for the banner
			rotate = new RotateAnimation (0, -90);
			
			// RotateAnimation(0, -90) pivots on the view's top-left corner, and this moves the
			// view down by app.screenWidth pixels.
			translate = new TranslateAnimation(0, 0, 0, app.screenWidth);

			// true makes both animations share the set's interpolator.
			set = new AnimationSet( true );
			set.addAnimation(rotate);
			set.addAnimation(translate);
			// Keeps the end pose once the set has played.
			set.setFillAfter(true);
		}
	}
	
	/**
	 * Updates banner image according to device orientation. Called before app.inLandscapeMode
	 * changes, so leaving portrait shows the landscape image and leaving landscape the portrait one.
	 */
	public void updateBannerOrientation() {
		if( !app.inLandscapeMode ) 
			banner.setImageBitmap( bitmapBannerLandscape );
		else
			banner.setImageBitmap( bitmapBannerPortrait );
    }
	
		

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Down and move events return true so the view keeps receiving the gesture; only the lift
		// launches the store.
		if( event.getAction() != MotionEvent.ACTION_UP ) {			
			return true;
		}
		
		// ACTION_VIEW on the market URI lets the system choose the app that handles that scheme.
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse( bannerDetailURL ) );
		
		// startActivity throws ActivityNotFoundException when nothing handles the URI; it is not
		// caught here.
		context.startActivity(goToMarket);
		
		return false;
	}
	
	/**
	 * Adds no drawing of its own; children are drawn by the layout.
	 */
	@Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);       
    }
	
	
	
}
