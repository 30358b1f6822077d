package com.dorbetro.lookator2.utilities;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Static WifiManager helpers. Each call fetches the service from the given context.
 */
public class WifiNetworkUtilities {
    public static void disconnectFromNetwork(Context context) {
        WifiManager wifiManager =  (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.disconnect();
    }
    
    /**
     * Reuses a configuration already saved for this BSSID rather than adding another. The
     * encryption and password arguments are not read.
     */
    public static boolean connectToNetwork(Context context, String BSSID,String SSID, String encryption, String password) {
        boolean result = false;
        // Create an instance of the Wifi Manager 
        WifiManager wifiManager =  (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // Look up an already configured network; if not found create and add one
        // Matching is by BSSID only, not SSID.
        WifiConfiguration conf = getWifiConfiguration(context,BSSID);
        if(conf==null) {
             conf = new WifiConfiguration();
             conf.SSID = "\"" + SSID + "\"";
             conf.BSSID = BSSID;
             conf.priority = 1;
             //If there is no password, specify the local variables in the wifiConfiguration object as follows
             conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);   
             conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
             
             conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
             conf.status = WifiConfiguration.Status.ENABLED;
             // addNetwork returns -1 on failure. That id goes straight to enableNetwork, whose
             // result becomes the return value.
             int res = wifiManager.addNetwork(conf);
             // Passing true disables the other configured networks, so the device tries only this
             // one.
             result = wifiManager.enableNetwork(res, true);

        } else {
             // If network was found, enable it in the network list 
             result = wifiManager.enableNetwork(conf.networkId, true);

        }
        // Take care of bringing the nw connected again 
        wifiManager.reconnect();
        // True means enableNetwork succeeded, not that a connection came up. The result of
        // reconnect is discarded.
        return result;
    }
    
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager =  (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }
    
    public static void enableWifi(Context context) {
        WifiManager wifiManager =  (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }
    
    public static void disableWifi(Context context) {
        WifiManager wifiManager =  (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }
    
    public static List<WifiConfiguration> getConfiguredNetworks(Context context) {
        WifiManager wifiManager =  (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConfiguredNetworks();
    }
    
    /**
     * Returns the first configured network whose BSSID matches, or null if none does, as while
     * Wi-Fi is off, when the configured list itself is null.
     */
    public static WifiConfiguration getWifiConfiguration(Context context, String BSSID) {
        List<WifiConfiguration> configuredWifis = getConfiguredNetworks(context);
        WifiConfiguration wifiConfig = null; 
        if(configuredWifis == null)
             return wifiConfig;
        for(final WifiConfiguration cnf : configuredWifis){
             // Return the configured network with a matching BSSID
             if(TextUtils.equals(cnf.BSSID, BSSID)){
                 wifiConfig = cnf;
                 break;
             }
        }
        return wifiConfig;
    
    }
}
