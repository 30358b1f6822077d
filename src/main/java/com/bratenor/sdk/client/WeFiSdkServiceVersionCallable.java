/*
 * Asks the remote service for its SDK version on behalf of a client. The answer arrives through
 * the client's callback as onWeFiSdkServiceVersionReceived, and a refused request is answered
 * locally with null.
 */
package com.bratenor.sdk.client;

import android.os.RemoteException;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;

class WeFiSdkServiceVersionCallable extends WeFiClientCallable {

    WeFiSdkServiceVersionCallable(WeFiBaseClient clnt) {
        super(clnt);
    }

    @Override
    public void reset(WeFiBaseClient clnt) {
        super.reset(clnt);
    }

    @Override
    protected void innerCall() throws RemoteException {
        WeFiResults res = m_clnt.m_serviceProxy.weFiSdkServiceVersion(m_clnt.m_callback, m_clnt.m_id);
        // On any result other than OK, the callback is invoked here with null, so the observer
        // hears back either way.
        if (res != WeFiResults.OK) //report a null version when the request failed
        {
            m_clnt.m_callback.onWeFiSdkServiceVersionReceived(null);
        }
    }

    @Override
    public boolean validateInitialization() {
        return true;
    }

    @Override
    protected void sendStatusOnService(WeFiResults statusOnService) throws RemoteException {
        // Both clients shown here ignore updateRequestStatus, so this status goes nowhere.
        m_clnt.updateRequestStatus(WeFiRequests.GET_WEFI_SDK_SERVICE_VERSION, statusOnService);
    }

    @Override
    protected boolean checkActionByState(WeFiBasicState state) {
        return true;
    }

}//WeFiSdkServiceVersionCallable
