/*
 * Shows today's delivery summary, one row per delivery person, and hosts a navigation drawer that
 * opens the app's other screens. onCreate reads the username from shared preferences and looks up
 * the company id in the local database. It then sizes the five header columns and starts
 * GetAssignedRoute. That task fills the parallel collect* arrays, and its onPostExecute hands them
 * to CustomListSummaryDetail. The drawer's first child under group 1 runs GetBatch instead of
 * opening a screen directly; GetBatch stores "uploadcount" in shared preferences before
 * InsertNewActivity opens. onCreate must fill icon1 and call setUpDrawer before it builds
 * mDrawerToggle, because the toggle needs mDrawerLayout.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.telephony.TelephonyManager;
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

public class SummarydetailActivity extends ActionBarActivity{
	
	private DrawerLayout mDrawerLayout;
	private ExpandableListView expListView;
	private ExpandableListAdapter listAdapter;
	/**
	 * Maps each drawer header title to its child titles, so two headers with the same text would
	 * share one child list.
	 */
	private HashMap<String, List<String>> listDataChild;
	private List<String> listDataHeader;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	
	/**
	 * storedusername comes from the "username" preference and storedcompanyid from the local
	 * database; both are sent as request parameters by GetBatch and GetAssignedRoute.
	 */
	String storedcompanyid,storedusername;
	TextView result;
	private ProgressDialog pDialog,homeactivitydialog;
	/**
	 * Both endpoints are called with GET through jsonParser: this one by GetBatch, the next one by
	 * GetAssignedRoute.
	 */
	private static final String LOGIN_URL = "https://vendor-api.example/app/get_batch.php";
	private static final String ASSIGN_LOGIN_URL="https://vendor-api.example/app/get_deliverydetail.php";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_PRODUCTS = "product";
	private static final String TAG_BATCHID = "batchid";
	private static final String ASSIGN_TAG_PRODUCTS = "product";
	private static final String ASSIGN_TAG_SUCCESS = "success";
	private static final String ASSIGN_TAG_MESSAGE = "message";
	String [] months={"January","February","March","April","May","June","July","August","September","October","November","December"};
	
	String assignedbatchid,assignedcompanyid,assignedrouteid;
	TextView txt,total,del,notdel,ret,yet;
	TelephonyManager tel;
	String imei,underprogressed,accepted;

	private static final int PICKFILE_RESULT_CODE = 2;

	ListView nlv;
	RelativeLayout top,headings;
	/**
	 * Next upload batch number worked out by GetBatch and written to the "uploadcount" preference.
	 */
	int uploadcount;
	/**
	 * These nine arrays are parallel: index i in each holds one field of the i-th record returned
	 * to GetAssignedRoute, and collecttotal being null is what marks "no data".
	 */
	String collectname[]=null;
	String collectmail[]=null;
	String collectcompany[]=null;
	String collecttype[]=null;
	String collectyet[]=null;
	String collectdelivered[]=null;
	String collectnondelivered[]=null;
	String collectreturned[]=null;
	String collecttotal[]=null;
	/**
	 * One parser instance is shared by GetBatch and GetAssignedRoute.
	 */
	JSONParser jsonParser = new JSONParser();
	JSONArray products = null;
	JSONArray getproducts = null;
	LoginDataBaseAdapter loginDataBaseAdapter;
	int verified=0;

	int todaycount;
	private Fragment fragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deliverysummary);
	
		// icons for the drawer's child rows
		icon1[1][0]=R.drawable.ic_insert;
		// icon1 is static and indexed [group][child]; getChildView reads it, so these slots must
		// be set before setUpDrawer creates the adapter, and any slot not assigned here stays 0.
		icon1[1][1]=R.drawable.ic_view;
		icon1[2][0]=R.drawable.assigneddb;
		icon1[2][1]=R.drawable.accepted;
		icon1[2][2]=R.drawable.declined;
		icon1[3][0]=R.drawable.delsummary;
		icon1[3][1]=R.drawable.cashcollect;
		icon1[6][0]=R.drawable.db;
		icon1[6][1]=R.drawable.biker;
		icon1[6][2]=R.drawable.vehicleon;
		
		// The adapter opened here is closed in onDestroy; setUpDrawer and GetBatch both query it,
		// so it must be open before either runs.
		loginDataBaseAdapter=new LoginDataBaseAdapter(this);
		loginDataBaseAdapter=loginDataBaseAdapter.open();
		
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		storedusername=sp.getString("username",null);
		// If no "username" preference exists, null is passed to the lookup and later sent as the
		// username parameter.
		storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
		
		result=(TextView)findViewById(R.id.date);
		txt=(TextView)findViewById(R.id.textfile);
		txt.setText("Today Summary");
		
		top=(RelativeLayout)findViewById(R.id.head);
		
		
		nlv=(ListView)findViewById(R.id.sequencelistview);
		tel=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		imei=tel.getDeviceId();
		
		total=(TextView)findViewById(R.id.total);
		del=(TextView)findViewById(R.id.del);
		notdel=(TextView)findViewById(R.id.notdel);
		ret=(TextView)findViewById(R.id.ret);
		yet=(TextView)findViewById(R.id.yet);
		DisplayMetrics displaymetrics=new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width=displaymetrics.widthPixels;
		// Splits the screen width, less 40 pixels, evenly over the five count columns; on a
		// 1080-pixel-wide display each gets (1080-40)/5 = 208 pixels.
		int twidth=(width-40)/5;
		total.setWidth(twidth);
		del.setWidth(twidth);
		notdel.setWidth(twidth);
		ret.setWidth(twidth);
		yet.setWidth(twidth);
		
		// The task's onPostExecute runs on the UI thread after onCreate returns, and it uses
		// result and top, which are assigned above.
		new GetAssignedRoute().execute();

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Both titles start as the activity title, so opening or closing the drawer shows the same
		// text unless one of them is changed.
		mTitle=mDrawerTitle=getTitle();
		// setUpDrawer assigns mDrawerLayout, which the toggle constructor below needs, so this
		// call has to come first.
		setUpDrawer();
		
		mDrawerToggle=new ActionBarDrawerToggle(this,mDrawerLayout,R.string.app_name,R.string.app_name)
		{
			public void onDrawerClosed(View view)
			{
				getSupportActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}
			
			public void onDrawerOpened(View drawerView)
			{
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};
		// DrawerLayout keeps a single listener here, so this replaces mDrawerListener set in
		// setUpDrawer, and the toggle's callbacks are the ones that update the title.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();
	}
	
	// Forces the overflow menu to show even on devices with a hardware menu key
	private void makeActionOverflowMenuShown()
	{
		try 
		{
			ViewConfiguration config=ViewConfiguration.get(this);
			// getDeclaredField throws NoSuchFieldException instead of returning null when the
			// field is absent, and the catch below handles that case.
			Field menuKeyField=ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField !=null)
			{
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		}
		catch (Exception e) 
		{
			Log.e("",e.getLocalizedMessage());
		}
	}

	/**
	 * Builds the drawer: a profile header from the local user row, then groups and children from
	 * string arrays, with click handlers that start activities by position.
	 */
	private void setUpDrawer() {
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list,null, false);
		String pname = null,pmail=null;
		TextView profilename=(TextView)listHeaderView.findViewById(R.id.profile_name);
		TextView profilemail=(TextView)listHeaderView.findViewById(R.id.profile_email);
		// Only the first profile row is read, and the cursor is closed once USERNAME and EMAIL
		// have been copied out.
		Cursor curlogin=loginDataBaseAdapter.getuserprofile();
		if(curlogin!=null)
		{
			curlogin.moveToFirst();		
			pname=curlogin.getString(curlogin.getColumnIndex("USERNAME"));
			pmail=curlogin.getString(curlogin.getColumnIndex("EMAIL"));
			curlogin.close();
		}
		profilename.setText(pname);
		profilemail.setText(pmail);
		// The header view is added before setAdapter, the order older ListView versions require.
		expListView.addHeaderView(listHeaderView);
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				// Groups 0, 4, 5, 7 and 8 have empty child lists, so clicking them acts directly;
				// other positions fall through and only expand.
				switch(groupPosition)
				{
				case 0: 
					Intent ireport = new Intent(getApplicationContext(),HomeActivity.class);
			         startActivity(ireport);
			         break;
				case 4:
					Intent intent = new Intent(getApplicationContext(),AdvancedReport.class);
			         startActivity(intent);
			         break;
				case 5:
					Intent im = new Intent(getApplicationContext(),HistoryActivity.class);
			         startActivity(im);
			         break;
				case 7:
					Intent iap = new Intent(getApplicationContext(),AboutUsActivity.class);
			         startActivity(iap);
			         break;
				case 8:
					AlertDialog.Builder builder=new AlertDialog.Builder(SummarydetailActivity.this);
					builder.setTitle("Exit");
					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("info", "OK");
							Intent intent=new Intent(getApplicationContext(),MainActivity.class);
							intent.putExtra("finish", true);
				            // The flags clear the whole task so MainActivity starts fresh, and the
				            // "finish" extra is passed to it.
				            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
							startActivity(intent);
							finish();
						}
					});
					builder.setNegativeButton("Cancel", null);
					builder.show();
				}
				// Returning false lets ExpandableListView also run its default expand or collapse,
				// which is what opens groups 1, 2, 3 and 6.
				return false;
			}
		});
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) 
			{
				switch(groupPosition)
				{
				case 1:
					  switch(childPosition)
					  {
					  case 0:
						  ConnectivityManager connec=(ConnectivityManager) SummarydetailActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
				   	      // Both Wi-Fi and mobile must be missing or report DISCONNECTED to block
				   	      // the batch request. Any other state, such as CONNECTING, lets it go ahead.
				   	      if((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()==NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()==NetworkInfo.State.DISCONNECTED))
				   	      {
				   	    	  AlertDialog.Builder b=new AlertDialog.Builder(SummarydetailActivity.this);
				   	    	  b.setMessage("Can't able to use this service check your internet connection!!");
				   	    	  b.setCancelable(false);
				   	    	  b.setPositiveButton("OK", new DialogInterface.OnClickListener() {		
				   				@Override
				   				public void onClick(DialogInterface dialog, int which) 
				   				{
				   					Log.e("info", "OK");
				   				}
				   			});
				   	    	b.show();
				   	    	
				   	      }
				   	      else
				   	      {
					  	         // The batch number must be fetched before the insert screen
					  	         // opens; GetBatch starts InsertNewActivity itself once it has
					  	         // stored the value.
					  	         new GetBatch().execute();
				   	      }
						 break;
					case 1:
						 Intent iview=new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
						 startActivity(iview);
						 
					  }
					  break;
					case 2:
					switch(childPosition)
					  {
					 case 0:
						 Intent newpackage = new Intent(getApplicationContext(),AssignedActivity.class);
						 startActivity(newpackage);
						 break;
					case 1:
						 Intent newcustomer = new Intent(getApplicationContext(),AcceptedActivity.class);
						 startActivity(newcustomer);
						 break;		 
					case 2:
						 Intent completedpackage = new Intent(getApplicationContext(),DeclinedActivity.class);
						 startActivity(completedpackage);
						 break;	
					 }
					 break;
					case 3:
						switch(childPosition)
						  {
						 case 0:
							 Intent delview = new Intent(getApplicationContext(),DeliverySummary.class);
							 startActivity(delview);
							 break;
						case 1:
							 Intent cashview = new Intent(getApplicationContext(),CashCollections.class);
							 startActivity(cashview);
							 break;
							
						 }
						 break;
					case 6:
						switch(childPosition)
						  {
						 case 0:
							 Intent dbview = new Intent(getApplicationContext(),DBListActivity.class);
							 startActivity(dbview);
							 break;
						case 1:
							 Intent bikerview = new Intent(getApplicationContext(),BikerListActivity.class);
							 startActivity(bikerview);
							 break;
						case 2:
								Intent vehicleview = new Intent(getApplicationContext(),VehicleListActivity.class);
								 startActivity(vehicleview);
								 break;
							
						 }
						 break;
					}
				// Runs for every child click, including positions with no matching case.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});
	}

	/**
	 * Fills listDataHeader and listDataChild from string resources; the header array must have at
	 * least nine entries, because indices 0 to 8 are read.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		String[] cnus = getResources().getStringArray(R.array.nav_drawer_todaylist);
		// Arrays.asList returns a fixed-size list backed by the array, so headers cannot be added
		// to or removed from it later.
		listDataHeader = Arrays.asList(cnus);
		// Adding child data
		List<String> accountsettings = new ArrayList<String>();
		List<String> routeassignment = new ArrayList<String>();
		String[] cnus1 = getResources().getStringArray(R.array.my_customers);
		List<String> customer = Arrays.asList(cnus1);
		List<String> deliveryboy = new ArrayList<String>();
		String[] driver = getResources().getStringArray(R.array.my_routes);
		List<String> delboy = Arrays.asList(driver);
		List<String> routecomplete = new ArrayList<String>();
		String[] comp = getResources().getStringArray(R.array.my_reports);
		List<String> comproute = Arrays.asList(comp);
		List<String> advorepo = new ArrayList<String>();
		List<String> pastroute = new ArrayList<String>();
		List<String> driving = new ArrayList<String>();
		String[] cn = getResources().getStringArray(R.array.my_riders);
		driving = Arrays.asList(cn);
		List<String> addalertto = new ArrayList<String>();
		List<String> signout = new ArrayList<String>();
		// Header, Child data
		listDataChild.put(listDataHeader.get(0), accountsettings);
		listDataChild.put(listDataHeader.get(1), customer);
		listDataChild.put(listDataHeader.get(2), delboy);
		listDataChild.put(listDataHeader.get(3), comproute);
		listDataChild.put(listDataHeader.get(4), advorepo);
		listDataChild.put(listDataHeader.get(5), pastroute);
		listDataChild.put(listDataHeader.get(6), driving);
		listDataChild.put(listDataHeader.get(7), addalertto);
		listDataChild.put(listDataHeader.get(8), signout);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}
	/**
	 * Changes the action bar title on open and close; it is registered in setUpDrawer but replaced
	 * by mDrawerToggle in onCreate.
	 */
	private DrawerLayout.DrawerListener mDrawerListener=new DrawerLayout.DrawerListener() {
		@Override
		public void onDrawerStateChanged(int newState) {
		}
		
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}
		
		@Override
		public void onDrawerOpened(View drawerView) 
		{
			getSupportActionBar().setTitle(mDrawerTitle);
			invalidateOptionsMenu();
		}
		
		@Override
		public void onDrawerClosed(View drawerView) 
		{
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu();
			
		}
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toggle must hear configuration changes so its drawer indicator matches the new
		// layout.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database adapter opened in onCreate.
		loginDataBaseAdapter.close();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id=item.getItemId();
		switch(id)
		{
		  default:
		  {
			  // The toggle consumes the home/up press and opens or closes the drawer; any other
			  // item goes to the superclass.
			  if(mDrawerToggle.onOptionsItemSelected(item))
			  {
				  return true;
			  }
			  return super.onOptionsItemSelected(item);
		  }
		}
	}
	
	/**
	 * Group icons, indexed by group position; the nine entries match the nine headers.
	 */
	static int[] icon=new int[]
			{
			R.drawable.ic_home,
			R.drawable.ic_customers,
			R.drawable.ic_management,
			R.drawable.ic_report,
			R.drawable.ic_advreport,
			R.drawable.ic_history,
			R.drawable.ic_riders,
			R.drawable.ic_about,
			R.drawable.ic_logout,
			};
	/**
	 * Child icons indexed [group][child]; a group with more than three children would index past
	 * the inner array.
	 */
	static int[][] icon1=new int[9][3];
	public class ExpandableListAdapter extends BaseExpandableListAdapter
	{
		private Context _context;
		private List<String> _listDataHeader;
		private HashMap<String, List<String>> _listDataChild;

		public ExpandableListAdapter(Context context, List<String> listDataHeader,HashMap<String, List<String>> listChildData) 
		{
			this._context = context;
			this._listDataHeader = listDataHeader;
			this._listDataChild = listChildData;
		}

		@Override
		public Object getChild(int groupPosition, int childPosititon) 
		{
			// Looks up the group's title first and then uses it as the key into the child map, so
			// the child list depends on header text, not position.
			return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) 
		{
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent)
		{
			final String childText = (String) getChild(groupPosition, childPosition);
			if (convertView == null) 
			{
				LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_item, null);
			}
			TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
			txtListChild.setText(childText);
			ImageView imgListGroup = (ImageView)convertView.findViewById(R.id.ic_txt1);
		    // The icon is chosen only by position in icon1, independent of the child text shown.
		    imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) 
		{
			return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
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
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent)
		{
			String headerTitle = (String) getGroup(groupPosition);
			if (convertView == null)
			{
				LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.list_group, null);
			}
			TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
			// The plus/minus marker is shown only for groups 1, 2, 3 and 6, the groups that have
			// children; it reads "-" when expanded and "+" otherwise.
			if(groupPosition==1){
				txt_plusminus.setVisibility(View.VISIBLE);
		    }else if(groupPosition==2){
		    	txt_plusminus.setVisibility(View.VISIBLE);
		    }else if(groupPosition==3){
		    	txt_plusminus.setVisibility(View.VISIBLE);
		    }else if(groupPosition==6){
		    	txt_plusminus.setVisibility(View.VISIBLE);
		    }else{
		    	txt_plusminus.setVisibility(View.GONE);
		    }
			if(isExpanded)
			{
				txt_plusminus.setText("-");
			}
			else
			{
				txt_plusminus.setText("+");
			}
			TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
			lblListHeader.setText(headerTitle);
			ImageView imgListGroup = (ImageView)convertView.findViewById(R.id.ic_txt);
		    imgListGroup.setImageResource(icon[groupPosition]);
			return convertView;
		}
		
		@Override
		public boolean hasStableIds() 
		{
			// Ids are plain positions, so they are not stable across data changes.
			return false;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	
	/**
	 * This works out the next upload batch number from the server's batch id and the local one,
	 * and saves it as "uploadcount". On success it then opens InsertNewActivity.
	 */
	class GetBatch extends AsyncTask<String,String,String>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(SummarydetailActivity.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) 
		{
			// Returns null on a usable answer, so onPostExecute stores uploadcount and opens the
			// insert screen; any non-null string is shown as a toast instead.
			int success;
			try
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("username", storedusername));
				Log.e("get remote batch!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL,"GET", params);
				Log.e("Login companyid", storedcompanyid);
				success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				// When success is 1 but the product array is empty, the loop never runs and
				// uploadcount keeps its earlier value, which is then stored by onPostExecute.
				if (success==1) 
				{
					products=json.getJSONArray(TAG_PRODUCTS);
					for (int i = 0; i < products.length(); i++) 
					{
	                    JSONObject c = products.getJSONObject(i);
	                    String batch=c.getString(TAG_BATCHID);
	                    Log.e("remotedatabase batchid",batch);
	                    // A batch id of "NULL" or "" in any letter case counts as 0; otherwise the
	                    // text is parsed as an integer, so "7" gives 7.
	                    if(batch.equalsIgnoreCase("NULL") || batch.equalsIgnoreCase(""))
	                    {
	                    	uploadcount=0;
	                    }else{
	                    uploadcount=Integer.parseInt(batch);
	                    }
	                    Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);
	                    if(cursor!=null)
	                    {
	                    	cursor.moveToFirst();
	                    	int batchid =cursor.getInt(cursor.getColumnIndex("batchid"));
	                    	Log.e("localdatabase batchid", String.valueOf(batchid));
	                    	cursor.close();
	                    	// Whichever of the local and server ids is larger is incremented:
	                    	// server 7 and local 9 give 10, server 7 and local 3 give 8, and equal
	                    	// values of 5 give 6.
	                    	if(batchid>uploadcount)
	                    	{
	                    		uploadcount=batchid+1;
	                    	}else
	                    	{
	                    		uploadcount=uploadcount+1;
	                    	}
	                    	
	                    }else{
	                    	// With no local cursor the server id alone is incremented, so "NULL"
	                    	// from the server gives 1.
	                    	uploadcount=uploadcount+1;
	                    }
	                    // The preference is rewritten on each pass, so with several products the
	                    // value from the last one remains.
	                    SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor=sp.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();
	                }
					pDialog.dismiss();
				}
				else 
				{
					// Status 3 ignores the server id and starts from 0, giving local batchid+1
					// when that is positive and 1 otherwise; for example, a local id of 4 gives 5.
					if (success==3)
					{
						uploadcount=0;
						Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);
	                    if(cursor!=null)
	                    {
	                    	cursor.moveToFirst();
	                    	int batchid =cursor.getInt(cursor.getColumnIndex("batchid"));
	                    	cursor.close();
	                    	if(batchid>uploadcount)
	                    	{
	                    		uploadcount=batchid+1;
	                    	}else{
	                    		uploadcount=uploadcount+1;
	                    	}
	                    }else{
	                    	uploadcount=uploadcount+1;
	                    }
	                    SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor=sp.edit();
						editor.putInt("uploadcount", uploadcount);
						editor.commit();
						pDialog.dismiss();
					}else  if (success==2)
					{
						uploadcount=0;
						Cursor cursor=loginDataBaseAdapter.getbatch(storedcompanyid);
	                    if(cursor!=null)
	                    {
	                    	cursor.moveToFirst();
	                    	int batchid =cursor.getInt(cursor.getColumnIndex("batchid"));
	                    	cursor.close();
	                    	if(batchid>uploadcount)
	                    	{
	                    		uploadcount=batchid+1;
	                    	}else{
	                    		uploadcount=uploadcount+1;
	                    	}
	                    }else{
	                    	uploadcount=uploadcount+1;
	                    }
					}
					else{
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					// Other status codes leave uploadcount at its previous value and return the
					// message. onPostExecute shows the message and stores nothing.
					return json.getString(TAG_MESSAGE);
					}
				}
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
				// A malformed response returns this message, so nothing is stored and the insert
				// screen does not open.
				return "Unable to get batch id";
			}
			return null;
		}
		 /**
		  * A failure message is shown and nothing is stored. Otherwise "uploadcount" is written
		  * and the insert screen opens.
		  */
		 protected void onPostExecute(String file_url) 
		    {
			 pDialog.dismiss();
			 if (file_url != null) {
				 Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				 return;
			 }
			 // This stores the same uploadcount again, so the preference holds the final computed
			 // value even for status 2, which did not write it.
			 SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor=sp.edit();
				editor.putInt("uploadcount", uploadcount);
				editor.commit();
				Log.e("new uploadcount",String.valueOf(uploadcount));
				Intent intentinsert = new Intent(getApplicationContext(),InsertNewActivity.class);
				startActivity(intentinsert);
		      }
	}
    class GetAssignedRoute extends AsyncTask<String,String,String>
   {
    	@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			homeactivitydialog = new ProgressDialog(SummarydetailActivity.this);
			homeactivitydialog.setMessage("Getting Today route...");
			homeactivitydialog.setIndeterminate(false);
			homeactivitydialog.setCancelable(false);
			homeactivitydialog.show();	
		}
    	
		@Override
		protected String doInBackground(String... args) 
		{
		    Calendar c = Calendar.getInstance();
		    // Sends today's date as year-month-day; Locale.US keeps the digits and format the same
		    // on every device.
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		    String formattedDate = df.format(c.getTime());
			int success;
			try
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("username", storedusername));	
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("date",formattedDate));	
								
				Log.d("request!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL,"GET", params);
			
				final ConnectivityManager connec=(ConnectivityManager) SummarydetailActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
				// The connectivity check runs after the request; when both Wi-Fi and mobile are
				// missing or DISCONNECTED, a toast is posted to the UI thread, because
				// doInBackground runs off it, and the collect arrays are left as they were.
				if((connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()==NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()==NetworkInfo.State.DISCONNECTED))
		   	      {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
                            Toast.makeText(SummarydetailActivity.this,"No internet connection..",Toast.LENGTH_LONG).show();
						}
					});
		   	      
		   	      }else
		   	      {
				// Only success 1 fills the arrays; any other value returns the server message,
				// which onPostExecute does not display.
				success = json.getInt(ASSIGN_TAG_SUCCESS);
				Log.e("collection success=", String.valueOf(success));
				if (success==1)
				{
					getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);
					Log.e("resultlength=",String.valueOf(getproducts.length()));
					// All nine arrays are sized to the product count, so index i lines up across
					// them.
					collectname=new String[getproducts.length()];
				     collectmail=new String[getproducts.length()];
				     collecttype=new String[getproducts.length()];
				     collectcompany=new String[getproducts.length()];
				     collectyet=new String[getproducts.length()];
				     collectdelivered=new String[getproducts.length()];
				     collectnondelivered=new String[getproducts.length()];
				     collectreturned=new String[getproducts.length()];
				     collecttotal=new String[getproducts.length()];
		             for (int i = 0; i < getproducts.length(); i++) 
		             {
		                    JSONObject getc = getproducts.getJSONObject(i);
		                   
		                    // Each field is read with getString, so a record missing any of these
		                    // keys raises JSONException and ends the loop.
		                    collectname[i]=getc.getString("deliveryboy");
		                    collectmail[i]=getc.getString("dbemail");
		                    collecttype[i]=getc.getString("deliverytype");
		                    collectcompany[i]=getc.getString("dbcompany");
		                    collectyet[i]=getc.getString("yetdelivered");
		                    collectdelivered[i]=getc.getString("delivered");
		                    collectnondelivered[i]=getc.getString("nondelivered");
		                    collectreturned[i]=getc.getString("returned");
		                    collecttotal[i]=getc.getString("total");
		             }
				}else
				{
					Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
					return json.getString(ASSIGN_TAG_MESSAGE);
				}
		   	      }
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
				// Clearing collecttotal makes onPostExecute show "No history" instead of a partly
				// filled list.
				collecttotal = null;
			}
			return null;
		}
		
		
		protected void onPostExecute(String file_url) 
		{
			homeactivitydialog.dismiss();
			
			// Only collecttotal is checked, so the other eight arrays are assumed to have been
			// filled alongside it.
			if(collecttotal!=null)
		   {
		     CustomListSummaryDetail adapter1=new CustomListSummaryDetail(SummarydetailActivity.this,collecttotal,collectdelivered,collectnondelivered,collectreturned,collectyet,collectname,collectmail,collecttype,collectcompany);
		     ListView lv=(ListView)findViewById(R.id.sequencelistview);
		     lv.setAdapter(adapter1);
		   }else
		   {
			   result.setVisibility(View.VISIBLE);
			   result.setText("No history");
			   // Hides the column headings so only the "No history" text remains.
			   top.setVisibility(View.GONE);
		   }
		}
	
   }
    /**
     * Opens IndividualDashboard for one delivery person, passing type, name and email as the
     * "dtype", "dname" and "dmail" extras.
     */
    public void RowClick(String name,String mail,String type){
 	   Intent i=new Intent(this, IndividualDashboard.class);
 	   i.putExtra("dtype", type);
 	   i.putExtra("dname", name);
 	   i.putExtra("dmail", mail);
 	   startActivity(i);
    }
}
