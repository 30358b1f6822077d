/*
 * On/off switch for the application's showWifiFromGPS flag. It shows the flag's current value
 * through its background image. Tapping the left label sets the flag true and shows the left
 * image, and tapping the right label sets it false and shows the right image. The value is written
 * straight onto the shared application object, and nothing here saves it to preferences.
 */
package com.dorbetro.lookator2.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.R;

public class WifiFromGPSSwitchBox extends LinearLayout {
	int width;
	int height;
	Bitmap switcherImage;
	boolean leftOptionOn = true;
	String leftLabel;
	String rightLabel;
	LookatorApplication app;
	
	public WifiFromGPSSwitchBox(Context context, String leftString,
			String rightString) {

		super(context);

		// The application object must be a LookatorApplication, or this cast throws
		// ClassCastException.
		app = (LookatorApplication) context.getApplicationContext();

		switcherImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.settings_switch_button_left);
		// Both halves are sized from the left image, e.g. a 200 by 60 image gives two 100 by 60
		// labels; integer division drops an odd pixel.
		width = switcherImage.getWidth();
		height = switcherImage.getHeight();

		// Starts on the image of the current showWifiFromGPS: left for on, right for off.
		setBackgroundResource(app.showWifiFromGPS ? R.drawable.settings_switch_button_left : R.drawable.settings_switch_button_right);

		leftLabel = leftString;
		rightLabel = rightString;

		TextView left = new TextView(context);
		left.setGravity(Gravity.CENTER);
		left.setText(leftString);
		left.setLayoutParams(new LinearLayout.LayoutParams(width / 2, height));
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setBackgroundResource(R.drawable.settings_switch_button_left);
				turnOnLeft();

			}
		});
		addView(left);

		TextView right = new TextView(context);
		right.setGravity(Gravity.CENTER);
		right.setText(rightString);
		right.setLayoutParams(new LinearLayout.LayoutParams(width / 2, height));
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setBackgroundResource(R.drawable.settings_switch_button_right);
				turnOnRight();

			}
		});
		addView(right);

	}

	private void turnOnLeft() {
		// The left label is the "on" side, so it sets the flag true.
		app.showWifiFromGPS = true;

	}

	private void turnOnRight() {
		// The right label is the "off" side and clears the flag.
		app.showWifiFromGPS = false;

	}
}
