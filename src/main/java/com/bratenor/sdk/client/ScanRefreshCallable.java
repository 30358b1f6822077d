/*
 * Asks the service to rescan access points, and covers the cases where the service does not. If
 * the state shows Wi-Fi off, checkActionByState answers locally with the no-change list callback
 * and the current state, then returns false. If the service call returns anything but OK,
 * innerCall reports a null list.
 */
package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiConnectionState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.util.SdkLog;

/**
 * A callable object that does ScanRefresh
 *
 */
class ScanRefreshCallable extends WeFiClientCallable
{
	ScanRefreshCallable( WeFiBaseClient clnt )
	{
		super(clnt);
	}

	@Override
	public void reset( WeFiBaseClient clnt )
	{
		super.reset(clnt);
	}

	@Override
	protected void innerCall() throws RemoteException
	{
		WeFiResults res=m_clnt.m_serviceProxy.scanRefresh(m_clnt.m_callback ,m_clnt.m_id);
		// Every non-OK result, whatever its kind, becomes the same null list on the callback.
		if (res != WeFiResults.OK ){
			// send onApListRefreshed with null
			m_clnt.m_callback.onApListRefreshed(null);
		}
	}

	@Override
	public boolean validateInitialization()
	{
		return true;
	}

	@Override
	protected void sendStatusOnService(WeFiResults error) throws RemoteException
	{
		m_clnt.updateRequestStatus( WeFiRequests.SCAN_REFRESH, error );
	}

	@Override
	protected boolean checkActionByState(WeFiBasicState state)
	{
		boolean result = true;

		// A null state leaves result true.
		if (state != null)
		{
			WeFiConnectionState conSt=state.getWeFiConnectionState();
			if (conSt==WeFiConnectionState.WIFI_OFF)
			{
				// All three callbacks share one try block, so if one throws, the later ones are
				// skipped. The exception is only logged, and false is still returned.
				try {
					// raise callbacks regarding apList
					m_clnt.m_callback.onApListRefreshedNoChange();
					// raise callbacks regarding connection state
					m_clnt.m_callback.onConnectionStateChanged(state);
					m_clnt.m_callback.onWiFiStateChanged(state);
				} catch ( Exception e ) {
					SdkLog.Err(e);
				}
				result = false;
			}
		}

		return result;
	}

}
