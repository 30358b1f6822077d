/*
 * Keeps its OverlayItems in a list and feeds them to ItemizedOverlay, which draws each one with
 * the marker passed to the constructor.
 */
package com.dorbetro.lookator2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Map overlay of points that share one marker image.
 */
public class WifiItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public WifiItemizedOverlay(Context context, Drawable defaultMarker) {
		super(defaultMarker);
	}

	public void addOverlay(OverlayItem overlay) {
		items.add(overlay);
		// populate makes ItemizedOverlay reread size and createItem. Without it, a newly added
		// item would not be drawn.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
}
