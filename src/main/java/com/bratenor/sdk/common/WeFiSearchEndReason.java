/*
 * Reason an Internet-over-WiFi search stopped, from connecting to timing out. It crosses processes
 * as its name, written by writeToParcel and restored with valueOf.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a search for Internet over WiFi ended. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiSearchEndReason implements Parcelable
{
	CONNECTED,
	WIFI_OFF,
	NO_OPEN_NETWORK,
	CONNECT_FAILED,
	TIMEOUT;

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
	public static final Parcelable.Creator<WeFiSearchEndReason> CREATOR = new Parcelable.Creator<WeFiSearchEndReason>()
	{
		@Override
		public WeFiSearchEndReason createFromParcel(Parcel in)
		{
			// valueOf throws for names not declared here, so both sides need the same five
			// constants.
			return WeFiSearchEndReason.valueOf(in.readString());
		}
		@Override
		public WeFiSearchEndReason[] newArray(int size)
		{
			return new WeFiSearchEndReason[size];
		}
	};
}
