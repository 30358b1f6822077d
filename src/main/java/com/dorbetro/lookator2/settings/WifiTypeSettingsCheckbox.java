/*
 * Checkbox for one wifi type, showing its name and the icon from getMaxIcon(false). Its checked
 * state is loaded from, and saved to, a boolean preference in the settings table keyed by
 * String.valueOf(getWifiType()).
 */
package com.dorbetro.lookator2.settings;

import android.content.Context;
import android.view.View;

import com.dorbetro.lookator2.Definitions;
import com.dorbetro.lookator2.WifiType;
import com.dorbetro.lookator2.utilities.MobileUtilities;

public class WifiTypeSettingsCheckbox extends SettingCheckbox {

	WifiType wifiType;
	Context context;
	boolean initValue;

	public WifiTypeSettingsCheckbox(Context context, WifiType type) {

		super(context, type.getMaxIcon(false), type.name);

		wifiType = type;
		this.context = context;
		
		initValue = MobileUtilities.Preferences.getBooleanPreference(context,
				Definitions.PREFERENCES_TABLE_SETTINGS, String.valueOf(this.wifiType
						.getWifiType()));
		
		
		setChecked(initValue);
		setOnClickListener(this);

	}

	/**
	 * initValue follows the stored value. Each tap flips the box, stores the opposite of
	 * initValue, then flips initValue, so a stored true becomes false after one tap and true again
	 * after two.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		MobileUtilities.Preferences.setBooleanPreference(context,
				Definitions.PREFERENCES_TABLE_SETTINGS, String.valueOf(this.wifiType
						.getWifiType()), !this.initValue);

		
		this.initValue = !this.initValue;
	}

}
