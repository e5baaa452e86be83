/*
 * Shows the delivery summary of one route batch and lets the user drill into each delivery status,
 * or move around the app through a side drawer. onCreate reads the route's type, name, mail, date
 * and batch id from the launching intent, looks up the company id for the saved username through
 * LoginDataBaseAdapter, binds and sizes the views, nudges location and network settings, then
 * starts GetIndividual, whose onPostExecute either fills the counts or hides every row. The arrow
 * icons open RouteStatusList with a status filter plus the same five route extras. The drawer's
 * insert entry runs GetBatch, which works out the next upload batch number from the remote and
 * local batch ids, saves it as uploadcount in the default shared preferences and opens
 * InsertNewActivity. The database adapter opened in onCreate serves both tasks and the drawer
 * header, and it is closed in onDestroy.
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
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

/**
 * The fields below are shared between onCreate, the drawer callbacks and the two AsyncTasks. The
 * tasks write the totals and uploadcount on a background thread, and their onPostExecute reads
 * them back on the UI thread, so each value only means something after its task's doInBackground
 * has returned.
 */
public class RouteDashboard extends	ActionBarActivity {

	Cursor cursor1 = null;
	Cursor cursor2 = null;
	LoginDataBaseAdapter loginDataBaseAdapter;

	/**
	 * homeactivitydialog belongs to GetIndividual and pDialog to GetBatch; each is created in its
	 * task's onPreExecute and dismissed when that task finishes.
	 */
	private ProgressDialog homeactivitydialog, pDialog;
	private static final int PICKFILE_RESULT_CODE = 2;
	String date = "";
	/**
	 * Batch endpoint queried by GetBatch with companyid and username; the reply carries success,
	 * message and a product array whose elements hold a batchid field.
	 */
	private static final String LOGIN_URL="https://vendor-backend.example/Optimus/app/get_batch.php";
	private static final String TAG_BATCHID="batchid";
	private static final String TAG_SUCCESS="success";
	private static final String TAG_MESSAGE="message";

	/**
	 * Summary endpoint queried by GetIndividual; the product array in its reply holds the
	 * per-status counts shown on screen.
	 */
	private static final String ASSIGN_LOGIN_URL = "https://vendor-backend.example/Optimus/app/getroutedashboard.php";
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_MESSAGE = "message";

	/**
	 * Name of the JSON array that both tasks read from the reply.
	 */
	private static final String TAG_PRODUCTS= "product";

	/**
	 * Next upload batch number worked out by GetBatch and stored under the uploadcount preference
	 * before the insert screen opens.
	 */
	int uploadcount;
	int todaycount;
	/**
	 * A single parser that GetIndividual and GetBatch both use for their GET requests.
	 */
	JSONParser jsonParser = new JSONParser();
	JSONArray products = null;
	JSONArray getproducts = null;
	private Context mycontext;

	/**
	 * The total* strings hold the counts GetIndividual copies from the summary reply. The d*
	 * values and batchid come from the launching intent and are passed on unchanged to every
	 * RouteStatusList launch.
	 */
	String totaldelivered, totaldoorlock, totalyetdelivered, totalwrong, totalaway, totalreturn, totalcash, totalopen, totalpackage,
	storedusername, storedcompanyid, dtype, dname, dmail, ddate, imei,batchid;
	TelephonyManager tel;

	TextView title, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, delivered, doorlock, yetdelivered, wrong, away, returned, cash, 
	total, open, totalvalue;

	/**
	 * The img* layouts get a minimum width from the screen width in onCreate; the other layouts
	 * are the rows hidden when no delivery data arrives.
	 */
	RelativeLayout cus,del, yetdel, lock, wrongadd, ret, cas, img, img2, img4, img6, img8, img10, img12, img14, 
	img16, tot, openret;
	ImageView delivered_next, doorlock_next, yetdelivered_next, wrong_next, away_next, open_next, returned_next;
	/**
	 * Dividers that are hidden together with the rows in the not-started view.
	 */
	View v0, v1, v2, v3, v4, v5, v6, v7, v8;
	// icons for the drawer groups and their children
	static int[][] icon1 = new int[9][3];
	/**
	 * Group icons, indexed by group position in getGroupView. prepareListData reads header indices
	 * 0 to 8, so the drawer's header array and this table both rely on there being nine groups.
	 */
	static int[] icon = { R.drawable.ic_home, R.drawable.ic_customers, R.drawable.ic_management,
		R.drawable.ic_report, R.drawable.ic_advreport, R.drawable.ic_history, 
		R.drawable.ic_riders, R.drawable.ic_about, R.drawable.ic_logout};

		private DrawerLayout mDrawerLayout;
		private ExpandableListView expListView;
		private ExpandableListAdapter listAdapter;
		private List<String> listDataHeader;
		private HashMap<String, List<String>> listDataChild;
		private Fragment fragment = null;
		private ActionBarDrawerToggle mDrawerToggle;

		/**
		 * onCreate sets both titles to the activity title, so the drawer callbacks that swap
		 * between them leave the action bar text unchanged unless one of them is reassigned.
		 */
		private CharSequence mDrawerTitle;
		private CharSequence mTitle;

		/**
		 * Order matters here. The layout must be set before any findViewById, the database adapter
		 * must be open before the company id and drawer profile are read, and setUpDrawer must run
		 * before the toggle is built because setUpDrawer assigns mDrawerLayout.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_routedashboard);

			//For displaying icons inside expendable listview child
			icon1[1][0] = R.drawable.ic_insert;
			icon1[1][1] = R.drawable.ic_view;

			// Rows 1, 2, 3 and 6 line up with the groups that get child arrays in prepareListData.
			// getChildView reads icon1[group][child] with no bound check, so each of those string
			// arrays can list at most three children.
			icon1[2][0] = R.drawable.assigneddb;
			icon1[2][1] = R.drawable.accepted;
			icon1[2][2] = R.drawable.declined;

			icon1[3][0] = R.drawable.delsummary;
			icon1[3][1] = R.drawable.cashcollect;

			icon1[6][0] = R.drawable.db;
			icon1[6][1] = R.drawable.biker;
			icon1[6][2] = R.drawable.vehicleon;

			loginDataBaseAdapter = new LoginDataBaseAdapter(this);
			// open returns the adapter to use, and every later database call in this activity goes
			// through this instance until onDestroy closes it.
			loginDataBaseAdapter = loginDataBaseAdapter.open();

			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// This is null when no username has been saved, and the company id is then looked up
			// with that null.
			storedusername = sharedPreferences.getString("username", null);
			storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
			Intent intent = getIntent();
			// These five extras identify the route. ddate is sent to the server as date, and all
			// five are forwarded to RouteStatusList.
			dtype=intent.getStringExtra("dtype");
			dname=intent.getStringExtra("dname");
			dmail=intent.getStringExtra("dmail");
			ddate=intent.getStringExtra("ddate");
			batchid=intent.getStringExtra("batchid");

			title = (TextView)findViewById(R.id.hometv);
			// String concatenation turns a missing dname into the text "null DASHBOARD";
			// GetIndividual replaces the title when there is nothing to show.
			title.setText(dname+" DASHBOARD");
			tv1 = (TextView)findViewById(R.id.tv1);
			delivered = (TextView)findViewById(R.id.delivered);
			delivered_next = (ImageView)findViewById(R.id.delivered_next);
			tv2 = (TextView)findViewById(R.id.tv2);
			yetdelivered = (TextView)findViewById(R.id.yetdelivered);
			yetdelivered_next = (ImageView)findViewById(R.id.yetdelivered_next);
			tv3 = (TextView)findViewById(R.id.tv3);
			doorlock = (TextView)findViewById(R.id.doorlock);
			doorlock_next = (ImageView)findViewById(R.id.doorlock_next);
			tv4 = (TextView)findViewById(R.id.tv4);
			wrong = (TextView)findViewById(R.id.wrong);
			wrong_next = (ImageView)findViewById(R.id.wrong_next);
			tv5 = (TextView)findViewById(R.id.tv5);
			away = (TextView)findViewById(R.id.away);
			away_next = (ImageView)findViewById(R.id.away_next);
			tv6 = (TextView)findViewById(R.id.tv6);
			returned = (TextView)findViewById(R.id.returned);
			returned_next = (ImageView)findViewById(R.id.return_next);
			tv7 = (TextView)findViewById(R.id.tv7);
			open = (TextView)findViewById(R.id.open);
			open_next = (ImageView)findViewById(R.id.open_next);
			tv8 = (TextView)findViewById(R.id.tv8);
			cash = (TextView)findViewById(R.id.cash);
			total = (TextView)findViewById(R.id.total);
			totalvalue = (TextView)findViewById(R.id.totalvalue);

			img = (RelativeLayout)findViewById(R.id.img);
			img2 = (RelativeLayout)findViewById(R.id.img2);
			img4 = (RelativeLayout)findViewById(R.id.img4);
			img6 = (RelativeLayout)findViewById(R.id.img6);
			img8 = (RelativeLayout)findViewById(R.id.img8);
			img10 = (RelativeLayout)findViewById(R.id.img10);
			img12 = (RelativeLayout)findViewById(R.id.img12);
			img14 = (RelativeLayout)findViewById(R.id.img14);
			img16 = (RelativeLayout)findViewById(R.id.img16);
			tot = (RelativeLayout)findViewById(R.id.tot);
			del = (RelativeLayout)findViewById(R.id.del);
			yetdel = (RelativeLayout)findViewById(R.id.yetdel);
			lock = (RelativeLayout)findViewById(R.id.lock);
			wrongadd = (RelativeLayout)findViewById(R.id.wrongadd);
			cus = (RelativeLayout)findViewById(R.id.cus);
			ret = (RelativeLayout)findViewById(R.id.ret);
			openret = (RelativeLayout)findViewById(R.id.openret);
			cas = (RelativeLayout)findViewById(R.id.cas);


			v0 = findViewById(R.id.v0);
			v1 = findViewById(R.id.v1);
			v2 = findViewById(R.id.v2);
			v3 = findViewById(R.id.v3);
			v4 = findViewById(R.id.v4);
			v5 = findViewById(R.id.v5);
			v6 = findViewById(R.id.v6);
			v7 = findViewById(R.id.v7);
			v8 = findViewById(R.id.v8);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;

			// Integer pixel arithmetic: on a 1080 px wide screen each label gets (1080 - 60) / 3 =
			// 340 px, and each image cell gets a minimum of 1080 / 4 = 270 px.
			int twidth = (width-60)/3;
			int txtwidth = width/4;
			img.setMinimumWidth(txtwidth);
			img2.setMinimumWidth(txtwidth);
			img4.setMinimumWidth(txtwidth);
			img6.setMinimumWidth(txtwidth);
			img8.setMinimumWidth(txtwidth);
			img10.setMinimumWidth(txtwidth);
			img12.setMinimumWidth(txtwidth);
			img14.setMinimumWidth(txtwidth);
			img16.setMinimumWidth(txtwidth);
			tv1.setWidth(twidth);
			tv2.setWidth(twidth);
			tv3.setWidth(twidth);
			tv4.setWidth(twidth);
			tv5.setWidth(twidth);
			tv6.setWidth(twidth);
			tv7.setWidth(twidth);
			tv8.setWidth(twidth);

			// Every arrow opens the same status list screen and only the del_status value differs;
			// the five route extras keep that list scoped to this route and batch.
			delivered_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent main = new Intent(RouteDashboard.this, RouteStatusList.class);
					main.putExtra("del_status", "Delivered");
					main.putExtra("dtype", dtype);
					main.putExtra("dname", dname);
					main.putExtra("dmail", dmail);
					main.putExtra("ddate", ddate);
					main.putExtra("batchid", batchid);
					startActivity(main);

				}

			});

			open_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent main = new Intent(RouteDashboard.this, RouteStatusList.class);
					main.putExtra("del_status", "OpenReturned");
					main.putExtra("dtype", dtype);
					main.putExtra("dname", dname);
					main.putExtra("dmail", dmail);
					main.putExtra("ddate", ddate);
					main.putExtra("batchid", batchid);
					startActivity(main);

				}

			});

			yetdelivered_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent main = new Intent(RouteDashboard.this, RouteStatusList.class);
					// The yet-to-be-delivered list is requested with the four-letter text "null"
					// as its status, not with a Java null.
					main.putExtra("del_status", "null");
					main.putExtra("dtype", dtype);
					main.putExtra("dname", dname);
					main.putExtra("dmail", dmail);
					main.putExtra("ddate", ddate);
					main.putExtra("batchid", batchid);
					startActivity(main);

				}

			});

			wrong_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent main = new Intent(RouteDashboard.this, RouteStatusList.class);
					main.putExtra("del_status", "WrongAddress");
					main.putExtra("dtype", dtype);
					main.putExtra("dname", dname);
					main.putExtra("dmail", dmail);
					main.putExtra("ddate", ddate);
					main.putExtra("batchid", batchid);
					startActivity(main);

				}

			});

			away_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent main = new Intent(RouteDashboard.this, RouteStatusList.class);
					main.putExtra("del_status", "CustomerAway");
					main.putExtra("dtype", dtype);
					main.putExtra("dname", dname);
					main.putExtra("dmail", dmail);
					main.putExtra("ddate", ddate);
					main.putExtra("batchid", batchid);
					startActivity(main);

				}

			});

			doorlock_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent main = new Intent(RouteDashboard.this, RouteStatusList.class);
					main.putExtra("del_status", "DoorLocked");
					main.putExtra("dtype", dtype);
					main.putExtra("dname", dname);
					main.putExtra("dmail", dmail);
					main.putExtra("ddate", ddate);
					main.putExtra("batchid", batchid);
					startActivity(main);

				}

			});

			returned_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent main = new Intent(RouteDashboard.this, RouteStatusList.class);
					main.putExtra("del_status", "Returned");
					main.putExtra("dtype", dtype);
					main.putExtra("dname", dname);
					main.putExtra("dmail", dmail);
					main.putExtra("ddate", ddate);
					main.putExtra("batchid", batchid);
					startActivity(main);

				}

			});

			LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			// The prompt appears when either provider is off, not only when both are. Back presses
			// and outside taps cannot dismiss the dialog, only its OK button, which opens the
			// location settings screen.
			if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Location Services Not Active");
				builder.setMessage("Please enable Location Services and GPS");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}

				getBaseContext();
				// If a Wi-Fi interface exists but is disconnected, it is switched on. The next
				// check reads the state again, and while Wi-Fi is missing or still reported as
				// disconnected it also tries to switch on mobile data through
				// setMobileDataEnabled, ignoring any reflection failure so that onCreate carries
				// on.
				ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				if (  connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI ) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI ).getState() == NetworkInfo.State.DISCONNECTED  ){
					WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					wifiManager.setWifiEnabled(true);
				}
				if (  connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI ) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI ).getState() == NetworkInfo.State.DISCONNECTED  ){
					try {
						setMobileDataEnabled(this, true);
					} catch (ClassNotFoundException 
							| NoSuchFieldException
							| IllegalAccessException 
							| NoSuchMethodException 
							| InvocationTargetException e) {
					}
				}
			// The summary request starts before the drawer is built. Its progress dialog cannot be
			// cancelled, so the screen stays blocked until onPostExecute dismisses it.
			new GetIndividual().execute();

			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3"))); //Action bar color
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			mTitle = mDrawerTitle = getTitle();
			// This must come before the toggle is constructed below, because the toggle is given
			// mDrawerLayout.
			setUpDrawer();

			// ActionBarDrawerToggle ties together the the proper interactions
			// between the sliding drawer and the action bar app icon
			mDrawerToggle = new ActionBarDrawerToggle(
					this,                  /* host Activity */
					mDrawerLayout,         /* DrawerLayout object */
					R.string.app_name,  /* "open drawer" description for accessibility */
					R.string.app_name  /* "close drawer" description for accessibility */
					) {
				public void onDrawerClosed(View view) {
					getSupportActionBar().setTitle(mTitle);
					invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				}

				public void onDrawerOpened(View drawerView) {
					getSupportActionBar().setTitle(mDrawerTitle);
					invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				}
			};
			// This replaces the listener registered in setUpDrawer, so the toggle receives drawer
			// events from here on. Both versions swap the title the same way, and the toggle also
			// animates the home icon.
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			makeActionOverflowMenuShown();
			
		}

		/**
		 * Sets the private sHasPermanentMenuKey flag of ViewConfiguration to false through
		 * reflection, so the action bar shows an overflow button even on devices with a hardware
		 * menu key; any reflection failure is only logged.
		 */
		private void makeActionOverflowMenuShown() {
			//devices with hardware menu button don't show action overflow menu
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
		/**
		 * Only the open and close events do anything; each swaps the title and rebuilds the
		 * options menu.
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
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

		};

		/**
		 * Builds the drawer. The list header shows the stored profile name and e-mail, the groups
		 * and children come from prepareListData, and the click listeners send each entry to its
		 * screen.
		 */
		private void setUpDrawer() {

			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mDrawerLayout.setDrawerListener(mDrawerListener);

			expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

			View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);    

			TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
			TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
			String pname = null;
			String pmail = null;

			// This local cursor hides the cursor1 field. Its first row supplies USERNAME and
			// EMAIL, and both stay null when no cursor is returned.
			Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
			if (cursor1 != null) {
				cursor1.moveToFirst();
				pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
				pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
				cursor1.close();
			}
			profilename.setText(pname);
			profilemail.setText(pmail);

			// The header is added before setAdapter, so the list is built with it already in
			// place.
			expListView.addHeaderView(listHeaderView);

			// preparing list data
			prepareListData();

			listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

			// setting list adapter
			expListView.setAdapter(listAdapter);

			// Only groups 0, 4, 5, 7 and 8 act on a click, matching the groups whose child lists
			// are empty. Returning false leaves the expanding and collapsing of groups 1, 2, 3 and
			// 6 to the list.
			expListView.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {

					switch (groupPosition) {
					case 0:
						Intent i0 = new Intent(getApplicationContext(), HomeActivity.class);
						startActivity(i0);
						break;					
					case 4:
						Intent i2 = new Intent(getApplicationContext(), AdvancedReport.class);
						startActivity(i2);
						break;
					case 5:
						Intent i6 = new Intent(getApplicationContext(), HistoryActivity.class);
						startActivity(i6);
						break;
					case 7:
						Intent i7 = new Intent(getApplicationContext(), AboutUsActivity.class);
						startActivity(i7);
						break;
					case 8:
						// Logout asks for confirmation. OK starts MainActivity with a finish extra
						// in a cleared task and then finishes this activity; Cancel only closes
						// the dialog.
						AlertDialog.Builder builder = new AlertDialog.Builder(RouteDashboard.this);
						builder.setTitle("Exit");
						builder.setMessage("Are you sure");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Log.e("info", "OK");

								Intent intent = new Intent(getApplicationContext(), MainActivity.class);
								intent.putExtra("finish", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
										Intent.FLAG_ACTIVITY_CLEAR_TOP |
										Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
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
			// Listview on child click listener
			expListView.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					// Child positions are resolved per group. Group 1 child 0 is the insert entry,
					// which runs GetBatch only when Wi-Fi or mobile data is present and not
					// reported as disconnected.
					switch (groupPosition) {
					case 1:
						switch (childPosition) {
						case 0:
							RouteDashboard.this.getBaseContext();
							ConnectivityManager connec =  (ConnectivityManager)RouteDashboard.this.getSystemService(Context.CONNECTIVITY_SERVICE);
							if ( (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI ) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI ).getState() == NetworkInfo.State.DISCONNECTED)  &&
									(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE ) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE ).getState() == NetworkInfo.State.DISCONNECTED) ){
								AlertDialog.Builder builder = new AlertDialog.Builder(RouteDashboard.this);
								builder.setMessage("Can't able to use this service check your internet connection!!");
								builder.setCancelable(false);
								builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Log.e("info", "OK");
									}
								});	

								builder.show();
								// The break in each branch leaves the inner switch, so the insert
								// case never falls through into the view-customers case.
								break;

							}else{
								new GetBatch().execute();
								break;
							}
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

					default:
						break;
					}
					// The drawer closes after every child click, including when the no-connection
					// dialog is shown.
					mDrawerLayout.closeDrawer(expListView); 
					return false;
				}

			});
		}
		/**
		 * Header titles come from nav_drawer_todaylist, and each title at positions 0 to 8 is
		 * mapped to its child list, which is empty for entries that open a screen directly. The
		 * map is keyed by title, so two equal titles would keep only the later child list.
		 */
		private void prepareListData() {
			listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<String>>();

			// Adding header data
			String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
			// Arrays.asList gives a fixed-size list backed by the array, and it replaces the
			// ArrayList created just above.
			listDataHeader = Arrays.asList(array);

			List<String> home = new ArrayList<String>();

			List<String> nullheader = new ArrayList<String>();
			//Adding childs to main header
			String[] cus=getResources().getStringArray(R.array.my_customers);
			List<String> customer = Arrays.asList(cus);

			List<String> nullheader1 = new ArrayList<String>();

			String[] pkgmgt=getResources().getStringArray(R.array.my_routes);
			List<String> routemgmt = Arrays.asList(pkgmgt);


			List<String> nullheader2 = new ArrayList<String>();

			String[] repmgt=getResources().getStringArray(R.array.my_reports);
			List<String> reports = Arrays.asList(repmgt);

			List<String> advreports = new ArrayList<String>();


			List<String> history = new ArrayList<String>();


			List<String> nullheader3 = new ArrayList<String>();

			String[] ride=getResources().getStringArray(R.array.my_riders);
			List<String> riders = Arrays.asList(ride);


			List<String> about = new ArrayList<String>();

			List<String> logout = new ArrayList<String>();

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
			// Brings the toggle's indicator in line with the drawer's restored open or closed
			// state once the activity is fully created.
			mDrawerToggle.syncState();
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Passed on so the toggle can refresh its indicator for the new configuration.
			mDrawerToggle.onConfigurationChanged(newConfig);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Closes the adapter opened in onCreate; the tasks and the drawer header must not use
			// it after this point.
			loginDataBaseAdapter.close();
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			switch (id) {
			default: 
			{
				// The toggle consumes the home button press to open or close the drawer; any other
				// item falls back to the default handling.
				if (mDrawerToggle.onOptionsItemSelected(item)) {
					return true; 
				}
				return super.onOptionsItemSelected(item);
			}

			}


		}
		/**
		 * Fetches the status counts for this route and fills the dashboard. doInBackground stores
		 * the counts in the activity's total* fields and returns the server message, or null on a
		 * JSON error. onPostExecute shows that message and then chooses between the filled rows
		 * and the not-started view.
		 */
		class GetIndividual extends AsyncTask<String, String, String> {

			/**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				homeactivitydialog = new ProgressDialog(RouteDashboard.this);
				homeactivitydialog.setMessage("Getting Summary...");
				homeactivitydialog.setIndeterminate(false);
				homeactivitydialog.setCancelable(false);
				homeactivitydialog.show();
			}

			@Override
			protected String doInBackground(String... args) {

				// Today's date is only logged; the request sends the route date from the intent
				// instead.
				Calendar c = Calendar.getInstance(); 
				SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String formattedDate = df1.format(c.getTime());
				Log.e("dashboardusername", storedusername);
				Log.e("dashboardcompany", storedcompanyid);
				Log.e("dashboardtype", dtype);
				Log.e("dashboardmail", dmail);
				Log.e("dashboardate", ddate);
				Log.e("date", formattedDate);

				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("username", storedusername));
					params.add(new BasicNameValuePair("companyid", storedcompanyid));
					params.add(new BasicNameValuePair("date", ddate));
					params.add(new BasicNameValuePair("dtype", dtype));
					params.add(new BasicNameValuePair("dmail", dmail));
					params.add(new BasicNameValuePair("batchid", batchid));

					Log.d("request!", "starting");

					// The six parameters go out as a GET request, and a success value of 1 means
					// the product array is present.
					JSONObject json = jsonParser.makeHttpRequest(
							ASSIGN_LOGIN_URL, "GET", params);

					// json success element
					int success = json.getInt(ASSIGN_TAG_SUCCESS);
					Log.e("individual success=", String.valueOf(success));
					if (success == 1) {

						products = json.getJSONArray(TAG_PRODUCTS);
						// Each element overwrites the same fields, so with several elements the
						// last one's counts are shown, and an empty array leaves the fields null.
						for (int i = 0; i < products.length(); i++)

						{
							JSONObject c1 = products.getJSONObject(i);
							totaldelivered = c1.getString("delivered");
							totaldoorlock = c1.getString("doorlock");
							totalwrong = c1.getString("wrong");
							totalaway = c1.getString("away");
							totalreturn = c1.getString("returned");
							totalopen = c1.getString("open");
							totalyetdelivered = c1.getString("yetdelivered");
							totalcash = c1.getString("totalcash");
							totalpackage = c1.getString("total");
						}

						return json.getString(ASSIGN_TAG_MESSAGE);
					} else {

						Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
						return json.getString(ASSIGN_TAG_MESSAGE);

					}
				} catch (JSONException e) {
					// A JSON error makes the task return null and leaves the totals unset, so
					// onPostExecute shows the not-started view.
					e.printStackTrace();
				}
				return null;

			}

			@Override
			protected void onPostExecute(String file_url) {
				// Dismissed first, so the dialog closes whatever the outcome.
				homeactivitydialog.dismiss();
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();

				// The delivered count alone decides. If it is null because no element was read, or
				// is the text "null" from the server, every row, divider and arrow is hidden and
				// the title is replaced; otherwise all nine counts are shown as received.
				if(totaldelivered == null || totaldelivered.equalsIgnoreCase("null")) {
					title.setText("Delivery Not Started!");
					v0.setVisibility(View.GONE);
					v1.setVisibility(View.GONE);
					v2.setVisibility(View.GONE);
					v3.setVisibility(View.GONE);
					v4.setVisibility(View.GONE);
					v5.setVisibility(View.GONE);
					v6.setVisibility(View.GONE);
					v7.setVisibility(View.GONE);
					v8.setVisibility(View.GONE);
					tot.setVisibility(View.GONE);
					del.setVisibility(View.GONE);
					yetdel.setVisibility(View.GONE);
					lock.setVisibility(View.GONE);
					wrongadd.setVisibility(View.GONE);
					ret.setVisibility(View.GONE);
					openret.setVisibility(View.GONE);
					cus.setVisibility(View.GONE);
					cas.setVisibility(View.GONE);
					delivered_next.setVisibility(View.GONE);
					doorlock_next.setVisibility(View.GONE);
					yetdelivered_next.setVisibility(View.GONE);
					wrong_next.setVisibility(View.GONE);
					away_next.setVisibility(View.GONE);
					returned_next.setVisibility(View.GONE);
					open_next.setVisibility(View.GONE);

				}else{
					delivered.setText(totaldelivered);
					doorlock.setText(totaldoorlock);
					yetdelivered.setText(totalyetdelivered);
					wrong.setText(totalwrong);
					away.setText(totalaway);
					returned.setText(totalreturn);
					open.setText(totalopen);
					cash.setText(totalcash);
					totalvalue.setText(totalpackage);

				}
			}
		}
		/**
		 * Background Async Task to get remote batchid
		 * */
		class GetBatch extends AsyncTask<String, String, String> {

			/**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(RouteDashboard.this);
				pDialog.setMessage("Getting Batch Id...");
				pDialog.setIndeterminate(false);
				// Unlike the summary dialog, this one can be cancelled with back, which hides the
				// dialog but does not stop the task.
				pDialog.setCancelable(true);
				pDialog.show();
			}

			@Override
			protected String doInBackground(String... args) {

				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// Only the company and the user are sent, and the success code in the reply
					// decides how the remote batch id is used.
					params.add(new BasicNameValuePair("companyid", storedcompanyid));
					params.add(new BasicNameValuePair("username", storedusername));

					Log.e("get remote batch!", "starting");
					JSONObject json = jsonParser.makeHttpRequest(
							LOGIN_URL, "GET", params);

					Log.e("Login companyid", storedcompanyid);

					// json success element
					int success = json.getInt(TAG_SUCCESS);
					Log.e("success value", String.valueOf(success));
					// For success 1, each element's remote batch id is parsed, with NULL or an
					// empty string counting as 0, and then compared with the local one.
					if (success == 1) {
						//Looping to get the values
						products = json.getJSONArray(TAG_PRODUCTS);
						for (int i = 0; i < products.length(); i++)
						{
							JSONObject c = products.getJSONObject(i);
							// This local hides the batchid field, which keeps the route's batch id
							// from the intent.
							String batchid = c.getString(TAG_BATCHID);
							Log.e("remotedatabase batchid", batchid);
							if(batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase("")){
								uploadcount = 0;
							}else{
								uploadcount = Integer.parseInt(batchid);
							}

							//fetching local database batchid
							Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
							if(cursor1!= null) {
								cursor1.moveToFirst();
								int bid=cursor1.getInt(cursor1.getColumnIndex("batchid"));
								cursor1.close();
								Log.e("localdatabase batchid", String.valueOf(bid));
								// The result is one past the larger id. Remote 12 and local 15
								// give 16, remote 12 and local 9 give 13, and equal ids such as 12
								// and 12 also give 13. With no local cursor, remote 12 gives 13.
								if (bid > uploadcount){
									uploadcount = bid+1;
								}else{
									uploadcount++;
								}

							}else{
								uploadcount++;
							}
							SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = sharedPreferences.edit();
							// The value is saved for every element, and onPostExecute saves the
							// same final value again.
							editor.putInt("uploadcount", uploadcount);
							editor.commit();         

						}
						pDialog.dismiss(); 

				} else if (success == 3){ 
					// Success 3 and success 2 both treat the remote id as 0, so the result is the
					// local id plus one when that id is above 0, and otherwise 1: local 7 gives 8,
					// and local 0 gives 1.
					uploadcount = 0;
					//fetching local database batchid
					Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
					if(cursor1!= null) {
						cursor1.moveToFirst();
						int bid=cursor1.getInt(cursor1.getColumnIndex("batchid"));
						cursor1.close();
						if (bid > uploadcount){
							uploadcount = bid+1;
						}else{
							uploadcount++;
						}
					}else{
						uploadcount++;
					}
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();         

					pDialog.dismiss(); 
				}else if (success == 2){
					// Same calculation as for success 3, but nothing is saved here; onPostExecute
					// still stores the value.
					uploadcount = 0;
					//fetching local database batchid
					Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
					if(cursor1!= null) {
						cursor1.moveToFirst();
						int bid=cursor1.getInt(cursor1.getColumnIndex("batchid"));
						cursor1.close();
						if (bid > uploadcount){
							uploadcount = bid+1;
						}else{
							uploadcount++;
						}
					}else{
						uploadcount++;
					}
				}else {
					// Any other code returns the server message, which onPostExecute shows instead
					// of opening the insert screen.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON error also stops before navigation, with a fixed message.
				return "Unable to get batch id";
			}
			// Null tells onPostExecute that a batch number was computed.
			return null;

		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss(); 
			// A non-null result is an error or server message, so it is shown and the insert
			// screen is not opened.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// The value is stored before InsertNewActivity starts, so that screen can read
			// uploadcount from the same default preferences.
			editor.putInt("uploadcount", uploadcount);
			editor.commit();     
			Log.e("new uploadcount", String.valueOf(uploadcount));
			Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);
			startActivity(intentinsert);

		}
	}

	/**
	 * Reaches the service object held in ConnectivityManager's private mService field, looks up a
	 * setMobileDataEnabled(boolean) method declared on that object's runtime class and calls it. A
	 * missing field or method surfaces as one of the declared exceptions, which the caller in
	 * onCreate ignores.
	 */
	private void setMobileDataEnabled(Context context, boolean enabled) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		final Field connectivityManagerField = Class.forName(conman.getClass().getName()).getDeclaredField("mService");
		connectivityManagerField.setAccessible(true);
		final Object connectivityManager = connectivityManagerField.get(conman);
		final Class<?> connectivityManagerClass =  Class.forName(connectivityManager.getClass().getName());
		final Method setMobileDataEnabledMethod = connectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
		setMobileDataEnabledMethod.setAccessible(true);

		setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
	}

	/**
	 * Adapter behind the drawer list. Group rows show a title, an icon from icon and a plus or
	 * minus marker; child rows show a title and an icon from icon1. Items are found by position in
	 * the header list and then by title in the child map.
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
			// Finds the group's title first, then indexes that title's child list.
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

			// Recycled rows are reused as they are, so the text and icon below are set on every
			// call to avoid showing another row's data.
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_item, null);

			}
			TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

			txtListChild.setText(childText);
			ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1); // This holds the child List icons
			// Cells that onCreate never assigns hold 0.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);



			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Groups with empty lists report 0 children, so the list treats them as leaf rows and
			// their taps reach only the group click listener.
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
			TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
			// The marker shows only for groups 1, 2, 3 and 6, the ones with children; the else
			// branch hides it again on recycled rows.
			if(groupPosition == 1) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if(groupPosition == 2) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if(groupPosition == 3) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if(groupPosition == 6) {
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else{
				txt_plusminus.setVisibility(View.GONE);
			}
			// Minus while the group is expanded, plus while it is collapsed.
			if (isExpanded){
				//The group is expanded
				txt_plusminus.setText("-");
			}else{
				//The group is collapsed
				txt_plusminus.setText("+");


			}

			TextView lblListHeader = (TextView) convertView
					.findViewById(R.id.lblListHeader);
			lblListHeader.setText(headerTitle);
			ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt); // This holds the header view List icons
			// Indexed by group position, so the number of groups must not exceed the nine icons.
			imgListGroup.setImageResource(icon[groupPosition]);



			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// The ids are plain positions, which shift whenever the lists change, so they are
			// declared unstable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Every child is selectable, which lets taps reach onChildClick.
			return true;
		}

	}
}
