/*
 * Holds optional details about an access point: place name, location, category, captive-portal
 * flag and login type, paid flag and distance. Instances start with a default location and empty
 * place name, are copied through set, or are restored from a Parcel. writeToParcel and
 * readFromParcel handle location, category, login type and place name each behind a presence byte,
 * then the two flags as one array and the distance, and must stay in that order. WeFiAPInfo embeds
 * this block by calling them directly.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratenor.sdk.util.SdkLog;

public class WeFiExtendedApInfo implements Parcelable 
{
	/**
	 * Fields are package-private; WeFiAPInfo.toString reads m_category directly.
	 */
	String m_placeName;
	WeFiAPLocation m_location;
	WeFiApCategories m_category;
	boolean m_isCaptivePortal;
	WeFiLoginType m_captivePortalLoginType;
	boolean m_paid;
	double m_distance;

	public WeFiExtendedApInfo(WeFiExtendedApInfo weFiExtendedApInfo) 
	{
		set(weFiExtendedApInfo);
	}
	public void set(WeFiExtendedApInfo weFiExtendedApInfo) 
	{
		if(weFiExtendedApInfo != null)
		{
			// Copies the place name and location into new objects. A source with a null place name
			// throws in new String, while a null source location becomes 0.0, 0.0 with an empty
			// address.
			m_placeName = new String(weFiExtendedApInfo.m_placeName);
			m_location = new WeFiAPLocation(weFiExtendedApInfo.m_location);
			m_category = weFiExtendedApInfo.m_category;
			m_isCaptivePortal = weFiExtendedApInfo.m_isCaptivePortal;
			m_captivePortalLoginType = weFiExtendedApInfo.m_captivePortalLoginType;
			m_paid = weFiExtendedApInfo.m_paid;
			m_distance = weFiExtendedApInfo.m_distance;
		}
		else
		{
			// Only the location and place name are reset here. On a new object the other fields
			// stay null, false or 0.0, and on one already filled they keep their previous values.
			m_location = new WeFiAPLocation();
			m_placeName = "";
		}
	}
	public WeFiExtendedApInfo() 
	{
		set(null);
	}
	private WeFiExtendedApInfo(Parcel parcel)
	{
		// This path skips set(null), so m_location starts null, and readFromParcel creates it only
		// when its presence byte is 1.
		readFromParcel(parcel);
	}
	public String getPlaceName() 
	{
		return m_placeName;
	}
	public void setPlaceName(String placeName) 
	{
		this.m_placeName = new String(placeName);
	}
	public WeFiAPLocation getLocation()
	{
		return m_location;
	}
	public void setLocation(WeFiAPLocation location)
	{
		// Copies into the existing location object instead of keeping the caller's reference, and
		// passing null zeroes it. This throws if m_location is null, as it is after reading a
		// parcel whose location byte was not 1.
		this.m_location.set(location);
	}
	public WeFiApCategories getCategory()
	{
		return m_category;
	}
	public void setCategory(WeFiApCategories category) 
	{
		this.m_category = category;
	}
	public WeFiLoginType getLoginType() 
	{
		return m_captivePortalLoginType;
	}
	public void setLoginType(WeFiLoginType captivePortalLoginType) 
	{
		this.m_captivePortalLoginType = captivePortalLoginType;
	}
	public boolean getIsCaptivePortal() 
	{
		return m_isCaptivePortal;
	}
	public void setIsCaptivePortal(boolean isCaptivePortal) 
	{
		this.m_isCaptivePortal = isCaptivePortal;
	}
	public boolean getPaid() 
	{
		return m_paid;
	}
	public void setPaid(boolean paid)
	{
		this.m_paid = paid;
	}
	public double getDistance() 
	{
		return m_distance;
	}
	public void setDistance(double distance) 
	{
		this.m_distance = distance;
	}
	public void writeToParcel(Parcel out)
	{
		try
		{
			if(m_location != null)
			{
				out.writeByte((byte)1);
				m_location.writeToParcel(out);
			}
			else
			{
				out.writeByte((byte)0);
			}
			if(m_category != null)
			{
				out.writeByte((byte)1);
				m_category.writeToParcel(out);
			}
			else
			{
				out.writeByte((byte)0);
			}
			if(m_captivePortalLoginType != null)
			{
				out.writeByte((byte)1);
				m_captivePortalLoginType.writeToParcel(out);
			}
			else
			{
				out.writeByte((byte)0);
			}
			if(m_placeName != null)
			{
				out.writeByte((byte)1);
				out.writeString(m_placeName);
			}
			else
			{
				out.writeByte((byte)0);
			}
			// The two flags share one array, and readFromParcel must allocate exactly length 2.
			out.writeBooleanArray(new boolean[]{m_isCaptivePortal,m_paid});
			out.writeDouble(m_distance);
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
			byte memberExists = in.readByte();
			if(memberExists == 1)
			{
				if(m_location == null)
				{
					m_location = new WeFiAPLocation();
				}
				m_location.readFromParcel(in);
			}
			else
			{
				m_location = null;
			}
			memberExists = in.readByte();
			if(memberExists == 1)
			{
				// Reads back the name written by WeFiApCategories.writeToParcel; an unknown name
				// throws, and the catch leaves the later fields unread.
				m_category = WeFiApCategories.valueOf(in.readString());
			}
			else
			{
				m_category = null;
			}
			memberExists = in.readByte();
			if(memberExists == 1)
			{
				m_captivePortalLoginType = WeFiLoginType.valueOf(in.readString());
			}
			else
			{
				m_captivePortalLoginType = null;
			}
			memberExists = in.readByte();
			if(memberExists == 1)
			{
				m_placeName = in.readString();
			}
			else
			{
				m_placeName = null;
			}
			boolean boolArr[] = new boolean[2];
			in.readBooleanArray(boolArr);
			m_isCaptivePortal = boolArr[0];
			m_paid = boolArr[1];
			m_distance = in.readDouble();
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
	public static final Parcelable.Creator<WeFiExtendedApInfo> CREATOR = new Parcelable.Creator<WeFiExtendedApInfo>() 
	{
		public WeFiExtendedApInfo createFromParcel(Parcel parcel) 
		{
			return new WeFiExtendedApInfo(parcel);
		}
		public WeFiExtendedApInfo[] newArray(int size) 
		{
			return new WeFiExtendedApInfo[size];
		}
	};
	@Override
	public String toString()
	{
		return String.format("{ ApLocation: %s, ApCategory: %s, LoginType: %s, PlaceName: %s, IsCaptivePortal: %b, IsPaid: %s, Distance: %f }",
				m_location,m_category,m_captivePortalLoginType,m_placeName,m_isCaptivePortal,m_paid,m_distance);
	}
}
