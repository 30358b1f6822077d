package com.bratenor.sdk.client;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdkServiceVersion;
import com.bratenor.sdk.common.WeFiSearchEndReason;

/**
 * Interface for all messages from WeFi to the application It is subset of the low level observer and only the options that use the basic state are
 * available
 */

public interface IWeFiHighLevelObserver {

    /**
     * Called after changing the ON/OFF state of WeFi
     * 
     * @param basicState
     *            Basic state of WeFi
     */
    void onWeFiAutoModeChanged(WeFiBasicState basicState);

    /**
     * Called after WeFi discovers a WiFi change
     * 
     * @param basicState
     *            WeFi state after WiFi change
     */
    void onWiFiStateChanged(WeFiBasicState basicState);

    /**
     * Called when the search for Internet over WiFi ends
     * 
     * @param endReason
     *            Reason for End-Of-Search
     * @param basicState
     *            WeFi state after connection change
     */
    void onInternetSearchEnded(WeFiSearchEndReason endReason, WeFiBasicState basicState);

    /**
     * Returns error information of a rejected request from the application
     * 
     * @param type
     *            Type of failed request
     * @param result
     *            Result of failed request
     */
    void onRequestError(WeFiRequests type, WeFiResults result);

    /**
     * Returns basic state of WeFi, requested asynchronically by the application
     * 
     * @param basicState
     *            Basic state of WeFi
     */
    void onWeFiBasicStateReceived(WeFiBasicState basicState);

    /**
     * Returns version of WeFi RDM application
     * 
     * @param serviceVersion
     *            container for all WeFi RDM version
     */
    void onWeFiSdkServiceVersionReceived(WeFiSdkServiceVersion serviceVersion);

    /**
     * Returns reply to the application registration or unregistration with WeFi RDM service
     * 
     * @param result
     *            Status code of the registration request
     * @param basicState
     *            Basic state of WeFi in case of successful registration, "null" otherwise
     */
    void onInitReply(WeFiResults result, WeFiBasicState basicState);

    /**
     * Called in case the connection to the WeFi service is lost
     */
    void onServiceDisconnected();
}
