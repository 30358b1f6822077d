package com.bratenor.sdk.client;

import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiConnectEndReason;
import com.bratenor.sdk.common.WeFiExtendedState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiPasswordSetResult;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdkServiceVersion;
import com.bratenor.sdk.common.WeFiSearchEndReason;

/**
 * Observer interface for all messages from WeFi to the application
 *
 */

public interface IWeFiLowLevelObserver
{
	/**
	 * Called after changing the ON/OFF state of WeFi
	 * @param extendedState Extended state of WeFi after changing ON/OFF mode
	 */
	void onWeFiAutoModeChanged( WeFiExtendedState extendedState);

	/**
	 * Called after WeFi discovers a WiFi change
	 * @param extendedState WeFi state after WiFi change
	 */
	void onApListRefreshed( WeFiExtendedState extendedState);

	/**
	 * Called after WeFi discovers no change to the list of available APs
	 */
	void onApListRefreshedNoChange();

	/**
	 * Called after WeFi discovers a change in WiFi connection to Internet
	 * @param extendedState WeFi state after connection change
	 */
	void onConnectionStateChanged( WeFiBasicState extendedState);

	/**
	 * Called when the search for Internet over WiFi ends
	 * @param endReason Reason for End-Of-Search
	 * @param extendedState WeFi state after connection change
	 */
	void onInternetSearchEnded( WeFiSearchEndReason endReason, WeFiExtendedState extendedState);

	/**
	 * Called back to a previous request to connect to an AP by the application
	 * Reports end of AP connection process
	 * @param reason Reason for end of request
	 * @param extendedState WeFi state after connection change
	 */
	void onConnectRequestEnded( WeFiConnectEndReason reason, WeFiExtendedState extendedState);

	/**
	 * Returns extended state of WeFi, requested asynchronically by the application
	 * @param extendedState Extended state of WeFi
	 */
	void onWeFiExtendedStateReceived( WeFiExtendedState extendedState);

	/**
	 * Returns information requested by the application
	 * about APs available in a given location
	 * @param result Result code
	 * @param apInfos List of APs found for the given location
	 */
	void onFindWiFiResult( WeFiFindWiFiResult result, WeFiAPInfo[] apInfos);

	/**
	 * Returns reply to the application's password request for a previously selected AP
	 * @param ap AP the password was entered for
	 * @param passwordSetResult Result of entering password for AP
	 */
	void onPasswordSet( WeFiAPInfo ap, WeFiPasswordSetResult passwordSetResult);
	
	/**
	 * Returns error information of a rejected request
	 * from the application
	 * @param type Type of failed request
	 * @param result Result of failed request
	 */
	void onRequestError( WeFiRequests type, WeFiResults result);
	
	/**
	 * Returns version of WeFi RDM application
	 * @param serviceVersion container for all WeFi RDM version   
	 */
	void onWeFiSdkServiceVersionReceived( WeFiSdkServiceVersion serviceVersion);
	
	/**
	 * Returns reply to the application registration or 
	 * unregistration with WeFi RDM service
	 * @param result Status code of the registration request
	 * @param extendedState Extended state of WeFi in case
	 * of successful registration, "null" otherwise
	 */
	void onInitReply( WeFiResults result, WeFiExtendedState extendedState);

	/**
	 * Called in case the connection to the WeFi service is lost
	 */
	void onServiceDisconnected();
}
