/*
 * Asks the service to turn Wi-Fi off, unless the state already shows WIFI_OFF. In that case
 * checkActionByState reports the state through the connection and Wi-Fi callbacks and returns
 * false. Otherwise innerCall makes the service call, and on any non-OK result it sends null to the
 * Wi-Fi state callback and then the connection state callback.
 */
package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiConnectionState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.util.SdkLog;

/**
 * A callable object that does SetWiFiState OFF
 *
 */
class TurnWiFiOffCallable extends WeFiClientCallable
{
	TurnWiFiOffCallable( WeFiBaseClient clnt )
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
		WeFiResults res=m_clnt.m_serviceProxy.turnWiFiOff(m_clnt.m_callback ,m_clnt.m_id);
		if (res != WeFiResults.OK ){
			// send callbacks with null
			m_clnt.m_callback.onWiFiStateChanged(null);
			m_clnt.m_callback.onConnectionStateChanged(null);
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
		m_clnt.updateRequestStatus( WeFiRequests.TURN_WIFI_OFF, error );
	}

	@Override
	protected boolean checkActionByState(WeFiBasicState state)
	{
		boolean result = true;

		// A null state leaves result true.
		if (state != null)
		{
			WeFiConnectionState conSt=state.getWeFiConnectionState();
			if (conSt==WeFiConnectionState.WIFI_OFF )
			{
				// wifi is off what we want is already satisfied
				// raise callbacks with state change
				try {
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
