// Stand-in for the Google Maps v1 add-on (com.google.android.maps): one titled point of an overlay.
package com.google.android.maps;

public class OverlayItem {

	private final GeoPoint point;
	private final String title;

	/**
	 * Snippet dropped; the real class keeps it.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}
}
