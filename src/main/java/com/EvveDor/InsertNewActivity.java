/*
 * Collects one delivery customer record from a form and stores it in the local database. It
 * geocodes the typed address to coordinates and a reverse-geocoded location text, then saves them
 * through loginDataBaseAdapter with an upload count read from default shared preferences. An inner
 * expandable-list adapter drives a navigation drawer whose items open other screens. Its insert
 * item first runs GetBatch, which combines a server batch id with the local one, commits the next
 * count under "uploadcount" and reopens this screen, so insert uses whatever count GetBatch last
 * committed. submit and next set type before calling insert, and type decides which screen opens
 * after a successful save.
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
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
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

public class InsertNewActivity extends ActionBarActivity {

	// Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	/**
	 * Opened in onCreate before anything reads it and closed in onDestroy. It serves the profile
	 * header, the company id lookup, the local batch id and the final insert.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	TelephonyManager tel;

	private DrawerLayout mDrawerLayout;
	private ExpandableListView expListView;
	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Child icons indexed as [group][child], with 9 groups of up to 3 children each. Unfilled
	 * entries stay 0. getChildView indexes this directly, so a child position of 3 or more, or a
	 * group past 8, goes out of bounds.
	 */
	static int[][] icon1 = new int[9][3];
	/**
	 * Group icons indexed by group position, so their order must match the header order from
	 * nav_drawer_todaylist.
	 */
	static int[] icon = { R.drawable.ic_home, R.drawable.ic_customers,
			R.drawable.ic_management, R.drawable.ic_report,
			R.drawable.ic_advreport, R.drawable.ic_history,
			R.drawable.ic_riders, R.drawable.ic_about, R.drawable.ic_logout };

	// key Strings
	String seedValue = "YOUR_SEED_VALUE";
	private Button mnext;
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
	 * Values copied from the form by insert. cpaytype and cdeltype are different: only the popup
	 * menu handlers set them, so they keep their values between insert calls.
	 */
	String cname;
	String cpaytype;
	String camount;
	String cphone;
	String cdeltype;
	String caddress;
	private Fragment fragment = null;
	String cpincode;
	String ccity;
	String ctrackid;
	/**
	 * Coordinates rounded to 7 decimals by insert. As fields they start at 0.0 and keep the last
	 * geocoded values between calls.
	 */
	double revlattinew;
	double revlonginew;
	String revlocation;
	String storedusername;
	String storedcompanyid;
	String insertdate;
	/**
	 * Computed by GetBatch on its background thread, then read by onPostExecute to commit and log
	 * it.
	 */
	int uploadcount;
	String batchid;
	/**
	 * Set to 1 by submit and 2 by next. insert checks it after saving to pick the next screen.
	 */
	int type = 0;
	String addressString;

	// products JSONArray
	JSONArray products = null;
	// JSON node names and batch url
	private static final String TAG_PRODUCTS = "product";
	/**
	 * Keys read from the batch server's JSON reply.
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_BATCHID = "batchid";
	private static final String LOGIN_URL = "https://backend.example/Optimus/app/get_batch.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insertcustomer);
		// The adapter must be open here, because the company id lookup below and setUpDrawer both
		// query it.
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();

		// Rows 1, 2, 3 and 6 match the groups whose children have click handlers. Column order
		// follows the child positions used in onChildClick.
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
	
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// With no stored username this stays null, and that null is then passed to the company
		// lookup and later sent as a GetBatch parameter.
		storedusername = sharedPreferences.getString("username", null);
	    storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		address = (EditText) findViewById(R.id.address);
		city = (EditText) findViewById(R.id.city);
		pincode = (EditText) findViewById(R.id.pincode);
		trackid = (EditText) findViewById(R.id.trackid);
		paytype = (Button) findViewById(R.id.paytype);
		amount = (EditText) findViewById(R.id.amount);
		deltype = (Button) findViewById(R.id.deltype);
		TextView msubmit = (TextView) findViewById(R.id.submit);
		
		TextView	mnext = (TextView) findViewById(R.id.next);
		
		// The two text-view buttons get their labels as underlined spans so they read like links.
		SpannableString content = new SpannableString("Submit");
		content.setSpan(new UnderlineSpan(), 0, content.length(),
		        Spanned.SPAN_PARAGRAPH);
		msubmit.setText(content);
		
		SpannableString navcontent = new SpannableString("Next");
		navcontent.setSpan(new UnderlineSpan(), 0, navcontent.length(),
		        Spanned.SPAN_PARAGRAPH);
		mnext.setText(navcontent);
		
		
		
		// Pay type menu. "prepay" fixes the amount at "0" and removes the key listener so the
		// field can't be typed into. "cod" clears the amount and restores typing. Other titles
		// change only the button text and cpaytype.
		paytype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(InsertNewActivity.this,
						paytype);
				popup.getMenuInflater().inflate(R.menu.popuptype,
						popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						paytype.setText(item.getTitle());
						cpaytype = item.getTitle().toString();
						if (cpaytype.equalsIgnoreCase("prepay")) {
							amount.setText("0");
							amount.setKeyListener(null);
						} else if (cpaytype.equalsIgnoreCase("cod")) {
							amount.setText("");
							// A fresh EditText supplies the default key listener, which restores
							// normal typing after prepay removed it.
							amount.setKeyListener(new EditText(getApplicationContext()).getKeyListener());
						}
						return true;
					}

				});
				popup.show();

			}
		});
		deltype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(InsertNewActivity.this,
						deltype);
				popup.getMenuInflater().inflate(R.menu.popupdeltype,
						popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						deltype.setText(item.getTitle());
						cdeltype = item.getTitle().toString();
						// Pickup fixes the amount at "0", hides the pay fields and sets cpaytype
						// so validation passes. Choosing another delivery type later clears both,
						// so a pay type and amount must be picked again.
						if (cdeltype.equalsIgnoreCase("Pickup")) {
							amount.setText("0");
							cpaytype = "Pickup";
							amount.setVisibility(View.GONE);
							paytype.setVisibility(View.GONE);
						} else {
							// A pay type the user picked from the pay menu is kept; only the value
							// Pickup set is cleared.
							if ("Pickup".equals(cpaytype)) {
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
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Both titles start as the activity title, so opening and closing the drawer shows the
		// same text unless one is changed.
		mTitle = mDrawerTitle = getTitle();
		// Must run before the toggle is built, since it assigns mDrawerLayout. Registering the
		// toggle afterwards replaces mDrawerListener, because DrawerLayout keeps a single listener
		// set this way.
		setUpDrawer();
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.string.app_name, /* "open drawer" description */
		R.string.app_name /* "close drawer" description */
		) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		makeActionOverflowMenuShown();

	}

	@Override
	public void onBackPressed() {
		// Starts the customer list instead of calling super, so this instance is not finished and
		// stays below the new screen.
		Intent intent = new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
	    startActivity(intent);
	}
	
	/**
	 * Uses reflection to clear ViewConfiguration's private static flag for a hardware menu key, so
	 * the action bar always shows its overflow button. If the field is missing, getDeclaredField
	 * throws and the catch only logs it.
	 */
	private void makeActionOverflowMenuShown() {
		// force the action overflow menu even on devices with a hardware
		// menu key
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
	 * Mirrors the toggle's title switching. onCreate later replaces it as the drawer listener.
	 */
	private DrawerListener mDrawerListener = new DrawerListener() {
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

	/**
	 * Builds the drawer: a profile header from the first stored profile row, then groups and
	 * children from prepareListData, plus click routing for both.
	 */
	private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		LayoutInflater inflater = getLayoutInflater();
		View listHeaderView = inflater.inflate(R.layout.header_list, null,
				false);
		TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
		String pname = null;
		String pmail = null;
		
		Cursor cursor =loginDataBaseAdapter.getuserprofile();
		// A null cursor leaves pname and pmail null, so the header shows no name or email.
		if (cursor != null) {
			cursor.moveToFirst();
			pname = cursor.getString(cursor.getColumnIndex("USERNAME"));
			pmail = cursor.getString(cursor.getColumnIndex("EMAIL"));
			cursor.close();
		}
		profilename.setText(pname);
		profilemail.setText(pmail);
		// The header is added before setAdapter, an order older platform versions require.
		expListView.addHeaderView(listHeaderView);

		// Must fill listDataHeader and listDataChild before the adapter is built, because the
		// adapter keeps those same references.
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		// Groups 0, 4, 5 and 7 open screens and 8 asks before logging out. Returning false lets
		// the list still expand or collapse groups that have children.
		expListView.setOnGroupClickListener(new OnGroupClickListener() {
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
							InsertNewActivity.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");
									Intent intent = new Intent(getApplicationContext(),
											MainActivity.class);
									// The clear-task and new-task flags make MainActivity the only
									// activity in a new task and pass it the "finish" extra.
									// finish() then ends this screen too.
									intent.putExtra("finish", true);
					                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
					                                Intent.FLAG_ACTIVITY_NEW_TASK |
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

				return false;
			}
		});

		expListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				switch (groupPosition) {
				case 1:
					switch (childPosition) {
					case 0:

						// Check the internet connection.

						ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
						// The device counts as offline only when Wi-Fi and mobile are each absent
						// or DISCONNECTED. States such as CONNECTING still count as online and
						// start the batch request.
						NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						if ((wifiInfo == null || wifiInfo.getState() == NetworkInfo.State.DISCONNECTED)
								&& (mobileInfo == null || mobileInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									InsertNewActivity.this);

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
							// The batch id is fetched only when a connection is up. The form is
							// reopened once it returns a batch id.
							new GetBatch().execute();
						}
						break;
					case 1:
							Intent i1 = new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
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
				default:
					break;
				}
				// Closes the drawer after every child click, including positions with no case.
				mDrawerLayout.closeDrawer(expListView);

				return false;
			}
		});

	}

	/**
	 * Headers come from nav_drawer_todaylist, which must have at least nine entries because get(0)
	 * through get(8) are read. Groups 1, 2, 3 and 6 take children from string arrays and the
	 * others get empty lists. The map is keyed by header text, so two identical headers would
	 * share the entry written last.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		String[] array = getResources().getStringArray(
				R.array.nav_drawer_todaylist);
		// Arrays.asList gives a fixed-size list backed by the resource array, so groups can't be
		// added to it later.
		listDataHeader = Arrays.asList(array);

		// Adding child data
		List<String> home = new ArrayList<String>();

		List<String> my_customers = new ArrayList<String>();
		String[] cus = getResources().getStringArray(R.array.my_customers);
		List<String> customer = Arrays.asList(cus);

		List<String> my_packages = new ArrayList<String>();
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		List<String> routemgmt = Arrays.asList(pkgmgt);

		List<String> report = new ArrayList<String>();
		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		List<String> reports = Arrays.asList(repmgt);

		List<String> advreports = new ArrayList<String>();

		List<String> history = new ArrayList<String>();

		List<String> riders = new ArrayList<String>();
		String[] ride = getResources().getStringArray(R.array.my_riders);
		List<String> riders1 = Arrays.asList(ride);

		List<String> aboutus = new ArrayList<String>();

		List<String> logout = new ArrayList<String>();

		listDataChild.put(listDataHeader.get(0), home);
		listDataChild.put(listDataHeader.get(1), customer);
		listDataChild.put(listDataHeader.get(2), routemgmt);
		listDataChild.put(listDataHeader.get(3), reports);
		listDataChild.put(listDataHeader.get(4), advreports);
		listDataChild.put(listDataHeader.get(5), history);
		listDataChild.put(listDataHeader.get(6), riders1);
		listDataChild.put(listDataHeader.get(7), aboutus);
		listDataChild.put(listDataHeader.get(8), logout);

	}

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
		loginDataBaseAdapter.close();
	}

	/**
	 * Every item goes to the toggle first. It consumes the home/up press to open or close the
	 * drawer, and anything else reaches the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		int id = item.getItemId();
		switch (id) {
		default:
			return (mDrawerToggle.onOptionsItemSelected(item) ? true
					: super.onOptionsItemSelected(item));
		}
	}

	/**
	 * type 1 makes insert open the customer list after a successful save.
	 */
	public void submit(View v) {
		type = 1;
		insert();
	}

	/**
	 * type 2 makes insert open a fresh, empty form after a successful save.
	 */
	public void next(View v) {
		type = 2;
		insert();
	}

	/**
	 * Validates the form, then resolves a location in two stages. First it geocodes the full
	 * address and reverse-geocodes the last hit, keeping that text only if it contains the typed
	 * city and pincode. If not, it geocodes just "city pincode" and takes the first hit. Only a
	 * successful pass stores the record.
	 */
	public void insert() {
		cname = name.getText().toString();
		cphone = phone.getText().toString();
		caddress = address.getText().toString();
		ccity = city.getText().toString();
		cpincode = pincode.getText().toString();
		ctrackid = trackid.getText().toString();
		camount = amount.getText().toString();

		
		// Every text field must be non-empty and a pay type must be chosen. Picking Pickup counts
		// as choosing one, because it sets cpaytype.
		if (cname.isEmpty() || cphone.isEmpty() || caddress.isEmpty()|| ccity.isEmpty() || cpincode.isEmpty() || ctrackid.isEmpty() || cpaytype == null || camount.isEmpty())
		
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					InsertNewActivity.this);

			builder.setMessage("please fill the empty fields");
			builder.setCancelable(false);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
					}
					});
			builder.show();
		} else {
			// The phone must be exactly 10 characters long. Nothing here checks that they are
			// digits.
			if (!(cphone.length() == 10)) {
				phone.setError(Html
						.fromHtml("<font color='red'>Invalid Number</font>"));
			} else {
				 Date d = new Date();
				 Calendar c = Calendar.getInstance();
				 SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				 // Formats today as a four-digit year, month and day joined by hyphens. Locale.US
				 // keeps the digits Western.
				 insertdate = df1.format(c.getTime());
				 SharedPreferences sharedPreferences =
				 PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				 // These locals shadow the fields of the same names and re-read the preference and
				 // company id on every insert.
				 String storedusername = sharedPreferences.getString("username",null);
				 String storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
				 String inputmode="insert";
				 SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				 // The upload count last committed by GetBatch, or 0 if none was ever saved.
				 int currentuploadcount = sharedPreferences1.getInt("uploadcount", 0);
				 // For example "12 Main St", "Springfield" and "12345" give "12 Main
				 // St,Springfield,12345".
				 String fulladdress=caddress+","+ccity+","+cpincode;
				 Geocoder geoCoder = new Geocoder(getApplicationContext(),Locale.getDefault());
							 List<Address> result=null;
							 addressString = null;
					
					 // geocode the full address, then reverse-geocode the last hit
					 try {
								// Asks for up to 3 matches. The loop overwrites the coordinates
								// each time, so with three non-null matches the third one's
								// coordinates are used.
								result = geoCoder.getFromLocationName(fulladdress, 3);
								if(result.size()>0)
								{
									for (int r = 0; result.size() > r; r++) {
								      if (result.get(r) != null) {
								    	  Address returnedAddress = result.get(r);
								    	  // Formatting with Locale.US always gives a '.'
								    	  // separator, which Double.parseDouble needs. For example
								    	  // 12.345678912 becomes "12.3456789", so the stored value
								    	  // keeps at most 7 decimals.
								    	  String revlatti = String.format(Locale.US, "%.7f", returnedAddress.getLatitude());
									      String revlongi = String.format(Locale.US, "%.7f",returnedAddress.getLongitude());
									      revlattinew = Double.parseDouble(revlatti);
									      revlonginew = Double.parseDouble(revlongi);
									     
								      }
									}
								// If the first lookup found nothing, this block is skipped and
								// addressString stays null, so the "valid address" dialog appears.
								List<Address> addresses = geoCoder.getFromLocation(revlattinew,revlonginew, 1);
								// Lines are joined with no separator and the locality is added
								// last. "12 Main St" and "Springfield 12345" plus locality
								// "Springfield" give "12 Main StSpringfield 12345Springfield". A
								// null locality adds the text "null".
								StringBuilder sbrev = new StringBuilder();
								if (addresses.size() > 0) 
								{
									Address address = addresses.get(0);
									
									// getMaxAddressLineIndex returns -1 for an address with no
									// lines, so the loop then adds nothing.
									for(int i=0; i<=address.getMaxAddressLineIndex(); i++)
									
									{
										sbrev.append(address.getAddressLine(i));
										
									}
								
								sbrev.append(address.getLocality());
								}	
								// Assigned even when reverse geocoding found nothing, giving "".
								// So any non-empty first lookup leads to the city and pincode
								// check rather than the invalid-address dialog.
								addressString = sbrev.toString();
								}

							
						} 
						catch (IOException e1) {
							// An IOException from either lookup in this block shows a toast and
							// returns, so nothing is saved.
							Toast.makeText(getApplicationContext(), "Location service unavailable, please try again", Toast.LENGTH_SHORT).show();
							return;
						}
					 
				if(addressString !=null)
				{
					
					// The reverse-geocoded text is accepted only if it contains both the typed
					// city (ignoring case) and the pincode. Both values are matched as plain
					// text, so characters such as '.' or '(' in them have no special meaning.
					if(addressString.toLowerCase().contains(ccity.toLowerCase()) && addressString.toLowerCase().contains(cpincode))
					{
					// The first result list is still non-empty here, so the fallback below is
					// skipped.
					revlocation=addressString;
					}
					else
					{
						// Emptying the list is what sends a rejected match into the fallback
						// lookup.
						result.clear();
					}
					// fall back to geocoding only city and pincode
					if(!(result.size() > 0))
					{
						// For the example above this becomes "Springfield 12345". The same string
						// is later saved as the second address argument.
						fulladdress=ccity+" "+cpincode;
						try {
							result = geoCoder.getFromLocationName(fulladdress, 3);
						} catch (IOException e) {
							// On failure result keeps the cleared list, so the fallback block is
							// skipped and the rejected text from the first pass is saved.
							e.printStackTrace();
						}
						
						
						
					// If the fallback finds nothing, the coordinates and addressString stay as the
					// first pass left them.
					if(result.size() > 0)
					{
					// Unlike the first pass, this takes the first match rather than the last.
					Address firstAddress = result.get(0);
					
					String revlatti = String.format(Locale.US, "%.7f", firstAddress.getLatitude());
				    String revlongi = String.format(Locale.US, "%.7f",firstAddress.getLongitude());
				    revlattinew = Double.parseDouble(revlatti);
				    revlonginew = Double.parseDouble(revlongi);

				    List<Address> addresses = null;
					try {
						addresses = geoCoder.getFromLocation(revlattinew,revlonginew, 1);
						
						StringBuilder sbrev = new StringBuilder();
					
						if (addresses.size() > 0) {
							Address address = addresses.get(0);
							
							for(int i=0; i<=address.getMaxAddressLineIndex(); i++){
								// These lines are joined with " , ", giving "12 Main St ,
								// Springfield 12345 , Springfield" for the earlier example.
								sbrev.append(address.getAddressLine(i)).append(" , ");
								
							}
							
						
							sbrev.append(address.getLocality());
						}	
							addressString = sbrev.toString();
					} catch (IOException e) {
					}
					 
					
					}
					
								
							
								// The fallback text is saved without checking it against the city
								// and pincode.
								revlocation=addressString;
							
					}
				  Log.e("fulladdress", fulladdress);
					Log.e("revloaction", revlocation);
					// Saves the record with the upload count read above. It passes the address
					// joined with commas, the last string sent to the geocoder, the resolved
					// location text, the coordinates as strings and the mode "insert".
					loginDataBaseAdapter.insertCustomer(currentuploadcount, storedcompanyid, cname, cphone, ctrackid, cpaytype,cdeltype,camount,caddress+","+ccity+","+cpincode,fulladdress,revlocation,String.valueOf(revlattinew), String.valueOf(revlonginew),inputmode);
					Toast.makeText(getApplicationContext(), "inserted", Toast.LENGTH_SHORT).show();
					
					// Neither branch calls finish, so this instance stays on the back stack under
					// the screen it opens.
					if(type ==1)
					{
						Intent main = new Intent(this,
								ViewCustomerActivityNew.class);
					startActivity(main);
					}
					else if(type ==2)
					{
						Intent intentinsert = new Intent(getApplicationContext(),
								InsertNewActivity.class);
						startActivity(intentinsert);
					}
				}
				
				else
				{
					// Reached only when the first full-address lookup returned no matches at all.
					AlertDialog.Builder builder = new AlertDialog.Builder(InsertNewActivity.this);

					builder.setMessage("please provide valid address");
					builder.setCancelable(false);
					builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
									}
									});
					builder.show();
				}
				}
		}
	}

	/**
	 * Takes no arguments. doInBackground returns null on success and a message on failure, and
	 * onPostExecute branches on that.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog can be cancelled, but that only hides it; the request keeps running.
			pDialog = new ProgressDialog(InsertNewActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Fetches the remote batch id and derives the next upload count
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			try {


				// Sends the company id and username that onCreate loaded.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid",
						storedcompanyid));
				params.add(new BasicNameValuePair("username",
						storedusername));
				

				Log.e("get remote batch!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(
						LOGIN_URL, "GET", params);
				Log.e("Login companyid",storedcompanyid);
				// Checking for success tag
				int success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));

				// Status 1 carries remote batch ids. Statuses 3 and 2 take the remote value as 0
				// and derive the count from the local batch id only.
				if (success == 1) {
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);
					// Each entry recomputes and commits the count, so the last entry decides the
					// result.
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);
						String batchid = c.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid",batchid);
						// The text "NULL" or an empty string counts as remote id 0. Any other
						// value is parsed as an integer.
						if(batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase(""))
						{
							uploadcount=0;
						}
						else
						{
							uploadcount=Integer.parseInt(batchid);
						}
						// The next count is one more than the larger of the remote and local ids.
						// Remote 7 with local 9 gives 10, remote 7 with local 5 gives 8, and with
						// no cursor it gives 8.
						Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
						if (cursor1 != null) {
							cursor1.moveToFirst();
							int localbatchid = cursor1.getInt(cursor1.getColumnIndex("batchid"));
							Log.e("localdatabase batchid",String.valueOf(localbatchid));
							cursor1.close();
							if(localbatchid>uploadcount)
							{
								uploadcount = localbatchid;
								uploadcount++;
							}
							else
							{
								uploadcount++;
							}
							
						} 
						else
						{
							uploadcount++;
						}
						
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		                SharedPreferences.Editor editor = sharedPreferences.edit();
		                editor.putInt("uploadcount", uploadcount);
		               editor.commit();
					}
					
					
					
						pDialog.dismiss();

				} else if (success == 3) {
					// Starting from 0, local 4 gives 5, and local 0 or no cursor gives 1.
					uploadcount=0;
					Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
					if (cursor1 != null) {
						cursor1.moveToFirst();
						int localbatchid = cursor1.getInt(cursor1.getColumnIndex("batchid"));
						cursor1.close();
						if(localbatchid>uploadcount)
						{
							uploadcount = localbatchid;
							uploadcount++;
						}
						else
						{
							uploadcount++;
						}
						
					}
					else
					{
						uploadcount++;
					}
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	                SharedPreferences.Editor editor = sharedPreferences.edit();
	                editor.putInt("uploadcount", uploadcount);
	               editor.commit();
						pDialog.dismiss();
				} else if(success == 2)
				{
					// Same derivation as status 3, but nothing is committed here. onPostExecute
					// commits it.
					uploadcount=0;
					Cursor cursor1 = loginDataBaseAdapter.getbatch(storedcompanyid);
					if (cursor1 != null) {
						cursor1.moveToFirst();
						int localbatchid = cursor1.getInt(cursor1.getColumnIndex("batchid"));
						cursor1.close();
						if(localbatchid>uploadcount)
						{
							uploadcount = localbatchid;
							uploadcount++;
						}
						else
						{
							uploadcount++;
						}
						
					}
					else
					{
						uploadcount++;
					}
				}
				else
				{
					// Any other status returns the server message. onPostExecute shows it and
					// does not reopen the form.
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
			} catch (JSONException e) {
				// Any JSON parsing failure ends up here. The fixed message is shown as a toast and
				// the form is not reopened.
				e.printStackTrace();
				return "Unable to get batch id";
				
			}
			// null tells onPostExecute the count is ready.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once got all details
			pDialog.dismiss();
			// A failure message is shown and nothing else happens. The count is not saved and no
			// new form opens.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}
				// Commits the count again, then starts a new instance of this screen so a later
				// insert reads the new value.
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
	
	/**
	 * Feeds the drawer from the header list and the child map built in prepareListData. Group rows
	 * take icons from icon and child rows from icon1.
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
			// Looks up the child list by header text, so every header needs a map entry.
			// prepareListData adds entries for the first nine headers.
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition)).get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions, which is why hasStableIds returns false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final String childText = (String) getChild(groupPosition,
					childPosition);

			// A recycled row is reused as it is. Only a missing one is inflated.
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

			// Reads the icon grid filled in onCreate. Positions never filled give resource id 0.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Group child counts come from the same map lookup, so groups with empty lists show no
			// children.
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
			// Only groups 1, 2, 3 and 6 show the indicator, matching the groups handled in
			// onChildClick.
			switch (groupPosition) {
			case 1:
				txt_plusminus.setVisibility(View.VISIBLE);
				break;
			case 2:
				txt_plusminus.setVisibility(View.VISIBLE);
				break;
			case 3:
				txt_plusminus.setVisibility(View.VISIBLE);
				break;
			case 6:
				txt_plusminus.setVisibility(View.VISIBLE);
				break;

			default:
				txt_plusminus.setVisibility(View.GONE);
				break;

			}

			// The sign is set even on hidden indicators, so a reused row shows the right sign once
			// it is visible again.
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
			// Relies on there being no more than nine groups, the length of icon.
			imgListGroup.setImageResource(icon[groupPosition]);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Every child must be selectable for onChildClick to be called.
			return true;
		}

	}


}
