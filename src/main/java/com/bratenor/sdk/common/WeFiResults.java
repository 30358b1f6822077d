/*
 * States and outcomes a client reports for init and requests. getInitState returns one of them, as
 * the tests show: NOT_INITIALIZED until init completes, and INVALID_CLIENT once the service
 * rejects the client. Values cross processes as names.
 */
package com.bratenor.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome and progress of a client request. Parcels carry the name, like WeFiConnectionState.
 */
public enum WeFiResults implements Parcelable
{
	BINDING_FAILED,
	BINDING_SUCCESSFULL,
	BIND_IN_PROGRESS,
	BIND_REQUEST_IN_CLIENT_QUEUE,
	IGNORED,
	INIT_ERROR,
	INIT_IN_PROGRESS_ON_CLIENT,
	INIT_IN_PROGRESS_ON_SERVICE,
	INVALID_CLIENT,
	IN_CLIENT_QUEUE,
	IN_SERVICE_QUEUE,
	NOT_INITIALIZED,
	OK,
	SERVICE_NOT_FOUND,
	STARTING_SERVICE_NEGOTIATION;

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
	public static final Parcelable.Creator<WeFiResults> CREATOR = new Parcelable.Creator<WeFiResults>()
	{
		@Override
		public WeFiResults createFromParcel(Parcel in)
		{
			// valueOf matches names exactly, so any rename, even of spelling, must happen on both
			// sides at once.
			return WeFiResults.valueOf(in.readString());
		}
		@Override
		public WeFiResults[] newArray(int size)
		{
			return new WeFiResults[size];
		}
	};
}
