/*
 * Runs when the device finishes booting. It looks up the stored user name and company for this
 * device's IMEI in the local login database. It then sets a repeating wake-up alarm that
 * broadcasts those two values to NotificationReceiver, first ten seconds from now and then every
 * five minutes. Finally it marks the default shared preferences so other code can tell the alarm
 * has been set.
 */
package com.EvveDor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.Calendar;

public class BootBroadcastReceiver extends BroadcastReceiver
{
 LoginDataBaseAdapter loginDataBaseAdapter;
 String user,username,companyid,dbmail,imei;
 TelephonyManager tel;
 static final String ACTION = "android.intent.action.BOOT_COMPLETED";
 @Override
 public void onReceive(Context context, Intent intent)
 {
	if (intent.getAction().equals(ACTION))
	{
			Toast.makeText(context, "rebooted", Toast.LENGTH_SHORT).show();
		  	loginDataBaseAdapter=new LoginDataBaseAdapter(context); 
		    loginDataBaseAdapter=loginDataBaseAdapter.open();
		    tel=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		    // The IMEI is the key for both database lookups, so a device whose IMEI has no stored
		    // row sends whatever those lookups return for a miss.
		    imei=tel.getDeviceId().toString();	
		    String storeduser=loginDataBaseAdapter.getUserName(imei);
		    String companyid=loginDataBaseAdapter.getUserCompany(imei);
		    Intent myIntent = new Intent(context, NotificationReceiver.class);
			myIntent.putExtra("username", storeduser);
			myIntent.putExtra("companyid", companyid);
			// Extras play no part in PendingIntent matching, so running this again yields an equal
			// PendingIntent, and setRepeating replaces the earlier alarm instead of adding a
			// second one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			int seconds = 10;
			// repeat every five minutes
			long repeatTime = 300000L;
			// The first alarm fires at now + 10 s, then every 300000 ms (5 × 60 × 1000); for
			// example at 10 s, 310 s and 610 s after boot.
			calendar.add(Calendar.SECOND, seconds);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatTime, pendingIntent);
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
	    	SharedPreferences.Editor	editor2=shared.edit();
	    	// This is stored as the string "true", not a boolean, so readers must use getString.
	    	editor2.putString("receiver","true");
	    	editor2.commit();
	      }
 }

}
