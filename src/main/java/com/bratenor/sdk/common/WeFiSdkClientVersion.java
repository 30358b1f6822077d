/*
 * Version name and long version code of the client library, marshalled as a string and then a
 * long. The private constructor used by CREATOR reads them in the same order. Only the name has a
 * getter.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Version of the SDK client library, sent to the service with init.
 */
public class WeFiSdkClientVersion implements Parcelable
{
	private String m_versionName;
	private long m_versionCode;

	public WeFiSdkClientVersion(String versionName, long versionCode)
	{
		m_versionName = versionName;
		m_versionCode = versionCode;
	}
	private WeFiSdkClientVersion(Parcel in)
	{
		m_versionName = in.readString();
		// readLong must pair with the writeLong in writeToParcel; reading an int here would
		// misalign the parcel.
		m_versionCode = in.readLong();
	}
	public String getVersionName()
	{
		return m_versionName;
	}
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(m_versionName);
		out.writeLong(m_versionCode);
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<WeFiSdkClientVersion> CREATOR = new Parcelable.Creator<WeFiSdkClientVersion>()
	{
		public WeFiSdkClientVersion createFromParcel(Parcel parcel)
		{
			return new WeFiSdkClientVersion(parcel);
		}

		public WeFiSdkClientVersion[] newArray(int size)
		{
			return new WeFiSdkClientVersion[size];
		}
	};
}
