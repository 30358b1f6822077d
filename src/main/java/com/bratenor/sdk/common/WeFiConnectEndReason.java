/*
 * Two-valued outcome of a connect request, sent across processes as its constant name.
 * writeToParcel writes name() and ignores the flags, and CREATOR turns the name back into the
 * constant.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a connect request ended. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiConnectEndReason implements Parcelable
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
	public static final Parcelable.Creator<WeFiConnectEndReason> CREATOR = new Parcelable.Creator<WeFiConnectEndReason>()
	{
		@Override
		public WeFiConnectEndReason createFromParcel(Parcel in)
		{
			// valueOf throws IllegalArgumentException for a name this side lacks, so both sides
			// need the same constants.
			return WeFiConnectEndReason.valueOf(in.readString());
		}
		@Override
		public WeFiConnectEndReason[] newArray(int size)
		{
			return new WeFiConnectEndReason[size];
		}
	};
}
