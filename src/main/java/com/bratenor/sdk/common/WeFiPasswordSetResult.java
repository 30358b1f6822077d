/*
 * Success or failure of setting an access point's password, marshalled as the constant name and
 * read back through valueOf in CREATOR.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of setting the password of an access point. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiPasswordSetResult implements Parcelable
{
	SUCCESS,
	FAILURE;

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
	public static final Parcelable.Creator<WeFiPasswordSetResult> CREATOR = new Parcelable.Creator<WeFiPasswordSetResult>()
	{
		@Override
		public WeFiPasswordSetResult createFromParcel(Parcel in)
		{
			// valueOf throws on a name this enum lacks, so both processes need identical
			// constants.
			return WeFiPasswordSetResult.valueOf(in.readString());
		}
		@Override
		public WeFiPasswordSetResult[] newArray(int size)
		{
			return new WeFiPasswordSetResult[size];
		}
	};
}
