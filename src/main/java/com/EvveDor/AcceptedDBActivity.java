/*
 * Shows the details of one assigned delivery resource (a delivery boy, biker or vehicle) for a
 * route: its photo, address, an estimated travel time from the route's starting point and a past
 * delivery count, on a screen that also hosts an expandable navigation drawer. onCreate reads the
 * route, batch, type and mail from the launching intent and starts a chain of AsyncTasks.
 * GetStartingPoint stores the start coordinates; GetPastCount then stores the count and, by
 * delivery type, starts one of three detail tasks, whose onPostExecute fills the views. The tasks
 * hand data on only through the activity's fields, so each must finish before the next reads them.
 * The drawer's first child of group 1 runs GetBatch, which derives the next batch number from the
 * server and the local database, saves it in preferences and opens the insert screen.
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
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in plain fields shared between the UI thread and the AsyncTask inner
 * classes. The tasks run one after another, so a field written in one task's doInBackground is
 * read later by another task or by an onPostExecute on the UI thread.
 */
public class AcceptedDBActivity extends ActionBarActivity {
	/**
	 * deliverytype and deliverymail come from the launching intent; deliverytype decides which
	 * detail task GetPastCount starts, and deliverymail identifies the resource in the requests.
	 */
	String bname, bphone, bimgstring, bmail, bstatus, deliverytype, deliverymail;
	/**
	 * Start coordinates kept as text, written by GetStartingPoint and parsed by each detail task
	 * for its distance estimate.
	 */
	String slattitude, slongitude;
	/**
	 * Both come from intent extras and are sent to the starting-location service to pick the
	 * route's start point.
	 */
	int batchid, route;
	TextView tvname, tvmail, tvphone, tvcompany, tvtype, tvlocation, tvtime, tvcount, companytv, nametv,mailtv, phonetv, typetv, locationtv, timetv, counttv;
	String storedcompanyid, storedusername;
	ImageView imgview,call;
	LoginDataBaseAdapter loginDataBaseAdapter;
	Button btnclick;
	BufferedWriter bw;
	/**
	 * Details of the assigned resource, written by whichever detail task runs and read on the UI
	 * thread in its onPostExecute; dbphone is also the number the call icon dials.
	 */
	String dbimgstring, dbname, dbphone, dbcompany, dbmail, dbstatus, dblattitude, dblongitude, clickeddboyname;
	int dislimit, loadcount, loadlimit, speedlimit, timelimit, todaycount;

	/**
	 * Delivery-boy details come from DB_LOGIN_URL1 and biker details from DB_LOGIN_URL.
	 */
	private static final String DB_LOGIN_URL = "https://vendor.example/Optimus/app/get_bikerdetails.php";
	private static final String DB_LOGIN_URL1 = "https://vendor.example/Optimus/app/get_dbdetails.php";
	private static final String DB_TAG_SUCCESS = "success";
	private static final String DB_TAG_MESSAGE = "message";


	/**
	 * Starting location, past count and batch services, used by GetStartingPoint, GetPastCount and
	 * GetBatch respectively.
	 */
	private static final String LOGIN_URL = "https://vendor.example/Optimus/app/get_startinglocation.php";
	private static final String LOGIN_URL1 = "https://vendor.example/Optimus/app/get_pastcount.php";
	private static final String LOGIN_URL2 = "https://vendor.example/Optimus/app/get_batch.php";
	

	/**
	 * Vehicle details, requested by GetVEHICLEPhoto for any delivery type not matched by the other
	 * two detail tasks.
	 */
	private static final String V_LOGIN_URL = "https://vendor.example/Optimus/app/get_vehicledetails.php";

	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";

	/**
	 * Every service here returns its rows under this key; TAG_BATCHID is the per-row key GetBatch
	 * reads.
	 */
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";

	private static final int PICKFILE_RESULT_CODE = 2;

	// Progress Dialog
	ProgressDialog pDialog;
	int[] routeid = null;
	double[] totaldis = null, totaltime = null, tablelatti;
	double doubletime[]= null;
	int[] waycount = null;
	String via[] = null;
	String[] dboyname = null;


	// Creating JSON Parser object

	JSONParser jsonParser = new JSONParser();

	/**
	 * pastcount stays 0 until GetPastCount gets a success response; uploadcount is the next batch
	 * number that GetBatch computes and saves.
	 */
	int pastcount = 0, uploadcount;
	String lat, lon, imei, prefcity, prefpincode;
	TelephonyManager tel;
	double lattitude, longitude;

	// products JSONArray
	JSONArray photos = null, products = null;
	JSONArray getproducts = null;
	JSONArray name = null;
	String addressString;

	//Drawer
	private DrawerLayout mDrawerLayout;

	private Fragment fragment = null;
	private ActionBarDrawerToggle mDrawerToggle;

	// nav drawer title
	private CharSequence mDrawerTitle;

	// used to store app title
	private CharSequence mTitle;


	//new navigation
	private ExpandableListAdapter listAdapter;
	private ExpandableListView expListView;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;


	/**
	 * Group icons indexed by drawer group position, so their order must match the nine header
	 * titles; getGroupView reads icon[groupPosition] directly.
	 */
	static int[] icon = new int[]{
		R.drawable.ic_home,
		R.drawable.ic_customers,
		R.drawable.ic_management,
		R.drawable.ic_report,
		R.drawable.ic_advreport,
		R.drawable.ic_history,
		R.drawable.ic_riders,
		R.drawable.ic_about,
		R.drawable.ic_logout


	};

	/**
	 * Child icons indexed as [group][child], with up to three children per group; slots not filled
	 * in onCreate keep resource ID 0. Being static, the table is shared across instances and
	 * refilled on each onCreate.
	 */
	static int[][] icon1 = new int[9][3];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accepteddb);

		// icon1 is filled here, before setUpDrawer builds the adapter that reads it; only rows 1,
		// 2, 3 and 6, the groups that have children, get icons.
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

		//get user and company id
		Intent intent = getIntent();
		// The batch number arrives in the extra named uploadcount; both extras default to 0 when
		// absent.
		batchid = intent.getIntExtra("uploadcount", 0);
		route =   intent.getIntExtra("clickedrouteid",0);

		deliverytype = intent.getStringExtra("assignedtype");
		deliverymail = intent.getStringExtra("assignedmail");



		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		// The username saved in default preferences keys the local lookup of the company ID, which
		// the later requests send or log.
		SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		storedusername =prefs.getString("username", null);

		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);

		tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The IMEI is read here and again in each task's doInBackground; only the detail tasks
		// send it.
		imei = tel.getDeviceId();

		tvname = (TextView)findViewById(R.id.name);
		tvmail = (TextView)findViewById(R.id.mail);
		tvphone = (TextView)findViewById(R.id.phone);
		tvcompany = (TextView)findViewById(R.id.company);
		tvtype = (TextView)findViewById(R.id.type);
		tvlocation = (TextView)findViewById(R.id.location);
		tvtime = (TextView)findViewById(R.id.time);
		tvcount = (TextView)findViewById(R.id.count);

		nametv = (TextView)findViewById(R.id.nametv);
		mailtv = (TextView)findViewById(R.id.mailtv);
		phonetv = (TextView)findViewById(R.id.phonetv);
		companytv = (TextView)findViewById(R.id.companytv);
		typetv = (TextView)findViewById(R.id.typetv);
		locationtv = (TextView)findViewById(R.id.locationtv);
		timetv = (TextView)findViewById(R.id.timetv);
		counttv = (TextView)findViewById(R.id.counttv);

		imgview = (ImageView)findViewById(R.id.img);
		call = (ImageView)findViewById(R.id.callimg);



		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;

		// Splits the screen width, less 60 px, into three equal label columns. On a 1080 px wide
		// display each label becomes (1080 − 60) / 3 = 340 px; integer division drops any
		// remainder.
		int txtwidth1 = (width-60)/3;

		nametv.setWidth(txtwidth1);
		nametv.setBackgroundColor(Color.parseColor("#58D68D"));
		mailtv.setWidth(txtwidth1);
		mailtv.setBackgroundColor(Color.parseColor("#85C1E9"));
		phonetv.setWidth(txtwidth1);
		phonetv.setBackgroundColor(Color.parseColor("#EEBE1A"));
		companytv.setWidth(txtwidth1);
		companytv.setBackgroundColor(Color.parseColor("#ffffff"));
		typetv.setWidth(txtwidth1);
		typetv.setBackgroundColor(Color.parseColor("#EEBE1A"));
		locationtv.setWidth(txtwidth1);
		locationtv.setBackgroundColor(Color.parseColor("#85C1E9"));
		timetv.setWidth(txtwidth1);
		timetv.setBackgroundColor(Color.parseColor("#58D68D"));
		counttv.setWidth(txtwidth1);
		counttv.setBackgroundColor(Color.parseColor("#FFFFBB33"));

		//SQLite Data Base
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		loginDataBaseAdapter = loginDataBaseAdapter.open();



		// Dials dbphone, which is set by the detail task, so before that task finishes the number
		// is whatever the field then holds. ACTION_CALL starts the call directly, and when no
		// activity handles it a toast is shown instead.
		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent callintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+dbphone));
				try{
					startActivity(callintent);
				}
				catch(ActivityNotFoundException e){
					Toast.makeText(getApplicationContext(),"your activity is not found",Toast.LENGTH_SHORT).show();
				}
			}
		});



		
		// Starts the request chain. Each later step is launched from the previous task's
		// onPostExecute, which ensures the start coordinates and past count are stored before the
		// detail task reads them.
		new GetStartingPoint().execute();


		//navigation
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		// enabling action bar app icon and behaving it as toggle button
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		mTitle = mDrawerTitle = getTitle();

		// setUpDrawer assigns mDrawerLayout, so it must run before the toggle below is built on
		// that layout.
		setUpDrawer();

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, // nav drawer open - description for
				R.string.app_name // nav drawer close - description for
				) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				// calling onPrepareOptionsMenu() to show action bar icons
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				// calling onPrepareOptionsMenu() to hide action bar icons
				invalidateOptionsMenu();
			}
		};

		// DrawerLayout keeps a single listener, so this replaces the mDrawerListener set in
		// setUpDrawer; the toggle's own overrides now set the title and refresh the menu.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Runs after the drawer setup so the overflow button shows even on devices that have a
		// hardware menu key.
		makeActionOverflowMenuShown();

	}


	/**
	 * method to show over flow menu
	 */
	private void makeActionOverflowMenuShown() {
		// Sets ViewConfiguration's private sHasPermanentMenuKey flag to false through reflection,
		// which makes the action bar show its overflow button. If the field does not exist,
		// getDeclaredField throws and the exception is only logged.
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
	 * Builds the drawer: a profile header from the local database, then the expandable group and
	 * child list, plus click handlers that map positions to screens.
	 */
	private void setUpDrawer(){
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

		LayoutInflater inflater = getLayoutInflater();
		View header = inflater.inflate(R.layout.header_list, null, false);

		TextView profilename = (TextView) header.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) header.findViewById(R.id.profile_email);

		String pname = null, pmail = null;

		// When getuserprofile returns null, both header labels stay empty; otherwise only the
		// first row's USERNAME and EMAIL are shown.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		if(cursor1!=null){
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();
		}
		profilename.setText(pname);
		profilemail.setText(pmail);

		// The header is added before setAdapter, which older ListView versions require.
		expListView.addHeaderView(header);

		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);
		expListView.setAdapter(listAdapter);

		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Groups 0, 4, 5, 7 and 8 have no children, so they act as direct links here.
				// Groups 1, 2, 3 and 6 match no case and expand or collapse instead.
				switch (groupPosition) {

				case 0 : 
					Intent i0 = new Intent(getApplicationContext(), HomeActivity.class);
					startActivity(i0);
					break;   

				case 4 :

					Intent i2 = new Intent(getApplicationContext(), AdvancedReport.class);
					startActivity(i2);
					break;

				case 5 :

					Intent i6 = new Intent(getApplicationContext(),HistoryActivity.class);
					startActivity(i6);
					break;

				case 7 :
					Intent i7 = new Intent(getApplicationContext(),AboutUsActivity.class);
					startActivity(i7);                       


					break;


				// Logout asks for confirmation first; Cancel only closes the dialog.
				case 8 :
					AlertDialog.Builder builder = new AlertDialog.Builder(AcceptedDBActivity.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
							Intent intent = new Intent(getApplicationContext(), MainActivity.class);
							intent.putExtra("finish", true);
							// Restarts MainActivity in a fresh task with the finish extra set,
							// which clears this activity and everything above it from the back
							// stack; this activity then finishes.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
						}
					});


					builder.setNegativeButton("Cancel", null);

					builder.show();



					break;


				}
				// Returning false leaves the click to the list, which toggles expansion for groups
				// with children. The drawer stays open here, unlike after a child click.
				return false;
			}
		});

		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// Child positions correspond to the icon1 rows filled in onCreate. Group 1 child 0
				// needs the network; every other child opens an activity directly.
				switch (groupPosition) {



				case 1:
					switch (childPosition) {
					case 0:
						// getting BatchId From WebService

						AcceptedDBActivity csvWriter1 = AcceptedDBActivity.this;
						// The device counts as offline only when both Wi-Fi and mobile are absent
						// or DISCONNECTED; a CONNECTING state counts as online and lets GetBatch
						// run.
						ConnectivityManager connec1 = (ConnectivityManager) csvWriter1
								.getSystemService(Context.CONNECTIVITY_SERVICE);

						// Connection Check For Wifi And Mobile Data
						if ((connec1.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec1.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
								.getState() == NetworkInfo.State.DISCONNECTED)
								&& (connec1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec1.getNetworkInfo(
										ConnectivityManager.TYPE_MOBILE).getState() 
										== NetworkInfo.State.DISCONNECTED)) {

							AlertDialog.Builder builder = new AlertDialog.Builder(
									AcceptedDBActivity.this);
							builder.setMessage("Can't able to use this service check your internet connection!!");
							builder.setCancelable(false);

							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) {
											Log.e("info", "OK");

										}
									});

							builder.show();

						} else {

							// GetBatch works out the next batch number and opens InsertNewActivity
							// itself when it succeeds.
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
					switch (childPosition) {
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
					switch (childPosition) {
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
					switch (childPosition) {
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

				// Each child click closes the drawer after its action, including when the network
				// check fails and only the alert appears.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});

	}

	/**
	 * Titles the action bar with mDrawerTitle while the drawer is open and mTitle when it is
	 * closed. onCreate later replaces this listener with mDrawerToggle, whose callbacks do the
	 * same.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerSlide(View view, float slideArg) {

		}

		@Override
		public void onDrawerStateChanged(int status) {
		}

		@Override
		public void onDrawerOpened(View view) {
			getSupportActionBar().setTitle(mDrawerTitle);

			// calling onPrepareOptionsMenu() to hide action bar icons
			invalidateOptionsMenu();
		}

		@Override
		public void onDrawerClosed(View view) {
			getSupportActionBar().setTitle(mTitle);

			// calling onPrepareOptionsMenu() to show action bar icons
			invalidateOptionsMenu();
		}
	};



	/**
	 * Builds the drawer data: nine header titles from a string array, each mapped to its child
	 * titles; groups 0, 4, 5, 7 and 8 get empty lists.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
		// Arrays.asList wraps the resource array as a fixed-size list, which replaces the
		// ArrayList created just above.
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


		// Header, Child data
		listDataChild.put(listDataHeader.get(0), home);
		// The child map is keyed by title, so two headers with the same text would share one
		// entry. The header array needs at least nine entries, or get(8) throws
		// IndexOutOfBoundsException.
		listDataChild.put(listDataHeader.get(1), customer);
		listDataChild.put(listDataHeader.get(2), routemgmt);
		listDataChild.put(listDataHeader.get(3), reports);
		listDataChild.put(listDataHeader.get(4), advreports);
		listDataChild.put(listDataHeader.get(5), history);
		listDataChild.put(listDataHeader.get(6), riders);
		listDataChild.put(listDataHeader.get(7), about);
		listDataChild.put(listDataHeader.get(8), logout);



	}

	/**
	 * syncState runs after the activity's state has been restored, so the drawer indicator matches
	 * whether the drawer is open.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards the new configuration so the toggle can update its indicator.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the LoginDataBaseAdapter opened in onCreate.
		loginDataBaseAdapter.close();
	}



	/**
	 * Only the default branch exists. The toggle consumes the home or app-icon click to open or
	 * close the drawer, and any other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// toggle nav drawer on selecting action bar app icon/title
		int id = item.getItemId();

		switch (id) {

		// toggle nav drawer on selecting action bar app icon/title
		default: {
			if (mDrawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
			// Handle action bar actions click
			return super.onOptionsItemSelected(item);

		}
		}

	}
	/**
	 * Converts degrees to radians for the Math trigonometric calls: 180 gives π, and 90 gives π/2.
	 */
	public static double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	/**
	 * Inverse of deg2rad; the distance code uses it to turn the central angle back into degrees,
	 * so π/180 becomes 1.
	 */
	public static double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}


	//expandable list adapter
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * The context supplies the LayoutInflater for new rows; the header list and the
		 * title-keyed child map are the same objects prepareListData built.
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
			// Two lookups: the group's title, then that title's child list, then the child at the
			// given index.
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Positions serve as IDs; because hasStableIds returns false, the list does not rely
			// on them across data changes.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final String childText = (String) getChild(groupPosition, childPosition);

			// Inflates a row only when the list offers no recycled view; a recycled row is
			// refilled below.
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
			// The child icon comes from icon1[group][child], so a child added to a group needs its
			// slot filled in onCreate.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Groups with empty child lists report 0, which makes groups 0, 4, 5, 7 and 8
			// non-expandable.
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
			// Only groups 1, 2, 3 and 6, the ones with children, show the plus or minus marker;
			// its text is still set below regardless of visibility.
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

			// Shows "-" when expanded and "+" when collapsed; this runs on every bind, so recycled
			// group views get the current state.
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
			imgListGroup.setImageResource(icon[groupPosition]);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	

	
	
	/**
	 * Background Async Task to get the past delivery count by making HTTP Request
	 * */
	class GetPastCount extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each task stores its spinner in the shared pDialog field and dismisses it in its own
			// onPostExecute. Because the chain is sequential, the field holds the running task's
			// dialog.
			pDialog = new ProgressDialog(AcceptedDBActivity.this);
			pDialog.setMessage("Getting lat lon...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the past count from url
		 * */
		protected String doInBackground(String... args) {
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();

			Log.e("dbmail", deliverymail);


			// Check for success tag
			int success;
			String message = null;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Asks the past-count service about the assigned resource by type, mail and
				// company; the length of the returned product array becomes pastcount.
				params.add(new BasicNameValuePair("deliverytype", deliverytype));
				params.add(new BasicNameValuePair("deliverymail", deliverymail));

				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				Log.e("companyid", storedcompanyid);

				Log.d("request!", "starting");
				// making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL1,
						"GET", params);

				// json success tag
				success = json.getInt(TAG_SUCCESS);
				// Code 1 carries data, codes 0 and 2 carry a server message, and any other code
				// becomes "no success". A JSONException, such as a missing key, yields "php
				// error". onPostExecute ignores this message.
				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					// Only the number of entries is kept, not their content; photos is a shared
					// field that later tasks overwrite.
					pastcount= photos.length();
					Log.e("db count = ", "" + pastcount);

					message = json.getString(TAG_MESSAGE);
					
				}else if (success == 0) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					message = json.getString(TAG_MESSAGE);
				}
				else if (success == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					message = json.getString(TAG_MESSAGE);
				}


				else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					message = "no success";

				}

			} catch (JSONException e) {

				e.printStackTrace();
				message = "php error";

			}
			return message;

		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * **/
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			// Matching ignores case. "deliveryboy" goes to the delivery-boy task, "biker" and
			// "own" both go to the biker task, and any other type goes to the vehicle task.
			if(deliverytype.equalsIgnoreCase("deliveryboy")){
				new GetDBPhoto().execute(); 
			} else {
				if(deliverytype.equalsIgnoreCase("biker")){

					new GetBIKERPhoto().execute();
				} else {
					if(deliverytype.equalsIgnoreCase("own")){

						new GetBIKERPhoto().execute();
					} else {
						new GetVEHICLEPhoto().execute();
					}
				}
			}

		}

	}




	/**
	 * Background Async Task to get the starting location of the route
	 * */
	class GetStartingPoint extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable spinner; its onPostExecute dismisses it before the next task in the
			// chain shows its own.
			pDialog = new ProgressDialog(AcceptedDBActivity.this);
			pDialog.setMessage("Getting lat lon...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the starting location from url
		 * */
		protected String doInBackground(String... args) {
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();

			Log.e("dbmail", deliverymail);


			// Check for success tag
			int success;
			String message = null;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Route and batch from the intent select the route whose start point is fetched;
				// when the extras are missing, both are sent as 0.
				params.add(new BasicNameValuePair("routeid", String.valueOf(route)));
				params.add(new BasicNameValuePair("batchid", String.valueOf(batchid)));

				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				Log.e("companyid", storedcompanyid);

				Log.d("request!", "starting");
				// making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL,
						"GET", params);

				// json success tag
				success = json.getInt(TAG_SUCCESS);
				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					
					int count = photos.length();
					Log.e("db count = ", "" + count);
					
					if(count>=1){
						Log.e("count", String.valueOf(count));
						// Each entry overwrites slattitude and slongitude, so with several entries
						// the last one is used. With none, the fields keep their earlier value,
						// which is null on the first run.
						for (int i = 0; i < count; i++) {
							
							JSONObject photoobj = photos.getJSONObject(i);
							slattitude = photoobj.getString("lattitude");
							Log.e("start lat", slattitude);
							
							slongitude = photoobj.getString("longitude");
							Log.e("start lon", slongitude);
					}}
					
					message = json.getString(TAG_MESSAGE);
					
				}else if (success == 0) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					message = json.getString(TAG_MESSAGE);
				}
				else if (success == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					message = json.getString(TAG_MESSAGE);
				}


				else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					message = "no success";

				}

			} catch (JSONException e) {

				e.printStackTrace();
				message = "php error";

			}
			return message;

		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * **/
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			// Runs whatever the result was, so a failed start-point lookup still leads on to the
			// count and detail requests.
			new GetPastCount().execute();

		}

	}
	

	
	//Delivery Boys
	class GetDBPhoto extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AcceptedDBActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the delivery boy details from url
		 * */
		protected String doInBackground(String... args) {
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();

			Log.e("dbmail", deliverymail);


			// Check for success tag
			int success;
			String message = null;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// Identifies the delivery boy by the assigned mail and sends the device IMEI;
				// companyid is only logged here, not sent.
				params.add(new BasicNameValuePair("email", deliverymail));
				params.add(new BasicNameValuePair("imei", imei));
				Log.e("companyid", storedcompanyid);

				Log.d("request!", "starting");
				// making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(DB_LOGIN_URL1,
						"GET", params);

				// json success tag
				success = json.getInt(DB_TAG_SUCCESS);
				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					
					int count = photos.length();
					Log.e("db count = ", "" + count);
					
					if(count>=1){
						Log.e("count", String.valueOf(count));
						// Copies each entry's fields into the shared db* fields, so the last entry
						// wins. An entry lacking any of these keys throws a JSONException, leaves
						// the fields already copied in place, and turns the result into "php
						// error".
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
							
						}}
					message = json.getString(DB_TAG_MESSAGE);
					
				}else if (success == 0) {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					message = json.getString(DB_TAG_MESSAGE);
				}
				else if (success == 2) {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					message = json.getString(DB_TAG_MESSAGE);
				}


				else {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					message = "no success";

				}

			} catch (JSONException e) {

				e.printStackTrace();
				message = "php error";

			}
			return message;

		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * **/
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			
			try{
				
				// A missing or empty photo string is treated as no resource found and brings up
				// the "No results" dialog; only a present photo string leads to filling the detail
				// views.
				if (!(dbimgstring ==null)&&( !dbimgstring.equalsIgnoreCase(""))){
					Bitmap photo = null;
					try {

						// Turns Base64 text into bytes and then into a Bitmap. Bad Base64 throws
						// and undecodable bytes return null; either way photo stays null, and
						// setting it clears the image view.
						byte[] encodeByte = Base64.decode(dbimgstring, Base64.DEFAULT);
						photo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

					}
					catch (Exception e) {
						e.getMessage();

					}
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;

					// Scales to a fixed 150 × 150 pixels regardless of aspect ratio; FIT_XY then
					// stretches the result to the view's bounds.
					int imgwidth=150;

					if (photo != null)
						photo=Bitmap.createScaledBitmap(photo, imgwidth, imgwidth, true);

					imgview.setImageBitmap(photo);
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);

					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);
					tvcompany.setText(dbcompany);
					tvtype.setText("deliveryboy");

					// Reverse-geocodes the resource's coordinates to at most one address. An
					// IOException, such as when the geocoding service is unavailable, leaves the
					// location label unchanged.
					Geocoder geoCoder = new Geocoder(getApplicationContext(), Locale.getDefault());
					try {
						List<Address> addresses = geoCoder.getFromLocation(Double.parseDouble(dblattitude), 
								Double.parseDouble(dblongitude), 1);

						StringBuilder sbrev = new StringBuilder();
						if (addresses.size() > 0) 
						{
							Address address = addresses.get(0);

							// Joins every address line with ", " and ends with the locality: lines
							// "A" and "B" with locality "C" give "A, B, C". When no address is
							// found, the label is set to an empty string.
							for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
								sbrev.append(address.getAddressLine(i)).append(", ");
								
							sbrev.append(address.getLocality());
						

						}

						tvlocation.setText(sbrev.toString());
					}
					catch (IOException e) {

					}
					
					// slattitude and slongitude come from GetStartingPoint. If it found no row
					// they are still null, Double.parseDouble throws NullPointerException, and the
					// outer catch shows its toast in place of the time.
					double dblt = Double.parseDouble(dblattitude);
					double dbln = Double.parseDouble(dblongitude);
					
					double slt = Double.parseDouble(slattitude);
					double sln = Double.parseDouble(slongitude);


					// great-circle distance, then travel time in minutes at 40 km/h
					double theta=sln-dbln;
					// Spherical law of cosines: gives the cosine of the central angle between the
					// route start and the resource, with theta as the longitude difference in
					// degrees.
					double dist = Math.sin(deg2rad(slt))*Math.sin(deg2rad(dblt))+Math.cos(deg2rad(slt))*Math.cos(deg2rad(dblt))*Math.cos(deg2rad(theta));
				    // Rounding can push the cosine just past ±1, and acos of such a value is NaN;
				    // clamping lets identical points give a distance of 0.
				    dist = Math.acos(Math.min(1.0, Math.max(-1.0, dist)));
				    dist = rad2deg(dist);
				  
				    
				    // Worked example: points one degree apart on the same meridian give dist 1,
				    // miles1 = 1 × 60 × 1.1515 = 69.09, kilometers1 ≈ 111.19, etime ≈ 2.78 hours
				    // and fintime ≈ 166.8 minutes.
				    double miles1 = dist * 60 * 1.1515;
					double kilometers1=miles1 * 1.609344;
					double velocity =40;
					
					double etime=kilometers1/velocity;
					double fintime=etime*60;
					
					// Shows the unrounded double followed by " mins", then the count stored by
					// GetPastCount; if that request failed, pastcount keeps its previous value,
					// which is 0 at first.
					tvtime.setText(String.valueOf(fintime)+ " mins");
					tvcount.setText(String.valueOf(pastcount));
					
					Toast.makeText(getApplicationContext(), "got db photo", Toast.LENGTH_SHORT).show();
				}


				else {

					AlertDialog.Builder builder = new AlertDialog.Builder(AcceptedDBActivity.this);
					builder.setTitle("No results");
					builder.setMessage("Register delivery boys");
					builder.setCancelable(false);

					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,int which) {
							Log.e("info", "OK");

						}
					});

					builder.show();

				}

			} catch(NullPointerException e){
				// Catches a NullPointerException from missing data, such as null coordinates, and
				// shows the task's returned message after "catch".
				Toast.makeText(getApplicationContext(), "catch"+file_url, Toast.LENGTH_SHORT).show();
			}
		}

	}

	//bikers
	class GetBIKERPhoto extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AcceptedDBActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the biker details from url
		 * */
		protected String doInBackground(String... args) {
			// Same flow as GetDBPhoto, but queries the biker details service; it also serves the
			// "own" delivery type.
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();

			Log.e("bikermail", deliverymail);


			// Check for success tag
			int success;
			String message = null;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("email", deliverymail));
				params.add(new BasicNameValuePair("imei", imei));
				Log.e("companyid", storedcompanyid);

				Log.d("request!", "starting");
				// making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(DB_LOGIN_URL,
						"GET", params);

				// json success tag
				success = json.getInt(DB_TAG_SUCCESS);
				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					
					int count = photos.length();
					Log.e("biker count = ", "" + count);
					
					if(count>=1){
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
							
						}}
					message = json.getString(DB_TAG_MESSAGE);
					
				}else if (success == 0) {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					message = json.getString(DB_TAG_MESSAGE);
				}
				else if (success == 2) {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					message = json.getString(DB_TAG_MESSAGE);
				}


				else {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					message = "no success";

				}

			} catch (JSONException e) {

				e.printStackTrace();
				message = "php error";

			}
			return message;

		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * **/
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			
			try{
				
				// Same rule as the delivery-boy task: no photo string means the "No results"
				// dialog.
				if (!(dbimgstring ==null)&&( !dbimgstring.equalsIgnoreCase(""))) {
					Bitmap photo = null;
					try {

						byte[] encodeByte = Base64.decode(dbimgstring, Base64.DEFAULT);
						photo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

					}
					catch (Exception e) {
						e.getMessage();

					}
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;

					int imgwidth=150;

					if (photo != null)
						photo=Bitmap.createScaledBitmap(photo, imgwidth, imgwidth, true);

					imgview.setImageBitmap(photo);
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);

					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);
					tvcompany.setText(dbcompany);
					// Labelled "biker" even when the dispatch came from the "own" type.
					tvtype.setText("biker");

					Geocoder geoCoder = new Geocoder(getApplicationContext(), Locale.getDefault());
					try {
						List<Address> addresses = geoCoder.getFromLocation(Double.parseDouble(dblattitude), 
								Double.parseDouble(dblongitude), 1);

						StringBuilder sbrev = new StringBuilder();
						if (addresses.size() > 0) 
						{
							Address address = addresses.get(0);

							for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
								sbrev.append(address.getAddressLine(i)).append(", ");
								
							sbrev.append(address.getLocality());
						

						}

						tvlocation.setText(sbrev.toString());
					}
					catch (IOException e) {

					}
					
					double dblt = Double.parseDouble(dblattitude);
					double dbln = Double.parseDouble(dblongitude);
					
					double slt = Double.parseDouble(slattitude);
					double sln = Double.parseDouble(slongitude);


					// great-circle distance, then travel time in minutes at 40 km/h
					double theta=sln-dbln;
					double dist = Math.sin(deg2rad(slt))*Math.sin(deg2rad(dblt))+Math.cos(deg2rad(slt))*Math.cos(deg2rad(dblt))*Math.cos(deg2rad(theta));
				    dist = Math.acos(Math.min(1.0, Math.max(-1.0, dist)));
				    dist = rad2deg(dist);
				  
				    
				    double miles1 = dist * 60 * 1.1515;
					double kilometers1=miles1 * 1.609344;
					double velocity =40;
					
					double etime=kilometers1/velocity;
					double fintime=etime*60;
					
					tvtime.setText(String.valueOf(fintime)+ " mins");
					tvcount.setText(String.valueOf(pastcount));
					
					Toast.makeText(getApplicationContext(), "got biker photo", Toast.LENGTH_SHORT).show();
				}


				else {

					AlertDialog.Builder builder = new AlertDialog.Builder(AcceptedDBActivity.this);
					builder.setTitle("No results");
					builder.setMessage("Register delivery boys");
					builder.setCancelable(false);

					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,int which) {
							Log.e("info", "OK");

						}
					});

					builder.show();

				}

			} catch(NullPointerException e){
				Toast.makeText(getApplicationContext(), "catch"+file_url, Toast.LENGTH_SHORT).show();
			}
		}

	}

	//vehicles
	class GetVEHICLEPhoto extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AcceptedDBActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the vehicle details from url
		 * */
		protected String doInBackground(String... args) {
			// Vehicle variant: queries the vehicle details service and handles every delivery type
			// not matched by the other two tasks.
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();

			Log.e("bikermail", deliverymail);


			// Check for success tag
			int success;
			String message = null;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("email", deliverymail));
				params.add(new BasicNameValuePair("imei", imei));
				Log.e("companyid", storedcompanyid);

				Log.d("request!", "starting");
				// making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(V_LOGIN_URL,
						"GET", params);

				// json success tag
				success = json.getInt(DB_TAG_SUCCESS);
				if (success == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					
					int count = photos.length();
					Log.e("biker count = ", "" + count);
					
					if(count>=1){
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
							
						}}
					message = json.getString(DB_TAG_MESSAGE);
					
				}else if (success == 0) {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					message = json.getString(DB_TAG_MESSAGE);
				}
				else if (success == 2) {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					message = json.getString(DB_TAG_MESSAGE);
				}


				else {
					Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
					message = "no success";

				}

			} catch (JSONException e) {

				e.printStackTrace();
				message = "php error";

			}
			return message;

		}

	
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			
			try{
				
				if (!(dbimgstring ==null)&&( !dbimgstring.equalsIgnoreCase(""))) {
					Bitmap photo = null;
					try {

						byte[] encodeByte = Base64.decode(dbimgstring, Base64.DEFAULT);
						photo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

					}
					catch (Exception e) {
						e.getMessage();

					}
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;

					int imgwidth=150;

					if (photo != null)
						photo=Bitmap.createScaledBitmap(photo, imgwidth, imgwidth, true);

					imgview.setImageBitmap(photo);
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);

					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);
					tvcompany.setText(dbcompany);
					// Unlike the other two tasks, this one shows the delivery type itself, since
					// several types arrive here.
					tvtype.setText(deliverytype);

	
					Geocoder geoCoder = new Geocoder(getApplicationContext(), Locale.getDefault());
					try {
						List<Address> addresses = geoCoder.getFromLocation(Double.parseDouble(dblattitude), 
								Double.parseDouble(dblongitude), 1);

						StringBuilder sbrev = new StringBuilder();
						if (addresses.size() > 0) 
						{
							Address address = addresses.get(0);

							for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
								sbrev.append(address.getAddressLine(i)).append(", ");
								
							sbrev.append(address.getLocality());
						

						}

						tvlocation.setText(sbrev.toString());
					}
					catch (IOException e) {

					}
					
					double dblt = Double.parseDouble(dblattitude);
					double dbln = Double.parseDouble(dblongitude);
					
					double slt = Double.parseDouble(slattitude);
					double sln = Double.parseDouble(slongitude);


					// great-circle distance, then travel time in minutes at 40 km/h
					double theta=sln-dbln;
					double dist = Math.sin(deg2rad(slt))*Math.sin(deg2rad(dblt))+Math.cos(deg2rad(slt))*Math.cos(deg2rad(dblt))*Math.cos(deg2rad(theta));
				    dist = Math.acos(Math.min(1.0, Math.max(-1.0, dist)));
				    dist = rad2deg(dist);
				  
				    
				    double miles1 = dist * 60 * 1.1515;
					double kilometers1=miles1 * 1.609344;
					double velocity =40;
					
					double etime=kilometers1/velocity;
					double fintime=etime*60;
					
					tvtime.setText(String.valueOf(fintime)+ " mins");
					tvcount.setText(String.valueOf(pastcount));
					
					Toast.makeText(getApplicationContext(), "got biker photo", Toast.LENGTH_SHORT).show();
				}


				else {

					AlertDialog.Builder builder = new AlertDialog.Builder(AcceptedDBActivity.this);
					builder.setTitle("No results");
					builder.setMessage("Register delivery boys");
					builder.setCancelable(false);

					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,int which) {
							Log.e("info", "OK");

						}
					});

					builder.show();

				}

			} catch(NullPointerException e){
				Toast.makeText(getApplicationContext(), "catch"+file_url, Toast.LENGTH_SHORT).show();
			}
		}

	}  




	/**
	 * Crops a bitmap to a circle on a transparent txtwidth square. A filled circle is drawn first,
	 * then SRC_IN keeps bitmap pixels only where that circle was painted.
	 */
	private Bitmap getCircleBitmap(Bitmap bitmap, int txtwidth) {
		final Bitmap output = Bitmap.createBitmap(txtwidth,
				txtwidth, Bitmap.Config.ARGB_8888);
		
		final Canvas canvas = new Canvas(output);

		final int color = Color.RED;
		final Paint paint = new Paint();
		// The source and destination rectangles both use the bitmap's own size, so a bitmap larger
		// than txtwidth is clipped at the canvas edge and a smaller one leaves a transparent
		// margin.
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		// Centre and radius come from the bitmap, with the radius set to half the height: a 100 ×
		// 100 bitmap gives a circle at (50, 50) with radius 50.
		canvas.drawCircle(bitmap.getWidth() / 2,
				bitmap.getHeight() / 2,
				bitmap.getHeight() / 2,
				paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}


	// -------------------------------------------------------
	// -------------------------------------------------------
	// Getting BatchId From WebService
	/** Async Task Starts Here */

	class GetBatch extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(AcceptedDBActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// Unlike the chained tasks, this dialog can be cancelled by the user; onPostExecute
			// dismisses it as well.
			pDialog.setCancelable(true);
			pDialog.show(); 

		}

		// ---------------------------------------------------------
		// ---------------------------------------------------------

		@Override
		protected String doInBackground(String... args) {
			int success;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Asks the batch service for the latest batch numbers it holds for this company
				// and user.
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));
				Log.e("get remote batch!", "starting");
				// making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL2,
						"GET", params);
				Log.e("Login companyid", storedcompanyid);
				// json success tag
				success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				if (success == 1) {
					products = json.getJSONArray(TAG_PRODUCTS);

					for (int i = 0; i < products.length(); i++) {
						JSONObject json2 = products.getJSONObject(i);

						// This local String batchid hides the int field of the same name inside
						// the loop.
						String batchid = json2.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchid);

						// The text "NULL" or an empty value means the server has no batch yet and
						// counts as 0.
						if (batchid.equalsIgnoreCase("NULL")
								|| batchid.equalsIgnoreCase("")) {
							uploadcount = 0;
						} else {
							uploadcount = Integer.parseInt(batchid);

						}

						// Reads the company's batch from the local database; only the first row's
						// batchid is used.
						Cursor cursor = loginDataBaseAdapter
								.getbatch(storedcompanyid);

						if (cursor != null) {

							cursor.moveToFirst();

							int lbatch = cursor
									.getInt(cursor
											.getColumnIndex("batchid"));

							Log.e("localdatabase batchid", String.valueOf(lbatch));
							cursor.close();

							// The next batch number is one more than the larger of the remote and
							// local values. Remote 7 with local 9 gives 10; remote 12 with local 9
							// gives 13; with no local cursor, remote 7 gives 8.
							if (lbatch > uploadcount) {
								uploadcount = lbatch;
								uploadcount++;

							} else {
								uploadcount++;
							}

						} else {
							uploadcount++;

						}

						// Saved on every iteration, so with several rows the value from the last
						// row is the one kept.
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor edit = prefs.edit();
						edit.putInt("uploadcount", uploadcount);
						edit.commit();

					} // for close

					pDialog.dismiss();
				} else if (success == 3) {

					// Code 3 means no remote batch, so the local value alone decides: local 4
					// gives 5, and no cursor gives 1.
					uploadcount = 0;

					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);
					if (cursor != null) {

						cursor.moveToFirst();

						int lbatch = cursor
								.getInt(cursor
										.getColumnIndex("batchid"));
						cursor.close();

						if (lbatch > uploadcount) {
							uploadcount = lbatch;
							uploadcount++;

						} else {
							uploadcount++;
						}

					} else {
						uploadcount++;

					}

					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor edit = prefs.edit();
					edit.putInt("uploadcount", uploadcount);
					edit.commit();

					pDialog.dismiss();

				} else if (success == 2) {

					// Code 2 computes the value the same way as code 3 but saves nothing here;
					// onPostExecute stores it.
					uploadcount = 0;

					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);

					if (cursor != null) {

						cursor.moveToFirst();

						int lbatch = cursor
								.getInt(cursor
										.getColumnIndex("batchid"));
						cursor.close();

						if (lbatch > uploadcount) {
							uploadcount = lbatch;
							uploadcount++;

						} else {
							uploadcount++;
						}

					} else {
						uploadcount++;

					}

				} else {

					// Any other code returns the server message, which onPostExecute shows without
					// opening the insert screen.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));

					return json.getString(TAG_MESSAGE);

				}

			} catch (JSONException e) {

				e.printStackTrace();

				return "php error";
			}

			// Null is returned for codes 1, 2 and 3 and is the signal onPostExecute uses to save
			// and continue.
			return null;

		}

		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			// A non-null result, either a server message or "php error", is shown as a toast and
			// stops before the insert screen.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}

			// Saves the final uploadcount once more, which is the only save on the code 2 path,
			// before starting InsertNewActivity.
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("uploadcount", uploadcount);
			edit.commit();
			Log.e("new uploadcount", String.valueOf(uploadcount));

			Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);
			startActivity(intentinsert);

		}

	}

	/** Async Task Ends Here */
	// --------------------------------------------------------------------





}
