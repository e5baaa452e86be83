/*
 * Shows per-day delivery counts for the date range passed in by the launching intent, and hosts
 * the app's expandable navigation drawer. onCreate reads the username from default shared
 * preferences, looks up a company id in the local login database, and starts GetAssignedRoute.
 * That task fetches a list of rows, each with a date and counts, into six parallel arrays, which
 * onPostExecute hands to a list adapter or replaces with an empty-state message. Drawer groups and
 * children start other screens; the first customer child checks connectivity and runs GetBatch,
 * which works out the next batch number from the server and the local database, stores it as
 * "uploadcount" in shared preferences and opens the insert screen. The database adapter opened in
 * onCreate stays open until onDestroy.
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

public class AdvDeliverySummaryDaily extends ActionBarActivity{
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * storedusername and storedcompanyid are set in onCreate and read on background threads by
	 * both tasks as request parameters; startdate and enddate come from intent extras and are sent
	 * unchanged as the range bounds.
	 */
	String storedusername,storedcompanyid,enddate,startdate,imei;
	String underprogressed=null;
	int todaycount;
	/**
	 * Next batch number worked out by GetBatch.doInBackground; it stays in this field until
	 * onPostExecute writes it to shared preferences.
	 */
	int uploadcount;
	String accepted;
	String[] str = {"January","February","March","April","May","June","July","August","September","October","November","December"};
	RelativeLayout top,headings;
	private static final String ASSIGN_TAG_SUCCESS ="success";
	private static final String ASSIGN_TAG_MESSAGE ="message";
	private static final String ASSIGN_TAG_PRODUCTS ="product";
	/**
	 * Parallel result arrays filled by GetAssignedRoute: index a in each refers to row a of the
	 * server's product array, so all six always have the same length.
	 */
	String[] collectyet = null;
	String[] collectdelivered = null;
	String[] collectnondelivered = null;
	String[] collectreturned = null;
	String[] collecttotal = null;
	String[] collectdate = null;
	TextView result,ret,yet,del,notdel,total,txt;
	private ProgressDialog homeactivitydialog;
	int verified = 0;
	JSONParser jsonParser = new JSONParser();
	JSONArray products = null;
	JSONArray getproducts = null;
	String assignedbatchid,assignedrouteid,assignedcompanyid;
	private static final String LOGIN_URL = "https://delivery-api.example/app/get_batch.php";
	private static final String ASSIGN_LOGIN_URL = "https://delivery-api.example/app/get_advdeliverysummarydaily.php";
	ListView nlv;
	private static final String TAG_SUCCESS ="success";
	private static final String TAG_MESSAGE ="message";
	private static final String TAG_PRODUCTS ="product";
	private static final String TAG_BATCHID ="batchid";
	TelephonyManager tel;
	private ExpandableListView expListView;
	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	private static final int PICKFILE_RESULT_CODE = 2;
	private ProgressDialog pDialog;
    // NAVIGATION DRAWER
	private DrawerLayout mDrawerLayout;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	private Fragment fragment = null;
    /**
     * Group icons, indexed by group position; the order must match the nine headers read in
     * prepareListData.
     */
    static int icon[] = { R.drawable.ic_home,R.drawable.ic_customers,R.drawable.ic_management,R.drawable.ic_report,R.drawable.ic_advreport,R.drawable.ic_history,R.drawable.ic_riders,R.drawable.ic_about,R.drawable.ic_logout };
    // child icons per group, filled in onCreate
    static int icon1[][] = new int[9][3];

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_deliverysummary); 
		// These must be set before the drawer adapter draws any child row, which can only happen
		// after setUpDrawer below; because the array is static, every new instance writes the same
		// values again.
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
		Intent intent=getIntent();
		startdate=intent.getStringExtra("startdate");
		enddate=intent.getStringExtra("enddate");
		result = (TextView) findViewById(R.id.date);
		txt = (TextView) findViewById(R.id.textfile);
		// A missing extra is null and prints as the text null in this heading.
		txt.setText(startdate+" to "+enddate+" Summary");
		top = (RelativeLayout) findViewById(R.id.head);	
		nlv = (ListView) findViewById(R.id.sequencelistview);
		this.loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		// open() returns the adapter used for every later query here, including the profile and
		// batch lookups; onDestroy closes it.
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
		storedusername=sharedPreferences.getString("username", null);
		String s = storedusername;
		// The company id comes from the local database, keyed by the username saved in shared
		// preferences; both values are later sent to the server.
		storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(s);
		total=(TextView) findViewById(R.id.total);
		del=(TextView) findViewById(R.id.del);
		notdel=(TextView) findViewById(R.id.notdel);
		ret=(TextView) findViewById(R.id.ret);
		yet=(TextView) findViewById(R.id.yet);
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int width = displaymetrics.widthPixels;	
	    // Five equal-width header columns after a 40-pixel allowance, e.g. a 1080-pixel-wide
	    // screen gives (1080 - 40) / 5 = 208 pixels each.
	    int txtwidth=(width-40)/5;
	    total.setWidth(txtwidth);
	    del.setWidth(txtwidth);
	    notdel.setWidth(txtwidth);
	    ret.setWidth(txtwidth);
	    yet.setWidth(txtwidth);
		// Started only after the username, company id and dates are set, because doInBackground
		// reads them; its dialog cannot be cancelled, so the screen stays blocked until the
		// response is handled.
		new GetAssignedRoute().execute(); 
		// ACTION BAR MENU
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Both titles hold the same value, so opening or closing the drawer sets the same title
		// and only refreshes the menu.
		mTitle = mDrawerTitle = getTitle();
		// setUpDrawer must run before the toggle is built because it assigns mDrawerLayout, and
		// after the database is opened because it reads the user profile.
		setUpDrawer();
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, R.string.app_name) {
			@Override
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				// calling onPrepareOptionsMenu() to show action bar icons
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				// calling onPrepareOptionsMenu() to hide action bar icons
				invalidateOptionsMenu();
			}
		};
		// setDrawerListener keeps a single listener, so this toggle takes the place of
		// mDrawerListener set in setUpDrawer; both update the title and menu the same way.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		makeActionOverflowMenuShown();
	}
	private void makeActionOverflowMenuShown() {
		// forces the action overflow menu on devices with a hardware menu key
		try {
			// Clears ViewConfiguration's private sHasPermanentMenuKey flag through reflection, so
			// devices with a hardware menu key still show the overflow menu; any failure is only
			// logged.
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
	private boolean isDisconnected(ConnectivityManager connec, int type) {
		// A null NetworkInfo counts as disconnected; only the DISCONNECTED state counts, so a
		// network that is CONNECTING is treated as available.
		NetworkInfo info = connec.getNetworkInfo(type);
		return info == null || info.getState() == NetworkInfo.State.DISCONNECTED;
	}
	/**
	 * Setting up Navigation Drawer
	 */
	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

         mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

		// setting list adapter
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list,
				null, false);
		final TextView profilename = (TextView) listHeaderView
				.findViewById(R.id.profile_name);
		final TextView profilemail = (TextView) listHeaderView
				.findViewById(R.id.profile_email);
		// Only the first profile row is read; with a null cursor both header texts are set to
		// null.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		String pname = null;
		String pmail = null;
		if (cursor1 != null) {
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();

		}
		profilename.setText(pname);
		profilemail.setText(pmail);
		// The header view is added before setAdapter, which ListView requires on older platform
		// versions.
		expListView.addHeaderView(listHeaderView);
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);
		expListView.setAdapter(listAdapter);
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Groups 0, 4, 5 and 7 open a screen directly and group 8 asks before logging out;
				// groups 1, 2, 3 and 6 do nothing here because they have children.
				switch (groupPosition) {
				case 0:
					Intent i0 = new Intent(getApplicationContext(),
							HomeActivity.class);
					startActivity(i0);

					break;
				case 1:

					break;
				case 2:

					break;
				case 3:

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
				case 6:

					break;
				case 7:
					Intent i7 = new Intent(getApplicationContext(),
							AboutUsActivity.class);
					startActivity(i7);
					break;
				case 8:

					// The Exit dialog's OK starts MainActivity with a "finish" extra and finishes
					// this screen; Cancel just closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AdvDeliverySummaryDaily.this);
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
									// NEW_TASK with CLEAR_TASK removes every activity in the task,
									// so the back button cannot return to this screen.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_CLEAR_TASK);

									startActivity(intent);
									AdvDeliverySummaryDaily.this.finish();

								}
							});
					builder.setNegativeButton("Cancel", null);
					builder.show();
					break;
				default:
					break;
				}
				// Returning false lets ExpandableListView do its own expand or collapse, which is
				// how groups with children open.
				return false;
			}
		});
		

		expListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						switch (groupPosition) {
						case 0:

							break;
						case 1:
							switch (childPosition) {
							case 0:
								// Batch creation needs the server, so GetBatch runs only when
								// Wi-Fi or mobile is not disconnected; otherwise a dialog that
								// cannot be cancelled explains why.
								ConnectivityManager connec =  (ConnectivityManager)AdvDeliverySummaryDaily.this.getSystemService(Context.CONNECTIVITY_SERVICE);
								if ( isDisconnected(connec, ConnectivityManager.TYPE_WIFI) &&
										isDisconnected(connec, ConnectivityManager.TYPE_MOBILE)) {

									AlertDialog.Builder builder = new AlertDialog.Builder(AdvDeliverySummaryDaily.this);
									builder.setMessage("Can't able to use this service check your internet connection!!");
									builder.setCancelable(false);
									builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Log.e("info", "OK");
										}
									});
									builder.show();
								}else{
									new GetBatch().execute();
								}
								break;
							case 1:
								Intent i1 = new Intent(getApplicationContext(),
										ViewCustomerActivityNew.class);
								startActivity(i1);
								break;

							}

							break;
						case 2:

							switch (childPosition) {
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
							switch (childPosition) 
							{
							case 0:
								Intent i = new Intent(getApplicationContext(),
										DBListActivity.class);
								startActivity(i);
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
						default:

							break;
						}
						// The drawer closes after any child click, including children that start
						// nothing.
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
		// The header array must have at least nine entries, because indexes 0 to 8 are read below.
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);

		// Arrays.asList returns a fixed-size list backed by the resource array; it replaces the
		// ArrayList created two lines above.
		listDataHeader = Arrays.asList(array);

		// Adding child data
		List<String> home = new ArrayList<String>();

		List<String> mydb = new ArrayList<String>();
		String[] cus = getResources().getStringArray(R.array.my_customers);
		List<String> customer = Arrays.asList(cus);

		List<String> opengooglemap = new ArrayList<String>();
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		List<String> routemgmt = Arrays.asList(pkgmgt);

		List<String> openmap = new ArrayList<String>();
		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		List<String> reports = Arrays.asList(repmgt);
		List<String> advreports = new ArrayList<String>();

		List<String> history  = new ArrayList<String>();
		List<String> furnished = new ArrayList<String>();
		String[] ride = getResources().getStringArray(R.array.my_riders);
		List<String> riders = Arrays.asList(ride);
		List<String> about = new ArrayList<String>();
		List<String> logout = new ArrayList<String>();

		// Child lists are keyed by header title, so header titles must be distinct or a later
		// group would overwrite an earlier one's children; empty lists make groups 0, 4, 5, 7 and
		// 8 show no children.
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


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Syncing here, after restore, makes the toggle icon match whether the drawer is open.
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
		// Closes the adapter opened in onCreate; neither task checks this before querying it.
		loginDataBaseAdapter.close();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		switch (id) {

		default:
			// The toggle consumes taps on the home/up button to open or close the drawer; any
			// other item goes to the default handling.
			if (mDrawerToggle.onOptionsItemSelected(item)) {
				return true;
			}else{
		return super.onOptionsItemSelected(item);
			}

		}

	}
	/**
	 * Reads group titles from a list and each group's children from a map keyed by that title; the
	 * constructor keeps the references it is given, so the activity's list and map are what it
	 * shows.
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
			// Finds the child by header title, then by index; a title without a map entry would
			// give a null list here.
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
			ImageView imgListGroup = (ImageView) convertView
					.findViewById(R.id.ic_txt1);
			// The icon comes from icon1 by group and child position, so a group with more than
			// three children would index past the row.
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
			// The plus/minus marker shows only for groups 1, 2, 3 and 6, the groups with children;
			// every branch sets visibility, so a reused view never keeps an old state.
			if (groupPosition == 1) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if (groupPosition == 2) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if (groupPosition == 3) {
				txt_plusminus.setVisibility(View.VISIBLE);
			}else if (groupPosition == 6) {
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			 else {
				txt_plusminus.setVisibility(View.GONE);
			}
			// "-" marks an expanded group and "+" a collapsed one.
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
			// Uses the same position to pick the group icon, so icon must have an entry for every
			// header.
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
	 * Sets the title to mDrawerTitle when the drawer opens and mTitle when it closes;
	 * invalidateOptionsMenu makes the action bar rebuild its menu each time.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
		 
        @Override
        public void onDrawerStateChanged(int status) { }
 
        @Override
        public void onDrawerSlide(View view, float slideArg) { }
 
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

		   class GetAssignedRoute extends AsyncTask<String, String, String> {
	        	
	            @Override 
	            protected void onPreExecute() { 
	                super.onPreExecute(); 
	                // The dialog cannot be cancelled, so the user waits until onPostExecute
	                // dismisses it.
	                homeactivitydialog = new ProgressDialog(AdvDeliverySummaryDaily.this); 
	                homeactivitydialog.setMessage("Getting Today route...");  
	                homeactivitydialog.setIndeterminate(false); 
	                homeactivitydialog.setCancelable(false); 
	                homeactivitydialog.show(); 
	            } 
	            @Override 
	            protected String doInBackground(String... args) { 
	            	Calendar c = Calendar.getInstance(); 
	            	SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US); 
	            	String temp = df1.format(c.getTime());
	            	// Logs the request values before sending.
	            	Log.e("storedusername",storedusername);
	            	Log.e("storedcompanyid",storedcompanyid);
	            	Log.e("startdate",""+startdate);
	            	Log.e("enddate",""+enddate);
	                try { 
	                                int success1; 
	                                List<NameValuePair> params1 = new ArrayList<NameValuePair>(); 
	                                // The server gets username, company id and the start and end
	                                // dates as query parameters of a GET request.
	                                params1.add(new BasicNameValuePair("username", storedusername));
	                                params1.add(new BasicNameValuePair("companyid", storedcompanyid));
	                                params1.add(new BasicNameValuePair("start", startdate));
	                                params1.add(new BasicNameValuePair("end", enddate));
	                                Log.d("request!", "starting");  
	                                JSONObject json1 = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL, "GET",params1);
	                                // Connectivity is checked after the request returns; when both
	                                // Wi-Fi and mobile are disconnected the response is not read,
	                                // and the toast is posted with runOnUiThread because this
	                                // method runs off the UI thread. collecttotal keeps its
	                                // earlier value, null on a first run, so the empty-state text
	                                // appears.
	                                ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	                      		      if ( isDisconnected(connec, ConnectivityManager.TYPE_WIFI) &&
	                      		              isDisconnected(connec, ConnectivityManager.TYPE_MOBILE)) {
	                      		            runOnUiThread(new Runnable() {
						                          @Override
						                          public void run() {
						                          Toast.makeText(AdvDeliverySummaryDaily.this, "No internet connection..", Toast.LENGTH_LONG).show();
						                         }
						                        });
	                      		            }else{
	                                // Only success 1 fills the arrays; any other value returns the
	                                // server's message.
	                                success1 = json1.getInt(ASSIGN_TAG_SUCCESS); 
	                                Log.e("collection success=", String.valueOf(success1)); 
	                              
	                                if (success1 == 1) 
	                                { 
	                                	getproducts = json1.getJSONArray(ASSIGN_TAG_PRODUCTS); 
	                                	Log.e("resultlength=",String.valueOf(getproducts.length()));
	                                	// Every array is sized to the row count, e.g. three rows
	                                	// give six arrays of length 3 filled at indexes 0 to 2.
	                                	collectyet=new String[getproducts.length()];
	                                	collectdelivered=new String[getproducts.length()];
	                                	collectnondelivered=new String[getproducts.length()];
	                                	collectreturned=new String[getproducts.length()];
	                                	collecttotal=new String[getproducts.length()];
	                                	collectdate=new String[getproducts.length()];
	                                	         // loop through All Products 
	                                	for (int a = 0; a < getproducts.length(); a++) { 
	                                             // Each row must contain all six keys; a missing key
	                                             // throws JSONException, which clears collecttotal in
	                                             // the handler below.
	                                             JSONObject getc = getproducts.getJSONObject(a);
	                                             collectyet[a]=getc.getString("yetdelivered");
	                                             collectdelivered[a]=getc.getString("delivered");
	                                             collectnondelivered[a]=getc.getString("nondelivered");
	                                             collectreturned[a]=getc.getString("returned");
	                                             collecttotal[a]=getc.getString("total");
	                                             collectdate[a]=getc.getString("date");
	                                     }
	                                	// an empty list or a "null" total means nothing to show
	                                	if(collecttotal.length==0||collecttotal[0].equalsIgnoreCase("null")){
	                                    	// Only row 0 is checked, so a "null" total in a later
	                                    	// row is still passed to the list adapter.
	                                    	collecttotal=null;
	                                    } 
	                                } 
	                                else 
	                                { 
	                                	Log.d("Login Failure!", json1.getString(ASSIGN_TAG_MESSAGE));
	                                	// onPostExecute does not read this string; what it shows
	                                	// depends only on collecttotal.
	                                	return json1.getString(ASSIGN_TAG_MESSAGE); 
	                                }
	                                
	                      		      }
	                       } catch (JSONException e) { 
	                                e.printStackTrace(); 
	                                // Malformed JSON clears collecttotal, so onPostExecute shows
	                                // the empty text instead of a partly filled list.
	                                collecttotal = null;
	                } 
	                  return null;  
	           } 
	            @Override 
	            protected void onPostExecute(String file_url) { 
	            	
	            	homeactivitydialog.dismiss();
	            	// These arrays are written in doInBackground and read here, on the UI thread,
	            	// after it has finished.
	            	if(collecttotal!=null){
	            		// The adapter gets the six parallel arrays, all of equal length, with the
	            		// date first.
	            		CustomListDateSummary adapter1 = new
		           				 CustomListDateSummary(AdvDeliverySummaryDaily.this,collectdate,collecttotal,collectdelivered,collectnondelivered,collectreturned,collectyet);
		           				 nlv = (ListView) findViewById(R.id.sequencelistview);
		           				 nlv.setAdapter(adapter1);
	            	}
	            	else{
	            		// The empty-state text is shown and the column heading row hidden.
	            		result.setVisibility(View.VISIBLE);
        				result.setText("No Delivery Done!");
        				top.setVisibility(View.GONE);
	            	}
	                  return;
	     }
		}
		class GetBatch extends AsyncTask<String, String, String> {
			/**
	         * Before starting background thread show Progress Dialog
	         * */
	        @Override 
	        protected void onPreExecute() { 
	            super.onPreExecute(); 
	            // Unlike the summary task, this dialog can be cancelled.
	            pDialog = new ProgressDialog(AdvDeliverySummaryDaily.this); 
	            pDialog.setMessage("Getting Batch Id...");  
	            pDialog.setIndeterminate(false); 
	            pDialog.setCancelable(true); 
	            pDialog.show(); 
	        } 
			@Override
			protected String doInBackground(String... args) {
				try {
					int success;

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("companyid", storedcompanyid));
					params.add(new BasicNameValuePair("username", storedusername));
					Log.e("get remote batch!", "starting");
					// success 1 returns batch rows, 2 and 3 mean no usable remote batch, and any
					// other value sends the server message back to onPostExecute.
					JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",params);
					Log.e("Login companyid",storedcompanyid);
					success = json.getInt(TAG_SUCCESS);
					Log.e("success value", String.valueOf(success));

					if (success == 1) {
						products = json.getJSONArray(TAG_PRODUCTS);
						for (int i = 0; i < products.length(); i++) {
			                   JSONObject c = products.getJSONObject(i);

			                     // Storing each json item in variable
			                    String batchid = c.getString(TAG_BATCHID);
			                    Log.e("remotedatabase batchid",batchid);

			                    // A remote batch id of "NULL" or "" counts as 0, e.g. "NULL" then
			                    // goes through the local comparison below as 0.
			                    if(batchid.equalsIgnoreCase("NULL")||batchid.equalsIgnoreCase("")){
			           	         uploadcount=0;
			           	         }
			                    else{
			           	         uploadcount=Integer.parseInt(batchid);
			                    }
			                    // The larger of the local and remote batch ids wins and is
			                    // increased by one, e.g. remote 7 with local 10 gives 11, while
			                    // remote 7 with local 5 gives 8.
			                    Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);
			           	        if(cursor!=null)
			           	        {
			           	        cursor.moveToFirst();
			           	        int count=cursor.getInt(cursor.getColumnIndex("batchid"));
			           	        cursor.close();
			           	        Log.e("localdatabase batchid",String.valueOf(count));
			           	        
			           	         if(count>uploadcount)
			           	        	{
			           	        	 uploadcount=count+1;
			           	        	}
			           	         else{
			           	        	 uploadcount=uploadcount+1;
			           	        	}
			           	        }
			           	        else{
			           	        	 uploadcount=uploadcount+1;
			                       }
					        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					    	SharedPreferences.Editor editor = sharedPreferences.edit();
					    	// Each row writes its result in turn, so with several rows the last
					    	// one's number is the value kept.
					    	editor.putInt("uploadcount", uploadcount);
					    	editor.commit();
						}
						
						pDialog.dismiss();
					
					}else if (success == 3) {
						// For success 3 counting starts from 0, so a local batch id of 4 gives 5,
						// and a local id of 0 or below gives 1.
						uploadcount=0;
               		 Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);
               	        if(cursor!=null)
               	        {
               	        cursor.moveToFirst();
               	        int count=cursor.getInt(cursor.getColumnIndex("batchid"));
               	        cursor.close();
               	         
               	         if(count>uploadcount)
               	        	{
               	        	 uploadcount=count+1;
               	        	}
               	         else{
               	        	 uploadcount=uploadcount+1;
               	        	}
               	        }
               	        else{
               	        	 uploadcount=uploadcount+1;
                              }
               	        
						SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				    	SharedPreferences.Editor editor = sharedPreferences.edit();
				    	editor.putInt("uploadcount", uploadcount);
				    	editor.commit();
						pDialog.dismiss();
					}else if(success == 2){
						// Same calculation as success 3, but shared preferences are written only
						// in onPostExecute.
						uploadcount=0;
	           		 Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);
	           	        if(cursor!=null)
	           	        {
	           	        cursor.moveToFirst();
	           	        int count=cursor.getInt(cursor.getColumnIndex("batchid"));
	           	        cursor.close();
	           	         
	           	         if(count>uploadcount)
	           	        	{
	           	        	 uploadcount=count+1;
	           	        	}
	           	         else{
	           	        	 uploadcount=uploadcount+1;
	           	        	}
	           	        }
	           	        else{
	           	        	 uploadcount=uploadcount+1;
                              }
					}
					else {
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						// A non-null result makes onPostExecute show it as a toast and skip
						// opening the insert screen.
						return json.getString(TAG_MESSAGE);

					}
		
				} catch (JSONException e) {
					e.printStackTrace();
					// This fixed message reaches the user as a toast, and no batch number is
					// saved.
					return "Unable to get batch id";
				}
				return null;
			}
			@Override
			protected void onPostExecute(String file_url) {
				pDialog.dismiss();
				// A non-null result means failure: show it and stop, leaving "uploadcount"
				// unchanged for this run.
				if (file_url != null) {
					Toast.makeText(AdvDeliverySummaryDaily.this, file_url, Toast.LENGTH_LONG).show();
					return;
				}
				SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		    	SharedPreferences.Editor editor = sharedPreferences.edit();
		    	editor.putInt("uploadcount", uploadcount);
		    	editor.commit();
		    	Log.e("new uploadcount",String.valueOf(uploadcount));
				// The batch number is saved before InsertNewActivity starts, so that screen can
				// read "uploadcount" from shared preferences.
				Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);
				startActivity(intentinsert);
				return;
			}
		}

}
