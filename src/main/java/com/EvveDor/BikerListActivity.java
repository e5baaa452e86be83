/*
 * Shows the bikers registered to the signed-in user's company and provides the app's slide-out
 * navigation drawer. onCreate reads the stored username, resolves the company id through the local
 * database adapter, sizes the header columns, then starts GetPhoto. GetPhoto fetches the bikers
 * from the server into parallel arrays, and its onPostExecute decodes their Base64 photos and
 * binds everything to a CustomListBiker list. The drawer is an ExpandableListView filled from
 * string resources and the icon tables; its clicks launch other screens, and one child runs
 * GetBatch. GetBatch derives the next batch number from the server and local values, stores it as
 * "uploadcount" and opens the insert screen.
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

public class BikerListActivity extends ActionBarActivity {
	
	// Drawer group icons
	static int[] icon = new int[] { R.drawable.ic_home,
			R.drawable.ic_customers, R.drawable.ic_management,
			R.drawable.ic_report, R.drawable.ic_advreport,
			R.drawable.ic_history, R.drawable.ic_riders, R.drawable.ic_about,
			R.drawable.ic_logout };

	// Drawer child icons, indexed by group and child position
	static int[][] icon1 = new int[9][3];
	/**
	 * Shared by GetPhoto and GetBatch: each task builds a new dialog in onPreExecute and later
	 * dismisses whichever dialog this field holds at that moment.
	 */
	private ProgressDialog pDialog;
	private ProgressDialog homeactivitydialog;
	
	 	/**
	 	 * Holds the "product" array from the most recent biker response; it is overwritten on each
	 	 * GetPhoto run.
	 	 */
	 	JSONArray photos = null;
	 	JSONParser jsonParser = new JSONParser();
	 	
	 	 JSONArray products = null;
		 JSONArray getproducts = null;
				
				
	 	
	    private static final String DB_TAG_MESSAGE = "message";
	    private static final String DB_LOGIN_URL1 = "https://optimus-vendor.example/Optimus/app/get_pastbikers.php";
	    
	    /**
	     * Parallel per-biker arrays: index i in every array describes the same biker, and GetPhoto
	     * allocates all of them with one shared length. A null imgstring is what onPostExecute
	     * treats as "no results".
	     */
	    String[] imgstring = null;
	    String[] deliverymail = null;
	    String[] dbname;
	    String[] dbphone;
	    String[] dbmail;
	    String[] dbcompany;
	    String[] dbstatus;
	    String[] lattitude;
	    String[] longitude;
	    
	    private static final String DB_TAG_SUCCESS = "success";
	    
	   
		ListView list;
	    private static final int FILTER_ID = 0 ; 
	    String addressString;
	    TextView title;
	    TelephonyManager tel;
	    
	    String imei;
		    
	 
	    /**
	     * Next batch number computed by GetBatch and persisted under the "uploadcount" preference
	     * key before the insert screen opens.
	     */
	    int uploadcount;
		int todaycount;
	    TextView name,profile,status,next, result;
	    RelativeLayout head;
		
		    
		    
			private static final int PICKFILE_RESULT_CODE=2;
			LoginDataBaseAdapter loginDataBaseAdapter;
			  
			
			
			/**
			 * Company id looked up from the local database by username; it is sent as the
			 * "companyid" request parameter and passed on by RowClick.
			 */
			String storedcompanyid;
			String storedusername;
			
		    // Url for the batch id
		    private static final String LOGIN_URL = "https://optimus-vendor.example/Optimus/app/get_batch.php";
		     //JSON element ids from response of php script:
		    private static final String TAG_SUCCESS = "success";
		    private static final String TAG_MESSAGE = "message";
		    private static final String TAG_PRODUCTS = "product";
		    private static final String TAG_BATCHID = "batchid";
	
	
	private ExpandableListView expListView;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	private ExpandableListAdapter listAdapter;
	private DrawerLayout mDrawerLayout;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	private Fragment fragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_bikerlist);
		
		// Only groups 1, 2, 3 and 6 get child icons, which matches the groups handled by the child
		// click switch and the groups that show a plus sign in getGroupView. Every other slot
		// keeps the int default of 0. The arrays are static, so each onCreate rewrites the same
		// values.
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
		
		// open() returns the adapter that is actually kept, and onDestroy closes it.
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();

		
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		 // Null when no username was ever saved; the null is passed to the company lookup
		 // unchanged.
		 storedusername = pref.getString("username", null);

		storedcompanyid = loginDataBaseAdapter
				.getCustomerSinlgeEntry(storedusername);
		
		name = (TextView) findViewById(R.id.name);
		profile = (TextView) findViewById(R.id.profile);
		status = (TextView) findViewById(R.id.status);
		next = (TextView) findViewById(R.id.next);
		title=(TextView)findViewById(R.id.textfile);
		result = (TextView) findViewById(R.id.result);
		head=(RelativeLayout)findViewById(R.id.head);
		
		
		title.setText("Bikers");
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int width = displaymetrics.widthPixels;
	   
	    // Subtracts four 15-pixel margins (60) and splits the remainder across the four header
	    // columns. For example, a 1080-pixel-wide screen gives (1080 - 60) / 4 = 255 pixels per
	    // column.
	    int txtwidth = (width - (15*2 + 15*2))/4;
	   
	    name.setWidth(txtwidth);
	    profile.setWidth(txtwidth);
	    status.setWidth(txtwidth);;
	    next.setWidth(txtwidth);
		
		
		
		
		// The fetch runs off the UI thread while the drawer is being set up below; the list is
		// bound later in onPostExecute on the UI thread.
		new GetPhoto().execute();
		
		// ActionBar
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#0082C3")));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		mTitle = mDrawerTitle = getTitle();
		// setting up the slider menu
		setUpDrawer();

		// Must come after setUpDrawer, which assigns mDrawerLayout. setDrawerListener keeps a
		// single listener, so the call after this one replaces mDrawerListener; the toggle's own
		// callbacks set the same titles.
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
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		 makeActionOverflowMenuShown();
	
	 
				}
	

			 /**
			  * Uses reflection to force ViewConfiguration's private static sHasPermanentMenuKey
			  * flag to false, so the action bar shows its overflow button even on devices with a
			  * hardware menu key. Any reflection failure is only logged, and the screen keeps
			  * working without the overflow button.
			  */
			 private void makeActionOverflowMenuShown() {

			        try {

			            ViewConfiguration config = ViewConfiguration.get(this);

			            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

			            if(menuKeyField != null) {

			                menuKeyField.setAccessible(true);

			                menuKeyField.setBoolean(config, false);

			            }

			        }

			        catch (Exception e) {

			            Log.e("", e.getLocalizedMessage());

			        }

			    }

	/**
	 * Builds the drawer: it looks up the layout and list, adds a profile header, builds the group
	 * and child data, attaches the adapter, and installs the group and child click handlers.
	 */
	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);


		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list,
				null, false);

	
		TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
		
		// set the header name and mail
		String pname = null,pmail=null;
		// Takes USERNAME and EMAIL from the first profile row. If the adapter returns a null
		// cursor, both header texts are set to null.
		Cursor cursor1=loginDataBaseAdapter.getuserprofile();
		 if(cursor1!=null){
	    	 cursor1.moveToFirst();
			 pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			
			 pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			 cursor1.close();
			
		 }
		 profilename.setText(pname);
		 profilemail.setText(pmail);
		// The header is added before setAdapter because older platform versions reject
		// addHeaderView once an adapter has been set.
		expListView.addHeaderView(listHeaderView);
		// preparing list data
		prepareListData();

		// The adapter keeps references to the header list and child map built by prepareListData,
		// not copies.
		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		// Groups 0, 4, 5 and 7 open screens, and group 8 asks for logout confirmation. Groups with
		// children match no case. Returning false lets the list still expand or collapse the
		// clicked group.
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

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
						AlertDialog.Builder builder = new AlertDialog.Builder(
								BikerListActivity.this);

						builder.setTitle("Exit");
						builder.setMessage("Are you sure");
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Log.e("info", "OK");

										// Logout starts MainActivity with a "finish" extra; the
										// flags clear the whole task, and this screen is then
										// finished.
										Intent intent = new Intent(
												getApplicationContext(),
												MainActivity.class);
										intent.putExtra("finish", true);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_CLEAR_TASK);
										startActivity(intent);
										finish();

									}
								});

						builder.setNegativeButton("Cancel", null);
						builder.show();

						break;

				}

				return false;
			}
		});

		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				switch (groupPosition) {

				case 1:
					switch (childPosition) {

					case 0:
						// Network types 1 and 0 are checked one by one; a type that is missing
						// counts as disconnected.
						ConnectivityManager connec = (ConnectivityManager)BikerListActivity.this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
						// both wifi and mobile data are down
						if((connec.getNetworkInfo(1)==null || connec.getNetworkInfo(1).getState()==NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(0)==null || connec.getNetworkInfo(0).getState()==NetworkInfo.State.DISCONNECTED))
						{
							AlertDialog.Builder dialog = new AlertDialog.Builder(BikerListActivity.this);
						
							dialog.setMessage("Can't able to use this service check your internet connection!!");
							dialog.setCancelable(false);
						
						dialog.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										Log.e("info", "OK");

									}

								});
						dialog.show();
						break;
						}else
						{
						
						// Runs only when at least one of the two network types is not reported as
						// disconnected.
						new GetBatch().execute();
						
						break;
						}

					case 1:
						Intent i1 = new Intent(getApplicationContext(),
								ViewCustomerActivityNew.class);
						startActivity(i1);
						break;

				
						

					}

					break;

				case 2:
					switch (childPosition) {

					case 0:
						Intent i = new Intent(getApplicationContext(),
								AssignedActivity.class);
						startActivity(i);
						break;

					case 1:
						Intent i1 = new Intent(getApplicationContext(),
								AcceptedActivity.class);
						startActivity(i1);
						break;

					

				
					case 2:

						Intent i2 = new Intent(getApplicationContext(),
								DeclinedActivity.class);
						startActivity(i2);

						break;

					}

					break;

				case 3:
					switch (childPosition) {

					case 0:
						Intent i = new Intent(getApplicationContext(),
								DeliverySummary.class);
						startActivity(i);
						break;

					case 1:
						Intent i1 = new Intent(getApplicationContext(),
								CashCollections.class);
						startActivity(i1);
						break;

					}

					break;

				case 6:
					switch (childPosition) {

					case 0:
						Intent i = new Intent(getApplicationContext(),
								DBListActivity.class);
						startActivity(i);
						break;
						
					case 1:
						// Starts a fresh instance of this same screen on top of the current one.
						Intent i1 = new Intent(getApplicationContext(),
								BikerListActivity.class);
						startActivity(i1);
						break;
						
						
					case 2:

						Intent i2 = new Intent(getApplicationContext(),
								VehicleListActivity.class);
						startActivity(i2);

						break;

					}

					break;

				}

				// The drawer closes after any child click, including ones whose position matches
				// no case.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});

	}

	/**
	 * Header titles come from nav_drawer_todaylist, which must have at least nine entries because
	 * get(0) to get(8) are used. Children are keyed by header text, so two identical titles would
	 * share one child list. Child arrays may hold at most three items, because icon1 has three
	 * columns per group.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		String[] array = getResources().getStringArray(
				R.array.nav_drawer_todaylist);
		// Arrays.asList returns a fixed-size list, and it replaces the ArrayList created just
		// above.
		listDataHeader = Arrays.asList(array);

		List<String> home = new ArrayList<String>();
		
		// Adding child data
		String[] cus = getResources().getStringArray(R.array.my_customers);
		List<String> customer = Arrays.asList(cus);

		List<String> custlist = new ArrayList<String>();
		
		// Adding child data
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		List<String> routemgmt = Arrays.asList(pkgmgt);

		List<String> serv_list = new ArrayList<String>();

		
		// Adding child data
		
		String[] repmgt = getResources().getStringArray(
				R.array.my_reports);
		List<String> reports = Arrays.asList(repmgt);

		List<String> advreports = new ArrayList<String>();
		List<String> history = new ArrayList<String>();

		// Adding child data
		String[] ride = getResources().getStringArray(R.array.my_riders);
		List<String> riders = Arrays.asList(ride);
		
		List<String> about = new ArrayList<String>();

		List<String> logout = new ArrayList<String>();

		

		// Groups without children get empty lists, so getChildrenCount returns 0 for them instead
		// of failing on a missing key.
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
	 * Runs after state restoration, so the drawer indicator matches whether the drawer came back
	 * open or closed.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the database adapter opened in onCreate.
		loginDataBaseAdapter.close();
	}

	/**
	 * Swaps the action bar title between the drawer title and the screen title as the drawer opens
	 * and closes.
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The drawer toggle
		// handles clicks on the Home/Up button.
		int id = item.getItemId();

		// Only the default branch exists: the drawer toggle consumes the home/up click to open or
		// close the drawer, and every other item goes to the superclass.
		switch (id) {

		default:
			if (mDrawerToggle.onOptionsItemSelected(item)) {

				return true;
			}
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Called with a list position, and reads dbname and dbmail at that index, so it only works
	 * after GetPhoto has filled those arrays. The logged-in user's company id is sent instead of
	 * the biker's own dbcompany entry.
	 */
	public void RowClick(int position) {
		Intent i = new Intent(BikerListActivity.this, RouteHistoryActivity.class);
		i.putExtra("dtype", "biker");
		i.putExtra("dname", dbname[position]);
		i.putExtra("dmail",dbmail[position]);
		i.putExtra("dcompany", storedcompanyid);
		startActivity(i);
		
	}
	
	/**
	 * Loads the company's bikers. It sends the company id and device id by GET and fills the
	 * parallel arrays on the worker thread, and the UI thread then turns them into list rows.
	 */
	class GetPhoto extends AsyncTask<String, String, String> {
		

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(BikerListActivity.this);
			 pDialog.setMessage("Getting Bikers Details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all bikers from url
		 * */
		@Override
		protected String doInBackground(String... args) {
			
			 // The device id is read fresh on every run and sent as the "imei" parameter.
			 tel = (TelephonyManager) getApplicationContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
			 imei = tel.getDeviceId();
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			try{
			
	          params.add(new BasicNameValuePair("companyid",
	  				storedcompanyid));
	          params.add(new BasicNameValuePair("imei",
	  				imei));
		
			Log.e("companyid", storedcompanyid);
				
				Log.d("request!", "starting");
				
				JSONObject json = jsonParser.makeHttpRequest(DB_LOGIN_URL1,
						"GET", params);

				// check for success tag
				
				int success = json.getInt(DB_TAG_SUCCESS);

				// A success value of 1 parses bikers. Values 0 and 2 return the server message,
				// and any other value returns "no success". The returned string only shows up in
				// the toast of the NullPointerException handler in onPostExecute.
				if (success == 1) {
					
					// Getting Array of bikers
					photos = json.getJSONArray(TAG_PRODUCTS);
					int count = photos.length();
					Log.e("count = ", String.valueOf(count));
					// When the array is empty, the arrays keep their previous contents, which are
					// null on a first run, and that leads to the no-results dialog.
					if (count >= 1) {

						Log.e("count", String.valueOf(count));
						imgstring = new String[count];
						
						 dbname = new String[count]; 
						 dbphone = new String[count]; 
						 dbmail = new String[count]; 
						 dbcompany = new String[count]; 
						 dbstatus = new String[count]; 
						 lattitude = new String[count];
						 longitude = new String[count];

						for (int i = 0; i < count; i++) {
							JSONObject photoobj = photos.getJSONObject(i);

							imgstring[i] = photoobj.getString("photo");
							Log.e("imagestring"+i+"=", imgstring[i]);

							 dbname[i] = photoobj.getString("name");
							 Log.e("dbname"+i+"=", dbname[i]);
							 
							 dbphone[i] = photoobj.getString("phone");
							 Log.e("dbphone"+i+"=", dbphone[i]);
							 
							 dbmail[i] = photoobj.getString("email");
							 Log.e("dbmail"+i+"=", dbmail[i]);
							 
							 dbcompany[i] = photoobj.getString("companyid");
							 
							 dbstatus[i] = photoobj.getString("assigned");
							 Log.e("dbvehicle"+i+"=", dbstatus[i]);
							 
							 lattitude[i] = photoobj.getString("lattitude");
							 Log.e("lattitude"+i+"=", lattitude[i]);
							 
							 longitude[i] = photoobj.getString("longitude");
							 Log.e("longitude"+i+"=", longitude[i]);

						}
					}
					
					return json.getString(DB_TAG_MESSAGE);
				} else if (success == 0) {
					
					 Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					 return json.getString(TAG_MESSAGE);
					
					
				} else if (success == 2) {
					
					 Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					 return json.getString(TAG_MESSAGE);
					
				} else {
					
					 Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					
					return "no success"; 
					
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing imgstring on a malformed response sends onPostExecute down the
				// no-results path.
				imgstring = null;
				return "php error";
			}
			
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			
				try {

					// The list counts as empty when there is no photo array or the first photo
					// string is empty. The dialog's OK button hides the column header and shows
					// "Empty List" in its place.
					if ((imgstring == null) || (imgstring[0].equalsIgnoreCase(""))) {
						
						
																				
						
					    AlertDialog.Builder dialog = new AlertDialog.Builder(BikerListActivity.this);
						
					    dialog.setTitle("No results");
						dialog.setMessage("Register delivery boys");
						dialog.setCancelable(false);
						dialog.setPositiveButton("OK",
						   
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										Log.e("info", "OK");
										result.setVisibility(View.VISIBLE);
										result.setText("Empty List");
										head.setVisibility(View.GONE);
										
										

									}

								});
						dialog.show();
				}
					

				else {
					// Each photo is decoded separately. A string that fails Base64 decoding, or
					// bytes that BitmapFactory cannot read, leave that slot null while the other
					// rows still get their images.
					Bitmap[] bitmap = new Bitmap[imgstring.length];

					for (int i = 0; i < imgstring.length; i++) {
						try {
							 byte[] encodeByte = Base64.decode(imgstring[i], Base64.DEFAULT);
					     bitmap[i] = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

						} catch (Exception e) {
						
							e.getMessage();
							
						}

					}

					// Only photos, names, mails, phones and company ids reach the row adapter;
					// status and coordinates are parsed but not displayed here.
					CustomListBiker adapter = new CustomListBiker(
							BikerListActivity.this, bitmap, dbname, dbmail, dbphone, dbcompany);
					
					
					list = (ListView) findViewById(R.id.bikerlistview);
					list.setAdapter(adapter);

				}
			} catch (NullPointerException e) {

				// Shows "catch" followed by the string returned from doInBackground.
				Toast.makeText(getApplicationContext(), "catch"+file_url,
						Toast.LENGTH_SHORT).show();
			}
		}

		

	}
	
	
	/**
	 * Works out the next batch number. It takes the higher of the server's latest batch and the
	 * local database's batch for this company, adds one, stores the result as "uploadcount", then
	 * opens InsertNewActivity.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(BikerListActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * getting the next batch id
		 * */
		@Override
		protected String doInBackground(String... args) {

			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid",
						storedcompanyid));
				
				params.add(new BasicNameValuePair("username",
						storedusername));
					

				Log.e("get remote batch!", "starting");

				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL,
						"GET", params);
				Log.e("Login companyid", storedcompanyid);

				// json success element

				int success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				// For each entry, "NULL" or an empty batchid counts as 0. Example: remote "7" with
				// local 9 gives 10; remote 12 with local 5 gives 13. With several entries, the
				// last one decides the stored value.
				if (success == 1) {
					products = json.getJSONArray(TAG_PRODUCTS);
					for (int i = 0; i < products.length(); i++) {

						JSONObject batchobj = products.getJSONObject(i);

						String batchid = batchobj.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchid);
						
						if (batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase("")) {
							
							uploadcount = 0;
						}

						else {
							uploadcount = Integer.parseInt(batchid);

						}
						
						// The local batch is read again for every array entry, and the first row's
						// batchid column is used.
						Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
						
						if (cursor != null) {
							cursor.moveToFirst();
							int localbatch = cursor.getInt(cursor
									.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(localbatch));
							cursor.close();
	
							if (localbatch > uploadcount) {
								uploadcount = localbatch;
								uploadcount=uploadcount+1;
							}else
							{
								uploadcount=uploadcount+1;
								
							}

						}else
						{
							
							uploadcount=uploadcount+1;	
						}
						
						SharedPreferences sharedPreferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();

						
					}

				
					
					
					pDialog.dismiss();
					
					
				} else if (success == 3) {
					// Code 3 is handled as if the server had no batch: the remote value is 0, so
					// the result is the local batch plus one, or 1 without a local cursor.
					uploadcount = 0;
					
					Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);

				
					if (cursor != null) {
						cursor.moveToFirst();
						int localbatch = cursor.getInt(cursor
								.getColumnIndex("batchid"));
						

						if (localbatch > uploadcount) {
							uploadcount = localbatch;
							uploadcount=uploadcount+1;

						}else
						{
							uploadcount=uploadcount+1;
							
						}
					}else
					{
						
						uploadcount=uploadcount+1;	
					}
					
					if (cursor != null) cursor.close();
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();

					
					pDialog.dismiss();

			
					
				} else if (success ==2) {
					
					// Code 2 uses the same calculation as code 3 but does not write the preference
					// here; onPostExecute stores it, because this path returns null.
					uploadcount = 0;
					
					Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
					
					if (cursor != null) {
						cursor.moveToFirst();
						int localbatch = cursor.getInt(cursor
								.getColumnIndex("batchid"));
						

						if (localbatch > uploadcount) {
							uploadcount = localbatch;
							uploadcount=uploadcount+1;

						}else
						{
							uploadcount=uploadcount+1;
							
						}
					}else
					{
						
						uploadcount=uploadcount+1;	
					}
					
					
					
					if (cursor != null) cursor.close();
				} else {

					// Any other code returns the server message, and onPostExecute then shows it
					// as a toast without opening the insert screen.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "php error";
			}

			// A null result is what onPostExecute reads as success.
			return null;

		}

		/**
		 * Saves the new upload count and opens the insert screen
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// A non-null result is an error message: it is shown, and nothing is saved or opened.
			if (file_url != null) {
				pDialog.dismiss();
				Toast.makeText(getApplicationContext(), file_url,
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			pDialog.dismiss();
			
			
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			// Writing again here also covers success code 2, which skips the write in
			// doInBackground.
			editor.putInt("uploadcount", uploadcount);
			editor.commit();

			
			Log.e("new uploadcount",String.valueOf(uploadcount));
			
			
			Intent intentinsert = new Intent(
					getApplicationContext(), InsertNewActivity.class);
			startActivity(intentinsert);
			
			
		}
	

	}
	
	
	
	
	/**
	 * Feeds the drawer list: group titles come from the header list, children from the map keyed
	 * by title, and icons from the static icon tables by position.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		private Context _context;
		private List<String> _listDataHeader; // header titles
		// child data in format of header title, child title
		private HashMap<String, List<String>> _listDataChild;

		public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData) {
			this._context = context;
			this._listDataHeader = listDataHeader;
			this._listDataChild = listChildData;

		}

		@Override
		public Object getChild(int groupPosition, int childPosititon) {
			// Finds the child list by the group's title, then takes the item at the child index.
			return this._listDataChild.get(this._listDataHeader
					.get(groupPosition)).get(childPosititon);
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
			// Child icons come from icon1 by group and child index; a slot never set in onCreate
			// holds 0.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			return this._listDataChild.get(this._listDataHeader
					.get(groupPosition)).size();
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
			// The plus/minus marker appears only for groups 1, 2, 3 and 6, the groups that have
			// children.
			if (groupPosition == 1) {

				txt_plusminus.setVisibility(View.VISIBLE);

			}  else if (groupPosition == 2) {

				txt_plusminus.setVisibility(View.VISIBLE);

			} else if (groupPosition == 3) {

				txt_plusminus.setVisibility(View.VISIBLE);
			} else if (groupPosition == 6) {

				txt_plusminus.setVisibility(View.VISIBLE);
			} else {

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

}
