/*
 * Names each client callback and maps it to one bit of an int mask. getValue gives the bit a
 * client ORs into its mask. Parcels carry the constant's name, which is read back with valueOf, so
 * both processes must share the same names.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bit per client callback. A client ORs the bits of the callbacks it wants into the mask it
 * hands to the service at init. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiCallbackBitFlags implements Parcelable
{
	onApListRefreshed,
	onApListRefreshedNoChange,
	onConnectionStateChanged,
	onConnectRequestEnded,
	onFindWiFiResult,
	onInitReplyBasic,
	onInitReplyExtended,
	onInternetSearchEndedBasic,
	onInternetSearchEndedExtended,
	onPasswordSet,
	onWeFiAutoModeChangedBasic,
	onWeFiAutoModeChangedExtended,
	onWeFiBasicStateReceived,
	onWeFiExtendedStateReceived,
	onWeFiSdkServiceVersionReceived,
	onWiFiStateChanged;

	public int getValue()
	{
		// The bit is 1 << ordinal, so onApListRefreshed is 1, onConnectionStateChanged 4 and
		// onWiFiStateChanged 32768. Reordering or inserting constants shifts every later bit, and
		// an int mask holds at most 32 of them.
		return 1 << ordinal();
	}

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
	public static final Parcelable.Creator<WeFiCallbackBitFlags> CREATOR = new Parcelable.Creator<WeFiCallbackBitFlags>()
	{
		@Override
		public WeFiCallbackBitFlags createFromParcel(Parcel in)
		{
			return WeFiCallbackBitFlags.valueOf(in.readString());
		}
		@Override
		public WeFiCallbackBitFlags[] newArray(int size)
		{
			return new WeFiCallbackBitFlags[size];
		}
	};
}
