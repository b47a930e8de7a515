/*
 * Stand-in for Google Maps' GoogleMap: it keeps the markers, polygons, camera and listeners that
 * the app puts on it, and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polygon> polygons = new ArrayList<Polygon>();
	private CameraUpdate camera;
	private LocationSource locationSource;
	private OnMapLongClickListener longClickListener;

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public final void clear() {
		markers.clear();
		polygons.clear();
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public final Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(options, polygons);
		polygons.add(polygon);
		return polygon;
	}

	public final void moveCamera(CameraUpdate update) {
		camera = update;
	}

	/**
	 * This stub stores the update right away, as moveCamera does; Google Maps animates to it.
	 */
	public final void animateCamera(CameraUpdate update) {
		camera = update;
	}

	public final void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	/**
	 * The listener is only stored, so no long click ever reaches it here.
	 */
	public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}
}
