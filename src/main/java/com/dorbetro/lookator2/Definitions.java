package com.dorbetro.lookator2;

/**
 * Holds the app-wide names, limits and flags. Most fields are non-final statics, so any class can
 * change them at run time.
 */
public class Definitions {

	public static final String DB_NAME = "lookator.db";
	public static final String PREFERENCES_TABLE = "Lookator";
	/**
	 * To keep user preferences in SharedPreferences
	 */
	public static final String PREFERENCES_TABLE_SETTINGS = "Lookator_preferences";
	
	public static final int DB_VERSION = 1;
	public static final String DB_TABLES[] = 
			{ "wifi_aps" };
	
	public static final String PREF_SCREEN_WIDTH_PIXELS = "screen_width_pixels";
	public static final String PREF_SCREEN_HEIGHT_PIXELS = "screen_height_pixels";
	public static final String PREF_FIRST_USE = "first_use";
	
	/**
	 * Log tag used by the Log calls in LookatorActivity.
	 */
	public static String TAG = " === Lookator === ";
	
	public static boolean SERVICE_ON = false;
	
	public static int QUERY_DELAY = 2000;
	public static boolean RUN_SCAN = true;
	
	public static int TRACK_WAIT = 0;
	
	public static String mapApiKey = "YOUR_MAPS_API_KEY";
	
	/**
	 * Web service that lists the Wi-Fis near a point, given as lat and lng query parameters.
	 */
	public static String wifiServiceUrl = "YOUR_WIFI_SERVICE_URL";
	
	public static String wefiSdkKey = "YOUR_WEFI_SDK_KEY";
	
	public static final int MENU_TOGGLE_SERVICE = 0;
	public static final int MENU_EXIT = 1;
	public static final int MENU_ABOUT = 2;

	public static final int HM_ROTATION = 0;
	public static final int HM_COMPASS_MOVE = 1;
	
	public static int ICON_WIDTH = 45;
	public static int ICON_HEIGHT = 45;
	
	public static int VG_ID = 1;
	public static int TOOLBAR_ID = 2;
	public static int DIALOG_ID = 3;
	
	public static int WORLD_CIRCLE_CM = 34;
	
	//if display TOS before first launch
	public static boolean DisplayTOS = false;
	
	public static int MIN_DISPLAY_DISTANCE = 2000;
		
	//Minimal number of branches to display
	public static int MIN_DISPLAY_BRANCHES = 5;
	
	//Maximum number of branches
	public static int MAX_BRANCHES = 40;
	
	/**
	 * Caps the index that LookatorApplication.sortWifis reads: fartherWifiDistance comes from at
	 * most position 10, the 11th nearest wifi.
	 */
	public static int MAX_WIFIS_FROM_GPS = 10;
	
	//Sources for wifis (from scan, gps query or WeFi)
	public static int WIFI_SOURCE_SCAN = 0;
	public static int WIFI_SOURCE_GPS = 1;
	public static int WIFI_SOURCE_WEFI = 2;
}
