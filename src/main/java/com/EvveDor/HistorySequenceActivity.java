/*
 * Shows one route's stops for a given date as a numbered list and hosts the app's navigation
 * drawer. onCreate reads the username, the clicked route id and the "uploadcount" number from
 * default preferences, looks up the company id in the local database, and then starts
 * GetAssignedRoute. That task sends these values, plus the "date" extra, to the route endpoint and
 * fills the parallel per-stop arrays, which are all indexed by list position. Its onPostExecute
 * binds those arrays to the list, and tapping a stop opens a detail screen. The drawer is built by
 * setUpDrawer from string-array resources and the static icon tables. Its insert entry runs
 * GetBatch, which works out the next batch number, saves it under "uploadcount" and opens
 * InsertNewActivity.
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
import android.widget.AdapterView;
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

public class HistorySequenceActivity extends ActionBarActivity {
	ListView nlv;
	String storeddate,imei,searchdate;
	RelativeLayout top,headings;
	LoginDataBaseAdapter loginDataBaseAdapter;
	String storedmail;
	String storeduser;
	TelephonyManager tel ;
	int verified=0;
	/**
	 * storedrouteid comes from the "clickedrouteid" preference and storedbatchid from
	 * "uploadcount"; both default to 0 and are sent as the routeid and batchid parameters.
	 * uploadcount is the batch number that GetBatch computes.
	 */
	int storedbatchid,storedrouteid,uploadcount,todaycount;
	TextView address,track,customer,dis,nbatch,nroute,naddress,ndis,route,ndate,ntime,time;
	TextView txt,ncount;
	String storedusername,storedcompanyid;
	int[] routeid = null;
	/**
	 * Besides holding route ids, onPostExecute uses this as its readiness flag. A JSONException
	 * resets it to null, and the list is bound only when it is non-null.
	 */
	int []arouteid = null;
	int []abatchid = null;
	int []sequence = null;
	double []totaldis = null;
	double []totaltime = null;
	double[]doubletime=null;
	String[]caddress=null;
	String[]company=null;
	String[]name=null;
	String[]phone=null;
	String[]trackid=null;
	String[] newaddress=null;
	String[]geoaddress=null;
	String[]latti=null;
	String[]longi=null;
	String[]date=null;
	String []ncaddress = null;
	String []ncdate = null;
	int []nrouteid = null;
	String []count = null;
	int []nbatchid = null;
	double []ntotaldis = null;
	double []ntotaltime = null;
	double[]ndoubletime=null;
	/**
	 * Per-stop delivery details, filled from the same response element as the arrays above, so
	 * index i in every array describes the same stop. They are handed to CustomerActivity as
	 * extras.
	 */
	String []camera,signature,cname,cproof,payment_type,del_status,pkg_status,rating,cash,sub_lat,sub_lon;
	/**
	 * pDialog belongs to GetBatch and homeactivitydialog to GetAssignedRoute; each is created in
	 * its task's onPreExecute.
	 */
	private ProgressDialog pDialog;
	private ProgressDialog homeactivitydialog;
	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	/**
	 * products holds the batch response and getproducts the route response; each is replaced on
	 * every run of its task.
	 */
	JSONArray products = null;
	JSONArray getproducts=null;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_MESSAGE = "message";
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_PRODUCTS = "product";
	private static final String ASSIGN_TAG_MESSAGE = "message";
	/**
	 * Both endpoints are queried with GET through jsonParser; the route endpoint takes username,
	 * companyid, date, routeid and batchid, and the batch endpoint takes companyid and username.
	 */
	final private static String ASSIGN_LOGIN_URL = "https://vendor-api.example/app/get_route_management.php";
	final private static String LOGIN_URL = "https://vendor-api.example/app/get_batch.php";
	/**
	 * These five values are read from the first element of the route response only, not from each
	 * stop.
	 */
	String accepted;
	String underprogressed;
	String  assignedrouteid;
	String  assignedbatchid;
	String  assignedcompanyid;
	private static final int PICKFILE_RESULT_CODE = 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.activity_routesequence);

		//Expandable Navigation Drawer
		icon1[1][0]=R.drawable.ic_insert;
		// icon1 is indexed [group][child] to match the drawer's child rows. Entries left unset
		// stay 0, so a group that gains a child row without an icon assignment here would get
		// resource id 0.
		icon1[1][1]=R.drawable.ic_view;
		icon1[2][0]=R.drawable.assigneddb;
		icon1[2][1]=R.drawable.accepted;
		icon1[2][2]=R.drawable.declined;
		icon1[3][0]=R.drawable.delsummary;
		icon1[3][1]=R.drawable.cashcollect;
		icon1[6][0]=R.drawable.db;
		icon1[6][1]=R.drawable.biker;
		icon1[6][2]=R.drawable.vehicleon;
		// The date being viewed comes from the launching intent and is sent unchanged as the
		// "date" parameter; it is null if the extra is absent.
		searchdate=getIntent().getStringExtra("date");

		////////////////getting companyid from local database//////////////
		//get the instance of the database LoginDatabaseAdapter
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		/////////Getting Stored value from loginactivity /////////
		storedusername =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);
		// The company id is looked up in the local database by the username saved at login. If
		// that preference is missing, the lookup is done with null.
		storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		txt = (TextView) findViewById(R.id.textfile);
		top=(RelativeLayout) findViewById(R.id.head);
	    nlv=(ListView)findViewById(R.id.sequencelistview);
		//get the instance of the database LoginDatabaseAdapter
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		// Both values default to 0 when the preference is absent. Note that the batch id sent with
		// the route request is read from the "uploadcount" key that GetBatch writes.
		storedrouteid =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("clickedrouteid", 0);
		storedbatchid =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("uploadcount", 0);
		route=(TextView) findViewById(R.id.id1);
		address=(TextView) findViewById(R.id.address1);
		dis=(TextView) findViewById(R.id.distance1);
		time=(TextView) findViewById(R.id.time1);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Splits the screen width, less a 50 px margin, evenly among the four column headers. For
		// example, a 1080 px wide screen gives (1080 - 50) / 4 = 257 px each.
		int txtwidth=(width-50)/4;
		route.setWidth(txtwidth);
		address.setWidth(txtwidth);
		dis.setWidth(txtwidth);
		time.setWidth(txtwidth);
		// The fetch runs in the background while the drawer is being set up. Its results reach the
		// list only in onPostExecute, on the UI thread.
		new GetAssignedRoute().execute();
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		//1. Enabling Up Button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		//2.Getting Title
		mTitle = mDrawerTitle = getTitle();

		//3.Setting up the DrawerMenu Items
		setUpDrawer();



		// This must come after setUpDrawer, which assigns mDrawerLayout. Registering the toggle
		// just below replaces the mDrawerListener installed there, because setDrawerListener keeps
		// a single listener.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Called last so the overflow menu shows even on devices that have a hardware menu key.
		makeActionOverflowMenuShown();
	}

	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false on this
	 * context's instance, so the action bar draws an overflow button. Any reflection failure is
	 * only logged.
	 */
	private void makeActionOverflowMenuShown() {
		//devices with hardware menu button (e.g. Samsung Note) don't show action overflow menu
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			Log.e("", e.getLocalizedMessage());
		}
	}

	//Navigation Drawer Methods   --****************************--

	private CharSequence mDrawerTitle,mTitle;
	private ExpandableListView   expListView;
	/**
	 * This is the inner ExpandableListAdapter class defined below, not the android.widget
	 * interface of the same name.
	 */
	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	/**
	 * Group icons are indexed by group position, so their order must match the nine headers in
	 * nav_drawer_todaylist.
	 */
	static int icon[] = new int[]{
			R.drawable.ic_home,
			R.drawable.ic_customers,
			R.drawable.ic_management,
			R.drawable.ic_report,
			R.drawable.ic_advreport,
			R.drawable.ic_history,
			R.drawable.ic_riders,
			R.drawable.ic_about,
			R.drawable.ic_logout};

	/**
	 * The table has nine rows, one per group, and three columns, the most children any group has.
	 * getChildView indexes it directly, so a fourth child in any group would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static int icon1[][]=new int[9][3];

	/**
	 * Wires up the layout, a profile header, the list data and the adapter, then sets the click
	 * listeners. prepareListData must run before the adapter is built, because the adapter keeps
	 * the list and map it creates.
	 */
	private void setUpDrawer(){

		//1.Setting Drawer layout
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);

		//2.Intiate ExpandList
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

		// 3.Adding Header to ExpandableList
		LayoutInflater inflater = this.getLayoutInflater();
		View listHeaderView = inflater.inflate(R.layout.header_list, null, false);

		//4.Set UserProfile Here
		TextView profilename=(TextView) listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail=(TextView) listHeaderView.findViewById(R.id.profile_email);
		// The name and email stay null when the profile cursor is null, and the header then shows
		// empty text.
		String pname = null,pmail = null;
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		if( cursor1 != null ){
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();}
		profilename.setText(pname);
		profilemail.setText(pmail);

		//5. Adding Header View
		expListView.addHeaderView(listHeaderView);

		//6. preparing list items and child items data
		prepareListData();

		//7. setting up adapters
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);

		//=============== Setting OnGroupClickListener===============
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				// Groups 0, 4, 5 and 7 open a screen directly, and group 8 asks before logging
				// out. Returning false lets the list still expand or collapse groups 1, 2, 3 and
				// 6, which have child rows.
				switch (groupPosition) {
					case 4:
						Intent i2=new Intent(getApplicationContext(),AdvancedReport.class);
						startActivity(i2);
						break;
					case 0:
						Intent i0=new Intent(getApplicationContext(),HomeActivity.class);
						startActivity(i0);
						break;
					case 5:
						Intent i6=new Intent(getApplicationContext(),HistoryActivity.class);
						startActivity(i6);
						break;
					case 7:
						Intent i7=new Intent(getApplicationContext(),AboutUsActivity.class);
						startActivity(i7);
						break;
					case 8:
						AlertDialog.Builder builder = new AlertDialog.Builder(HistorySequenceActivity.this);
						builder.setTitle("Exit");
						builder.setMessage("Are you sure");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {
								Log.e("info", "OK");
								// CLEAR_TOP together with NEW_TASK clears activities stacked above
								// MainActivity, and the "finish" extra is passed along to it. This
								// activity then finishes itself.
								Intent ij=new Intent(getApplicationContext(),MainActivity.class);
								ij.putExtra("finish", true);
								ij.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(ij);
								finish();
							}


						});

						builder.setNegativeButton("Cancel", null);
						builder.show();
						break;

				}
				return false;
			}
		});

		//=============== Setting OnChildClickListener===============
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				ConnectivityManager connec;
				switch (groupPosition) {
					case 1:
						switch (childPosition) {
							case 0:
								connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
								// getNetworkInfo(1) is TYPE_WIFI and getNetworkInfo(0) is
								// TYPE_MOBILE. The alert appears only when each of them is either
								// absent or DISCONNECTED.
								if (  (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)  &&
										(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) {
									AlertDialog.Builder builder = new AlertDialog.Builder(HistorySequenceActivity.this);
									builder.setMessage("Can't able to use this service check your internet connection!!");
									builder.setCancelable(false);
									builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
															int which) {
											Log.e("info", "OK");
										}


									});

									builder.show();
								}
								else {
									// Only when some network is up does GetBatch compute the next
									// batch number and open the insert screen.
									new GetBatch().execute();
								}
								break;
							case 1:
								Intent i1=new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
								startActivity(i1);
								break;
						}
						break;
					case 2:
						switch (childPosition)
						{
							case 0:
								Intent i=new Intent(getApplicationContext(),AssignedActivity.class);
								startActivity(i);
								break;

							case 1:
								Intent i1=new Intent(getApplicationContext(),AcceptedActivity.class);

								startActivity(i1);
								break;
							case 2:
								Intent i2=new Intent(getApplicationContext(),DeclinedActivity.class);
								startActivity(i2);
								break;
						}
						break;

					case 3:
						switch (childPosition)
						{
							case 0:
								Intent i=new Intent(getApplicationContext(),DeliverySummary.class);
								startActivity(i);
								break;

							case 1:
								Intent i1=new Intent(getApplicationContext(),CashCollections.class);
								startActivity(i1);
								break;
						}
						break;
					case 6:
						switch (childPosition)
						{
							case 0:
								Intent i=new Intent(getApplicationContext(),DBListActivity.class);
								startActivity(i);
								break;

							case 1:
								Intent i1=new Intent(getApplicationContext(),BikerListActivity.class);
								startActivity(i1);
								break;

							case 2:
								Intent i2=new Intent(getApplicationContext(),VehicleListActivity.class);
								startActivity(i2);
								break;
						}
						break;

				}
				// The drawer closes after every child click, including clicks that start no
				// activity.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});
	}

	/*
	 * Preparing the list data used for ExpandableListAdapter
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		//Adding Parent View Items
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
		// The header list becomes a fixed-size view of the resource array. It needs at least nine
		// entries, in the order the click switches and icon tables assume.
		listDataHeader = Arrays.asList(array);
		//Adding Child Items for Each Parent
		List<String> home = new ArrayList<String>();
		List<String> advreports = new ArrayList<String>();
		List<String> routemgmt, riders,  reports,  customer, history, logout,about;
		final String []cus = getResources().getStringArray(R.array.my_customers);
		customer = Arrays.asList(cus);
		final String[]pkgmgt = getResources().getStringArray(R.array.my_routes);
		routemgmt = Arrays.asList(pkgmgt);
		final String []repmgt = getResources().getStringArray(R.array.my_reports);
		reports = Arrays.asList(repmgt);
		history = new ArrayList<String>();
		about = new ArrayList<String>();
		logout = new ArrayList<String>();
		final String []ride = getResources().getStringArray(R.array.my_riders);
		riders = Arrays.asList(ride);
		//Adding ChildItems to ParentView
		listDataChild.put(listDataHeader.get(0), home); // Home
		listDataChild.put(listDataHeader.get(1), customer); // customer
		listDataChild.put(listDataHeader.get(2), routemgmt); // Route Management
		listDataChild.put(listDataHeader.get(3), reports); // Reports
		listDataChild.put(listDataHeader.get(4), advreports); // Advanced Reports
		listDataChild.put(listDataHeader.get(5), history); // History
		listDataChild.put(listDataHeader.get(6), riders); //riders
		listDataChild.put(listDataHeader.get(7), about); // about
		listDataChild.put(listDataHeader.get(8), logout); // logout
	}
	private Fragment fragment = null;

	/**
	 * Drawer Listener
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

		@Override
		public void onDrawerStateChanged(int newState) {
		}

		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			// Mirrors the toggle's callbacks; it is in effect only until onCreate registers
			// mDrawerToggle, which replaces this listener.
			getSupportActionBar().setTitle(mDrawerTitle);
			invalidateOptionsMenu();
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu();
		}
	};



	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after the saved state is restored makes the toggle indicator match whether the
		// drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database adapter held in the field, which is the one opened last in onCreate.
		loginDataBaseAdapter.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes home/up presses to open or close the drawer; other items fall
		// through to the superclass.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Fetches the stops of one route for searchdate, converts each stop's fields into the shared
	 * arrays, and binds them to the list.
	 */
	class GetAssignedRoute extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(HistorySequenceActivity.this);
			homeactivitydialog.setMessage("Getting Today route...");
			homeactivitydialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			df1.format(c.getTime());
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username",storedusername));
				params.add(new BasicNameValuePair("companyid",storedcompanyid));
				params.add(new BasicNameValuePair("date",searchdate));
				params.add(new BasicNameValuePair("routeid", String.valueOf(storedrouteid)));//routeid
				params.add(new BasicNameValuePair("batchid", String.valueOf(storedbatchid)));
				Log.d("request!", "starting");
				// getting product details by making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL,"GET", params);

				// The response is read only when Wi-Fi or mobile data is not DISCONNECTED.
				// Otherwise a toast is posted to the UI thread and the method returns null,
				// leaving the arrays as they were.
				ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).getState() != NetworkInfo.State.DISCONNECTED)  ||
						(connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).getState() != NetworkInfo.State.DISCONNECTED) ) {
					int success = json.getInt(ASSIGN_TAG_SUCCESS);
					Log.e("success=", String.valueOf(success));
					if (success == 1) {
						// successfully received product details
						getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS); // JSON Array
						Log.e("resultlength=", String.valueOf(getproducts.length()));
						//initialising array with size
						caddress=new String[getproducts.length()];
						newaddress=new String[getproducts.length()];
						geoaddress=new String[getproducts.length()];
						name = new String[getproducts.length()];
						phone = new String[getproducts.length()];
						trackid = new String[getproducts.length()];
						latti = new String[getproducts.length()];
						longi = new String[getproducts.length()];
						date = new String[getproducts.length()];
						arouteid = new int[getproducts.length()];
						abatchid = new int[getproducts.length()];
						sequence = new int[getproducts.length()];
						camera=new String[getproducts.length()];
						signature=new String[getproducts.length()];
						cname=new String[getproducts.length()];
						cproof=new String[getproducts.length()];
						payment_type=new String[getproducts.length()];
						del_status=new String[getproducts.length()];
						pkg_status=new String[getproducts.length()];
						rating=new String[getproducts.length()];
						cash=new String[getproducts.length()];
						sub_lat=new String[getproducts.length()];
						sub_lon=new String[getproducts.length()];
						String []srouteid = new String[getproducts.length()];
						String []sbatchid = new String[getproducts.length()];

						String []stotaldis = new String[getproducts.length()];
						String []stotaltime = new String[getproducts.length()];
						String []ss = new String[getproducts.length()];

						totaldis = new double[getproducts.length()];
						totaltime = new double[getproducts.length()];
						doubletime=new double[getproducts.length()];
						String[]stringtime=new String[getproducts.length()];
						int []inttime=new int[getproducts.length()];
						//Getting status of riders..
						JSONObject getc1 = getproducts.getJSONObject(0);
						accepted= getc1.getString("accepted");
						underprogressed = getc1.getString("underprogressed");
						assignedrouteid=getc1.getString("routeid");
						assignedbatchid=getc1.getString("batchid");
						assignedcompanyid=getc1.getString("companyid");
						Log.e("accepted",accepted );

						for (int i = 0; i < getproducts.length(); i++) {

							// products id
							JSONObject getc = getproducts.getJSONObject(i);
							srouteid[i] = getc.getString("routeid");
							sbatchid[i] = getc.getString("batchid");
							name[i] = getc.getString("customername");
							phone[i] = getc.getString("customerphone");
							caddress[i] = getc.getString( "customeraddress");
							newaddress[i] = getc.getString("newaddress");
							geoaddress[i] = getc.getString("geoaddress");
							trackid[i] = getc.getString("trackingid");
							latti[i] = getc.getString("lattitude");
							longi[i] = getc.getString("longitude");
							date[i] = getc.getString("date");
							camera[i]=getc.getString("camera");
							signature[i]=getc.getString("signature");
							cname[i]=getc.getString("cname");
							cproof[i]=getc.getString("cproof");
							payment_type[i]=getc.getString("payment_type");
							del_status[i]=getc.getString("del_status");
							pkg_status[i]=getc.getString("packagestatus");
							rating[i]=getc.getString("rating");
							cash[i]=getc.getString("cash_status");
							stotaldis[i]=getc.getString("distance");
							stotaltime[i]=getc.getString("time");
							sub_lat[i]=getc.getString("sub_lattitude");
							sub_lon[i]=getc.getString("sub_longitude");
						}

						// The second pass turns the string fields into numbers once every field
						// has been read.
						for ( int i = 0 ; i < getproducts.length() ; i++ ){
							arouteid[i] = Integer.valueOf(srouteid[i]);
							abatchid[i] = Integer.valueOf(sbatchid[i]);
							totaldis[i] = Double.parseDouble(stotaldis[i]);
							totaltime[i] = Double.parseDouble(stotaltime[i]);
						}
						//formating to 2 decimal digits for distance
						DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
						for ( int i = 0 ; i < totaldis.length ; i++ ){
							totaldis[i] = Double.valueOf(df.format(totaldis[i]));
							// The cast truncates fractional minutes, so 75.9 becomes 75.
							inttime[i]=(int) totaltime[i];
						}
						//formating total time in minutes as hours.minutes
						for(int x=0;x<inttime.length;x++) {

							// Encodes minutes as the hundredths of an hours value. For 75, h1 = 1
							// and m1 = 15, giving "1.150", which parses to 1.15. For 65 it gives
							// "1.05", and for 30 it gives "0.300", which parses to 0.3.
							int h1=0,m1=0;
							if (inttime[x] >= 60) {
								h1 = inttime[x] / 60;
								m1 = inttime[x] % 60;
							} else {
								h1 = 0;
								m1 = inttime[x];
							}
							if (m1 < 10) {
								stringtime[x] = String.valueOf(h1) + ".0" + String.valueOf(m1);
							} else
								stringtime[x] = String.valueOf(h1) + "." + String.valueOf(m1) + "0";
						}
						for( int i = 0 ; i<stringtime.length;i++){
							// Turns the encoded text into doubles, which are what the list adapter
							// and the detail extras receive.
							doubletime[i]=Double.valueOf(stringtime[i]);
						}
						int ways=1;
						//sequencing routes as 1,2,3,4
						for(int i=0;i<arouteid.length;i++){
							sequence[i]=ways;
							ways++;
						}


					}
					else {
						// failed to retrieve data
						Log.d("Login Failure!", json
								.getString(ASSIGN_TAG_MESSAGE));
						// The server's message is returned but onPostExecute does not read it;
						// that method decides only by whether arouteid is non-null.
						return json.getString(ASSIGN_TAG_MESSAGE);

					}
				}else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(HistorySequenceActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}

					});
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing arouteid stops onPostExecute from binding arrays that may be only
				// partly filled.
				arouteid = null;
			}

			return null;
		}

		protected void onPostExecute(String file_url) {
			homeactivitydialog.dismiss();

			if ( arouteid != null ) {
				// The six arrays passed here come from the same response, so the list row and the
				// array index refer to the same stop.
				CustomListHistorySequence adapter1 = new CustomListHistorySequence(
						HistorySequenceActivity.this,sequence ,caddress, totaldis,doubletime,del_status,pkg_status);

				ListView lv=(ListView)findViewById(R.id.sequencelistview);
				lv.setAdapter(adapter1);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
											long id) {
						// The first row is the route's starting point, so it only shows a toast
						// and never opens a detail screen.
						if(position==0){
							Toast.makeText(getApplicationContext(),"Starting Address",Toast.LENGTH_SHORT).show();
						}
						else
						{
							// JSONObject.getString returns a JSON null as the text "null", so this
							// compare finds stops with no recorded delivery.
							if ( del_status[position].equalsIgnoreCase("null")){
								Toast.makeText(getApplicationContext(),"Delivery Not Done!!",Toast.LENGTH_SHORT).show();
							}
							else {
								//sending camera pic to customer report
								SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("camera", camera[position]);
								editor.commit();

								//sending signature to customer report
								SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								SharedPreferences.Editor editor11 = sharedPreferences1.edit();
								editor11.putString("signature", signature[position]);
								editor11.commit();


								// Coordinates are sent from the sub_lattitude and sub_longitude
								// fields, not the stop's own lattitude and longitude.
								Intent i = new Intent(HistorySequenceActivity.this, CustomerActivity.class);
								i.putExtra("name", name[position]);
								i.putExtra("phone", phone[position]);
								i.putExtra("address", caddress[position]);
								i.putExtra("trackid", trackid[position]);
								i.putExtra( "distance", totaldis[position]);
								i.putExtra("time",doubletime[position] );
								i.putExtra("cname",cname[position]);
								i.putExtra("cproof",cproof[position]);
								i.putExtra("payment_type",payment_type[position]);
								i.putExtra("del_status",del_status[position]);
								i.putExtra("rating",rating[position]);
								i.putExtra("cash",cash[position]);
								i.putExtra("lattitude",sub_lat[position]);
								i.putExtra("longitude",sub_lon[position]);
								startActivity(i);
							}


						}


					}


				});

			}
		}
	}


	/**
	 * Works out the next batch number from the server's value and the local database, saves it
	 * under "uploadcount", and opens the insert screen if no error text is returned.
	 */
	class GetBatch extends AsyncTask<String, String, String> {


		/**
		 * Before starting background thread Show Progress Dialog
		 */

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(HistorySequenceActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// Unlike the route dialog, this one can be cancelled with the back key.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Returns null on success and an error text otherwise; onPostExecute uses that difference
		 * to choose between a toast and navigation.
		 */
		protected String doInBackground(String... args) {
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));

				Log.e("get remote batch!", "starting");

				// getting batch details by making HTTP GET request
				JSONObject  json = jsonParser.makeHttpRequest(LOGIN_URL,"GET", params);

				Log.e("Login companyid",storedcompanyid);
				int success=json.getInt(TAG_SUCCESS);
				Log.e("success value",String.valueOf(success));
				if (success == 1) {
					// successfully getting Batchid
					products = json.getJSONArray(TAG_PRODUCTS); // JSON Array
					// Each element recomputes uploadcount from scratch and saves it, so the value
					// from the last element is the one that remains.
					for (int i = 0; i < products.length(); i++) {
						// products id
						String  batchid=products.getJSONObject(i).getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchid);
						// A batch id of "NULL" or empty counts as 0.
						if(batchid.equalsIgnoreCase("NULL")||(batchid.equalsIgnoreCase("")))
						{
							uploadcount= 0;
						}
						else
						{
							uploadcount= Integer.parseInt(batchid); //RETRIEVING FROM REMOTEID
						}

						// RETRIEVEVING UPLOADCOUNT FROM LOCALDATABASE
						Cursor cursor =loginDataBaseAdapter.getbatch(storedcompanyid);
						if( cursor != null ){
							cursor.moveToFirst();
							int count = cursor.getInt(cursor.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(count));
							cursor.close();
							// The result is one more than the larger of the remote and local
							// values. Remote 5 with local 8 gives 9, remote 5 with local 3 gives
							// 6, and remote 5 with local 5 also gives 6. A null cursor gives
							// remote + 1.
							if(count>uploadcount)
							{
								uploadcount=count+1;
							}
							else
							{

								uploadcount++;

							}}
						else
						{
							uploadcount++;
						}
						//WRITING NEW UPLATCOUTN TO  A GLOBAL PREFERENCE
						SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor=sharedPreferences.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();

					}
					pDialog.dismiss();
				}
				else if ( success == 3){
					//since batch id is null so lets get it from the localdatabase
					uploadcount=0;
					Cursor cursor =loginDataBaseAdapter.getbatch(storedcompanyid);
					if( cursor != null ){
						cursor.moveToFirst();
						int count = cursor.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();
						if(count>uploadcount){

							uploadcount=count+1;
						}
						else{
							uploadcount++;

						}}
					else{
						uploadcount++;
					}
					//WRITING NEW UPLATCOUTN TO  A GLOBAL PREFERENCE
					SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor=sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();
					pDialog.dismiss();

				}
				else  if ( success == 2)
				{
					// Status 2 computes the value the same way as status 3 but does not save it
					// here; onPostExecute saves it because the method returns null.
					uploadcount=0;
					Cursor cursor =loginDataBaseAdapter.getbatch(storedcompanyid);
					if( cursor != null )
					{
						cursor.moveToFirst();
						int count = cursor.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();
						if(count>uploadcount){

							uploadcount=count+1;
						}
						else{
							uploadcount++;

						}}
					else{
						uploadcount++;
					}

				}
				else {
					// failed to retrieve data
					Log.d("Login Failure!", json
							.getString(TAG_MESSAGE));
					// Any other status returns the server message, which onPostExecute shows as a
					// toast without opening the insert screen.
					return  json
							.getString(TAG_MESSAGE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed response returns a fixed error text, so the user sees a toast and
				// stays on this screen.
				return "Unable to get batch id";
			}

			return null;
		}
		/*** After completing background task Dismiss the progress dialog **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog
			pDialog.dismiss();
			// A non-null result is always error text; it is shown and the method returns before
			// anything is saved or started.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}
			// Saves the final uploadcount again, for every success path, before opening the insert
			// screen.
			SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putInt("uploadcount", uploadcount);
			editor.commit();
			Log.e("new uploadcount",String.valueOf(uploadcount));
			Intent intentinsert = new Intent(getApplicationContext(),
					InsertNewActivity.class);
			startActivity(intentinsert);

		}
	}




	/**
	 *
	 * Description: Custom Adapter class to hold children and Header Views
	 *
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * Serves the drawer's groups and children from the header list and title-keyed map that
		 * prepareListData builds. Icons come from the static icon and icon1 tables.
		 */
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
			// The child is found in two steps: the group position gives a header title, and that
			// title is the key into the child map.
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {

			final String childText = (String) getChild(groupPosition, childPosition);

			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new row is inflated only when the list offers no recycled view; otherwise the
				// recycled row is relabelled.
				convertView = infalInflater.inflate(R.layout.list_item, null);}
			TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
			txtListChild.setText(childText);

			ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
			// This needs groupPosition below 9 and childPosition below 3, the dimensions of icon1.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every header must have a map entry, or get returns null and size() throws.
			// prepareListData adds entries for the first nine headers.
			return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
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
				convertView = infalInflater.inflate(R.layout.list_group, null);}
			TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
			// The +/- marker is shown only for groups 1, 2, 3 and 6, the ones given non-empty
			// child lists. The other groups have empty lists and act as direct links.
			if(groupPosition==1)
			{
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else if(groupPosition==2)
				txt_plusminus.setVisibility(View.VISIBLE);
			else if(groupPosition==3)
				txt_plusminus.setVisibility(View.VISIBLE);
			else if(groupPosition==6)
				txt_plusminus.setVisibility(View.VISIBLE);
			else txt_plusminus.setVisibility(View.GONE);
			// "-" marks an expanded group and "+" a collapsed one; the text is updated on each
			// rebind.
			if(isExpanded){
				txt_plusminus.setText("-");
			}
			else{
				txt_plusminus.setText("+");}
			TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
			lblListHeader.setText(headerTitle);

			ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
			// The group icon comes from icon, indexed by the same position as the header title.
			imgListGroup.setImageResource(icon[groupPosition]);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, which are not stable across data changes, so this returns
			// false.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

}
