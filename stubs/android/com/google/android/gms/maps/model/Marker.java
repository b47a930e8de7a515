/*
 * Stand-in for Google Maps' Marker: the options it was put on the map with.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
