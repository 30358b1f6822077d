// Stand-in for the Google Maps v1 add-on (com.google.android.maps). It draws no map tiles: a plain
// background with each overlay's markers placed around the centre point, at the scale of the zoom
// level (256 pixels for the whole world at zoom 0).
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(230, 226, 214));
	}

	/**
	 * Does nothing, whereas the real MapView shows zoom buttons.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * Screen position of a point, measured from the centre of the view.
	 */
	Point toPixels(GeoPoint point) {
		// Latitude scales linearly here, unlike the real map's Mercator projection.
		double pixelsPerDegree = 256.0 * Math.pow(2, zoom) / 360.0;
		int x = getWidth() / 2 + (int) ((point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * pixelsPerDegree);
		int y = getHeight() / 2 - (int) ((point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * pixelsPerDegree);
		return new Point(x, y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}
}
