// Stand-in for the Google Maps / Play services SDK (not served for the support library here): draws nothing.
package com.google.android.gms.maps.model;

/** A marker image; the stand-in map shows none. */
public final class BitmapDescriptor {
}
