/*
 * Holds what is known about one access point (SSID, BSSID bytes, encryption type, signal strength,
 * three status flags and optional extended info) and carries it across Android Parcels.
 * writeToParcel(Parcel) and readFromParcel(Parcel) are a matched pair. Each nullable member is
 * preceded by a presence byte, the BSSID by its length, and the flags travel as one boolean array,
 * so both methods must keep the same field order. CREATOR builds instances through the private
 * Parcel constructor, and WeFiBasicState nests this record by calling the same two methods inline.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratenor.sdk.util.SdkLog;

public class WeFiAPInfo implements Parcelable
{
	private String 					m_ssid;
	private byte[]  				m_bssid;
	private WeFiEncryptionType 		m_encType;
	private WeFiSignalStrength 		m_signalStrength;		
	private boolean 				m_verified;
	private boolean             	m_canBeAccessed;	// can be accessed
	private boolean             	m_shadowed;			// is it shadowed
	private WeFiExtendedApInfo 		m_extendedInfo; 	// optional - null if not in use

	public WeFiAPInfo()
	{

	}
	private WeFiAPInfo(Parcel parcel)
	{
		readFromParcel(parcel);
	}
	public String getSSID() 
	{
		return m_ssid;
	}

	public void setSSID(String ssid) 
	{
		// Stores a new String copy; a null argument throws NullPointerException from the String
		// constructor.
		m_ssid = new String(ssid);
	}

	public byte[] getBSSID() 
	{
		return m_bssid;
	}

	public void setBSSID(byte[] bssid) 
	{
		// Keeps a clone so later changes to the caller's array do not alter this object; getBSSID,
		// by contrast, hands out the stored array itself.
		m_bssid = bssid.clone();
	}

	public WeFiEncryptionType getEncType() 
	{
		return m_encType;
	}

	public void setEncType(WeFiEncryptionType encType) 
	{
		this.m_encType = encType;
	}

	public WeFiSignalStrength getSignalStrength() 
	{
		return m_signalStrength;
	}

	public void setSignalStrength(WeFiSignalStrength signalStrength) 
	{
		this.m_signalStrength = signalStrength;
	}

	public boolean getVerified() 
	{
		return m_verified;
	}

	public void setVerified(boolean verified) 
	{
		this.m_verified = verified;
	}

	public boolean getCanBeAccessed() 
	{
		return m_canBeAccessed;
	}
	public void setCanBeAccessed(boolean canBeAccessed) 
	{
		this.m_canBeAccessed = canBeAccessed;
	}

	public boolean getShadowed() 
	{
		return m_shadowed;
	}

	public void setShadowed(boolean shadowed) 
	{
		this.m_shadowed = shadowed;
	}

	public WeFiExtendedApInfo getWeFiExtendedApInfo() 
	{
		return m_extendedInfo;
	}

	public void setWeFiExtendedApInfo(WeFiExtendedApInfo weFiExtendedApInfo) 
	{
		m_extendedInfo = weFiExtendedApInfo;
	}


	public void writeToParcel(Parcel out)
	{
		try
		{
			if(m_ssid != null)
			{
				out.writeByte((byte)1);
				out.writeString(m_ssid);
			}
			else
			{
				out.writeByte((byte)0);
			}
			// An empty BSSID is written the same way as null, as length 0, which readFromParcel
			// turns back into null; a 6-byte BSSID writes 6 and then the array.
			if(m_bssid != null && m_bssid.length > 0)
			{
				out.writeInt(m_bssid.length);
				out.writeByteArray(m_bssid);
			}
			else
			{
				out.writeInt(0);
			}
			if(m_encType != null)
			{
				out.writeByte((byte)1);
				m_encType.writeToParcel(out);
			}
			else
			{
				out.writeByte((byte)0);
			}
			if(m_signalStrength != null)
			{
				out.writeByte((byte)1);
				m_signalStrength.writeToParcel(out);
			}
			else
			{
				out.writeByte((byte)0);
			}
			// The three flags go out as one array of length 3, and readBooleanArray on the reading
			// side needs exactly that length.
			out.writeBooleanArray(new boolean[]{m_verified,m_canBeAccessed,m_shadowed});
			if(m_extendedInfo != null)
			{
				out.writeByte((byte)1);
				m_extendedInfo.writeToParcel(out);
			}
			else
			{
				out.writeByte((byte)0);
			}
		}
		catch(Exception ex)
		{
			// Errors are logged and not rethrown, so the caller gets no sign that writing stopped
			// early.
			SdkLog.Err(ex);
		}
	}
	public void readFromParcel(Parcel in)
	{
		try
		{
			byte memberExists = in.readByte();
			// Only a byte equal to 1 counts as present; any other value leaves the SSID null.
			if(memberExists == 1)
			{
				m_ssid = in.readString();
			}
			else
			{
				m_ssid = null;
			}
			int bssidLngth = in.readInt();
			if(bssidLngth > 0)
			{
				m_bssid = new byte[bssidLngth];
				in.readByteArray(m_bssid);
			}
			else
			{
				m_bssid = null;
			}
			memberExists = in.readByte();
			if(memberExists == 1)
			{
				// Expects the string written by WeFiEncryptionType.writeToParcel and resolves it
				// with valueOf, which throws on an unknown name; the catch below then logs it, and
				// the fields after this one keep their earlier values.
				m_encType = WeFiEncryptionType.valueOf(in.readString());
			}
			else
			{
				m_encType = null;
			}
			memberExists = in.readByte();
			if(memberExists == 1)
			{
				m_signalStrength = WeFiSignalStrength.valueOf(in.readString());
			}
			else
			{
				m_signalStrength = null;
			}
			boolean boolArr[] = new boolean[3];
			in.readBooleanArray(boolArr);
			m_verified       = boolArr[0];
			m_canBeAccessed  = boolArr[1];
			m_shadowed       = boolArr[2];
			memberExists = in.readByte();
			if(memberExists == 1)
			{
				// Reuses an existing extended-info object when refilling this instance and only
				// allocates one when none is present.
				if(m_extendedInfo == null)
				{
					m_extendedInfo = new WeFiExtendedApInfo();
				}
				m_extendedInfo.readFromParcel(in);
			}
			else
			{
				m_extendedInfo = null;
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
	public static final Parcelable.Creator<WeFiAPInfo> CREATOR = new Parcelable.Creator<WeFiAPInfo>() 
	{
		public WeFiAPInfo createFromParcel(Parcel parcel) 
		{
			return new WeFiAPInfo(parcel);
		}

		public WeFiAPInfo[] newArray(int size) 
		{
			return new WeFiAPInfo[size];
		}
	};
	@Override
	public String toString()
	{
		String extInf = "null";
		if(m_extendedInfo != null)
		{
			extInf = String.format("CP=%b,CAT=%s",m_extendedInfo.getIsCaptivePortal(),m_extendedInfo.m_category);
		}
		String res = String.format(" { %s,V=%b,Enc=%s,accsd=%b,Shdwd=%b,extInf:%s }",
								   m_ssid,m_verified,m_encType,m_canBeAccessed,m_shadowed,extInf);
		return res;
	}
}
