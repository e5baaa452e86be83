/*
 * Shows, for the start and end dates passed in the launching intent, a per-month list of how many
 * DBs and bikers were assigned, and hosts a navigation drawer that leads to the app's other
 * screens. onCreate opens the local database, reads the stored username and company id, and starts
 * GetOnRoadBiker. That task fetches the month rows from a remote endpoint, fills parallel arrays,
 * and hands them to CustomListAttendance on the UI thread. The drawer is an ExpandableListView
 * whose groups and children come from string-array resources; clicks are routed by position. One
 * drawer child first checks connectivity and then runs GetBatch, which works out the next batch id
 * from remote and local values, saves it as the "uploadcount" preference, and opens
 * InsertNewActivity. Icons come from static tables indexed by position, so these tables must stay
 * aligned with the resource arrays.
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
import java.text.DecimalFormat;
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

public class AdvDailyAttendanceMonthly extends ActionBarActivity
{
    /**
     * Endpoint that GetOnRoadBiker calls with username, companyid, start and end; its response is
     * read through the ASSIGN_TAG_* keys.
     */
    private static final String ASSIGN_LOGIN_URL = "https://optimus-api.example/Optimus/app/get_advonroadmonthly.php";

    private static final String ASSIGN_TAG_SUCCESS = "success";

    private static final String ASSIGN_TAG_MESSAGE = "message";

    /**
     * JSON key of the array that holds one object per month, each with month, year, db and biker
     * fields.
     */
    private static final String ASSIGN_TAG_PRODUCTS = "product";
    private static final String TAG_SUCCESS = "success";
    /**
     * These fields are never read in the code shown, but they are kept in case other members
     * depend on them.
     */
    String underprogressed;
    String storedcompanyid;
    String storedusername;
    String accepted;
    private ProgressDialog pDialog;
    /**
     * Month names indexed by month number minus one, so a month value of "3" maps to str[2],
     * "March".
     */
    String[] str={"January","February","March","April","May","June","July","August","September","October","November","December"};
    int todaycount;
    String assignedcompanyid;
    String assignedbatchid,startdate,enddate;
    /**
     * Parallel arrays filled by GetOnRoadBiker, one slot per returned row. onPostExecute treats a
     * null collectdate as the signal to show the empty message instead of the list.
     */
    String[] collectonroadbiker=null,collectonroaddb=null,collectdate=null,collectmonth=null,collectyear=null;
    private static final String TAG_PRODUCTS = "product";
    private static final String TAG_BATCHID = "batchid";
    private static final String TAG_MESSAGE = "message";
    TextView total,dateval;
    /**
     * Next batch id computed by GetBatch; it is saved under the "uploadcount" preference before
     * InsertNewActivity is started.
     */
    int uploadcount;
    TextView balance,collection;
    RelativeLayout top;
    TextView txt,bikerval,dbval,result;
    double[] distance=null;
    /**
     * Endpoint that GetBatch calls with companyid and username to get the latest remote batch id.
     */
    private static final String LOGIN_URL = "https://optimus-api.example/Optimus/app/get_batch.php";
    /**
     * A single parser instance is shared by both background tasks; only one task runs at a time in
     * the flows shown.
     */
    JSONParser jsonParser = new JSONParser();
    LoginDataBaseAdapter loginDataBaseAdapter;
    int verified=0;
    JSONArray products = null;
    JSONArray getproducts = null;
    RelativeLayout headings;
    private ProgressDialog homeactivitydialog;
    String date;
    ListView nlv;
    TextView nbatch,naddress,nroute,ndis,ntime,ncount,ndate;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    String imei;

    /**
     * Numeric month of each row, parsed from collectmonth before that slot is overwritten with the
     * month name.
     */
    int[] monthid;
    TelephonyManager tel;
    private final static int PICKFILE_RESULT_CODE = 2;
    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    // nav drawer icons
    static int[][] icon1 =new int[9][3];
    /**
     * Group icons, read as icon[groupPosition] in getGroupView. It holds nine entries, matching
     * the nine headers that prepareListData reads by index 0 to 8; adding a header means adding an
     * icon here, or getGroupView indexes past the end.
     */
    static int[] icon =new int[]{R.drawable.ic_home,R.drawable.ic_customers,R.drawable.ic_management, R.drawable.ic_report, R.drawable.ic_advreport, R.drawable.ic_history,R.drawable.ic_riders,R.drawable.ic_about,R.drawable.ic_logout};
    private Fragment fragment=null;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections);

        // Fills the static icon1[group][child] table that getChildView reads. Rows 1, 2, 3 and 6
        // match the groups that have children; slots left unset stay 0. Because the table is
        // static, every onCreate rewrites the same values.
        icon1[1][0] = R.drawable.ic_insert;
        icon1[1][1] = R.drawable.ic_view;

        icon1[2][0] = R.drawable.assigneddb;
        icon1[2][1] = R.drawable.accepted;
        icon1[2][2] =R.drawable.declined;

        icon1[3][0] = R.drawable.delsummary;
        icon1[3][1] = R.drawable.cashcollect;
        icon1[6][0] =R.drawable.db;
        icon1[6][1] =R.drawable.biker;
        icon1[6][2] =R.drawable.vehicleon;

        // startdate and enddate go into the header text and are sent unchanged as the start and
        // end request parameters.
        Intent intent = getIntent();
        startdate= intent.getStringExtra("startdate");
        enddate = intent.getStringExtra("enddate");
        result=(TextView)findViewById(R.id.date);
        txt=(TextView)findViewById(R.id.textfile);
        txt.setText(startdate+" to "+enddate+" Attendance");
        top=(RelativeLayout)findViewById(R.id.head);
        nlv=(ListView)findViewById(R.id.sequencelistview);
        // The database stays open until onDestroy. setUpDrawer's profile query and GetBatch's
        // getbatch calls both need it, so it must be opened before either runs.
        loginDataBaseAdapter=new LoginDataBaseAdapter(this);
        loginDataBaseAdapter=loginDataBaseAdapter.open();
        // Only the username comes from preferences; the company id is looked up in the local
        // database from that username, and both are sent with every request.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        storedusername = pref.getString("username", null);
        storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
        total=(TextView)findViewById(R.id.total);
        total.setText("Date");
        balance=(TextView)findViewById(R.id.balance);
        balance.setText("AssignedBikers");
        collection=(TextView)findViewById(R.id.collection);
        collection.setText("AssignedDB's");
        // The three column headings split the screen width minus 60 pixels; on a 1080-pixel-wide
        // screen each gets (1080-60)/3 = 340 pixels.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int txtwidth=(width-60)/3;
        total.setWidth(txtwidth);
        balance.setWidth(txtwidth);
        collection.setWidth(txtwidth);
        // The load starts before the drawer is built. Its progress dialog and its list update both
        // run on the UI thread, after onCreate returns.
        new GetOnRoadBiker().execute();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#0082C3")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Initializing
        mTitle = mDrawerTitle = getTitle();
        // setUpDrawer assigns mDrawerLayout, so it must run before the toggle below is constructed
        // and registered.
        setUpDrawer();

        // Declare the Toggle
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.app_name, // nav drawer open - description for
                // accessibility
                R.string.app_name // nav drawer close - description for
                // accessibility
        ) {
            // These overrides swap the action bar title between mTitle and mDrawerTitle and
            // rebuild the options menu whenever the drawer opens or closes.
            @Override
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                // calling onPrepareOptionsMenu() to show action bar icons
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                // calling onPrepareOptionsMenu() to hide action bar icons
                invalidateOptionsMenu();
            }
        };

        // DrawerLayout keeps only one listener set this way, so the toggle replaces the
        // mDrawerListener registered in setUpDrawer; the toggle then drives both the title switch
        // and the indicator animation.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        makeActionOverflowMenuShown();
    }
    /**
     * ViewConfiguration caches whether the device has a hardware menu key in a private static
     * field. Setting it to false through reflection makes the action bar show its overflow menu.
     * Any reflection failure is only logged, and the activity carries on.
     */
    private void makeActionOverflowMenuShown() {

        // force the action overflow menu to show even on devices with a hardware menu key
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                // The field is private, so access must be forced before setBoolean can write it.
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception e) {
            Log.e("", e.getLocalizedMessage());
        }
    }
    /**
     * Builds the drawer: a header showing the user's profile, groups and children from resources,
     * and click routing by position. It must run after the database is opened.
     */
    private void setUpDrawer()
    {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the drawer listener
        mDrawerLayout.setDrawerListener(mDrawerListener);

        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        // Inflate the header view at runtime
        View headerView = getLayoutInflater().inflate(
                R.layout.header_list, null, false);
        TextView profilename = (TextView) headerView.findViewById(R.id.profile_name);
        TextView profilemail = (TextView) headerView
                .findViewById(R.id.profile_email);
        String pname=null,pmail=null;
        // The header shows USERNAME and EMAIL from the first profile row. With no cursor, both
        // text views are set to null and appear empty.
        Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
        if (cursor1 != null) {
            cursor1.moveToFirst();
            pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
            pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
            cursor1.close();
        }
        profilename.setText(pname);
        profilemail.setText(pmail);
        // The header is added before setAdapter is called, which older ListView versions require.
        expListView.addHeaderView(headerView);

        // preparing list data
        prepareListData();

        listAdapter = new ExpandableListAdapter(this, listDataHeader,
                listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, final View v,
                                        int groupPosition, long id) {
                // Positions follow the order of nav_drawer_todaylist. Groups without children (0,
                // 4, 5, 7, 8) navigate straight away. Groups 1, 2, 3 and 6 have no case here, so
                // they fall through to the default expand or collapse.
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

                    // Logout asks for confirmation first. OK starts MainActivity with a "finish"
                    // extra and CLEAR_TOP plus NEW_TASK, which removes the activities above it,
                    // and then finishes this one. Cancel only dismisses the dialog.
                    case 8:
                        // Ask before logging out
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                AdvDailyAttendanceMonthly.this);
                        builder.setTitle("Exit");
                        builder.setMessage("Are you sure");
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        Log.e("info", "OK");
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                MainActivity.class);
                                        intent.putExtra("finish", true);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.setNegativeButton("Cancel", null);
                        builder.show();
                        break;
                }
                // Returning false lets ExpandableListView carry out its default expand or collapse
                // for the clicked group.
                return false;
            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Child routing is keyed by group position and then child position, matching the
                // rows of icon1 filled in onCreate.
                switch (groupPosition) {
                    case 1:
                        switch (childPosition) {
                            case 0:
                                // Network types 1 and 0 are ConnectivityManager's Wi-Fi and mobile
                                // types. The device counts as offline only when each of them is
                                // either absent or DISCONNECTED, so a CONNECTING network counts as
                                // online.
                                ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)
                                        && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0)
                                        .getState() == NetworkInfo.State.DISCONNECTED)) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            AdvDailyAttendanceMonthly.this);
                                    builder.setMessage(
                                            "Can't able to use this service check your internet connection!!");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(
                                            "OK",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Log.e("info",
                                                            "OK");

                                                }
                                            });
                                    builder.show();
                                } else {

                                    // Nothing happens here after execution; GetBatch opens
                                    // InsertNewActivity itself once the batch id is ready.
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
                                Intent i2 =new Intent(getApplicationContext(),VehicleListActivity.class);
                                startActivity(i2);
                        }
                        break;
                }

                // The drawer closes after any child click, including positions that have no case
                // above.
                mDrawerLayout.closeDrawer(expListView);

                return false;
            }
        });

    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Both collections are rebuilt on each call. listDataHeader is then replaced by a
        // fixed-size view over the resource array.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding child data
        String[] array = getResources().getStringArray(
                R.array.nav_drawer_todaylist);
        // The puts below read header indices 0 to 8, so the resource array needs at least nine
        // entries or get throws IndexOutOfBoundsException.
        listDataHeader = Arrays.asList(array);

        List<String> home = new ArrayList<String>();

        List<String> profile = new ArrayList<String>();

        String[] cus = getResources()
                .getStringArray(R.array.my_customers);
        // Children for the customer group come from a resource. Its order must match the child
        // cases for group 1 in setUpDrawer and row 1 of icon1.
        List<String> customer = Arrays.asList(cus);

        List<String> singleproductmgt = new ArrayList<String>();


        String[] pkgmgt = getResources()
                .getStringArray(R.array.my_routes);
        List<String> routemgmt = Arrays.asList(pkgmgt);

        List<String> riderequest = new ArrayList<String>();

        String[] repmgt = getResources().getStringArray(R.array.my_reports);
        List<String> reports = Arrays.asList(repmgt);
        List<String> advreports = new ArrayList<String>();
        List<String> history = new ArrayList<String>();

        List<String> salesmgt = new ArrayList<String>();


        String[] ride = getResources().getStringArray(R.array.my_riders);
        List<String> riders = Arrays.asList(ride);

        List<String> about = new ArrayList<String>();

        List<String> logout = new ArrayList<String>();

        // Child lists are keyed by header text, so two headers with the same text would share one
        // entry, and the last put would win.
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
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator with the drawer state restored after onCreate; it must run
        // after onRestoreInstanceState, which is why it lives here.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate. A task still running after this point would be
        // using a closed adapter.
        loginDataBaseAdapter.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toggle nav drawer on selecting action bar app icon/title
        int id=item.getItemId();
        switch(id)
        {
        }
        // The toggle handles the home icon by opening or closing the drawer and reports true, so
        // the item is not handled again below.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle action bar actions click
        switch (item.getItemId()) {

            default:
                return super.onOptionsItemSelected(item);

        }

    }




    // Loads the monthly attendance summary for the selected date range
    class GetOnRoadBiker extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */


        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it, whatever the result.
            super.onPreExecute();
            homeactivitydialog = new ProgressDialog(AdvDailyAttendanceMonthly.this);
            homeactivitydialog.setMessage("Getting Today route...");
            homeactivitydialog.setIndeterminate(false);
            homeactivitydialog.setCancelable(false);
            homeactivitydialog.show();
        }


        @Override
        protected String doInBackground(String... args) {


            Calendar c = Calendar.getInstance();
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String formattedDate = df1.format(c.getTime());
            // Check for success tag
            int success;

            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("username", storedusername));
                params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("start", startdate));
                params.add(new BasicNameValuePair("end", enddate));
                Log.d("request!", "starting");// request sent
                // The request is sent before the connectivity check below, which only decides
                // whether the response is parsed.
                JSONObject json = jsonParser.makeHttpRequest(
                        ASSIGN_LOGIN_URL, "GET", params);// http request


                // doInBackground runs off the main thread, so the toast is posted with
                // runOnUiThread. The arrays are not touched on this path, so collectdate keeps its
                // earlier value, which is null on the first run, and onPostExecute then shows the
                // empty message.
                ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
                if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)
                        && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) {

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(AdvDailyAttendanceMonthly.this, "No internet connection..", Toast.LENGTH_LONG).show();

                        }
                    });
                } else {
                    // Checking for SUCCESS TAG
                    success = json.getInt(ASSIGN_TAG_SUCCESS);
                    Log.e("attendance success=", String.valueOf(success));
                    // On success 1 the rows are copied into the arrays. Any other value clears
                    // collectdate and returns the server message, which onPostExecute ignores; it
                    // only looks at collectdate.
                    if (success == 1) {


                        // successfully received product details
                        getproducts = json
                                .getJSONArray(ASSIGN_TAG_PRODUCTS); // JSON
                        // Array

                        Log.e("resultlength=", String.valueOf(getproducts.length()));

                        // Every array is sized to the row count, so index i refers to the same
                        // month across all of them when the adapter reads them.
                        collectonroaddb = new String[getproducts.length()];
                        collectonroadbiker = new String[getproducts.length()];
                        collectmonth = new String[getproducts.length()];
                        collectyear = new String[getproducts.length()];
                        collectdate=new String[getproducts.length()];
                        monthid=new int[getproducts.length()];

                        for (int i = 0; i < getproducts.length(); i++) {
                            JSONObject getc = getproducts.getJSONObject(i);


                            collectmonth[i] = getc.getString("month");
                            collectyear[i] = getc.getString("year");
                            collectonroaddb[i] = getc.getString("db");
                            Log.e("collectonroaddb",collectonroaddb[i]);
                            collectonroadbiker[i] = getc.getString("biker");
                            Log.e("collectonroadbiker",collectonroadbiker[i]);

                        }

                        DecimalFormat formatter = new DecimalFormat("#.##");
                        // A literal "null" in the first row's month marks a placeholder response.
                        // The whole result is then treated as empty, and the screen shows "No
                        // DeliveryBoy Assigned".
                        if (collectmonth[0].equalsIgnoreCase("null")) {
                            collectdate=null;
                        } else {
                            // turn the month number into "Month Year" labels
                            for (int i = 0; i < getproducts.length(); i++) {
                                // For a row with month "11", monthid becomes 11, collectmonth
                                // becomes str[10], "November", and the label is "November"
                                // followed by a space and the year string. Month values must lie
                                // between 1 and 12 to index str.
                                monthid[i]=Integer.valueOf(collectmonth[i]);
                                collectmonth[i] = str[monthid[i]-1];
                                collectdate[i] = collectmonth[i] + " " + collectyear[i];
                            }

                        }
                    } else
                        //when there is no attendance yet created
                    {
                        // collectdate is cleared first so the UI falls back to the empty message,
                        // even though the returned text is never displayed.
                        collectdate=null;
                        Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
                        return json.getString(ASSIGN_TAG_MESSAGE);

                    }
                }

            } catch (JSONException e) {
                // On any JSON error the list is hidden and the empty message is shown instead.
                e.printStackTrace();
                collectdate = null;
            }

            return null;


        }

        /**
         * After completing background task Dismiss the progress dialog
         **
         */
        @Override
        protected void onPostExecute(String file_url) {
            // The dialog is dismissed before either branch runs, so it closes in both the success
            // and the empty case.
            homeactivitydialog.dismiss();
            //when the onroad biker details received ,display it in the list
            if(collectdate!=null) {

                // The adapter gets the month labels with the DB and biker values as parallel
                // arrays of equal length.
                CustomListAttendance adapter1 = new CustomListAttendance(AdvDailyAttendanceMonthly.this,collectdate,collectonroaddb,collectonroadbiker);
                ListView lv = (ListView) findViewById(R.id.sequencelistview);
                lv.setAdapter(adapter1);
            }
            else
            {
                // In the empty case the message view is shown and the column heading row is
                // hidden.
                result.setVisibility(View.VISIBLE);
                result.setText("No DeliveryBoy Assigned ");
                top.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Background Async Task that works out the next batch id and opens InsertNewActivity
     * */
    class GetBatch extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AdvDailyAttendanceMonthly.this);
            pDialog.setMessage("Getting Batch Id...");
            pDialog.setIndeterminate(false);
            // Unlike the attendance dialog, this one can be cancelled by the user; the task itself
            // keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting the latest batch id from url
         */
        @Override
        protected String doInBackground(String... args) {
            // Check for success tag
            int success;

            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("username", storedusername));
                Log.e("get remote batch!", "starting");// request sent
                JSONObject json = jsonParser.makeHttpRequest(
                        LOGIN_URL, "GET", params);// http request
                Log.e("Login companyid", storedcompanyid);

                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);
                Log.e("success value", String.valueOf(success));

                // For each returned row, a batchid of "NULL" or an empty string counts as 0. The
                // next id is then one more than the larger of the remote id and the local id. For
                // example, remote 7 and local 9 give 10, and remote 9 and local 9 also give 10.
                // The value is saved on every pass, so with several rows the last row's result
                // wins.
                if (success == 1) {
                    // successfully received product details
                    products = json.getJSONArray(TAG_PRODUCTS); // JSON //
                    // Array
                    for (int i = 0; i <products.length(); i++) {
                        JSONObject getc = products.getJSONObject(i);
                        String rbatchid = getc.getString("batchid");
                        Log.e("remotedatabase batchid", rbatchid);
                        if (rbatchid.equalsIgnoreCase("NULL")
                                || rbatchid.equalsIgnoreCase("")) {

                            uploadcount = 0;
                        } else {
                            uploadcount = Integer.parseInt(rbatchid);
                        }
                        Cursor cursor = loginDataBaseAdapter
                                .getbatch(storedcompanyid);

                        // the next batch id follows the higher of the remote and local ones
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int count = cursor.getInt(cursor
                                    .getColumnIndex("batchid"));
                            Log.e("localdatabase batchid", String.valueOf(count));
                            cursor.close();
                            if (count > uploadcount) {
                                uploadcount = count + 1;

                            } else
                                uploadcount = uploadcount + 1;

                        } else {
                            uploadcount = uploadcount + 1;
                        }
                        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor prefEditor = pref.edit();
                        prefEditor.putInt("uploadcount", uploadcount);
                        prefEditor.commit();
                    }
                    pDialog.dismiss();
                } else if (success == 3) {
                    // Success 3 uses only the local id. Local 4 gives 5; a local 0, or no cursor
                    // at all, gives 1.
                    uploadcount = 0;
                    Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int count = cursor.getInt(cursor.getColumnIndex("batchid"));
                        cursor.close();
                        if (count > uploadcount) {
                            uploadcount = count + 1;

                        } else
                            uploadcount = uploadcount + 1;

                    } else {
                        uploadcount = uploadcount + 1;
                    }
                    SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefEditor = pref.edit();
                    prefEditor.putInt("uploadcount", uploadcount);
                    prefEditor.commit();
                    pDialog.dismiss();

                }

                else if (success == 2) {
                    // Success 2 computes the same local-only value but does not save it here;
                    // onPostExecute saves it before opening InsertNewActivity.
                    uploadcount = 0;

                    Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int count = cursor.getInt(cursor.getColumnIndex("batchid"));
                        cursor.close();
                        if (count > uploadcount) {
                            uploadcount = count + 1;

                        } else
                            uploadcount = uploadcount + 1;

                    } else {
                        uploadcount = uploadcount + 1;
                    }

                }


                else {
                    // Any other success code returns the server message. onPostExecute shows it as
                    // a toast and does not open InsertNewActivity.
                    Log.d("Login Failure!", json.getString(TAG_MESSAGE));

                    return json.getString(TAG_MESSAGE);

                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error returns a fixed message, which goes down the same toast path
                // without navigation.
                return "Unable to get batch id";
            }

            return null;

        }

        /**
         * After completing background task Dismiss the progress dialog
         * **
         */
        @Override
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            // A non-null result is always an error message in this task, so it is shown and the
            // method stops before saving or navigating.
            if (file_url != null) {
                Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
                return;
            }
            // The value is saved again here so that every success code, including 2, has stored
            // the final "uploadcount" before InsertNewActivity starts.
            SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor prefEditor = pref.edit();
            prefEditor.putInt("uploadcount", uploadcount);
            prefEditor.commit();

            Log.e("new uploadcount",String.valueOf(uploadcount));


            Intent intentinsert = new Intent(
                    getApplicationContext(),
                    InsertNewActivity.class);
            startActivity(intentinsert);

        }

    }

    /**
     * Adapter for the drawer. Groups come from the header list and children from the map keyed by
     * header text; icons are read from the activity's static tables by position.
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
            // A child is found by looking up its group's header text in the map and then indexing
            // that list by child position.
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

            // Views are inflated only when no recycled view is passed in. Text and icon are
            // rebound on every call, so a reused view never keeps stale content.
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

            // Reads icon1[group][child]. Group positions above 8 or child positions above 2 fall
            // outside the table, and slots never set in onCreate hold 0.
            imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups mapped to empty lists (home, advreports, history, about, logout) report zero
            // children. Clicking them therefore only fires the group handler.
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
            // Group and child ids are just positions, which is consistent with hasStableIds
            // returning false.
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
            final TextView txt_plusminus = (TextView) convertView
                    .findViewById(R.id.plus_txt);
            // only the groups with children show the +/- marker
            if (groupPosition == 1)
                txt_plusminus.setVisibility(View.VISIBLE);
            else if (groupPosition == 2)
                txt_plusminus.setVisibility(View.VISIBLE);
            else if (groupPosition == 3)
                txt_plusminus.setVisibility(View.VISIBLE);
            else if (groupPosition == 6)
                txt_plusminus.setVisibility(View.VISIBLE);
            else
            {
                txt_plusminus.setVisibility(View.GONE);
            }

            // The marker text is set on every call because the view may be recycled from a group
            // in the opposite expanded state.
            if (isExpanded) {
                txt_plusminus.setText("-");
            } else
                txt_plusminus.setText("+");

            TextView lblListHeader = (TextView) convertView
                    .findViewById(R.id.lblListHeader);
            lblListHeader.setText(headerTitle);
            ImageView imgListGroup = (ImageView) convertView
                    .findViewById(R.id.ic_txt);
            // The group icon is looked up by position in the static icon array, which holds nine
            // entries.
            imgListGroup.setImageResource(icon[groupPosition]);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positional, not tied to the data, so the list must not assume an id survives
            // a data change.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Registered in setUpDrawer, then replaced in onCreate by the toggle, which does the same
     * title switch. It is in effect only between those two calls.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerStateChanged(int status) {

        }
        @Override
        public void onDrawerSlide(View view, float slideArg) {}

        @Override
        public void onDrawerOpened(View view) {
            // mTitle and mDrawerTitle both start as getTitle() in onCreate, so this switch shows
            // the same text unless one of them is changed later.
            getSupportActionBar().setTitle(mDrawerTitle);
            invalidateOptionsMenu();
        }

        @Override
        public void onDrawerClosed(View view) {
            getSupportActionBar().setTitle(mTitle);
            invalidateOptionsMenu();
        }
    };


}
