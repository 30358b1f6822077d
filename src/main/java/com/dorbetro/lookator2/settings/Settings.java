/*
 * Sets up a full-screen, keep-screen-on settings screen from the settings layout and then fills it
 * in code. It adds one checkbox row per wifi type held by the application, two on/off switches for
 * showing wifi from GPS and from scan, and a toolbar with the settings tab set on. Each control
 * reads and writes its own state, so the activity keeps nothing it needs after onCreate.
 */
package com.dorbetro.lookator2.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dorbetro.lookator2.AR.ARToolBar;
import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.R;
import com.dorbetro.lookator2.WifiType;

public class Settings extends Activity {
	LookatorApplication app;
	TableLayout mainTable;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		app = (LookatorApplication) getApplication();
		// Marks the application as not in landscape mode while this screen is open.
		app.inLandscapeMode = false;

		// The feature request has to come before setContentView, since Android throws if it is
		// made after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.settings);
		
		// Find our table
		mainTable = findViewById(R.id.settings_table);

		// Counts rows already inserted, so each new row lands just after the one before.
		int i = 0;

		for (Integer key : app.wifiTypes.keySet()) {
			WifiType wifiType = app.wifiTypes.get(key);

			WifiTypeSettingsCheckbox checkbox = new WifiTypeSettingsCheckbox(this,
					wifiType);

			TableRow row = new TableRow(this);
			row.addView(checkbox);

			// The offset of 3 places the rows after the first three children the layout puts in
			// the table, which must be there or the index is out of range. The first type goes to
			// index 3, the second to 4, keeping the key set's order.
			mainTable.addView(row, i + 3);

			i++;
		
		}
		
			ScrollView scrollView = findViewById(R.id.settings_scrollview);
			// Fixes the scroll view at full width and 410 pixels high.
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 410));
			
			LinearLayout gpsSettings = findViewById(R.id.settings_toggle_gps);
			// "On" is the left label, which these switches map to true.
			WifiFromGPSSwitchBox gpsSwitcher = new WifiFromGPSSwitchBox(this, "On", "Off");
			gpsSettings.addView(gpsSwitcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
			LinearLayout scanSettings = findViewById(R.id.settings_toggle_scan);
			WifiFromScanSwitchBox scanSwitcher = new WifiFromScanSwitchBox(this, "On", "Off");
			scanSettings.addView(scanSwitcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
			LinearLayout settingsLayout = findViewById(R.id.setting_layout);
			
			ARToolBar toolbar = new ARToolBar(this, null);
			toolbar.setTabOn(ARToolBar.SETTINGS_BUTTON);
			toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
			toolbar.setOrientation();
			settingsLayout.addView(toolbar);
	}

}
