/*
 * Serves as the observer for both clients and turns every callback into an Event with a name and
 * its arguments. The test thread reads these events back with await. Callbacks may arrive on the
 * main looper or on other threads, so the shared event list is only touched under the Recorder's
 * lock. await drives the main looper itself and scans the list by name and position until a
 * deadline. The overloads for extended and basic states record under the same names, so both
 * client tests wait on the same names.
 */
package com.bratenor.sdk.client;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import java.util.ArrayList;
import java.util.List;

/** Test observer for both clients: records each callback as its name and arguments. */
public class Recorder implements IWeFiLowLevelObserver, IWeFiHighLevelObserver {

	/**
	 * The args are kept in the callback's parameter order, so for "internet" args[0] is the reason
	 * and args[1] the state, while for "passwordSet" args[0] is the AP and args[1] the result.
	 */
	public static class Event {
		public final String name;
		public final Object[] args;

		Event(String name, Object... args) {
			this.name = name;
			this.args = args;
		}
	}

	/**
	 * The list only grows and is never cleared, so event numbers stay fixed for the whole test; it
	 * is guarded by the Recorder's lock.
	 */
	private final List<Event> events = new ArrayList<Event>();

	private synchronized void add(String name, Object... args) {
		events.add(new Event(name, args));
	}

	/** Idles the main looper until the n-th (1-based) event of that name arrives, for up to 5 s. */
	public Event await(String name, int n) {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			// Runs the callbacks posted to the main looper, which under Robolectric do not run
			// unless the test thread idles it.
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (this) {
				// Counts only matching names; for n = 2, the first match raises seen to 1 and is
				// skipped, and the second one is returned.
				int seen = 0;
				for (Event e : events)
					if (e.name.equals(name) && ++seen == n)
						return e;
			}
			try {
				// Pauses between passes so callbacks from other threads can arrive.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// The failure message lists every name recorded so far, in order, to show what arrived
		// instead.
		fail("no " + name + " #" + n + " in " + names());
		// Never reached, because fail throws; it only satisfies the compiler's need for a return.
		return null;
	}

	public Event await(String name) {
		return await(name, 1);
	}

	public synchronized List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Event e : events)
			names.add(e.name);
		return names;
	}

	/**
	 * The low-level (extended) and high-level (basic) overloads share a name, so a test never
	 * needs to know which client produced an event.
	 */
	public void onWeFiAutoModeChanged(WeFiExtendedState s) { add("autoMode", s); }
	public void onWeFiAutoModeChanged(WeFiBasicState s) { add("autoMode", s); }
	public void onApListRefreshed(WeFiExtendedState s) { add("apList", s); }
	public void onApListRefreshedNoChange() { add("apListNoChange"); }
	public void onConnectionStateChanged(WeFiBasicState s) { add("connectionState", s); }
	public void onWiFiStateChanged(WeFiBasicState s) { add("wifiState", s); }
	/**
	 * Records the reason before the state, which is why the tests read the reason from args[0].
	 */
	public void onInternetSearchEnded(WeFiSearchEndReason r, WeFiExtendedState s) { add("internet", r, s); }
	public void onInternetSearchEnded(WeFiSearchEndReason r, WeFiBasicState s) { add("internet", r, s); }
	public void onConnectRequestEnded(WeFiConnectEndReason r, WeFiExtendedState s) { add("connectEnded", r, s); }
	public void onWeFiExtendedStateReceived(WeFiExtendedState s) { add("state", s); }
	public void onWeFiBasicStateReceived(WeFiBasicState s) { add("state", s); }
	public void onFindWiFiResult(WeFiFindWiFiResult r, WeFiAPInfo[] aps) { add("found", r, aps); }
	public void onPasswordSet(WeFiAPInfo ap, WeFiPasswordSetResult r) { add("passwordSet", ap, r); }
	public void onRequestError(WeFiRequests t, WeFiResults r) { add("requestError", t, r); }
	public void onWeFiSdkServiceVersionReceived(WeFiSdkServiceVersion v) { add("version", v); }
	public void onInitReply(WeFiResults r, WeFiExtendedState s) { add("init", r, s); }
	public void onInitReply(WeFiResults r, WeFiBasicState s) { add("init", r, s); }
	public void onServiceDisconnected() { add("disconnected"); }
}
