/*
 * Shows one delivery's details passed in through the launching Intent, along with stored signature
 * and camera images, and hosts the app's navigation drawer. onCreate binds and sizes the views and
 * fills them from Intent extras and from Base64 images kept in default SharedPreferences. It then
 * builds the drawer through setUpDrawer and prepareListData before creating the
 * ActionBarDrawerToggle that onPostCreate, onConfigurationChanged and onOptionsItemSelected rely
 * on. Drawer group and child positions choose which activity to start; the first customers child
 * checks connectivity and runs GetBatch, which merges a remote batch id with the local one into
 * uploadcount, saves it and opens InsertNewActivity. The LoginDataBaseAdapter opened in onCreate
 * serves the profile header and the batch look-ups, and is closed in onDestroy.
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
import android.text.Spanned;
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

public class NewCustomerActivity extends ActionBarActivity {
	/**
	 * Opened in onCreate and closed in onDestroy; setUpDrawer reads the profile row through it and
	 * GetBatch reads the local batch row through it.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * storedusername comes from default preferences and is null when no username was saved;
	 * storedcompanyid is whatever getCustomerSinlgeEntry returns for it. GetBatch sends both as
	 * request parameters.
	 */
	String storedcompanyid, storedusername;
	String name, phone, address, date, dname, dmail,dtype;
	String trackid, lattitude, longitude;
	ImageView cam, img;
	RelativeLayout signimg, signtxt, l1, l2;
	TextView trackidc, top, cnamevalue, cproofvalue, imgsign, cashstatus,
			cname, cproof, textsign, textsign1, addressc, phonec, namec,
			caddress, paymentmode, feedbackmode, deliverymode, delivery,
			payment, amount, feedback;
	/**
	 * Display values taken from Intent extras, except camstring and signstring, which are Base64
	 * image data read from default preferences and default to the text "null" when absent.
	 */
	String statuspayment, statusdelivery, statuscash, statusrating, statuscname,
			statuscproof, camstring, signstring;
	double distance, time;
	TextView codtxt;
	MenuItem submittable;
	Uri imageUri;
	String addressString;
	ProgressDialog pDialog;
	private static final int PICKFILE_RESULT_CODE = 2;
	JSONParser jsonParser = new JSONParser();
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	/**
	 * Endpoint that GetBatch queries with a GET carrying companyid and username; the JSON reply
	 * carries success, message and a product array of batchid entries, named by the TAG constants
	 * above.
	 */
	private static final String LOGIN_URL = "https://vendor-api.example/app/get_batch.php";
	JSONArray products = null;
	/**
	 * Next batch number: written by GetBatch.doInBackground and read by onPostExecute, which saves
	 * it under "uploadcount" in default preferences.
	 */
	int uploadcount;

	private ExpandableListView expListView;
	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	private ProgressDialog homeactivitydialog;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private Fragment fragment = null;

	/**
	 * Child icons for the drawer, indexed [group][child]; onCreate fills rows 1, 2, 3 and 6, the
	 * groups that have children, and getChildView reads them. With three columns, a group can list
	 * at most three children.
	 */
	static int[][] icon1 = new int[9][3];
	/**
	 * Group icons indexed by group position; getGroupView reads icon[groupPosition], so the drawer
	 * header array must not have more than these nine entries.
	 */
	static int[] icon = { R.drawable.ic_home, R.drawable.ic_customers,
			R.drawable.ic_management, R.drawable.ic_report,
			R.drawable.ic_advreport, R.drawable.ic_history,
			R.drawable.ic_riders, R.drawable.ic_about, R.drawable.ic_logout };

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		storedusername = sharedPreferences.getString("username", null);

		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		storedcompanyid = loginDataBaseAdapter
				.getCustomerSinlgeEntry(storedusername);

		// The entries set here must line up with the child counts of the my_customers, my_routes,
		// my_reports and my_riders arrays loaded in prepareListData.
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

		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		loginDataBaseAdapter = loginDataBaseAdapter.open();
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
		cashstatus = (TextView) findViewById(R.id.cash);
		paymentmode = (TextView) findViewById(R.id.paymentvalue);
		feedbackmode = (TextView) findViewById(R.id.feedbackvalue);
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
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Widths are split from the screen width in pixels. For example, 1080 px gives (1080-40)/2
		// = 520 px for each two-column label and (1080-60)/3 = 340 px for each three-column cell.
		int width = displaymetrics.widthPixels;
		int txtwidth = (width - 40) / 2;
		namec.setWidth(txtwidth);
		phonec.setWidth(txtwidth);
		trackidc.setWidth(txtwidth);
		addressc.setWidth(txtwidth);
		caddress.setWidth(txtwidth);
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

		// Delivery fields come from extras set by the screen that started this one; a missing
		// extra yields null for strings and 0 for distance and time.
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		address = intent.getStringExtra("address");
		trackid = intent.getStringExtra("trackid");
		distance = intent.getDoubleExtra("distance", 0);
		time = intent.getDoubleExtra("time", 0);
		// The images come from preferences rather than the Intent; the "null" default makes an
		// absent value take the same path as a stored "null".
		camstring = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("camera", "null");
		signstring = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("signature", "null");
		statuspayment = intent.getStringExtra("payment_type");
		statusdelivery = intent.getStringExtra("del_status");
		statusrating = intent.getStringExtra("rating");
		statuscash = intent.getStringExtra("cash");
		statuscname = intent.getStringExtra("cname");
		statuscproof = intent.getStringExtra("cproof");
		lattitude = intent.getStringExtra("lattitude");
		longitude = intent.getStringExtra("longitude");
		
		
		
		//Fetched dman details
		dtype = intent.getStringExtra("dtype");
		
		dname = intent.getStringExtra("dname");
		dmail = intent.getStringExtra("dmail");
		

		// A null cash extra displays as "COD: null", because string concatenation renders null as
		// that text.
		codtxt.setText("COD: " + statuscash);

		paymentmode.setText(statuspayment);
		cashstatus.setText(statuscash);
		feedbackmode.setText(statusrating);
		cnamevalue.setText(statuscname);
		cproofvalue.setText(statuscproof);

		// Any value other than "null" or "NA" (ignoring case) is treated as Base64 image data: the
		// text row is hidden and the decoded bitmap is shown scaled to 100 by 100 pixels.
		if (signstring.equalsIgnoreCase("null")
				|| signstring.equalsIgnoreCase("NA")) {

		} else {
			signtxt.setVisibility(View.GONE);
			// Base64.decode throws on malformed input, and bytes that are not an image make
			// decodeByteArray return null, so createScaledBitmap throws. In either case the catch
			// swaps the image row for the "NA" text row.
			try {
				byte[] encodeByte = Base64.decode(signstring, Base64.DEFAULT);
				Bitmap signbitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
						encodeByte.length);
				img.setVisibility(View.VISIBLE);
				img.setImageBitmap(Bitmap.createScaledBitmap(signbitmap, 100,
						100, true));
				img.setAdjustViewBounds(true);
			} catch (Exception e) {
				e.getMessage();

				signimg.setVisibility(View.GONE);
				signtxt.setVisibility(View.VISIBLE);

				imgsign.setVisibility(View.VISIBLE);
				imgsign.setText("NA");
			}

		}

		// The camera image is decoded the same way, but a failure leaves cam as laid out, with no
		// text fallback.
		if (camstring.equalsIgnoreCase("null")
				|| camstring.equalsIgnoreCase("NA")) {

		} else {

			try {
				byte[] encodeByte = Base64.decode(camstring, Base64.DEFAULT);
				Bitmap signbitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
						encodeByte.length);
				cam.setVisibility(View.VISIBLE);
				cam.setImageBitmap(Bitmap.createScaledBitmap(signbitmap, 100,
						100, true));
				cam.setAdjustViewBounds(true);
			} catch (Exception e) {
				e.getMessage();

			}

		}
		// These checks run after decoding and force the "NA" text for "NA", "null" and empty
		// values. The empty string passes the first test, so it reaches the decoder and is then
		// reset by the last check.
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

		// Unlike the two checks just above, this one and the next also hide the signimg row and
		// show signtxt, matching the decode failure path.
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

		// Delivery data to UI text views

		SpannableString storename = new SpannableString("Address");
		// The span covers the whole "Address" label, so the label is drawn underlined.
		storename.setSpan(new UnderlineSpan(), 0, storename.length(),
				Spanned.SPAN_PARAGRAPH);
		addressc.setText(storename);
		top.setText("Delivery Details");

		namec.setText(name);
		caddress.setText(address);
		phonec.setText(phone);
		trackidc.setText(trackid);

		// Drawer
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Both titles start as the activity title, so opening and closing the drawer set the same
		// text.
		mTitle = mDrawerTitle = getTitle();

		// Must run before the toggle is built below, because it assigns mDrawerLayout, which the
		// toggle constructor takes.
		setUpDrawer();

		// Tying the toggle to the action bar home button lets onOptionsItemSelected open and close
		// the drawer. The later setDrawerListener call replaces the listener that setUpDrawer
		// registered, so this toggle's callbacks are the ones that run.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.string.app_name, /* "open drawer" description */
		R.string.app_name /* "close drawer" description */
		) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();
	}

	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey field to false on
	 * this context's instance, so the action bar shows an overflow button even on devices with a
	 * hardware menu key. getDeclaredField throws rather than returning null when the field is
	 * absent, and any failure is only logged.
	 */
	private void makeActionOverflowMenuShown() {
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

	// Drawer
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

	/**
	 * Builds the drawer: binds the layout, adds a profile header filled from the local database,
	 * loads group and child titles, and wires the click listeners. mDrawerLayout is assigned here
	 * and is later used by the toggle and by onChildClick.
	 */
	private void setUpDrawer() {

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);

		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

		View listHeaderView = getLayoutInflater().inflate(
				R.layout.header_list, null, false);

		TextView profilename = (TextView) listHeaderView
				.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView
				.findViewById(R.id.profile_email);

		String pname = null;
		String pmail = null;
		// Only the first row of the profile cursor is read. A null cursor leaves both header texts
		// null, which TextView shows as empty.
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

		// The header is added before setAdapter, which older list view versions require.
		expListView.addHeaderView(listHeaderView);

		// preparing list data
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);
		expListView.setAdapter(listAdapter);
		// Listview Group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Group positions follow the order of nav_drawer_todaylist and icon. Groups 0, 4,
				// 5 and 7 start HomeActivity, AdvancedReport, HistoryActivity and AboutUsActivity,
				// and 8 asks before logging out. Groups 1, 2, 3 and 6 have children and fall to
				// default, so the list expands them.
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
					//HistoryActivity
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
					// Logout asks for confirmation; Cancel passes a null listener, which just
					// dismisses the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							NewCustomerActivity.this);

					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Log.e("info", "OK");

									Intent intent = new Intent(
											getApplicationContext(),
											MainActivity.class);
									// The finish extra is passed for MainActivity to read, and
									// finish() then closes this screen.
									intent.putExtra("finish", true);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TASK); // To
																				// clean
																				// up
																				// all
																				// activities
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

				// Returning false leaves the click unconsumed, so the list still expands or
				// collapses the group; childless groups have nothing to show.
				return false;
			}
		});

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Child clicks are dispatched first by group, then by child index within that
				// group's resource array.
				switch (groupPosition) {
				case 1:
					switch (childPosition) {
					case 0:
						// BatchId
						ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
						if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)
								&& (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) {
							AlertDialog.Builder builder1 = new AlertDialog.Builder(
									NewCustomerActivity.this);
							builder1.setMessage("Can't able to use this service check your internet connection!!");
							builder1.setCancelable(false);
							builder1.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											Log.e("info", "OK");
										}
									});
							builder1.show();
						} else {
							// Fetch the batch id, then open InsertNewActivity
							new GetBatch().execute();
						}

						break;
					case 1:
						// View customers
						Intent i1 = new Intent(getApplicationContext(),
								ViewCustomerActivityNew.class);
						startActivity(i1);
						break;
					}
					break;
				case 2:
					//Route Management
					switch (childPosition) {
					case 0:
						//Assigned
						Intent i = new Intent(getApplicationContext(),
								AssignedActivity.class);
						startActivity(i);
						break;
					case 1:
						//Accepted
						Intent i1 = new Intent(getApplicationContext(),
								AcceptedActivity.class);
						startActivity(i1);
						break;
					case 2:
						//Declined
						Intent i2 = new Intent(getApplicationContext(),
								DeclinedActivity.class);
						startActivity(i2);
						break;
					}
					break;
				case 3:
					//Reports
					 switch(childPosition)
					 {
					 case 0:
					 //Delivery Summary 
					  Intent i = new Intent(getApplicationContext(), DeliverySummary.class); startActivity(i); 
					 break;
					  case 1:
					  //Cash Collections 
					  
					  Intent i1 = new Intent(getApplicationContext(), CashCollections.class); startActivity(i1); 
					  
					 break;
					 }
					break;
				case 6:
					//Riders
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

				// Closes the drawer after any child click, including clicks that start no
				// activity; returning false leaves the event to the list's default handling.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});
	}

	/**
	 * Group titles come from nav_drawer_todaylist and must number at least nine, since get(0) to
	 * get(8) are used. Titles must also be distinct, because each is a map key and a repeat would
	 * overwrite the earlier group's children. Groups 1, 2, 3 and 6 get child lists from resource
	 * arrays; the rest get empty lists.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		String cat[] = getResources().getStringArray(R.array.nav_drawer_todaylist);
		// Arrays.asList gives a fixed-size list backed by the array, replacing the empty list
		// created just above.
		listDataHeader = Arrays.asList(cat);
		List<String> home = new ArrayList<String>();


		List<String> insert_new = new ArrayList<String>();
		String cus[] = getResources()
				.getStringArray(R.array.my_customers);
		List<String> customer = Arrays.asList(cus);
		
		List<String> view_all = new ArrayList<String>();
		String pkgmgt[] = getResources().getStringArray(R.array.my_routes);
		List<String> routemgmt = Arrays.asList(pkgmgt);
		
		 List<String> repmgt1 = new ArrayList<String>();
		 String repmgt[] = getResources().getStringArray(R.array.my_reports); 
		 List<String> reports = Arrays.asList(repmgt);
		 
		 
		 List<String> advreports = new ArrayList<String>();
		 List<String> history = new ArrayList<String>();

		List<String> riders1 = new ArrayList<String>();
		String ride[] = getResources().getStringArray(R.array.my_riders);
		List<String> riders = Arrays.asList(ride);
		 
		 List<String> about = new ArrayList<String>();
		 List<String> logout = new ArrayList<String>();

		listDataChild.put(listDataHeader.get(0), home);
		listDataChild.put(listDataHeader.get(1), customer); // Header, Child data
		listDataChild.put(listDataHeader.get(2), routemgmt); // Header, Child data
		listDataChild.put(listDataHeader.get(3), reports); // Header, Child data 
		listDataChild.put(listDataHeader.get(4), advreports);
		listDataChild.put(listDataHeader.get(5), history);
		listDataChild.put(listDataHeader.get(6), riders); // Header, Child data
		listDataChild.put(listDataHeader.get(7), about); // Header, Child data
		listDataChild.put(listDataHeader.get(8), logout); // Header, Child data
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	protected void onPostCreate(Bundle savedInstanceState) {
		// syncState relies on mDrawerToggle having been created in onCreate, which runs before
		// this callback.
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
		// Pairs with the open() calls in onCreate.
		loginDataBaseAdapter.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// There is no case of its own, so every item goes to the toggle first: it consumes the
		// home button tap to open or close the drawer, and anything else goes to the superclass.
		int id = item.getItemId();

		switch (id) {

		default:
			// Handle your other action bar items...
			return mDrawerToggle.onOptionsItemSelected(item) ? true : super
					.onOptionsItemSelected(item);
		}
	}

	/**
	 * Runs the batch-id request off the UI thread. onPreExecute shows pDialog; doInBackground sets
	 * uploadcount and returns null on success or a message on failure; onPostExecute either toasts
	 * the message or saves uploadcount and opens InsertNewActivity.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pDialog is cancelable, so the back key dismisses it without stopping the task.
			pDialog = new ProgressDialog(NewCustomerActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		/**
		 * Fetches the latest batch id and computes the next upload count
		 * */
		@Override
		protected String doInBackground(String... args) {
			try {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));

				Log.e("get remote batch!", "starting");

				// getting batch details by making HTTP request
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",
						params);
				Log.e("Login companyid", storedcompanyid);

				// check for success tag
				int success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				if (success == 1) {
					products = json.getJSONArray(TAG_PRODUCTS);

					// Each product entry recomputes and saves uploadcount, so with several entries
					// the last one decides the value.
					for (int i = 0; i < products.length(); i++) {

						JSONObject c = products.getJSONObject(i);

						String batchid = c.getString(TAG_BATCHID);
						Log.e("remotedatabase batchid", batchid);
						// A remote batchid of "NULL" or empty counts as 0; any other value must
						// parse as an integer.
						if (batchid.equalsIgnoreCase("NULL")
								|| batchid.equalsIgnoreCase("")) {
							uploadcount = 0;

						} else {
							uploadcount = Integer.parseInt(batchid);

						}

						Cursor cursor = loginDataBaseAdapter
								.getbatch(storedcompanyid);
						// The next number is one past the larger of the two ids. For example,
						// remote 12 and local 15 give 16, and remote 12 and local 4 give 13; a
						// null local cursor gives remote + 1.
						if (cursor != null) {
							cursor.moveToFirst();

							int sernobatch = cursor
									.getInt(cursor
											.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(sernobatch));
							cursor.close();

							if (sernobatch > uploadcount) {
								uploadcount = sernobatch + 1;
							} else {
								uploadcount = uploadcount + 1;
							}
						} else {

							uploadcount = uploadcount + 1;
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
					// Code 3 ignores any remote id: uploadcount becomes the local batchid + 1 when
					// that id is positive, and 1 otherwise. For example, local 7 gives 8, and no
					// local row gives 1.
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);
					if (cursor != null) {
						cursor.moveToFirst();

						int sernobatch = cursor.getInt(cursor
								.getColumnIndex("batchid"));
						cursor.close();

						if (sernobatch > uploadcount) {
							uploadcount = sernobatch + 1;
						} else {
							uploadcount = uploadcount + 1;

						}
					} else {
						uploadcount = uploadcount + 1;

					}

					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();
					pDialog.dismiss();
				} else if (success == 2) {
					// Code 2 computes uploadcount the same way as code 3 but does not write it
					// here; onPostExecute saves it because the method returns null.
					uploadcount = 0;
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);
					if (cursor != null) {
						cursor.moveToFirst();

						int sernobatch = cursor.getInt(cursor
								.getColumnIndex("batchid"));
						cursor.close();

						if (sernobatch > uploadcount) {
							uploadcount = sernobatch + 1;
						} else {

							uploadcount = uploadcount + 1;
						}

					} else {
						uploadcount = uploadcount + 1;
					}

				} else {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					// This message is handed to onPostExecute, which shows it.
					return json.getString(TAG_MESSAGE);

				}
			} catch (JSONException e) {
				// Any JSON parse or lookup error becomes this fixed message, which onPostExecute
				// shows instead of opening the next screen.
				e.printStackTrace();
				return "Unable to get batch id";
			}

			// null tells onPostExecute that uploadcount is ready.
			return null;

		}

		/**
		 * Shows the message and stops when doInBackground returned one; otherwise uploadcount is
		 * persisted and InsertNewActivity is opened.
		 */
		protected void onPostExecute(String file_url) {
			// For codes 1 and 3, pDialog may already have been dismissed in doInBackground;
			// calling dismiss on a dialog that is not showing does nothing.
			pDialog.dismiss();
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}

			// Saves uploadcount again on every path that returned null, which is what stores it
			// for code 2.
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());

			SharedPreferences.Editor editor = sharedPreferences.edit();

			editor.putInt("uploadcount", uploadcount);
			editor.commit();

			Log.e("new uploadcount", String.valueOf(uploadcount));
			// move to insert activity
			Intent intentinsert = new Intent(getApplicationContext(),
					InsertNewActivity.class);

			// No extras are passed; the only value produced here is the "uploadcount" preference
			// committed just above.
			startActivity(intentinsert);

		}
	}

	/**
	 * Adapter over the header list and the title-to-children map built by prepareListData. It
	 * keeps the references it is given, looks up children by header title, and takes icons by
	 * position from the static icon tables.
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
			// Looks up the group's title, then its child list; a title missing from the map would
			// make get return null and throw here.
			return this._listDataChild
					.get(this._listDataHeader.get(groupPosition)).get(
							childPosititon);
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

			// The list passes back a recycled row as convertView, so the layout is inflated only
			// when none is supplied; the text and icon are reset every time.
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
			// Child icons come from icon1[group][child], which is valid only for child indexes 0
			// to 2.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Childless groups return 0, because prepareListData maps them to empty lists.
			return this._listDataChild
					.get(this._listDataHeader.get(groupPosition)).size();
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
			
			// The +/- marker appears only on groups 1, 2, 3 and 6, the groups given children, and
			// switches between "+" and "-" with the expanded state.
			if (groupPosition == 1) {
				txt_plusminus.setVisibility(View.VISIBLE);
			} else if (groupPosition == 2) {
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

			// icon has nine entries, matching the nine groups that prepareListData sets up.
			imgListGroup.setImageResource(icon[groupPosition]);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they are not stable across data changes.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning true lets children receive clicks, which onChildClick depends on.
			return true;
		}

	}

}
