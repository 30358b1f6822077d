/*
 * Outcome of a find-WiFi request, passed across processes by constant name. Both writeToParcel
 * forms write the same string, and CREATOR maps it back with valueOf.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a findWiFiBy... request. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiFindWiFiResult implements Parcelable
{
	SUCCESS,
	GENERAL_ERROR,
	IGNORED_BY_SERVICE;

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
	public static final Parcelable.Creator<WeFiFindWiFiResult> CREATOR = new Parcelable.Creator<WeFiFindWiFiResult>()
	{
		@Override
		public WeFiFindWiFiResult createFromParcel(Parcel in)
		{
			// A name missing on this side makes valueOf throw, so the constants must match on both
			// sides.
			return WeFiFindWiFiResult.valueOf(in.readString());
		}
		@Override
		public WeFiFindWiFiResult[] newArray(int size)
		{
			return new WeFiFindWiFiResult[size];
		}
	};
}
