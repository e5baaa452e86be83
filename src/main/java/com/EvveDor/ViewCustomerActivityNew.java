/*
 * Loads the rows saved for today's date from the local database into parallel string arrays and
 * lists them, or shows "No Customers Added" when the query gives no cursor. RowClick and
 * DeleteClick take a row position into those arrays to edit or delete a customer. A navigation
 * drawer is built from string-array resources; its group and child positions select screens and
 * index the static icon tables. Two AsyncTasks fetch the remote batch id, combine it with the
 * local one, store the next id as "uploadcount" in default SharedPreferences, and then open
 * InsertNewActivity. The adapter opened in onCreate serves the UI and both tasks until onDestroy
 * closes it.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewCustomerActivityNew extends ActionBarActivity{
	
	/**
	 * Opened in onCreate and closed in onDestroy; between those it is used on the UI thread and,
	 * through getbatch, on the background threads of both batch tasks.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	
	private DrawerLayout mDrawerLayout;
	private ExpandableListView expListView;
	private CharSequence mTitle, mDrawerTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	
	/**
	 * setUpDrawer installs this listener. onCreate later calls setDrawerListener with
	 * mDrawerToggle, which takes its place, and the toggle's overrides swap the same two titles.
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
			invalidateOptionsMenu();
		}
		
		@Override
		public void onDrawerClosed(View view) {
			getSupportActionBar().setTitle(mTitle);
            invalidateOptionsMenu();
		}
	};
		
	/**
	 * Group titles in drawer order; prepareListData sets them from a resource array, so position i
	 * here is group position i in both click listeners.
	 */
	private List<String> listDataHeader;
	/**
	 * Maps each group title to its child titles. Because the key is the title, two groups with the
	 * same title would share one child list.
	 */
	private HashMap<String, List<String>> listDataChild;
	private ExpandableListAdapter listAdapter;
	private Fragment fragment = null;
	
    /**
     * Read from the "username" preference in onCreate and sent with the company id as the two
     * request parameters of each batch task.
     */
    String storedusername;
    String storedcompanyid;
    double revlattinew;
    double revlonginew;
    String revlocation;
    String addressString;
    String insertdate;
    /**
     * Ninth parallel array, filled from the BATCHID column alongside the customer arrays and
     * passed on by RowClick.
     */
    String[] batchid;
    Button add;
    
    TextView result;
	ListView customerlistview;
	/**
	 * These parallel arrays share one index per cursor row. They stay null when the query returns
	 * no cursor, and onCreate uses a null cname to choose the empty-list message.
	 */
	String[] cid = null;
	String[] cname = null;
	String[] cphone = null;
	String[] cpaytype = null;
	String[] cdeltype = null;
	String[] camount = null;
	String[] ctrackid = null;
	String[] caddress = null;
	int type = 0;
	TelephonyManager tel;
	
	/**
	 * One parser instance is shared by GetBatch and GetBatchNew; each call builds a GET request
	 * from the name/value pairs.
	 */
	JSONParser jsonParser = new JSONParser();
	private static final int PICKFILE_RESULT_CODE = 2;
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_PRODUCTS = "product";
    private static final String TAG_BATCHID = "batchid";
    /**
     * Queried with GET by both tasks; the reply must carry an int "success" and, for success 1, a
     * "product" array of objects with "batchid".
     */
    private static final String LOGIN_URL = "https://vendor-api.example/Optimus/app/get_batch.php";
    /**
     * Holds the "product" array from the last success == 1 reply.
     */
    JSONArray products = null;
    String seedValue = "YOUR_SEED_VALUE";
    /**
     * Each task's onPreExecute replaces this with a new dialog, and onPostExecute dismisses
     * whichever dialog is current.
     */
    private ProgressDialog pDialog;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute, which stores
     * it under "uploadcount" before opening InsertNewActivity.
     */
    int uploadcount;
			
	/**
	 * One drawable per drawer group, indexed by group position in getGroupView; its nine entries
	 * match the nine titles that prepareListData reads.
	 */
	static int[] icon = new int[] {R.drawable.ic_home, R.drawable.ic_customers,
			R.drawable.ic_management, R.drawable.ic_report,
			R.drawable.ic_advreport, R.drawable.ic_history,
			R.drawable.ic_riders, R.drawable.ic_about, R.drawable.ic_logout };
	/**
	 * Child icons indexed as [group][child]. Only groups 1, 2, 3 and 6 are filled in onCreate, and
	 * unset cells hold 0. Being static, the table is shared by all instances and rewritten on each
	 * onCreate.
	 */
	static int [][] icon1 = new int [9][3];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewcustomernew);
		
		// These cells must be set before setUpDrawer creates the adapter, and their positions
		// match the child cases in the child click listener.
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
		
		result = (TextView) findViewById(R.id.result);
		customerlistview = (ListView) findViewById(R.id.customerlistview);
		add = (Button) findViewById(R.id.add);
		
		DisplayMetrics displaymetrics = new DisplayMetrics( );
	    this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int width = displaymetrics.widthPixels;
	    // Half the screen width after 40 px are taken off; for example, a 1080 px screen gives
	    // (1080 - 40) / 2 = 520 px.
	    int txtwidth = (width - 40) / 2; 
	    add.setWidth(txtwidth);
		 	     
	//Database 	     
	    loginDataBaseAdapter=new LoginDataBaseAdapter(ViewCustomerActivityNew.this);
		// Keeps the opened adapter that open returns; every later query in this class goes through
		// this reference.
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		
		storedusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);
		// Looks up the company id by username; if the "username" preference is absent, null is
		// passed here.
		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		
		//Date 
		Date strDate = new Date();
		Calendar cc=Calendar.getInstance();
		// Locale.US keeps the year-month-day digits in ASCII, so the string matches the date key
		// the customer table is queried with.
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		insertdate = df1.format(cc.getTime());
		
		Cursor cursor = loginDataBaseAdapter.getCustomerlisttable(insertdate);
		int c=0;
		if(cursor!=null)
		{
			 // Each array is sized to the row count, so index c runs from 0 to count - 1 while the
			 // rows are read.
			 cid = new String[cursor.getCount()];
			 cname = new String[cursor.getCount()];
			 cphone = new String[cursor.getCount()];
			 cpaytype = new String[cursor.getCount()];
			 cdeltype = new String[cursor.getCount()];
			 camount = new String[cursor.getCount()];
			 ctrackid = new String[cursor.getCount()];
			 caddress = new String[cursor.getCount()];
			 batchid = new String[cursor.getCount()];
		}
		 if(cursor!=null)
			{
				// The do-while reads the first row before calling moveToNext, and each pass fills
				// index c in all nine arrays from the same row.
				cursor.moveToFirst();
				do 
				{
					cid[c] = cursor.getString(cursor.getColumnIndex("CUSTOMERID"));
					cname[c] = cursor.getString(cursor.getColumnIndex("CUSTOMERNAME"));
					cphone[c] = cursor.getString(cursor.getColumnIndex("CUSTOMERPHONE"));
					ctrackid[c] = cursor.getString(cursor.getColumnIndex("TRACKINGID"));
					cpaytype[c] = cursor.getString(cursor.getColumnIndex("PAYMENTTYPE"));
					cdeltype[c] = cursor.getString(cursor.getColumnIndex("PACKAGETYPE"));
					camount[c] = cursor.getString(cursor.getColumnIndex("AMOUNT"));
					caddress[c] = cursor.getString(cursor.getColumnIndex("CUSTOMERADDRESS"));
					batchid[c] = cursor.getString(cursor.getColumnIndex("BATCHID"));
					c++;
				} while (cursor.moveToNext());
				cursor.close();
			}
		 // cname is still null only when no cursor came back; otherwise the arrays go to the row
		 // adapter.
		 if(cname == null)
		 {
			 customerlistview.setVisibility(View.GONE);
			 result.setVisibility(View.VISIBLE);
			 result.setText("No Customers Added");
		 }
		 else
		 {
			 // The list shows only names and addresses; the other arrays stay here for RowClick
			 // and DeleteClick, which take the same row position.
			 CustomListcustomersNew adapter = new CustomListcustomersNew(this, cname,  caddress);
			 customerlistview.setAdapter(adapter);
		 }
		 
		 // The Add button starts GetBatch directly, while the drawer's first customer child checks
		 // connectivity before starting GetBatchNew.
		 add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new GetBatch().execute();
			}
		});
		 
		//Navigation Drawer
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);

			// Both titles start as the activity title, so the open and close swaps show the same
			// text until one of them is changed.
			mTitle = mDrawerTitle = getTitle();
			// setUpDrawer assigns mDrawerLayout, so it must run before the toggle is built on that
			// layout.
			setUpDrawer();
			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					R.string.app_name, R.string.app_name) {
				@Override
				public void onDrawerClosed(View view) {
					getSupportActionBar().setTitle(mTitle);
					invalidateOptionsMenu();
				}

				@Override
				public void onDrawerOpened(View drawerView) {
					getSupportActionBar().setTitle(mDrawerTitle);
					invalidateOptionsMenu();
				}
			};

			// This replaces mDrawerListener, which setUpDrawer set, and makes the toggle follow
			// drawer slides for the home indicator.
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			
			makeActionOverflowMenuShown();
	}
	
	/**
	 * Starts HomeActivity instead of calling super, so back does not finish this activity and it
	 * stays on the back stack.
	 */
	@Override
	public void onBackPressed() {
		
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Uses reflection to set ViewConfiguration's private static sHasPermanentMenuKey flag to false
	 * so the action bar shows the overflow button. A missing field or denied access raises an
	 * exception, which is caught and logged.
	 */
	private void makeActionOverflowMenuShown() {
		// force the action overflow menu on devices with a hardware menu key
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
	 * Binds the drawer views, fills the profile header from the first profile row, builds the
	 * adapter from prepareListData, and routes group and child clicks to screens.
	 */
	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);

		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list,
				null, false);	
		
		TextView profilename =(TextView)listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail =(TextView)listHeaderView.findViewById(R.id.profile_email);
		
		String pname = null, pmail = null;
		
		// Reads only the first profile row; if no cursor comes back, both header texts are set to
		// null.
		Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		if(cursor1!=null)
		{
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();
		}
		
		profilename.setText(pname);
		profilemail.setText(pmail);
		// The header is added before setAdapter is called, which is the order older ListView
		// versions require.
		expListView.addHeaderView(listHeaderView);
		
		// Must run before the adapter is built because it assigns the two collections the adapter
		// keeps.
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		
		// Listview Group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			// Groups 0, 4, 5 and 7 open screens and group 8 asks before logging out. Groups with
			// children are not in this switch, and returning false lets the list expand or
			// collapse them.
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				switch(groupPosition)
				{
				case 0:
		    		Intent i0 = new Intent(getApplicationContext(), HomeActivity.class);
					startActivity(i0);
					break;
				
				case 7:	
					Intent i7 = new Intent(getApplicationContext(), AboutUsActivity.class);
					startActivity(i7);
					break;
					
				case 8:
					AlertDialog.Builder builder = new AlertDialog.Builder(ViewCustomerActivityNew.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
					Log.e("info", "OK");
					
					// The clear-task flags with NEW_TASK empty the back stack, so MainActivity
					// starts alone with the "finish" extra, and finish ends this screen.
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					intent.putExtra("finish", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
					}

					});

					// A null listener on Cancel just dismisses the dialog.
					builder.setNegativeButton("Cancel", null);		
					builder.show();
					break;
					
				case 4:
					Intent i2 = new Intent(getApplicationContext(), AdvancedReport.class);
					startActivity(i2);
					break;	
				
				case 5:
					Intent i6 = new Intent(getApplicationContext(), HistoryActivity.class);
					startActivity(i6);
					break;
				}
				return false;
			}
		});
			
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			
			// Switches on group and then child position; the cases must keep the order of the
			// child string arrays and of icon1.
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				switch(groupPosition)
				{
				case 1:
					switch(childPosition)
					{
					case 0:
						// Network types 1 and 0 are ConnectivityManager's TYPE_WIFI and
						// TYPE_MOBILE; the alert shows only when each is absent or disconnected.
						ConnectivityManager connec = (ConnectivityManager) ViewCustomerActivityNew.this.getSystemService(ViewCustomerActivityNew.this.getBaseContext().CONNECTIVITY_SERVICE);
						if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) && 
								(connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) 
						{
				        AlertDialog.Builder builder = new AlertDialog.Builder(
				                ViewCustomerActivityNew.this);
				        builder.setMessage("Can't able to use this service check " +
				                    "your internet connection!!");
				        builder.setCancelable(false);
				        builder.setPositiveButton("OK",
				                new DialogInterface.OnClickListener() {
				 
				                    @Override
				                    public void onClick(final DialogInterface dialog,
				                            final int id) {
				                        Log.e("info", "OK");
				                    }
				 
				                });
				        builder.show();
						}
						else 
						{
							new GetBatchNew().execute();
						}
						break;
					
					// Starts this activity again, which reruns onCreate and reloads today's list.
					case 1:
						Intent i1 = new Intent(getApplicationContext(), ViewCustomerActivityNew.class);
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
				}
				
				// Runs after every child click, including positions that match no case.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});
		
	}
	
	/**
	 * Arrays.asList gives fixed-size lists backed by the resource arrays. The header array needs
	 * at least nine titles, since indices 0 to 8 are read. Groups without children get empty
	 * lists, so getChildrenCount returns 0 for them.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding child data
		String [ ] array =getResources().getStringArray(R.array.nav_drawer_todaylist);
		listDataHeader = Arrays.asList(array);
		
		
		List<String> home = new ArrayList<String>();
		
		List<String> customer = new ArrayList<String>();
		String [] cus =getResources().getStringArray(R.array.my_customers);
		customer = Arrays.asList(cus);
		
		List<String> routemgmt = new ArrayList<String>();
		String [] pkgmgt =getResources().getStringArray(R.array.my_routes);
		routemgmt = Arrays.asList(pkgmgt);
		
		List<String> reports = new ArrayList<String>();
		String [] repmgt =getResources().getStringArray(R.array.my_reports);
		reports = Arrays.asList(repmgt);
		
		List<String> advreports = new ArrayList<String>();
		List<String> history = new ArrayList<String>();
		
		List<String> riders = new ArrayList<String>();
		String [] ride =getResources().getStringArray(R.array.my_riders);
		riders = Arrays.asList(ride);
		
		List<String> about = new ArrayList<String>();
		List<String> logout = new ArrayList<String>();
		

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
	
	/**
	 * syncState runs after state restore so that the drawer indicator matches the drawer's open or
	 * closed state.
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
		// Closed after super.onDestroy; any batch task still running afterwards would reach a
		// closed database through getbatch.
		loginDataBaseAdapter.close();
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
	    // The toggle consumes home-button presses to open or close the drawer; other items go to
	    // the default handling.
	    return ( mDrawerToggle.onOptionsItemSelected( item ) ? true : super.onOptionsItemSelected( item ) );
	}

	 /**
	  * Copies all nine fields of one row into extras for EditCustomerActivityNew; position must be
	  * within the arrays filled in onCreate.
	  */
	 public void RowClick(int position){
		 
		  Intent editcus = new Intent(this, EditCustomerActivityNew.class);
		  editcus.putExtra("id", cid[position]);
		  editcus.putExtra("name", cname[position]);
		  editcus.putExtra("phone", cphone[position]);
		  editcus.putExtra("address", caddress[position]);
		  editcus.putExtra("trackid", ctrackid[position]);
		  editcus.putExtra("paytype", cpaytype[position]);
		  editcus.putExtra("deltype", cdeltype[position]);
		  editcus.putExtra("amount", camount[position]);
		  editcus.putExtra("batchid", batchid[position]);
		  startActivity(editcus);
		  
		}
	 
	 /**
	  * Asks for confirmation first. After a delete that reports at least one row, this activity is
	  * started again to reload the list; otherwise a toast reports that nothing was deleted.
	  */
	 public void DeleteClick(final int position){
		 
		 AlertDialog.Builder builder =  new AlertDialog.Builder(ViewCustomerActivityNew.this); 
			 builder.setMessage("Delete Selected item?");
			 builder.setCancelable(false);
			    builder.setPositiveButton("OK",
			                new DialogInterface.OnClickListener() {
			 
			                    @Override
			                    public void onClick(final DialogInterface dialog,
			                            final int id) {
			                        Log.e("customerid", cid[position]);
					                  
									// Deletes by customer id, not by list position, so the id at
									// position decides which row goes.
									int row = loginDataBaseAdapter.deletecustomer(cid[position]);
									
									if (row > 0) {
									    Intent main = new Intent(ViewCustomerActivityNew.this, ViewCustomerActivityNew.class);
									    startActivity(main);
									  } else{
									    Toast.makeText(getApplicationContext(), "No items deleted", Toast.LENGTH_SHORT).show();
									  }
			 
			                    }
			 
			                });
			    builder.setNegativeButton("CANCEL",
		                new DialogInterface.OnClickListener() {
		 
		                    @Override
		                    public void onClick(final DialogInterface dialog,
		                            final int id) {
		                        
		 
		                    }
		 
		                });
			    builder.show();
	 
	}
	 
	/**
	 * Fetches the remote batch id. onPreExecute shows the dialog on the UI thread, doInBackground
	 * returns null or a message string, and onPostExecute shows the message or saves the id and
	 * opens InsertNewActivity.
	 */
	class GetBatchNew extends AsyncTask<String, String, String> {
		  
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ViewCustomerActivityNew.this);
            pDialog.setMessage("Getting Batch Id...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        } 
  
    /**
     * Which of success 1, 3 or 2 the reply carries decides how uploadcount is computed; any other
     * value returns the server message.
     */
    @Override
    protected String doInBackground(String... args) {
        try {
        	
        	int success = 0;
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("companyid", storedcompanyid));
            params.add(new BasicNameValuePair("username", storedusername));
           
           Log.e("get remote batch!", "starting");
           JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
           Log.e("Login companyid", storedcompanyid);
           // A reply without an int "success" throws JSONException, which the catch below turns
           // into "Unable to get batch id".
           success = json.getInt(TAG_SUCCESS);
           Log.e("success value", String.valueOf(success));
        
           // Each pass recomputes uploadcount from its own array element and commits it, so the
           // last element decides the saved value; an empty array leaves uploadcount unchanged
           // from before.
           if (success == 1) {
           
           	products = json.getJSONArray(TAG_PRODUCTS);
           	for (int j = 0; j< products.length(); j++)
               {
           		 // JSON get batchid from remote database!  
                     String batchidweb = products.getJSONObject(j).getString(TAG_BATCHID);
                     
                     Log.e("remotedatabase batchid", batchidweb);
                     
                     // The text "NULL" in any case, or an empty string, is taken as remote id 0.
                     if(batchidweb.equalsIgnoreCase("NULL") || batchidweb.equalsIgnoreCase("")){
                     	uploadcount = 0;
                     }
                     else{
                     	uploadcount = Integer.parseInt(batchidweb);
                     }
                     
                     // next batch id is one past the larger of the remote and local ids
                     Cursor cursor6 = loginDataBaseAdapter.getbatch(storedcompanyid);
                     // Without a local cursor, only the remote id counts: remote 7 gives 8.
                     if(cursor6!=null){
                     
                     cursor6.moveToFirst();
                      		
                 	int localbatchid = cursor6.getInt(cursor6.getColumnIndex("batchid"));
                 	
                 	Log.e("localdatabase batchid", String.valueOf(localbatchid));
                 	cursor6.close();
                	
                		// For example, local 9 with remote 7 gives 10; local 9 with remote 12
                		// gives 13; a tie at 9 gives 10.
                		if(localbatchid > uploadcount){
                			uploadcount = localbatchid;
                			++uploadcount;
                		}
                		else{
                			++uploadcount;
                		}
                     }
                     else{
                       ++uploadcount;    		 
                     }
                     
                     SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
         			SharedPreferences.Editor editor = sharedPreferences.edit();
         			editor.putInt("uploadcount", uploadcount);
         			editor.commit();
                     
                      
               }
           	pDialog.dismiss();
           } 
           
           else if(success == 3)
           { 
        	   // Here remote counts as 0, so the result is local + 1 when local is above 0 and 1
        	   // otherwise; local 4 gives 5.
        	   uploadcount = 0;
        	   
               Cursor cursor6 = loginDataBaseAdapter.getbatch(storedcompanyid);
               if(cursor6!=null){
               
               cursor6.moveToFirst();
                		
           	int localbatchid = cursor6.getInt(cursor6.getColumnIndex("batchid"));
           	cursor6.close();
           	
          		if(localbatchid > uploadcount){
          			uploadcount = localbatchid;
          			++uploadcount;
          		}
          		else{
          			++uploadcount;
          		}
               }
               else{
                 ++uploadcount;    		 
               }
               
               SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   			SharedPreferences.Editor editor = sharedPreferences.edit();
   			editor.putInt("uploadcount", uploadcount);
   			editor.commit();
   			pDialog.dismiss();
           }
           else if(success == 2){
           	
           	// Computes the same value as success 3 but commits nothing here; the write happens
           	// later in onPostExecute.
           	uploadcount = 0;
        	   
               Cursor cursor6 = loginDataBaseAdapter.getbatch(storedcompanyid);
               if(cursor6!=null){
               
               cursor6.moveToFirst();
                		
           	int localbatchid = cursor6.getInt(cursor6.getColumnIndex("batchid"));
           	cursor6.close();
           	
          		if(localbatchid > uploadcount){
          			uploadcount = localbatchid;
          			++uploadcount;
          		}
          		else{
          			++uploadcount;
          		}
               }
               else{
                 ++uploadcount;    		 
               }
          		
           }
           else {
               // Any other success value returns the server message instead of computing an id;
               // onPostExecute shows it and does not open InsertNewActivity.
               Log.d("Login Failure!", json.getString(TAG_MESSAGE));
               return json.getString(TAG_MESSAGE);
           }
       } catch (JSONException e) {
           e.printStackTrace();
           return "Unable to get batch id";
       }
 
       // Reaching here returns null, which tells onPostExecute to store uploadcount and open
       // InsertNewActivity.
       return null;
   }
 
   /**
    * After completing background task Dismiss the progress dialog
    * **/
   @Override
   protected void onPostExecute(String file_url) {
       // The message return and a caught JSONException only show the message and stop here.
       // This write is the only place a success == 2 result reaches the preferences,
       // and this dismiss covers the branches that did not dismiss in the background.
       pDialog.dismiss();
       if (file_url != null) {
           Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
           return;
       }
       
       SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("uploadcount", uploadcount);
		editor.commit();
       Log.e("new uploadcount", String.valueOf(uploadcount));
     
       // Started from the application context once the id is saved, so InsertNewActivity can read
       // "uploadcount" from the preferences.
       Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);
       startActivity(intentinsert);
   }
   } 
	
	 /**
	  * Runs the same request, branches and preference writes as GetBatchNew; it is started by the
	  * Add button without a connectivity check.
	  */
	 class GetBatch extends AsyncTask<String, String, String> {
		  
	        /**
	         * Before starting background thread Show Progress Dialog
	         * */
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            pDialog = new ProgressDialog(ViewCustomerActivityNew.this);
	            pDialog.setMessage("Getting Batch Id...");
	            pDialog.setIndeterminate(false);
	            pDialog.setCancelable(true);
	            pDialog.show();
	        } 
	  
	    @Override
	    protected String doInBackground(String... args) {
	        try {
	        	
	        	int success = 0;
	            // Building Parameters
	            List<NameValuePair> params = new ArrayList<NameValuePair>();
	            params.add(new BasicNameValuePair("companyid", storedcompanyid));
	            params.add(new BasicNameValuePair("username", storedusername));
	           
	           Log.e("get remote batch!", "starting");
	           // The same endpoint and parameters as GetBatchNew; a null company id or username is
	           // passed as it stands.
	           JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
	           Log.e("Login companyid", storedcompanyid);
	           success = json.getInt(TAG_SUCCESS);
	           Log.e("success value", String.valueOf(success));
	        
	           if (success == 1) {
	           
	           	products = json.getJSONArray(TAG_PRODUCTS);
	           	for (int j = 0; j< products.length(); j++)
	               {
	           		 // JSON get batchid from remote database!  
	                     String batchidweb = products.getJSONObject(j).getString(TAG_BATCHID);
	                     
	                     Log.e("remotedatabase batchid", batchidweb);
	                     
	                     // Ids like "null" or "Null" are also caught by the case-insensitive test
	                     // and count as 0.
	                     if(batchidweb.equalsIgnoreCase("NULL") || batchidweb.equalsIgnoreCase("")){
	                     	uploadcount = 0;
	                     }
	                     else{
	                     	uploadcount = Integer.parseInt(batchidweb);
	                     }
	                     
	                     // next batch id is one past the larger of the remote and local ids
	                     Cursor cursor6 = loginDataBaseAdapter.getbatch(storedcompanyid);
	                     if(cursor6!=null){
	                     
	                     cursor6.moveToFirst();
	                      		
	                 	int localbatchid = cursor6.getInt(cursor6.getColumnIndex("batchid"));
	                 	
	                 	Log.e("localdatabase batchid", String.valueOf(localbatchid));
	                 	cursor6.close();
	                	
	                		// The larger id plus one: remote 0 with local 3 gives 4, and remote 5
	                		// with local 3 gives 6.
	                		if(localbatchid > uploadcount){
	                			uploadcount = localbatchid;
	                			++uploadcount;
	                		}
	                		else{
	                			++uploadcount;
	                		}
	                     }
	                     else{
	                       ++uploadcount;    		 
	                     }
	                     
	                     SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	         			SharedPreferences.Editor editor = sharedPreferences.edit();
	         			editor.putInt("uploadcount", uploadcount);
	         			editor.commit();
	                     
	                      
	               }
	           	pDialog.dismiss();
	           } 
	           
	           else if(success == 3)
	           { 
	        	   // Remote counts as 0, so with no local cursor the next id is 1.
	        	   uploadcount = 0;
	        	   
	               Cursor cursor6 = loginDataBaseAdapter.getbatch(storedcompanyid);
	               if(cursor6!=null){
	               
	               cursor6.moveToFirst();
	                		
	           	int localbatchid = cursor6.getInt(cursor6.getColumnIndex("batchid"));
	           	cursor6.close();
	           	
	          		if(localbatchid > uploadcount){
	          			uploadcount = localbatchid;
	          			++uploadcount;
	          		}
	          		else{
	          			++uploadcount;
	          		}
	               }
	               else{
	                 ++uploadcount;    		 
	               }
	               
	               SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	   			SharedPreferences.Editor editor = sharedPreferences.edit();
	   			editor.putInt("uploadcount", uploadcount);
	   			editor.commit();
	   			pDialog.dismiss();
	           }
	           else if(success == 2){
	           	
	           	// Only onPostExecute stores this branch's value in the preferences.
	           	uploadcount = 0;
	        	   
	               Cursor cursor6 = loginDataBaseAdapter.getbatch(storedcompanyid);
	               if(cursor6!=null){
	               
	               cursor6.moveToFirst();
	                		
	           	int localbatchid = cursor6.getInt(cursor6.getColumnIndex("batchid"));
	           	cursor6.close();
	           	
	          		if(localbatchid > uploadcount){
	          			uploadcount = localbatchid;
	          			++uploadcount;
	          		}
	          		else{
	          			++uploadcount;
	          		}
	               }
	               else{
	                 ++uploadcount;    		 
	               }
	          		
	           }
	           else {
	               Log.d("Login Failure!", json.getString(TAG_MESSAGE));
	               // A non-null message makes onPostExecute show a toast and stop before the
	               // preference write and the screen change.
	               return json.getString(TAG_MESSAGE);
	           }
	       } catch (JSONException e) {
	           e.printStackTrace();
	           return "Unable to get batch id";
	       }
	 
	       // Null marks success for onPostExecute.
	       return null;
	   }
	 
	   /**
	    * After completing background task Dismiss the progress dialog
	    * **/
	   @Override
	   protected void onPostExecute(String file_url) {
	       // Dismisses the current dialog whatever the result, and also covers branches that did
	       // not dismiss it in the background.
	       pDialog.dismiss();
	       if (file_url != null) {
	           Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
	           return;
	       }
	       
	       SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("uploadcount", uploadcount);
			editor.commit();
	       Log.e("new uploadcount", String.valueOf(uploadcount));
	     
	       // Opened only when doInBackground returned null.
	       Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);
	       startActivity(intentinsert);
	   }
	   } 
	
	/**
	 * Reads the header list and child map it is given; group i shows header i, and its children
	 * are the map entry under that title.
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
			// Relies on prepareListData having put a list under every header title; a missing
			// title would make get return null here.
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

			// Recycles convertView when the list supplies one and inflates list_item only for new
			// rows.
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
			// Looks up icon1[group][child]; a child position above 2 or a group above 8 is outside
			// the table, and unset cells hold 0.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Empty child lists give 0, so groups 0, 4, 5, 7 and 8 cannot expand.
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
			
			// The plus/minus marker shows only for groups 1, 2, 3 and 6, the ones prepareListData
			// gives child arrays.
			if (groupPosition == 1) {
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else if (groupPosition == 2) {
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else if (groupPosition == 3) {
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else if (groupPosition == 6) 
			{
				txt_plusminus.setVisibility(View.VISIBLE);
			}
			else 
			{
				txt_plusminus.setVisibility(View.GONE);
			}
			
			// The text is set even when the marker is hidden, so a recycled view shows the right
			// sign once it becomes visible again.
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

			// Indexed by group position, so the icon array must have at least as many entries as
			// there are header titles.
			imgListGroup.setImageResource(icon[groupPosition]);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, which shift if the lists change, so they are reported as
			// not stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	


}
