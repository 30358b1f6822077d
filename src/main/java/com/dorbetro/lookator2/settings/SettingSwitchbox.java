/*
 * Draws a two-option switch: one background image with two centred text labels side by side, each
 * half the image's width. Tapping a label swaps the background to the left or right image and then
 * calls turnOnLeft or turnOnRight. The left image is both the starting background and the source
 * of the size used for both halves.
 */
package com.dorbetro.lookator2.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetro.lookator2.R;

public class SettingSwitchbox extends LinearLayout{
	int width;
	int height;
	Bitmap switcherImage;
	boolean leftOptionOn = true;
	String leftLabel;
	String rightLabel;
	
	public SettingSwitchbox(Context context, String leftString, String rightString) {
		
		super(context);
		
		switcherImage = BitmapFactory.decodeResource(getResources(), R.drawable.settings_switch_button_left);
		// Only the left image sets the size, e.g. a 200 by 60 pixel image gives two labels of 100
		// by 60 each; integer division drops the odd pixel of an odd width.
		width = switcherImage.getWidth();
		height = switcherImage.getHeight();
		
		
		setBackgroundResource(R.drawable.settings_switch_button_left);
		
		leftLabel = leftString;
		rightLabel = rightString;
		
		TextView left = new TextView(context);
		left.setGravity(Gravity.CENTER);
		left.setText(leftString);
		left.setLayoutParams(new LinearLayout.LayoutParams(width / 2,height));
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The image changes before the turnOnLeft call, so the look updates on every tap
				// whatever that method does.
				setBackgroundResource(R.drawable.settings_switch_button_left);
				turnOnLeft();
				
			}
		});	
		addView(left);
		
		
		TextView right = new TextView(context);
		right.setGravity(Gravity.CENTER);
		right.setText(rightString);
		right.setLayoutParams(new LinearLayout.LayoutParams(width / 2,height));
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setBackgroundResource(R.drawable.settings_switch_button_right);
				turnOnRight();

				
			}
		});	
		addView(right);

	
		//TODO: read current setting
		
	}

	private void turnOnLeft() {
		
	}

	private void turnOnRight() {
		
	}
}
