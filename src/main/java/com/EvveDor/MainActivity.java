package com.EvveDor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher and login screen. A successful login stores the pref "username" and the only USER row
 * (with the device id), sets the NotificationReceiver alarm for this user, and opens HomeActivity.
 * Every logout comes back here with "finish"=true, which ends the stored login, and Back from
 * HomeActivity comes here with flag=1.
 */
public class MainActivity extends ActionBarActivity 
{
	private static final String LOGIN_URL = "https://backend.example/Optimus/app/check_login.php";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	
	EditText user,pass;
	Button login;
	String username,password,imei;
	String companyid,email,mobile,location,lattitude,longitude,packagetype;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	JSONArray products = null;
	LoginDataBaseAdapter loginDataBaseAdapter;
	TelephonyManager tel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Back from HomeActivity clears the task and lands here with flag=1, which ends the app.
		if(getIntent().getIntExtra("flag", 0) == 1)
		{
			finish();
			return;
		}
		
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		
		// A plain launch with a stored login goes straight on. A logout (finish=true) ends the stored
		// login and shows the form.
		if(getIntent().getBooleanExtra("finish", false))
		{
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("username").commit();
		}
		else
		{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String storedusername = sharedPreferences.getString("username", null);
			if(storedusername != null && loginDataBaseAdapter.checkduplicate(storedusername) != null)
			{
				Intent i = new Intent(getApplicationContext(),HomeActivity.class);
				startActivity(i);
				finish();
				return;
			}
		}
		
		setContentView(R.layout.activity_main);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		
		tel=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		imei =tel.getDeviceId();
		
		user = (EditText) findViewById(R.id.username);
		pass = (EditText) findViewById(R.id.password);
		login = (Button) findViewById(R.id.login);
		
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				username = user.getText().toString().trim();
				password = pass.getText().toString();
				if(username.equals("") || password.equals(""))
				{
					Toast.makeText(MainActivity.this, "please fill the empty fields", Toast.LENGTH_LONG).show();
				}
				else
				{
					new AttemptLogin().execute();
				}
			}
		});
	}
	
	/**
	 * Schedules the NotificationReceiver alarm as BootBroadcastReceiver does after a reboot, with
	 * this user's extras in place of any earlier ones, and marks it as set with the pref "receiver".
	 */
	private void setReceiver()
	{
		Intent myIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
		myIntent.putExtra("username", username);
		myIntent.putExtra("companyid", companyid);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int seconds = 10;
		// repeat every five minutes
		long repeatTime = 300000L;
		calendar.add(Calendar.SECOND, seconds);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatTime, pendingIntent);
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor2=shared.edit();
		editor2.putString("receiver","true");
		editor2.commit();
	}
	
	
	/**
	 * Checks the login on the server. On success 1 the USER row and the pref are written here, and
	 * null is returned. Otherwise the server message is returned, or null when the reply has none.
	 */
	class AttemptLogin extends AsyncTask<String, String, String> {

		boolean loggedin = false;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Attempting login...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			int success;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", username));
				params.add(new BasicNameValuePair("password", password));
				params.add(new BasicNameValuePair("imei", imei));

				Log.d("request!", "starting");
				// Posting user data to script
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "POST", params);

				// json success element
				success = json.getInt(TAG_SUCCESS);
				Log.e("login success=", String.valueOf(success));
				
				if (success == 1) {
					products = json.getJSONArray(TAG_PRODUCTS);
					JSONObject getc = products.getJSONObject(0);
					
					companyid = getc.getString("companyid");
					username = getc.getString("username");
					email = getc.getString("email");
					mobile = getc.getString("mobile");
					location = getc.getString("location");
					lattitude = getc.getString("lattitude");
					longitude = getc.getString("longitude");
					packagetype = getc.getString("packagetype");
					
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					String formattedDate = df1.format(c.getTime());
					
					// The drawers and BootBroadcastReceiver read the first USER row, so every earlier
					// row (this username's or another user's) is removed before this one is stored.
					Cursor cursor = loginDataBaseAdapter.getUsertable();
					if(cursor != null)
					{
						List<String> oldusers = new ArrayList<String>();
						cursor.moveToFirst();
						do {
							oldusers.add(cursor.getString(cursor.getColumnIndex("USERNAME")));
						} while (cursor.moveToNext());
						cursor.close();
						for(String olduser : oldusers)
						{
							if(olduser != null)
							{
								loginDataBaseAdapter.deleteEntry(olduser);
							}
						}
					}
					loginDataBaseAdapter.insertUser(companyid, username, password, email, mobile, imei,
							formattedDate, location, lattitude, longitude, packagetype);
					
					// create shared preference object
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("username", username);
					editor.commit();
					
					loggedin = true;
					return null;
				} else {
					// show error message
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;

		}

		/**
		 * After completing background task **
		 * **/
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			if(loggedin)
			{
				// Every login sets the alarm again for this user; after a reboot BootBroadcastReceiver sets it.
				setReceiver();
				Intent i = new Intent(getApplicationContext(),HomeActivity.class);
				startActivity(i);
				finish();
			}
			else if(file_url != null)
			{
				Toast.makeText(MainActivity.this, file_url, Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(MainActivity.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
			}
		}

	}

}
