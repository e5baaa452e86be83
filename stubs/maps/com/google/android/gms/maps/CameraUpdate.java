// Stand-in for the Google Maps / Play services SDK (not served for the support library here): draws nothing.
package com.google.android.gms.maps;

/** A camera move; the stand-in map has no camera. */
public final class CameraUpdate {
}
