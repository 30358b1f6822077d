/*
 * Asks the service to release internet over Wi-Fi for this client, with a flag saying whether
 * Wi-Fi is left on. The object can be reused: reset rebinds the client and replaces the flag, and
 * the constructor goes through the same reset.
 */
package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * A callable object that does ReleaseInternetOverWiFi
 *
 */
class ReleaseInternetOverWiFiCallable extends WeFiClientCallable
{

	private boolean m_leaveWiFiOn;

	ReleaseInternetOverWiFiCallable( WeFiBaseClient clnt  ,boolean leaveWiFiOn )
	{
		super(clnt);
		reset(clnt ,  leaveWiFiOn);
	}

	/**
	 * This overloads the one-argument reset rather than overriding it, so reuse has to go through
	 * this form for the flag to be refreshed along with the client.
	 */
	public void reset( WeFiBaseClient clnt  ,boolean leaveWiFiOn )
	{
		super.reset(clnt);
		m_leaveWiFiOn=leaveWiFiOn;
	}


	@Override
	protected void innerCall() throws RemoteException
	{
		m_clnt.m_serviceProxy.releaseInternetOverWiFi(m_clnt.m_callback ,m_clnt.m_id ,m_leaveWiFiOn);
	}

	@Override
	public boolean validateInitialization()
	{
		return true;
	}

	@Override
	protected void sendStatusOnService(WeFiResults statusOnService) throws RemoteException
	{
		m_clnt.updateRequestStatus( WeFiRequests.RELEASE_INTERNET_OVER_WIFI, statusOnService );
	}

	@Override
	protected boolean checkActionByState(WeFiBasicState state)
	{
		return true;
	}

}
