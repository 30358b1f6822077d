/*
 * Builds a horizontal row of a checkbox image, an icon and white label text, where a tap anywhere
 * on the row flips a checked flag and swaps the checkbox image to match. The flag starts false
 * with the unchecked image, and setChecked is where the image and the flag are kept in step;
 * isChecked reads the flag back.
 */
package com.dorbetro.lookator2.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetro.lookator2.R;

public class SettingCheckbox extends LinearLayout implements View.OnClickListener{
	ImageView icon;
	TextView label;
	ImageView checkbox;
	Bitmap bmCheckedBox;
	Bitmap bmUncheckedBox;
	boolean checked = false;
	/**
	 * Children are added in the order checkbox, icon, label, so they show left to right. Both
	 * checkbox bitmaps are decoded once here and reused on every toggle.
	 */
	public SettingCheckbox(Context context, Bitmap newIcon, String labelText) {
		super(context);
		setOrientation(HORIZONTAL);
		
		bmCheckedBox = BitmapFactory.decodeResource(getResources(),R.drawable.settings_check_on);
		bmUncheckedBox = BitmapFactory.decodeResource(getResources(),R.drawable.settings_check);

		checkbox = new ImageView(context);
		checkbox.setImageBitmap(bmUncheckedBox);
		checkbox.setPadding(15, 5, 15, 5);
		checkbox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(checkbox);

		icon = new ImageView(context);
		icon.setImageBitmap(newIcon);
		icon.setPadding(15, 0, 15, 0);
		icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(icon);

		label = new TextView(context);
		label.setText(labelText);
		label.setTextColor(Color.WHITE);
		label.setPadding(15, 5, 15, 5);
		label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(label);
		
		// The row listens to itself, so a subclass that overrides onClick has its own version run
		// on taps through normal method dispatch.
		setOnClickListener(this);

}

	public void onClick(View v) {
		setChecked(!checked);
		
	}
	public void setChecked(boolean b){
		
		if(!b){
			checkbox.setImageBitmap(bmUncheckedBox);
			checked = false;
			
		}else{
			checkbox.setImageBitmap(bmCheckedBox);
			checked = true;
		}
		
		
	}
	public boolean isChecked(){
		return checked;
	}

}
