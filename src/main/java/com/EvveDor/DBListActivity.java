/*
 * Shows a list of delivery boys for the signed-in user's company, fetched from a server, and hosts
 * the app's navigation drawer. onCreate reads the stored username, looks up its company id in the
 * local database, sizes the four header columns and starts GetPhoto. GetPhoto fills parallel
 * per-row arrays, and its onPostExecute turns them into decoded bitmaps and a CustomListDB
 * adapter; RowClick later reads the same arrays by position. The drawer is an ExpandableListView
 * whose group and child positions map to activities. Picking the first customer item runs
 * GetBatch, which derives the next upload count from server and local batch ids, saves it in
 * preferences and opens InsertNewActivity.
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

public class DBListActivity extends ActionBarActivity {
	/**
	 * Endpoint GetPhoto queries with companyid and imei; its reply carries a success code, a
	 * message and a product array of row objects.
	 */
	private static final String DB_LOGIN_URL1 = "https://app-server.example/app/get_pastdboys.php";
	private static final String DB_TAG_MESSAGE = "message";
	private static final String DB_TAG_SUCCESS = "success";
	/**
	 * Endpoint GetBatch queries with companyid and username; each entry of its product array
	 * carries a batchid.
	 */
	private static final String LOGIN_URL = "https://app-server.example/app/get_batch.php";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_MESSAGE = "message";
	/**
	 * Key of the JSON array in both servers' replies, shared by GetPhoto and GetBatch.
	 */
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_SUCCESS = "success";
    TextView result;
    RelativeLayout head;
	TextView title,status,profile,name,next;
	ListView list;
	private static final int PICKFILE_RESULT_CODE = 2;
	/**
	 * Last row array received by GetPhoto; written on the background thread.
	 */
	JSONArray photos = null;
	JSONParser jsonParser = new JSONParser(); 
	JSONArray products = null; 
	JSONArray getproducts = null;
	private ProgressDialog pDialog;
	private ProgressDialog homeactivitydialog;
	/**
	 * Parallel arrays filled by GetPhoto, one slot per server row; index i in each refers to the
	 * same row, and RowClick relies on that to map a list position back to a name and email.
	 */
	String[] dbname,dbphone,dbmail,dbcompany,dbstatus;
	 String[] lattitude, longitude;
	/**
	 * Base64 photo strings. They stay null when the server returns an empty array on a first load,
	 * and are reset to null on a JSON error; onPostExecute reads null as no results.
	 */
	String[] imgstring=null;
	String[] deliverymail=null;
    
	LoginDataBaseAdapter loginDataBaseAdapter;
    TelephonyManager tel;
 	/**
 	 * storedcompanyid is looked up from the username in onCreate, sent with both server requests
 	 * and passed on by RowClick.
 	 */
 	String imei,storedusername,addressString,storedcompanyid;
 	/**
 	 * uploadcount is the next upload batch number, written by GetBatch in doInBackground and saved
 	 * again in its onPostExecute.
 	 */
 	int todaycount,uploadcount;
	
	 private CharSequence mDrawerTitle;
	    private CharSequence mTitle;

	    private ExpandableListView expListView;
	    private ActionBarDrawerToggle mDrawerToggle;
	    private DrawerLayout mDrawerLayout;
	    private ExpandableListAdapter listAdapter;
	    private List<String> listDataHeader;
	    private HashMap<String, List<String>> listDataChild;

	    /**
	     * One icon per drawer group, read by getGroupView with the group position.
	     */
	    static int[] icon = {R.drawable.ic_home, R.drawable.ic_customers, R.drawable.ic_management, R.drawable.ic_report, R.drawable.ic_advreport, R.drawable.ic_history, R.drawable.ic_riders, R.drawable.ic_about,R.drawable.ic_logout};
	    /**
	     * Child icons indexed as [group][child]; onCreate fills only the rows for groups 1, 2, 3
	     * and 6, the groups given child lists, and the other slots stay 0.
	     */
	    static int[][] icon1 = new int[9][3];

	    private Fragment fragment = null;

	    /**
	     * Builds the screen in a set order: the database must be open before the company id lookup
	     * and before setUpDrawer's profile query, and setUpDrawer must assign mDrawerLayout before
	     * the toggle is attached to it.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bikerlist);
		// icon1 is static, so these slots are refilled each time the activity is created.
		icon1[1][0] = R.drawable.ic_insert; icon1[1][1] = R.drawable.ic_view;
		icon1[2][0] = R.drawable.assigneddb; icon1[2][1] = R.drawable.accepted; icon1[2][2] = R.drawable.declined;
		icon1[3][0] = R.drawable.delsummary; icon1[3][1] = R.drawable.cashcollect;
		icon1[6][0] =R.drawable.db; icon1[6][1] = R.drawable.biker; icon1[6][2] = R.drawable.vehicleon;
		
		//database
				loginDataBaseAdapter=new LoginDataBaseAdapter(this);
				// The adapter stays open for the activity's lifetime; onDestroy closes it.
				loginDataBaseAdapter=loginDataBaseAdapter.open();
				 storedusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);
			  	 // Company id for the stored username; both server requests send it.
			  	 storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
			    
				 title = (TextView)findViewById(R.id.textfile);
			       result=(TextView)findViewById(R.id.result);
				   head = (RelativeLayout)findViewById(R.id.head);
				 title.setText("Delivery Boys");
		 	     name =(TextView)findViewById(R.id.name);
		 	     profile = (TextView)findViewById(R.id.profile);
 		 	     status = (TextView)findViewById(R.id.status);
 		 	     next = (TextView)findViewById(R.id.next);
 		//for display metrics   
 		 	  DisplayMetrics displaymetrics = new DisplayMetrics();
   		    	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
     		    int width = displaymetrics.widthPixels;
   		    	// Splits the screen width, less 60 pixels, into four equal header columns; for
   		    	// example a 1080 px wide screen gives (1080 - 60) / 4 = 255 px per column.
   		    	int txtwidth = (width-60)/4;
   		    name.setWidth(txtwidth);
   		    profile.setWidth(txtwidth);
  		    status.setWidth(txtwidth);
   		     next.setWidth(txtwidth);
		 	     
		 	    
		 	   // Starts the list download at once; its results are applied in
		 	   // GetPhoto.onPostExecute on the UI thread.
		 	   new GetPhoto().execute();
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Both titles start as the activity title; the drawer callbacks switch between them as the
		// drawer opens and closes.
		mTitle = mDrawerTitle = getTitle();
		setUpDrawer();
		
		// The toggle's open and close callbacks repeat those of mDrawerListener; setting the
		// toggle as listener below replaces the listener setUpDrawer installed, since
		// DrawerLayout.setDrawerListener keeps just one.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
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
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		makeActionOverflowMenuShown();
	    }
	        
	    /**
	     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false,
	     * so the action bar shows its overflow menu even on devices with a hardware menu key; any
	     * failure is only logged.
	     */
	    private void makeActionOverflowMenuShown() {
		try {	
		    ViewConfiguration config = ViewConfiguration.get(this);
		    Field menuKeyField = 
		    ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		    if (menuKeyField != null) 
		    {
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		    }
		} catch (Exception e) {
		    Log.e("", e.getLocalizedMessage());
		}
	    }
	    
	    /**
	     * Drawer listener set in setUpDrawer; only the open and close events change the title and
	     * refresh the options menu.
	     */
	    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerStateChanged(int newState) {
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
	     * Builds the drawer: a header with the user's profile, the expandable menu from
	     * prepareListData, and click routing by group and child position.
	     */
	    private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);

		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		

		//Set up header of Listview
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
		
		String pname = null,pmail = null;
		// Profile name and email come from the first row of the local profile query; if the cursor
		// is null both stay null and the header labels get no text.
		Cursor cursor1 =	loginDataBaseAdapter.getuserprofile();
		if(cursor1!=null){
					cursor1.moveToFirst();
					 pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
					  pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
					  cursor1.close();
					}
		profilename.setText(pname);
 		profilemail.setText(pmail);
		// The header view does not shift group positions, so the listeners below switch on group
		// indexes, not list rows.
		expListView.addHeaderView(listHeaderView);
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);


		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		    @Override
		    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Groups 0, 4, 5, 7 and 8 act directly on click; groups 1, 2, 3 and 6 fall to default
			// and only expand or collapse.
			switch (groupPosition) {
			case 0:
			    Intent i0 = new Intent(getApplicationContext(), HomeActivity.class);
			    startActivity(i0);
			    break;
			
			case 4:
			    Intent i2 = new Intent(getApplicationContext(), AdvancedReport.class);
			    startActivity(i2);
			    break;
			case 5:
			    Intent i6 = new Intent(getApplicationContext(), HistoryActivity.class);
			    startActivity(i6);
			    break;
			 
			 case 7:
				    Intent i7 = new Intent(getApplicationContext(), AboutUsActivity.class);
				    startActivity(i7);
				    break;
				// The last group logs out, but only after the user confirms in the dialog.
				case 8:
				    final AlertDialog.Builder builder = new AlertDialog.Builder(DBListActivity.this);
				 	builder.setTitle("Exit");
					builder.setMessage("Are you sure");
				    builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 Log.e("info","OK");
							//FLAG_ACTIVITY_CLEAR_TASK =  0x00008000
								Intent intent = new Intent(getApplicationContext(),
										MainActivity.class);
								intent.putExtra("finish", true); 
								// Clearing the task and starting MainActivity with the finish
								// extra leaves no earlier screen on the back stack.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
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

			// Returning false lets the list expand or collapse the group as usual.
			return false;
		    }
		});

		
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
		    @Override
		    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			switch (groupPosition) {
			case 1:
			    switch (childPosition) {
			    case 0:
			    	// The device counts as offline only when Wi-Fi and mobile are both missing or
			    	// disconnected; any other state, such as connecting, counts as online and
			    	// starts GetBatch.
			    	ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
			 	NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			 	NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			 	if ((wifiInfo == null || wifiInfo.getState() ==NetworkInfo.State.DISCONNECTED)
			       	&& (mobileInfo == null || mobileInfo.getState() ==NetworkInfo.State.DISCONNECTED) ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(DBListActivity.this);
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
			    	 // GetBatch computes the next batch number and then opens InsertNewActivity.
			    	 new GetBatch().execute();
			    }
				
				   
				    break;
				case 1:
				    Intent i1 = new Intent(getApplicationContext(), ViewCustomerActivityNew.class);
				    startActivity(i1);
				    break;
				default:
				    break;
				}
				break;
				case 2:
				    switch (childPosition) {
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
			    
				    default:
					break;
				    }
				    break;
				    case 3:
						switch (childPosition) {
						case 0:
					    Intent i = new Intent(getApplicationContext(), DeliverySummary.class);
				    startActivity(i);
				    break;
				    case 1:
				    Intent i1 = new Intent(getApplicationContext(), CashCollections.class);
				    startActivity(i1);
				    break;
				    default:
					break;
				    }
				    break;
				    case 6:
					switch (childPosition) {
					case 0:
				    // Group 6, child 0 opens this same activity again.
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
			    default:
				break;
			    }
			    break;
			}
			// Any child click closes the drawer, including positions that start nothing.
			mDrawerLayout.closeDrawer(expListView);

			return false;
		    }
		});
	    }

	    /**
	     * Builds headers from nav_drawer_todaylist and maps each of the first nine to its child
	     * list; groups 0, 4, 5, 7 and 8 get empty lists. The array needs at least nine entries or
	     * get() throws.
	     */
	    private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		// Adding header data
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
		listDataHeader = Arrays.asList(array);

		// Adding child data
		List<String> home = new ArrayList<String>();
		
		List<String> customerheader = new ArrayList<String>();
		String[] cus = getResources().getStringArray(R.array.my_customers);
		List<String> customer= Arrays.asList(cus);
		
		
		List<String> packageheader= new ArrayList<String>();
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		List<String> routemgmt= Arrays.asList(pkgmgt);
		
		List<String> reportsheader= new ArrayList<String>();
		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		List<String> reports= Arrays.asList(repmgt);
		
		List<String> advreports = new ArrayList<String>();
		List<String> history = new ArrayList<String>();
		List<String> riderheader= new ArrayList<String>();
		String[] ride = getResources().getStringArray(R.array.my_riders);
		List<String> riders= Arrays.asList(ride);
		List<String> about = new ArrayList<String>();
		List<String> logout = new ArrayList<String>();

		// Keys are the header strings, so two headers with equal text would share one child list.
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
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	    }

	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes on so the toggle's indicator matches the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	    }

	    @Override
	    protected void onDestroy() {
		super.onDestroy();
		// Pairs with the open() call in onCreate.
		loginDataBaseAdapter.close();
	    }
	
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle action bar item clicks here.
	        int id = item.getItemId();

	        switch(id){
	            
	            
	        }
	        // Handle action bar toggle clicks

	        if (mDrawerToggle.onOptionsItemSelected(item)) {
	            return true;
	            
	        }

	        return super.onOptionsItemSelected(item);
	    }
	    /**
	     * Opens route history for one row; position must index the arrays GetPhoto filled, since
	     * dbname and dbmail are read directly.
	     */
	    public void RowClick(int position){
	    	
	    	Intent i = new Intent(this,RouteHistoryActivity.class);
	    	i.putExtra("dtype", "deliveryboy");
	    	i.putExtra("dname", dbname[position]);
	    	i.putExtra("dmail", dbmail[position]);
	    	i.putExtra("dcompany", storedcompanyid);
	    	startActivity(i);

	    }
	    		
	    		/**
	    		 * Loads the list in the background: the request is built from the company id and
	    		 * the device IMEI, rows are stored in the activity's arrays, then decoded and
	    		 * shown on the UI thread.
	    		 */
	    		class GetPhoto extends AsyncTask<String, String, String> {
	    		 
	    		    /**
	    		     * Before starting background thread
	    		     * Show Progress Dialog
	    		     */
	    		    @Override
	    		    protected void onPreExecute() {
	    		        super.onPreExecute();
	    		        pDialog = new ProgressDialog(DBListActivity.this);
	    		        pDialog.setMessage("Getting Delivery Boy Details...");
	    		        pDialog.setIndeterminate(false);
	    		        // The dialog cannot be cancelled, so the user waits until onPostExecute
	    		        // dismisses it.
	    		        pDialog.setCancelable(false);
	    		        pDialog.show();
	    		    }
	    		 
	    		    /**
	    		     * getting All photos from url
	    		     * */
	    		    protected String doInBackground(String... args) {
	    		    	  // The device id is read on the background thread and sent as imei;
	    		    	  // reading it needs the phone-state permission.
	    		    	  tel= (TelephonyManager)getApplicationContext().getSystemService(TELEPHONY_SERVICE);
	       	 		    	imei = tel.getDeviceId();
	    		        String responseMessage;
	    		        try {

	    		            // Building Parameters
	    		            List<NameValuePair> params = new ArrayList<NameValuePair>();
	    		         
	    		            params.add(new BasicNameValuePair("companyid",storedcompanyid));
	    		        	params.add(new BasicNameValuePair("imei",imei));
	    		        	Log.e("companyid",storedcompanyid);
	    		            Log.d("request!", "starting");
	    		            
	    		            JSONObject json = jsonParser.makeHttpRequest(
	    		                   DB_LOGIN_URL1, "GET", params);
	    		         
	    		            // json success element
	    		            int success = json.getInt(DB_TAG_SUCCESS);
	    		            if (success == 1) {
	    		                photos = json.getJSONArray(TAG_PRODUCTS);
	    		                int count=photos.length(); //{"product":[{"photo":"data......","name","","phone"}]}
	    		                Log.e("count = ", String.valueOf(count));
	    		                
	    		               
	    				        		// With zero rows the arrays are left as they were, so on a
	    				        		// first load imgstring stays null and onPostExecute shows
	    				        		// the empty dialog.
	    				        		if(count>=1){
	    				        	Log.e("count",String.valueOf(count));
	    		    				// All eight arrays are allocated together at count, so an
	    		    				// index valid for one is valid for all.
	    		    				dbname = new String[count];dbmail = new String[count];dbcompany=new String[count];imgstring = new String[count];
	    		    				dbphone=new String[count];dbstatus=new String[count];lattitude= new String[count]; longitude= new String[count];
	    		    				 
	    				        		
	    		    				for(int i=0 ;i<count;i++) {
	    		    				 	JSONObject photoobj = photos.getJSONObject(i);
	    	    		    			// getString throws JSONException for a missing key, which
	    	    		    			// ends the loop and leads to the "php error" path.
	    	    		    			imgstring[i] = photoobj.getString("photo"); //photo
	    	    		    			Log.e("imagestring"+i+"=",imgstring[i]);
	    	    		    			dbname[i] = photoobj.getString("name"); //name
	    	    		    			Log.e("dbname"+i+"=",dbname[i]);
	    	    		    			dbphone[i] = photoobj.getString("phone"); //phone
	    	    		    			Log.e("dbphone"+i+"=",dbphone[i]);
	    	    		    			dbmail[i] = photoobj.getString("email"); //email
	    	    		    			Log.e("dbmail"+i+"=",dbmail[i]);
	    	    		    			dbcompany[i] = photoobj.getString("companyid");
	    	    		    		    dbstatus[i] = photoobj.getString("assigned");
	    	    		    			Log.e("dbvehicle"+i+"=",dbstatus[i]);
	    	    		    			lattitude[i] = photoobj.getString("lattitude"); //lat
	    	    		    			Log.e("lattitude"+i+"=",lattitude[i]);
	    	    		    			longitude[i] = photoobj.getString("longitude"); //long
	    	    		    			Log.e("longitude"+i+"=",longitude[i]);
	    				        		     }
	    				        		}
	    		                // The message is read after the rows; if its key is missing,
	    		                // control goes to the catch, which nulls imgstring so no list is
	    		                // shown.
	    		                responseMessage = json.getString(TAG_MESSAGE);
	    		                 
	    		                
	    		            }else if(success == 0){
	    		                Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
	    		                responseMessage = json.getString(DB_TAG_MESSAGE);
	    		                
	    		            } else if (success==2) {
	    		                Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));  
	    		                responseMessage = json.getString(DB_TAG_MESSAGE);

	    		            }else{
	    		                Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
	    		                responseMessage = "no success" ;
	    		            }
	    		        } catch (JSONException e) {
	    		            e.printStackTrace(); 
	    		            // Nulling imgstring makes onPostExecute show the empty-list dialog
	    		            // rather than partly parsed rows.
	    		            imgstring = null;
	    		            responseMessage = "php error"; //php error
	    		        }
	    		        // The returned text is used by onPostExecute only in its
	    		        // NullPointerException toast.
	    		        return responseMessage; 
	    		    }
	    		 
	    		    /**
	    		     * After completing background task
	    		     * Dismiss the progress dialog after getting all photos
	    		     * **/
	    		    @Override
	    		    protected void onPostExecute(String file_url) {
	    		        // dismiss the dialog after getting all photos
	    		    	 pDialog.dismiss();
	    		    	 try{


	    		    // A list is shown only when photos were parsed and the first photo string is
	    		    // non-empty; an empty first photo leads to the empty-state dialog even if
	    		    // other rows exist.
	    		    if((imgstring != null) && !(imgstring[0].equalsIgnoreCase("")))
	    		    {
	    		     
	    		     // data exists
	    		    	 
	    		    	 Bitmap[] bitmap = new Bitmap[imgstring.length];
	    		    	    // Each photo decodes on its own; a bad Base64 string or image leaves
	    		    	    // that slot null while the rest still decode.
	    		    	    for(int i = 0;i < imgstring.length; i++){

	    		    	        try{
	    		    	        byte[] encodeByte = Base64.decode(imgstring[i],Base64.DEFAULT);
	    		    	        bitmap[i] = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
	    		    	        }catch(Exception e) {
	    		    	        e.getMessage();
	    		    	       }
	    		    	   }

	    		    	// The adapter gets the parallel arrays in row order, so list position i
	    		    	// matches dbname[i] and dbmail[i] as used by RowClick.
	    		    	CustomListDB adapter = new CustomListDB(
	    		    			DBListActivity.this,bitmap,dbname,dbmail,dbphone,dbcompany
	    		        );
	    		        list=(ListView)findViewById(R.id.bikerlistview);
	    		 
	    		        // Assign adapter to ListView
	    		       list.setAdapter(adapter); 
	    		    	 	 
	    		    }else{
	    		    	
	    		    		AlertDialog.Builder builder = new AlertDialog.Builder(DBListActivity.this);
	    		     	    builder.setTitle("No results");
	    		     	    builder.setMessage("Register delivery boys");
	    		     	    builder.setCancelable(false);
	    		     	    //Set the positive button
	    		     	    builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
	    		      		 // Only after OK does the screen hide the column header and show the
	    		      		 // "Empty List" text.
	    		      		 public void onClick(DialogInterface dialog, int which) {
	    		      			 Log.e("info","OK");   
	    		      			result.setVisibility(View.VISIBLE);
	    		      			result.setText("Empty List");
	    		      			head.setVisibility(View.GONE);
	    		      				 }
	    		      		  });
	    		    	  
	    		     	    builder.show();
	    		    }
	    		    	 }catch(NullPointerException e) {
	    		        	// A NullPointerException while building the list shows a toast with
	    		        	// the response message instead.
	    		        	Toast.makeText(getApplicationContext(),"catch"+file_url,Toast.LENGTH_SHORT).show();
	    		     
	    		    	 }

	    		 }
	    		}
	    
	    	
	    	
	    	  /**
	    	   * Finds the next upload batch number, the larger of the server and local batch ids
	    	   * plus one, then saves it and opens InsertNewActivity.
	    	   */
	    	  class GetBatch extends AsyncTask<String, String, String> {
		    		 
	  		    /**
	  		     * Before starting background thread
	  		     * Show Progress Dialog
	  		     */
	  		    @Override
	  		    protected void onPreExecute() {
	  		        super.onPreExecute();
	  		        // Showing progress dialog
	  		        pDialog = new ProgressDialog(DBListActivity.this);
	  		        pDialog.setMessage("Getting Batch Id...");
	  		        pDialog.setIndeterminate(false);
	  		        // Unlike GetPhoto's dialog, this one can be cancelled by the user.
	  		        pDialog.setCancelable(true);
	  		        pDialog.show();
	  		 
	  		    }
	  		 
	  		    /**
	  		     * Getting last batchid from server and computing the next upload count
	  		     * */
	  		    protected String doInBackground(String... args) {
	  		    
	  		 
	  		        try {

	  		            // Building Parameters
	  		            List<NameValuePair> params = new ArrayList<NameValuePair>();
	  		            params.add(new BasicNameValuePair("companyid", storedcompanyid));
	  		            params.add(new BasicNameValuePair("username", storedusername));
	  		           
	  		        
	  		        
	  		            Log.e("get remote batch!", "starting");
	  		                // Blocking GET with the company id and username.
	  		                JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",
	  		                        params);
	  		               Log.e("Login companyid",storedcompanyid);
	  		        		int success = json.getInt(TAG_SUCCESS);
	  		        		
	  		        		Log.e("success value", String.valueOf(success));
	  		
	  		        		// Success codes 1, 2 and 3 compute a count: 1 uses the server batch
	  		        		// ids, while 2 and 3 start from 0 and use only the local id; any other
	  		        		// code returns the server message and stops.
	  		        		if(success==1){
	  		    		    products = json.getJSONArray(TAG_PRODUCTS);
	  		    			// With several entries, each pass recomputes uploadcount and saves it,
	  		    			// so the last entry's result is the one kept.
	  		    			for(int i=0;i<products.length();i++){
	  		    				 JSONObject product = products.getJSONObject(i);
	  		    				 String remotebatch = product.getString(TAG_BATCHID);
	  		    				Log.e("remotedatabase batchid",remotebatch);
	  	  		    				 
	  	  		    				// A batch id of "NULL" (any case) or empty text means no batch
	  	  		    				// yet and counts as 0; any other value must parse as an int.
	  	  		    				if(remotebatch.equalsIgnoreCase("NULL") || remotebatch.equalsIgnoreCase("")){
	  	  		    					uploadcount = 0;
	  	  		    				}else{
	  	  		    				uploadcount = Integer.parseInt(remotebatch);
	  	  		    				}

	  	  		    				// Compares with the local batch id for the company; for
	  	  		    				// example server 5 and local 7 give 8, and server 9 and local
	  	  		    				// 7 give 10.
	  	  		    				Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
	    	  		    				if(cursor!=null){
	    				  		    				cursor.moveToFirst();
	    				  		    			  int remoteint = cursor.getInt(cursor.getColumnIndex("batchid"));
	    				  		    			  cursor.close();
	    				  		    				Log.e("localdatabase batchid",String.valueOf(remoteint));
	    				  		    				if(remoteint > uploadcount){
	    				  		    			    uploadcount = remoteint;
	    				  		    			    uploadcount++;
	    				  		    				}else{
	    				  		    					uploadcount++;
	    				  		    				}
	    		    				     
	    		    						}else{
	    		    							// With no local cursor the result is the server
	    		    							// value plus one, so "NULL" gives 1.
	    		    							uploadcount++;//initial
	    		    						}
	    					        		 
	    					      //store
	    	  		  				  SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    	  		  				  SharedPreferences.Editor editor = sharedPreferences.edit();
	    	  		  				  editor.putInt("uploadcount", uploadcount);
	    	  		  				 editor.commit();
	  		    				 
	  		    				
	  		    			}
	  		    			   pDialog.dismiss();
	  		    		}else if(success==3){
	  		    			 // Code 3 ignores the server value and takes the local batch id plus
	  		    			 // one, or 1 when there is no local row; for example local 4 gives 5.
	  		    			 uploadcount = 0;
	  		    			 Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
	    		    				if(cursor!=null){
			  		    				cursor.moveToFirst();
			  		    			  int remoteint = cursor.getInt(cursor.getColumnIndex("batchid"));
			  		    			  cursor.close();
			  		    				if(remoteint > uploadcount){
			  		    			    uploadcount = remoteint;
			  		    			    uploadcount++;
			  		    				}else{
			  		    					uploadcount++;
			  		    				}
	     
	    		    				}else{
	    		    					uploadcount++;
	    		    			}
	    	  		    				  SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    	  		    				  SharedPreferences.Editor editor = sharedPreferences.edit();
	    	  		    				  editor.putInt("uploadcount", uploadcount);
	    	  		    				 editor.commit();
	    		    			 pDialog.dismiss();
	 		    		}
	  		    		else if(success==2){
		  		    			 // Code 2 computes the count the same way as code 3 but leaves
		  		    			 // saving to onPostExecute.
		  		    			 uploadcount = 0;
	    		    			 Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
		    		    				if(cursor!=null){
				  		    				cursor.moveToFirst();
				  		    			  int remoteint = cursor.getInt(cursor.getColumnIndex("batchid"));
				  		    			  cursor.close();
				  		    				if(remoteint > uploadcount){
				  		    			    uploadcount = remoteint;
				  		    			    uploadcount++;
				  		    				}else{
				  		    					uploadcount++;
				  		    				}

		    		    				}else{
		    		    					uploadcount++;
		    		    			}

	 		    		}else{
	  		    				  //error message
	  		    			  Log.d("Login Failure!", json.getString(TAG_MESSAGE));
	  		    			  // A non-null result makes onPostExecute show it as a toast and skip
	  		    			  // both saving and navigation.
	  		    			  return json.getString(TAG_MESSAGE);
	  		    				  
	  		    					}
	  		       
	  		     } catch (JSONException e) {
	  		            e.printStackTrace();
	  		            // JSON errors report "php error" through the same toast path.
	  		            return "php error";
	  		        }
	  				// Null signals success to onPostExecute.
	  				return null;
	  		 
	  		 
	  		  }
	  		 
	  		    /**
	  		     * After completing background task Dismiss the progress dialog
	  		     * **/
	  		    protected void onPostExecute(String file_url) {
	  		        // dismiss the dialog
	  		        pDialog.dismiss();
	  		        // Any returned string is an error or server message; only null goes on to save
	  		        // and navigate.
	  		        if (file_url != null) {
	  		        	Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
	  		        	return;
	  		        }
	  		        
	  		        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	  				  SharedPreferences.Editor editor = sharedPreferences.edit();
	  				  // Final save, so the value is stored before InsertNewActivity starts.
	  				  editor.putInt("uploadcount", uploadcount);
	  				 editor.commit();
	  			        Log.e("new uploadcount",String.valueOf(uploadcount));
	  				
		  				 Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);startActivity(intentinsert);
		  				
	  		    }
	  		}		
		  		  
	    /**
	     * Adapts the header list and the header-to-children map to the drawer; a group position
	     * indexes _listDataHeader, and that header's text is the key into _listDataChild.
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
		    // A header with no map entry makes the map lookup return null and this call throw;
		    // prepareListData maps only the first nine headers.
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

		    // Reuses convertView when the list passes one, inflating list_item only for new rows.
		    final String childText = (String) getChild(groupPosition, childPosition);

		    if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		    }

		    TextView txtListChild = (TextView) convertView
			    .findViewById(R.id.lblListItem);

		    txtListChild.setText(childText);

		
		    ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
		    // icon1 holds three child slots per group, so child positions 0 to 2 are the only ones
		    // it covers.
		    imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
		    return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
		    // Group size is the size of that header's child list, so the empty lists give groups
		    // 0, 4, 5, 7 and 8 no children.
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
		    // Shows the +/- marker only on groups 1, 2, 3 and 6, the ones given child lists.
		    if (groupPosition == 1) {
			txt_plusminus.setVisibility(View.VISIBLE);
		    }else if(groupPosition == 2){
			txt_plusminus.setVisibility(View.VISIBLE);
		    }else if(groupPosition == 3){
			txt_plusminus.setVisibility(View.VISIBLE);
		    }else if(groupPosition == 6){
			txt_plusminus.setVisibility(View.VISIBLE);
		    } else{
			txt_plusminus.setVisibility(View.GONE);	
		    }
		    // The marker text follows expansion, "-" when open and "+" when closed, and is set
		    // even when the marker is hidden.
		    if (isExpanded) {
			txt_plusminus.setText("-");
		    }else{
			txt_plusminus.setText("+");
		    }

		    TextView lblListHeader = (TextView) convertView
			    .findViewById(R.id.lblListHeader);
		    lblListHeader.setText(headerTitle);


		    ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
		    // icon has nine entries, so group positions 0 to 8 are the only ones it covers.
		    imgListGroup.setImageResource(icon[groupPosition]);
		    return convertView;
		}

		@Override
		public boolean hasStableIds() {
		    // Ids are plain positions, so they do not stay tied to an item if the data changes.
		    return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
		    // Every child is selectable, so child taps reach the OnChildClickListener set in
		    // setUpDrawer.
		    return true;
		}
	    }
	}
