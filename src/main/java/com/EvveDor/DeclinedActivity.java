/*
 * Shows the declined routes for the logged-in user and hosts the app's side navigation drawer.
 * onCreate reads the username from default SharedPreferences, looks up the company id through
 * LoginDataBaseAdapter, sizes the header columns and starts GetUnassigned. That task fetches the
 * routes on a background thread and fills a set of parallel per-route arrays, which feed
 * CustomListDeclineRoute. The row and button callbacks read those arrays by position, so they work
 * only after a successful load. UpdateView reports a clicked route to the server and then opens
 * the route sequence screen, while GetBatch works out the next batch number, stores it as
 * "uploadcount" and opens the insert screen.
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
import android.net.NetworkInfo;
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
import android.widget.Button;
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

public class DeclinedActivity extends ActionBarActivity{

	/**
	 * Opened in onCreate and closed in onDestroy; GetBatch also queries it from its background
	 * thread for the last local batch id.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	ProgressDialog pDialog ;
	/**
	 * Parallel arrays with one slot per route returned by GetUnassigned, all indexed by the same
	 * row position; routeid also serves as the load flag and is left null when loading fails.
	 */
	int[] batchid = null ;
	int[] routeid = null ;
	double[] totaldis = null;
	double[] totaltime = null;
	/**
	 * Route duration as an hours.minutes number built from totaltime, e.g. 135 minutes becomes
	 * 2.15.
	 */
	double[] doubletime = null;
	int[] waycount = null;
	String[] via = null;
	String[] dboy =null  ;
	String[] view =null  ;
	JSONParser jsonParser = new JSONParser();
	String storedusername;
	String storedcompanyid;
	TextView dis,count,address,assign,title,result;
	RelativeLayout headings;
	/**
	 * Shared by UpdateView and GetUnassigned: each onPreExecute stores a new dialog here, and each
	 * onPostExecute dismisses whichever dialog the field holds at that moment.
	 */
	private ProgressDialog homeactivitydialog;
	/**
	 * GetBatch uses this endpoint, UpdateView uses ASSIGN_LOGIN_URL1 and GetUnassigned uses
	 * HISTORY_LOGIN_URL.
	 */
	private static final String LOGIN_URL = "https://vendor.example/app/get_batch.php";
	private static final String ASSIGN_LOGIN_URL1 = "https://vendor.example/app/updateview.php";
	private static final String HISTORY_LOGIN_URL = "https://vendor.example/app/get_routes_declined.php";
	private static final String HISTORY_TAG_SUCCESS = "success";
	private static final String HISTORY_TAG_MESSAGE = "message";
	private static final String HISTORY_TAG_PRODUCTS = "product";
	private static final String TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_MESSAGE = "message";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	JSONArray getproducts = null;
	String imei;
	TelephonyManager tel ;

	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	/**
	 * Child icons indexed by [group][child]; onCreate fills rows 1, 2, 3 and 6 to match the
	 * expandable groups, and every other slot stays 0.
	 */
	static int[][] icon1 = new int[9][3];
	/**
	 * Group icons in drawer order; position n here belongs to header n of nav_drawer_todaylist, so
	 * the two must keep the same nine-entry order.
	 */
	static int[] icon = new int[]{
			R.drawable.ic_home,R.drawable.ic_customers,
			R.drawable.ic_management,R.drawable.ic_report,R.drawable. ic_advreport,
			R.drawable.ic_history,R.drawable.ic_riders,R.drawable.ic_about,R.drawable.ic_logout};
	private Fragment fragment = null;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ExpandableListView expListView;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	static ListView lv;
	String clickeddboyname;
	int clickedrouteid;
	int currentuploadcount;
	JSONArray products = null;
	/**
	 * Next batch number computed by GetBatch and written to SharedPreferences under "uploadcount".
	 */
	int uploadcount;
	private ExpandableListAdapter listAdapter;

	/**
	 * On open and close it swaps the action bar title between mDrawerTitle and mTitle and rebuilds
	 * the options menu. setUpDrawer installs it, and onCreate then replaces it with mDrawerToggle,
	 * because setDrawerListener keeps only one listener.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

		@Override
		public void onDrawerStateChanged(int status) {
		}	
		@Override
		public void onDrawerSlide(View view, float slideArg) {
		}	
		@Override
		public void onDrawerOpened(View view) {
			getSupportActionBar().setTitle(mDrawerTitle);
			invalidateOptionsMenu();		
		}
		@Override
		public void onDrawerClosed(View view){
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu();	        
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_declinedroutes);

		// Filled before setUpDrawer builds the adapter, since getChildView reads icon1 by
		// position.
		icon1[1][0] = (R.drawable.ic_insert);
		icon1[1][1] = (R.drawable.ic_view);
		icon1[2][0] = (R.drawable.assigneddb);
		icon1[2][1] = (R.drawable.accepted);
		icon1[2][2] = (R.drawable.declined);
		icon1[3][0] = (R.drawable.delsummary);
		icon1[3][1] = (R.drawable.cashcollect);
		icon1[6][0] = (R.drawable.db);
		icon1[6][1] = (R.drawable.biker);
		icon1[6][2] = (R.drawable.vehicleon);

		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		// open returns the adapter to use, and the reassignment keeps that returned instance.
		loginDataBaseAdapter=loginDataBaseAdapter.open(); 
		SharedPreferences prefs2=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		storedusername =prefs2.getString("username", null);
		// The company id is looked up in the local database by the stored username; every server
		// request in this activity sends both values.
		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);

		headings = (RelativeLayout) findViewById(R.id.headings);
		lv = (ListView) findViewById(R.id.optimuslistview);
		lv.setClickable(true);

		title = (TextView) findViewById(R.id.title);
		result = (TextView) findViewById(R.id.result);
		address = (TextView) findViewById(R.id.txt0);
		dis = (TextView) findViewById(R.id.txt1);
		assign = (TextView) findViewById(R.id.txt3);
		count = (TextView) findViewById(R.id.txt2);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Splits the screen width minus 40 px into five equal column widths, e.g. a 1080 px wide
		// screen gives (1080-40)/5 = 208 px; four of the header columns get that width.
		int txtwidth = (width-40)/5;
		address.setWidth(txtwidth);
		dis.setWidth(txtwidth);
		assign.setWidth(txtwidth);
		count.setWidth(txtwidth);
		// Starts loading routes at once; onPostExecute applies the result later on the UI thread,
		// after onCreate has finished setting up the drawer.
		new GetUnassigned().execute();

		//for side menu
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);        
		// Both titles start as the activity title, so opening and closing the drawer sets the same
		// text until one of them is changed.
		mTitle = mDrawerTitle = getTitle();
		setUpDrawer();
		// The toggle links the drawer to the action bar home button and repeats the title handling
		// of mDrawerListener.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.string.app_name,R.string.app_name){
			@Override
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}
			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();				
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();
	}
	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false, so
	 * the action bar shows an overflow menu even on devices with a hardware menu key. If the field
	 * does not exist or cannot be written, the exception is only logged and the menu keeps the
	 * platform's default behavior.
	 */
	private void makeActionOverflowMenuShown(){
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			Log.e("", e.getLocalizedMessage());
		}
	}
	private void setUpDrawer(){
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		//add header view
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		TextView profilename = (TextView)listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView)listHeaderView.findViewById(R.id.profile_email);
		String pname = null,pmail = null;
		// Reads USERNAME and EMAIL from the first row for the drawer header; if the cursor is
		// null, both stay null and the labels show no text.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		if (cursor1 != null) 
		{	
			cursor1.moveToFirst();		
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();

		}	

		profilename.setText(pname);
		profilemail.setText(pmail);
		// The header is added before setAdapter, which ListView required on older platform
		// versions.
		expListView.addHeaderView(listHeaderView);
		// preparing list data
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		// Groups 0, 4, 5, 7 and 8 have no children and act as direct links. Returning false lets
		// ExpandableListView expand or collapse groups 1, 2, 3 and 6 as usual.
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
				switch (groupPosition) 
				{
				case 0:
					Intent i0 = new Intent(getApplicationContext(),HomeActivity.class);					
					startActivity(i0);
					break;
				case 4:
					Intent i2 = new Intent(getApplicationContext(),AdvancedReport.class);
					startActivity(i2);
					break;
				case 5:
					Intent i6 = new Intent(getApplicationContext(),HistoryActivity.class);
					startActivity(i6);
					break;
				case 7:
					Intent i7 = new Intent(getApplicationContext(),AboutUsActivity.class);
					startActivity(i7);
					break;
				case 8:

					// Logout asks for confirmation. On OK it opens MainActivity with a "finish"
					// extra and clears the task, so no earlier screen stays on the back stack,
					// then finishes this one.
					AlertDialog.Builder builder = new AlertDialog.Builder(DeclinedActivity.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");

							Intent i8 = new Intent(getApplicationContext(),MainActivity.class);
							i8.putExtra("finish", true);
							i8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(i8);
							finish();
						}
					});
					builder.setNegativeButton("Cancel", null); 
					builder.show();
					break;

				default:
					break;
				}
				return false;
			}
		});
		// Child clicks are dispatched by group position and then child position, matching the
		// icon1 rows. The drawer closes after any child click, including one that starts nothing.
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				switch (groupPosition) 
				{    
				case 1:
					switch (childPosition) {
					case 0:
						DeclinedActivity activity = DeclinedActivity.this;
						ConnectivityManager connec;
						// If both queried network types are missing or disconnected, only an alert
						// appears; otherwise GetBatch runs, and it ends by opening the insert
						// screen.
						connec = (ConnectivityManager) activity.getSystemService(DeclinedActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
						if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==NetworkInfo.State.DISCONNECTED) &&
								(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==	NetworkInfo.State.DISCONNECTED)) 
						{
							//ALERT MESSAGE
							AlertDialog.Builder builder = new AlertDialog.Builder(DeclinedActivity.this);
							builder.setMessage("Can't able to use this service check your internet connection!!");
							builder.setCancelable(false);
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog, int which) 
								{
									Log.e("info", "OK");
								}
							});
							builder.show();
						}
						else
						{
							new GetBatch().execute();
						}
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
						startActivity(i1);
						break;
					default:
						break;
					}  
					break;
				case 2:
					switch (childPosition) {
					case 0:
						Intent i = new Intent(getApplicationContext(),AssignedActivity.class);
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),AcceptedActivity.class);
						startActivity(i1);
						break;
					case 2:
						// Opens a new DeclinedActivity on top of this one, which reloads the list
						// from the server.
						Intent i2 = new Intent(getApplicationContext(),DeclinedActivity.class);
						startActivity(i2);
						break;
					default:
						break;
					}   
					break;
				case 3:
					switch (childPosition) {
					case 0:
						Intent i = new Intent(getApplicationContext(),DeliverySummary.class);
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),CashCollections.class);
						startActivity(i1);
						break;
					default:
						break;
					}   
					break;
				case 6:
					switch (childPosition) {
					case 0:
						Intent i = new Intent(getApplicationContext(),DBListActivity.class);
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),BikerListActivity.class);
						startActivity(i1);
						break;
					case 2:
						Intent i2 = new Intent(getApplicationContext(),VehicleListActivity.class);
						startActivity(i2);
						break;
					default:
						break;
					}   
					break;				
				default:
					break;
				}
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});

	}
	/**
	 * Builds the drawer data: nine header titles from nav_drawer_todaylist, each with a child list
	 * keyed by its title. Groups 1, 2, 3 and 6 take their children from string arrays, and the
	 * rest get empty lists, which makes them plain links. The resource array needs at least nine
	 * entries, and the titles must be distinct, because a repeated title would make two groups
	 * share one child list in the HashMap.
	 */
	private void prepareListData() 
	{
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		String [] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
		// Arrays.asList returns a fixed-size list backed by the array; it replaces the ArrayList
		// created above.
		listDataHeader = Arrays.asList(array);

		List<String> home = new ArrayList<String>();	
		List<String> routeplanning = new ArrayList<String>();
		String clist[] = getResources().getStringArray(R.array.my_customers);
		List<String> customer  = Arrays.asList(clist);
		List<String> packagemanagement = new ArrayList<String>();
		String[] pklist = getResources().getStringArray(R.array.my_routes);
		List<String>  routemgmt= Arrays.asList(pklist);
		List<String> rplnnr = new ArrayList<String>();
		String[] rlist = getResources().getStringArray(R.array.my_reports);
		List<String>  reports= Arrays.asList(rlist);
		List<String> ar = new ArrayList<String>();
		List<String> history = new ArrayList<String>();
		List<String> currentstatus = new ArrayList<String>();
		String[] rlist1 = getResources().getStringArray(R.array.my_riders);
		List<String>  riders= Arrays.asList(rlist1);
		List<String> about = new ArrayList<String>();
		List<String> logout = new ArrayList<String>();

		// Adding child data
		listDataChild.put(listDataHeader.get(0), home); // Header, Child data
		listDataChild.put(listDataHeader.get(1), customer);
		listDataChild.put(listDataHeader.get(2), routemgmt);
		listDataChild.put(listDataHeader.get(3), reports);
		listDataChild.put(listDataHeader.get(4), ar);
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
	public void onConfigurationChanged (Configuration newConfig ){
		super.onConfigurationChanged(newConfig);
		// Passes the new configuration on so the toggle can refresh its indicator.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database that onCreate opened.
		loginDataBaseAdapter.close();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes a home button press and opens or closes the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Opens ReAssignDelivery for the route at position, passing its route id and batch id as the
	 * "clickedrouteid" and "uploadcount" extras. position must index the arrays filled by
	 * GetUnassigned.
	 */
	public void ButtonClick(int position, Button click) {
		clickedrouteid = routeid[position];
		currentuploadcount = batchid[position];
		Intent main = new Intent(this,ReAssignDelivery.class);
		main.putExtra("clickedrouteid", routeid[position]);
		main.putExtra("uploadcount", batchid[position]);
		startActivity(main);			
	}
	/**
	 * Stores the row's route id and batch id in default SharedPreferences, then starts UpdateView,
	 * which reads them back on its background thread. commit writes synchronously, so the values
	 * are in place before the task starts.
	 */
	public void RowClick(int position) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("clickedrouteid",routeid[position]);
		editor.commit();
		SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor11 = prefs1.edit();
		editor11.putInt("uploadcount",batchid[position]);
		editor11.commit();
		new UpdateView().execute();
	}
	/**
	 * Reports the clicked route to the server and then opens RouteSequenceActivity.
	 */
	class UpdateView extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		int storedrouteid,storedbatchid;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(DeclinedActivity.this);
			homeactivitydialog.setMessage("Updating view...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		/**
		 * Sends the clicked route and batch to the server in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {
			// Route and batch come from SharedPreferences as RowClick wrote them, with 0 as the
			// default when a key is absent.
			SharedPreferences prefs2=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			storedrouteid =prefs2.getInt("clickedrouteid",0);

			SharedPreferences prefs3=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			storedbatchid =prefs3.getInt("uploadcount",0);

			int success;
			String username = storedusername;
			String companyid = storedcompanyid;
			String message = null;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", username));
				params.add(new BasicNameValuePair("companyid", companyid));
				params.add(new BasicNameValuePair("routeid", String.valueOf(storedrouteid)));
				params.add(new BasicNameValuePair("batchid", String.valueOf(storedbatchid)));

				Log.d("request!", "starting");
				// GET request with username, company id, route id and batch id. The message is
				// read from the reply whether or not success is 1, and a JSONException leaves it
				// null.
				JSONObject json2 = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL1,"GET", params);
				success = json2.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("success=", String.valueOf(success));
				if (success == 1) {
					message = json2.getString(ASSIGN_TAG_MESSAGE);
				} else {
					Log.d("Login Failure!", json2.getString(ASSIGN_TAG_MESSAGE));
					message =  json2.getString(ASSIGN_TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return message;
		}
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done

			homeactivitydialog.dismiss();
			// The next screen opens after the dialog closes, whatever the server replied; the
			// "activity" extra names this screen as the caller.
			Intent i = new Intent(DeclinedActivity.this,RouteSequenceActivity.class);
			i.putExtra("activity", "DeclinedActivity");
			startActivity(i);
		}
	}


	/**
	 * Fetches the declined routes for the user and the current date, and turns each JSON item into
	 * one slot of the parallel arrays.
	 */
	class GetUnassigned extends AsyncTask<String, String, String> {
		int oneweeksuccess;
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(DeclinedActivity.this);
			homeactivitydialog.setMessage("Getting Unassigned Routes...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		/**
		 * Getting Routes in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {
			// JSON keys read from the reply and from each route item.
			final String TAG_ONESUCCESS = "success";
			final String TAG_ONESBATCHID = "batchid";
			final String TAG_ONESROUTEID = "routeid";
			final String TAG_ONESWAYPOINTS = "waypoints";
			final String TAG_ONESVIEW = "viewed";

			final String TAG_ONESDBOY = "deliveryboy";
			final String TAG_ONESCUSTOMERADDRESS = "customeraddress";
			final String TAG_ONEMESSAGE = "message";

			Calendar c = Calendar.getInstance();
			// Locale.US keeps the year-month-day string in ASCII digits whatever the device
			// locale.
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid",storedcompanyid));
				params.add(new BasicNameValuePair("imei", imei));
				params.add(new BasicNameValuePair("date", formattedDate));
				Log.d("request!", "starting");
				// The request is made before the connectivity check below. When both queried
				// network types are missing or disconnected, the reply is not read: a toast is
				// posted and the arrays keep their earlier values, which are null on a first load.
				JSONObject json = jsonParser.makeHttpRequest(HISTORY_LOGIN_URL,"GET", params);
				DeclinedActivity activity = DeclinedActivity.this;
				ConnectivityManager connec;
				connec = (ConnectivityManager) activity.getSystemService(DeclinedActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==NetworkInfo.State.DISCONNECTED) &&
						(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==	NetworkInfo.State.DISCONNECTED)) 
				{
					// Toasts must be shown from the UI thread, so this one is posted with
					// runOnUiThread from doInBackground.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DeclinedActivity.this,"No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else 
				{
					// A success of 1 carries the route array. Any other value clears routeid, so
					// onPostExecute shows the empty view.
					oneweeksuccess = json.getInt(TAG_ONESUCCESS);
					Log.e("oneweeksuccess=", String.valueOf(oneweeksuccess));
					if (oneweeksuccess == 1) {
						getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
						Log.e("oneweekresultlength=", String.valueOf(getproducts.length()));

						// Every array is sized to the item count, so an empty product array gives
						// zero-length arrays and an empty list, not the "No Routes" view.
						via = new String[getproducts.length()];
						dboy = new String[getproducts.length()];
						view = new String[getproducts.length()];
						totaldis = new double[getproducts.length()];
						totaltime = new double[getproducts.length()];
						doubletime = new double[getproducts.length()];
						routeid = new int[getproducts.length()];
						batchid = new int[getproducts.length()];
						waycount = new int[getproducts.length()];
						String[] srouteid = null;
						String[] sbatchid = null;
						String[] stotaldis = null;
						String[] scount = null;
						String[] stotaltime = null; 
						String[] stringtime = null;
						int[] inttime = null;

						srouteid = new String[getproducts.length()];
						sbatchid = new String[getproducts.length()];
						stotaldis = new String[getproducts.length()];
						scount = new String[getproducts.length()];
						stotaltime = new String[getproducts.length()];
						stringtime = new String[getproducts.length()];
						inttime = new int[getproducts.length()];

						// The first pass copies the fields as strings, and the second pass parses
						// the numeric ones.
						for (int i = 0; i < getproducts.length(); i++) {
							JSONObject getc = getproducts.getJSONObject(i);
							srouteid[i] = getc.getString(TAG_ONESROUTEID);
							sbatchid [i]= getc.getString(TAG_ONESBATCHID);
							scount[i] = getc.getString(TAG_ONESWAYPOINTS);
							via[i] = getc.getString(TAG_ONESCUSTOMERADDRESS);
							dboy[i] = getc.getString(TAG_ONESDBOY);
							view[i] = getc.getString(TAG_ONESVIEW);
							stotaldis[i] = getc.getString("totaldistance");
							stotaltime[i] = getc.getString("totaltime");
						}
						for (int i = 0; i < getproducts.length(); i++) {
							routeid[i] = Integer.valueOf(srouteid[i]);
							batchid[i] = Integer.valueOf(sbatchid[i]);
							totaldis[i] = Double.parseDouble(stotaldis[i]);
							waycount[i] =  Integer.valueOf(scount[i]);
							totaltime[i] = Double.parseDouble(stotaltime[i]);
						}

						// Rounds each distance to at most two decimals, e.g. 12.3456 becomes
						// "12.35" and then 12.35. US symbols give a period separator that
						// Double.valueOf can parse.
						DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
						for(int i=0;i<totaldis.length;i++) 
						{
							totaldis[i] = Double.valueOf(df.format(totaldis[i])) ;
							// Truncates the duration to whole minutes, e.g. 135.7 becomes 135.
							inttime[i] = (int)totaltime[i];
						}
						// minutes to an "hours.minutes" value
						for(int x=0;x<inttime.length;x++){         
							// Worked examples: 135 gives h=2, m=15, the string "2.150" and the
							// value 2.15; 65 gives h=1, m=5 and "1.05"; 45 gives h=0, m=45,
							// "0.450" and 0.45. The leading 0 for m below 10 keeps 5 minutes as
							// .05 rather than .5, and the trailing 0 on larger m does not change
							// the parsed value.
							int h = 0,m = 0; 
							if(inttime[x]>=60) {
								h = inttime[x]/60;
								m = inttime[x]%60;
							}else {
								m = inttime[x];
							}
							if(m<10)
							{
								stringtime[x] = String.valueOf(h)+".0"+ String.valueOf(m);
							}else
							{
								stringtime[x] = String.valueOf(h) +"."+ String.valueOf(m)+"0";
							}
						}
						for(int i=0;i<stringtime.length;i++) 
						{
							doubletime[i] = Double.valueOf(stringtime[i]) ;
						}
					}  else {
						// Clearing routeid is what makes onPostExecute show the "No Routes" view.
						routeid = null;
						Log.d("Login Failure!",json.getString(TAG_ONEMESSAGE));
						return json.getString(TAG_ONEMESSAGE);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed reply also ends in the empty view.
				routeid = null;
			}
			return null;
		}
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			homeactivitydialog.dismiss();
			// routeid serves as the success flag, and the other arrays are passed as
			// doInBackground filled them.
			if(routeid!=null)
			{
				title.setText("Declined Routes");
				CustomListDeclineRoute adapter = new CustomListDeclineRoute(DeclinedActivity.this, batchid, routeid, via, totaldis, doubletime, waycount,dboy,view);
				lv = (ListView) findViewById(R.id.optimuslistview);
				lv.setAdapter(adapter);
			}
			else
			{
				title.setText("Declined Routes");
				// Hides the column headings and the list and shows the result text instead.
				headings.setVisibility(View.GONE);
				lv.setVisibility(View.GONE);
				result.setVisibility(View.VISIBLE);
				result.setText("No Routes");
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Works out the next batch number from the server's last batch id and the local database's. It
	 * saves the number as "uploadcount" and, when no message comes back, opens InsertNewActivity.
	 */
	class GetBatch extends AsyncTask<String, String, String> 
	{
		int success;
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(DeclinedActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// This dialog can be cancelled; cancelling only hides the dialog, and the task keeps
			// running.
			pDialog.setCancelable(true);
			pDialog.show();		

		}
		@Override
		protected String doInBackground(String... args) {
			int count;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));

				Log.e("get remote batch!", "starting");
				// getting batch details by making HTTP GET request
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
				// json success tag	
				Log.e("Login companyid", storedcompanyid);
				// A success of 1 holds batch items, 2 and 3 fall back to the local batch id alone,
				// and any other value returns the server message for a toast.
				success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				if (success == 1) {

					products = json.getJSONArray(TAG_PRODUCTS);
					//  looping through All Products
					for (int i = 0; i < products.length(); i++) 
					{
						JSONObject c = products.getJSONObject(i);
						// Storing each json item in variable
						String batch = c.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid",batch);
						// A batch id of "NULL" in any letter case, or an empty one, counts as 0.
						if(batch.equalsIgnoreCase("NULL")||batch.equalsIgnoreCase(""))
						{
							uploadcount = 0;
						}else
						{
							uploadcount = Integer.parseInt(batch);
						}
						// The larger of the local and server ids wins, plus one: server 7 with
						// local 9 gives 10, server 7 with local 5 gives 8, and equal ids of 7 give
						// 8. With a null cursor the result is the server id plus one. Each item
						// overwrites uploadcount, so the last item decides.
						Cursor cursor5 =loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor5 != null) 
						{		
							cursor5.moveToFirst();
							//database last batch id
							count = cursor5.getInt(cursor5.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(count));
							cursor5.close();
							if(count>uploadcount)
							{
								uploadcount = count+1;
							}else
							{
								uploadcount = uploadcount+1;
							}
						} else {
							uploadcount = uploadcount+1;
						}

						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();

					}
					pDialog.dismiss();
				} else if(success == 3)				{
					// With the server value fixed at 0, the result is the local id plus one when
					// that id is above 0, and 1 otherwise.
					uploadcount = 0;
					Cursor cursor5 =loginDataBaseAdapter.getbatch(storedcompanyid);
					if (cursor5 != null) 
					{		
						cursor5.moveToFirst();
						//database last batch id
						count = cursor5.getInt(cursor5.getColumnIndex("batchid"));
						cursor5.close();
						if(count>uploadcount)
						{
							uploadcount = count+1;
						}else
						{
							uploadcount = uploadcount+1;
						}
					} else {
						uploadcount = uploadcount+1;
					}

					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();
					pDialog.dismiss();

				}  else if(success == 2)				{
					// Same computation as for success 3. It is not saved here, but onPostExecute
					// saves uploadcount because this path returns null.
					uploadcount = 0;
					Cursor cursor5 =loginDataBaseAdapter.getbatch(storedcompanyid);
					if (cursor5 != null) 
					{		
						cursor5.moveToFirst();
						//database last batch id
						count = cursor5.getInt(cursor5.getColumnIndex("batchid"));
						cursor5.close();
						if(count>uploadcount)
						{
							uploadcount = count+1;
						}else
						{
							uploadcount = uploadcount+1;
						}
					} else {
						uploadcount = uploadcount+1;
					}

				}
				else {
					Log.d("Login Failure!", json.getString("message"));
					// A returned message stops onPostExecute before it saves anything or opens the
					// insert screen.
					return json.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "Unable to get batch id";
			}

			return null;
		}
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();
			// Any non-null result is an error text: it appears as a toast and nothing else
			// happens.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}
			// Saves uploadcount again, so every success path, including 2, leaves it in
			// SharedPreferences before InsertNewActivity starts.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("uploadcount", uploadcount);
			editor.commit();
			Log.e("new uploadcount", String.valueOf(uploadcount));
			Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);
			startActivity(intentinsert);
		}
	}
	/**
	 * Drawer adapter: the groups are the header titles in order, and each group's children come
	 * from the map entry keyed by that title.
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

		public Object getChild(int groupPosition, int childPosititon) {
			// Two lookups, position to title and then title to child list, so every header title
			// needs an entry in the map.
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.get(childPosititon);
		}

		/**
		 * Ids are plain positions, which matches hasStableIds returning false.
		 */
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final String childText = (String) getChild(groupPosition, childPosition);

			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflates only when no recycled view is passed in; recycled rows are updated in
				// place.
				convertView = infalInflater.inflate(R.layout.list_item, null);
			}

			TextView txtListChild = (TextView) convertView
					.findViewById(R.id.lblListItem);

			txtListChild.setText(childText);
			ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
			// Picks the icon by [group][child]; a child without a filled icon1 slot gets resource
			// id 0.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
			return convertView;
		}

		public int getChildrenCount(int groupPosition) {
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.size();
		}

		public Object getGroup(int groupPosition) {
			return this._listDataHeader.get(groupPosition);
		}

		public int getGroupCount() {
			return this._listDataHeader.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			String headerTitle = (String) getGroup(groupPosition);
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_group, null);
			}
			TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
			// Only the expandable groups 1, 2, 3 and 6 show the marker; it reads "-" when expanded
			// and "+" otherwise.
			if(groupPosition == 1){ txt_plusminus.setVisibility(View.VISIBLE);}
			else
				if(groupPosition == 2){ txt_plusminus.setVisibility(View.VISIBLE);}
				else
					if(groupPosition == 3){ txt_plusminus.setVisibility(View.VISIBLE);}
					else
						if(groupPosition == 6){ txt_plusminus.setVisibility(View.VISIBLE);}
						else
						{
							txt_plusminus.setVisibility(View.GONE);
						}

			if (isExpanded){
				txt_plusminus.setText("-");}
			else
			{
				txt_plusminus.setText("+");
			}

			TextView lblListHeader = (TextView) convertView
					.findViewById(R.id.lblListHeader);
			lblListHeader.setText(headerTitle);
			ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
			// Group icon by position from icon, so the header order and the icon order must agree.
			imgListGroup.setImageResource(icon[groupPosition]);
			return convertView;
		}

		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Every child is selectable, so child clicks reach the listener set in setUpDrawer.
		 */
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

}
