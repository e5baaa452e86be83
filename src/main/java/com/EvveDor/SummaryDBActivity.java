/*
 * Shows a summary screen for one delivery person's route and batch: a card with name, contact,
 * vehicle, distance, start and finish times and a past count, beside a navigation drawer with the
 * app's main menu. On create it reads the route, batch, type and mail extras and starts a chain of
 * background tasks: GetStartingPoint fetches times and distance, GetPastCount counts past rows,
 * and one of three photo tasks, chosen by delivery type, fetches the profile and fills the card.
 * The tasks share data only through the activity's fields, so each step relies on the fields the
 * step before it wrote. Tapping the map area runs one of two tracking tasks and then
 * GetAssignedRoute, which passes the collected arrays to the map screen. The drawer's insert item
 * runs GetBatch, which works out the next upload count before the insert screen opens.
 */
package com.EvveDor;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.telephony.TelephonyManager;
import android.util.Base64;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.lang.reflect.Field;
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

public class SummaryDBActivity extends ActionBarActivity {
	/**
	 * Holds the product array from whichever of GetStartingPoint, GetPastCount or a photo task
	 * parsed last; each of them overwrites it.
	 */
	JSONArray photos = null;
	private DrawerLayout mDrawerLayout;
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * Each endpoint is called with GET through jsonParser and answers with a JSON object that has
	 * a success code, a message and, on success, a product array.
	 */
	private static final String LOGIN_URL1 = "https://backend.example/Optimus/app/get_pastcount.php";
	private static final String V_LOGIN_URL = "https://backend.example/Optimus/app/get_vehicledetails.php";
	private static final String LOGIN_URL2 = "https://backend.example/Optimus/app/get_batch.php";
	private static final String LOGIN_URL = "https://backend.example/Optimus/app/get_viewsummary.php";
	private static final String ASSIGN_LOGIN_URL = "https://backend.example/Optimus/app/get_route_managementdb.php";
	private static final String ASSIGN_LOGIN_URL1 = "https://backend.example/Optimus/app/get_route_trackdb.php";
	private static final String ASSIGN_LOGIN_URL2 = "https://backend.example/Optimus/app/get_route_trackdbl.php";
	private static final String DB_LOGIN_URL = "https://backend.example/Optimus/app/get_bikerdetails.php";
	private static final String DB_LOGIN_URL1 = "https://backend.example/Optimus/app/get_dbdetails.php";
	private static final int PICKFILE_RESULT_CODE = 2;
	/**
	 * The differently named success, message and product constants all hold the same keys, so any
	 * task can read any response with them.
	 */
	private static final String TAG_SUCCESS = "success",DB_TAG_SUCCESS = "success", TAG_BATCHID = "batchid", ASSIGN_TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message", DB_TAG_MESSAGE = "message", ASSIGN_TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product", ASSIGN_TAG_PRODUCTS = "product";
	TextView finishtv,starttv,counttv,typetv,locationtv, timetv, companytv, phonetv, mailtv, nametv,distv;
	TextView tvname,tvmail,tvphone,tvcompany,tvtype,tvlocation,tvtime,tvcount,tvstart,tvfinish,tvdis;
	RelativeLayout summarylayout,maplayout,calllayout;
	Button btnclick;
	TelephonyManager tel;
	/**
	 * The db-prefixed strings hold the last profile row read by a photo task, whatever the
	 * delivery type; under_time, complete_time and distance come from GetStartingPoint and stay
	 * null until it reads a row.
	 */
	String storedusername,complete_time,under_time,storedcompanyid,deliverymail,vehicletype,vehicle,deliverytype,dblongitude, dblattitude, dbstatus, dbmail, dbcompany, dbphone, dbname,dbimgstring,bimgstring;
	String bname,bmail,bphone,bstatus,lat,lon,prefcity,prefpincode;
	/**
	 * batchid is filled from the uploadcount extra, not from a batchid extra; uploadcount is the
	 * next batch number that GetBatch computes; pastcount stays 0 unless GetPastCount gets success
	 * 1.
	 */
	int route,batchid,uploadcount,pastcount = 0;
	String imei,distance,addressString;
	ImageView imgview;
	/**
	 * Child icons indexed by drawer group and child position; onCreate fills rows 1, 2, 3 and 6
	 * and the other cells stay 0, so a group with children needs its icons set there, with at most
	 * three children per group.
	 */
	static int[][] icon1 = new int[9][3] ;
	JSONArray products = null;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Shared by the load-chain tasks and GetBatch; each task puts a new dialog here in
	 * onPreExecute and dismisses it in onPostExecute.
	 */
	ProgressDialog pDialog;
	String clickeddboyname;
	private ExpandableListView expListView;
	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	int loadlimit,loadcount, todaycount,speedlimit,timelimit, dislimit;
	double lattitude,longitude;
	/**
	 * Dialog field used only by the three map-path tasks, kept apart from pDialog.
	 */
	private ProgressDialog homeactivitydialog;
	BufferedWriter bw;
	JSONArray getproducts = null;
	private Fragment fragment = null;
	/**
	 * Parallel arrays, one slot per row: GetAssignedRoute fills the stop arrays and the tracking
	 * tasks fill tracklatti, tracklongi and tracktime, so index i in each array refers to the same
	 * row.
	 */
	String[] caddress = null, company = null, name = null, phone = null, trackid = null, delstatus = null, newaddress = null, geoaddress = null, latti = null, longi = null, date = null,tracklatti = null,tracklongi = null,tracktime = null;
	/**
	 * Single values rather than arrays, so they keep only the last stop row's tea, lunch, traffic
	 * and climate coordinates.
	 */
	String tealat = null,tealon = null,lunchlat = null,lunchlon = null,trafficlat = null,trafficlon = null,climatelat = null,climatelon = null;
	int[] routeid = null,waycount = null;
	double[] totaldis = null,totaltime = null,doubletime = null,tablelatti = null;
	String[] via = null;
	String[] dboyname = null;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * One icon per drawer group, in order; the adapter indexes it by group position, so its nine
	 * entries must line up with the nine headers built in prepareListData.
	 */
	static int[] icon = new int[] {R.drawable.ic_home, R.drawable.ic_customers, R.drawable.ic_management,R.drawable.ic_report, R.drawable.ic_advreport, R.drawable.ic_history,
		R.drawable.ic_riders, R.drawable.ic_about,R.drawable.ic_logout };
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.activity_summarydb);
		// The icon table is static and filled on each create; the adapter reads it through the
		// class name.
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
		// Route and batch pick which summary to fetch, and the type and mail extras pick the
		// person and later decide which photo task runs, so every task here expects these extras
		// to be present.
		Intent intent = getIntent();
		batchid = intent.getIntExtra("uploadcount", 0);
		route = intent.getIntExtra("clickedrouteid",0);
		deliverytype = intent.getStringExtra("assignedtype");
		deliverymail = intent.getStringExtra("assignedmail");
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		// The stored username is the key for the local company id lookup, and every request sends
		// that company id.
		storedusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);
		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		imei  = tel.getDeviceId();
		tvname = (TextView) findViewById(R.id.name);
		tvmail = (TextView) findViewById(R.id.mail);
		tvphone = (TextView) findViewById(R.id.phone);
		tvcompany = (TextView) findViewById(R.id.company);
		tvtype = (TextView) findViewById(R.id.type);
		tvlocation = (TextView) findViewById(R.id.location);
		tvtime = (TextView) findViewById(R.id.time);
		tvcount = (TextView) findViewById(R.id.count);
		tvstart = (TextView) findViewById(R.id.start);
		tvfinish = (TextView) findViewById(R.id.finish);
		tvdis = (TextView) findViewById(R.id.distance);
		starttv = (TextView) findViewById(R.id.starttv);
		finishtv = (TextView) findViewById(R.id.finishtv);
		distv = (TextView) findViewById(R.id.distancetv);
		nametv = (TextView) findViewById(R.id.nametv);
		mailtv = (TextView) findViewById(R.id.mailtv);
		phonetv = (TextView) findViewById(R.id.phonetv);
		companytv = (TextView) findViewById(R.id.companytv);
		typetv = (TextView) findViewById(R.id.typetv);
		locationtv = (TextView) findViewById(R.id.locationtv);
		timetv = (TextView) findViewById(R.id.timetv);
		counttv = (TextView) findViewById(R.id.counttv);
		imgview = (ImageView) findViewById(R.id.img);
		calllayout = (RelativeLayout) findViewById(R.id.calllayout);
		summarylayout = (RelativeLayout) findViewById(R.id.summarylayout);
		maplayout = (RelativeLayout) findViewById(R.id.maplayout);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Three label columns share the screen width minus 60 pixels of margin; on a
		// 1080-pixel-wide screen each label gets (1080 - 60) / 3 = 340 pixels.
		int txtwidth = (width-60)/3;
		nametv.setWidth(txtwidth);
		nametv.setBackgroundColor(Color.parseColor("#58D68D"));
		mailtv.setWidth(txtwidth);
		mailtv.setBackgroundColor(Color.parseColor("#85C1E9"));
		phonetv.setWidth(txtwidth);
		phonetv.setBackgroundColor(Color.parseColor("#EEBE1A"));
		companytv.setWidth(txtwidth);
		companytv.setBackgroundColor(Color.parseColor("#ffffff"));
		typetv.setWidth(txtwidth);
		typetv.setBackgroundColor(Color.parseColor("#EEBE1A"));
		locationtv.setWidth(txtwidth);
		locationtv.setBackgroundColor(Color.parseColor("#85C1E9"));
		timetv.setWidth(txtwidth);
		timetv.setBackgroundColor(Color.parseColor("#58D68D"));
		distv.setWidth(txtwidth);
		distv.setBackgroundColor(Color.parseColor("#EEBE1A"));
		starttv.setWidth(txtwidth);
		starttv.setBackgroundColor(Color.parseColor("#85C1E9"));
		finishtv.setWidth(txtwidth);
		finishtv.setBackgroundColor(Color.parseColor("#58D68D"));
		counttv.setWidth(txtwidth);
		counttv.setBackgroundColor(Color.parseColor("#FFFFBB33"));
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		// Dials the number from the profile that a photo task fetched; until that task finishes
		// dbphone is null and the URI reads tel:null.
		calllayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {            	 
				// If no app handles the call intent, a toast is shown instead of the exception
				// ending the activity.
				Intent callintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+dbphone));
				try {
					startActivity(callintent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(),"your activity is not found", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Opens the detailed summary for the same batch; the name is passed only once a photo task
		// has set dbname, and is null before that.
		summarylayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent main = new Intent(getApplicationContext(), SummaryActivity.class);
				main.putExtra("batchid", batchid);
				main.putExtra("dtype", deliverytype);
				main.putExtra("dname", dbname);
				main.putExtra("dmail", deliverymail);
				startActivity(main);				
			}
		});
		maplayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// complete_time stays null until GetStartingPoint has read at least one row, so
				// there is nothing to map yet.
				if(complete_time == null){
					Toast.makeText(getApplicationContext(),"Route details not available", Toast.LENGTH_SHORT).show();
					return;
				}
				// org.json returns the text null for a JSON null, which here marks a route with no
				// finish time; that open-ended case sends only the start time, while a finished
				// route is fetched between its start and finish times.
				if(complete_time.equalsIgnoreCase("null")){
					new GetTrackingRoute().execute();
				}else{
					new GetTrackingRouteLimit().execute();	
				}				
			}
		});
		// Starts the load chain; each later task is started from the previous task's
		// onPostExecute, so the card fills only after all three steps have run.
		new GetStartingPoint().execute();
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		getSupportActionBar().setHomeButtonEnabled(true);
		// Both titles are the activity title, so opening or closing the drawer leaves the action
		// bar text unchanged.
		mTitle = mDrawerTitle = getTitle();
		setUpDrawer();
		// The toggle ties the action bar home button to the drawer; both string ids are only
		// accessibility descriptions for open and close.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name,  
				R.string.app_name  
				) {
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
		// setDrawerListener holds a single listener, so this replaces the mDrawerListener set in
		// setUpDrawer; the toggle does the same title switch and also keeps the home indicator in
		// step with the drawer.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();
	}
	// Forces the overflow menu button to appear even on devices with a hardware menu key
	private void makeActionOverflowMenuShown() {
		try {
			// Setting the private sHasPermanentMenuKey flag to false through reflection makes the
			// framework act as if the device had no menu key.
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			// If the field does not exist getDeclaredField throws instead of returning null, and
			// the failure is only logged, so the screen still opens.
			Log.e("", e.getLocalizedMessage());
		}
	}	
	// Defining Navigation Drawer Items.
	private void setUpDrawer() {
		// Initializing Drawer Layout
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list,null, false);
		TextView profilename = (TextView) listHeaderView
				.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView
				.findViewById(R.id.profile_email);
		String pname = null, pmail = null;
		// The header shows the first stored profile row; with no cursor both labels get null and
		// show empty.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		if (cursor1 != null) {
			// A non-null cursor is expected to hold at least one row, since only the first row is
			// read.
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();
		}
		profilename.setText(pname);
		profilemail.setText(pmail);
		expListView.addHeaderView(listHeaderView);
		// preparing list data
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);
		// Group positions follow the nav_drawer_todaylist order; groups 1, 2, 3 and 6 have
		// children and fall to default here, so the list's own expand and collapse handles them.
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				switch(groupPosition){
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
					// The logout item asks for confirmation before leaving; only OK clears the
					// stack and finishes.
					AlertDialog.Builder builder = new AlertDialog.Builder(SummaryDBActivity.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							Log.e("info", "OK");
							Intent intent = new Intent(getApplicationContext(), MainActivity.class);
							intent.putExtra("finish", true);							
							// Starts MainActivity in a new task and clears the existing activity stack
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
						}
					});
					// A null listener on Cancel just closes the dialog and leaves the screen as it
					// was.
					builder.setNegativeButton("Cancel", null);
					builder.show();
	 				break;
				default:
					break;
				}
				
				// Returning false lets the ExpandableListView still run its default expand or
				// collapse after this handler.
				return false;
			}

		});
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				switch(groupPosition){
				case 1:
					switch(childPosition){
					case 0:
						// Network types 1 and 0 are Wi-Fi and mobile; the insert is blocked with a
						// dialog only when both are missing or disconnected.
						final ConnectivityManager connec =  (ConnectivityManager)SummaryDBActivity.this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
						if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==  NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==  NetworkInfo.State.DISCONNECTED) ) {
							AlertDialog.Builder builder = new AlertDialog.Builder(SummaryDBActivity.this); 
							builder.setMessage("Can't able to use this service check your internet connection!!"); 
							builder.setCancelable(false);
							builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
							}
						 });
						builder.show();
						}else{
						// GetBatch works out and stores the next batch number before it opens the
						// insert screen.
						new GetBatch().execute();
						}
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
						startActivity(i1);
						break;
					}
					break;
				case 2:
					switch(childPosition){
					case 0:
						Intent i = new Intent(getApplicationContext(), AssignedActivity.class);
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(), AcceptedActivity.class);
						startActivity(i1);
						break;
					case 2:
						Intent i2 = new Intent(getApplicationContext(), DeclinedActivity.class);
						startActivity(i2);
						break;
					}
					break;
				case 3:
					switch(childPosition){
					case 0:
						Intent i = new Intent(getApplicationContext(), DeliverySummary.class);
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(), CashCollections.class);
						startActivity(i1);
						break;
					}
					break;
				case 6:
					switch(childPosition){
					case 0:
						Intent df1 = new Intent(getApplicationContext(), DBListActivity.class);
						startActivity(df1);
						break;
					case 1:
						Intent df = new Intent(getApplicationContext(), BikerListActivity.class);
						startActivity(df);
						break;
					case 2:
						Intent d = new Intent(getApplicationContext(), VehicleListActivity.class);
						startActivity(d);
						break;
					}
					break;
				}
				 // The drawer closes after any child tap, including taps on positions no case
				 // handles.
				 mDrawerLayout.closeDrawer(expListView);
				return false;
			}

		});
	}
	/**
	 * Builds the header titles from a string array and maps each title to its child list; groups
	 * without children get empty lists, so getChildrenCount returns 0 for them.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		String[] array = getResources()
				.getStringArray(R.array.nav_drawer_todaylist);
		// Arrays.asList returns a fixed-size list backed by the array, and the array must hold at
		// least nine titles or get(8) below throws.
		listDataHeader = Arrays.asList(array);
		List<String> home = new ArrayList<String>();
		List<String> pkgcrt = new ArrayList<String>();
		String[] cus = getResources()
				.getStringArray(R.array.my_customers);
		List<String> customer = Arrays.asList(cus);
		List<String> pkgbkg = new ArrayList<String>();
		String[] pkgmgt = getResources()
				.getStringArray(R.array.my_routes);
		List<String> routemgmt = Arrays.asList(pkgmgt);
		List<String> pkgcnl = new ArrayList<String>();
		String[] repmgt = getResources()
				.getStringArray(R.array.my_reports);
		List<String> reports = Arrays.asList(repmgt);
		List<String> advreports = new ArrayList<String>();
		List<String> history = new ArrayList<String>();
		List<String> backup = new ArrayList<String>();
		String[] ride = getResources()
				.getStringArray(R.array.my_riders);
		List<String> riders = Arrays.asList(ride);
		List<String> about = new ArrayList<String>();
		List<String> logout = new ArrayList<String>();

		// Children are keyed by title, so two headers with the same text would both get the list
		// stored last.
		listDataChild.put(listDataHeader.get(0), home);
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
		// Brings the toggle's indicator in line with the drawer's open or closed state once the
		// views are restored.
		mDrawerToggle.syncState();  
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the new configuration to the toggle so its indicator is redrawn for the new size
		// or orientation.
		mDrawerToggle.onConfigurationChanged(newConfig);  
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the local database adapter opened in onCreate.
		loginDataBaseAdapter.close();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		default:
			// The screen has no menu items of its own, so every selection goes to the toggle
			// first, which takes the home button tap to open or close the drawer.
			if (mDrawerToggle.onOptionsItemSelected(item)) { return true; }
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Title-switching listener installed by setUpDrawer; the toggle set in onCreate replaces it.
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
			invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
		}

		@Override
		public void onDrawerClosed(View view) {

			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
		}
	};

	
	 /**
	  * Converts degrees to radians; for example 180 gives π and 90 gives about 1.5708.
	  */
	 public static double deg2rad(double deg) {
    	    return (deg * Math.PI / 180.0);
    	}
    	/**
    	 * Inverse of deg2rad; π radians gives 180 and 1 radian about 57.2958.
    	 */
    	public static double rad2deg(double rad) {
    	    return (rad * 180 / Math.PI);
    	}
	/**
	 * Returns a txtwidth-square bitmap holding the source clipped to a circle: a red circle is
	 * drawn first as a mask, and SRC_IN then keeps only the source pixels that land on it.
	 */
	private Bitmap getCircleBitmap(Bitmap bitmap,int txtwidth) {
		final Bitmap output = Bitmap.createBitmap(txtwidth, txtwidth, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		final int color = 0xffff0000;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears the output to fully transparent so the corners outside the circle stay
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The circle is centred on the source and its radius is half the source height; a 150 by
		// 150 source gives centre (75, 75) and radius 75, and anything beyond the txtwidth square
		// is cut off.
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,bitmap.getHeight() / 2, paint);
		// SRC_IN takes the source colour only where the mask is opaque; the red itself never shows
		// in the output.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	/**
	 * Second step of the load chain: counts the person's past rows, then starts the photo task
	 * that matches the delivery type.
	 */
	class GetPastCount extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// In the load chain each task creates its dialog only after the previous task has
			// dismissed its own, so pDialog always refers to the dialog on screen.
			pDialog = new ProgressDialog(SummaryDBActivity.this);
			pDialog.setMessage("Getting lat lon...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			// The device id is read again on the background thread before each request.
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();
			Log.e("dbmail", deliverymail);
			try {			
				List<NameValuePair> params = new ArrayList<NameValuePair>();				
				params.add(new BasicNameValuePair("deliverytype", deliverytype));
				params.add(new BasicNameValuePair("deliverymail", deliverymail));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				Log.e("companyid", storedcompanyid);
				Log.d("request!", "starting");
				// Past rows are counted per delivery type, mail and company.
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL1, "GET",params);				 
				// A response with no success key throws JSONException, and the task then returns
				// php error.
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					// Only the row count is kept; for any other success code pastcount keeps its
					// earlier value, which is 0 at start.
					pastcount=photos.length();
					Log.e("db count = ", String.valueOf(pastcount));
					return json.getString(TAG_MESSAGE);
				} else if (success == 0) {
					// Codes 0 and 2 return the server message and any other code returns no
					// success; onPostExecute ignores the result either way.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}else if (success == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				} else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return "no success";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "php error";
			}
		}
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();		
			// The type match ignores case; any type other than deliveryboy or biker, including an
			// unknown one, goes to the vehicle task.
			if(deliverytype.equalsIgnoreCase("deliveryboy")){
				new GetDBPhoto().execute();
			}else if(deliverytype.equalsIgnoreCase("biker")){
				new GetBIKERPhoto().execute();
			}else{
				new GetVEHICLEPhoto().execute();
			}
		}
	}
	/**
	 * First step of the load chain: fetches the summary rows for this route, batch and company.
	 */
	class GetStartingPoint extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SummaryDBActivity.this);
			pDialog.setMessage("Getting lat lon...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();
			Log.e("dbmail", deliverymail);
			try {			
				List<NameValuePair> params = new ArrayList<NameValuePair>();				
				// The route and batch ids from the extras go as text; a missing extra is sent as
				// 0.
				params.add(new BasicNameValuePair("routeid", String.valueOf(route)));
				params.add(new BasicNameValuePair("batchid", String.valueOf(batchid)));				
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				Log.e("companyid", storedcompanyid);
				Log.d("request!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",params);				 
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					int count = photos.length();
					Log.e("db count = ", String.valueOf(count));
					if (count >= 1) {
						Log.e("count", String.valueOf(count));
						// Each row overwrites the three fields, so with several rows only the last
						// row's start time, distance and finish time are kept.
						for (int i = 0; i < count; i++) {
							JSONObject photoobj = photos.getJSONObject(i);
							under_time = photoobj.getString("under_time");
							distance = photoobj.getString("distance");
							complete_time = photoobj.getString("complete_time");
						} 
					}
					return json.getString(TAG_MESSAGE);
				} else if (success == 0) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}else if (success == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				} else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return "no success";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "php error";
			}
		}
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();		
			// The next step starts whatever the result, so a failed summary leaves the times null,
			// the card shows null km, and a map tap reports that route details are not available.
			new GetPastCount().execute();
		}
	}
	/**
	 * Photo task for any delivery type other than deliveryboy and biker: reads the vehicle
	 * profile, including the vehicle type, and fills the card.
	 */
	class GetVEHICLEPhoto extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SummaryDBActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();
			Log.e("bikermail", deliverymail);
			try {			
				List<NameValuePair> params = new ArrayList<NameValuePair>();				
				// The profile is looked up by the person's mail together with this device's id.
				params.add(new BasicNameValuePair("email", deliverymail));
				params.add(new BasicNameValuePair("imei", imei));
				Log.e("companyid", storedcompanyid);
				Log.d("request!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(
						V_LOGIN_URL, "GET", params);				 
				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					int count = photos.length();
					Log.e("biker count = ", String.valueOf(count));
					if (count >= 1) {
						Log.e("count", String.valueOf(count));
						// As in the other photo tasks, each row overwrites the profile fields, so
						// the last row's values are kept.
						for (int i = 0; i < count; i++) {
							JSONObject photoobj = photos.getJSONObject(i);
							dbimgstring = photoobj.getString("photo");
							dbname = photoobj.getString("name");
							Log.e("getbikername", dbname);
							dbphone = photoobj.getString("phone");
							dbcompany = photoobj.getString("companyid");
							dbmail = photoobj.getString("email");
							dbstatus = photoobj.getString("assigned");
							dblattitude = photoobj.getString("lattitude");
							dblongitude = photoobj.getString("longitude");
							vehicletype = photoobj.getString("vehicletype");
							vehicle = photoobj.getString("vehicle");
						} 
					}
					return json.getString(TAG_MESSAGE);
				} else if (success == 0) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}else if (success == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				} else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return "no success";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "php error";
			}
		}
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();		
			try {
				// A missing or empty photo counts as no profile at all: the card stays blank and
				// the No results dialog shows instead.
				if (dbimgstring != null && !dbimgstring.equalsIgnoreCase("")) {
					Bitmap bitmap=null;
					try {
						// A bad Base64 string or bytes that do not decode leave bitmap null; the
						// text fields are still filled and only the image is skipped.
						byte[] encodeByte = Base64.decode(dbimgstring, Base64.DEFAULT);
						bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,encodeByte.length);
					} catch (Exception e) {
						e.getMessage();
					}
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics( displaymetrics);
					int width = displaymetrics.widthPixels;
					int imgwidth = 150;
					if (bitmap != null) {
						// The photo is scaled to exactly 150 by 150 pixels, which stretches images
						// that are not square.
						Bitmap scaledbitmap = Bitmap.createScaledBitmap(bitmap,imgwidth, imgwidth, true);
						imgview.setImageBitmap(scaledbitmap);
					}
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);
					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);
					tvcompany.setText(dbcompany);
					// Here the type label shows the raw delivery type and the location label shows
					// the vehicle type; the other two photo tasks put fixed text in both labels.
					tvtype.setText(deliverytype);
					tvlocation.setText(vehicletype);
					tvtime.setText(vehicle);
					// distance, under_time and complete_time come from GetStartingPoint and
					// pastcount from GetPastCount, and both finish before this task starts.
					tvdis.setText(distance+" km");
					tvstart.setText(under_time);
					tvfinish.setText(complete_time);
					tvcount.setText(String.valueOf(pastcount));
					Toast.makeText(getApplicationContext(),"got biker photo", Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(SummaryDBActivity.this); 
					builder.setTitle("No results");
					builder.setMessage("Register delivery boys");
					builder.setCancelable(false);
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							Log.e("info", "OK");
						}
					});
					builder.show();
				}
			} catch (NullPointerException e) {
				// A null that reaches one of the UI calls is reported as a toast reading catch
				// followed by the task's result string.
				Toast.makeText(getApplicationContext(), "catch" + file_url,Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Photo task for the biker type: same request as the vehicle task but against the biker
	 * details endpoint, and it reads no vehicle type.
	 */
	class GetBIKERPhoto extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SummaryDBActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();
			Log.e("bikermail", deliverymail);
			try {			
				List<NameValuePair> params = new ArrayList<NameValuePair>();				
				params.add(new BasicNameValuePair("email", deliverymail));
				params.add(new BasicNameValuePair("imei", imei));
				Log.e("companyid", storedcompanyid);
				Log.d("request!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(
						DB_LOGIN_URL, "GET", params);				 
				int success = json.getInt(DB_TAG_SUCCESS);

				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					int count = photos.length();
					Log.e("biker count = ", String.valueOf(count));
					if (count >= 1) {
						Log.e("count", String.valueOf(count));
						for (int i = 0; i < count; i++) {
							JSONObject photoobj = photos.getJSONObject(i);
							dbimgstring = photoobj.getString("photo");
							dbname = photoobj.getString("name");
							Log.e("getbikername", dbname);
							dbphone = photoobj.getString("phone");
							dbcompany = photoobj.getString("companyid");
							dbmail = photoobj.getString("email");
							dbstatus = photoobj.getString("assigned");
							dblattitude = photoobj.getString("lattitude");
							dblongitude = photoobj.getString("longitude");
							vehicle = photoobj.getString("vehicle");
						} 
					}
					return json.getString(DB_TAG_MESSAGE);
				} else if (success == 0) {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					return json.getString(DB_TAG_MESSAGE);
				}else if (success == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				} else {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					return "no success";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "php error";
			}
		}
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();		
			try {
				if (dbimgstring != null && !dbimgstring.equalsIgnoreCase("")) {
					Bitmap bitmap=null;
					try {
						byte[] encodeByte = Base64.decode(dbimgstring, Base64.DEFAULT);
						bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,encodeByte.length);
					} catch (Exception e) {
						e.getMessage();
					}
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics( displaymetrics);
					int width = displaymetrics.widthPixels;
					int imgwidth = 150;
					if (bitmap != null) {
						Bitmap scaledbitmap = Bitmap.createScaledBitmap(bitmap,imgwidth, imgwidth, true);
						imgview.setImageBitmap(scaledbitmap);
					}
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);
					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);
					tvcompany.setText(dbcompany);
					// Fixed labels for this type stand in for the type and vehicle-type values
					// that the vehicle task shows.
					tvtype.setText("biker");
					tvlocation.setText("Bike");
					tvtime.setText(vehicle);
					tvdis.setText(distance+" km");
					tvstart.setText(under_time);
					tvfinish.setText(complete_time);
					tvcount.setText(String.valueOf(pastcount));
					Toast.makeText(getApplicationContext(),"got biker photo", Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(SummaryDBActivity.this); 
					builder.setTitle("No results");
					builder.setMessage("Register delivery boys");
					builder.setCancelable(false);
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							Log.e("info", "OK");
						}
					});
					builder.show();
				}
			} catch (NullPointerException e) {
				Toast.makeText(getApplicationContext(), "catch" + file_url,Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Photo task for the deliveryboy type, against the delivery boy details endpoint; it reads and
	 * shows the same fields as the biker task.
	 */
	class GetDBPhoto extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SummaryDBActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();
			Log.e("dbmail", deliverymail);
			try {			
				List<NameValuePair> params = new ArrayList<NameValuePair>();				
				params.add(new BasicNameValuePair("email", deliverymail));
				params.add(new BasicNameValuePair("imei", imei));
				Log.e("companyid", storedcompanyid);
				Log.d("request!", "starting");
				// Sends the same mail and device id parameters as the other photo tasks; only the
				// endpoint differs.
				JSONObject json = jsonParser.makeHttpRequest(DB_LOGIN_URL1, "GET", params);				 
				int success = json.getInt(DB_TAG_SUCCESS);

				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					int count = photos.length();
					Log.e("db count = ", String.valueOf(count));
					if (count >= 1) {
						Log.e("count", String.valueOf(count));
						for (int i = 0; i < count; i++) {
							JSONObject photoobj = photos.getJSONObject(i);
							dbimgstring = photoobj.getString("photo");
							dbname = photoobj.getString("name");
							Log.e("getdbname", dbname);
							dbphone = photoobj.getString("phone");
							dbcompany = photoobj.getString("companyid");
							dbmail = photoobj.getString("email");
							dbstatus = photoobj.getString("assigned");
							dblattitude = photoobj.getString("lattitude");
							dblongitude = photoobj.getString("longitude");
							vehicle = photoobj.getString("vehicle");
						} 
					}
					return json.getString(DB_TAG_MESSAGE);
				} else if (success == 0) {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					return json.getString(DB_TAG_MESSAGE);
				}else if (success == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				} else {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					return "no success";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "php error";
			}
		}
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();		
			try {
				if (dbimgstring != null && !dbimgstring.equalsIgnoreCase("")) {
					Bitmap bitmap=null;
					try {
						byte[] encodeByte = Base64.decode(dbimgstring, Base64.DEFAULT);
						bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,encodeByte.length);
					} catch (Exception e) {
						e.getMessage();
					}
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics( displaymetrics);
					int width = displaymetrics.widthPixels;
					int imgwidth = 150;
					if (bitmap != null) {
						Bitmap scaledbitmap = Bitmap.createScaledBitmap(bitmap,imgwidth, imgwidth, true);
						imgview.setImageBitmap(scaledbitmap);
					}
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);
					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);
					tvcompany.setText(dbcompany);
					// Fixed labels for this type, as in the biker task.
					tvtype.setText("deliveryboy");
					tvlocation.setText("Bike");
					tvtime.setText(vehicle);
					tvdis.setText(distance+" km");
					tvstart.setText(under_time);
					tvfinish.setText(complete_time);
					tvcount.setText(String.valueOf(pastcount));
					Toast.makeText(getApplicationContext(),"got db photo", Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(SummaryDBActivity.this); 
					builder.setTitle("No results");
					builder.setMessage("Register delivery boys");
					builder.setCancelable(false);
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							Log.e("info", "OK");
						}
					});
					builder.show();
				}
			} catch (NullPointerException e) {
				Toast.makeText(getApplicationContext(), "catch" + file_url,Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Works out the next batch number: compares the remote batch id with the local one for the
	 * company, stores the larger plus one as uploadcount, then opens the insert screen.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SummaryDBActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// Unlike the load-chain dialogs this one can be closed with back; that only hides the
			// dialog and the request keeps running.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			int success;
			try {

				// The batch is looked up per company and user.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));
				Log.e("get remote batch!", "starting");
				// getting product details by making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(
						LOGIN_URL2, "GET", params);
				Log.e("Login companyid", storedcompanyid);

				// json success tag
				success = json.getInt(TAG_SUCCESS);

				Log.e("success value", String.valueOf(success));
				if (success == 1) {
					products = json.getJSONArray(TAG_PRODUCTS);
					
					for (int i = 0; i < products.length(); i++) {
						JSONObject objs = products.getJSONObject(i);
						String batchid = objs.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchid);
						// A remote batch id of NULL or an empty string counts as 0; any other text
						// must parse as an integer.
						if (batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase("")) {
							uploadcount = 0;
						} else {
							uploadcount = Integer.parseInt(batchid);
						}
						
							Cursor cursor = loginDataBaseAdapter
									.getbatch(storedcompanyid);
							if (cursor != null) {
								// A non-null cursor is expected to hold at least one row; only its
								// first row is read.
								cursor.moveToFirst();
								int batch = cursor.getInt(cursor
										.getColumnIndex("batchid"));
								
								Log.e("localdatabase batchid", String.valueOf(batch));
								cursor.close();
								// The next number is one above the larger of the local and remote
								// ids: remote 12 with local 15 gives 16, remote 12 with local 10
								// gives 13, and equal ids of 12 give 13.
								if (batch > uploadcount) {
									uploadcount = batch + 1;
								} else {
									uploadcount = uploadcount + 1;
								}
							} else {
								uploadcount = uploadcount + 1;
							}
							SharedPreferences sharedpreferences = PreferenceManager
									.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = sharedpreferences
									.edit();
							// The value is committed once per product row, so with several rows
							// the last row's result is what stays stored.
							editor.putInt("uploadcount", uploadcount);
							editor.commit();
											
						
					}
					pDialog.dismiss();
				} else if (success == 3) {
					// For code 3 the remote id counts as 0 and the local id alone decides: local 7
					// gives 8, and with no local cursor the result is 1.
					uploadcount = 0;
										Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							int batch = cursor.getInt(cursor.getColumnIndex("batchid"));
							cursor.close();
							if (batch > uploadcount) {
								uploadcount = batch + 1;
							} else {
								uploadcount = uploadcount + 1;
							}
						} else {
							uploadcount = uploadcount + 1;
						}
					SharedPreferences sharedpreferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();
					pDialog.dismiss();
				} else if (success == 2) {
					// Code 2 computes the number the same way as code 3 but does not write the
					// preference here; onPostExecute writes it for codes 1, 2 and 3 alike.
					uploadcount = 0;					
									Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
					if (cursor != null) {
						cursor.moveToFirst();
						int batch = cursor.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();
						if (batch > uploadcount) {
							uploadcount = batch + 1;
						} else {
							uploadcount = uploadcount + 1;
						}
					} else {
						uploadcount = uploadcount + 1;
					}
				} else {
					// Any other code returns the server message, which onPostExecute shows as a
					// toast instead of opening the insert screen.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return "Unable to get batch id";
			}

			// Null tells onPostExecute the number is ready; any returned text is an error message
			// to show.
			return null;

		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Error text stops here, so the insert screen opens only after codes 1, 2 or 3.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}
			// Writes uploadcount again so that code 2, which skipped the write in the background,
			// is stored too.
			SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putInt("uploadcount", uploadcount);
			editor.commit();
			Log.e("new uploadcount", String.valueOf(uploadcount));
			// The insert screen is opened with no extras and gets the batch number from the stored
			// uploadcount.
			Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);
			startActivity(intentinsert);
		}

	}
	/**
	 * Adapter over the drawer headers and their child lists; a group's children are found by
	 * looking up its header title in the map.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		private Context _context;
		private List<String> _listDataHeader; // header titles
		// child data in format of header title, child title
		private HashMap<String, List<String>> _listDataChild;

		/**
		 * Keeps references to the lists passed in, so changes to them show up in the adapter.
		 */
		public ExpandableListAdapter(Context context,
				List<String> listDataHeader,
				HashMap<String, List<String>> listChildData) {
			this._context = context;
			this._listDataHeader = listDataHeader;
			this._listDataChild = listChildData;
		}

		@Override
		public Object getChild(int groupPosition, int childPosititon) {
			// Two lookups: the position gives the title, and the title gives the child list.
			return this._listDataChild.get(this._listDataHeader
					.get(groupPosition)).get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, so every field on it is set again below.
			final String childText = (String) getChild(groupPosition,
					childPosition);
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_item, null);
			}
			TextView txtListChild = (TextView) convertView
					.findViewById(R.id.lblListItem);
			txtListChild.setText(childText);
			final ImageView imgListGroup = (ImageView) convertView
					.findViewById(R.id.ic_txt1);
			// The child icon comes from icon1 by group and child position; a child position of 3
			// or more would run past the array's three columns.
			imgListGroup.setImageResource(SummaryDBActivity.icon1[groupPosition][childPosition]);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Groups with no children return an empty list, so this returns 0 for them rather than
			// throwing.
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition)).size();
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
			// Group rows are recycled in the same way as child rows, so the marker, text and icon
			// are set every time.
			String headerTitle = (String) getGroup(groupPosition);
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater
						.inflate(R.layout.list_group, null);
			}
			TextView txt_plusminus = (TextView) convertView
					.findViewById(R.id.plus_txt);
			// Only groups 1, 2, 3 and 6 show the plus or minus marker, which are the groups whose
			// child lists are non-empty in prepareListData.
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

			// The marker reads minus while the group is expanded and plus while it is collapsed.
			if (isExpanded)
				txt_plusminus.setText("-");
			else
				txt_plusminus.setText("+");

			TextView lblListHeader = (TextView) convertView
					.findViewById(R.id.lblListHeader);
			lblListHeader.setText(headerTitle);
			final ImageView imgListGroup = (ImageView) convertView
					.findViewById(R.id.ic_txt);
			// The group icon is indexed by position, so the header count must not exceed the nine
			// icons.
			imgListGroup.setImageResource(icon[groupPosition]);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are only positions, which do not stay tied to an item when the data changes.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
	/**
	 * Fetches today's tracking points between the route's start and finish times into tracklatti,
	 * tracklongi and tracktime, then continues to GetAssignedRoute whatever the outcome.
	 */
	class GetTrackingRouteLimit extends AsyncTask<String, String, String> {		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each map-path task puts a new dialog in homeactivitydialog and dismisses it before
			// starting the next task.
			homeactivitydialog = new ProgressDialog(SummaryDBActivity.this);
			homeactivitydialog.setMessage("Getting route...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			Calendar c = Calendar.getInstance();
			// Locale.US keeps the yyyy-MM-dd text in ASCII digits whatever the device locale.
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();	
				// The window is given as ftime and ltime, the start and finish times that
				// GetStartingPoint read.
				params.add(new BasicNameValuePair("deliverytype", deliverytype));
				params.add(new BasicNameValuePair("deliverymail", deliverymail));
				params.add(new BasicNameValuePair("date", formattedDate));
				params.add(new BasicNameValuePair("ftime", under_time));
				params.add(new BasicNameValuePair("ltime", complete_time));
				JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL2,"GET", params);
				// Connectivity is checked after the request has returned; when both Wi-Fi and
				// mobile are missing or disconnected, a toast is posted to the UI thread and the
				// tracking arrays keep their earlier values.
				final ConnectivityManager connec =  (ConnectivityManager)SummaryDBActivity.this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
				if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==  NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==  NetworkInfo.State.DISCONNECTED) ) {
					runOnUiThread(new Runnable() {
					@Override
					public void run() {
					Toast.makeText(SummaryDBActivity.this,"No internet connection..", Toast.LENGTH_LONG).show();
				}
				});
					}else{
				int success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("success=", String.valueOf(success));
				if (success == 1) {
					getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);
					Log.e("resultlength=",String.valueOf(getproducts.length()));
					// All three arrays are sized to the row count so index i matches across them;
					// zero rows give empty arrays.
					tracklatti = new String[getproducts.length()];
					tracklongi = new String[getproducts.length()];
					tracktime = new String[getproducts.length()];
					for (int i = 0; i < getproducts.length(); i++) {
						JSONObject getc = getproducts.getJSONObject(i);
						tracklatti[i] = getc.getString("lattitude");
						tracklongi[i] = getc.getString("longitude");
						tracktime[i] = getc.getString("time");
					}
				} else {
					Log.d("Login Failure!",
							json.getString(ASSIGN_TAG_MESSAGE));
					return json.getString(ASSIGN_TAG_MESSAGE);
				}
				}
			} catch (JSONException e) {
				// A parse failure is only printed; the task returns null and the chain still
				// continues.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			homeactivitydialog.dismiss();
			// The assigned route runs next whatever this task returned, so the map may receive
			// tracking arrays that are null or left from an earlier run.
			new GetAssignedRoute().execute();

		}

	}
	/**
	 * Open-ended variant used while the route has no finish time: sends only the start time, under
	 * the name time.
	 */
	class GetTrackingRoute extends AsyncTask<String, String, String> {		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(SummaryDBActivity.this);
			homeactivitydialog.setMessage("Getting route...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();	
				params.add(new BasicNameValuePair("deliverytype", deliverytype));
				Log.e("deliverytype", deliverytype);
				params.add(new BasicNameValuePair("deliverymail", deliverymail));
				Log.e("deliverymail", deliverymail);
				params.add(new BasicNameValuePair("date", formattedDate));
				Log.e("date", formattedDate);
				// Only the start time goes with this request, so the server is given no upper
				// bound.
				params.add(new BasicNameValuePair("time", under_time));
				Log.e("time", under_time);
				Log.d("request!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL1,"GET", params);
				final ConnectivityManager connec =  (ConnectivityManager)SummaryDBActivity.this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
				if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==  NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==  NetworkInfo.State.DISCONNECTED) ) {
					runOnUiThread(new Runnable() {
					@Override
					public void run() {
					Toast.makeText(SummaryDBActivity.this,"No internet connection..", Toast.LENGTH_LONG).show();
				}
				});
					}else{				
				int success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("success=", String.valueOf(success));
				if (success == 1) {
					getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);
					Log.e("resultlength=",String.valueOf(getproducts.length()));
					tracklatti = new String[getproducts.length()];
					tracklongi = new String[getproducts.length()];
					tracktime = new String[getproducts.length()];
					for (int i = 0; i < getproducts.length(); i++) {
						JSONObject getc = getproducts.getJSONObject(i);
						tracklatti[i] = getc.getString("lattitude");
						tracklongi[i] = getc.getString("longitude");
						tracktime[i] = getc.getString("time");
					}
				} else {
					Log.d("Login Failure!",
							json.getString(ASSIGN_TAG_MESSAGE));
					return json.getString(ASSIGN_TAG_MESSAGE);
				}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			homeactivitydialog.dismiss();
			new GetAssignedRoute().execute();

		}

	}
	/**
	 * Last step of the map path: fetches the stops for this route and batch into the parallel
	 * arrays, then opens the map screen with them and with the tracking arrays.
	 */
	class GetAssignedRoute extends AsyncTask<String, String, String> {		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(SummaryDBActivity.this);
			homeactivitydialog.setMessage("Getting Today route...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();				
				// Stops are selected by user, company, person and route, and by the batch id that
				// came from the uploadcount extra.
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));	
				params.add(new BasicNameValuePair("deliverytype", deliverytype));
				params.add(new BasicNameValuePair("deliverymail", deliverymail));
				params.add(new BasicNameValuePair("routeid", String.valueOf(route)));
				params.add(new BasicNameValuePair("batchid", String.valueOf(batchid)));
				Log.d("request!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL,"GET", params);
				final ConnectivityManager connec =  (ConnectivityManager)SummaryDBActivity.this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
				if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==  NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==  NetworkInfo.State.DISCONNECTED) ) {
					runOnUiThread(new Runnable() {
					@Override
					public void run() {
					Toast.makeText(SummaryDBActivity.this,"No internet connection..", Toast.LENGTH_LONG).show();
				}
				});
					}else{
				// As in the tracking tasks, this is read only when a network is up; otherwise the
				// arrays keep their earlier contents.
				int success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("success=", String.valueOf(success));
				if (success == 1) {
					getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);
					Log.e("resultlength=",String.valueOf(getproducts.length()));
					// Every per-stop array is allocated again at the row count before filling, so
					// entries from an earlier run are not carried over.
					caddress = new String[getproducts.length()];
					newaddress = new String[getproducts.length()];
					geoaddress = new String[getproducts.length()];
					name = new String[getproducts.length()];
					phone = new String[getproducts.length()];
					trackid = new String[getproducts.length()];
					delstatus = new String[getproducts.length()];
					latti = new String[getproducts.length()];
					longi = new String[getproducts.length()];
					date = new String[getproducts.length()];
					totaldis = new double[getproducts.length()];
					totaltime = new double[getproducts.length()];
					doubletime = new double[getproducts.length()];
					for (int i = 0; i < getproducts.length(); i++) {
						JSONObject getc = getproducts.getJSONObject(i);
						name[i] = getc.getString("customername");
						phone[i] = getc.getString("customerphone");
						caddress[i] = getc.getString("customeraddress");
						newaddress[i] = getc.getString("newaddress");
						geoaddress[i] = getc.getString("geoaddress");
						trackid[i] = getc.getString("trackingid");
						delstatus[i] = getc.getString("del_status");
						latti[i] = getc.getString("lattitude");
						longi[i] = getc.getString("longitude");
						date[i] = getc.getString("date");
						// The break and weather coordinates are single fields, so each row
						// overwrites them and the values sent are the last row's.
						tealat = getc.getString("tea_lat");
						tealon = getc.getString("tea_lon");
						lunchlat = getc.getString("lunch_lat");
						lunchlon = getc.getString("lunch_lon");
						trafficlat = getc.getString("traffic_lat");
						trafficlon = getc.getString("traffic_lon");
						climatelat = getc.getString("climate_lat");
						climatelon = getc.getString("climate_lon");
					}
				} else {
					Log.d("Login Failure!",
							json.getString(ASSIGN_TAG_MESSAGE));
					return json.getString(ASSIGN_TAG_MESSAGE);
				}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing name on a parse failure keeps onPostExecute from opening the map.
				name = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			homeactivitydialog.dismiss();
			// name is null at start, so the map opens only after a successful parse in this run or
			// an earlier one; a code other than 1 alone does not clear it.
			if (name != null) {
				Intent intent = new Intent(getApplicationContext(),MapDBActivity.class);				
				// String arrays travel as array extras, and the map screen reads the parallel
				// arrays by the same index.
				intent.putExtra("batchid", batchid);
				intent.putExtra("dtype", deliverytype);
				intent.putExtra("dname", dbname);
				intent.putExtra("dmail", deliverymail);
				intent.putExtra("username", storedusername);
				intent.putExtra("companyid", storedcompanyid);			
				intent.putExtra("lattitude", latti);
				intent.putExtra("longitude", longi);
				intent.putExtra("address", caddress);
				intent.putExtra("delstatus", delstatus);
				intent.putExtra("tealat", tealat);
				intent.putExtra("tealon", tealon);
				intent.putExtra("lunchlat", lunchlat);
				intent.putExtra("lunchlon", lunchlon);
				intent.putExtra("trafficlat", trafficlat);
				intent.putExtra("trafficlon", trafficlon);
				intent.putExtra("climatelat", climatelat);
				intent.putExtra("climatelon", climatelon);
				intent.putExtra("tracklatti", tracklatti);
				intent.putExtra("tracklongi", tracklongi);
				intent.putExtra("tracktime", tracktime);
				startActivity(intent);
			}
		}

	}
	
}
