/*
 * Builds a query URL from the application's current location, streams the reply through a
 * namespace-aware SAX parser into WifiXMLHandler, and returns the handler's list. Any failure
 * along the way is logged and becomes a null result.
 */
package com.dorbetro.lookator2.utilities;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.dorbetro.lookator2.Definitions;
import com.dorbetro.lookator2.LookatorApplication;
import com.dorbetro.lookator2.WifiObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Fetches the Wi-Fis near the current location from the web service and parses them with
 * WifiXMLHandler.
 */
public class WifiXMLParser {

	/**
	 * Null when the service can't be reached or its reply does not parse.
	 */
	public ArrayList<WifiObject> parseWebXML(Context context) {
		// If there is no fix yet, this is null, the next line throws, and the catch returns null.
		Location location = ((LookatorApplication) context.getApplicationContext()).currentLocation;
		try {
			// Coordinates are appended as Java double text, so 40.74 and -73.99 give
			// ?lat=40.74&lng=-73.99.
			URL url = new URL(Definitions.wifiServiceUrl + "?lat=" + location.getLatitude() + "&lng=" + location.getLongitude());
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// WifiXMLHandler compares localName, which only a namespace-aware parser fills.
			factory.setNamespaceAware(true);
			WifiXMLHandler handler = new WifiXMLHandler();
			// openStream blocks on the network, so callers must not run this on the UI thread.
			InputStream in = url.openStream();
			try {
				factory.newSAXParser().parse(in, handler);
			} finally {
				// Runs whether or not parsing throws, so the connection's stream is not left open.
				in.close();
			}
			return handler.getParsedData();
		} catch (Exception e) {
			Log.e(Definitions.TAG, "Loading Wi-Fis from " + Definitions.wifiServiceUrl + " failed", e);
			return null;
		}
	}
}
