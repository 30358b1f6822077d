/*
 * Robolectric tests of what the clients do when things go wrong. Without the service app, init
 * throws WeFiServiceNotInstalledException and, unless notifications are suppressed, starts
 * AlertActivity, whose dialog offers a store link. The tests check the button text and the
 * campaign fields that link carries. With the service installed, they check the order rules for
 * init and requests. They also check that a request from an unregistered client comes back as
 * INVALID_CLIENT.
 */
package com.bratenor.sdk.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bratenor.sdk.common.WeFiRequests;
import com.bratenor.sdk.common.WeFiResults;
import com.bratenor.wefi.SdkServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The clients' error paths. */
@RunWith(RobolectricTestRunner.class)
public class ClientErrorPathsTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Receives the callbacks of every client a test creates; the tests wait on it by callback
	 * name.
	 */
	Recorder rec = new Recorder();

	/** Inits a client without the service app and returns the dialog AlertActivity shows. */
	private AlertDialog alertFor(String key) throws Exception {
		WeFiLowLevelClient client = new WeFiLowLevelClient();
		try {
			client.init(app, key, rec, false);
			fail("init without the service app");
		} catch (WeFiServiceNotInstalledException expected) {
		}
		// init only queues the alert's Intent, so the activity is built by hand below to make its
		// dialog available for inspection.
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		Robolectric.buildActivity(AlertActivity.class, alert).setup();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String storeLinkOf(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Draining the main looper lets anything the click posted run before the started activity
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		return market.getData().toString();
	}

	@Test
	public void missingServiceOffersTheStoreWithCampaignAndMediumFromTheKey() throws Exception {
		AlertDialog dialog = alertFor("sdk-test-keyBAAAQ");
		assertEquals("Install Now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		String link = storeLinkOf(dialog);
		assertTrue(link, link.startsWith("market://search?q=pname:com.bratenor.wefi"));
		// The query part is URL-encoded, hence %3D for = and %26 for &.
		assertTrue(link, link.endsWith("utm_campaign%3Dcom.dorbetro.lookator2%26utm_medium%3DPaid%26utm_content%3D16"));
	}

	@Test
	public void keyWithCharactersOutsideBase64GivesInvalidCampaignAndMedium() throws Exception {
		String link = storeLinkOf(alertFor("key-$#!?"));
		// Characters outside the Base64 alphabet yield medium Invalid and content -1 rather than
		// an exception.
		assertTrue(link, link.endsWith("utm_medium%3DInvalid%26utm_content%3D-1"));
	}

	@Test
	public void oldServiceOffersAnUpgrade() throws Exception {
		PackageInfo old = new PackageInfo();
		old.packageName = SdkServiceStandIn.PACKAGE;
		old.versionCode = 11;
		// An installed service package with version code 11 counts as too old, so the button
		// becomes Upgrade Now.
		shadowOf(app.getPackageManager()).installPackage(old);
		assertEquals("Upgrade Now", alertFor("sdk-test-keyBAAAQ").getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void alertFinishesWithNoDialogWhenSuppressedOrOnceTheServiceIsThere() throws Exception {
		WeFiLowLevelClient client = new WeFiLowLevelClient();
		// Both inits on the same client throw, the second with notifications suppressed.
		for (boolean suppress : new boolean[] {false, true}) {
			try {
				client.init(app, "sdk-test-key", rec, suppress);
				fail("init without the service app");
			} catch (WeFiServiceNotInstalledException expected) {
			}
		}
		// The alert of the first init starts after the second one suppressed notifications.
		Intent alert = shadowOf(app).getNextStartedActivity();
		// isFinishing shows that AlertActivity closed itself instead of showing a dialog.
		assertTrue(Robolectric.buildActivity(AlertActivity.class, alert).setup().get().isFinishing());
		try {
			new WeFiLowLevelClient().init(app, "sdk-test-key", rec, false);
			fail("init without the service app");
		} catch (WeFiServiceNotInstalledException expected) {
		}
		alert = shadowOf(app).getNextStartedActivity();
		// The service app is installed before this alert starts.
		SdkServiceStandIn.install(app);
		assertTrue(Robolectric.buildActivity(AlertActivity.class, alert).setup().get().isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void suppressedNotificationStartsNoAlert() throws Exception {
		try {
			new WeFiHighLevelClient().init(app, "sdk-test-key", rec, true);
			fail("init without the service app");
		} catch (WeFiServiceNotInstalledException expected) {
		}
		// With suppression on, nothing at all is started, unlike the low-level case above where an
		// alert Intent is queued.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void requestBeforeInitAndInitTwice() throws Exception {
		SdkServiceStandIn.install(app);
		WeFiLowLevelClient client = new WeFiLowLevelClient();
		try {
			// A request before init throws WeFiNotInitializedException.
			client.scanRefresh();
			fail("request before init");
		} catch (WeFiNotInitializedException expected) {
		}
		client.init(app, "sdk-test-key", rec, true);
		try {
			client.init(app, "sdk-test-key", rec, true);
			fail("second init while the first runs");
		} catch (WeFiInitInProgressException expected) {
		}
		// Bound, with the init request waiting in the client's queue.
		long end = System.currentTimeMillis() + 5000;
		// Polls for at most five seconds, idling the main looper on each pass so the service
		// connection can complete, until getInitState leaves NOT_INITIALIZED.
		while (client.getInitState() == WeFiResults.NOT_INITIALIZED && System.currentTimeMillis() < end)
			shadowOf(Looper.getMainLooper()).idle();
		try {
			client.init(app, "sdk-test-key", rec, true);
			fail("second init while the first waits in the queue");
		} catch (WeFiInitInProgressException expected) {
		}
		// Once the init callback has arrived, a further init is refused as already done rather
		// than as in progress.
		rec.await("init");
		try {
			client.init(app, "sdk-test-key", rec, true);
			fail("init of an initialized client");
		} catch (WeFiAlreadyInitializedException expected) {
		}
	}

	@Test
	public void requestOfAnUnregisteredClientGetsInvalidClient() throws Exception {
		SdkServiceStandIn.install(app);
		WeFiLowLevelClient client = new WeFiLowLevelClient();
		client.init(app, "sdk-test-key", rec, true);
		rec.await("init");
		// Both pass the client's own check; the service has forgotten the client by the second.
		client.Unregister();
		client.findWiFiByLocation(40.74, -73.99);
		// The failure arrives as an onRequestError callback, not an exception, and it also sets
		// the client's init state to INVALID_CLIENT.
		Recorder.Event error = rec.await("requestError");
		assertEquals(WeFiRequests.FIND_WIFI_BY_LOCATION, error.args[0]);
		assertEquals(WeFiResults.INVALID_CLIENT, error.args[1]);
		assertEquals(WeFiResults.INVALID_CLIENT, client.getInitState());
	}
}
