/*
 * Names the kinds of request a client can make. Error callbacks report which one failed, as the
 * test's check of FIND_WIFI_BY_LOCATION in onRequestError shows. Each value travels as its name
 * string, written by writeToParcel and restored by valueOf.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request types a client sends. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiRequests implements Parcelable
{
	BIND,
	CONNECT,
	CONNECT_WITH_PASSWORD,
	FIND_WIFI_BY_ADDRESS,
	FIND_WIFI_BY_CURRENT_LOCATION,
	FIND_WIFI_BY_LOCATION,
	GET_INTERNET_OVER_WIFI,
	GET_WEFI_BASIC_STATE,
	GET_WEFI_EXTENDED_STATE,
	GET_WEFI_SDK_SERVICE_VERSION,
	INIT,
	OPEN_WEFI_GUI,
	RELEASE_INTERNET_OVER_WIFI,
	SCAN_REFRESH,
	TURN_AUTO_MODE_OFF,
	TURN_AUTO_MODE_ON,
	TURN_WIFI_OFF,
	TURN_WIFI_ON,
	UNREGISTER;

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
	public static final Parcelable.Creator<WeFiRequests> CREATOR = new Parcelable.Creator<WeFiRequests>()
	{
		@Override
		public WeFiRequests createFromParcel(Parcel in)
		{
			// Unknown names throw from valueOf, so a constant renamed on only one side cannot be
			// read.
			return WeFiRequests.valueOf(in.readString());
		}
		@Override
		public WeFiRequests[] newArray(int size)
		{
			return new WeFiRequests[size];
		}
	};
}
