/*
 * Asks the service to turn auto mode on, unless the given state already shows it on. In that case
 * checkActionByState reports the state to the callback itself and returns false. Otherwise
 * innerCall makes the service call, and on any non-OK result it sends null to both the extended
 * and the basic auto-mode callbacks.
 */
package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiExtendedState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.util.SdkLog;

/**
 * A callable object that does SetAutoMode ON
 *
 */
class TurnAutoModeOnCallable extends WeFiClientCallable
{
	TurnAutoModeOnCallable( WeFiBaseClient clnt )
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
		WeFiResults res=m_clnt.m_serviceProxy.turnAutoModeOn(m_clnt.m_callback ,m_clnt.m_id);
		if (res != WeFiResults.OK ){
			// send callbacks with null
			m_clnt.m_callback.onWeFiAutoModeChangedExtended(null);
			m_clnt.m_callback.onWeFiAutoModeChangedBasic(null);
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
		m_clnt.updateRequestStatus( WeFiRequests.TURN_AUTO_MODE_ON, error );
	}

	@Override
	protected boolean checkActionByState(WeFiBasicState state)
	{
		boolean result = true;

		// A null state skips the check and returns true.
		if (state != null)
		{
			boolean autoMode=state.getAutoMode();
			if ( autoMode)
			{
				// auto mode is already ON nothing to do
				// try to call onWeFiAutoModeChangedExtended first
				try {
					// The cast throws ClassCastException when the state is only a basic state. The
					// catch also takes any exception from the extended callback itself, so in that
					// case both callbacks get called.
					WeFiExtendedState extStt=(WeFiExtendedState)state;
					m_clnt.m_callback.onWeFiAutoModeChangedExtended(extStt);
				} catch ( Exception e ) {
					// onWeFiAutoModeChangedExtended isn't supported call the basic
					try {
						m_clnt.m_callback.onWeFiAutoModeChangedBasic(state);
					} catch ( Exception e1 ) {
						SdkLog.Err(e1);
					}
				}
				result = false;
			}
		}

		return result;
	}

}
