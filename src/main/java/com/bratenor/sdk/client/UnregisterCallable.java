/*
 * Unregisters the client's callback from the service and then returns the client to an
 * uninitialized state. Its unique id is cleared and its init state is set to NOT_INITIALIZED.
 */
package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * A callable object that does Unregister
 *
 */
class UnregisterCallable extends WeFiClientCallable
{
	UnregisterCallable( WeFiBaseClient clnt )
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
		m_clnt.m_serviceProxy.unregisterCallback(m_clnt.m_callback ,m_clnt.m_id);
		// Both resets run only after the remote call returns, so a RemoteException from it leaves
		// the id and the init state unchanged.
		m_clnt.m_id.setUniqueId(null);
		// The first argument tags the change with the runtime class name plus ".innerCall".
		m_clnt.setInitState(this.getClass().getName()+".innerCall" ,WeFiResults.NOT_INITIALIZED);
	}

	@Override
	public boolean validateInitialization()
	{
		return true;
	}

	@Override
	protected void sendStatusOnService(WeFiResults error) throws RemoteException
	{
		m_clnt.updateRequestStatus( WeFiRequests.UNREGISTER, error );
	}

	@Override
	protected boolean checkActionByState(WeFiBasicState state)
	{
		return true;
	}

}
