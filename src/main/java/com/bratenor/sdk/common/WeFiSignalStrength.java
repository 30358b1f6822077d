/*
 * Coarse three-step signal strength of an access point, marshalled as the constant name and
 * restored by valueOf.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Signal strength of an access point, in three steps. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiSignalStrength implements Parcelable
{
	LOW,
	MEDIUM,
	HIGH;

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
	public static final Parcelable.Creator<WeFiSignalStrength> CREATOR = new Parcelable.Creator<WeFiSignalStrength>()
	{
		@Override
		public WeFiSignalStrength createFromParcel(Parcel in)
		{
			// Because the name is sent rather than the ordinal, reordering LOW, MEDIUM and HIGH is
			// harmless but renaming them is not.
			return WeFiSignalStrength.valueOf(in.readString());
		}
		@Override
		public WeFiSignalStrength[] newArray(int size)
		{
			return new WeFiSignalStrength[size];
		}
	};
}
