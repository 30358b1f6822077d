// Stand-in for the Google Maps v1 add-on (com.google.android.maps): an overlay that draws one
// marker image at each of its items' points.
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Reads the items from the subclass; call it after they change.
	 */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public final Item getItem(int position) {
		return items.get(position);
	}

	/**
	 * The marker stands centred on its point, bottom edge at the point.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Ignores shadow and overwrites the marker's bounds, unlike the real ItemizedOverlay,
		// which draws a shadow pass and keeps the bounds the subclass set.
		int w = defaultMarker.getIntrinsicWidth();
		int h = defaultMarker.getIntrinsicHeight();
		for (Item item : items) {
			Point p = mapView.toPixels(item.getPoint());
			defaultMarker.setBounds(p.x - w / 2, p.y - h, p.x + w - w / 2, p.y);
			defaultMarker.draw(canvas);
		}
	}
}
