/*
 * Numbers the categories a wifi spot can fall under, and pairs each number with a display label in
 * one shared lookup table.
 */
package com.dorbetro.lookator2;

import java.util.HashMap;

public class WifiCategory { 
	public static int WIFI_CATEGORY_UNKNOWN = -1;
	public static int WIFI_CATEGORY_OTHER = 0;
	public static int WIFI_CATEGORY_RESTAURANT = 2;
	public static int WIFI_CATEGORY_COFFEE = 3;
	public static int WIFI_CATEGORY_HOTEL = 4;
	public static int WIFI_CATEGORY_STORE = 5;
	public static int WIFI_CATEGORY_PARK = 6;
	public static int WIFI_CATEGORY_AIRPORT = 7;
	public static int WIFI_CATEGORY_TRANSPORTATION = 8;
	
	/**
	 * Filled once when the class loads, using the values the category fields hold at that moment;
	 * get on any number not listed here returns null.
	 */
	public static final HashMap<Integer, String> categoryStrings = new HashMap<Integer, String>();

	static {
		categoryStrings.put(WIFI_CATEGORY_UNKNOWN, "Unknown");
		categoryStrings.put(WIFI_CATEGORY_OTHER, "Other");
		categoryStrings.put(WIFI_CATEGORY_RESTAURANT, "Restaurant");
		categoryStrings.put(WIFI_CATEGORY_COFFEE, "Coffeeshop");
		categoryStrings.put(WIFI_CATEGORY_HOTEL, "Hotel");
		categoryStrings.put(WIFI_CATEGORY_STORE, "Store");
		categoryStrings.put(WIFI_CATEGORY_PARK, "Park");
		categoryStrings.put(WIFI_CATEGORY_AIRPORT, "Airport");
		categoryStrings.put(WIFI_CATEGORY_TRANSPORTATION, "Transportation");
	}
}
