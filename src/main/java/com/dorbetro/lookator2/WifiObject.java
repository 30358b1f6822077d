/*
 * Holds one access point's scan data, location and display state as plain public fields that
 * callers read and set directly.
 */
package com.dorbetro.lookator2;

import android.location.Location;

public class WifiObject 
{
	
	public String BSSID;
	public String SSID;
	public String capabilities;
	public int wifiTypeId; // helps to know what type of wifi this is
	public Location apLocation; 
	public String description;
	public String address;
	public int signalStrength;
	public int frequency;
	public float distance;
	public boolean canBeAccessed;
	/**
	 * Starts at -1 under both constructors, because field initializers run before either
	 * constructor body.
	 */
	public float heading = -1;
	public boolean isConnected;
	public int wifiCategory;
	
	public WifiObject()
	{
		
	}
	
	/**
	 * Marks the spot as accessible and not connected, with an empty description; signal strength,
	 * distance and category stay 0.
	 */
	public WifiObject(String bSSID, String sSID, String Capabilities, int Frequency, int WifiTypeId, Location location)
	{
		this.BSSID = bSSID;
		this.SSID = sSID;
		this.capabilities = Capabilities;
		this.frequency = Frequency;
		this.wifiTypeId = WifiTypeId;
		this.apLocation = location;
		canBeAccessed = true;
		isConnected = false;
		description = "";
	}
}
