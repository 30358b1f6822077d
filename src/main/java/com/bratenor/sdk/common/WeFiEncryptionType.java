/*
 * Encryption kind of an access point, marshalled as the constant name. writeToParcel writes name()
 * whatever the flags, and CREATOR reads it back with valueOf.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Encryption of an access point. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiEncryptionType implements Parcelable
{
	OPEN,
	WEP,
	WPA;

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
	public static final Parcelable.Creator<WeFiEncryptionType> CREATOR = new Parcelable.Creator<WeFiEncryptionType>()
	{
		@Override
		public WeFiEncryptionType createFromParcel(Parcel in)
		{
			// An unknown or null name makes valueOf throw, so renaming a constant breaks reading
			// on the other side.
			return WeFiEncryptionType.valueOf(in.readString());
		}
		@Override
		public WeFiEncryptionType[] newArray(int size)
		{
			return new WeFiEncryptionType[size];
		}
	};
}
