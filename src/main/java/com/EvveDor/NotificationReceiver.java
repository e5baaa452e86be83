/*
 * On each broadcast, reads the username and company id extras, opens the local database adapter
 * and, only when a network is reported, starts a chain of background checks against five server
 * scripts: accepted, declined, underprogressed, completed, then assigned. Each task sends a GET
 * with username, company id and today's date, and sets its own flag field when the server reports
 * success. The first four tasks also update local rows by batch id. Each onPostExecute posts the
 * matching notification and starts the next task, so the tasks never overlap and all read the
 * fields that onReceive set.
 */
package com.EvveDor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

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

public class NotificationReceiver extends BroadcastReceiver {
	
	/**
	 * Kept from onReceive so each task's onPostExecute, which runs later on the main thread, can
	 * still build notifications.
	 */
	Context mycontext;
    /**
     * Queried by the first task in the chain.
     */
    private static final String ASSIGN_LOGIN_URL = "https://routes.example/Optimus/app/check_accepted_routes.php";
	
	/**
	 * Queried second, after the accepted check finishes.
	 */
	private static final String ASSIGN_LOGIN_URL1 = "https://routes.example/Optimus/app/check_declined_routes.php";
	/**
	 * Queried third.
	 */
	private static final String ASSIGN_LOGIN_URL2 = "https://routes.example/Optimus/app/check_underprogressed_routes.php";
	/**
	 * Queried fourth.
	 */
	private static final String ASSIGN_LOGIN_URL3 = "https://routes.example/Optimus/app/check_completed_routes.php";
	/**
	 * Queried last. Its task starts no further check.
	 */
	private static final String ASSIGN_LOGIN_URL4 = "https://routes.example/Optimus/app/check_assigned_routes.php";
	/**
	 * Response key read as an int. Only the value 1 sets a task's flag.
	 */
	private static final String ASSIGN_TAG_SUCCESS = "success";
	/**
	 * Response key holding the server's text when success is not 1. It is logged and returned from
	 * doInBackground.
	 */
	private static final String ASSIGN_TAG_MESSAGE = "message";
	/**
	 * Response key of an array of objects, each carrying a "batchid" string.
	 */
	private static final String ASSIGN_TAG_PRODUCTS = "product";
	
	/**
	 * Filled from intent extras in onReceive; getStringExtra gives null when an extra is absent.
	 * Sent as parameters by every task.
	 */
	String storedusername;
	String storedcompanyid;
	
	
	/**
	 * Shared by all five tasks. This is safe in practice because each task starts only after the
	 * previous one's onPostExecute.
	 */
	JSONParser jsonParser = new JSONParser();
	
	/**
	 * Overwritten by each task that reads a product array. It only holds the most recent response.
	 */
	JSONArray getproducts = null;
	LoginDataBaseAdapter loginDataBaseAdapter;
	
	/**
	 * Flags that start at 0 and are set only to 1, in doInBackground. The same task's
	 * onPostExecute then reads its flag to decide whether to notify.
	 */
	int assigned = 0;
	int accepted = 0;
	int declined = 0;
	int underprogressed = 0;
	int completed = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
			mycontext = context;
			loginDataBaseAdapter=new LoginDataBaseAdapter(context); 
			// open() returns the adapter, and that return value is what the tasks use for
			// updateconfirm and updatedecline.
			loginDataBaseAdapter=loginDataBaseAdapter.open();
			storedusername = intent.getStringExtra("username");
			storedcompanyid = intent.getStringExtra("companyid");
			
			 // Starts the chain of route status checks
			 if (isNetworkAvailable(context)) {
				 // Only the first task is started here. Each later one is started by its
				 // predecessor's onPostExecute. Without a network, no request or notification
				 // happens.
				 new GetAcceptedRoute().execute();
				}
	}
	
	private boolean isNetworkAvailable(Context context) 
	{
		 ConnectivityManager connectivityManager 
		       = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		 // True whenever the system reports an active network. A null NetworkInfo means none.
		 return activeNetworkInfo != null;
	}
	
	/**
	 * Posts a notification whose tap and action button both open AcceptedActivity. The message is
	 * used as ticker and title, with "View Routes" as the text. Auto-cancel removes it when
	 * tapped.
	 */
	public void AcceptNotification(Context context, String message) {
		String strtitle="View Routes";
	    Intent intent = new Intent(context, AcceptedActivity.class);
	    intent.putExtra("notificationID", 1);
	    // All five notification methods use request code 0. PendingIntents match on the target and
	    // action but not on extras, so the three methods that target AcceptedActivity share one
	    // PendingIntent. FLAG_UPDATE_CURRENT overwrites its notificationID with the latest
	    // caller's value.
	    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	            .setSmallIcon(R.drawable.ic_launcher)
	            .setTicker(message)
	            .setContentTitle(message)
	            .setContentText(strtitle)
	            .addAction(R.drawable.ic_launcher, "Action Button", pIntent)
	            .setContentIntent(pIntent)
	            .setAutoCancel(true); 
	    
	    NotificationManager notificationmanager = 
	            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	    // Fixed id 1, so a newer accepted notification replaces an earlier one instead of
	    // stacking.
	    notificationmanager.notify(1, builder.build());
	}
	
	/**
	 * Same shape as AcceptNotification, but it opens DeclinedActivity and uses id 2.
	 */
	public void DeclineNotification(Context context, String message) {
		String strtitle="View Routes";
	    Intent intent = new Intent(context, DeclinedActivity.class);
	    intent.putExtra("notificationID", 2);
	    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	            .setSmallIcon(R.drawable.ic_launcher)
	            .setTicker(message)
	            .setContentTitle(message)
	            .setContentText(strtitle)
	            .addAction(R.drawable.ic_launcher, "Action Button", pIntent)
	            .setContentIntent(pIntent)
	            .setAutoCancel(true); 
	    
	    NotificationManager notificationmanager = 
	            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	    notificationmanager.notify(2, builder.build());
	}
	/**
	 * Opens AcceptedActivity like AcceptNotification, but uses id 3 so both notifications can show
	 * at once.
	 */
	public void UnderprogressNotification(Context context, String message) {
		String strtitle="View Routes";
	    Intent intent = new Intent(context, AcceptedActivity.class);
	    intent.putExtra("notificationID", 3);
	    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	            .setSmallIcon(R.drawable.ic_launcher)
	            .setTicker(message)
	            .setContentTitle(message)
	            .setContentText(strtitle)
	            .addAction(R.drawable.ic_launcher, "Action Button", pIntent)
	            .setContentIntent(pIntent)
	            .setAutoCancel(true); 
	    
	    NotificationManager notificationmanager = 
	            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	    notificationmanager.notify(3, builder.build());
	}
	/**
	 * Opens AcceptedActivity and uses id 4.
	 */
	public void CompleteNotification(Context context, String message) {
		String strtitle="View Routes";
	    Intent intent = new Intent(context, AcceptedActivity.class);
	    intent.putExtra("notificationID", 4);
	    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	            .setSmallIcon(R.drawable.ic_launcher)
	            .setTicker(message)
	            .setContentTitle(message)
	            .setContentText(strtitle)
	            .addAction(R.drawable.ic_launcher, "Action Button", pIntent)
	            .setContentIntent(pIntent)
	            .setAutoCancel(true); 
	    
	    NotificationManager notificationmanager = 
	            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	    notificationmanager.notify(4, builder.build());
	}
	
	/**
	 * Opens AssignedActivity and uses id 5.
	 */
	public void AssignNotification(Context context, String message) {
		String strtitle="View Routes";
	    Intent intent = new Intent(context, AssignedActivity.class);
	    intent.putExtra("notificationID", 5);
	    PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	            .setSmallIcon(R.drawable.ic_launcher)
	            .setTicker(message)
	            .setContentTitle(message)
	            .setContentText(strtitle)
	            .addAction(R.drawable.ic_launcher, "Action Button", pIntent)
	            .setContentIntent(pIntent)
	            .setAutoCancel(true); 
	    
	    NotificationManager notificationmanager = 
	            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	    notificationmanager.notify(5, builder.build());
	}
	
	
	/**
	 * Background Async Task to check today's assigned routes
	 * */
	class GetAssignedRoute extends AsyncTask<String, String, String> {

		/**
		 * Querying route status in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {


			// Today's date on the device clock as a zero-padded year-month-day string. Locale.US
			// keeps the digits ASCII whatever the device locale is.
			Calendar c  = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("date", formattedDate));


				Log.d("request!", "starting");

				// Sending user data to script
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL4, "GET", params);

				// json success element
				int success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("assign success=", String.valueOf(success));
				// Unlike the other tasks, this check reads no product array. A success only raises
				// the flag.
				if (success == 1) {
					assigned = 1;

				}else{
					Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
					// The returned message reaches onPostExecute as file_url, which is ignored.
					// Only the flag decides whether to notify.
					return json.getString(ASSIGN_TAG_MESSAGE);
				}
			} catch (JSONException e) {
				// On malformed JSON the flag keeps whatever was already set and null is returned.
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Shows the notification when routes were found
		 * **/
		protected void onPostExecute(String file_url) {
			// Runs on the main thread. This is the end of the chain, so no further task is
			// started.
			if(assigned == 1)
			{
				AssignNotification(mycontext, "New Routes Not Responded");
			}
			
		}
	}
	
	/**
	 * Background Async Task to check today's completed routes
	 * */
	class GetCompletedRoute extends AsyncTask<String, String, String> {

		/**
		 * Querying route status in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {


			Calendar c  = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("date", formattedDate));


				Log.d("request!", "starting");

				// Sending user data to script
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL3, "GET", params);

				// json success element
				int success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("complete success=", String.valueOf(success));
				if (success == 1) {
					completed = 1;
					// Each element's "batchid" string is parsed to an int and passed to
					// updateconfirm. An empty array raises the flag but updates nothing.
					getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);
					int count = getproducts.length();
					Log.e("db count = ", String.valueOf(count));
					if(count>=1){
						Log.e("count", String.valueOf(count));
						for (int i = 0; i < count; i++) 
						{
							// Named c1 because c already holds the Calendar in this method.
							JSONObject c1 = getproducts.getJSONObject(i);
							String batchid = c1.getString("batchid");
							// Completed routes go through updateconfirm, as accepted and
							// underprogressed ones do. Only the declined check calls
							// updatedecline.
							loginDataBaseAdapter.updateconfirm(Integer.parseInt(batchid));
						}
					}

				}else{
					Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
					return json.getString(ASSIGN_TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Shows the notification when routes were found, then starts the next check
		 * **/
		protected void onPostExecute(String file_url) {
			if(completed == 1)
			{
				CompleteNotification(mycontext, "New Routes Completed");
			}
			// Started whether or not this check succeeded, so a failed step does not stop the
			// chain.
			new GetAssignedRoute().execute();
		}
	}
	
	
	
	/**
	 * Background Async Task to check today's underprogressed routes
	 * */
	class GetUnderprogressedRoute extends AsyncTask<String, String, String> {

		/**
		 * Querying route status in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {


			Calendar c  = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("date", formattedDate));


				Log.d("request!", "starting");

				// Sending user data to script
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL2, "GET", params);

				// json success element
				int success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("underprogress success=", String.valueOf(success));
				if (success == 1) {
					underprogressed = 1;
					getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);
					int count = getproducts.length();
					Log.e("db count = ", String.valueOf(count));
					if(count>=1){
						Log.e("count", String.valueOf(count));
						for (int i = 0; i < count; i++) 
						{
							JSONObject c1 = getproducts.getJSONObject(i);
							String batchid = c1.getString("batchid");
							// Same update as the accepted and completed checks: updateconfirm with
							// the parsed batch id.
							loginDataBaseAdapter.updateconfirm(Integer.parseInt(batchid));
						}
					}

				}else{
					Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
					return json.getString(ASSIGN_TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Shows the notification when routes were found, then starts the next check
		 * **/
		protected void onPostExecute(String file_url) {
			if(underprogressed == 1)
			{
				UnderprogressNotification(mycontext, "New Routes Underprogressed");
			}
			// Next step in the chain, which runs regardless of this result.
			new GetCompletedRoute().execute();
		}
	}
	
	
	/**
	 * Background Async Task to check today's declined routes
	 * */
	class GetDeclinedRoute extends AsyncTask<String, String, String> {

		/**
		 * Querying route status in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {


			Calendar c  = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("date", formattedDate));


				Log.d("request!", "starting");

				// Sending user data to script
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL1, "GET", params);

				// json success element
				int success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("decline success=", String.valueOf(success));
				if (success == 1) {
					declined = 1;
					getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);
					int count = getproducts.length();
					Log.e("db count = ", String.valueOf(count));
					if(count>=1){
						Log.e("count", String.valueOf(count));
						for (int i = 0; i < count; i++) 
						{
							JSONObject c1 = getproducts.getJSONObject(i);
							String batchid = c1.getString("batchid");
							// The one place that marks rows through updatedecline instead of
							// updateconfirm.
							loginDataBaseAdapter.updatedecline(Integer.parseInt(batchid));
						}
					}

				}else{
					Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
					return json.getString(ASSIGN_TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Shows the notification when routes were found, then starts the next check
		 * **/
		protected void onPostExecute(String file_url) {
			if(declined == 1)
			{
				DeclineNotification(mycontext, "New Routes Declined");
			}
			// Continues the chain with the underprogressed check.
			new GetUnderprogressedRoute().execute();
		}
	}
	
	/**
	 * Background Async Task to check today's accepted routes
	 * */
	class GetAcceptedRoute extends AsyncTask<String, String, String> {

		/**
		 * Querying route status in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {


			Calendar c  = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("date", formattedDate));


				Log.d("request!", "starting");

				// Sending user data to script
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL, "GET", params);

				// json success element
				int success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("accept success=", String.valueOf(success));
				if (success == 1) {
					accepted = 1;
					getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);
					int count = getproducts.length();
					Log.e("db count = ", String.valueOf(count));
					if(count>=1){
						Log.e("count", String.valueOf(count));
						for (int i = 0; i < count; i++) 
						{
							JSONObject c1 = getproducts.getJSONObject(i);
							String batchid = c1.getString("batchid");
							// Each accepted batch id is passed to updateconfirm. A batch appearing
							// in several responses is updated once per response.
							loginDataBaseAdapter.updateconfirm(Integer.parseInt(batchid));
						}
					}

				}else{
					Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
					return json.getString(ASSIGN_TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Shows the notification when routes were found, then starts the next check
		 * **/
		protected void onPostExecute(String file_url) {
			if(accepted == 1)
			{
				AcceptNotification(mycontext, "New Routes Accepted");
			}
			// Second step. The declined check starts even when this one found nothing.
			new GetDeclinedRoute().execute();
		}
	}

}
