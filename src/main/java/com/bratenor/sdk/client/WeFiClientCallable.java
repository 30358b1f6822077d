/*
 * Base for remote requests that WeFiBaseClient runs on its single-thread executor. call spaces
 * requests apart, reports progress through sendStatusOnService before and after innerCall, and
 * turns any failure into SERVICE_NOT_FOUND for both client states.
 */
package com.bratenor.sdk.client;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.bratenor.sdk.common.WeFiBasicState;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.sdk.util.SdkLog;

import java.util.concurrent.Callable;

abstract class WeFiClientCallable implements Callable<WeFiResults> 
{	private static long m_lastCallTime = 0;
	private static final int MinMillisBeforeInit = 40;
	private static final int MillisBetweenCalls = 400;
	
	private WeFiResults m_currentProgress;
	protected WeFiBaseClient m_clnt;

	public WeFiClientCallable(WeFiBaseClient clnt)
	{	m_currentProgress = WeFiResults.IN_CLIENT_QUEUE;  //Has not reached sevice level
		reset(clnt);
	}

	/**
	 * Leaves progress at NOT_INITIALIZED; executeRemoteRequest moves it to IN_CLIENT_QUEUE just
	 * before submitting.
	 */
	public void reset(WeFiBaseClient clnt)
	{	m_currentProgress = WeFiResults.NOT_INITIALIZED;
		m_clnt = clnt;
	}

	/**
	 * Example: a non-init call 150 ms after the last one sleeps 400 - 150 = 250 ms, and an
	 * InitCallable 10 ms after sleeps 30 ms. Only the exact InitCallable class gets the short gap,
	 * not its subclasses. An interrupted sleep is logged and the call goes ahead early.
	 */
	private void sleepMinimumTime()
	{	long currTime = SystemClock.uptimeMillis();
		long diff = currTime - m_lastCallTime;
		int minTime = MillisBetweenCalls;
		Class<? extends WeFiClientCallable> c = this.getClass();
		if ( InitCallable.class == c )
			minTime = MinMillisBeforeInit;
		if (diff < minTime)
	   	{	long sleepTime = minTime - diff;
	   		SdkLog.Log(this.getClass().getName() + ": Last call was " + diff + " millis ago - sleeping for " + sleepTime);
	   		try
			{	Thread.sleep(sleepTime);
			}
			catch (Exception e)
			{	SdkLog.Log("Sleep interuptted");
			}
		}
	   	else
	   	{	SdkLog.Log(Log.DEBUG, this.getClass().getName() + ": Last call was " + diff + " millis ago - not sleeping");
	   	}
	}
	
	@Override
	public WeFiResults call() throws Exception
	{	sleepMinimumTime();
		m_currentProgress = WeFiResults.STARTING_SERVICE_NEGOTIATION;  //executer started, has not reached sevice level
		try 
   		{	sendStatusOnService(m_currentProgress);
   		}
   		catch (Exception ex)
   		{	SdkLog.Err(ex);
   		}
   		
		try
		{	m_lastCallTime = SystemClock.uptimeMillis();
			innerCall();
			m_currentProgress = WeFiResults.IN_SERVICE_QUEUE;
		}
		catch (Exception ex)
		{	m_clnt.setBindAndInit(this.getClass().getName()+".call#Err",WeFiResults.SERVICE_NOT_FOUND);
			m_currentProgress = m_clnt.getInitState();
			SdkLog.Err(ex);
		}
		try 
   		{	sendStatusOnService(m_currentProgress);
   		}
   		catch (Exception ex)
   		{	SdkLog.Err(ex);
   		}
   		
		return m_currentProgress;
	}
	
	public void setStateInClientQ()
	{	m_currentProgress = WeFiResults.IN_CLIENT_QUEUE;
	}
	
	abstract public boolean validateInitialization();
	protected abstract void sendStatusOnService(WeFiResults progress) throws RemoteException;
	protected abstract void innerCall() throws RemoteException;
	protected abstract boolean checkActionByState(WeFiBasicState wefiState);		
	
	/**
	 * True only before innerCall begins; after it, progress is IN_SERVICE_QUEUE or the failure
	 * state.
	 */
	protected boolean isInProgress()
	{	return ( (m_currentProgress == WeFiResults.IN_CLIENT_QUEUE) || (m_currentProgress == WeFiResults.STARTING_SERVICE_NEGOTIATION) );
	}
	
	WeFiResults getProgress()
	{	return m_currentProgress;
	}
}
