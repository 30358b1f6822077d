/*
 * Static helpers the activities share. One starts another activity and optionally finishes the
 * current one. The others read and write single values in named, private SharedPreferences files,
 * committing each write at once.
 */
package com.dorbetro.lookator2.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Screen switching and SharedPreferences helpers shared by the activities.
 */
public class MobileUtilities {

	/**
	 * Starts the activity class to from the activity from, and finishes from when asked.
	 */
	public static void SwitchActivity(Activity from, Class<?> to, boolean finishCurrent) {
		from.startActivity(new Intent(from, to));
		if (finishCurrent) {
			// finish runs after startActivity, so the new screen is already requested when this
			// one leaves the back stack.
			from.finish();
		}
	}

	/**
	 * Each table is one SharedPreferences file of that name.
	 */
	public static class Preferences {

		private static SharedPreferences table(Context context, String table) {
			// MODE_PRIVATE keeps each table readable only by this app.
			return context.getSharedPreferences(table, Context.MODE_PRIVATE);
		}

		public static void setIntPreference(Context context, String table, String key, int value) {
			// commit writes synchronously and returns whether it succeeded; that result is ignored
			// here.
			table(context, table).edit().putInt(key, value).commit();
		}

		/**
		 * Null when the key was never set.
		 */
		public static String getStringPreference(Context context, String table, String key) {
			return table(context, table).getString(key, null);
		}

		/**
		 * True when the key was never set, so every Wi-Fi type shows until it is unchecked.
		 */
		public static boolean getBooleanPreference(Context context, String table, String key) {
			return table(context, table).getBoolean(key, true);
		}

		public static void setBooleanPreference(Context context, String table, String key, boolean value) {
			table(context, table).edit().putBoolean(key, value).commit();
		}
	}
}
