/*
 * Collects one customer delivery record from a form, checks it, geocodes the typed address into
 * coordinates and a reverse-geocoded location text, and stores the record through
 * LoginDataBaseAdapter under the "uploadcount" value held in default shared preferences. A
 * navigation drawer, built from an ExpandableListView and the inner ExpandableListAdapter, opens
 * other screens. Its first child under group 1 runs GetBatch, which asks the server for a batch
 * id, combines it with the local batch id, and writes the next count into that same "uploadcount"
 * preference for insert to read later. The database adapter is opened in onCreate and closed in
 * onDestroy. Submit and Next both call insert; they differ only in the type field, which picks the
 * screen opened afterwards.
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
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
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

public class InsertActivity extends ActionBarActivity {
	TelephonyManager tel;
	/**
	 * Opened in onCreate and closed in onDestroy; used by the drawer header, by insert, and by
	 * GetBatch on its background thread.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	private EditText name;
	private EditText phone;
	private EditText address;
	private EditText city;
	private EditText pincode;
	private EditText trackid;
	private Button paytype;
	private EditText amount;
	private Button deltype;
	/**
	 * Form values copied in by insert. cpaytype and cdeltype are set only by the two popup menus,
	 * so they stay null until the user picks an item.
	 */
	String cname;
	String cphone;
	String caddress;
	String ccity;
	String cpincode;
	String ctrackid;
	String cpaytype;
	String cdeltype;
	String camount;
	/**
	 * Set by insert to today's date, formatted as four-digit year, month and day separated by
	 * dashes.
	 */
	String insertdate;
	/**
	 * Loaded once in onCreate and sent as request parameters by GetBatch; insert reads its own
	 * local copies afresh.
	 */
	String storedusername;
	String storedcompanyid;
	String batchid;
	String assignedtype;
	String assignedname;
	String assignedmail;
	/**
	 * Reverse-geocoded location text that insert saves with the record.
	 */
	String revlocation;
	String addressString;
	/**
	 * Geocoded coordinates, rounded to seven decimal places by insert before they are stored.
	 */
	double revlattinew;
	double revlonginew;
	/**
	 * Next batch count, computed by GetBatch in the background and saved under the "uploadcount"
	 * preference.
	 */
	int uploadcount;
	String seedValue = "YOUR_SEED_VALUE";
	JSONParser jsonParser = new JSONParser();
	/**
	 * 1 means Submit and 2 means Next; insert reads it after saving to choose which screen to
	 * open.
	 */
	int type = 0;
	private ProgressDialog pDialog;

	/**
	 * Endpoint that GetBatch queries with GET, passing companyid and username.
	 */
	private static final String LOGIN_URL = "https://backend.example/Optimus/app/get_batch.php";
	/**
	 * JSON keys read from the batch response: the status code, the product array, each item's
	 * batch id, and the failure message.
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_MESSAGE = "message";
	
	private Fragment fragment = null;
	// Batch JSONArray
	JSONArray products = null;  
	private ExpandableListAdapter listAdapter;
	private ExpandableListView expListView;
	/**
	 * Drawer data: group titles in display order, and child titles keyed by group title; both are
	 * filled by prepareListData.
	 */
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	private Button mnext;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	/**
	 * Child icons indexed as [group][child]. onCreate fills them only for groups 1, 2, 3 and 6,
	 * the groups that have child lists, with room for at most three children per group.
	 */
	static int[][] icon1 = new int[9][3];
	/**
	 * Group icons indexed by group position, one for each of the nine drawer groups; their order
	 * must match the title array and the switch cases in setUpDrawer.
	 */
	static int[] icon = { R.drawable.ic_home,R.drawable.ic_customers,
		R.drawable.ic_management,R.drawable.ic_report,
		R.drawable.ic_advreport,R.drawable.ic_history,R.drawable.ic_riders,R.drawable.ic_about,R.drawable.ic_logout};
	/**
	 * Installed by setUpDrawer, then replaced in onCreate by mDrawerToggle, because
	 * setDrawerListener keeps only one listener. Both set the same titles.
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
			// Shows the drawer title while the drawer is open, and rebuilds the options menu so it
			// matches the new state.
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
	 * Builds the form, wires the two choice popups, sets up the drawer, and then creates the
	 * drawer toggle. The order matters: setUpDrawer assigns mDrawerLayout, and the toggle
	 * constructor needs it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insertcustomer);

		Intent intent = getIntent();
		// These extras are passed unchanged to the next screen by insert.
		assignedtype = intent.getStringExtra("assignedtype");
		assignedmail = intent.getStringExtra("assignedmail");
		assignedname = intent.getStringExtra("assignedname");
		// Initialize LoginDatabaseAdapter
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		// open() returns the adapter instance that every later call uses.
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		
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
		
		// stored username
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Null if no username was ever saved; the company id is then looked up in the local
		// database by this username.
		storedusername = sharedPreferences.getString("username", null);
		// stored companyid
		storedcompanyid = loginDataBaseAdapter
				.getCustomerSinlgeEntry(storedusername);

		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		address = (EditText) findViewById(R.id.address);
		city = (EditText) findViewById(R.id.city);
		pincode = (EditText) findViewById(R.id.pincode);
		trackid = (EditText) findViewById(R.id.trackid);
		paytype = (Button) findViewById(R.id.paytype);
		amount = (EditText) findViewById(R.id.amount);
		deltype = (Button) findViewById(R.id.deltype);
		TextView submit = (TextView) findViewById(R.id.submit);
		TextView next = (TextView) findViewById(R.id.next);

		// Underlines the Submit and Next labels, so these plain TextViews look like links.
		SpannableString context = new SpannableString("Submit");
		context.setSpan(new UnderlineSpan(), 0, context.length(), Spannable.SPAN_PARAGRAPH);
		submit.setText(context);

		SpannableString contexts = new SpannableString("Next");
		contexts.setSpan(new UnderlineSpan(), 0, contexts.length(), Spannable.SPAN_PARAGRAPH);
		next.setText(contexts);

		// Choosing "prepay" sets the amount to 0 and removes its key listener so it cannot be
		// edited. Choosing "cod" clears the amount and makes it editable again; other titles only
		// set the button text and cpaytype.
		paytype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				PopupMenu popup = new PopupMenu(InsertActivity.this,paytype);
				MenuInflater inflater2 = popup.getMenuInflater();
				inflater2.inflate(R.menu.popuptype, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						paytype.setText(item.getTitle());
						cpaytype = item.getTitle().toString();
						if(cpaytype.equalsIgnoreCase("prepay")){
							 amount.setText("0");
							 amount.setKeyListener(null);
						}else if(cpaytype.equalsIgnoreCase("cod")){
							 amount.setText("");
							 // Takes the default key listener from a fresh EditText to restore
							 // normal text entry that prepay removed.
							 amount.setKeyListener(new EditText(getApplicationContext()).getKeyListener());
						}
						return true;
					}
				});
				popup.show();				
			}
		});

		// Choosing "Pickup" sets amount to 0, sets the payment type to "Pickup" and hides both
		// fields, so insert's non-empty checks still pass. Choosing any other type clears the
		// payment type only if Pickup had set it, so the user must pick a payment type again.
		deltype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				PopupMenu popup = new PopupMenu(InsertActivity.this,
						deltype);
				MenuInflater inflater2 = popup.getMenuInflater();
				inflater2.inflate(R.menu.popupdeltype, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						deltype.setText(item.getTitle());
						cdeltype = item.getTitle().toString();
						if(cdeltype.equalsIgnoreCase("Pickup")){
							amount.setText("0");
		 					cpaytype = "Pickup";
							amount.setVisibility(View.GONE);
							paytype.setVisibility(View.GONE);
						}else{
							// A payment type the user chose from the paytype popup is kept when
							// the delivery type changes.
							if("Pickup".equals(cpaytype)){
								cpaytype = null;
								amount.setText("");
							}
							amount.setVisibility(View.VISIBLE);
							paytype.setVisibility(View.VISIBLE);
						}
						return true;
					}
				});
				popup.show();			
			}
		});
		
		// ActionBar Color And Getting Icon Clickable
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Calling sliding drawer
		mTitle = mDrawerTitle = getTitle();
		// Must run before the toggle below is built, because it assigns mDrawerLayout.
		setUpDrawer();

		// The toggle links the action bar home button to the drawer and updates the title the same
		// way mDrawerListener does.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, R.string.app_name) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};

		// Replaces mDrawerListener with the toggle; from here on, only the toggle receives drawer
		// events.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();
	}
	
	/**
	 * Back opens HomeActivity instead of finishing, so this screen stays on the back stack under
	 * it.
	 */
	@Override
    public void onBackPressed() {
           Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
           startActivity(intent);
    }

	/**
	 * Uses reflection to set the private field sHasPermanentMenuKey to false on the
	 * ViewConfiguration object, so the action bar shows its overflow menu even on devices with a
	 * hardware menu key. Any reflection failure is logged and otherwise ignored.
	 */
	private void makeActionOverflowMenuShown() {
		// devices with hardware menu button (e.g. Samsung Note) don't show
		// action overflow menu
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

	// Setting Navigation Drawer
	private void setUpDrawer() {
		// Builds the drawer: a header with the stored profile name and email, the group and child
		// lists from prepareListData, and click listeners that open screens by position.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		
		LayoutInflater inflater = this.getLayoutInflater();
		View listHeaderView = inflater.inflate(R.layout.header_list, null, false);
		TextView profilename = (TextView) listHeaderView
				.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView
				.findViewById(R.id.profile_email);
		
		String pname = null;
		String pmail = null;
        // Reads USERNAME and EMAIL from the first profile row. If the cursor is null, both header
        // texts are set to null and show as empty.
        Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
        if (cursor1 != null) {
        	cursor1.moveToFirst();
        	pname = cursor1.getString(cursor1
                    .getColumnIndex("USERNAME"));
            pmail = cursor1.getString(cursor1
                    .getColumnIndex("EMAIL"));
            cursor1.close();
        }
        profilename.setText(pname);
		profilemail.setText(pmail);
		
		// Adds the header before setAdapter is called.
		expListView.addHeaderView(listHeaderView);
		// preparing list data
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		// Listview Group click listener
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
					AlertDialog.Builder builder2 = new AlertDialog.Builder(
							InsertActivity.this);
					builder2.setTitle("Exit");
					builder2.setMessage("Are you sure");
					builder2.setPositiveButton(
							"OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");
									// Starts MainActivity with a "finish" extra and flags that
									// clear the whole task, so no earlier screen stays reachable
									// with Back.
									Intent intent = new Intent(getApplicationContext(),MainActivity.class);
						 	           	    intent.putExtra("finish", true);
							 	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
							 	            startActivity(intent);
						 	            finish();
								}
							});
					builder2.setNegativeButton("Cancel", null);
					builder2.show();
					break;

				default:
					break;
				}
				return false;
			}

		});
		// listview child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			// Handles children of groups 1, 2, 3 and 6. Group 1, child 0 runs GetBatch only when a
			// network is up; every other handled child opens its screen directly.
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				switch (groupPosition) {
				case 1:
					switch (childPosition) {
					case 0:
						// Fetch the batch id before inserting
						final ConnectivityManager connec = (ConnectivityManager) InsertActivity.this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
					    // Check for network connections
					    if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) && 
					            (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED) )  {
					    	
					    	   // Reached when both network type 1 (Wi-Fi) and type 0 (mobile) are
					    	   // missing or disconnected.
					    	   AlertDialog.Builder builder = new AlertDialog.Builder(InsertActivity.this);
				               builder.setMessage("Can't able to use this service check your internet connection!!");
				               builder.setCancelable(false);
				               builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int which) {
				            	   Log.e("info", "OK");
				               }
				               });
				             builder.show();	   
					    }else{
					    	// GetBatch opens InsertNewActivity itself if it succeeds.
					    	new GetBatch().execute();
					    }
						
						break;
					case 1:
						Intent i1 = new Intent(getApplicationContext(),
								ViewCustomerActivityNew.class);
						startActivity(i1);
						break;
					default:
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
					default:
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
					default:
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
						Intent i1 = new Intent(getApplicationContext(),
								BikerListActivity.class);
						startActivity(i1);
						break;
					case 2:
						Intent i2 = new Intent(getApplicationContext(),
								VehicleListActivity.class);
						startActivity(i2);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}

				// Closes the drawer after any child click, including positions no case handles.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		// Group titles come from the nav_drawer_todaylist array, and each child list is stored
		// under its group title. The nine get(0..8) calls need at least nine titles. Two equal
		// titles would share one key, and the later put would replace the earlier list.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding child data
		String[] array = getResources().getStringArray(
				R.array.nav_drawer_todaylist);
		// Arrays.asList returns a fixed-size list backed by the array, so the list cannot grow or
		// shrink.
		listDataHeader = Arrays.asList(array);

        // Groups with an empty list have no children; the adapter hides their plus/minus sign, and
        // a tap is handled by the group click listener.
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
		
		// The order of these puts ties each child list to a group position, matching icon, icon1
		// and the switch cases in setUpDrawer.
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
		// Syncs the toggle's drawer indicator once the activity has restored its state.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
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
		// Closes the database adapter opened in onCreate.
		loginDataBaseAdapter.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		int id = item.getItemId();
		switch (id) {
		default:
			// The toggle handles the home button and opens or closes the drawer; other items go to
			// the default handling.
			return mDrawerToggle.onOptionsItemSelected(item) ? true
					: super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Sets type before insert reads it: 1 after Submit and 2 after Next.
	 */
	public void submit(View v){
		type=1;
		insert();
	}
	public void next(View v){
		type=2;
		insert();
	}
	/**
	 * Reads the form, checks it, geocodes the address, and saves the record. A full, valid record
	 * needs every field non-empty, both popup choices made, a 10-character phone, and geocoding
	 * that produces some address text; otherwise a dialog or a field error is shown and nothing is
	 * saved.
	 */
	public void insert(){
		cname = name.getText().toString();
		cphone = phone.getText().toString();
		caddress = address.getText().toString();
		ccity = city.getText().toString();
		cpincode = pincode.getText().toString();
		ctrackid = trackid.getText().toString();
		camount = amount.getText().toString();

		// A Pickup delivery satisfies the payment and amount checks because the deltype popup set
		// them to "Pickup" and "0".
		if (!cname.isEmpty() && !cphone.isEmpty() && !caddress.isEmpty()&& !ccity.isEmpty() && !cpincode.isEmpty() && !ctrackid.isEmpty()
				&& !(cpaytype == null) && !(cdeltype == null)&& !camount.isEmpty()) {
			// Only the length is checked: exactly 10 characters passes, whatever they are.
			if (cphone.length() != 10) {

				phone.setError(Html
						.fromHtml("<font color='red'>Invalid Number</font>"));
			} else {

				// Get current date
				Date currentDate = new Date();
				Calendar c = Calendar.getInstance();
				// Locale.US keeps the date digits ASCII whatever the device locale is.
				SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				insertdate = df1.format(c.getTime());

				// stored username
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				// These local copies hide the fields of the same name; the value is read again
				// from preferences and the database.
				String storedusername = sharedPreferences.getString("username",
						null);
				String storedcompanyid = loginDataBaseAdapter
						.getCustomerSinlgeEntry(storedusername);

				String inputmode = "insert";
				SharedPreferences sharedPreferences1 = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				// Defaults to 0 if GetBatch has never saved a count.
				int currentuploadcount = sharedPreferences1.getInt(
						"uploadcount", 0);
				
				// For address "A", city "C" and pincode "P" this gives "A,C,P", the first query
				// sent to the geocoder.
				String fulladdress = caddress+","+ccity+","+cpincode;
	    	   
        	    Geocoder geoCoder = new Geocoder(getApplicationContext(), Locale.getDefault());
          		List<Address> result = null;
          		addressString = null;
      			try {
      				// Asks for up to three matches. The loop keeps the coordinates of the last
      				// non-null match. Formatting with %.7f and parsing back rounds them, for
      				// example 12.971598765 becomes "12.9715988" and then 12.9715988.
      				result = geoCoder.getFromLocationName(fulladdress, 3);
      				if (result.size() > 0)
      				{
      					for(int r=0;r<result.size();r++)
      					{
      						if(result.get(r)!= null)
      						{
      							Address returnedAddress = result.get(r);
      							String revlatti = String.format(Locale.US, "%.7f", returnedAddress.getLatitude());
      							String revlongi = String.format(Locale.US, "%.7f", returnedAddress.getLongitude());
      							revlattinew = Double.parseDouble(revlatti);
      							revlonginew = Double.parseDouble(revlongi);
      						}
      				    }	
	       					// Reverse-geocodes the kept coordinates to one address. If the loop
	       					// kept none, the previous values of the fields are used, 0.0 at first.
	       					List<Address> addresses = 
	       							geoCoder.getFromLocation(revlattinew, revlonginew, 1);
	       					  StringBuilder sbrev = new StringBuilder();
			       				if (addresses.size() > 0) 
			       				{
			       					Address address = addresses.get(0);
			  
			       					// Lines run from 0 through getMaxAddressLineIndex() inclusive,
			       					// and are joined with no separator.
			       					// The locality is then appended.
			       					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
			       					{
			       						sbrev.append(address.getAddressLine(i));
			       					}
			       					sbrev.append(address.getLocality());
			       				}
			       				// Set only after matches are found, and it can be an empty string.
			       				// If the geocoder returns no matches or throws an IOException
			       				// first, addressString stays null and the "valid address" dialog
			       				// is shown.
			       				addressString = sbrev.toString();
	      			}
      				
      			} catch (IOException e) {
      			}
      			
      			// A non-null value means the first geocoding round reached the reverse lookup.
      			if(addressString != null)
      			{
      				// The reverse-geocoded text must contain both the city (case-insensitive) and
      				// the pincode. The typed values are matched as plain text.
      				if(addressString.toLowerCase().contains(ccity.toLowerCase()) && addressString.toLowerCase().contains(cpincode))
      				{
      					revlocation = addressString;
      				}else{
      					// Emptying the list forces the fallback below, which searches by city and
      					// pincode only.
      					result.clear();
      				}
	       			if(result.size() <= 0)
	       			{
      					// For city "C" and pincode "P" the fallback query is "C P", and the first
      					// match is used.
      					fulladdress = ccity+" "+cpincode;
      					try {
							result = geoCoder.getFromLocationName(fulladdress, 3);
						} catch (IOException e) {
							e.printStackTrace();
						} 
      					if ((result.size()>0))
      					{
      						String revlatti = String.format(Locale.US, "%.7f", result.get(0).getLatitude());
							String revlongi = String.format(Locale.US, "%.7f", result.get(0).getLongitude());
						
							revlattinew = Double.parseDouble(revlatti);
							revlonginew = Double.parseDouble(revlongi);
							
							try {
								List<Address> addresses = 
			       						geoCoder.getFromLocation(revlattinew, revlonginew, 1);
								    StringBuilder sbrev = new StringBuilder();
				       				if (addresses.size() > 0) 
				       				{
				       					Address address = addresses.get(0);
				  
				       					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
				       					{
				       						// Unlike the first round, each address line here is
				       						// followed by " , ".
				       						sbrev.append(address.getAddressLine(i)).append(
				       							" , ");
				       					}
				       					sbrev.append(address.getLocality());
				       				}
				       				addressString = sbrev.toString();
							} catch (IOException e) {
							}
      					}
      				// Taken whether or not the fallback found a match. If the fallback found
      				// nothing, this is still the first round's text, the one that failed the city
      				// and pincode check.
      				revlocation = addressString;
	       			}
    	   
    	   // fulladdress is "city pincode" here if the fallback ran, and the combined three-part
    	   // text otherwise.
    	   Log.e("fulladdress",fulladdress);
	       Log.e("revloaction",revlocation);
				// Saves the record under the current upload count. The typed address is passed
				// rebuilt as address,city,pincode, next to the query actually used, the location
				// text and the coordinates as strings, with mode "insert".
				loginDataBaseAdapter.insertCustomer(currentuploadcount,storedcompanyid,cname, cphone,
						ctrackid, cpaytype, cdeltype, camount, caddress+","+ccity+","+cpincode, fulladdress, revlocation,
						String.valueOf(revlattinew), 
						String.valueOf(revlonginew), inputmode);

				Toast.makeText(getApplicationContext(), "inserted",
						Toast.LENGTH_SHORT).show();
				
				// Type 1 opens ViewCustomerActivity and type 2 opens a fresh InsertActivity for
				// the next record. Both pass the assigned extras on, and neither finishes this
				// activity.
				if(type == 1){
					Intent main = new Intent(
							InsertActivity.this,
							ViewCustomerActivity.class);
					main.putExtra("assignedtype", assignedtype);
					main.putExtra("assignedname", assignedname);
					main.putExtra("assignedmail", assignedmail);
					startActivity(main);
				}else if(type == 2){
					Intent intentinsert = new Intent(getApplicationContext(), InsertActivity.class);
					intentinsert.putExtra("assignedtype", assignedtype);
					intentinsert.putExtra("assignedname", assignedname);
					intentinsert.putExtra("assignedmail", assignedmail);
					startActivity(intentinsert);
				}
      			}else{
				// Shown when geocoding never produced address text.
				AlertDialog.Builder builder1 = new AlertDialog.Builder(InsertActivity.this);
				builder1.setMessage("please provide valid address");
				builder1.setCancelable(false);
				builder1.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder1.show();
			}
			}
		} else {
			// Shown when any required field is empty or either popup choice has not been made.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					InsertActivity.this);
			builder1.setMessage("please fill the empty fields");
			builder1.setCancelable(false);
			builder1.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});
			builder1.show();
		}
	}

		// Get Batch Class
		class GetBatch extends AsyncTask<String, String, String> {

			/**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before doInBackground; the dialog is closed in
				// onPostExecute or earlier inside doInBackground.
				super.onPreExecute();
				pDialog = new ProgressDialog(InsertActivity.this);
				pDialog.setMessage("Getting Batch Id...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			}

			/**
			 * Fetches the remote batch id and computes the next upload count
			 * */
			protected String doInBackground(String... args) {

				// Returns null on success and a message on failure. For success 1, each product's
				// batchid (with "NULL" or empty read as 0) is compared with the local batch id: if
				// local is larger the count is local+1, otherwise remote+1. For example, remote 5
				// and local 3 give 6; remote 5 and local 7 give 8. Codes 2 and 3 use a remote
				// value of 0, so local 4 gives 5, and with no local cursor the count is 1.
				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("companyid", storedcompanyid));
					params.add(new BasicNameValuePair("username", storedusername));
					
					// request the remote batch id
					Log.e("get remote batch!", "starting");
					JSONObject json = jsonParser.makeHttpRequest(
							LOGIN_URL, "GET", params);
					Log.e("Login companyid", storedcompanyid);
					// json success tag
					int success = json.getInt(TAG_SUCCESS);
					Log.e("success value", String.valueOf(success));
					if (success == 1) {
						// successfully received batch details
						products = json.getJSONArray(TAG_PRODUCTS); // JSON Array

						// Each product overwrites uploadcount and commits it, so the last product
						// in the array decides the final value.
						for (int i = 0; i < products.length(); i++) {
							JSONObject c = products.getJSONObject(i);
							String batchid = c.getString(TAG_BATCHID);
							Log.e("remotedatabase batchid", batchid);
							// A literal "NULL" (any case) or an empty string counts as no remote
							// batch.
							if (batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase("")) {
								uploadcount = 0;
							}else{
								uploadcount = Integer.parseInt(batchid);
							}
							Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
							if(cursor1 != null){
								// Only the first local row is read.
								cursor1.moveToFirst();
								int dbbatchid = cursor1.getInt(cursor1.getColumnIndex("batchid"));
								Log.e("localdatabase batchid", String.valueOf(dbbatchid));
								cursor1.close();
								// Equal values take the else branch: remote 5 and local 5 give 6.
								if(dbbatchid > uploadcount){
									uploadcount = dbbatchid+1;
								}else{
								uploadcount = uploadcount+1;
								}
							}else{
								uploadcount = uploadcount+1;
							}
							SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					           SharedPreferences.Editor editor = sharedPreferences.edit();
					           editor.putInt("uploadcount", uploadcount);
					           editor.commit();
							}
						pDialog.dismiss();
					} else if(success == 3)
					{
						// Code 3 is handled like no remote batch: the count comes from the local
						// batch id alone.
						uploadcount = 0;
						Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
						if(cursor1 != null){
							cursor1.moveToFirst();
							int dbbatchid = cursor1.getInt(cursor1.getColumnIndex("batchid"));
							cursor1.close();
							if(dbbatchid > uploadcount){
								uploadcount = dbbatchid+1;
							}else{
							uploadcount = uploadcount+1;
							}
						}else{
							uploadcount = uploadcount+1;
						}
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				           SharedPreferences.Editor editor = sharedPreferences.edit();
				           editor.putInt("uploadcount", uploadcount);
				           editor.commit();
						pDialog.dismiss();
					}else if(success == 2)
					{
						// Code 2 computes the same value as code 3 without writing it here;
						// onPostExecute's write saves it.
						uploadcount = 0;
						Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
						if(cursor1 != null){
							cursor1.moveToFirst();
							int dbbatchid = cursor1.getInt(cursor1.getColumnIndex("batchid"));
							cursor1.close();
							if(dbbatchid > uploadcount){
								uploadcount = dbbatchid+1;
							}else{
							uploadcount = uploadcount+1;
							}
						}else{
							uploadcount = uploadcount+1;
						}
					}else {
						// request failed
						Log.d("Login Failure!", json.getString(TAG_MESSAGE));
						// The server's message comes back as the result, and onPostExecute shows
						// it as a toast.
						return json.getString(TAG_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return "Unable to get batch id";
				}

				// Null tells onPostExecute that a count was computed.
				return null;

			}

			/**
			 * After completing background task Dismiss the progress dialog
			 * **/
			protected void onPostExecute(String file_url) {
				// dismiss the dialog
				pDialog.dismiss();
				// doInBackground returns null on success and a message on failure. A failure is
				// shown, and nothing is stored and no screen opens.
				if (file_url != null) {
					Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
					return;
				}
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// Writes the count again, so the code-2 path is saved too.
				editor.putInt("uploadcount",uploadcount);
				editor.commit();
				Log.e("new uploadcount",String.valueOf(uploadcount));
				// Opens InsertNewActivity only after a count has been saved.
				Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);
				startActivity(intentinsert);
			}
		}



	
	/*
	 * Creating expandable list adapter
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * Keeps the given header list and child map references and reads them on every call;
		 * titles act as the keys into the map.
		 */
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
			// Looks up the group's title, then that title's child list. A group whose title is
			// missing from the map would have no list to read.
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition)).get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, which is consistent with hasStableIds returning false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
 
			final String childText = (String) getChild(groupPosition,
					childPosition);

			// Inflates a row only when no recycled view is passed in; a recycled view is filled in
			// again below.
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
			// Indexes icon1 by group and child, so a child position of 3 or more would fall
			// outside the array.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Child counts come from the map: for example, 0 for the empty home, about and logout
			// lists.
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

			// The plus/minus sign is shown only for groups 1, 2, 3 and 6, the ones whose child
			// lists come from resource arrays.
			if(groupPosition == 1){
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if(groupPosition == 2){
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if(groupPosition == 3){
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if(groupPosition == 6){
				txt_plusminus.setVisibility(View.VISIBLE);
			} else {
				txt_plusminus.setVisibility(View.GONE);
			}
			
			// "-" while the group is expanded, "+" while it is collapsed; recycled views are
			// updated on every call.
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
			// Picks the group icon by position; nine entries cover positions 0 to 8.
			imgListGroup.setImageResource(icon[groupPosition]);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must be selectable for the child click listener in setUpDrawer to receive
			// taps.
			return true;
		}

	}
}
