/*
 * A ListView that builds its own WifiListAdapter, adds four fixed entries, and on a tap offers to
 * connect to the chosen network. The tapped WifiItem is kept in the wifi field until the dialog's
 * Yes button hands its BSSID and SSID to WifiNetworkUtilities.connectToNetwork. A toast then
 * reports success or failure. The Context passed in is stored and reused for the dialog, the
 * toasts and the connection request.
 */
package com.dorbetro.lookator2.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorbetro.lookator2.AR.ARWifi;
import com.dorbetro.lookator2.LookatorApplication;

public class WifiTypeListView extends ListView implements AdapterView.OnItemClickListener{

    Context context;
    LookatorApplication app;
    WifiListAdapter listAdapter;
    WifiListAdapter.WifiItem wifi;

	public WifiTypeListView(Context context) {
		super(context);
		this.context = context;
		this.setOnItemClickListener(this);
		// Casting fails with ClassCastException if the application object is not a
		// LookatorApplication. Its bigBubble bitmap is the icon for each entry added below.
		app = (LookatorApplication)context.getApplicationContext();
		listAdapter = new WifiListAdapter(context);
		// Each entry uses signal 12, so after the stable sort the rows stay in the order added
		// here.
		listAdapter.addWifiItem(app.bigBubble, "123113", "asdasd", false, "aaaa", "bbbbb", 12);
		listAdapter.addWifiItem(app.bigBubble, "zzzz", "qweqwe", false, "aaaa", "bbbbb", 12);
		listAdapter.addWifiItem(app.bigBubble, "aaaa", "poipopi", false, "aaaa", "bbbbb", 12);
		listAdapter.addWifiItem(app.bigBubble, "1qqqqq23113", "zxczxc", false, "aaaa", "bbbbb", 12);
		this.setAdapter(listAdapter);
	}
	
	public void setWifiList(ARWifi wifiObjects[]) {
        for (int i=0;i<wifiObjects.length;i++) {
            if (wifiObjects[i]==null) {
                break;
            }
        }
        listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
	  // Indexes wifiItems with the clicked position, which lines up with the rows because getItem
	  // uses the same list. The field is read later by the Yes handler.
	  this.wifi = listAdapter.wifiItems.get(position);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
    	alert.setCancelable(true);
    	alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    	    public void onClick(DialogInterface dialog, int which) {
    	        // Passes empty encryption and password strings. The boolean reflects
    	        // enableNetwork, meaning the attempt was accepted rather than completed.
    	        if (WifiNetworkUtilities.connectToNetwork(context,wifi.getBSSID(),wifi.getSSID(),"","")) {
    	            Toast toast = Toast.makeText(context, "Connecting to " + wifi.getSSID() + "...", Toast.LENGTH_SHORT);
                    toast.show();
    	        } else {
    	            Toast toast = Toast.makeText(context, "Failed connecting to " + wifi.getSSID(), Toast.LENGTH_SHORT);
                    toast.show();
    	        }
    	    }
    	});
    	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	    public void onClick(DialogInterface dialog, int which) {
    	        dialog.cancel();
    	    }
    	});
    	// The prompt uses the stored item, matching the network the Yes button will connect to.
    	alert.setMessage("Connect to " + wifi.getSSID() + " ?");
    	alert.show();
	}

}
