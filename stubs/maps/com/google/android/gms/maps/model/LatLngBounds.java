// Stand-in for the Google Maps / Play services SDK (not served for the support library here): draws nothing.
package com.google.android.gms.maps.model;

/** The area a camera move fits; the stand-in map has no camera, so it keeps no corners. */
public final class LatLngBounds {
	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		public Builder include(LatLng point) {
			return this;
		}

		public LatLngBounds build() {
			return new LatLngBounds();
		}
	}
}
