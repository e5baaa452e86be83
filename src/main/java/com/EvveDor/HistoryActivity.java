/*
 * Lets the user choose one of three search modes ("all", by address, or by latitude and longitude)
 * plus a from and to date, and stores those criteria under keys in the default SharedPreferences
 * before it starts SearchResultActivity. The "searchoption" key carries the chosen mode from the
 * radio-group listener to the search click handler. The date fields start at today and change
 * through two date-picker dialogs; an empty date is stored as "0". The activity also builds a
 * navigation drawer: prepareListData turns string arrays into group and child lists, and
 * ExpandableListAdapter draws them with icons from icon and icon1, matched by position. A click on
 * each drawer entry opens another screen; one child entry runs GetBatch, which merges a batch id
 * fetched from the server with the one stored locally, saves the result as "uploadcount" and then
 * opens InsertNewActivity.
 */
package com.EvveDor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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

public class HistoryActivity extends ActionBarActivity{
	
	private ActionBarDrawerToggle mDrawerToggle;
	private ExpandableListView expListView;
	private List<String> listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> listDataChild;
	/**
	 * Created in setUpDrawer over listDataHeader and listDataChild, so it is built only after
	 * prepareListData has filled both.
	 */
	private ExpandableListAdapter listAdapter;
	/**
	 * Both are set to the activity title in onCreate, so the swaps in the drawer callbacks put
	 * back the same text.
	 */
	private CharSequence mTitle,mDrawerTitle;
	/**
	 * Opened in onCreate and closed in onDestroy; setUpDrawer reads it on the UI thread and
	 * GetBatch reads it on its background thread.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	 private ProgressDialog pDialog,homeactivitydialog;
	 Button search;
     DatePicker datePicker;
	    /**
	     * Endpoint that GetBatch queries with a GET request carrying the company id and username.
	     */
	    private static final String LOGIN_URL = "https://api.example/app/get_batch.php";
	    Calendar calendar;
	    private static final String GET_LOGIN_URL = "https://api.example/app/getlimit.php";
	    TelephonyManager tel;
	    
	    /**
	     * Never assigned in the shown code, so it stays null.
	     */
	    String imei;
	    /**
	     * Child icons indexed [groupPosition][childPosition], so a group can have at most three
	     * children; rows 0, 4, 5, 7 and 8 stay zero because prepareListData gives those groups no
	     * children.
	     */
	    static int[][] icon1;
	/**
	 * year, month and day hold today's date from onCreate; month is Calendar's zero-based value,
	 * which DatePickerDialog also expects.
	 */
	int year;
	int month;
	int day;
	
	
	
	private static final int PICKFILE_RESULT_CODE = 2;
	LinearLayout addressl;
	LinearLayout geol;
	ImageView from;
	ImageView to;
	EditText address =null;
	EditText lattitude = null;
	EditText longitude = null;
	EditText fromeditdate;
	EditText toeditdate;
	TextView result;
	/**
	 * Hold the raw text of the date fields as read by the last search click; an empty string means
	 * the user cleared that field.
	 */
	String fromd = "";
	String tod = "";
	 /**
	  * storedusername comes from preferences and storedcompanyid from the local database; GetBatch
	  * sends both as request parameters.
	  */
	 String storedusername,storedcompanyid;
     JSONParser jsonParser = new JSONParser();
     /**
      * Set by GetBatch on its background thread and read in onPostExecute; as a field it keeps its
      * value between runs.
      */
     int uploadcount;
     int todaycount;
	     // JSON Node names
	    private static final String TAG_SUCCESS = "success";
	    private static final String TAG_USERNAME = "username";
	    private static final String TAG_COMPANYID = "companyid";
	    private static final String TAG_MESSAGE = "message";
	    private static final String TAG_PRODUCTS = "product";
	    private static final String TAG_BATCHID = "batchid";
	    private static final String TAG_LIMIT = "waypoints";
	    
	    /**
	     * Replaced by the "product" array of each successful GetBatch response.
	     */
	    JSONArray products = null;
	     private static final String GET_TAG_SUCCESS = "success";
	
	    private static final String GET_TAG_MESSAGE = "message";
	    private static final String GET_TAG_PRODUCTS = "product";
	    JSONArray getproducts  = null;
	    private Fragment fragment = null;
	
	 /**
	  * One group icon per drawer header, indexed by groupPosition in getGroupView; it must have at
	  * least as many entries as the header array, or that lookup throws
	  * ArrayIndexOutOfBoundsException.
	  */
	 static int[] icon = new int[] { R.drawable.ic_home,R.drawable.ic_customers,R.drawable.ic_management,
		 R.drawable.ic_report,R.drawable.ic_advreport,R.drawable.ic_history,
		 R.drawable.ic_riders,R.drawable.ic_about,R.drawable.ic_logout};
	 
	 /**
	  * Allocates the shared 9x3 table once per class load; each onCreate writes the same entries
	  * into it again.
	  */
	 static
	 {
		 icon1 = new int[9][3];
	 }
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		
		 // Only rows 1, 2, 3 and 6 get icons, the same groups that get child lists in
		 // prepareListData and a plus/minus marker in getGroupView.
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
		
		// The adapter must be open before getCustomerSinlgeEntry below and before setUpDrawer
		// reads the user profile.
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
	    loginDataBaseAdapter=loginDataBaseAdapter.open();
	     
	    // May be null if no username was ever saved; it is passed to the database lookup and to
	    // GetBatch unchanged.
	    storedusername =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);
	 
	    storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
	    
	    // Resets the mode each time the screen is created, so the search handler starts in "all"
	    // mode whatever an earlier visit left behind.
	    SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences
	   		 (getApplicationContext());
	   SharedPreferences.Editor editor5 = sharedPreferences5.edit();
	   editor5.putString("searchoption", "all");
	   editor5.commit(); 
        
	    
		address = (EditText) findViewById(R.id.place);
		lattitude = (EditText) findViewById(R.id.lat);
		longitude = (EditText) findViewById(R.id.lon);
		fromeditdate = (EditText)findViewById(R.id.etfrom);
		toeditdate = (EditText)findViewById(R.id.etto);
		result = (TextView) findViewById(R.id.result);
		from = (ImageView)findViewById(R.id.from);
		to = (ImageView)findViewById(R.id.to);
		calendar = Calendar.getInstance();
	    year = calendar.get(Calendar.YEAR);
	    month = calendar.get(Calendar.MONTH);
	    day = calendar.get(Calendar.DAY_OF_MONTH);
	    // Calendar months count from zero, so 1 is added and single digits are zero-padded; month
	    // 2 and day 5 become "-03-05" after the year.
	    String monthnew,daynew;
	    if(month+1 < 10)
		   monthnew = "0"+String.valueOf(month+1);
		else
			monthnew = String.valueOf(month+1);
		
		
		if(day < 10)
			  daynew = "0"+String.valueOf(day);
			else
				daynew = String.valueOf(day);
		    
	    // Both fields start at today, so a search with no edits covers just the current day.
	    fromeditdate.setText(new StringBuilder().append(year).append("-")
                  .append(monthnew).append("-").append(daynew));
	    toeditdate.setText(new StringBuilder().append(year).append("-")
                .append(monthnew).append("-").append(daynew));
	    

        // Input rows for address and coordinates; the radio listener shows at most one of them.
        addressl = (LinearLayout)findViewById(R.id.addressll);
        geol = (LinearLayout)findViewById(R.id.geoll);
       
        SharedPreferences sharedPreferencesnew4 =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String searchoption = sharedPreferencesnew4.getString("searchoption","all");
         
         RadioGroup radGrp = (RadioGroup) findViewById(R.id.radGrp);
         int id = radGrp.getCheckedRadioButtonId();
         
        
         // Each choice sets the visibility of the two input rows and writes the matching
         // "searchoption" value, which the search click reads back; "all" hides both rows.
         radGrp.setOnCheckedChangeListener(
                     new RadioGroup.OnCheckedChangeListener() {
           
           public void onCheckedChanged(RadioGroup group, int id) {
        	
        	   switch (id){
        	   case R.id.allbtn:
        	  
            	   addressl.setVisibility(View.GONE);
                    geol.setVisibility(View.GONE);
                    SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences
                	   		 (getApplicationContext());
                	   SharedPreferences.Editor editor5 = sharedPreferences5.edit();
                	   editor5.putString("searchoption", "all");
                	   editor5.commit(); 
        	   
                    break;
        	   case R.id.addressbtn:
        		   
                    geol.setVisibility(View.GONE);
                    addressl.setVisibility(View.VISIBLE);
                    SharedPreferences sharedPreferences6 = PreferenceManager.getDefaultSharedPreferences
                	   		 (getApplicationContext());
                	   SharedPreferences.Editor editor6 = sharedPreferences6.edit();
                	   editor6.putString("searchoption", "address");
                	   editor6.commit(); 
                	   break;
        	   case R.id.geobtn:
        		   addressl.setVisibility(View.GONE);
                   geol.setVisibility(View.VISIBLE);
                   SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences
            	   		 (getApplicationContext());
          	   SharedPreferences.Editor editor1 = sharedPreferences1.edit();
          	   editor1.putString("searchoption", "geo");
          	   editor1.commit(); 
        		   break;
        	   }
              
            
           }
         }); 
         
		search = (Button)findViewById(R.id.search);
		
		// Reads the mode from preferences rather than from the radio group. For each mode it
		// checks the needed inputs, shows an alert and stops if they are missing, and otherwise
		// writes the criteria and starts SearchResultActivity.
		search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
        		   		 (getApplicationContext());
        		 String searchoption = sharedPreferences.getString("searchoption", "all");
            	
            	// In "all" mode the dates are the only criteria, so the search is refused only
            	// when both are empty.
            	if(searchoption.equalsIgnoreCase("all"))
            	 {
     				fromd = fromeditdate.getText().toString();
                    tod = toeditdate.getText().toString();
                    
                    if((fromd.equalsIgnoreCase("")) && (tod.equalsIgnoreCase("")))
                    {
                    	AlertDialog.Builder builder1 = new AlertDialog.Builder(
        						HistoryActivity.this);
        				builder1.setMessage("Please check dates");
        				builder1.setCancelable(false);
        				builder1.setPositiveButton("OK",
        						new DialogInterface.OnClickListener() {
        							public void onClick(DialogInterface dialog,
        									int id) {

        							}
        				});

        				builder1.show();
                    }
                    else
                    {
                    
                    // A single empty date is stored as "0"; a from date of "" with a to date of
                    // "2020-01-31" stores fromdate "0" and todate "2020-01-31".
                    if(fromd.equalsIgnoreCase(""))
                    {
                    	SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	       			SharedPreferences.Editor editor4 = sharedPreferences4.edit();
    	       			editor4.putString("fromdate", "0");
    	       			editor4.commit();
                    }
                    else
                    {
                    	SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	       			SharedPreferences.Editor editor4 = sharedPreferences4.edit();
    	       			editor4.putString("fromdate", fromd);
    	       			editor4.commit();
                    }
                    
                    if(tod.equalsIgnoreCase(""))
                    {
                    	SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	       			SharedPreferences.Editor editor2 = sharedPreferences2.edit();
    	       			editor2.putString("todate", "0");
    	       			editor2.commit();
                    }
                    else
                    {
                    	SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	       			SharedPreferences.Editor editor2 = sharedPreferences2.edit();
    	       			editor2.putString("todate", tod);
    	       			editor2.commit();
                    }
                    
                     
              // commit writes synchronously, so the keys are saved before SearchResultActivity
              // starts.
              Intent main = new Intent(HistoryActivity.this,SearchResultActivity.class);
      		 startActivity(main);
                    }
            		 
             }
            	else if(searchoption.equalsIgnoreCase("address"))
            	{
            		// Address mode needs a non-empty address; the dates are optional here.
            		String place = address.getText().toString();
            		if(place.equalsIgnoreCase(""))
            		{
            			AlertDialog.Builder builder1 = new AlertDialog.Builder(
        						HistoryActivity.this);
        				builder1.setMessage("Please check address");
        				builder1.setCancelable(false);
        				builder1.setPositiveButton("OK",
        						new DialogInterface.OnClickListener() {
        							public void onClick(DialogInterface dialog,
        									int id) {

        							}
        				});

        				builder1.show();
            			
            		}
            		else
            		{
            			SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		       			SharedPreferences.Editor editor2 = sharedPreferences2.edit();
		       			editor2.putString("address", place);
            			editor2.commit();
            			
            			// The raw date text is written first and then overwritten by the branches
            			// below, so after them each empty date is stored as "0" and each non-empty
            			// one as its text.
            			fromd = fromeditdate.getText().toString();
                        tod = toeditdate.getText().toString();
            			
            			   SharedPreferences sharedPreferences10 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
 		       			SharedPreferences.Editor editor10 = sharedPreferences10.edit();
 		       			editor10.putString("fromdate", fromd);
            			editor10.commit();

		       			SharedPreferences sharedPreferences11 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
 		       			SharedPreferences.Editor editor11 = sharedPreferences11.edit();
 		       			editor11.putString("todate", tod);
            			editor11.commit();
            			
            		        
                        if((!(fromd.equalsIgnoreCase(""))) && (!(tod.equalsIgnoreCase(""))))
                        {
            			
            			
            			SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		       			SharedPreferences.Editor editor4 = sharedPreferences4.edit();
		       			editor4.putString("fromdate", fromd);
            			editor4.commit();

		       			SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
		       			editor5.putString("todate", tod);
            			editor5.commit();
            			
                        }
                        else if((fromd.equalsIgnoreCase("")) && (tod.equalsIgnoreCase("")) )
                        {
                        	SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    		       			SharedPreferences.Editor editor4 = sharedPreferences4.edit();
    		       			editor4.putString("fromdate", "0");
                			editor4.commit();

    		       			SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    		       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
    		       			editor5.putString("todate", "0");
                			editor5.commit();
                        }
                        else
                        {
                        	
                        	if(fromd.equalsIgnoreCase(""))
                            {
                            	SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	       			SharedPreferences.Editor editor4 = sharedPreferences4.edit();
            	       			editor4.putString("fromdate", "0");
            	       			editor4.commit();
                            }
                            else
                            {
                            	SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	       			SharedPreferences.Editor editor4 = sharedPreferences4.edit();
            	       			editor4.putString("fromdate", fromd);
            	       			editor4.commit();
                            }
                            
                            if(tod.equalsIgnoreCase(""))
                            {
                            	SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
            	       			editor5.putString("todate", "0");
            	       			editor5.commit();
                            }
                            else
                            {
                            	SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
            	       			editor5.putString("todate", tod);
            	       			editor5.commit();
                            }
                        	
                        	
                        }
			        
            			
            			
            			Intent main = new Intent(HistoryActivity.this,SearchResultActivity.class);
                 		 startActivity(main);
            			
            		}
            		
            	}
            	else if(searchoption.equalsIgnoreCase("geo"))
            	{
            		// The dates are read before the check so that both geo branches below can use
            		// them.
            		String latti = lattitude.getText().toString();
            		String longi = longitude.getText().toString();
            		
            		fromd = fromeditdate.getText().toString();
	                tod = toeditdate.getText().toString();
	                
            		
            		// Both coordinates must be non-empty; their content is not parsed or
            		// range-checked.
            		if((latti.equalsIgnoreCase("")) || (longi.equalsIgnoreCase("")) )
            		{
            			AlertDialog.Builder builder1 = new AlertDialog.Builder(
        						HistoryActivity.this);
        				builder1.setMessage("Please check geolocations");
        				builder1.setCancelable(false);
        				builder1.setPositiveButton("OK",
        						new DialogInterface.OnClickListener() {
        							public void onClick(DialogInterface dialog,
        									int id) {

        							}
        				});

        				builder1.show();
            			
            		}
            		else
            		{
            			// Coordinates are stored as entered text, not as numbers.
            			SharedPreferences sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        		       	SharedPreferences.Editor editor3 = sharedPreferences3.edit();
        		       	editor3.putString("lattitude", latti);
                        editor3.commit();

        		        SharedPreferences sharedPreferences4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        		       	SharedPreferences.Editor editor4 = sharedPreferences4.edit();
        		       	editor4.putString("longitude", longi);
                        editor4.commit();
                        
                        // Same date handling as address mode: each empty date becomes "0" and each
                        // other date is stored as typed.
                        if((!(fromd.equalsIgnoreCase(""))) && (!(tod.equalsIgnoreCase(""))) )
                        {
			
			
                        	SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
		       			editor5.putString("fromdate", fromd);
            			editor5.commit();

		       			SharedPreferences sharedPreferences6 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		       			SharedPreferences.Editor editor6 = sharedPreferences6.edit();
		       			editor6.putString("todate", tod);
                        editor6.commit();
                        }
                        else if((fromd.equalsIgnoreCase("")) && (tod.equalsIgnoreCase("")) )
                        {
                        	SharedPreferences sharedPreferences6 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    		       			SharedPreferences.Editor editor6 = sharedPreferences6.edit();
    		       			editor6.putString("fromdate", "0");
    		       			editor6.commit();

    		       			SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    		       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
    		       			editor5.putString("todate", "0");
                            editor5.commit();
                            
                        }
                        else
                        {
                        	
                        	if(fromd.equalsIgnoreCase(""))
                            {
                            	SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
            	       			editor5.putString("fromdate", "0");
            	       			editor5.commit();
                            }
                            else
                            {
                            	SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
            	       			editor5.putString("fromdate", fromd);
            	       			editor5.commit();
                            }
                            
                            if(tod.equalsIgnoreCase(""))
                            {
                            	SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
            	       			editor5.putString("todate", "0");
            	       			editor5.commit();
                            }
                            else
                            {
                            	SharedPreferences sharedPreferences5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	       			SharedPreferences.Editor editor5 = sharedPreferences5.edit();
            	       			editor5.putString("todate", tod);
            	       			editor5.commit();
                            }
                        	
                        	
                        }
			
			
        		       	SharedPreferences sharedPreferencesnew = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        		       	String startdate = sharedPreferencesnew.getString("fromdate","x");
        		       	String enddate = sharedPreferencesnew.getString("todate","x");
        		       	
        		        
            			Intent main = new Intent(HistoryActivity.this,SearchResultActivity.class);
                 		 startActivity(main);
            		}
            	}

            }
        }); 
		
		// The action bar gets a fixed blue background instead of the theme color.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		// enabling action bar app icon and behaving it as toggle button
		 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		 getSupportActionBar().setHomeButtonEnabled(true);
		 mTitle = mDrawerTitle = getTitle();
		 // Must run before the toggle is created, because it assigns mDrawerLayout, which the
		 // toggle constructor receives.
		 setUpDrawer();
		 // The same app_name string serves as the open and close descriptions for accessibility.
		 mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, // nav drawer open - description for accessibility
				R.string.app_name // nav drawer close - description for accessibility
				) {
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
		 // DrawerLayout keeps one listener set this way, so this replaces mDrawerListener from
		 // setUpDrawer, and from here on the toggle's callbacks run.
		 mDrawerLayout.setDrawerListener(mDrawerToggle);
		 makeActionOverflowMenuShown();
	}
	/**
	 * Sets ViewConfiguration's private static flag for a permanent menu key to false through
	 * reflection, so the action bar shows an overflow button even on devices with a hardware menu
	 * key. Any exception is swallowed, and the menu then keeps its default behavior.
	 */
	private void makeActionOverflowMenuShown() {
	    //devices with hardware menu button dont show action overflow menu
	    try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if (menuKeyField != null) {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception e) {
	       
	    }
	}

	/**
	 * Builds the drawer: a profile header from the local database, then the group and child lists,
	 * then click handlers that start other activities by group and child position.
	 */
	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		TextView profilename =(TextView)listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail =(TextView)listHeaderView.findViewById(R.id.profile_email);
		String pname = null;
		String pmail = null;
		
		 // If the cursor is null, pname and pmail stay null and the header text views are set to
		 // null.
		 Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
		 if (cursor1 != null) {
			 	cursor1.moveToFirst();
			 	pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			 	pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			 	cursor1.close();
			 	
			 	
			  }	
		  profilename.setText(pname);
		  profilemail.setText(pmail);
		 // The header is added before setAdapter, the order that older ListView versions require.
		 expListView.addHeaderView(listHeaderView);
		 // preparing list data
		 prepareListData();
		 listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		// setting list adapter
		expListView.setAdapter(listAdapter);
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				
				// Groups with children have no case here and fall through; returning false lets
				// the list expand or collapse them. Group 5 starts a new instance of this same
				// activity.
				switch (groupPosition) {
				case (0):
					Intent i0 = new Intent(getApplicationContext(), HomeActivity.class);
					startActivity(i0);
					break;
				case (4):
					Intent i2 = new Intent(getApplicationContext(), AdvancedReport.class);
					startActivity(i2);
					break;
				case (5):
					Intent i6 = new Intent(getApplicationContext(), HistoryActivity.class);
					startActivity(i6);
					break;
				case (7):
					Intent i7 = new Intent(getApplicationContext(), AboutUsActivity.class);
					startActivity(i7);
					break;
				// Logout asks for confirmation, then starts MainActivity with a "finish" extra and
				// flags that clear the task, and finishes this activity.
				case (8):
					AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				        	intent.putExtra("finish", true);
				        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				        	                Intent.FLAG_ACTIVITY_CLEAR_TOP |
				        	                Intent.FLAG_ACTIVITY_CLEAR_TASK);
				        	startActivity(intent);
							finish();
						}
					});
					builder.setNegativeButton("Cancel", null);
					builder.show();
				}
				return false;
			}
		});
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView listview, View v, int groupPosition,
					int childPosition, long id) {
				// The group and child positions match the arrays in prepareListData and the icon1
				// rows, so a change to one must be made to the others too.
				switch (groupPosition) {
				case (1):
					switch(childPosition){
					case (0):
						// getNetworkInfo(1) is the Wi-Fi connection and getNetworkInfo(0) the
						// mobile one; the alert shows only when both are missing or DISCONNECTED,
						// so states such as CONNECTING still start GetBatch.
						ConnectivityManager connec = (ConnectivityManager)getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
						NetworkInfo wifiInfo = connec.getNetworkInfo(1);
						NetworkInfo mobileInfo = connec.getNetworkInfo(0);
						if((wifiInfo == null || wifiInfo.getState() == NetworkInfo.State.DISCONNECTED) &&
				        		(mobileInfo == null || mobileInfo.getState() == NetworkInfo.State.DISCONNECTED))
					    {
					    	AlertDialog.Builder builder1 = new AlertDialog.Builder(HistoryActivity.this);
							builder1.setMessage("Can't able to use this service check your internet connection!!");
							builder1.setCancelable(false);
							builder1.setPositiveButton("OK",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
							}
							});
							builder1.show();
					    }
					    else
					    
						{
						new GetBatch().execute();
						}
						break;
					case (1):
						Intent i1 = new Intent(getApplicationContext(), ViewCustomerActivityNew.class);
						startActivity(i1);
						break;
						
					}
					break;
				case (2):
					switch(childPosition){
					case (0):
						Intent i = new Intent(getApplicationContext(), AssignedActivity.class);
					startActivity(i);
						break;
					case (1):
						Intent i1 = new Intent(getApplicationContext(), AcceptedActivity.class);
					startActivity(i1);
						break;
					case (2):
						Intent i2 = new Intent(getApplicationContext(), DeclinedActivity.class);
					startActivity(i2);
						break;
					}
					break;
				case (3):
					switch(childPosition){
				case (0):
					Intent i = new Intent(getApplicationContext(), DeliverySummary.class);
				startActivity(i);
					break;
				case (1):
					Intent i1 = new Intent(getApplicationContext(), CashCollections.class);
				startActivity(i1);
					break;
					
				}
					break;
				case (6):
					switch(childPosition){
				case (0):
					Intent i = new Intent(getApplicationContext(), DBListActivity.class);
				startActivity(i);
					break;
				case (1):
					Intent i1 = new Intent(getApplicationContext(), BikerListActivity.class);
				startActivity(i1);
					break;
				case (2):
					Intent i2 = new Intent(getApplicationContext(), VehicleListActivity.class);
				startActivity(i2);
					break;
					
					
				}
					break;
					
					
				}
				// The drawer closes only after a child click; a group click that opens an activity
				// leaves it open.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});
	}
	private DrawerLayout mDrawerLayout;
	/**
	 * Registered first in setUpDrawer; it does the same title swap as the toggle until the toggle
	 * replaces it.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
	    @Override
	    public void onDrawerStateChanged(int status) {}
	    @Override
	    public void onDrawerSlide(View view, float slideArg) {}
	    @Override
	    public void onDrawerOpened(View view) {
	    	getSupportActionBar().setTitle(mDrawerTitle);
			// calling onPrepareOptionsMenu() to hide action bar icons
			invalidateOptionsMenu();
	    }
	    @Override
	    public void onDrawerClosed(View view) {
	    	getSupportActionBar().setTitle(mTitle);
			// calling onPrepareOptionsMenu() to show action bar icons
			invalidateOptionsMenu();
	    }
	};
	/**
	 * Header titles come from nav_drawer_todaylist, and child lists from string arrays for groups
	 * 1, 2, 3 and 6 only; the other groups get empty lists. The map is keyed by header text, so
	 * two equal headers would share one entry and the later put would win. Fewer than nine headers
	 * makes get throw IndexOutOfBoundsException.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<String>>();
			String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
			// Arrays.asList returns fixed-size lists, so items cannot be added to or removed from
			// these lists later.
			listDataHeader = Arrays.asList(array);
						// Adding child data
						List<String> home = new ArrayList<String>();
						
						List<String> customer = new ArrayList<String>();
						String[] cus = getResources().getStringArray(R.array.my_customers);
						customer = Arrays.asList(cus);
						
						List<String> routemgmt = new ArrayList<String>();
						String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
						routemgmt = Arrays.asList(pkgmgt);
						
						List<String> reports = new ArrayList<String>();
						String[] repmgt = getResources().getStringArray(R.array.my_reports);
						reports = Arrays.asList(repmgt);

						 List<String> advreports = new ArrayList<String>();
						 
						List<String> history = new ArrayList<String>();
						
						
						List<String> riders = new ArrayList<String>();
						String[] ride = getResources().getStringArray(R.array.my_riders);
						riders = Arrays.asList(ride);
						
						List<String> about = new ArrayList<String>();
						
						List<String> logout = new ArrayList<String>();
		        
		        listDataChild.put(listDataHeader.get(0), home);
				listDataChild.put(listDataHeader.get(1), customer);
				listDataChild.put(listDataHeader.get(2), routemgmt); // Header, Child data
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
		// Runs after state restore so the drawer indicator matches whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the new configuration on so the toggle can adjust its indicator.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate; a GetBatch task still running at this point
		// would use the closed adapter.
		loginDataBaseAdapter.close();
	}
	
	// List adapter
 		public class ExpandableListAdapter extends BaseExpandableListAdapter  {
 
 			/**
 			 * Holds references to the caller's list and map, so children are found by looking up
 			 * each header's text in the map.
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
 				// Looks up the child list by header text and then indexes it; a header with no map
 				// entry would make this throw NullPointerException.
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
 
 				// Reuses convertView when the list recycles a row and inflates list_item only for
 				// a new one.
 				final String childText = (String) getChild(groupPosition, childPosition);
 					if (convertView == null) {
 					LayoutInflater infalInflater = (LayoutInflater) this._context
 							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 					convertView = infalInflater.inflate(R.layout.list_item, null);
 				}
 				TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
 				txtListChild.setText(childText);
 				ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
 				// Reads icon1 at [group][child], so a child position of 3 or more throws
 				// ArrayIndexOutOfBoundsException.
 				imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
 				return convertView;
 			}
 			
 			@Override
 			public int getChildrenCount(int groupPosition) {
 				// Groups with empty lists report zero children, so the list does not expand them.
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

 				final String headerTitle = (String) getGroup(groupPosition);
 				if (convertView == null) {
 					LayoutInflater infalInflater = (LayoutInflater) this._context
 							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 					convertView = infalInflater.inflate(R.layout.list_group, null);
 				}
 				TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
 				// Only the groups that have children show the plus/minus marker; the rest hide it.
 				if (groupPosition == 1) {
                    txt_plusminus.setVisibility(View.VISIBLE);
                } else if (groupPosition == 2) {
                    txt_plusminus.setVisibility(View.VISIBLE);
                } else if (groupPosition == 3) {
                    txt_plusminus.setVisibility(View.VISIBLE);
                } else if (groupPosition == 6) {
                    txt_plusminus.setVisibility(View.VISIBLE);
                } else
 				{
                    txt_plusminus.setVisibility(View.GONE);
                }
 				
 				// The text is set even when the marker is hidden, so a recycled row that becomes
 				// visible shows the right sign.
 				if (isExpanded) 
 					txt_plusminus.setText("-");
 				else
 					txt_plusminus.setText("+");
 					TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
 				lblListHeader.setText(headerTitle);
 					ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
 				imgListGroup.setImageResource(icon[groupPosition]);
 				return convertView;
 			}
 			@Override
 			public boolean hasStableIds() {
 				// Ids are plain positions, so the list cannot keep track of items when the data
 				// changes.
 				return false;
 			}
 			@Override
 			public boolean isChildSelectable(int groupPosition, int childPosition) {
 				return true;
 			}
 		}
 	
 		

 		@Override
 	    public boolean onOptionsItemSelected(MenuItem item) {
 	        int id = item.getItemId();

 	        // The switch has no cases, so each item goes to the toggle and then to the superclass.
 	        switch (id) {
 			}
 	        // Pass the event to ActionBarDrawerToggle, if it returns
 	        // true, then it has handled the app icon touch event
 	        if (mDrawerToggle.onOptionsItemSelected(item)) {
 	          return true;
 	        }

 	        return super.onOptionsItemSelected(item);
 	    }
 		
 		/**
 		 * Shows dialog 999, which onCreateDialog builds with myDateListener to fill the from
 		 * field.
 		 */
 		@SuppressWarnings("deprecation")
		public void setDatefrom(View view) {
             showDialog(999);  
         }
 		
         /**
          * showDialog caches each dialog by id, so this runs only once per id, and the pickers
          * first open at the year, month and day from onCreate rather than at the text in the
          * fields. Any id other than 999 or 666 returns null.
          */
         @Override
         protected Dialog onCreateDialog(int id) {
            if (id == 999)
                return new DatePickerDialog(this,
                        myDateListener, year, month, day);
            else if(id == 666)
            	return new DatePickerDialog(this,
                        myDateListener1, year, month, day);
            else
            	return null;
         }
         
         private DatePickerDialog.OnDateSetListener myDateListener =new DatePickerDialog.OnDateSetListener() {
                 @Override
                 public void onDateSet(DatePicker view, 
                 int selectedYear, int selectedMonth, int selectedDay) {
                	 
                     // the picker's month is zero-based
                     showDatefrom(selectedYear, selectedMonth+1, selectedDay);
                    
                 }
         };
         
         /**
          * Shows dialog 666, which fills the to field through myDateListener1.
          */
         @SuppressWarnings("deprecation")
		public void setDateto(View view) {
             showDialog(666);  
         }
         
         private DatePickerDialog.OnDateSetListener myDateListener1 =new DatePickerDialog.OnDateSetListener() {
             @Override
             public void onDateSet(DatePicker view, 
             int selectedYear, int selectedMonth, int selectedDay) {
                 // the picker's month is zero-based
                 showDateto(selectedYear, selectedMonth+1, selectedDay);
               
             }
     };
  
        /**
         * Gets a one-based month and zero-pads month and day; month 7 and day 4 give "-07-04"
         * after the year, the same form onCreate writes.
         */
        private void showDatefrom(int year, int month, int day) {
        	String monthnew,daynew;
		    if(month < 10)
			   monthnew = "0"+String.valueOf(month);
			else
				monthnew = String.valueOf(month);
			
			
			if(day < 10)
				  daynew = "0"+String.valueOf(day);
				else
					daynew = String.valueOf(day);
			    
		    fromeditdate.setText(new StringBuilder().append(year).append("-")
                     .append(monthnew).append("-").append(daynew));
            
       }
        /**
         * Same formatting as showDatefrom, written into the to field.
         */
        private void showDateto(int year, int month, int day) {
        	String monthnew,daynew;
		    if(month < 10)
			   monthnew = "0"+String.valueOf(month);
			else
				monthnew = String.valueOf(month);
			
			
			if(day < 10)
				  daynew = "0"+String.valueOf(day);
				else
					daynew = String.valueOf(day);
			    
		    toeditdate.setText(new StringBuilder().append(year).append("-")
                     .append(monthnew).append("-").append(daynew));
           
       }

 		/**
 		 * onPreExecute shows a progress dialog on the UI thread; doInBackground fetches the server
 		 * batch id, merges it with the local one into uploadcount and returns null on success
 		 * codes 1, 2 or 3, or a message for any other code; onPostExecute shows that message, or
 		 * saves uploadcount and opens InsertNewActivity.
 		 */
 		class GetBatch extends AsyncTask<String, String, String> {

 		/**
 		* Before starting background thread Show Progress Dialog
 		* */
 		@Override
 		protected void onPreExecute() {
 		super.onPreExecute();
 		pDialog = new ProgressDialog(HistoryActivity.this);
 		pDialog.setMessage("Getting Batch Id...");
 		pDialog.setIndeterminate(false);
 		pDialog.setCancelable(true);
 		pDialog.show();
 		}

 		/**
 		* fetches the latest batch id and stores the next upload count
 		* */
 		protected String doInBackground(String... args) {
		try {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The keys "companyid" and "username" are the request parameter names the server receives.
		params.add(new BasicNameValuePair(TAG_COMPANYID, storedcompanyid));
		params.add(new BasicNameValuePair(TAG_USERNAME, storedusername));
		
		// getting JSON Object
		JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL,
		"GET", params);

		// json success tag
		int success = json.getInt(TAG_SUCCESS);
		// For each product, a "NULL" or empty batch id counts as 0; otherwise the text is parsed
		// as an int. Each pass overwrites uploadcount, so the last product decides the result.
		if (success == 1) {
			products = json.getJSONArray(TAG_PRODUCTS);
		for(int i = 0; i <products.length(); i++)
		{
			JSONObject c = products.getJSONObject(i);
			
			String batchid = c.getString(TAG_BATCHID);
			if((batchid.equalsIgnoreCase("NULL")) || (batchid.equalsIgnoreCase("")))
				uploadcount = 0;
			else
				uploadcount = Integer.parseInt(batchid);
			
			// The local batch id from the first row is compared with the server's: server 7 and
			// local 9 give 10, while server 7 and local 4 give 8.
			Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
			  if (cursor1 != null) {
				 	cursor1.moveToFirst();
				 	
				 	int bid = cursor1.getInt(cursor1.getColumnIndex("batchid"));
				 	cursor1.close();
				 	if(bid > uploadcount)
				 		uploadcount = bid+1;
				 	else
				 		uploadcount = uploadcount+1;
				 	
				 	
				  }
			  else
			  {
				  uploadcount = uploadcount+1;
			  }
			
			// Written on every loop pass; onPostExecute writes the final value again.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
			   		 (getApplicationContext());
			 SharedPreferences.Editor editor = sharedPreferences.edit();
			 editor.putInt("uploadcount", uploadcount);
			 editor.commit(); 
			
		}
		
		
		 
		pDialog.dismiss();
		} else if (success == 3) {
			uploadcount = 0;
			
			Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
			  if (cursor1 != null) {
				 	cursor1.moveToFirst();
				 	
				 	int bid = cursor1.getInt(cursor1.getColumnIndex("batchid"));
				 	if(bid > uploadcount)
				 		uploadcount = bid+1;
				 	else
				 		uploadcount = uploadcount+1;
				 	
				 	
				  }
			  else
			  {
				  uploadcount = uploadcount+1;
			  }
			
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
			   		 (getApplicationContext());
			 SharedPreferences.Editor editor = sharedPreferences.edit();
			 editor.putInt("uploadcount", uploadcount);
			 editor.commit(); 
			
			pDialog.dismiss();
			
			// Unlike the code 1 branch, this cursor is closed only after uploadcount has been
			// stored.
			if (cursor1 != null)
				cursor1.close();
		}
		else if(success == 2)
		{
			// Code 2 computes uploadcount the same way as code 3 but does not write it here;
			// onPostExecute stores it.
			uploadcount = 0;
			Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
			  if (cursor1 != null) {
				 	cursor1.moveToFirst();
				 	
				 	int bid = cursor1.getInt(cursor1.getColumnIndex("batchid"));
				 	if(bid > uploadcount)
				 		uploadcount = bid+1;
				 	else
				 		uploadcount = uploadcount+1;
				 	
				 	
				  }
			  else
			  {
				  uploadcount = uploadcount+1;
			  }
			if (cursor1 != null)
				cursor1.close();
		}
		 else
		{
			// Any other success code logs the server message and returns it; onPostExecute shows
			// it and stops.
			Log.d("Login Failure!", json.getString(TAG_MESSAGE));
			return json.getString(TAG_MESSAGE);
		}
		} catch (JSONException e) {
			// A malformed or incomplete response is reported with a fixed message instead of the
			// server's text.
			e.printStackTrace();
			return "Unable to get batch id";
		}
		
		// Null tells onPostExecute that a batch id was computed and the insert screen should open.
		return null;
		}
 		

 		/**
 		* After completing background task Dismiss the progress dialog
 		* **/
 		protected void onPostExecute(String file_url) {
 		// A failure code or JSONException only shows its message; otherwise uploadcount is stored
 		// and InsertNewActivity opens. Because uploadcount is a field, a run that never assigns
 		// it stores the value left by an earlier run, or 0.
 		pDialog.dismiss();
 		if (file_url != null) {
 			Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
 			return;
 		}
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
		   		 (getApplicationContext());
		 SharedPreferences.Editor editor = sharedPreferences.edit();
		 editor.putInt("uploadcount", uploadcount);
		 editor.commit(); 
		 
	       // Starting from the application context opens InsertNewActivity even though this task
	       // was started from the drawer.
	       Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);
			startActivity(intentinsert);

 		}

 		}

}
