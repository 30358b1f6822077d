package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * This class implements the custom client request for finding WiFi at a given location
 */

class FindWiFiByLocationCallable extends WeFiClientCallable {

    /**
     * Must be non-null whenever a failing status can arrive in sendStatusOnService.
     */
    private IWeFiLowLevelObserver m_obsrvr;
    /**
     * Latitude and longitude are passed to the service unchecked; no range is enforced here.
     */
    private double m_lat;
    private double m_lng;

    /**
     * Constructor
     * 
     * @param mngr
     *            the object which represents the client proxy
     * @param obsrvr
     *            Observer for receiving the call back
     * @param lat
     *            The latitude of the location to search WiFi in
     * @param lng
     *            The longitude of the location to search WiFi in
     */
    FindWiFiByLocationCallable(WeFiBaseClient mngr, IWeFiLowLevelObserver obsrvr, double lat, double lng) {
    	super(mngr);
    	reset(mngr, obsrvr, lat, lng);
    }

    /** Set new data in a reused object */
    public void reset(WeFiBaseClient clnt, IWeFiLowLevelObserver obsrvr, double lat, double lng) {
    	super.reset(clnt);
        m_obsrvr = obsrvr;
        m_lat = lat;
        m_lng = lng;
    }

    @Override
    protected void innerCall() throws RemoteException {
        WeFiResults res = m_clnt.m_serviceProxy.findWiFiByLocation(m_clnt.m_callback,m_clnt.m_id, m_lat, m_lng);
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
        m_clnt.updateRequestStatus(WeFiRequests.FIND_WIFI_BY_LOCATION, error);
        // OK, STARTING_SERVICE_NEGOTIATION and IN_SERVICE_QUEUE are not failures. Any other status
        // reports IGNORED_BY_SERVICE or GENERAL_ERROR once to the observer, with a null list.
        if ((error != WeFiResults.OK) && (error != WeFiResults.STARTING_SERVICE_NEGOTIATION) && (error != WeFiResults.IN_SERVICE_QUEUE)) {
            if (error == WeFiResults.IGNORED)
                m_obsrvr.onFindWiFiResult(WeFiFindWiFiResult.IGNORED_BY_SERVICE, null);
            else
                m_obsrvr.onFindWiFiResult(WeFiFindWiFiResult.GENERAL_ERROR, null);
        }
    }

    /// Any state is OK for find wifi by location
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        return true;
    }
}
