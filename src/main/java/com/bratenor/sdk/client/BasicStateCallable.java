package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * This class implements the custom client request for basic state
 */
class BasicStateCallable extends WeFiClientCallable {

    /**
     * Constructor
     * 
     * @param clnt
     *            the object which represents the client proxy
     */
    BasicStateCallable(WeFiBaseClient clnt) {
    	super(clnt);
    }

    /** Set new data in a reused object */
    @Override
    public void reset(WeFiBaseClient clnt) {
    	super.reset(clnt);
    }

    /**
     * If the service rejects the request, the callback still gets a reply, with a null state.
     */
    @Override
    protected void innerCall() throws RemoteException {
        WeFiResults res = m_clnt.m_serviceProxy.getWeFiBasicState(m_clnt.m_callback,m_clnt.m_id);
        if (res != WeFiResults.OK)
            m_clnt.m_callback.onWeFiBasicStateReceived(null /*in case of error there is no state*/);
    }

    /**
     * Returns true like the other service requests; only the bind and init requests return false.
     */
    @Override
    public boolean validateInitialization() {
        return true;
    }

    @Override
    protected void sendStatusOnService(WeFiResults statusOnService) throws RemoteException {
        //Notify the client about the request status
        m_clnt.updateRequestStatus(WeFiRequests.GET_WEFI_BASIC_STATE, statusOnService);
    }

    /// Any state is OK for basic state
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        // No state blocks this request.
        return true;
    }
}
