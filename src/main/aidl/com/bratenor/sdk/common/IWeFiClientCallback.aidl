package com.bratenor.sdk.common;

import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiConnectEndReason;
import com.bratenor.sdk.common.WeFiExtendedState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiPasswordSetResult;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdkClientIdentity;
import com.bratenor.sdk.common.WeFiSdkServiceVersion;
import com.bratenor.sdk.common.WeFiSearchEndReason;

/** What the service app reports to a client. */
interface IWeFiClientCallback {
    void onRequestError(in WeFiRequests reqType, in WeFiResults status);
    void onRequestStatusChanged(in WeFiRequests req, in WeFiResults res);
    void onWiFiStateChanged(in WeFiBasicState basicState);
    void onInitReplyBasic(in WeFiSdkClientIdentity clntId, in WeFiResults res, in WeFiBasicState basicState);
    void onInitReplyExtended(in WeFiSdkClientIdentity clntId, in WeFiResults res, in WeFiExtendedState extendedState);
    void onFindWiFiResult(in WeFiFindWiFiResult res, in WeFiAPInfo[] apInfo);
    void onInternetSearchEndedExtended(in WeFiSearchEndReason endReason, in WeFiExtendedState extendedState);
    void onInternetSearchEndedBasic(in WeFiSearchEndReason endReason, in WeFiBasicState basicState);
    void onWeFiAutoModeChangedExtended(in WeFiExtendedState extendedState);
    void onWeFiAutoModeChangedBasic(in WeFiBasicState basicState);
    void onApListRefreshed(in WeFiExtendedState extendedState);
    void onConnectRequestEnded(in WeFiConnectEndReason endReason, in WeFiExtendedState extendedState);
    void onConnectionStateChanged(in WeFiBasicState basicState);
    void onPasswordSet(in WeFiAPInfo apInfo, in WeFiPasswordSetResult res);
    void onWeFiExtendedStateReceived(in WeFiExtendedState extendedState);
    void onWeFiBasicStateReceived(in WeFiBasicState basicState);
    void onWeFiSdkServiceVersionReceived(in WeFiSdkServiceVersion serviceVersion);
    void onApListRefreshedNoChange();
}
