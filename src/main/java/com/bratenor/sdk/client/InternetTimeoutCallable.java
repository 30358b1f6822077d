package com.bratenor.sdk.client;

import com.bratenor.sdk.common.WeFiSearchEndReason;
import com.bratenor.sdk.util.SdkLog;

import java.util.concurrent.Callable;

/**
 * A callable object that reports an internet search timeout
 */
class InternetTimeoutCallable implements Callable<Boolean>
{
	private WeFiHighLevelClient m_clnt;
	private int m_requestNum;

	public InternetTimeoutCallable(WeFiHighLevelClient clnt, int requestNum)
	{
		m_clnt=clnt;
		m_requestNum=requestNum;
	}

	@Override
	public Boolean call() throws Exception
	{

		Boolean res=true;

		try {

			// Reports TIMEOUT only when no internet result has arrived since this check's request.
			// res becomes false before the observer call, so it stays false even if that call throws.
			if ( m_clnt.m_internetResultNum < m_requestNum ){
				res=false;
				// got internet timeout
				m_clnt.m_highObsrvr.onInternetSearchEnded(WeFiSearchEndReason.TIMEOUT, null);
			}

		} catch ( Exception e ) {
			SdkLog.Err(e);
		}

		return res;
	}

}
