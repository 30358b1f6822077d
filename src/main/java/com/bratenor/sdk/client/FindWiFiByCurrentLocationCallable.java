package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * This class implements the custom client request for finding WiFi at the current location
 */
class FindWiFiByCurrentLocationCallable extends WeFiClientCallable {

    /**
     * Must be non-null whenever a failing status can arrive in sendStatusOnService.
     */
    private IWeFiLowLevelObserver m_obsrvr;

    /**
     * Constructor
     * 
     * @param clnt
     *            the object which represents the client proxy
     * @param obsrvr
     *            Observer for receiving the call back
     */
    FindWiFiByCurrentLocationCallable(WeFiBaseClient clnt, IWeFiLowLevelObserver obsrvr) {
    	super(clnt);
    	reset(clnt, obsrvr);
    }

    /** Set new data in a reused object */
    public void reset(WeFiBaseClient clnt, IWeFiLowLevelObserver obsrvr) {
    	super.reset(clnt);
        m_obsrvr = obsrvr;
    }

    @Override
    protected void innerCall() throws RemoteException {
        WeFiResults res = m_clnt.m_serviceProxy.findWiFiByCurrentLocation(m_clnt.m_callback,m_clnt.m_id);
        // A rejected call is reported through m_clnt.m_callback with a null result and null APs,
        // separately from the observer path.
        if (res != WeFiResults.OK)
            m_clnt.m_callback.onFindWiFiResult(null/* No result */, null/* No aps */);
    }

    @Override
    public boolean validateInitialization() {
        return true;
    }

    @Override
    protected void sendStatusOnService(WeFiResults error) throws RemoteException {
        m_clnt.updateRequestStatus(WeFiRequests.FIND_WIFI_BY_CURRENT_LOCATION, error);
        // OK, STARTING_SERVICE_NEGOTIATION and IN_SERVICE_QUEUE are not failures. Any other status
        // reports IGNORED_BY_SERVICE or GENERAL_ERROR once to the observer, with a null list.
        if ((error != WeFiResults.OK) && (error != WeFiResults.STARTING_SERVICE_NEGOTIATION) && (error != WeFiResults.IN_SERVICE_QUEUE)) {
            if (error == WeFiResults.IGNORED)
                m_obsrvr.onFindWiFiResult(WeFiFindWiFiResult.IGNORED_BY_SERVICE, null);
            else
                m_obsrvr.onFindWiFiResult(WeFiFindWiFiResult.GENERAL_ERROR, null);
        }
    }

    /// Any state is OK for findWiFiByCurrentLocation
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        return true;
    }
}
