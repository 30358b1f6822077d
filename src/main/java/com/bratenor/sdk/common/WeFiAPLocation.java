/*
 * Holds an access point's latitude, longitude and address, with copying through set and Parcel
 * transfer through a matched writeToParcel/readFromParcel pair. That pair handles the two doubles,
 * then a presence byte and the address.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratenor.sdk.util.SdkLog;

public class WeFiAPLocation implements Parcelable
{
	double  m_lat;
	double  m_long;
	String  m_address;

	public WeFiAPLocation(WeFiAPLocation loc) 
	{
		set(loc);
	}

	public WeFiAPLocation() 
	{
		set(null);
	}

	public void set(WeFiAPLocation loc) 
	{
		// A null source resets the location to 0.0, 0.0 with an empty address, which the
		// no-argument constructor relies on; a non-null source whose address is null throws in new
		// String.
		if(loc != null)
		{
			m_lat = loc.m_lat;
			m_long = loc.m_long;
			m_address = new String(loc.m_address);
		}
		else
		{
			m_lat = 0.0;
			m_long = 0.0;
			m_address = "";
		}    
	}

	public double getLat() 
	{
		return m_lat;
	}

	public void setLat(double lat) 
	{
		this.m_lat = lat;
	}

	public double getLon() 
	{
		return m_long;
	}

	public void setLon(double lon) 
	{
		this.m_long = lon;
	}

	public String getAddress() 
	{
		return m_address;
	}

	public void setAddress(String address) 
	{
		this.m_address = new String(address);
	}

	private WeFiAPLocation(Parcel parcel)
	{
		readFromParcel(parcel);
	}
	public void writeToParcel(Parcel out)
	{
		try
		{
			out.writeDouble(m_lat);
			out.writeDouble(m_long);
			// The reader restores the address only when this byte equals 1, so a null address
			// comes back as null, not as the empty string that set() uses.
			if(m_address != null)
			{
				out.writeByte((byte)1);
				out.writeString(m_address);
			}
			else
			{
				out.writeByte((byte)0);
			}
		}
		catch(Exception ex)
		{
			SdkLog.Err(ex);
		}
	}
	public void readFromParcel(Parcel in)
	{
		try
		{
			m_lat = in.readDouble();    
			m_long = in.readDouble();
			byte memberExists = in.readByte();
			if(memberExists == 1)
			{
				m_address = in.readString();
			}
			else
			{
				m_address = null;
			}
		}
		catch(Exception ex)
		{
			SdkLog.Err(ex);
		}
	}    
	@Override
	public int describeContents() 
	{
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		writeToParcel(out);
	}
	public static final Parcelable.Creator<WeFiAPLocation> CREATOR = new Parcelable.Creator<WeFiAPLocation>() 
	{
		public WeFiAPLocation createFromParcel(Parcel parcel) 
		{
			return new WeFiAPLocation(parcel);
		}

		public WeFiAPLocation[] newArray(int size) 
		{
			return new WeFiAPLocation[size];
		}
	};
	@Override
	public String toString()
	{
		return String.format("{ Latitude: %f, Longitude: %f, Address: %s",m_lat,m_long,m_address);
	}
}
