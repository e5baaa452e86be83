/*
 * Lists the vehicles registered for the logged-in company and hosts the app's navigation drawer.
 * onCreate reads the stored username from default shared preferences, resolves its company id
 * through the local database adapter and starts GetPhoto. GetPhoto fetches vehicle rows on a
 * worker thread, fills the parallel row arrays and decodes each Base64 photo for the list adapter.
 * setUpDrawer builds an expandable drawer from string-array resources and static icon tables, and
 * its clicks start other screens. The insert entry runs GetBatch, which merges remote and local
 * batch ids into uploadcount, saves it under the preference key "uploadcount" and opens the insert
 * screen.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Several fields below are shared between the main thread and the worker threads of the two
 * AsyncTask subclasses: the tasks write them in doInBackground, and the main thread reads them in
 * onPostExecute or on row clicks.
 */
public class VehicleListActivity extends ActionBarActivity {
	/**
	 * Filled by GetPhoto on its worker thread from TelephonyManager.getDeviceId and sent to the
	 * server as the "imei" request parameter.
	 */
	String imei;
	TextView profile,status,name,next;
	TextView result;
	TextView title;
	RelativeLayout head;
	
	
	//Getting next batchid
	private static final String TAG_BATCHID = "batchid";
	/**
	 * Next batch id, computed by GetBatch on its worker thread and read by its onPostExecute,
	 * which saves it under the preference key "uploadcount".
	 */
	int uploadcount;
    int todaycount;
	TelephonyManager tel;
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
 
	private ProgressDialog homeactivitydialog;
	/**
	 * Rows of the batch response; GetBatch reads the "batchid" value of each row in turn.
	 */
	JSONArray products = null;
	
	/**
	 * Opened once in onCreate and closed in onDestroy; setUpDrawer reads the profile from it, and
	 * GetBatch reads the local batch id from it on a worker thread.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	
	//bikerlist
	private ProgressDialog pDialog;
	private static final int PICKFILE_RESULT_CODE = 2;
	/**
	 * One parser instance is shared by GetPhoto and GetBatch.
	 */
	JSONParser jsonParser = new JSONParser();

	
	//custom list
	private static final String TAG_PRODUCTS = "product";
	/**
	 * The "product" array of the vehicle response; its length sizes each of the parallel arrays
	 * below.
	 */
	JSONArray photos = null;
	JSONArray getproducts = null;
	ListView list;
	
	//server urls
	private static final String LOGIN_URL = "https://vendor-backend.example/Optimus/app/get_batch.php";
	private static final String DB_LOGIN_URL1 = "https://vendor-backend.example/Optimus/app/get_pastvehicles.php"; 
	private static final String DB_TAG_SUCCESS = "success";
	private static final String DB_TAG_MESSAGE = "message";

	//get column
	String[] imgstring = null;
	/**
	 * dbname through longitude are parallel arrays: index i of each holds one field of the i-th
	 * vehicle row. They are allocated only when the response has at least one row, so an empty or
	 * failed first load leaves them null.
	 */
	String[] dbname;
	String[] dbmail;
	String[] dbphone;
	String[] dbcompany;
	String[] dbstatus;

	String[] deliverymail = null;
	private static final int FILTER_ID = 0;
	
	String[] lattitude,longitude;
	String addressString;
	
	// declaring navigation drawer
	private DrawerLayout mDrawerLayout;
	private ExpandableListView expListView;
	
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	private Fragment fragment = null;
	
	//expandable list
	private List<String> listDataHeader;
    /**
     * Child titles keyed by header title, so two headers with the same title would share one
     * entry.
     */
    private HashMap<String, List<String>> listDataChild;
    private ExpandableListAdapter listAdapter;
    
  //logged in user and company
  	String storedusername,storedcompanyid;
    /**
     * Group icons indexed by group position; getGroupView reads icon[groupPosition], so the drawer
     * can show at most these nine groups.
     */
    static int icon[] ={R.drawable.ic_home,R.drawable.ic_customers,R.drawable.ic_management,
    	R.drawable.ic_report,R.drawable.ic_advreport,R.drawable.ic_history,R.drawable.ic_riders,
    	R.drawable.ic_about,R.drawable.ic_logout};
    /**
     * Child icons indexed as [group][child]. The array is static and is filled in onCreate before
     * the adapter is created; slots never assigned hold 0.
     */
    static int[][] icon1 = new int[9][3];
	
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.activity_bikerlist);
		
		//getting icons
		icon1[1][0] = R.drawable.ic_insert;
    	// Only groups 1, 2, 3 and 6 get child icons, matching the groups whose child lists
    	// prepareListData reads from string arrays.
    	icon1[1][1] = R.drawable.ic_view;
    	icon1[2][0] = R.drawable.assigneddb;
    	icon1[2][1] = R.drawable.accepted;
    	icon1[2][2] = R.drawable.declined;
    	icon1[3][0] = R.drawable.delsummary;
    	icon1[3][1] = R.drawable.cashcollect;
    	icon1[6][0] = R.drawable.db;
    	icon1[6][1] = R.drawable.biker;
    	icon1[6][2] = R.drawable.vehicleon;

    	
    	//calling the database
    	loginDataBaseAdapter = new LoginDataBaseAdapter(this);
	    // open() returns the adapter to use, so the field is replaced with its result.
	    loginDataBaseAdapter=loginDataBaseAdapter.open();
	    
	    //Retrieve data from sharedpreference
	    storedusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);
	    // getString falls back to null when no username is stored, and that null is passed
	    // straight to the lookup.
	    storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		
	    //textview
	    name = (TextView) findViewById(R.id.name);
        profile = (TextView) findViewById(R.id.profile);
        status = (TextView)findViewById(R.id.status);
        next = (TextView) findViewById(R.id.next);
        title = (TextView) findViewById(R.id.textfile);
        result = (TextView) findViewById(R.id.result);
        head = (RelativeLayout) findViewById(R.id.head);
        
        title.setText("Vehicles");
        
        //getting screen size
        DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		
		// Splits the screen width into four equal header columns after 60 pixels of margin. On a
		// 1080-pixel-wide display each column gets (1080 - 60) / 4 = 255 pixels, and integer
		// division drops any remainder.
		int txtwidth = (width - 60) / 4;
	
		name.setWidth(txtwidth);
		profile.setWidth(txtwidth);
		status.setWidth(txtwidth);
		next.setWidth(txtwidth);
		
		
		
		// Runs asynchronously: onCreate goes on to set up the drawer while the vehicle list loads,
		// and the list is filled later on the main thread in onPostExecute.
		new GetPhoto().execute();
        
		 getSupportActionBar().setBackgroundDrawable(
	                new ColorDrawable(Color.parseColor("#0082C3")));
		    
	//calling actiobar to show back button
		 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		 getSupportActionBar().setHomeButtonEnabled(true);
		 
		 // Both titles start as the activity title, so the open and close handlers set the same
		 // text.
		 mTitle = mDrawerTitle = getTitle();
		 // Must run before the toggle is built, because it assigns mDrawerLayout.
		 setUpDrawer();
		 mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
					mDrawerLayout, /* DrawerLayout object */
					R.string.app_name, /* "open drawer" description for accessibility */
					R.string.app_name /* "close drawer" description for accessibility */
			) {
				@Override
				public void onDrawerClosed(View drawerView) {
					getSupportActionBar().setTitle(mTitle);
					invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
				}

				@Override
				public void onDrawerOpened(View drawerView) {
					getSupportActionBar().setTitle(mDrawerTitle);
					invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
				}
			};
			// The toggle receives the drawer's open and close events and keeps the home indicator
			// in step with them, along with the title.
			mDrawerLayout.setDrawerListener(mDrawerToggle);
	  makeActionOverflowMenuShown();
   }
   
	private void makeActionOverflowMenuShown() {
	    //devices with hardware menu button (e.g. Samsung Note) don't show action overflow menu
	    try {
		    ViewConfiguration config = ViewConfiguration.get(this);
		    // Sets the private flag that ViewConfiguration.hasPermanentMenuKey reads; while it is
		    // false, the action bar shows its overflow button. getDeclaredField throws rather than
		    // returning null when the field is absent, and any such failure is only logged.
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
	 * Builds the drawer: it finds the drawer views, adds a profile header, fills the group and
	 * child data, attaches the adapter and wires the group and child click handlers.
	 */
	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mDrawerLayout.setDrawerListener(mDrawerListener);
			expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
			
			//header listview
			LayoutInflater inflater = getLayoutInflater();
			View listHeaderView = inflater.inflate(R.layout.header_list, null, false);

			
			TextView profilename = (TextView)listHeaderView.findViewById(R.id.profile_name);
			TextView profilemail = (TextView)listHeaderView.findViewById(R.id.profile_email);
			
			String pname=null,pmail = null;
			 // Shows the USERNAME and EMAIL of the first profile row; when the cursor is null,
			 // both header texts are set to null and stay empty.
			 Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
			 if(cursor1 != null){
				 cursor1.moveToFirst();
				 pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
				 pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
				 cursor1.close();
				 
			 }
			 
			profilename.setText(pname);
			profilemail.setText(pmail);
			// The header is added before setAdapter, which older ListView versions require.
			expListView.addHeaderView(listHeaderView);
			
			// Preparing list data
			prepareListData();
			// The adapter keeps references to the lists built by prepareListData rather than
			// copying them.
			listAdapter = new ExpandableListAdapter(this,listDataHeader, listDataChild);

			expListView.setAdapter(listAdapter);
			
			// Listview Group click listener
						expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
							
							@Override
							public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
								// Groups 0, 4, 5, 7 and 8 have empty child lists, so clicking them
								// acts directly. Groups with children fall through to default and
								// only expand or collapse.
								switch (groupPosition) {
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
								// Logout asks for confirmation first; Cancel just closes the
								// dialog.
								case 8:
									//dialog box while Logout
									AlertDialog.Builder builder = new AlertDialog.Builder(VehicleListActivity.this);
								    builder.setTitle("Exit");
								    builder.setMessage("Are you sure");

								    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								        @Override
								        public void onClick(DialogInterface dialog, int which) {
								            Log.e("info", "OK");

								            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
											intent.putExtra("finish", true); // if you are checking for this in your other Activities
											// The flags start MainActivity in a fresh task and
											// clear the existing one, so Back cannot return to
											// screens of this session; finish also ends this
											// activity.
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
											startActivity(intent);
											finish();
								        }
								    });
								    builder.setNegativeButton("Cancel",null);
								    builder.show();
									break;
								default:
									break;
								}
								
								
								// Returning false lets the list run its normal expand or collapse
								// after the click is handled.
								return false;
							}
						});
						
						// Listview on child click listener
						expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
							
						@Override
						public boolean onChildClick(ExpandableListView parent, View v,
									int groupPosition, int childPosition, long id) {
								// Child clicks are routed first by group and then by child
								// position; positions without a case do nothing except close the
								// drawer.
								switch (groupPosition) {
								case 1:
									switch (childPosition) {
									case 0:
									//check Internet Connection
					    			 ConnectivityManager connec = 
					    					 (ConnectivityManager)getSystemService(VehicleListActivity.this.getBaseContext().CONNECTIVITY_SERVICE);
					    			 
					                  // Network types 1 and 0 are ConnectivityManager's TYPE_WIFI
					                  // and TYPE_MOBILE. The service is refused only when each of
					                  // them is absent or disconnected; any other state, including
					                  // connecting, lets GetBatch run.
					                  if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() ==NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() ==NetworkInfo.State.DISCONNECTED)  ) {
					                	//dialog box if no Internet
										   AlertDialog.Builder builder = new AlertDialog.Builder(VehicleListActivity.this);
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
					                  else{
					                  //get the next batch id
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
										Intent i1 = new Intent(getApplicationContext(),CashCollections.class);
										startActivity(i1);
										break;
									default:
										break;
									}
									break;
								case 6:
									switch (childPosition) {
									case 0:
										Intent i1 = new Intent(getApplicationContext(),DBListActivity.class);
										startActivity(i1);
										break;
									case 1:
										Intent i2 = new Intent(getApplicationContext(),BikerListActivity.class);
										startActivity(i2);
										break;
									case 2:
										// Starts a new instance of this same screen on top of the
										// current one.
										Intent i3 = new Intent(getApplicationContext(),VehicleListActivity.class);
										startActivity(i3);
										break;
									default:
										break;
									}
									break;
									
								default:
									break;
								}
								// Runs after every child click, including positions that match no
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
        // Builds the drawer data: header titles come from one string array, and each header gets a
        // child list that is either empty or read from another string array.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
 
        // Adding header data
        String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
        // Replaces the list created above with a fixed-size list backed by the resource array.
        listDataHeader = Arrays.asList(array);
 
        // Adding child data
        List<String> home = new ArrayList<String>();
        List<String> viewcustomers = new ArrayList<String>();
        
        String[] cus = getResources().getStringArray(R.array.my_customers);
        List<String> customer = Arrays.asList(cus);
        
        List<String> packagemgmt = new ArrayList<String>();
       
        String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
        List<String> routemgmt = Arrays.asList(pkgmgt);
        
        List<String> paymentmgmt = new ArrayList<String>();
        
        String[] repmgt = getResources().getStringArray(R.array.my_reports);
        List<String> reports = Arrays.asList(repmgt);
        
        List<String> advreports = new ArrayList<String>();
        
        List<String> history = new ArrayList<String>();
        
        List<String> admsett = new ArrayList<String>();
        
        String[] ride = getResources().getStringArray(R.array.my_riders);
        List<String> riders = Arrays.asList(ride);
        
        List<String> about = new ArrayList<String>();
        
        List<String> logout = new ArrayList<String>();
 
 
        /*
         * Childlist add here
         */
        listDataChild.put(listDataHeader.get(0), home);
        // Lists are paired with headers by index, so the header array needs at least nine entries,
        // or get throws IndexOutOfBoundsException.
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
        // Pass any configuration change to the drawer toggles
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
	        // No item has its own case, so each selection goes first to the drawer toggle, which
	        // consumes home-button presses by opening or closing the drawer, and otherwise to the
	        // superclass.
	        int id = item.getItemId();
	        switch (id) {
	        default:
	        	break;
	        }
	        // Activate the navigation drawer toggle
			return mDrawerToggle.onOptionsItemSelected(item)
					|| super.onOptionsItemSelected(item);
	    }
		
	
	/**
	 * Loads the vehicle list. It shows a blocking progress dialog, requests the vehicle rows on a
	 * worker thread, then decodes the photos and attaches the list adapter on the main thread. The
	 * returned string is checked only against "php error".
	 */
	class GetPhoto extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// pDialog is shared with GetBatch. Whichever task starts last owns the field, and each
			// onPostExecute dismisses whatever dialog the field points to at that moment.
			pDialog = new ProgressDialog(VehicleListActivity.this);
			pDialog.setMessage("Getting Vehicles Details...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			//Getting imei
			tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	        imei = tel.getDeviceId();
	        int success = 0,count;
	        
			try {
				// Parameters
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				// The request parameters are the company id resolved in onCreate and the device id
				// read just above.
				params1.add(new BasicNameValuePair("companyid",storedcompanyid));
				params1.add(new BasicNameValuePair("imei",imei));
				Log.e("companyid", storedcompanyid);
				Log.d("request!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(DB_LOGIN_URL1, "GET", params1);
				success = json.getInt(DB_TAG_SUCCESS);
				// success 1 carries the product rows; 0 and 2 return the server message; any other
				// value returns "no success". Of these results, only "php error" changes what
				// onPostExecute shows.
				if (success == 1) {					
			        photos = json.getJSONArray(TAG_PRODUCTS);
					int i;

			         count = photos.length();
			         Log.e("count = ", String.valueOf(count));
				
			         // With zero rows none of the arrays are allocated and imgstring stays null,
			         // so onPostExecute shows the no-results dialog.
			         if(count >= 1){
			        	 Log.e("count", String.valueOf(count));
			        	 imgstring = new String[count];
			        	 dbname = new String[count];
			        	 dbphone = new String[count];
			        	 dbmail = new String[count];
			        	 dbcompany = new String[count];
			        	 dbstatus = new String[count];
			        	 lattitude = new String[count];
			        	 longitude = new String[count];
				     // looping through All Products
					for ( i = 0; i < count; i++) {
						
							// getString throws JSONException on any missing key. That ends the
							// loop, and the catch clears imgstring and returns "php error".
							JSONObject photoobj = photos.getJSONObject(i);
							
							imgstring[i]=photoobj.getString("photo");
							Log.e("imagestring"+i+"=", imgstring[i]);
							
							dbname[i]=photoobj.getString("name");
							Log.e("dbname"+i+"=", dbname[i]);
							
							dbphone[i]=photoobj.getString("phone");	
							Log.e("dbphone"+i+"=", dbphone[i]);
						
							dbmail[i]=photoobj.getString("email");
							Log.e("dbmail"+i+"=", dbmail[i]);
													
							dbcompany[i]=photoobj.getString("companyid");
												
							dbstatus[i]=photoobj.getString("assigned");
							Log.e("dbvehicle"+i+"=", dbstatus[i]);
							
							lattitude[i]=photoobj.getString("lattitude");
							Log.e("lattitude"+i+"=", lattitude[i]);
							
							longitude[i]=photoobj.getString("longitude");
							Log.e("longitude"+i+"=", longitude[i]);
					}
			       
			         }
					return json.getString(TAG_MESSAGE);
				} else if(success == 0){
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				
				else if(success == 2){
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				
				else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return "no success";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing imgstring makes onPostExecute show the no-results dialog after its
				// error toast.
				imgstring = null;
			}
			
			return "php error";
			
		}
		
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// The toast comes first, and the checks below still run afterwards.
			if ("php error".equals(file_url)) {
				Toast.makeText(getApplicationContext(), "Could not read vehicle details", Toast.LENGTH_SHORT).show();
			}
		    try{	
		    	// An empty photo string in the first row is treated the same as having no rows;
		    	// rows after the first are not checked here.
		    	if(imgstring == null || imgstring[0].equalsIgnoreCase("")){
		    		
		    		AlertDialog.Builder builder = new AlertDialog.Builder(VehicleListActivity.this);
				    builder.setTitle("No results");
				    builder.setMessage("Register delivery boys");
				    builder.setCancelable(false);
				    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				            Log.e("info", "OK");
				            // The screen switches only after OK: the result text appears with
				            // "Empty List" and the column header row is hidden.
				            result.setVisibility(View.VISIBLE);
				            result.setText("Empty List");
				            head.setVisibility(View.GONE);
				        }
				    });
				    builder.show();
		    		
				} else{
		    		// One bitmap slot per row, so the indexes stay aligned with the name, mail,
		    		// phone and company arrays.
		    		Bitmap[] bitmap = new Bitmap[imgstring.length];
					
					for (int i = 0 ; i < imgstring.length; i++) {
											
							try{
								
					        // An invalid Base64 string makes decode throw, and the catch swallows
					        // it; undecodable bytes make decodeByteArray return null. Either way
					        // that row's bitmap stays null and the loop goes on.
					        byte[] encodeByte = Base64.decode(imgstring[i], Base64.DEFAULT);
					        bitmap[i] = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
							}
							catch(Exception e){
								e.getMessage();
							}			        
							
					}
		    		// Passes the bitmaps together with the name, mail, phone and company arrays;
		    		// the status and coordinate arrays are not given to the adapter.
		    		CustomListVehicle adapter=new CustomListVehicle(VehicleListActivity.this, bitmap, dbname, dbmail, dbphone,dbcompany);
					list=(ListView)findViewById(R.id.bikerlistview);
					list.setAdapter(adapter);

		    	}
		    }
		    catch(NullPointerException n){
		    	// A NullPointerException anywhere in the block above ends as a short toast showing
		    	// the task result.
		    	Toast.makeText(getApplicationContext(),"catch" +file_url,Toast.LENGTH_SHORT).show();
		    }
			 
		}
	}
	/**
	 * Background Async Task to get the next batch id by making HTTP Request
	 * */
	class GetBatch extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// Unlike GetPhoto's dialog, this one can be cancelled with Back; cancelling only hides
			// the dialog, and the task keeps running.
			super.onPreExecute();
			pDialog = new ProgressDialog(VehicleListActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * getting batch id
		 * */
		@Override
		protected String doInBackground(String... args) {
			
		    try {
	        	// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				  // building basic and additional user details
			    params.add(new BasicNameValuePair("companyid", storedcompanyid));
			    params.add(new BasicNameValuePair("username", storedusername));

			    
			    //remote database
			    Log.e("get remote batch!", "starting");
			    // Asks the server for the last batch id stored for this company and user.
			    JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
			    Log.e("Login companyid", storedcompanyid);
	        int success = json.getInt(DB_TAG_SUCCESS);
	        Log.e("success value", String.valueOf(success));

	        if (success == 1) {
					// success 1 carries batch rows, 3 and 2 start from zero, and any other value
					// returns the server message as an error.
					products = json.getJSONArray(TAG_PRODUCTS);
					
					
					// Each row overwrites uploadcount and the saved preference, so only the last
					// row decides the final value.
					for (int i = 0; i < products.length(); i++) {

						JSONObject c = products.getJSONObject(i);
						String batchidcheck = c.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchidcheck);
						// A missing remote batch id, sent as the text NULL in any letter case or
						// as an empty string, counts as 0.
						if(batchidcheck.equalsIgnoreCase("NULL") || (batchidcheck.equalsIgnoreCase(""))){
							uploadcount = 0;
						}
						else{
							uploadcount = Integer.parseInt(batchidcheck);
						}
						//finding next batchid from the local database
						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
							if (cursor != null) {
								cursor.moveToFirst();
								int batchid = cursor.getInt(cursor.
										getColumnIndex("batchid"));
								Log.e("localdatabase batchid", String.valueOf(batchid));
								cursor.close();
								// The next id is one past the larger of the remote and local ids.
								// For example, remote 12 and local 15 give 16; remote 12 and local
								// 9 give 13; remote NULL and local 0 give 1. A null cursor falls
								// back to remote + 1.
								if (batchid > uploadcount) {
									uploadcount = batchid + 1;
								} else {
									uploadcount = uploadcount + 1;
								}

							} else {
								uploadcount = uploadcount + 1;
							}

						//Shared preference to store the batch id
						SharedPreferences PP = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						// Saved here for each row with commit, which writes synchronously;
						// onPostExecute saves the final value again.
						SharedPreferences.Editor et = PP.edit();
						et.putInt("uploadcount", uploadcount);
						et.commit();
						
					}
					
	            	//close dialog
					 
		            pDialog.dismiss();
	            } else if (success == 3) {
					// With success 3 the remote id is taken as 0, so the result is the local id +
					// 1, or 1 when the cursor is null.
					uploadcount = 0;
					//finding next batchid from the local database
					Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							int batchid = cursor.getInt(cursor.
									getColumnIndex("batchid"));
							cursor.close();
							if (batchid > uploadcount) {
								uploadcount = batchid + 1;
							} else {
								uploadcount = uploadcount + 1;
							}

						} else {
							uploadcount = uploadcount + 1;
						}

					//Shared preference to store the batch id
					SharedPreferences PP = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor et = PP.edit();
					et.putInt("uploadcount", uploadcount);
					et.commit();
					
					
		            pDialog.dismiss();
	            
	            } else if (success == 2) {
					// Same computation as for success 3, but nothing is saved here; onPostExecute
					// saves the value because this branch also returns null.
					uploadcount = 0;
					//finding next batchid from the local database
					Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							int batchid = cursor.getInt(cursor.
									getColumnIndex("batchid"));
							cursor.close();
							if (batchid > uploadcount) {
								uploadcount = batchid + 1;
							} else {
								uploadcount = uploadcount + 1;
							}

						} else {
							uploadcount = uploadcount + 1;
						}

					

	            } else {
					Log.d("Login Failure!",
							json.getString(TAG_MESSAGE));
					// The returned message is shown by onPostExecute, which then stores nothing
					// and does not open the insert screen.
					return json.getString(TAG_MESSAGE);
					}
           
	        }  catch (JSONException e) {
	            e.printStackTrace();
	            // A JSON error returns this message; onPostExecute shows it as a toast and does
	            // not open the insert screen.
	            return "Unable to get batch id";
	        } 
			// Reached only for success 1, 2 and 3.
			return null;

		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog
			 pDialog.dismiss();
			 // A non-null result is an error message: it is shown, and nothing is stored or
			 // started.
			 if (file_url != null) {
				 Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				 return;
			 }
			 
			//Shared preference to store the batch id
			SharedPreferences PP = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// Written again after each successful fetch, so the key always holds the value that
			// is logged below.
			SharedPreferences.Editor et = PP.edit();
			et.putInt("uploadcount", uploadcount);
			et.commit();
			                
			Log.e("new uploadcount", String.valueOf(uploadcount));
			 
			// The insert screen opens only after the new uploadcount has been committed, so the
			// value is already saved when it starts.
			Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);
			startActivity(intentinsert);
			
		}

	}
	  
	  //list view position of data to next activity
	  public void RowClick(int position) {
			
			// position indexes the parallel arrays filled by GetPhoto, so it is valid only after a
			// load that produced rows. The next screen receives the logged-in user's company id,
			// not the row's dbcompany value.
			String dtype = "vehicle";
			Intent i = new Intent(VehicleListActivity.this, RouteHistoryActivity.class);
			i.putExtra("dtype", dtype);
			i.putExtra("dname", dbname[position]);
			i.putExtra("dmail", dbmail[position]);
			i.putExtra("dcompany", storedcompanyid);
			startActivity(i);
		}
	//Navigation drawer
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
		
		@Override
		public void onDrawerStateChanged(int status) {
			
		}
		
		@Override
		public void onDrawerSlide(View view, float slideArg) {
			
		}
		
		@Override
		public void onDrawerOpened(View view) {
			// Shows the drawer title while the drawer is open and restores the activity title when
			// it closes, rebuilding the action bar menu each time.
			getSupportActionBar().setTitle(mDrawerTitle);
			invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			
		}
		
		@Override
		public void onDrawerClosed(View view) {
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			
		}
	}; // DrawerListener

	/**
	 * Feeds the drawer's ExpandableListView: groups are the header titles, and each group's
	 * children are the list stored under its title. Group and child ids are plain positions.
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
	    public Object getChild(int groupPosition, int childPosititon) {
	        // Looks up the child list by the group's title, then takes the child by index.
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
	        ImageView imgListGroup = null ;
	        // convertView is reused when the list recycles a row, so a new view is inflated only
	        // when none is passed in; the text and icon are set on every call either way.
	        if (convertView == null) {
	            LayoutInflater infalInflater = (LayoutInflater) this._context
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = infalInflater.inflate(R.layout.list_item, null);
	        }
	 
	        TextView txtListChild = (TextView) convertView
	                .findViewById(R.id.lblListItem);
	 
	        txtListChild.setText(childText);
	        imgListGroup = (ImageView)convertView.findViewById(R.id.ic_txt1);
	        // Child icons come from the static table by [group][child]; a slot that was never set
	        // holds 0.
	        imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
	        return convertView;
	        
	    }
	 
	    @Override
	    public int getChildrenCount(int groupPosition) {
	        // The count comes from the list stored under the group's title; a title with no entry
	        // would throw NullPointerException here.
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
	        ImageView imgListGroup = null ;
	       
	        if (convertView == null) {
	            LayoutInflater infalInflater = (LayoutInflater) this._context
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = infalInflater.inflate(R.layout.list_group, null);
	        }
	        TextView txt_plusminus = (TextView)convertView.findViewById(R.id.plus_txt);
	        // Groups 1, 2, 3 and 6, the ones whose child lists come from resources, show the
	        // expand marker; every other group hides it.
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
	        // The marker shows "-" while the group is open and "+" while it is closed.
	        if (isExpanded){
	        	txt_plusminus.setText("-");
	        }
	        else
	        	txt_plusminus.setText("+");
	        
	        TextView lblListHeader = (TextView) convertView
	                .findViewById(R.id.lblListHeader);
	        lblListHeader.setText(headerTitle);
	        imgListGroup = (ImageView)convertView.findViewById(R.id.ic_txt);
	        // Group icons are read by position from the nine-entry icon table.
	        imgListGroup.setImageResource(icon[groupPosition]);
	        return convertView;
	        
	    }
	 
	    @Override
	    public boolean hasStableIds() {
	        // Ids are positions, which change when the data changes, so they are not reported as
	        // stable.
	        return false;
	    }
	 
	    @Override
	    public boolean isChildSelectable(int groupPosition, int childPosition) {
	        // Every child can be selected, which is what lets onChildClick fire.
	        return true;
	    }
	}

}
