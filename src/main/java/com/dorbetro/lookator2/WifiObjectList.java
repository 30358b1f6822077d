package com.dorbetro.lookator2;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable list of WifiObject. Only BSSID, SSID, capabilities, description, frequency, type id,
 * coordinates and canBeAccessed are carried.
 */
public class WifiObjectList extends ArrayList<WifiObject> implements Parcelable {

	private static final long serialVersionUID = -1736302643833496898L;

	// default constructor
	public WifiObjectList() {
	}

	// constructor to rebuild when read from parcel
	public WifiObjectList(Parcel in) {
		readFromParcel(in);
	}

	// static field used to generate the object when unparceling
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public WifiObjectList createFromParcel(Parcel in) {
			return new WifiObjectList(in);
		}

		public Object[] newArray(int size) {
			return null;
		}
	};

	/**
	 * The contents hold no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	// pack the contents of this list into the Parcel that will be used to parcel the list
	public void writeToParcel(Parcel out, int flags) {
		// Must write fields in exactly the order readFromParcel reads them, count first. Every
		// item needs a non-null apLocation.
		int size = size();		
		// first pack the number of wifi objects
		// the makeup of the unpackaged objects should match the contents of a WifiObject
		out.writeInt(size);
		for (int i = 0; i < size; i++) {
			WifiObject wifi = get(i);
			out.writeString(wifi.BSSID);			
			out.writeString(wifi.SSID);
			out.writeString(wifi.capabilities);
			out.writeString(wifi.description);
			out.writeInt(wifi.frequency);
			out.writeInt(wifi.wifiTypeId);
			// Coordinates travel as floats, so they come back with float precision.
			out.writeFloat((float)wifi.apLocation.getLatitude());
			out.writeFloat((float)wifi.apLocation.getLongitude());
			// 1 means accessible; on read, only 1 is taken as true.
			if (wifi.canBeAccessed) {
				out.writeInt(1);
			} else {
				out.writeInt(0);
			}
		}
	}

	private void readFromParcel(Parcel in) {
		// clean up anything in list that may be there
		clear();		
		// read the number of items coming
		int size = in.readInt();
		int i;
		for (i = 0; i < size; i++) {
			String bssid = in.readString();
			String ssid = in.readString();
			String capabilities = in.readString();
			String description = in.readString();
			int frequency = in.readInt();
			int wifiTypeId = in.readInt();
			float latitude = in.readFloat();
			float longitude = in.readFloat();
			// Read back with the "gps" provider, whatever provider the original had.
			Location location = new Location("gps");
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			boolean canBeAccessed = false;
			if (in.readInt() == 1) {
				canBeAccessed = true;
			}
			
			// Fields not carried come back at the constructor's defaults: not connected, heading
			// -1.
			WifiObject wifi = new WifiObject(bssid, ssid, capabilities, frequency, wifiTypeId, location);
			wifi.canBeAccessed = canBeAccessed;
			wifi.description = description;
			add(wifi);
		}
	}	
}
