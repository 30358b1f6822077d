// Stand-in for the Wi-Fi location web service that WifiXMLParser reads, which can't be had here:
// an HTTP server on a free loopback port that answers GET ?lat=..&lng=.. with the access points of
// the data file wifis.csv (stubs/data) that lie within a radius of that point, in the
// Wifis/WifiAP XML that WifiXMLHandler reads.
package com.dorbetro.lookator2.host;

import android.location.Location;

import com.dorbetro.lookator2.Definitions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class WifiWebServiceStandIn {

	/** Access points farther than this from the asked point are left out. */
	static final float RADIUS_METERS = 3000;

	private final HttpServer server;

	private WifiWebServiceStandIn(HttpServer server) {
		this.server = server;
	}

	/**
	 * Starts the server on a free loopback port and points Definitions.wifiServiceUrl at it.
	 */
	public static WifiWebServiceStandIn start() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		server.createContext("/wifis", WifiWebServiceStandIn::answer);
		server.start();
		Definitions.wifiServiceUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/wifis";
		return new WifiWebServiceStandIn(server);
	}

	public void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		double lat = Double.NaN;
		double lng = Double.NaN;
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && kv[0].equals("lat"))
				lat = Double.parseDouble(kv[1]);
			else if (kv.length == 2 && kv[0].equals("lng"))
				lng = Double.parseDouble(kv[1]);
		}
		byte[] body;
		int status;
		if (Double.isNaN(lat) || Double.isNaN(lng)) {
			status = 400;
			body = "lat and lng are required".getBytes(StandardCharsets.UTF_8);
		} else {
			status = 200;
			body = wifisNear(lat, lng).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** wifis.csv: bssid,ssid,description,frequency,typeId,canBeAccessed,latitude,longitude. */
	static String wifisNear(double lat, double lng) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Wifis>\n");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(WifiWebServiceStandIn.class.getResourceAsStream("/wifis.csv"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("#") || line.trim().isEmpty())
					continue;
				String[] f = line.split(",");
				float[] distance = new float[1];
				Location.distanceBetween(lat, lng, Double.parseDouble(f[6]), Double.parseDouble(f[7]), distance);
				if (distance[0] > RADIUS_METERS)
					continue;
				xml.append("  <WifiAP>");
				String[] tags = {"bssid", "ssid", "description", "frequency", "typeId", "canBeAccessed", "latitude", "longitude"};
				for (int i = 0; i < tags.length; i++)
					xml.append('<').append(tags[i]).append('>').append(escape(f[i])).append("</").append(tags[i]).append('>');
				xml.append("</WifiAP>\n");
			}
		}
		return xml.append("</Wifis>\n").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
