package com.dorbetro.lookator2;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.dorbetro.lookator2.utilities.MobileUtilities;

/**
 * Shows the splash layout for SPLASH_TIME milliseconds, stores the screen size, then opens
 * LookatorActivity unless this is a first use with the terms of service enabled.
 */
public class SplashScreen extends Activity {
 // Splash screen timer
 private final int SPLASH_TIME = 2000;
 /**
  * Kept so the delayed Runnable can hand this activity to SwitchActivity.
  */
 private Activity context;
 private LookatorApplication app;

 @Override
 protected void onCreate(Bundle icicle) {
 super.onCreate(icicle);
 WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
 
 // Skip the enable call when Wi-Fi is already on or is already turning on.
 if (wifi.isWifiEnabled() == false && wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
     wifi.setWifiEnabled(true);     
 }
 
 // remove title
 requestWindowFeature(Window.FEATURE_NO_TITLE);
 // hide status bar
 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
 WindowManager.LayoutParams.FLAG_FULLSCREEN);
 setContentView(R.layout.splashscreen);
 
 DisplayMetrics  dm = new DisplayMetrics ();
 getWindowManager().getDefaultDisplay().getMetrics(dm);
 
 app = (LookatorApplication)getApplication();
 // The size of the phone held upright, whichever way it is held now: the AR screen, on its side,
 // lays out along screenHeight and across screenWidth. The preferences keep the same values.
 app.screenHeight=Math.max(dm.widthPixels, dm.heightPixels);
 app.screenWidth=Math.min(dm.widthPixels, dm.heightPixels);
 
 MobileUtilities.Preferences.setIntPreference(this, Definitions.PREFERENCES_TABLE, Definitions.PREF_SCREEN_HEIGHT_PIXELS, app.screenHeight);
 MobileUtilities.Preferences.setIntPreference(this, Definitions.PREFERENCES_TABLE, Definitions.PREF_SCREEN_WIDTH_PIXELS, app.screenWidth);
 
 context = this;
 // check to see if "use" is stored in prefs; if not this is the first time the application is being used.
 String first_use = MobileUtilities.Preferences.getStringPreference(this, Definitions.PREFERENCES_TABLE, Definitions.PREF_FIRST_USE);
 // A null "first_use" preference marks the first launch.
 if (first_use == null && Definitions.DisplayTOS) {
     // first use with terms of service enabled: nothing is started after the delay
     new Handler().postDelayed(new Runnable() {

         public void run() {
         }
     }, SPLASH_TIME);     
 }
 else {
	// start the activity
	 new Handler().postDelayed(new Runnable() {
		
	 public void run() {			 
		// This method will be executed once the timer is over
	     // Start your app main activity
		 MobileUtilities.SwitchActivity(context, LookatorActivity.class, true);
	 }
	 }, SPLASH_TIME);
 }
 }

 @Override
 protected void onDestroy() {
 super.onDestroy();
 }
}
