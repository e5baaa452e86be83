/*
 * An activity that lists the company's riders and lets the user add one, picked from the full list
 * of bikers, or remove one. On create it reads the stored username from the default shared
 * preferences, looks up the company id through the local database adapter, and runs GetownRiders.
 * GetownRiders replaces the local rider table with the server's list and fills the list view. The
 * add menu item runs GetBikers, which fills the biker arrays and opens a searchable popup;
 * RowClick then runs UpdateInsert, and a confirmed DeleteClick runs UpdateDelete. All tasks share
 * the selected-name fields, the name/mail arrays, pDialog and the adapter opened in onCreate and
 * closed in onDestroy.
 */
package com.EvveDor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsertRiders extends ActionBarActivity  {

	/**
	 * Read by GetownRiders with the company id; its "product" array replaces the local rider
	 * table.
	 */
	private static final String GET_URL = "https://api.example/Optimus/app/get_ownriders.php";
	/**
	 * Read by GetBikers to fill bikername and bikermail for the popup; the result is not stored
	 * locally.
	 */
	private static final String GET_URL1 = "https://api.example/Optimus/app/get_allbikers.php";
	/**
	 * UpdateInsert posts the selected biker here and inserts it locally only when the reply
	 * reports success.
	 */
	private static final String ASSIGN_LOGIN_URL = "https://api.example/Optimus/app/update_bikerown.php";
	/**
	 * UpdateDelete posts the selected rider here and deletes it locally only when the reply
	 * reports success.
	 */
	private static final String ASSIGN_LOGIN_URL1 = "https://api.example/Optimus/app/update_bikerb2l.php";
	/**
	 * Every reply is read through these keys: success is an integer where only 1 counts as
	 * success, message is text shown in a toast, and product is an array of objects holding
	 * bikername and bikermail.
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	
	/**
	 * storedcompanyid is set once in onCreate and sent as the companyid parameter by all four
	 * tasks.
	 */
	String storedcompanyid,storedusername;
	/**
	 * One dialog field serves all four tasks: each onPreExecute replaces it and each onPostExecute
	 * dismisses whatever it holds at that moment.
	 */
	ProgressDialog pDialog;
	ListView riderlistview;
	riderslistadapteredit adapter;
	/**
	 * Parallel arrays in which index i of a name array and the same index of its mail array
	 * describe one person. The rider pair backs the main list and the biker pair backs the popup.
	 */
	String[] ridername,ridermail,bikername,bikermail;
	TextView result;
	/**
	 * Recreated by showpopup and on every change of the search text.
	 */
	private insertriderslistadapter spareadapter=null;
	/**
	 * Created in showpopup and dismissed in UpdateInsert.onPostExecute, so the insert flow expects
	 * showpopup to have run first.
	 */
	private PopupWindow mPopupWindow;  
	private Context mycontext;
	private String selectedcompanyname = "";
	private String selectedcombinationname = "";
	private String selectedcombinationtype = "";
	private String selectedticketnumber ="";
	JSONParser jsonParser = new JSONParser();
	JSONArray getproducts = null;
	String selectedname = "";
	String selectedmail = "";
	/**
	 * Written on the UI thread by RowClick or the delete confirmation before a task starts, then
	 * read by that task's doInBackground.
	 */
	String selectedridername,selectedridermail,selectedbikername,selectedbikermail;
	/**
	 * Opened in onCreate and closed in onDestroy; the tasks use it both from doInBackground and
	 * from onPostExecute.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_riders);

		mycontext = this;
		
		loginDataBaseAdapter=new LoginDataBaseAdapter(this); 
		loginDataBaseAdapter=loginDataBaseAdapter.open();				
		SharedPreferences prefsId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Null when no username was ever stored; that null is then passed to the company lookup.
		storedusername = prefsId.getString("username", null);
		storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);

		result = (TextView)findViewById(R.id.result);
		riderlistview = (ListView)findViewById(R.id.riderlistview);
		// Starts the initial load; its progress dialog cannot be cancelled, so the screen waits
		// for it.
		new GetownRiders().execute();
		
		android.support.v7.app.ActionBar abar=getSupportActionBar();
		abar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		abar.setDisplayHomeAsUpEnabled(true);
		abar.setHomeButtonEnabled(true);		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginDataBaseAdapter.close();
	}


	/**
	 * Needs bikername and bikermail to be non-null, which GetBikers checks for bikername before
	 * calling this.
	 */
	public void showpopup(){

		LayoutInflater inflater = (LayoutInflater)mycontext.getSystemService(LAYOUT_INFLATER_SERVICE);  
		View customView = inflater.inflate(R.layout.riderspopup,null);
		mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);  
		// Focus lets the search field inside the popup receive keyboard input.
		mPopupWindow.setFocusable(true);	

		final ListView lv = (ListView) customView.findViewById(R.id.list_view);
		final EditText inputSearch = (EditText) customView.findViewById(R.id.inputSearch);

		spareadapter = new insertriderslistadapter(this, bikername, bikermail);
		lv.setAdapter(spareadapter);			
		
		// Filters the list on each keystroke with a case-insensitive prefix match on the name
		// only; mails are never searched.
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// When user changed the Text
				if(cs.toString().length() == 0)
				{
					// Empty text restores the full list from the unfiltered arrays.
					lv.setAdapter(null);
					spareadapter = new insertriderslistadapter(InsertRiders.this, bikername, bikermail);
					lv.setAdapter(spareadapter);

				}
				else
				{
					// Keep only the bikers whose name starts with the typed text
					int cnt = 0;
					// Two passes: the first counts matches so the filtered arrays get an exact
					// size, and the second copies matching names together with their mails at the
					// same index. Example: names "Anil", "arun", "Bala" and text "A" give cnt 2
					// and arrays ["Anil","arun"].
					int z = 0;
					for(z=0;z<bikername.length;z++)
					{
						if (bikername[z].toLowerCase().startsWith(cs.toString().toLowerCase())) {
							cnt = cnt+ 1;
						}
					}

					String[] newbikername = new String[cnt];
					String[] newbikermail = new String [cnt];
					int p =  0;
					for(z=0;z<bikername.length;z++)
					{
						if (bikername[z].toLowerCase().startsWith(cs.toString().toLowerCase())) {

							newbikername[p] = bikername[z];
							newbikermail[p] = bikermail[z];
							p = p+1;					

						}

					}	

					lv.setAdapter(null);

					spareadapter = new insertriderslistadapter(InsertRiders.this, newbikername, newbikermail);
					lv.setAdapter(spareadapter);
				}
			}  


			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}  


			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});


		// The popup is anchored to the result view only to obtain a window and is centred on
		// screen.
		mPopupWindow.showAtLocation(result, Gravity.CENTER, 0, 0);
	}		


	/**
	 * Stores the chosen biker and clears all four arrays, then starts UpdateInsert. The rider
	 * arrays are refilled from the local table when the task finishes. The biker arrays stay null
	 * until GetBikers runs again.
	 */
	public void RowClick(String name,String mail)
	{
		selectedbikername = name;
		selectedbikermail = mail;
		ridername = null;
		ridermail = null;
		bikername = null;
		bikermail = null;
		new UpdateInsert().execute();

	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ridersmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		switch (id)
		{


		// Each press fetches the biker list again before the popup is shown.
		case R.id.action_add:

			new GetBikers().execute();				

			break;
		default:
			break;
		}

		// Every item, including action_add, is also passed to the superclass, whose result is
		// returned.
		return super.onOptionsItemSelected(item);

	} 

	/**
	 * Super is not called, so this activity is not finished here; HomeActivity is started on top
	 * of it.
	 */
	public void onBackPressed()
	{
		// Take the user back to the HomeActivity
		Intent main = new Intent(this, HomeActivity.class);
		startActivity(main);

	}
	

	public void DeleteClick(String name, String mail){	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is not cancelable, so only OK or CANCEL closes it.
		builder.setMessage("Delete Selected item?");
		builder.setCancelable(false);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				selectedridername = name;
				selectedridermail = mail;
				ridername = null;
				ridermail = null;
				bikername = null;
				bikermail = null;
				// State is only cleared and the task only started after OK; CANCEL leaves
				// everything as it was.
				new UpdateDelete().execute();

			}
		});

		builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();


	}
	

	class UpdateDelete extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(InsertRiders.this);
			pDialog.setMessage("Deleting deliveryboy...");
			pDialog.setIndeterminate(false);
			// The dialog can be dismissed by the user while the request continues in the
			// background.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Sends the removal of the selected rider to the server
		 * */
		protected String doInBackground(String... args) {
			
			String message = null;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("dboyname", selectedridername));
				params.add(new BasicNameValuePair("dboymail",selectedridermail));				
				params.add(new BasicNameValuePair("companyid", storedcompanyid));

				Log.d("request!", "starting");

				//Posting user data to script 
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL1, "POST", params);

				// When both network type 1 (Wi-Fi) and type 0 (mobile) are missing or
				// disconnected, a toast is posted through runOnUiThread because doInBackground
				// runs off the UI thread. The reply is then not read, and message stays null.
				ConnectivityManager connec =  (ConnectivityManager)InsertRiders.this.getSystemService(InsertRiders.this.getBaseContext().CONNECTIVITY_SERVICE);
				if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  &&  
						(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==android.net.NetworkInfo.State.DISCONNECTED) ) {



					runOnUiThread(new Runnable() {
						@Override
						public void run() {

								Toast.makeText(InsertRiders.this,"check your internet connection", Toast.LENGTH_LONG).show();
								
								
						}
					});




				}
		
				else{
					// The server's message is returned on both success and failure; only success
					// also removes the rider from the local table.
					int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					loginDataBaseAdapter.delete_riders(selectedridername,selectedridermail);
					message = json.getString(TAG_MESSAGE);
				}else {
					message = json.getString(TAG_MESSAGE);
				}
			}	
				
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed reply yields this text, which onPostExecute shows as a toast.
				message ="json error";
			}
			return message;

		}


		/**
		 * The parameter holds the message from doInBackground; when it is null, as in the offline
		 * branch, no toast is shown.
		 */
		protected void onPostExecute(final String file_url) {

			
			pDialog.dismiss();
			if (file_url != null) {
				Toast.makeText(InsertRiders.this, file_url, Toast.LENGTH_LONG).show();
			}
			// The list is rebuilt from the local table whatever the server answered, so a rejected
			// delete leaves the shown list unchanged.
			Cursor cursor = loginDataBaseAdapter.get_riders();
			int cnt =0;
			if (cursor != null) {

				// Arrays are sized to the cursor's row count and filled in cursor order through
				// the RIDERNAME and RIDERMAIL columns.
				ridername = new String[cursor.getCount()];
				ridermail = new String[cursor.getCount()];
				
				cursor.moveToFirst();

				do {

					ridername[cnt] = cursor.getString(cursor.getColumnIndex("RIDERNAME"));
					ridermail[cnt] = cursor.getString(cursor.getColumnIndex("RIDERMAIL"));
							cnt = cnt +1;
				} while (cursor.moveToNext());
				cursor.close();

			
				if (ridername == null) {


					riderlistview.setVisibility(View.GONE);
					result.setVisibility(View.VISIBLE);
					result.setText("No Riders Added");


				} else {
					riderlistview.setAdapter(null);
					result.setVisibility(View.GONE);
					riderlistview.setVisibility(View.VISIBLE);
					adapter = new riderslistadapteredit(InsertRiders.this, ridername,ridermail);
					riderlistview.setAdapter(adapter);


				}
			}  

			else{

				// No cursor means the list is hidden and the empty-state text is shown instead.
				riderlistview.setVisibility(View.GONE);
				result.setVisibility(View.VISIBLE);
				result.setText("No Riders Added");

			}

		}

	}
	

	
	class UpdateInsert extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(InsertRiders.this);
			// Same flow as UpdateDelete, but it adds the selected biker rather than removing a
			// rider.
			pDialog.setMessage("Updating deliveryboy...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Sends the selected biker to the server as a new rider
		 * */
		protected String doInBackground(String... args) {
			
			String message = null;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The chosen biker is sent under the same parameter names that UpdateDelete uses
				// for a rider.
				params.add(new BasicNameValuePair("dboyname", selectedbikername));
				params.add(new BasicNameValuePair("dboymail",selectedbikermail));				
				params.add(new BasicNameValuePair("companyid", storedcompanyid));

				Log.d("request!", "starting");

				//Posting user data to script 
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL, "POST", params);

				ConnectivityManager connec =  (ConnectivityManager)InsertRiders.this.getSystemService(InsertRiders.this.getBaseContext().CONNECTIVITY_SERVICE);
				if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  &&  
						(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==android.net.NetworkInfo.State.DISCONNECTED) ) {



					runOnUiThread(new Runnable() {
						@Override
						public void run() {

								Toast.makeText(InsertRiders.this,"check your internet connection", Toast.LENGTH_LONG).show();
								
								
						}
					});




				}
		
				else{
					int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					// The biker becomes a local rider only on success; any other reply just
					// returns the server's message.
					loginDataBaseAdapter.insert_riders(selectedbikername,selectedbikermail);
					message = json.getString(TAG_MESSAGE);
				}else {
					message = json.getString(TAG_MESSAGE);
				}
			}	
				
			} catch (JSONException e) {
				e.printStackTrace();
				message ="json error";
			}
			return message;

		}


		protected void onPostExecute(final String file_url) {

			
			pDialog.dismiss();
			// The biker popup is closed after every insert attempt, whether it succeeded or
			// failed.
			mPopupWindow.dismiss();
			if (file_url != null) {
				Toast.makeText(InsertRiders.this, file_url, Toast.LENGTH_LONG).show();
			}
			// The rider list is rebuilt from the local table, so a newly inserted row appears only
			// when success was 1.
			Cursor cursor = loginDataBaseAdapter.get_riders();
			int cnt =0;
			if (cursor != null) {

				ridername = new String[cursor.getCount()];
				ridermail = new String[cursor.getCount()];
				
				cursor.moveToFirst();

				do {

					ridername[cnt] = cursor.getString(cursor.getColumnIndex("RIDERNAME"));
					ridermail[cnt] = cursor.getString(cursor.getColumnIndex("RIDERMAIL"));
							cnt = cnt +1;
				} while (cursor.moveToNext());
				cursor.close();

			
				if (ridername == null) {


					riderlistview.setVisibility(View.GONE);
					result.setVisibility(View.VISIBLE);
					result.setText("No Riders Added");


				} else {
					riderlistview.setAdapter(null);
					result.setVisibility(View.GONE);
					riderlistview.setVisibility(View.VISIBLE);
					adapter = new riderslistadapteredit(InsertRiders.this, ridername,ridermail);
					riderlistview.setAdapter(adapter);


				}
			}  

			else{

				riderlistview.setVisibility(View.GONE);
				result.setVisibility(View.VISIBLE);
				result.setText("No Riders Added");

			}

		}

	}
	
	
	/**
	 * Background Async Task to load the company's riders by making HTTP Request
	 * */
	class GetownRiders extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(InsertRiders.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			// Unlike the update tasks, this dialog cannot be cancelled during the initial load.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the riders from url and storing them locally
		 * */
		protected String doInBackground(String... args) {
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid",storedcompanyid));
				Log.d("request!", "starting");

				//Posting user data to script 
				JSONObject json = jsonParser.makeHttpRequest(
						GET_URL, "GET", params);

				// Offline, the arrays keep their previous values, which are null on the first
				// load, so onPostExecute shows the empty-state text.
				ConnectivityManager connec =  (ConnectivityManager)InsertRiders.this.getSystemService(InsertRiders.this.getBaseContext().CONNECTIVITY_SERVICE);
				if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  &&  
						(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==android.net.NetworkInfo.State.DISCONNECTED) ) {



					runOnUiThread(new Runnable() {
						@Override
						public void run() {

								Toast.makeText(InsertRiders.this,"No internet connection..", Toast.LENGTH_LONG).show();
								
								
						}
					});




				}
		
				else{

				int sparesuccess = json.getInt(TAG_SUCCESS);
				Log.e("movie success=", String.valueOf(sparesuccess));

				// json success tag
				if (sparesuccess == 1) {
					// riders found
					getproducts = json.getJSONArray(TAG_PRODUCTS);
					Log.e("movies found = ", String.valueOf(getproducts.length()));
					
					// The local table is cleared before the server rows are inserted, so after
					// success it holds exactly the server list. Example: three objects returned
					// give three rows.
					ridername = new String[getproducts.length()];
					ridermail = new String[getproducts.length()];
					loginDataBaseAdapter.deleteriders();
				

					// looping through all riders
					for (int i = 0; i < getproducts.length(); i++) {
						JSONObject getc = getproducts.getJSONObject(i);
					
						ridername[i] = getc.getString("bikername");
						ridermail[i] = getc.getString("bikermail");
						
						loginDataBaseAdapter.insert_riders(ridername[i],ridermail[i]);

					}
				} else {
					// no riders found
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					// A non-success message is returned, but onPostExecute never reads its
					// argument, so the message is only logged.
					return json.getString(TAG_MESSAGE);
				}
			}	
				
			} catch (JSONException e) {
				// A parse error leaves whatever arrays were already assigned and returns null.
				e.printStackTrace();
			}
			return null;

		}
		protected void onPostExecute(final String file_url) {

			// dismiss the dialog after getting all riders
			pDialog.dismiss();

	
					// Null here means no successful reply has filled the arrays yet.
					if (ridername == null) {


						riderlistview.setVisibility(View.GONE);
						result.setVisibility(View.VISIBLE);
						result.setText("No Riders Added");


					} else {
						// The shown list is re-read from the local table, not from the JSON, so it
						// shows what was stored.
						Cursor cursor = loginDataBaseAdapter.get_riders();
						int cnt =0;
						if (cursor != null) {

							ridername = new String[cursor.getCount()];
							ridermail = new String[cursor.getCount()];
						}
						if (cursor != null) {
							cursor.moveToFirst();

							do {
								ridername[cnt] = cursor.getString(cursor.getColumnIndex("RIDERNAME"));
								ridermail[cnt] = cursor.getString(cursor.getColumnIndex("RIDERMAIL"));
										cnt = cnt +1;
							} while (cursor.moveToNext());
							cursor.close();
						
						}
					if (ridername == null) {


						riderlistview.setVisibility(View.GONE);
						result.setVisibility(View.VISIBLE);
						result.setText("No Riders Added");


					} else {
							riderlistview.setAdapter(null);
							adapter = new riderslistadapteredit(InsertRiders.this, ridername,ridermail);
							riderlistview.setAdapter(adapter);
						
						
						}
					}

		}

	}			
	
	/**
	 * Background Async Task to load all bikers by making HTTP Request
	 * */


	class GetBikers extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(InsertRiders.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all bikers from url
		 * */
		protected String doInBackground(String... args) {
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid",storedcompanyid));
				Log.d("request!", "starting");

				//Posting user data to script 
				JSONObject json = jsonParser.makeHttpRequest(
						GET_URL1, "GET", params);

				// Offline, the biker arrays are left as they were; after RowClick they are null,
				// so the "No products found" toast appears.
				ConnectivityManager connec =  (ConnectivityManager)InsertRiders.this.getSystemService(InsertRiders.this.getBaseContext().CONNECTIVITY_SERVICE);
				if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  &&  
						(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==android.net.NetworkInfo.State.DISCONNECTED) ) {



					runOnUiThread(new Runnable() {
						@Override
						public void run() {

								Toast.makeText(InsertRiders.this,"No internet connection..", Toast.LENGTH_LONG).show();
								
								
						}
					});




				}
		
				else{
					
				int sparesuccess = json.getInt(TAG_SUCCESS);
				Log.e("movie success=", String.valueOf(sparesuccess));

				// json success tag
				if (sparesuccess == 1) {
					// bikers found
					getproducts = json.getJSONArray(TAG_PRODUCTS);
					Log.e("movies found = ", String.valueOf(getproducts.length()));
					
					// The biker arrays are rebuilt from each successful reply and only used by the
					// popup.
					bikername = new String[getproducts.length()];
					bikermail = new String[getproducts.length()];
				

					// looping through all bikers
					for (int i = 0; i < getproducts.length(); i++) {
						JSONObject getc = getproducts.getJSONObject(i);
					
						bikername[i] = getc.getString("bikername");
						bikermail[i] = getc.getString("bikermail");
						

					}
				} else {
					// no bikers found
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					// On failure the arrays are not touched, and the returned message is not shown
					// by onPostExecute.
					return json.getString(TAG_MESSAGE);
				}
			}	
				
			} catch (JSONException e) {
				// A parse error clears bikername so that onPostExecute shows the toast instead of
				// opening a popup over partial data.
				bikername = null;
				e.printStackTrace();
			}
			return null;

		}

		/**
		 * After completing background task dismiss the progress dialog and show
		 * the bikers in a popup
		 * **/
		protected void onPostExecute(final String file_url) {

			// dismiss the dialog after getting all bikers

			pDialog.dismiss();
					// The popup opens only when bikername is non-null; bikermail is assumed to
					// have been filled alongside it.
					if (bikername == null) {

						Toast.makeText(getApplicationContext(), "No products found", Toast.LENGTH_SHORT).show();


					} else {
						
						showpopup();
					

					}
					
				}

		}







}
