/*
 * Extends the basic state with an optional array of access points and marshals both. Writing puts
 * the parent's fields first, then a presence byte, then the typed array. Reading must consume them
 * in that same order, which readFromParcel does by calling the parent first.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratenor.sdk.util.SdkLog;

/**
 * The basic state plus the list of access points in range, as the service last saw it.
 */
public class WeFiExtendedState extends WeFiBasicState
{
	private WeFiAPInfo[] m_apList; // optional - null if not known

	public WeFiExtendedState()
	{
	}
	/**
	 * Used only by CREATOR; it fills the fields straight from the parcel.
	 */
	private WeFiExtendedState(Parcel parcel)
	{
		readFromParcel(parcel);
	}
	public WeFiAPInfo[] getApList()
	{
		return m_apList;
	}
	public void setApList(WeFiAPInfo[] apList)
	{
		m_apList = apList;
	}
	@Override
	public void writeToParcel(Parcel out)
	{
		// The basic layout comes first, then a presence byte and the AP list.
		super.writeToParcel(out);
		try
		{
			// Byte 1 marks a following array and byte 0 a null list, so the reader can tell null
			// from an empty array.
			if(m_apList != null)
			{
				out.writeByte((byte)1);
				out.writeTypedArray(m_apList, 0);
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
	@Override
	public void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
		try
		{
			// Any byte other than 1 reads as no list, while an empty array written with byte 1
			// comes back empty, not null.
			m_apList = in.readByte() == 1 ? in.createTypedArray(WeFiAPInfo.CREATOR) : null;
		}
		catch(Exception ex)
		{
			SdkLog.Err(ex);
		}
	}
	public static final Parcelable.Creator<WeFiExtendedState> CREATOR = new Parcelable.Creator<WeFiExtendedState>()
	{
		public WeFiExtendedState createFromParcel(Parcel parcel)
		{
			return new WeFiExtendedState(parcel);
		}

		public WeFiExtendedState[] newArray(int size)
		{
			return new WeFiExtendedState[size];
		}
	};
	@Override
	public String toString()
	{
		// A null list counts as 0 APs, the same as an empty one.
		return super.toString() + String.format(" APs=%d", m_apList == null ? 0 : m_apList.length);
	}
}
