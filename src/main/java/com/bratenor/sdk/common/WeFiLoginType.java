/*
 * Login method for a captive portal, currently the single constant NONE, marshalled by name and
 * read back with valueOf.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a captive portal is logged in to. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiLoginType implements Parcelable
{
	NONE;

	public void writeToParcel(Parcel out)
	{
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
	public static final Parcelable.Creator<WeFiLoginType> CREATOR = new Parcelable.Creator<WeFiLoginType>()
	{
		@Override
		public WeFiLoginType createFromParcel(Parcel in)
		{
			// Any name other than NONE, including null, makes valueOf throw.
			return WeFiLoginType.valueOf(in.readString());
		}
		@Override
		public WeFiLoginType[] newArray(int size)
		{
			return new WeFiLoginType[size];
		}
	};
}
