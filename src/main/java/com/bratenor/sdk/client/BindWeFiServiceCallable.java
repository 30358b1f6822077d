package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * This class implements the custom client request for binding WeFi service.
 */

class BindWeFiServiceCallable extends WeFiClientCallable {

    /**
     * Constructor
     * 
     * @param clnt
     *            the object which represents the client proxy
     */
    public BindWeFiServiceCallable(WeFiBaseClient clnt) {
    	super(clnt);
    }

    /** Set new data in a reused object */
    @Override
    public void reset(WeFiBaseClient clnt) {
    	super.reset(clnt);
    }

    /**
     * This calls the client, not m_serviceProxy, so no service result is checked and no error
     * callback is sent from here.
     */
    @Override
    protected void innerCall() throws RemoteException {
        m_clnt.bindWeFiService();
    }

    /**
     * Returns false, as init does; all other requests return true.
     */
    @Override
    public boolean validateInitialization() {
        return false;
    }

    @Override
    protected void sendStatusOnService(WeFiResults statusOnService) throws RemoteException {
        // Notify the client about the request status
        m_clnt.updateRequestStatus(WeFiRequests.BIND, statusOnService);
    }

    /// Any state is OK for binding
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        // No state blocks binding.
        return true;
    }
}
