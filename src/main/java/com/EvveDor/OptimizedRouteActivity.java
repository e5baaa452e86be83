/*
 * Builds, shows and uploads the delivery route for the batch whose number is in the "uploadcount"
 * preference, then offers to assign it to the rider named in the launching intent. onCreate runs
 * the steps in a fixed order: optimize writes the route rows to the local ROUTESEQUENCE table,
 * showRoutes reads them back into the list, and UploadRoute posts them to the server. GetBatch is
 * the other background task; it computes a fresh batch number before the customer-insert screen
 * opens. Both tasks reuse the same progress dialog field. The rest wires the navigation drawer,
 * whose group and child positions map to fixed screens and icon slots.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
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
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders the batch's customers (pref uploadcount) into route 1 from the company's start point,
 * nearest stop first, stores it in ROUTESEQUENCE, shows it, uploads it stop by stop and then
 * hands the assignment to ReUpdateActivity for the rider chosen in AssignDelivery.
 */
public class OptimizedRouteActivity extends ActionBarActivity {
	/**
	 * Server endpoints called through jsonParser: the route upload is posted once per stop, while
	 * the limit and batch lookups are single GET requests.
	 */
	private static final String UPLOAD_LOGIN_URL = "https://backend.example/Optimus/app/update_routesequence.php";
	private static final String LIMIT_LOGIN_URL = "https://backend.example/Optimus/app/getlimit.php";
	private static final String LOGIN_URL = "https://backend.example/Optimus/app/get_batch.php";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_LIMIT = "waypoints";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_SUCCESS = "success";
	// km/h, as the ETA of the rider cards
	static final double SPEED = 40;
	/**
	 * Column order fixes the indices used in optimize: 9 and 10 are read as latitude and
	 * longitude, and 0 to 10 are passed to insertRoute in this same order.
	 */
	static final String[] COLUMNS = {"CUSTOMERNAME", "CUSTOMERPHONE", "TRACKINGID", "PAYMENTTYPE", "PACKAGETYPE", "AMOUNT",
		"CUSTOMERADDRESS", "NEWADDRESS", "GEOADDRESS", "LATTITUDE", "LONGITUDE"};
	ListView lv;
	TextView route,dis,time,count,assign,tvname,tvmail;
	JSONParser jsonParser = new JSONParser();
	JSONArray products = null;
	private ProgressDialog pDialog;
	String assignedtype,assignedname,assignedmail;
	String storedusername,storedcompanyid;
	/**
	 * uploadcount is GetBatch's result for the next new batch, and currentuploadcount is the batch
	 * this screen routes. stops is the customer count set by optimize and later compared with the
	 * server's waypoint limit.
	 */
	int uploadcount,currentuploadcount,stops;
	/**
	 * Set by the drawer's first customer item just before GetBatch runs, because GetBatch starts
	 * this intent once the batch number is stored.
	 */
	Intent insertintent;
	LoginDataBaseAdapter loginDataBaseAdapter;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	private ExpandableListView expListView;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;

	/**
	 * icon is indexed by drawer group position and icon1 by group then child position. Rows of
	 * icon1 for groups without children keep their zero defaults.
	 */
	static int[] icon = {R.drawable.ic_home, R.drawable.ic_customers, R.drawable.ic_management, R.drawable.ic_report, R.drawable.ic_advreport, R.drawable.ic_history, R.drawable.ic_riders, R.drawable.ic_about,R.drawable.ic_logout};
	static int[][] icon1 = new int[9][3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optimizedroutes);
		// The filled slots match the groups that show a plus sign in getGroupView (1, 2, 3 and 6);
		// each row has room for at most three children.
		icon1[1][0] = R.drawable.ic_insert; icon1[1][1] = R.drawable.ic_view;
		icon1[2][0] = R.drawable.assigneddb; icon1[2][1] = R.drawable.accepted; icon1[2][2] = R.drawable.declined;
		icon1[3][0] = R.drawable.delsummary; icon1[3][1] = R.drawable.cashcollect;
		icon1[6][0] =R.drawable.db; icon1[6][1] = R.drawable.biker; icon1[6][2] = R.drawable.vehicleon;

		Intent intent = getIntent();
		// These extras are only shown in the header and passed on to ReUpdateActivity; a null
		// extra just leaves the text empty.
		assignedtype = intent.getStringExtra("assignedtype");
		assignedname = intent.getStringExtra("assignedname");
		assignedmail = intent.getStringExtra("assignedmail");

		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		storedusername = prefs.getString("username", null);
		// The company id is looked up in the local database by username. It keys the start-point
		// address, the stored route rows and every server request.
		storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		currentuploadcount = prefs.getInt("uploadcount", 0);

		lv = (ListView) findViewById(R.id.optimuslistview);
		route=(TextView)findViewById(R.id.txt1);
		dis=(TextView)findViewById(R.id.txt3);
		time=(TextView)findViewById(R.id.txt4);
		count=(TextView)findViewById(R.id.txt5);
		assign=(TextView)findViewById(R.id.txt6);
		tvname=(TextView)findViewById(R.id.name);
		tvmail=(TextView)findViewById(R.id.mail);
		tvname.setText(assignedname);
		tvmail.setText(assignedmail);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Five header columns share the screen width less a 60 px margin, e.g. 1080 px gives (1080
		// - 60) / 5 = 204 px each.
		int txtwidth=(width-60)/5;
		route.setWidth(txtwidth);
		dis.setWidth(txtwidth);
		time.setWidth(txtwidth);
		count.setWidth(txtwidth);
		assign.setWidth(txtwidth);

		// optimize must run first, because showRoutes reads the rows it stores and UploadRoute
		// uses both those rows and the stops count it sets.
		optimize();
		showRoutes();
		// stops stays 0 when the customer cursor is null or empty, so nothing is uploaded.
		if (stops > 0) {
			new UploadRoute().execute();
		} else {
			Toast.makeText(getApplicationContext(), "No Customers Added", Toast.LENGTH_SHORT).show();
		}

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		mTitle = mDrawerTitle = getTitle();
		setUpDrawer();

		// Drawer open shows mDrawerTitle and close shows mTitle; both were set to the activity
		// title just above, and invalidateOptionsMenu rebuilds the menu on each change.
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
		// DrawerLayout keeps one listener set this way, so this toggle takes the place of
		// mDrawerListener installed in setUpDrawer.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		makeActionOverflowMenuShown();
	}

	/**
	 * Any parse failure, including a null string (Double.parseDouble throws NullPointerException),
	 * yields 0, so a missing coordinate counts as 0 degrees.
	 */
	static double todouble(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	// great-circle (haversine) distance in km
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dlat = Math.toRadians(lat2 - lat1), dlon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dlat / 2) * Math.sin(dlat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dlon / 2) * Math.sin(dlon / 2);
		// Uses a mean earth radius of 6371 km; one degree of latitude apart gives 6371 * pi / 180,
		// about 111.19 km.
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * Route 1 of the batch: stop 0 is the company's start point (trackingid "NA"), then always the
	 * nearest customer not yet visited. Distance (km) and time (min at SPEED) are from the previous stop.
	 */
	void optimize() {
		// A null cursor returns before anything is deleted or inserted, leaving stops at 0.
		Cursor c = loginDataBaseAdapter.getCustomertable(currentuploadcount);
		if (c == null) {
			return;
		}
		stops = c.getCount();
		// The rows are copied out so the cursor can be closed before the inserts below write to
		// the database.
		String[][] cus = new String[stops][COLUMNS.length];
		boolean[] done = new boolean[stops];
		c.moveToFirst();
		for (int i = 0; i < stops; i++, c.moveToNext()) {
			for (int k = 0; k < COLUMNS.length; k++) {
				cus[i][k] = c.getString(c.getColumnIndex(COLUMNS[k]));
			}
		}
		c.close();
		String location = null, mobile = null, slat = null, slon = null;
		// The company's address row gives the start stop. With no row, location, mobile and
		// coordinates stay null and the start sits at 0,0.
		Cursor a = loginDataBaseAdapter.getaddress(storedcompanyid);
		if (a != null) {
			a.moveToFirst();
			location = a.getString(a.getColumnIndex("LOCATION"));
			mobile = a.getString(a.getColumnIndex("MOBILE"));
			slat = a.getString(a.getColumnIndex("LATITUDE"));
			slon = a.getString(a.getColumnIndex("LONGITUDE"));
			a.close();
		}
		double lat = todouble(slat), lon = todouble(slon);
		// a second run for the same batch replaces the stored route
		loginDataBaseAdapter.db.delete("ROUTESEQUENCE", "BATCHID=?", new String[] { String.valueOf(currentuploadcount) });
		// The start row carries "NA" tracking, payment and package values, amount "0", and zero
		// distance and time; the company location fills all three address fields.
		loginDataBaseAdapter.insertRoute(1, currentuploadcount, storedcompanyid, location, mobile, "NA", "NA", "NA", "0",
				location, location, location, slat, slon, 0, 0, 0, storedusername);
		// Each pass moves one customer into the route, so after stops passes every customer is
		// placed exactly once.
		for (int s = 0; s < stops; s++) {
			int next = -1;
			double best = 0;
			for (int i = 0; i < stops; i++) {
				// Distance is measured from the current position, which starts at the company and
				// then becomes the last chosen customer.
				double d = distance(lat, lon, todouble(cus[i][9]), todouble(cus[i][10]));
				// next < 0 takes the first unvisited customer as the initial candidate. The strict
				// < keeps the lower index on equal distances.
				if (!done[i] && (next < 0 || d < best)) {
					next = i;
					best = d;
				}
			}
			// There is always an unvisited customer while s < stops, so next is a valid index
			// here.
			done[next] = true;
			lat = todouble(cus[next][9]);
			lon = todouble(cus[next][10]);
			String[] r = cus[next];
			// Distance and time are rounded to two decimals, e.g. best = 3.14159 km gives 3.14 km
			// and 3.14159 / 40 * 60 = 4.712 min gives 4.71.
			loginDataBaseAdapter.insertRoute(1, currentuploadcount, storedcompanyid, r[0], r[1], r[2], r[3], r[4], r[5],
					r[6], r[7], r[8], r[9], r[10], Math.round(best * 100) / 100.0, 0, Math.round(best / SPEED * 60 * 100) / 100.0,
					storedusername);
		}
	}

	/**
	 * One row per stored route: the last stop's address, km, time as h.mm, and number of customers.
	 */
	void showRoutes() {
		Cursor c = loginDataBaseAdapter.getRoutetable(currentuploadcount);
		if (c == null) {
			return;
		}
		// Each route row is read together with a second cursor over that route's stops, which
		// gives the stop count and the end address.
		int n = c.getCount();
		int[] routeid = new int[n], waycount = new int[n];
		String[] end = new String[n];
		double[] totaldis = new double[n], totaltime = new double[n];
		c.moveToFirst();
		for (int j = 0; j < n; j++, c.moveToNext()) {
			routeid[j] = c.getInt(c.getColumnIndex("ROUTEID"));
			totaldis[j] = Math.round(c.getDouble(c.getColumnIndex("totaldistance")) * 100) / 100.0;
			int minutes = (int) c.getDouble(c.getColumnIndex("totaltime"));
			// Minutes become hours with the remainder after the point, e.g. 135 min gives 135 / 60
			// = 2 plus 15 / 100, so 2.15. The fractional part of the stored minutes is dropped
			// first.
			totaltime[j] = minutes / 60 + (minutes % 60) / 100.0;
			Cursor rc = loginDataBaseAdapter.getRoutecount(currentuploadcount, routeid[j]);
			// One row is subtracted for the company start point that optimize stores as the first
			// stop, so 4 stored rows show 3 customers.
			waycount[j] = rc == null ? 0 : rc.getCount() - 1;
			// the route's rows are stored in stop order: its end is the last stop
			end[j] = rc != null && rc.moveToLast() ? rc.getString(rc.getColumnIndex("CUSTOMERADDRESS")) : null;
			if (rc != null) {
				rc.close();
			}
		}
		c.close();
		lv.setAdapter(new CustomListOptimus(OptimizedRouteActivity.this, routeid, end, totaldis, totaltime, waycount));
	}

	/**
	 * Checks the daily waypoint limit, then posts every stored stop of route 1 in order.
	 */
	class UploadRoute extends AsyncTask<String, String, String> {
		/**
		 * -1 means no limit was read; a failed or unsuccessful lookup keeps it, and the upload
		 * then goes ahead without a limit check.
		 */
		int limit = -1;
		/**
		 * Set only after every stop was posted with success 1; onPostExecute uses it to choose the
		 * assign dialog.
		 */
		boolean uploaded = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shares the pDialog field with GetBatch; the dialog is not cancelable, so the screen
			// stays blocked until the upload ends.
			pDialog = new ProgressDialog(OptimizedRouteActivity.this);
			pDialog.setMessage("Uploading Route...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {
			List<NameValuePair> lparams = new ArrayList<NameValuePair>();
			lparams.add(new BasicNameValuePair("companyid", storedcompanyid));
			lparams.add(new BasicNameValuePair("username", storedusername));
			try {
				JSONObject json = jsonParser.makeHttpRequest(LIMIT_LOGIN_URL, "GET", lparams);
				if (json.getInt(TAG_SUCCESS) == 1) {
					// The limit is the waypoints value of the first element of the product array.
					limit = json.getJSONArray(TAG_PRODUCTS).getJSONObject(0).getInt(TAG_LIMIT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// With limit 10 and 12 customers the task stops before posting anything, and
			// onPostExecute repeats this test to show the limit dialog.
			if (limit >= 0 && limit < stops) {
				return null;
			}
			// One date is used for every stop of this upload; Locale.US keeps the digits ASCII.
			String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
			Cursor c = loginDataBaseAdapter.getSequence(1, currentuploadcount);
			String message = null;
			try {
				c.moveToFirst();
				// seq numbers the posted rows from 0 in cursor order, so the server receives the
				// same order optimize stored.
				int seq = 0;
				do {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("companyid", storedcompanyid));
					params.add(new BasicNameValuePair("username", storedusername));
					params.add(new BasicNameValuePair("batchid", String.valueOf(currentuploadcount)));
					params.add(new BasicNameValuePair("routeid", "1"));
					params.add(new BasicNameValuePair("seq", String.valueOf(seq)));
					params.add(new BasicNameValuePair("trackingid", c.getString(c.getColumnIndex("TRACKINGID"))));
					params.add(new BasicNameValuePair("customername", c.getString(c.getColumnIndex("CUSTOMERNAME"))));
					params.add(new BasicNameValuePair("customerphone", c.getString(c.getColumnIndex("CUSTOMERPHONE"))));
					params.add(new BasicNameValuePair("payment_type", c.getString(c.getColumnIndex("PAYMENTTYPE"))));
					params.add(new BasicNameValuePair("packagetype", c.getString(c.getColumnIndex("PACKAGETYPE"))));
					params.add(new BasicNameValuePair("amount", c.getString(c.getColumnIndex("AMOUNT"))));
					params.add(new BasicNameValuePair("customeraddress", c.getString(c.getColumnIndex("CUSTOMERADDRESS"))));
					params.add(new BasicNameValuePair("newaddress", c.getString(c.getColumnIndex("NEWADDRESS"))));
					params.add(new BasicNameValuePair("geoaddress", c.getString(c.getColumnIndex("GEOADDRESS"))));
					params.add(new BasicNameValuePair("lattitude", c.getString(c.getColumnIndex("LATTITUDE"))));
					params.add(new BasicNameValuePair("longitude", c.getString(c.getColumnIndex("LONGITUDE"))));
					params.add(new BasicNameValuePair("distance", String.valueOf(c.getDouble(c.getColumnIndex("DISTANCE")))));
					params.add(new BasicNameValuePair("time", String.valueOf(c.getDouble(c.getColumnIndex("TIME")))));
					params.add(new BasicNameValuePair("payment", String.valueOf(c.getDouble(c.getColumnIndex("PAYMENT")))));
					params.add(new BasicNameValuePair("date", date));
					Log.d("request!", "starting");
					JSONObject json = jsonParser.makeHttpRequest(UPLOAD_LOGIN_URL, "POST", params);
					int success = json.getInt(TAG_SUCCESS);
					message = json.getString(TAG_MESSAGE);
					// The first rejected stop ends the loop and its server message is returned.
					// Stops posted before it are not withdrawn.
					if (success != 1) {
						Log.d("Login Failure!", message);
						return message;
					}
					seq++;
				} while (c.moveToNext());
				uploaded = true;
			} catch (JSONException e) {
				e.printStackTrace();
				return "check your internet connection";
			} finally {
				// Runs on every return path, including the early return after a failed stop.
				c.close();
			}
			return message;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// The limit case is checked first because uploaded is false whenever the upload was
			// skipped.
			if (limit >= 0 && limit < stops) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OptimizedRouteActivity.this);
				builder.setTitle("Daily Limit Exceeded");
				builder.setMessage("Only " + limit + " waypoints allowed per day");
				builder.setPositiveButton("OK", null);
				builder.show();
			} else if (uploaded) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OptimizedRouteActivity.this);
				builder.setTitle("Route Uploaded");
				builder.setMessage("Assign the route to " + assignedname + "?");
				builder.setCancelable(false);
				// Only OK hands the batch number and the rider extras to ReUpdateActivity; Cancel
				// just closes the dialog.
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(getApplicationContext(), ReUpdateActivity.class);
						i.putExtra("uploadcount", currentuploadcount);
						i.putExtra("assignedtype", assignedtype);
						i.putExtra("assignedname", assignedname);
						i.putExtra("assignedmail", assignedmail);
						startActivity(i);
					}
				});
				builder.setNegativeButton("Cancel", null);
				builder.show();
			} else {
				// file_url here is the server's failure message or the connection text; either is
				// shown as the toast text.
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Next batch id: one past the higher of the server's batch id and the local optimized batch
	 * id, stored as "uploadcount"; then opens insertintent.
	 */
	class GetBatch extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(OptimizedRouteActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// Unlike the upload dialog this one can be cancelled, which only hides it and does not
			// stop the task.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));
				Log.e("get remote batch!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
				int success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				// Reset so an earlier run never carries over; it stays 0 when the server reports
				// no batch.
				uploadcount = 0;
				if (success == 1) {
					products = json.getJSONArray(TAG_PRODUCTS);
					// Each element overwrites uploadcount, so the last element's batchid wins.
					// "NULL" or an empty batchid counts as 0.
					for (int i = 0; i < products.length(); i++) {
						String remotebatch = products.getJSONObject(i).getString(TAG_BATCHID);
						Log.e("remotedatabase batchid",remotebatch);
						if (remotebatch.equalsIgnoreCase("NULL") || remotebatch.equalsIgnoreCase("")) {
							uploadcount = 0;
						} else {
							uploadcount = Integer.parseInt(remotebatch);
						}
					}
				} else if (success != 2 && success != 3) {
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					return json.getString(TAG_MESSAGE);
				}
				// The local batch id wins when it is higher, e.g. remote 7 and local 9 give 9,
				// then 10 after the increment.
				Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
				if (cursor != null) {
					cursor.moveToFirst();
					int remoteint = cursor.getInt(cursor.getColumnIndex("batchid"));
					Log.e("localdatabase batchid",String.valueOf(remoteint));
					if (remoteint > uploadcount) {
						uploadcount = remoteint;
					}
					cursor.close();
				}
				uploadcount++;
			} catch (JSONException e) {
				e.printStackTrace();
				return "check your internet connection";
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_LONG).show();
				return;
			}
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// commit writes synchronously, so the insert screen started next reads the new number.
			editor.putInt("uploadcount", uploadcount);
			editor.commit();
			Log.e("new uploadcount",String.valueOf(uploadcount));
			startActivity(insertintent);
		}
	}

	    /**
	     * Clears the private static sHasPermanentMenuKey flag by reflection so the action bar
	     * shows its overflow menu even on devices with a menu key. getDeclaredField throws rather
	     * than returning null when the field is absent, and the catch then only logs.
	     */
	    private void makeActionOverflowMenuShown() {
		try {	
		    ViewConfiguration config = ViewConfiguration.get(this);
		    Field menuKeyField = 
		    ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		    if (menuKeyField != null) 
		    {
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		    }
		} catch (Exception e) {
		    Log.e("", e.getLocalizedMessage());
		}
	    }
	    
	    /**
	     * Only open and close have effects, swapping the action bar title between mDrawerTitle and
	     * mTitle.
	     */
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
	     * Builds the drawer: a profile header, the group and child lists from prepareListData, and
	     * click handlers keyed by position.
	     */
	    private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);

		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		

		//Set up header of Listview
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
		
		String pname = null,pmail = null;
		// Shows the first stored user profile row; with no row, both fields are set to null text.
		Cursor cursor1 =	loginDataBaseAdapter.getuserprofile();
		if(cursor1!=null){
					cursor1.moveToFirst();
					 pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
					  pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
					  cursor1.close();
					}
		profilename.setText(pname);
 		profilemail.setText(pmail);
		// The header is added before setAdapter, which older ListView versions require.
		expListView.addHeaderView(listHeaderView);
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);


		// Groups without children open a screen directly. Groups 1, 2, 3 and 6 fall to default and
		// act through their children.
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		    @Override
		    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			switch (groupPosition) {
			case 0:
			    Intent i0 = new Intent(getApplicationContext(), HomeActivity.class);
			    startActivity(i0);
			    break;
			
			case 4:
			    Intent i2 = new Intent(getApplicationContext(), AdvancedReport.class);
			    startActivity(i2);
			    break;
			case 5:
			    Intent i6 = new Intent(getApplicationContext(), HistoryActivity.class);
			    startActivity(i6);
			    break;
			 
			 case 7:
				    Intent i7 = new Intent(getApplicationContext(), AboutUsActivity.class);
				    startActivity(i7);
				    break;
				case 8:
				    // Logout returns to MainActivity with a "finish" extra, clears the task stack
				    // and finishes this screen.
				    final AlertDialog.Builder builder = new AlertDialog.Builder(OptimizedRouteActivity.this);
				 	builder.setTitle("Exit");
					builder.setMessage("Are you sure");
				    builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 Log.e("info","OK");
							//FLAG_ACTIVITY_CLEAR_TASK =  0x00008000
								Intent intent = new Intent(getApplicationContext(),
										MainActivity.class);
								intent.putExtra("finish", true); 
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
								finish();
						    }
					   }); 
				    builder.setNegativeButton("Cancel",null);
					builder.show();
					break;

				
				default:
			    break;
			    
			}

			// Returning false lets the list still expand or collapse the clicked group.
			return false;
		    }
		});

		
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
		    @Override
		    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			switch (groupPosition) {
			case 1:
			    switch (childPosition) {
			    case 0:
			    	// Wi-Fi and mobile are both treated as offline when their info is null or
			    	// DISCONNECTED; any other state allows the batch lookup.
			    	ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
			 	if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==NetworkInfo.State.DISCONNECTED)
			       	&& (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==NetworkInfo.State.DISCONNECTED) ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OptimizedRouteActivity.this);
				builder.setMessage("Can't able to use this service check your internet connection!!");
				builder.setCancelable(false);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Log.e("info", "OK");
							}
						});
				builder.show();
			    } else {
			    	 // insertintent is set before GetBatch starts, because GetBatch's
			    	 // onPostExecute launches it.
			    	 insertintent = new Intent(getApplicationContext(), InsertNewActivity.class);
			    	 new GetBatch().execute();
			    }
				
				   
				    break;
				case 1:
				    Intent i1 = new Intent(getApplicationContext(), ViewCustomerActivityNew.class);
				    startActivity(i1);
				    break;
				default:
				    break;
				}
				break;
				case 2:
				    switch (childPosition) {
				    case 0:
				    	Intent i = new Intent(getApplicationContext(), AssignedActivity.class);
					    startActivity(i);
				    	break;
				    case 1:
					    Intent i1 = new Intent(getApplicationContext(), AcceptedActivity.class);
					    startActivity(i1);
					    break;
				    case 2:
				    Intent i2 = new Intent(getApplicationContext(), DeclinedActivity.class);
				    startActivity(i2);
				    break;
			    
				    default:
					break;
				    }
				    break;
				    case 3:
						switch (childPosition) {
						case 0:
					    Intent i = new Intent(getApplicationContext(), DeliverySummary.class);
				    startActivity(i);
				    break;
				    case 1:
				    Intent i1 = new Intent(getApplicationContext(), CashCollections.class);
				    startActivity(i1);
				    break;
				    default:
					break;
				    }
				    break;
				    case 6:
					switch (childPosition) {
					case 0:
				    Intent i = new Intent(getApplicationContext(), DBListActivity.class);
			    startActivity(i);
			    break;
			    case 1:
			    Intent i1 = new Intent(getApplicationContext(), BikerListActivity.class);
			    startActivity(i1);
			   break;
			    case 2:
			    Intent i2 = new Intent(getApplicationContext(), VehicleListActivity.class);
			    startActivity(i2);
			    break;
			    default:
				break;
			    }
			    break;
			}
			// Runs for every child click, including positions with no action.
			mDrawerLayout.closeDrawer(expListView);

			return false;
		    }
		});
	    }

	    /**
	     * Header titles come from a string array that must hold at least nine entries, since
	     * get(0) to get(8) are read. The children for groups 1, 2, 3 and 6 come from their own
	     * arrays.
	     */
	    private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		// Adding header data
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
		listDataHeader = Arrays.asList(array);

		// Adding child data
		List<String> home = new ArrayList<String>();
		
		List<String> customerheader = new ArrayList<String>();
		String[] cus = getResources().getStringArray(R.array.my_customers);
		List<String> customer= Arrays.asList(cus);
		
		
		List<String> packageheader= new ArrayList<String>();
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		List<String> routemgmt= Arrays.asList(pkgmgt);
		
		List<String> reportsheader= new ArrayList<String>();
		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		List<String> reports= Arrays.asList(repmgt);
		
		List<String> advreports = new ArrayList<String>();
		List<String> history = new ArrayList<String>();
		List<String> riderheader= new ArrayList<String>();
		String[] ride = getResources().getStringArray(R.array.my_riders);
		List<String> riders= Arrays.asList(ride);
		List<String> about = new ArrayList<String>();
		List<String> logout = new ArrayList<String>();

		// Child lists are keyed by header title, so two equal titles would share one entry in the
		// map.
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
	    protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate.
		loginDataBaseAdapter.close();
	    }

	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
		// Lets the toggle match the drawer's restored open or closed state.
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
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle action bar item clicks here.
	        int id = item.getItemId();

	        switch(id){
	            
	            
	        }
	        // Handle action bar toggle clicks

	        if (mDrawerToggle.onOptionsItemSelected(item)) {
	            // The toggle consumed the home-button tap by opening or closing the drawer.
	            return true;
	            
	        }

	        return super.onOptionsItemSelected(item);
	    }
	    /**
	     * Supplies group and child rows from the header list and the title-keyed child map, with
	     * icons taken from the static icon tables by position.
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
		    // Finds the child list through the group's title, then takes the child by position.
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

		    if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		    }

		    TextView txtListChild = (TextView) convertView
			    .findViewById(R.id.lblListItem);

		    txtListChild.setText(childText);

		
		    ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
		    // A child position beyond 2 would fall outside icon1's three columns.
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
		    String headerTitle = (String) getGroup(groupPosition);
		    if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		    }
		    TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
		    // The plus or minus marker is shown only for groups 1, 2, 3 and 6, the ones given
		    // child lists from resources.
		    if (groupPosition == 1) {
			txt_plusminus.setVisibility(View.VISIBLE);
		    }else if(groupPosition == 2){
			txt_plusminus.setVisibility(View.VISIBLE);
		    }else if(groupPosition == 3){
			txt_plusminus.setVisibility(View.VISIBLE);
		    }else if(groupPosition == 6){
			txt_plusminus.setVisibility(View.VISIBLE);
		    } else{
			txt_plusminus.setVisibility(View.GONE);	
		    }
		    // "-" marks an expanded group and "+" a collapsed one.
		    if (isExpanded) {
			txt_plusminus.setText("-");
		    }else{
			txt_plusminus.setText("+");
		    }

		    TextView lblListHeader = (TextView) convertView
			    .findViewById(R.id.lblListHeader);
		    lblListHeader.setText(headerTitle);


		    ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
		    // icon holds nine entries, one per drawer group.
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
		    return true;
		}
	    }
	}
