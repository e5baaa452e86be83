/*
 * Shows a monthly attendance list and a navigation drawer that leads to the app's other screens.
 * On creation it reads the stored username and company id and starts GetOnRoadBiker. That task
 * fetches per-month rows from a remote JSON endpoint on a background thread and fills parallel
 * arrays. Its onPostExecute then binds those arrays to the list, or shows a "no data" message. The
 * drawer's expandable menu starts other activities, and one child item runs GetBatch. GetBatch
 * reconciles a remote batch number with the local database and stores the next counter in shared
 * preferences before opening the insert screen. The local database adapter is opened in onCreate
 * and closed in onDestroy, and both tasks rely on it and on the stored ids being set first.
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

@SuppressWarnings("unused")
public class AdvDailyAttendanceMonth extends ActionBarActivity{

	private static final int PICKFILE_RESULT_CODE = 2;
	// Progress dialog
	private ProgressDialog pDialog,homeactivitydialog;
	/**
	 * Set in onCreate, the username from default shared preferences and the company id from the
	 * local database, and sent as request parameters by both background tasks.
	 */
	String storedcompanyid,storedusername;
	ListView nlv;
	TextView ncount,nbatch,ndis,ntime,nroute,naddress,ndate,bikerval,txt,dateval,dbval;
	TextView total,balance,collection;
	RelativeLayout headings,top;
	TelephonyManager tel;
	String imei;
	String accepted,underprogressed;

	/**
	 * Opened in onCreate and closed in onDestroy; it serves the company-id lookup, the drawer
	 * profile header and GetBatch's local batch lookup, so those must all run between the two
	 * calls.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	// url for get batch 
	private static final String LOGIN_URL = "https://vendor.example/app/get_batch.php";

	// url for assign of routes 
	private static final String ASSIGN_LOGIN_URL = "https://vendor.example/app/get_advonroadmonth.php";

	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_MESSAGE = "message";

	// JSON Node names
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_PRODUCTS = "product";
	private static final String ASSIGN_TAG_MESSAGE = "message";

	/**
	 * Shared by both AsyncTasks to issue the HTTP requests and parse the JSON replies.
	 */
	JSONParser jsonParser = new JSONParser();
	JSONArray products = null;
	JSONArray getproducts = null;
	int todaycount;
	TextView result;

	/**
	 * Holds the 1-based month numbers sent by the server; each one indexes monthNames through
	 * monthid - 1, so "3" becomes 3 and then monthNames[2], "March". Values must lie between 1 and
	 * 12.
	 */
	int monthid[];
	String monthNames[] = {"January", "February", "March", "April", "May", "June", 
			"July", "August", "September", "October", "November", "December"};


	/**
	 * Parallel arrays with one slot per server row, filled in doInBackground and read in
	 * onPostExecute; a null collectdate is the signal that there is nothing to show.
	 */
	String collectonroadbiker[] = null;String collectonroaddb[] = null;String collectdate[] = null;
	String collectmonth[] = null;String collectyear[] = null; double distance[] = null;
	int verified = 0;
	/**
	 * Computed by GetBatch from the remote and local batch ids and persisted under the preference
	 * key "uploadcount".
	 */
	int uploadcount;

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ExpandableListView expListView;
	String assignedrouteid,assignedbatchid,assignedcompanyid;
	private Fragment fragment= null;
	/**
	 * One icon per drawer group, indexed by group position in getGroupView, so it needs at least
	 * as many entries as the nav_drawer_todaylist array has groups.
	 */
	static int[] icon= new int[] {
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
	 * Child icons indexed as [group][child]; only groups 1, 2, 3 and 6 are filled in onCreate, and
	 * the other cells keep the resource id 0. Being static, the table is shared by every instance
	 * and is rewritten on each onCreate.
	 */
	static int[][] icon1 = new int[9][3]; 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collections);


		// Filled before setUpDrawer builds the adapter, so getChildView finds real ids once a
		// group is expanded.
		icon1[1][0]=R.drawable.ic_insert; 
		icon1[1][1]=R.drawable.ic_view;
		icon1[2][0]=R.drawable.assigneddb; 
		icon1[2][1]=R.drawable.accepted; 
		icon1[2][2]=R.drawable.declined;
		icon1[3][0]=R.drawable.delsummary; 
		icon1[3][1]=R.drawable.cashcollect;
		icon1[6][0]=R.drawable.db;
		icon1[6][1]=R.drawable.biker;
		icon1[6][2]=R.drawable.vehicleon;


		result= (TextView) findViewById(R.id.date);
		txt= (TextView)findViewById(R.id.textfile);
		txt.setText("Monthly Attendance");

		top=(RelativeLayout) findViewById(R.id.head);

		nlv = (ListView)findViewById(R.id.sequencelistview);//layout

		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		storedusername=sharedPreferences.getString("username", null);
		// The company id is looked up in the local database by username; if the preference was
		// never written, the lookup receives null.
		storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);


		total=(TextView) findViewById(R.id.total);total.setText("Date");
		balance=(TextView) findViewById(R.id.balance);balance.setText("AssignedBikers");
		collection=(TextView) findViewById(R.id.collection); collection.setText("AssignedDB's");

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Splits the screen width, less a 60 px margin, into three equal header columns; a 1080 px
		// display gives 1020 px in total and 340 px per column.
		int totalwidth=(width-60); int txtwidth=totalwidth/3;
		total.setWidth(txtwidth);balance.setWidth(txtwidth);collection.setWidth(txtwidth);


		// Started only after storedusername and storedcompanyid are set above, because
		// doInBackground reads them as request parameters.
		new GetOnRoadBiker().execute();

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		mTitle = mDrawerTitle = getTitle();

		// Must run before the toggle is built, since it assigns mDrawerLayout, which the
		// ActionBarDrawerToggle constructor receives.
		setUpDrawer();

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, 
				R.string.app_name  
				) {

			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);

				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);

				invalidateOptionsMenu();
			}
		};

		// Replaces the mDrawerListener installed in setUpDrawer; the toggle's own callbacks
		// perform the same title swap and menu invalidation.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		makeActionOverflowMenuShown();

	}
	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false on
	 * this context's instance, so the action bar shows the overflow menu. Any exception, such as
	 * the field not existing, is logged and the menu keeps its default behaviour.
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

	/**
	 * Builds the drawer: a profile header from the local database, the group and child data from
	 * string arrays, and click handlers that route each position to an activity or action.
	 */
	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		TextView profilename=(TextView)listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail=(TextView)listHeaderView.findViewById(R.id.profile_email);
		Cursor cursor1=loginDataBaseAdapter.getuserprofile();
		String pname=null,pmail=null;

		// Only the first profile row is read; without a cursor, the name and email stay null and
		// are passed to setText as such.
		if (cursor1!=null){
			cursor1.moveToFirst();
			pname=cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail=cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();
		}
		profilename.setText(pname);
		profilemail.setText(pmail);
		expListView.addHeaderView(listHeaderView);


		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

		// setting list adapter

		expListView.setAdapter(listAdapter);

		expListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Groups 0, 4, 5, 7 and 8 have no children, so a tap on them acts immediately.
				// Groups 1, 2, 3 and 6 fall through, and the returned false lets the list expand
				// or collapse them.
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
					AlertDialog.Builder builder = new AlertDialog.Builder(AdvDailyAttendanceMonth.this);
					builder. setTitle("Exit")
					.setMessage("Are you sure")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {                         
						public void onClick(DialogInterface dialog, int whichButton) {
							Log.e("info", "OK");
							Intent intent = new Intent(getApplicationContext(), MainActivity.class);
							intent.putExtra("finish", true);
							// Clears the task and starts MainActivity fresh with the "finish"
							// extra, then finishes this activity too, so back navigation cannot
							// return here.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
						}
					})
					.setNegativeButton("Cancel", null)
					.show();
					break;      		
				}
				return false;
			}
		});
		// Listview child click listener
		expListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				switch (groupPosition)
				{
				case 1:
					switch (childPosition)
					{
					case 0:
						// Getting the connectivity service on the UI thread lets the alert below
						// be shown directly.
						final ConnectivityManager connec =(ConnectivityManager) AdvDailyAttendanceMonth.this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
						// Network types 1 and 0 are ConnectivityManager's Wi-Fi and mobile types.
						// The alert appears only when both are missing or disconnected; any other
						// state on either one starts GetBatch.
						if((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) && 
								(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED))
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(AdvDailyAttendanceMonth.this);
							builder.setMessage("Can't able to use this service check your internet connection!!");
							builder.setCancelable(false);
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Log.e("info", "OK");
								}
							});
							builder.show();
						}else
						{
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
				// Runs for every child click, including positions that matched no case, so the
				// drawer always closes after a child tap.
				mDrawerLayout.closeDrawer(expListView);  

				return false;
			}
		});
	}
	// list items data:


	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;

	/**
	 * Fills listDataHeader and listDataChild, which the adapter reads by group position and then
	 * by header text. The resource array needs at least nine entries for the get(8) below. Two
	 * identical header strings would share one child list in the map.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();


		//To generate  Group list
		String groupStrings[]= getResources().getStringArray(R.array.nav_drawer_todaylist);
		// Replaces the ArrayList created above with a fixed-size list backed by the resource
		// array.
		listDataHeader=Arrays.asList(groupStrings);

		//To generate  home list
		List<String> home = new ArrayList<String>();

		//To generate  Customers list
		List<String> customer = new ArrayList<String>();  
		String childStrings[]= getResources().getStringArray(R.array.my_customers);
		List<String> customers =Arrays.asList(childStrings);

		//To generate  routes list
		List<String> packages = new ArrayList<String>();
		String childStrings1[]= getResources().getStringArray(R.array.my_routes);
		List<String> packagemgmt =Arrays.asList(childStrings1);

		//To generate  reports list
		List<String> assign = new ArrayList<String>();
		String childStrings2[]= getResources().getStringArray(R.array.my_reports);
		List<String> reports =Arrays.asList(childStrings2);

		//To generate  advanced report list
		List<String> route = new ArrayList<String>();

		//To generate history list
		List<String> history = new ArrayList<String>();

		//To generate  riders list
		List<String> memeber = new ArrayList<String>();
		String childStrings3[]= getResources().getStringArray(R.array.my_riders);
		List<String> patient =Arrays.asList(childStrings3);

		//To generate  about list
		List<String> memebers = new ArrayList<String>();

		//To generate  logout list
		List<String> activity = new ArrayList<String>();

		// Adding child data

		listDataChild.put(listDataHeader.get(0), home); // Header, Child data
		listDataChild.put(listDataHeader.get(1), customers);
		listDataChild.put(listDataHeader.get(2), packagemgmt);
		listDataChild.put(listDataHeader.get(3), reports);
		listDataChild.put(listDataHeader.get(4), route);
		listDataChild.put(listDataHeader.get(5), history);
		listDataChild.put(listDataHeader.get(6), patient);
		listDataChild.put(listDataHeader.get(7), memebers);
		listDataChild.put(listDataHeader.get(8), activity);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Syncing after the state restore makes the toggle icon match whether the drawer was left
		// open or closed.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes on to the toggle so its drawer indicator adapts to the new
		// configuration.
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
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		switch (id) {

		default:
			// The toggle consumes the home button tap to open or close the drawer; every other
			// item goes to the superclass.
			if (mDrawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Swaps the action bar title between mTitle and mDrawerTitle; onCreate replaces it with
	 * mDrawerToggle, which does the same.
	 */
	private DrawerListener mDrawerListener = new DrawerListener() {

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

		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		@Override
		public void onDrawerStateChanged(int newState) {
		}
	};

	/**
	 * Adapts the header list and the header-keyed child map to the drawer; children are found by
	 * taking the header string at a group position and looking it up in the map.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		private Context _context;
		private List<String> _listDataHeader; 
		private HashMap<String, List<String>> _listDataChild;

		public ExpandableListAdapter(Context context, List<String> listDataHeader,
				HashMap<String, List<String>> listChildData) {
			this._context = context;
			this._listDataHeader = listDataHeader;
			this._listDataChild = listChildData;
		}

		@Override
		public Object getChild(int groupPosition, int childPosititon) {
			// A header with no entry in the map would make this get return null, so every header
			// needs a map entry, which prepareListData provides.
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

			// Recycled rows are reused, so a row is inflated only when no old view is offered.
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_item, null);
			}

			TextView txtListChild = (TextView) convertView
					.findViewById(R.id.lblListItem);
			txtListChild.setText(childText);


			ImageView imgListGroup= (ImageView) convertView.findViewById(R.id.ic_txt1);
			// Icons come from the static icon1 table; a group index of 9 or more, or a child index
			// of 3 or more, would fall outside its bounds.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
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


			TextView txt_plusminus= (TextView) convertView.findViewById(R.id.plus_txt);
			// The +/- marker is shown only for groups 1, 2, 3 and 6, the only groups given
			// children, and hidden for the rest.
			switch (groupPosition){
			case 1:
				txt_plusminus.setVisibility(View.VISIBLE);
				break;
			case 2:
				txt_plusminus.setVisibility(View.VISIBLE);
				break;
			case 3:
				txt_plusminus.setVisibility(View.VISIBLE);
				break;
			case 6:
				txt_plusminus.setVisibility(View.VISIBLE);
				break;
			default:
				txt_plusminus.setVisibility(View.GONE);

			}
			// The marker text is set even when the marker is hidden, so a recycled view shows the
			// right sign once it becomes visible.
			if (isExpanded) {
				txt_plusminus.setText("-");
			}
			else {
				txt_plusminus.setText("+");
			}             


			TextView lblListHeader = (TextView) convertView
					.findViewById(R.id.lblListHeader);
			lblListHeader.setText(headerTitle);

			ImageView imgListGroup= (ImageView) convertView.findViewById(R.id.ic_txt);
			// Group icons come from the icon array by group position, which must stay below its
			// nine entries.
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
	 * Loads the monthly attendance rows: a non-cancelable dialog in onPreExecute, the request and
	 * parsing in doInBackground, and the list binding or fallback message in onPostExecute, which
	 * reads the shared arrays.
	 */
	class GetOnRoadBiker extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(AdvDailyAttendanceMonth.this);
			homeactivitydialog.setMessage("Getting Today route...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}

		/**
		 * Getting the monthly attendance
		 * */
		protected String doInBackground(String... args) {

			Calendar c = Calendar.getInstance(); 
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			df1.format(c.getTime());  

			int success;

			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Both parameters come from onCreate; the endpoint receives them as GET query
				// values.
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				Log.d("request!", "starting");
				// getting attendance details by making HTTP request
				//Note that attendance url will use GET request
				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL, "GET", params);
				// Connectivity is checked after the request returns. With no connection, a toast
				// is posted through runOnUiThread because doInBackground runs off the UI thread.
				// collectdate is left as it was, which is null on a first run, so onPostExecute
				// shows the no-data message.
				final ConnectivityManager connec =(ConnectivityManager) AdvDailyAttendanceMonth.this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
				if((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) && 
						(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED))
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(AdvDailyAttendanceMonth.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// json success tag
					success = json.getInt("success");
					Log.e("attendance success=", String.valueOf(success));
					// Only a success value of 1 leads to parsing; any other value takes the
					// failure branch below.
					if (success == 1)
					{
						// successfully received attendance details
						getproducts = json.getJSONArray("product"); // JSON Array
						Log.e("resultlength=", String.valueOf(getproducts.length()));
						// Every array is sized to the row count, so index i refers to the same
						// server row in each of them.
						collectonroaddb = new String[getproducts.length()];
						collectonroadbiker = new String[getproducts.length()];
						collectdate = new String[getproducts.length()];
						collectmonth = new String[getproducts.length()];
						collectyear = new String[getproducts.length()];
						monthid=new int[getproducts.length()];

						for (int i = 0; i < getproducts.length(); i++)
						{                	
							JSONObject getc = getproducts.getJSONObject(i);
							collectmonth[i]=getc.getString("month");
							collectyear[i]=getc.getString("year");
							collectonroaddb[i]=getc.getString("db");
							Log.e("collectonroaddb", collectonroaddb[i]);
							collectonroadbiker[i]=getc.getString("biker");
							Log.e("collectonroadbiker", collectonroadbiker[i]);
						}
						DecimalFormat decimalFormat = new DecimalFormat("#.##");
						// An empty reply, or a first month holding the text "null", makes
						// collectdate null; for example a single row with month "null" produces
						// the no-data message.
						if(collectmonth.length == 0 || collectmonth[0].equalsIgnoreCase("null"))
						{	
							collectdate=null;

						}
						else 
						{
							for (int i = 0; i < getproducts.length(); i++)
							{
								// Turns each row into "Month Year"; month "11" and year "2020"
								// become monthNames[10] and so give "November 2020".
								monthid[i] = Integer.valueOf(collectmonth[i]);
								collectmonth[i] = monthNames[monthid[i]-1];
								collectdate[i]= collectmonth[i]+" "+collectyear[i];
							}
						}
					}
					else{
						// A success value other than 1 clears collectdate and returns the server
						// message; onPostExecute ignores this return value and shows its fixed
						// message instead.
						collectdate=null;
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						return json.getString(TAG_MESSAGE);
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A missing key or an array that fails to parse also sends onPostExecute to the
				// no-data branch.
				collectdate=null;
			}
			return null;

		}

		protected void onPostExecute(String file_url) {
			// dismiss the dialog once assign received

			homeactivitydialog.dismiss();
			// collectdate is the only test, so the result string passed in plays no part in
			// choosing what is shown.
			if (collectdate != null)
			{
				// The three arrays are passed in date, db, biker order and are expected to have
				// equal lengths.
				CustomListAttendance adapter1 = new CustomListAttendance(AdvDailyAttendanceMonth.this, collectdate,collectonroaddb,collectonroadbiker);
				ListView lv = (ListView)findViewById(R.id.sequencelistview);
				lv.setAdapter(adapter1);
			}
			else
			{
				result.setVisibility(View.VISIBLE);
				result.setText("No DeliveryBoy Assigned ");
				// Hides the column header row, since there are no rows to label.
				top.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Works out the next upload batch number from the server's value and the local database's
	 * value, stores it as "uploadcount", and then opens InsertNewActivity. A non-null result
	 * instead shows a toast and stays on this screen.
	 */
	class GetBatch extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AdvDailyAttendanceMonth.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Getting Batch id
		 * */
		protected String doInBackground(String... args) {
			// Check for success tag
			int success;
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid",storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));
				Log.e("get remote batch!", "starting");
				//Note that batch details url will use GET request
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
				Log.e("Login companyid", storedcompanyid);
				success=json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				if (success==1)
				{
					// Each row recomputes uploadcount and commits it, so with several rows the
					// value from the last row is the one kept.
					products = json.getJSONArray(TAG_PRODUCTS); // JSON Array
					for (int i = 0; i < products.length(); i++)
					{
						JSONObject c = products.getJSONObject(i);
						String batchid=c.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchid);
						// A batch id of "NULL" (in any case) or an empty string counts as 0; any
						// other value must parse as an integer.
						if (batchid.equalsIgnoreCase("NULL")||batchid.equalsIgnoreCase("")) 
						{
							uploadcount=0;
						}
						else
						{
							uploadcount= Integer.parseInt(batchid);
						}
						Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);
						if(cursor!=null)
						{
							cursor.moveToFirst();
							int localbatchid= cursor.getInt(cursor.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(localbatchid));
							cursor.close();

							// The next number is one above whichever is larger, local or remote.
							// Server 5 and local 7 give 8; server 5 and local 3 give 6; with no
							// cursor, server 5 gives 6.
							if (localbatchid>uploadcount)
							{
								uploadcount=localbatchid+1;	
							}
							else
							{
								uploadcount++;	
							}
						}
						else
						{
							uploadcount++;	

						}

						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor=sharedPreferences.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();
					}
					pDialog.dismiss();
				}
				else if (success==3) 
				{
					uploadcount=0;
					Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);
					if(cursor!=null)
					{
						cursor.moveToFirst();
						int localbatchid= cursor.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();
						if (localbatchid>uploadcount)
						{
							uploadcount=localbatchid+1;	
						}
						else
						{
							uploadcount++;	
						}
					}
					else
					{
						uploadcount++;	
					}

					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor=sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();
					pDialog.dismiss();
				}
				else if (success==2) 
				{
					uploadcount=0;
					Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);
					if(cursor!=null)
					{
						cursor.moveToFirst();
						int localbatchid= cursor.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();
						if (localbatchid>uploadcount)
						{
							uploadcount=localbatchid+1;	
						}
						else
						{
							uploadcount++;	
						}
					}
					else
					{
						uploadcount++;	
					}
				}
				else
				{
					// Any other success value returns the server message, which onPostExecute
					// shows as a toast without navigating.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);			
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON failure returns a fixed message, so the user sees a toast and the insert
				// screen is not opened.
				return "Unable to get batch id";
			}

			// A null result tells onPostExecute that uploadcount is ready to be saved and used.
			return null;

		}
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			if (file_url != null)
			{
				Toast.makeText(AdvDailyAttendanceMonth.this, file_url, Toast.LENGTH_LONG).show();
				return;
			}

			// This write is what persists the value in the success value 2 path; for values 1 and
			// 3 it stores again the number already committed in doInBackground.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putInt("uploadcount", uploadcount);
			editor.commit();

			Log.e("new uploadcount", String.valueOf(uploadcount));

			// Started only after uploadcount has been committed.
			Intent intentinsert= new Intent(getApplicationContext(), InsertNewActivity.class);
			startActivity(intentinsert);
		}

	}



}
