/*
 * Reassigns a batch of deliveries to the rider or vehicle named in the launching intent, then
 * shows that rider's details. onCreate picks a route task by the intent's type. When the server
 * accepts, each route task records the route locally and starts an assign task. The assign task
 * marks the batch locally and starts a photo task, which fills the profile views and sets a
 * one-shot broadcast alarm. A refused route update offers to mark the batch declined and open
 * ReAssignDelivery. The tasks pass results through shared activity fields, and a side drawer
 * handles navigation, including a batch-number fetch.
 */
package com.EvveDor;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReUpdateActivity extends ActionBarActivity
{
	
	int todaycount;
	BufferedWriter bw;
	static ListView lv;
	int[] routeid=null;
    double totaldis[]=null,totaltime[]=null,doubletime[]=null;
	/**
	 * uploadcount is the next batch number computed by GetBatch. currentuploadcount is the batch
	 * being reassigned; it comes from the intent and is sent as batchid by the route, assign and
	 * photo steps.
	 */
	int uploadcount,currentuploadcount;
	int []waycount=null;
	String via[]=null;
	static TextView tv,ttv;
	Button btnclick;
	String prefcity,prefpincode;
	TextView route,dis,time,count,assign;
	String dboyname[]=null;
	String deliverytype,deliverymail,deliveryboy,clickeddboyname;
	/**
	 * Child-row icons indexed [group][child]. onCreate fills rows 1, 2, 3 and 6, the groups that
	 * get children in prepareListData, and getChildView reads this table, so a group can list at
	 * most three children, each with a slot here.
	 */
	static int[][] icon1=new int[9][3];
	/**
	 * Group icons indexed by drawer group position, so their order must follow the nine headers of
	 * nav_drawer_todaylist that getGroupView draws one by one.
	 */
	static int[] icon={R.drawable.ic_home,R.drawable.ic_customers,R.drawable.ic_management,R.drawable.ic_report,
			R.drawable.ic_advreport,R.drawable.ic_history,R.drawable.ic_riders,R.drawable.ic_about,R.drawable.ic_logout};
	String addressString,lat,lon;
	private static final String DB_LOGIN_URL1 = "https://vendor-api.example/Optimus/app/get_dbdetails.php";
	private static final String DB_TAG_SUCCESS = "success";
	private static final String DB_TAG_MESSAGE = "message";
    /**
     * One parser instance serves every task below; each request is made from a task's
     * doInBackground, off the UI thread.
     */
    JSONParser jsonParser = new JSONParser();
    JSONArray name = null;
    private static final String V_LOGIN_URL1 = "https://vendor-api.example/Optimus/app/update_vehicle_ifavailable.php";
    private static final String UPDATE_LOGIN_URL1 = "https://vendor-api.example/Optimus/app/update_biker_ifavailable.php";
    private static final String ASSIGN_LOGIN_URL = "https://vendor-api.example/Optimus/app/update_assign.php";
    private static final String LOGIN_URL = "https://vendor-api.example/Optimus/app/get_batch.php";
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_BATCHID = "batchid";
    private static final String TAG_PRODUCTS = "product";
    private static final String UPDATE_LOGIN_URL = "https://vendor-api.example/Optimus/app/update_db_ifavailable.php";
    JSONArray photos = null;
    JSONArray products = null;
    /**
     * imei is refreshed from TelephonyManager in several tasks and is sent only by the photo
     * fetches; storedusername and storedcompanyid are read once in onCreate and sent by the route,
     * assign and batch requests.
     */
    String imei,storedusername,storedcompanyid;
    private static final String DB_LOGIN_URL = "https://vendor-api.example/Optimus/app/get_bikerdetails.php";
    private static final String BASSIGN_LOGIN_URL = "https://vendor-api.example/Optimus/app/update_bassign.php";
    private static final String VASSIGN_LOGIN_URL = "https://vendor-api.example/Optimus/app/update_vassign.php";
    TextView tvname,tvmail,tvphone;
    ImageView imgview;
    /**
     * Rider details written by the photo tasks. Each fetch copies every returned row into these
     * fields in turn, so the last row's values remain for that task's onPostExecute to display and
     * pass on.
     */
    String dbname,dbphone,dbmail,dbimgstring,dbstatus;
    String bname,bphone,bmail,bimgstring,bstatus,dblattitude,dblongitude,blattitude,blongitude;
    private static final String VE_LOGIN_URL = "https://vendor-api.example/Optimus/app/get_vehicledetails.php";
    JSONArray getproducts = null;
    private static final String ASSIGN_TAG_SUCCESS = "success";
    private static final String ASSIGN_TAG_MESSAGE = "message";
    private static final String BASSIGN_TAG_SUCCESS = "success";
    private static final String BASSIGN_TAG_MESSAGE = "message";
    private static final String UPDATE_TAG_SUCCESS = "success";
    private static final String UPDATE_TAG_MESSAGE = "message";
    private static final int PICKFILE_RESULT_CODE = 2;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView expListView;
    private ActionBarDrawerToggle mDrawerToggle; 
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    private ExpandableListAdapter listAdapter;
	private Fragment fragment = null;
    /**
     * updatesuccess starts at 1. Each route task sets it to 0 before its request and to the
     * server's success code after, and its onPostExecute chooses the assign chain only when it
     * equals 1.
     */
    int loadlimit,loadcount,dislimit,speedlimit,timelimit,updatesuccess=1;
    /**
     * Shared progress dialog: every task's onPreExecute replaces it and onPostExecute dismisses
     * the current one. The tasks run one after another in a chain, so only one dialog is showing
     * at a time.
     */
    ProgressDialog pDialog;
    /**
     * Local database adapter used for the user profile, company id, batch numbers and route and
     * customer updates; it is closed in onDestroy.
     */
    LoginDataBaseAdapter loginDataBaseAdapter;
    TelephonyManager tel;
    double lattitude,longitude;
    double tablelatti[];
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_optimizedroutes);
		
		// Only the rows of groups with children are filled; any other entry of icon1 keeps the int
		// default of 0.
		icon1[1][0]=R.drawable.ic_insert;icon1[1][1]=R.drawable.ic_view;
		icon1[2][0]=R.drawable.assigneddb;icon1[2][1]=R.drawable.accepted;icon1[2][2]=R.drawable.declined;
		icon1[3][0]=R.drawable.delsummary;icon1[3][1]=R.drawable.cashcollect;
		icon1[6][0]=R.drawable.db;icon1[6][1]=R.drawable.biker;icon1[6][2]=R.drawable.vehicleon; 		
		
		Intent intent=getIntent();
		// A missing uploadcount extra yields 0, which is then sent as the batch id.
		currentuploadcount=intent.getIntExtra("uploadcount",0);
		// The launcher must supply assignedtype; a null value makes the equalsIgnoreCase dispatch
		// below throw a NullPointerException.
		deliverytype=intent.getStringExtra("assignedtype");
		deliverymail=intent.getStringExtra("assignedmail");
		// The assigned name is kept twice: deliveryboy is posted to the server, and
		// clickeddboyname is written to the local route record.
		deliveryboy=clickeddboyname=intent.getStringExtra("assignedname");
		
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The username comes from default preferences, and the company id is then looked up in the
		// local database by that username, so both must exist before this screen opens.
		storedusername=prefs.getString("username", null);
		storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		tel=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The device identifier is later posted with the rider's mail by the photo fetches.
		imei=tel.getDeviceId();
		
		lv = (ListView) findViewById(R.id.optimuslistview);
		lv.setClickable(true);
		
		route=(TextView)findViewById(R.id.txt1);
		dis=(TextView)findViewById(R.id.txt3);
		time=(TextView)findViewById(R.id.txt4);
		count=(TextView)findViewById(R.id.txt5);
		assign=(TextView)findViewById(R.id.txt6);		
		
		tvname=(TextView)findViewById(R.id.name);
		tvmail=(TextView)findViewById(R.id.mail);
		tvphone=(TextView)findViewById(R.id.phone);
		imgview=(ImageView)findViewById(R.id.img);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Five header columns share the width minus 60 pixels. For a 1080-pixel-wide screen,
		// (1080-60)/5 gives 204 pixels each.
		int txtwidth=(width-60)/5;
		route.setWidth(txtwidth);
		dis.setWidth(txtwidth);
		time.setWidth(txtwidth);
		count.setWidth(txtwidth);
		assign.setWidth(txtwidth);
		
		// A second adapter is opened and replaces the field. The tasks started below and onDestroy
		// all use this instance.
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
    	// Case-insensitive dispatch: "deliveryboy" goes to UpdateRouteDB, while "biker" and "own"
    	// both go to UpdateRouteBIKER, which posts the type unchanged. Any other value goes to
    	// UpdateRouteVEHICLE, which posts the fixed type "vehicle".
    	if(deliverytype.equalsIgnoreCase("deliveryboy")){
    		new UpdateRouteDB().execute();
    	}
    	else if(deliverytype.equalsIgnoreCase("biker")){
    		new UpdateRouteBIKER().execute();
    	}
    	else if(deliverytype.equalsIgnoreCase("own")){
    		new UpdateRouteBIKER().execute();
    	}
    	else{
    		new UpdateRouteVEHICLE().execute();
    	}
        
    	
        
      //--------------------------------side menus-------------------------------------   
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
 		getSupportActionBar().setHomeButtonEnabled(true);
 		// Both titles start as the activity title, so the open/close title swap shows the same
 		// text unless one of them is changed later.
 		mTitle = mDrawerTitle = getTitle();
 		
 		// setUpDrawer assigns mDrawerLayout, so it must run before the toggle below is built
 		// around that layout.
 		setUpDrawer();
 	    mDrawerToggle = new ActionBarDrawerToggle(this,                  
 	            mDrawerLayout,         
 	            R.string.app_name, 
 	            R.string.app_name
 	            ) {
 	        public void onDrawerClosed(View view) {
 	        	getSupportActionBar().setTitle(mTitle);
 	            invalidateOptionsMenu();
 	        }

 	       
 	        public void onDrawerOpened(View view) {
 	        	getSupportActionBar().setTitle(mDrawerTitle);  
 	            invalidateOptionsMenu(); 
 	        }
 	    };
 	    
 	    // setDrawerListener keeps a single listener, so the toggle replaces the mDrawerListener
 	    // installed in setUpDrawer. The toggle's overrides repeat the same title swap.
 	    mDrawerLayout.setDrawerListener(mDrawerToggle);
 	    
 	   makeActionOverflowMenuShown();
 	}//oncreate  
 		
 	/**
 	 * Uses reflection to set the private sHasPermanentMenuKey flag of this context's
 	 * ViewConfiguration to false, so the action bar shows its overflow button even on devices with
 	 * a hardware menu key. If the field is missing or inaccessible, the exception is only logged.
 	 */
 	private void makeActionOverflowMenuShown() {
        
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
 	
 	//---------------------------------------sidemenu----------------------------------------
 	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
 		@Override
 		public void onDrawerStateChanged(int status) {
 		}
 		@Override
 		public void onDrawerSlide(View drawerView, float slideOffset) {
 		}
 		@Override
 		public void onDrawerOpened(View drawerView) {
 			getSupportActionBar().setTitle(mDrawerTitle);  
 	        invalidateOptionsMenu();
 		}
 		@Override
 		public void onDrawerClosed(View drawerView) {
 			getSupportActionBar().setTitle(mTitle);
 	        invalidateOptionsMenu();
 		}
 	};


 	/**
 	 * Builds the side menu: a profile header filled from the local user profile, then an
 	 * expandable list of nine groups whose clicks start other screens or run GetBatch.
 	 */
 	private void setUpDrawer() {
 		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);  
 		mDrawerLayout.setDrawerListener(mDrawerListener); 
 		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu); 
 		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
 		TextView profilename=(TextView)listHeaderView.findViewById(R.id.profile_name);
 		TextView profilemail=(TextView)listHeaderView.findViewById(R.id.profile_email);
 		
 		String pname=null,pmail=null;
 		// Reads USERNAME and EMAIL from the first profile row. With a null cursor, both labels are
 		// given null text.
 		Cursor cursor1=loginDataBaseAdapter.getuserprofile();
 		
 		if(cursor1!=null){
 			cursor1.moveToFirst();
 			pname=cursor1.getString(cursor1.getColumnIndex("USERNAME"));
 			pmail=cursor1.getString(cursor1.getColumnIndex("EMAIL"));
 			cursor1.close();
 		}
 		profilename.setText(pname);
 		profilemail.setText(pmail);
 		// The header is added before setAdapter, an order that ListView required on older Android
 		// versions.
 		expListView.addHeaderView(listHeaderView);

 		// prepareListData must fill listDataHeader and listDataChild before the adapter below
 		// takes references to them.
 		prepareListData();
 		listAdapter = new ExpandableListAdapter(ReUpdateActivity.this,listDataHeader, listDataChild); 
 		

 		expListView.setAdapter(listAdapter);
 		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

 			@Override
 			public boolean onGroupClick(ExpandableListView parent, View v,
 					int groupPosition, long id) {
 				// Groups 0, 4, 5 and 7 open screens directly and group 8 asks before exiting.
 				// Groups 1, 2, 3 and 6 have children handled in onChildClick. Returning false lets
 				// the list still expand or collapse the group.
 				switch (groupPosition){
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
 			        
 	     		// Case 8 falls through into default, which only breaks.
 	     		case 8:
 	     			AlertDialog.Builder builder=new AlertDialog.Builder(ReUpdateActivity.this);
 					builder.setTitle("Exit");
 					builder.setMessage("Are you sure");
 					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 						@Override
 						public void onClick(DialogInterface dialog, int which) {
 							Log.e("info", "OK");
 							// FLAG_ACTIVITY_CLEAR_TOP with NEW_TASK clears activities above
 							// MainActivity, and the finish extra is passed to it before this
 							// activity also finishes.
 							Intent intent = new Intent(getApplicationContext(),MainActivity.class);
 	     	                intent.putExtra("finish", true);
 	     	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
 	     	                startActivity(intent);
 	     	                finish();
 	            		}
 					});
 					builder.setNegativeButton("Cancel", null);
 					builder.show();

 				default:
 					break;
 				}
 				return false;
 			}
 		});

 		// Listview on child click listener
 		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

 			@Override
 			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
 					int childPosition,long id) {

 				// Maps group and child positions to screens. The drawer closes after any child
 				// click, even one no case matches.
 				switch (groupPosition){
 				case 1:
 					switch (childPosition){
 					case 0:
 						ReUpdateActivity activity = ReUpdateActivity.this;
 						ConnectivityManager connec =  (ConnectivityManager)activity.getSystemService(ReUpdateActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
 						// Network types 1 and 0 are Wi-Fi and mobile. Only the DISCONNECTED state
 						// counts as offline, so a connecting network passes this check and
 						// GetBatch runs.
 						if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  
 								&&   (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED) )  
 						{
 							AlertDialog.Builder builder=new AlertDialog.Builder(ReUpdateActivity.this);
 							builder.setMessage("Can't able to use this service check your internet connection!!");
 							builder.setCancelable(false);
 							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 								@Override
 								public void onClick(DialogInterface dialog, int which) {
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
 					}break;
 				case 2:
 					switch (childPosition){
 					case 0:
 						Intent i = new Intent(getApplicationContext(),com.EvveDor.AssignedActivity.class);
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
 					}break;
 				case 3:
 					switch (childPosition){
 					case 0:
 						Intent i = new Intent(getApplicationContext(),DeliverySummary.class);
 						startActivity(i);
 						break;
 					case 1:
 						Intent i1 = new Intent(getApplicationContext(),CashCollections.class);
 						startActivity(i1);
 						break;
 					}break;
 				case 6:
 					switch(childPosition){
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
 					}break;
 				}
 				mDrawerLayout.closeDrawer(expListView);
 				return false;
 			}
 		});

 	}

 	/**
 	 * Headers come from nav_drawer_todaylist, and each header title keys its child list. Positions
 	 * 1, 2, 3 and 6 get string-array children and the rest get empty lists, so they report zero
 	 * children. The array needs at least nine entries or get(8) throws. Two equal titles would
 	 * share one map entry.
 	 */
 	private void prepareListData() {
 		listDataHeader = new ArrayList<String>();
 		listDataChild = new HashMap<String, List<String>>();
 		String nav[]=getResources().getStringArray(R.array.nav_drawer_todaylist);
 		// Arrays.asList returns a fixed-size list backed by the resource array, replacing the
 		// ArrayList created just above.
 		listDataHeader=Arrays.asList(nav);

 		// Adding child data
 		List<String> home = new ArrayList<String>();

 		List<String> customer = new ArrayList<String>();
 		String cus[] = getResources().getStringArray(R.array.my_customers);
 		customer=Arrays.asList(cus);

 		List<String> routemgmt = new ArrayList<String>();
 		String pkgmgt[] = getResources().getStringArray(R.array.my_routes);
 		routemgmt=Arrays.asList(pkgmgt);

 		List<String> reports = new ArrayList<String>();
 		String repmgt[] = getResources().getStringArray(R.array.my_reports);
 		reports=Arrays.asList(repmgt);

 		List<String> advreports = new ArrayList<String>();

 		List<String> history = new ArrayList<String>();

 		List<String> riders = new ArrayList<String>();
 		String ride[] = getResources().getStringArray(R.array.my_riders);
 		riders=Arrays.asList(ride);

 		List<String> about = new ArrayList<String>();

 		List<String> logout = new ArrayList<String>();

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
 		// Syncing after onRestoreInstanceState makes the toggle indicator match the drawer's
 		// restored open or closed state.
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
 		// The adapter is closed here, after which local database calls made through it would fail.
 		loginDataBaseAdapter.close();
 	}

 	@Override
 	public boolean onOptionsItemSelected(MenuItem item) {	
 		int id = item.getItemId();
 		switch (id) {
 		default:
 			// The toggle consumes the home button tap to open or close the drawer; anything else
 			// goes to the default handling.
 			return mDrawerToggle.onOptionsItemSelected(item) ? true : super.onOptionsItemSelected(item);

 		}	
 	}

 	@Override
 	public void onBackPressed() {
 		// Back never leaves this screen; it shows a non-cancelable notice pointing to the side
 		// menu.
 		AlertDialog diaBox = AskOption();
 		diaBox.show();
 	}

 	private AlertDialog AskOption()
 	{
 		AlertDialog myQuittingDialogBox = 
 				new AlertDialog.Builder(this)
 		.setTitle("Exit")
 		.setMessage("Can't able to go Back! use Sidemenu")
 		.setCancelable(false)
 		.setPositiveButton("ok", new DialogInterface.OnClickListener() {

 			@Override
 			public void onClick(DialogInterface dialog, int whichButton) {
 				dialog.dismiss();
 			}

 		})           
 		.create();
 		return myQuittingDialogBox;
 	}

 	/**
 	 * Serves the drawer's groups and children from a header list and a map keyed by header title.
 	 * Every header must have a map entry, or getChild and getChildrenCount throw a
 	 * NullPointerException.
 	 */
 	public class ExpandableListAdapter extends BaseExpandableListAdapter 
 	{
 		private Context _context;
 		private List<String> _listDataHeader; // header titles
 		// child data in format of header title, child title
 		private HashMap<String, List<String>> _listDataChild;

 		public ExpandableListAdapter(Context context, List<String> listDataHeader,HashMap<String, List<String>> listChildData) 
 		{
 			this._context = context;
 			this._listDataHeader = listDataHeader;
 			this._listDataChild = listChildData;
 		}

 		@Override
 		public Object getChild(int groupPosition, int childPosititon)
 		{
 			return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
 		}

 		@Override
 		public long getChildId(int groupPosition, int childPosition) 
 		{
 			return childPosition;
 		}

 		@Override
 		public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) 
 		{
 			// The child text is fetched by header title, then by child index within that header's
 			// list.
 			final String childText = (String) getChild(groupPosition, childPosition);

 			// Recycled rows are reused, so both the text and the icon are set on every call to
 			// overwrite stale content.
 			if (convertView == null)
 			{
 				LayoutInflater infalInflater = (LayoutInflater) this._context
 						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 				convertView = infalInflater.inflate(R.layout.list_item, null);
 			}

 			TextView txtListChild = (TextView) convertView
 					.findViewById(R.id.lblListItem);

 			txtListChild.setText(childText);

 			ImageView imgListGroup = (ImageView)convertView.findViewById(R.id.ic_txt1); 

 			// Reads icon1, so groupPosition must be below 9 and childPosition below 3, or the
 			// array index throws.
 			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

 			return convertView;
 		}

 		@Override
 		public int getChildrenCount(int groupPosition) 
 		{
 			return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();	
 		}

 		@Override
 		public Object getGroup(int groupPosition) 
 		{
 			return this._listDataHeader.get(groupPosition);
 		}

 		@Override
 		public int getGroupCount()
 		{
 			return this._listDataHeader.size();
 		}

 		@Override
 		public long getGroupId(int groupPosition)
 		{
 			return groupPosition;
 		}

 		@Override
 		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) 
 		{
 			String headerTitle = (String) getGroup(groupPosition);
 			if (convertView == null)
 			{
 				LayoutInflater infalInflater = (LayoutInflater) this._context
 						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 				convertView = infalInflater.inflate(R.layout.list_group, null);
 			}
 			TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
 			// The plus/minus marker is visible only for groups 1, 2, 3 and 6, the ones given
 			// children in prepareListData. It shows "-" while expanded and "+" otherwise.
 			if (groupPosition==1){
 				txt_plusminus.setVisibility(View.VISIBLE);
 			}
 			else if(groupPosition==2)
 			{
 				txt_plusminus.setVisibility(View.VISIBLE);
 			}
 			else if(groupPosition==3)
 			{
 				txt_plusminus.setVisibility(View.VISIBLE);
 			}
 			else if(groupPosition==6)
 			{
 				txt_plusminus.setVisibility(View.VISIBLE);
 			}
 			else{
 				txt_plusminus.setVisibility(View.GONE);
 			}
 			if (isExpanded){
 				txt_plusminus.setText("-");
 			}else{
 				txt_plusminus.setText("+");
 			}

 			TextView lblListHeader = (TextView) convertView
 					.findViewById(R.id.lblListHeader);
 			lblListHeader.setText(headerTitle);

 			ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt); 

 			// Indexes the nine-entry icon array, so a tenth header would throw here.
 			imgListGroup.setImageResource(icon[groupPosition]);


 			return convertView;
 		}

 		@Override
 		public boolean hasStableIds()
 		{
 			// Ids are plain positions, which change if the lists change, so they are reported as
 			// unstable.
 			return false;
 		}

 		@Override
 		public boolean isChildSelectable(int groupPosition, int childPosition)
 		{
 			return true;
 		}
 	}

 	/**
 	 * Degrees to radians, for example 180 gives π and 90 gives about 1.5708.
 	 */
 	public static double deg2rad(double deg){
		return (deg * Math.PI / 180.0);
	}

	/**
	 * Radians to degrees, for example π/2 gives 90.
	 */
	public static double rad2deg(double rad){
		return (rad * 180.0 / Math.PI);
	}

	/**
	 * Last step of the vehicle chain: fetches the assignee's details by mail, shows them, and
	 * schedules the MyBroadcastReceiver alarm.
	 */
	class GetVEHICLEPhoto extends AsyncTask<String, String,String> 
	{
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(ReUpdateActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {


			tel=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei=tel.getDeviceId();
			
			Log.e("bikermail",deliverymail);
			int success1;
			try { 
				// Building Parameters
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("email",deliverymail));
				params1.add(new BasicNameValuePair("imei",imei));
				Log.e("companyid",storedcompanyid);
				Log.d("request!", "starting");  
				// GET request carrying the assignee's mail and the device identifier; success 1
				// carries a product array of matching rows.
				JSONObject json = jsonParser.makeHttpRequest(VE_LOGIN_URL, "GET", params1);
				success1 = json.getInt(TAG_SUCCESS);

				// Codes 1, 0 and 2 return the server message; any other code returns "no success";
				// a JSON error falls through to "php error". The returned string is shown only if
				// the UI step hits a NullPointerException.
				if (success1 == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					int psize=photos.length();
					Log.e("biker count = ",String.valueOf(psize));
					// An empty array leaves the db* fields as they were; with several rows, the
					// last one's values remain.
					if(psize>=1){
						Log.e("count", String.valueOf(psize));
						for(int j=0;j<psize;j++){
							JSONObject c = photos.getJSONObject(j);
							dbimgstring=c.getString("photo");							
							dbname=c.getString("name");
							Log.e("getbikername", dbname);
							dbphone=c.getString("phone");
							dbmail=c.getString("email");
							dbstatus=c.getString("assigned");
							dblattitude=c.getString("lattitude");
							dblongitude=c.getString("longitude");
						}
					}	
					return json.getString(TAG_MESSAGE);

				}else if (success1 == 0) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				else if (success1 == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return "no success";

				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			return "php error";
		}

		/**
		 * Runs on the UI thread. Because dbimgstring is an activity field, it holds whatever the
		 * last fetch stored; a null or empty photo leads to the "No results" dialog instead.
		 */
		protected void onPostExecute(String file_url){
			pDialog.dismiss();
			try{
				if(dbimgstring!=null&&!dbimgstring.equalsIgnoreCase(""))	
				{
					Bitmap bm = null;
					try{
						// Base64-decodes the photo. decodeByteArray returns null for bytes it
						// cannot read, so the image view is only set when a bitmap was produced.
						byte[] encodeByte=Base64.decode(dbimgstring,Base64.DEFAULT);
						bm = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
					}
					catch(Exception e){
						e.getMessage();
					}

					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;

					int imgwidth=150;
					if (bm != null) {
						// Scales to a fixed 150 by 150 pixels whatever the source aspect ratio;
						// FIT_XY then stretches that bitmap to the view.
						Bitmap c= Bitmap.createScaledBitmap(bm,imgwidth, imgwidth, true);

						imgview.setImageBitmap(c);
					}
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);

					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);

					Toast.makeText(getApplicationContext(), "got biker photo", Toast.LENGTH_SHORT).show();

					Intent myIntent = new Intent(getBaseContext(), MyBroadcastReceiver.class);
					Log.e("deliverytype","biker");
					Log.e("dbmail", dbmail);
					
					// The alarm intent carries the assignee's details, the logged-in user, the
					// company and the batch number for MyBroadcastReceiver.
					myIntent.putExtra("deliverytype",deliverytype);
					myIntent.putExtra("dbname",dbname);
					myIntent.putExtra("dbphone",dbphone);	
					myIntent.putExtra("dbmail",dbmail);
					myIntent.putExtra("username",storedusername);
					myIntent.putExtra("companyid",storedcompanyid);
					myIntent.putExtra("batchid",currentuploadcount);

					// Request code 0 with flags 0: if a matching broadcast PendingIntent already
					// exists, it is reused with its earlier extras, because extras are not part of
					// the match.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, myIntent, 0);
					AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					// The trigger time is now plus 10 seconds plus 5 minutes (300000 ms), which is
					// 310 seconds ahead. set() replaces any alarm already pending for the same
					// PendingIntent.
					calendar.add(Calendar.SECOND,10);
					long time=5*60*1000;


					alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+time, pendingIntent);
				}
				else{
					AlertDialog.Builder builder=new AlertDialog.Builder(ReUpdateActivity.this);
					builder.setTitle("No results");
					builder.setMessage("Register delivery boys");
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
						}
					});
					builder.show();

				}
			}catch(NullPointerException e){
				Toast.makeText(getApplicationContext(),"catch"+ file_url, Toast.LENGTH_SHORT).show();
			}
		}

	}
 	
 	/**
 	 * Last step of the biker and own chain. It works like GetVEHICLEPhoto but queries the
 	 * biker-details endpoint, and the alarm carries the incoming deliverytype.
 	 */
 	class GetBIKERPhoto extends AsyncTask<String, String,String> 
	{
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(ReUpdateActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {


			tel=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei=tel.getDeviceId();
			
			Log.e("bikermail",deliverymail);
			int success1;
			try { 
				// Building Parameters
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("email",deliverymail));
				params1.add(new BasicNameValuePair("imei",imei));
				Log.e("companyid",storedcompanyid);
				Log.d("request!", "starting");  
				// Sends the assignee's mail and device identifier; success 1 returns matching rows
				// under the product key.
				JSONObject json = jsonParser.makeHttpRequest(DB_LOGIN_URL, "GET", params1);
				success1 = json.getInt(TAG_SUCCESS);

				if (success1 == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					int psize=photos.length();
					Log.e("biker count = ",String.valueOf(psize));
					if(psize>=1){
						Log.e("count", String.valueOf(psize));
						// Each row overwrites the shared db* fields, so the last row is the one
						// displayed and scheduled.
						for(int j=0;j<psize;j++){
							JSONObject c = photos.getJSONObject(j);
							dbimgstring=c.getString("photo");							
							dbname=c.getString("name");
							Log.e("getbikername", dbname);
							dbphone=c.getString("phone");
							dbmail=c.getString("email");
							dbstatus=c.getString("assigned");
							dblattitude=c.getString("lattitude");
							dblongitude=c.getString("longitude");
						}
					}	
					return json.getString(TAG_MESSAGE);

				}else if (success1 == 0) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				else if (success1 == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return "no success";

				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			return "php error";
		}

		protected void onPostExecute(String file_url){
			pDialog.dismiss();
			try{
				// An empty or missing photo string shows the "No results" dialog and sets no
				// alarm.
				if(dbimgstring!=null&&!dbimgstring.equalsIgnoreCase(""))	
				{
					Bitmap bm = null;
					try{
						byte[] encodeByte=Base64.decode(dbimgstring,Base64.DEFAULT);
						bm = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
					}
					catch(Exception e){
						e.getMessage();
					}

					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;

					int imgwidth=150;
					if (bm != null) {
						Bitmap c= Bitmap.createScaledBitmap(bm,imgwidth, imgwidth, true);

						imgview.setImageBitmap(c);
					}
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);

					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);

					Toast.makeText(getApplicationContext(), "got biker photo", Toast.LENGTH_SHORT).show();

					Intent myIntent = new Intent(getBaseContext(), MyBroadcastReceiver.class);
					Log.e("deliverytype",deliverytype);
					Log.e("dbmail", dbmail);
					
					myIntent.putExtra("deliverytype",deliverytype);
					myIntent.putExtra("dbname",dbname);
					myIntent.putExtra("dbphone",dbphone);	
					myIntent.putExtra("dbmail",dbmail);
					myIntent.putExtra("username",storedusername);
					myIntent.putExtra("companyid",storedcompanyid);
					myIntent.putExtra("batchid",currentuploadcount);

					// Flags 0 again: an existing matching PendingIntent keeps its earlier extras,
					// and set() below moves its alarm to the new time.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, myIntent, 0);
					AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(Calendar.SECOND,10);
					// The alarm fires 10 seconds plus 300000 ms, 310 seconds, after this call,
					// waking the device if asleep.
					long time=5*60*1000;


					alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+time, pendingIntent);
				}
				else{
					AlertDialog.Builder builder=new AlertDialog.Builder(ReUpdateActivity.this);
					builder.setTitle("No results");
					builder.setMessage("Register delivery boys");
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
						}
					});
					builder.show();

				}
			}catch(NullPointerException e){
				Toast.makeText(getApplicationContext(),"catch"+ file_url, Toast.LENGTH_SHORT).show();
			}
		}

	}
 	
 	
 	
 	/**
 	 * Last step of the delivery-boy chain. It queries the delivery-boy endpoint and always tags
 	 * the alarm with deliverytype "deliveryboy".
 	 */
 	class GetDBPhoto extends AsyncTask<String, String,String> 
	{
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(ReUpdateActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {


			tel=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei=tel.getDeviceId();
			
			Log.e("dbmail",deliverymail);
			int success1;
			try { 
				// Building Parameters
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("email",deliverymail));
				params1.add(new BasicNameValuePair("imei",imei));
				Log.e("companyid",storedcompanyid);
				Log.d("request!", "starting");  
				// Same request shape as the other photo fetches: mail and device identifier sent
				// by GET.
				JSONObject json = jsonParser.makeHttpRequest(DB_LOGIN_URL1, "GET", params1);
				success1 = json.getInt(TAG_SUCCESS);

				if (success1 == 1) {
					photos = json.getJSONArray(TAG_PRODUCTS);
					int psize=photos.length();
					Log.e("db count = ",String.valueOf(psize));
					if(psize>=1){
						Log.e("count", String.valueOf(psize));
						for(int j=0;j<psize;j++){
							JSONObject c = photos.getJSONObject(j);
							dbimgstring=c.getString("photo");							
							dbname=c.getString("name");
							Log.e("getdbname", dbname);
							dbphone=c.getString("phone");
							dbmail=c.getString("email");
							dbstatus=c.getString("assigned");
							dblattitude=c.getString("lattitude");
							dblongitude=c.getString("longitude");
						}
					}	
					return json.getString(TAG_MESSAGE);

				}else if (success1 == 0) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				else if (success1 == 2) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return "no success";

				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			return "php error";
		}

		protected void onPostExecute(String file_url){
			pDialog.dismiss();
			try{
				// Only a non-empty photo string leads to display and alarm scheduling; otherwise
				// the "No results" dialog appears.
				if(dbimgstring!=null&&!dbimgstring.equalsIgnoreCase(""))	
				{
					Bitmap bm = null;
					try{
						byte[] encodeByte=Base64.decode(dbimgstring,Base64.DEFAULT);
						bm = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
					}
					catch(Exception e){
						e.getMessage();
					}

					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;

					int imgwidth=150;
					if (bm != null) {
						Bitmap c= Bitmap.createScaledBitmap(bm,imgwidth, imgwidth, true);

						imgview.setImageBitmap(c);
					}
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);

					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);

					Toast.makeText(getApplicationContext(), "got db photo", Toast.LENGTH_SHORT).show();

					Intent myIntent = new Intent(getBaseContext(), MyBroadcastReceiver.class);
					Log.e("deliverytype","deliveryboy");
					Log.e("dbmail", dbmail);
					
					// The delivery type extra is fixed here rather than copied from the intent's
					// assignedtype.
					myIntent.putExtra("deliverytype","deliveryboy");
					myIntent.putExtra("dbname",dbname);
					myIntent.putExtra("dbphone",dbphone);	
					myIntent.putExtra("dbmail",dbmail);
					myIntent.putExtra("username",storedusername);
					myIntent.putExtra("companyid",storedcompanyid);
					myIntent.putExtra("batchid",currentuploadcount);

					// FLAG_UPDATE_CURRENT replaces the extras of an existing matching
					// PendingIntent, so the receiver gets this fetch's details.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(Calendar.SECOND,10);
					long time=5*60*1000;


					// The trigger is 310 seconds from now: 10 seconds added to the calendar plus
					// the 5-minute offset.
					alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+time, pendingIntent);
				}
				else{
					AlertDialog.Builder builder=new AlertDialog.Builder(ReUpdateActivity.this);
					builder.setTitle("No results");
					builder.setMessage("Register delivery boys");
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
						}
					});
					builder.show();

				}
			}catch(NullPointerException e){
				Toast.makeText(getApplicationContext(),"catch"+ file_url, Toast.LENGTH_SHORT).show();
			}
		}

	}
 	 /**
 	  * Second step of the vehicle chain: posts the assignment with assigned set to 1, marks the
 	  * batch locally, then starts GetVEHICLEPhoto.
 	  */
 	 class UpdateVAssign extends AsyncTask<String, String, String>
	 {
		 protected void onPreExecute()
		 {
			 super.onPreExecute();
			 pDialog=new ProgressDialog(ReUpdateActivity.this);
			 pDialog.setMessage("Updating deliveryboy...");
			 pDialog.setIndeterminate(false);
			 pDialog.setCancelable(true);
			 pDialog.show();
		 }
		 
		 @Override
		 protected String doInBackground(String... args) 
		 {
			 int success;
			 tel=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			 imei=tel.getDeviceId();
			 try 
			 {
				 // Building Parameters
				 List<NameValuePair> params = new ArrayList<NameValuePair>();
				 params.add(new BasicNameValuePair("dboyname",deliveryboy));
				 params.add(new BasicNameValuePair("dboymail",deliverymail));
				 params.add(new BasicNameValuePair("assigned","1"));
				 params.add(new BasicNameValuePair("companyid",storedcompanyid));
				 Log.d("request!", "starting");  

				 // The request is made before the connectivity check below; the check only decides
				 // whether the response is read.
				 JSONObject json = jsonParser.makeHttpRequest(VASSIGN_LOGIN_URL,"POST", params);	
				 ConnectivityManager connec =  (ConnectivityManager)ReUpdateActivity.this.getSystemService(ReUpdateActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
				 if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  
						 &&   (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED) )  
				 {
					 // doInBackground is off the UI thread, so the toast is posted through
					 // runOnUiThread. This path then returns null.
					 runOnUiThread(new Runnable() {
						 @Override
						 public void run()  
						 {
							 Toast.makeText(ReUpdateActivity.this,"check your internet connection", Toast.LENGTH_LONG).show();
						 }
					 });
				 }
				 else
				 {
					 // check your log for json response
					 success = json.getInt(TAG_SUCCESS);
					 // Success and failure both return the server message, so the caller cannot
					 // tell them apart from the string.
					 if (success == 1) {
						 Log.d("User Created!", json.toString());
						 return json.getString(TAG_MESSAGE);
					 } else {
						 Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						 return json.getString(TAG_MESSAGE);
					 }
				 }
			 } 
			 catch (JSONException e) 
			 {
				 e.printStackTrace();
				 Log.e("catch", String.valueOf(e));
				 return "json error";
			 }
			 return null;
		 }
		 protected void onPostExecute(String file_url)
		 {
			 pDialog.dismiss();
			 Log.e("result",String.valueOf(file_url));
				
			 // The local customer update and the photo fetch run whatever the server answered,
			 // including a null result when offline.
			 loginDataBaseAdapter.updatecustomer(currentuploadcount);	
				
			 new GetVEHICLEPhoto().execute();
				
			 if (file_url != null){
				 Toast.makeText(ReUpdateActivity.this, file_url, Toast.LENGTH_LONG).show();
			 }
		 }
	 }
	 
	 /**
	  * Second step of the biker and own chain. It mirrors UpdateVAssign against the biker
	  * assignment endpoint, then starts GetBIKERPhoto.
	  */
	 class UpdateBAssign extends AsyncTask<String, String, String>
	 {
		 protected void onPreExecute()
		 {
			 super.onPreExecute();
			 pDialog=new ProgressDialog(ReUpdateActivity.this);
			 pDialog.setMessage("Updating deliveryboy...");
			 pDialog.setIndeterminate(false);
			 pDialog.setCancelable(true);
			 pDialog.show();
		 }
		 
		 @Override
		 protected String doInBackground(String... args) 
		 {
			 int success;
			 tel=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			 imei=tel.getDeviceId();
			 try 
			 {
				 // Building Parameters
				 List<NameValuePair> params = new ArrayList<NameValuePair>();
				 params.add(new BasicNameValuePair("dboyname",deliveryboy));
				 params.add(new BasicNameValuePair("dboymail",deliverymail));
				 params.add(new BasicNameValuePair("assigned","1"));
				 params.add(new BasicNameValuePair("companyid",storedcompanyid));
				 Log.d("request!", "starting");  

				 // The POST carries the assignee's name and mail, assigned=1 and the company id.
				 JSONObject json = jsonParser.makeHttpRequest(BASSIGN_LOGIN_URL,"POST", params);	
				 ConnectivityManager connec =  (ConnectivityManager)ReUpdateActivity.this.getSystemService(ReUpdateActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
				 if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  
						 &&   (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED) )  
				 {
					 // When both Wi-Fi and mobile are absent or disconnected, only a toast is
					 // shown and null is returned.
					 runOnUiThread(new Runnable() {
						 @Override
						 public void run()  
						 {
							 Toast.makeText(ReUpdateActivity.this,"check your internet connection", Toast.LENGTH_LONG).show();
						 }
					 });
				 }
				 else
				 {
					 // check your log for json response
					 success = json.getInt(TAG_SUCCESS);
					 if (success == 1) {
						 Log.d("User Created!", json.toString());
						 return json.getString(TAG_MESSAGE);
					 } else {
						 Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						 return json.getString(TAG_MESSAGE);
					 }
				 }
			 } 
			 catch (JSONException e) 
			 {
				 e.printStackTrace();
				 Log.e("catch", String.valueOf(e));
				 return "json error";
			 }
			 return null;
		 }
		 protected void onPostExecute(String file_url)
		 {
			 pDialog.dismiss();
			 Log.e("result",String.valueOf(file_url));
				
			 // The batch is marked locally before the photo fetch, whatever the server's reply.
			 loginDataBaseAdapter.updatecustomer(currentuploadcount);	
				
			 new GetBIKERPhoto().execute();
				
			 if (file_url != null){
				 Toast.makeText(ReUpdateActivity.this, file_url, Toast.LENGTH_LONG).show();
			 }
		 }
	 }
	 
	 
	 /**
	  * Second step of the delivery-boy chain. It posts the assignment to the delivery-boy
	  * endpoint, marks the batch locally, then starts GetDBPhoto.
	  */
	 class UpdateAssign extends AsyncTask<String, String, String>
	 {
		 protected void onPreExecute(){
			 super.onPreExecute();
			 pDialog=new ProgressDialog(ReUpdateActivity.this);
			 pDialog.setMessage("Updating deliveryboy...");
			 pDialog.setIndeterminate(false);
			 pDialog.setCancelable(true);
			 pDialog.show();
		 }

		 @Override
		 protected String doInBackground(String... args) 
		 {
			 int success;

			 tel=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			 imei=tel.getDeviceId();
			 try 
			 {
				 // Building Parameters
				 List<NameValuePair> params = new ArrayList<NameValuePair>();
				 params.add(new BasicNameValuePair("dboyname",deliveryboy));
				 params.add(new BasicNameValuePair("dboymail",deliverymail));
				 params.add(new BasicNameValuePair("assigned","1"));
				 params.add(new BasicNameValuePair("companyid",storedcompanyid));
				 Log.d("request!", "starting");  

				 // The response is read only when Wi-Fi or mobile is not disconnected; otherwise a
				 // toast is shown and null is returned.
				 JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL,"POST", params);	
				 ConnectivityManager connec =  (ConnectivityManager)ReUpdateActivity.this.getSystemService(ReUpdateActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
				 if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  
						 &&   (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED) )  
				 {
					 runOnUiThread(new Runnable() {
						 @Override
						 public void run()  
						 {
							 Toast.makeText(ReUpdateActivity.this,"check your internet connection", Toast.LENGTH_LONG).show();
						 }
					 });
				 }
				 else
				 {
					 //check your log for json response
					 success = json.getInt(TAG_SUCCESS);
					 if (success == 1) {
						 Log.d("User Created!", json.toString());
						 return json.getString(TAG_MESSAGE);
					 } else {
						 Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						 return json.getString(TAG_MESSAGE);
					 }
				 }
			 } 
			 catch (JSONException e) 
			 {
				 e.printStackTrace();
				 Log.e("catch", String.valueOf(e));
				 return "json error";
			 }
			 return null;
		 }


		 protected void onPostExecute(String file_url)
		 {
			 pDialog.dismiss();

			 // The local update runs on every outcome, and the server message is toasted before
			 // the photo fetch starts.
			 loginDataBaseAdapter.updatecustomer(currentuploadcount);	

			 if (file_url != null){
				 Toast.makeText(ReUpdateActivity.this, file_url, Toast.LENGTH_LONG).show();
			 }

			 new GetDBPhoto().execute();
		 }
	 }
	//--------------------------------------REASSIGN and UPDATIONS-----------------------
		class UpdateRouteVEHICLE extends AsyncTask<String, String, String>
		{
			/**
			 * First step for any type other than deliveryboy, biker or own: asks the vehicle
			 * endpoint to take the batch and decides between the assign chain and the decline
			 * dialog.
			 */
			String routeidstring,batchidstring;
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pDialog = new ProgressDialog(ReUpdateActivity.this);
				pDialog.setMessage("Updating Route...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}
			@Override
			protected String doInBackground(String... args) {
				// The route id is fixed at "1", and the batch id is the intent's number as text,
				// for example 7 becomes "7".
				routeidstring="1";			
				batchidstring=String.valueOf(currentuploadcount);
				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("companyid",storedcompanyid));
					params.add(new BasicNameValuePair("username",storedusername));
					params.add(new BasicNameValuePair("dboyname",deliveryboy));
					params.add(new BasicNameValuePair("dboymail",deliverymail));
					// The type is posted as "vehicle" whatever the incoming assignedtype was.
					params.add(new BasicNameValuePair("type","vehicle"));
					params.add(new BasicNameValuePair("routeid",routeidstring));
					params.add(new BasicNameValuePair("batchid",batchidstring));
					Log.d("request!", "starting");        
					//Posting user data to script     
					updatesuccess=0;
					JSONObject json = jsonParser.makeHttpRequest(V_LOGIN_URL1,"POST", params);

					ConnectivityManager connec =  (ConnectivityManager)ReUpdateActivity.this.getSystemService(ReUpdateActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
					if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  
							&&   (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED) )  
					{
						runOnUiThread(new Runnable() {
							@Override
							public void run()  
							{
								Toast.makeText(ReUpdateActivity.this,"check your internet connection", Toast.LENGTH_LONG).show();
							}
						});
					}
					else
					{				
						updatesuccess = json.getInt(TAG_SUCCESS);
						if (updatesuccess == 1) {
							Log.d("User Created!", json.toString());  
							
							// On acceptance, the local route record stores the assignee name,
							// route 1 and this batch before the assign step runs.
							loginDataBaseAdapter.updateroute(storedusername, storedcompanyid, clickeddboyname,1,currentuploadcount);
							
							return json.getString(UPDATE_TAG_MESSAGE);

						}else {
							Log.d("Login Failure!", json.getString(TAG_MESSAGE));
							return json.getString(UPDATE_TAG_MESSAGE);
						}	
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("catch", String.valueOf(e));
					return "json error";
				}
				return null;
			}

			protected void onPostExecute(String file_url) {
				pDialog.dismiss();

				// Only a success code of exactly 1 continues to UpdateVAssign; codes such as 0 or
				// 2 show the not-available dialog.
				if(updatesuccess==1){
					
					new UpdateVAssign().execute();
				}
				else
				{
					AlertDialog.Builder builder=new AlertDialog.Builder(ReUpdateActivity.this);
					builder.setTitle("Selected vehicle Currently Not Available");
					builder.setMessage("Try Again!!");
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
							
							// Choosing OK marks the batch declined locally and opens
							// ReAssignDelivery with route 1 and the same batch number. This
							// activity stays on the back stack.
							loginDataBaseAdapter.updatedecline(currentuploadcount);
							
							Intent main = new Intent(ReUpdateActivity.this,ReAssignDelivery.class);
						    main.putExtra("clickedrouteid", 1);
						    main.putExtra("uploadcount",currentuploadcount);
						    startActivity(main);
						}

					});
					builder.show();
				}
			}
		}

		/**
		 * First step for the biker and own types. It posts to the biker availability endpoint with
		 * the incoming type, and on success chains to UpdateBAssign.
		 */
		class UpdateRouteBIKER extends AsyncTask<String, String, String>
		{
			String routeidstring,batchidstring;
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pDialog = new ProgressDialog(ReUpdateActivity.this);
				pDialog.setMessage("Updating Route...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}
			@Override
			protected String doInBackground(String... args) {
				routeidstring="1";			
				batchidstring=String.valueOf(currentuploadcount);
				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("companyid",storedcompanyid));
					params.add(new BasicNameValuePair("username",storedusername));
					params.add(new BasicNameValuePair("dboyname",deliveryboy));
					params.add(new BasicNameValuePair("dboymail",deliverymail));
					// Unlike the vehicle task, the incoming deliverytype ("biker" or "own") is
					// posted as-is.
					params.add(new BasicNameValuePair("type",deliverytype));
					params.add(new BasicNameValuePair("routeid",routeidstring));
					params.add(new BasicNameValuePair("batchid",batchidstring));
					Log.d("request!", "starting");        
					//Posting user data to script     
					updatesuccess=0;
					JSONObject json = jsonParser.makeHttpRequest(UPDATE_LOGIN_URL1,"POST", params);

					ConnectivityManager connec =  (ConnectivityManager)ReUpdateActivity.this.getSystemService(ReUpdateActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
					if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  
							&&   (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED) )  
					{
						runOnUiThread(new Runnable() {
							@Override
							public void run()  
							{
								Toast.makeText(ReUpdateActivity.this,"check your internet connection", Toast.LENGTH_LONG).show();
							}
						});
					}
					else
					{				
						updatesuccess = json.getInt(TAG_SUCCESS);
						if (updatesuccess == 1) {
							Log.d("User Created!", json.toString());  
							
							// The local route record is written only when the server returns
							// success 1.
							loginDataBaseAdapter.updateroute(storedusername, storedcompanyid, clickeddboyname,1,currentuploadcount);
							
							return json.getString(UPDATE_TAG_MESSAGE);

						}else {
							Log.d("Login Failure!", json.getString(TAG_MESSAGE));
							return json.getString(UPDATE_TAG_MESSAGE);
						}	
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("catch", String.valueOf(e));
					return "json error";
				}
				return null;
			}

			protected void onPostExecute(String file_url) {
				pDialog.dismiss();

				// A success code of 1 continues the chain; anything else offers the decline and
				// reassign path.
				if(updatesuccess==1){
					
					new UpdateBAssign().execute();
				}
				else
				{
					AlertDialog.Builder builder=new AlertDialog.Builder(ReUpdateActivity.this);
					builder.setTitle("Selected BIKER Currently Not Available");
					builder.setMessage("Try Again!!");
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
							
							// The decline is recorded locally before ReAssignDelivery is opened
							// with this batch.
							loginDataBaseAdapter.updatedecline(currentuploadcount);
							
							Intent main = new Intent(ReUpdateActivity.this,ReAssignDelivery.class);
						    main.putExtra("clickedrouteid", 1);
						    main.putExtra("uploadcount",currentuploadcount);
						    startActivity(main);
						}

					});
					builder.show();
				}
			}
		}

		/**
		 * First step for the deliveryboy type. It posts to the delivery-boy availability endpoint,
		 * and on success chains to UpdateAssign.
		 */
		class UpdateRouteDB extends AsyncTask<String, String, String>
		{
			String routeidstring,batchidstring;
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pDialog = new ProgressDialog(ReUpdateActivity.this);
				pDialog.setMessage("Updating Route...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}
			@Override
			protected String doInBackground(String... args) {
				routeidstring="1";			
				// The batch number travels as text, so an intent without the extra sends "0".
				batchidstring=String.valueOf(currentuploadcount);
				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("companyid",storedcompanyid));
					params.add(new BasicNameValuePair("username",storedusername));
					params.add(new BasicNameValuePair("dboyname",deliveryboy));
					params.add(new BasicNameValuePair("dboymail",deliverymail));
					params.add(new BasicNameValuePair("type",deliverytype));
					params.add(new BasicNameValuePair("routeid",routeidstring));
					params.add(new BasicNameValuePair("batchid",batchidstring));
					Log.d("request!", "starting");        
					//Posting user data to script     
					updatesuccess=0;
					JSONObject json = jsonParser.makeHttpRequest(UPDATE_LOGIN_URL,"POST", params);

					ConnectivityManager connec =  (ConnectivityManager)ReUpdateActivity.this.getSystemService(ReUpdateActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
					if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==android.net.NetworkInfo.State.DISCONNECTED)  
							&&   (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED) )  
					{
						runOnUiThread(new Runnable() {
							@Override
							public void run()  
							{
								Toast.makeText(ReUpdateActivity.this,"check your internet connection", Toast.LENGTH_LONG).show();
							}
						});
					}
					else
					{				
						updatesuccess = json.getInt(TAG_SUCCESS);
						if (updatesuccess == 1) {
							Log.d("User Created!", json.toString());  
							
							// The local route row is written with route 1 and the current batch
							// before the message is returned.
							loginDataBaseAdapter.updateroute(storedusername, storedcompanyid, clickeddboyname,1,currentuploadcount);
							
							return json.getString(UPDATE_TAG_MESSAGE);

						}else {
							Log.d("Login Failure!", json.getString(TAG_MESSAGE));
							return json.getString(UPDATE_TAG_MESSAGE);
						}	
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("catch", String.valueOf(e));
					return "json error";
				}
				return null;
			}

			protected void onPostExecute(String file_url) {
				pDialog.dismiss();

				// Branches on the shared updatesuccess field rather than on the returned message,
				// which is the same string for success and failure.
				if(updatesuccess==1){
					
					new UpdateAssign().execute();
				}
				else
				{
					AlertDialog.Builder builder=new AlertDialog.Builder(ReUpdateActivity.this);
					builder.setTitle("Selected DeliveryBoy Currently Not Available");
					builder.setMessage("Try Again!!");
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
							
							// OK records the decline locally, then opens the reassignment screen
							// for the same batch.
							loginDataBaseAdapter.updatedecline(currentuploadcount);
							
							Intent main = new Intent(ReUpdateActivity.this,ReAssignDelivery.class);
						    main.putExtra("clickedrouteid", 1);
						    main.putExtra("uploadcount",currentuploadcount);
						    startActivity(main);
						}

					});
					builder.show();
				}
			}
		}
		
		
		//--------------------------------------BATCH-----------------------------
		class GetBatch extends AsyncTask<String, String, String> {
			/**
			 * Computes the next batch number from the server's latest batch id and the local one,
			 * stores it in preferences, and on success opens InsertNewActivity.
			 */
			int success;

			protected void onPreExecute() 
			{
				super.onPreExecute();
				pDialog = new ProgressDialog(ReUpdateActivity.this);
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
					params.add(new BasicNameValuePair("companyid",storedcompanyid));
					params.add(new BasicNameValuePair("username",storedusername));
					Log.e("get remote batch!", "starting");  
					// GET with the company id and username; success 1 carries batch rows, while 2
					// and 3 carry none.
					JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
					Log.e("Login companyid",storedcompanyid);

					success = json.getInt(TAG_SUCCESS);
					Log.e("success value", String.valueOf(success));
					if (success == 1) {
						products = json.getJSONArray(TAG_PRODUCTS);						
						for (int k = 0; k < products.length(); k++) 
						{
							JSONObject c = products.getJSONObject(k);
							String batchidstring=c.getString(TAG_BATCHID);
							Log.e("remotedatabase batchid", batchidstring);

							// A batch id of "NULL" or empty, in any case, counts as 0; any other
							// value is parsed as an integer.
							if(batchidstring.equalsIgnoreCase("NULL")||batchidstring.equalsIgnoreCase("")){
								uploadcount=0;
							}else{
								uploadcount=Integer.parseInt(batchidstring);
							}

							int serialid=0;
							// Takes the local batch id from the first row returned for this
							// company; with no cursor, the remote value plus one is used.
							Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);

							if(cursor!=null){
								cursor.moveToFirst();
								serialid=cursor.getInt(cursor.getColumnIndex("batchid"));
								Log.e("localdatabase batchid", String.valueOf(serialid));
								cursor.close();

								// The larger number wins, then adds one: remote 5 with local 8
								// gives 9, remote 5 with local 3 gives 6, and equal values of 5
								// give 6.
								if(serialid>uploadcount){
									uploadcount=serialid+1;
									
								}else{
									uploadcount+=1;
								}

							}else{
								uploadcount+=1;
							}

							// Saved on every row, so with several rows the last row's result is
							// the one kept.
							SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = pref.edit();
							editor.putInt("uploadcount",uploadcount);
							editor.commit();
						}
						pDialog.dismiss();
						

					}
					else if (success == 3) {
						// Success 3 treats the remote id as 0: a local id of 4 gives 5, and a
						// local id of 0 or no cursor gives 1. The result is saved here.
						uploadcount=0;
						
						int serialid=0;

						Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);

						if(cursor!=null){
							cursor.moveToFirst();
							serialid=cursor.getInt(cursor.getColumnIndex("batchid"));
							cursor.close();

							if(serialid>uploadcount){
								uploadcount=serialid+1;
								
							}else{
								uploadcount+=1;
							}

						}else{
							uploadcount+=1;
						}
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = pref.edit();
						editor.putInt("uploadcount",uploadcount);
						editor.commit();
						pDialog.dismiss();
					}
					else if (success == 2) {
						// Success 2 computes the same way as success 3 but is not saved in the
						// background; onPostExecute saves it because this path returns null.
						uploadcount=0;
						
						int serialid=0;

						Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);

						if(cursor!=null){
							cursor.moveToFirst();
							serialid=cursor.getInt(cursor.getColumnIndex("batchid"));
							cursor.close();

							if(serialid>uploadcount){
								uploadcount=serialid+1;
								
							}else{
								uploadcount+=1;
							}

						}else{
							uploadcount+=1;
						}
					}
					else {
						// Any other code returns the server message, which stops onPostExecute
						// before the insert screen opens.
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));					
						return json.getString(TAG_MESSAGE);					
					}
				}catch (JSONException e) {
					e.printStackTrace();
					return "json error";
				}
				return null;
			}

			protected void onPostExecute(String file_url){
				pDialog.dismiss();
				// A non-null result is an error message or "json error": it is shown and the new
				// batch number is not used.
				if(file_url!=null){
					Toast.makeText(ReUpdateActivity.this, file_url, Toast.LENGTH_LONG).show();
					return;
				}

				SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor=prefs.edit();
				// The computed number is saved again, so success 2 is also stored before
				// InsertNewActivity reads preferences.
				editor.putInt("uploadcount",uploadcount);
				editor.commit();
				
				Log.e("new uploadcount", String.valueOf(uploadcount));
				
				// Opens the insert screen only after the batch number has been committed.
				Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);
				startActivity(intentinsert);	
			}
		}
 	 
}//class
