package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Connection phases with numeric codes 0 to 7 from getValue. Parcels carry the name, not the code.
 */
public enum WeFiConnectionState implements Parcelable
{
	// Wifi radio is off
	WIFI_OFF(0),
	
	// 	not trying to search or connect - idle mode
	IDLE(1),	
	
	// Trying to find an AP.
	SEARCHING(2),
	
	// Wifi associating to chosen AP
	ASSOCIATING(3),
	
	// In process of Obtaining the IP address
	DHCP_PHASE(4),
	
	// Testing the connectivity to the Internet
	CHECKING_INTERNET(5),
	
	// Internet Test passed successfully
	INTERNET(6),
	
	// Have IP-address but no Internet access
	NO_INTERNET(7);
	
	private final int m_Value;

	public int getValue()
	{
		return m_Value;
	}
	
	WeFiConnectionState(int value)
	{
		m_Value = value;
	}

	////////////////////////////////////////////
	//Implemented  as Parcelable
	////////////////////////////////////////////

	public void writeToParcel(Parcel out)
	{
		// Readers restore the constant with valueOf on this string, so renaming a constant breaks
		// reading older parcels.
		out.writeString(name());
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		writeToParcel(dest);
	}
	@Override
	public int describeContents() 
	{
		return 0;
	}
	public static final Parcelable.Creator<WeFiConnectionState> CREATOR = new Parcelable.Creator<WeFiConnectionState>() 
	{
		@Override
		public WeFiConnectionState createFromParcel(Parcel in) 
		{
			// Throws IllegalArgumentException for an unknown name.
			return WeFiConnectionState.valueOf(in.readString());
		}
		@Override
		public WeFiConnectionState[] newArray(int size) 
		{
			return new WeFiConnectionState[size];
		}
	};
	
}
