package com.dorbetro.lookator2.AR;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.dorbetro.lookator2.Definitions;
import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.R;
import com.dorbetro.lookator2.utilities.WifiListView;

/**
 * Bubble image with a list, both turned -90 degrees. A transparent view covers the list and turns
 * drags into list scrolling.
 */
public class FilterBubble extends AbsoluteLayout implements View.OnTouchListener {

	LookatorApplication app;
	
	ImageView filterBubble;
	WifiListView list;
	View eventView;
	
	float startX;
	float startY;	
	int scrollX = 0;
	int scrollY = 0;
	
	int listHeight = 160;
	int listWidth = 160;
	
	public FilterBubble(Context context) {
		super(context);
		
		app = (LookatorApplication)context.getApplicationContext();
		
		filterBubble = new ImageView(context);
		filterBubble.setImageResource(R.drawable.filter_bubble);		
		filterBubble.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
		
		
		Animation rotate = new RotateAnimation(0,-90,87,100);
		rotate.setFillAfter(true);
		filterBubble.startAnimation(rotate);
		
		addView(filterBubble);
		
		list = new WifiListView(context);
		list.setLayoutParams(new AbsoluteLayout.LayoutParams(listWidth,listHeight,0,13));
		
		// The pivot is the centre of the 160 by 160 list, so the turned list stays inside the same
		// square. The overlay reuses this animation to stay aligned with it.
		rotate = new RotateAnimation(0,-90,listHeight/2,listHeight/2);
		rotate.setFillAfter(true);
		list.startAnimation(rotate);		
		
		addView(list);
		
		
		// Transparent overlay that receives the touch events for scrolling the list
		eventView = new View(context);
		eventView.setLayoutParams(new AbsoluteLayout.LayoutParams(listWidth,listHeight,0,13));
		eventView.startAnimation(rotate);		
		eventView.setOnTouchListener(this);
		eventView.setBackgroundColor(Color.TRANSPARENT);
		
		addView(eventView);
	}
	
	/**
	 * Because the list is turned, a horizontal drag scrolls it vertically. scrollX adds up across
	 * gestures and wraps to 0 once it reaches listHeight or drops below 0: two left drags of 100
	 * give 200, which resets it, and so does a drag to the right from the top. Returning true keeps
	 * the MOVE and UP events coming.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			startX = event.getX();
			startY = event.getY();			
		} else if (event.getAction() == MotionEvent.ACTION_UP){			
			scrollX += (int)(startX - event.getX());
					
			Log.v(Definitions.TAG , " ---- "+scrollX);
			
			if (scrollX >= listHeight || scrollX < 0){
				scrollX = 0;
				list.scrollTo(0,0);
			}
			
			
		} else if (event.getAction() == MotionEvent.ACTION_MOVE){			
			list.scrollTo(0, scrollX + (int)(startX - event.getX()));
			
		}
		return true;
	}

}
