/*
 * Shows tracking ids, customer names and cash status fetched from a remote endpoint for the user
 * and date passed in the launching intent, on a screen with a navigation drawer. onCreate reads
 * the intent extras, sizes three column headings and starts GetAssignedRoute. That task's
 * background step fills parallel arrays, which its onPostExecute hands to
 * CustomListDailyCollections. The drawer is an expandable list built by prepareListData and
 * ExpandableListAdapter, and clicks open other activities by position. The first child of group 1
 * runs GetBatch, which computes the next batch number, stores it as uploadcount in default shared
 * preferences, then opens InsertNewActivity.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Screen state lives in fields shared by onCreate, the drawer callbacks and the two AsyncTask
 * inner classes. The tasks write fields such as collectmonth and uploadcount on a background
 * thread and read them back in onPostExecute.
 */
public class CollectionsParticularActivity extends ActionBarActivity {
	/**
	 * One parser instance serves both tasks: GetAssignedRoute with ASSIGN_LOGIN_URL and GetBatch
	 * with LOGIN_URL.
	 */
	JSONParser jsonParser = new JSONParser();
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_MESSAGE = "message";
	private static final String ASSIGN_TAG_PRODUCTS = "product";
	private static final String ASSIGN_LOGIN_URL = "https://backend.example/Optimus/app/get_collectionsparticular.php";

	/**
	 * products is filled only by GetBatch and getproducts only by GetAssignedRoute; each holds the
	 * last "product" array its task received.
	 */
	JSONArray products = null;
	JSONArray getproducts = null;

	ListView nlv;
	LoginDataBaseAdapter loginDataBaseAdapter;

	String underprogressed, assignedrouteid, assignedbatchid, assignedcompanyid;
	String accepted;
	TextView collection;
	RelativeLayout top;
	RelativeLayout headings;
	/**
	 * Copied from intent extras in onCreate. They are sent as request parameters by
	 * GetAssignedRoute, and storeddate and storedtotal are also shown above the list.
	 */
	String storedusername, storeduser, storedmail, storeddate, storedtotal;

	private DrawerLayout mDrawerLayout;
	private ExpandableListView expListView;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	TextView month, date, result, total, txt;
	TextView delivery;
	String monthname;
	String[] str = { "January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December" };
	/**
	 * Parallel arrays sized to the response's record count, where index i of each belongs to the
	 * i-th record. collectmonth holds tracking ids, and while it is null onPostExecute shows "No
	 * Items" instead of the list.
	 */
	String[] collectmonth = null;
	String[] collectyear = null;
	String[] collectdelivery = null;
	String[] collectcash = null;
	int verified = 0;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	private ActionBarDrawerToggle mDrawerToggle;

	private ExpandableListAdapter listAdapter;
	/**
	 * One drawable per drawer group, indexed by group position, so its nine entries line up with
	 * the nine headers keyed in prepareListData.
	 */
	static int icon[] = { R.drawable.ic_home, R.drawable.ic_customers,
			R.drawable.ic_management, R.drawable.ic_report,
			R.drawable.ic_advreport, R.drawable.ic_history, R.drawable.ic_riders,
			R.drawable.ic_about, R.drawable.ic_logout };
	/**
	 * Child icons indexed as [group][child]. Being static, the array is shared by every instance
	 * of this activity. Each row has room for three children, and cells not assigned in onCreate
	 * stay 0.
	 */
	static int icon1[][] = new int[9][3];

	int[] monthid;
	TextView nbatch, naddress, ncount, ndis, ndate, ntime;
	TextView nroute;
	/**
	 * Next batch number worked out by GetBatch; it is persisted under the "uploadcount" preference
	 * key.
	 */
	int uploadcount;
	int todaycount;
	String imei;
	String storedcompanyid;
	TelephonyManager tel;

	/**
	 * The order of steps matters here. The database adapter must be open before setUpDrawer reads
	 * the profile, and setUpDrawer must run before the toggle is built, because the toggle needs
	 * mDrawerLayout.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collectionsparticular);
		// Only rows 1, 2, 3 and 6 get icons, which are the groups that prepareListData gives child
		// lists; the other groups have no children, so their rows are never read.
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

		// Both fields look up R.id.date, so the "No Items" message and the date line are written
		// into the same TextView.
		result = (TextView) findViewById(R.id.date);
		date = (TextView) findViewById(R.id.date);
		total = (TextView) findViewById(R.id.total);
		txt = (TextView) findViewById(R.id.textfile);
		txt.setText("Collection Details");
		top = (RelativeLayout) findViewById(R.id.head);

		nlv = (ListView) findViewById(R.id.sequencelistview);

		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		// The adapter returned by open() is kept, because the profile and batch cursors below
		// query through it; onDestroy closes it.
		loginDataBaseAdapter = loginDataBaseAdapter.open();

		Intent intent = getIntent();
		storeduser = intent.getStringExtra("user");
		storedusername = intent.getStringExtra("username");
		storedmail = intent.getStringExtra("usermail");
		storeddate = intent.getStringExtra("date");
		storedtotal = intent.getStringExtra("total");
		month = (TextView) findViewById(R.id.month);
		month.setText("TrackingId");
		delivery = (TextView) findViewById(R.id.delivery);
		delivery.setText("CustomerName");
		collection = (TextView) findViewById(R.id.collection);
		collection.setText("Cash collected");

		// set column width
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// 60 px of the display width is left out before it is split among the three headings. For
		// example, a 1080 px wide display gives (1080 - 60) / 3 = 340 px per column.
		int txtwidth = (width - 60) / 3;
		month.setWidth(txtwidth);
		delivery.setWidth(txtwidth);
		collection.setWidth(txtwidth);

		// Started only after date, total, top and nlv are bound above, since onPostExecute writes
		// to those views.
		new GetAssignedRoute().execute();

		this.getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#0082C3")));
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setHomeButtonEnabled(true);
		mTitle = mDrawerTitle = getTitle();

		// Set up drawer
		setUpDrawer();

		// The toggle repeats the title switching of mDrawerListener and also drives the
		// home-button drawer icon.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, R.string.app_name) {
			public void onDrawerClosed(View view) {

				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {

				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}

		};

		// setDrawerListener holds a single listener, so this call replaces mDrawerListener
		// registered in setUpDrawer with the toggle, which is what keeps the icon in step with the
		// drawer.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();

	}

	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false. The
	 * framework then treats the device as having no hardware menu key and shows the overflow
	 * button in the action bar. getDeclaredField throws rather than returning null when the field
	 * is absent, so that case ends up in the catch, which only logs it.
	 */
	private void makeActionOverflowMenuShown() {
		// devices with hardware menu button (e.g. Samsung Note) don't show
		// action overflow menu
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
	 * Builds the drawer from a header view carrying the stored profile, the group and child
	 * titles, and click listeners that route by position.
	 */
	private void setUpDrawer() {

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerLayout.setDrawerListener(mDrawerListener);

		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list,
				null, false);

		TextView profilename = (TextView) listHeaderView
				.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView
				.findViewById(R.id.profile_email);

		String pname = null, pmail = null;
		// Only the first row of the profile cursor is read. When the cursor is null, both header
		// lines are set to null text.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		if (cursor1 != null) {
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();
		}

		profilename.setText(pname);
		profilemail.setText(pmail);

		// The header is added before setAdapter, which ListView requires on older platform
		// versions. The header also occupies list row 0 for the list view itself.
		expListView.addHeaderView(listHeaderView);

		// setting list adapter
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		expListView.setAdapter(listAdapter);

		expListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {

						// Positions match the order of nav_drawer_todaylist. Groups 1, 2, 3 and 6
						// have no case because they have children. Returning false lets the list
						// carry out its default expand or collapse.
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
							Intent i = new Intent(getApplicationContext(),
									AboutUsActivity.class);
							startActivity(i);
							break;
						// Logout asks for confirmation, then restarts MainActivity with a "finish"
						// extra and finishes this screen.
						case 8:
							AlertDialog.Builder builder = new AlertDialog.Builder(
									CollectionsParticularActivity.this);
							builder.setTitle("Exit");
							builder.setMessage("Are you sure");

							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											Log.e("info", "OK");
											Intent intent = new Intent(
													getApplicationContext(),
													MainActivity.class);
											intent.putExtra("finish", true);
											// CLEAR_TASK together with NEW_TASK empties the whole
											// task stack, so Back cannot come back to this screen.
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
													| Intent.FLAG_ACTIVITY_NEW_TASK
													| Intent.FLAG_ACTIVITY_CLEAR_TASK);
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

		expListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						// Child clicks are keyed by [group][child], the same pairs used to index
						// icon1.
						switch (groupPosition) {
						case 1:

							switch (childPosition) {
							case 0:
								// Network types 1 and 0 are Wi-Fi and mobile. The device counts as
								// offline only when each is absent or DISCONNECTED. For example,
								// Wi-Fi in CONNECTING with mobile disconnected counts as online.
								ConnectivityManager connec = (ConnectivityManager) CollectionsParticularActivity.this
										.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
								if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)
										&& (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												CollectionsParticularActivity.this);
										builder.setMessage("Can't able to use this service check your internet connection!!");
										
										builder.setCancelable(false);
										builder.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface dialog,
															int which) {
														Log.e("info", "OK");

													}
												});
										
										builder.show();
								} else {
								// GetBatch runs only when a network is present; otherwise the
								// dialog above is the only result.
								new GetBatch().execute();
								}

								break;
							case 1:
								Intent in = new Intent(
										getApplicationContext(),
										ViewCustomerActivityNew.class);
								startActivity(in);
								break;
							}
							break;
						case 2:
							switch (childPosition) {
							case 0:
								Intent in = new Intent(getApplicationContext(),
										AssignedActivity.class);
								startActivity(in);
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
								Intent in = new Intent(getApplicationContext(),
										DeliverySummary.class);
								startActivity(in);
								break;
							case 1:
								Intent i1 = new Intent(getApplicationContext(),
										CashCollections.class);
								startActivity(i1);
								break;

							}
							break;

						case 6:
							switch (childPosition) {
							case 0:
								Intent in = new Intent(getApplicationContext(),
										DBListActivity.class);
								startActivity(in);
								break;
							case 1:
								Intent i1 = new Intent(getApplicationContext(),
										BikerListActivity.class);
								startActivity(i1);
								break;
							case 2:
								Intent i2 = new Intent(getApplicationContext(),
										VehicleListActivity.class);
								startActivity(i2);
								break;

							}
							break;
						}

						// The drawer closes after any child click, including positions that have
						// no case.
						mDrawerLayout.closeDrawer(expListView);
						return false;
					}

				});

	}

	/*
	 * Preparing the drawer headers and their child lists
	 */
	private void prepareListData() {
		// nav_drawer_todaylist must hold at least nine titles, since positions 0 to 8 are used as
		// map keys below. The titles themselves are the keys, so two identical titles would leave
		// a single entry, holding the later list.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		String[] array = getResources().getStringArray(
				R.array.nav_drawer_todaylist);
		// Arrays.asList gives a fixed-size list backed by the resource array, replacing the
		// ArrayList created above.
		listDataHeader = Arrays.asList(array);

		// Adding child data
		List<String> home = new ArrayList<String>();

		List<String> customers = new ArrayList<String>();
		String[] cus = getResources().getStringArray(R.array.my_customers);
		customers = Arrays.asList(cus);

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

		// Groups without a child array get empty lists, so getChildrenCount returns 0 for them and
		// a map lookup never comes back null.
		listDataChild.put(listDataHeader.get(0), home);
		listDataChild.put(listDataHeader.get(1), customers);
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
		// Passing the change on lets the toggle reload its drawer icon for the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database adapter opened in onCreate.
		loginDataBaseAdapter.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		switch (id) {

		default:
			// The toggle consumes home-button presses to open or close the drawer; any other item
			// goes to the superclass.
			return mDrawerToggle.onOptionsItemSelected(item) ? true : super
					.onOptionsItemSelected(item);

		}

	}

	private Fragment fragment = null;

	/**
	 * Switches the title between mTitle and mDrawerTitle and rebuilds the options menu. Slide and
	 * state changes are ignored.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

		public void onDrawerClosed(View view) {
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
		}

		public void onDrawerOpened(View view) {

			getSupportActionBar().setTitle(mDrawerTitle);
			invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
		}

		public void onDrawerSlide(View view, float slideArg) {

		}

		public void onDrawerStateChanged(int state) {

		}

	};

	/**
	 * Loads one day's collection records. doInBackground returns null on success or when offline,
	 * or the server message when success is not 1. onPostExecute ignores that string and decides
	 * what to show only from collectmonth.
	 */
	class GetAssignedRoute extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					CollectionsParticularActivity.this);
			homeactivitydialog.setMessage("Getting Today route...");
			homeactivitydialog.setIndeterminate(false);
			// The dialog cannot be dismissed by the user, so the screen stays blocked until
			// onPostExecute dismisses it.
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();

		}

		@Override
		protected String doInBackground(String... args) {

			Calendar c = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());

			Log.e("collectiondeliveryboy", storedusername);
			Log.e("collectiondeliverytype", storeduser);
			Log.e("collectiondeliverymail", storedmail);
			int success;
			try {

				// The four intent extras are sent as request parameters; storeddate picks the day
				// whose records are returned.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("mail", storedmail));
				params.add(new BasicNameValuePair("user", storeduser));
				params.add(new BasicNameValuePair("date", storeddate));
				// getting collection details by making HTTP request
				Log.d("request!", "starting");

				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL, "GET", params);

				ConnectivityManager connec = (ConnectivityManager) CollectionsParticularActivity.this
						.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
				// When neither network is connected, only a toast is posted to the UI thread.
				// collectmonth keeps its earlier value, which is null on first run, so the screen
				// shows "No Items".
				if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)
						&& (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) {
					CollectionsParticularActivity.this.runOnUiThread(new Runnable() {

						public void run() {
							Toast.makeText(
									CollectionsParticularActivity.this,
									"No internet connection..",
									Toast.LENGTH_LONG).show();
						}
					});
				}

				else {
					// json success tag
					success = json.getInt(ASSIGN_TAG_SUCCESS);
					Log.e("collection success=", String.valueOf(success));

					if (success == 1) {
						// TAG_PRODUCTS and ASSIGN_TAG_PRODUCTS both hold "product", so this reads
						// the same array key this task's constants name.
						getproducts = json.getJSONArray(TAG_PRODUCTS);

						Log.e("resultlength=",
								String.valueOf(getproducts.length()));

						// Every array is sized to the record count. Three records, for example,
						// fill indices 0 to 2; zero records leave empty but non-null arrays.
						collectmonth = new String[getproducts.length()];
						collectyear = new String[getproducts.length()];
						collectdelivery = new String[getproducts.length()];
						collectcash = new String[getproducts.length()];
						monthid = new int[getproducts.length()];
						// looping through all results
						for (int i = 0; i < getproducts.length(); i++) {

							JSONObject getc = getproducts.getJSONObject(i);

							// A record missing any of these keys throws JSONException, which the
							// catch below handles.
							collectmonth[i] = getc.getString("trackingid");
							collectdelivery[i] = getc
									.getString("customername");

							collectcash[i] = getc.getString("cash_status");

						}

					} else {
						Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
						// On this path the arrays are left as they were, so a first run still
						// shows "No Items".
						return json.getString(ASSIGN_TAG_MESSAGE);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing collectmonth drops any rows already parsed, so a single bad record
				// makes onPostExecute show "No Items" rather than a partial list.
				collectmonth = null;
			}

			return null;
		}

		protected void onPostExecute(String file_url) {

			// dismiss the dialog once done
			homeactivitydialog.dismiss();

			// An empty but non-null array, from zero records, takes this branch and shows the
			// headings over an empty list rather than "No Items".
			if (collectmonth != null) {

				date.setText("Date: " + storeddate);
				date.setVisibility(View.VISIBLE);
				// The count shown comes from the intent extra, not from the number of rows
				// received.
				total.setText("Packages delivered: " + storedtotal);
				total.setVisibility(View.VISIBLE);

				CustomListDailyCollections adapter1 = new CustomListDailyCollections(
						CollectionsParticularActivity.this, collectmonth,
						collectdelivery, collectcash);

				ListView lv = (ListView) findViewById(R.id.sequencelistview);
				lv.setAdapter(adapter1);

			} else {
				// Hides the column heading row; because result shares its view with date, the
				// message appears in the date's place.
				result.setVisibility(View.VISIBLE);
				result.setText("No Items");
				top.setVisibility(View.GONE);

			}

		}

	}

	private ProgressDialog pDialog;
	private static final String LOGIN_URL = "https://backend.example/Optimus/app/get_batch.php";
	private static final int PICKFILE_RESULT_CODE = 2;

	// JSON element ids from response of php script:
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	/**
	 * Owned by GetAssignedRoute, created in its onPreExecute and dismissed in its onPostExecute.
	 */
	private ProgressDialog homeactivitydialog;

	/**
	 * Works out the next batch number. A null return means success: onPostExecute then persists
	 * uploadcount and opens InsertNewActivity. Any other return is a message that is toasted, and
	 * no screen is opened.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CollectionsParticularActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// Unlike the route dialog, this one can be dismissed with Back; dismissing it does not
			// stop the task.
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {
			int success;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Company id and username choose whose batch id the server returns.
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));

				Log.e("get remote batch!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",
						params);

				Log.e("Login companyid", String.valueOf(storedcompanyid));

				// check for success tag
				success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));

				if (success == 1) {
					// successfully received batch details

					products = json.getJSONArray(TAG_PRODUCTS); // JSON
																// Array

					for (int i = 0; i < products.length(); i++) {
						// uploadcount is recomputed from scratch for each element, so with several
						// products the last one decides the stored value.
						JSONObject obj = products.getJSONObject(i);
						String batchid = obj.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchid);

						// "NULL" in any letter case, or an empty string, means there is no remote
						// batch and counts as 0.
						if (batchid.equalsIgnoreCase("NULL")
								|| batchid.equalsIgnoreCase("")) {
							uploadcount = 0;

						} else {
							uploadcount = Integer.parseInt(batchid);

						}
						// check local database for batch

						Cursor cursor = loginDataBaseAdapter
								.getbatch(storedcompanyid);
						// When the local cursor is null, only the remote id is used, plus one.
						if (cursor != null) {
							cursor.moveToFirst();
							int count = cursor.getInt(cursor
									.getColumnIndex("batchid"));
							Log.e("localdatabase batchid",
									String.valueOf(count));
							cursor.close();
							// next batch id follows the larger of the remote
							// and local ids
							if (count > uploadcount) {
								// Takes the larger of the two ids plus one. Remote 5 and local 7
								// give 8, remote 7 and local 5 give 8, and equal ids of 6 give 7.
								uploadcount = count + 1;
							} else {
								uploadcount++;
							}

						} else {
							uploadcount++;
						}

						// Written once per element here; onPostExecute writes the final value
						// again.
						SharedPreferences sharedPreferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();

					}
					pDialog.dismiss();

				} else if (success == 3) {

					// Code 3 uses 0 as the remote id, so the result is the local id plus one, or
					// 1. Local 4 gives 5, local 0 gives 1, and a null cursor gives 1.
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);
					if (cursor != null) {
						cursor.moveToFirst();
						int count = cursor.getInt(cursor
								.getColumnIndex("batchid"));
						cursor.close();
						if (count > uploadcount) {
							uploadcount = count + 1;
						} else {
							uploadcount++;
						}

					} else {
						uploadcount++;
					}

					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();

					pDialog.dismiss();

				} else if (success == 2) {

					// Code 2 computes the same way as code 3 but writes no preference here. It
					// relies on onPostExecute to persist the value.
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);
					if (cursor != null) {
						cursor.moveToFirst();
						int count = cursor.getInt(cursor
								.getColumnIndex("batchid"));
						cursor.close();
						if (count > uploadcount) {
							uploadcount = count + 1;
						} else {
							uploadcount++;
						}

					} else {
						uploadcount++;
					}

				} else {

					// Any other code returns the server message, which onPostExecute shows as a
					// toast.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed response returns a fixed message, so the user sees a toast and
				// InsertNewActivity is not opened.
				return "Unable to get batch id";
			}

			return null;
		}

		/**
		 * After completing background task
		 **/
		protected void onPostExecute(String file_url) {

			// A non-null result is a failure message, so the method stops after the toast.
			pDialog.dismiss();
			if (file_url != null) {
				Toast.makeText(CollectionsParticularActivity.this, file_url,
						Toast.LENGTH_LONG).show();
				return;
			}
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Stored again so that success codes 1, 2 and 3 all persist uploadcount before the
			// insert screen starts.
			editor.putInt("uploadcount", uploadcount);
			editor.commit();
			Log.e("new uploadcount", String.valueOf(uploadcount));

			Intent intentinsert = new Intent(getApplicationContext(),
					InsertNewActivity.class);
			startActivity(intentinsert);

		}

	}

	/**
	 * Builds drawer rows from a list of header titles and a map from each title to its child
	 * titles. Icons come from the static icon and icon1 arrays by position.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		private Context _context;
		private List<String> _listDataHeader; // header titles
		// child data in format of header title, child title
		private HashMap<String, List<String>> _listDataChild;

		public ExpandableListAdapter(Context context,
				List<String> listDataHeader,
				HashMap<String, List<String>> listChildData) {
			this._context = context;
			this._listDataHeader = listDataHeader;
			this._listDataChild = listChildData;
		}

		@Override
		public Object getChild(int groupPosition, int childPosititon) {
			// Looks up the child list by the group's title, then takes the child by index; every
			// title keyed in prepareListData has a list, possibly empty.
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition)).get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, which is why hasStableIds returns false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final String childText = (String) getChild(groupPosition,
					childPosition);

			// A recycled row is reused as is; only a null convertView inflates a new list_item
			// layout.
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
			// The icon1 cell for this group and child must hold a drawable id; cells never
			// assigned stay 0.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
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
			String headerTitle = (String) getGroup(groupPosition);
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_group, null);
			}

			TextView txt_plusminus = (TextView) convertView
					.findViewById(R.id.plus_txt);

			// The plus or minus marker appears only on groups 1, 2, 3 and 6, the ones that have
			// child lists.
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
			// Indexed by group position, so a header array longer than nine would run past the end
			// of icon.
			imgListGroup.setImageResource(icon[groupPosition]);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning true lets child rows take clicks, so onChildClick in setUpDrawer is
			// called.
			return true;
		}
	}

}
