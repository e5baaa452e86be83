/*
 * Shows a list of rows for the date passed in the intent extra "date". Each row holds a date, a db
 * value and a biker value fetched from a server. The activity also hosts the app's navigation
 * drawer. onCreate reads the stored username from default preferences and looks up its company id
 * in the local database, then starts GetOnRoadBiker; that task's background step fills three
 * parallel arrays, which onPostExecute binds to a CustomListAttendance adapter or replaces with a
 * "none assigned" message. The drawer is an expandable list built from string-array resources, and
 * group and child positions map straight to other activities, so header order, child arrays and
 * the two icon tables must stay aligned. One drawer child runs GetBatch, which merges the server's
 * batch number with the local one into an "uploadcount" preference and then opens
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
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

public class AdvDailyAttendance extends ActionBarActivity {

	/**
	 * Keys and endpoint for GetBatch; the ASSIGN_ set below serves GetOnRoadBiker. Both sets hold
	 * the same key strings, so GetOnRoadBiker reading its array through TAG_PRODUCTS still reads
	 * the "product" field.
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	private static final String LOGIN_URL = "https://api.example/Optimus/app/get_batch.php";
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_MESSAGE = "message";
	private static final String ASSIGN_TAG_PRODUCTS = "product";
	private static final String ASSIGN_LOGIN_URL = "https://api.example/Optimus/app/get_advonroad.php";
	/**
	 * Progress dialog owned by GetOnRoadBiker: created and shown in its onPreExecute, dismissed in
	 * its onPostExecute.
	 */
	private ProgressDialog homeactivitydialog;
	/**
	 * One parser instance is shared by both background tasks.
	 */
	JSONParser jsonParser = new JSONParser();
	/**
	 * Opened in onCreate and closed in onDestroy; the profile, company id and local batch lookups
	 * all go through it.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	private ExpandableListAdapter listAdapter;
	private ExpandableListView expListView;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	private static final int PICKFILE_RESULT_CODE = 2;
	/**
	 * Response arrays kept as fields: products is written by GetBatch, getproducts by
	 * GetOnRoadBiker, each on its task's background thread.
	 */
	JSONArray products = null;
	JSONArray getproducts = null;
	private ProgressDialog pDialog;
	private Fragment fragment = null;
	private DrawerLayout mDrawerLayout;
	// nav drawer title
	private CharSequence mDrawerTitle;
	// used to store app title
	private CharSequence mTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Drawer group icons indexed by group position, filled once in the static block at the end of
	 * the class.
	 */
	static int[] icon;
	/**
	 * Child icons indexed as [group][child]. Only rows 1, 2, 3 and 6 are filled, matching the
	 * groups that get child arrays in prepareListData; other entries stay 0. A group with more
	 * than three children would index past a row and throw ArrayIndexOutOfBoundsException.
	 */
	static int[][] icon1 = new int[9][3];
	/**
	 * Next batch number, computed by GetBatch in the background and persisted as the "uploadcount"
	 * preference.
	 */
	int uploadcount;
	String storedusername, storedcompanyid, date, underprogressed,
			assignedbatchid, assignedcompanyid, assignedrouteid, accepted;
	String months[] = { "January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December" };
	/**
	 * Parallel arrays: index i of all three describes the same server row. A null collectdate is
	 * the signal onPostExecute uses to show the empty state.
	 */
	String[] collectonroadbiker = null, collectonroaddb = null,
			collectdate = null;
	double[] distance = null;
	int todaycount, monthid[], verified = 0;
	String imei;
	TextView ndis, ncount, ntime, result, ndate, nbatch, txt, bikerval, dbval,
			total, balance, collection, nroute, dateval, naddress;
	TelephonyManager tel;
	ListView nlv;
	RelativeLayout top, headings;
	
	// This activity is fetching all advance riders on road.
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.activity_collections);

		// Icons for the drawer child items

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

		// The same string is used in the heading and as the "date" request parameter. If the extra
		// is absent the heading reads "null Attendance" and the request carries no usable date.
		date = getIntent().getStringExtra("date");
		result = (TextView) findViewById(R.id.date);
		txt = (TextView) findViewById(R.id.textfile);
		txt.setText(date + " " + "Attendance");
		top = (RelativeLayout) findViewById(R.id.head);
		nlv = (ListView) findViewById(R.id.sequencelistview);
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		// open() returns the adapter to use, so the field is reassigned with its result.
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		// Null when no username has been saved; the company id lookup then receives null.
		storedusername = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("username", null);
		storedcompanyid = loginDataBaseAdapter
				.getCustomerSinlgeEntry(storedusername);
		total = (TextView) findViewById(R.id.total);
		total.setText("Date");
		balance = (TextView) findViewById(R.id.balance);
		balance.setText("AssignedBikers");
		collection = (TextView) findViewById(R.id.collection);
		collection.setText("AssignedDB's");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Splits the screen width into three equal header columns after a 60 px allowance; for
		// example, 1080 px gives (1080 - 60) / 3 = 340 px each.
		int txtwidth = (width - 60) / 3;
		total.setWidth(txtwidth);
		balance.setWidth(txtwidth);
		collection.setWidth(txtwidth);
		// execute() runs onPreExecute at once on this thread, so the progress dialog appears
		// before the drawer is built. The background step reads storedusername, storedcompanyid
		// and date, which is why those are assigned above this call.
		new GetOnRoadBiker().execute();

		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#0082C3")));

		// enabling action bar app icon and behaving it as toggle button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Both titles start as the activity title, so the open and close callbacks show the same
		// text unless one is changed later.
		mTitle = mDrawerTitle = getTitle();
		// Must run before the toggle is built, because it is what assigns mDrawerLayout; the
		// toggle would otherwise receive null.
		setUpDrawer();
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.string.app_name, /* "open drawer" description for accessibility */
		R.string.app_name /* "close drawer" description for accessibility */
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
		// A DrawerLayout keeps a single listener, so this replaces the one registered in
		// setUpDrawer; from here on, drawer events reach the toggle, whose overrides set the same
		// titles.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// To show the overflow (3 dots) menu in the action bar
		makeActionOverflowMenuShown();
	
	}

	/**
	 * Uses reflection to set ViewConfiguration's sHasPermanentMenuKey to false, so the action bar
	 * shows its overflow button even on devices with a hardware menu key. Any reflection failure
	 * is caught and logged, and the menu then keeps its default behaviour.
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

	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerLayout.setDrawerListener(mDrawerListener);

		// get the listview
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		// Listview Header
		View listHeaderView = getLayoutInflater().inflate(
				R.layout.header_list, null, false);
		TextView profilename = (TextView) listHeaderView
				.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView
				.findViewById(R.id.profile_email);
		String pname = null;
		String pmail = null;
		// Takes USERNAME and EMAIL from the first profile row; with a null cursor both texts are
		// set to null and the header shows blanks.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		if (cursor1 != null) {
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();
		}
		profilename.setText(pname);
		profilemail.setText(pmail);

		// The header is added before setAdapter, which older ExpandableListView versions require.
		expListView.addHeaderView(listHeaderView);

		// preparing list data
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		// Listview Group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Only groups without children (0, 4, 5, 7, 8) navigate here. Groups 1, 2, 3 and 6
				// fall through so the list expands them.
				switch (groupPosition) {
				case 0:
					Intent homeIntent = new Intent(getApplicationContext(),
							HomeActivity.class);
					startActivity(homeIntent);
					break;
				case 4:
					Intent reportIntent = new Intent(getApplicationContext(),
							AdvancedReport.class);
					startActivity(reportIntent);
					break;
				case 5:
					Intent historyIntent = new Intent(getApplicationContext(),
							HistoryActivity.class);
					startActivity(historyIntent);
					break;
				case 7:
					Intent aboutIntent = new Intent(getApplicationContext(),
							AboutUsActivity.class);
					startActivity(aboutIntent);
					break;
				case 8:
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							AdvDailyAttendance.this);
					builder1.setTitle("Exit");

					builder1.setMessage("Are you sure");
					builder1.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");

									// The "finish" extra plus these flags clear the whole task
									// stack and start MainActivity fresh; finish() also ends this
									// activity.
									final Intent intent = new Intent(
											getApplicationContext(),
											MainActivity.class);
									// tells the main activity to finish the app
									intent.putExtra("finish", true);

									// start in a fresh task, clearing all
									// other activities
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_CLEAR_TASK);

									AdvDailyAttendance.this
											.startActivity(intent);
									finish();

								}

							});
					// A null listener means Cancel only dismisses the dialog.
					builder1.setNegativeButton("Cancel", null);

					builder1.show();
					break;

				}
				// Returning false keeps the default expand and collapse handling for groups that
				// have children.
				return false;
			}
		});

		// ExpandableListView on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				switch (groupPosition) {

				case 1:
					switch (childPosition) {
					case 0:

						// CHECK DATA CONNECTION
						ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
						NetworkInfo wifiInfo = connec.getNetworkInfo(connec.TYPE_WIFI);
						NetworkInfo mobileInfo = connec.getNetworkInfo(connec.TYPE_MOBILE);
						if ((wifiInfo == null || wifiInfo.getState() == NetworkInfo.State.DISCONNECTED)
								&& (mobileInfo == null || mobileInfo
										.getState() == NetworkInfo.State.DISCONNECTED)) {
							// Build an AlertDialog
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AdvDailyAttendance.this);

							builder.setMessage("Can't able to use this service check your internet connection!!");
							builder.setCancelable(false);

							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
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
						Intent customerIntent = new Intent(
								getApplicationContext(),
								ViewCustomerActivityNew.class);
						startActivity(customerIntent);
						break;

					}
					break;
				case 2:
					switch (childPosition) {
					case 0:
						Intent assignedIntent = new Intent(
								getApplicationContext(),
								AssignedActivity.class);
						startActivity(assignedIntent);
						break;
					case 1:
						Intent acceptedIntent = new Intent(
								getApplicationContext(),
								AcceptedActivity.class);
						startActivity(acceptedIntent);
						break;
					case 2:
						Intent declinedIntent = new Intent(
								getApplicationContext(),
								DeclinedActivity.class);
						startActivity(declinedIntent);
						break;

					}
					break;
				case 6:
					switch (childPosition) {
					case 0:
						Intent dbIntent = new Intent(getApplicationContext(),
								DBListActivity.class);
						startActivity(dbIntent);
						break;
					case 1:
						Intent bikerIntent = new Intent(
								getApplicationContext(),
								BikerListActivity.class);
						startActivity(bikerIntent);
						break;
					case 2:
						Intent vehicleIntent = new Intent(
								getApplicationContext(),
								VehicleListActivity.class);
						startActivity(vehicleIntent);
						break;

					}
					break;
				case 3:
					switch (childPosition) {
					case 0:
						Intent summaryIntent = new Intent(
								getApplicationContext(), DeliverySummary.class);
						startActivity(summaryIntent);
						break;
					case 1:
						Intent cashIntent = new Intent(getApplicationContext(),
								CashCollections.class);
						startActivity(cashIntent);
						break;

					}
					break;

				}
				// The drawer closes after every child click, including positions with no matching
				// case.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});

	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// The header array needs at least nine entries, or get(8) below throws. Arrays.asList
		// returns a fixed-size list backed by the array.
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
		listDataHeader = Arrays.asList(array);
		// Adding child data
		List<String> home = new ArrayList<String>();
		List<String> customer = new ArrayList<String>();
		// Only groups 1, 2, 3 and 6 get child lists from resources; the others get empty lists,
		// which is what makes them act as plain links.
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

		// Children are keyed by header text, so two equal header strings would share one entry,
		// and the later put would win.
		listDataChild.put(listDataHeader.get(0), home); // Header, Child data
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
	 * Sets the drawer title on open and the app title on close; slide and state changes need no
	 * handling. Later replaced by mDrawerToggle, as noted in onCreate.
	 */
	private android.support.v4.widget.DrawerLayout.DrawerListener mDrawerListener = new android.support.v4.widget.DrawerLayout.DrawerListener() {

		@Override
		public void onDrawerStateChanged(int status) {

		}

		@Override
		public void onDrawerSlide(View view, float slideArg) {

		}

		@Override
		public void onDrawerOpened(View drawerView) {
			// Set the title on the action when drawer open
			getSupportActionBar().setTitle(mDrawerTitle);
			// Call changes on the action bar
			invalidateOptionsMenu();

		}

		@Override
		public void onDrawerClosed(View drawerView) {
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu();
		}

	};

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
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
		// Pass any configuration change to the drawer toggles
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the database adapter opened in onCreate.
		loginDataBaseAdapter.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// toggle nav drawer on selecting action bar app icon/title
		int id = item.getItemId();
		// The switch has only a default branch. The toggle consumes the home/up tap to open or
		// close the drawer, and every other item goes to the superclass.
		switch (id) {
		default:
			// Activate the navigation drawer toggle
			if (mDrawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Adapts the header list and header-to-children map for the drawer. Groups are the header
	 * strings, and children are found by looking up a group's header text in the map.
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
			// Two-step lookup: position to header text, then header text to its child list, then
			// the child at childPosititon.
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition))
					.get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions and not stable across data changes, which is why
			// hasStableIds returns false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final String childText = (String) getChild(groupPosition,
					childPosition);

			// Reuses a recycled row when one is passed in, and inflates list_item only when there
			// is none.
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
			// The icon comes from icon1[group][child]; an unfilled entry is 0, the no-resource
			// value.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Child count is the size of the list mapped to the group's header text; groups with
			// empty lists report 0 and cannot expand.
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
			// The +/- marker is shown only for groups 1, 2, 3 and 6, the ones given child arrays.
			// It reads "-" while the group is expanded and "+" otherwise.
			if (groupPosition == 1)
				txt_plusminus.setVisibility(View.VISIBLE);
			else if (groupPosition == 2)
				txt_plusminus.setVisibility(View.VISIBLE);
			else if (groupPosition == 3)
				txt_plusminus.setVisibility(View.VISIBLE);
			else if (groupPosition == 6)
				txt_plusminus.setVisibility(View.VISIBLE);
			else
				txt_plusminus.setVisibility(View.GONE);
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
			// icon has nine entries, so a header array longer than nine would overflow here.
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
	 * Fetches the rows for the intent's date with username and company id, then fills the three
	 * parallel arrays the list adapter needs.
	 */
	class GetOnRoadBiker extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(AdvDailyAttendance.this);
			homeactivitydialog.setMessage("Getting Today route...");
			homeactivitydialog.setIndeterminate(false);
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}

		/**
		 * Getting all products from url
		 * */
		protected String doInBackground(String... args) {

			final Calendar c = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate1 = df1.format(c.getTime());

			try {

				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("username", storedusername));

				params.add(new BasicNameValuePair("companyid", storedcompanyid));

				params.add(new BasicNameValuePair("date", date));

				Log.d("request!", "starting");

				// getting product details by making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL, "GET", params);

				// CHECK DATA CONNECTION
				ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(connec.TYPE_WIFI) == null || connec.getNetworkInfo(connec.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED)
						&& (connec.getNetworkInfo(connec.TYPE_MOBILE) == null || connec.getNetworkInfo(connec.TYPE_MOBILE)
								.getState() == NetworkInfo.State.DISCONNECTED)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(AdvDailyAttendance.this, "No internet connection..",
									Toast.LENGTH_LONG).show();
						}
					});
				} else {

					// json success tag
					int success = json.getInt(ASSIGN_TAG_SUCCESS);
					Log.e("attendance success=", String.valueOf(success));
					if (success == 1) {
						// successfully received product details
						getproducts = json.getJSONArray(TAG_PRODUCTS); // JSON
																		// Array
						Log.e("resultlength=",
								String.valueOf(getproducts.length()));

						// All three arrays are sized to the response length and filled in the same
						// index order, so row i stays aligned across them.
						collectdate = new String[getproducts.length()];
						collectonroaddb = new String[getproducts.length()];
						collectonroadbiker = new String[getproducts.length()];
						for (int i = 0; i < getproducts.length(); i++) {

							JSONObject getc = getproducts.getJSONObject(i);
							// loop and get details from database by using their
							// respective tags
							collectdate[i] = getc.getString("date");
							Log.e("collectdate", collectdate[i]);
							collectonroaddb[i] = getc.getString("db");
							Log.e("collectonroaddb", collectonroaddb[i]);
							collectonroadbiker[i] = getc.getString("biker");
							Log.e("collectonroadbiker", collectonroadbiker[i]);

						}
						DecimalFormat df = new DecimalFormat("#.##");

						// an empty result or a "null" date means no assignment
						if (collectdate.length == 0
								|| collectdate[0].equalsIgnoreCase("null")) {
							collectdate = null;

						}
					} else {
						collectdate = null;
						// request failed
						Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
						return json.getString(ASSIGN_TAG_MESSAGE);
					}
				}
			} catch (JSONException e) {
				// A malformed response is treated the same as no data.
				collectdate = null;
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Runs on the UI thread and decides only by collectdate; the returned message is ignored.
		 */
		protected void onPostExecute(final String message) {

			// dismiss the dialog after getting all products
			homeactivitydialog.dismiss();

			if (collectdate != null) {

				CustomListAttendance adapter1 = new CustomListAttendance(
						AdvDailyAttendance.this, collectdate, collectonroaddb, collectonroadbiker);
				ListView lv = (ListView) findViewById(R.id.sequencelistview);
				lv.setAdapter(adapter1);

			} else {

				// The empty state shows the message and hides the column headings, so no column
				// titles appear over an empty list.
				result.setVisibility(View.VISIBLE);
				result.setText("No DeliveryBoy Assigned ");

				top.setVisibility(View.GONE);

			}

		}

	}

	/**
	 * Reads the latest batch number from the server and the company's local one, stores the next
	 * number as "uploadcount", then opens InsertNewActivity. A non-null return means failure.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AdvDailyAttendance.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// Unlike the attendance dialog, this one can be cancelled by the user; the task keeps
			// running either way.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Getting all products from url
		 * */
		protected String doInBackground(String... args) {

			try {

				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));

				Log.e("get remote batch!", "starting");

				// getting product details by making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",
						params);

				Log.e("Login companyid", storedcompanyid);
				// json success tag
				int success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				// Each row overwrites uploadcount, so only the last row's result survives. A
				// remote batchid of "NULL" or empty counts as 0.
				if (success == 1) {
					// successfully received product details
					products = json.getJSONArray(TAG_PRODUCTS); // JSON Array

					for (int i = 0; i < products.length(); i++) {
						// get product object from JSON Array
						JSONObject es = products.getJSONObject(i);

						String batchid = es.getString("batchid"); // getting
																	// the
																	// no of
																	// batch
																	// id
						Log.e("remotedatabase batchid", batchid);
						if (batchid.equalsIgnoreCase("NULL")
								|| batchid.equalsIgnoreCase("")) {
							uploadcount = 0;
						} else {
							uploadcount = Integer.parseInt(batchid);
						}
						// Check local database batch number
						Cursor cursor = loginDataBaseAdapter
								.getbatch(storedcompanyid);
						if (cursor != null) {
							// this is used to fetch the data from database
							cursor.moveToFirst();
							int count = cursor.getInt(cursor
									.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(count));
							cursor.close();
							// The result is always one past the larger of the remote and local
							// numbers. For example, remote 5 and local 7 give 8; remote 5 and
							// local 3 give 6; remote 0 with no local cursor gives 1.
							if (count > uploadcount) {
								uploadcount = count + 1;
							} else {
								uploadcount++;
							}
						} else {
							uploadcount++;
						}

						// write the resulting upload count in preferences.
						SharedPreferences sharedPreferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();

					}
					pDialog.dismiss();

				} else if (success == 3) {
					uploadcount = 0;
					// Check local database batch number
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);
					if (cursor != null) {
						// this is used to fetch the data from database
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

					// write the resulting upload count in preferences.
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();
					pDialog.dismiss();
				} else if (success == 2) {
					uploadcount = 0;
					// Check local database batch number
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);
					if (cursor != null) {
						// this is used to fetch the data from database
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
					// request failed
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					// The server message becomes the task result and is shown as a toast; no
					// navigation follows.
					return json.getString(TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure returns a fixed message instead, so the user still gets a toast.
				return "Unable to get batch id";
			}

			return null;

		}

		protected void onPostExecute(final String message) {

			// dismiss the dialog after getting all products
			pDialog.dismiss();

			// A message means failure: show it and stop without saving or navigating.
			if (message != null) {
				Toast.makeText(AdvDailyAttendance.this, message,
						Toast.LENGTH_LONG).show();
				return;
			}

			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Persists uploadcount for all successful branches, including success 2, before the
			// insert screen can read it.
			editor.putInt("uploadcount", uploadcount);
			editor.commit();

			Log.e("new uploadcount", String.valueOf(uploadcount));
			Intent intentinsert = new Intent(getApplicationContext(),
					InsertNewActivity.class);

			startActivity(intentinsert);
		}
	}

	static {
		// Group icons listed in drawer order, positions 0 to 8. They are static, so they are built
		// once when the class loads.
		icon = new int[] { R.drawable.ic_home, R.drawable.ic_customers,
				R.drawable.ic_management, R.drawable.ic_report,
				R.drawable.ic_advreport, R.drawable.ic_history,
				R.drawable.ic_riders, R.drawable.ic_about, R.drawable.ic_logout };
	}

}
