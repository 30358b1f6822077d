package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiConnectEndReason;
import com.bratenor.sdk.common.WeFiExtendedState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.util.SdkLog;

/**
 * This class implements the custom client request for explicit AP connection request
 */

class ConnectCallable extends WeFiClientCallable {
    /**
     * May be null; then checkActionByState never matches and the request is always sent.
     */
    private WeFiAPInfo m_ap;

    /**
     * Constructor
     * 
     * @param clnt
     *            the object which represents the client proxy
     * @param apInfo
     *            The AP to connect to
     */
    ConnectCallable(WeFiBaseClient clnt, WeFiAPInfo apInfo) {
    	super(clnt);
    	reset(clnt, apInfo);
    }

    /** Set new data in a reused object */
    public void reset(WeFiBaseClient clnt, WeFiAPInfo apInfo) {
    	super.reset(clnt);
        m_ap = apInfo;
    }

    @Override
    protected void innerCall() throws RemoteException {
        WeFiResults res = m_clnt.m_serviceProxy.connect(m_clnt.m_callback, m_clnt.m_id, m_ap);
        // On a rejected request, a null reason and a null state are reported.
        if (res != WeFiResults.OK)
            m_clnt.m_callback.onConnectRequestEnded(null /* in case of error there is no reason */, null /*in case of error there is no state*/);
    }

    @Override
    public boolean validateInitialization() {
        return true;
    }

    @Override
    protected void sendStatusOnService(WeFiResults error) throws RemoteException {
        m_clnt.updateRequestStatus(WeFiRequests.CONNECT, error);
    }

    /** Returns false if already connected to the requested AP (success is reported), true otherwise */
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        boolean notMatched = true;
        // The match is by SSID only. The state passed in must be a WeFiExtendedState, because the
        // cast below is unchecked.
        if (state != null && state.getActiveAP() != null && m_ap != null && m_ap.getSSID().equals(state.getActiveAP().getSSID())) {
            notMatched = false;
            WeFiExtendedState extStt = (WeFiExtendedState) state;
            // Inform the caller about the end of the connect request
            try {
                m_clnt.m_callback.onConnectRequestEnded( WeFiConnectEndReason.SUCCESS, extStt);
            } 
            catch (Exception e) {
                SdkLog.Err(e);
            }
        }
        return notMatched;
    }
}
