/*
 * Shows the results of a delivery-history search and hosts the app's side navigation drawer.
 * onCreate reads the search option and date range from default shared preferences, then picks one
 * of eight AsyncTask classes and starts it. Each task sends a GET request through JSONParser and
 * fills a set of parallel activity fields from the JSON reply. Back on the UI thread it binds
 * those fields to the search ListView through CustomListSearch or CustomListaddressSearch, and a
 * row tap stores the route and batch ids before opening HistorySequenceActivity. The drawer is
 * built from string arrays and two icon tables by the inner ExpandableListAdapter, and one drawer
 * entry runs GetBatch, which works out the next batch number before opening InsertNewActivity.
 * LoginDataBaseAdapter is opened in onCreate and closed in onDestroy, so every use of it has to
 * fall between those two calls.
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
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
 * The activity's fields serve as the shared state between onCreate, the background search tasks
 * and their row-click listeners. A task writes them on a worker thread and reads them again in
 * onPostExecute, so only one search is meant to fill them at a time.
 */
@SuppressWarnings("unused")
public class SearchResultActivity extends ActionBarActivity
{
	//Side-navbar declaration
	private ExpandableListView expListView;
	/**
	 * Refers to the inner ExpandableListAdapter class defined at the end of this activity, not to
	 * the framework interface of the same name. It is built once in setUpDrawer over the header
	 * list and the child map.
	 */
	@SuppressWarnings("rawtypes")
	private ExpandableListAdapter listAdapter;
	/**
	 * Group titles in display order. The position of each title in this list is also the index
	 * used for the icon table, the click switches and the plus/minus logic.
	 */
	private List<String> listDataHeader;
	/**
	 * Child titles keyed by group title rather than by position, so every header string must be
	 * distinct. If two titles were equal, the second put in prepareListData would replace the
	 * first group's children.
	 */
	private HashMap<String, List<String>> listDataChild;
	/**
	 * Both titles receive the same value from getTitle in onCreate. As a result, swapping between
	 * them when the drawer opens or closes leaves the visible title as it is unless one of them is
	 * changed elsewhere.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Holds one drawable per drawer group and is read by getGroupView as icon[groupPosition]. Its
	 * nine entries line up with the nine headers that prepareListData reads, so adding a group
	 * means adding an icon here too, or the lookup runs past the end.
	 */
	static int[] icon = new int[]{R.drawable.ic_home, R.drawable.ic_customers,R.drawable.ic_management, R.drawable.ic_report,R.drawable.ic_advreport,
		R.drawable.ic_history, R.drawable.ic_riders,R.drawable.ic_about, R.drawable.ic_logout};
	/**
	 * Child icons, indexed [group][child] by getChildView. The array is static and onCreate fills
	 * only rows 1, 2, 3 and 6. The other rows stay 0, which is harmless only because those groups
	 * get empty child lists. No group may have more than three children, because each row has just
	 * three columns.
	 */
	static int[][] icon1=new int[9][3];
	private Fragment fragment = null;
	/**
	 * Progress dialog shared by all eight search tasks. Each onPreExecute replaces it with a new
	 * dialog, and the matching onPostExecute dismisses whatever the field holds at that moment.
	 */
	private ProgressDialog homeactivitydialog;
	//side-navbar ends
	private ProgressDialog pDialog;
	LoginDataBaseAdapter loginDataBaseAdapter;
	private static final int PICKFILE_RESULT_CODE = 2;
	TelephonyManager tel;
	/**
	 * startdate, enddate, searchaddress, searchlat and searchlon are set in onCreate before a task
	 * starts. The task's doInBackground then reads them on a worker thread, so they must be
	 * assigned before execute is called.
	 */
	String imei,storedusername,storedcompanyid,startdate,enddate,searchaddress,searchlat,searchlon;
	TextView result,tv;
	/**
	 * The next batch number that GetBatch works out from the server reply and the local table.
	 * GetBatch writes it to the "uploadcount" preference before InsertNewActivity opens.
	 */
	int uploadcount;
	Cursor cursor1 = null;
	Cursor cursor2= null;
	Cursor cursor3= null;	
	TextView nroute,nbatch,naddress,ndis,ndate;
	TextView route,batch,dis,date,time,date1,batch1,location;

	int todaycount;
	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_MESSAGE = "message";
	
	/**
	 * The endpoint GetBatch queries. Its reply carries a numeric success code, a "product" array
	 * whose objects hold a "batchid", and a "message" on failure.
	 */
	private static final String LOGIN_URL= "https://vendor-api.example/Optimus/app/get_batch.php";
	// JSON Node names for history part
	private static final String HISTORY_TAG_SUCCESS = "success";
	private static final String HISTORY_TAG_PRODUCTS = "product";
	private static final String HISTORY_TAG_MESSAGE = "message";
	/**
	 * Each history endpoint belongs to one task. The plain URL goes to searchbetweendate and URL1
	 * to searchparticulardate. URL2, URL3 and URL4 go to the address tasks (all, particular,
	 * between), and URL5, URL6 and URL7 go to the geo tasks (all, particular, between).
	 */
	private static final String HISTORY_LOGIN_URL= "https://vendor-api.example/Optimus/app/get_all_historybetween.php";
	private static final String HISTORY_LOGIN_URL1= "https://vendor-api.example/Optimus/app/get_all_historyparticular.php";
	private static final String HISTORY_LOGIN_URL2= "https://vendor-api.example/Optimus/app/get_address_historyall.php";
	private static final String HISTORY_LOGIN_URL3= "https://vendor-api.example/Optimus/app/get_address_historyparticular.php";
	private static final String HISTORY_LOGIN_URL4= "https://vendor-api.example/Optimus/app/get_address_historybetween.php";
	private static final String HISTORY_LOGIN_URL5= "https://vendor-api.example/Optimus/app/get_geo_historyall.php";
	private static final String HISTORY_LOGIN_URL6= "https://vendor-api.example/Optimus/app/get_geo_historyparticular.php";
	private static final String HISTORY_LOGIN_URL7= "https://vendor-api.example/Optimus/app/get_geo_historybetween.php";

	// products JSONArray
	JSONArray products = null;
	/**
	 * The product array from the most recent history reply. It supplies the length that every
	 * parallel array below is allocated to.
	 */
	JSONArray getproducts = null;
	/**
	 * From here on, each array is indexed by reply position, so element i of every array describes
	 * the same history record. Each search task reallocates all of them, so a row click always
	 * reads the arrays of the last task that ran.
	 */
	String[] ncaddress=null;
	String[] ncdate=null;
	/**
	 * The route id of each row, parsed to int. Its null state is the signal onPostExecute checks:
	 * null means show "No Results Found", non-null means bind the list.
	 */
	int[] nrouteid=null;
	int[] nbatchid=null;
	/**
	 * The distance, payment and time totals are parsed and rounded only by searchparticulardate
	 * and searchbetweendate. The address and geo tasks allocate them but leave every element at 0.
	 */
	double[] ntotaldis=null;
	double[] ntotalpay=null;
	double[] ntotaltime=null;
	/**
	 * Total time per row, rewritten as hours before the point and minutes after it, built by the
	 * minute-splitting loop in the date-only tasks.
	 */
	double[] ndoubletime=null;
	/**
	 * The "waypoints" value per row, filled only by the date-only tasks. In the other tasks it
	 * stays an array of nulls.
	 */
	String[] count=null;
	String[] ntotalcash=null;
	String[] assignedfrom=null;
	String[] deliverytype=null;
	
	/**
	 * The delivery person's email, name and company, plus the four status strings, are read by
	 * every task. Both list adapters receive them.
	 */
	String[] dbemail=null;
	String[] dbname=null;
	String[] dbcompany=null;
	String[] accepted=null;
	String[] declined=null;
	String[] progressed=null;
	String[] completed=null;
	
	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// setContentView has to come before any findViewById call below. Otherwise the lookups
		// would return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult);
		// Fills the child-icon rows for groups 1, 2, 3 and 6. The column order has to match the
		// order of the child strings in the matching resource arrays, because getChildView pairs
		// them by position.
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
		
		result = (TextView) findViewById(R.id.result);
		tv = (TextView) findViewById(R.id.ttv);
		
		ListView lv = (ListView) findViewById(R.id.searchlistview);
	
		// These are the five column headers above the result list. Each header is sized to the
		// same share of the screen width.
		nroute = (TextView) findViewById(R.id.id1);
		nbatch = (TextView) findViewById(R.id.id2);
		naddress = (TextView) findViewById(R.id.address1);
		ndis = (TextView) findViewById(R.id.distance1);
		ndate = (TextView) findViewById(R.id.date1);
		
		//assigning dynamic width as per screen size
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Worked example: on a 1080-pixel-wide display, (1080 - 100) / 5 = 196 pixels per header
		// column. Integer division drops any remainder.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int txtwidth=(width-100)/5;
		
		nroute.setWidth(txtwidth);
		nbatch.setWidth(txtwidth);
		naddress.setWidth(txtwidth);
		ndis.setWidth(txtwidth);
		ndate.setWidth(txtwidth);
		
		// open() returns the adapter that the rest of the activity keeps. setUpDrawer and GetBatch
		// both query it, and onDestroy closes it.
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		storedusername = sharedPreferences.getString("username",null);

		// The company id is looked up in the local database from the stored username. It is sent
		// as "companyid" with every request this activity makes.
		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);

		SharedPreferences sharedPreferencess = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The search mode defaults to "all". "all" is compared without regard to case, but
		// "address" and "geo" must match exactly, and any other value starts no task, leaving the
		// list empty without the "No Results Found" message.
		String searchoption = sharedPreferencess.getString("searchoption","all");
		
		if(searchoption.equalsIgnoreCase("all"))
		{
			//fetching history for the selected dates from the server
			SharedPreferences sharedPreferencess1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			
			// In "all" mode the string "0" means no date was chosen, and it is also the default
			// when a key is missing.
			String searchfrom= sharedPreferencess1.getString("fromdate","0");
			String searchto = sharedPreferencess1.getString("todate","0");

			// Date dispatch for "all" mode. Equal dates, such as from=to="2", run a single-date
			// search on that day. Two different dates run a range search from fromdate to todate.
			// Only fromdate set runs a single-date search on fromdate.
			if(!searchfrom.equalsIgnoreCase("0") && !searchto.equalsIgnoreCase("0"))
			{
				if(searchfrom.equalsIgnoreCase(searchto))
				{
					startdate=searchfrom;
					new searchparticulardate().execute(); 
				}
				else
				{
					startdate=searchfrom;
					enddate=searchto;
					new searchbetweendate().execute();
				}	
			}
			else if(!searchfrom.equalsIgnoreCase("0") && searchto.equalsIgnoreCase("0"))
			{
				startdate=searchfrom;
				new searchparticulardate().execute(); 
			}
			else
			{
				// This branch is reached whenever fromdate is "0". If todate is also "0",
				// startdate becomes "0" and a single-date search is still sent with that value.
				startdate=searchto;
				new searchparticulardate().execute(); 
			}
		}
		else if(searchoption.equals("address"))
		{
			SharedPreferences sharedPreferencesw = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// In address mode the date keys default to null rather than "0". The comparisons below
			// therefore need both fromdate and todate to have been stored, with "0" still meaning
			// unset.
			searchaddress=sharedPreferencesw.getString("address", null);
			String searchfrom= sharedPreferencesw.getString("fromdate",null);
			String searchto = sharedPreferencesw.getString("todate",null);

			if(!searchfrom.equalsIgnoreCase("0") && !searchto.equalsIgnoreCase("0"))
			{
				if(searchfrom.equalsIgnoreCase(searchto))
				{
					startdate=searchfrom;
					new searchaddressparticular().execute(); 
				}
				else
				{
					startdate=searchfrom;
					enddate=searchto;
					new searchaddressbetween().execute();
				}	
			}
			
			else if(searchfrom.equalsIgnoreCase("0") && searchto.equalsIgnoreCase("0"))
			{
				// With neither date set, the address search runs with no date parameter at all,
				// using the all-dates endpoint.
				new searchaddressall().execute(); 				
			}
			else if(!searchfrom.equalsIgnoreCase("0") && searchto.equalsIgnoreCase("0"))
			{
				startdate=searchfrom;
				new searchaddressparticular().execute(); 
			}
			else if(searchfrom.equalsIgnoreCase("0") && !searchto.equalsIgnoreCase("0"))
			{
				// When only todate is set, it is treated as the single day to search, the same as
				// when only fromdate is set.
				startdate=searchto;
				new searchaddressparticular().execute(); 
			}
		}
		else if(searchoption.equals("geo"))
		{
			SharedPreferences sharedPreferencesw = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Latitude and longitude stay strings and are sent exactly as stored. Like the date
			// keys in this branch, they default to null when absent.
			searchlat=sharedPreferencesw.getString("lattitude", null);
			searchlon=sharedPreferencesw.getString("longitude", null);
			Log.e("Stringlat=",searchlat);
			Log.e("Stringlon=",searchlon);
			String searchfrom= sharedPreferencesw.getString("fromdate",null);
			String searchto = sharedPreferencesw.getString("todate",null);
			Log.e("fromdate=",searchfrom);
			Log.e("todate=",searchto);

			if(!searchfrom.equalsIgnoreCase("0") && !searchto.equalsIgnoreCase("0"))
			{
				if(searchfrom.equalsIgnoreCase(searchto))
				{
					startdate=searchfrom;
					new searchgeoparticular().execute(); 
				}
				else
				{
					startdate=searchfrom;
					enddate=searchto;
					new searchgeobetween().execute();
				}	
			}
			
			else if(searchfrom.equalsIgnoreCase("0") && searchto.equalsIgnoreCase("0"))
			{
				// With neither date set, the geo search runs across all dates.
				new searchgeoall().execute(); 				
			}
			else if(!searchfrom.equalsIgnoreCase("0") && searchto.equalsIgnoreCase("0"))
			{
				startdate=searchfrom;
				new searchgeoparticular().execute(); 
			}
			else if(searchfrom.equalsIgnoreCase("0") && !searchto.equalsIgnoreCase("0"))
			{
				startdate=searchto;
				new searchgeoparticular().execute(); 
			}
		}
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		//side navbar code
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Both titles take the activity's current title. The drawer callbacks below switch between
		// them.
		mTitle = mDrawerTitle = getTitle();

		// This has to run before the toggle is built, because it is setUpDrawer that assigns
		// mDrawerLayout. Without it, the toggle would be constructed with a null layout.
		setUpDrawer();

		// The toggle links the action-bar home button to the drawer. Its callbacks repeat the
		// title swap and menu refresh of mDrawerListener.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.string.app_name,R.string.app_name)
		{
			public void onDrawerClosed(View view) 
			{
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) 
			{
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};

		// DrawerLayout.setDrawerListener keeps a single listener, so this call replaces
		// mDrawerListener, which setUpDrawer registered. From here on the toggle alone receives
		// drawer events.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Called last, after the action bar and drawer are configured.
		makeActionOverflowMenuShown();
		//side nav bar code ends
	}
	//for action bar 3 dot
	private void makeActionOverflowMenuShown() {
		// The overflow (three-dot) menu is forced to show by using reflection to set
		// ViewConfiguration's private static sHasPermanentMenuKey flag to false. Devices with a
		// hardware menu key then also show the overflow button.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				// setAccessible is required because the field is private. Any lookup or access
				// failure is caught below and only logged, leaving menu behaviour unchanged.
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			Log.e("", e.getLocalizedMessage());
		}
	}

	//for action bar 3 dot end

	//side nav bar code
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() 
	{
		public void onDrawerStateChanged(int i) 
		{
		}

		public void onDrawerSlide(View view, float v) 
		{
		}

		// Matches the toggle's callbacks. invalidateOptionsMenu makes the action bar rebuild its
		// items whenever the drawer state changes.
		public void onDrawerOpened(View view)
		{
			getSupportActionBar().setTitle(mDrawerTitle);
			invalidateOptionsMenu();
		}

		public void onDrawerClosed(View view) 
		{
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu();
		}
	};

	/**
	 * Builds the drawer in a fixed order. It finds the layout, adds a profile header, prepares the
	 * data, attaches the adapter and then installs the click handlers. It also sets mDrawerLayout,
	 * which onCreate needs right afterward.
	 */
	private void setUpDrawer()
	{
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);

		// preparing list data
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		// The header is inflated without a parent. It becomes the first row of the expandable
		// list, above the nine groups.
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		
		TextView profilename = (TextView)listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView)listHeaderView.findViewById(R.id.profile_email);
		String pname=null;
		String pmail=null;
		// The profile name and email come from the first row of the local profile query. If the
		// cursor is null, both text views receive null.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		if(cursor1 != null)
		{
			cursor1.moveToFirst();
			pname=cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail=cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();
			
		}
		profilename.setText(pname);
		profilemail.setText(pmail);
		// The header is added before setAdapter is called, an order that older ListView versions
		// require for header views.
		expListView.addHeaderView(listHeaderView);
		
		// prepareListData must run first, because the adapter keeps references to listDataHeader
		// and listDataChild as they are at construction time.
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		// Only the childless groups 0, 4, 5, 7 and 8 act on a click here. Returning false lets
		// ExpandableListView apply its default expand or collapse, which is what opens groups 1,
		// 2, 3 and 6.
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) 
			{
				switch(groupPosition)
				{
				// Group positions follow the order of the header resource array. Group 0 opens the
				// home screen, 4 the advanced report, 5 history and 7 about, while 8 asks before
				// logging out.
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
					// Logging out requires confirmation. Only the OK button acts, and Cancel just
					// closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							SearchResultActivity.this);
					// set title for alert dialog
					builder.setTitle("Exit");
					// set the message to display
					builder.setMessage("Are you sure");
					// positive button
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");
									// MainActivity is started with a "finish" extra and flags that
									// clear the whole task. finish() then also ends this activity,
									// so pressing back cannot return here.
									Intent intent = new Intent(getApplicationContext(), MainActivity.class);
									intent.putExtra("finish", true);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_CLEAR_TASK);
									startActivity(intent);
									finish();
								}
							});
					// negative button
					builder.setNegativeButton("Cancel", null);
					// display dialog
					builder.show();
					break;
				}
				return false;
			}
		});
		// Child clicks are routed first by group, then by child position, in the same order as the
		// child resource arrays. Returning false keeps the default handling.
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) 
			{
				switch(groupPosition)
				{
				case 1:
					switch(childPosition)
					{
					case 0:
						// The device counts as offline only when Wi-Fi and mobile are each either
						// missing or DISCONNECTED. Any other state, such as CONNECTING, lets
						// GetBatch start.
						ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				        if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED)
				        		&& (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED)) 
				        {  
				        	AlertDialog.Builder builder = new AlertDialog.Builder(
		    						SearchResultActivity.this);
		    				builder.setMessage("Can't able to use this service check your internet connection!!");
		    				builder.setCancelable(false);
		    				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		    				{
		    					public void onClick(DialogInterface dialog, int id) 
		    					{
		    						Log.e("info", "OK");
		    					}
		    				});
		    				builder.show();
				        }
				        else
				        {
				        	 // Starts GetBatch, which computes the next batch number and then
				        	 // opens InsertNewActivity.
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
					switch(childPosition)
					{
					case 0:
						Intent i = new Intent(getApplicationContext(),AssignedActivity.class);    					
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),AcceptedActivity.class);    					
						startActivity(i1);
						break;
					case 2:
						Intent i2 = new Intent(getApplicationContext(),DeclinedActivity.class);    					
						startActivity(i2);
						break;	
					}
					break;
				case 3:
					switch(childPosition)
					{
					case 0:
						Intent i = new Intent(getApplicationContext(),DeliverySummary.class);    					
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),CashCollections.class);    					
						startActivity(i1);
						break;
					}
					break;
				case 6:
					switch(childPosition)
					{
					case 0:
						Intent i = new Intent(getApplicationContext(),DBListActivity.class);    					
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),BikerListActivity.class);    					
						startActivity(i1);
						break;
					case 2:
						Intent i2 = new Intent(getApplicationContext(),VehicleListActivity.class);    					
						startActivity(i2);
						break;
					}
					break;
				}
				// The drawer closes after any child click, including positions that none of the
				// switch cases handle.
				mDrawerLayout.closeDrawer(expListView); 
				return false;
			}
		});
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData()
	{
		// Both collections start fresh on each call. listDataHeader is then replaced by a
		// fixed-size Arrays.asList view of the resource array.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		// Adding child data
		
		String[] headers = getResources().getStringArray(R.array.nav_drawer_todaylist);
		// The header array must have at least nine entries, since get(0) through get(8) are read
		// below. Extra entries would be shown as groups with no child list.
		listDataHeader=Arrays.asList(headers);
		List<String> home = new ArrayList<String>();
	
		String[] cus = getResources().getStringArray(R.array.my_customers);
		// The children of groups 1, 2, 3 and 6 come from resource arrays. Each of these arrays may
		// hold at most three strings, because icon1 has three columns per row.
		List<String> customer=Arrays.asList(cus);
		
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		List<String> routemgmt=Arrays.asList(pkgmgt);
	
		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		List<String> reports=Arrays.asList(repmgt);
		
		// Groups 4, 5, 7 and 8 get empty child lists, alongside group 0's home list. Because of
		// this they show no children and need no entries in icon1.
		List<String> advreports = new ArrayList<String>();
	
		List<String> history = new ArrayList<String>();

		String[] ride = getResources().getStringArray(R.array.my_riders);
		List<String> riders=Arrays.asList(ride);
	
		List<String> about = new ArrayList<String>();
		    
		List<String> logout = new ArrayList<String>();

		// The put order follows the group positions 0 to 8. Each group's key is its title, and the
		// adapter looks children up by that title.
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
	protected void onPostCreate(Bundle savedInstanceState)
	{
		// syncState runs after the restore phase, so the toggle's indicator matches whether the
		// drawer is currently open or closed.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// The toggle is updated when the configuration changes, because this activity handles such
		// changes itself instead of being recreated.
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// This closes the database opened in onCreate. A task that finishes after this point would
		// be using a closed adapter.
		loginDataBaseAdapter.close();
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// toggle nav drawer on selecting action bar app icon/title
		int id = item.getItemId();
		// The switch has only a default case. Every item is offered to the drawer toggle first,
		// which consumes the home button, and anything else goes to the superclass.
		switch (id) 
		{
		default:
			return mDrawerToggle.onOptionsItemSelected(item) ? true
			: super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Geo search over a date range. It sends the username, company id, latitude, longitude, start
	 * and end to the geo-between endpoint, and fills the address-style arrays from the reply.
	 */
	class searchgeobetween extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			homeactivitydialog = new ProgressDialog(
					SearchResultActivity.this);
			homeactivitydialog.setMessage("Getting History...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{
			try
			{
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Parameter values come straight from fields that onCreate set. A null value is
				// passed to BasicNameValuePair as it is.
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("lattitude", searchlat));
				params.add(new BasicNameValuePair("longitude", searchlon));
				params.add(new BasicNameValuePair("start", startdate));
				params.add(new BasicNameValuePair("end", enddate));
				// getting history details by making HTTP request
				Log.d("request!", "starting");
				// The request is made before the connectivity check. The check below therefore
				// only decides whether this reply is parsed.
				JSONObject json =jsonParser.makeHttpRequest(HISTORY_LOGIN_URL7,"GET", params);

				ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
						== NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
						== NetworkInfo.State.DISCONNECTED))
				{
					// Toasts must be shown on the UI thread, so the offline message is posted from
					// the worker thread this way. On this path the result fields keep their
					// earlier values.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SearchResultActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// json success tag
					int success = json.getInt(HISTORY_TAG_SUCCESS);
					Log.e("geobetweensuccess=",String.valueOf(success));

					// Only success == 1 fills the arrays. Any other code sets nrouteid to null and
					// returns the server message, which onPostExecute receives but does not read.
					if (success == 1)
					{
						// Getting Array of history records
						getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
						Log.e("oneweekresultlength=",String.valueOf(getproducts.length()));
						// Every array is allocated to the reply length. An empty product array
						// leaves nrouteid as a non-null, zero-length array, so the list is bound
						// empty instead of showing "No Results Found".
						ncaddress=new String[getproducts.length()];
						count=new String[getproducts.length()];
						deliverytype=new String[getproducts.length()];
						dbemail=new String[getproducts.length()];
						dbname=new String[getproducts.length()];
						dbcompany=new String[getproducts.length()];
						accepted=new String[getproducts.length()];
						declined=new String[getproducts.length()];
						progressed=new String[getproducts.length()];
						completed=new String[getproducts.length()];
						
						ncdate=new String[getproducts.length()];
						nrouteid=new int[getproducts.length()];
						nbatchid=new int[getproducts.length()];
						String[] srouteid = new String[getproducts.length()];
						String[] sbatchid = new String[getproducts.length()];
						String[] stotaldis = new String[getproducts.length()];
						String[] stotalpay = new String[getproducts.length()];
						String[] stotaltime = new String[getproducts.length()];
						ntotaldis=new double[getproducts.length()];
						ntotalpay=new double[getproducts.length()];
						ntotaltime=new double[getproducts.length()];
						ntotalcash=new String[getproducts.length()];
						assignedfrom=new String[getproducts.length()];
						ndoubletime=new double[getproducts.length()];
						String stringtime[]=new String[getproducts.length()];
						int[] inttime=new int[getproducts.length()];
						for (int i = 0; i < getproducts.length(); i++) 
						{
							// getString throws JSONException for a missing key. The catch below
							// then sets nrouteid to null, even if earlier rows were already
							// stored.
							JSONObject c = getproducts.getJSONObject(i);
							// Storing each json item in variable
							srouteid[i] = c.getString("routeid");
							sbatchid[i] = c.getString("batchid");
							ncaddress[i] = c.getString("customeraddress");
							ncdate[i] = c.getString("date");
							deliverytype[i] = c.getString("deliverytype");
							dbemail[i] = c.getString("dbemail");
							dbname[i] = c.getString("deliveryboy");
							dbcompany[i] = c.getString("dbcompany");
							
							accepted[i] = c.getString("accepted");
							declined[i] = c.getString("declined");
							progressed[i] = c.getString("underprogressed");
							completed[i] = c.getString("completed");
					
						}
						for (int i = 0; i < getproducts.length(); i++)
						{
							// The ids are converted in a second pass, after all strings are read.
							// A non-numeric id throws NumberFormatException, which the
							// JSONException handler does not catch, so it propagates out of
							// doInBackground.
							nrouteid[i]= Integer.valueOf(srouteid[i]).intValue();
							nbatchid[i]= Integer.valueOf(sbatchid[i]).intValue();
						}
						}
					else 
					{
						// no records found
						nrouteid = null;
						// get json error message
						Log.d("Login Failure!", json.getString(HISTORY_TAG_MESSAGE));
						// return json error message
						return json.getString(HISTORY_TAG_MESSAGE);
					}
				}
			}
			catch (JSONException e) 
			{
				// A malformed reply makes onPostExecute show "No Results Found".
				nrouteid = null;
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String file_url) 
		{
			// The dialog is dismissed first, on both the results path and the no-results path.
			homeactivitydialog.dismiss();
			if(nrouteid!=null)
			{
				// The distance1 header is relabelled, because the address-style adapter receives
				// no distance array.
				ndis.setText("Assigned To");
				// The address-style adapter gets the route and batch ids, the address and date,
				// and the delivery person and status arrays, all indexed by the same row position.
				CustomListaddressSearch adapter = new CustomListaddressSearch(SearchResultActivity.this,nrouteid,nbatchid,ncaddress,
						ncdate,deliverytype,dbemail,dbname,dbcompany,accepted,declined,progressed,completed);
				ListView lv = (ListView) findViewById(R.id.searchlistview);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) 
					{
						// The listener reads the activity fields at click time, not copies of
						// them. If another task had replaced the arrays in the meantime, a click
						// would read those newer arrays.
						int clickedrouteid=nrouteid[position];
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("clickedrouteid", clickedrouteid);
						editor.commit();
						SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor1 = sharedPreferences1.edit();
						// The clicked row's batch id is stored under "uploadcount", the same key
						// GetBatch writes. HistorySequenceActivity is then opened with the row's
						// date as an extra.
						editor1.putInt("uploadcount", nbatchid[position]);
						editor1.commit();
						Intent i = new Intent(SearchResultActivity.this, HistorySequenceActivity.class);
						i.putExtra("date", ncdate[position]);
						startActivity(i);
					}
				});
			}
			else
			{
				// Reached when the request failed, the reply lacked success 1, or the reply was
				// malformed. The same text view stays visible for the rest of the activity's life.
				result.setText("No Results Found");
				result.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Geo search for a single day. It matches the range version except that it sends startdate as
	 * "date" and uses the geo-particular endpoint.
	 */
	class searchgeoparticular extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					SearchResultActivity.this);
			homeactivitydialog.setMessage("Getting History...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{
			try
			{
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				// Only startdate is sent, so enddate is not read in this task.
				params.add(new BasicNameValuePair("date", startdate));
				params.add(new BasicNameValuePair("lattitude", searchlat));
				params.add(new BasicNameValuePair("longitude", searchlon));
				
				// getting history details by making HTTP request
				Log.d("request!", "starting");
				JSONObject json =jsonParser.makeHttpRequest(HISTORY_LOGIN_URL6,"GET", params);

				ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
						== NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
						== NetworkInfo.State.DISCONNECTED))
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SearchResultActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// json success tag
					int success = json.getInt(HISTORY_TAG_SUCCESS);
					Log.e("geoparticularsuccess=",String.valueOf(success));

					if (success == 1)
					{
						// Getting Array of history records
						getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
						Log.e("oneweekresultlength=",String.valueOf(getproducts.length()));
						ncaddress=new String[getproducts.length()];
						count=new String[getproducts.length()];
						deliverytype=new String[getproducts.length()];
						dbemail=new String[getproducts.length()];
						dbname=new String[getproducts.length()];
						dbcompany=new String[getproducts.length()];
						accepted=new String[getproducts.length()];
						declined=new String[getproducts.length()];
						progressed=new String[getproducts.length()];
						completed=new String[getproducts.length()];
						
						// As in the range task, ids stay strings until all rows are read. A
						// failure to read any key sends control to the JSONException handler.
						ncdate=new String[getproducts.length()];
						nrouteid=new int[getproducts.length()];
						nbatchid=new int[getproducts.length()];
						String[] srouteid = new String[getproducts.length()];
						String[] sbatchid = new String[getproducts.length()];
						String[] stotaldis = new String[getproducts.length()];
						String[] stotalpay = new String[getproducts.length()];
						String[] stotaltime = new String[getproducts.length()];
						ntotaldis=new double[getproducts.length()];
						ntotalpay=new double[getproducts.length()];
						ntotaltime=new double[getproducts.length()];
						ntotalcash=new String[getproducts.length()];
						assignedfrom=new String[getproducts.length()];
						ndoubletime=new double[getproducts.length()];
						String stringtime[]=new String[getproducts.length()];
						int[] inttime=new int[getproducts.length()];
						for (int i = 0; i < getproducts.length(); i++) 
						{
							JSONObject c = getproducts.getJSONObject(i);
							// Storing each json item in variable
							srouteid[i] = c.getString("routeid");
							sbatchid[i] = c.getString("batchid");
							ncaddress[i] = c.getString("customeraddress");
							ncdate[i] = c.getString("date");
							deliverytype[i] = c.getString("deliverytype");
							dbemail[i] = c.getString("dbemail");
							dbname[i] = c.getString("deliveryboy");
							dbcompany[i] = c.getString("dbcompany");
							
							accepted[i] = c.getString("accepted");
							declined[i] = c.getString("declined");
							progressed[i] = c.getString("underprogressed");
							completed[i] = c.getString("completed");
					
						}
						for (int i = 0; i < getproducts.length(); i++)
						{
							nrouteid[i]= Integer.valueOf(srouteid[i]).intValue();
							nbatchid[i]= Integer.valueOf(sbatchid[i]).intValue();
						}
						}
					else 
					{
						// no records found
						nrouteid = null;
						// get json error message
						Log.d("Login Failure!", json.getString(HISTORY_TAG_MESSAGE));
						// return json error message
						return json.getString(HISTORY_TAG_MESSAGE);
					}
				}
			}
			catch (JSONException e) 
			{
				nrouteid = null;
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String file_url) 
		{
			homeactivitydialog.dismiss();
			if(nrouteid!=null)
			{
				ndis.setText("Assigned To");
				CustomListaddressSearch adapter = new CustomListaddressSearch(SearchResultActivity.this,nrouteid,nbatchid,ncaddress,
						ncdate,deliverytype,dbemail,dbname,dbcompany,accepted,declined,progressed,completed);
				ListView lv = (ListView) findViewById(R.id.searchlistview);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) 
					{
						int clickedrouteid=nrouteid[position];
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("clickedrouteid", clickedrouteid);
						editor.commit();
						SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor1 = sharedPreferences1.edit();
						editor1.putInt("uploadcount", nbatchid[position]);
						editor1.commit();
						Intent i = new Intent(SearchResultActivity.this, HistorySequenceActivity.class);
						i.putExtra("date", ncdate[position]);
						startActivity(i);
					}
				});
			}
			else
			{
				result.setText("No Results Found");
				result.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Geo search with no date limit. It sends only the username, company id, latitude and
	 * longitude to the geo-all endpoint.
	 */
	class searchgeoall extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					SearchResultActivity.this);
			homeactivitydialog.setMessage("Getting History...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{
			try
			{
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				
				params.add(new BasicNameValuePair("lattitude", searchlat));
				params.add(new BasicNameValuePair("longitude", searchlon));
				// getting history details by making HTTP request
				Log.d("request!", "starting");
				JSONObject json =jsonParser.makeHttpRequest(HISTORY_LOGIN_URL5,"GET", params);

				ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
						== NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
						== NetworkInfo.State.DISCONNECTED))
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SearchResultActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// json success tag
					int success = json.getInt(HISTORY_TAG_SUCCESS);
					// The success code is logged before it is checked. Only 1 leads to parsing.
					Log.e("geoallsuccess=",String.valueOf(success));

					if (success == 1)
					{
						// Getting Array of history records
						getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
						Log.e("oneweekresultlength=",String.valueOf(getproducts.length()));
						ncaddress=new String[getproducts.length()];
						count=new String[getproducts.length()];
						deliverytype=new String[getproducts.length()];
						dbemail=new String[getproducts.length()];
						dbname=new String[getproducts.length()];
						dbcompany=new String[getproducts.length()];
						accepted=new String[getproducts.length()];
						declined=new String[getproducts.length()];
						progressed=new String[getproducts.length()];
						completed=new String[getproducts.length()];
						
						ncdate=new String[getproducts.length()];
						nrouteid=new int[getproducts.length()];
						nbatchid=new int[getproducts.length()];
						String[] srouteid = new String[getproducts.length()];
						String[] sbatchid = new String[getproducts.length()];
						String[] stotaldis = new String[getproducts.length()];
						String[] stotalpay = new String[getproducts.length()];
						String[] stotaltime = new String[getproducts.length()];
						ntotaldis=new double[getproducts.length()];
						ntotalpay=new double[getproducts.length()];
						ntotaltime=new double[getproducts.length()];
						ntotalcash=new String[getproducts.length()];
						assignedfrom=new String[getproducts.length()];
						ndoubletime=new double[getproducts.length()];
						String stringtime[]=new String[getproducts.length()];
						int[] inttime=new int[getproducts.length()];
						for (int i = 0; i < getproducts.length(); i++) 
						{
							JSONObject c = getproducts.getJSONObject(i);
							// Storing each json item in variable
							srouteid[i] = c.getString("routeid");
							sbatchid[i] = c.getString("batchid");
							ncaddress[i] = c.getString("customeraddress");
							ncdate[i] = c.getString("date");
							deliverytype[i] = c.getString("deliverytype");
							dbemail[i] = c.getString("dbemail");
							dbname[i] = c.getString("deliveryboy");
							dbcompany[i] = c.getString("dbcompany");
							
							accepted[i] = c.getString("accepted");
							declined[i] = c.getString("declined");
							progressed[i] = c.getString("underprogressed");
							completed[i] = c.getString("completed");
					
						}
						for (int i = 0; i < getproducts.length(); i++)
						{
							nrouteid[i]= Integer.valueOf(srouteid[i]).intValue();
							nbatchid[i]= Integer.valueOf(sbatchid[i]).intValue();
						}
						}
					else 
					{
						// no records found
						nrouteid = null;
						// get json error message
						Log.d("Login Failure!", json.getString(HISTORY_TAG_MESSAGE));
						// return json error message
						return json.getString(HISTORY_TAG_MESSAGE);
					}
				}
			}
			catch (JSONException e) 
			{
				nrouteid = null;
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String file_url) 
		{
			homeactivitydialog.dismiss();
			if(nrouteid!=null)
			{
				// The column header is relabelled in the same way as in the other geo and address
				// tasks.
				ndis.setText("Assigned To");
				CustomListaddressSearch adapter = new CustomListaddressSearch(SearchResultActivity.this,nrouteid,nbatchid,ncaddress,
						ncdate,deliverytype,dbemail,dbname,dbcompany,accepted,declined,progressed,completed);
				ListView lv = (ListView) findViewById(R.id.searchlistview);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) 
					{
						int clickedrouteid=nrouteid[position];
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("clickedrouteid", clickedrouteid);
						editor.commit();
						SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor1 = sharedPreferences1.edit();
						editor1.putInt("uploadcount", nbatchid[position]);
						editor1.commit();
						Intent i = new Intent(SearchResultActivity.this, HistorySequenceActivity.class);
						i.putExtra("date", ncdate[position]);
						startActivity(i);
					}
				});
			}
			else
			{
				result.setText("No Results Found");
				result.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Address search over a date range. It sends the username, company id, address, start and end
	 * to the address-between endpoint.
	 */
	class searchaddressbetween extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					SearchResultActivity.this);
			homeactivitydialog.setMessage("Getting History...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{
			// These log calls run before the try block, on the worker thread, and print each
			// request value.
			Log.e("storedusername",storedusername);
			Log.e("storedcompanyid",storedcompanyid);
			Log.e("searchaddress",searchaddress);
			Log.e("startdate",startdate);
			Log.e("enddate",enddate);
			try
			{
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("address", searchaddress));
				params.add(new BasicNameValuePair("start", startdate));
				params.add(new BasicNameValuePair("end", enddate));
				// getting history details by making HTTP request
				Log.d("request!", "starting");
				JSONObject json =jsonParser.makeHttpRequest(HISTORY_LOGIN_URL4,"GET", params);

				ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
						== NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
						== NetworkInfo.State.DISCONNECTED))
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SearchResultActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// json success tag
					int success = json.getInt(HISTORY_TAG_SUCCESS);
					Log.e("addressbetweensuccess=",String.valueOf(success));

					// A reply with success 1 fills the same parallel arrays as the geo tasks.
					// Distance, payment and time stay at their zero defaults.
					if (success == 1)
					{
						// Getting Array of history records
						getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
						Log.e("oneweekresultlength=",String.valueOf(getproducts.length()));
						ncaddress=new String[getproducts.length()];
						count=new String[getproducts.length()];
						deliverytype=new String[getproducts.length()];
						dbemail=new String[getproducts.length()];
						dbname=new String[getproducts.length()];
						dbcompany=new String[getproducts.length()];
						accepted=new String[getproducts.length()];
						declined=new String[getproducts.length()];
						progressed=new String[getproducts.length()];
						completed=new String[getproducts.length()];
						
						ncdate=new String[getproducts.length()];
						nrouteid=new int[getproducts.length()];
						nbatchid=new int[getproducts.length()];
						String[] srouteid = new String[getproducts.length()];
						String[] sbatchid = new String[getproducts.length()];
						String[] stotaldis = new String[getproducts.length()];
						String[] stotalpay = new String[getproducts.length()];
						String[] stotaltime = new String[getproducts.length()];
						ntotaldis=new double[getproducts.length()];
						ntotalpay=new double[getproducts.length()];
						ntotaltime=new double[getproducts.length()];
						ntotalcash=new String[getproducts.length()];
						assignedfrom=new String[getproducts.length()];
						ndoubletime=new double[getproducts.length()];
						String stringtime[]=new String[getproducts.length()];
						int[] inttime=new int[getproducts.length()];
						for (int i = 0; i < getproducts.length(); i++) 
						{
							JSONObject c = getproducts.getJSONObject(i);
							// Storing each json item in variable
							srouteid[i] = c.getString("routeid");
							sbatchid[i] = c.getString("batchid");
							ncaddress[i] = c.getString("customeraddress");
							ncdate[i] = c.getString("date");
							deliverytype[i] = c.getString("deliverytype");
							dbemail[i] = c.getString("dbemail");
							dbname[i] = c.getString("deliveryboy");
							dbcompany[i] = c.getString("dbcompany");
							
							accepted[i] = c.getString("accepted");
							declined[i] = c.getString("declined");
							progressed[i] = c.getString("underprogressed");
							completed[i] = c.getString("completed");
					
						}
						for (int i = 0; i < getproducts.length(); i++)
						{
							nrouteid[i]= Integer.valueOf(srouteid[i]).intValue();
							nbatchid[i]= Integer.valueOf(sbatchid[i]).intValue();
						}
						}
					else 
					{
						// no records found
						nrouteid = null;
						// get json error message
						Log.d("Login Failure!", json.getString(HISTORY_TAG_MESSAGE));
						// return json error message
						return json.getString(HISTORY_TAG_MESSAGE);
					}
				}
			}
			catch (JSONException e) 
			{
				nrouteid = null;
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String file_url) 
		{
			homeactivitydialog.dismiss();
			if(nrouteid!=null)
			{
				ndis.setText("Assigned To");
				CustomListaddressSearch adapter = new CustomListaddressSearch(SearchResultActivity.this,nrouteid,nbatchid,ncaddress,
						ncdate,deliverytype,dbemail,dbname,dbcompany,accepted,declined,progressed,completed);
				ListView lv = (ListView) findViewById(R.id.searchlistview);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) 
					{
						int clickedrouteid=nrouteid[position];
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("clickedrouteid", clickedrouteid);
						editor.commit();
						SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor1 = sharedPreferences1.edit();
						editor1.putInt("uploadcount", nbatchid[position]);
						editor1.commit();
						Intent i = new Intent(SearchResultActivity.this, HistorySequenceActivity.class);
						i.putExtra("date", ncdate[position]);
						startActivity(i);
					}
				});
			}
			else
			{
				result.setText("No Results Found");
				result.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Address search for a single day. It sends startdate as "date" together with the address.
	 */
	class searchaddressparticular extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					SearchResultActivity.this);
			homeactivitydialog.setMessage("Getting History...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{
			try
			{
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("date", startdate));
				params.add(new BasicNameValuePair("address", searchaddress));
				// getting history details by making HTTP request
				Log.d("request!", "starting");
				JSONObject json =jsonParser.makeHttpRequest(HISTORY_LOGIN_URL3,"GET", params);

				ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
						== NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
						== NetworkInfo.State.DISCONNECTED))
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SearchResultActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// json success tag
					int success = json.getInt(HISTORY_TAG_SUCCESS);

					// Unlike most tasks, this one does not log the success code before checking
					// it.
					if (success == 1)
					{
						// Getting Array of history records
						getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
						Log.e("oneweekresultlength=",String.valueOf(getproducts.length()));
						ncaddress=new String[getproducts.length()];
						count=new String[getproducts.length()];
						deliverytype=new String[getproducts.length()];
						dbemail=new String[getproducts.length()];
						dbname=new String[getproducts.length()];
						dbcompany=new String[getproducts.length()];
						accepted=new String[getproducts.length()];
						declined=new String[getproducts.length()];
						progressed=new String[getproducts.length()];
						completed=new String[getproducts.length()];
						
						ncdate=new String[getproducts.length()];
						nrouteid=new int[getproducts.length()];
						nbatchid=new int[getproducts.length()];
						String[] srouteid = new String[getproducts.length()];
						String[] sbatchid = new String[getproducts.length()];
						String[] stotaldis = new String[getproducts.length()];
						String[] stotalpay = new String[getproducts.length()];
						String[] stotaltime = new String[getproducts.length()];
						ntotaldis=new double[getproducts.length()];
						ntotalpay=new double[getproducts.length()];
						ntotaltime=new double[getproducts.length()];
						ntotalcash=new String[getproducts.length()];
						assignedfrom=new String[getproducts.length()];
						ndoubletime=new double[getproducts.length()];
						String stringtime[]=new String[getproducts.length()];
						int[] inttime=new int[getproducts.length()];
						for (int i = 0; i < getproducts.length(); i++) 
						{
							JSONObject c = getproducts.getJSONObject(i);
							// Storing each json item in variable
							srouteid[i] = c.getString("routeid");
							sbatchid[i] = c.getString("batchid");
							ncaddress[i] = c.getString("customeraddress");
							ncdate[i] = c.getString("date");
							deliverytype[i] = c.getString("deliverytype");
							dbemail[i] = c.getString("dbemail");
							dbname[i] = c.getString("deliveryboy");
							dbcompany[i] = c.getString("dbcompany");
							
							accepted[i] = c.getString("accepted");
							declined[i] = c.getString("declined");
							progressed[i] = c.getString("underprogressed");
							completed[i] = c.getString("completed");
					
						}
						for (int i = 0; i < getproducts.length(); i++)
						{
							nrouteid[i]= Integer.valueOf(srouteid[i]).intValue();
							nbatchid[i]= Integer.valueOf(sbatchid[i]).intValue();
						}
						}
					else 
					{
						// no records found
						nrouteid = null;
						// get json error message
						Log.d("Login Failure!", json.getString(HISTORY_TAG_MESSAGE));
						// return json error message
						return json.getString(HISTORY_TAG_MESSAGE);
					}
				}
			}
			catch (JSONException e) 
			{
				nrouteid = null;
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String file_url) 
		{
			homeactivitydialog.dismiss();
			if(nrouteid!=null)
			{
				// The address-particular results use the same adapter and the same header relabel
				// as the other address and geo searches.
				ndis.setText("Assigned To");
				CustomListaddressSearch adapter = new CustomListaddressSearch(SearchResultActivity.this,nrouteid,nbatchid,ncaddress,
						ncdate,deliverytype,dbemail,dbname,dbcompany,accepted,declined,progressed,completed);
				ListView lv = (ListView) findViewById(R.id.searchlistview);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) 
					{
						int clickedrouteid=nrouteid[position];
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("clickedrouteid", clickedrouteid);
						editor.commit();
						SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor1 = sharedPreferences1.edit();
						editor1.putInt("uploadcount", nbatchid[position]);
						editor1.commit();
						Intent i = new Intent(SearchResultActivity.this, HistorySequenceActivity.class);
						i.putExtra("date", ncdate[position]);
						startActivity(i);
					}
				});
			}
			else
			{
				result.setText("No Results Found");
				result.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Address search across all dates. It sends only the username, company id and address.
	 */
	class searchaddressall extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					SearchResultActivity.this);
			homeactivitydialog.setMessage("Getting History...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{
			try
			{
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("address", searchaddress));
				// getting history details by making HTTP request
				Log.d("request!", "starting");
				JSONObject json =jsonParser.makeHttpRequest(HISTORY_LOGIN_URL2,"GET", params);

				ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
						== NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
						== NetworkInfo.State.DISCONNECTED))
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SearchResultActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// json success tag
					int success = json.getInt(HISTORY_TAG_SUCCESS);
					// The success code is logged here. Only 1 continues to parsing.
					Log.e("addressallsuccess=",String.valueOf(success));

					if (success == 1)
					{
						// Getting Array of history records
						getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
						Log.e("oneweekresultlength=",String.valueOf(getproducts.length()));
						ncaddress=new String[getproducts.length()];
						count=new String[getproducts.length()];
						deliverytype=new String[getproducts.length()];
						dbemail=new String[getproducts.length()];
						dbname=new String[getproducts.length()];
						dbcompany=new String[getproducts.length()];
						accepted=new String[getproducts.length()];
						declined=new String[getproducts.length()];
						progressed=new String[getproducts.length()];
						completed=new String[getproducts.length()];
						
						ncdate=new String[getproducts.length()];
						nrouteid=new int[getproducts.length()];
						nbatchid=new int[getproducts.length()];
						String[] srouteid = new String[getproducts.length()];
						String[] sbatchid = new String[getproducts.length()];
						String[] stotaldis = new String[getproducts.length()];
						String[] stotalpay = new String[getproducts.length()];
						String[] stotaltime = new String[getproducts.length()];
						ntotaldis=new double[getproducts.length()];
						ntotalpay=new double[getproducts.length()];
						ntotaltime=new double[getproducts.length()];
						ntotalcash=new String[getproducts.length()];
						assignedfrom=new String[getproducts.length()];
						ndoubletime=new double[getproducts.length()];
						String stringtime[]=new String[getproducts.length()];
						int[] inttime=new int[getproducts.length()];
						for (int i = 0; i < getproducts.length(); i++) 
						{
							JSONObject c = getproducts.getJSONObject(i);
							// Storing each json item in variable
							srouteid[i] = c.getString("routeid");
							sbatchid[i] = c.getString("batchid");
							ncaddress[i] = c.getString("customeraddress");
							ncdate[i] = c.getString("date");
							deliverytype[i] = c.getString("deliverytype");
							dbemail[i] = c.getString("dbemail");
							dbname[i] = c.getString("deliveryboy");
							dbcompany[i] = c.getString("dbcompany");
							
							accepted[i] = c.getString("accepted");
							declined[i] = c.getString("declined");
							progressed[i] = c.getString("underprogressed");
							completed[i] = c.getString("completed");
					
						}
						for (int i = 0; i < getproducts.length(); i++)
						{
							nrouteid[i]= Integer.valueOf(srouteid[i]).intValue();
							nbatchid[i]= Integer.valueOf(sbatchid[i]).intValue();
						}
						}
					else 
					{
						// no records found
						nrouteid = null;
						// get json error message
						Log.d("Login Failure!", json.getString(HISTORY_TAG_MESSAGE));
						// return json error message
						return json.getString(HISTORY_TAG_MESSAGE);
					}
				}
			}
			catch (JSONException e) 
			{
				nrouteid = null;
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String file_url) 
		{
			homeactivitydialog.dismiss();
			if(nrouteid!=null)
			{
				// After this, the click listener stores the same preferences as every other task.
				ndis.setText("Assigned To");
				CustomListaddressSearch adapter = new CustomListaddressSearch(SearchResultActivity.this,nrouteid,nbatchid,ncaddress,
						ncdate,deliverytype,dbemail,dbname,dbcompany,accepted,declined,progressed,completed);
				ListView lv = (ListView) findViewById(R.id.searchlistview);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) 
					{
						int clickedrouteid=nrouteid[position];
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("clickedrouteid", clickedrouteid);
						editor.commit();
						SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor1 = sharedPreferences1.edit();
						editor1.putInt("uploadcount", nbatchid[position]);
						editor1.commit();
						Intent i = new Intent(SearchResultActivity.this, HistorySequenceActivity.class);
						i.putExtra("date", ncdate[position]);
						startActivity(i);
					}
				});
			}
			else
			{
				result.setText("No Results Found");
				result.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Single-day search with no address or location filter. Unlike the address and geo tasks, it
	 * also reads waypoints, totals and time, and it binds CustomListSearch.
	 */
	class searchparticulardate extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					SearchResultActivity.this);
			homeactivitydialog.setMessage("Getting History...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{		
			try
			{
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				// The only filter sent is the day, as "date", next to the username and company id.
				params.add(new BasicNameValuePair("date", startdate));
				// getting history details by making HTTP request
				Log.d("request!", "starting");
				JSONObject json =jsonParser.makeHttpRequest(HISTORY_LOGIN_URL1,"GET", params);

				ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
						== NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
						== NetworkInfo.State.DISCONNECTED))
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SearchResultActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// json success tag
					int success = json.getInt(HISTORY_TAG_SUCCESS);

					if (success == 1)
					{
						// Getting Array of history records
						getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
						Log.e("oneweekresultlength=",String.valueOf(getproducts.length()));
						ncaddress=new String[getproducts.length()];
						count=new String[getproducts.length()];
						deliverytype=new String[getproducts.length()];
						dbemail=new String[getproducts.length()];
						dbname=new String[getproducts.length()];
						dbcompany=new String[getproducts.length()];
						accepted=new String[getproducts.length()];
						declined=new String[getproducts.length()];
						progressed=new String[getproducts.length()];
						completed=new String[getproducts.length()];
						
						ncdate=new String[getproducts.length()];
						nrouteid=new int[getproducts.length()];
						nbatchid=new int[getproducts.length()];
						String[] srouteid = new String[getproducts.length()];
						String[] sbatchid = new String[getproducts.length()];
						String[] stotaldis = new String[getproducts.length()];
						String[] stotalpay = new String[getproducts.length()];
						String[] stotaltime = new String[getproducts.length()];
						ntotaldis=new double[getproducts.length()];
						ntotalpay=new double[getproducts.length()];
						ntotaltime=new double[getproducts.length()];
						ntotalcash=new String[getproducts.length()];
						assignedfrom=new String[getproducts.length()];
						ndoubletime=new double[getproducts.length()];
						String stringtime[]=new String[getproducts.length()];
						int[] inttime=new int[getproducts.length()];
						for (int i = 0; i < getproducts.length(); i++) 
						{
						JSONObject c = getproducts.getJSONObject(i);
						// Storing each json item in variable
						srouteid[i] = c.getString("routeid");
						sbatchid[i] = c.getString("batchid");
						// These keys exist only in date-search replies: waypoints, the company id
						// the route came from, and the distance, payment, cash and time totals.
						count[i] = c.getString("waypoints");
						ncaddress[i] = c.getString("customeraddress");
						assignedfrom[i] = c.getString("companyid");
						ncdate[i] = c.getString("date");
						stotaldis[i] = c.getString("totaldistance");
						stotalpay[i] = c.getString("totalpayment");
						ntotalcash[i] = c.getString("totalcash");
						stotaltime[i] = c.getString("totaltime");
						deliverytype[i] = c.getString("deliverytype");
						dbemail[i] = c.getString("dbemail");
						dbname[i] = c.getString("deliveryboy");
						dbcompany[i] = c.getString("dbcompany");
						
						accepted[i] = c.getString("accepted");
						declined[i] = c.getString("declined");
						progressed[i] = c.getString("underprogressed");
						completed[i] = c.getString("completed");
						}
						for (int i = 0; i < getproducts.length(); i++)
						{
							nrouteid[i]= Integer.valueOf(srouteid[i]).intValue();
							nbatchid[i]= Integer.valueOf(sbatchid[i]).intValue();
							// The totals are parsed as doubles. A non-numeric value throws
							// NumberFormatException, which is outside the JSONException handler.
							ntotaldis[i]= Double.parseDouble(stotaldis[i]);
							ntotalpay[i]= Double.parseDouble(stotalpay[i]);
							ntotaltime[i]= Double.parseDouble(stotaltime[i]);
						}
						// rounding to two decimals with a '.' separator so Double.valueOf can read it back
					    DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
						// Worked example: 3.14159 formats as "3.14" and reads back as 3.14, while
						// 5.0 formats as "5" and reads back as 5.0. Only distance and payment are
						// rounded. Time is truncated to whole minutes instead, so 90.7 becomes 90.
						for (int i = 0; i < ntotaldis.length; i++) 
						{
							ntotaldis[i]= Double.valueOf(df.format(ntotaldis[i]));
							ntotalpay[i]= Double.valueOf(df.format(ntotalpay[i]));
							inttime[i]=(int)ntotaltime[i];               	
						}
						//converting from minutes to double values
                        int h,m;
                        for (int x=0;x<inttime.length;x++)
                        {
                        // Worked example: 125 minutes gives h=2, m=5 and the string "2.05", which
                        // is 2.05. 75 minutes gives h=1, m=15 and "1.150", which is 1.15. 45
                        // minutes gives h=0, m=45 and "0.450", which is 0.45. The trailing "0"
                        // does not change the parsed value.
                        if (inttime[x]>= 60) 
                        {
						h= inttime[x] / 60;
                        m= inttime[x] % 60;
                         } 
                        else 
                        {
						h= 0;
                        m= inttime[x];
						}

						if(m<10)
						stringtime[x]=String.valueOf(h)+".0"+String.valueOf(m);
						else 
						stringtime[x]=String.valueOf(h)+"."+String.valueOf(m)+"0";
						}  

						 for (int i = 0; i < stringtime.length; i++)
						 {
							 // The hour.minute strings are parsed back into ndoubletime, which
							 // CustomListSearch receives in place of the raw minute totals.
							 ndoubletime[i]=Double.valueOf(stringtime[i]);
						}
						}
					else 
					{
						// no records found
						nrouteid = null;
						// get json error message
						Log.d("Login Failure!", json.getString(HISTORY_TAG_MESSAGE));
						// return json error message
						return json.getString(HISTORY_TAG_MESSAGE);
					}
				}
			}
			catch (JSONException e) 
			{
				nrouteid = null;
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String file_url) 
		{
			homeactivitydialog.dismiss();
			if(nrouteid!=null)
			{
				// CustomListSearch also receives distance, payment, converted time and waypoint
				// counts, all with the same row indexes as nrouteid.
				CustomListSearch adapter = new CustomListSearch(SearchResultActivity.this,nrouteid,nbatchid,ncaddress,ntotaldis,
						ntotalpay,ndoubletime,ncdate,count,deliverytype,dbemail,dbname,dbcompany,accepted,declined,progressed,completed);
				ListView lv = (ListView) findViewById(R.id.searchlistview);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) 
					{
						int clickedrouteid=nrouteid[position];
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("clickedrouteid", clickedrouteid);
						editor.commit();
						SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor1 = sharedPreferences1.edit();
						editor1.putInt("uploadcount", nbatchid[position]);
						editor1.commit();
						Intent i = new Intent(SearchResultActivity.this, HistorySequenceActivity.class);
						i.putExtra("date", ncdate[position]);
						startActivity(i);
					}
				});
			}
			else
			{
				result.setText("No Results Found");
				result.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Date-range search with no address or location filter. It parses the same fields as
	 * searchparticulardate but sends start and end to the plain history endpoint.
	 */
	class searchbetweendate extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(
					SearchResultActivity.this);
			homeactivitydialog.setMessage("Getting History...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{
			try
			{
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("start", startdate));
				params.add(new BasicNameValuePair("end", enddate));
				// getting history details by making HTTP request
				Log.d("request!", "starting");
				JSONObject json =jsonParser.makeHttpRequest(HISTORY_LOGIN_URL,"GET", params);

				ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
						== NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
						== NetworkInfo.State.DISCONNECTED))
				{
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SearchResultActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
						}
					});
				}
				else
				{
					// json success tag
					int success = json.getInt(HISTORY_TAG_SUCCESS);
					// The success code is logged. Only 1 continues to the parsing and the time
					// conversion below.
					Log.e("searchbetweensuccess=",String.valueOf(success));

					if (success == 1)
					{
						// Getting Array of history records
						getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
						Log.e("oneweekresultlength=",String.valueOf(getproducts.length()));
						ncaddress=new String[getproducts.length()];
						count=new String[getproducts.length()];
						deliverytype=new String[getproducts.length()];
						dbemail=new String[getproducts.length()];
						dbname=new String[getproducts.length()];
						dbcompany=new String[getproducts.length()];
						accepted=new String[getproducts.length()];
						declined=new String[getproducts.length()];
						progressed=new String[getproducts.length()];
						completed=new String[getproducts.length()];
						
						ncdate=new String[getproducts.length()];
						nrouteid=new int[getproducts.length()];
						nbatchid=new int[getproducts.length()];
						String[] srouteid = new String[getproducts.length()];
						String[] sbatchid = new String[getproducts.length()];
						String[] stotaldis = new String[getproducts.length()];
						String[] stotalpay = new String[getproducts.length()];
						String[] stotaltime = new String[getproducts.length()];
						ntotaldis=new double[getproducts.length()];
						ntotalpay=new double[getproducts.length()];
						ntotaltime=new double[getproducts.length()];
						ntotalcash=new String[getproducts.length()];
						assignedfrom=new String[getproducts.length()];
						ndoubletime=new double[getproducts.length()];
						String stringtime[]=new String[getproducts.length()];
						int[] inttime=new int[getproducts.length()];
						for (int i = 0; i < getproducts.length(); i++) 
						{
						JSONObject c = getproducts.getJSONObject(i);
						// Storing each json item in variable
						srouteid[i] = c.getString("routeid");
						sbatchid[i] = c.getString("batchid");
						count[i] = c.getString("waypoints");
						ncaddress[i] = c.getString("customeraddress");
						assignedfrom[i] = c.getString("companyid");
						ncdate[i] = c.getString("date");
						stotaldis[i] = c.getString("totaldistance");
						stotalpay[i] = c.getString("totalpayment");
						ntotalcash[i] = c.getString("totalcash");
						stotaltime[i] = c.getString("totaltime");
						deliverytype[i] = c.getString("deliverytype");
						dbemail[i] = c.getString("dbemail");
						dbname[i] = c.getString("deliveryboy");
						dbcompany[i] = c.getString("dbcompany");
						
						accepted[i] = c.getString("accepted");
						declined[i] = c.getString("declined");
						progressed[i] = c.getString("underprogressed");
						completed[i] = c.getString("completed");
						}
						for (int i = 0; i < getproducts.length(); i++)
						{
							nrouteid[i]= Integer.valueOf(srouteid[i]).intValue();
							nbatchid[i]= Integer.valueOf(sbatchid[i]).intValue();
							// These totals go through the same parse, rounding and minute-to-hour
							// steps as the single-day task. Those steps are written out again here
							// and need to be changed in both places.
							ntotaldis[i]= Double.parseDouble(stotaldis[i]);
							ntotalpay[i]= Double.parseDouble(stotalpay[i]);
							ntotaltime[i]= Double.parseDouble(stotaltime[i]);
						}
						// rounding to two decimals with a '.' separator so Double.valueOf can read it back
					    DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
						for (int i = 0; i < ntotaldis.length; i++) 
						{
							ntotaldis[i]= Double.valueOf(df.format(ntotaldis[i]));
							ntotalpay[i]= Double.valueOf(df.format(ntotalpay[i]));
							inttime[i]=(int)ntotaltime[i];               	
						}
						//converting from minutes to double values
                        int h,m;
                        for (int x=0;x<inttime.length;x++)
                        {
                        // For example, 60 minutes gives h=1, m=0 and "1.00", which is 1.0, and 9
                        // minutes gives h=0, m=9 and "0.09", which is 0.09.
                        if (inttime[x]>= 60) 
                        {
						h= inttime[x] / 60;
                        m= inttime[x] % 60;
                         } 
                        else 
                        {
						h= 0;
                        m= inttime[x];
						}

						if(m<10)
						stringtime[x]=String.valueOf(h)+".0"+String.valueOf(m);
						else 
						stringtime[x]=String.valueOf(h)+"."+String.valueOf(m)+"0";
						}  

						 for (int i = 0; i < stringtime.length; i++)
						 {
							 ndoubletime[i]=Double.valueOf(stringtime[i]);
						}
						}
					else 
					{
						// no records found
						nrouteid = null;
						// get json error message
						Log.d("Login Failure!", json.getString(HISTORY_TAG_MESSAGE));
						// return json error message
						return json.getString(HISTORY_TAG_MESSAGE);
					}
				}
			}
			catch (JSONException e) 
			{
				nrouteid = null;
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String file_url) 
		{
			homeactivitydialog.dismiss();
			if(nrouteid!=null)
			{
				// Binds the same adapter type as the single-day search, so both date searches show
				// identical columns.
				CustomListSearch adapter = new CustomListSearch(SearchResultActivity.this,nrouteid,nbatchid,ncaddress,ntotaldis,
						ntotalpay,ndoubletime,ncdate,count,deliverytype,dbemail,dbname,dbcompany,accepted,declined,progressed,completed);
				ListView lv = (ListView) findViewById(R.id.searchlistview);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) 
					{
						int clickedrouteid=nrouteid[position];
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("clickedrouteid", clickedrouteid);
						editor.commit();
						SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor1 = sharedPreferences1.edit();
						editor1.putInt("uploadcount", nbatchid[position]);
						editor1.commit();
						Intent i = new Intent(SearchResultActivity.this, HistorySequenceActivity.class);
						i.putExtra("date", ncdate[position]);
						startActivity(i);
					}
				});
			}
			else
			{
				result.setText("No Results Found");
				result.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
			}
		}
	}
	//get remote batch id
	class GetBatch extends AsyncTask<String, String, String> 
	{
		/**
		 * GetBatch asks the server for batch ids, merges them with the highest local batch id to
		 * get uploadcount, and then opens InsertNewActivity. Its dialog can be cancelled, but
		 * cancelling only closes the dialog while the task keeps running.
		 */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(SearchResultActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));
				Log.e("get remote batch!", "starting");
				// There is no connectivity check inside this task. The drawer click that starts it
				// performs that check.
				JSONObject json =jsonParser.makeHttpRequest(LOGIN_URL,"GET", params);
				Log.e("Login companyid",storedcompanyid);
				// json success tag
				int success = json.getInt(TAG_SUCCESS);
				Log.e("success value",String.valueOf(success));
				// Three success codes lead to a batch number. Code 1 means the server returned
				// batch rows, while codes 3 and 2 both fall back to the local table alone.
				if (success == 1)
				{
					// successfully received batch details
					products = json.getJSONArray(TAG_PRODUCTS); 
					// looping through all batches
					for (int i = 0; i < products.length(); i++)
					{
						JSONObject c = products.getJSONObject(i);
						// Storing each json item in variable
						String batchid = c.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid",batchid);
						// A batch id of "NULL" or an empty string counts as 0. Any other value
						// must parse as an int, or NumberFormatException escapes the JSON handler.
						if(batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase(""))
						{
							uploadcount=0;
						}
						else
						{									
							uploadcount= Integer.parseInt(batchid);
						}
						// The local table is queried again for each server row, and its first
						// row's "batchid" is taken as the local value.
						Cursor cursor= loginDataBaseAdapter.getbatch(storedcompanyid);
						if(cursor!=null)
						{
							cursor.moveToFirst();
							int localmax=cursor.getInt(cursor.getColumnIndex("batchid"));
							Log.e("localdatabase batchid",String.valueOf(localmax));
							cursor.close();
							// Worked example: server 7, local 9 gives 9 > 7, so uploadcount is 10.
							// Server 12, local 9 gives 13. With no cursor, server 12 also gives
							// 13.
							if(localmax > uploadcount )
							{
								uploadcount = localmax+1;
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
						//new batchid update to sharedpreference
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						// The value is written on every pass of the loop, so with several server
						// rows the last row decides the stored number.
						editor.putInt("uploadcount", uploadcount);
						editor.commit();
					}
					pDialog.dismiss();
				}
				else if(success == 3)
				{
					// Code 3 starts from 0, so the result is the local value plus 1 when it is
					// above 0, and 1 otherwise. For example, local 4 gives 5 and local 0 gives 1.
					uploadcount=0;
					Cursor cursor= loginDataBaseAdapter.getbatch(storedcompanyid);
					if(cursor!=null)
					{
						cursor.moveToFirst();
						int localmax=cursor.getInt(cursor.getColumnIndex("batchid"));	
						cursor.close();
						if(localmax > uploadcount )
						{
							uploadcount = localmax+1;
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
					//new batchid update to sharedpreference
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();
					pDialog.dismiss();
				}
				else if(success == 2)
				{
					// Code 2 uses the same calculation as code 3 but does not write the preference
					// here. onPostExecute stores it, because this path returns null.
					uploadcount=0;
					Cursor cursor= loginDataBaseAdapter.getbatch(storedcompanyid);
					if(cursor!=null)
					{
						cursor.moveToFirst();
						int localmax=cursor.getInt(cursor.getColumnIndex("batchid"));	
						cursor.close();
						if(localmax > uploadcount )
						{
							uploadcount = localmax+1;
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
					// Any other code returns the server message. onPostExecute shows it as a toast
					// and does not open the insert screen.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				// A JSON error returns a fixed message, which also stops the navigation in
				// onPostExecute.
				return "Unable to get batch id";
			}
			return null;
		}
		/**  After completing background task  	 **/
		@Override
		protected void onPostExecute(String file_url) 
		{
			// The returned string decides the outcome: non-null means show it and stop, and null
			// means save uploadcount and open InsertNewActivity. For codes 1 and 3 this repeats a
			// write already made, with the same value.
			pDialog.dismiss();
			if (file_url != null)
			{
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}
			//set uploadcount value into sharedpreference
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("uploadcount", uploadcount);
			editor.commit();
			Log.e("new uploadcount",String.valueOf(uploadcount));
			Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);  		
			startActivity(intentinsert);
		}
	}

	//inner class to set side nav bar layout
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * The adapter keeps the header list and child map it is given, not copies of them, so
		 * later changes to those collections show up here.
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
			// A child is found by looking up the group's title in the map and then taking the
			// child's position in that list.
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions, which matches hasStableIds returning false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			// Recycled rows are reused when convertView is non-null. Text and icon are set on
			// every call, so reused rows never keep stale content.
			final String childText = (String) getChild(groupPosition, childPosition);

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
			// The icon comes from the [group][child] table. A child position of 3 or more would
			// fall outside its row.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// If a header had no entry in the map, get would return null and size() would throw.
			// prepareListData puts an entry for each of the nine titles.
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
			// The plus/minus marker is shown only for groups 1, 2, 3 and 6, the groups whose child
			// lists come from resource arrays. Any group that gains children needs to be added
			// here.
			if (groupPosition == 1) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if (groupPosition == 2) {
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else if (groupPosition == 3) {
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else if (groupPosition == 6) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else {
				txt_plusminus.setVisibility(View.GONE);
			}
			// The text follows the expanded state even when the marker is hidden, so a recycled
			// view always shows the right sign once it is visible.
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
			// Group icons are read by position, so groupPosition must stay below the nine entries
			// in icon.
			imgListGroup.setImageResource(icon[groupPosition]);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Every child row can be selected, which lets onChildClick fire for all of them.
			return true;
		}

	}
	//inner class to set side nav bar layout ends
}
