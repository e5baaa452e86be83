/*
 * Shows the app name and the installed version, with a navigation drawer built as an expandable
 * list whose group and child positions map to other screens. onCreate fills the child icon table,
 * opens the local login database and reads the stored username and company id. It then builds the
 * drawer through setUpDrawer and prepareListData and attaches the action bar toggle. The inner
 * adapter draws the rows from the header list, the child map and the icon tables, all indexed by
 * position. Choosing Customers > first child checks connectivity and runs GetBatch, which computes
 * the next batch number, stores it in preferences and opens InsertNewActivity.
 */
package com.EvveDor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
 * Static About screen (drawer group 7): the app name and version, with the navigation drawer.
 */
public class AboutUsActivity extends ActionBarActivity 
{
	/**
	 * Read from the default shared preferences key "username" (null if none is saved); used to
	 * look up the company id and sent with the batch request.
	 */
	String storedusername;
	/**
	 * Next batch number computed by GetBatch from the server's and the local database's batch ids,
	 * then written to the "uploadcount" preference.
	 */
	int uploadcount;
	
	/****************batchid***************/
	JSONParser jsonParser = new JSONParser();
	
	private static final String LOGIN_URL = "https://backend.example/Optimus/app/get_batch.php";
	
	/**
	 * Keys read from the batch response: "success" selects the branch, "message" carries the error
	 * text, and "product" is an array of objects holding "batchid".
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
    private static final String TAG_PRODUCTS = "product";
    private static final String TAG_BATCHID = "batchid";
    /**
     * Holds the array from the last successful batch response (success == 1).
     */
    JSONArray products = null;

	//slider
	private DrawerLayout mDrawerLayout;
	private ExpandableListView expListView;
	/**
	 * This is the inner ExpandableListAdapter class below, not a platform type.
	 */
	private ExpandableListAdapter listAdapter;
	/**
	 * mTitle and mDrawerTitle are both set from the same getTitle() call in onCreate, so opening
	 * and closing the drawer show the same title.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	private HashMap<String, List<String>> listDataChild;
	private List<String> listDataHeader;

	String storedcompanyid;
	private ProgressDialog pDialog;
	LoginDataBaseAdapter loginDataBaseAdapter;
  //slider image icon
  	static int[] icon = { R.drawable.ic_home, R.drawable.ic_customers, R.drawable.ic_management,
  		R.drawable.ic_report, R.drawable.ic_advreport, R.drawable.ic_history, R.drawable.ic_riders, R.drawable.ic_about,
  		R.drawable.ic_logout};
  	
  //slider child image icon
  	static int[][] icon1 = new int[9][3];
	/**
	 * Text views in activity_aboutus that show the app name string and "Version <name>".
	 */
	TextView appname,version;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		
		// Rows of icon1 are drawer group positions and columns are child positions.
		icon1[1][0] = R.drawable.ic_insert;
		icon1[1][1] = R.drawable.ic_view;
		
		// Groups 0, 4, 5, 7 and 8 keep all-zero rows; the adapter never reads them because those
		// groups get empty child lists. The table must be filled before setUpDrawer binds the
		// adapter.
		icon1[2][0] = R.drawable.assigneddb;
		icon1[2][1] = R.drawable.accepted;
		icon1[2][2] = R.drawable.declined;
		
		icon1[3][0] = R.drawable.delsummary;
		icon1[3][1] = R.drawable.cashcollect;
		
		icon1[6][0] = R.drawable.db;
		icon1[6][1] = R.drawable.biker;
		icon1[6][2] = R.drawable.vehicleon;
		
		// Opened before setUpDrawer, which reads the profile cursor, and before the company id
		// lookup; it is closed in onDestroy.
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		storedusername=sharedPreferences.getString("username", null);
		
		// The company id is only needed by GetBatch (drawer Customers > Insert).
		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		
		appname = (TextView) findViewById(R.id.appname);
		version = (TextView) findViewById(R.id.version);
		
		// The version comes from the installed package; "1.0" when it cannot be read.
		String versionname = null;
		try {
			// versionName of the installed package as declared in its manifest.
			versionname = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(versionname == null){
			versionname = "1.0";
		}
		appname.setText(getString(R.string.app_name));
		version.setText("Version " + versionname);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		//slider
		setTitle("About Us");
		// Both titles become "About Us", the value set just above.
		mTitle = mDrawerTitle = getTitle();
		setUpDrawer();
		// Created after setUpDrawer because it needs mDrawerLayout. Registering it below replaces
		// mDrawerListener, since DrawerLayout keeps a single listener set this way.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, R.string.app_name) {
			@Override
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle); // Set the title on
														// the action when
														// drawer closed
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle); // Set the title
																// on the
																// action when
																// drawer
																// open
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Forces the action bar overflow button to appear even on devices with a hardware menu
		// key.
		makeActionOverflowMenuShown();
		
		
	}
	
	/**
	 * Uses reflection to set the private static ViewConfiguration flag sHasPermanentMenuKey to
	 * false, which makes the framework treat the device as having no menu key. If the field is not
	 * present, the exception is logged and the screen works without the change.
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
	 * Builds the drawer: the profile header, the group and child lists, the adapter and both click
	 * listeners. It needs loginDataBaseAdapter to be open.
	 */
	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		// Declaring the ExpandableListView on the drawer
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		TextView profilename = (TextView)listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView)listHeaderView.findViewById(R.id.profile_email);
		
		// Only the first row of the profile cursor is read; its USERNAME and EMAIL columns fill
		// the drawer header. With a null cursor, both header texts are set to null.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		String pname = null,pmail = null;
		if(cursor1 != null)
		{
		cursor1.moveToFirst();
		pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
		pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
		cursor1.close();
		
		}
		
		profilename.setText(pname);
		profilemail.setText(pmail);
		
		// The header is added before setAdapter, which older ListView versions require.
		expListView.addHeaderView(listHeaderView);

		// preparing list data
		prepareListData();
		// The adapter keeps references to listDataHeader and listDataChild, so group positions
		// here are the positions in nav_drawer_todaylist.
		listAdapter = new ExpandableListAdapter(AboutUsActivity.this, listDataHeader,listDataChild);
		// setting list adapter 
		expListView.setAdapter(listAdapter);
		
		// ListView on group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
				// Only groups without children start screens here. Groups 1, 2, 3 and 6 fall
				// through and are expanded by the list, and their children are handled in
				// onChildClick.
				switch (groupPosition) {
				
				case 0: //Home
					Intent i0 = new Intent(getApplicationContext(),HomeActivity.class);
					startActivity(i0);
					break;

				case 4: //Advanced reports
					Intent i2 = new Intent(getApplicationContext(),AdvancedReport.class);
					startActivity(i2);
	                break;
	                
				case 5: //HISTORY
					Intent i6 = new Intent(getApplicationContext(),HistoryActivity.class);
					startActivity(i6);
	                break;
					
				case 7: //About Us
					// Starts another instance of this same screen on top of the current one.
					Intent i7 = new Intent(getApplicationContext(),AboutUsActivity.class);
					startActivity(i7);
	                break;
					
				case 8:  //Log Out
					AlertDialog.Builder builder = new AlertDialog.Builder(AboutUsActivity.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
							Intent intent = new Intent(getApplicationContext(), MainActivity.class);
							// The "finish" extra and the clear-task flags start MainActivity in a
							// fresh task, so the back stack holding this screen is discarded.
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
				}
				// Returning false lets ExpandableListView run its default expand/collapse for the
				// tapped group.
				return false;
			}
		});
		
		// ListView on child click listener
				expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,View v, int groupPosition,int childPosition, long id) {
						switch (groupPosition) {
						case 1: //CUSTOMERS
							
							switch(childPosition){
							
							case 0: //FETCH
								ConnectivityManager connec =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
								// Network types 1 and 0 are ConnectivityManager.TYPE_WIFI and
								// TYPE_MOBILE. The dialog appears only when both are missing or
								// DISCONNECTED, so a connecting network still lets GetBatch run.
								if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) &&
									        (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)){
									
									AlertDialog.Builder builder = new AlertDialog.Builder(AboutUsActivity.this);
									builder.setMessage("Can't able to use this service check your internet connection!!");
									builder.setCancelable(false);
									builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Log.e("info", "OK");
										}
									});
									builder.show();
								}else {
								// GetBatch computes uploadcount and, on success, opens
								// InsertNewActivity from onPostExecute.
								new GetBatch().execute();
								}
								
								break;
								
								
							case 1: //VIEW CUSTOMERS
								Intent i1 = new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
								startActivity(i1);
								break;
								
							}
							break;

						case 2: //ROUTE MGT
							
							switch(childPosition){
							
							case 0: //ASSIGNED
								Intent i = new Intent(getApplicationContext(),AssignedActivity.class);
								startActivity(i);
								break;
								
							case 1: //ACCEPTED
								Intent i1= new Intent(getApplicationContext(),AcceptedActivity.class);
								startActivity(i1);
								break;
								
							case 2: //DECLINED
								 
								Intent i2= new Intent(getApplicationContext(),DeclinedActivity.class);
								startActivity(i2);
								break;
							}
							break;

						case 3: //REPORTS
							
							switch(childPosition){
							case 0: //DELIVERY SUMMARY
								Intent i= new Intent(getApplicationContext(),DeliverySummary.class);
								startActivity(i);
								break;
								
							case 1: //CASH COLLECTED
								Intent i1=new Intent(getApplicationContext(),CashCollections.class);
								startActivity(i1);
								break;
							}break;
							
						case 6: //RIDERS
							
							switch(childPosition){
							
							case 0: //DELIVERY BOY
								Intent i= new Intent(getApplicationContext(),DBListActivity.class);
								startActivity(i);
								break;
								
							case 1: //BIKER
								Intent i1 = new Intent(getApplicationContext(),BikerListActivity.class);
								startActivity(i1);
								break;
								
							case 2: //VEHICLE
								Intent i2 = new Intent(getApplicationContext(),VehicleListActivity.class);
								startActivity(i2);
								break;
								
							}break;
						
						default:
							break;
						}
						
						// The drawer closes after any child tap, including positions that start
						// nothing.
						mDrawerLayout.closeDrawer(expListView);
						return false;
					}
				});
	}
	
	/**
	* Preparing the list data
	* */
	private void prepareListData() {
		// Builds the header titles and a map from each title to its child list; the adapter looks
		// up children by title, not by position.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding child data
		List<String> home = new ArrayList<String>();
		List<String> customer = new ArrayList<String>();
		List<String> routemgmt = new ArrayList<String>();
		List<String> reports = new ArrayList<String>();
		List<String> advreports = new ArrayList<String>();
		List<String> history = new ArrayList<String>();
		List<String> riders = new ArrayList<String>();
		List<String> about = new ArrayList<String>();
		List<String> logout = new ArrayList<String>();

		// Adding header and child data
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
		// The nav_drawer_todaylist array must have at least nine entries, or listDataHeader.get(8)
		// below throws IndexOutOfBoundsException.
		listDataHeader = Arrays.asList(array);

		String[] cus = getResources().getStringArray(R.array.my_customers);
		customer = Arrays.asList(cus);

		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		routemgmt = Arrays.asList(pkgmgt);

		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		reports = Arrays.asList(repmgt);

		String[] ride = getResources().getStringArray(R.array.my_riders);
		riders = Arrays.asList(ride);

		// Keyed by header text, so two identical header titles would share one entry, and the
		// later put wins. The empty lists give groups 0, 4, 5, 7 and 8 no children.
		listDataChild.put(listDataHeader.get(0), home); // Header, Child data
		listDataChild.put(listDataHeader.get(1), customer);
		listDataChild.put(listDataHeader.get(2), routemgmt);
		listDataChild.put(listDataHeader.get(3), reports);
		listDataChild.put(listDataHeader.get(4),advreports);
		listDataChild.put(listDataHeader.get(5),history);
		listDataChild.put(listDataHeader.get(6), riders);
		listDataChild.put(listDataHeader.get(7), about);
		listDataChild.put(listDataHeader.get(8), logout);

	}

	// slider

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer's restored open or closed state once the view
		// is set up.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the configuration change to the toggle so it can update its drawer indicator.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the database opened in onCreate.
		loginDataBaseAdapter.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {

		default:
			// The toggle consumes taps on the home button and opens or closes the drawer; other
			// items go to the default handling.
			if (mDrawerToggle.onOptionsItemSelected(item)) {

				return true;
			} else
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Title-updating listener installed by setUpDrawer. The toggle registered afterward in
	 * onCreate replaces it.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerClosed(View view) {
			getSupportActionBar().setTitle(mTitle); // Set the title on the
													// action when drawer
													// closed
			invalidateOptionsMenu(); // creates call to
										// onPrepareOptionsMenu()
		}

		@Override
		public void onDrawerOpened(View view) {
			getSupportActionBar().setTitle(mDrawerTitle); // Set the title on
															// the action
															// when drawer
															// open
			invalidateOptionsMenu(); // creates call to
										// onPrepareOptionsMenu()
		}

		@Override
		public void onDrawerSlide(View view, float slideArg) {

		}

		@Override
		public void onDrawerStateChanged(int status) {

		}

	};
	
	
	
    	/**
    	 * Background lookup of the server's latest batch id for this company and user. It combines
    	 * that id with the local database's batchid to compute the next uploadcount.
    	 */
    	class GetBatch extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is cancelable. Dismissing it does not stop the task, so
				// InsertNewActivity can still open afterward.
				pDialog = new ProgressDialog(AboutUsActivity.this);
				pDialog.setMessage("Getting Batch Id...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			}

			@Override
			protected String doInBackground(String... args) {

				int success;
				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					
					// storedcompanyid comes from getCustomerSinlgeEntry in onCreate, and
					// storedusername from the preferences.
					params.add(new BasicNameValuePair("companyid", storedcompanyid));
					params.add(new BasicNameValuePair("username", storedusername));
								
							Log.e("get remote batch!", "starting");
					// Posting user data to script
					JSONObject json = jsonParser.makeHttpRequest(
							LOGIN_URL, "GET", params);

					Log.e("Login companyid",storedcompanyid);
					// json success element
					success = json.getInt(TAG_SUCCESS);
					Log.e("success value",String.valueOf(success));

					// Handles three success codes: 1 uses the server's batch ids, 3 and 2 start
					// from 0, and any other value returns the server's message.
					if (success == 1) {
						products = json.getJSONArray(TAG_PRODUCTS);
						// Each product overwrites uploadcount and commits it, so the value left
						// after the loop comes from the last array element.
						for (int i = 0; i < products.length(); i++) {
							JSONObject getc = products.getJSONObject(i);

							String batchid = getc.getString(TAG_BATCHID);
							Log.e("remotedatabase batchid",batchid);
							// "NULL" or an empty batch id, in any letter case, counts as 0.
							if(!batchid.equalsIgnoreCase("NULL") && !batchid.equalsIgnoreCase("")){
							int remotebatchid = Integer.parseInt(batchid);	
							uploadcount = remotebatchid;
							}else{
								uploadcount = 0;
							}

							Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
							if(cursor != null)
							{
							cursor.moveToFirst();

							int previousbatchid = cursor.getInt(cursor.getColumnIndex("batchid"));
							Log.e("localdatabase batchid",String.valueOf(previousbatchid));
							cursor.close();
							
							// The larger of the local and server ids is taken, plus one. For
							// example, server 5 and local 7 give 7 > 5, so 8; server 5 and local 3
							// give 6; server "NULL" and local 0 give 0 > 0 false, so 1.
							if(previousbatchid>uploadcount){
								uploadcount = previousbatchid + 1;
							}else{
							uploadcount = uploadcount + 1;
							}
							
							
							
							}else{
								// With no local batch row, the server id plus one is used, e.g. 5
								// becomes 6.
								uploadcount = uploadcount+1;
							}
							
							
							// create shared preference object
							SharedPreferences sharedPreferences = PreferenceManager
									.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putInt("uploadcount", uploadcount);
							
							editor.commit();
							
							
						}
						pDialog.dismiss();
					} else if (success == 3) {
						// Code 3 starts from 0, so the result is the local batchid + 1 when that
						// id is positive; otherwise it is 1.
						uploadcount = 0;

						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
		  					if(cursor != null)
		  					{
		  						cursor.moveToFirst();

							int previousbatchid = cursor.getInt(cursor.getColumnIndex("batchid"));
							cursor.close();
							
							if(previousbatchid>uploadcount){
								uploadcount = previousbatchid + 1;
							}else{
							
							uploadcount = uploadcount + 1;
							}
							
							}else{
								uploadcount = uploadcount+1;
							}
							// create shared preference object
							SharedPreferences sharedPreferences = PreferenceManager
									.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = sharedPreferences
									.edit();
							editor.putInt("uploadcount", uploadcount);
							
							editor.commit();
						
						pDialog.dismiss();

					}
					 else if (success == 2) {
							// Code 2 computes the same way as code 3 but does not write the
							// preference here; onPostExecute stores it.
							uploadcount = 0;

							Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
			  					if(cursor != null)
			  					{
			  						cursor.moveToFirst();

								int previousbatchid = cursor.getInt(cursor.getColumnIndex("batchid"));
								cursor.close();
								
								if(previousbatchid>uploadcount){
									uploadcount = previousbatchid + 1;
								}else{
								
								uploadcount = uploadcount + 1;
								}
								
								}else{
									uploadcount = uploadcount+1;
								}
								
						}
						else {

						// show error message
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						// A non-null return makes onPostExecute show this text as a toast and skip
						// opening InsertNewActivity.
						return json.getString(TAG_MESSAGE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A missing or mistyped JSON field lands here; the fixed message is toasted
					// and the insert screen is not opened.
					return "Unable to get batch id";
				}
				// Null signals success: onPostExecute saves uploadcount and opens
				// InsertNewActivity.
				return null;

			}

			/**
			 * After completing background task **
			 * **/
			protected void onPostExecute(String file_url) {

				// This runs for every outcome. An error message or a JSON failure is only shown;
				// otherwise it saves uploadcount and opens InsertNewActivity.
				pDialog.dismiss();
				if (file_url != null) {
					Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
					return;
				}
				// create shared preference object
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("uploadcount", uploadcount);
				
				editor.commit();
				Log.e("new uploadcount",String.valueOf(uploadcount));
				Intent intentinsert = new Intent(getApplicationContext(),
						InsertNewActivity.class);
				startActivity(intentinsert);

			}

		}
// slider list
		public class ExpandableListAdapter extends BaseExpandableListAdapter {

			private Context _context;
			private List<String> _listDataHeader; // header titles

			// child data in format of header title, child title
			private HashMap<String, List<String>> _listDataChild;

			/**
			 * Stores references to the caller's lists, not copies; changes made to them later show
			 * on the next redraw.
			 */
			public ExpandableListAdapter(Context context,List<String> listDataHeader,HashMap<String, List<String>> listChildData) {
				this._context = context;
				this._listDataHeader = listDataHeader;
				this._listDataChild = listChildData;
			}

			@Override
			public Object getChild(int groupPosition, int childPosititon) {
				// Looks up the group's header title, then the child list for that title, then the
				// child at that index.
				return this._listDataChild.get(
						this._listDataHeader.get(groupPosition)).get(
						childPosititon);
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}

			@Override
			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {

				final String childText = (String) getChild(groupPosition,
						childPosition);

				if (convertView == null) {
					LayoutInflater infalInflater = (LayoutInflater) this._context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = infalInflater.inflate(R.layout.list_item,null);
				}

				TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

				txtListChild.setText(childText);

				ImageView imgListGroup = (ImageView) convertView
						.findViewById(R.id.ic_txt1);

				// Needs groupPosition < 9 and childPosition < 3 to stay inside icon1. A child in a
				// group whose row was never filled gets resource id 0.
				imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
				return convertView;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				// Child counts come from the map lists, e.g. 0 for Home and the my_customers array
				// length for group 1.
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
					LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = infalInflater.inflate(R.layout.list_group,null);
				}
				TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
				// The +/- marker shows only for groups 1, 2, 3 and 6, the ones with child lists,
				// and is hidden for the rest.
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
				// "-" when the group is expanded and "+" when it is collapsed; recycled views are
				// reset on every call.
				if (isExpanded) {
					txt_plusminus.setText("-");

				} else {
					txt_plusminus.setText("+");
				}

				TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);

				lblListHeader.setText(headerTitle);

				ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);

				// icon holds nine drawables, so the header list must not have more than nine
				// groups.
				imgListGroup.setImageResource(icon[groupPosition]);

				return convertView;
			}

			@Override
			public boolean hasStableIds() {
				// Ids are plain positions, so they are not stable when the data changes.
				return false;
			}

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}
		}
// slider list end

}
