// Stand-in for the Google Maps / Play services SDK (not served for the support library here): draws nothing.
package com.google.android.gms.maps.model;

public final class Polyline {
	final PolylineOptions options;

	public Polyline(PolylineOptions options) {
		this.options = options;
	}
}
