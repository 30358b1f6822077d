package com.bratenor.sdk.client;

import android.content.Context;

import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiCallbackBitFlags;
import com.bratenor.sdk.common.WeFiConnectEndReason;
import com.bratenor.sdk.common.WeFiExtendedState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiPasswordSetResult;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdkClientVersion;
import com.bratenor.sdk.common.WeFiSdkServiceVersion;
import com.bratenor.sdk.common.WeFiSearchEndReason;
import com.bratenor.sdk.util.SdkLog;

/**
 * Low level client of the WeFi SDK service. Calling init is the first step to be taken
 * before any other request.
 *
 */
public class WeFiLowLevelClient extends WeFiBaseClient {

    /**
     * Callback mask handed to InitCallable on every init. It selects the extended variants and
     * leaves out onWiFiStateChanged and the basic ones, whose overrides here only log.
     */
    private static final Integer LowLevelCallbackFlags = new Integer(
        WeFiCallbackBitFlags.onApListRefreshed.getValue()
        | WeFiCallbackBitFlags.onApListRefreshedNoChange.getValue()
        | WeFiCallbackBitFlags.onConnectionStateChanged.getValue()
        | WeFiCallbackBitFlags.onConnectRequestEnded.getValue()
        | WeFiCallbackBitFlags.onFindWiFiResult.getValue()
        | WeFiCallbackBitFlags.onInitReplyExtended.getValue()
        | WeFiCallbackBitFlags.onInternetSearchEndedExtended.getValue()
        | WeFiCallbackBitFlags.onPasswordSet.getValue()
        | WeFiCallbackBitFlags.onWeFiAutoModeChangedExtended.getValue()
        | WeFiCallbackBitFlags.onWeFiExtendedStateReceived.getValue()
        | WeFiCallbackBitFlags.onWeFiSdkServiceVersionReceived.getValue()
        );

    private IWeFiLowLevelObserver m_lowObsrvr;
    /**
     * Each request type keeps one callable, created on first use and reset on later calls. So each
     * type has at most one callable object for the life of this client.
     */
    private InitCallable m_initClbl = null;
    private TurnWiFiOnCallable m_wifiOnClbl = null;
    private TurnWiFiOffCallable m_wifiOffClbl = null;
    private UnregisterCallable m_unregClbl = null;
    private TurnAutoModeOnCallable m_autoOnClbl = null;
    private TurnAutoModeOffCallable m_autoOffClbl = null;
    private ConnectWithPasswordCallable m_cnctPswdClbl = null;
    private ConnectCallable m_cnctClbl = null;
    private ScanRefreshCallable m_scnRfrshClbl = null;
    private FindWiFiByLocationCallable m_fndByLctnClbl = null;
    private FindWiFiByAddressCallable m_fndByAddrssClbl = null;
    private FindWiFiByCurrentLocationCallable m_fndByCurrLocClbl = null;
    private WeFiSdkServiceVersionCallable m_sdkSrvVerClbl = null;
    private OpenWeFiGuiCallable m_opnWeFiGuiClbl = null;
    private ExtendedStateCallable m_extStateClbl = null;

    /**
     * Both arguments are checked before any field changes, so a rejected call keeps the previous
     * observer and init callable.
     */
    public void init(Context appContext, String key, IWeFiLowLevelObserver lowObsrvr, boolean suppressNotification) throws NullPointerException, WeFiInitInProgressException, WeFiAlreadyInitializedException, WeFiServiceNotInstalledException {
        if (key == null) {
            throw new NullPointerException("given null key");
        }
        if (lowObsrvr == null) {
            throw new NullPointerException("given null observer");
        }
        SdkLog.Log("Doing init with flags=" + LowLevelCallbackFlags.intValue());
        // Stored before super.init, because the init reply is forwarded to this observer through
        // notifyOnInitReplyExtended.
        m_lowObsrvr = lowObsrvr;
        if (m_initClbl == null) {
            m_initClbl = new InitCallable(this, LowLevelCallbackFlags);
        } else {
            m_initClbl.reset(this, LowLevelCallbackFlags);
        }
        super.init(appContext, key, m_initClbl, suppressNotification);
    }

    /**
     * Request to turn WiFi on.
     *
     * @throws WeFiInvalidClientException
     * @throws WeFiNotInitializedException
     */
    public void turnWiFiOn() throws WeFiNotInitializedException, WeFiInvalidClientException {
        // Reset rebinds the reused callable to this client before it is executed again.
        if (m_wifiOnClbl == null) {
            m_wifiOnClbl = new TurnWiFiOnCallable(this);
        } else {
            m_wifiOnClbl.reset(this);
        }
        executeRemoteRequest(m_wifiOnClbl);
    }

    /**
     * Request to turn WiFi Off.
     *
     * @throws WeFiInvalidClientException
     * @throws WeFiNotInitializedException
     */
    public void turnWiFiOff() throws WeFiNotInitializedException, WeFiInvalidClientException {
        if (m_wifiOffClbl == null) {
            m_wifiOffClbl = new TurnWiFiOffCallable(this);
        } else {
            m_wifiOffClbl.reset(this);
        }
        executeRemoteRequest(m_wifiOffClbl);
    }

    /**
     * Notify that this client no longer requests to be registered for calls to a listener.
     *
     * @throws WeFiInvalidClientException;
     * @throws WeFiNotInitializedException;
     */
    public void Unregister() throws WeFiNotInitializedException, WeFiInvalidClientException {
        if (m_unregClbl == null) {
            m_unregClbl = new UnregisterCallable(this);
        } else {
            m_unregClbl.reset(this);
        }
        executeRemoteRequest(m_unregClbl);
    }//Unregister

    /**
     * Request to turn Automatic operations Mode ON.
     *
     * @throws WeFiInvalidClientException
     * @throws WeFiNotInitializedException
     */
    public void turnAutoModeOn() throws WeFiNotInitializedException, WeFiInvalidClientException {
        if (m_autoOnClbl == null) {
            m_autoOnClbl = new TurnAutoModeOnCallable(this);
        } else {
            m_autoOnClbl.reset(this);
        }
        executeRemoteRequest(m_autoOnClbl);
    }

    /**
     * Request to turn Automatic operations Mode Off.
     *
     * @throws WeFiInvalidClientException
     * @throws WeFiNotInitializedException
     */
    public void turnAutoModeOff() throws WeFiNotInitializedException, WeFiInvalidClientException {
        if (m_autoOffClbl == null) {
            m_autoOffClbl = new TurnAutoModeOffCallable(this);
        } else {
            m_autoOffClbl.reset(this);
        }
        executeRemoteRequest(m_autoOffClbl);
    }

    /**
     * Requests WeFi to connect to a specific WiFi access point with a password.
     *
     * @param apInfo
     * @param pswd - must not be null or empty
     * @throws WeFiInvalidClientException
     * @throws WeFiNotInitializedException
     */
    public void connectWithPassword(WeFiAPInfo apInfo, String pswd) throws WeFiNotInitializedException, WeFiInvalidClientException, NullPointerException {
        if (apInfo == null) {
            throw new NullPointerException("given null apInfo");
        }
        // An empty password is rejected just like a null one, and with the same exception type.
        if ((pswd == null) || pswd.equals("")) {
            throw new NullPointerException("given null pswd");
        }
        if (m_cnctPswdClbl == null) {
            // Reset passes the new apInfo and pswd, so a reused callable sends the arguments of
            // the latest call.
            m_cnctPswdClbl = new ConnectWithPasswordCallable(this, apInfo, pswd);
        } else {
            m_cnctPswdClbl.reset(this, apInfo, pswd);
        }
        executeRemoteRequest(m_cnctPswdClbl);
    }

    /**
     * Requests WeFi to connect to a specific WiFi access point.
     *
     * @param apInfo
     * @throws WeFiInvalidClientException
     * @throws WeFiNotInitializedException
     */
    public void connect(WeFiAPInfo apInfo) throws WeFiNotInitializedException, WeFiInvalidClientException, NullPointerException {
        if (apInfo == null) {
            throw new NullPointerException("given null apInfo");
        }
        // Reset passes the new apInfo, so a reused callable connects to the latest requested
        // access point.
        if (m_cnctClbl == null) {
            m_cnctClbl = new ConnectCallable(this, apInfo);
        } else {
            m_cnctClbl.reset(this, apInfo);
        }
        executeRemoteRequest(m_cnctClbl);
    }

    /**
     * Requests WeFi to refresh its available networks list.
     *
     * @throws WeFiInvalidClientException;
     * @throws WeFiNotInitializedException;
     */
    public void scanRefresh() throws WeFiNotInitializedException, WeFiInvalidClientException {
        if (m_scnRfrshClbl == null) {
            m_scnRfrshClbl = new ScanRefreshCallable(this);
        } else {
            m_scnRfrshClbl.reset(this);
        }
        executeRemoteRequest(m_scnRfrshClbl);
    }

    /**
     * Requests WeFi to find WiFi access points around the specified
     * location (using its Latitude and Longitude).
     *
     * @param lat
     * @param lng
     * @throws WeFiInvalidClientException;
     * @throws WeFiNotInitializedException;
     */
    public void findWiFiByLocation(double lat, double lng) throws WeFiNotInitializedException, WeFiInvalidClientException {
        // Unlike the other requests, the find callables are also handed the observer as it is
        // stored at the time of this call.
        if (m_fndByLctnClbl == null) {
            m_fndByLctnClbl = new FindWiFiByLocationCallable(this, m_lowObsrvr, lat, lng);
        } else {
            m_fndByLctnClbl.reset(this, m_lowObsrvr, lat, lng);
        }
        executeRemoteRequest(m_fndByLctnClbl);
    }//findWiFiByLocation

    /**
     * Requests WeFi to find WiFi access points around the given address.
     *
     * @param address
     * @throws WeFiInvalidClientException;
     * @throws WeFiNotInitializedException;
     */
    public void findWiFiByAddress(String address) throws WeFiNotInitializedException, WeFiInvalidClientException, NullPointerException {
        // Only null is rejected here; an empty address is passed on to the callable.
        if (address == null) {
            throw new NullPointerException("given null apInfo");
        }
        if (m_fndByAddrssClbl == null) {
            m_fndByAddrssClbl = new FindWiFiByAddressCallable(this, m_lowObsrvr, address);
        } else {
            m_fndByAddrssClbl.reset(this, m_lowObsrvr, address);
        }
        executeRemoteRequest(m_fndByAddrssClbl);
    }//findWiFiByAddress


    /**
     * Requests WeFi to find WiFi access points around the current location.
     *
     * @throws WeFiInvalidClientException
     * @throws WeFiNotInitializedException
     */
    public void findWiFiByCurrentLocation() throws WeFiNotInitializedException, WeFiInvalidClientException {
        if (m_fndByCurrLocClbl == null) {
            m_fndByCurrLocClbl = new FindWiFiByCurrentLocationCallable(this, m_lowObsrvr);
        } else {
            m_fndByCurrLocClbl.reset(this, m_lowObsrvr);
        }
        executeRemoteRequest(m_fndByCurrLocClbl);
    }//findWiFiByCurrentLocation

    /**
     * Request to get the version of the WeFi SDK Service
     *
     * @throws WeFiInvalidClientException;
     * @throws WeFiNotInitializedException;
     */
    public void getWeFiSdkServiceVersion() throws WeFiNotInitializedException, WeFiInvalidClientException {
        // On a non-OK service result, the callable reports a null version through the callback.
        if (m_sdkSrvVerClbl == null) {
            m_sdkSrvVerClbl = new WeFiSdkServiceVersionCallable(this);
        } else {
            m_sdkSrvVerClbl.reset(this);
        }
        executeRemoteRequest(m_sdkSrvVerClbl);
    }//getWeFiSdkServiceVersion

    /**
     * Provides Wefi Internal sdk version to the user of the jar
     *
     * @return the client version
     */
    public WeFiSdkClientVersion getInternalJarSdkVersion() {
        // Returns the field directly, with no service request.
        return CLIENT_VER;
    }//getInternalJarSdkVersion

    /**
     * Requests the service to open the WeFi GUI.
     *
     * @throws WeFiInvalidClientException
     * @throws WeFiNotInitializedException
     */
    public void openWeFiGUI() throws WeFiNotInitializedException, WeFiInvalidClientException {
        if (m_opnWeFiGuiClbl == null) {
            m_opnWeFiGuiClbl = new OpenWeFiGuiCallable(this);
        } else {
            m_opnWeFiGuiClbl.reset(this);
        }
        executeRemoteRequest(m_opnWeFiGuiClbl);
    }//openWeFiGUI

    /**
     * Requests a snapshot of the WeFi state.
     *
     * @throws WeFiInvalidClientException
     * @throws WeFiNotInitializedException
     */
    public void getWeFiExtendedState() throws WeFiNotInitializedException, WeFiInvalidClientException {
        if (m_extStateClbl == null) {
            m_extStateClbl = new ExtendedStateCallable(this);
        } else {
            m_extStateClbl.reset(this);
        }
        executeRemoteRequest(m_extStateClbl);
    }//getWeFiExtendedState

    /**
     * Status updates are discarded; notifyOnRequestStatusChanged below only logs them.
     */
    @Override
    void updateRequestStatus(WeFiRequests reqType, WeFiResults status) {
        // this client ignores these
    }

    /**
     * Called when the updated AP List is received.
     */
    @Override
    protected void notifyOnApListRefreshed(WeFiExtendedState extendedState) {
        m_lowObsrvr.onApListRefreshed(extendedState);
    }

    /**
     * Called when the Ap List Refresh operation is completed, but with No Changes to
     * the AP List.
     */
    @Override
    protected void notifyOnApListRefreshedNoChange() {
        m_lowObsrvr.onApListRefreshedNoChange();
    }

    /**
     * Called when a connect request has ended.
     */
    @Override
    protected void notifyOnConnectRequestEnded(WeFiConnectEndReason endReason, WeFiExtendedState extendedState) {
        m_lowObsrvr.onConnectRequestEnded(endReason, extendedState);
    }

    /**
     * Called to notify a change of the connection state.
     */
    @Override
    protected void notifyOnConnectionStateChanged(WeFiBasicState basicState) {
        m_lowObsrvr.onConnectionStateChanged(basicState);
    }

    /**
     * Called as an answer to the findWiFiBy..() requests, with the found WiFi Access Points
     * and a WeFiFindWiFiResult describing success or failure.
     */
    @Override
    protected void notifyOnFindWiFiResult(WeFiFindWiFiResult findResult, WeFiAPInfo[] apInfos) {
        // apInfos is passed through unchanged, whatever findResult reports.
        m_lowObsrvr.onFindWiFiResult(findResult, apInfos);
    }

    /**
     * Not used by the low level client.
     */
    @Override
    protected void notifyOnInitReplyBasic(WeFiResults result, WeFiBasicState basicState) {
        SdkLog.Log("Err! notifyOnInitReplyBasic was called in WeFiLowLevelClient!");
    }

    /**
     * Called with the reply to init; forwarded to the observer.
     */
    @Override
    protected void notifyOnInitReplyExtended(WeFiResults result, WeFiExtendedState extendedState) {
        m_lowObsrvr.onInitReply(result, extendedState);
    }

    /**
     * Not used by the low level client.
     */
    @Override
    protected void notifyOnInternetSearchEndedBasic(WeFiSearchEndReason searchEndReason, WeFiBasicState basicState) {
        SdkLog.Log("Err! notifyOnInternetSearchEndedBasic was called in WeFiLowLevelClient!");
    }

    /**
     * Called when an InternetOverWiFi search session has ended.
     */
    @Override
    protected void notifyOnInternetSearchEndedExtended(WeFiSearchEndReason searchEndReason, WeFiExtendedState extendedState) {
        m_lowObsrvr.onInternetSearchEnded(searchEndReason, extendedState);
    }

    /**
     * Called when the password of selected wifi network has been set.
     */
    @Override
    protected void notifyOnPasswordSet(WeFiAPInfo apInfo, WeFiPasswordSetResult result) {
        m_lowObsrvr.onPasswordSet(apInfo, result);
    }

    /**
     * Request status changes are logged only and never reach the observer.
     */
    @Override
    protected void notifyOnRequestStatusChanged(WeFiRequests reqType, WeFiResults status) {
        SdkLog.Log("RequestStatusChanged: " + reqType.name() + " " + status.name());
    }

    /**
     * Not used by the low level client.
     */
    @Override
    protected void notifyOnWeFiAutoModeChangedBasic(WeFiBasicState basicState) {
        SdkLog.Log("Err! notifyOnWeFiAutoModeChangedBasic was called in WeFiLowLevelClient!");
    }

    /**
     * Notify WeFi mode changed (between Auto and Manual mode). Gives the
     * new status via ExtendedState.
     */
    @Override
    protected void notifyOnWeFiAutoModeChangedExtended(WeFiExtendedState extendedState) {
        m_lowObsrvr.onWeFiAutoModeChanged(extendedState);
    }

    /**
     * Not used by the low level client.
     */
    @Override
    protected void notifyOnWeFiBasicStateReceived(WeFiBasicState basicState) {
        SdkLog.Log("Err! notifyOnWeFiBasicStateReceived was called in WeFiLowLevelClient!");
    }

    /**
     * This method is called as an answer to getWeFiExtendedState().
     */
    @Override
    protected void notifyOnWeFiExtendedStateReceived(WeFiExtendedState extendedState) {
        m_lowObsrvr.onWeFiExtendedStateReceived(extendedState);
    }

    /**
     * This method is called as an answer to getWeFiSdkServiceVersion() Provides the version of the
     * WeFi SDK Service.
     */
    @Override
    protected void notifyOnWeFiSdkServiceVersionReceived(WeFiSdkServiceVersion serviceVersion) {
        m_lowObsrvr.onWeFiSdkServiceVersionReceived(serviceVersion);
    }

    /**
     * LowLevelCallbackFlags has no bit for this callback; it is forwarded as received.
     */
    @Override
    protected void notifyOnServiceDisconnected() {
        m_lowObsrvr.onServiceDisconnected();
    }

    /**
     * onWiFiStateChanged is not in LowLevelCallbackFlags, so this override only logs.
     */
    @Override
    protected void notifyOnWiFiStateChanged(WeFiBasicState currState) {
        SdkLog.Log("Err! notifyOnWiFiStateChanged was called in WeFiLowLevelClient!");
    }

    /**
     * Errors for every request type go to the observer.
     */
    @Override
    protected void notifyOnRequestError(WeFiRequests reqType, WeFiResults error) {
        m_lowObsrvr.onRequestError(reqType, error);
    }

}//WeFiLowLevelClient
