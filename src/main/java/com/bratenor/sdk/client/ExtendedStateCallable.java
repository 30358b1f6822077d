package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * This class implements the custom client request for extended state
 */
class ExtendedStateCallable extends WeFiClientCallable {

    /**
     * Constructor
     * 
     * @param clnt
     *            the object which represents the client proxy
     */
    ExtendedStateCallable(WeFiBaseClient clnt) {
    	super(clnt);
    }

    /** Set new data in a reused object */
    @Override
    public void reset(WeFiBaseClient clnt) {
    	super.reset(clnt);
    }

    @Override
    protected void innerCall() throws RemoteException {
        // If the service rejects the request, the callback still gets a reply, with a null state.
        WeFiResults res = m_clnt.m_serviceProxy.getWeFiExtendedState(m_clnt.m_callback,m_clnt.m_id);
        if (res != WeFiResults.OK)
            m_clnt.m_callback.onWeFiExtendedStateReceived(null /*in case of error there is no state*/);
    }

    /**
     * Returns true like the other service requests; only bind and init return false.
     */
    @Override
    public boolean validateInitialization() {
        return true;
    }

    @Override
    protected void sendStatusOnService(WeFiResults error) throws RemoteException {
        m_clnt.updateRequestStatus(WeFiRequests.GET_WEFI_EXTENDED_STATE, error);
    }

    /// Any state is OK for extended state
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        // No state blocks this request.
        return true;
    }
}
