/*
 * Describes one kind of wifi: its type number, display name, radar icon, map marker and six icons
 * graded by size. The constructor stores the icons in a fixed order. Each getter picks one icon by
 * size and connection state, and returns null when that slot is absent.
 */
package com.dorbetro.lookator2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class WifiType {
	
	public static int WifiType_Unknown = -1;
	public static int WifiType_Open = 0;							
	public static int WifiType_Wefi = 1;							
	public static int WifiType_Locked = 2;							
	public static int WifiType_Cafe = 3;							
	
	/**
	 * Positions in icons that match the order the constructor adds them: three plain sizes first,
	 * then the same three sizes for a connected wifi.
	 */
	private static int MIN_ICON = 0;
	private static int MED_ICON = 1;
	private static int MAX_ICON = 2;
	private static int MIN_ICON_CONNECTED = 3;
	private static int MED_ICON_CONNECTED = 4;
	private static int MAX_ICON_CONNECTED = 5;
	
	public String name; // this is for display purposes only
	int type;
	public boolean display;
	Bitmap radarIcon;
	public Drawable mapIcon;
	ArrayList<Bitmap> icons;
	
	public WifiType(String Name, int Type, Bitmap minIcon, Bitmap medIcon, Bitmap maxIcon, Bitmap minIconConnected,
			Bitmap medIconConnected, Bitmap maxIconConnected, Bitmap RadarIcon, Drawable MapIcon) {
		name = Name;
		type = Type;
		radarIcon = RadarIcon;
		mapIcon = MapIcon;
		icons =  new ArrayList<Bitmap>();
		this.putIcon(minIcon);
		this.putIcon(medIcon);
		this.putIcon(maxIcon);
		this.putIcon(minIconConnected);
		this.putIcon(medIconConnected);
		this.putIcon(maxIconConnected);
	}
	
	public int getWifiType()
	{
		return type;
	}
	
	/**
	 * Appends to the end of the list, so an icon added after the constructor lands past index 5,
	 * where no getter reads it.
	 */
	public void putIcon(Bitmap icon)
	{
		icons.add(icon);
	}
	
	public Bitmap getMinIcon(boolean isConnected)
	{
		try {
			return icons.get(isConnected ? MIN_ICON_CONNECTED : MIN_ICON);
		}
		catch(IndexOutOfBoundsException oob)
		{
			return null;
		}
	}
	
	/**
	 * If the list holds only four icons (indices 0 to 3), the connected medium icon at index 4 is
	 * missing, so null is returned.
	 */
	public Bitmap getMedIcon(boolean isConnected)
	{
		try {
			return icons.get(isConnected ? MED_ICON_CONNECTED : MED_ICON);
		}
		catch(IndexOutOfBoundsException oob)
		{
			return null;
		}
	}
	
	public Bitmap getMaxIcon(boolean isConnected)
	{
		try {
			return icons.get(isConnected ? MAX_ICON_CONNECTED : MAX_ICON);
		}
		catch(IndexOutOfBoundsException oob)
		{
			return null;
		}
	}
	
	public Bitmap getRadarIcon()
	{
		return radarIcon;
	}
}
