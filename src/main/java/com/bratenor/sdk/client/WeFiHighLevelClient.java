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

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * High level client. Each basic-state callback named in HighLevelCallbackFlags is forwarded to an
 * IWeFiHighLevelObserver. The extended and low level callbacks only write an error to the log.
 */
public class WeFiHighLevelClient extends WeFiBaseClient {

    /**
     * Callback mask handed to InitCallable on every init. Only the basic variants are set here.
     * Adding a callback that the observer must receive means adding its bit, not only a notify
     * override.
     */
    private static final Integer HighLevelCallbackFlags = new Integer(
        WeFiCallbackBitFlags.onInitReplyBasic.getValue()
        | WeFiCallbackBitFlags.onInternetSearchEndedBasic.getValue()
        | WeFiCallbackBitFlags.onWeFiAutoModeChangedBasic.getValue()
        | WeFiCallbackBitFlags.onWeFiBasicStateReceived.getValue()
        | WeFiCallbackBitFlags.onWeFiSdkServiceVersionReceived.getValue()
        | WeFiCallbackBitFlags.onWiFiStateChanged.getValue()
        );

    protected IWeFiHighLevelObserver m_highObsrvr;
    private InitCallable m_initClbl = null;
    /**
     * Single thread, so timeout checks from several getInternetOverWiFi calls run one at a time,
     * in the order their delays expire.
     */
    private final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    {
        // The thread ends once idle, so a discarded client leaves no thread running.
        scheduler.setKeepAliveTime(1, TimeUnit.SECONDS);
        scheduler.allowCoreThreadTimeOut(true);
    }
    /**
     * Counts the getInternetOverWiFi calls; each call's timeout check keeps the count at its call.
     */
    protected int m_internetRequestNum;
    /**
     * The count of getInternetOverWiFi calls when onInternetSearchEndedBasic last arrived. A check
     * whose call came later has had no result since.
     */
    protected int m_internetResultNum;

    /*
     * Initialisation related services
     */
    public void init(Context appContext, String key, IWeFiHighLevelObserver highObsrvr, boolean suppressNotification) throws WeFiInitInProgressException, WeFiAlreadyInitializedException, WeFiServiceNotInstalledException, NullPointerException {
        // Both arguments are checked before any field changes, so a rejected call keeps the
        // previous observer and init callable.
        if (key == null) {
            throw new NullPointerException("given null key");
        }
        if (highObsrvr == null) {
            throw new NullPointerException("given null observer");
        }
        SdkLog.Log("Doing init with flags=" + HighLevelCallbackFlags.intValue());
        // Stored before super.init, because the init reply is forwarded to this observer through
        // notifyOnInitReplyBasic.
        m_highObsrvr = highObsrvr;
        // One init callable is created on the first init and reset on later ones, so it always
        // carries this client and the current mask.
        if (m_initClbl == null) {
            m_initClbl = new InitCallable(this, HighLevelCallbackFlags);
        } else {
            m_initClbl.reset(this, HighLevelCallbackFlags);
        }
        super.init(appContext, key, m_initClbl, suppressNotification);
    }

    /**
     * Requests WeFi to get an Internet connection over WiFi.
     * The result is reported through the observer's onInternetSearchEnded callback.
     * 
     * @param timeOutSec - time after which a timeout check runs; 0 or less schedules no timeout check
     * @param forceWiFiOn - passed to the service with the request
     * @throws WeFiInvalidClientException;
     * @throws WeFiNotInitializedException;
     */
    public void getInternetOverWiFi(int timeOutSec, boolean forceWiFiOn) throws WeFiNotInitializedException, WeFiInvalidClientException {
        // Counted before the timer and the request start, so the new request begins with no result
        // recorded, and an earlier request's check still sees its own result.
        m_internetRequestNum++; // prepare for incoming timeout or result
        InternetTimeoutCallable timeOutCheck = new InternetTimeoutCallable(this, m_internetRequestNum);
        // A value of 0 or less schedules no check but is still passed to the service. For example,
        // 30 schedules a check 30 s after this call, whenever the service replies.
        if (timeOutSec > 0) {
            scheduler.schedule(timeOutCheck, timeOutSec, TimeUnit.SECONDS);
        }
        GetInternetOverWiFiCallable action = new GetInternetOverWiFiCallable(this, timeOutSec, forceWiFiOn);
        executeRemoteRequest(action);
    }

    /**
     * Releases the WiFi connection requested by getInternetOverWiFi.
     * @param leaveWiFiOn
     * @throws WeFiInvalidClientException;
     * @throws WeFiNotInitializedException;
     */
    public void releaseInternetOverWiFi(boolean leaveWiFiOn) throws WeFiNotInitializedException, WeFiInvalidClientException {
        ReleaseInternetOverWiFiCallable action = new ReleaseInternetOverWiFiCallable(this, leaveWiFiOn);
        executeRemoteRequest(action);
    }

    /**
     * Notify that this client no longer requests to be registered for calls to a listener.
     * @throws WeFiInvalidClientException;
     * @throws WeFiNotInitializedException;
     */
    public void Unregister() throws WeFiNotInitializedException, WeFiInvalidClientException {
        UnregisterCallable action = new UnregisterCallable(this);
        executeRemoteRequest(action);
    }//Unregister

    /**
     * Requests the service to open the WeFi GUI.
     * @throws WeFiInvalidClientException;
     * @throws WeFiNotInitializedException;
     */
    public void openWeFiGUI() throws WeFiNotInitializedException, WeFiInvalidClientException {
        OpenWeFiGuiCallable action = new OpenWeFiGuiCallable(this);
        executeRemoteRequest(action);
    }//openWeFiGUI

    /**
     * The reply arrives through notifyOnWeFiBasicStateReceived, not as a return value.
     */
    public void getWeFiBasicState() throws WeFiNotInitializedException, WeFiInvalidClientException {
        BasicStateCallable action = new BasicStateCallable(this);
        executeRemoteRequest(action);
    }//getWeFiBasicState

    /**
     * The reply arrives through notifyOnWeFiSdkServiceVersionReceived. The version is null when
     * the service does not return OK.
     */
    public void getWeFiSdkServiceVersion() throws WeFiNotInitializedException, WeFiInvalidClientException {
        WeFiSdkServiceVersionCallable action = new WeFiSdkServiceVersionCallable(this);
        executeRemoteRequest(action);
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

    //---------------------------------------------------------------------------------------------------------------------
    // services to be used internally

    @Override
    void updateRequestStatus(WeFiRequests reqType, WeFiResults status) {
        // this client ignores these
    }

    /**
     * Not used by the high level client.
     */
    @Override
    protected void notifyOnApListRefreshed(WeFiExtendedState extendedState) {
        SdkLog.Log("Err! notifyOnApListRefreshed was called in WeFiHighLevelClient");
    }

    /**
     * Not used by the high level client.
     */
    @Override
    protected void notifyOnApListRefreshedNoChange() {
        SdkLog.Log("Err! notifyOnApListRefreshedNoChange was called in WeFiHighLevelClient");
    }

    /**
     * Not used by the high level client.
     */
    @Override
    protected void notifyOnConnectRequestEnded(WeFiConnectEndReason endReason, WeFiExtendedState extendedState) {
        SdkLog.Log("Err! notifyOnConnectRequestEnded was called in WeFiHighLevelClient");
    }

    /**
     * Not used by the high level client.
     */
    @Override
    protected void notifyOnConnectionStateChanged(WeFiBasicState basicState) {
        SdkLog.Log("Err! notifyOnConnectionStateChanged was called in WeFiHighLevelClient");
    }

    /**
     * Not used by the high level client.
     */
    @Override
    protected void notifyOnFindWiFiResult(WeFiFindWiFiResult findResult, WeFiAPInfo[] apInfos) {
        SdkLog.Log("Err! notifyOnFindWiFiResult was called in WeFiHighLevelClient");
    }

    /**
     * Called with the reply to init; forwarded to the observer.
     */
    @Override
    protected void notifyOnInitReplyBasic(WeFiResults result, WeFiBasicState basicState) {
        m_highObsrvr.onInitReply(result, basicState);
    }

    /**
     * The extended init reply has no bit in HighLevelCallbackFlags, so this override only logs.
     */
    @Override
    protected void notifyOnInitReplyExtended(WeFiResults result, WeFiExtendedState extendedState) {
        SdkLog.Log("Err! notifyOnInitReplyExtended was called in WeFiHighLevelClient");
    }

    /**
     * Called when an InternetOverWiFi search session has ended; marks the result as received
     * and forwards it to the observer.
     */
    @Override
    protected void notifyOnInternetSearchEndedBasic(WeFiSearchEndReason searchEndReason, WeFiBasicState basicState) {
        // Set before calling the observer. If the observer starts a new search from this callback,
        // that call's new count is not marked as answered afterwards.
        m_internetResultNum = m_internetRequestNum;
        m_highObsrvr.onInternetSearchEnded(searchEndReason, basicState);
    }

    @Override
    protected void notifyOnInternetSearchEndedExtended(WeFiSearchEndReason searchEndReason, WeFiExtendedState extendedState) {
        SdkLog.Log("Err! notifyOnInternetSearchEndedExtended was called in WeFiHighLevelClient");
    }

    /**
     * Not used by the high level client.
     */
    @Override
    protected void notifyOnPasswordSet(WeFiAPInfo apInfo, WeFiPasswordSetResult result) {
        SdkLog.Log("Err! notifyOnPasswordSet was called in WeFiHighLevelClient");
    }

    /**
     * Request status changes are logged only and never reach the observer.
     */
    @Override
    protected void notifyOnRequestStatusChanged(WeFiRequests reqType, WeFiResults status) {
        SdkLog.Log("RequestStatusChanged: " + reqType.name() + " " + status.name());
        SdkLog.Log("Err! notifyOnRequestStatusChanged was called in WeFiHighLevelClient");
    }

    /**
     * Notify WeFi mode changed (between Auto and Manual mode)
     */
    @Override
    protected void notifyOnWeFiAutoModeChangedBasic(WeFiBasicState basicState) {
        m_highObsrvr.onWeFiAutoModeChanged(basicState);
    }

    @Override
    protected void notifyOnWeFiAutoModeChangedExtended(WeFiExtendedState extendedState) {
        SdkLog.Log("Err! notifyOnWeFiAutoModeChangedExtended was called in WeFiHighLevelClient");
    }

    /**
     * This method is called as an answer to getWeFiBasicState()
     */
    @Override
    protected void notifyOnWeFiBasicStateReceived(WeFiBasicState basicState) {
        m_highObsrvr.onWeFiBasicStateReceived(basicState);
    }

    /**
     * Not used by the high level client.
     */
    @Override
    protected void notifyOnWeFiExtendedStateReceived(WeFiExtendedState extendedState) {
        SdkLog.Log("Err! notifyOnWeFiExtendedStateReceived was called in WeFiHighLevelClient");
    }

    /**
     * This method is called as an answer to getWeFiSdkServiceVersion()
     */
    @Override
    protected void notifyOnWeFiSdkServiceVersionReceived(WeFiSdkServiceVersion serviceVersion) {
        m_highObsrvr.onWeFiSdkServiceVersionReceived(serviceVersion);
    }

    /**
     * HighLevelCallbackFlags has no bit for this callback; it is forwarded as received.
     */
    @Override
    protected void notifyOnServiceDisconnected() {
        m_highObsrvr.onServiceDisconnected();
    }

    @Override
    protected void notifyOnWiFiStateChanged(WeFiBasicState currState) {
        m_highObsrvr.onWiFiStateChanged(currState);

    }

    /**
     * Errors for every request type go to the observer, including request types this client never
     * sends.
     */
    @Override
    protected void notifyOnRequestError(WeFiRequests reqType, WeFiResults error) {
        m_highObsrvr.onRequestError(reqType, error);
    }
}//WeFiHighLevelClient
