/*
 * Shows a rider's past routes, named by intent extras, and carries the app's shared navigation
 * drawer. onCreate reads the extras and the signed-in user, then starts GetHistory. GetHistory's
 * background request fills the parallel n-prefixed arrays, which onPostExecute hands to a
 * CustomListBatchRoute adapter and which RowClick later indexes by row position. setUpDrawer must
 * run before the ActionBarDrawerToggle is built, because the toggle needs the mDrawerLayout it
 * finds. The first child of drawer group 1 starts GetBatch, which combines the server's latest
 * batch id with the local one, saves the next upload count in default SharedPreferences and opens
 * InsertNewActivity.
 */
package com.EvveDor;

import android.app.AlertDialog;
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
 * A rider's past routes (get_pastcount.php), opened from the rider lists with dtype, dname,
 * dmail and dcompany. A row opens RouteDashboard for that route's date and batch.
 */
public class RouteHistoryActivity extends ActionBarActivity{
	
	/**
	 * Built in setUpDrawer from listDataHeader and listDataChild, and supplies the drawer's groups
	 * and children.
	 */
	private ExpandableListAdapter listAdapter;
	private ExpandableListView expListView;
	private List<String> listDataHeader;
	/**
	 * Maps each header title to its child titles. Two headers with the same title would share one
	 * entry, and the later put would win.
	 */
	private HashMap<String,List<String>> listDataChild;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	
	/**
	 * mTitle is shown while the drawer is closed and mDrawerTitle while it is open. Both take the
	 * activity title in onCreate, so the swap shows the same text.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	
	JSONParser jsonParser = new JSONParser();
	
	/**
	 * Opened in onCreate and closed in onDestroy. It serves the profile header, the company id
	 * lookup and the local batch id read by GetBatch.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	
	/**
	 * pDialog belongs to GetBatch and homeactivitydialog to GetHistory; each is created in its
	 * task's onPreExecute.
	 */
	private ProgressDialog pDialog;
	private ProgressDialog homeactivitydialog;
	
	ListView lv;
	TextView result;
	/**
	 * storedusername comes from the default SharedPreferences key "username". storedcompanyid is
	 * looked up from it in the local database, and GetBatch sends both.
	 */
	String storedusername,storedcompanyid;
	/**
	 * Rider identity from the launching intent. GetHistory sends dtype, dmail and dcompany, and
	 * RowClick passes dtype, dname and dmail on.
	 */
	String dtype,dname,dmail,dcompany;
	/**
	 * Parallel arrays with one entry per history row, filled by GetHistory; index i in each
	 * describes the same route. They stay null until a load succeeds.
	 */
	int[] nrouteid = null;
	int[] nbatchid = null;
	String[] ncaddress = null;
	double[] ntotaldis = null;
	double[] ntotalpay = null;
	String[] ntotalcash = null;
	double[] ntotaltime = null;
	String[] ncdate = null;
	/**
	 * Holds each route's "waypoints" value as text.
	 */
	String[] count = null;
	
	/**
	 * Next batch number, computed by GetBatch and saved under the preference key "uploadcount".
	 */
	int uploadcount;
	
	/**
	 * products holds the GetBatch response rows and getproducts the GetHistory rows.
	 */
	JSONArray products = null;
	JSONArray getproducts = null;
	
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
		   * Child icons indexed [group][child], sized for 9 groups of up to 3 children. onCreate
		   * fills only groups 1, 2, 3 and 6, which are the groups that have children. A group with
		   * more than 3 children would make getChildView index past a row.
		   */
		  static int[][] icon1 = new int[9][3];
		  /**
		   * Requested by GetBatch with the company id and username.
		   */
		  private static final String LOGIN_URL = "https://backend.example/Optimus/app/get_batch.php";
		  /**
		   * Requested by GetHistory with the rider's type, mail and company.
		   */
		  private static final String HISTORY_LOGIN_URL = "https://backend.example/Optimus/app/get_pastcount.php";
		    
		    /**
		     * JSON keys read from both responses. TAG_PRODUCTS names the array of rows and
		     * TAG_BATCHID the field read from each GetBatch row.
		     */
		    private static final String TAG_SUCCESS = "success";
		    private static final String TAG_MESSAGE = "message";
		    private static final String TAG_BATCHID = "batchid";
		    private static final String TAG_PRODUCTS = "product";
		    
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the search-result layout; result, searchlistview, ttv and heads all come from it.
		setContentView(R.layout.activity_searchresult);
		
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
			
			 // open() returns the adapter to use, and it must run before the profile, company id
			 // and batch lookups that read the database.
			 loginDataBaseAdapter=new LoginDataBaseAdapter(this);
			 loginDataBaseAdapter=loginDataBaseAdapter.open();
	
			 Intent intent = getIntent();
	        dtype = intent.getStringExtra("dtype");
	        dname = intent.getStringExtra("dname");
	        dmail = intent.getStringExtra("dmail");
	        dcompany = intent.getStringExtra("dcompany");
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	        storedusername=pref.getString("username",null);
	        // The company id that GetBatch sends comes from the local database row for the stored
	        // username.
	        storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
	        
	        result=(TextView)findViewById(R.id.result);
	        lv = (ListView)findViewById(R.id.searchlistview);
	        // the rider's past routes: the heading names the rider; the search's column heads don't fit these rows
	        ((TextView)findViewById(R.id.ttv)).setText(dname);
	        findViewById(R.id.heads).setVisibility(View.GONE);
			
	        // Started before the drawer is built, which is possible because its results touch only
	        // result and lv, both found above.
	        new GetHistory().execute();
		
		
	        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Both titles start equal, so opening or closing the drawer keeps the same action bar
		// text.
		mTitle = mDrawerTitle = getTitle();

		// Must come before the toggle below, which reads the mDrawerLayout assigned in
		// setUpDrawer.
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
	    // setDrawerListener holds a single listener, so this replaces the mDrawerListener
	    // installed in setUpDrawer. Both set the same titles.
	    mDrawerLayout.setDrawerListener(mDrawerToggle);

	    // Runs once per creation, after the action bar is configured.
	    makeActionOverflowMenuShown();
	  
	}
	/**
	 * Makes the overflow menu appear on devices with a hardware menu key by setting
	 * ViewConfiguration's hidden sHasPermanentMenuKey flag to false through reflection. Any
	 * exception, such as the field being absent, is only logged.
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
	 * Finds the drawer views, adds a profile header, builds the menu data and adapter, and wires
	 * the group and child click handlers.
	 */
	private void setUpDrawer() {
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		
		TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
			
		String pname = null,pmail = null;
		// The profile header text comes from the first row of the local user profile; if the
		// cursor is null, both labels receive null.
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
		expListView.addHeaderView(listHeaderView);
        
		// preparing list data
        prepareListData();
        
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview on group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
            	
            	// Group positions follow the order of R.array.nav_drawer_todaylist. Groups without
            	// a case here (1, 2, 3 and 6) just expand or collapse.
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
				// Logout asks for confirmation first. OK restarts MainActivity with the extra
				// finish=true and then finishes this screen; Cancel only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(RouteHistoryActivity.this);
				builder.setTitle("Exit");
				builder.setMessage("Are you sure");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				    
				    Log.e("info", "OK");
				    Intent intent=new Intent(getApplicationContext(), MainActivity.class);
					intent.putExtra("finish", true); 
					// CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot
					// return to the screens behind MainActivity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
					                           Intent.FLAG_ACTIVITY_CLEAR_TOP |
					                           Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
                // Returning false lets the list go on to expand or collapse the tapped group.
                return false;
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
        	
        	@Override
           public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
        		
        		// Child positions follow the item order of the string array that prepareListData
        		// assigns to each group.
        		switch (groupPosition) {
                case 1:
				switch (childPosition) {
				case 0:
					ConnectivityManager connec = (ConnectivityManager) 
					getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
					        // The device counts as offline only when Wi-Fi and mobile are each
					        // absent or DISCONNECTED. Any other state, for example CONNECTING,
					        // counts as online and starts GetBatch.
					        if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
					                NetworkInfo.State.DISCONNECTED) &&
					                (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
					                NetworkInfo.State.DISCONNECTED) ) {

					            //update your activity
					            AlertDialog.Builder builder = 	
										new AlertDialog.Builder(RouteHistoryActivity.this);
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
					        	// GetBatch opens InsertNewActivity after it saves the next upload
					        	// count, or shows a toast if it fails.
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
                return false;
           }
        });
		
	}
	/**
	 * Builds the header titles from nav_drawer_todaylist and maps the first 9 of them to child
	 * lists. The array needs at least 9 entries, or get(8) throws. Groups 0, 4, 5, 7 and 8 get
	 * empty lists, so they show no children.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
 
        // Adding header data
        String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
        // Arrays.asList returns a fixed-size list, which replaces the ArrayList created above.
        listDataHeader=Arrays.asList(array);
        
        //add menu child items
        List<String> home = new ArrayList<String>();
                
        List<String> routemgmt = new ArrayList<String>();
        // Children come from my_customers for group 1, my_routes for group 2, my_reports for group
        // 3 and my_riders for group 6. Each array must keep to 3 items to fit icon1.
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
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the drawer indicator in line with the drawer's current open or closed state once
		// the activity is restored.
		mDrawerToggle.syncState();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the configuration change on, so the toggle can refresh its indicator.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the local database that was opened in onCreate.
		loginDataBaseAdapter.close();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {

		}
		// The toggle handles the home/up button by opening or closing the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
		
	}
	
	/**
	 * Installed in setUpDrawer and later replaced by mDrawerToggle in onCreate.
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

			private Context _context;
			private List<String> _listDataHeader; 
			private HashMap<String, List<String>> _listDataChild;

			/**
			 * Stores the given list and map as they are, so the adapter reads whatever
			 * prepareListData built.
			 */
			public ExpandableListAdapter(Context context, List<String> listDataHeader,
					HashMap<String, List<String>> listChildData) {
				this._context = context;
				this._listDataHeader = listDataHeader;
				this._listDataChild = listChildData;
			}

			@Override
			public Object getChild(int groupPosition, int childPosititon) {
				// Looks up the children by header title, so every header needs a map entry;
				// prepareListData maps all 9 of them.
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

				// Inflates list_item only when no recycled view is offered, and otherwise reuses
				// convertView.
				if (convertView == null) {
					LayoutInflater infalInflater = (LayoutInflater) this._context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = infalInflater.inflate(R.layout.list_item, null);
				}

				TextView txtListChild = (TextView) convertView
						.findViewById(R.id.lblListItem);

				txtListChild.setText(childText);

				ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
				// The icon comes from icon1 by group and child; slots that were never set hold 0.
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

				TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
	            
				// The +/- marker shows only for groups 1, 2, 3 and 6, the groups that have
				// children.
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
				
				// Shows "-" while the group is expanded and "+" while it is collapsed.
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
				// icon has 9 entries, one for each header, in the same order.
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
	   * Opens RouteDashboard for one history row. position indexes the arrays filled by
	   * GetHistory, so ncdate and nbatchid must already be loaded. The batch id travels as text,
	   * so 12 becomes "12".
	   */
	  public void RowClick(int position){
		  
		  Intent i = new Intent(this,RouteDashboard.class);
		  i.putExtra("dtype", dtype);
		  i.putExtra("dname", dname);
		  i.putExtra("dmail", dmail);
		  i.putExtra("ddate", ncdate[position]);
		  i.putExtra("batchid", String.valueOf(nbatchid[position]));
		  startActivity(i);
		  
	  }
	  
	  //past routes of the rider

class GetHistory extends AsyncTask<String, String, String> {

    /**
     * Set when JSON parsing fails, so onPostExecute can tell a parse error apart from an empty
     * result.
     */
    boolean historyerror = false;

    protected void onPreExecute() 
    {
        super.onPreExecute();
        // The dialog can't be cancelled, so it blocks the screen until onPostExecute dismisses it.
        homeactivitydialog = new ProgressDialog(RouteHistoryActivity.this);
        homeactivitydialog.setMessage("Getting History...");
        homeactivitydialog.setIndeterminate(false);
        homeactivitydialog.setCancelable(false);
        homeactivitydialog.show();              
    }
  
    
    /**
     * Runs off the UI thread. It sends the rider's type, mail and company, then parses each row
     * into the parallel arrays. Numeric fields arrive as strings and are parsed, so "12.5" for
     * totaldistance becomes 12.5.
     */
    protected String doInBackground(String... args) {
		
        try {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("deliverytype", dtype));
            params.add(new BasicNameValuePair("deliverymail", dmail));
            params.add(new BasicNameValuePair("companyid", dcompany));
            
            Log.d("request!", "starting");
            
            JSONObject json = jsonParser.makeHttpRequest(
                   HISTORY_LOGIN_URL, "GET", params);
                    
		                // json success tag
		                int success = json.getInt(TAG_SUCCESS);
		                Log.e("success=",String.valueOf(success));
		                // Every success value other than 1 is handled as having no history.
		                if (success == 1) {
		                	
		                	getproducts = json.getJSONArray(TAG_PRODUCTS);
		                	int n = getproducts.length();
		                	
		                	// routeid and batchid are filled in local arrays and published only
		                	// after the loop. As a result, nrouteid, which onPostExecute tests, is
		                	// set only once every row has parsed.
		                	int[] routeid = new int[n];
		                	int[] batchid = new int[n];
		                	ncaddress = new String[n];
		                	ntotaldis = new double[n];
		                	ntotalpay = new double[n];
		                	ntotalcash = new String[n];
		                	ntotaltime = new double[n];
		                	ncdate = new String[n];
		                	count = new String[n];
		                	
		                	for (int i = 0; i < n; i++) {
		                			JSONObject c = getproducts.getJSONObject(i);
		                			
		                			routeid[i] = Integer.parseInt(c.getString("routeid"));
		                			batchid[i] = Integer.parseInt(c.getString("batchid"));
		                			ncaddress[i] = c.getString("customeraddress");
		                			ntotaldis[i] = Double.parseDouble(c.getString("totaldistance"));
		                			ntotalpay[i] = Double.parseDouble(c.getString("totalpayment"));
		                			ntotalcash[i] = c.getString("totalcash");
		                			ntotaltime[i] = Double.parseDouble(c.getString("totaltime"));
		                			ncdate[i] = c.getString("date");
		                			count[i] = c.getString("waypoints");
		            		}
		                	nbatchid = batchid;
		                	nrouteid = routeid;
		                	
			            }
		            	else {
			            	// Clearing nrouteid sends onPostExecute to the "No Results Found"
			            	// branch.
			            	nrouteid=null;
			            	
			                Log.d("Login Failure!", json.getString(TAG_MESSAGE));
			                return json.getString(TAG_MESSAGE);
			            }
    
        } catch (JSONException e) {
           
            e.printStackTrace();
            historyerror = true;
        }
       
		return null;
		
      }

      protected void onPostExecute(String file_url) 
      {
           // Dismissed first, so every branch below leaves the screen usable.
           homeactivitydialog.dismiss();
           
            // Checked before nrouteid, so a parse error shows its own message. An empty array (n =
            // 0) falls through to the last branch.
            if (historyerror) {
            	result.setText("Could not load history");
            	result.setVisibility(View.VISIBLE);
            	Toast.makeText(getApplicationContext(), "Could not load history", Toast.LENGTH_SHORT).show();
            } else if (nrouteid != null && nrouteid.length > 0) {
            	// The arrays are passed in the order they were parsed, so position i in the
            	// adapter matches index i in RowClick.
            	CustomListBatchRoute adapter = new CustomListBatchRoute(RouteHistoryActivity.this, nrouteid, nbatchid,
            			ncaddress, ntotaldis, ntotalpay, ntotalcash, ntotaltime, ncdate, count);
                lv.setAdapter(adapter);
            } else {
            	
            	result.setText("No Results Found");
            	result.setVisibility(View.VISIBLE);
            	Toast.makeText(getApplicationContext(), "No history", Toast.LENGTH_SHORT).show();
            }
        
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
    pDialog = new ProgressDialog(RouteHistoryActivity.this);
    pDialog.setMessage("Getting Batch Id...");
    pDialog.setIndeterminate(false);
    // Unlike the history dialog, this one can be cancelled by the user.
    pDialog.setCancelable(true);
    pDialog.show(); 
    
}

/**
 * Finds the next upload batch number: the larger of the server's latest batch id and the local
 * one, plus 1. For example, server "5" with local 7 gives 8, server "9" with local 7 gives 10, and
 * server "NULL" with no local cursor gives 1. A non-null return is an error message.
 */
@Override
protected String doInBackground(String... args) {
    
    int success;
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
		 
         // When there are several rows, each pass overwrites uploadcount, so the last row decides
         // the value.
         if (success == 1) {
        	 products = json.getJSONArray(TAG_PRODUCTS);
        	 for (int i = 0; i < products.length(); i++) {
        		 JSONObject c = products.getJSONObject(i);
        		 batchid = c.getString(TAG_BATCHID);
        		 Log.e("remotedatabase batchid",batchid);
        		 // A server value of "NULL" (in any letter case) or an empty value counts as batch
        		 // 0.
        		 if(batchid.equalsIgnoreCase("NULL")||batchid.equalsIgnoreCase(""))
        		 {
        			 uploadcount=0;
        		 }
        		 else
        		 {
        			 uploadcount=Integer.parseInt(batchid);
        		 }
        		 // The local batch id is read again for each server row.
        		 Cursor cursor= loginDataBaseAdapter.getbatch(storedcompanyid);
            	  if (cursor != null) {
              		  cursor.moveToFirst();
              		  int count=cursor.getInt(cursor.getColumnIndex( "batchid"));
              		  Log.e("localdatabase batchid",String.valueOf(count));
              		  cursor.close();
              		  // When count equals uploadcount, both branches give count + 1.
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
        		}
	        pDialog.dismiss();
            
				
        	} else if (success == 3) {
				
        			// Codes 3 and 2 ignore any server value and start from 0, so the result is the
        			// local batch id plus 1, or 1 when there is no cursor.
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
        
    	// Same calculation as code 3, but here the preference is written only in onPostExecute.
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
         
            // Any other code returns the server's message, which onPostExecute toasts instead of
            // opening the insert screen.
            Log.d("Login Failure!", json.getString(TAG_MESSAGE));
            message = json.getString(TAG_MESSAGE);
            return message;
            
        }

} catch (JSONException e) {
    e.printStackTrace();
    // A parse failure returns a fixed message, which is shown the same way.
    return "Unable to get batch id";
}
return null;

}

/**
 * A non-null result means failure: it is toasted and nothing is saved. On null, the count is
 * written again, which for code 2 is its only save, and then InsertNewActivity opens.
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
