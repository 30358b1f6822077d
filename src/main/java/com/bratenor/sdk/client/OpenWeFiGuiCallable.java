/*
 * Asks the service to open its GUI for this client, passing the callback and id held by the shared
 * m_clnt, and reports the outcome under OPEN_WEFI_GUI.
 */
package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * Class to run open GUI on a thread.
 *
 */
class OpenWeFiGuiCallable extends WeFiClientCallable
{

	OpenWeFiGuiCallable(WeFiBaseClient mngr){
		super(mngr);
	}

	@Override
	protected void innerCall( ) throws RemoteException
	{
		m_clnt.m_serviceProxy.openWeFiGUI(m_clnt.m_callback ,m_clnt.m_id);
	}

	@Override
	public boolean validateInitialization()
	{
		return true;
	}

	@Override
	protected void sendStatusOnService(WeFiResults statusOnService) throws RemoteException
	{
		m_clnt.updateRequestStatus( WeFiRequests.OPEN_WEFI_GUI, statusOnService );
	}

	/**
	 * Returns true for every state, null included, so no state ever answers this request locally.
	 */
	@Override
	protected boolean checkActionByState(WeFiBasicState state)
	{
		return true;
	}

}
