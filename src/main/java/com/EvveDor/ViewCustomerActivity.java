/*
 * Shows today's customer rows from the local SQLite store, lets the user edit or delete them,
 * fetches a batch number before a new customer is added, and hosts a navigation drawer. onCreate
 * reads the assigned extras, finds the company id for the username kept in default shared
 * preferences, and loads the rows for the current date into parallel arrays that share one index
 * per row; RowClick and DeleteClick rely on that index. The add button and the first drawer child
 * run a batch task that merges a remote and a local batch number into uploadcount, stores it under
 * "uploadcount" and opens an insert screen. loginDataBaseAdapter must be open before the drawer
 * and the tasks use it, and onDestroy closes it.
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

public class ViewCustomerActivity extends ActionBarActivity {
	/**
	 * Both buttons get half the screen width, less a margin, in onCreate.
	 */
	Button add,assign;
	/**
	 * Opened in onCreate before anything reads from it, and closed in onDestroy; the drawer
	 * header, row deletion and both batch tasks, including their background threads, share this
	 * one instance.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	TelephonyManager tel;
	String addressString;
	double revlattinew;
	TextView result;
	String revlocation;
	double revlonginew;
	String assignedtype;
	String assignedmail;
	String assignedname;
	private DrawerLayout mDrawerLayout;
	private ExpandableListView expListView;	
	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	/**
	 * Parallel arrays with one slot per customer row; the same index picks name, address, id and
	 * the rest. cname stays null only when the list query returns no cursor, and onCreate treats
	 * that as the empty case.
	 */
	String[] cname=null;
	String[] caddress;
	String[] ctrackid;
	String[] cphone;
	String[] cid;
	String[] cpaytype;
	String[] cdeltype;
	String[] camount;
	String[] batchid;
	ListView customerlistview;
	/**
	 * Shared by GetBatch and GetBatchNew; each task creates it in onPreExecute and dismisses it
	 * when the task ends.
	 */
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Holds the last array read from the server response; both tasks overwrite it.
	 */
	JSONArray products = null;
	/**
	 * Looked up in onCreate from the stored username and sent with each batch request.
	 */
	String storedcompanyid;
	String storedusername;
	/**
	 * Written on the background thread in doInBackground and read in onPostExecute, which runs
	 * after it, so the value computed by the task is the one that gets saved.
	 */
	int uploadcount;
	private static final String TAG_PRODUCTS = "product";
	String insertdate;
	int type=0;
	private static final int PICKFILE_RESULT_CODE = 2;
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_BATCHID = "batchid";
	/**
	 * Endpoint that both batch tasks query with GET, sending company id and username.
	 */
	private static final String LOGIN_URL = "https://vendor-api.example/Optimus/app/get_batch.php";
	String seedValue = "YOUR_SEED_VALUE";
	/**
	 * One drawable per drawer group, indexed by group position; its nine entries line up with the
	 * nine headers that prepareListData maps.
	 */
	static int[] icon = { R.drawable.ic_home,R.drawable.ic_customers,
		R.drawable.ic_management,R.drawable.ic_report,R.drawable.ic_advreport,R.drawable.ic_history,R.drawable.ic_riders,R.drawable.ic_about,R.drawable.ic_logout};
	/**
	 * Child icons indexed as [group][child], filled in onCreate only for groups 1, 2, 3 and 6;
	 * every other slot stays 0. Rows are three wide, so no group may have more than three
	 * children.
	 */
	static int[][] icon1 = new int[9][3];
	private Fragment fragment = null;
	/**
	 * Builds the screen in a fixed order: child icons, extras, list data, buttons, then the
	 * drawer. The drawer must come before the toggle because setUpDrawer is what assigns
	 * mDrawerLayout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewcustomer);
		
		// The icons are filled here rather than where the array is declared; each child view reads
		// them when it is drawn.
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
		
		//getting assigned type, name and email//
		Intent intent = getIntent();
		assignedtype = intent.getStringExtra("assignedtype");
		assignedmail = intent.getStringExtra("assignedmail");
		assignedname = intent.getStringExtra("assignedname");

		result = (TextView) findViewById(R.id.result);
		customerlistview = (ListView) findViewById(R.id.customerlistview);
		add = (Button) findViewById(R.id.add);
		assign = (Button) findViewById(R.id.assign);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Two buttons plus a 40 px margin; for example, a 1080 px wide screen gives (1080-40)/2 =
		// 520 px each.
		int txtwidth = (width-40)/2;
		add.setWidth(txtwidth);
		assign.setWidth(txtwidth);
		// /getsqlite part////////////////
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		// open() returns the adapter that the later queries use, so its result replaces the
		// unopened one.
		loginDataBaseAdapter = loginDataBaseAdapter.open();

		SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Null when no username was ever saved; that null is passed on to the company-id lookup as
		// it is.
		storedusername = sharedPreferences1.getString("username", null);
			
		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		
		Date date = new Date();
		Calendar cc = Calendar.getInstance();
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// Only today's rows are loaded, keyed by a yyyy-MM-dd string; Locale.US keeps the digits
		// in ASCII whatever the device language is.
		insertdate = df1.format(cc.getTime());

		// Write index into the arrays; it advances once per cursor row.
		int c = 0;
		Cursor cursor = loginDataBaseAdapter.getCustomerlisttable(insertdate);
		if (cursor != null) {
			// Every array is sized to the cursor's row count, so c stays within bounds while the
			// rows are copied.
			cid=new String[cursor.getCount()];
			cname = new String[cursor.getCount()];
			cphone = new String[cursor.getCount()];
			cpaytype = new String[cursor.getCount()];
			cdeltype = new String[cursor.getCount()];
			camount = new String[cursor.getCount()];
			ctrackid = new String[cursor.getCount()];
			caddress = new String[cursor.getCount()];
			batchid = new String[cursor.getCount()];
		} 
		if (cursor != null) {
			// The do-while reads the first row before moveToNext is called, so the cursor must be
			// positioned on a row here.
			cursor.moveToFirst();
			do {
				cid[c]=cursor.getString(cursor
						.getColumnIndex("CUSTOMERID"));
				cname[c] = cursor.getString(cursor
						.getColumnIndex("CUSTOMERNAME"));
				cphone[c]=cursor.getString(cursor
						.getColumnIndex("CUSTOMERPHONE"));
				ctrackid[c]=cursor.getString(cursor
						.getColumnIndex("TRACKINGID"));
				cpaytype[c]=cursor.getString(cursor
						.getColumnIndex("PAYMENTTYPE"));
				cdeltype[c]=cursor.getString(cursor
						.getColumnIndex("PACKAGETYPE"));
				camount[c]=cursor.getString(cursor
						.getColumnIndex("AMOUNT"));
				caddress[c] = cursor.getString(cursor
						.getColumnIndex("CUSTOMERADDRESS"));
				batchid[c]=cursor.getString(cursor
						.getColumnIndex("BATCHID"));
				c++;
			} while (cursor.moveToNext());
			cursor.close();

		}
		// Null cname means no cursor came back, so the list and the assign button are hidden and a
		// text message is shown instead.
		if (cname == null) {
			customerlistview.setVisibility(View.GONE);
			result.setVisibility(View.VISIBLE);
			result.setText("No Customers Added");
			assign.setVisibility(View.GONE);
		} else {
			assign.setVisibility(View.VISIBLE);
			// The adapter receives names and addresses only; the other arrays stay here and are
			// reached by the row index in RowClick and DeleteClick.
			CustomListcustomers adapter = new CustomListcustomers(this, cname,
					caddress);
			customerlistview.setAdapter(adapter);

		}
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fetches the next batch number first; InsertActivity opens only if the task
				// returns no error message.
				new GetBatch().execute();
				
			}
		});

		assign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hands the same assigned type, name and mail on to the route screen.
				Intent i = new Intent(ViewCustomerActivity.this,
						OptimizedRouteActivity.class);
				i.putExtra("assignedtype", assignedtype);
				i.putExtra("assignedname", assignedname);
				i.putExtra("assignedmail", assignedmail);
				startActivity(i);
			}

		});
		
		// Set the background for action bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Both titles start as the activity title, so opening or closing the drawer sets the same
        // text until one of them changes.
        mTitle = mDrawerTitle = getTitle();
        setUpDrawer();
      
         // The toggle's listener methods repeat what mDrawerListener does: swap the title and
         // rebuild the menu.
         mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.string.app_name, R.string.app_name)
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
        // Replaces the mDrawerListener set in setUpDrawer, so the toggle now gets the drawer
        // events it needs to animate the home icon.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
     
        makeActionOverflowMenuShown();
		}
	/**
	 * Opens HomeActivity instead of taking the default back action; super is not called, so this
	 * activity stays on the back stack.
	 */
	@Override
	public void onBackPressed() 
	{
	
	Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
	startActivity(intent);
	}

	/***
	 * Forces the overflow menu to show even on devices with a hardware menu key
	 */
	private void makeActionOverflowMenuShown() {
       // Sets the platform's private static menu-key flag to false through reflection so the
       // overflow button appears. If the field cannot be found or set, the exception is caught and
       // logged, and the menu keeps its default behaviour.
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
	
	/**
	 * Swaps the action bar title between mTitle and mDrawerTitle as the drawer opens and closes;
	 * it stays active only until onCreate installs mDrawerToggle.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener(){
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
     * Builds the drawer: it fills the profile header, builds the group and child data, sets the
     * adapter, then wires group and child clicks to their screens. It must run after
     * loginDataBaseAdapter is opened, because it reads the user profile.
     */
    private void setUpDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
       
        // Update the title when the drawer opens or closes
        mDrawerLayout.setDrawerListener(mDrawerListener);

        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
        TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
        TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
        String pname=null,pmail=null;
        // Name and mail come from the first profile row; when no cursor returns, both stay null
        // and the header shows empty text.
        Cursor cursor1 = loginDataBaseAdapter.getuserprofile();

        if (cursor1 != null) {
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();
			}
        profilename.setText(pname);
        profilemail.setText(pmail);
		
        // The header is added before setAdapter; older platform list views reject a header added
        // after the adapter is set.
        expListView.addHeaderView(listHeaderView);

        // preparing list data
        prepareListData();

        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);
        
        // Groups 0, 4, 5, 7 and 8 have no children and open a screen directly. Returning false
        // lets the list still expand or collapse groups 1, 2, 3 and 6.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            
            @Override
        	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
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
                case 8:
                	
                // Logout asks for confirmation first; Cancel just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewCustomerActivity.this);
	     	    builder.setTitle("Exit");
				builder.setMessage("Are you sure");
	     	    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	     	    public void onClick(DialogInterface dialog, int which) {
	     	    	Log.e("info","OK");
	     	    	Intent i = new Intent(getApplicationContext(),
	     					MainActivity.class);

	     	        i.putExtra("finish", true); // if you are checking for this in your other Activities
	     	        // Clearing the task makes MainActivity the only screen, so Back cannot return
	     	        // to screens left from the logged-in session.
	     	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
	     	                   Intent.FLAG_ACTIVITY_CLEAR_TASK|
	     	                   Intent.FLAG_ACTIVITY_NEW_TASK);
	     	        startActivity(i);
	     	        ViewCustomerActivity.this.finish();
	     	    }
	     	    });
	     	    builder.setNegativeButton("Cancel", null);
	     	    builder.show();
                break;
                }
               
                
             
                return false;
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
        	public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
            	// Group and child positions map to fixed screens; the order must match the child
            	// string arrays, icon1 and prepareListData.
            	switch (groupPosition) {
                case 1:
                switch (childPosition) {
                case 0: {
                	final ViewCustomerActivity activity = ViewCustomerActivity.this;
                	getBaseContext();
        			ConnectivityManager connec =  (ConnectivityManager)
        			activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        			// The device counts as offline only when both queried network types are missing or
        			// report DISCONNECTED. Any other state, such as CONNECTING, lets the fetch start.
        			if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) &&
        			       (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED) ) {
        			     AlertDialog.Builder builder = new AlertDialog.Builder(
        		    				ViewCustomerActivity.this);
        		    		builder.setMessage("Can't able to use this service check your internet connection!!");
        		    		builder.setCancelable(false);
        		    		builder.setPositiveButton("OK",
        		    				new DialogInterface.OnClickListener() {
        		    					public void onClick(DialogInterface dialog, int which) {
        		    						Log.e("info", "OK");	  	                     
        		    					}
        		    				});

        		    		builder.show();
        			
        			}
        			else {	
                	// Same batch computation as the add button, but it ends in InsertNewActivity.
                	new GetBatchNew().execute();
        			}
                    break;
                }
                case 1: {
                	Intent i1 = new Intent(getApplicationContext(),
        					ViewCustomerActivityNew.class);
        					startActivity(i1);
                    break;
                }
                }
                break;
                case 2:
                switch (childPosition) {
                case 0: {
                Intent i = new Intent(getApplicationContext(),
                AssignedActivity.class);
                startActivity(i);
                break;
                }
                case 1: {
                Intent i1 = new Intent(getApplicationContext(),
                AcceptedActivity.class);
                startActivity(i1);
                break;
                }
                case 2: {
                Intent i2 = new Intent(getApplicationContext(),
                DeclinedActivity.class);
                startActivity(i2);
                break;
                }
                }
                break;
                case 3:
                switch (childPosition) {              
                case 0: {
                Intent i = new Intent(getApplicationContext(),
                DeliverySummary.class);
                startActivity(i);
                break;
                }
                case 1: {
                Intent i1 = new Intent(getApplicationContext(),
                CashCollections.class);
                startActivity(i1);
                break;
                }
                }
                break;
                case 6:
                switch (childPosition) {              
                case 0: {
                Intent i = new Intent(getApplicationContext(),
                DBListActivity.class);
                startActivity(i);
                break;
                }
                case 1: {
                Intent i1 = new Intent(getApplicationContext(),
                BikerListActivity.class);
                startActivity(i1);
                break;
                }
                case 2: {
                Intent i2 = new Intent(getApplicationContext(),
                VehicleListActivity.class);
                startActivity(i2);
                break;
                }
                }
                break;
                }
            	
                // Only child clicks close the drawer; group clicks leave it open.
                mDrawerLayout.closeDrawer(expListView);
                return false;
            }

	});
    }
  
   
	/**
	 * Reads the header titles from resources and gives each one its child list; groups without
	 * children get empty lists. At least nine titles are expected, because indexes 0 to 8 are
	 * read.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

        // Adding header data
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
        // Replaces the ArrayList made above with a fixed-size list backed by the resource array.
        listDataHeader = Arrays.asList(array);
       
        // Adding child data
        List<String> home = new ArrayList<String>();
        List<String> myroutes = new ArrayList<String>();
        String[] cus = getResources().getStringArray(R.array.my_customers);
        List<String> customer = Arrays.asList(cus);
        List<String> history = new ArrayList<String>();
        String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
        List<String> routemgmt = Arrays.asList(pkgmgt);
        List<String> broadcast = new ArrayList<String>();
        String[] repmgt = getResources().getStringArray(R.array.my_reports);
        List<String> reports = Arrays.asList(repmgt);
        List<String> advreports = new ArrayList<String>();
        List<String> mapview = new ArrayList<String>();
        List<String> about = new ArrayList<String>();
        String[] ride = getResources().getStringArray(R.array.my_riders);
        List<String> riders = Arrays.asList(ride);
        List<String> logout = new ArrayList<String>();
        		
        
        // Titles are the map keys, so they must be distinct; a repeated title would make two
        // groups share the child list that was put last.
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
	 * Drawer adapter: children are looked up by the group's title in the map, and icons come from
	 * the static icon and icon1 arrays by position.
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
            // Two lookups: the position gives the title, and the title gives the child list.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions; hasStableIds returns false, so the list does not treat them
            // as lasting identities.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);

            // A recycled row is reused as it is; only a missing one is inflated.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_item, null);
            }

            TextView txtListChild = (TextView) convertView
                    .findViewById(R.id.lblListItem);
            txtListChild.setText(childText);
            ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
            // Only groups with children reach this line, and icon1 is filled for exactly those
            // groups, up to three children each.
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
            // Groups also reuse recycled views, so visibility is set on every branch; otherwise a
            // reused row could keep another group's plus sign.
            String headerTitle = (String) getGroup(groupPosition);           
            if (convertView == null) 
            {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_group, null);
            }
            TextView txt_plusminus=(TextView)convertView.findViewById(R.id.plus_txt);
            // The +/- marker appears only on groups 1, 2, 3 and 6, the ones whose child lists come
            // from resource arrays.
            if(groupPosition==1) {
            	txt_plusminus.setVisibility(View.VISIBLE);
            	}
            else if(groupPosition==2) {
            	txt_plusminus.setVisibility(View.VISIBLE);
            	}
            else if(groupPosition==3) {
            	txt_plusminus.setVisibility(View.VISIBLE);
            	}
            else if(groupPosition==6) {
            	txt_plusminus.setVisibility(View.VISIBLE);
            	}
            else {
            	txt_plusminus.setVisibility(View.GONE);
            	}
            // "-" when the group is open and "+" when it is closed; the text is rebuilt on every
            // redraw.
            if(isExpanded){
            	txt_plusminus.setText("-");
            }
            else {
            	txt_plusminus.setText("+");
            }
            TextView lblListHeader = (TextView) convertView
                    .findViewById(R.id.lblListHeader);
            lblListHeader.setText(headerTitle);
            ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
            // One group icon per position, so a tenth header title would index past the nine
            // entries in icon.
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
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle with the drawer's restored open or closed state once the activity has
        // finished restoring.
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
        // Closes the store opened in onCreate; a batch task still running after this uses the same
        // adapter.
        loginDataBaseAdapter.close();
    }
	/**
	 * The switch has no cases, so only the drawer toggle can consume the item, such as the home
	 * button; everything else goes to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
        switch(id){
        }
        if(mDrawerToggle.onOptionsItemSelected(item)){
        return true;
        }
        return super.onOptionsItemSelected(item);
        
        
	}
	/**
	 * position must be an index into the arrays filled in onCreate; every field of that row, plus
	 * the assigned extras, goes to the edit screen.
	 */
	public void RowClick(int position) {
		Intent editcus = new Intent(ViewCustomerActivity.this,
				EditCustomerActivityNew.class);
		editcus.putExtra("id",cid[position]);
		editcus.putExtra("name",cname[position]);
		editcus.putExtra("phone",cphone[position]);
		editcus.putExtra("address",caddress[position]);
		editcus.putExtra("trackid",ctrackid[position]);
		editcus.putExtra("paytype",cpaytype[position]);
		editcus.putExtra("deltype",cdeltype[position]);
		editcus.putExtra("amount",camount[position]);
		editcus.putExtra("batchid",batchid[position]);
		editcus.putExtra("assignedtype", assignedtype);
		editcus.putExtra("assignedname", assignedname);
		editcus.putExtra("assignedmail", assignedmail);
		startActivity(editcus);
	}
	/**
	 * Asks first, then deletes by customer id. deletecustomer returns the count of rows removed,
	 * and any count above zero starts a fresh copy of this screen so the list reloads with the
	 * same extras.
	 */
	public void DeleteClick(final int position) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ViewCustomerActivity.this);
			builder.setMessage("Delete Selected item?");
			builder.setCancelable(false);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) 
						{
							Log.e("customerid", cid[position]);
							int row=loginDataBaseAdapter.deletecustomer(cid[position]);
							if(row>0) {
								Intent main = new Intent(ViewCustomerActivity.this,
										ViewCustomerActivity.class);
								main.putExtra("assignedtype", assignedtype);
								main.putExtra("assignedname", assignedname);
								main.putExtra("assignedmail", assignedmail);
								startActivity(main);
							}else
							{
								Toast.makeText(getApplicationContext(),"No items deleted",Toast.LENGTH_SHORT).show();
							}
								
						}
					});

			builder.setNegativeButton("CANCEL",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			builder.show();
	}
	/**
	 * Fetches the server's batch number and combines it with the local one to get the next
	 * uploadcount. On success it opens InsertActivity with the assigned extras; otherwise it shows
	 * a toast.
	 */
	class GetBatch extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is created on each run, and it replaces the reference shared with
			// GetBatchNew.
			pDialog = new ProgressDialog(ViewCustomerActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
			
			
		}
		/**
		 * Result is null on success and an error message otherwise. For status 1, each product's
		 * batchid (0 when "NULL" or empty) is compared with the local value: the larger one plus
		 * one wins. For example, remote 12 and local 15 give 16; remote 12 and local 9 give 13.
		 * The loop saves each product's value, so the last one holds.
		 */
		protected String doInBackground(String... args) {
			try {
					
					int success = 0;
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("companyid", storedcompanyid));
					params.add(new BasicNameValuePair("username", storedusername));
					Log.e("get remote batch!", "starting");
					// getting batch details by making HTTP request
					JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL,"GET", params);
					
                    Log.e("Login companyid", storedcompanyid);
					// check your log for json response
					success = json.getInt(TAG_SUCCESS);
					Log.e("success value", String.valueOf(success));
					if (success ==1) 
					{
						products = json.getJSONArray(TAG_PRODUCTS);
						for (int i = 0; i < products.length(); i++) 
						{				
							String batchid = products.getJSONObject(i)
									.getString(TAG_BATCHID);
							Log.e("remotedatabase batchid", batchid);
							if (batchid.equalsIgnoreCase("NULL")||batchid.equalsIgnoreCase("")) {
								uploadcount=0;
							} else {
								// A non-numeric batchid other than "NULL" or empty throws
								// NumberFormatException, which the JSONException handler below
								// does not catch.
								uploadcount=Integer.parseInt(batchid);
							}
							// With no local cursor, the remote value plus one is used; for
							// example, "NULL" remote gives 1.
							Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
							if (cursor != null) {
								cursor.moveToFirst();
								int count=cursor.getInt(cursor.getColumnIndex("batchid"));
								Log.e("localdatabase batchid", String.valueOf(count));
								cursor.close();
								if (count > uploadcount) {
									uploadcount = count + 1;
								} else {
									uploadcount = uploadcount + 1;
								}
							}
							else {
								 uploadcount=uploadcount+1;
								}
							SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putInt("uploadcount", uploadcount);
							editor.commit();
							
						}
						pDialog.dismiss();
					}

					else if (success==3) {
						
						uploadcount=0;
						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							int count=cursor.getInt(cursor.getColumnIndex("batchid"));
							cursor.close();
							
							if (count > uploadcount) {
								uploadcount = count + 1;
							} else {
								uploadcount = uploadcount + 1;
							}
						}
						else {
							 uploadcount=uploadcount+1;
							}
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();
						pDialog.dismiss();
					}
					
					else if (success==2) {
						
						uploadcount=0;
						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							int count=cursor.getInt(cursor.getColumnIndex("batchid"));
							cursor.close();
							
							if (count > uploadcount) {
								uploadcount = count + 1;
							} else {
								uploadcount = uploadcount + 1;
							}
						}
						else {
							 uploadcount=uploadcount+1;
							}
						
					}
							
					else {
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						return json.getString(TAG_MESSAGE);

					}
				
			} catch (JSONException e) {
				e.printStackTrace();
				return "Unable to get batch id";
			}
			return null;

		}

		
		/**
		 * A failure message is shown; otherwise uploadcount is written under "uploadcount" before
		 * InsertActivity opens with the assigned extras.
		 */
		protected void onPostExecute(String file_url) {
			// A non-null result is an error text; it is shown, and the method stops before
			// anything is saved or opened.
			pDialog.dismiss();
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Saves uploadcount again; this is the only save for status 2, and it repeats the
			// value already stored for statuses 1 and 3.
			editor.putInt("uploadcount", uploadcount);
			editor.commit();
			
			Log.e("new uploadcount", String.valueOf(uploadcount));
			Intent intentinsert = new Intent(getApplicationContext(),
					InsertActivity.class);
			intentinsert.putExtra("assignedtype", assignedtype);
			intentinsert.putExtra("assignedname", assignedname);
			intentinsert.putExtra("assignedmail", assignedmail);
			startActivity(intentinsert);
		}
	
	}
	/**
	 * Same request, status branches and uploadcount rules as GetBatch; it differs only in opening
	 * InsertNewActivity, with no assigned extras, and is started from the drawer after a
	 * connectivity check.
	 */
	class GetBatchNew extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ViewCustomerActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
			
			
		}
		/**
		 * Same outcome as GetBatch: null with uploadcount set on statuses 1, 2 and 3, or a message
		 * on any other status or on a JSON error.
		 */
		protected String doInBackground(String... args) {
			try {
					
					int success = 0;
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("companyid", storedcompanyid));
					params.add(new BasicNameValuePair("username", storedusername));
					Log.e("get remote batch!", "starting");
					// getting batch details by making HTTP request
					JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL,"GET", params);
					
                    Log.e("Login companyid", storedcompanyid);
					// check your log for json response
					success = json.getInt(TAG_SUCCESS);
					Log.e("success value", String.valueOf(success));
					if (success ==1) 
					{
						products = json.getJSONArray(TAG_PRODUCTS);
						for (int i = 0; i < products.length(); i++) 
						{				
							String batchid = products.getJSONObject(i)
									.getString(TAG_BATCHID);
							Log.e("remotedatabase batchid", batchid);
							// "NULL" and empty batch ids both count as 0 before they are compared
							// with the local batch.
							if (batchid.equalsIgnoreCase("NULL")||batchid.equalsIgnoreCase("")) {
								uploadcount=0;
							} else {
								uploadcount=Integer.parseInt(batchid);
							}
							Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
							if (cursor != null) {
								cursor.moveToFirst();
								int count=cursor.getInt(cursor.getColumnIndex("batchid"));
								Log.e("localdatabase batchid", String.valueOf(count));
								cursor.close();
								// The larger of the local and remote numbers, plus one, becomes
								// the next batch number; for example, local 7 and remote 7 give 8.
								if (count > uploadcount) {
									uploadcount = count + 1;
								} else {
									uploadcount = uploadcount + 1;
								}
							}
							else {
								 uploadcount=uploadcount+1;
								}
							SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putInt("uploadcount", uploadcount);
							editor.commit();
							
						}
						pDialog.dismiss();
					}

					else if (success==3) {
						
						uploadcount=0;
						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							int count=cursor.getInt(cursor.getColumnIndex("batchid"));
							cursor.close();
							
							if (count > uploadcount) {
								uploadcount = count + 1;
							} else {
								uploadcount = uploadcount + 1;
							}
						}
						else {
							 uploadcount=uploadcount+1;
							}
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();
						pDialog.dismiss();
					}
					
					else if (success==2) {
						
						// Status 2 is not saved in this branch; onPostExecute writes the value
						// after the task returns null.
						uploadcount=0;
						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							int count=cursor.getInt(cursor.getColumnIndex("batchid"));
							cursor.close();
							
							if (count > uploadcount) {
								uploadcount = count + 1;
							} else {
								uploadcount = uploadcount + 1;
							}
						}
						else {
							 uploadcount=uploadcount+1;
							}
						
					}
							
					else {
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						return json.getString(TAG_MESSAGE);

					}
				
			} catch (JSONException e) {
				e.printStackTrace();
				return "Unable to get batch id";
			}
			return null;

		}

		
		/**
		 * Shows the error message and stops, or saves uploadcount and opens InsertNewActivity with
		 * no extras.
		 */
		protected void onPostExecute(String file_url) {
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
			Intent intentinsert = new Intent(getApplicationContext(),
					InsertNewActivity.class);
			
			startActivity(intentinsert);
		}
	
	}
	
	
	
	
}
