/*
 * Shows a rider's stops on a Google Map, using string arrays from the launching Intent, and lets
 * the user switch between straight segments, Directions API routes for each consecutive pair of
 * stops, or both at once, with a blue tracked path and break markers on top. draw() copies the
 * Intent extras into fields and paints the straight view. Each route button calls draw() first and
 * then setDataDriving or setDataCombined with those fields, and both of those clear the map
 * through LoadingGoogleMapRoute. Each route request flows from DownloadTask to ParserTask to one
 * polyline, and ParserTask closes the shared dialog field. The activity also builds the navigation
 * drawer and runs GetBatch, which works out a batch number before InsertNewActivity opens.
 */
package com.EvveDor;

import android.app.AlertDialog;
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
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapDBActivity extends ActionBarActivity implements
		AdapterView.OnItemSelectedListener,OnMapReadyCallback {
	// Google Map

	private GoogleMap googleMap;
	/**
	 * Points the camera is fitted to. LoadingGoogleMap and LoadingGoogleMapRoute rebuild this list
	 * while placing markers and then pass it to SetZoomlevel, so it always reflects the most
	 * recent drawing call.
	 */
	private ArrayList<LatLng> listLatLng;
	LatLngBean point;
	// progressdialog
	private ProgressDialog pDialog;

	// url to get batch.
	private static final String LOGIN_URL = "https://vendor-api.example/app/get_batch.php";

	// url to get login limit
	private static final String GET_LOGIN_URL = "https://vendor-api.example/app/getlimit.php";

	// JSON parser class
	JSONParser jsonParser = new JSONParser();

	// JSON node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_MESSAGE = "message";
	/**
	 * GetBatch sends these two names as its request parameters, with the stored company id and the
	 * stored user name as their values.
	 */
	private static final String TAG_USERNAME = "username";
	private static final String TAG_COMPANYID = "companyid";
	private static final String TAG_LIMIT = "waypoints";
	private static final String GET_TAG_SUCCESS = "success";
	private static final String GET_TAG_PRODUCTS = "product";
	private static final String GET_TAG_MESSAGE = "message";

	//This is the array contains the images.The images should paired with their respective menu items
	static int[] icon = {R.drawable.ic_home,R.drawable.ic_customers,R.drawable.ic_management,R.drawable.ic_report,R.drawable.ic_advreport,R.drawable.ic_history,R.drawable.ic_riders,R.drawable.ic_about,R.drawable.ic_logout};
	//This is an matrix array .Whenever their is an submenu for menu item put their images in matrix array
    static int[][] icon1 = new int[9][3];
	//Local database access
	LoginDataBaseAdapter loginDataBaseAdapter;
	private DrawerLayout mDrawerLayout;
	/**
	 * onCreate sets both titles to the activity title. The drawer callbacks swap the action bar
	 * title between them when the drawer opens or closes.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Filled by GetBatch from the response's product array when the success code is 1. Only that
	 * task reads it.
	 */
	JSONArray products = null;
	JSONArray getproducts = null;
	/**
	 * Next batch number worked out by GetBatch, usually one more than the larger of the server's
	 * last batch id and the local database's last batch id. It is then written to the default
	 * preferences under uploadcount.
	 */
	int uploadcount;
	int todaycount;
	SupportMapFragment mapFrag;
	ArrayList<LatLng> markerPoints;
	  // A HashMap of markers and their respective beans
	HashMap<Marker, LatLngBean> hashMapMarker = new HashMap<Marker, LatLngBean>();
	/**
	 * The checked mode button sets the travel mode in getDirectionsUrl. Through mMode it also sets
	 * the route colour that ParserTask uses.
	 */
	RadioButton rbDriving;
	  RadioButton rbBiCycling;
	  RadioButton rbWalking;
	  RadioButton rbTransit;
	  RadioGroup rgModes;
	   // String intialization
	   String lt[];
	   /**
	    * Parallel arrays refilled by draw(). Index i of lt, ln, address and delstatus describes
	    * the same stop, and tracklt, trackln and tracktime index the same track point, so each
	    * group must have matching lengths.
	    */
	   String ln[];
	   String address[];
	   String delstatus[];
	   String tracklt[];
	   String trackln[];
	   String tracktime[];
	   /**
	    * The break, traffic and climate coordinates start as the text null. Each setData method
	    * skips a marker whose latitude is null, the text null or 0.0 in any letter case. draw()
	    * may replace these values with a real null when the extra is missing, and that case is
	    * skipped the same way.
	    */
	   String tealat="null"; 
	   String tealon="null"; 
	   String lunchlat="null"; 
	   String lunchlon="null"; 
	   String trafficlat="null",trafficlon="null",climatelat="null",climatelon="null";
	   int count=0;
	   private static final int PICKFILE_RESULT_CODE = 2;
	   private ProgressDialog homeactivitydialog;
	   
	   LatLngBean beandestination,beanorigin;
	   String imei;
	   TelephonyManager tel;
	   private RelativeLayout rlMapLayout;
	   /**
	    * Progress dialog shared by every route request, and each mode or route button replaces it
	    * with a new one. The cancel calls read this field only when they run, so they close
	    * whichever dialog is current at that moment.
	    */
	   private ProgressDialog dialog;
	   /**
	    * Created on the UI thread next to each new dialog. ParserTask posts its delayed dialog
	    * cancel through it, so it has to be set before any route request completes.
	    */
	   private Handler updateBarHandler;
	   
	   Button popbutton1;
	   String storedusername,storedcompanyid;
	//Mode of Direction lines	   
	   int mMode = 0;
		/**
		 * mMode holds one of these four codes. getDirectionsUrl sets it from the checked button,
		 * and ParserTask reads it to draw the route in red, blue, magenta or black.
		 */
		final int MODE_DRIVING = 0;
		final int MODE_BICYCLING = 1;
		final int MODE_WALKING = 2;
		final int MODE_TRANSIT = 3;
		/**
		 * Number of consecutive stop pairs, one less than the stop count. LoadingGoogleMapRoute
		 * sets it, and the delayed request Runnable reads it as its loop bound.
		 */
		int size;
		String waypoints = "";
		
		/**
		 * Copy of the stop list that the delayed Directions requests read their origin and
		 * destination beans from.
		 */
		ArrayList<LatLngBean> arrayList11;
		ArrayList<LatLngBean> arrayList; 
		ArrayList<LatLngBean> arrayList12;
		
	   /**
	    * Overwritten on every getDirectionsUrl call. The method also returns the new url, so
	    * callers take the value from the return rather than from these fields.
	    */
	   String url,parameters;
	    /**
	     * Holds only the most recent DownloadTask, because each stop pair creates and starts its
	     * own task.
	     */
	    DownloadTask downloadTask;
	    /**
	     * Loop counters for the delayed Directions Runnables in LoadingGoogleMapRoute.
	     */
	    int k=0,j=0;
	    
		@Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_mapview);
	        // Only requests the map here. googleMap stays null until onMapReady, which also runs
	        // the first draw(), so any drawing before that point finds no map.
	        setUpMapIfNeeded();
	        
	      //navigation drawer maps for icons
			icon1[1][0]=R.drawable.ic_insert;
			// The row index is the drawer group and the column index is the child. These match the
			// groups that prepareListData gives children: 1 and 3 with two entries, and 2 and 6
			// with three.
			icon1[1][1]=R.drawable.ic_view;
			icon1[2][0]=R.drawable.assigneddb;
			icon1[2][1]=R.drawable.accepted;
			icon1[2][2]=R.drawable.declined;
			icon1[3][0]=R.drawable.delsummary;
			icon1[3][1]=R.drawable.cashcollect;
			icon1[6][0]=R.drawable.db;
			icon1[6][1]=R.drawable.biker;
			icon1[6][2]=R.drawable.vehicleon;
	        
	        //Declarations of local database
			loginDataBaseAdapter = new LoginDataBaseAdapter(this);
			loginDataBaseAdapter = loginDataBaseAdapter.open();
			//Getting the value of Username from the shared preferences
			SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			storedusername = sharedPreferences1.getString("username", null);
			// The company id is looked up in the local database by user name. GetBatch later sends
			// it to the server and uses it for the local batch lookup; when no user name was
			// saved, null is passed along.
			storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
			
			ConnectivityManager connec;        
    		connec = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    		// Turns Wi-Fi on only when the device has a Wi-Fi network entry that currently reports
    		// disconnected. A missing entry or any other state leaves Wi-Fi as it is.
    		if(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()==NetworkInfo.State.DISCONNECTED) 
    		{
    			   Context context = getApplicationContext();
	 		       WifiManager wifi = null;
		 		   wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		 		   wifi.setWifiEnabled(true);
    		}
    		
    		// Tested again straight after the Wi-Fi request. If Wi-Fi is missing or still reports
    		// disconnected, mobile data is switched on through reflection, and any failure of that
    		// is ignored by the empty catch blocks.
    		if(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()==NetworkInfo.State.DISCONNECTED) 
    		{
    			try {
    				setMobileDataEnabled(getApplicationContext(),true);
    			} catch (ClassNotFoundException e1) {
				} catch (NoSuchFieldException e1) {
				} catch (IllegalAccessException e1) {
				} catch (NoSuchMethodException e1) {
				} catch (InvocationTargetException e1) {
				}
    		}
    		 // This button opens the restriction menu and also holds the chosen restriction as its
    		 // text. getDirectionsUrl reads that text as the avoid value.
    		 popbutton1=(Button)findViewById(R.id.button1);
	    	
    		rbDriving = (RadioButton) findViewById(R.id.rb_driving);
 	        rbBiCycling = (RadioButton) findViewById(R.id.rb_bicycling);
 	        rbWalking = (RadioButton) findViewById(R.id.rb_walking);
 	        rbTransit = (RadioButton) findViewById(R.id.rb_transit);
 	        rgModes = (RadioGroup) findViewById(R.id.rg_modes);
	      
	        loginDataBaseAdapter = new LoginDataBaseAdapter(this);
			loginDataBaseAdapter = loginDataBaseAdapter.open();
	        
	       rlMapLayout=(RelativeLayout)findViewById(R.id.rlMapLayout);
 	   
 	 	       markerPoints = new ArrayList<LatLng>();
 	        
 	        
 	        // button1 draws straight lines, button2 draws driving routes and button3 draws both.
 	        // Whichever button is painted blue marks the active view, and the other two are grey.
 	        final Button button1=(Button)findViewById(R.id.straightroute);
	   		final Button button2=(Button)findViewById(R.id.drivingroute);
	        final Button button3=(Button)findViewById(R.id.combinedroute);
	        
	        
	   		
	        // Choosing a menu entry writes its title onto the button and then redraws with
	        // Directions routes, using that title as the avoid restriction for driving.
	        popbutton1.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View arg0) {
	    			
	    			//Creating the instance of PopupMenu  
	    			  PopupMenu popup = new PopupMenu(MapDBActivity.this, popbutton1);  
	    			  //Inflating the Popup using xml file  
	    			  popup.getMenuInflater().inflate(R.menu.popupmain, popup.getMenu());  
	    		  
	    			  //registering popup with OnMenuItemClickListener  
	    			  popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {  
	    				 public boolean onMenuItemClick(MenuItem item) {  
	    					popbutton1.setText(item.getTitle());
	    					
	    					button2.setBackgroundColor(Color.BLUE);
	    	        		button3.setBackgroundColor(Color.GRAY);
	    	        		button1.setBackgroundColor(Color.GRAY);
	    					
							     // This dialog is not cancelable; it is closed by a ParserTask
							     // after a segment result, or at once when no route is requested.
							     dialog = new ProgressDialog(MapDBActivity.this);
				                 dialog.setTitle("Please Wait..");
				                 dialog.setMessage("Loading...");
				                 dialog.setCancelable(false);
				                 dialog.show();
				                 
				                 // A fresh Handler bound to the UI thread. ParserTask uses it to
				                 // cancel the dialog 500 ms after each result.
				                 updateBarHandler =new Handler();
	    				  // draw() reloads lt, ln and address from the Intent before they are
	    				  // evaluated as arguments on the next line. It also paints the straight
	    				  // view, which setDataDriving then clears.
	    				  draw();
	    				
	    		    	setDataDriving(lt, ln, address);
					return true;  
	    				 }  
	    			  });  
	    			  
	    			  popup.show();//showing popup menu  
	    		  
	    		}
	    	}); 
	        
	        
	        // Any change of travel mode requests routes again. Driving first asks for a
	        // restriction and draws only once OK is pressed, while the other modes hide the
	        // restriction button and draw straight away.
	        rgModes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	        
	            @Override
	            public void onCheckedChanged(RadioGroup group, int checkedId){
	        		
	            	if(rbDriving.isChecked())
	            	{
	            		
	            		popbutton1.setVisibility(View.VISIBLE);
	            		
	            		
	            		// The index picked here becomes popbutton1's text. No Restrictions sends
	            		// no avoid parameter, and any other entry is sent as avoid followed by
	            		// that entry, for example avoid=tolls.
	            		CharSequence str[] = { "No Restrictions", "tolls", "highways","ferries"};
	    				List selectedItems = new ArrayList();

	    				AlertDialog restrictionDialog = new AlertDialog.Builder(MapDBActivity.this)
	    						.setTitle("Select The Restriction")
	    						.setSingleChoiceItems(str, -1,
	    								new DialogInterface.OnClickListener() {
	    									public void onClick(DialogInterface dialogInterface,
	    											int indexSelected) {
	    				// Only relabels the button; nothing is drawn until OK is pressed.
	    				popbutton1.setText(str[indexSelected]);
	    						}
	    							}
	    				).setPositiveButton("OK",
	    						new DialogInterface.OnClickListener() {
	    							public void onClick(DialogInterface dialogInterface, int id) {
	    								button2.setBackgroundColor(Color.BLUE);
	    				        		button3.setBackgroundColor(Color.GRAY);
	    				        		button1.setBackgroundColor(Color.GRAY);
	    				        		
	    				        		
	    							     dialog = new ProgressDialog(MapDBActivity.this);
	    				                 dialog.setTitle("Please Wait..");
	    				                 dialog.setMessage("Loading...");
	    				                 dialog.setCancelable(false);
	    				                 dialog.show();
	    				                 updateBarHandler =new Handler();
	    				  draw();
	    				        		setDataDriving(lt, ln, address);
	    							}
	    						}).setNegativeButton("Cancel",
	    						new DialogInterface.OnClickListener() {
	    							// Cancel leaves both the button text and the map unchanged.
	    							public void onClick(DialogInterface dialogInterface, int id) {
	    							}
	    						}).create();
	    				restrictionDialog.show();				
	        		
	            	}
	            	else if(rbBiCycling.isChecked())
	            	{
	            		
	            		// The avoid restriction is used only for driving in getDirectionsUrl, so
	            		// its button is hidden in the other modes.
	            		popbutton1.setVisibility(View.GONE);
	            		
	            		button2.setBackgroundColor(Color.BLUE);
	            		button3.setBackgroundColor(Color.GRAY);
	            		button1.setBackgroundColor(Color.GRAY);
	            		
	            		
	            			     dialog = new ProgressDialog(MapDBActivity.this);
	            				 dialog.setTitle("Please Wait..");
	            				 dialog.setMessage("Loading...");
	            				 dialog.setCancelable(false);
	            				 dialog.show();
	            				 updateBarHandler =new Handler();
	            				  draw();
	            		        
	            		    	setDataDriving(lt, ln, address);

	            	}
	            	else if(rbWalking.isChecked())
	            	{
	            		
	            		popbutton1.setVisibility(View.GONE);
	            		
	            		button2.setBackgroundColor(Color.BLUE);
	            		button3.setBackgroundColor(Color.GRAY);
	            		button1.setBackgroundColor(Color.GRAY);

	            		
	            			     dialog = new ProgressDialog(MapDBActivity.this);
	            				 dialog.setTitle("Please Wait..");
	            				 dialog.setMessage("Loading...");
	            				 dialog.setCancelable(false);
	            				 dialog.show();
	            				 updateBarHandler =new Handler();
	            				  draw();
	            		        
	            		    	setDataDriving(lt, ln, address);
	            	}
	            	else if(rbTransit.isChecked())
	            	{ 
	            		popbutton1.setVisibility(View.GONE);
	            		
	            		button2.setBackgroundColor(Color.BLUE);
	            		button3.setBackgroundColor(Color.GRAY);
	            		button1.setBackgroundColor(Color.GRAY);
	            		
	            		
	            			     dialog = new ProgressDialog(MapDBActivity.this);
	            				 dialog.setTitle("Please Wait..");
	            				 dialog.setMessage("Loading...");
	            				 dialog.setCancelable(false);
	            				 dialog.show();
	            				 updateBarHandler =new Handler();
	            				  draw();
	            		        
	            		    	setDataDriving(lt, ln, address);
	            	}
	            		
	            }
	        });
	        
	    		//This is when the straight line is clicked
		      button1.setOnClickListener(new View.OnClickListener() {
					
					// The straight view makes no network request, so no progress dialog is shown
					// and nothing has to close one.
					public void onClick(View view) {
					
						
	            		button1.setBackgroundColor(Color.BLUE);
	            		button2.setBackgroundColor(Color.GRAY);
	            		button3.setBackgroundColor(Color.GRAY);
						
						  draw();
											        
					}
				});
		      
		      //This is when the direction button is clicked
		      button2.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View view) {
						
						
	            		button2.setBackgroundColor(Color.BLUE);
	            		button3.setBackgroundColor(Color.GRAY);
	            		button1.setBackgroundColor(Color.GRAY);
	            		
	            		
	            			     dialog = new ProgressDialog(MapDBActivity.this);
	            				 dialog.setTitle("Please Wait..");
	            				 dialog.setMessage("Loading...");
	            				 dialog.setCancelable(false);
	            				 dialog.show();
	            				 updateBarHandler =new Handler();
	            				  draw();
	            		        
	            		    	setDataDriving(lt, ln, address);
						
					}
				});
		      
		      // This is when the combined line is clicked
		      button3.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View view) {
						
						
	            		button3.setBackgroundColor(Color.BLUE);
	            		button2.setBackgroundColor(Color.GRAY);
	            		button1.setBackgroundColor(Color.GRAY);
						
	            			     dialog = new ProgressDialog(MapDBActivity.this);
	            				 dialog.setTitle("Please Wait..");
	            				 dialog.setMessage("Loading...");
	            				 dialog.setCancelable(false);
	            				 dialog.show();
	            				 updateBarHandler =new Handler();
	            				  draw();
						
	            		    	// setDataCombined requests the Directions routes and also draws
	            		    	// red straight segments between stops on top of them.
	            		    	setDataCombined(lt, ln, address);
	            		        
					}
				});		      
				
		      
		      //Support ActionBar Functions
	         getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
	    		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				
				// Both titles start as the same text, so the drawer callbacks set the same action
				// bar title until one of them changes.
				mTitle = mDrawerTitle = getTitle();				
				
			      // Must run before the toggle below is built, because it assigns mDrawerLayout,
			      // which the toggle needs.
			      setUpDrawer();
			      
					mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,
							R.string.app_name,
							R.string.app_name) 
					{

						/** Called when a drawer has settled in a completely closed state. */
						public void onDrawerClosed(View view) {
							getSupportActionBar().setTitle(mTitle);

							// calling onPrepareOptionsMenu() to show action bar icons
							invalidateOptionsMenu();
						}

						/** Called when a drawer has settled in a completely open state. */
						public void onDrawerOpened(View drawerView) {
							getSupportActionBar().setTitle(mDrawerTitle);

							// calling onPrepareOptionsMenu() to hide action bar icons
							invalidateOptionsMenu();
						}
					};
					// setDrawerListener holds a single listener, so this toggle replaces the
					// mDrawerListener that setUpDrawer installed.
					mDrawerLayout.setDrawerListener(mDrawerToggle);
					
					makeActionOverflowMenuShown();
		}
	    
	    @Override
	   	public void onMapReady(GoogleMap googleMap) {
	   		// Show Toast on Google Map Ready!
	   		Toast.makeText(getApplicationContext(), "map ready",
	   				Toast.LENGTH_SHORT).show();
	   		// Stored before draw() runs. Until this assignment, the drawing methods find a null
	   		// map and take their toast or alert paths.
	   		this.googleMap = googleMap;

	   		// Enable/Set Map Type
	   		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

	   		// Enable/Disable my location button
	   		googleMap.setMyLocationEnabled(true);

	   		// Enable/Disable zooming functionality
	   		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
	   		googleMap.getUiSettings().setZoomControlsEnabled(true);

	   		// Map Traffic Enabled
	   		googleMap.setTrafficEnabled(true);
	   		
	   		// The first drawing happens here, once the map exists, and it always shows the
	   		// straight view.
	   		draw();
	   	}
	    
	    //This defines whether to show three dot menu on right top corner of support action bar
	    private void makeActionOverflowMenuShown() {
		    //devices with hardware menu button (e.g. Samsung Note) don't show action overflow menu
		    try {
		        ViewConfiguration config = ViewConfiguration.get(this);
		        // Sets the private sHasPermanentMenuKey flag of this ViewConfiguration to false
		        // through reflection, so the action bar shows its overflow menu. If the field is
		        // missing or cannot be accessed, the exception is swallowed and nothing changes.
		        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		        if (menuKeyField != null) {
		            menuKeyField.setAccessible(true);
		            menuKeyField.setBoolean(config, false);
		        }
		    } catch (Exception e) {
		    }
		}
	    
	    /****** Code for drawer *****/
	    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener(){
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
	    	
	    	@Override
	    	public void onDrawerStateChanged(int status) { 
	    		
	    	}
	    };
	    private ExpandableListView expListView;
		private List<String> listDataHeader;
		private HashMap<String, List<String>> listDataChild;
		private ExpandableListAdapter listAdapter;
		private Fragment fragment=null;
	    /**
		 * Setting the Navigation Drawer.
		 * 
		 * **/
	    private void setUpDrawer(){
	    	// Builds the drawer: a header view with the user's name and email, nine groups from
	    	// resources, and click handlers that start other activities.
	    	mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);		
			
			mDrawerLayout.setDrawerListener(mDrawerListener);
			
			//setting navigation drawer profile name and email id
			expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

			LayoutInflater inflater1 = this
					.getLayoutInflater();
			View listHeaderView = inflater1.inflate(R.layout.header_list, null,
					false);
			TextView profilename = (TextView) listHeaderView
					.findViewById(R.id.profile_name);
			TextView profilemail = (TextView) listHeaderView
					.findViewById(R.id.profile_email);
			final String pname, pmail;
			// Reads only the first row of the profile cursor. When the cursor is null, both header
			// texts are set to null.
			Cursor cursor = loginDataBaseAdapter.getuserprofile();
			if (cursor != null) {
				cursor.moveToFirst();
				// name and email id
				pname = cursor
						.getString(cursor.getColumnIndex("USERNAME"));
				pmail = cursor
						.getString(cursor.getColumnIndex("EMAIL"));
				cursor.close();
			} else {
				pname = null;
				pmail = null;
			}

			profilename.setText(pname);
			profilemail.setText(pmail);
			expListView.addHeaderView(listHeaderView);

			// preparing list data
			prepareListData();

			listAdapter = new ExpandableListAdapter(this, listDataHeader,
					listDataChild);

			// setting list adapter
			expListView.setAdapter(listAdapter);

			// Listview Group click listener
			expListView
					.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

						@Override
						public boolean onGroupClick(ExpandableListView parent,
								View v, int groupPosition, long id) {

							Intent i0;
							// Groups without children open their screen here. Groups 1, 2, 3 and 6
							// have no case and fall through to return false, which lets the list
							// expand or collapse them.
							switch (groupPosition) {
							case 0:// Home
								i0 = new Intent(getApplicationContext(),
										HomeActivity.class);
								startActivity(i0);
								break;
							case 4: // Advanced Report Activity
								Intent i2 = new Intent(getApplicationContext(),
										AdvancedReport.class);
								startActivity(i2);
								break;
							case 5: // HistoryActvity
								Intent i6 = new Intent(getApplicationContext(),
										HistoryActivity.class);
								startActivity(i6);
								break;
							case 7: // About us
								Intent i7 = new Intent(getApplicationContext(),
										AboutUsActivity.class);
								startActivity(i7);
								break;
							case 8: // logout
							{

								AlertDialog.Builder builder = new AlertDialog.Builder(
										MapDBActivity.this);
								builder.setTitle("Exit");
								builder.setMessage("Are you sure");
								builder.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												Intent intent = new Intent(
														getApplicationContext(),
														MainActivity.class);
												// MainActivity starts as the root of a fresh task,
												// with the activities above it cleared, and receives
												// finish=true in its Intent. This activity then
												// finishes as well.
												intent.putExtra("finish", true);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
														| Intent.FLAG_ACTIVITY_CLEAR_TASK
														| Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);

												finish();
											}
										});

								builder.setNegativeButton("Cancel", null);
								builder.show();

								break;

							}
							}
							return false;
						}
					});

			// ListView on child click listener
			expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {

					// Child clicks are routed first by group position and then by child position.
					// The positions follow the order of the resource arrays read in
					// prepareListData.
					switch (groupPosition) {

					case 6: // my riders
						switch (childPosition) {
						case 0: // DB List Activity
							Intent i = new Intent(getApplicationContext(),
									DBListActivity.class);
							startActivity(i);
							break;
						case 1: // Bikers list activity
							Intent i1 = new Intent(getApplicationContext(),
									BikerListActivity.class);
							startActivity(i1);
							break;
						case 2: // vehicle list activity
							Intent i2 = new Intent(getApplicationContext(),
									VehicleListActivity.class);
							startActivity(i2);
							break;
						}
						break;
					case 1: // my customers

						switch (childPosition) {
						case 0: // New Insert Activity
							{
								ConnectivityManager connec;
								connec = (ConnectivityManager) MapDBActivity.this
										.getSystemService(Context.CONNECTIVITY_SERVICE);
								// A new insertion is blocked only when both the Wi-Fi and the
								// mobile network entries are missing or disconnected. Any other
								// state lets GetBatch contact the server.
								if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(
										ConnectivityManager.TYPE_WIFI)
										.getState() == NetworkInfo.State.DISCONNECTED)
										&& (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec
												.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
												.getState() == NetworkInfo.State.DISCONNECTED)) {
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
											MapDBActivity.this);

									// set dialog message
									alertDialogBuilder
											.setMessage(
													"Can't able to use this service check your internet connection!!")
											.setCancelable(false)
											.setPositiveButton(
													"OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
														}
													});

									// show it
									alertDialogBuilder.show();

								} else {
									// GetBatch works out the next batch number, then opens
									// InsertNewActivity unless it fails.
									new GetBatch()
											.execute();

								}
								
							}
							
							break;
						case 1: // ViewCustomer Activity
							Intent i1 = new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
							  startActivity(i1);
							break;
						}
						break;
					case 2: // routes mgmt

						switch (childPosition) {
						case 0:// assigned log activity
							Intent i = new Intent(getApplicationContext(),
									AssignedActivity.class);
							startActivity(i);
							break;
						case 1: // accepted activity
							Intent i1 = new Intent(getApplicationContext(),
									AcceptedActivity.class);
							startActivity(i1);
							break;
						case 2: // declined activity
							Intent i2 = new Intent(getApplicationContext(),
									DeclinedActivity.class);
							startActivity(i2);
							break;
						}

						break;
					case 3: // daily reports

						switch (childPosition) {
						case 0: // delivery summary
							Intent i = new Intent(getApplicationContext(),
									DeliverySummary.class);
							startActivity(i);
							break;
						case 1: // casg collection activity
							Intent i1 = new Intent(getApplicationContext(),
									CashCollections.class);
							startActivity(i1);
							break;
						}

						break;

					default:
						break;
					}

					// Closes the drawer after every child click, including clicks that match no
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
			listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<String>>();

			String[] array = getResources().getStringArray(
					R.array.nav_drawer_todaylist);
			// The header list becomes a fixed-size view over the resource array. That array needs
			// at least nine titles, because indices 0 to 8 are read below.
			listDataHeader = Arrays.asList(array);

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

			// Children are keyed by header title, so two equal titles would share one child list,
			// and the later put would win.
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
	  //Sync the drawer toggle state once the activity is set up
	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) { 
	      super.onPostCreate(savedInstanceState);
		  // Brings the toggle's indicator in line with the drawer state once onCreate has finished
		  // restoring the layout.
		  mDrawerToggle.syncState();
	    }
	    //When configuration is changed
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	       mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        loginDataBaseAdapter.close();
	    }
	    //When any menu item on Action bar is clicked
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	//Use id to set the action accordingly
	        int id = item.getItemId();
	        switch(id)
	        {	 }
		// The empty switch handles no items. The toggle returns true for the home button, opening
		// or closing the drawer, and every other item goes to the superclass.
		return mDrawerToggle.onOptionsItemSelected(item) ? true : super.onOptionsItemSelected(item);
	    }

    //When the Item in Spinner is selected
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
    	
        // On selecting a spinner item
        String item = parent.getItemAtPosition(position).toString();
        
        //Store the Clicked value of route name in Spinner
		SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor=sharedPreferences.edit();
		// The selected item's text must be a whole number, because Integer.parseInt throws on
		// anything else. For example, "12" stores 12 under clickedrouteid before the map is
		// redrawn from the Intent.
		editor.putInt("clickedrouteid", Integer.parseInt(item));  
		editor.commit();
        draw();
        
    }
    //When the Item in Spinner in not  selected
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
    
		//This function reads the points from the intent and draws the straight lines
    	public void draw()
    	{
    		  // Getting intent values from previous activity
    		   Intent intent=this.getIntent();
    		   // Reads the extras again on every call, so these fields always mirror the launching
    		   // Intent. An array extra that is missing comes back as null.
    		   lt = intent.getStringArrayExtra("lattitude");
    		   ln = intent.getStringArrayExtra("longitude");
    		   address=intent.getStringArrayExtra("address");
    		   delstatus=intent.getStringArrayExtra("delstatus");
    		   tracklt=intent.getStringArrayExtra("tracklatti");
    		   trackln=intent.getStringArrayExtra("tracklongi");
    		   tracktime=intent.getStringArrayExtra("tracktime");
    		   tealat=intent.getStringExtra("tealat");
    		   tealon=intent.getStringExtra("tealon");
    		   lunchlat=intent.getStringExtra("lunchlat");
    		   lunchlon=intent.getStringExtra("lunchlon");
    		   
    		   trafficlat=intent.getStringExtra("trafficlat");
    		   trafficlon=intent.getStringExtra("trafficlon");
    		   climatelat=intent.getStringExtra("climatelat");
    		   climatelon=intent.getStringExtra("climatelon");
    		   
    		   // Draws the straight view from the arrays that were just read.
    		   setDataStraight(lt, ln, address);
    	}
    	
    	//Turns mobile data on or off through the hidden ConnectivityManager service method
    	private void setMobileDataEnabled(Context context, boolean enabled)throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {  
            ConnectivityManager conman = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            // Reaches the ConnectivityManager's private mService object and calls its
            // setMobileDataEnabled(boolean) method by reflection. Each lookup or call failure
            // reaches the caller as one of the declared exceptions.
            Class conmanClass = Class.forName(conman.getClass().getName());
            Field connectivityManagerField = conmanClass.getDeclaredField("mService");
            connectivityManagerField.setAccessible(true);
            Object connectivityManager = connectivityManagerField.get(conman);
            Class connectivityManagerClass =  Class.forName(connectivityManager.getClass().getName()); 
            Method setMobileDataEnabledMethod = connectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
        setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
		}
    	
    	//This is the first function that calls when straight button is clicked
    	private void setDataStraight(String[] lat,String[] lon,String[] place)
    	{
    		// Wraps each stop as a LatLngBean whose title is its address and whose snippet is
    		// "Hello," followed by the address. place must be at least as long as lat.
    		LatLngBean bean[]=null;
    		ArrayList<LatLngBean> arrayList = new ArrayList<LatLngBean>();
    		if(lat!=null)
    		{
    			
				bean=new LatLngBean[lat.length];
    		for(int i=0;i<lat.length;i++)
    		{
    				 bean[i]=new LatLngBean();
    				 
    				 bean[i].setTitle(place[i]);
    				 bean[i].setSnippet("Hello,"+place[i]);
    				 bean[i].setLatitude(lat[i]);
    				 bean[i].setLongitude(lon[i]);
    				 
    				 arrayList.add(bean[i]);
    		}
    		}
    		LatLngBean bean1[]=null;
    		ArrayList<LatLngBean> trackList = new ArrayList<LatLngBean>();
    		// Track points use their time as both title and snippet. tracktime and trackln must be
    		// at least as long as tracklt.
    		if(tracklt!=null)
    		{
    			
				bean1=new LatLngBean[tracklt.length];
    		for(int i=0;i<tracklt.length;i++)
    		{
    				 bean1[i]=new LatLngBean();
    				 
    				 bean1[i].setTitle(tracktime[i]);
    				 bean1[i].setSnippet(tracktime[i]);
    				 bean1[i].setLatitude(tracklt[i]);
    				 bean1[i].setLongitude(trackln[i]);
    				 
    				 trackList.add(bean1[i]);
    		}
    		}
    		
    		LatLngBean beantea[]=null;
    		ArrayList<LatLngBean> arrayList1 = new ArrayList<LatLngBean>();
    			// A break marker is made only when the latitude is present, is not the text null
    			// and is not 0.0 in any case; only the latitude is tested. For example, tealat
    			// 12.97 with tealon 77.59 adds one TeaBreak bean, while tealat 0.0 adds none.
    			if(tealat!=null)
    	    	{
    			if(!tealat .equalsIgnoreCase("null"))
    	    	{
    			if(!tealat .equalsIgnoreCase("0.0"))
    	    	{
				beantea=new LatLngBean[1];
    		
    				 beantea[0]=new LatLngBean();
    				 
    				 beantea[0].setTitle("TeaBreak");
    				 beantea[0].setSnippet("location");
    				 beantea[0].setLatitude(tealat);
    				 beantea[0].setLongitude(tealon);
    				 
    				 arrayList1.add(beantea[0]);
    				
    	    		}
    			}
    	    	}
    		LatLngBean beanlunch[]=null;
    		ArrayList<LatLngBean> arrayList2 = new ArrayList<LatLngBean>();
    			if(lunchlat!=null)
    	    	{
    			if(!lunchlat .equalsIgnoreCase("null"))
    	    	{
    			if(!lunchlat .equalsIgnoreCase("0.0"))
    	    	{
				beanlunch=new LatLngBean[1];
    		
    				 beanlunch[0]=new LatLngBean();
    				 
    				 beanlunch[0].setTitle("LunchBreak");
    				 beanlunch[0].setSnippet("location");
    				 beanlunch[0].setLatitude(lunchlat);
    				 beanlunch[0].setLongitude(lunchlon);
    				 
    				 arrayList2.add(beanlunch[0]);
    				 
    				 
    	    		}
    			}
    	    	}
    		 
    		// Traffic and climate markers pass the same three checks as the tea and lunch breaks.
    		LatLngBean beantraffic[]=null;
    		ArrayList<LatLngBean> arrayList3 = new ArrayList<LatLngBean>();
    			if(trafficlat!=null)
    	    	{
    			if(!trafficlat .equalsIgnoreCase("null"))
    	    	{
    			if(!trafficlat .equalsIgnoreCase("0.0"))
    	    	{
				beantraffic=new LatLngBean[1];
    		
    				 beantraffic[0]=new LatLngBean();
    				 
    				 beantraffic[0].setTitle("Traffic");
    				 beantraffic[0].setSnippet("location");
    				 beantraffic[0].setLatitude(trafficlat);
    				 beantraffic[0].setLongitude(trafficlon);
    				 
    				 arrayList3.add(beantraffic[0]);
    				
    	    		}
    			}
    	    	}
    		
    		LatLngBean beanclimate[]=null;
    		ArrayList<LatLngBean> arrayList4 = new ArrayList<LatLngBean>();
    			if(climatelat!=null)
    	    	{
    			if(!climatelat .equalsIgnoreCase("null"))
    	    	{
    			if(!climatelat .equalsIgnoreCase("0.0"))
    	    	{
				beanclimate=new LatLngBean[1];
    		
    				 beanclimate[0]=new LatLngBean();
    				 
    				 beanclimate[0].setTitle("Climate");
    				 beanclimate[0].setSnippet("location");
    				 beanclimate[0].setLatitude(climatelat);
    				 beanclimate[0].setLongitude(climatelon);
    				 
    				 arrayList4.add(beanclimate[0]);
    				
    	    		}
    			}
    	    	}
    		
    		// Clears the map and places every marker before the lines below are added, so the red
    		// and blue segments drawn next survive the clear.
    		LoadingGoogleMap(arrayList,trackList,arrayList1,arrayList2,arrayList3,arrayList4);
    		
    		double lati[]=new double[lat.length];
    		double lngi[]=new double[lat.length];
    		
    		for(int j=0;j<lat.length;j++)
    		{
    			// Coordinates are parsed up front, so the drawing loop only has to join doubles.
    			lati[j]=Double.parseDouble(lat[j]);
    			lngi[j]=Double.parseDouble(lon[j]);
    		}
    		try{
    		// n stops give n-1 red segments joining stop k to stop k+1. For example, 4 stops draw
    		// 0-1, 1-2 and 2-3. With a null map the first addPolyline throws, and the catch shows
    		// a single alert.
    		for(int k=0;k< lat.length-1;k++)
    		{
    		googleMap.addPolyline(new PolylineOptions().add(
    					new LatLng(lati[k],lngi[k]),
    					new LatLng(lati[k+1],lngi[k+1]))
    					.width(2).color(Color.RED));
    		
    			}
    		}
    		catch (NullPointerException ex)
    		 {
    			 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
    		    			MapDBActivity.this);
    			 // set title
    		    		alertDialogBuilder.setTitle("Null pointer");				 
    		    		// set dialog message
    		    		alertDialogBuilder
    		    			.setMessage("cant load google map")
    		    			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
    		    				public void onClick(DialogInterface dialog,int id) {
    		    				}
    		    			  });
    		 		  // show it
    		 		alertDialogBuilder.show();
    		 		
    		 }
    		// Blue segments join consecutive track points in the same way the red segments join
    		// stops.
    		if(tracklt!=null)
    		{
    			double tlati[]=new double[tracklt.length];
    			double tlngi[]=new double[trackln.length];
    	    		
    	    		for(int j=0;j<tracklt.length;j++)
    	    		{
    	    			tlati[j]=Double.parseDouble(tracklt[j]);
    	    			tlngi[j]=Double.parseDouble(trackln[j]);
    	    		}
    	    		try{
    	    		for(int k=0;k< tracklt.length-1;k++)
    	    		{
    	    		googleMap.addPolyline(new PolylineOptions().add(
    	    					new LatLng(tlati[k],tlngi[k]),
    	    					new LatLng(tlati[k+1],tlngi[k+1]))
    	    					.width(2).color(Color.BLUE));
    	    			}
    	    		}
    	    		catch (NullPointerException ex)
  				 {
  		
    	    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
    	    		    			MapDBActivity.this);
    	    			 // set title
    	    		    		alertDialogBuilder.setTitle("Null pointer");				 
    	    		    		// set dialog message
    	    		    		alertDialogBuilder
    	    		    			.setMessage("cant load google map")
    	    		    			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
    	    		    				public void onClick(DialogInterface dialog,int id) {
    	    		    				}
    	    		    			  });
    	    		 		  // show it
    	    		 		alertDialogBuilder.show();
  				 }
    		}
    	}
    	
    	//This is the function that's get called when Direction button is clicked    	
    	private void setDataDriving(String[] lat,String[] lon,String[] place)
    	{
    		// Builds the same bean lists as setDataStraight but hands them to
    		// LoadingGoogleMapRoute, so stops are joined by Directions routes instead of straight
    		// segments. Only the blue track is drawn in this method.
    		LatLngBean bean[]=null;
    		ArrayList<LatLngBean> arrayList = new ArrayList<LatLngBean>();
    		if(lat!=null)
    		{
    			
				bean=new LatLngBean[lat.length];
    		for(int i=0;i<lat.length;i++)
    		{
    				 bean[i]=new LatLngBean();
    				 
    				 bean[i].setTitle(place[i]);
    				 bean[i].setSnippet("Hello,"+place[i]);
    				 bean[i].setLatitude(lat[i]);
    				 bean[i].setLongitude(lon[i]);
    				 
    				 arrayList.add(bean[i]);
    		}
    		}
    		LatLngBean bean1[]=null;
    		ArrayList<LatLngBean> trackList = new ArrayList<LatLngBean>();
    		if(tracklt!=null)
    		{
    			
				bean1=new LatLngBean[tracklt.length];
    		for(int i=0;i<tracklt.length;i++)
    		{
    				 bean1[i]=new LatLngBean();
    				 
    				 bean1[i].setTitle(tracktime[i]);
    				 bean1[i].setSnippet(tracktime[i]);
    				 bean1[i].setLatitude(tracklt[i]);
    				 bean1[i].setLongitude(trackln[i]);
    				 
    				 trackList.add(bean1[i]);
    		}
    		}
    		
    		LatLngBean beantea[]=null;
    		ArrayList<LatLngBean> arrayList1 = new ArrayList<LatLngBean>();
    			if(tealat!=null)
    	    	{
    			if(!tealat .equalsIgnoreCase("null"))
    	    	{
    			if(!tealat .equalsIgnoreCase("0.0"))
    	    	{
				beantea=new LatLngBean[1];
    		
    				 beantea[0]=new LatLngBean();
    				 
    				 beantea[0].setTitle("TeaBreak");
    				 beantea[0].setSnippet("location");
    				 beantea[0].setLatitude(tealat);
    				 beantea[0].setLongitude(tealon);
    				 
    				 arrayList1.add(beantea[0]);
    				
    	    		}
    			}
    	    	}
    		LatLngBean beanlunch[]=null;
    		ArrayList<LatLngBean> arrayList2 = new ArrayList<LatLngBean>();
    			if(lunchlat!=null)
    	    	{
    			if(!lunchlat .equalsIgnoreCase("null"))
    	    	{
    			if(!lunchlat .equalsIgnoreCase("0.0"))
    	    	{
				beanlunch=new LatLngBean[1];
    		
    				 beanlunch[0]=new LatLngBean();
    				 
    				 beanlunch[0].setTitle("LunchBreak");
    				 beanlunch[0].setSnippet("location");
    				 beanlunch[0].setLatitude(lunchlat);
    				 beanlunch[0].setLongitude(lunchlon);
    				 
    				 arrayList2.add(beanlunch[0]);
    				 
    				 
    	    		}
    			}
    	    	}
    		
    		
    		LatLngBean beantraffic[]=null;
    		ArrayList<LatLngBean> arrayList3 = new ArrayList<LatLngBean>();
    			if(trafficlat!=null)
    	    	{
    			if(!trafficlat .equalsIgnoreCase("null"))
    	    	{
    			if(!trafficlat .equalsIgnoreCase("0.0"))
    	    	{
				beantraffic=new LatLngBean[1];
    		
    				 beantraffic[0]=new LatLngBean();
    				 
    				 beantraffic[0].setTitle("Traffic");
    				 beantraffic[0].setSnippet("location");
    				 beantraffic[0].setLatitude(trafficlat);
    				 beantraffic[0].setLongitude(trafficlon);
    				 
    				 arrayList3.add(beantraffic[0]);
    				
    	    		}
    			}
    	    	}
    		
    		LatLngBean beanclimate[]=null;
    		ArrayList<LatLngBean> arrayList4 = new ArrayList<LatLngBean>();
    			if(climatelat!=null)
    	    	{
    			if(!climatelat .equalsIgnoreCase("null"))
    	    	{
    			if(!climatelat .equalsIgnoreCase("0.0"))
    	    	{
				beanclimate=new LatLngBean[1];
    		
    				 beanclimate[0]=new LatLngBean();
    				 
    				 beanclimate[0].setTitle("Climate");
    				 beanclimate[0].setSnippet("location");
    				 beanclimate[0].setLatitude(climatelat);
    				 beanclimate[0].setLongitude(climatelon);
    				 
    				 arrayList4.add(beanclimate[0]);
    				
    	    		}
    			}
    	    	}
    		
    		
    		
    		// LoadingGoogleMapRoute clears the map first, which removes the straight view that
    		// draw() just painted.
    		LoadingGoogleMapRoute(arrayList,trackList,arrayList1,arrayList2,arrayList3,arrayList4);
    		
    		// Added after that clear, so the track stays on the map beside the routes as they
    		// arrive.
    		if(tracklt!=null)
    		{
    			double tlati[]=new double[tracklt.length];
    			double tlngi[]=new double[trackln.length];
    	    		
    	    		for(int j=0;j<tracklt.length;j++)
    	    		{
    	    			tlati[j]=Double.parseDouble(tracklt[j]);
    	    			tlngi[j]=Double.parseDouble(trackln[j]);
    	    		}
    	    		try{
    	    		for(int k=0;k< tracklt.length-1;k++)
    	    		{
    	    		googleMap.addPolyline(new PolylineOptions().add(
    	    					new LatLng(tlati[k],tlngi[k]),
    	    					new LatLng(tlati[k+1],tlngi[k+1]))
    	    					.width(2).color(Color.BLUE));
    	    			}
    	    		}
    	    		catch (NullPointerException ex)
  				 {
  		
    	    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
    	    		    			MapDBActivity.this);
    	    			 // set title
    	    		    		alertDialogBuilder.setTitle("Null pointer");				 
    	    		    		// set dialog message
    	    		    		alertDialogBuilder
    	    		    			.setMessage("cant load google map")
    	    		    			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
    	    		    				public void onClick(DialogInterface dialog,int id) {
    	    		    				}
    	    		    			  });
    	    		 		  // show it
    	    		 		alertDialogBuilder.show();
  				 }
    		}
    	}
    	
    	//This is the combined function that gets called when combined button is called    	
    	private void setDataCombined(String[] lat,String[] lon,String[] place)
    	{
    		// Builds the same lists as the other two methods. LoadingGoogleMapRoute places the
    		// markers and sends the Directions requests, and then red straight segments and the
    		// blue track are added on top.
    		LatLngBean bean[]=null;
    		ArrayList<LatLngBean> arrayList = new ArrayList<LatLngBean>();
    		if(lat!=null)
    		{
    			
				bean=new LatLngBean[lat.length];
    		for(int i=0;i<lat.length;i++)
    		{
    				 bean[i]=new LatLngBean();
    				 
    				 bean[i].setTitle(place[i]);
    				 bean[i].setSnippet("Hello,"+place[i]);
    				 bean[i].setLatitude(lat[i]);
    				 bean[i].setLongitude(lon[i]);
    				 
    				 arrayList.add(bean[i]);
    		}
    		}
    		LatLngBean bean1[]=null;
    		ArrayList<LatLngBean> trackList = new ArrayList<LatLngBean>();
    		if(tracklt!=null)
    		{
    			
				bean1=new LatLngBean[tracklt.length];
    		for(int i=0;i<tracklt.length;i++)
    		{
    				 bean1[i]=new LatLngBean();
    				 
    				 bean1[i].setTitle(tracktime[i]);
    				 bean1[i].setSnippet(tracktime[i]);
    				 bean1[i].setLatitude(tracklt[i]);
    				 bean1[i].setLongitude(trackln[i]);
    				 
    				 trackList.add(bean1[i]);
    		}
    		}
    		
    		LatLngBean beantea[]=null;
    		ArrayList<LatLngBean> arrayList1 = new ArrayList<LatLngBean>();
    			if(tealat!=null)
    	    	{
    			if(!tealat .equalsIgnoreCase("null"))
    	    	{
    			if(!tealat .equalsIgnoreCase("0.0"))
    	    	{
				beantea=new LatLngBean[1];
    		
    				 beantea[0]=new LatLngBean();
    				 
    				 beantea[0].setTitle("TeaBreak");
    				 beantea[0].setSnippet("location");
    				 beantea[0].setLatitude(tealat);
    				 beantea[0].setLongitude(tealon);
    				 
    				 arrayList1.add(beantea[0]);
    				
    	    		}
    			}
    	    	}
    		LatLngBean beanlunch[]=null;
    		ArrayList<LatLngBean> arrayList2 = new ArrayList<LatLngBean>();
    			if(lunchlat!=null)
    	    	{
    			if(!lunchlat .equalsIgnoreCase("null"))
    	    	{
    			if(!lunchlat .equalsIgnoreCase("0.0"))
    	    	{
				beanlunch=new LatLngBean[1];
    		
    				 beanlunch[0]=new LatLngBean();
    				 
    				 beanlunch[0].setTitle("LunchBreak");
    				 beanlunch[0].setSnippet("location");
    				 beanlunch[0].setLatitude(lunchlat);
    				 beanlunch[0].setLongitude(lunchlon);
    				 
    				 arrayList2.add(beanlunch[0]);
    				 
    				 
    	    		}
    			}
    	    	}
    		 
    		LatLngBean beantraffic[]=null;
    		ArrayList<LatLngBean> arrayList3 = new ArrayList<LatLngBean>();
    			if(trafficlat!=null)
    	    	{
    			if(!trafficlat .equalsIgnoreCase("null"))
    	    	{
    			if(!trafficlat .equalsIgnoreCase("0.0"))
    	    	{
				beantraffic=new LatLngBean[1];
    		
    				 beantraffic[0]=new LatLngBean();
    				 
    				 beantraffic[0].setTitle("Traffic");
    				 beantraffic[0].setSnippet("location");
    				 beantraffic[0].setLatitude(trafficlat);
    				 beantraffic[0].setLongitude(trafficlon);
    				 
    				 arrayList3.add(beantraffic[0]);
    				
    	    		}
    			}
    	    	}
    		
    		LatLngBean beanclimate[]=null;
    		ArrayList<LatLngBean> arrayList4 = new ArrayList<LatLngBean>();
    			if(climatelat!=null)
    	    	{
    			if(!climatelat .equalsIgnoreCase("null"))
    	    	{
    			if(!climatelat .equalsIgnoreCase("0.0"))
    	    	{
				beanclimate=new LatLngBean[1];
    		
    				 beanclimate[0]=new LatLngBean();
    				 
    				 beanclimate[0].setTitle("Climate");
    				 beanclimate[0].setSnippet("location");
    				 beanclimate[0].setLatitude(climatelat);
    				 beanclimate[0].setLongitude(climatelon);
    				 
    				 arrayList4.add(beanclimate[0]);
    				
    	    		}
    			}
    	    	}
    		LoadingGoogleMapRoute(arrayList,trackList,arrayList1,arrayList2,arrayList3,arrayList4);
    		
    		double lati[]=new double[lat.length];
    		double lngi[]=new double[lat.length];
    		
    		for(int j=0;j<lat.length;j++)
    		{
    			lati[j]=Double.parseDouble(lat[j]);
    			lngi[j]=Double.parseDouble(lon[j]);
    		}
    		
    		// A null map is tested directly here, so the straight segments are simply skipped
    		// rather than raising an alert.
    		if(googleMap != null)
    		for(int k=0;k< lat.length-1;k++)
    		{
    		googleMap.addPolyline(new PolylineOptions().add(
    					new LatLng(lati[k],lngi[k]),
    					new LatLng(lati[k+1],lngi[k+1]))
    					.width(2).color(Color.RED));
    		
    			}
    		
    		if(tracklt!=null)
    		{
    			double tlati[]=new double[tracklt.length];
    			double tlngi[]=new double[trackln.length];
    	    		
    	    		for(int j=0;j<tracklt.length;j++)
    	    		{
    	    			tlati[j]=Double.parseDouble(tracklt[j]);
    	    			tlngi[j]=Double.parseDouble(trackln[j]);
    	    		}
    	    		try{
    	    		for(int k=0;k< tracklt.length-1;k++)
    	    		{
    	    		googleMap.addPolyline(new PolylineOptions().add(
    	    					new LatLng(tlati[k],tlngi[k]),
    	    					new LatLng(tlati[k+1],tlngi[k+1]))
    	    					.width(2).color(Color.BLUE));
    	    			}
    	    		}
    	    		catch (NullPointerException ex)
  				 {
  		
    	    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
    	    		    			MapDBActivity.this);
    	    			 // set title
    	    		    		alertDialogBuilder.setTitle("Null pointer");				 
    	    		    		// set dialog message
    	    		    		alertDialogBuilder
    	    		    			.setMessage("cant load google map")
    	    		    			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
    	    		    				public void onClick(DialogInterface dialog,int id) {
    	    		    				}
    	    		    			  });
    	    		 		  // show it
    	    		 		alertDialogBuilder.show();
  				 }
    		}
    	}
    	 
    	//Checks Google Play services and requests the map asynchronously
		private void setUpMapIfNeeded() {
	 		// When Play services are unavailable, the status's own error dialog is shown and no
	 		// map is requested. In that case onMapReady never runs and googleMap stays null.
	 		final int status = GooglePlayServicesUtil
	 				.isGooglePlayServicesAvailable(getBaseContext());
	 		/**
	 		 * Showing the error dialog when google play services are
	 		 * not available
	 		 * */
	 		if (status != ConnectionResult.SUCCESS) {
	 			int requestCode = 10;
	 			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
	 					this, requestCode);
	 			dialog.show();
	 			
	 		}
	 		
	 		else if(googleMap==null){
	 			
	 			 // getMapAsync calls onMapReady on the main thread once the map is ready. The null
	 			 // check above keeps a second request from being made after the map is set.
	 			 mapFrag = (SupportMapFragment) getSupportFragmentManager()
	 					.findFragmentById(R.id.map);
	 			 mapFrag.getMapAsync(this);

	 		}
	 		
	 	}
    	 
	 	//This are the custom markers.
	 	void LoadingGoogleMap(ArrayList<LatLngBean> arrayList,ArrayList<LatLngBean> trackList,ArrayList<LatLngBean> teaList,ArrayList<LatLngBean> lunchList,ArrayList<LatLngBean> trafficList,ArrayList<LatLngBean> climateList)
		{
		 	// Places markers only; lines are left to the caller. With a null map it shows a toast
		 	// and draws nothing.
		 	if(googleMap != null){
		 		
		 		// Removes every marker and line drawn earlier, which is why callers add their
		 		// polylines only after this method returns.
		 		googleMap.clear();
		 		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		 		googleMap.setMyLocationEnabled(true); 
		 		googleMap.getUiSettings().setZoomControlsEnabled(true);
		 		
		 		//Setting the images for the markers
		 		BitmapDescriptor teaicon,lunchicon,trafficicon,climateicon;
		 		teaicon = BitmapDescriptorFactory.fromResource(R.drawable.tea);
		 		lunchicon = BitmapDescriptorFactory.fromResource(R.drawable.lunch);
		 		trafficicon = BitmapDescriptorFactory.fromResource(R.drawable.traffic);
		 		climateicon = BitmapDescriptorFactory.fromResource(R.drawable.climate);
		 		
		 		
		 		BitmapDescriptor del,pic,yetdel,lock,wrong,away,ret,open;
		 		
		 		del = BitmapDescriptorFactory.fromResource(R.drawable.delivered);
		 		pic = BitmapDescriptorFactory.fromResource(R.drawable.picked);
		 		yetdel = BitmapDescriptorFactory.fromResource(R.drawable.yetdelivered);
		 		lock = BitmapDescriptorFactory.fromResource(R.drawable.locked);
		 		wrong = BitmapDescriptorFactory.fromResource(R.drawable.wrong);
		 		away = BitmapDescriptorFactory.fromResource(R.drawable.away);
		 		ret = BitmapDescriptorFactory.fromResource(R.drawable.returned);
		 		open = BitmapDescriptorFactory.fromResource(R.drawable.open);
		 		
		 		BitmapDescriptor markicon = null;
		 		
		 		double lat;
				 double lon;
				 
				 // listLatLng is rebuilt here for the stops and rebuilt again for the track. When
				 // both exist, the camera fits the track and the break points rather than the
				 // stops.
				 if (arrayList.size() > 0) {
					 try{
					 listLatLng = new ArrayList<LatLng>();
					 for(int i = 0; i < arrayList.size(); i++) {

						 final LatLngBean bean = arrayList.get(i);

						// A stop with an empty latitude or longitude gets no marker and adds no
						// point. Later stops keep their own index i, so titles and statuses stay
						// aligned with the arrays.
						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
							
							 lat = Double.parseDouble(bean.getLatitude());
	
							 lon = Double.parseDouble(bean.getLongitude());
							 
							// delstatus[i] chooses the icon, so it must be at least as long as the
							// stop list. A status not listed here keeps the icon chosen for an
							// earlier stop, or null if no earlier stop matched.
							if (delstatus[i].equalsIgnoreCase("delivered"))
							{
								markicon=del;
							}
							else if (delstatus[i].equalsIgnoreCase("pickedup"))
							{
								markicon=pic;
							}
							else if (delstatus[i].equalsIgnoreCase("null"))
							{
								markicon=yetdel;
							}
							else if (delstatus[i].equalsIgnoreCase("doorlocked"))
							{
								markicon=lock;
							}
							else if (delstatus[i].equalsIgnoreCase("wrongaddress"))
							{
								markicon=wrong;
							}
							else if (delstatus[i].equalsIgnoreCase("customeraway"))
							{
								markicon=away;
							}
							else if (delstatus[i].equalsIgnoreCase("returned"))
							{
								markicon=ret;
							}
							else if (delstatus[i].equalsIgnoreCase("openreturned"))
							{
								markicon=open;
							}
							
							// The first stop always gets the default red pin, whatever its status.
							// Every marker's title is its 1-based position, so the third stop is
							// titled 3.
							if(i==0)
							{
								Marker marker=googleMap.addMarker(new MarkerOptions()
						 		 
						 		.position(new LatLng(lat, lon))
						 		.title(String.valueOf(i + 1))
						 		.snippet(bean.getSnippet())
						 		.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
								
								hashMapMarker.put(marker, bean);
							}
							else
							{
								Marker marker=googleMap.addMarker(new MarkerOptions()
						 		
						 		.position(new LatLng(lat, lon))
						 		.title(String.valueOf(i + 1))
						 		.snippet(bean.getSnippet())
						 		.icon(markicon));
								
								hashMapMarker.put(marker, bean);
							}
														
							LatLng object = new LatLng(lat,lon);					
							listLatLng.add(object);
												
							
						}
					}
		 			
					
				}
					 catch(NumberFormatException e)
					 {
						 // A coordinate that fails to parse ends this list's loop. Markers already
						 // added stay on the map, and the later lists are still processed.
						 e.printStackTrace();
					 }
				} 
				 
				 // Track points become blue pins titled with their 1-based index. Their time
				 // appears only as the snippet.
				 if (trackList.size() > 0) {
					 try{
					 listLatLng = new ArrayList<LatLng>();
					 for(int i = 0; i < trackList.size(); i++) {

						 final LatLngBean bean = trackList.get(i);

						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
							
							 lat = Double.parseDouble(bean.getLatitude());
	
							 lon = Double.parseDouble(bean.getLongitude());
							
							
							Marker marker=googleMap.addMarker(new MarkerOptions()
					        .position(new LatLng(lat, lon))
					        .title(String.valueOf(i + 1))
					        .snippet(bean.getSnippet())
					        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
							
							hashMapMarker.put(marker, bean);
							
														
							LatLng object = new LatLng(lat,lon);					
							listLatLng.add(object);
												
							
						}
					}
		 			
					
				}
					 catch(NumberFormatException e)
					 {
						 e.printStackTrace();
					 }
				} 
				 
				 // Break, traffic and climate markers use their own icons and titles, and add
				 // their points to whichever listLatLng the blocks above left behind.
				 if (teaList.size() > 0) {
					 try{
					 
					 for(int i = 0; i < teaList.size(); i++) {

						 final LatLngBean bean = teaList.get(i);

						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
							
							 lat = Double.parseDouble(bean.getLatitude());
	
							 lon = Double.parseDouble(bean.getLongitude());
							
							Marker marker=googleMap.addMarker(new MarkerOptions()
					        .position(new LatLng(lat, lon))
					        .title(bean.getTitle())
					        .snippet(bean.getSnippet())
					        .icon(teaicon));
							
							hashMapMarker.put(marker, bean);
														
							LatLng object = new LatLng(lat,lon);					
							listLatLng.add(object);
												
							
						}
					}
		 			
					
				}
					 catch(NumberFormatException e)
					 {
						 e.printStackTrace();
					 }
				} 
				
				if (lunchList.size() > 0) {
					 try{
					 
					 for(int i = 0; i < lunchList.size(); i++) {

						 final LatLngBean bean = lunchList.get(i);

						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
							
							 lat = Double.parseDouble(bean.getLatitude());
	
							 lon = Double.parseDouble(bean.getLongitude());
							
							Marker marker=googleMap.addMarker(new MarkerOptions()
					        .position(new LatLng(lat, lon))
					        .title(bean.getTitle())
					        .snippet(bean.getSnippet())
					        .icon(lunchicon));
							
							hashMapMarker.put(marker, bean);
														
							LatLng object = new LatLng(lat,lon);					
							listLatLng.add(object);
												
							
						}
					}
		 			
					
				}
					 catch(NumberFormatException e)
					 {
						 e.printStackTrace();
					 }
				} 
				
				if (trafficList.size() > 0) {
					 try{
					 
					 for(int i = 0; i < trafficList.size(); i++) {

						 final LatLngBean bean = trafficList.get(i);

						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
							
							 lat = Double.parseDouble(bean.getLatitude());
	
							 lon = Double.parseDouble(bean.getLongitude());
							
							Marker marker=googleMap.addMarker(new MarkerOptions()
					        .position(new LatLng(lat, lon))
					        .title(bean.getTitle())
					        .snippet(bean.getSnippet())
					        .icon(trafficicon));
							
							hashMapMarker.put(marker, bean);
														
							LatLng object = new LatLng(lat,lon);					
							listLatLng.add(object);
												
							
						}
					}
		 			
					
				}
					 catch(NumberFormatException e)
					 {
						 e.printStackTrace();
					 }
				} 
				
				if (climateList.size() > 0) {
					 try{
					 
					 for(int i = 0; i < climateList.size(); i++) {

						 final LatLngBean bean = climateList.get(i);

						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
							
							 lat = Double.parseDouble(bean.getLatitude());
	
							 lon = Double.parseDouble(bean.getLongitude());
							
							Marker marker=googleMap.addMarker(new MarkerOptions()
					        .position(new LatLng(lat, lon))
					        .title(bean.getTitle())
					        .snippet(bean.getSnippet())
					        .icon(climateicon));
							
							hashMapMarker.put(marker, bean);
														
							LatLng object = new LatLng(lat,lon);					
							listLatLng.add(object);
												
							
						}
					}
		 			
					
				}
					 catch(NumberFormatException e)
					 {
						 e.printStackTrace();
					 }
				}
				 // Fits the camera to the collected points; SetZoomlevel handles the one-point and
				 // many-point cases differently.
				 SetZoomlevel(listLatLng);		
				 
		}
			 	
		else
		{
			Toast.makeText(getApplicationContext(), "Sorry! unable to create maps 2783",
					Toast.LENGTH_SHORT).show();
		}
	 	}
 	//This function implements when direction button is clicked
 	 void LoadingGoogleMapRoute(final ArrayList<LatLngBean> arrayList,ArrayList<LatLngBean> trackList,ArrayList<LatLngBean> teaList,ArrayList<LatLngBean> lunchList,ArrayList<LatLngBean> trafficList,ArrayList<LatLngBean> climateList
 			)
 		{
 		 	// Places markers the same way as LoadingGoogleMap. For two or more stops it also
 		 	// schedules one Directions request for each consecutive pair.
 		 	if(googleMap != null){
 		 		
 		 		googleMap.clear();
 		 		// With fewer than two stops there is no pair, so no ParserTask will run to close
 		 		// the dialog; it is cancelled here instead.
 		 		if(arrayList.size()<2) {
 		 			dialog.cancel();
 		 		}
 		 		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
 		 		googleMap.setMyLocationEnabled(true); 
 		 		googleMap.getUiSettings().setZoomControlsEnabled(true);
 		 		
 		 		BitmapDescriptor teaicon,lunchicon,trafficicon,climateicon;
 		 		teaicon = BitmapDescriptorFactory.fromResource(R.drawable.tea);
 		 		lunchicon = BitmapDescriptorFactory.fromResource(R.drawable.lunch);
 		 		trafficicon = BitmapDescriptorFactory.fromResource(R.drawable.traffic);
 		 		climateicon = BitmapDescriptorFactory.fromResource(R.drawable.climate);
 		 		
 		 		
 		 		BitmapDescriptor del,pic,yetdel,lock,wrong,away,ret,open;
 		 		
 		 		del = BitmapDescriptorFactory.fromResource(R.drawable.delivered);
 		 		pic = BitmapDescriptorFactory.fromResource(R.drawable.picked);
 		 		yetdel = BitmapDescriptorFactory.fromResource(R.drawable.yetdelivered);
 		 		lock = BitmapDescriptorFactory.fromResource(R.drawable.locked);
 		 		wrong = BitmapDescriptorFactory.fromResource(R.drawable.wrong);
 		 		away = BitmapDescriptorFactory.fromResource(R.drawable.away);
 		 		ret = BitmapDescriptorFactory.fromResource(R.drawable.returned);
 		 		open = BitmapDescriptorFactory.fromResource(R.drawable.open);
 		 		
 		 		BitmapDescriptor markicon = null;
 		 		
 		 		double lat;
 				 double lon;
 				 
 				 if (arrayList.size() > 0) {
 					 try{
 					 listLatLng = new ArrayList<LatLng>();
 					 for(int i = 0; i < arrayList.size(); i++) {

 						 final LatLngBean bean = arrayList.get(i);

 						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
 							
 							 lat = Double.parseDouble(bean.getLatitude());
 	
 							 lon = Double.parseDouble(bean.getLongitude());
 							 
 							if (delstatus[i].equalsIgnoreCase("delivered"))
 							{
 								markicon=del;
 							}
 							else if (delstatus[i].equalsIgnoreCase("pickedup"))
 							{
 								markicon=pic;
 							}
 							else if (delstatus[i].equalsIgnoreCase("null"))
 							{
 								markicon=yetdel;
 							}
 							else if (delstatus[i].equalsIgnoreCase("doorlocked"))
 							{
 								markicon=lock;
 							}
 							else if (delstatus[i].equalsIgnoreCase("wrongaddress"))
 							{
 								markicon=wrong;
 							}
 							else if (delstatus[i].equalsIgnoreCase("customeraway"))
 							{
 								markicon=away;
 							}
 							else if (delstatus[i].equalsIgnoreCase("returned"))
 							{
 								markicon=ret;
 							}
 							else if (delstatus[i].equalsIgnoreCase("openreturned"))
 							{
 								markicon=open;
 							}
 							
 							if(i==0)
 							{
 								Marker marker=googleMap.addMarker(new MarkerOptions()
 						 		
 						 		.position(new LatLng(lat, lon))
 						 		.title(String.valueOf(i + 1))
 						 		.snippet(bean.getSnippet())
 						 		.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
 								
 								hashMapMarker.put(marker, bean);
 							}
 							else
 							{
 								Marker marker=googleMap.addMarker(new MarkerOptions()
 						 		
 						 		.position(new LatLng(lat, lon))
 						 		.title(String.valueOf(i + 1))
 						 		.snippet(bean.getSnippet())
 						 		.icon(markicon));
 								
 								hashMapMarker.put(marker, bean);
 								
 							}
 							LatLng object = new LatLng(lat,lon);					
 							listLatLng.add(object);
 												
 							
 						}
 					}
 		 			
 					
 				}
 					 catch(NumberFormatException e)
 					 {
 						 e.printStackTrace();
 					 }
 					 
 					 googleMap.setMyLocationEnabled(true);
 			         

			         //request directions for consecutive points in groups of five, pausing between groups
 	 			 arrayList11 = new ArrayList<LatLngBean>(arrayList);
				 size=arrayList11.size()-1;
 		 	           
			     // One Directions request is made for each pair of consecutive stops. Requests go
			     // out in groups of five, each group 5000 ms after the one before, starting 500 ms
			     // after this call. With 12 stops, size is 11, so the groups cover pairs 0-1 to
			     // 4-5, then 5-6 to 9-10, then 10-11 alone.
			     new android.os.Handler().postDelayed(
	                         new Runnable() {
	                         @Override
	                          public void run() {
	                        	 final ArrayList<LatLngBean> stops = arrayList11;
	                        	 final int pairs = size;
	                        	 for(k = 0; k < pairs; k+=5) {
	                        	  final int first = k;
	                        	  new android.os.Handler().postDelayed(new Runnable() {
	                        	  @Override
	                        	  public void run() {
				                  // The j < pairs bound keeps get(j + 1) inside the list, and the
				                  // last group may hold fewer than five pairs. k and j are fields
				                  // shared with the rest of the activity, not locals.
				                  for (j = first; j < first + 5 && j< pairs ; j++) {
 
				                 	  LatLngBean beanorigin= stops.get(j);
				                 	  LatLngBean beandestination = stops.get(j+1);
				 		 		     // Each request is built with the mode button and popbutton1
				 		 		     // text as they stand when the group runs, not as they were
				 		 		     // when the button was pressed.
				 		 		     String url= getDirectionsUrl(beanorigin,beandestination);
				 	  	             // Every pair gets its own DownloadTask, because an AsyncTask
				 	  	             // instance can be executed only once.
				 	  	             downloadTask=new DownloadTask();
				 	  	             downloadTask.execute(url);
				                  }
	                        	  }
	                        	  }, (first / 5) * 5000);
 	                                  
                                      }	 		 		     
	                            }
 		                 	   },500);
 		 			
 				} 
 				 
 				 if (trackList.size() > 0) {
 					 try{
 					 listLatLng = new ArrayList<LatLng>();
 					 for(int i = 0; i < trackList.size(); i++) {

 						 final LatLngBean bean = trackList.get(i);

 						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
 							
 							 lat = Double.parseDouble(bean.getLatitude());
 	
 							 lon = Double.parseDouble(bean.getLongitude());
 							
 							
 							Marker marker=googleMap.addMarker(new MarkerOptions()
 					        .position(new LatLng(lat, lon))
 					        .title(String.valueOf(i + 1))
 					        .snippet(bean.getSnippet())
 					        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
 							
 							hashMapMarker.put(marker, bean);
 							
 														
 							LatLng object = new LatLng(lat,lon);					
 							listLatLng.add(object);
 												
 							
 						}
 					}
 		 			
 					
 				}
 					 catch(NumberFormatException e)
 					 {
 						 e.printStackTrace();
 					 }
 					 googleMap.setMyLocationEnabled(true);
			         
 				} 
 				 
 				 if (teaList.size() > 0) {
 					 try{
 					 
 					 for(int i = 0; i < teaList.size(); i++) {

 						 final LatLngBean bean = teaList.get(i);

 						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
 							
 							 lat = Double.parseDouble(bean.getLatitude());
 	
 							 lon = Double.parseDouble(bean.getLongitude());
 							
 							Marker marker=googleMap.addMarker(new MarkerOptions()
 					        .position(new LatLng(lat, lon))
 					        .title(bean.getTitle())
 					        .snippet(bean.getSnippet())
 					        .icon(teaicon));
 							
 							hashMapMarker.put(marker, bean);
 														
 							LatLng object = new LatLng(lat,lon);					
 							listLatLng.add(object);
 												
 							
 						}
 					}
 		 			
 					
 				}
 					 catch(NumberFormatException e)
 					 {
 						 e.printStackTrace();
 					 }
 				} 
 				
 				if (lunchList.size() > 0) {
 					 try{
 					 
 					 for(int i = 0; i < lunchList.size(); i++) {

 						 final LatLngBean bean = lunchList.get(i);

 						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
 							
 							 lat = Double.parseDouble(bean.getLatitude());
 	
 							 lon = Double.parseDouble(bean.getLongitude());
 							
 							Marker marker=googleMap.addMarker(new MarkerOptions()
 					        .position(new LatLng(lat, lon))
 					        .title(bean.getTitle())
 					        .snippet(bean.getSnippet())
 					        .icon(lunchicon));
 							
 							hashMapMarker.put(marker, bean);
 														
 							LatLng object = new LatLng(lat,lon);					
 							listLatLng.add(object);
 												
 							
 						}
 					}
 		 			
 					
 				}
 					 catch(NumberFormatException e)
 					 {
 						 e.printStackTrace();
 					 }
 				} 
 				
 				if (trafficList.size() > 0) {
 					 try{
 					 
 					 for(int i = 0; i < trafficList.size(); i++) {

 						 final LatLngBean bean = trafficList.get(i);

 						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
 							
 							 lat = Double.parseDouble(bean.getLatitude());
 	
 							 lon = Double.parseDouble(bean.getLongitude());
 							
 							Marker marker=googleMap.addMarker(new MarkerOptions()
 					        .position(new LatLng(lat, lon))
 					        .title(bean.getTitle())
 					        .snippet(bean.getSnippet())
 					        .icon(trafficicon));
 							
 							hashMapMarker.put(marker, bean);
 														
 							LatLng object = new LatLng(lat,lon);					
 							listLatLng.add(object);
 												
 							
 						}
 					}
 		 			
 					
 				}
 					 catch(NumberFormatException e)
 					 {
 						 e.printStackTrace();
 					 }
 				} 
 				
 				if (climateList.size() > 0) {
 					 try{
 					 
 					 for(int i = 0; i < climateList.size(); i++) {

 						 final LatLngBean bean = climateList.get(i);

 						if(bean.getLatitude().length()> 0 && bean.getLongitude().length() > 0){
 							
 							 lat = Double.parseDouble(bean.getLatitude());
 	
 							 lon = Double.parseDouble(bean.getLongitude());
 							
 							Marker marker=googleMap.addMarker(new MarkerOptions()
 					        .position(new LatLng(lat, lon))
 					        .title(bean.getTitle())
 					        .snippet(bean.getSnippet())
 					        .icon(climateicon));
 							
 							hashMapMarker.put(marker, bean);
 														
 							LatLng object = new LatLng(lat,lon);					
 							listLatLng.add(object);
 												
 							
 						}
 					}
 		 			
 					
 				}
 					 catch(NumberFormatException e)
 					 {
 						 e.printStackTrace();
 					 }
 				}
 				 SetZoomlevel(listLatLng);
 				 	 
 		}
 			 	
 		else
 		{
 			Toast.makeText(getApplicationContext(), "Sorry! unable to create maps",
 					Toast.LENGTH_SHORT).show();
 			// No request is made without a map, so the dialog is cancelled here as well.
 			dialog.cancel();
 		}
 	}
 	
 		 //Builds the Directions API url for the given pair of locations
 		  private String getDirectionsUrl(LatLngBean origin,LatLngBean dest){

 		        // Origin of route
 		        String str_origin = "origin="+origin.getLatitude()+","+origin.getLongitude();

 		        // Destination of route
 		        String str_dest = "destination="+dest.getLatitude()+","+dest.getLongitude();

 		        // Sensor flag
 		        String sensor = "sensor=false";
 		        
 		        String output = "json";
                int departure = (int) System.currentTimeMillis();
                departure=departure+1000;
                String departure_time="departure_time="+String.valueOf(departure);
                
                
                 // popbutton1's text becomes the avoid value. For example, the text tolls gives
                 // avoid=tolls, while Restrictions or No Restrictions add nothing to the request.
                 String avoid="avoid="+popbutton1.getText();
 		        String mode="mode=driving";
 		       // Default used when no mode button is checked: driving with no avoid value, and
 		       // mMode left unchanged.
 		       parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+mode;
 		    
 		         // For a driving pair from 12.9,77.6 to 13.0,77.7 with tolls chosen, parameters
 		         // becomes
 		         // origin=12.9,77.6&destination=13.0,77.7&sensor=false&mode=driving&avoid=tolls.
 		         if(rbDriving.isChecked()){
 	 	        	 mode="mode=driving";
	            	 mMode = MODE_DRIVING;
 	        	 if(avoid.equalsIgnoreCase("avoid=Restrictions"))
 	         	 {
 	        		 parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+mode;
 	        		 
 	         	 }
 	        	else if(avoid.equalsIgnoreCase("avoid=No Restrictions"))
	         	 {
	        		 parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+mode;
	        		 
	         	 }
 	        	
 	        	else if(!avoid.equalsIgnoreCase("avoid=No Restrictions") && !avoid.equalsIgnoreCase("avoid=Restrictions") )
 	        	{
 	        		parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+mode+"&"+avoid;
 	        		
 	        	}
 	        	 
 	        }
 	 	        
 	           else if(rbBiCycling.isChecked()){
 	        	  mode="mode=bicycling";
	            	 mMode = MODE_BICYCLING;
 		        parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+mode;
 		    
 	           }
 	           
 	           else if(rbWalking.isChecked()){
 	        	  mode="mode=walking";
	            	 mMode = MODE_WALKING;
 		        parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+mode;
 		    
 	           }
 		    
 	            else if(rbTransit.isChecked()){
 	        	   mode="mode=transit";
	            	 mMode = MODE_TRANSIT;
 		        parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+mode;
 		    
 	            }
 		        
 		    
 		       // The result goes to a DownloadTask, and downloadUrl passes it through
 		       // JSONParser.serverUrl before opening the connection.
 		       url = "https://maps.googleapis.com/maps/api/directions/"+output+"?"+parameters;
 		      
 		       

 		        return url;
 		    }
 	 
 		  /** A method to download json data from url */
 	    private String downloadUrl(String strUrl) throws IOException{
 	        // Returns the whole body as one string with the line breaks dropped. Any failure
 	        // before the read completes leaves the empty string, which ParserTask then cannot
 	        // parse.
 	        String data = "";
 	        InputStream iStream = null;
 	        HttpURLConnection urlConnection = null;
 	        try{
 	            URL url = new URL(JSONParser.serverUrl(strUrl));

 	            // Creating an http connection to communicate with url
 	            urlConnection = (HttpURLConnection) url.openConnection();

 	            // Connecting to url
 	            urlConnection.connect();

 	            // Reading data from url
 	            iStream = urlConnection.getInputStream();

 	            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

 	            StringBuffer sb  = new StringBuffer();

 	            String line = "";
 	            while( ( line = br.readLine())  != null){
 	                sb.append(line);
 	            }

 	            data = sb.toString();

 	            br.close();

 	        }catch(Exception e){
 	        }finally{
 	            // Closed in finally, so the stream and the connection are released whether the
 	            // read succeeds or fails.
 	            if(iStream != null) iStream.close();
 	            if(urlConnection != null) urlConnection.disconnect();
 	        }
 	    
 	        return data;
 	     }
 	 	  
 	    
     /** A class to download data from Google Directions URL */
     private class DownloadTask extends AsyncTask<String, Void, String>{			

 		// Downloading data in non-ui thread
 		@Override
 		protected String doInBackground(String... url) {

 			// For storing data from web service
 			String data = "";

 			// Runs off the UI thread. An exception thrown while downloadUrl closes the stream is
 			// logged, and the empty result still goes on to ParserTask.
 			try{
 				// Fetching the data from web service
 				data = downloadUrl(url[0]);
 			}catch(Exception e){
 				Log.d("Background Task",e.toString());
 			}
 			return data;		
 		}

 		// Executes in UI thread, after the execution of
 		// doInBackground()
 		@Override
 		protected void onPostExecute(String result) {			
 			super.onPostExecute(result);			

 			// Each downloaded response gets its own ParserTask, so every Directions pair is parsed
 			// and drawn on its own.
 			ParserTask parserTask = new ParserTask();

 			// Invokes the thread for parsing the JSON data
 			parserTask.execute(result);

 		}		
 	}
     
     
     @SuppressWarnings("deprecation")
 	//Parsing JSON data
 	private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>> >{

 		/**
 		 * Holds the polyline options for the last route parsed. onPostExecute builds new options
 		 * for each route, so only the final route of a response is drawn.
 		 */
 		PolylineOptions lineOptions = null;

 		// Parsing the data in non-ui thread
 		@Override
 		protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

 			JSONObject jObject;	
 			List<List<HashMap<String, String>>> routes = null;			

 			try{
 				// Empty or non-JSON input throws here and leaves routes null, which onPostExecute
 				// treats as a connection failure.
 				jObject = new JSONObject(jsonData[0]);
 				DirectionsJSONParser parser = new DirectionsJSONParser();

 				// Starts parsing data
 				routes = parser.parse(jObject);
 			}catch(Exception e){
 				e.printStackTrace();
 			}
 			return routes;
 		}

 		// Executes in UI thread, after the parsing process
 		@Override
 		protected void onPostExecute(List<List<HashMap<String, String>>> result) {
 			lineOptions = null;
 			MarkerOptions markerOptions = new MarkerOptions();

 			// Traversing through all the routes
 			try{
 			// A null result makes size() throw a NullPointerException, which the catch below
 			// handles.
 			for(int i=0;i<result.size();i++){
 				ArrayList<LatLng> points = new ArrayList<LatLng>();
 				lineOptions = new PolylineOptions();

 				 // Fetching i-th route
 				List<HashMap<String, String>> path = result.get(i);

 				// Fetching all the points in i-th route
 				for(int j=0;j<path.size();j++)
 				{
 					HashMap<String,String> point = path.get(j);

 					// Each point map must hold lat and lng strings produced by
 					// DirectionsJSONParser.
 					double lat = Double.parseDouble(point.get("lat"));
 					double lng = Double.parseDouble(point.get("lng"));
 					LatLng position = new LatLng(lat, lng);

 					points.add(position);
 				}

 				// Adding all the points in the route to LineOptions
 				lineOptions.addAll(points);
 				lineOptions.width(4);
 					// The colour follows mMode at the moment this result arrives, which is the
 					// mode of the most recently built request.
 					if(mMode == MODE_DRIVING){
 	                	lineOptions.color(Color.RED);
 	                }else if(mMode == MODE_BICYCLING){
 	                	lineOptions.color(Color.BLUE);
 	                }else if(mMode == MODE_WALKING){
 	                	lineOptions.color(Color.MAGENTA);
 	                }else if(mMode == MODE_TRANSIT){
 	                	lineOptions.color(Color.BLACK);
 	                }

 			}
 			
 			// An empty route list means the response parsed correctly but contained no route, so
 			// no line is drawn for this pair.
 			if (result.size()<1) {

   			 updateBarHandler.postDelayed(new Runnable() {
                   public void run() {
                	   dialog.cancel();
                   }
               }, 500);
	    		 
	    		    	Toast.makeText(getBaseContext(), "No Routes Found", Toast.LENGTH_SHORT).show();
	    		    		
	    		   return;
	    		 }
 			}
 			
 			catch(NullPointerException e)
  		   {
 		    	
 			 // Reached when the result is null after a download or parse failure. The toast
 			 // reports it as a connection problem, and execution then continues to the drawing
 			 // step, which adds nothing.
 			 updateBarHandler.postDelayed(new Runnable() {
                   public void run() {
                	   dialog.cancel();
                   }
               }, 500);
 		     	Toast.makeText(getBaseContext(), "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
 		   }
 			// onPostExecute already runs on the UI thread, so this Runnable runs at once. It adds
 			// no line when no route was parsed.
 			runOnUiThread(new Runnable() {
 				@Override
                 public void run() {
                 // Drawing polyline in the Google Map for the i-th route
 					if(lineOptions != null) {
 						googleMap.addPolyline(lineOptions);
 					}
 				}
 			});
 			
 			 // Every finished request schedules a cancel 500 ms later through the shared handler.
 			 // The first one to run closes the dialog, and the later ones act on whatever dialog
 			 // the field holds at that time.
 			 updateBarHandler.postDelayed(new Runnable() {
                 public void run() {
              	   dialog.cancel();
                 }
             }, 500);
 		}
 	}
 	  //Moves the camera so that all given points are visible
	 public void SetZoomlevel(ArrayList<LatLng> listLatLng)
	 {
		 
		 // One point: the camera centres on it at zoom level 10. Several points: the camera fits
		 // their bounds with 80 pixels of padding. A null or empty list leaves the camera as it
		 // is.
		 if (listLatLng != null && listLatLng.size() == 1) 
			{
				googleMap.moveCamera(CameraUpdateFactory
						.newLatLngZoom(listLatLng.get(0), 10));
				
			} 
			else if (listLatLng != null && listLatLng.size() > 1) {

				LatLngBounds.Builder builder = LatLngBounds.builder();
				for (int i = 0; i < listLatLng.size(); i++) {
					builder.include(listLatLng.get(i));
				}
				 final LatLngBounds.Builder builder1=builder;
				// newLatLngBounds with an explicit size needs the map view's measured width and
				// height, so the camera move waits for a layout pass of rlMapLayout.
				ViewTreeObserver treeObserver = rlMapLayout.getViewTreeObserver();
			    treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
			    {

			      @Override
			      public void onGlobalLayout() 
			      {
			    	  if(googleMap!= null)
			    	  {
			        	  googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds( builder1.build(), findViewById(R.id.map).getWidth()
								          , findViewById(R.id.map).getHeight()
								          , 80));
			        	  
			        	  rlMapLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);//the camera only needs to be moved once
			    	  }
			      }
			    });
			}
			
	 }
	 
	 /**
	  * Works out the next batch number on a worker thread from the server's last batch id and the
	  * local database's. onPostExecute then stores it as uploadcount and opens InsertNewActivity,
	  * or shows any returned string as a toast instead.
	  */
	 class GetBatch extends AsyncTask<String, String, String> {

			/**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(MapDBActivity.this);
				pDialog.setMessage("Getting Batch Id...");
				pDialog.setIndeterminate(false);
				// Cancelable, so the user can dismiss the dialog while the request is still
				// running.
				pDialog.setCancelable(true);
				pDialog.show();
			}

			/**
			 * getting batchid
			 * */
			@Override
			protected String doInBackground(String... args) {
				// Check for success tag
				int success;

				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// Sends the company id and user name as GET parameters. The response's success
					// code picks one of three counting branches or the failure path.
					params.add(new BasicNameValuePair(TAG_COMPANYID, storedcompanyid));
					params.add(new BasicNameValuePair(TAG_USERNAME, storedusername));

					// sending the request through http
					JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
					
					// check json success tag
					success = json.getInt(TAG_SUCCESS);
					if (success == 1) {
						products = json.getJSONArray(TAG_PRODUCTS);
						{
						     for (int i = 0; i < products.length(); i++) {
							     JSONObject c = products.getJSONObject(i);
							
							    String batchid = c.getString("batchid");
								// Treats the text NULL, or an empty batch id, as having no
								// previous batch, so counting starts from 0.
								if (batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase("")) {
									uploadcount = 0;
								}
								else
								{
									uploadcount=Integer.parseInt(batchid);
								}
							
							    // Reads the first row of the local batch table for this company. A
							    // null cursor means there is no local count, which leaves the
							    // server id plus one.
							    Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
								if (cursor != null) {
									cursor.moveToFirst();
									int batchids = cursor.getInt(cursor.getColumnIndex("batchid"));
									cursor.close();
									
									// Takes the larger of the server's and the local last id and
									// adds one. For example, server 7 and local 9 give 10, server
									// 7 and local 4 give 8, and 7 and 7 give 8.
									if(batchids>uploadcount)
									{
										uploadcount = batchids;
										uploadcount=uploadcount+1;
									}
									else
									{
										uploadcount=uploadcount+1;	
									}
								}
								
								else {
									uploadcount=uploadcount+1;
								}
								
							    // Written once for each product row, so when there are several
							    // rows the last row's count is the one that remains.
							    SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								SharedPreferences.Editor editor=sharedPreferences.edit();
								editor.putInt("uploadcount", uploadcount);  
								editor.commit();
							}
						}
					     pDialog.dismiss();
					}
                    else if(success == 3) {
                        // Code 3 ignores any server id. The count is the local last id plus one
                        // when that id is positive, and 1 otherwise or when there is no local row.
                        uploadcount = 0;
						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							
							int batchids = cursor.getInt(cursor.getColumnIndex("batchid"));
							cursor.close();
							
							if(batchids>uploadcount)
							{
								uploadcount = batchids;
								uploadcount=uploadcount+1;
													}
							else
							{
								uploadcount=uploadcount+1;	
							}
							
						} 
						
						else {
							 uploadcount=uploadcount+1;
						}
					   
					   SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor=sharedPreferences.edit();
						editor.putInt("uploadcount", uploadcount);  
						editor.commit(); 
                        pDialog.dismiss();
                    }
					    else if(success == 2) {
                        // Code 2 counts the same way as code 3 but leaves storing uploadcount to
                        // onPostExecute.
                        uploadcount = 0;
                        Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            int batchids = cursor.getInt(cursor.getColumnIndex("batchid"));
                            cursor.close();

                            if (batchids > uploadcount) {
                                uploadcount = batchids;
                                uploadcount = uploadcount + 1;
                            } else {
                                uploadcount = uploadcount + 1;
                            }
                        } else {
                            uploadcount = uploadcount + 1;
                        }
                    }
					
					else {
						// failed to get the batch id
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						// Any other code returns the server message, which onPostExecute shows
						// instead of storing uploadcount and opening InsertNewActivity.
						return json.getString(TAG_MESSAGE);

					}


				} catch (JSONException e) {
					// A JSONException returns a message, so nothing is stored.
					e.printStackTrace();
					return "Unable to get batch id";
				}

				// Null signals success for codes 1, 2 and 3.
				return null;

			}
				@Override
			protected void onPostExecute(String file_url) {
				// dismiss the dialog and store the batch count
				pDialog.dismiss();
				// A failure is shown; otherwise uploadcount is stored and InsertNewActivity opens.
				if (file_url != null) {
					Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
					return;
				}
				// Stored here for every successful code, including code 2, whose branch writes
				// nothing itself.
				SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putInt("uploadcount", uploadcount);  
				editor.commit();
			
					Intent intentinsert = new Intent(getApplicationContext(),
						InsertNewActivity.class);
                    startActivity(intentinsert);
				
			}

		}
	 
	 /**
	  * Adapter over the drawer's nine header titles and their child lists, which are keyed by
	  * title. Group and child views take their icons by position from the static icon and icon1
	  * tables.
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
				// The group's title is the key into the child map, and prepareListData puts an
				// entry in for every title.
				return this._listDataChild.get(
						this._listDataHeader.get(groupPosition)).get(childPosititon);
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

				// Reuses a recycled row when one is given and inflates list_item only when none is
				// available.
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
				// Each icon1 row holds three entries, so a group can show at most three children.
				imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
				return convertView;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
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
				// Only groups that have children show the plus/minus marker. For example, group 6
				// shows + when closed and - when open.
				if(groupPosition==1)
				{
					txt_plusminus.setVisibility(View.VISIBLE);
				}
				else if(groupPosition==2)
				{
					txt_plusminus.setVisibility(View.VISIBLE);
				}
				else if(groupPosition==3)
				{
					txt_plusminus.setVisibility(View.VISIBLE);
				}
				else if(groupPosition==6)
				{
					txt_plusminus.setVisibility(View.VISIBLE);
				}
			     
				else
				{
					txt_plusminus.setVisibility(View.GONE);
				}
				
				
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
				// icon has nine entries, one for each drawer group in order.
				imgListGroup.setImageResource(icon[groupPosition]);

				return convertView;
			}

			@Override
			public boolean hasStableIds() {
				// The ids are just positions, so they do not stay stable when the lists change.
				return false;
			}

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}

		}

	
}
