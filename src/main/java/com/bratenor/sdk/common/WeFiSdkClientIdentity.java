/*
 * Pairs the callback mask a client asked for with the id the service assigns later. Both are
 * Integer objects marshalled with writeValue and readValue, which record a type tag per value, so
 * either one may be null and still round-trip.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who a client is to the service: the callbacks it asked for, and the id the service gave it in
 * its init reply (null until then, and again once the service rejects it or it unregisters).
 */
public class WeFiSdkClientIdentity implements Parcelable
{
	private Integer m_callbackFlags;
	private Integer m_uniqueId;

	public WeFiSdkClientIdentity(Integer callbackFlags)
	{
		m_callbackFlags = callbackFlags;
	}
	private WeFiSdkClientIdentity(Parcel in)
	{
		// A null class loader is enough because Integer needs none. The cast fails if the parcel
		// holds another type at this position.
		m_callbackFlags = (Integer) in.readValue(null);
		m_uniqueId = (Integer) in.readValue(null);
	}
	public Integer getCallbackFlags()
	{
		return m_callbackFlags;
	}
	public Integer getUniqueId()
	{
		return m_uniqueId;
	}
	public void setUniqueId(Integer uniqueId)
	{
		// Set from the init reply; passing null clears it again.
		m_uniqueId = uniqueId;
	}
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeValue(m_callbackFlags);
		out.writeValue(m_uniqueId);
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<WeFiSdkClientIdentity> CREATOR = new Parcelable.Creator<WeFiSdkClientIdentity>()
	{
		public WeFiSdkClientIdentity createFromParcel(Parcel parcel)
		{
			return new WeFiSdkClientIdentity(parcel);
		}

		public WeFiSdkClientIdentity[] newArray(int size)
		{
			return new WeFiSdkClientIdentity[size];
		}
	};
}
