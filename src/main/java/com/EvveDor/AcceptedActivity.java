/*
 * Shows the list of routes that the server returns for this user, company, device and the current
 * date, and hosts a navigation drawer that opens the app's other screens. onCreate reads the
 * stored username and company id, sizes the column headings and starts GetAssigned. GetAssigned's
 * background step fills a set of parallel per-row arrays, and its onPostExecute hands them to
 * CustomListRoute. The public RowClick, ButtonClick and SummaryClick methods take a row position
 * into those arrays. They either save ids to default shared preferences for UpdateView or pass
 * them as extras to the next screen. The drawer's insert entry runs GetBatch, which works out the
 * next upload count from server and local database values before opening the insert screen.
 */
package com.EvveDor;

import android.annotation.SuppressLint;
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
import android.widget.Button;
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

public class AcceptedActivity extends ActionBarActivity {
	/**
	 * Static, so it is shared by every instance of this activity; onCreate and
	 * GetAssigned.onPostExecute both reassign it from the current layout.
	 */
	static ListView lv;
	TextView dis, assign, count, result, title, address;
	RelativeLayout headings;
	/**
	 * Parallel arrays with one slot per route returned by GetAssigned, all indexed by the same
	 * list row position; they stay null until a successful fetch, and onPostExecute treats a null
	 * routeid as no data.
	 */
	int[] batchid = null;
	int[] routeid = null;
	double[] totaldis = null;
	double[] totaltime = null;
	/**
	 * Route time packed by GetAssigned as hours.minutes in a double, so 135 becomes 2.15.
	 */
	double[] doubletime = null;
	int[] waycount = null;
	String[] via = null;
	String[] dboy = null;
	String[] dmail = null;
	String[] dtype = null;
	String[] view = null;
	String[] accepted = null;
	String[] underprogressed = null;
	String[] completed = null;
	/**
	 * GetBatch writes uploadcount on its worker thread and reads it in its onPostExecute;
	 * clickedrouteid and currentuploadcount hold the last row chosen in ButtonClick or
	 * SummaryClick.
	 */
	int clickedrouteid ,uploadcount, currentuploadcount;
	String clickeddboyname;
	/**
	 * Endpoints for the route list, the viewed update and the batch lookup, in that order; all
	 * three are called with GET through jsonParser.
	 */
	private static final String HISTORY_LOGIN_URL = "https://backend.example/Optimus/app/get_routes_afteraccepted.php";
	private static final String ASSIGN_LOGIN_URL1 = "https://backend.example/Optimus/app/updateview.php";
	private static final String LOGIN_URL = "https://backend.example/Optimus/app/get_batch.php";
	ProgressDialog pDialog;
	TelephonyManager tel;
	LoginDataBaseAdapter loginDataBaseAdapter;
	String imei, storedcompanyid, storedusername, deliveryboy, deliverymail,
			deliverytype;
	/**
	 * The three tag groups hold the same key names, one group per endpoint.
	 */
	private static final String HISTORY_TAG_SUCCESS = "success";
	private static final String HISTORY_TAG_MESSAGE = "message";
	private static final String HISTORY_TAG_PRODUCTS = "product";
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_MESSAGE = "message";
	private static final String ASSIGN_TAG_PRODUCTS = "product";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	/**
	 * Shared by GetAssigned and UpdateView: each onPreExecute replaces it, and each onPostExecute
	 * dismisses whichever dialog is current.
	 */
	private ProgressDialog homeactivitydialog;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Hold the product arrays from the last GetAssigned and GetBatch responses respectively.
	 */
	JSONArray getproducts = null;
	private Fragment fragment = null;
	JSONArray products = null;

    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    
    /*---NavigationDrawer---*/
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	/**---Navigation Drawer MEnu—**/
	static int[] icon = { R.drawable.ic_home, R.drawable.ic_customers,
			R.drawable.ic_management, R.drawable.ic_report,
			R.drawable.ic_advreport, R.drawable.ic_history, R.drawable.ic_riders,
			R.drawable.ic_about, R.drawable.ic_logout };
	/**
	 * Child icons indexed [group][child]; onCreate fills rows 1, 2, 3 and 6, which are the groups
	 * that have child items, and every other slot stays 0. Three columns cap a group at three
	 * children before getChildView would index past the row.
	 */
	static int[][] icon1 = new int[9][3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assignedroutes);
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		// open() returns the adapter to use, so its result replaces the field; the adapter stays
		// open until onDestroy closes it.
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		// Static, so every launch rewrites the same values; the table must be filled before
		// setUpDrawer lets the adapter draw children.
		icon1[1][0] = R.drawable.ic_insert;
		icon1[1][1] = R.drawable.ic_view;
		icon1[2][0] = R.drawable.assigneddb;
		icon1[2][1] = R.drawable.accepted;
		icon1[2][2] = R.drawable.declined;
		icon1[3][0] = R.drawable.delsummary;
		icon1[3][1] = R.drawable.cashcollect;
		icon1[6][0] =R.drawable.db;
		icon1[6][1] =R.drawable.biker;
		icon1[6][2] = R.drawable.vehicleon;
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The username is null when none was saved; the company id is then looked up in the local
		// database by that username.
		storedusername = sharedPref.getString("username", null);
		storedcompanyid = loginDataBaseAdapter
				.getCustomerSinlgeEntry(storedusername);
		tel = (TelephonyManager) getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; GetAssigned sends the value as the imei
		// parameter.
		imei = tel.getDeviceId();
		headings = (RelativeLayout) findViewById(R.id.headings);
		lv = (ListView) findViewById(R.id.optimuslistview);
		lv.setClickable(true);
		result = (TextView) findViewById(R.id.result);
		title = (TextView) findViewById(R.id.title);
		address = (TextView) findViewById(R.id.txt0);

		dis = (TextView) findViewById(R.id.txt1);
		assign = (TextView) findViewById(R.id.txt3);
		count = (TextView) findViewById(R.id.txt2);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Splits the screen width minus 40 px into five equal columns that are applied to the four
		// headings, so 1080 px gives 208 px each. The list fetch starts right after this, before
		// the drawer exists, and its results arrive later on the UI thread.
		int txtwidth = (width - 40) / 5;
		address.setWidth(txtwidth);
		dis.setWidth(txtwidth);
		assign.setWidth(txtwidth);
		count.setWidth(txtwidth);
		(new GetAssigned()).execute();
		/**---NavigationDrawer---**/
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		// Home-as-up shows the indicator that the toggle draws and that onOptionsItemSelected
		// forwards to it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Both titles start as the activity title; the drawer callbacks switch between them on
		// open and close.
		mTitle = mDrawerTitle = getTitle();
		// Slide menu items
		setUpDrawer();
		// Built after setUpDrawer because it needs mDrawerLayout, which setUpDrawer assigns.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, R.string.app_name) {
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
		// Registering the toggle gives the drawer its title-switching callbacks and lets the
		// indicator follow the drawer's open state.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();
	}
	
	/**
	 * Uses reflection to set the private sHasPermanentMenuKey flag to false on the
	 * ViewConfiguration, so the action bar shows its overflow button even on devices that report a
	 * hardware menu key. Any failure, such as the field being absent on some platform version, is
	 * caught and only logged.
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
	
	/**
	 * Switches the action bar title between mTitle and mDrawerTitle and rebuilds the options menu
	 * when the drawer opens or closes; the slide and state callbacks do nothing.
	 */
	private DrawerListener mDrawerListener = new DrawerListener() {

        @SuppressLint("NewApi")
		@Override
        public void onDrawerStateChanged(int status) {
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }
        @Override
        public void onDrawerOpened(View drawerView) {
            getSupportActionBar().setTitle(mDrawerTitle);

            // calling onPrepareOptionsMenu() to hide action bar icons
            invalidateOptionsMenu();
        }
        @Override
        public void onDrawerClosed(View drawerView) {
            getSupportActionBar().setTitle(mTitle);

            // calling onPrepareOptionsMenu() to show action bar icons
             invalidateOptionsMenu();
        }
    };
    
    /**
     * Builds the drawer's expandable menu from three parts: a profile header read from the local
     * database, groups and children taken from string arrays, and click handlers that open the
     * matching screens. It must run after loginDataBaseAdapter is open and icon1 is filled.
     */
    private void setUpDrawer() {
    	mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    	mDrawerLayout.setDrawerListener(mDrawerListener);
    	// get the list view
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		View headerView = this.getLayoutInflater().inflate(R.layout.header_list, null, false);
		TextView profilename = (TextView) headerView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) headerView.findViewById(R.id.profile_email);
		Cursor cursor1;
		String pname = null;
		String pmail = null;
		// Reads the first profile row; when the query returns no cursor, both labels are given
		// null.
		cursor1 = loginDataBaseAdapter.getuserprofile();
		if (cursor1 != null) {
		cursor1.moveToFirst();
		pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
		pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
		cursor1.close();
		}
		profilename.setText(pname);
		profilemail.setText(pmail);
		// The header is added before setAdapter, which older platform versions require for list
		// headers.
		expListView.addHeaderView(headerView);
		// preparing list data
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);
		// setting list adapter
		expListView.setAdapter(listAdapter);
		// Header Clicked
		expListView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false after starting an activity still lets the list expand or
				// collapse the group. Groups 1, 2, 3 and 6 have no case here because their
				// children carry the actions.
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
					Intent i7 = new Intent(getApplicationContext(),
							AboutUsActivity.class);
					startActivity(i7);
					break;
				// Asks for confirmation first. On OK it opens MainActivity with a finish extra and
				// flags that clear the existing task, then finishes this activity; Cancel only
				// closes the dialog.
				case 8:
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AcceptedActivity.this);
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
				default:
					break;
				}
				return false;
			}
		});

		// Child Clicked
		expListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Dispatch goes by group position and then child position, so the order of the
				// string arrays must match these cases.
				switch (groupPosition) {
				case 1:
					switch (childPosition) {

					case 0:
						ConnectivityManager connec = (ConnectivityManager) getSystemService(AcceptedActivity.this
								.getBaseContext().CONNECTIVITY_SERVICE);
						// Network type 1 is Wi-Fi and type 0 is mobile. The batch fetch starts
						// only when at least one of them exists and is not DISCONNECTED; otherwise
						// a dialog explains why nothing happened.
						if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)
								&& (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AcceptedActivity.this);
							builder.setMessage("Can't able to use this service check your internet connection!!");
							builder.setCancelable(false);
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											Log.e("info", "OK");
										}
									});
							builder.show();
						} else {
							(new GetBatch()).execute();
						}
						break;

					case 1:
						Intent i1 = new Intent(getApplicationContext(),
								ViewCustomerActivityNew.class);
						startActivity(i1);
						break;

					default:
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
						// Opens this same screen again as a new activity.
						Intent i1 = new Intent(getApplicationContext(),
								AcceptedActivity.class);
						startActivity(i1);
						break;
					case 2:
						Intent i2 = new Intent(getApplicationContext(),
								DeclinedActivity.class);
						startActivity(i2);
						break;

					default:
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
					default:
						break;
					}
					break;
				case 6:
					switch (childPosition) {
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
					default:
						break;
					}
					break;
				default:
					break;
				}
				// Every child click closes the drawer, including positions that have no case.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});

	}
    
    /**
     * Builds header titles from nav_drawer_todaylist and maps each title to its children; the
     * array needs at least nine entries because indexes 0 to 8 are read. Groups 1, 2, 3 and 6 get
     * children from their own string arrays and the rest get empty lists, which is why only those
     * groups show a plus sign.
     */
    private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		// Adding child data
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
		// Arrays.asList gives a fixed-size list backed by the resource array, replacing the empty
		// list created just above.
		listDataHeader = Arrays.asList(array);
		List<String> home = new ArrayList<String>();
		List<String> control = new ArrayList<String>();
		String[] cus = getResources().getStringArray(R.array.my_customers);
		List<String> customer = Arrays.asList(cus);
		List<String> trucks = new ArrayList<String>();
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		List<String> routemgmt = Arrays.asList(pkgmgt);
		List<String> bills = new ArrayList<String>();
		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		List<String> reports = Arrays.asList(repmgt);
		List<String> advreports = new ArrayList<String>();
		List<String> history = new ArrayList<String>();
		List<String> customers = new ArrayList<String>();
		String[] ride = getResources().getStringArray(R.array.my_riders);
		List<String> riders = Arrays.asList(ride);
		List<String> about = new ArrayList<String>();
		List<String> logout = new ArrayList<String>();
		// The map is keyed by title, so if two groups had the same title they would share
		// whichever child list was put last.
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
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes to the toggle so the indicator is redrawn for the new
		// configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database adapter opened in onCreate, which setUpDrawer and GetBatch use in
		// between.
		loginDataBaseAdapter.close();
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	 int id = item.getItemId();
		switch (id) {		
		default:
			  // The toggle handles taps on the home icon by opening or closing the drawer; any
			  // other item falls through to the default handling.
			  if (mDrawerToggle.onOptionsItemSelected(item)) return true;
              /* Handle action bar actions click */
              return super.onOptionsItemSelected(item);
		}
    }    
    
	/**
	 * Adapter over a list of header titles and a map from title to children. Groups are drawn with
	 * a plus or minus marker and an icon from icon; children are drawn with an icon from icon1.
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
		public Object getChild(int groupPosititon, int childPosititon) {
			// Finds the child list through the group's title, so the map must hold a list for
			// every title.
			return this._listDataChild.get(this._listDataHeader.get(
					groupPosititon)).get(childPosititon);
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
			// Inflates a new view only when no recycled view is supplied; a reused view has its
			// text and icon reset below.
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater
						.inflate(R.layout.list_item, null);
			}

			TextView txtListChild = (TextView) convertView
					.findViewById(R.id.lblListItem);

			txtListChild.setText(childText);

			ImageView imgListGroup = (ImageView) convertView
					.findViewById(R.id.ic_txt1);
			// A child position of 3 or more, or a group past row 8, would index outside icon1.
			imgListGroup
					.setImageResource(icon1[groupPosition][childPosition]);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return this._listDataChild.get(this._listDataHeader.get(
					groupPosition)).size();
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

		// =====================================================
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			String headerTitle = (String) getGroup(groupPosition);
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(
						R.layout.list_group, null);
			}
			TextView txt_plusminus = (TextView) convertView
					.findViewById(R.id.plus_txt);
			// Only the groups that have child items show the marker, which reads minus while the
			// group is expanded and plus otherwise.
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
			imgListGroup.setImageResource(icon[groupPosition]);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they are not stable across data changes.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Saves the row's route id and batch id to default shared preferences with commit, which
	 * writes synchronously, before starting UpdateView, whose background step reads both keys
	 * back. For example, a row with routeid 17 and batchid 4 stores clickedrouteid=17 and
	 * uploadcount=4. GetBatch also writes the uploadcount key, so the last writer wins.
	 */
	public void RowClick(int position) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("clickedrouteid", routeid[position]);
		editor.commit();
		SharedPreferences handle = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor putinfo = handle.edit();
		putinfo.putInt("uploadcount", batchid[position]);
		putinfo.commit();
		(new UpdateView()).execute();
	}
	
	/**
	 * Copies the row's ids into fields and passes them, with the company id, delivery type and
	 * mail, as extras to AcceptedDBActivity; position must lie within the arrays GetAssigned
	 * filled.
	 */
	public void ButtonClick(int position, Button click) {
			clickedrouteid = routeid[position];
			currentuploadcount = batchid[position];
			Intent main = new Intent(this, AcceptedDBActivity.class);
			main.putExtra("clickedrouteid", clickedrouteid);
			main.putExtra("uploadcount", currentuploadcount);
			main.putExtra("companyid", storedcompanyid);
			main.putExtra("assignedtype", dtype[position]);
			main.putExtra("assignedmail", dmail[position]);
			startActivity(main);
	}

	/**
	 * Sends the same extras as ButtonClick but opens SummaryDBActivity.
	 */
	public void SummaryClick(int position) {
			clickedrouteid = routeid[position];
			currentuploadcount = batchid[position];
			Intent main = new Intent(this, SummaryDBActivity.class);
			main.putExtra("clickedrouteid", clickedrouteid);
			main.putExtra("uploadcount", currentuploadcount);
			main.putExtra("companyid", storedcompanyid);
			main.putExtra("assignedtype", dtype[position]);
			main.putExtra("assignedmail", dmail[position]);
			startActivity(main);
	}
	
	/**
	 * Works out the next batch number by comparing the server's batch id with the local database's
	 * batch id and storing the larger one plus one as uploadcount; onPostExecute then opens
	 * InsertNewActivity. A non-null result is shown as a toast instead, and the flow stops there.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		// before making http calls
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AcceptedActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// Cancelable, unlike the other two progress dialogs, but nothing here links the dialog
			// to the task, so cancelling only hides it.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		// making HTTP request
		@Override
		protected String doInBackground(String... args) {
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));
				Log.e("get remote batch!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",params);
				Log.e("Login companyid", storedcompanyid);
				int success = json.getInt("success");
				Log.e("success value", String.valueOf(success));
				if (success == 1) {
					products = json.getJSONArray("product");
					for (int i = 0; i < products.length(); i++) {
						String batchid = products.getJSONObject(i).getString(
								"batchid");
						Log.e("remotedatabase batchid", batchid);
						// A server batch id of NULL, in any letter case, or an empty string counts
						// as 0.
						if (batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase("")) {
							uploadcount = 0;
						} else {
							uploadcount = Integer.parseInt(batchid);
						}
						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							int count = cursor.getInt(cursor.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(count));
							cursor.close();
							// Takes the larger of the local and server ids and adds one: server 4
							// with local 7 gives 8, server 9 with local 7 gives 10, and equal
							// values give that value plus one.
							if (count > uploadcount) {
								uploadcount = count + 1;
							} else {
								uploadcount = uploadcount + 1;
							}
						} else {
							uploadcount = uploadcount + 1;
						}
						SharedPreferences sharedPref = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext
										());
						SharedPreferences.Editor editor = sharedPref.edit();
						// Written once per product, so when there are several products the last
						// one's value is the one left stored.
						editor.putInt("uploadcount", uploadcount);
						editor.commit();
					}
					pDialog.dismiss();
				} else if (success == 3) {
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
					if (cursor != null) {
						cursor.moveToFirst();
						int count = cursor.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();
						if (count > uploadcount) {
							uploadcount = count + 1;
						} else {
							uploadcount = uploadcount + 1;
						}
					} else {
						uploadcount = uploadcount + 1;
					}
					SharedPreferences sharedPref = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext
									());
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();
					pDialog.dismiss();
				} else if (success == 2) {
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
					if (cursor != null) {
						cursor.moveToFirst();
						int count = cursor.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();
						if (count > uploadcount) {
							uploadcount = count + 1;
						} else {
							uploadcount = uploadcount + 1;
						}
					} else {
						uploadcount = uploadcount + 1;
					}
				} else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					// Any other success code returns the server's message, which onPostExecute
					// shows instead of continuing.
					return json.getString(TAG_MESSAGE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON error becomes a fixed message, so onPostExecute shows a toast and stops.
				return "Unable to get batch id";
			}
			return null;
		}

		
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}
			// A null result means a batch number was computed; it is saved again here, which
			// covers code 2 since that branch did not save it, and then the insert screen is
			// opened.
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext
					());
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("uploadcount", uploadcount);
			editor.commit();
			Log.e("new uploadcount", String.valueOf(uploadcount));
			Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);
			startActivity(intentinsert);
		}
		

	}
	
	/**
	 * Loads the route list for this user, company, device and today's date and turns each JSON
	 * product into one slot of the activity's parallel arrays. onPostExecute then builds the list
	 * adapter from those arrays or shows the empty state.
	 */
	class GetAssigned extends AsyncTask<String, String, String> {
	
		//before making http calls
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(AcceptedActivity.this);
			homeactivitydialog.setMessage("Getting Unassigned Routes...");
			homeactivitydialog.setIndeterminate(false);
			// Not cancelable, so the screen stays covered until onPostExecute dismisses the
			// dialog.
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
	
		//making HTTP request
		@SuppressLint("SimpleDateFormat")
		@Override
		protected String doInBackground(String... args) {
			Calendar c = Calendar.getInstance();
			// The date is formatted as yyyy-MM-dd with the US locale, so its digits and separators
			// do not depend on the device locale.
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			int success;
			try {
				//building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("imei", imei));
				params.add(new BasicNameValuePair("date", formattedDate));
				Log.d("request!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(HISTORY_LOGIN_URL, "GET", params);
				ConnectivityManager connec = (ConnectivityManager) getSystemService(AcceptedActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
				// Connectivity is checked after the request returns. When neither Wi-Fi (type 1)
				// nor mobile (type 0) is connected, a toast is posted to the UI thread and the
				// arrays keep their previous values, so a first load ends in the empty state.
				if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)
						&& (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) {
					runOnUiThread(new Runnable() {
		                public void run() {
		                    Toast.makeText(AcceptedActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
		                }
		            });
				} else {
				success = json.getInt(HISTORY_TAG_SUCCESS);
				Log.e("oneweeksuccess=", String.valueOf(success));
				if (success == 1) {
					getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
					Log.e("oneweekresultlength=", String.valueOf(getproducts.length()));
					// Every array is sized to the product count, so they all share the same row
					// indexing.
					via = new String[getproducts
							.length()];
					dboy = new String[getproducts
							.length()];
					dmail = new String[getproducts
							.length()];
					dtype = new String[getproducts
							.length()];
					view = new String[getproducts
							.length()];
					totaldis = new double[getproducts.length()];
					totaltime = new double[getproducts.length()];
					doubletime = new double[getproducts.length()];
	
					routeid = new int[getproducts
							.length()];
					batchid = new int[getproducts
							.length()];
					waycount = new int[getproducts
							.length()];
					accepted = new String[getproducts
							.length()];
					underprogressed = new String[getproducts
							.length()];
					completed = new String[getproducts
							.length()];
	
					String srouteid[] = new String[getproducts
							.length()];
					String sbatchid[] = new String[getproducts
							.length()];
					String stotaldis[] = new String[getproducts
							.length()];
					String scount[] = new String[getproducts
							.length()];
					String stotaltime[] = new String[getproducts
							.length()];
					String stringtime[] = new String[getproducts
							.length()];
					int inttime[] = new int[getproducts.length()];
					// The first pass copies the fields as strings; the second pass converts the
					// numeric ones.
					for (int i = 0; i < getproducts.length(); i++) {
						JSONObject getc = getproducts
								.getJSONObject(i);
						srouteid[i] = getc.getString("routeid");
						sbatchid[i] = getc.getString("batchid");
						scount[i] = getc.getString("waypoints");
						accepted[i] = getc.getString("accepted");
						underprogressed[i] = getc
								.getString("underprogressed");
						completed[i] = getc.getString("completed");
						via[i] = getc.getString("customeraddress");
						dboy[i] = getc.getString("deliveryboy");
						dmail[i] = getc.getString("dbemail");
						dtype[i] = getc.getString("deliverytype");
						view[i] = getc.getString("viewed");
						stotaldis[i] = getc.getString("totaldistance");
						stotaltime[i] = getc.getString("totaltime");
					}
					for (int i = 0; i < getproducts.length(); i++) {
						routeid[i] = Integer.valueOf(srouteid[i]);
						batchid[i] = Integer.valueOf(sbatchid[i]);
	
						totaldis[i] = Double.parseDouble(stotaldis[i]);
						waycount[i] = Integer.valueOf(scount[i]);
						totaltime[i] = Double.parseDouble(stotaltime[i]);
					}
					// Rounds each distance to at most two decimals, with a dot as separator so
					// Double.valueOf can parse it back: 12.3456 becomes 12.35, and 7.0 formats as
					// 7 and stays 7.0.
					DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
	
					for (int i = 0; i < totaldis.length; i++) {
						totaldis[i] = Double.valueOf((df
								.format(totaldis[i])));
						// Total time is truncated to a whole number before the hour split below.
						inttime[i] = (int) totaltime[i];
					}
	
					// Packs the time into an hours.minutes double: 135 gives h1=2 and m1=15, then
					// the string 2.150 and the value 2.15; 65 gives 1.05; 45 gives 0.450, so 0.45.
					// Minutes under ten get a leading zero so that 1.05 is not read as 1.5.
					for (int x = 0; x < inttime.length; x++) {
						int h1, m1;
						if (inttime[x] >= 60) {
							h1 = inttime[x] / 60;
							m1 = inttime[x] % 60;
						} else {
							h1 = 0;
							m1 = inttime[x];
						}
						if (m1 < 10) {
							stringtime[x] = String.valueOf(h1) + ".0"
									+ String.valueOf(m1);
						} else {
							stringtime[x] = String.valueOf(h1) + "."
									+ String.valueOf(m1) + "0";
						}
					}
					for (int i = 0; i < stringtime.length; i++) {
						doubletime[i] = Double.valueOf(stringtime[i]);
					}
				} else {
					// no products found
					routeid = null;
					// With routeid set to null, onPostExecute shows the empty state; the returned
					// server message is not used there.
					Log.d("Login Failure!",
							json.getString(HISTORY_TAG_MESSAGE));
					return json.getString(HISTORY_TAG_MESSAGE);
				}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed response also falls back to the empty state.
				routeid = null;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String file_url) {
			homeactivitydialog.dismiss();
			// routeid decides the branch: a non-null value means a successful parse, and the
			// adapter receives the parallel arrays in this positional order.
			if (routeid != null) {
				title.setText("Accepted Routes");
				CustomListRoute adapter = new CustomListRoute(
					         AcceptedActivity.this, batchid, routeid, via, totaldis, doubletime, waycount, dboy, view, accepted, underprogressed, completed);
				lv = (ListView) findViewById(R.id.optimuslistview);
				lv.setAdapter(adapter);
			} else {
				// zero product found
				headings.setVisibility(View.GONE);
				// Hides the headings and the list and shows No Routes in their place.
				lv.setVisibility(View.GONE);
				title.setText("Accepted Routes");
				result.setText("No Routes");
				result.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "No history",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Sends the route id and batch id that RowClick saved, then opens RouteSequenceActivity with
	 * this screen named as the caller, whatever the server answers and even if the request fails.
	 */
	class UpdateView extends AsyncTask<String, String, String> {

		// before making http calls
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					AcceptedActivity.this);
			homeactivitydialog.setMessage("Updating view...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}

		// making HTTP request
		@Override
		protected String doInBackground(String... args) {
			int success;
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext
							());
			// Both values fall back to 0 when the key is missing.
			int storedrouteid = sharedPref.getInt("clickedrouteid", 0);
			int storedbatchid = sharedPref.getInt("uploadcount", 0);
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("routeid", String
						.valueOf(storedrouteid)));
				params.add(new BasicNameValuePair("batchid", String
						.valueOf(storedbatchid)));

				Log.d("request!", "starting");

				JSONObject json = jsonParser.makeHttpRequest(
						ASSIGN_LOGIN_URL1, "GET", params);

				// Success 1 and any failure code both return the server message; only a JSON error
				// returns null, and onPostExecute ignores the value either way.
				success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("success=", String.valueOf(success));
				if (success == 1) {
					return json.getString(ASSIGN_TAG_MESSAGE);

				} else {
					Log.d("Login Failure!",
							json.getString(ASSIGN_TAG_MESSAGE));
					return json.getString(ASSIGN_TAG_MESSAGE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String file_url) {
			homeactivitydialog.dismiss();
			Intent i = new Intent(AcceptedActivity.this,
					RouteSequenceActivity.class);
			// The extra names this screen as the one that started RouteSequenceActivity.
			i.putExtra("activity", "AcceptedActivity");
			startActivity(i);
		}
	}

}
