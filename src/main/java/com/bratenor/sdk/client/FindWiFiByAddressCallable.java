package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * This class implements the custom client request for finding WiFi by street address
 */
class FindWiFiByAddressCallable extends WeFiClientCallable {

    private String m_address;
    /**
     * Must be non-null whenever a failing status can arrive in sendStatusOnService.
     */
    private IWeFiLowLevelObserver m_obsrvr;

    /**
     * Constructor
     * 
     * @param mngr
     *            the object which represents the client proxy
     * @param obsrvr
     *            Observer for receiving the call back
     * @param address
     *            Street address to search for WiFi in a service provided location database
     */
    FindWiFiByAddressCallable(WeFiBaseClient mngr, IWeFiLowLevelObserver obsrvr, String address) {
    	super(mngr);
    	reset(mngr, obsrvr, address);
    }

    /** Set new data in a reused object */
    public void reset(WeFiBaseClient clnt, IWeFiLowLevelObserver obsrvr, String address) {
    	super.reset(clnt);
        m_address = address;
        m_obsrvr = obsrvr;
    }

    @Override
    protected void innerCall() throws RemoteException {
        // A rejected call is reported through m_clnt.m_callback. Status errors reach m_obsrvr
        // separately, in sendStatusOnService.
        WeFiResults res = m_clnt.m_serviceProxy.findWiFiByAddress(m_clnt.m_callback,m_clnt.m_id, m_address);
        if (res != WeFiResults.OK)
            m_clnt.m_callback.onFindWiFiResult(null/* No result */, null/* No aps */);
    }

    @Override
    public boolean validateInitialization() {
        return true;
    }

    @Override
    protected void sendStatusOnService(WeFiResults error) throws RemoteException {
        m_clnt.updateRequestStatus(WeFiRequests.FIND_WIFI_BY_ADDRESS, error);
        // OK, STARTING_SERVICE_NEGOTIATION and IN_SERVICE_QUEUE are not failures. Any other status
        // is reported once to the observer with a null AP list. IGNORED maps to IGNORED_BY_SERVICE
        // and everything else to GENERAL_ERROR.
        if ((error != WeFiResults.OK) && (error != WeFiResults.STARTING_SERVICE_NEGOTIATION) && (error != WeFiResults.IN_SERVICE_QUEUE)) {
            if (error == WeFiResults.IGNORED)
                m_obsrvr.onFindWiFiResult(WeFiFindWiFiResult.IGNORED_BY_SERVICE, null);
            else
                m_obsrvr.onFindWiFiResult(WeFiFindWiFiResult.GENERAL_ERROR, null);
        }
    }

    /// Any state is OK for find wifi
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        return true;
    }
}
