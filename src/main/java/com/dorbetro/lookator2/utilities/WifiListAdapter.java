/*
 * Supplies a ListView with one row per Wi-Fi access point, with each network held as a WifiItem
 * and matched by BSSID. Callers feed entries through addWifiItem. It either refreshes the entry
 * that already has that BSSID, or appends a new entry, records its BSSID-to-SSID pair in wifiList
 * and re-sorts wifiItems so the highest signalStrength comes first. getCount, getItem and getView
 * then read wifiItems by position, so the order set at insert time is the order shown. Both
 * collections are public and shared with callers, such as a view that fetches the tapped item by
 * position.
 */
package com.dorbetro.lookator2.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetro.lookator2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class WifiListAdapter extends BaseAdapter {

	/**
	 * Mutable record for one network. Because it is a non-static inner class, each instance
	 * belongs to the adapter that created it.
	 */
	public class WifiItem {
        Bitmap icon;
        String BSSID;
        String SSID;
        String category;
        boolean encrypted;
        String description;
        int signalStrength;
        String scanSource;
       

        
        public WifiItem(Bitmap icon, String BSSID, String SSID, boolean encrypted, String category, String scanSource, int signalStrength) {
            this.icon = icon;
            this.BSSID = BSSID;
            this.SSID = SSID;
            this.encrypted = encrypted;
            this.category = category;
            this.scanSource = scanSource;
            this.signalStrength = signalStrength;
        }
        
        public void setIcon(Bitmap icon) {
            this.icon = icon;
        }
        
        public void setBSSID(String BSSID) {
            this.BSSID = BSSID;
        }
        
        public void setSSID(String SSID) {
            this.SSID = SSID;
        } 
        
        public void setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
        } 
        
        public void setCategory(String category) {
            this.category = category;
        } 
        
        public void setSignalStrength(int signalStrength) {
            this.signalStrength = signalStrength;
        }
        
        public void setScanSource(String scanSource) {
            this.scanSource = scanSource;
        }
        
        public Bitmap getIcon() {
                return icon;
        }

        public String getBSSID() {
                return BSSID;
        }
        public String getSSID() {
            return SSID;
        }
        public String getCategory() {
            return category;
        }
        public boolean getEncrypted() {
            return encrypted;
        }
        public int getSignalStrength() {
            return signalStrength;
        }

    }

	/**
	 * Groups the child views that getView finds by id in one inflated row.
	 */
	static class WifiItemHolder
	{
		ImageView ivIcon;
		TextView lblSSID;
		TextView lblDescription;
		TextView lblCategory;
		TextView lblSignalStrength;
		TextView lblEncrypted;
	}

	/**
	 * Rows in display order, re-sorted by signalStrength (highest first) each time a new BSSID is
	 * added.
	 */
	public ArrayList<WifiItem> wifiItems = new ArrayList<WifiItem>();
	/**
	 * Maps BSSID to the SSID it had when first added. A repeat BSSID returns before this map is
	 * written, so that entry keeps its first SSID.
	 */
	public HashMap<String, String> wifiList = new HashMap<String, String>();
	
	private LayoutInflater layoutInflater;

	/**
	 * The inflater is fetched once here and reused by getView for every row.
	 */
	public WifiListAdapter(Context context) {
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Matches with TextUtils.equals, so two null BSSIDs count as the same network. For an existing
	 * BSSID only signalStrength, icon and category change; SSID, encrypted and scanSource keep
	 * their first values.
	 */
	public void addWifiItem(Bitmap icon, String BSSID, String SSID, boolean encrypted, String category, String scanSource, int signalStrength) {
		
		//Check if we already have this wifi in the list
		for (int i=0;i<wifiItems.size();i++) {
            if (TextUtils.equals(wifiItems.get(i).getBSSID(), BSSID)) {
                wifiItems.get(i).setSignalStrength(signalStrength);
                wifiItems.get(i).setIcon(icon);
                wifiItems.get(i).setCategory(category);
                // Returning here also skips the sort, so a changed signalStrength does not move
                // its row until a new BSSID is added.
                return;
            }
        }
		
		wifiList.put(BSSID,SSID);
		// Adding at index size() appends at the end, and the sort below then places the item.
		wifiItems.add(wifiItems.size(),new WifiItem(icon, BSSID, SSID, encrypted, category, scanSource, signalStrength));

		// Strongest signal first
		Collections.sort(wifiItems, new Comparator<WifiItem>() {
            // Descending order: comparing -40 with -70 returns -1, so -40 goes first.
            // Collections.sort is stable, so equal strengths keep their insertion order.
            public int compare(WifiItem object1, WifiItem object2) {
                return (object1.signalStrength > object2.signalStrength ? -1 : (object1.signalStrength == object2.signalStrength ? 0 : 1));
            }
    });

	}

	public int getCount() {
		return wifiItems.size();
	}

	public Object getItem(int position) {
		return wifiItems.get(position);
	}

	/**
	 * The id is the position, so after a re-sort the same id can name a different network.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on every call. Passing a null parent means the row root's layout
	 * parameters are not resolved against the list.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = layoutInflater.inflate(R.layout.wifi_list_view_row, null);
		WifiItemHolder holderView = new WifiItemHolder();
		holderView.lblSSID = rowView.findViewById(R.id.wifi_ssid);
        holderView.lblCategory = rowView.findViewById(R.id.wifi_category);
		holderView.lblSignalStrength = rowView.findViewById(R.id.wifi_signalstrength);
		holderView.lblEncrypted = rowView.findViewById(R.id.wifi_encryption);
		holderView.ivIcon = rowView.findViewById(R.id.wifi_icon);

		// A NullPointerException while filling the row, such as from a view id missing in the
		// layout, is caught and the partly filled row is still returned.
		try {
			// Shows the raw value with a dBm suffix, e.g. -65 becomes "Signal Strength: -65dBm".
			holderView.lblSignalStrength.setText("Signal Strength: " + wifiItems.get(position).getSignalStrength() + "dBm");
			holderView.lblSSID.setText(wifiItems.get(position).getSSID());
            holderView.lblCategory.setText("Category:  " + wifiItems.get(position).getCategory());
            holderView.ivIcon.setImageBitmap(wifiItems.get(position).getIcon());
            // Reads the field directly, which holds the same value getEncrypted returns.
            if (wifiItems.get(position).encrypted) {
        	    holderView.lblEncrypted.setText("Network is Locked                       ");
        	} else {
        	    holderView.lblEncrypted.setText("Network is Open                       ");
        	}
		} catch (java.lang.NullPointerException e) {}
		return rowView;
	}	
}
