/*
 * Shows a report of cash collections grouped by month for the date range passed in the launching
 * intent, beside a navigation drawer. onCreate reads the username from default preferences and the
 * company id from the local database, then starts GetAssignedRoute. That task sends both values
 * with the range to the server, fills parallel per-row arrays (month names, totals, collections,
 * balances), and onPostExecute either binds them to a list or shows a message. The drawer is an
 * expandable list whose group and child clicks start other screens. For the customer insert entry,
 * GetBatch works out the next batch number from server and local values, stores it under the
 * preference key "uploadcount", and then opens the insert screen.
 */
package com.EvveDor;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.support.v4.widget.DrawerLayout.DrawerListener;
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
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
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
 * Keeps session values, parsed report arrays and drawer widgets in fields, so the background tasks
 * can fill them and the UI-thread callbacks can read them afterwards.
 */
public class AdvCashCollectionsMonthly extends ActionBarActivity {

	TextView result, total, balance, collection, txt;
	RelativeLayout top;
	String startdate, enddate;
	/**
	 * Month names indexed by month number minus one, so a server month of "3" becomes index 2,
	 * "March".
	 */
	String[] str = { "January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December" };

	/**
	 * Parallel arrays with one entry per server row at the same index. Setting collecttotal to
	 * null is the signal onPostExecute uses to show a message instead of the list.
	 */
	String[] collectmonth = null, collectyear = null, collecttotal = null,
			collectnow = null;
	/**
	 * Total minus collection for each row. It stays 0.0 for rows whose total arrives as the text
	 * "null".
	 */
	double[] collectbalance = null;

	/**
	 * Parsed month numbers, used only to pick the name from str. Rows with a "null" total keep 0.
	 */
	int[] monthid;
	String storedcompanyid, storedusername;
	int verified = 0;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Endpoint queried by GetBatch for the server's last batch id.
	 */
	private static final String LOGIN_URL = "https://vendor.example/Optimus/app/get_batch.php";
	/**
	 * Endpoint queried by GetAssignedRoute for the monthly rows, with start and end dates as
	 * parameters.
	 */
	private static final String ASSIGN_LOGIN_URL = "https://vendor.example/Optimus/app/get_advcollectionsmonthly.php";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_PRODUCTS = "product";
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_PRODUCTS = "product";
	private static final String ASSIGN_TAG_MESSAGE = "message";
	private static final String TAG_MESSAGE = "message";

	private ExpandableListView expListView;
	private ExpandableListAdapter listAdapter;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	ListView nlv;
	TextView naddress, ntime, ndis, nbatch, ncount, ndate;
	String assignedrouteid, underprogressed, assignedbatchid, accepted,
			assignedcompanyid;
	/**
	 * Next batch number worked out by GetBatch and written to preferences as "uploadcount".
	 */
	int uploadcount, todaycount;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	private static final int PICKFILE_RESULT_CODE = 2;
	JSONArray products = null;
	JSONArray getproducts = null;
	TelephonyManager tel;
	private Fragment fragment = null;
	/*==========	Array containing the icons======*/
	static int[][] icon1 = new int[9][3];
	/**
	 * One icon per drawer group, indexed by group position. The nine entries line up with the nine
	 * headers that prepareListData reads, and getGroupView indexes this array directly.
	 */
	static int[] icon ={R.drawable.ic_home,R.drawable.ic_customers,
		R.drawable.ic_management,R.drawable.ic_report,R.drawable.ic_advreport,
		R.drawable.ic_history,R.drawable.ic_riders,
		R.drawable.ic_about,R.drawable.ic_logout};
	String imei;
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * pDialog belongs to GetBatch and homeactivitydialog to GetAssignedRoute, so each task
	 * dismisses only its own dialog.
	 */
	private ProgressDialog pDialog,homeactivitydialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collections);
		/*================	Array of ids assigned ==========*/
		icon1[1][0]=(R.drawable.ic_insert);
		// Fills the child icons of groups 1, 2, 3 and 6 at [group][child]. The array is static, so
		// every onCreate rewrites the same cells, and cells left unset stay 0.
		icon1[1][1]=(R.drawable.ic_view);
		icon1[2][0]=(R.drawable.assigneddb);
		icon1[2][1]=(R.drawable.accepted);
	icon1[2][2]=(R.drawable.declined);
	icon1[3][0]=(R.drawable.delsummary);
	icon1[3][1]=(R.drawable.cashcollect);
icon1[6][0]=(R.drawable.db);
icon1[6][1]=(R.drawable.biker);
icon1[6][2]=(R.drawable.vehicleon);
		// The range extras are both sent to the server and shown in the title. A missing extra is
		// null, which string concatenation prints as "null".
		Intent i = getIntent();
		/* Getting values from previous intent */
		startdate = i.getStringExtra("startdate");
		enddate = i.getStringExtra("enddate");
		result = (TextView) findViewById(R.id.date);
		txt = (TextView) findViewById(R.id.textfile);
		txt.setText(startdate + " to " + enddate + " Cash Collections");
		top = (RelativeLayout) findViewById(R.id.head);
		nlv = (ListView) findViewById(R.id.sequencelistview);

		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		// This adapter is used by setUpDrawer and GetBatch for the life of the activity and is
		// closed in onDestroy, so it must be opened before either of them runs.
		loginDataBaseAdapter = loginDataBaseAdapter.open();

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// The username is null if none was stored. It is the key used to look up the company id
		// that both tasks send.
		storedusername = pref.getString("username", null);

		storedcompanyid = loginDataBaseAdapter
				.getCustomerSinlgeEntry(storedusername);

		total = (TextView) findViewById(R.id.total);
		balance = (TextView) findViewById(R.id.balance);
		collection = (TextView) findViewById(R.id.collection);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Splits the screen width, minus 60 pixels of margin, into three equal header columns. For
		// example, 1080 px gives (1080-60)/3 = 340 px each.
		int txtwidth = (width - 60) / 3;
		total.setWidth(txtwidth);
		balance.setWidth(txtwidth);
		collection.setWidth(txtwidth);

		// Only the network work runs off the UI thread. The dialog shows at once, and the results
		// are applied in onPostExecute after the drawer below has been set up.
		new GetAssignedRoute().execute();

		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Both titles start from the same activity title, so opening and closing the drawer swap
		// between identical text.
		mTitle = mDrawerTitle = getTitle();
		setUpDrawer();

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, R.string.app_name) {

			@Override
			public void onDrawerClosed(View drawerView) {
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}

		};

		// Replaces the mDrawerListener that setUpDrawer registered, so from here on this toggle
		// handles the title swaps and also drives the home-icon state.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();
	}

	/*
	 * Forces the overflow menu to show even on devices with a menu key
	 */
	private void makeActionOverflowMenuShown() {
		// Uses reflection to clear the platform's cached permanent-menu-key flag so the overflow
		// menu appears. If the field does not exist, getDeclaredField throws, the catch logs it,
		// and nothing changes.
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
	 * Builds the drawer. The header shows the profile name and email from the local database, then
	 * the menu data is prepared, the adapter is bound and the click listeners are attached.
	 * loginDataBaseAdapter must already be open.
	 */
	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

		String profilename_tv = null;
		String profilemail_tv = null;
		View listHeaderView = getLayoutInflater().inflate(
				R.layout.header_list, null, false);
		TextView profilename = (TextView) listHeaderView
				.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView
				.findViewById(R.id.profile_email);

		// When there is no cursor, both profile strings stay null and the header TextViews are
		// given null.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		if (cursor1 != null) {
			cursor1.moveToFirst();
			profilename_tv = cursor1.getString(cursor1
					.getColumnIndex("USERNAME"));
			profilemail_tv = cursor1.getString(cursor1
					.getColumnIndex("EMAIL"));
			cursor1.close();
		}
		profilename.setText(profilename_tv);
		profilemail.setText(profilemail_tv);

		expListView.addHeaderView(listHeaderView);

		// Must run before the adapter is built, because it fills listDataHeader and listDataChild,
		// which the adapter keeps by reference.
		prepareListData();

		listAdapter = new ExpandableListAdapter(AdvCashCollectionsMonthly.this,
				listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);

		expListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Positions follow the order of the nav_drawer_todaylist array. Groups 1, 2, 3 and
				// 6 have children and are not handled here, so they fall through and simply expand
				// or collapse.
				switch (groupPosition) {
				case 0:
					/*
					 * Home
					 */
					Intent i0 = new Intent(getApplicationContext(),
							HomeActivity.class);
					startActivity(i0);
					break;
				case 4:
					/*
					 * advanced report
					 */
					Intent i2 = new Intent(getApplicationContext(),
							AdvancedReport.class);
					startActivity(i2);
					break;
				case 5:
					/*
					 * History
					 */
					Intent i6 = new Intent(getApplicationContext(),
							HistoryActivity.class);
					startActivity(i6);
					break;
				case 7:
					/*
					 * about
					 */
					Intent i7 = new Intent(getApplicationContext(),
							AboutUsActivity.class);
					startActivity(i7);
					break;
				case 8:
					/*
					 * logout part
					 */
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							AdvCashCollectionsMonthly.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");

									Intent intent = new Intent(
											getApplicationContext(),
											MainActivity.class);
									intent.putExtra("finish", true);
									// Starts MainActivity with the "finish" extra on a fresh task,
									// with the earlier activities cleared. finish() also closes
									// this one.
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
				// Returning false leaves the default expand and collapse behaviour in place for
				// every group.
				return false;
			}

		});

		expListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// Dispatches on group and then on child index. These indexes must stay in step
				// with the order of the my_customers, my_routes, my_reports and my_riders arrays
				// and with the icon1 cells.
				switch (groupPosition) {
				case 1:
					/*
					 * customers
					 */
					switch (childPosition) {

					case 0:
						// insert
						ConnectivityManager connec = (ConnectivityManager)AdvCashCollectionsMonthly.this
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						// The device counts as offline only when both the Wi-Fi and mobile infos
						// are missing or DISCONNECTED. Any other state, such as CONNECTING, counts
						// as online and starts GetBatch.
						if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
								.getState() == NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
								.getState() == NetworkInfo.State.DISCONNECTED)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(AdvCashCollectionsMonthly.this);
							builder.setMessage("Can't able to use this service check your internet connection!!");							
							builder.setCancelable(false);
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								   public void onClick(DialogInterface dialog, int id) {
									   Log.e("info", "OK");						        	
								   }
								});	        
								builder.show();

						} 
						else {
							// new task
							new GetBatch().execute();

						}
						

						break;

					case 1:
						/*
						 * view
						 */
						Intent i1 = new Intent(getApplicationContext(),
								ViewCustomerActivityNew.class);
						startActivity(i1);
						break;
					}
					break;

				case 2:
					/*
					 * routes
					 */
					switch (childPosition) {

					case 0:
						/*
						 * assigned
						 */
						Intent i = new Intent(getApplicationContext(),
								AssignedActivity.class);
						startActivity(i);
						break;
					case 1:
						/*
						 * accepted
						 */
						Intent i1 = new Intent(getApplicationContext(),
								AcceptedActivity.class);
						startActivity(i1);
						break;
					case 2:
						/*
						 * declined
						 */
						Intent i2 = new Intent(getApplicationContext(),
								DeclinedActivity.class);
						startActivity(i2);
						break;
					}
					break;
				case 3:
					/*
					 * reports
					 */
					switch (childPosition) {
					case 0:
						/*
						 * delivery summary
						 */
						Intent i = new Intent(getApplicationContext(),
								DeliverySummary.class);
						startActivity(i);
						break;
					case 1:
						/*
						 * cash collections
						 */
						Intent i1 = new Intent(getApplicationContext(),
								CashCollections.class);
						startActivity(i1);
						break;
						
					}
					break;

				case 6:
					/*
					 * my riders
					 */
					switch (childPosition) {
					case 0:
						/*
						 * my delivery boys
						 */
						Intent i = new Intent(getApplicationContext(),
								DBListActivity.class);
						startActivity(i);
						break;
					case 1:
						/*
						 * my bikes
						 */
						Intent i1 = new Intent(getApplicationContext(),
								BikerListActivity.class);
						startActivity(i1);
						break;
					case 2:
						/*
						 * my vehicles
						 */
						Intent i2 = new Intent(getApplicationContext(),
								VehicleListActivity.class);
						startActivity(i2);
						break;
					} 
					break;

				}

				// The drawer closes after any child click, including ones that match no case.
				mDrawerLayout.closeDrawer(expListView);

				return false;
			}
		});

	}

	/**
	 * Swaps the action bar title as the drawer opens and closes. It is active only until onCreate
	 * installs mDrawerToggle in its place.
	 */
	private DrawerListener mDrawerListener = new DrawerListener() {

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

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		String[] array = getResources()
				.getStringArray(R.array.nav_drawer_todaylist);
		// The header titles come from a resource array. Arrays.asList gives a fixed-size list
		// backed by that array.
		listDataHeader = Arrays.<String> asList(array);
		List<String> home = new ArrayList<String>();
		List<String> live = new ArrayList<String>();
		String[] cus = getResources().getStringArray(R.array.my_customers);
		List<String> customer = Arrays.<String> asList(cus);

		List<String> offers = new ArrayList<String>();
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		List<String> routemgmt = Arrays.<String> asList(pkgmgt);

		List<String> nwmgt = new ArrayList<String>();
		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		List<String> reports = Arrays.<String> asList(repmgt);
		List<String> advreports = new ArrayList<String>();
		List<String> history = new ArrayList<String>();
		List<String> settings = new ArrayList<String>();
		String[] ride = getResources().getStringArray(R.array.my_riders);
		List<String> riders = Arrays.<String> asList(ride);

		List<String> about = new ArrayList<String>();
		List<String> logout = new ArrayList<String>();

		// Children are keyed by header text, so two headers with the same text would share one
		// child list. The get calls need at least nine headers, and an empty list gives a group
		// with no children.
		listDataChild.put(listDataHeader.get(0), home);// Home
		listDataChild.put(listDataHeader.get(1), customer);// CUSTOMERS
		listDataChild.put(listDataHeader.get(2), routemgmt);// ROUTES
		listDataChild.put(listDataHeader.get(3), reports);// REPORTS
		listDataChild.put(listDataHeader.get(4), advreports);// ADVANCED REPORTS
		listDataChild.put(listDataHeader.get(5), history);// HISTORY
		listDataChild.put(listDataHeader.get(6), riders);
		listDataChild.put(listDataHeader.get(7), about);
		listDataChild.put(listDataHeader.get(8), logout);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator after onCreate, once any saved drawer state has been
		// restored.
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
		loginDataBaseAdapter.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {

		}
		// Lets the toggle take the home button press, which opens or closes the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads the monthly rows for the range. The worker thread writes the shared array fields, and
	 * onPostExecute reads them on the UI thread.
	 */
	class GetAssignedRoute extends AsyncTask<String, String, String> {
		/**
		 * Separates a JSON failure from an empty result, so onPostExecute can choose its message.
		 */
		boolean readfailed = false;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(AdvCashCollectionsMonthly.this);
			homeactivitydialog.setMessage("Getting Today route...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();

		}

		/**
		 * Getting the monthly collections in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String storedcurrdate = df1.format(c.getTime());
			try {
				// Building Parameters

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The server receives username, companyid, start and end as GET parameters.
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("start", startdate));
				params.add(new BasicNameValuePair("end", enddate));
				Log.d("request!", "starting");
				// getting the collections by making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL,
						"GET", params);

				// Connectivity is checked after the request. When offline, only a toast is shown
				// and the arrays are left as they were; on a first load collecttotal is still
				// null, so onPostExecute shows "No Delivery Done!".
				ConnectivityManager connec = (ConnectivityManager) AdvCashCollectionsMonthly.this.getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.getState() == NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
						.getState() == NetworkInfo.State.DISCONNECTED)
						) {
					runOnUiThread(new Runnable() {
						  @Override  
						  public void run() {  
				               Toast.makeText(AdvCashCollectionsMonthly.this, "No internet connection..",
						                Toast.LENGTH_LONG).show();
				       }  
					});
		  }	
				else{
					// A missing success key throws a JSONException. The catch below then clears
					// collecttotal and sets readfailed.
					int success = json.getInt(ASSIGN_TAG_SUCCESS);
					Log.e("collection success=", String.valueOf(success));
					// json success tag

					if (success == 1) {

						// collections found
						getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);

						Log.e("resultlength=",
								String.valueOf(getproducts.length()));

						
							// Every array is sized to the row count, so index i means the same
							// server row in each of them.
							collecttotal = new String[getproducts.length()];
							collectnow = new String[getproducts.length()];
							collectbalance=new double[getproducts.length()];
							collectmonth = new String[getproducts.length()];
							collectyear = new String[getproducts.length()];
							monthid=new int[getproducts.length()];
							for (int i = 0; i < getproducts.length(); i++) {

								JSONObject getc = getproducts.getJSONObject(i);
								collecttotal[i] = getc.getString("total");
								collectnow[i] = getc.getString("collection");
								collectmonth[i] = getc.getString("month");
								collectyear[i] = getc.getString("year");
								// Only rows with a real total are converted. For example, total
								// "500", collection "320" and month "3" give a balance of 180.0
								// and the month "March". Rows with a "null" total keep their raw
								// month text.
								if (!collecttotal[i].equalsIgnoreCase("null")) {
									collectbalance[i] =Double.parseDouble(collecttotal[i]) - Double.parseDouble(collectnow[i]);
									
									monthid[i] = Integer
											.valueOf(collectmonth[i]);
									collectmonth[i] = str[monthid[i] - 1];
								}
							}
							// No rows, or a first row whose total is "null", leaves nothing to
							// list. Only the first row is checked here.
							if (collecttotal.length == 0 || collecttotal[0].equalsIgnoreCase("null")) {
								collecttotal = null;
							}
						
					} else {
						Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
						// The server message is returned, but onPostExecute does not read its
						// argument and decides only from collecttotal.
						return json.getString(ASSIGN_TAG_MESSAGE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				collecttotal = null;
				readfailed = true;
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all collections
			// UI updation code
			homeactivitydialog.dismiss();

			// Hands all five parallel arrays to the row adapter, so they must have equal lengths.
			if (collecttotal != null) {
				CustomListMonthCollections adapter1 = new CustomListMonthCollections(
						AdvCashCollectionsMonthly.this, collectmonth, collectyear,
						collecttotal, collectnow,collectbalance);
				ListView lv = (ListView) findViewById(R.id.sequencelistview);
				lv.setAdapter(adapter1);

			} else {
				result.setVisibility(View.VISIBLE);
				// readfailed is set only by the JSON catch. Every other empty case reads as no
				// deliveries.
				result.setText(readfailed ? "Unable to load collections!" : "No Delivery Done!");
				top.setVisibility(View.GONE);
			}

		}
	}

	/*
	 * Getting the next batch id before inserting a customer
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		/**
		 * This dialog can be cancelled, unlike the report dialog. onPostExecute dismisses it in
		 * every case.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AdvCashCollectionsMonthly.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// Success codes: 1 carries rows with a batchid; 3 and 2 both start from 0 and use only
			// the local value; any other code returns the server message, which is shown as a
			// toast.
			int success;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));

				Log.e("get remote batch!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",
						params);

				Log.e("Login companyid", storedcompanyid);

				success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				if (success == 1) {// successfully got the batch ids
				/* storing values in the preferences */

					products = json.getJSONArray(TAG_PRODUCTS);
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);
						String batchid = c.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchid);
						// A "NULL" or empty batchid counts as 0. Otherwise the larger of the
						// server and local values is taken, plus one. For example, server 7 and
						// local 9 give 10, and server 12 and local 9 give 13. Each row overwrites
						// uploadcount, so the last row decides.
						if (batchid.equalsIgnoreCase("NULL")
								|| batchid.equalsIgnoreCase("")) {
							uploadcount = 0;
						} else {
							uploadcount = Integer.parseInt(batchid);
						}
						Cursor cursor1 = loginDataBaseAdapter
								.getbatch(storedcompanyid);
						// Without a local cursor, the result is the server value plus one.
						if (cursor1 != null) {
							cursor1.moveToFirst();
							int count = cursor1.getInt(cursor1
									.getColumnIndex("batchid"));
							cursor1.close();
							Log.e("localdatabase batchid", String.valueOf(count));
							if (count > uploadcount) {
								uploadcount = (count) +1;
							} else {
								uploadcount =  uploadcount+1;
							}
						} else {
							uploadcount =  uploadcount+1;
						}
						SharedPreferences pref1 = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						Editor edit1 = pref1.edit();
						edit1.putInt("uploadcount", uploadcount);
						edit1.commit();
					}
					
					pDialog.dismiss();
				} else {

					// With the server value forced to 0, the result is the local batch id plus one
					// if that is positive, otherwise 1. For example, local 0 gives 1. Code 3
					// writes the preference here; code 2 leaves the write to onPostExecute.
					if (success == 3) {

						uploadcount = 0;

						Cursor cursor1 = loginDataBaseAdapter
								.getbatch(storedcompanyid);
						if (cursor1 != null) {
							cursor1.moveToFirst();
							int count = cursor1.getInt(cursor1
									.getColumnIndex("batchid"));
							cursor1.close();
							if (count > uploadcount) {
								uploadcount = (count) +1;
							} else {
								uploadcount =  uploadcount+1;
							}
						} else {
							uploadcount =  uploadcount+1;
						}
						SharedPreferences pref1 = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						Editor edit1 = pref1.edit();
						edit1.putInt("uploadcount", uploadcount);
						edit1.commit();
						
						pDialog.dismiss();

					} else if (success == 2) {

						uploadcount = 0;

						Cursor cursor1 = loginDataBaseAdapter
								.getbatch(storedcompanyid);
						if (cursor1 != null) {
							cursor1.moveToFirst();
							int count = cursor1.getInt(cursor1
									.getColumnIndex("batchid"));
							cursor1.close();
							if (count > uploadcount) {
								uploadcount = (count) +1;
							} else {
								uploadcount =  uploadcount+1;
							}
						} else {
							uploadcount =  uploadcount+1;
						}

					} else {
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						// A non-null return makes onPostExecute show this text and skip the insert
						// screen.
						return json.getString(TAG_MESSAGE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing key or a parse failure becomes this fixed message, shown as a toast.
				return "Unable to get batch id";
			}
			return null;
		}

		/**
		 * A null result means one of the success branches ran. The value is written again here, so
		 * "uploadcount" holds the latest number for code 2 as well, before the insert screen
		 * starts.
		 */
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			if (file_url != null) {
				Toast.makeText(AdvCashCollectionsMonthly.this, file_url,
						Toast.LENGTH_LONG).show();
				return;
			}
			SharedPreferences pref1 = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			Editor edit1 = pref1.edit();
			edit1.putInt("uploadcount", uploadcount);
			edit1.commit();
			Log.e("new uploadcount",  String.valueOf(uploadcount));
			/*** starting Insert Activity ***/
			Intent intentinsert = new Intent(getApplicationContext(),
					InsertNewActivity.class);
			startActivity(intentinsert);
		}

	}

	/**
	 * Drawer adapter. Group titles come from the header list, children from the map keyed by each
	 * title, and icons from the static icon arrays by position.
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
			// Looks up the child list by the group's title text, then takes the child by index.
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition)).get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			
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

			/*==========	ImageView displaying the child icon	=======*/
			ImageView imgListGroup = (ImageView) convertView
					.findViewById(R.id.ic_txt1);
			// The icon comes from icon1[group][child]. Its second dimension is 3, so a group can
			// show at most three children, and unset cells hold 0.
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
			TextView txt_plusminus=(TextView)convertView
					.findViewById(R.id.plus_txt);
			// The plus or minus marker is shown only for groups 1, 2, 3 and 6, the ones given
			// child lists. It reads "-" when the group is expanded and "+" when it is collapsed.
			if(groupPosition==1){
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else if(groupPosition==2){
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else if(groupPosition==3){
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else if(groupPosition==6){
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else{
				txt_plusminus.setVisibility(View.GONE);
			}
			if(isExpanded){
				txt_plusminus.setText("-");
			}
			else{
				txt_plusminus.setText("+");
			}
			
			TextView lblListHeader = (TextView) convertView
					.findViewById(R.id.lblListHeader);
			lblListHeader.setText(headerTitle);

			
			ImageView imgListGroup = (ImageView) convertView
					.findViewById(R.id.ic_txt);
			// Needs the group position to be below icon's length of nine.
			imgListGroup.setImageResource(icon[groupPosition]);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// The ids are plain positions, and this reports them as not stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
