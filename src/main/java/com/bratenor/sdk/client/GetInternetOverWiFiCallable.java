package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

/**
 * This class implements the custom client request for trying to get internet over WiFi by WeFi service
 */

class GetInternetOverWiFiCallable extends WeFiClientCallable {
    private boolean m_forceWiFiOn;

    /**
     * Constructor
     * 
     * @param clnt
     *            the object which represents the client proxy
     * @param timeOutSec
     *            Not used
     * @param forceWiFiOn
     *            true to allow WeFi to turn WiFi device ON automatically in case it is in OFF state
     */
    GetInternetOverWiFiCallable(WeFiBaseClient clnt, int timeOutSec, boolean forceWiFiOn) {
    	// timeOutSec is not stored; only forceWiFiOn reaches the service.
    	super(clnt);
    	reset(clnt, forceWiFiOn);
    }

    /** Set new data in a reused object */
    public void reset(WeFiBaseClient clnt, boolean forceWiFiOn) {
    	super.reset(clnt);
        m_forceWiFiOn = forceWiFiOn;
    }

    @Override
    protected void innerCall() throws RemoteException {
        WeFiResults res = m_clnt.m_serviceProxy.getInternetOverWiFi(m_clnt.m_callback,m_clnt.m_id, m_forceWiFiOn);
        // On rejection, both the basic and the extended end callbacks fire with nulls, so a reply
        // reaches either kind of observer.
        if (res != WeFiResults.OK) {
            m_clnt.m_callback.onInternetSearchEndedBasic(null/*No search reason*/, null /*in case of error there is no state*/);
            m_clnt.m_callback.onInternetSearchEndedExtended(null/*No search reason*/, null /*in case of error there is no state*/);
        }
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
        m_clnt.updateRequestStatus(WeFiRequests.GET_INTERNET_OVER_WIFI, error);
    }

    /// Any state is OK for get internet over wifi
    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        return true;
    }
}
