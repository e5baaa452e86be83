/*
 * Home screen that, when created, decides whether to go straight to AssignDelivery by reading the
 * user's latest batch and that batch's status flags from the local database. The username comes
 * from default shared preferences and the company id from LoginDataBaseAdapter. The adapter opened
 * in onCreate stays open until onDestroy closes it. After that check, onCreate always builds a
 * navigation drawer with one Logout entry and a blue action bar. The drawer toggle made in
 * setupDrawer is then used by onPostCreate, onConfigurationChanged and onOptionsItemSelected.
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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;

public class HomeActivity extends ActionBarActivity
{

	//Variables related to navigator drawer	
	private DrawerLayout mDrawerLayout;
	/**
	 * Drawer list holding only the Logout item.
	 */
	private ListView mDrawerList;
	private ArrayAdapter<String> mAdapter;	
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Title put back whenever the drawer closes; onCreate replaces this initial value with the
	 * activity's own title.
	 */
	private String mActivityTitle = "Home";

	Cursor cursor1=null;
	Cursor cursor2=null;
	RelativeLayout home;
	String date="";

	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	private static final String LOGIN_URL = "https://backend.example/app/get_batch.php";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_USERNAME = "username";
	private static final String TAG_COMPANYID = "companyid";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product"; 
	private Context mycontext;
	String storedusername;
	LoginDataBaseAdapter loginDataBaseAdapter;
	String  storedcompanyid;
	JSONArray products = null;
	JSONArray getproducts = null;
	
	private static final String GET_LOGIN_URL = "https://backend.example/app/getlimit.php";
	private static final String GET_TAG_SUCCESS = "success";
	private static final String TAG_LIMIT="waypoints";	
	private static final String GET_TAG_MESSAGE = "message";
	private static final String GET_TAG_PRODUCTS = "product"; 
	TextView dis,time,tv,batch,dates;		
	/**
	 * Status flags of the last batch stay 0 when the status cursor is null, and lastbatch stays 0
	 * when no batch cursor is returned.
	 */
	int uploadcount,todaycount,lastbatch=0,assigned,declined,confirmed;
	private static final int PICKFILE_RESULT_CODE = 2;
	String imei;
	TelephonyManager tel;
	private ProgressDialog homeactivitydialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_home);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// A missing username gives null, which is still passed on as the key for the company id
		// lookup.
		storedusername = preferences.getString(TAG_USERNAME, null);
		Log.e("storedusername", String.valueOf(storedusername));
		loginDataBaseAdapter = new LoginDataBaseAdapter(HomeActivity.this); 
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		
		// A null cursor means no batch was found and sends the user to AssignDelivery with
		// lastbatch 0. A non-null cursor is read from its first row.
		Cursor c = loginDataBaseAdapter.getlastbatch(storedcompanyid);
		if(c!=null){
			c.moveToFirst();
			lastbatch=c.getInt(c.getColumnIndex("batchid"));
			c.close();
			Log.e("lastbatch",String.valueOf(lastbatch));
			// A last batch id of 0 is handled like no batch at all: AssignDelivery opens with no
			// status extra.
			if(lastbatch==0){
				Intent i = new Intent(getApplicationContext(),AssignDelivery.class);
				
				i.putExtra("lastbatch", lastbatch);
				startActivity(i);			
			}
			else{
				Cursor c1 = loginDataBaseAdapter.getlastbatchstatus(lastbatch);
				if(c1!=null){
					c1.moveToFirst();				
					assigned=c1.getInt(c1.getColumnIndex("OPTIMIZED"));	
					declined=c1.getInt(c1.getColumnIndex("DECLINED"));	
					confirmed=c1.getInt(c1.getColumnIndex("CONFIRMED"));
					c1.close();
				}
				// Only three assigned/declined/confirmed combinations open AssignDelivery with a
				// status: 1/0/0 gives waiting, 1/1/0 gives declined and 1/0/1 gives accepted. Any
				// other combination, such as all three flags 0, starts nothing, and the home
				// screen stays in front.
				if(assigned==1 && declined==0 && confirmed==0){
					Log.e("status", "waiting");
					Intent i = new Intent(getApplicationContext(),AssignDelivery.class);
													
					i.putExtra("lastbatch", lastbatch);
					i.putExtra("status", "waiting");
					startActivity(i);	
				}
				else if(assigned==1 && declined==1 && confirmed==0){
					Log.e("status", "declined");
					Intent i = new Intent(getApplicationContext(),AssignDelivery.class);
													
					i.putExtra("lastbatch", lastbatch);
					i.putExtra("status", "declined");
					startActivity(i);	
				}				
				else if(assigned==1 && declined==0 && confirmed==1){
					Log.e("status", "accepted");
					Intent i = new Intent(getApplicationContext(),AssignDelivery.class);
														
					i.putExtra("lastbatch", lastbatch);	
					i.putExtra("status", "accepted");
					startActivity(i);	
				}				
			}
		}
		else{
			Intent i = new Intent(getApplicationContext(),AssignDelivery.class);
					
			i.putExtra("lastbatch", lastbatch);
			startActivity(i);	
		}
		
		
		//Filling the drawer list
		mDrawerList = (ListView)findViewById(R.id.navList);
		// Both views must be looked up before addDrawerItems and setupDrawer use them. This runs
		// even when AssignDelivery was just started, because startActivity does not end onCreate.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mActivityTitle = getTitle().toString();		
		addDrawerItems();
		setupDrawer();		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);			
		ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
		      
				
	}
	
	//Adding item to navigator drawer	
	private void addDrawerItems()
	{
		String[] osArray = { "Logout" };
	    mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, osArray);
	    mDrawerList.setAdapter(mAdapter);

	    mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	                int position, long id) 
	        {
	            // The list holds one item, so taps arrive as position 0 and open the logout
	            // confirmation.
	            switch(position)
	            {
	            case 0:
	            	Toast.makeText(HomeActivity.this, "Logout", Toast.LENGTH_SHORT).show();		            
			    	AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(
							HomeActivity.this);
					dialogBuilder1.setTitle("Exit");
					dialogBuilder1.setMessage("Are you sure");
					// The dialog cannot be cancelled by back or an outside touch, so only OK or
					// Cancel closes it. Cancel's null listener just dismisses it.
					dialogBuilder1.setCancelable(false);
					dialogBuilder1.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info","OK");
									Intent i= new Intent(getApplicationContext(),MainActivity.class);
									// Logout passes finish=true, while the back key passes flag=1.
									// In both cases the flags clear the task, so MainActivity
									// starts as its only activity.
									i.putExtra("finish", true);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
									                           Intent.FLAG_ACTIVITY_CLEAR_TOP|
									                           Intent.FLAG_ACTIVITY_CLEAR_TASK);
									startActivity(i);
									finish();
								}
							});
					dialogBuilder1.setNegativeButton("Cancel", null);
					dialogBuilder1.show();	
				    break;
	          
	            default:	                
	                Toast.makeText(HomeActivity.this, "Time for an upgrade!", Toast.LENGTH_SHORT).show();
	                break;
	            }
	        }
	    });
	    

	}
	@Override
	public void onBackPressed() {
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				HomeActivity.this);
		dialogBuilder.setTitle("Exit");
		dialogBuilder.setMessage("Are you sure");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Log.e("info","OK");
						Intent i= new Intent(getApplicationContext(),MainActivity.class);
					    i.putExtra("flag", 1);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
						                           Intent.FLAG_ACTIVITY_CLEAR_TOP|
						                           Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finish();
					}
				});
		dialogBuilder.setNegativeButton("Cancel", null);
		dialogBuilder.show();
		}
	
	//Setting up navigation drawer	
    private void setupDrawer()
	{
        // The toggle links the action bar's home icon to the drawer, and each open or close
        // refreshes the options menu.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) 
        	{
            /** Called when a drawer has settled in a completely open state.*/
            public void onDrawerOpened(View drawerView) 
            {
                super.onDrawerOpened(drawerView);                
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                
            }

            /** Called when a drawer has settled in a completely closed state.*/
            public void onDrawerClosed(View view) 
            {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);

		// Syncing after state is restored makes the drawer indicator match whether the drawer was
		// left open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Closes the database adapter opened in onCreate.
		loginDataBaseAdapter.close();
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		int id = item.getItemId();
		// No item id is handled directly. Every selection goes to the drawer toggle first, which
		// takes home-icon taps, and anything else falls through to the default handling.
		switch(id)
		{
		
		
		default:
			  if (mDrawerToggle.onOptionsItemSelected(item)) 
				{					 
					return true;
				}
                return super.onOptionsItemSelected(item);
		}
	
	}

}
