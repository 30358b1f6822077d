/*
 * Two-label switch bound to the application's showWifiFromScan flag. The starting background shows
 * the flag's current value. A left tap stores true and shows the left image, and a right tap
 * stores false and shows the right image. Changes go only to the field on the shared application
 * object, with no preference write in this class.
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

public class WifiFromScanSwitchBox extends LinearLayout {
	int width;
	int height;
	Bitmap switcherImage;
	boolean leftOptionOn = true;
	String leftLabel;
	String rightLabel;
	LookatorApplication app;

	public WifiFromScanSwitchBox(Context context, String leftString,
			String rightString) {

		super(context);

		// Works only when the application object is a LookatorApplication; otherwise the cast
		// throws ClassCastException.
		app = (LookatorApplication) context.getApplicationContext();

		switcherImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.settings_switch_button_left);
		// Each label gets half of the left image's width at full height, e.g. a width of 201 gives
		// 100 per label after integer division.
		width = switcherImage.getWidth();
		height = switcherImage.getHeight();

		// Starts on the image of the current showWifiFromScan: left for on, right for off.
		setBackgroundResource(app.showWifiFromScan ? R.drawable.settings_switch_button_left : R.drawable.settings_switch_button_right);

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
		// The left side means on.
		app.showWifiFromScan = true;

	}

	private void turnOnRight() {
		// The right side means off.
		app.showWifiFromScan = false;

	}
}
