/*
 * Stand-in for Google Maps' Polygon: remove() takes it off the map it was added to.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
	private final PolygonOptions options;
	private final List<Polygon> onMap;

	public Polygon(PolygonOptions options, List<Polygon> onMap) {
		this.options = options;
		this.onMap = onMap;
	}

	public void remove() {
		onMap.remove(this);
	}
}
