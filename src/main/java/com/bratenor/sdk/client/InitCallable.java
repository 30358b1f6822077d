package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdkClientIdentity;

/**
 * This class implements the custom client request for initialization
 */
class InitCallable extends WeFiClientCallable {

    /**
     * Constructor
     * 
     * @param clnt
     *            the object which represents the client proxy
     * @param callbackFlags
     *            Bit field with callback flags
     * 
     */
    public InitCallable(WeFiBaseClient clnt, Integer callbackFlags) {
    	super(clnt);
    	reset(clnt, callbackFlags);
    }

    /** Set new data in a reused object */
    public void reset(WeFiBaseClient clnt, Integer callbackFlags) {
    	super.reset(clnt);
    	
        // The identity is created only once per client. Later resets keep the existing id and
        // ignore any new callbackFlags.
        if (m_clnt.m_id == null) {
            clnt.m_id = new WeFiSdkClientIdentity(callbackFlags);
        }
    }

    @Override
    protected void innerCall() throws RemoteException {
        //Registers the application with the WeFi service
        WeFiResults res = m_clnt.callWeFiInit();
        // On failure the reply carries only nulls, which matches the "null otherwise" case of
        // onInitReply.
        if (res != WeFiResults.OK)
            m_clnt.m_callback.onInitReplyBasic(null, null, null);
    }

    /**
     * Returns false, as bind does; all other requests return true.
     */
    @Override
    public boolean validateInitialization() {
        return false;
    }

    @Override
    protected void sendStatusOnService(WeFiResults statusOnService) throws RemoteException {
        m_clnt.updateRequestStatus(WeFiRequests.INIT, statusOnService);
    }

    /// Any state is OK for init
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        // No state blocks init.
        return true;
    }
}
