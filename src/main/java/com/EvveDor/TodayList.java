/*
 * Shows the packages of one delivery batch for a given delivery status as a numbered list, and
 * hosts a nine-group navigation drawer. onCreate reads the batch id, the status and the driver
 * fields from the launching intent. It then starts GetListDelivered when the status is "Delivered"
 * and GetList otherwise; both tasks fill parallel field arrays, indexed by list position, from the
 * JSON rows and bind them to CustomListDelSequence. Tapping a row copies that position into the
 * click fields and runs UpdateView or UpdateViewDel, which report the view and then open
 * NewCustomerActivity. A drawer child runs GetBatch, which works out the next upload batch number
 * before opening InsertNewActivity.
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

/**
 * Every background task is an inner class, and the tasks share state only through the fields
 * below, so a field written by one task is often read by another.
 */
public class TodayList extends ActionBarActivity{
	
	/**
	 * Drawer menu adapter, built in setUpDrawer from listDataHeader and listDataChild.
	 */
	private ExpandableListAdapter listAdapter;
	private ExpandableListView expListView;
	/**
	 * Drawer group titles in resource order; both click listeners and the icon arrays index groups
	 * by this position.
	 */
	private List<String> listDataHeader;
	/**
	 * Child titles for each group, keyed by the group's title string, so group titles must be
	 * distinct or one group's children overwrite another's.
	 */
	private HashMap<String,List<String>> listDataChild;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	
	/**
	 * onCreate sets this and mTitle to the same activity title, so the drawer callbacks swap in
	 * identical text.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private Fragment fragment = null;
	
	/**
	 * Shared by every task to send GET requests with name/value parameters and return the parsed
	 * JSONObject.
	 */
	JSONParser jsonParser = new JSONParser();
	
	/**
	 * Opened in onCreate and closed in onDestroy; supplies the company id, the drawer profile and
	 * the local batch number.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	
	/**
	 * Progress dialog used only by GetBatch.
	 */
	private ProgressDialog pDialog;
	/**
	 * Shared by GetList, GetListDelivered, UpdateView and UpdateViewDel. Each onPreExecute
	 * replaces it and each onPostExecute dismisses whatever it holds at that moment; this works
	 * because a row can only be tapped after the list task has finished.
	 */
	private ProgressDialog homeactivitydialog;
	
	Cursor cursor1=null;
	Cursor cursor2=null;
	
	ListView lv;
	TextView result,route,customer,track,time,title;
	String storedusername,storedcompanyid;
	int[] routeid = null;
	/**
	 * Route ids from the list response. Both list tasks' onPostExecute treat a non-null value as a
	 * parsed list, and their failure paths set it back to null.
	 */
	int[] arouteid = null;
	int[] abatchid = null;
	/**
	 * Row numbers 1 to n, one per route in response order, shown by the list adapter.
	 */
	int[] sequence = null;
	int batchid;
	/**
	 * Per-row distances, rounded to at most two decimals.
	 */
	double[] totaldis = null;
	double[] totaltime = null;
	/**
	 * Per-row time values re-encoded as hours.minutes decimals, for example 135 becomes 2.15; the
	 * conversion is traced in GetList.
	 */
	double[] doubletime = null;
	String[] caddress = null;
	String[] company = null;
	String[] name = null;
	String[] phone = null;
	String[] trackid = null;
	String[] newaddress = null;
	String[] geoaddress = null;
	String[] latti = null;
	String[] longi = null;
	String[] date = null;
	String[] ncaddress = null;
	String[] ncdate = null;
	int[] nrouteid = null;
	int[] nbatchid = null;
	double[] ntotaldis = null;
	double[] ntotaltime = null;
	double[] ndoubletime = null;
	String[] count = null;
	String[] camera;
	String[] signature;
	String[] cname;
	String[] cproof;
	String[] payment_type;
	String[] rating;
	String[] cash;
	String[] delstatus;
	String[] pkgstatus;
	String[] sub_lat;
	String[] sub_lon;
	/**
	 * Status the list was opened for, taken from the intent; it is sent with every list and view
	 * request and forwarded to NewCustomerActivity.
	 */
	String del_status;
	/**
	 * Per-row status_viewed values from the server, handed to the list adapter.
	 */
	String[] view;
	
	/**
	 * Values of the last tapped row. The item click listener sets them before UpdateView or
	 * UpdateViewDel runs, because those tasks read them in doInBackground and onPostExecute.
	 */
	String clickname;
	String clickphone;
	String clickcaddress;
	String clicktrackid;
	double clicktotaldis;
	double clickdoubletime;
	String clickcname;
	String clickcproof;
	String clickcamera;
	String clicksignature;
	String clickpayment_type;
	String clickrating;
	String clickcash;
	String clickdel_status;
	String clicksub_lat;
	String clicksub_lon;
	/**
	 * Driver type, name and mail from the launching intent; sent with every list and view request
	 * and passed on to NewCustomerActivity.
	 */
	String dtype,dname,dmail;
	
	/**
	 * uploadcount holds the next batch number computed by GetBatch and is saved under
	 * "uploadcount" in the default preferences.
	 */
	int todaycount,uploadcount;
	
	/**
	 * Batch rows from GetBatch's response.
	 */
	JSONArray products = null;
	/**
	 * Rows of the latest list response; both list tasks overwrite it.
	 */
	JSONArray getproducts = null;
	RelativeLayout head;
	
	//menu group icons
		  static int[] icon = new int[] {
			  R.drawable.ic_home,
			  R.drawable.ic_customers,
			  R.drawable.ic_management,
			  R.drawable.ic_report,
			  R.drawable.ic_advreport,
			  R.drawable.ic_history,
			  R.drawable.ic_riders,
			  R.drawable.ic_about,
			  R.drawable.ic_logout,
		   };
		  /**
		   * Child icons indexed [group][child], beside icon, which has one entry per group.
		   * onCreate fills only groups 1, 2, 3 and 6, and every other cell stays 0. With three
		   * columns, a drawer group with more than three children would index past the row in
		   * getChildView.
		   */
		  static int[][] icon1 = new int[9][3];
		  private static final int PICKFILE_RESULT_CODE = 2;
		  /**
		   * Endpoint used by GetBatch.
		   */
		  private static final String LOGIN_URL = "https://optimus-backend.example/Optimus/app/get_batch.php";
		  /**
		   * Endpoint used by GetList.
		   */
		  private static final String ASSIGN_LOGIN_URL = "https://optimus-backend.example/Optimus/app/getdelstatuslist_batch.php";
		  /**
		   * Endpoint used by UpdateView.
		   */
		  private static final String ASSIGN_LOGIN_URL1 = "https://optimus-backend.example/Optimus/app/updatestatusview.php";
		  /**
		   * Endpoint used by GetListDelivered.
		   */
		  private static final String ASSIGN_LOGIN_URL2 = "https://optimus-backend.example/Optimus/app/getsucstatuslist_batch.php";
		  /**
		   * Endpoint used by UpdateViewDel.
		   */
		  private static final String ASSIGN_LOGIN_URL3 = "https://optimus-backend.example/Optimus/app/updatestatusviewdel.php";
		    
		    /**
		     * Same key text as ASSIGN_TAG_SUCCESS; GetBatch reads this one and the other tasks
		     * read the ASSIGN_ form.
		     */
		    private static final String TAG_SUCCESS = "success";
		    private static final String TAG_MESSAGE = "message";
		    private static final String TAG_BATCHID = "batchid";
		    /**
		     * Key of the row array in both the list responses and the batch response.
		     */
		    private static final String TAG_PRODUCTS = "product";
		    private static final String ASSIGN_TAG_SUCCESS = "success";
		    private static final String ASSIGN_TAG_MESSAGE = "message";
		    
	 
	/**
	 * Every intent extra and the stored user must be read before any task starts, because the
	 * tasks read those fields in doInBackground. The list task is launched before the drawer is
	 * built, and its results reach the views only in onPostExecute on the UI thread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delstatus);
		
		//Menu icons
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
			
			 // open() returns the adapter that is kept. It has to happen before
			 // getCustomerSinlgeEntry below and before setUpDrawer reads the profile.
			 loginDataBaseAdapter=new LoginDataBaseAdapter(this);
			 loginDataBaseAdapter=loginDataBaseAdapter.open();
	
			 Intent intent = getIntent();
	        // Defaults to 0 when the extra is absent; sent as the batchid parameter of both list
	        // requests.
	        batchid = intent.getIntExtra("batchid", 0);
	        dtype = intent.getStringExtra("dtype");
	        dname = intent.getStringExtra("dname");
	        dmail=intent.getStringExtra("dmail");
	        del_status = intent.getStringExtra("del_status");
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	        // Username saved elsewhere in the default preferences, or null if never stored; it is
	        // the key for looking up the company id in the local database.
	        storedusername=pref.getString("username",null);
	        storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
	        
	        result=(TextView)findViewById(R.id.result);
	        title=(TextView)findViewById(R.id.textfile);
	        head=(RelativeLayout)findViewById(R.id.head);
	        
	     // The intent must carry del_status. The literal text "null", in any case, leaves the
	     // layout's own title in place.
	     if(!del_status.equalsIgnoreCase("null"))
	     {
	        	title.setText(del_status+ " Details");
	     }
	        
	        lv = (ListView)findViewById(R.id.sequencelistview);

	            route = (TextView)findViewById(R.id.id1);
	            customer = (TextView)findViewById(R.id.customer);
	            track = (TextView)findViewById(R.id.track);
	            time = (TextView)findViewById(R.id.time1);
	            
	            DisplayMetrics displaymetrics = new DisplayMetrics();
	            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	            int width = displaymetrics.widthPixels;

	            // Splits the screen width minus 60 px into quarters for the three header columns;
	            // a 1080 px wide screen gives (1080 - 60) / 4 = 255 px each.
	            int txtwidth = (width-60)/4;
	            
	            customer.setWidth(txtwidth);
	            track.setWidth(txtwidth);
	            time.setWidth(txtwidth);
			
		
		  // "Delivered", in any case, selects the delivered-list endpoint and UpdateViewDel on
		  // tap; any other status uses GetList and UpdateView.
		  if (del_status.equalsIgnoreCase("Delivered")) {
	            new GetListDelivered().execute();
	        } else { 
	            new GetList().execute();
	        }
		
		
	        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		mTitle = mDrawerTitle = getTitle();

		// Must run before the toggle is built, because it assigns mDrawerLayout, which the toggle
		// constructor and the setDrawerListener call below use.
		setUpDrawer();
		
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name,R.string.app_name) {
			@Override
	        public void onDrawerClosed(View view) {
	            getSupportActionBar().setTitle(mTitle);
	            // creates call to onPrepareOptionsMenu()
	            invalidateOptionsMenu();
	        }
	        @Override
	        public void onDrawerOpened(View drawerView) {
	             getSupportActionBar().setTitle(mDrawerTitle);
	            // creates call to onPrepareOptionsMenu()
	            invalidateOptionsMenu();
	        }
	    };
	    // setDrawerListener keeps a single listener, so the toggle replaces mDrawerListener
	    // registered in setUpDrawer; the toggle's own callbacks do the same title swap.
	    mDrawerLayout.setDrawerListener(mDrawerToggle);

	    makeActionOverflowMenuShown();
	  
	}
	/**
	 * Makes the action bar show its overflow button by setting ViewConfiguration's private
	 * sHasPermanentMenuKey flag to false through reflection. getDeclaredField throws instead of
	 * returning null when the field is absent, so that case ends in the catch, which only logs.
	 */
	private void makeActionOverflowMenuShown() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage());
        }
    }

	/**
	 * Builds the navigation drawer: a profile header read from the local database, then the
	 * expandable menu with its group and child tap listeners.
	 */
	private void setUpDrawer() {
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		
		TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
			
		String pname = null,pmail = null;
		// The profile comes from the first row of the cursor. A null cursor leaves both names
		// null, so the header shows empty text.
		Cursor cursor1 =  loginDataBaseAdapter.getuserprofile();
		if(cursor1!=null)
		{
			cursor1.moveToFirst();
			pname=cursor1.getString(cursor1.getColumnIndex( "USERNAME"));
			pmail=cursor1.getString(cursor1.getColumnIndex( "EMAIL"));
			cursor1.close();
		}
		profilename.setText(pname);
		profilemail.setText(pmail);
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		expListView.addHeaderView(listHeaderView);
        
		// preparing list data
        prepareListData();
        
        // The adapter keeps the lists prepareListData just built, so that call must come first.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview on group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
            	
            	// Groups 0, 4, 5 and 7 open an activity directly and group 8 asks before logging
            	// out. Groups 1, 2, 3 and 6 fall to default and only expand.
            	switch (groupPosition) {
                case 0:
                	Intent i0 = new Intent(getApplicationContext(), HomeActivity.class);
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
      				Intent i7 = new Intent(getApplicationContext(), AboutUsActivity.class);
      				startActivity(i7);
      				break;         
                case 8:
				AlertDialog.Builder builder = new AlertDialog.Builder(TodayList.this);
				builder.setTitle("Exit");
				builder.setMessage("Are you sure");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				// Restarts MainActivity with a "finish" extra in a new task after clearing the old
				// one, then finishes this activity.
				@Override
				public void onClick(DialogInterface dialog, int which) {
				    
				    Log.e("info", "OK");
				    Intent intent=new Intent(getApplicationContext(), MainActivity.class);
					intent.putExtra("finish", true); 
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
					                           Intent.FLAG_ACTIVITY_CLEAR_TOP |
					                           Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				
				}
			});
			// Cancel has no listener, so it only closes the dialog.
			builder.setNegativeButton("Cancel", null);
			builder.show();
			break;
                
                default:
					break;
                }
                // Returning false lets the list run its default expand or collapse for the tapped
                // group.
                return false;
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
        	
        	@Override
           public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
        		
        		// Child positions follow the order of each group's child string array, so
        		// reordering those resources changes which screen opens.
        		switch (groupPosition) {
                case 1:
				switch (childPosition) {
				case 0:
					ConnectivityManager connec = (ConnectivityManager) 
					getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
					        // GetBatch starts only when Wi-Fi or mobile exists and is not
					        // DISCONNECTED; a CONNECTING state counts as connected here. Otherwise
					        // a dialog appears whose OK button only logs.
					        if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
					                NetworkInfo.State.DISCONNECTED) &&
					                (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
					                NetworkInfo.State.DISCONNECTED) ) {

					            //update your activity
					            AlertDialog.Builder builder = 	
										new AlertDialog.Builder(TodayList.this);
								builder.setMessage("Can't able to use this service" +
										" check your internet connection!!");
								builder.setCancelable(false);
								builder.setPositiveButton("OK",
								  new DialogInterface.OnClickListener() {
								
								       public void onClick(DialogInterface dialog, int id) {
								    	   Log.e("info", "OK");
								  }
								  });
								 builder.show();							          
					        }

					        else {
					        	new GetBatch().execute();				
					        }
					break;
				case 1:
					Intent i1 = new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
					startActivity(i1);
					break;
				default:
					break;
				}
				break;
			case 2:
				switch (childPosition) {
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
				default:
					break;
				}
				break;
			case 3:
				switch (childPosition) {
				case 0:
					Intent i = new Intent(getApplicationContext(),DeliverySummary.class);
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
				default:
					break;
				}
				break;
        		}
        		// close the drawer after a child is selected
                mDrawerLayout.closeDrawer(expListView);
                // The drawer is closed after every child tap, whether or not a case matched, and
                // false leaves any other handling to the list.
                return false;
           }
        });
		
	}
	/**
	 * The header array must have at least nine entries because indexes 0 to 8 are read below.
	 * Groups 0, 4, 5, 7 and 8 get empty child lists, so they show no children; groups 1, 2, 3 and
	 * 6 take their children from string arrays.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
 
        // Adding header data
        String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
        // Arrays.asList gives a fixed-size list backed by the resource array, replacing the
        // ArrayList created above.
        listDataHeader=Arrays.asList(array);
        
        //add menu child items
        List<String> home = new ArrayList<String>();
                
        List<String> routemgmt = new ArrayList<String>();
        String[] cus = getResources().getStringArray(R.array.my_customers);
        List<String> customer = Arrays.asList(cus);
        
        List<String> reports = new ArrayList<String>();
        String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
        List<String> packagemgmt = Arrays.asList(pkgmgt);
		
        List<String> advreports = new ArrayList<String>();
        String[] repmgt = getResources().getStringArray(R.array.my_reports);
        List<String> report = Arrays.asList(repmgt);

         List<String> history = new ArrayList<String>();

		 List<String> riders = new ArrayList<String>();
		 String[] ride = getResources().getStringArray(R.array.my_riders);
		 List<String> rides = Arrays.asList(ride);

		 List<String> about = new ArrayList<String>(); 
		 List<String> logout = new ArrayList<String>(); 

		 listDataChild.put(listDataHeader.get(0), home); // Header, Child data
         listDataChild.put(listDataHeader.get(1), customer);
         listDataChild.put(listDataHeader.get(2), packagemgmt);
         listDataChild.put(listDataHeader.get(3), report);
         listDataChild.put(listDataHeader.get(4), advreports);
         listDataChild.put(listDataHeader.get(5), history);
         listDataChild.put(listDataHeader.get(6), rides); 
         listDataChild.put(listDataHeader.get(7), about); 
		 listDataChild.put(listDataHeader.get(8), logout);
	}
	/**
	 * syncState runs once the activity state is restored, so the drawer indicator matches whether
	 * the drawer is open.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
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
		// Closes the database opened in onCreate.
		loginDataBaseAdapter.close();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The switch has no cases. The toggle consumes the home button to open or close the
		// drawer, and any other item goes to the superclass.
		int id = item.getItemId();
		switch (id) {

		}
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
		
	}
	
	/**
	 * Only the open and close callbacks act; they swap the action bar title and invalidate the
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
			// calling onPrepareOptionsMenu()
			invalidateOptionsMenu();

		}

		@Override
		public void onDrawerClosed(View view) {
			getSupportActionBar().setTitle(mTitle);
			// calling onPrepareOptionsMenu()
			invalidateOptionsMenu();
		}
	};
	
	 //list adapter
	  public class ExpandableListAdapter extends BaseExpandableListAdapter {

			/**
			 * Used only to get the layout inflater for new rows.
			 */
			private Context _context;
			private List<String> _listDataHeader; 
			private HashMap<String, List<String>> _listDataChild;

			/**
			 * Keeps the given list and map as passed in, so prepareListData must finish filling
			 * them before this is built.
			 */
			public ExpandableListAdapter(Context context, List<String> listDataHeader,
					HashMap<String, List<String>> listChildData) {
				this._context = context;
				this._listDataHeader = listDataHeader;
				this._listDataChild = listChildData;
			}

			@Override
			public Object getChild(int groupPosition, int childPosititon) {
				// Finds the group's title first, then the child list stored under that title; a
				// title missing from the map yields a null list here.
				return this._listDataChild.get(this._listDataHeader.get(groupPosition))
						.get(childPosititon);
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				// Ids are plain positions, matching hasStableIds returning false.
				return childPosition;
			}

			@Override
			public View getChildView(int groupPosition, final int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {

				final String childText = (String) getChild(groupPosition, childPosition);

				// list_item is inflated only when no recycled view is given. A recycled row keeps
				// its old text and icon until both are set below.
				if (convertView == null) {
					LayoutInflater infalInflater = (LayoutInflater) this._context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = infalInflater.inflate(R.layout.list_item, null);
				}

				TextView txtListChild = (TextView) convertView
						.findViewById(R.id.lblListItem);

				txtListChild.setText(childText);

				ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
				// The icon comes from icon1, so a child position must be under 3, and a cell not
				// filled in onCreate holds 0.
				imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
				
				return convertView;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				// Groups with an empty child list report 0, which is why groups 0, 4, 5, 7 and 8
				// act as plain links.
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
	            
				// The plus/minus marker shows only for groups 1, 2, 3 and 6, the ones given
				// children in prepareListData. Both branches set visibility because a recycled
				// view carries the old state.
				if(groupPosition==1)
				{
					txt_plusminus.setVisibility(View.VISIBLE);
				}
				else if(groupPosition == 2)
				{
					txt_plusminus.setVisibility(View.VISIBLE);
				}
				else if(groupPosition == 3)
				{
					txt_plusminus.setVisibility(View.VISIBLE);
				}
				else if(groupPosition == 6)
				{
					txt_plusminus.setVisibility(View.VISIBLE);
				}
				else
				{
					txt_plusminus.setVisibility(View.GONE);
				}
				
				// "-" marks an expanded group and "+" a collapsed one; this is reset on every
				// bind.
				if(isExpanded)
				{
					txt_plusminus.setText("-");
				}
				else
				{
					txt_plusminus.setText("+");
				}
				
				TextView lblListHeader = (TextView) convertView
						.findViewById(R.id.lblListHeader);
				lblListHeader.setText(headerTitle);
					
				ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
				// One icon per group position, so the header array must not have more entries than
				// icon, which has nine.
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
	  
	  
	  //check delivery status

class GetList extends AsyncTask<String, String, String> {

    /**
     * Set only when parsing throws, so onPostExecute can tell a failed read from an empty result.
     */
    boolean listfailed = false;

    protected void onPreExecute() 
    {
        super.onPreExecute();
        homeactivitydialog = new ProgressDialog(TodayList.this);
        homeactivitydialog.setMessage("Getting Today route...");
        homeactivitydialog.setIndeterminate(false);
        // The dialog cannot be cancelled, so the screen stays blocked until the list has arrived.
        homeactivitydialog.setCancelable(false);
        homeactivitydialog.show();              
    }
  
    
    /**
     * Sends today's date plus the user, company, driver, status and batch to the status-list
     * endpoint, then fills the shared row arrays. It returns the server message when success is
     * not 1 and null otherwise; onPostExecute does not read the return value.
     */
    protected String doInBackground(String... args) {
    	
    	Calendar c = Calendar.getInstance();
		// Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale; the date follows
		// the device time zone.
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String formattedDate = df1.format(c.getTime());
		
        try {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("username", storedusername));
            params.add(new BasicNameValuePair("dtype", dtype));
	        params.add(new BasicNameValuePair("dname", dname));
	        params.add(new BasicNameValuePair("dmail", dmail));
            params.add(new BasicNameValuePair("companyid",storedcompanyid));
            params.add(new BasicNameValuePair("date",formattedDate));
            params.add(new BasicNameValuePair("del_status", del_status));
            params.add(new BasicNameValuePair("batchid", String.valueOf(batchid)));
            
            Log.d("request!", "starting");
            
            // requesting the list from the script
            JSONObject json = jsonParser.makeHttpRequest(
                   ASSIGN_LOGIN_URL, "GET", params);
                    
	            // The connectivity check runs after the request has returned. When neither Wi-Fi
	            // nor mobile is connected, it only posts a toast through runOnUiThread, because a
	            // Toast must be shown from the UI thread, and the response is not read.
	            ConnectivityManager connec = (ConnectivityManager) 
	      	      getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
	       	        if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
	       	                NetworkInfo.State.DISCONNECTED) &&
	       	                (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
	       	                NetworkInfo.State.DISCONNECTED) ) {

	       	        	runOnUiThread(new Runnable() {
	       	                @Override
	       	                public void run() {
	       	                    Toast.makeText(TodayList.this,"No internet connection..", Toast.LENGTH_LONG).show();
	       	                }
	       	            });
	       	        	
	       	        }
	       	        else { 
		                // json success tag
		                int success = json.getInt(ASSIGN_TAG_SUCCESS);
		                Log.e("success=",String.valueOf(success));
		                if (success == 1) {
		                	
		                	getproducts = json.getJSONArray(TAG_PRODUCTS);
		                	Log.e("resultlength=",String.valueOf(getproducts.length()));
		                	
		                	// Each row array is reallocated to the response length, so all of them
		                	// stay parallel and index the same row at every position.
		                	caddress = new String[getproducts.length()];
		                	newaddress = new String[getproducts.length()];
		                	geoaddress = new String[getproducts.length()];
		                	name = new String[getproducts.length()];
		                	phone = new String[getproducts.length()];
		                	trackid = new String[getproducts.length()];
		                	latti = new String[getproducts.length()];
		                	longi = new String[getproducts.length()];
		                	date = new String[getproducts.length()];
		                	view = new String[getproducts.length()];
		                	
		                	arouteid = new int[getproducts.length()];
		                	abatchid = new int[getproducts.length()];
		                	sequence = new int[getproducts.length()];
		                	camera = new String[getproducts.length()];
		                	signature = new String[getproducts.length()];
		                	cname = new String[getproducts.length()];
		                	cproof = new String[getproducts.length()];
		                	payment_type = new String[getproducts.length()];
		                	rating = new String[getproducts.length()];
		                	cash = new String[getproducts.length()];
		                	delstatus = new String[getproducts.length()];
		                	pkgstatus = new String[getproducts.length()];
		                	sub_lat = new String[getproducts.length()];
		                	sub_lon = new String[getproducts.length()];
		                	
		                	// Numeric fields are first read as text and converted in a separate
		                	// loop after every row has been read.
		                	String[] srouteid = new String[getproducts.length()];
		                	String[] sbatchid = new String[getproducts.length()];
		                	String[] stotaldis = new String[getproducts.length()];
		                    String[] stotaltime = new String[getproducts.length()];
		                    String[]	ss = new String[getproducts.length()];
		                	
		                	totaldis = new double[getproducts.length()];
		                    totaltime = new double[getproducts.length()];
		                    doubletime = new double[getproducts.length()];
		    	            
		    	            String[] stringtime = new String[getproducts.length()];
		                	int[] inttime = new int[getproducts.length()];
		                	
		                	// Reading index 0 throws JSONException on an empty array. An empty
		                	// product list therefore ends in the catch and is shown as "Could not
		                	// read the list".
		                	getproducts.getJSONObject(0);
		                	
		                	// getString throws JSONException when a row lacks any of these keys,
		                	// and that abandons the whole list.
		                	for (int i = 0; i < getproducts.length(); i++) {
		                			JSONObject getc = getproducts.getJSONObject(i);
		                			
		                			srouteid[i] = getc.getString("routeid");
		                			sbatchid[i] = getc.getString("batchid");
		                			name[i] = getc.getString("customername");
		    	                	phone[i] = getc.getString("customerphone");
		    	                	caddress[i] = getc.getString("customeraddress");
		    	                	newaddress[i] = getc.getString("newaddress");
		    	                	geoaddress[i] = getc.getString("geoaddress");
		    	                	trackid[i] = getc.getString("trackingid");
		    	                	latti[i] = getc.getString("lattitude");
		    	                	longi[i] = getc.getString("longitude");
		    	                	date[i] = getc.getString("date");
		    	                	camera[i] = getc.getString("camera");
		    	                	signature[i] = getc.getString("signature");
		    	                	cname[i] = getc.getString("cname");
		    	                	cproof[i] = getc.getString("cproof");
		    	                	payment_type[i] = getc.getString("payment_type");
		    	                	rating[i] = getc.getString("rating");
		    	                	cash[i] = getc.getString("cash_status");
		    	                	stotaldis[i] = getc.getString("distance");
		    	                	stotaltime[i] = getc.getString("time");
		    	                	sub_lat[i] = getc.getString("sub_lattitude");
		    	                	sub_lon[i] = getc.getString("sub_longitude");
		    	                	view[i] = getc.getString("status_viewed");
		    	                	delstatus[i] = getc.getString("del_status");
		    	                	
		    	                	pkgstatus[i] = getc.getString("packagestatus");
		            		}
		                	
		                	for(int i=0;i<getproducts.length();i++)
		            		{
		                		// routeid and batchid must hold whole-number text, and distance
		                		// and time must hold decimal text.
		                		arouteid[i] = Integer.valueOf(srouteid[i]);
		                		abatchid[i] = Integer.valueOf(sbatchid[i]);
		                		totaldis[i]=Double.parseDouble(stotaldis[i]);
		                		totaltime[i]=Double.parseDouble(stotaltime[i]);
		            		}
		                	
		                	// Rounds each distance to at most two decimals and parses the text
		                	// back. The US symbols make the formatter write a period, which
		                	// Double.valueOf needs; 12.3456 gives "12.35" and then 12.35.
		                	DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		                	
		                	for (int i1 = 0; i1 < totaldis.length; i1++) {
		            			totaldis[i1] = Double.valueOf(df.format(totaldis[i1]));
		            			// The cast drops the fraction, so 95.8 becomes 95.
		            			inttime[i1] = (int) totaltime[i1];
		            		}
		                	
		                	for(int x2=0;x2<inttime.length;x2++)
		        	        {
		        	        	int h1,m1;
		        	        	// Splits each value t into t/60 and t%60, joined by a period so
		        	        	// the double reads as hours.minutes. For 135, h1 is 2 and m1 is
		        	        	// 15, the text is "2.150" and the value 2.15; 65 gives "1.05", and
		        	        	// 45 gives "0.450", that is 0.45. A remainder under 10 gets a
		        	        	// leading zero so 5 reads as .05, not .5.
		        	        	if(inttime[x2]>=60)
		        	        	{
		        	        		h1 = inttime[x2]/60;
		        	        		m1 = inttime[x2]%60;
		        	        	}
		        	        	else
		        	        	{
		        	        		h1 = 0;
		        	        		m1 = inttime[x2];
		        	        	}
		        	        	
		        	        	if(m1<10)
		        	        	{
		        	        		stringtime[x2] = String.valueOf(h1) + "." + "0" + String.valueOf(m1);
		        	        	}
		        	        	else
		        	        	{
		        	        		stringtime[x2] = String.valueOf(h1) + "." + String.valueOf(m1) + "0";
		        	        	}
		        	        	
		        	        }
		                	
		                	for (int i1 = 0; i1 < stringtime.length; i1++) {
		            			
		            			doubletime[i1] = Double.valueOf(stringtime[i1]);
		            		}
		                	int ways = 1;
		            		
		            		// Numbers rows 1 to n in the order the server returned them.
		            		for(int i1=0;i1<arouteid.length;i1++)
		            		{
		            			sequence[i1]=ways;
		            			ways++;
		            		}
		                	
			            }
		            	else {
			            	// Without a parsed list, onPostExecute shows "No history".
			            	arouteid=null;
			            	
			                Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
			                return json.getString(ASSIGN_TAG_MESSAGE);
			            }
	           
                return null;
	       	        }
    
        } catch (JSONException e) {
            // Clearing arouteid and setting the flag makes onPostExecute show "Could not read the
            // list".
            arouteid = null;
            listfailed = true;
           
            e.printStackTrace();
        }
       
		return null;
		
      }

      /**
       * Runs on the UI thread. It dismisses the dialog, then either binds the arrays to the list
       * or hides the header and list and shows a text.
       */
      protected void onPostExecute(String file_url) 
      {
           homeactivitydialog.dismiss();
           
            if (arouteid != null) {
            	CustomListDelSequence adapter1 = new CustomListDelSequence(TodayList.this, sequence,
                       name, phone,caddress,trackid,totaldis,doubletime,delstatus,pkgstatus,view);
                lv.setAdapter(adapter1);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {
                    	// position indexes the same parallel arrays the adapter was built from.
                    	// The copies must be made before UpdateView starts, because it reads the
                    	// click fields.
                    	clickname = name[position];
        				clickphone = phone[position];
        				clickcaddress = caddress[position];
        				clicktrackid = trackid[position];
        				clicktotaldis = totaldis[position];
        				clickdoubletime = doubletime[position];
        				clickcname = cname[position];
        				clickcproof = cproof[position];
        				clickcamera = camera[position];
        				clicksignature = signature[position];
        				clickpayment_type = payment_type[position];
        				clickrating = rating[position];
        				clickcash = cash[position];
        				clicksub_lat = sub_lat[position];
        				clicksub_lon = sub_lon[position];
        				new UpdateView().execute();
                        
                    }
                });
            } else {
            	
            	// listfailed picks the message: a parse error gives "Could not read the list"; a
            	// non-1 success, or a list that was never filled, gives "No history".
            	head.setVisibility(View.GONE);
            	lv.setVisibility(View.GONE);
            	result.setVisibility(View.VISIBLE);
            	result.setText(listfailed ? "Could not read the list" : "No history");
            	Toast.makeText(getApplicationContext(), listfailed ? "Could not read the list" : "No history", Toast.LENGTH_SHORT).show();
            }
        
   }
    
}


	  
	  /**
	   * Async task to get the delivered list
	   * */
	  class GetListDelivered extends AsyncTask<String, String, String> {

	      /**
	       * Plays the same role as GetList's flag: it is true only after a parsing exception.
	       */
	      boolean listfailed = false;

	      protected void onPreExecute() 
	      {
	          super.onPreExecute();
	          homeactivitydialog = new ProgressDialog(TodayList.this);
	          homeactivitydialog.setMessage("Getting Today route...");
	          homeactivitydialog.setIndeterminate(false);
	          homeactivitydialog.setCancelable(false);
	          homeactivitydialog.show();              
	      }
	    
	      
	      /**
	       * Same request, parsing and conversions as GetList, sent to the delivered-list endpoint.
	       * A change to the response keys or the time and distance handling usually has to be made
	       * in both tasks.
	       */
	      protected String doInBackground(String... args) {
	      	
	      	Calendar c = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			String formattedDate = df1.format(c.getTime());
			
	          try {
	              // Building Parameters
	              List<NameValuePair> params = new ArrayList<NameValuePair>();
	              params.add(new BasicNameValuePair("username", storedusername));
	              params.add(new BasicNameValuePair("dtype", dtype));
	  	        params.add(new BasicNameValuePair("dname", dname));
	  	        params.add(new BasicNameValuePair("dmail", dmail));
	              params.add(new BasicNameValuePair("companyid",storedcompanyid));
	              params.add(new BasicNameValuePair("date",formattedDate));
	              params.add(new BasicNameValuePair("del_status", del_status));
	              params.add(new BasicNameValuePair("batchid", String.valueOf(batchid)));
	              
	              Log.d("request!", "starting");
	              
	              // requesting the list from the script
	              JSONObject json = jsonParser.makeHttpRequest(
	                     ASSIGN_LOGIN_URL2, "GET", params);
	                      
		            // As in GetList, this check follows the request and, when offline, only posts
		            // a toast.
		            ConnectivityManager connec = (ConnectivityManager) 
		      	      getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
		       	        if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
		       	                NetworkInfo.State.DISCONNECTED) &&
		       	                (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
		       	                NetworkInfo.State.DISCONNECTED) ) {

		       	        	runOnUiThread(new Runnable() {
		       	                @Override
		       	                public void run() {
		       	                    Toast.makeText(TodayList.this,"No internet connection..", Toast.LENGTH_LONG).show();
		       	                }
		       	            });
		       	        	
		       	        }
		       	        else {
		                  
		                  // json success tag
		                  int success = json.getInt(ASSIGN_TAG_SUCCESS);
		                  Log.e("success=",String.valueOf(success));
		                  if (success == 1) {
		                  	
		                  	getproducts = json.getJSONArray(TAG_PRODUCTS);
		                  	Log.e("resultlength=",String.valueOf(getproducts.length()));
		                  	
		                  	// All row arrays are replaced with the new response length, so rows
		                  	// from an earlier list never mix with these.
		                  	caddress = new String[getproducts.length()];
		                  	newaddress = new String[getproducts.length()];
		                  	geoaddress = new String[getproducts.length()];
		                  	name = new String[getproducts.length()];
		                  	phone = new String[getproducts.length()];
		                  	trackid = new String[getproducts.length()];
		                  	latti = new String[getproducts.length()];
		                  	longi = new String[getproducts.length()];
		                  	date = new String[getproducts.length()];
		                  	view = new String[getproducts.length()];
		                  	
		                  	arouteid = new int[getproducts.length()];
		                  	abatchid = new int[getproducts.length()];
		                  	sequence = new int[getproducts.length()];
		                  	camera = new String[getproducts.length()];
		                  	signature = new String[getproducts.length()];
		                  	cname = new String[getproducts.length()];
		                  	cproof = new String[getproducts.length()];
		                  	payment_type = new String[getproducts.length()];
		                  	rating = new String[getproducts.length()];
		                  	cash = new String[getproducts.length()];
		                  	delstatus = new String[getproducts.length()];
		                  	pkgstatus = new String[getproducts.length()];
		                  	sub_lat = new String[getproducts.length()];
		                  	sub_lon = new String[getproducts.length()];
		                  	
		                  	String[] srouteid = new String[getproducts.length()];
		                  	String[] sbatchid = new String[getproducts.length()];
		                  	String[] stotaldis = new String[getproducts.length()];
		                    String[] stotaltime = new String[getproducts.length()];
		                    String[]	ss = new String[getproducts.length()];
		                  	
		                  	totaldis = new double[getproducts.length()];
		                      totaltime = new double[getproducts.length()];
		                      doubletime = new double[getproducts.length()];
		      	            
		      	            String[] stringtime = new String[getproducts.length()];
		                  	int[] inttime = new int[getproducts.length()];
		                  	
		                  	// An empty product array throws here and ends as "Could not read the
		                  	// list".
		                  	getproducts.getJSONObject(0);
		                  	
		                  	for (int i = 0; i < getproducts.length(); i++) {
		                  			JSONObject getc = getproducts.getJSONObject(i);
		                  			
		                  			srouteid[i] = getc.getString("routeid");
		                  			sbatchid[i] = getc.getString("batchid");
		                  			name[i] = getc.getString("customername");
		      	                	phone[i] = getc.getString("customerphone");
		      	                	caddress[i] = getc.getString("customeraddress");
		      	                	newaddress[i] = getc.getString("newaddress");
		      	                	geoaddress[i] = getc.getString("geoaddress");
		      	                	trackid[i] = getc.getString("trackingid");
		      	                	latti[i] = getc.getString("lattitude");
		      	                	longi[i] = getc.getString("longitude");
		      	                	date[i] = getc.getString("date");
		      	                	camera[i] = getc.getString("camera");
		      	                	signature[i] = getc.getString("signature");
		      	                	cname[i] = getc.getString("cname");
		      	                	cproof[i] = getc.getString("cproof");
		      	                	payment_type[i] = getc.getString("payment_type");
		      	                	rating[i] = getc.getString("rating");
		      	                	cash[i] = getc.getString("cash_status");
		      	                	stotaldis[i] = getc.getString("distance");
		      	                	stotaltime[i] = getc.getString("time");
		      	                	sub_lat[i] = getc.getString("sub_lattitude");
		      	                	sub_lon[i] = getc.getString("sub_longitude");
		      	                	view[i] = getc.getString("status_viewed");
		      	                	delstatus[i] = getc.getString("del_status");
		      	                	
		      	                	pkgstatus[i] = getc.getString("packagestatus");
		              		}
		                  	
		                  	for(int i=0;i<getproducts.length();i++)
		              		{
		                  		arouteid[i] = Integer.valueOf(srouteid[i]);
		                  		abatchid[i] = Integer.valueOf(sbatchid[i]);
		                  		totaldis[i]=Double.parseDouble(stotaldis[i]);
		                  		totaltime[i]=Double.parseDouble(stotaltime[i]);
		              		}
		                  	
		                  	DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		                  	
		                  	for (int i1 = 0; i1 < totaldis.length; i1++) {
		              			// Two-decimal rounding with a period separator, so 3.14159 becomes
		              			// 3.14.
		              			totaldis[i1] = Double.valueOf(df.format(totaldis[i1]));
		              			inttime[i1] = (int) totaltime[i1];
		              		}
		                  	
		                  	for(int x2=0;x2<inttime.length;x2++)
		          	        {
		          	        	int h1,m1;
		          	        	// 59 gives h1 0 and m1 59, so "0.590" and 0.59; 60 gives h1 1 and
		          	        	// m1 0, so "1.00" and 1.0.
		          	        	if(inttime[x2]>=60)
		          	        	{
		          	        		h1 = inttime[x2]/60;
		          	        		m1 = inttime[x2]%60;
		          	        	}
		          	        	else
		          	        	{
		          	        		h1 = 0;
		          	        		m1 = inttime[x2];
		          	        	}
		          	        	
		          	        	if(m1<10)
		          	        	{
		          	        		stringtime[x2] = String.valueOf(h1) + "." + "0" + String.valueOf(m1);
		          	        	}
		          	        	else
		          	        	{
		          	        		stringtime[x2] = String.valueOf(h1) + "." + String.valueOf(m1) + "0";
		          	        	}
		          	        	
		          	        }
		                  	
		                  	for (int i1 = 0; i1 < stringtime.length; i1++) {
		              			
		              			doubletime[i1] = Double.valueOf(stringtime[i1]);
		              		}
		                  	int ways = 1;
		              		
		              		for(int i1=0;i1<arouteid.length;i1++)
		              		{
		              			sequence[i1]=ways;
		              			ways++;
		              		}
		                  	
		  	            }
		              	else {
		  	            	// A non-1 success leaves no list, so onPostExecute shows "No history".
		  	            	arouteid=null;
		  	            	
		  	                Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
		  	                return json.getString(ASSIGN_TAG_MESSAGE);
		  	            }
                   
                  return null;
		       	        }
          
          } catch (JSONException e) {
              arouteid = null;
              listfailed = true;
             
              e.printStackTrace();
          }
         
  		return null;
		  
        }

        protected void onPostExecute(String file_url) 
        {
             homeactivitydialog.dismiss();
             
              // Rows tapped in this list go through UpdateViewDel instead of UpdateView.
              if (arouteid != null) {
              	CustomListDelSequence adapter1 = new CustomListDelSequence(TodayList.this, sequence,
                         name, phone,caddress,trackid,totaldis,doubletime,delstatus,pkgstatus,view);
                  lv.setAdapter(adapter1);
                  lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                      public void onItemClick(AdapterView<?> parent, final View view,
                                              int position, long id) {
                      	// The click fields must be filled before UpdateViewDel starts, because it
                      	// reads them.
                      	clickname = name[position];
          				clickphone = phone[position];
          				clickcaddress = caddress[position];
          				clicktrackid = trackid[position];
          				clicktotaldis = totaldis[position];
          				clickdoubletime = doubletime[position];
          				clickcname = cname[position];
          				clickcproof = cproof[position];
          				clickcamera = camera[position];
          				clicksignature = signature[position];
          				clickpayment_type = payment_type[position];
          				clickrating = rating[position];
          				clickcash = cash[position];
          				clicksub_lat = sub_lat[position];
          				clicksub_lon = sub_lon[position];
          				new UpdateViewDel().execute();
                          
                      }
                  });
              } else {
              	
              	head.setVisibility(View.GONE);
              	lv.setVisibility(View.GONE);
              	result.setVisibility(View.VISIBLE);
              	result.setText(listfailed ? "Could not read the list" : "No history");
              	Toast.makeText(getApplicationContext(), listfailed ? "Could not read the list" : "No history", Toast.LENGTH_SHORT).show();
              }
          
     }
	      
	}
	  
	  /**
	   * Async task to update view
	   * */
	  class UpdateView extends AsyncTask<String, String, String> 
	  {
	   	  /**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Replaces the shared dialog; the list task's dialog has already been dismissed by
				// the time a row can be tapped.
				homeactivitydialog = new ProgressDialog(TodayList.this);
				homeactivitydialog.setMessage("Updating view...");
				homeactivitydialog.setIndeterminate(false);
				homeactivitydialog.setCancelable(false);
				homeactivitydialog.show();
			}

			/**
			 * Reports that the tapped row was viewed. It sends the user, driver, status and
			 * today's date as the list request does, plus the tapped tracking id and address. Both
			 * success branches return the server message, and a JSON error returns null.
			 */
			@Override
			protected String doInBackground(String... args) {
				
				Calendar c = Calendar.getInstance();
	    		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	    		String formattedDate = df1.format(c.getTime());
				
				int success;
				String message;
				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("username", storedusername));
					params.add(new BasicNameValuePair("dtype", dtype));
	  	            params.add(new BasicNameValuePair("dname", dname));
	  	            params.add(new BasicNameValuePair("dmail", dmail));
					params.add(new BasicNameValuePair("companyid",storedcompanyid));
					params.add(new BasicNameValuePair("date",formattedDate));
					params.add(new BasicNameValuePair("del_status", del_status));
					params.add(new BasicNameValuePair("trackid", clicktrackid));
					params.add(new BasicNameValuePair("address", clickcaddress));
					
					Log.d("request!", "starting");
					// making HTTP request
					JSONObject json = jsonParser.makeHttpRequest(
							ASSIGN_LOGIN_URL1, "GET", params);
					
					// json success tag
					success = json.getInt(ASSIGN_TAG_SUCCESS);
					Log.e("update view success=",String.valueOf(success));
					if (success == 1) {
						message = json.getString(ASSIGN_TAG_MESSAGE);
						return message;
					} else {
						Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
						message = json.getString(ASSIGN_TAG_MESSAGE);
						return message;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;

			}

			/**
			 * The returned message is not read, so NewCustomerActivity opens whether the update
			 * succeeded, failed or threw. camera and signature go into the default preferences
			 * with a blocking commit(), so both are written before the activity is started.
			 */
			protected void onPostExecute(String file_url) {
				// dismiss the dialog
				homeactivitydialog.dismiss();
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = sharedPreferences.edit();
		        editor.putString("camera",clickcamera);
		        editor.commit();
		        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor1 = sharedPreferences1.edit();
			    editor1.putString("signature",clicksignature); 
			    editor1.commit();
						Intent i = new Intent(TodayList.this,
								NewCustomerActivity.class);
						// distance and time are sent as doubles, with time as the hours.minutes
						// value; del_status is the status the list was opened with, not the row's
						// own delstatus.
						i.putExtra("name",clickname);
						i.putExtra("phone",clickphone);
						i.putExtra("address",clickcaddress);
						i.putExtra("trackid",clicktrackid);
						i.putExtra("distance",clicktotaldis);
						i.putExtra("time",clickdoubletime);
						i.putExtra("cname",clickcname);
						i.putExtra("cproof",clickcproof);
						i.putExtra("payment_type",clickpayment_type);
						i.putExtra("del_status",del_status);
						i.putExtra("rating",clickrating);
						i.putExtra("cash",clickcash);
						i.putExtra("lattitude",clicksub_lat);
						i.putExtra("longitude",clicksub_lon);
						i.putExtra("dtype",dtype);
						i.putExtra("dname",dname);
						i.putExtra("dmail", dmail);
						startActivity(i);

			}

	  }

	/**
	 * Same as UpdateView, but reports to the delivered-view endpoint; only rows of the delivered
	 * list start it.
	 */
	class UpdateViewDel extends AsyncTask<String, String, String> 
	  {
	   	  /**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				homeactivitydialog = new ProgressDialog(TodayList.this);
				homeactivitydialog.setMessage("Updating view...");
				homeactivitydialog.setIndeterminate(false);
				homeactivitydialog.setCancelable(false);
				homeactivitydialog.show();
			}

			@Override
			protected String doInBackground(String... args) {
				
				// Today's date in the device time zone, formatted as in the list request.
				Calendar c = Calendar.getInstance();
	    		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	    		String formattedDate = df1.format(c.getTime());
				
				int success;
				String message;
				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("username", storedusername));
					params.add(new BasicNameValuePair("dtype", dtype));
	  	            params.add(new BasicNameValuePair("dname", dname));
	  	            params.add(new BasicNameValuePair("dmail", dmail));
					params.add(new BasicNameValuePair("companyid",storedcompanyid));
					params.add(new BasicNameValuePair("date",formattedDate));
					params.add(new BasicNameValuePair("del_status", del_status));
					params.add(new BasicNameValuePair("trackid", clicktrackid));
					params.add(new BasicNameValuePair("address", clickcaddress));
					
					Log.d("request!", "starting");
					// making HTTP request
					JSONObject json = jsonParser.makeHttpRequest(
							ASSIGN_LOGIN_URL3, "GET", params);
					
					// json success tag
					success = json.getInt(ASSIGN_TAG_SUCCESS);
					Log.e("update view success=",String.valueOf(success));
					if (success == 1) {
						message = json.getString(ASSIGN_TAG_MESSAGE);
						return message;
					} else {
						Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
						message = json.getString(ASSIGN_TAG_MESSAGE);
						return message;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;

			}

			/**
			 * As in UpdateView, the returned message is not read; the preferences are written and
			 * NewCustomerActivity opens with the tapped row's values.
			 */
			protected void onPostExecute(String file_url) {
				// dismiss the dialog
				homeactivitydialog.dismiss();
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = sharedPreferences.edit();
		        editor.putString("camera",clickcamera);
		        editor.commit();
		        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor1 = sharedPreferences1.edit();
			    editor1.putString("signature",clicksignature); 
			    editor1.commit();
						Intent i = new Intent(TodayList.this,
								NewCustomerActivity.class);
						i.putExtra("name",clickname);
						i.putExtra("phone",clickphone);
						i.putExtra("address",clickcaddress);
						i.putExtra("trackid",clicktrackid);
						i.putExtra("distance",clicktotaldis);
						i.putExtra("time",clickdoubletime);
						i.putExtra("cname",clickcname);
						i.putExtra("cproof",clickcproof);
						i.putExtra("payment_type",clickpayment_type);
						i.putExtra("del_status",del_status);
						i.putExtra("rating",clickrating);
						i.putExtra("cash",clickcash);
						i.putExtra("lattitude",clicksub_lat);
						i.putExtra("longitude",clicksub_lon);
						i.putExtra("dtype",dtype);
						i.putExtra("dname",dname);
						i.putExtra("dmail", dmail);
						startActivity(i);

			}

	  }


/**
 * Background Async Task to get Batch id
 * */
class GetBatch extends AsyncTask<String, String, String> {

/**
 * Before starting background thread Show Progress Dialog
 * */
@Override
protected void onPreExecute() {
    super.onPreExecute();
    pDialog = new ProgressDialog(TodayList.this);
    pDialog.setMessage("Getting Batch Id...");
    pDialog.setIndeterminate(false);
    // Unlike the list dialogs this one can be dismissed with back; that only closes the dialog and
    // the task keeps running.
    pDialog.setCancelable(true);
    pDialog.show(); 
    
}

/**
 * Works out the next upload batch number from the server's last batch for this company and user
 * and the local database's batchid: take the larger and add one. Returning null lets onPostExecute
 * continue to InsertNewActivity, and any text is shown as a toast instead.
 */
@Override
protected String doInBackground(String... args) {
    
    int success;
    // This local String batchid hides the activity's int batchid field, so the batch received in
    // the intent is not changed here.
    String message,batchid;
    
    try {
    	// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("companyid",storedcompanyid));
	    params.add(new BasicNameValuePair("username", storedusername));
	    
        Log.e("get remote batch!", "starting");
		
		// getting  details by making HTTP request
		JSONObject json = jsonParser.makeHttpRequest(
                LOGIN_URL, "GET", params);

		Log.e("Login companyid", storedcompanyid);
		 success = json.getInt(TAG_SUCCESS);
		 Log.e("success value",String.valueOf(success));
		 
         if (success == 1) {
        	 products = json.getJSONArray(TAG_PRODUCTS);
        	 for (int i = 0; i < products.length(); i++) {
        		 JSONObject c = products.getJSONObject(i);
        		 batchid = c.getString(TAG_BATCHID);
        		 Log.e("remotedatabase batchid",batchid);
        		 // "NULL" in any case or an empty string counts as no remote batch and gives 0.
        		 if(batchid.equalsIgnoreCase("NULL")||batchid.equalsIgnoreCase(""))
        		 {
        			 uploadcount=0;
        		 }
        		 else
        		 {
        			 uploadcount=Integer.parseInt(batchid);
        		 }
        		 // The local batch number is read from the first row of the cursor; a null cursor
        		 // just adds one to the remote value.
        		 Cursor cursor= loginDataBaseAdapter.getbatch(storedcompanyid);
            	  if (cursor != null) {
              		  cursor.moveToFirst();
              		  int count=cursor.getInt(cursor.getColumnIndex( "batchid"));
              		  Log.e("localdatabase batchid",String.valueOf(count));
              		  cursor.close();
              		  // Takes the larger of remote and local and adds one: remote 7 and local 9
              		  // give 10, remote 7 and local 5 give 8, and 7 and 7 give 8.
              		  if(count>uploadcount)
            		  {
            			  uploadcount=count;
            			  
            			  uploadcount++;
            		  }
            		  else
            		  {
            			  uploadcount++;
            		  }
              		}
              	  else{
              		  uploadcount++;
              	  }
        		// Saved for every row, so with several rows the last row's result is the one kept;
        		// onPostExecute saves the same value again.
        		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        		SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("uploadcount",uploadcount); 
                editor.commit();
        		}
	        pDialog.dismiss();
            
				
        	} else if (success == 3) {
				
        			// For success 3 the remote value is 0, so the result is local + 1 when the
        			// local number is positive, and 1 otherwise.
        			uploadcount=0;
	   	   	   		 Cursor cursor= loginDataBaseAdapter.getbatch(storedcompanyid);
	   	       	  if (cursor != null) {
	           		  cursor.moveToFirst();
	           		  int count=cursor.getInt(cursor.getColumnIndex( "batchid"));
	           		  cursor.close();
	          		 
	           		  if(count>uploadcount)
	         		  {
	         			  uploadcount=count;
	         			  uploadcount++;
	         		  }
	         		  else
	         		  {
	         			  uploadcount++;
	         		  }
	           		}
	           	  else{
	           		  uploadcount++;
	           	  	}
	        	 SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	     		 SharedPreferences.Editor editor = sharedPreferences.edit();
	             editor.putInt("uploadcount",uploadcount); 
	             editor.commit();
	 	    pDialog.dismiss();
	            
        
    } else if (success == 2) {
        
    	// Success 2 computes the same as success 3 but leaves the saving to onPostExecute.
    	uploadcount=0;
   	   	 Cursor cursor= loginDataBaseAdapter.getbatch(storedcompanyid);
       	  if (cursor != null) {
           		  cursor.moveToFirst();
           		  int count=cursor.getInt(cursor.getColumnIndex( "batchid"));
           		  cursor.close();
          		 
           		  if(count>uploadcount)
         		  {
         			  uploadcount=count;
         			  uploadcount++;
         		  }
         		  else
         		  {
         			  uploadcount++;
         		  }
           		}
           	  else{
           		  uploadcount++;
           	  	}
        	} else {
         
            // Any other success value returns the server message; onPostExecute shows it and does
            // not start InsertNewActivity.
            Log.d("Login Failure!", json.getString(TAG_MESSAGE));
            message = json.getString(TAG_MESSAGE);
            return message;
            
        }

} catch (JSONException e) {
    e.printStackTrace();
    // A JSON error returns a fixed message, so the toast path is taken and nothing is saved.
    return "Unable to get batch id";
}
return null;

}

/**
 * A non-null result is shown as a toast and stops there. Otherwise uploadcount is saved under
 * "uploadcount" and InsertNewActivity starts.
 */
protected void onPostExecute(String file_url) {
	// dismiss the dialog once done
	pDialog.dismiss();
	if (file_url != null) {
		Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
		return;
	}
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("uploadcount",uploadcount); 
    editor.commit();
    Log.e("new uploadcount",String.valueOf(uploadcount));
	 Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);
     startActivity(intentinsert);
     
	
}


}

}
