/*
 * Checks that tapping a row opens a confirmation dialog, both in a WifiListView reached through a
 * FilterBubble and in a WifiTypeListView. Answering Yes must show a connecting toast and add a
 * configured network. The expected SSIDs and BSSIDs are the rows the two views already hold, since
 * no data is given to them here.
 */
package com.dorbetro.lookator2.utilities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.dorbetro.lookator2.AR.FilterBubble;
import com.dorbetro.lookator2.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A row tap in the list views asks to connect, and Yes connects. */
@RunWith(RobolectricTestRunner.class)
public class WifiListViewsTest {

	private static void tapRowAndAnswerYes(ListView list, int position, String ssid) {
		// Clicks through the ListView's item listener without a row view, passing the position as
		// both the position and the id.
		list.performItemClick(null, position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connect to " + ssid + " ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle();
	}

	@Test
	public void rowTapAsksThenConnects() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FilterBubble bubble = new FilterBubble(activity);
		tapRowAndAnswerYes(Device.findOne(bubble, WifiListView.class), 0, "asdasd");
		assertEquals("Connecting to asdasd...", ShadowToast.getTextOfLatestToast());
		// The first Yes gives the first configured network, read at index 0.
		assertEquals("123113", Device.wifi().getConfiguredNetworks().get(0).BSSID);

		tapRowAndAnswerYes(new WifiTypeListView(activity), 1, "qweqwe");
		assertEquals("Connecting to qweqwe...", ShadowToast.getTextOfLatestToast());
		// The second connect's network is read at index 1, so the first configured network is kept
		// rather than replaced.
		assertEquals("zzzz", Device.wifi().getConfiguredNetworks().get(1).BSSID);
	}
}
