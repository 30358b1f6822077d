package com.bratenor.sdk.common;

import com.bratenor.sdk.common.IWeFiClientCallback;
import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdkClientIdentity;
import com.bratenor.sdk.common.WeFiSdkClientVersion;
import com.bratenor.sdk.common.WeFiSdk3rdPartyVersion;

/** The requests a client sends to the service app; each answer comes back through the callback. */
interface IWeFiRemoteSdkService {
    WeFiResults wefiInit(IWeFiClientCallback callback, in WeFiSdkClientIdentity id, String key, in WeFiSdkClientVersion clientVersion, in WeFiSdk3rdPartyVersion appVersion);
    WeFiResults unregisterCallback(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults turnWiFiOn(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults turnWiFiOff(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults turnAutoModeOn(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults turnAutoModeOff(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults connect(IWeFiClientCallback callback, in WeFiSdkClientIdentity id, in WeFiAPInfo apInfo);
    WeFiResults connectWithPassword(IWeFiClientCallback callback, in WeFiSdkClientIdentity id, in WeFiAPInfo apInfo, String password);
    WeFiResults scanRefresh(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults findWiFiByLocation(IWeFiClientCallback callback, in WeFiSdkClientIdentity id, double lat, double lng);
    WeFiResults findWiFiByAddress(IWeFiClientCallback callback, in WeFiSdkClientIdentity id, String address);
    WeFiResults findWiFiByCurrentLocation(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults getInternetOverWiFi(IWeFiClientCallback callback, in WeFiSdkClientIdentity id, boolean forceWiFiOn);
    WeFiResults releaseInternetOverWiFi(IWeFiClientCallback callback, in WeFiSdkClientIdentity id, boolean leaveWiFiOn);
    WeFiResults getWeFiBasicState(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults getWeFiExtendedState(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults weFiSdkServiceVersion(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
    WeFiResults openWeFiGUI(IWeFiClientCallback callback, in WeFiSdkClientIdentity id);
}
