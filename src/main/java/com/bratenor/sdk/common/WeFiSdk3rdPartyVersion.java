/*
 * Holds the host app's version name, version code and package name, and marshals them as string,
 * int, string. The private parcel constructor, used only by CREATOR, reads the fields in the order
 * writeToParcel writes them.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Version and package of the application that uses the SDK, sent to the service with init.
 */
public class WeFiSdk3rdPartyVersion implements Parcelable
{
	private String m_versionName;
	private int m_versionCode;
	private String m_packageName;

	public WeFiSdk3rdPartyVersion(String versionName, int versionCode, String packageName)
	{
		m_versionName = versionName;
		m_versionCode = versionCode;
		m_packageName = packageName;
	}
	private WeFiSdk3rdPartyVersion(Parcel in)
	{
		m_versionName = in.readString();
		m_versionCode = in.readInt();
		m_packageName = in.readString();
	}
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// This order must match the private constructor exactly. A new field has to be appended in
		// both places, or every later read shifts.
		out.writeString(m_versionName);
		out.writeInt(m_versionCode);
		out.writeString(m_packageName);
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<WeFiSdk3rdPartyVersion> CREATOR = new Parcelable.Creator<WeFiSdk3rdPartyVersion>()
	{
		public WeFiSdk3rdPartyVersion createFromParcel(Parcel parcel)
		{
			return new WeFiSdk3rdPartyVersion(parcel);
		}

		public WeFiSdk3rdPartyVersion[] newArray(int size)
		{
			return new WeFiSdk3rdPartyVersion[size];
		}
	};
}
