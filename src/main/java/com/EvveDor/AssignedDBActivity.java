/*
 * Shows the profile of one assigned delivery agent and hosts the side navigation drawer that leads
 * to the app's other screens. onCreate reads the agent's type and email from the launching intent
 * and starts one of three background lookups. Each lookup fills the shared db* fields off the UI
 * thread and then copies them into the header views in onPostExecute. The drawer is an
 * ExpandableListView built from string arrays by prepareListData and drawn by the inner
 * ExpandableListAdapter, which takes its icons from the static icon and icon1 tables. Group 1,
 * child 0 runs GetBatch, which works out the next batch number from the server and the local
 * database, stores it as "uploadcount" in the default SharedPreferences and opens
 * InsertNewActivity. All tasks share the one pDialog field, and the local database adapter stays
 * open until onDestroy.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignedDBActivity extends ActionBarActivity{
	Button btnclick;
	String prefcity,prefpincode,addressString;
	double[] tablelatti;
	int[] routeid=null;
	double[] totaldis =null;
	double[] totaltime =null;
	double[] doubletime =null;
	int []waycount = null;
	/**
	 * uploadcount is the next batch number computed by GetBatch. currentuploadcount only holds the
	 * intent extra "uploadcount", which defaults to 0.
	 */
	int uploadcount,todaycount,currentuploadcount,loadcount,loadlimit,dislimit,timelimit,speedlimit;
	/*biker details*/
	String bimgstring,bname,bphone,bmail,bstatus,blattitude,blongitude;
	/*db details*/
	String dbimgstring,dbname,dbphone,dbcompany,dbmail,dbstatus,dblattitude,dblongitude;
	/**
	 * Both come from the launching intent. deliverytype picks which lookup task onCreate starts
	 * and is shown as the type label. deliverymail is the email every lookup task sends to the
	 * server.
	 */
	String deliverytype,deliverymail;
	/*database variables*/
	LoginDataBaseAdapter loginDataBaseAdapter;
	private static final String ASSIGN_TAG_SUCCESS="success";
	private static final String ASSIGN_TAG_MESSAGE="message";
	private static final String ASSIGN_LOGIN_URL="https://vendor-api.example/Optimus/app/update_assign.php";
	private static final String BASSIGN_TAG_SUCCESS="success";
	private static final String BASSIGN_TAG_MESSAGE="message";
	private static final String BASSIGN_LOGIN_URL="https://vendor-api.example/Optimus/app/update_bassign.php";
	private static final String DB_TAG_SUCCESS="success";
	private static final String DB_TAG_MESSAGE="message";
	private static final String DB_LOGIN_URL="https://vendor-api.example/Optimus/app/get_bikerdetails.php";
	
	private static final String DB_LOGIN_URL1="https://vendor-api.example/Optimus/app/get_dbdetails.php";
	private static final String UPDATE_TAG_SUCCESS="success";
	private static final String UPDATE_TAG_MESSAGE="message";
	private static final String UPDATE_LOGIN_URL="https://vendor-api.example/Optimus/app/update_db.php";
	// Progress Dialog
	ProgressDialog pDialog;
	/**
	 * storedusername comes from the default SharedPreferences key "username" and is null if it was
	 * never saved. storedcompanyid is looked up in the local database by that username. GetBatch
	 * sends both to the server.
	 */
	String storedusername,storedcompanyid;
	// products JSONArray
	JSONArray photos = null;
	/**
	 * Holds the "product" array of the last GetBatch response; each GetBatch run replaces it.
	 */
	JSONArray products = null;
	JSONArray getproducts = null;
	JSONArray name = null;
	//url
	private static final String LOGIN_URL ="https://vendor-api.example/Optimus/app/get_batch.php";
	private static final String V_LOGIN_URL ="https://vendor-api.example/Optimus/app/get_vehicledetails.php";
	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_BATCHID = "batchid";
	private static final int PICKFILE_RESULT_CODE = 2;
	ImageView imgview;
	BufferedWriter bw;
	
	private ExpandableListView expListView;
	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	static ListView lv;
	static TextView tv,ttv;
	TextView route,dis,time,count,assign,tvname,tvmail,tvphone,tvcompany,tvtype;
	/*Side Navigation Icon Declarations*/
	static int[][] icon1= new int[9][3];
	/*home,customers,management,reports,advreports,history,riders,about,logout*/
	static int[] icon =
		   {R.drawable.ic_home,R.drawable.ic_customers, R.drawable.ic_management, 
			R.drawable.ic_report,R.drawable.ic_advreport,R.drawable.ic_history, 
			R.drawable.ic_riders, R.drawable.ic_about,  R.drawable.ic_logout};
	/**
	 * tel and imei are set here in onCreate and set again by each lookup task just before its
	 * request.
	 */
	TelephonyManager tel;
	String imei,lat,lon;
	String[] via=null,dboyname=null;
	private DrawerLayout mDrawerLayout;
	private CharSequence mTitle,mDrawerTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	private Fragment fragment = null;
	// json parser class
	JSONParser jsonParser = new JSONParser();
	/*deliveryboy details*/
	String clickeddboyname;
	/*tracking postions*/
	double lattitude,longitude;
	/**
	 * Order matters here. The views and the database adapter must exist before the lookup task
	 * starts, because its onPostExecute writes into those views. setUpDrawer must run before the
	 * toggle is built, because it assigns mDrawerLayout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optimizedroutes);
		// Child icons are indexed as [group][child]. Only groups 1, 2, 3 and 6 get entries,
		// matching the groups that have child items; unset cells stay 0.
		icon1[1][0]=R.drawable.ic_insert;         /*insert*/
		icon1[1][1]=R.drawable.ic_view;           /*view*/
		icon1[2][0]=R.drawable.assigneddb;
		icon1[2][1]=R.drawable.accepted;
		icon1[2][2]=R.drawable.declined;
		icon1[3][0]=R.drawable.delsummary;
		icon1[3][1]=R.drawable.cashcollect;
		icon1[6][0]=R.drawable.db;
		icon1[6][1]=R.drawable.biker;
		icon1[6][2]=R.drawable.vehicleon;
		
		Intent intent=getIntent();
		// Falls back to 0 when the extra is absent. GetBatch does not read this value; it computes
		// its own uploadcount.
		currentuploadcount=intent.getIntExtra("uploadcount", 0);
		// equalsIgnoreCase is called on this value below, so the caller is expected to always
		// supply this extra.
		deliverytype=intent.getStringExtra("assignedtype");
		deliverymail=intent.getStringExtra("assignedmail");
		/*initializing the database*/
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		/*fetching the shared preferences*/
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		storedusername=myPrefs.getString("username", null);
		// Company id is resolved from the local database using the username read just above.
		storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		tel = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE); 
		imei=tel.getDeviceId();
		lv=(ListView) findViewById(R.id.optimuslistview);
		lv.setClickable(true);
		route=(TextView) findViewById(R.id.txt1); 
		dis=(TextView) findViewById(R.id.txt3);
		time=(TextView) findViewById(R.id.txt4);
		count=(TextView) findViewById(R.id.txt5);
		assign=(TextView) findViewById(R.id.txt6);
		tvname=(TextView) findViewById(R.id.name); 
		tvmail=(TextView) findViewById(R.id.mail);
		tvphone=(TextView) findViewById(R.id.phone);
		tvcompany=(TextView) findViewById(R.id.company);
		tvtype=(TextView) findViewById(R.id.type);
		imgview=(ImageView) findViewById(R.id.img);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
	    // The five header columns share the screen width after a 60-pixel margin. On a
	    // 1080-pixel-wide display each column gets (1080-60)/5 = 204 pixels.
	    int txtwidth=(width-60)/5;
	    route.setWidth(txtwidth);
	    dis.setWidth(txtwidth);
	    time.setWidth(txtwidth);
	    count.setWidth(txtwidth);
	    assign.setWidth(txtwidth);
	    loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		
		// The comparison ignores case. "deliveryboy" uses the delivery boy endpoint, and "biker"
		// and "own" both use the biker endpoint. Any other value falls back to the vehicle lookup.
		if(deliverytype.equalsIgnoreCase("deliveryboy"))
		{
		new GetDBPhoto().execute();
		}else if(deliverytype.equalsIgnoreCase("biker"))
		{
			new GetBIKERPhoto().execute();
		}else if(deliverytype.equalsIgnoreCase("own"))
	    {
	    	new GetBIKERPhoto().execute();
	    }else {
	    	new GetVehiclePhoto().execute();
	    }
		
		
		
		/*action bar colour*/
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		/*Enabling the home button*/
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		/*clickable the home button*/
		getSupportActionBar().setHomeButtonEnabled(true);
		/*titles shown while the drawer is closed or open*/
		mTitle = mDrawerTitle = getTitle();
		/*navigation drawer*/
		setUpDrawer();
		/*generate toggle between app icon and the hamburger drawer icon*/
		mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.string.app_name,R.string.app_name){
			// mTitle and mDrawerTitle both hold getTitle() from onCreate, so the visible title
			// stays the same. invalidateOptionsMenu asks the framework to rebuild the options menu
			// for the new drawer state.
			@Override
		    public void onDrawerClosed(View view) {
		        /*what happen when the drawer is closed go in here*/
		        getSupportActionBar().setTitle(mTitle);
		        invalidateOptionsMenu(); 
		    }

		    @Override
		    public void onDrawerOpened(View drawerView) {
		        /*what happen while the drop down is opened go in here*/
		    	getSupportActionBar().setTitle(mDrawerTitle);
		        invalidateOptionsMenu();
		    }
		    };
		    /*to set toggle nav bar for the drawerlayout*/
		    mDrawerLayout.setDrawerListener(mDrawerToggle);
		    /*to show overflow menu for over flow menu*/
		    makeActionOverflowMenuShown();
	}
	/**
	 * setUpDrawer registers this listener. DrawerLayout.setDrawerListener keeps only one listener,
	 * though, so once onCreate registers mDrawerToggle this one stops receiving events. It is only
	 * in effect between those two calls.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
		@Override public void onDrawerStateChanged(int i) {}
		@Override public void onDrawerSlide(View view, float v) {}
		@Override public void onDrawerOpened(View drawerView) {
			getSupportActionBar().setTitle(mDrawerTitle);
	        invalidateOptionsMenu();
		}
		@Override public void onDrawerClosed(View drawerView) {
			getSupportActionBar().setTitle(mTitle);
	        invalidateOptionsMenu();
		}
	};
	/*to show overflow menu for over flow menu shown*/
	private void makeActionOverflowMenuShown() {
		/*
		 * devices with a hardware menu key don't show the action overflow menu;
		 * clearing sHasPermanentMenuKey forces the overflow button
		 */
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// If the platform has no such field, getDeclaredField throws NoSuchFieldException. The
			// catch below logs it and the menu behaviour stays as it was.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			Log.e("", e.getLocalizedMessage());
		}
	}
		/*navigation drawer*/
		private void setUpDrawer(){
			// Must run after setContentView, because it looks up the drawer and list views. It
			// must also run after the database adapter is opened, because the header reads the
			// stored user profile.
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mDrawerLayout.setDrawerListener(mDrawerListener);
			/*for header item in list view*/
			
			expListView = (ExpandableListView)findViewById(R.id.list_slidermenu);
			View listHeaderView = getLayoutInflater( ).inflate(R.layout.header_list, null, false);
			TextView profilename = (TextView)listHeaderView.findViewById(R.id.profile_name);
			TextView profilemail = (TextView)listHeaderView.findViewById(R.id.profile_email);
			String pname = null,pmail = null;
			// Only the first row of the profile cursor is read. If the query returns null, both
			// header labels are given null text.
			Cursor cursor1=loginDataBaseAdapter.getuserprofile();
		    if(cursor1!=null)
		    {
		        cursor1.moveToFirst();
		        pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
		        pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
		        cursor1.close();
		    }
		    profilename.setText(pname);
		    profilemail.setText(pmail);
			// The header is added before setAdapter, which older platform versions require for
			// ListView headers.
			expListView.addHeaderView(listHeaderView);
			// preparing list data
	        prepareListData();
	        // The adapter keeps references to the header list and child map built by
	        // prepareListData.
	        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
	        // setting list adapter
	        expListView.setAdapter(listAdapter);
	           // Listview Group click listener
	        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
	             @Override
	             public boolean onGroupClick(ExpandableListView parent, View v,
	            		 int groupPosition, long id) {
	              // Groups 0, 4, 5 and 7 open a screen directly, and group 8 asks before logging
	              // out. Groups 1, 2, 3 and 6 do nothing here because they hold child items.
	              switch(groupPosition){
	              case 0:
	            	  Intent i0 =new Intent(getApplicationContext(), HomeActivity.class);
	                  startActivity(i0);
	            	  break;
	              case 1:
	                  break;
	              case 2:
	                  break;
	              case 3:
	            	  break;
	              case 4:
	            	  Intent i2 =new Intent(getApplicationContext(), AdvancedReport.class);
	                  startActivity(i2);
	            	  break;
	              case 5:
	            	  Intent i6 =new Intent(getApplicationContext(), HistoryActivity.class);
	                  startActivity(i6);
	            	   break;
	              case 6:
	                  break;
	              case 7:
	            	  Intent i7 =new Intent(getApplicationContext(), AboutUsActivity.class);
	                  startActivity(i7);
	            	  break;
	              case 8:
	            	  /*AlertDialog*/
	          		AlertDialog.Builder builder = new AlertDialog.Builder(AssignedDBActivity.this);
	                  builder.setTitle("Exit");
	                  builder.setMessage("Are you sure");
	                  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	         			 @Override
	         			 public void onClick(DialogInterface dialog, int which) {
	         			 Log.e("info", "OK");
	         			/*End the home activity*/
	         			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
	              			// The "finish" extra and the three flags clear the whole task so
	              			// MainActivity starts on its own. finish() then removes this screen as
	              			// well.
	              			intent.putExtra("finish", true);
	              			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
	              			Intent.FLAG_ACTIVITY_CLEAR_TOP |
	              			Intent.FLAG_ACTIVITY_CLEAR_TASK);
	              			startActivity(intent);
	              			finish();	
	         			 }
	                  });
	                  builder.setNegativeButton("Cancel",null);
	                  builder.show();	
	            	  break;
	              }
	             // Returning false lets ExpandableListView do its default handling, so groups with
	             // children still expand and collapse.
	             return false;
	             }
	        });
	        // Listview on child click listener
	        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
	             @Override
	             
	             public boolean onChildClick(ExpandableListView parent, View v,
	            		 int groupPosition, int childPosition, long id) {
	              // Child positions follow the order of the string arrays loaded in
	              // prepareListData. Reordering those arrays changes which screen each item opens.
	              switch(groupPosition){
	              case 0:
	            	  break;
	              case 1:
	            	  switch(childPosition)
	  				{
	  				case 0:
	  				    ConnectivityManager connec=(ConnectivityManager) AssignedDBActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
	  				    // Index 1 is the Wi-Fi network type and index 0 the mobile type. The alert
	  				    // appears only when both are missing or DISCONNECTED, so a network that is
	  				    // still connecting lets the batch request start.
	  				    if( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED) )
	  				    {
	  				     //Device is not connected to Internet
	  				    	AlertDialog.Builder builder = new AlertDialog.Builder(AssignedDBActivity.this);
	  		    			builder.setMessage("Can't able to use this service check your internet connection!!");
	  		    			builder.setCancelable(false);
	  		    			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	  		    			public void onClick(DialogInterface dialog, int which) {
	  		    			Log.e("info", "OK");
	  		    			}
	  		    			});
	  		    			builder.show();
	  				    } else{
	  				    	 // GetBatch opens InsertNewActivity itself once it has a batch number;
	  				    	 // on a server message or parse error it only shows a toast.
	  				    	 new GetBatch().execute();
	  				    }
	  				    break; 
	  				case 1:
	  					Intent i1 =new Intent(getApplicationContext(), ViewCustomerActivityNew.class);
	  	            	  startActivity(i1);
	  					break;
	  				}
	                 break; 
	              case 2:
	            	  switch(childPosition)
		  				{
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
	            	  switch(childPosition)
		  				{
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
	              case 4:
	                 break;
	              case 5:
	            	  break;
	              case 6:
	            	  switch(childPosition)
  		  				{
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
	              case 7:
	                  break;  
	              }
	              // The drawer closes after every child tap, including taps on items that start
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
			// The header array must have at least nine entries, since indices 0 to 8 are read
			// below. The child arrays for groups 1, 2, 3 and 6 can hold at most three items each,
			// because icon1 has three columns per group.
			listDataHeader = new ArrayList<String>();
	        listDataChild = new HashMap<String, List<String>>();
	        // Adding title headers
	        String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
			// Arrays.asList returns a fixed-size list backed by the array, so headers cannot be
			// added or removed later.
			listDataHeader = Arrays.asList(array);
	        // Adding child data
	        List<String> home = new ArrayList<String>();
		    List<String> today = new ArrayList<String>();
		    String[] cus = getResources().getStringArray(R.array.my_customers);
		    List<String> customer = Arrays.asList(cus);
		    List<String> liverouteid = new ArrayList<String>();
		    String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		    List<String> routemgmt = Arrays.asList(pkgmgt);
		    List<String> repormid = new ArrayList<String>();
		    String[] repmgt = getResources().getStringArray(R.array.my_reports);
		    List<String> reports = Arrays.asList(repmgt);
		    List<String> advreports = new ArrayList<String>();
		    List<String> history = new ArrayList<String>();
		    List<String> calendar = new ArrayList<String>();
		    String[] ride = getResources().getStringArray(R.array.my_riders);
		    List<String> riders = Arrays.asList(ride);
		    List<String> about = new ArrayList<String>();
		    List<String> logout = new ArrayList<String>();
	        // Header, Child data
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
	
	/*to show the default indicator*/
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Sync the toggle state after onRestoreInstanceState has occurred, so the hamburger icon
		// matches whether the drawer is open or closed.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards configuration changes so the toggle can refresh its icon, for example after
		// rotation.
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
		// No menu items are handled by id. The drawer toggle takes taps on the home button to open
		// or close the drawer, and anything else goes to the superclass.
		final int id = item.getItemId();
		switch (id) {
		      /*action bar items*/
		  default:
			  if (mDrawerToggle.onOptionsItemSelected(item)) {
				  return true;
			  }
			  return super.onOptionsItemSelected(item);
		}
	}
	
	     /* AsyncTask to get the assigned vehicle details */
		  class GetVehiclePhoto extends AsyncTask<String, String, String> {
			/*Before starting background thread show progress dialog*/
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// pDialog is the shared field that every task uses. It cannot be cancelled, so the
				// user waits until onPostExecute dismisses it.
				pDialog = new ProgressDialog(AssignedDBActivity.this);
				pDialog.setMessage("Getting DB Details...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}
			
			/*Getting the details from the url*/
			@Override
			protected String doInBackground(String... args) {
				// Runs on the background thread, so nothing here touches views; results go only
				// into fields that onPostExecute reads.
				tel = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
				imei=tel.getDeviceId();
				Log.e("bikermail", deliverymail);
				/*Building parameters*/
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("email", deliverymail));
					params.add(new BasicNameValuePair("imei", imei));
					Log.e("companyid", storedcompanyid);
					Log.d("request!", "starting");
					// Sends email and imei to the vehicle endpoint as a GET request. The "success"
					// code of the parsed object picks the branch below.
					JSONObject json = jsonParser.makeHttpRequest(V_LOGIN_URL,"GET", params);			
					// Code 1 means records came back, and codes 0 and 2 return the server's
					// message. Any other code returns "no success", and a JSONException anywhere
					// in the block returns "php error".
					int success = json.getInt(TAG_SUCCESS);
					if (success == 1){
						photos=json.getJSONArray(TAG_PRODUCTS);
						/*Looping through all photos according to requirement*/
						int count=photos.length();
						Log.e("biker count = ", String.valueOf(count));
						if(count>=1){
							Log.e("count", String.valueOf(count));
							// Each element overwrites the same fields, so with three records only
							// the third (index 2) ends up shown.
							for(int i=0; i<count; i++) {
								JSONObject p = photos.getJSONObject(i);
								/*Storing each json item in variable*/
								dbimgstring = p.getString("photo");
								dbname= p.getString("name");
								Log.e("getbikername", dbname);
								dbphone = p.getString("phone");
								dbcompany = p.getString("companyid");
								dbmail= p.getString("email");
								dbstatus=p.getString("assigned");
								dblattitude=p.getString("lattitude");
								dblongitude=p.getString("longitude");
							}
						}
						/*Success*/
						return json.getString(TAG_MESSAGE);
					}else if (success == 0) {
						/*Failure*/
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						return json.getString(TAG_MESSAGE);
					}else if (success == 2) {
						/*Failure*/
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						return json.getString(TAG_MESSAGE);
					}
					else 	{
						/*Failure*/
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						return "no success";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					/*Failure*/
					return "php error";
				}			
			}
			/*After completing background task Dismiss the progress dialog*/
			@Override
			protected void onPostExecute(String file_url){
				/*Dismiss the progress dialog*/
				pDialog.dismiss();
				/*	Update parsed details in UI thread	 */
				try{
					// Success is judged by whether a non-empty photo string was stored, not by the
					// returned message. A record with an empty photo field therefore shows the
					// no-results alert.
					if(dbimgstring != null && !dbimgstring.equalsIgnoreCase(""))
					{
						Bitmap bitmap = null;
						try {
							// A bad Base64 string or bytes that cannot be decoded leave bitmap
							// null. The image then keeps its previous content, but the text fields
							// below are still filled.
							byte[] encodeByte = Base64.decode(dbimgstring, Base64.DEFAULT);
							bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
						}
						catch (Exception e) {
							e.getMessage();
						}
						DisplayMetrics displaymetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
						int width = displaymetrics.widthPixels;
						int txtwidth=(width-60)/4;
						// The thumbnail is square. On a 1080-pixel-wide display each side is
						// (1080-80)/6 = 166 pixels after integer division.
						int imgwidth=(width-(90-10))/6;
						if (bitmap != null) {
							Bitmap resized = Bitmap.createScaledBitmap(bitmap, imgwidth, imgwidth, true);
							imgview.setImageBitmap(resized);	
						}
						imgview.setScaleType(ImageView.ScaleType.FIT_XY);
						tvname.setText(dbname);
						tvmail.setText(dbmail);
						tvphone.setText(dbphone);
						tvcompany.setText(dbcompany);
						tvtype.setText(deliverytype);
						Toast.makeText(getApplicationContext(), "got biker photo", Toast.LENGTH_SHORT).show();
					} else
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(AssignedDBActivity.this);
		    			builder.setTitle("No results");
		    			builder.setMessage("Register delivery boys");
		    			builder.setCancelable(false);
		    			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int which) {
		    			Log.e("info", "OK");
		    			}
		    			});
		    			builder.show();
					}
				}catch(NullPointerException e){
					// A NullPointerException from any of the view updates ends up here. It shows
					// the task's result string prefixed with "catch".
					Toast.makeText(getApplicationContext(),  "catch"+file_url, Toast.LENGTH_SHORT).show();

				}
			}
		}
	     /* AsyncTask to get the assigned biker details */
		  class GetBIKERPhoto extends AsyncTask<String, String, String> {
			/*Before starting background thread show progress dialog*/
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(AssignedDBActivity.this);
				// Same dialog setup as the vehicle lookup; this task differs only in the endpoint
				// it calls.
				pDialog.setMessage("Getting DB Details...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}

			/*Getting the details from the url*/
			@Override
			protected String doInBackground(String... args) {
				tel = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
				imei=tel.getDeviceId();
				Log.e("bikermail", deliverymail);
				/*Building parameters*/
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("email", deliverymail));
					params.add(new BasicNameValuePair("imei", imei));
					Log.e("companyid", storedcompanyid);
					Log.d("request!", "starting");
					// Uses the biker endpoint with the same email and imei parameters. The
					// response is written into the same db* fields the other lookups use.
					JSONObject json = jsonParser.makeHttpRequest(DB_LOGIN_URL,"GET", params);			
					int success = json.getInt(TAG_SUCCESS);
					if (success == 1){
						photos=json.getJSONArray(TAG_PRODUCTS);
						/*Looping through all photos according to requirement*/
						int count=photos.length();
						Log.e("biker count = ", String.valueOf(count));
						if(count>=1){
							Log.e("count", String.valueOf(count));
							// As in the other lookups, the last record in the array is the one
							// displayed.
							for(int i=0; i<count; i++) {
								JSONObject p = photos.getJSONObject(i);
								/*Storing each json item in variable*/
								dbimgstring = p.getString("photo");
								dbname= p.getString("name");
								Log.e("getbikername", dbname);
								dbphone = p.getString("phone");
								dbcompany = p.getString("companyid");
								dbmail= p.getString("email");
								dbstatus=p.getString("assigned");
								dblattitude=p.getString("lattitude");
								dblongitude=p.getString("longitude");
							}
						}
						/*Success*/
						return json.getString(TAG_MESSAGE);
					}else if (success == 0) {
						/*Failure*/
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						return json.getString(TAG_MESSAGE);
					}else if (success == 2) {
						/*Failure*/
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						return json.getString(TAG_MESSAGE);
					}
					else 	{
						/*Failure*/
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						return "no success";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					/*Failure*/
					return "php error";
				}			
			}
			/*After completing background task Dismiss the progress dialog*/
			@Override
			protected void onPostExecute(String file_url){
				/*Dismiss the progress dialog*/
				pDialog.dismiss();
				/*	Update parsed details in UI thread	 */
				try{
					if(dbimgstring != null && !dbimgstring.equalsIgnoreCase(""))
					{
						Bitmap bitmap = null;
						try {
							byte[] encodeByte = Base64.decode(dbimgstring, Base64.DEFAULT);
							bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
						}
						catch (Exception e) {
							e.getMessage();
						}
						DisplayMetrics displaymetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
						int width = displaymetrics.widthPixels;
						int txtwidth=(width-60)/4;
						// Same size rule as the vehicle lookup. On a 720-pixel-wide display each
						// side is (720-80)/6 = 106 pixels.
						int imgwidth=(width-(90-10))/6;
						if (bitmap != null) {
							Bitmap resized = Bitmap.createScaledBitmap(bitmap, imgwidth, imgwidth, true);
							imgview.setImageBitmap(resized);	
						}
						imgview.setScaleType(ImageView.ScaleType.FIT_XY);
						tvname.setText(dbname);
						tvmail.setText(dbmail);
						tvphone.setText(dbphone);
						tvcompany.setText(dbcompany);
						// The type label repeats the intent extra, so it shows "biker" or "own"
						// exactly as the caller passed it.
						tvtype.setText(deliverytype);
						Toast.makeText(getApplicationContext(), "got biker photo", Toast.LENGTH_SHORT).show();
					} else
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(AssignedDBActivity.this);
		    			builder.setTitle("No results");
		    			builder.setMessage("Register delivery boys");
		    			builder.setCancelable(false);
		    			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int which) {
		    			Log.e("info", "OK");
		    			}
		    			});
		    			builder.show();
					}
				}catch(NullPointerException e){
					Toast.makeText(getApplicationContext(),  "catch"+file_url, Toast.LENGTH_SHORT).show();

				}
			}
		}

	/* * Background Async Task to get the assigned delivery boy details*/
	class GetDBPhoto extends AsyncTask<String, String, String> {
		/*Before starting background thread show progress dialog*/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AssignedDBActivity.this);
			pDialog.setMessage("Getting DB Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/*Getting the details from the url*/
		@Override
		protected String doInBackground(String... args) {
			tel = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei=tel.getDeviceId();
			Log.e("dbmail", deliverymail);
			/*Building parameters*/
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("email", deliverymail));
				params.add(new BasicNameValuePair("imei", imei));
				Log.e("companyid", storedcompanyid);
				Log.d("request!", "starting");
				// Calls the delivery boy endpoint. Parameters and result codes are handled the
				// same way as in the other two lookups.
				JSONObject json = jsonParser.makeHttpRequest(DB_LOGIN_URL1,"GET", params);			
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1){
					photos=json.getJSONArray(TAG_PRODUCTS);
					/*Looping through all photos according to requirement*/
					int count=photos.length();
					Log.e("db count = ", String.valueOf(count));
					if(count>=1){
						Log.e("count", String.valueOf(count));
						// Overwrites the fields on each pass, so only the last delivery boy record
						// reaches the screen.
						for(int i=0; i<count; i++) {
							JSONObject p = photos.getJSONObject(i);
							/*Storing each json item in variable*/
							dbimgstring = p.getString("photo");
							dbname= p.getString("name");
							Log.e("getdbname", dbname);
							dbphone = p.getString("phone");
							dbcompany = p.getString("companyid");
							dbmail= p.getString("email");
							dbstatus=p.getString("assigned");
							dblattitude=p.getString("lattitude");
							dblongitude=p.getString("longitude");
						}
					}
					/*Success*/
					return json.getString(TAG_MESSAGE);
				}else if (success == 0) {
					/*Failure*/
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}else if (success == 2) {
					/*Failure*/
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				else 	{
					/*Failure*/
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return "no success";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				/*Failure*/
				return "php error";
			}			
		}
		/*After completing background task Dismiss the progress dialog*/
		@Override
		protected void onPostExecute(String file_url){
			/*Dismiss the progress dialog*/
			pDialog.dismiss();
			/*	Update parsed details in UI thread	 */
			try{
				if(dbimgstring != null && !dbimgstring.equalsIgnoreCase(""))
				{
					Bitmap bitmap = null;
					try {
						byte[] encodeByte = Base64.decode(dbimgstring, Base64.DEFAULT);
						bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
					}
					catch (Exception e) {
						e.getMessage();
					}
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;
					// Uses a fixed 150-pixel square regardless of display width, unlike the biker
					// and vehicle lookups.
					int imgwidth=150;
					if (bitmap != null) {
						Bitmap resized = Bitmap.createScaledBitmap(bitmap, imgwidth, imgwidth, true);
						imgview.setImageBitmap(resized);	
					}
					imgview.setScaleType(ImageView.ScaleType.FIT_XY);
					tvname.setText(dbname);
					tvmail.setText(dbmail);
					tvphone.setText(dbphone);
					tvcompany.setText(dbcompany);
					// The label is fixed text here rather than the deliverytype extra, which is
					// always "deliveryboy" (in any case) when this task runs.
					tvtype.setText("deliveryboy");
					Toast.makeText(getApplicationContext(), "got db photo", Toast.LENGTH_SHORT).show();
				} else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(AssignedDBActivity.this);
	    			builder.setTitle("No results");
	    			builder.setMessage("Register delivery boys");
	    			builder.setCancelable(false);
	    			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    			Log.e("info", "OK");
	    			}
	    			});
	    			builder.show();
				}
			}catch(NullPointerException e){
				Toast.makeText(getApplicationContext(),  "catch"+file_url, Toast.LENGTH_SHORT).show();

			}
		}
	}
	/* * Background Async Task to get the next batch id*/
	class GetBatch extends AsyncTask<String, String, String> {
		/*Before starting background thread show progress dialog*/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AssignedDBActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// This dialog can be cancelled. The back key hides it, but the task keeps running and
			// still opens the insert screen when it finishes.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/*Getting the batch id from the url*/
		@Override
		protected String doInBackground(String... args) {
			/*Building parameters*/
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The server is queried by company id and username, not by the delivery email used
				// in the lookup tasks.
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));
				Log.e("get remote batch!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL,"GET", params);
				Log.e("Login companyid", storedcompanyid);
				// Code 1 carries batch records. For codes 3 and 2 the server value is taken as 0.
				// Any other code returns the server message, which stops the flow in
				// onPostExecute.
				int success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				if (success == 1){
					products=json.getJSONArray(TAG_PRODUCTS);
					for(int i=0; i<products.length(); i++) {
						JSONObject c = products.getJSONObject(i);
						String tempid = c.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", tempid);
						// A batch id of "NULL" or an empty string counts as 0. Any other value
						// must parse as an integer.
						if(tempid.equalsIgnoreCase("NULL")||tempid.equalsIgnoreCase(""))
						{
							uploadcount = 0;
						}else {
							int ic = Integer.parseInt(tempid);
							uploadcount=ic;
						}
						Cursor usercusor=loginDataBaseAdapter.getbatch(storedcompanyid);
						if(usercusor!=null)
						{
							usercusor.moveToFirst();
							int serverid = usercusor.getInt(usercusor.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(serverid));
							usercusor.close();
							// The next batch is one past the larger of the server and local ids,
							// and equal values take the else branch. Server 7 and local 9 give 10,
							// server 7 and local 5 give 8, and both 7 give 8.
							if(serverid>uploadcount)
							{
								uploadcount = serverid+1;	
							}else {
								uploadcount = uploadcount+1;
							}
						} else
						{
							uploadcount = uploadcount+1;
						}
						SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
						// The preference is saved after every product. With several rows, the
						// value computed from the last row is the one that remains.
						myPrefsEditor.putInt("uploadcount", uploadcount);
						myPrefsEditor.commit();
					}
					pDialog.dismiss();
					/*Success*/
					return null;
				}else if (success == 3){
					// With the server value taken as 0, the result is local+1 when the local batch
					// id is positive and 1 otherwise. For example, local 4 gives 5.
					uploadcount = 0;
					Cursor usercusor=loginDataBaseAdapter.getbatch(storedcompanyid);
					if(usercusor!=null)
					{
						usercusor.moveToFirst();
						int serverid = usercusor.getInt(usercusor.getColumnIndex("batchid"));
						usercusor.close();
						if(serverid>uploadcount)
						{
							uploadcount = serverid+1;	
						}else {
							uploadcount = uploadcount+1;
						}
					} else
					{
						uploadcount = uploadcount+1;
					}
					SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
					myPrefsEditor.putInt("uploadcount", uploadcount);
					myPrefsEditor.commit();
					pDialog.dismiss();
					return null;
				}else if (success == 2) {
					// Same computation as the branch above, but nothing is saved here. Control
					// falls through to the final return null, and onPostExecute saves uploadcount
					// before opening the insert screen.
					uploadcount = 0;
					Cursor usercusor=loginDataBaseAdapter.getbatch(storedcompanyid);
					if(usercusor!=null)
					{
						usercusor.moveToFirst();
						int serverid = usercusor.getInt(usercusor.getColumnIndex("batchid"));
						usercusor.close();
						if(serverid>uploadcount)
						{
							uploadcount = serverid+1;	
						}else {
							uploadcount = uploadcount+1;
						}
					} else
					{
						uploadcount = uploadcount+1;
					}
				}else {
					/*Failure*/
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					// Returning the message makes onPostExecute show it as a toast and skip the
					// insert screen.
					return json.getString(TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "php error";
			}
			return null;			
		}
		/*After completing background task Dismiss the progress dialog*/
		@Override
		protected void onPostExecute(String file_url){
			/*Dismiss the progress dialog*/
			pDialog.dismiss();
			// A non-null result means a server message or a parse failure; it is shown and the
			// insert screen is not opened. Null means a batch number was computed.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}
			SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
			// Saving again here also covers code 2, whose branch does not write the preference
			// itself.
			myPrefsEditor.putInt("uploadcount", uploadcount);
			myPrefsEditor.commit();
			Log.e("new uploadcount", String.valueOf(uploadcount));
			Intent intentinsert =new Intent(getApplicationContext(), InsertNewActivity.class);
			startActivity(intentinsert);
		}
	}


	//Navigation Drawer Adapter
	/*
	 * Creating a list adapter
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {
		private Context _context;
		private List<String> _listDataHeader; // header titles
		// child data in format of header title, child title
		private HashMap<String, List<String>> _listDataChild;
		/**
		 * Stores the references passed in; the header list and child map are read live on every
		 * call.
		 */
		public ExpandableListAdapter(Context context, List<String> listDataHeader,
				HashMap<String, List<String>> listChildData) {this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		}
		@Override
		public Object getChild(int groupPosition, int childPosititon) {
			// Resolves the group's title first and uses it as the map key. A title with no entry
			// in the map would return null and throw on the following get.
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
			// A recycled row is reused as is, and only its text and icon are replaced below.
			if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
			}
			TextView txtListChild = (TextView) convertView
			.findViewById(R.id.lblListItem);
			txtListChild.setText(childText);
			ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
			// The icon is looked up as icon1[group][child]. A child index of 3 or more would go
			// past icon1's three columns.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition] );
			return convertView;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			// Returns 0 for groups that were given empty lists in prepareListData, so those rows
			// cannot expand.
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
			// The plus/minus marker is visible only for groups 1, 2, 3 and 6, the ones given child
			// items in prepareListData. Its text follows the expanded state.
			if(groupPosition==1) txt_plusminus.setVisibility(View.VISIBLE);
			else if(groupPosition==2) txt_plusminus.setVisibility(View.VISIBLE);
			else if(groupPosition==3) txt_plusminus.setVisibility(View.VISIBLE);
			else if(groupPosition==6) txt_plusminus.setVisibility(View.VISIBLE);
			else txt_plusminus.setVisibility(View.GONE);
			if (isExpanded){    
				txt_plusminus.setText("-");
	        }else{
	        	txt_plusminus.setText("+");
	        }
			TextView lblListHeader = (TextView) convertView .findViewById(R.id.lblListHeader);
			lblListHeader.setText(headerTitle);
			ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
			// icon has nine entries, so this needs groupPosition from 0 to 8, matching the nine
			// headers.
			imgListGroup.setImageResource(icon[groupPosition] );
			return convertView;
		}
		@Override
		public boolean hasStableIds() {
			// Returning false tells the list that ids may change between data sets, since ids here
			// are just positions.
			return false;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning true keeps child rows enabled so the child click listener receives their
			// taps.
			return true;
		}
	}
	/*Degrees to radians*/
	public static double deg2rad(double deg) {
		// Multiplies by π/180. For example, 180 degrees gives π and 90 degrees gives about 1.5708.
		return (deg * Math.PI / 180.0);
		}
	/*Radians to degrees*/
	public static double rad2deg(double rad) {
		// Multiplies by 180/π, the inverse of deg2rad. For example, π radians gives 180.
		return (rad * 180.0 / Math.PI);
		}
}
