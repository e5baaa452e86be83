/*
 * Lets a manager assign the next delivery batch to a rider, and carries the app's navigation
 * drawer. Unless a status extra sends it straight on, a rider-type button runs GetRiders, which
 * fetches that type's riders and swaps the name list, the mail list and listedtype in together on
 * the UI thread. A row tap hands the parallel name and mail to riderPicked, which prepares
 * insertintent; then GetBatch works out the next batch id from the server and the local database,
 * stores it as "uploadcount" and starts that intent. Both tasks share pDialog, jsonParser and the
 * stored company id, and insertintent must be set before GetBatch runs, since GetBatch only starts
 * whatever it holds.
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
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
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

/**
 * Home screen behind HomeActivity. With a `status` extra it forwards to the Last*Activity screen
 * of the last batch; without it the manager picks a rider type and a free rider, and the pick
 * opens InsertActivity (after GetBatch) with the assigned* extras. ReAssignDelivery reuses this
 * screen and overrides riderPicked.
 */
public class AssignDelivery extends ActionBarActivity {
	/**
	 * Rider-list endpoints. GetRiders picks one by type, and the own-rider one is the only request
	 * sent without the imei parameter.
	 */
	private static final String DB_LOGIN_URL = "https://backend.example/Optimus/app/get_pastdboys.php";
	private static final String BIKER_LOGIN_URL = "https://backend.example/Optimus/app/get_pastbikers.php";
	private static final String VEHICLE_LOGIN_URL = "https://backend.example/Optimus/app/get_pastvehicles.php";
	private static final String OWN_LOGIN_URL = "https://backend.example/Optimus/app/get_ownriders.php";
	/**
	 * Queried by GetBatch for the company's remote batch ids.
	 */
	private static final String LOGIN_URL = "https://backend.example/Optimus/app/get_batch.php";
	private static final String TAG_BATCHID = "batchid";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_SUCCESS = "success";
	protected TextView title;
	TextView result;
	ListView list;
	Button deliveryboy,biker,own,vehicle,ownriders;
	/**
	 * One parser shared by GetRiders and GetBatch.
	 */
	JSONParser jsonParser = new JSONParser();
	/**
	 * Overwritten by each GetRiders or GetBatch run, so each holds only the latest response array.
	 */
	JSONArray riders = null;
	JSONArray products = null;
	private ProgressDialog pDialog;
	/**
	 * ridertype is the type of the last button clicked, while listedtype is the type whose riders
	 * are on screen now. They differ while a GetRiders is still running, and riderPicked uses
	 * listedtype so a tap always matches the list shown.
	 */
	String ridertype,listedtype;
	/**
	 * Parallel lists: index i of both belongs to list row i. They are replaced as a pair in
	 * GetRiders.onPostExecute, never edited in place.
	 */
	List<String> ridername = new ArrayList<String>(), ridermail = new ArrayList<String>();
	/**
	 * Target that GetBatch starts after a good batch id. riderPicked sets it to InsertActivity
	 * with assigned* extras, and the drawer's insert entry sets it to InsertNewActivity with no
	 * extras.
	 */
	Intent insertintent;

	LoginDataBaseAdapter loginDataBaseAdapter;
	TelephonyManager tel;
	/**
	 * imei is read on each GetRiders run, storedcompanyid is looked up once in onCreate from the
	 * stored username, and uploadcount is rebuilt by each GetBatch run.
	 */
	String imei,storedusername,storedcompanyid;
	int uploadcount,lastbatch;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	private ExpandableListView expListView;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ExpandableListAdapter listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;

	/**
	 * Group icons indexed by drawer group position, one per group for the nine groups built in
	 * prepareListData.
	 */
	static int[] icon = {R.drawable.ic_home, R.drawable.ic_customers, R.drawable.ic_management, R.drawable.ic_report, R.drawable.ic_advreport, R.drawable.ic_history, R.drawable.ic_riders, R.drawable.ic_about,R.drawable.ic_logout};
	/**
	 * Child icons indexed [group][child]. onCreate fills only groups 1, 2, 3 and 6, the ones with
	 * children, so any child position read from getChildView must stay below three.
	 */
	static int[][] icon1 = new int[9][3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to 0 when the caller sends no lastbatch; it is only passed on to the Last*
		// screen.
		lastbatch = intent.getIntExtra("lastbatch", 0);
		String status = intent.getStringExtra("status");
		// A batch already optimized today: show its routes on the matching Last* screen.
		if (status != null) {
			Intent i = null;
			// Status matching ignores case. An unknown status starts no screen, but this activity
			// still finishes.
			if (status.equalsIgnoreCase("waiting")) {
				i = new Intent(getApplicationContext(), LastAssignedActivity.class);
			} else if (status.equalsIgnoreCase("declined")) {
				i = new Intent(getApplicationContext(), LastDeclinedActivity.class);
			} else if (status.equalsIgnoreCase("accepted")) {
				i = new Intent(getApplicationContext(), LastAcceptedActivity.class);
			}
			if (i != null) {
				i.putExtra("lastbatch", lastbatch);
				startActivity(i);
			}
			// The return skips all layout and drawer setup, so on this path mDrawerToggle stays
			// null and later callbacks must allow for that.
			finish();
			return;
		}
		setContentView(R.layout.activity_assigndelivery);
		// Filled before setUpDrawer, because the adapter reads icon1 when it builds child rows.
		icon1[1][0] = R.drawable.ic_insert; icon1[1][1] = R.drawable.ic_view;
		icon1[2][0] = R.drawable.assigneddb; icon1[2][1] = R.drawable.accepted; icon1[2][2] = R.drawable.declined;
		icon1[3][0] = R.drawable.delsummary; icon1[3][1] = R.drawable.cashcollect;
		icon1[6][0] =R.drawable.db; icon1[6][1] = R.drawable.biker; icon1[6][2] = R.drawable.vehicleon;

		//database
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		storedusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);
		// Company id for the logged-in username; every request in GetRiders and GetBatch sends it.
		storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);

		title = (TextView)findViewById(R.id.textfile);
		result=(TextView)findViewById(R.id.result);
		list=(ListView)findViewById(R.id.riderlistview);
		deliveryboy=(Button)findViewById(R.id.deliveryboy);
		biker=(Button)findViewById(R.id.biker);
		own=(Button)findViewById(R.id.own);
		vehicle=(Button)findViewById(R.id.vehicle);
		ownriders=(Button)findViewById(R.id.ownriders);

		// Each type button lists the free riders of that type.
		View.OnClickListener typeclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == deliveryboy) {
					ridertype = "deliveryboy";
				} else if (v == biker) {
					ridertype = "biker";
				} else if (v == own) {
					ridertype = "own";
				} else {
					ridertype = "vehicle";
				}
				// A new task each click. GetRiders copies ridertype when the task object is
				// constructed, so a later click doesn't change a running task.
				new GetRiders().execute();
			}
		};
		deliveryboy.setOnClickListener(typeclick);
		biker.setOnClickListener(typeclick);
		own.setOnClickListener(typeclick);
		vehicle.setOnClickListener(typeclick);
		// Opens the screen for adding own riders; listing them goes through the own button
		// instead.
		ownriders.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), InsertRiders.class);
				startActivity(i);
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same names list that backs the adapter, so the name, mail
				// and listedtype all come from one GetRiders result.
				riderPicked(listedtype, ridername.get(position), ridermail.get(position));
			}
		});

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Both titles are the activity title, so the drawer callbacks restore the same text on
		// open and close.
		mTitle = mDrawerTitle = getTitle();
		// Must run before the toggle is built, since it sets mDrawerLayout.
		setUpDrawer();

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
		// Replaces mDrawerListener set in setUpDrawer; from here the toggle handles the drawer and
		// sets the same titles.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Forces the overflow menu to show even on devices with a hardware menu key.
		makeActionOverflowMenuShown();
	}

	/**
	 * The chosen rider: get the new batch id, then insert the batch's customers for this rider.
	 */
	protected void riderPicked(String type, String name, String mail) {
		// Built before GetBatch starts, because GetBatch's onPostExecute launches insertintent.
		insertintent = new Intent(getApplicationContext(), InsertActivity.class);
		insertintent.putExtra("assignedtype", type);
		insertintent.putExtra("assignedname", name);
		insertintent.putExtra("assignedmail", mail);
		new GetBatch().execute();
	}

	class GetRiders extends AsyncTask<String, String, String> {
		/**
		 * Captured when the task is created, not when it runs.
		 */
		String type = ridertype;
		/**
		 * Results built per task and published only in onPostExecute, so the shown list never
		 * mixes two requests.
		 */
		List<String> names = new ArrayList<String>(), mails = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AssignDelivery.this);
			pDialog.setMessage("Getting Riders...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the list can't be tapped while riders load.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Riders of the type; only free ones (assigned "0"). Own riders carry no assigned field.
		 * */
		protected String doInBackground(String... args) {
			tel= (TelephonyManager)getApplicationContext().getSystemService(TELEPHONY_SERVICE);
			imei = tel.getDeviceId();
			String url;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("companyid",storedcompanyid));
			// Own riders are asked for by company only; every other type also sends imei.
			if (type.equals("own")) {
				url = OWN_LOGIN_URL;
			} else {
				params.add(new BasicNameValuePair("imei",imei));
				// Any type other than deliveryboy or biker falls through to the vehicle endpoint.
				url = type.equals("deliveryboy") ? DB_LOGIN_URL : type.equals("biker") ? BIKER_LOGIN_URL : VEHICLE_LOGIN_URL;
			}
			try {
				Log.d("request!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(url, "GET", params);
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1) {
					riders = json.getJSONArray(TAG_PRODUCTS);
					for (int i = 0; i < riders.length(); i++) {
						JSONObject c = riders.getJSONObject(i);
						// Own-rider rows use bikername and bikermail and are all kept; other rows
						// use name and email and are kept only when assigned is "0".
						if (type.equals("own")) {
							names.add(c.getString("bikername"));
							mails.add(c.getString("bikermail"));
						} else if (c.getString("assigned").equals("0")) {
							names.add(c.getString("name"));
							mails.add(c.getString("email"));
						}
					}
				}
				// null means success. For example, success 1 with every rider assigned gives null
				// and an empty list, shown as "No Riders Available"; any other success value
				// returns the server message.
				return success == 1 ? null : json.getString(TAG_MESSAGE);
			} catch (JSONException e) {
				e.printStackTrace();
				// Parse failures return this text, which onPostExecute shows when the list is
				// empty.
				return "php error";
			}
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Publishes the type and both lists together on the UI thread, keeping them aligned
			// with the new adapter.
			listedtype = type;
			ridername = names;
			ridermail = mails;
			list.setAdapter(new ArrayAdapter<String>(AssignDelivery.this, android.R.layout.simple_list_item_1, names));
			if (names.isEmpty()) {
				result.setVisibility(View.VISIBLE);
				// The error or server message is shown when there is one; an empty success shows
				// the fallback text.
				result.setText(file_url != null ? file_url : "No Riders Available");
			} else {
				result.setVisibility(View.GONE);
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
			pDialog = new ProgressDialog(AssignDelivery.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			// Unlike GetRiders this dialog can be dismissed, but dismissing it doesn't stop the
			// task or the activity start that follows.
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
				// Reset each run, so a failed earlier run leaves nothing behind.
				uploadcount = 0;
				if (success == 1) {
					products = json.getJSONArray(TAG_PRODUCTS);
					// Each row overwrites uploadcount, so the last row wins rather than the
					// largest. For example, rows "4" then "NULL" leave 0.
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
				// The local optimized batch id wins when it is larger. For example, remote 7 and
				// local 9 give 9, and then 10 after the increment.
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
				// The next free id. With no remote batch and no local cursor it goes from 0 to 1.
				uploadcount++;
			} catch (JSONException e) {
				e.printStackTrace();
				return "php error";
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// On error only a toast is shown; the stored uploadcount and the current screen stay
			// as they were.
			if (file_url != null) {
				Toast.makeText(AssignDelivery.this, file_url, Toast.LENGTH_LONG).show();
				return;
			}
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("uploadcount", uploadcount);
			// commit writes synchronously, so the new uploadcount is stored before the next screen
			// starts.
			editor.commit();
			Log.e("new uploadcount",String.valueOf(uploadcount));
			startActivity(insertintent);
		}
	}

	    /**
	     * Uses reflection to set ViewConfiguration's hidden sHasPermanentMenuKey to false, so the
	     * action bar shows its overflow button. Any failure is only logged.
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
	     * Installed by setUpDrawer and then replaced in onCreate by mDrawerToggle, with the same
	     * title behaviour.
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

	    private void setUpDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);

		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		

		//Set up header of Listview
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
		TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
		
		// Both stay null when there is no profile cursor.
		String pname = null,pmail = null;
		Cursor cursor1 =	loginDataBaseAdapter.getuserprofile();
		if(cursor1!=null){
					cursor1.moveToFirst();
					 pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
					  pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
					  cursor1.close();
					}
		profilename.setText(pname);
 		profilemail.setText(pmail);
		// Added before setAdapter, which older Android versions require for list header views.
		expListView.addHeaderView(listHeaderView);
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);


		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		    @Override
		    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Only childless groups act here. Groups 1, 2, 3 and 6 fall to default, and returning
			// false lets the list expand or collapse them.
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
				    // Logout asks first. OK restarts MainActivity with a finish extra and flags
				    // that clear the whole task, then finishes this screen.
				    final AlertDialog.Builder builder = new AlertDialog.Builder(AssignDelivery.this);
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
			    	ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
			 	// The alert shows only when both wifi and mobile are missing or disconnected. Any
			 	// other state, including connecting, goes on to GetBatch.
			 	if ((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==NetworkInfo.State.DISCONNECTED)
			       	&& (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==NetworkInfo.State.DISCONNECTED) ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AssignDelivery.this);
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
			    	 // Reuses the batch-id flow, but the target is InsertNewActivity with no
			    	 // assigned* extras.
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
			// Child taps close the drawer; group taps leave it open.
			mDrawerLayout.closeDrawer(expListView);

			return false;
		    }
		});
	    }

	    /**
	     * Builds the drawer model. The header string array needs at least nine titles because
	     * indices 0 to 8 are used. Groups without entries get empty child lists, so
	     * getChildrenCount returns 0 instead of failing.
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

		// Keyed by header title, so two groups with the same title would share one child list, the
		// last one put.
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
	     * Null check because the status path in onCreate returns before the toggle is created.
	     */
	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		if (mDrawerToggle != null) mDrawerToggle.syncState();
	    }

	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mDrawerToggle != null) mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle action bar item clicks here.
	        int id = item.getItemId();

	        switch(id){
	            
	            
	        }
	        // Handle action bar toggle clicks

	        if (mDrawerToggle.onOptionsItemSelected(item)) {
	            return true;
	            
	        }

	        return super.onOptionsItemSelected(item);
	    }
	    /**
	     * Turns the header list and the title-to-children map into drawer rows; group and child
	     * ids are just their positions.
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
		    // Looks children up by the group's title, not by position.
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

		    // Reuses the recycled row when there is one, and inflates only when there isn't.
		    if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		    }

		    TextView txtListChild = (TextView) convertView
			    .findViewById(R.id.lblListItem);

		    txtListChild.setText(childText);

		
		    ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
		    // Reads icon1 by position, so a group needs icons filled in onCreate for each child it
		    // has.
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
		    // Only groups with children show the expand marker. Both visibility branches are set
		    // because recycled rows keep their old state.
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
		    if (isExpanded) {
			// Shows "-" when the group is expanded and "+" when it is collapsed.
			txt_plusminus.setText("-");
		    }else{
			txt_plusminus.setText("+");
		    }

		    TextView lblListHeader = (TextView) convertView
			    .findViewById(R.id.lblListHeader);
		    lblListHeader.setText(headerTitle);


		    ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
		    // One icon per group position; a header array longer than icon would go past its nine
		    // entries.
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
	}
