/*
 * Version name and int version code of the service app, marshalled as a string and then an int,
 * and rebuilt by CREATOR through the private constructor. Unlike the client version, the code is
 * an int and has a getter.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Version of the service app, as the service reports it.
 */
public class WeFiSdkServiceVersion implements Parcelable
{
	private String m_versionName;
	private int m_versionCode;

	public WeFiSdkServiceVersion(String versionName, int versionCode)
	{
		m_versionName = versionName;
		m_versionCode = versionCode;
	}
	private WeFiSdkServiceVersion(Parcel in)
	{
		m_versionName = in.readString();
		m_versionCode = in.readInt();
	}
	public String getVersionName()
	{
		return m_versionName;
	}
	public int getVersionCode()
	{
		return m_versionCode;
	}
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// Same order as the private constructor. Changing a type here, for example to long, must
		// be mirrored there or the reads misalign.
		out.writeString(m_versionName);
		out.writeInt(m_versionCode);
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<WeFiSdkServiceVersion> CREATOR = new Parcelable.Creator<WeFiSdkServiceVersion>()
	{
		public WeFiSdkServiceVersion createFromParcel(Parcel parcel)
		{
			return new WeFiSdkServiceVersion(parcel);
		}

		public WeFiSdkServiceVersion[] newArray(int size)
		{
			return new WeFiSdkServiceVersion[size];
		}
	};
}
