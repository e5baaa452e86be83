/*
 * Opens a point in Google Maps. It reads latitude, longitude and place name extras, checks that
 * the maps package exists, and then launches a geo view intent or shows a short toast instead. It
 * sets no layout, and back finishes it.
 */
package com.EvveDor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

public class ShowmapActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String lattitude = intent.getStringExtra("lattitude");
		String longitude = intent.getStringExtra("longitude");

		String place = intent.getStringExtra("place");

		showmap(lattitude,longitude,place);
	}
	
	private void showmap(String lattitude, String longitude, String place)
	{
		PackageManager pm = getApplicationContext().getPackageManager();
		boolean installed = true;
		try {
		    // Throws when the package is absent. Any exception here is treated as "not installed".
		    pm.getPackageInfo("com.google.android.apps.maps", 0);
		} catch (Exception e) {
		      e.printStackTrace();
		      installed = false;
		      Log.e("error in package", e.toString());
		}
		Log.d("installedmap", String.valueOf(installed));
		
		if(installed == true)
		{
			// A string comparison, so only the literal "0.0" for both values counts as missing.
			// For example, "0" would not match.
			if(lattitude.equalsIgnoreCase("0.0") && longitude.equalsIgnoreCase("0.0"))
			{
				Toast.makeText(getApplicationContext(), "lat lon not found", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// For example, latitude 12.5, longitude 77.25 and place Depot give
				// "geo:0,0?q=12.5,77.25(Depot)". The text in parentheses labels the marker.
				String geocode = "geo:0,0?q="+lattitude+","+longitude+"("+place+")";
				Intent sendlocationtomap = new Intent(Intent.ACTION_VIEW , Uri.parse(geocode));
				// Required because the activity is started from the application context rather
				// than an activity context.
				sendlocationtomap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(sendlocationtomap);
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), "map not found", Toast.LENGTH_SHORT).show();
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu items.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

}
