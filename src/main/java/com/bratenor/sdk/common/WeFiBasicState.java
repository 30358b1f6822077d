/*
 * Snapshot of a connection: its state, whether auto mode is on, the active access point and a
 * bandwidth value, sent across Parcels by a matched writeToParcel/readFromParcel pair. The active
 * AP is nested by calling WeFiAPInfo's own Parcel methods inline. Its bytes therefore sit between
 * its presence byte and the auto-mode flag, and both sides must keep that order.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratenor.sdk.util.SdkLog;

public class WeFiBasicState implements Parcelable
{
	/**
	 * Marks that no bandwidth has been set; the field holds this value until setBandwidth or a
	 * parcel read replaces it.
	 */
	public static final long DEFAULT_BANDWIDTH = -1;
	private WeFiConnectionState m_connectionState; 
	private boolean m_autoMode; // if wefi is working in auto mode
	private WeFiAPInfo m_activeAP; 
	private long m_connectionBandwidth = DEFAULT_BANDWIDTH; 

	public WeFiBasicState()
	{
		// The Parcel constructor skips this, so a parcel whose state presence byte is not 1 yields
		// a null state rather than IDLE.
		m_connectionState = WeFiConnectionState.IDLE;
	}
	private WeFiBasicState(Parcel parcel)
	{
		readFromParcel(parcel);
	}
	@Override
	public String toString()
	{
		String apTxt = "null";
		if(m_activeAP != null)
		{
			apTxt = m_activeAP.toString();
		}
		// %d formats the long bandwidth, so an unset value prints as -1.
		String res = String.format("{ CnctStt=%s,Auto=%b,Bndwth=%d,actvAp=%s}",
								   m_connectionState,m_autoMode,m_connectionBandwidth,apTxt);
		return res;
	}
	public WeFiConnectionState getWeFiConnectionState() 
	{
		return m_connectionState;
	}
	public void setWeFiConnectionState(WeFiConnectionState weFiConnectionState) 
	{
		this.m_connectionState = weFiConnectionState;
	}
	public boolean getAutoMode() 
	{
		return m_autoMode;
	}
	public void setAutoMode(boolean autoMode) 
	{
		this.m_autoMode = autoMode;
	}
	public long getBandwidth() 
	{
		return m_connectionBandwidth;
	}
	public void setBandwidth(long connectionBandwidth) 
	{
		this.m_connectionBandwidth = connectionBandwidth;
	}
	public void setActiveAP(WeFiAPInfo activeAP) 
	{
		this.m_activeAP = activeAP;
	}
	public WeFiAPInfo getActiveAP() 
	{
		return m_activeAP;
	}
	public void writeToParcel(Parcel out)
	{
		try
		{
			if(m_connectionState != null)
			{
				out.writeByte((byte)1);
				m_connectionState.writeToParcel(out);
			}
			else
			{
				out.writeByte((byte)0);
			}
			if(m_activeAP != null)
			{
				out.writeByte((byte)1);
				m_activeAP.writeToParcel(out);
			}
			else
			{
				out.writeByte((byte)0);
			}
			// A single flag is written as a one-element array, so the reader must allocate length
			// 1 to match.
			out.writeBooleanArray(new boolean[]{m_autoMode});
			out.writeLong(m_connectionBandwidth);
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
				m_connectionState = WeFiConnectionState.valueOf(in.readString());
			}
			else
			{
				m_connectionState = null;
			}
			memberExists = in.readByte();
			if(memberExists == 1)
			{
				// Reuses the current AP object if one exists, otherwise creates one to read into.
				if(m_activeAP == null)
				{
					m_activeAP = new WeFiAPInfo();
				}
				m_activeAP.readFromParcel(in);
			}
			else
			{
				m_activeAP = null;
			}
			boolean boolArr[] = new boolean[1];
			in.readBooleanArray(boolArr);
			m_autoMode = boolArr[0];
			m_connectionBandwidth = in.readLong();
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
	public static final Parcelable.Creator<WeFiBasicState> CREATOR = new Parcelable.Creator<WeFiBasicState>() 
	{
		public WeFiBasicState createFromParcel(Parcel parcel) 
		{
			return new WeFiBasicState(parcel);
		}

		public WeFiBasicState[] newArray(int size) 
		{
			return new WeFiBasicState[size];
		}
	};

}
