// Stand-in for the Google Maps / Play services SDK (not served for the support library here): draws nothing.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
