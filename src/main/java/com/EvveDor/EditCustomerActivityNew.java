/*
 * Edits one stored customer record and hosts the app's navigation drawer. onCreate fills the form
 * from intent extras, splitting the stored address into street, city and pincode. The pay-type and
 * delivery-type popups keep cpaytype, cdeltype and the visibility of the amount fields in step.
 * submit rereads the form, validates it, geocodes the address to coordinates plus a
 * reverse-geocoded text, writes everything through LoginDataBaseAdapter.editCustomer and opens
 * ViewCustomerActivityNew. The drawer maps group and child positions to screens; its first
 * customer child runs GetBatch, which derives the next batch number from the server and the local
 * database, stores it as "uploadcount" and opens InsertNewActivity.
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
import android.text.method.KeyListener;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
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
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCustomerActivityNew extends ActionBarActivity {

	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();

	/**
	 * Child icons indexed as [group position][child position], filled in onCreate; cells never set
	 * stay 0. getChildView reads this table directly, so the drawer must stay within 9 groups and
	 * 3 children per group.
	 */
	static int icon1[][] = new int[9][3];

	LoginDataBaseAdapter loginDataBaseAdapter;
	int type = 0;

	private EditText name;
	private EditText phone;
	private EditText address;
	private EditText trackid;
	private Button paytype;
	private Button deltype;
	private EditText amount;
	private EditText city;
	private EditText pincode;

	TextView tamount, tpay, tdel;
	
	private Button mnext;

	/**
	 * Shared between onCreate, the popup listeners and submit. cpaytype starts from the intent and
	 * is afterwards changed only by the popups, because submit does not reread it from a view.
	 */
	String cid, cname, cphone, caddress, ccity, cpincode, ctrackid, cpaytype,
			cdeltype, camount, insertdate, revlocation, addressString, batchid;
	/**
	 * Rounded coordinates written by submit's geocoding. They are fields and submit never resets
	 * them, so when no geocode succeeds the values from an earlier call (or 0.0) are what get
	 * stored.
	 */
	double revlattinew, revlonginew;

	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;
	private ExpandableListView expListView;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;

	/**
	 * Group icons indexed by group position in getGroupView; the nine entries line up with the
	 * nine headers prepareListData reads.
	 */
	static int[] icon = { R.drawable.ic_home, R.drawable.ic_customers,
			R.drawable.ic_management, R.drawable.ic_report,
			R.drawable.ic_advreport, R.drawable.ic_history,
			R.drawable.ic_riders, R.drawable.ic_about, R.drawable.ic_logout };

	private Fragment fragment = null;

	String storedcompanyid, storedusername;
	/**
	 * Next batch number computed by GetBatch on its background thread and persisted in
	 * onPostExecute. submit declares a local of the same name, which shadows this field there.
	 */
	int uploadcount;
	String seedValue = "PLACEHOLDER_SEED";

	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_MESSAGE = "message";

	private static final String TAG_BATCHID = "batchid";

	JSONArray products = null;

	private static final String LOGIN_URL = "https://backend.example/app/get_batch.php";

	TelephonyManager tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_editcustomer);

		// initializing icons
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
		
		loginDataBaseAdapter = new LoginDataBaseAdapter(
				EditCustomerActivityNew.this);
		// open() returns the adapter to use, so the returned instance replaces the one just built;
		// onDestroy closes it.
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		
		// Retrieve the stored username from Shared Preferences
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Null when no username was saved; it is passed on to the company lookup as is.
		storedusername = sharedPreferences.getString("username", null);
		storedcompanyid = loginDataBaseAdapter
				.getCustomerSinlgeEntry(storedusername);

		// Linking the EditTexts, TextViews & Buttons from layout
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		address = (EditText) findViewById(R.id.address);
		city = (EditText) findViewById(R.id.city);
		pincode = (EditText) findViewById(R.id.pincode);
		trackid = (EditText) findViewById(R.id.trackid);
		paytype = (Button) findViewById(R.id.paytype);
		deltype = (Button) findViewById(R.id.deltype);
		amount = (EditText) findViewById(R.id.amount);
		tamount = (TextView) findViewById(R.id.tamount);
		tpay = (TextView) findViewById(R.id.tpay);
		tdel = (TextView) findViewById(R.id.tdel);

		Intent intent = getIntent();
		cid = intent.getStringExtra("id");
		cname = intent.getStringExtra("name");
		cphone = intent.getStringExtra("phone");
		caddress = intent.getStringExtra("address");
		ctrackid = intent.getStringExtra("trackid");
		cpaytype = intent.getStringExtra("paytype");
		cdeltype = intent.getStringExtra("deltype");
		camount = intent.getStringExtra("amount");
		batchid = intent.getStringExtra("batchid");

		// the stored address ends with ",city,pincode"
		String[] splitorgaddress = caddress.split(",");
		// With fewer than two comma parts, ccity and cpincode stay null and the form shows them
		// empty.
		if (splitorgaddress.length >= 2) {
			cpincode = splitorgaddress[splitorgaddress.length - 1];
			ccity = splitorgaddress[splitorgaddress.length - 2];
		}
		
		// Cutting at the last comma twice drops the city and pincode: "12 Main St,Pune,411001"
		// gives "12 Main St,Pune", then "12 Main St". The stored address must contain at least two
		// commas, since lastIndexOf returns -1 otherwise and substring throws.
		String detaddress = caddress
				.substring(0, caddress.lastIndexOf(","));
		String finaladdress = detaddress.substring(0,
				detaddress.lastIndexOf(","));

		// Setting the retrieved data to their respective fields
		name.setText(cname);
		phone.setText(cphone);
		address.setText(finaladdress);
		city.setText(ccity);
		pincode.setText(cpincode);
		trackid.setText(ctrackid);
		paytype.setText(cpaytype);
		deltype.setText(cdeltype);
		amount.setText(camount);
		
		// Case-insensitive match on the delivery type from the intent; any other value, such as
		// "Pickup", hides the payment label, button and amount.
		if (cdeltype.equalsIgnoreCase("Delivery")) {
			tpay.setVisibility(View.VISIBLE);
			tamount.setVisibility(View.VISIBLE);
			paytype.setVisibility(View.VISIBLE);
			amount.setVisibility(View.VISIBLE);
		} else {
			tpay.setVisibility(View.GONE);
			tamount.setVisibility(View.GONE);
			paytype.setVisibility(View.GONE);
			amount.setVisibility(View.GONE);
		}
		TextView submit=(TextView)findViewById(R.id.submit);
		SpannableString spanString = new SpannableString("Save");
		// The underline spans the whole "Save" text.
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(),
		Spannable.SPAN_POINT_MARK_MASK);
		submit.setText(spanString);
		
		paytype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Creating the instance of PopupMenu
				PopupMenu popup = new PopupMenu(EditCustomerActivityNew.this,
						paytype);
				// Inflating the Popup using xml file
				popup.getMenuInflater().inflate(R.menu.popuptype,
						popup.getMenu());

				// registering popup with OnMenuItemClickListener
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {

						// The menu title becomes both the button label and cpaytype, so submit
						// stores exactly what is shown.
						paytype.setText(item.getTitle());
						cpaytype = item.getTitle().toString();
						// Prepay fixes the amount at "0" and removes the key listener so it can't
						// be typed into; COD clears it and restores editing by borrowing the
						// default key listener of a fresh EditText. Other titles change only the
						// label and cpaytype.
						if (cpaytype.equalsIgnoreCase("prepay")) {
							amount.setText("0");
							amount.setKeyListener(null);
						} else if (cpaytype.equalsIgnoreCase("cod")) {
							amount.setText("");
							EditText editamount=new EditText(getApplicationContext());
							KeyListener mKeyListener =editamount.getKeyListener();
							amount.setKeyListener(mKeyListener);
						}
						return true;
					}
				});

				popup.show();
			}
		});
		deltype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Creating the instance of PopupMenu
				PopupMenu popup = new PopupMenu(EditCustomerActivityNew.this,
						deltype);
				// Inflating the Popup using xml file
				popup.getMenuInflater().inflate(R.menu.popupdeltype,
						popup.getMenu());

				// registering popup with OnMenuItemClickListener
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						// The chosen title drives cdeltype and, through the branch below,
						// cpaytype.
						deltype.setText(item.getTitle());
						cdeltype = item.getTitle().toString();

						// Pickup forces amount "0" and cpaytype "Pickup" and hides the payment
						// views. The pay-type button keeps its old label, so choosing Delivery
						// again restores cpaytype from that label, e.g. "COD" back to "COD".
						if (cdeltype.equalsIgnoreCase("Pickup")) {
							amount.setText("0");
							cpaytype = "Pickup";
							amount.setVisibility(View.GONE);
							paytype.setVisibility(View.GONE);
							tamount.setVisibility(View.GONE);
							tpay.setVisibility(View.GONE);
						} else {
							cpaytype = paytype.getText().toString();
							amount.setVisibility(View.VISIBLE);
							paytype.setVisibility(View.VISIBLE);
							tamount.setVisibility(View.VISIBLE);
							tpay.setVisibility(View.VISIBLE);
						}
						return true;
					}
				});

				popup.show();
			}
		});
		
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Both titles get the activity title, so opening or closing the drawer shows the same
		// text.
		mTitle = mDrawerTitle = getTitle();

		// loading slider menus
		setUpDrawer();

		// enabling action bar app icon and behaving it as toggle button
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name,
				R.string.app_name
		) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};
		// setDrawerListener holds a single listener, so this toggle replaces the one setUpDrawer
		// registered.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();

	}

	/**
	 * Hack to show overflow on toolbar
	 */
	private void makeActionOverflowMenuShown() {
		// devices with hardware menu button don't show
		// action overflow menu
		try {
			// Sets the platform's menu-key flag on this configuration to false through reflection,
			// so the action bar shows its overflow menu even on devices with a hardware menu key.
			ViewConfiguration config = ViewConfiguration.get(this);
			// getDeclaredField throws NoSuchFieldException rather than returning null when the
			// field is absent, so that case lands in the catch below and only logs.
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
	 * Sets up the navigation drawer with its profile header and menu list
	 * */

	private void setUpDrawer() {
		// Must run before the toggle is built in onCreate, since that needs mDrawerLayout.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);

		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

		// Set the list header view
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list,
				null, false);
		TextView profilename = (TextView) listHeaderView
				.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView
				.findViewById(R.id.profile_email);
		String pname = null, pmail = null;
		// Shows the USERNAME and EMAIL columns of the first profile row in the drawer header; with
		// a null cursor both stay null and the header texts are empty.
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
		// The header is added before setAdapter, the order ListView requires on older platforms.
		expListView.addHeaderView(listHeaderView);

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

				// Positions follow the order of the nav_drawer_todaylist headers. Groups 1, 2, 3
				// and 6 have children and are not handled here; returning false leaves the list's
				// default expand and collapse in place for them.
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

				// Logout asks for confirmation; OK starts MainActivity with a "finish" extra and
				// flags that clear the task, then finishes this activity.
				case 8:
					AlertDialog.Builder builder = new AlertDialog.Builder(
							EditCustomerActivityNew.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");
									// if this button is clicked, close
									// current activity
									Intent intent = new Intent(
											getApplicationContext(),
											MainActivity.class);
									intent.putExtra("finish", true);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_NEW_TASK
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

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				switch (groupPosition) {
				case 1:

					switch (childPosition) {

					case 0:
						// Offline means both Wi-Fi and mobile are either absent or DISCONNECTED;
						// any other state, such as CONNECTING, counts as online and starts
						// GetBatch.
						ConnectivityManager connec = (ConnectivityManager) EditCustomerActivityNew.this
								.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
						if ((connec.getNetworkInfo(
								ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(
								ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED)
								&& (connec.getNetworkInfo(
										ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(
										ConnectivityManager.TYPE_MOBILE)
										.getState() == NetworkInfo.State.DISCONNECTED)) {
							// not connected to the internet
							AlertDialog.Builder builder = new AlertDialog.Builder(
									EditCustomerActivityNew.this);
							builder.setMessage("Can't able to use this service check your internet connection!!");
							builder.setCancelable(false);
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											Log.e("info", "OK");
										}
									});
							builder.show();
						} else {
							// Starts the background batch request; GetBatch opens the insert
							// screen itself once it finishes.
							new GetBatch().execute();
						}
						break;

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
				// Closing the drawer
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}

		});
	}

	/**
	 * Preparing the list data
	 */
	private void prepareListData() {
		// Headers and children are rebuilt here, and setUpDrawer hands both to the adapter right
		// after.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Retrieving the drawer menu headers
		String[] array = getResources().getStringArray(
				R.array.nav_drawer_todaylist);

		// Converting it to list
		listDataHeader = Arrays.asList(array);

		// Adding child data
		List<String> home = new ArrayList<String>();

		// Adding child data
		List<String> cus = new ArrayList<String>();

		// Retrieving the customer menu items
		String[] cus1 = getResources().getStringArray(R.array.my_customers);

		// Converting it to list
		List<String> customer = Arrays.asList(cus1);

		// Adding child data
		List<String> routemgmt = new ArrayList<String>();

		// Retrieving the route menu items
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);

		// Converting it to list
		List<String> routemanagement = Arrays.asList(pkgmgt);

		// Adding child data
		List<String> reports = new ArrayList<String>();

		// Retrieving the report menu items
		String[] repmgt = getResources().getStringArray(R.array.my_reports);

		// Converting it to list
		List<String> routemanage = Arrays.asList(repmgt);

		// Adding child data
		List<String> advreports = new ArrayList<String>();

		// Adding child data
		List<String> history = new ArrayList<String>();

		// Adding child data
		List<String> optimusride = new ArrayList<String>();

		// Retrieving the rider menu items
		String[] ride = getResources().getStringArray(R.array.my_riders);

		// Converting it to list
		List<String> rider = Arrays.asList(ride);

		List<String> help = new ArrayList<String>();

		// Adding child data
		List<String> logout = new ArrayList<String>();

		// Header, Child data menu
		listDataChild.put(listDataHeader.get(0), home); // Header, Child data
		// The headers array must hold at least nine entries or get() throws. Children are keyed by
		// header text, so two equal headers would share the child list put last.
		listDataChild.put(listDataHeader.get(1), customer);
		listDataChild.put(listDataHeader.get(2), routemanagement);
		listDataChild.put(listDataHeader.get(3), routemanage);
		// Groups without children get empty lists, so getChildrenCount returns 0 for them instead
		// of failing on a null lookup.
		listDataChild.put(listDataHeader.get(4), advreports);
		listDataChild.put(listDataHeader.get(5), history);
		listDataChild.put(listDataHeader.get(6), rider);
		listDataChild.put(listDataHeader.get(7), help);
		listDataChild.put(listDataHeader.get(8), logout);

	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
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
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the adapter opened in onCreate.
		loginDataBaseAdapter.close();
	}

	/**
	 * Create a listener drawer icon going to open/close drawer When
	 * user-interaction occurs on the drawer listener
	 **/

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

	// this is Option menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// toggle nav drawer on selecting action bar app icon/title
		int id = item.getItemId();
		switch (id) {

		}

		// Handle action bar actions click
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void submit(View v){
		// Fields are reread from the views, except the pay type, which the popups set (a Pickup
		// delivery sets it to "Pickup").
		cname = name.getText().toString();
		cphone = phone.getText().toString();
		caddress = address.getText().toString();
		ccity = city.getText().toString();
		cpincode = pincode.getText().toString();
		ctrackid = trackid.getText().toString();
		cdeltype = deltype.getText().toString();
		camount = amount.getText().toString();

		// check if any of the fields are vaccant
		if (cname.isEmpty() || cphone.isEmpty() || caddress.isEmpty()
				|| ccity.isEmpty() || cpincode.isEmpty() || ctrackid.isEmpty()
				|| cpaytype.isEmpty() || cdeltype.isEmpty()
				|| camount.isEmpty()) {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					EditCustomerActivityNew.this);
			builder1.setMessage("please fill the empty fields");
			builder1.setCancelable(false);
			builder1.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder1.show();
		} else if (cphone.length() != 10) {
			phone.setError(Html
					.fromHtml("<font color='red'>Invalid Number</font>"));
		} else {
			
			
			Date currentdate = new Date();
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df1 = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.US);
			insertdate = df1.format(c.getTime());

			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			String storedusername = sharedPreferences.getString("username",
					null);
			// The company id is looked up again from the username stored at submit time.
			String storedcompanyid = loginDataBaseAdapter
					.getCustomerSinlgeEntry(storedusername);
			// Passed unchanged to editCustomer as its mode argument.
			String inputmode = "insert";

			SharedPreferences sharedPreferences2 = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			int uploadcount = sharedPreferences2.getInt("uploadcount", 0);

			// Rebuilds the ",city,pincode" form that onCreate splits, e.g. "12 Main
			// St,Pune,411001".
			String fulladdress = caddress + "," + ccity + "," + cpincode;

			// geocode the full address, then reverse geocode the last hit
			Geocoder geoCoder = new Geocoder(getApplicationContext(), Locale.getDefault());
			List<Address> result = null;
			addressString = null;
			try {
				// Asks for up to three candidates; an empty list skips everything below, and an
				// IOException jumps to the catch with result still null.
				result = geoCoder.getFromLocationName(fulladdress, 3);

				if (result.size() > 0) {
					// Each non-null candidate overwrites the coordinates, so the last one in the
					// list is the one reverse geocoded.
					for (int r = 0; r < result.size(); r++) {
						
						if (result.get(r) != null) {
							double revlatti, revlongi;
							Address returnedAddress = result.get(r);
							revlatti=returnedAddress.getLatitude();
							revlongi=returnedAddress.getLongitude();
							
							// Rounding to seven decimals goes through text, so 18.52043029 becomes
							// "18.5204303" and then 18.5204303. Locale.US is used so '.' is the
							// decimal separator, because parseDouble accepts
							// only that form.
							String strlatti = String.format(Locale.US, "%.7f", revlatti);
							String strlongi = String.format(Locale.US, "%.7f", revlongi);
							
							revlattinew = Double.parseDouble(strlatti);
							revlonginew = Double.parseDouble(strlongi);
						}
						
					}

					// Requests a single address for the rounded coordinates.
					List<Address> addresses = geoCoder.getFromLocation(
							revlattinew, revlonginew, 1);
					StringBuilder sbrev = new StringBuilder();
					if (addresses.size() > 0) {
						Address address = addresses.get(0);
						// Address lines from 0 up to and including getMaxAddressLineIndex
						// are joined with no separator. A value of -1 skips the loop. A null
						// locality is appended as the text "null".
						for (int i4 = 0; i4 <= address.getMaxAddressLineIndex(); i4++)
							sbrev.append(address.getAddressLine(i4));
						sbrev.append(address.getLocality());
					}
					// addressString is a field, cleared above. If geocoding finds nothing or
					// throws IOException, it stays null, so the fallback below is used.
					addressString = sbrev.toString();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// keep the result only if the reverse geocoded address contains the city and pincode
			if (addressString != null
					&& addressString.toLowerCase().matches(
					"(.*)" + Pattern.quote(ccity.toLowerCase()) + "(.*)")
					&& addressString.toLowerCase().matches("(.*)" + Pattern.quote(cpincode) + "(.*)")) {
				revlocation = addressString;
			} else if (result != null) {
				result.clear();
			}
			// fall back to geocoding only city and pincode
			if (result == null || result.size() <= 0) {
				// fulladdress is overwritten here, so the logged and stored geocode query becomes
				// e.g. "Pune 411001" instead of the full address.
				fulladdress = ccity + " " + cpincode;
				try {
					result = geoCoder.getFromLocationName(fulladdress, 3);
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (result != null && result.size() > 0) {
					// Unlike the first pass, the fallback takes the first candidate, not the last.
					Address returnedAddress = result.get(0);
					double revlatti, revlongi;
					revlatti=returnedAddress.getLatitude();
					revlongi=returnedAddress.getLongitude();
					
					String strlatti = String.format(Locale.US, "%.7f", revlatti);
					String strlongi = String.format(Locale.US, "%.7f", revlongi);
					
					revlattinew = Double.parseDouble(strlatti);
					revlonginew = Double.parseDouble(strlongi);
					List<Address> addresses;
					try {
						addresses = geoCoder.getFromLocation(revlattinew,
								revlonginew, 1);

						StringBuilder sbrev = new StringBuilder();
						if (addresses.size() > 0) {
							Address address = addresses.get(0);
							// Here address lines are joined with " , " before the locality, unlike
							// the unseparated join of the first pass.
							for (int i4 = 0; i4 <= address
									.getMaxAddressLineIndex(); i4++)
								sbrev.append(address.getAddressLine(i4))
										.append(" , ");
							sbrev.append(address.getLocality());
						}
						addressString = sbrev.toString();
					} catch (IOException e1) {
					}
				}
				// Set even when the fallback found nothing, so revlocation may be null.
				revlocation = addressString;
			}
			
			Log.e("fulladdress", fulladdress);
			Log.e("revloaction", String.valueOf(revlocation));
			
			// batchid comes from the intent and must parse as an int, or Integer.parseInt throws.
			// The address is stored again in the ",city,pincode" form, and the coordinates are
			// stored as text.
			loginDataBaseAdapter.editCustomer(Integer.parseInt(batchid), storedcompanyid, cid, cname, cphone, ctrackid,
					cpaytype, cdeltype, camount, caddress + "," + ccity
					+ "," + cpincode, fulladdress, revlocation,
					String.valueOf(revlattinew), String.valueOf(revlonginew),
					inputmode);

			Toast.makeText(getApplicationContext(), "Updated",
					Toast.LENGTH_SHORT).show();
			// Opens the customer list without finishing this activity.
			Intent viewcus = new Intent(this,ViewCustomerActivityNew.class);
			startActivity(viewcus);
		}
	}

	/**
	 * Serves the drawer's headers and per-header children to the ExpandableListView; child lists
	 * are found by header text.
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
			// Two lookups: header text by group position, then the child list stored under that
			// text.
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

			// Reuses the recycled row when one is passed and inflates a new one only otherwise.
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
			// Icon comes from the static table set in onCreate; positions outside 9×3 would throw.
			imgListGroup
					.setImageResource(icon1[groupPosition][childPosition]);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every header has a list in prepareListData, so this lookup finds one for each group.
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
			// only groups with children show the expand indicator
			if (groupPosition == 1) {
				txt_plusminus.setVisibility(TextView.VISIBLE);
			} else if (groupPosition == 2) {
				txt_plusminus.setVisibility(TextView.VISIBLE);
			} else if (groupPosition == 3) {
				txt_plusminus.setVisibility(TextView.VISIBLE);
			} else if (groupPosition == 6) {
				txt_plusminus.setVisibility(TextView.VISIBLE);
			} else
				txt_plusminus.setVisibility(TextView.GONE);
			// The sign is updated even when the indicator is hidden, so a reused row shows the
			// right one once visible.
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
			// One icon per group, taken by position from the nine-entry array.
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
	 * Computes the next batch number for a new insert. onPreExecute shows a progress dialog,
	 * doInBackground asks the server for its latest batch id and compares it with the local one,
	 * and onPostExecute either shows an error text or saves "uploadcount" and opens
	 * InsertNewActivity.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread: Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pDialog is an activity field, so each run replaces the previous dialog reference.
			pDialog = new ProgressDialog(EditCustomerActivityNew.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * getting the latest batch id from url
		 * */

		protected String doInBackground(String... args) {

			try {
				int success;
				// Creating HTTP request

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Company id and username come from the fields set in onCreate.
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));
				Log.e("get remote batch!", "starting");
				// Requesting batch data from script
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",
						params);

				// json success tag
				Log.e("Login companyid", storedcompanyid);
				// Codes 1, 2 and 3 are handled below and any other code returns the server
				// message; a missing "success" key throws JSONException, which the catch turns
				// into an error text.
				success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				if (success == 1) {

					products = json.getJSONArray(TAG_PRODUCTS);

					// Each entry recomputes and saves uploadcount, so the last entry's result is
					// what survives.
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item in variable
						String batchid = c.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchid);
						// "NULL" in any case, or an empty string, counts as 0; e.g. "7" gives 7.
						if (!(batchid.equalsIgnoreCase("NULL")) && !(batchid.equalsIgnoreCase(""))) {
							uploadcount = Integer.parseInt(batchid);
						} else {
							uploadcount = 0;
						}

						// The larger of the local and remote values plus one: remote 7 and local 9
						// give 10, remote 7 and local 5 give 8, and equal values of 7 give 8.
						Cursor cursor = loginDataBaseAdapter
								.getbatch(storedcompanyid);
						if (cursor != null) {
							cursor.moveToFirst();
							int count = cursor.getInt(cursor
									.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(count));
							cursor.close();
							if (count > uploadcount) {
								uploadcount = count + 1;
							} else {
								uploadcount = uploadcount + 1;
							}
						} else {
							uploadcount = uploadcount + 1;
						}

						SharedPreferences sharedPreferences3 = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences3.edit();

						// commit writes synchronously, which suits this background thread.
						editor.putInt("uploadcount", uploadcount);

						editor.commit();
					}

					pDialog.dismiss();
				} else if (success == 3) {
					// Starts from 0, so the result is the local batch id plus one when that is
					// positive, else 1; e.g. local 4 gives 5.
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);
					if (cursor != null) {
						cursor.moveToFirst();
						int count = cursor.getInt(cursor
								.getColumnIndex("batchid"));
						cursor.close();
						if (count > uploadcount) {
							uploadcount = count + 1;
						} else {
							uploadcount = uploadcount + 1;
						}
					} else {
						uploadcount = uploadcount + 1;
					}
					SharedPreferences sharedPreferences3 = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences3.edit();

					editor.putInt("uploadcount", uploadcount);

					editor.commit();
					pDialog.dismiss();
				} else if (success == 2) {
					// Same computation as code 3 but without saving or dismissing here;
					// onPostExecute saves the value and dismisses the dialog.
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);
					if (cursor != null) {
						cursor.moveToFirst();
						int count = cursor.getInt(cursor
								.getColumnIndex("batchid"));
						cursor.close();
						if (count > uploadcount) {
							uploadcount = count + 1;
						} else {
							uploadcount = uploadcount + 1;
						}
					} else {
						uploadcount = uploadcount + 1;
					}
				} else {
					// Any other code returns the server message. onPostExecute shows it and
					// stores nothing.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed response shows this fixed text and stores nothing.
				return "Unable to get batch id";
			}

			// Only the handled codes end here with null, and InsertNewActivity is then opened.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog
			pDialog.dismiss();
			// A non-null value is an error text to show; the activity stays open.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url,
						Toast.LENGTH_LONG).show();
				return;
			}
			// This runs for every successful outcome of doInBackground, so the stored "uploadcount" is
			// overwritten with the field's current value before InsertNewActivity starts.
			SharedPreferences sharedPreferences6 = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences6.edit();

			editor.putInt("uploadcount", uploadcount);

			editor.commit();
			// Logs the value just saved.
			Log.e("new uploadcount", String.valueOf(uploadcount));
			// The insert screen opens only when no error message was returned.
			Intent intentinsert = new Intent(getApplicationContext(),
					InsertNewActivity.class);
			// Started from the application context.
			startActivity(intentinsert);

		}

	}
}
