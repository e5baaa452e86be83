/*
 * Shows one delivery's details (name, phone, address, tracking id, payment, cash, rating,
 * collector name and proof, plus signature and camera images decoded from Base64 preferences) and
 * hosts a navigation drawer built as an expandable list. onCreate reads the intent extras and
 * preferences, sizes and colours the labels, then builds the drawer through setUpDrawer and
 * prepareListData, whose header and child lists feed the inner ExpandableListAdapter together with
 * the static icon tables. Group and child clicks start other activities, except the first child of
 * group 1, which runs GetBatch after a connectivity check. GetBatch fetches a batch number from a
 * remote endpoint off the main thread, reconciles it with the company's local batch, stores the
 * next upload count in shared preferences and opens InsertNewActivity. The drawer toggle created
 * after setUpDrawer is synced in onPostCreate, and the database adapter opened in onCreate is
 * closed in onDestroy.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

public class CustomerActivity extends ActionBarActivity {
	
	//pop up dailog box
	private ProgressDialog pDialog;
	private ProgressDialog homeactivitydialog;
	
	//creating JSONParser object
	JSONParser jsonParser = new JSONParser();
	
	//url to get the batch id
	private static final String LOGIN_URL = "https://vendor-api.example/Optimus/app/get_batch.php";
	
	//JSON nodes names
	private static final String TAG_SUCCESS = "success";
	/**
	 * Keys read from the JSON reply: success holds a status code, where 1, 2 and 3 lead on and any
	 * other value returns the text under the message key; product is an array of objects, each
	 * carrying a batchid string.
	 */
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_MESSAGE = "message";
	
	//variables for storing data from database
	String storedusername, storedcompanyid;
	/**
	 * Next upload count, worked out by GetBatch on its background thread and read again in
	 * onPostExecute, which writes it to the uploadcount preference.
	 */
	int uploadcount;
	/**
	 * Last batch array parsed from the reply; it is written from the background thread.
	 */
	JSONArray products = null;
	
	//object for database
	LoginDataBaseAdapter loginDataBaseAdapter;
	

	
	//variables for displaying fields
	TextView top, namec, addressc, phonec, trackidc, codtxt, caddress, cnamevalue, cproofvalue, delivery, deliverymode, payment, feedback, feedbackmode,
	         paymentmode, amount, cname, cproof, cashstatus, textsign, textsign1, imgsign;
	
	//variables for displaying data
	String name, phone, address, addressString, date, trackid;
	/**
	 * Status strings are copied straight from intent extras, while signstring and camstring come
	 * from the default shared preferences.
	 */
	String statuspayment, statusdelivery, statusrating, statuscash, statuscname, statuscproof, signstring, camstring, lattitude, longitude;
	double distance, time;
	ImageView img, cam;
	RelativeLayout l1, l2, signtxt, signimg;
	
	//create drawer layout
	private DrawerLayout mDrawerLayout;
	//Toggle to show drawer icon
	private ActionBarDrawerToggle mDrawerToggle;
	//declaring two string variable to retrieve value
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	
	//list componenet 
	private ExpandableListView expListView;
	/**
	 * Group titles in drawer order; listDataChild maps each title to its child titles, so the
	 * adapter finds children by title, not by position.
	 */
	private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    private ExpandableListAdapter listAdapter;
	
	//list items icons
    static int[] icon = new int[] {R.drawable.ic_home,R.drawable.ic_customers,R.drawable.ic_management,R.drawable.ic_report,
    	R.drawable.ic_advreport,R.drawable.ic_history,R.drawable.ic_riders,R.drawable.ic_about,R.drawable.ic_logout};
    
   //list items icon
    static int[][] icon1 = new int[9][3];
        
        
     //fragment
    private Fragment fragment=null;
     
	
	//sending by image method
	private static final int PICKFILE_RESULT_CODE = 2;
	Uri imageUri ;
	    
	/**
	 * Builds the whole screen in one pass: fills icon1, opens the database, resolves the company
	 * id, sizes and colours the labels, shows the delivery data and images, then sets up the
	 * drawer and its toggle; onPostCreate, onConfigurationChanged and onDestroy rely on
	 * loginDataBaseAdapter and mDrawerToggle being set here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);
		
		Log.e("customeractivity", "coming");
	     
	    // icon1 is static and shared by every instance, so each creation rewrites the same cells;
	    // the row is the drawer group and the column the child position, and rows 1, 2, 3 and 6
	    // match the groups that get children.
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
   
	    // open() returns the adapter to use; keeping that returned instance matters because
	    // onDestroy closes it.
	    loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		
		// Username saved in the default preferences, or null when absent; it is the key for the
		// company id lookup, and GetBatch sends both values.
		storedusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);
		storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		
		
	   	//assiging id
	   	top = (TextView) findViewById(R.id.textfile);
	   	namec = (TextView) findViewById(R.id.name);
	   	phonec = (TextView) findViewById(R.id.phone);
	   	addressc = (TextView) findViewById(R.id.address);
	   	caddress = (TextView) findViewById(R.id.caddress);
	   	trackidc = (TextView) findViewById(R.id.trackid);
	   	codtxt = (TextView) findViewById(R.id.codtxt);
	   	cnamevalue = (TextView) findViewById(R.id.cnamevalue);
	   	cproofvalue = (TextView) findViewById(R.id.cproofvalue);
	   	l1 = (RelativeLayout) findViewById(R.id.l1);
	   	l2 = (RelativeLayout) findViewById(R.id.l2);
	   	img = (ImageView) findViewById(R.id.img);
	   	cam = (ImageView) findViewById(R.id.cam);
	   	imgsign = (TextView) findViewById(R.id.imgsign);
	   	cashstatus =  (TextView) findViewById(R.id.cash);
	   	paymentmode =  (TextView) findViewById(R.id.paymentvalue);
	   	feedbackmode =  (TextView) findViewById(R.id.feedbackvalue);
	   	delivery = (TextView) findViewById(R.id.delivery);
	   	payment = (TextView) findViewById(R.id.payment);
	   	amount = (TextView) findViewById(R.id.amount);
	   	feedback = (TextView) findViewById(R.id.feedback);
	   	cname = (TextView) findViewById(R.id.cname);
	   	cproof = (TextView) findViewById(R.id.cproof);
	   	textsign = (TextView) findViewById(R.id.textsign);
	   	textsign1 = (TextView) findViewById(R.id.textsign1);
	   	signtxt = (RelativeLayout) findViewById(R.id.signtxt);
	   	signimg = (RelativeLayout) findViewById(R.id.signimg);
	   	
	   	
	   	
	   	//getting window size
	   	DisplayMetrics displaymetrics = new DisplayMetrics();
   		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
   		int width = displaymetrics.widthPixels;
   		
   		//setting text view width 
   		int txtwidth = (width - 40) / 2;
   		namec.setWidth(txtwidth);
   		phonec.setWidth(txtwidth);
   		trackidc.setWidth(txtwidth);
   		addressc.setWidth(txtwidth);
   		caddress.setWidth(txtwidth);
   		
   		// Three columns with 60 pixels of margin: (1080 - 60) / 3 = 340 pixels on the same screen;
   		// integer division drops any remainder.
   		int txtwidth1 = (width - 60) / 3;

   		delivery.setWidth(txtwidth1);
   
   		payment.setWidth(txtwidth1);
   		payment.setBackgroundColor(Color.parseColor("#58D68D"));
   		
   		amount.setWidth(txtwidth1);
   		amount.setBackgroundColor(Color.parseColor("#85C1E9"));
   		
   		feedback.setWidth(txtwidth1);
   		feedback.setBackgroundColor(Color.parseColor("#EEBE1A"));
   	
   		cname.setWidth(txtwidth1);
   		cname.setBackgroundColor(Color.parseColor("#85C1E9"));
   		
   		cproof.setWidth(txtwidth1);
   		cproof.setBackgroundColor(Color.parseColor("#58D68D"));
   		
   		textsign.setWidth(txtwidth1);
   		textsign.setBackgroundColor(Color.parseColor("#FFFFBB33"));
   		
   		textsign1.setWidth(txtwidth1);
   		
   		
   		
   		imgsign.setWidth(txtwidth1);
   		imgsign.setBackgroundColor(Color.parseColor("#D8F781"));
   	
   		paymentmode.setBackgroundColor(Color.parseColor("#28B463"));
   		feedbackmode.setBackgroundColor(Color.parseColor("#EE981A"));
   		cnamevalue.setBackgroundColor(Color.parseColor("#3498DB"));
   		cproofvalue.setBackgroundColor(Color.parseColor("#28B463"));
   		cashstatus.setBackgroundColor(Color.parseColor("#3498DB"));
   		
   		
   		
   		//intent used for getting the passed data
	   	Intent intent = getIntent();

	   	//initializing data to all the variable from the intent
	   	name = intent.getStringExtra("name");
	   	phone = intent.getStringExtra("phone");
	   	address = intent.getStringExtra("address");
	   	trackid = intent.getStringExtra("trackid");
	   	
	   	// Missing numeric extras fall back to 0.0 instead of failing.
	   	distance = intent.getDoubleExtra("distance", 0.00);
	   	time = intent.getDoubleExtra("time", 0.00);
	   	
	   	// The default is the string null, not a null reference, so the equalsIgnoreCase checks
	   	// below always have a string to test and treat an absent preference like a stored null.
	   	camstring = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("camera", "null");
	   	signstring = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("signature", "null");

	   	statuspayment = intent.getStringExtra("payment_type");
	   	statusdelivery = intent.getStringExtra("del_status");
	   	statusrating = intent.getStringExtra("rating");
	   	statuscash = intent.getStringExtra("cash");
	   	statuscname = intent.getStringExtra("cname");
		statuscproof = intent.getStringExtra("cproof");
		
		lattitude = intent.getStringExtra("lattitude");
		longitude = intent.getStringExtra("longitude");
		
	   	//setting variable to text view to show data
	   	codtxt.setText("COD: " + statuscash);
	   	paymentmode.setText(statuspayment);
	   	cashstatus.setText(statuscash);
	   	feedbackmode.setText(statusrating);
	   	cnamevalue.setText(statuscname);
	   	cproofvalue.setText(statuscproof);
	   	
	   	// Only a value other than null and NA is decoded; the text row is hidden first and shown
	   	// again if decoding fails.
	   	if ( (!signstring.equalsIgnoreCase("null")) && (!signstring.equalsIgnoreCase("NA")) ) {

	   		signtxt.setVisibility(View.GONE);
	   		
	   		try {
	   			// Base64.decode throws IllegalArgumentException on malformed input, and
	   			// decodeByteArray returns null for bytes that are not an image, which makes
	   			// createScaledBitmap throw; both end in the catch, so a bad signature shows NA. An
	   			// empty string also reaches this block and ends in the catch the same way.
	   			byte[] encodeByte = Base64.decode(signstring, Base64.DEFAULT);
	   			Bitmap signbitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
	   			img.setVisibility(View.VISIBLE);
	   			// Scaled to a fixed 100 by 100 pixels whatever the source size.
	   			img.setImageBitmap(Bitmap.createScaledBitmap(signbitmap, 100, 100, true));
	   			img.setAdjustViewBounds(true);
	   		} catch(Exception e) {
	   			e.getMessage();
	   			
	   			signimg.setVisibility(View.GONE);
		   		signtxt.setVisibility(View.VISIBLE);
		   	   	imgsign.setVisibility(View.VISIBLE);
		   	   	imgsign.setText("NA");
	   		}
		}
	   	
	   	// The camera image is decoded the same way, but a failure is swallowed and the cam view is
	   	// left as the layout set it.
	   	if ( (!camstring.equalsIgnoreCase("null")) && (!camstring.equalsIgnoreCase("NA")) ) {
	   		try {
	   			byte[] encodeByte = Base64.decode(camstring, Base64.DEFAULT);
	   			Bitmap signbitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
	   			cam.setVisibility(View.VISIBLE);
	   			cam.setImageBitmap(Bitmap.createScaledBitmap(signbitmap, 100, 100, true));
	   			cam.setAdjustViewBounds(true);
	   		} catch(Exception e) {
	   			e.getMessage();
	   		}
		}
	   	// These checks run after the decode block and override it: NA and null hide the image
	   	// view, and NA or an empty string hide the whole image row and show the text row reading
	   	// NA.
	   	if (signstring.equalsIgnoreCase("NA")) {
	   		img.setVisibility(View.GONE);
	   		imgsign.setVisibility(View.VISIBLE);
	   		imgsign.setText("NA");
		}
	   	if (signstring.equalsIgnoreCase("null")) {
	   		img.setVisibility(View.GONE);
	   		imgsign.setVisibility(View.VISIBLE);
	   		imgsign.setText("NA");
		}
	   	
	   	if (signstring.equalsIgnoreCase("NA")) {
	   		signimg.setVisibility(View.GONE);
	   		signtxt.setVisibility(View.VISIBLE);
	   		imgsign.setVisibility(View.VISIBLE);
	   		imgsign.setText("NA");
		}
	   	if (signstring.equalsIgnoreCase("")) {
	   		signimg.setVisibility(View.GONE);
	   		signtxt.setVisibility(View.VISIBLE);
	   		imgsign.setVisibility(View.VISIBLE);
	   		imgsign.setText("NA");
		}
	   	
	   	
	   	// Underlines the whole Address label by spanning from 0 to its length.
	   	SpannableString str = new SpannableString("Address");
        str.setSpan(new UnderlineSpan(), 0 , str.length(), 51 );
         
        addressc.setText(str);
	  
        top.setText("Delivery Details");
        namec.setText(name);
	  	caddress.setText(address);
	  	phonec.setText(phone);
	  	trackidc.setText(trackid);
	  	
	   	//use to get the custom header
	   	getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));

	   	//use to get the home icon button
	   	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	   	getSupportActionBar().setHomeButtonEnabled(true);
	   	
	   	// Both titles start as the activity title, so opening and closing the drawer set the same
	   	// text unless one of them is changed elsewhere.
	   	mTitle = mDrawerTitle = getTitle();
        
     	// load slide menu items
     	setUpDrawer();
         
     	// Created after setUpDrawer because it needs mDrawerLayout; the two string resources are
     	// the descriptions for the open and close actions.
     	mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
     		public void onDrawerClosed(View view) {
     			getSupportActionBar().setTitle(mTitle);
     			invalidateOptionsMenu();
     		}

     		public void onDrawerOpened(View drawerView) {
     			getSupportActionBar().setTitle(mDrawerTitle);
     			invalidateOptionsMenu();
   
     		}
     	};
     	
     	// setDrawerListener holds a single listener, so this replaces mDrawerListener set in
     	// setUpDrawer; the overridden callbacks above then do the title work.
     	mDrawerLayout.setDrawerListener(mDrawerToggle);
     	
     	makeActionOverflowMenuShown();
	   	
	   
	}
	
	/**
	 * Sets ViewConfiguration's private static sHasPermanentMenuKey to false through reflection, so
	 * the framework acts as if no hardware menu key exists and shows an overflow button in the
	 * action bar. getDeclaredField throws NoSuchFieldException when the field is absent, and that
	 * or any access error is caught and logged.
	 */
	private void makeActionOverflowMenuShown() {
	    //force the action overflow menu on devices with a hardware menu key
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
	 * Title-swapping listener installed by setUpDrawer; its slide and state callbacks do nothing.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
		 
		public void onDrawerStateChanged(int status) {
		}
		 
		public void onDrawerSlide(View view, float slideArg) {
		}
		 
		public void onDrawerOpened(View view) {
			getSupportActionBar().setTitle(mDrawerTitle);
			invalidateOptionsMenu();
		}
		 
		public void onDrawerClosed(View view) {
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu();
		}
	};
	
	//list view implementation
	private void setUpDrawer() {
		
		// Has to run before the toggle is built: it looks up mDrawerLayout and the list, adds the
		// profile header, prepares the data and installs both click listeners.
		mDrawerLayout= (DrawerLayout)findViewById(R.id.drawer_layout);
		
		mDrawerLayout.setDrawerListener(mDrawerListener);
	
		expListView = (ExpandableListView)findViewById(R.id.list_slidermenu);
		
		// Inflated without a parent and added with addHeaderView before setAdapter is called
		// below.
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		TextView profilename = (TextView)listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView)listHeaderView.findViewById(R.id.profile_email);
		String pname = null, pmail = null;
		// Name and email come from the first row of getuserprofile; when the cursor is null both
		// stay null, and setText(null) shows empty text.
		Cursor cursor1= loginDataBaseAdapter.getuserprofile();
    	if (cursor1!=null){
    		cursor1.moveToFirst();
    		pname =  cursor1.getString(cursor1.getColumnIndex("USERNAME"));
    		pmail =  cursor1.getString(cursor1.getColumnIndex("EMAIL"));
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
        
     // Listview on group listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
        	
 			@Override
 			public boolean onGroupClick(ExpandableListView parent, View v,
 					int groupPosition, long id) {
 				
 				// Groups with no child list act as plain actions here; groups 1, 2, 3 and 6 have
 				// no case, and returning false lets the list expand or collapse them.
 				switch (groupPosition) {
				case 0:
					
					Intent i0 = new Intent(getApplicationContext(), HomeActivity.class);
					startActivity(i0);
					break;
	
				
				case 4:
					
					Intent i2= new Intent(getApplicationContext(), AdvancedReport.class);
					startActivity(i2);
					break;
				case 5:
					
					Intent i6= new Intent(getApplicationContext(), HistoryActivity.class);
					startActivity(i6);
					break;
				case 7:
					
					Intent i7= new Intent(getApplicationContext(), AboutUsActivity.class);
					startActivity(i7);
					break;
				case 8:
					AlertDialog.Builder builder= new AlertDialog.Builder(CustomerActivity.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					 
					// The flags clear the current task and start MainActivity as the new root with
					// a finish extra, and finish() closes this screen as well; Cancel only
					// dismisses the dialog.
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int which) {
					        	   Log.e("info", "OK");
					        	 	Intent intent= new Intent(getApplicationContext(),MainActivity.class);
									intent.putExtra("finish", true);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									finish();
					        	
					           }
					       });
					 
					builder.setNegativeButton("Cancel", null);
					 
					//Create the alert dialog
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
 				   					
 				// After the switch the drawer is closed for every child click, whether a case
 				// matched or not.
 				switch (groupPosition) {
 	            
 				
 				case 1:
	            	
 					switch (childPosition) {
 					case 0:
 						
 						// If both queried network types are missing or disconnected, only a
 						// non-cancelable notice is shown; otherwise GetBatch runs and opens the
 						// insert screen when it ends.
 						ConnectivityManager connec = (ConnectivityManager)CustomerActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
 					   	
						NetworkInfo wifiInfo = connec.getNetworkInfo(1);
						NetworkInfo mobileInfo = connec.getNetworkInfo(0);
						if ((wifiInfo == null || wifiInfo.getState() == NetworkInfo.State.DISCONNECTED)
								&& (mobileInfo == null || mobileInfo.getState() == NetworkInfo.State.DISCONNECTED))
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(CustomerActivity.this);
							builder.setMessage("Can't able to use this service check your internet connection!!");
							builder.setCancelable(false);
							
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Do nothing but close the dialog
									Log.e("info", "OK");

								}
							});
							builder.show();
						}
						else {
							// A new instance each time, since an AsyncTask instance can be
							// executed only once.
							new GetBatch().execute();
						}
			      		break;
		            case 1:
		              	
		            	Intent i= new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
		         		startActivity(i);
		              	
		              	break;
 	                }
 	            
	              
	                
	              	break;
	              	
 				case 2:
	            	
 					switch (childPosition) {
 	            	
 					case 0:
 						
	              		Intent i= new Intent(getApplicationContext(),AssignedActivity.class);
		              	startActivity(i);
 						
		              	break;
		              	
 					case 1:
 						
	              		Intent i1= new Intent(getApplicationContext(),AcceptedActivity.class);
		              	startActivity(i1);
 						
		              	break;
		              	
 					case 2:
 						
	              		Intent i2= new Intent(getApplicationContext(),DeclinedActivity.class);
		              	startActivity(i2);
 						
		              	break;
	            		
 	                }
 	                break;
 				case 3:
	            	
 					switch (childPosition) {
 	            	
	              	case 0:
 						
	              		Intent i= new Intent(getApplicationContext(), DeliverySummary.class);
		              	startActivity(i);
 						
		              	break;
 						
 					case 1:
 						
	              		Intent i2= new Intent(getApplicationContext(), CashCollections.class);
		              	startActivity(i2);
 						
		              	break;
 					
 	                }
 	                break;
 				case 6:
	            	
 					switch (childPosition) {
 	            	
	              	case 0:
 						
	              		Intent i= new Intent(getApplicationContext(), DBListActivity.class);
		              	startActivity(i);
 						
		              	break;
 						
 					case 1:
 						
	              		Intent i1= new Intent(getApplicationContext(), BikerListActivity.class);
		              	startActivity(i1);
 						
		              	break;
		              	
 					case 2:
 						
	              		Intent i2= new Intent(getApplicationContext(), VehicleListActivity.class);
		              	startActivity(i2);
 						
		              	break;
 					
 	                }
 	                break;
 	                
 					
 				}
	                
	                // Close the drawer
	         		mDrawerLayout.closeDrawer(expListView);
	         		
	         		
 				return false;
 			}
 		});
        
        
	}
	private void prepareListData() {
		
		
	    listDataHeader = new ArrayList<String>();
	    listDataChild = new HashMap<String, List<String>>();

	    // The string array must hold at least nine titles, or the get(8) call below throws
	    // IndexOutOfBoundsException.
	    String list[] = getResources().getStringArray(R.array.nav_drawer_todaylist);
	    // Arrays.asList returns a fixed-size list backed by the array, so drawer headers cannot
	    // later be added or removed through this list.
	    listDataHeader = Arrays.asList(list);

	    // Adding child data
	    List<String> home = new ArrayList<String>();
	 
	    
	    List<String> customer = new ArrayList<String>();
	    String cus[] = getResources().getStringArray(R.array.my_customers);
	    customer = Arrays.asList(cus);
	    
	  
	   
	    List<String> routemgmt = new ArrayList<String>();
	    String pkgmgt[] = getResources().getStringArray(R.array.my_routes);
	    routemgmt = Arrays.asList(pkgmgt);
	    
	  
	   
	    List<String> reports= new ArrayList<String>();
	    String repmgt[] = getResources().getStringArray(R.array.my_reports);
	    reports = Arrays.asList(repmgt);
	    
	   
	   
	    List<String> advreports= new ArrayList<String>();
	    
	   
	    List<String> history= new ArrayList<String>();
	    
	   
	    List<String> riders= new ArrayList<String>();
	    String ride[] = getResources().getStringArray(R.array.my_riders);
	    riders = Arrays.asList(ride);
	    
	  
	    List<String> about= new ArrayList<String>();
	    
	  
	    List<String> logout= new ArrayList<String>();
	    
	   
	    // Keys are titles, so two equal titles would share one entry and the later put would win;
	    // groups 0, 4, 5, 7 and 8 get empty lists and so never expand.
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

	/**
	 * Syncs the toggle icon with the drawer's state after any restore; it relies on onCreate
	 * having created mDrawerToggle.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
     	mDrawerToggle.syncState();
     }
     
     /**
      * Passes the new configuration to the toggle so its icon follows the change.
      */
     @Override
   public void onConfigurationChanged(Configuration newConfig) {
     	super.onConfigurationChanged(newConfig);
     	mDrawerToggle.onConfigurationChanged(newConfig);
   }

	/**
	 * Closes the database adapter that onCreate opened.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginDataBaseAdapter.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action buttons
		switch(item.getItemId()) {
		
		// The home case has no body and falls into default, so the toggle can open or close the
		// drawer; anything it does not consume goes to the superclass.
		case android.R.id.home:
			
			
		default:
			if(mDrawerToggle.onOptionsItemSelected(item))
				return true;
		return super.onOptionsItemSelected(item);
		
		}
	}
	
	/**
	 * Background Async Task to get the batch id by making HTTP Request
	 * */
	class GetBatch extends AsyncTask<String, String, String> {

	    /**
	     * Before starting background thread Show Progress Dialog
	     * */
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        
	        pDialog = new ProgressDialog(CustomerActivity.this);
	        pDialog.setMessage("Getting Batch Id...");
	   	 	pDialog.setIndeterminate(false);
	        pDialog.setCancelable(true);
	        // Cancelable, so back can dismiss it while the request is still running; dismissing it
	        // does not cancel the task.
	        pDialog.show();
	    }

	    /**
	     * getting the batch id from url
	     * */
	    protected String doInBackground(String... args) {
	        // Building Parameters
	    	try {
		        // Company id and username go as GET parameters; both were read in onCreate on the
		        // main thread.
		        List<NameValuePair> params = new ArrayList<NameValuePair>();
		        params.add(new BasicNameValuePair("companyid", storedcompanyid ));
		        params.add(new BasicNameValuePair("username", storedusername ));
		        
		        // getting JSON string from URL
				Log.e("get remote batch!","starting");
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
	            Log.e("Login companyid", storedcompanyid);
	            
	            // check for success tag
	            int success = json.getInt(TAG_SUCCESS);
	            
	            Log.e("success value", String.valueOf(success));
	            // Checking for SUCCESS TAG
	            if (success == 1) {
	                // products found
	                // Getting Array of Batch Id
	                
	            	products = json.getJSONArray(TAG_PRODUCTS);
	                // looping through all products
	                for (int i = 0; i < products.length(); i++) {
	                	
	                	//getting item in the jsonArray, num=0,1,2,3, and storing it
	                    JSONObject c = products.getJSONObject(i);
	                    
	                    String batchid = c.getString(TAG_BATCHID); 
	                    Log.e("remotedatabase batchid", batchid);
	                    
	                    // NULL or an empty value from the server counts as batch 0.
	                    if (batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase("")) {
                    		uploadcount = 0;
                    	}
	                    else {
	                    	// Any other text must be a decimal integer for parseInt to succeed.
	                    	uploadcount = Integer.parseInt(batchid);
	                    }
	                    
	                    // The company's local batch decides the result: a local number above the
	                    // server's becomes local + 1, otherwise the server number is incremented.
	                    // With server 5 and local 7 the count is 8; with server 5 and local 3 it
	                    // is 6; with a null cursor it is 6.
	                    Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
	                    
	                    if (cursor != null) {
		                	cursor.moveToFirst();
		                	int batchno = cursor.getInt(cursor.getColumnIndex("batchid"));
		                	Log.e("localdatabase batchid", String.valueOf(batchno));
		                	cursor.close();
		                	
		                	if (batchno > uploadcount) {
		                		uploadcount = batchno + 1;
		                	}
			                else {
			                	uploadcount++;
			                }
		                }
		                else {
		                	uploadcount++;
		                }
	                    
	                    // Written once per array element, so with several products the last
	                    // element's count is the one that stays.
	                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		            	SharedPreferences.Editor editor = preferences.edit();
		            	editor.putInt("uploadcount", uploadcount);
		            	editor.commit();
	                }
	                pDialog.dismiss();
	            }
	            else if (success == 3) {
	            	// Status 3 ignores any server batch and starts from 0, so the local batch
	            	// alone decides: local 4 gives 5, and local 0 fails the greater-than test and
	            	// gives 0 + 1 = 1.
	            	uploadcount = 0;
	            	Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
	            	
	            	if (cursor != null) {
	                	cursor.moveToFirst();
	                	int batchno = cursor.getInt(cursor.getColumnIndex("batchid"));
	                	cursor.close();
	                	
	                	if (batchno > uploadcount) {
	                		uploadcount = batchno + 1;
	                	}
		                else {
		                	uploadcount++;
		                }
	                }
	                else {
	                	uploadcount++;
	                }
	            
	            	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	            	SharedPreferences.Editor editor = preferences.edit();
	            	editor.putInt("uploadcount", uploadcount);
	            	editor.commit();
	            	pDialog.dismiss();
	            }
	            else if (success == 2) {
	            	// Status 2 computes the count the same way as status 3 but stores nothing
	            	// here; onPostExecute writes it because this path returns null.
	            	uploadcount = 0;
	            	Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
	            	
	            	if (cursor != null) {
	                	cursor.moveToFirst();
	                	int batchno = cursor.getInt(cursor.getColumnIndex("batchid"));
	                	cursor.close();
	                	
	                	if (batchno > uploadcount) {
	                		uploadcount = batchno + 1;
	                	}
		                else {
		                	uploadcount++;
		                }
	                }
	                else {
	                	uploadcount++;
	                }
	            }
	            else {
	                // failed to getting batchid
	                Log.d("Login Failure!", json.getString(TAG_MESSAGE));
	                // Any other status returns the server's message text, which onPostExecute
	                // shows as a toast in place of moving on.
	                return json.getString(TAG_MESSAGE);
	            }
		    } 
		    catch (JSONException e) {
		        e.printStackTrace();
		        // A missing key or a wrong value type in the reply ends here with a fixed message.
		        return "Unable to get batch id";
		    } 
		    // Null tells onPostExecute that a count is ready.
		    return null;
	    }

	    
	    /**
	     * Runs on the main thread after doInBackground; a non-null result is an error text shown
	     * as a long toast that ends the flow, while null saves uploadcount to the preferences and
	     * opens InsertNewActivity.
	     */
	    protected void onPostExecute(String file_url) {
	    	pDialog.dismiss();
	    	if (file_url != null) {
	    		Toast.makeText(CustomerActivity.this, file_url, Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	
	    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        	SharedPreferences.Editor editor = preferences.edit();
        	editor.putInt("uploadcount", uploadcount);
        	editor.commit();
        	Log.e("new uploadcount", String.valueOf(uploadcount));

	    	Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);
			startActivity(intentinsert); 
	    }
	}

	/**
	 * Feeds the drawer list from the header list and child map and takes icons from the static
	 * icon and icon1 tables by position.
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
	        // Looks up the header title first, then the child list stored under that title.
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
	        
	       // Reuses a recycled row when the list supplies one and inflates list_item only when it
	       // does not.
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
		    
		    // icon1 has three columns, so a child position of 3 or more would throw
		    // ArrayIndexOutOfBoundsException, and a cell never filled in onCreate holds 0.
		    imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
		    
	        return convertView;
	    }
	 
	    @Override
	    public int getChildrenCount(int groupPosition) {
	        // Zero for groups mapped to empty lists; a title with no entry in the map would make
	        // get return null.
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
	    	
	    	TextView txt_plusminus=(TextView)convertView.findViewById(R.id.plus_txt);
	    	
	    	// The plus or minus marker is shown only for groups 1, 2, 3 and 6, the groups that
	    	// prepareListData fills with children.
	    	if(groupPosition==1)
	    		txt_plusminus.setVisibility(View.VISIBLE);
	    	else if(groupPosition==2)
	    		txt_plusminus.setVisibility(View.VISIBLE);
	    	else if(groupPosition==3)
	    		txt_plusminus.setVisibility(View.VISIBLE);
	    	else if(groupPosition==6)
	    		txt_plusminus.setVisibility(View.VISIBLE);
		    else
	    		txt_plusminus.setVisibility(View.GONE);
	    	
	    	
	    	// Minus while expanded, plus while collapsed; because rows are recycled, both text and
	    	// visibility are set on every call.
	    	if(isExpanded == true)
	    			txt_plusminus.setText("-");
	    	else
	    			txt_plusminus.setText("+");
	    	
	        TextView lblListHeader = (TextView) convertView
	                .findViewById(R.id.lblListHeader);

	        lblListHeader.setText(headerTitle);
	        
	        ImageView imgListGroup = (ImageView) convertView
	            .findViewById(R.id.ic_txt);
	    
	        // icon holds nine entries, one per header, so a tenth header would index past its end.
	        imgListGroup.setImageResource(icon[groupPosition]);
	        
	        return convertView;
	    }
	 
	    @Override
	    public boolean hasStableIds() {
	        // Ids are plain positions, so they do not stay attached to an item when the data
	        // changes.
	        return false;
	    }
	 
	    @Override
	    public boolean isChildSelectable(int groupPosition, int childPosition) {
	        return true;
	    }
	    
	   
	}
}
