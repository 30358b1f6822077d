package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * This class implements the custom client request for a AP connection request with password already entered
 */

class ConnectWithPasswordCallable extends WeFiClientCallable {
    /**
     * The password goes to the service as given; it is not checked here.
     */
    private String m_pswd;
    private WeFiAPInfo m_ap;

    /**
     * Constructor
     * 
     * @param clnt
     *            the object which represents the client proxy
     * @param apInfo
     *            The AP to connect to
     * @param pswd
     *            The password for the AP
     */
    ConnectWithPasswordCallable(WeFiBaseClient clnt, WeFiAPInfo apInfo, String pswd) {
    	super(clnt);
    	reset(clnt, apInfo, pswd);
    }

    /** Set new data in a reused object */
    public void reset(WeFiBaseClient clnt, WeFiAPInfo apInfo, String pswd) {
    	super.reset(clnt);
        m_ap = apInfo;
        m_pswd = pswd;
    }

    @Override
    protected void innerCall() throws RemoteException {
        WeFiResults res = m_clnt.m_serviceProxy.connectWithPassword(m_clnt.m_callback, m_clnt.m_id, m_ap, m_pswd);
        // On a rejected request, the callback gets a null reason and a null state.
        if (res != WeFiResults.OK){
            m_clnt.m_callback.onConnectRequestEnded(null /* in case of error there is no reason */, null /*in case of error there is no state*/);
        }
    }

    @Override
    public boolean validateInitialization() {
        return true;
    }

    @Override
    protected void sendStatusOnService(WeFiResults error) throws RemoteException {
        m_clnt.updateRequestStatus(WeFiRequests.CONNECT_WITH_PASSWORD, error);
    }

    /** Any state is OK for connecting with password */
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        return true;
    }
}
