/*
 * Keeps one client's link to a remote SDK service. It binds through an Android ServiceConnection,
 * sends every remote request through a single-thread executor, and tracks separate bind and init
 * states that decide which requests may run. An init call first records the context, key and init
 * callable, checks that the service package is installed, and then queues a bind callable. Once
 * the connection reports in, the init callable is queued, and callWeFiInit hands the callback
 * stub, identity and versions to the service. Replies arrive on the stub, which updates the cached
 * state and init result and passes each event to an abstract notify hook implemented by the
 * subclass.
 */
package com.bratenor.sdk.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.bratenor.sdk.common.IWeFiClientCallback;
import com.bratenor.sdk.common.IWeFiRemoteSdkService;
import com.bratenor.sdk.common.WeFiAPInfo;
import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiConnectEndReason;
import com.bratenor.sdk.common.WeFiExtendedState;
import com.bratenor.sdk.common.WeFiFindWiFiResult;
import com.bratenor.sdk.common.WeFiPasswordSetResult;
import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.common.WeFiSdk3rdPartyVersion;
import com.bratenor.sdk.common.WeFiSdkClientIdentity;
import com.bratenor.sdk.common.WeFiSdkClientVersion;
import com.bratenor.sdk.common.WeFiSdkServiceVersion;
import com.bratenor.sdk.common.WeFiSearchEndReason;
import com.bratenor.sdk.util.SdkLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply the notify hooks and updateRequestStatus. Every stub method wraps its hook in
 * a catch that only logs, so an exception thrown by a hook never reaches the remote caller.
 */
abstract class WeFiBaseClient
{
	/**
	 * isWeFiSdkServiceInstalled requires a service versionCode strictly above this, so a package
	 * at versionCode 11 counts as missing and one at 12 passes.
	 */
	protected static final int MIN_SDK_VER = 11;
	/**
	 * Set from the binder in onServiceConnected and cleared in onServiceDisconnected;
	 * validityCheck treats null as not initialized and resets both states.
	 */
	protected IWeFiRemoteSdkService m_serviceProxy = null;
	/**
	 * Built once by CreateConnection on the first init and kept afterwards, so the same object is
	 * passed to bindService on later inits.
	 */
	protected ServiceConnection m_Connection = null;
	/**
	 * Callables sleep on this thread in WeFiClientCallable, so a spacing delay holds back every
	 * request queued behind it.
	 */
	protected ExecutorService	m_executor = Executors.newSingleThreadExecutor();  // single thread executer to keep the order of remote requests same as issued by app
	
	/**
	 * Sent with wefiInit and replaced by the identity carried in each init reply; an
	 * INVALID_CLIENT error nulls its unique id.
	 */
	protected WeFiSdkClientIdentity m_id;
	protected Context m_appContext;
	private String m_3rdPartyPkgName;
	private PackageInfo m_3rdPartyPkgInfo;
	private PackageManager m_3rdPartyPkgMngr;
	/**
	 * m_Key and m_SuppressNotif are overwritten on every init that gets past the in-progress
	 * checks, even when the install check then throws.
	 */
	protected String m_Key;
	protected boolean m_SuppressNotif;
	/**
	 * Queued from onServiceConnected once a bind completes; init stores it before binding so the
	 * connection knows which init to run.
	 */
	protected InitCallable m_baseInitCallable;
	
	private WeFiResults m_bindState = WeFiResults.NOT_INITIALIZED;						//Binding State
	private WeFiResults m_initState = WeFiResults.NOT_INITIALIZED;							//Init State
	/**
	 * Held only by the init replies, onRequestError and callWeFiInit; the state setters themselves
	 * do not take it.
	 */
	private final Object m_initLock = new Object();										//Guards init state changes
	
	/**
	 * Current WeFi State
	 * Is set by the callback once the service notifies on connection state
	 */
	protected WeFiBasicState m_currState = null;

	/**
	 * One static slot shared by all instances, holding the client that most recently called
	 * showAlertActivity.
	 */
	protected static WeFiBaseClient AlertInst = null;
	/**
	 * Sent to the service as the client version on every wefiInit call.
	 */
	protected final WeFiSdkClientVersion CLIENT_VER = new WeFiSdkClientVersion("Beta5",5L);	
	
	//Implementation of WeFi Callback that the service will call upon status change
	//It is instantiated only once and passed to all client calls
	protected IWeFiClientCallback m_callback = new IWeFiClientCallback.Stub()
	{ 
		// Only INVALID_CLIENT is acted on. It sets the init state to INVALID_CLIENT, which
		// validityCheck turns into WeFiInvalidClientException for later requests. Any other status
		// is dropped without reaching the subclass.
		@Override
		public void onRequestError(WeFiRequests  reqType, WeFiResults status)
		{	try
			{	synchronized (m_initLock)
				{	if ( status == WeFiResults.INVALID_CLIENT )
					{	setInitState("onRequestError",WeFiResults.INVALID_CLIENT);
						m_id.setUniqueId(null);										//Null the Id as it is non-valid
						notifyOnRequestError(reqType, status);
					}
				}
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}
	
		@Override
		public void onRequestStatusChanged(WeFiRequests  req, WeFiResults res)
		{	try
			{	notifyOnRequestStatusChanged(req, res);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}
	
		@Override
		public void onWiFiStateChanged(WeFiBasicState basicState) throws RemoteException
		{	try
			{	m_currState = basicState;															//Update Class Member Holding Current State
				notifyOnWiFiStateChanged(basicState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}
	
		// The reply marks the bind as done and sets init to the service's result. OK lets requests
		// through validityCheck, and any other value except INVALID_CLIENT makes them throw
		// WeFiNotInitializedException. The lock keeps this from interleaving with callWeFiInit.
		@Override
		public void onInitReplyBasic(WeFiSdkClientIdentity clntId, WeFiResults res, WeFiBasicState basicState)
		{	try
			{	synchronized (m_initLock)
				{	m_currState = basicState;
					setBindAndInit("onInitReplyBasic",WeFiResults.BINDING_SUCCESSFULL,res);
					m_id = clntId;
					notifyOnInitReplyBasic(res, basicState);
				}
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}   
		
		@Override
		public void onInitReplyExtended(WeFiSdkClientIdentity clntId, WeFiResults res, WeFiExtendedState extendedState)
		{	try
			{	synchronized (m_initLock)
				{	m_currState = extendedState;
					setBindAndInit("onInitReplyExtended", WeFiResults.BINDING_SUCCESSFULL, res);
					m_id = clntId;
					notifyOnInitReplyExtended(res, extendedState); 
				}
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}
		
		// Like onRequestStatusChanged, onPasswordSet and the service-version and no-change
		// callbacks, this forwards without touching m_currState; every callback that carries a
		// state stores it before notifying.
		@Override
   		public void onFindWiFiResult(WeFiFindWiFiResult res, WeFiAPInfo[] apInfo)
   		{	try
   			{	notifyOnFindWiFiResult(res, apInfo);
   			}
   			catch (Exception e)
			{	SdkLog.Err(e);
			}
       	}

		@Override
		public void onInternetSearchEndedExtended(WeFiSearchEndReason endReason, WeFiExtendedState extendedState)
		{	try
			{	m_currState = extendedState;
				notifyOnInternetSearchEndedExtended(endReason, extendedState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}
		
		@Override
		public void onInternetSearchEndedBasic(WeFiSearchEndReason endReason, WeFiBasicState basicState)
		{	try
			{	m_currState = basicState;
				notifyOnInternetSearchEndedBasic(endReason, basicState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}

		@Override
		public void onWeFiAutoModeChangedExtended(WeFiExtendedState extendedState)
		{	try
			{	m_currState = extendedState;
				notifyOnWeFiAutoModeChangedExtended(extendedState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}

		@Override
		public void onWeFiAutoModeChangedBasic(WeFiBasicState basicState)
		{	try
			{	m_currState = basicState;
				notifyOnWeFiAutoModeChangedBasic(basicState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}

		@Override
		public void onApListRefreshed(WeFiExtendedState extendedState)
		{	try
			{	m_currState = extendedState;
				notifyOnApListRefreshed(extendedState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}

		@Override
		public void onConnectRequestEnded(WeFiConnectEndReason endReason, WeFiExtendedState extendedState)
		{	try
			{	m_currState = extendedState;
				notifyOnConnectRequestEnded(endReason, extendedState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}

		@Override
		public void onConnectionStateChanged(WeFiBasicState basicState)
		{	try
			{	m_currState = basicState;
				notifyOnConnectionStateChanged(basicState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}
		
		@Override
		public void onPasswordSet(WeFiAPInfo apInfo, WeFiPasswordSetResult res)
		{	try
			{	notifyOnPasswordSet(apInfo, res);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}

		@Override
		public void onWeFiExtendedStateReceived(WeFiExtendedState extendedState)
		{	
			try
			{	m_currState = extendedState;
				notifyOnWeFiExtendedStateReceived(extendedState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}

		@Override
		public void onWeFiBasicStateReceived(WeFiBasicState basicState)
		{	
			try
			{	m_currState = basicState;
				notifyOnWeFiBasicStateReceived(basicState);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}

		@Override
		public void onWeFiSdkServiceVersionReceived(WeFiSdkServiceVersion serviceVersion)
		{	
			try
			{	notifyOnWeFiSdkServiceVersionReceived(serviceVersion);
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}
		
		@Override
		public void onApListRefreshedNoChange()
		{	
			try
			{	notifyOnApListRefreshedNoChange();
			}
			catch (Exception e)
			{	SdkLog.Err(e);
			}
		}
	}; 

	
    /**
     * Filled by setContextMembers during init. All three stay null before the first init, and
     * pkgInfo stays null if the lookup of the app's own package failed.
     */
    protected String pkgName()
    {   return this.m_3rdPartyPkgName;
    }
    
    protected PackageInfo pkgInfo()
    {   return this.m_3rdPartyPkgInfo;
    }
    
    protected PackageManager pkgMngr()
    {   return this.m_3rdPartyPkgMngr;
    }

    /**
     * Queries Package Manager for Information Regarding "Com.WeFi.WeFi" Package
     * @return PackageInfo Instance of Package Expected = com.bratenor.wefi
     */
    protected PackageInfo getWeFiPkgInfo()
	{
		// Null stands for not installed: a missing package, or a null package manager before init,
		// both end in the catch and return null.
		PackageInfo pkgInf = null;
    	try
		{	pkgInf = pkgMngr().getPackageInfo("com.bratenor.wefi", 0);
		}
		catch (Exception e)
		{	SdkLog.Err(e);
		}
		return pkgInf;
	}

    /**
     * Throws if the client is not bound, has no OK init state, has no proxy, or was rejected by the
     * service (WeFiInvalidClientException). Callables whose validateInitialization() returns false
     * skip all of these checks, but still go through checkActionByState().
     */
    protected boolean validityCheck(WeFiClientCallable callable) throws WeFiNotInitializedException, WeFiInvalidClientException
    {	if ( callable.validateInitialization())			//For most Callables Validation of Initilization is needed unless explicitly override by Callable
    	{	if ( m_bindState != WeFiResults.BINDING_SUCCESSFULL )
	    	{	String errMsg = "Not binded to service - bind status=" + m_bindState.toString();
				throw new WeFiNotInitializedException(errMsg);
			} 
	    	//Upon successful bind, if init is succesful init state will be updated subsequently through callback
	    	if ( m_initState != WeFiResults.OK && m_initState != WeFiResults.INVALID_CLIENT)
			{	String errMsg = "Client not initialized - init status=" + m_initState.toString();
				throw new WeFiNotInitializedException(errMsg);
			}
		
	    	
	    	if ( m_serviceProxy == null)
			{	setBindAndInit("validityCheck",WeFiResults.NOT_INITIALIZED);	//Resetting state as if no bind/init took place
	    		String errMsg = "Client not initialized or not binded or WeFi service not found - proxy is null";
				throw new WeFiNotInitializedException(errMsg);
			}
	    	
	    	if (m_initState == WeFiResults.INVALID_CLIENT)
	    		throw new WeFiInvalidClientException();
    	}
    	// Reached for every callable, even those that skip the init checks. m_currState is null
    	// until a state callback arrives, and again after a disconnect.
    	return callable.checkActionByState(m_currState);
    }
    
    protected WeFiSdk3rdPartyVersion extract3rdPartyVer()
    {	WeFiSdk3rdPartyVersion otherVer = null;
    	try		//Possible null pointer in finding proper versions
		{	otherVer = new WeFiSdk3rdPartyVersion(pkgInfo().versionName, pkgInfo().versionCode, pkgName());
		}
		catch (Exception e)
		{	SdkLog.Err(e);
		}
    	// A null result is still passed on to wefiInit by callWeFiInit.
    	return otherVer;
    }

	protected WeFiResults callWeFiInit() throws RemoteException
	{
		// The lock is held across the remote call. An init reply delivered on another thread while
		// wefiInit runs therefore waits and is applied after INIT_IN_PROGRESS_ON_SERVICE, instead
		// of being overwritten by it. m_serviceProxy must be non-null here.
		synchronized(m_initLock)
    	{	WeFiSdk3rdPartyVersion otherVer = extract3rdPartyVer();
    		setInitState("callWeFiInit",WeFiResults.INIT_IN_PROGRESS_ON_SERVICE);
    		
    		return m_serviceProxy.wefiInit(m_callback, m_id, m_Key, CLIENT_VER, otherVer);	//Invoking Init Service Method
    	}
	}

	protected void CreateConnection()
    {	this.m_Connection = new ServiceConnection() 
		{  
			@Override
			public void onServiceConnected(ComponentName className, IBinder service) 
			{	m_serviceProxy = IWeFiRemoteSdkService.Stub.asInterface(service);
				setBindState("CreateConnection#B",WeFiResults.BINDING_SUCCESSFULL);
				try
				{	updateRequestStatus(WeFiRequests.BIND, m_bindState);
				}
				catch (Exception e)
				{	SdkLog.Err(e);
				}
				setInitState("CreateConnection#1",WeFiResults.INIT_IN_PROGRESS_ON_CLIENT);
				try
				{	setInitState("CreateConnection#2",WeFiResults.IN_CLIENT_QUEUE);
					executeRemoteRequest(m_baseInitCallable);
				}
				catch (Exception e)
				{	SdkLog.Err(e);
					// Any failure while queuing the init callable, including a validityCheck
					// rejection, leaves init at INIT_ERROR; a later init() then takes the direct
					// init path because the bind is already done.
					setInitState("CreateConnection#Err",WeFiResults.INIT_ERROR);
				}
			}
				
			@Override
			public void onServiceDisconnected(ComponentName className) 
			{	m_serviceProxy = null;
				m_currState = null;
				setBindAndInit("onServiceDisconnected",WeFiResults.NOT_INITIALIZED);
				try
				{	notifyOnServiceDisconnected();
				}
				catch (Exception e)
				{	SdkLog.Err(e);
				}
			}
		};
	}

	private void setContextMembers(Context appContext)
	{
		// Only the application context is kept, so the client holds no reference to a caller's
		// Activity.
		m_appContext = appContext.getApplicationContext();  
		m_3rdPartyPkgName = m_appContext.getPackageName();
		m_3rdPartyPkgMngr = m_appContext.getPackageManager();
		try
		{	m_3rdPartyPkgInfo = pkgMngr().getPackageInfo(pkgName(), 0);
		}
		catch (Exception e)
		{	SdkLog.Err(e);
		}
	}
	
	/**
	 * Records the inputs before the install check. It then either throws
	 * WeFiServiceNotInstalledException with both states set to SERVICE_NOT_FOUND (showing the
	 * alert first unless suppressed), or makes sure a ServiceConnection exists.
	 */
	private void setInitStartState(Context appContext, String key, InitCallable initCallable, boolean suppressNotification) throws WeFiServiceNotInstalledException
	{	setContextMembers(appContext);
		m_Key = key;
		m_SuppressNotif = suppressNotification;
		m_baseInitCallable = initCallable;
		
		if (!isWeFiSdkServiceInstalled())
		{	setBindAndInit("setInitStartState",WeFiResults.SERVICE_NOT_FOUND);  //No Service found
			if(m_SuppressNotif == false)
				showAlertActivity();
			throw new WeFiServiceNotInstalledException();
		}	
		if (m_Connection == null)				//A bound connection is kept, so it can still be unbound
			CreateConnection();
		SdkLog.Log("bind="+m_bindState+" init="+m_initState);
	}
	
    /**
     * Chooses by bind state. Unless the bind is done it binds, and is refused while a bind is
     * queued or running. Once bound it queues initCallable directly, and is refused when init is
     * OK or in progress. For example, bind BINDING_FAILED retries the bind, while bind
     * BINDING_SUCCESSFULL with init INIT_ERROR reruns only the init.
     */
    protected void init(Context appContext, String key, InitCallable initCallable, boolean suppressNotification) throws WeFiInitInProgressException,WeFiAlreadyInitializedException, WeFiServiceNotInstalledException
	{	
    	if (m_bindState != WeFiResults.BINDING_SUCCESSFULL)		//No Connection to service - need to bind
    	{	if ( (m_bindState == WeFiResults.BIND_IN_PROGRESS) || (m_bindState == WeFiResults.BIND_REQUEST_IN_CLIENT_QUEUE))
    		{	String errMsg = "Can't do more than one init at a time, current init stage: bind=" + m_bindState.toString();
    			throw new WeFiInitInProgressException(errMsg);
    		}
    		
    		setInitStartState(appContext, key, initCallable, suppressNotification);
    		
    		try
    		{	setBindState("init#1", WeFiResults.BIND_REQUEST_IN_CLIENT_QUEUE);
    			executeRemoteRequest(new BindWeFiServiceCallable(this));
    		}
    		catch (Exception e)
    		{	SdkLog.Err(e);
    		}
		}
    	else			//Binding successful - wefiInit needs to be called
		{	
			if (m_initState == WeFiResults.OK)
			{	String errMsg = "WeFi client already initialized - unregister in order to reinit.";
				throw new WeFiAlreadyInitializedException(errMsg);
			}
			
			if ( ( m_initState == WeFiResults.INIT_IN_PROGRESS_ON_CLIENT) || ( m_initState == WeFiResults.IN_CLIENT_QUEUE) || ( m_initState == WeFiResults.INIT_IN_PROGRESS_ON_SERVICE))
			{	String errMsg = "Can't do more than one init at a time, current init stage: init=" + m_initState.toString();
				throw new WeFiInitInProgressException(errMsg);
			}
			setInitStartState(appContext, key, initCallable, suppressNotification);
			try
    		{	setInitState("init#2",WeFiResults.INIT_IN_PROGRESS_ON_CLIENT);
    			executeRemoteRequest(initCallable);
    		}
			catch (Exception e)
    		{	SdkLog.Err(e);
    		}
		}
	}
    
    /**
     * Returns BIND_IN_PROGRESS when the bind request is accepted; BINDING_SUCCESSFULL arrives only
     * later, through onServiceConnected. Needs m_appContext and m_Connection, which init sets
     * before queuing the bind.
     */
    protected WeFiResults bindWeFiService()
    {	boolean bindSucc;
    	String srvName = IWeFiRemoteSdkService.class.getName();
    	// The intent action is the AIDL interface name, limited to the com.bratenor.wefi package.
    	Intent srvIntent = new Intent(srvName);
    	srvIntent.setPackage("com.bratenor.wefi");
   		bindSucc = m_appContext.bindService(srvIntent,m_Connection, Context.BIND_AUTO_CREATE);	
   		if ( bindSucc )
   			setBindState("bindWeFiService#S",WeFiResults.BIND_IN_PROGRESS);
   		else
   			setBindState("bindWeFiService#F",WeFiResults.BINDING_FAILED);
    	return m_bindState; 
    }

    /**
     * A false from validityCheck drops the callable silently, with no status sent, while a thrown
     * check reaches the caller. Progress is set to IN_CLIENT_QUEUE before submit. The Future is
     * discarded, so results come back only through sendStatusOnService and the callback stub.
     */
    protected void executeRemoteRequest(WeFiClientCallable wefiCallable) throws WeFiNotInitializedException, WeFiInvalidClientException
    {	if ( validityCheck(wefiCallable))
		{	wefiCallable.setStateInClientQ();
			m_executor.submit(wefiCallable);
		}
	}
	
	public WeFiResults getInitState() 
	{	return m_initState; 
	}
	
	/**
	 * The state setters log each transition with the caller's tag and take no lock.
	 */
	protected void setInitState(String lineId, WeFiResults newState)
	{	SdkLog.Log(lineId+" m_initState: "+m_initState+" -> "+newState);
		m_initState = newState;
	}
	
	protected void setBindState(String lineId, WeFiResults newState)
	{	SdkLog.Log(lineId+" m_bindState: "+m_bindState+" -> "+newState);
		m_bindState = newState;
	}
	
	/**
	 * Gives bind and init the same value, as used for resets and for SERVICE_NOT_FOUND.
	 */
	protected void setBindAndInit(String lineId, WeFiResults newmutualState)
	{	setBindAndInit(lineId, newmutualState, newmutualState);
	}
	
	protected void setBindAndInit(String lineId, WeFiResults newBindState, WeFiResults newInitState)
	{	setBindState(lineId, newBindState);
		setInitState(lineId, newInitState);
	}
	
	/**
	 * Both flags rest on the same lookup, so the result is true only for an installed package with
	 * versionCode above MIN_SDK_VER: 12 gives true, while 11 or no package gives false.
	 */
	public boolean isWeFiSdkServiceInstalled()
	{	boolean hasWeFi = false;
		boolean hasSdk = false;
		PackageInfo wefiPkgInf = getWeFiPkgInfo();
		if ( wefiPkgInf != null )
			hasWeFi = true;
		if ((wefiPkgInf!=null)&&(wefiPkgInf.versionCode>WeFiBaseClient.MIN_SDK_VER))
			hasSdk = true;
		return hasWeFi&&hasSdk;
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
	 * context rather than an Activity; AlertInst is set first so it refers to this client.
	 */
	public void showAlertActivity()
	{	AlertInst = this;
		Intent callAlert = new Intent();
		callAlert.setClass(m_appContext, AlertActivity.class);
		callAlert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_appContext.startActivity(callAlert);
	}

	/**
	 * Most hooks are called from the callback stub, on the thread that delivers the remote call;
	 * notifyOnServiceDisconnected comes from the ServiceConnection instead.
	 */
	protected abstract void notifyOnRequestError(WeFiRequests reqType, WeFiResults status);
	protected abstract void notifyOnRequestStatusChanged(WeFiRequests  req, WeFiResults res);
	protected abstract void notifyOnWiFiStateChanged(WeFiBasicState basicState);
	protected abstract void notifyOnFindWiFiResult(WeFiFindWiFiResult res, WeFiAPInfo[] apInfo);
	protected abstract void notifyOnInitReplyBasic(WeFiResults res, WeFiBasicState basicState);
	protected abstract void notifyOnInitReplyExtended(WeFiResults res, WeFiExtendedState extendedState);
	protected abstract void notifyOnInternetSearchEndedBasic(WeFiSearchEndReason endReason, WeFiBasicState basicState);
	protected abstract void notifyOnInternetSearchEndedExtended(WeFiSearchEndReason endReason, WeFiExtendedState extendedState);
	protected abstract void notifyOnWeFiAutoModeChangedExtended(WeFiExtendedState extendedState);
	protected abstract void notifyOnWeFiAutoModeChangedBasic(WeFiBasicState basicState);
	protected abstract void notifyOnApListRefreshed(WeFiExtendedState extendedState);
	protected abstract void notifyOnApListRefreshedNoChange();
	protected abstract void notifyOnConnectRequestEnded(WeFiConnectEndReason endReason, WeFiExtendedState extendedState);
	protected abstract void notifyOnConnectionStateChanged(WeFiBasicState basicState);
	protected abstract void notifyOnServiceDisconnected();
	protected abstract void notifyOnPasswordSet(WeFiAPInfo apInfo, WeFiPasswordSetResult res);
	/**
	 * Called from onServiceConnected to report the result of the BIND request.
	 */
	abstract void updateRequestStatus(WeFiRequests req, WeFiResults res);
	protected abstract void notifyOnWeFiExtendedStateReceived(WeFiExtendedState extendedState);
	protected abstract void notifyOnWeFiBasicStateReceived(WeFiBasicState basicState);
	protected abstract void notifyOnWeFiSdkServiceVersionReceived(WeFiSdkServiceVersion serviceVersion);
}
