/*
 * Shows today's stop sequence for one route and hosts the app's navigation drawer. onCreate reads
 * the username and the route and batch ids from default shared preferences, looks up the company
 * id in the local login database, sizes the four header columns and builds the drawer, then starts
 * GetAssignedRoute. That task sends those values with today's date to the route service, parses
 * the returned array into parallel fields, and its onPostExecute binds sequence, address, distance
 * and time into CustomListSequence on the list view. Drawer clicks open other activities, confirm
 * logout, or run GetBatch, which derives the next batch number, stores it as "uploadcount" and
 * opens InsertNewActivity.
 */
package com.EvveDor;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteSequenceActivity extends ActionBarActivity {

	/**
	 * One parser instance shared by both background tasks for their HTTP GET requests.
	 */
	JSONParser jsonParser = new JSONParser();
	
	private static final String ASSIGN_LOGIN_URL = "https://api.example/Optimus/app/get_route_management.php";
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_MESSAGE = "message";
	private static final String ASSIGN_TAG_PRODUCTS = "product";
	/**
	 * products holds the array from the batch request in GetBatch; getproducts holds the route
	 * array from GetAssignedRoute.
	 */
	JSONArray products = null;
	JSONArray getproducts = null;
	private static final String LOGIN_URL = "https://api.example/Optimus/app/get_batch.php";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ExpandableListView expListView;
	private ExpandableListAdapter listAdapter;
	private HashMap<String, List<String>> listDataChild;
	private List<String> listDataHeader;

	/**
	 * Child icons indexed as [group][child], filled in onCreate for groups 1, 2, 3 and 6;
	 * getChildView reads icon1[groupPosition][childPosition], so a group past index 8 or a child
	 * past index 2 would fall outside this array, and unfilled slots stay 0.
	 */
	static int[][] icon1 = new int[9][3];
	/**
	 * Group icons read by getGroupView at the group's position, so their order has to follow the
	 * order of the nav_drawer_todaylist string array.
	 */
	static int[] icon = { R.drawable.ic_home, R.drawable.ic_customers, R.drawable.ic_management, R.drawable.ic_report, R.drawable.ic_advreport, R.drawable.ic_history, R.drawable.ic_riders, R.drawable.ic_about, R.drawable.ic_logout };

	String storedmail, storeduser, storedusername, storedcompanyid, storeddate;
	private Fragment fragment = null;
	int verified = 0;
	
	/**
	 * The route-level values among these are filled from the first element of the route response
	 * only.
	 */
	String assignedrouteid, assignedbatchid, assignedcompanyid, tealat, tealon, lunchlat, lunchlon, 
	trafficlat, trafficlon, climatelat, climatelon, activity, imei, accepted, underprogressed;
	int todaycount;
	private ProgressDialog homeactivitydialog;
	
	TextView route, address, dis, time, nroute, naddress, ndis, ntime;
	TextView txt, nbatch, ncount, ndate;
	private ProgressDialog pDialog;
	/**
	 * Both are sent as query parameters by GetAssignedRoute; storedbatchid comes from the
	 * "uploadcount" preference that GetBatch writes.
	 */
	int storedrouteid, storedbatchid;
	RelativeLayout top, headings;
	ListView nlv;
	/**
	 * Parallel arrays indexed by stop; GetAssignedRoute sizes them all to the response length.
	 * onPostExecute treats a null arouteid as "nothing to show".
	 */
	int[] routeid = null, arouteid = null, abatchid = null, sequence = null;
	double[] totaldis = null, totaltime = null, doubletime = null; 
	String[] caddress = null, company = null, name = null, phone = null, trackid = null, 
	newaddress = null, geoaddress = null, latti = null, longi = null, date = null;
	String[] camera, signature, cname, cproof, payment_type, del_status, rating, cash;

	String[] ncaddress = null, ncdate = null;
	int[] nrouteid = null, nbatchid = null;
	double[] ntotaldis = null, ntotaltime = null, ndoubletime = null; 
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * Next batch number computed by GetBatch and written to the "uploadcount" preference.
	 */
	int uploadcount;
	TelephonyManager tel;
	String[] count = null;
	private static final int PICKFILE_RESULT_CODE = 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_routesequence);
		
		icon1[1][0] = R.drawable.ic_insert;
		icon1[1][1] = R.drawable.ic_view;
		icon1[2][0] = R.drawable.assigneddb;
		icon1[2][1] = R.drawable.accepted;
		icon1[2][2] = R.drawable.declined;
		icon1[3][0] = R.drawable.delsummary;
		icon1[3][1] = R.drawable.cashcollect;
		icon1[6][0] = R.drawable.db;
		icon1[6][1] = R.drawable.biker;
		icon1[6][2] = R.drawable.vehicleon;
		
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		storedusername = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("username", null);
		
		// The company id found for the stored username is the companyid parameter of both server
		// requests.
		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		
		txt = (TextView)findViewById(R.id.textfile);
		top = (RelativeLayout)findViewById(R.id.head);
		nlv = (ListView)findViewById(R.id.sequencelistview);
		
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		
		storedrouteid = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("clickedrouteid", 0);
		// Defaults to 0 when GetBatch has never stored a value.
		storedbatchid = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("uploadcount", 0);
		
		route = (TextView)findViewById(R.id.id1);
		address = (TextView)findViewById(R.id.address1);
		dis = (TextView)findViewById(R.id.distance1);
		time = (TextView)findViewById(R.id.time1);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Splits the screen width, less 50 px, into four equal columns; on a 1080 px screen that
		// is 1030 / 4 = 257 px per header column.
		int widthleft = width-50;
		int txtwidth = widthleft/4;
		
		route.setWidth(txtwidth);
		address.setWidth(txtwidth);
		dis.setWidth(txtwidth);
		time.setWidth(txtwidth);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// Both titles are the activity title, so opening and closing the drawer leaves the action
		// bar text unchanged.
		mTitle = mDrawerTitle = getTitle();

		
		// Has to run before the toggle is built, because it assigns mDrawerLayout, which the
		// toggle constructor receives.
		setUpDrawer();

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
			
			public void onDrawerClosed(View drawerView) {
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};
		// setDrawerListener holds a single listener, so this toggle replaces the mDrawerListener
		// set in setUpDrawer and is the one that gets drawer events.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		makeActionOverflowMenuShown();
		
		// The route list is fetched once per creation; nothing else in this class starts it again.
		new GetAssignedRoute().execute();
	}
	
	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false so the
	 * action bar shows its overflow button even on devices with a hardware menu key; any
	 * reflection failure is only logged.
	 */
	private void makeActionOverflowMenuShown() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage());
        }
    }
	/**
	 * Builds the drawer: a profile header from the local database, the group and child lists from
	 * string resources, and click listeners that map list positions to screens.
	 */
	private void setUpDrawer() {

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// Listener for drawer events.
		mDrawerLayout.setDrawerListener(mDrawerListener);

		// Getting a reference to the expandable list view.
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

		View listHeaderView = getLayoutInflater().inflate( R.layout.header_list, null, false );
		TextView profilename = (TextView)listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView)listHeaderView.findViewById(R.id.profile_email);
		
		String pname = null, pmail = null;
		
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		// Name and email stay null when the profile query returns no cursor, so the header shows
		// empty text.
		if (cursor1 != null) {
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();
		}
		profilename.setText(pname);
		profilemail.setText(pmail);

		// The header is added before setAdapter is called, as ExpandableListView expects.
		expListView.addHeaderView(listHeaderView);
		
		// preparing list data
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		// Setting list adapter
		expListView.setAdapter(listAdapter);

		// Groups 0, 4, 5, 7 and 8 act directly on a click; groups 1, 2, 3 and 6 match no case here
		// and only expand or collapse to show their children.
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				// Listview Group click listener

				switch (groupPosition) {

				case 0:
					Intent i0 = new Intent(getApplicationContext(),
							HomeActivity.class);
					startActivity(i0);
					break;
				case 4:
					Intent i2 = new Intent(getApplicationContext(),
							AdvancedReport.class);
					startActivity(i2);
					break;
				case 5:
					Intent i6 = new Intent(getApplicationContext(),
							HistoryActivity.class);
					startActivity(i6);
					break;
				case 7:
					Intent i7 = new Intent(getApplicationContext(), AboutUsActivity.class);
					startActivity(i7);
					break;
				case 8:
					AlertDialog.Builder builder = new AlertDialog.Builder(RouteSequenceActivity.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");
									Intent intent = new Intent(
											getApplicationContext(),
											MainActivity.class);
									intent.putExtra("finish", true);
									// Clearing the task and starting MainActivity with the
									// "finish" extra removes every activity of this task; finish()
									// then ends this one.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									finish();
								}
							});
					builder.setNegativeButton("Cancel", null);

					builder.show();
					break;
				}

				// Returning false leaves the default expand and collapse handling to the list
				// view.
				return false;
			}
		});

		// Listener for child row click
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// Child clicks are dispatched first by group and then by child position; positions
				// with no case only close the drawer below.
				switch (groupPosition) {
				case 1:
					switch(childPosition){

					case 0:
						ConnectivityManager connec = (ConnectivityManager)RouteSequenceActivity.this
								.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
						// Counts the device as offline only when both Wi-Fi and mobile are absent
						// or DISCONNECTED; any other state, such as CONNECTING, lets GetBatch run.
						if((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED)&&
								(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED)){

							AlertDialog.Builder builder = new AlertDialog.Builder(RouteSequenceActivity.this);

							builder.setMessage("Can't able to use this service check your internet connection!!");

							builder.setCancelable(false);

							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");
								}
							});
							builder.show();

						} else {

							new GetBatch().execute();

						}
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(), ViewCustomerActivityNew.class);
						startActivity(i1);
						break;
					}
					break;
				case 2:
					switch(childPosition){
					case 0:
						Intent i = new Intent(getApplicationContext(),
								AssignedActivity.class);
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),
								AcceptedActivity.class);
						startActivity(i1);
						break;
					case 2: 
						Intent i2 = new Intent(getApplicationContext(),
								DeclinedActivity.class);
						startActivity(i2);
						break;
					}
					break;
				case 3:
					switch (childPosition) {
					case 0:
						Intent i = new Intent(getApplicationContext(),
								DeliverySummary.class);
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),
								CashCollections.class);
						startActivity(i1);
						break;
					}
					break;
				case 6:
					switch(childPosition){
					case 0:
						Intent i = new Intent(getApplicationContext(), DBListActivity.class);
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(), BikerListActivity.class);
						startActivity(i1);
						break;
					case 2:
						Intent i2 = new Intent(getApplicationContext(), VehicleListActivity.class);
						startActivity(i2);
						break;
					}
					break;
				}
				// Runs after every child click, including positions that open nothing.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});
	}

	/**
	 * Builds the drawer data: group titles from nav_drawer_todaylist and, keyed by those titles,
	 * child lists for groups 1, 2, 3 and 6; every other group gets an empty list, so it cannot
	 * expand.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		String[] array = getResources().getStringArray(
				R.array.nav_drawer_todaylist);
		// Arrays.asList gives a fixed-size list backed by the resource array, which replaces the
		// ArrayList made just above.
		listDataHeader = Arrays.asList(array);

		// Adding child data
		List<String> home = new ArrayList<String>();

		List<String> customer = new ArrayList<String>();

		String[] cus = getResources().getStringArray(R.array.my_customers);
		customer = Arrays.asList(cus);

		List<String> routemgmt = new ArrayList<String>();

		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		routemgmt = Arrays.asList(pkgmgt);

		List<String> reports = new ArrayList<String>();

		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		reports = Arrays.asList(repmgt);

		List<String> advreports = new ArrayList<String>();

		List<String> history = new ArrayList<String>();

		List<String> riders = new ArrayList<String>();

		String[] ride = getResources().getStringArray(R.array.my_riders);
		riders = Arrays.asList(ride);

		List<String> about = new ArrayList<String>();

		List<String> logout = new ArrayList<String>();

		// Reading indices 0 to 8 needs at least nine titles, or get throws
		// IndexOutOfBoundsException; two identical titles would share one map entry and the later
		// put would win.
		listDataChild.put(listDataHeader.get(0), home);// Header, Child data
		listDataChild.put(listDataHeader.get(1), customer);
		listDataChild.put(listDataHeader.get(2), routemgmt);
		listDataChild.put(listDataHeader.get(3), reports);
		listDataChild.put(listDataHeader.get(4), advreports);
		listDataChild.put(listDataHeader.get(5), history);
		listDataChild.put(listDataHeader.get(6), riders);
		listDataChild.put(listDataHeader.get(7), about);
		listDataChild.put(listDataHeader.get(8), logout);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the adapter that both background tasks query.
		loginDataBaseAdapter.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		
		// Handle action buttons
		switch (item.getItemId()) {
		default:
			// The toggle consumes taps on the home icon to open or close the drawer; other items
			// go to the superclass.
			if (mDrawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
			// Handle your other action bar items...

			return super.onOptionsItemSelected(item);
		
		}
	}

	/**
	 * Works out the next batch number: it asks the server for its latest batch id, compares it
	 * with the local one, stores the larger plus one as "uploadcount" and, on success, opens
	 * InsertNewActivity.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shared through the pDialog field and is dismissed in doInBackground
			// for codes 1 and 3 as well as in onPostExecute.
			pDialog = new ProgressDialog(RouteSequenceActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Getting the next batch id in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {

			JSONObject json = null;
			// Building Parameters
			try {
				int success;

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("companyid", storedcompanyid));

				params.add(new BasicNameValuePair("username", storedusername));

				Log.e("get remote batch!", "starting");

				// getting JSON Object
				json = jsonParser.makeHttpRequest(
						LOGIN_URL, "GET", params);

				Log.e("Login companyid", storedcompanyid);

				// check for success tag
				success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				
				// Success codes 1, 3 and 2 all lead to a null result, which onPostExecute takes as
				// success; any other code returns the server message, which becomes a toast.
				if (success == 1) {
					products = json.getJSONArray(TAG_PRODUCTS);

					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						String batchid = c.getString(TAG_BATCHID);

						Log.e("remotedatabase batchid", batchid);

						// A server batch id of "NULL" in any case, or empty, counts as 0; any
						// other value is passed to Integer.parseInt.
						if(batchid.equalsIgnoreCase("NULL")||batchid.equalsIgnoreCase("")){

							uploadcount = 0;
						} else {
							uploadcount = Integer.parseInt(batchid);
						}

						// New value is the larger of the local and server ids plus one: server 7
						// and local 9 give 10, server 7 and local 5 give 8, and equal ids of 7
						// give 8.
						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);

						if (cursor != null) {
							cursor.moveToFirst();

							int count = cursor.getInt(cursor.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(count));
							cursor.close();

							if(count>uploadcount){

								uploadcount = count + 1;
							} else {

								uploadcount = uploadcount + 1;
							}
						} else {

							uploadcount = uploadcount + 1;

						}
						// Written on every pass of the loop, so with several products the last one
						// decides the stored value.
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();

					}
					pDialog.dismiss();
					return null;

				} else if(success == 3){

					// For code 3 the server id counts as 0, so the result is local + 1 when the
					// local id is positive (local 4 gives 5) and 1 otherwise.
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);

					if (cursor != null) {
						cursor.moveToFirst();

						int count = cursor.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();

						if(count>uploadcount){

							uploadcount = count + 1;
						} else {

							uploadcount = uploadcount + 1;
						}
					} else {

						uploadcount = uploadcount + 1;

					}

					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();

					pDialog.dismiss();

					return null;

				}  else if(success == 2){

					// Same computation as code 3, but nothing is written here; onPostExecute
					// stores uploadcount because the result is null.
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);

					if (cursor != null) {
						cursor.moveToFirst();

						int count = cursor.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();

						if(count>uploadcount){

							uploadcount = count + 1;
						} else {

							uploadcount = uploadcount + 1;
						}
					} else {

						uploadcount = uploadcount + 1;

					}

					return null;

				} else {

					// request failed
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON parsing failure returns this fixed text, so onPostExecute shows it and
				// does not navigate.
				return "Unable to get batch id";
			}
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {

			// dismiss the dialog
			pDialog.dismiss();
			// A non-null result is error text to show; null means a batch number is ready.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}

			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Stores the value again, which is the only save for the code 2 branch.
			editor.putInt("uploadcount", uploadcount);
			editor.commit();

			Log.e("new uploadcount", String.valueOf(uploadcount));
			
			Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);
			startActivity(intentinsert);

		}
	}

	/**
	 * Loads today's stops for the stored route and batch, turns the response into parallel arrays
	 * with rounded distances and formatted times, and gives them to the list view.
	 */
	class GetAssignedRoute extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					RouteSequenceActivity.this);
			homeactivitydialog.setMessage("Getting Today route...");
			homeactivitydialog.setIndeterminate(false);
			// Not cancelable, so the screen stays blocked until the route response has been
			// handled.
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			Calendar c = Calendar.getInstance(); 
			// Locale.US keeps the date as ASCII digits in yyyy-MM-dd whatever the device locale.
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			
			try {
				// Check for success tag
				int success;

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("username", storedusername));

				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				
				params.add(new BasicNameValuePair("date", formattedDate));
				
				params.add(new BasicNameValuePair("routeid", String
						.valueOf(storedrouteid)));
				
				params.add(new BasicNameValuePair("batchid", String
						.valueOf(storedbatchid)));

				Log.d("request!", "starting");
				// getting route details by making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL, "GET", params);
				
				// The connectivity check runs after the request; when offline only a toast appears
				// and arouteid keeps its earlier value, null on the first run, so the list stays
				// empty.
				ConnectivityManager connec = (ConnectivityManager)RouteSequenceActivity.this
						.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);

				if((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED)&&
						(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED)){

					// The toast is posted to the UI thread because doInBackground runs on a worker
					// thread.
					runOnUiThread(new Runnable() {

						public void run() {
							Toast.makeText(
									RouteSequenceActivity.this,
									"No internet connection..",
									Toast.LENGTH_LONG).show();
						}
					});

				}else {

					// json success tag
					success = json.getInt(ASSIGN_TAG_SUCCESS);
					Log.e("success=", String.valueOf(success));
					if (success == 1) {
						// successfully received route details
						getproducts = json
								.getJSONArray(ASSIGN_TAG_PRODUCTS); // JSON Array

						Log.e("resultlength=", String.valueOf(getproducts.length()));

						// Every array has the response length, so index i in each one describes
						// the same stop.
						caddress = new String[getproducts.length()];
						newaddress = new String[getproducts.length()];
						geoaddress = new String[getproducts.length()];
						name = new String[getproducts.length()];
						phone = new String[getproducts.length()];
						trackid = new String[getproducts.length()];
						latti = new String[getproducts.length()];
						longi = new String[getproducts.length()];
						date = new String[getproducts.length()];
						arouteid = new int[getproducts.length()];
						abatchid = new int[getproducts.length()];
						sequence = new int[getproducts.length()];
						
						camera = new String[getproducts.length()];
						signature = new String [getproducts.length()];
						cname = new String[getproducts.length()];
						cproof = new String[getproducts.length()];
						
						payment_type = new String[getproducts.length()];
						del_status = new String[getproducts.length()];
						rating = new String[getproducts.length()];
						cash = new String[getproducts.length()];

						String[] srouteid, sbatchid, stotaldis, stotaltime, ss;
						srouteid = new String[getproducts.length()];
						sbatchid = new String[getproducts.length()];
						stotaldis = new String[getproducts.length()];
						stotaltime = new String[getproducts.length()];
						ss = new String[getproducts.length()];

						totaldis = new double[getproducts.length()];
						totaltime = new double[getproducts.length()];
						doubletime = new double[getproducts.length()];
						
						String[] stringtime;
						stringtime = new String[getproducts.length()];
						int[] inttime;
						inttime = new int[getproducts.length()];
						
						// The route-level fields come from element 0 alone; an empty array makes
						// getJSONObject(0) throw JSONException, which the catch below turns into
						// arouteid = null.
						JSONObject c1 = getproducts.getJSONObject(0);

						accepted = c1.getString("accepted");
						underprogressed = c1.getString("underprogressed");
						assignedrouteid = c1.getString("routeid");
						assignedbatchid = c1.getString("batchid");
						assignedcompanyid = c1.getString("companyid");
						tealat = c1.getString("tea_lat");
						tealon = c1.getString("tea_lon");
						lunchlat = c1.getString("lunch_lat");
						lunchlon = c1.getString("lunch_lon");
						trafficlat = c1.getString("traffic_lat");
						trafficlon = c1.getString("traffic_lon");
						climatelat = c1.getString("climate_lat");
						climatelon = c1.getString("climate_lon");

						Log.e("accepted", accepted);

						// The first pass copies raw strings; getString throws JSONException for a
						// missing key, which ends parsing in the catch.
						for (int i = 0; i < getproducts.length(); i++) {
							JSONObject item = getproducts.getJSONObject(i);

							srouteid[i] = item.getString("routeid");
							sbatchid[i] = item.getString("batchid");
							name[i] = item.getString("customername");
							phone[i] = item.getString("customerphone");
							caddress[i] = item.getString("customeraddress");
							newaddress[i] = item.getString("newaddress");
							geoaddress[i] = item.getString("geoaddress");
							trackid[i] = item.getString("trackingid");
							latti[i] = item.getString("lattitude");
							longi[i] = item.getString("longitude");
							date[i] = item.getString("date");

							camera[i] = item.getString("camera");
							signature[i] = item.getString("signature");
							cname[i] = item.getString("cname");
							cproof[i] = item.getString("cproof");
							
							payment_type[i] = item.getString("payment_type");
							del_status[i] = item.getString("del_status");
							rating[i] = item.getString("rating");
							cash[i] = item.getString("cash_status");

							stotaldis[i] = item.getString("distance");
							stotaltime[i] = item.getString("time");
						}

						// The second pass converts the ids and the distance and time strings into
						// numbers.
						for (int i = 0; i < getproducts.length(); i++) {
							arouteid[i] = Integer.valueOf(srouteid[i]);

							abatchid[i] = Integer.valueOf(sbatchid[i]);

							totaldis[i] = Double.parseDouble(stotaldis[i]);

							totaltime[i] = Double.parseDouble(stotaltime[i]);
						}

						// Rounds each distance to at most two decimals by formatting and parsing
						// back; Locale.US keeps '.' as the separator so Double.valueOf can read
						// it, e.g. 3.14159 becomes 3.14 and 2.5 stays 2.5.
						DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
						for (int i = 0; i < totaldis.length; i++) {
							

							totaldis[i] = Double.valueOf(df.format(totaldis[i]));
							// The cast drops fractional minutes: 75.9 becomes 75.
							inttime[i] = (int) totaltime[i];
						}
						
						// minutes as "hours.minutes" for display
						for (int x1 = 0; x1 < inttime.length; x1++) {
							int h = 0, m = 0;
							// Examples: 75 minutes gives h=1, m=15 and "1.150", read as 1.15; 65
							// gives "1.05"; 45 gives "0.450", read as 0.45. The trailing "0" in
							// the second branch does not change the parsed value.
							if (inttime[x1] >= 60) {
								h = inttime[x1] / 60;
								m = inttime[x1] % 60;
							} else {
								h = 0;
								m = inttime[x1];
							}

							if (m < 10) {

								stringtime[x1] = String.valueOf(h) + ".0"
										+ String.valueOf(m);

							} else {
								stringtime[x1] = String.valueOf(h) + "."
										+ String.valueOf(m) + "0";
							}
						}
						
						for (int x1 = 0; x1 < stringtime.length; x1++) {
							
							// The display strings are parsed back into doubles because
							// CustomListSequence receives the times as double[].
							doubletime[x1] = Double.valueOf(stringtime[x1]);

						}

						// Stops are numbered 1 to n in the order the server returned them.
						int ways = 1;
						for (int i = 0; i < arouteid.length; i++) {
							sequence[i] = ways;
							ways++;
						}
					} else {
						// request failed
						Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));

						// This message becomes the task result, but onPostExecute only checks
						// arouteid and never shows it.
						return json.getString(ASSIGN_TAG_MESSAGE);

					}
				}
			}catch (JSONException e) {
				// Null marks the failed parse, so onPostExecute leaves the list empty even when
				// some arrays were already filled.
				arouteid = null;
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog and
		 * show the data in UI
		 * **/

		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			homeactivitydialog.dismiss();
			
			// arouteid is non-null only after a full parse, either in this run or an earlier one.
			if (arouteid != null) {

				// Sequence, address, distance and time go in as parallel arrays of equal length.
				CustomListSequence adapter1 = new CustomListSequence(RouteSequenceActivity.this, sequence, caddress, totaldis, doubletime);
				nlv.setAdapter(adapter1);

			}
		}
	}
	
	/**
	 * Backs the drawer list: groups are the header titles, and each group's children are looked up
	 * in the map by that title.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		private Context _context;
		private List<String> _listDataHeader; // header titles
		// child data in format of header title, child title
		private HashMap<String, List<String>> _listDataChild;

		public ExpandableListAdapter(Context context, List<String> listDataHeader,
				HashMap<String, List<String>> listChildData) {
			this._context = context;
			this._listDataHeader = listDataHeader;
			this._listDataChild = listChildData;
		}

		@Override
		public Object getChild(int groupPosition, int childPosititon) {
			// Looks up the child list by the group's title, not by its position.
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final String childText = (String) getChild(groupPosition, childPosition);

			// A recycled row is reused; a new one is inflated only when the list has none to
			// offer.
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_item, null);
			}

			TextView txtListChild = (TextView) convertView
					.findViewById(R.id.lblListItem);

			txtListChild.setText(childText);

			ImageView imgListGroup = (ImageView) convertView
					.findViewById(R.id.ic_txt1);
			// Unset icon1 slots are 0, which is passed to setImageResource as is.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Groups mapped to empty lists report zero children and so cannot expand.
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return this._listDataHeader.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return this._listDataHeader.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			String headerTitle = (String) getGroup(groupPosition);

			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_group, null);
			}

			TextView txt_plusminus = (TextView) convertView
					.findViewById(R.id.plus_txt);

			// The plus/minus marker is visible only for groups 1, 2, 3 and 6, the groups that
			// prepareListData gives child arrays.
			if (groupPosition == 1) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if (groupPosition == 2) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if (groupPosition == 3) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if (groupPosition == 6) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else {
				txt_plusminus.setVisibility(View.GONE);
			}

			// The marker shows "-" while the group is expanded and "+" otherwise.
			if (isExpanded) {

				txt_plusminus.setText("-");
			} else {
				txt_plusminus.setText("+");
			}

			TextView lblListHeader = (TextView) convertView
					.findViewById(R.id.lblListHeader);

			lblListHeader.setText(headerTitle);

			ImageView imgListGroup = (ImageView) convertView
					.findViewById(R.id.ic_txt);

			// Reads icon by group position, so a tenth group would index past the nine-entry
			// array.
			imgListGroup.setImageResource(icon[groupPosition]);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they are not reported as stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	
	/**
	 * Set in setUpDrawer but replaced by mDrawerToggle in onCreate; its open and close handlers
	 * set the same titles as the toggle's.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

		@Override
		public void onDrawerSlide(View drawerView, float slideArg) {

		}

		@Override
		public void onDrawerStateChanged(int arg) {

		}

		@Override
		public void onDrawerOpened(View drawerView) {
			getSupportActionBar().setTitle(mDrawerTitle);
			invalidateOptionsMenu();
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu();
		}
	};
}
