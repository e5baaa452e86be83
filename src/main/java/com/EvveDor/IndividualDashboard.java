/*
 * Shows one person's delivery summary for today and hosts a navigation drawer. onCreate reads the
 * login name from default shared preferences, looks up the company id in the local login database,
 * and takes the dtype, dname and dmail extras before starting GetIndividual. GetIndividual's
 * background request fills the total* fields, and its onPostExecute either writes them into the
 * count TextViews or hides every dashboard row. The arrow buttons open DelStatusList with a status
 * string. The drawer, built from string arrays and the static icon tables, sends taps to other
 * screens; its upload child first runs GetBatch, which computes and stores uploadcount before
 * opening InsertNewActivity.
 */
package com.EvveDor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
 * The AsyncTask inner classes hand results back through the activity's fields rather than through
 * their return values, which carry only a message string. Each onPostExecute reads what its own
 * doInBackground wrote.
 */
public class IndividualDashboard extends ActionBarActivity {
    /**
     * Holds the product array from the most recent GetBikerLoc or GetDBLoc response. Each of those
     * tasks replaces it before walking it for coordinates.
     */
    JSONArray photos = null;
    Cursor cursor1 = null;
    /**
     * Opened in onCreate and closed in onDestroy. Between those calls it serves the company id
     * lookup, the drawer profile header and GetBatch's local batch query.
     */
    LoginDataBaseAdapter loginDataBaseAdapter;
    private Context mycontext;
    Cursor cursor2 = null;
    /**
     * storedusername comes from the "username" preference, and storedcompanyid is looked up from
     * it in the local database. Both are sent as request parameters by GetIndividual and GetBatch.
     * imei is read in onCreate and read again at the start of each location task.
     */
    String addressString, storedusername, storedcompanyid,imei;
    String date = "";
    /**
     * pDialog is shared by GetBikerLoc, GetDBLoc and GetBatch, and each of their onPreExecute
     * methods assigns a fresh dialog here. homeactivitydialog belongs to GetIndividual alone, so
     * starting a batch or location task does not replace the summary dialog.
     */
    private ProgressDialog pDialog, homeactivitydialog;
    JSONParser jsonParser = new JSONParser();
    JSONArray products = null;

    JSONArray getproducts = null;
    /**
     * Endpoint GetBatch queries with companyid and username. The "product" array it returns
     * carries one "batchid" per element.
     */
    private static final String LOGIN_URL = "https://vendor-api.example/Optimus/app/get_batch.php";
    private static final String TAG_PRODUCTS = "product";
    private static final String TAG_BATCHID = "batchid";

    /**
     * Endpoint GetDBLoc queries with dname and dmail. Its response uses the same success, message
     * and "product" keys as the biker location endpoint.
     */
    private static final String DB_LOGIN_URL = "https://vendor-api.example/Optimus/app/get_dbloc.php";
    private static final String DB_TAG_SUCCESS = "success";
    private static final String DB_TAG_MESSAGE = "message";

    /**
     * Endpoint GetBikerLoc queries, using the same parameters and response shape as DB_LOGIN_URL.
     */
    private static final String DB_LOGIN_URL1 = "https://vendor-api.example/Optimus/app/get_bikerloc.php";

    /**
     * Endpoint GetIndividual queries for today's counts, sending username, companyid, the
     * formatted date, dtype and dmail.
     */
    private static final String ASSIGN_LOGIN_URL = "https://vendor-api.example/Optimus/app/gettodayindividual.php";
    private static final String ASSIGN_TAG_SUCCESS = "success";
    private static final String ASSIGN_TAG_MESSAGE = "message";

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";


    /**
     * The total* strings are copied verbatim from GetIndividual's JSON. totaldelivered also acts
     * as the flag that decides whether the dashboard is filled or hidden. dtype, dname and dmail
     * come from the launching intent and are forwarded to DelStatusList.
     */
    String totaldelivered, totalyetdelivered, totaldoorlock, totalwrong, totalaway, totalreturn, totalopen, totalcash, totalpackage, dtype, dname, dmail;


    /**
     * Coordinates written by the location tasks as strings from the last element of the response
     * array. They stay null until one of those tasks stores a value.
     */
    String lattitude = null, longitude = null;

    /**
     * uploadcount is the next batch number GetBatch computes. GetBatch writes it to the
     * "uploadcount" preference before InsertNewActivity is started.
     */
    int uploadcount, todaycount;

    /**
     * Nav drawer title
     */
    private CharSequence mDrawerTitle;

    /**
     * used to store app title
     */
    private CharSequence mTitle;

    /**
     * icon1 is indexed [group][child] and has nine rows of three. Only rows 1, 2, 3 and 6, the
     * groups that have children, get drawables; the other slots stay 0. icon has one entry per
     * group, and getGroupView indexes it by groupPosition.
     */
    static int icon1[][] = new int[9][3],icon[];

    /**
     * Runs once when the class loads, so both tables are ready before any adapter asks for an
     * icon.
     */
    static
    {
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


        // Order must match the group positions used in the drawer click switches: 0 home, 4
        // advanced report, 5 history, 7 about, 8 logout, with 1, 2, 3 and 6 holding children.
        icon = new int[] { R.drawable.ic_home,R.drawable.ic_customers,R.drawable.ic_management,
                R.drawable.ic_report,R.drawable.ic_advreport,R.drawable.ic_history,R.drawable.ic_riders,
                R.drawable.ic_about,R.drawable.ic_logout };
    }

    /**
     * Built in onCreate only after setUpDrawer, because the constructor needs mDrawerLayout to be
     * assigned already.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;


    /**
     * The drawer list and its adapter. listDataChild maps each header's text to its child labels,
     * so two identical header strings would share one entry.
     */
    private ExpandableListView expListView;
    private ExpandableListAdapter listAdapter;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;

    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,title;

    TextView delivered, yetdelivered, away, open, cash, total, totalvalue, returned, doorlock ,wrong;

    /**
     * The img* layouts get a minimum width in onCreate. The remaining layouts are the summary rows
     * that GetIndividual hides when no delivery data comes back.
     */
    RelativeLayout img,img2,img4,img6,img8,img10,img12,img14,img16,del,yetdel,lock,wrongadd,ret,cus,cas,openret,tot;

    ImageView  delivered_next, yetdelivered_next, away_next, returned_next, open_next,doorlock_next,wrong_next;

    /**
     * Separator views between summary rows. v1 to v8 are hidden together with the rows, while v0
     * is left as laid out.
     */
    View v1,v2,v3,v4,v5,v6,v7,v8,v0;

    TelephonyManager tel;


    /**
     * Sets up views, click handlers, the connectivity checks and the drawer, then starts the
     * summary request. Everything GetIndividual's onPostExecute touches is looked up earlier in
     * this method.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);


        loginDataBaseAdapter = new LoginDataBaseAdapter(this);
        // open() returns the adapter to use, so its result replaces the reference created on the
        // line above.
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        storedusername = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);

        // The company id is resolved from the stored username. A missing username leaves
        // storedusername null for this lookup and for every request parameter below.
        storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);


        Intent intent = getIntent();

        // These three extras identify whose dashboard is shown. Each arrow button passes them on,
        // and the server calls send dtype and dmail.
        dtype = intent.getStringExtra("dtype");
        dname = intent.getStringExtra("dname");
        dmail = intent.getStringExtra("dmail");

        Log.e("dtype",dtype);

        // getDeviceId reads a telephony identifier, which on the platform requires the phone state
        // permission.
        tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        imei = tel.getDeviceId();


        title = (TextView) findViewById(R.id.hometv);
        // Shows "<dname> DASHBOARD" until GetIndividual finishes. If no delivery data comes back,
        // the title is replaced with "Delivery Not Started!".
        title.setText(dname + " DASHBOARD");

        tv1 = (TextView) findViewById(R.id.tv1);
        delivered = (TextView) findViewById(R.id.delivered);
        delivered_next = (ImageView) findViewById(R.id.delivered_next);

        tv2 = (TextView) findViewById(R.id.tv2);
        yetdelivered = (TextView) findViewById(R.id.yetdelivered);
        yetdelivered_next = (ImageView) findViewById(R.id.yetdelivered_next);

        tv3 = (TextView) findViewById(R.id.tv3);
        doorlock = (TextView) findViewById(R.id.doorlock);
        doorlock_next = (ImageView) findViewById(R.id.doorlock_next);

        tv4 = (TextView) findViewById(R.id.tv4);
        wrong = (TextView) findViewById(R.id.wrong);
        wrong_next = (ImageView) findViewById(R.id.wrong_next);

        tv5 = (TextView) findViewById(R.id.tv5);
        away = (TextView) findViewById(R.id.away);
        away_next = (ImageView) findViewById(R.id.away_next);

        tv6 = (TextView) findViewById(R.id.tv6);
        returned = (TextView) findViewById(R.id.returned);
        returned_next = (ImageView) findViewById(R.id.return_next);

        tv7 = (TextView) findViewById(R.id.tv7);
        open = (TextView) findViewById(R.id.open);
        open_next = (ImageView) findViewById(R.id.open_next);

        tv8 = (TextView) findViewById(R.id.tv8);
        cash = (TextView) findViewById(R.id.cash);
        total = (TextView) findViewById(R.id.total);
        totalvalue = (TextView) findViewById(R.id.totalvalue);

        img = (RelativeLayout) findViewById(R.id.img);
        img2 = (RelativeLayout) findViewById(R.id.img2);
        img4 = (RelativeLayout) findViewById(R.id.img4);
        img6 = (RelativeLayout) findViewById(R.id.img6);
        img8 = (RelativeLayout) findViewById(R.id.img8);
        img10 = (RelativeLayout) findViewById(R.id.img10);
        img12 = (RelativeLayout) findViewById(R.id.img12);
        img14 = (RelativeLayout) findViewById(R.id.img14);
        img16 = (RelativeLayout) findViewById(R.id.img16);


        tot = (RelativeLayout) findViewById(R.id.tot);
        del = (RelativeLayout) findViewById(R.id.del);
        yetdel = (RelativeLayout) findViewById(R.id.yetdel);

        lock = (RelativeLayout) findViewById(R.id.lock);
        wrongadd = (RelativeLayout) findViewById(R.id.wrongadd);

        cus = (RelativeLayout) findViewById(R.id.cus);
        ret = (RelativeLayout) findViewById(R.id.ret);
        openret = (RelativeLayout) findViewById(R.id.openret);
        cas = (RelativeLayout) findViewById(R.id.cas);

        v0 = findViewById(R.id.v0);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        v4 = findViewById(R.id.v4);
        v5 = findViewById(R.id.v5);
        v6 = findViewById(R.id.v6);
        v7 = findViewById(R.id.v7);
        v8 = findViewById(R.id.v8);

        // Sizes the tiles from the screen width. For example, a 1080 pixel wide display gives
        // txtwidth 1080/4 = 270 and twidth (1080-60)/3 = 340, integer division in both cases.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int width = displaymetrics.widthPixels;

        int txtwidth = width / 4;
        int twidth = (width - 60)/3;

        img.setMinimumWidth(txtwidth);
        img2.setMinimumWidth(txtwidth);
        img4.setMinimumWidth(txtwidth);
        img6.setMinimumWidth(txtwidth);
        img8.setMinimumWidth(txtwidth);
        img10.setMinimumWidth(txtwidth);
        img12.setMinimumWidth(txtwidth);
        img14.setMinimumWidth(txtwidth);
        img16.setMinimumWidth(txtwidth);

        tv1.setWidth(twidth);
        tv2.setWidth(twidth);
        tv3.setWidth(twidth);
        tv4.setWidth(twidth);
        tv5.setWidth(twidth);
        tv6.setWidth(twidth);
        tv7.setWidth(twidth);
        tv8.setWidth(twidth);

        // Each arrow button builds the same intent to DelStatusList. Only the del_status string
        // differs, and dtype, dname and dmail are passed unchanged.
        delivered_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent main = new Intent(IndividualDashboard.this, DelStatusList.class);
                main.putExtra("del_status", "Delivered");
                main.putExtra("dtype",dtype);
                main.putExtra("dname", dname);
                main.putExtra("dmail", dmail);

                startActivity(main);

            }
        });

        open_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent main = new Intent(IndividualDashboard.this, DelStatusList.class);
                main.putExtra("del_status", "OpenReturned");
                main.putExtra("dtype",dtype);
                main.putExtra("dname", dname);
                main.putExtra("dmail", dmail);
                startActivity(main);

            }
        });


        yetdelivered_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent main = new Intent(IndividualDashboard.this, DelStatusList.class);
                // The not-yet-delivered list is requested with the literal text "null" as its
                // status, not with a null extra.
                main.putExtra("del_status", "null");
                main.putExtra("dtype",dtype);
                main.putExtra("dname", dname);
                main.putExtra("dmail", dmail);
                startActivity(main);

            }
        });

        wrong_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent main = new Intent(IndividualDashboard.this, DelStatusList.class);
                main.putExtra("del_status", "WrongAddress");
                main.putExtra("dtype",dtype);
                main.putExtra("dname", dname);
                main.putExtra("dmail", dmail);

                startActivity(main);

            }
        });

        away_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent main = new Intent(IndividualDashboard.this, DelStatusList.class);
                main.putExtra("del_status", "CustomerAway");
                main.putExtra("dtype",dtype);
                main.putExtra("dname", dname);
                main.putExtra("dmail", dmail);

                startActivity(main);

            }
        });

        doorlock_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent main = new Intent(IndividualDashboard.this, DelStatusList.class);
                main.putExtra("del_status", "DoorLocked");
                main.putExtra("dtype",dtype);
                main.putExtra("dname", dname);
                main.putExtra("dmail", dmail);


                startActivity(main);

            }
        });

        returned_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent main = new Intent(IndividualDashboard.this, DelStatusList.class);
                main.putExtra("del_status", "Returned");
                main.putExtra("dtype",dtype);
                main.putExtra("dname", dname);
                main.putExtra("dmail", dmail);


                startActivity(main);

            }
        });

        // The dialog appears when either the GPS or the network provider is off, not only when
        // both are. It cannot be cancelled or dismissed by an outside touch, so the user must
        // press OK, which opens the location settings screen.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Location Services Not Active");
            builder.setMessage("Please enable Location Services and GPS");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });

            Dialog alertDialog = builder.create();

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }


        // getNetworkInfo(1) asks about ConnectivityManager.TYPE_WIFI. If the device has wifi and
        // it is disconnected, wifi is switched on.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        if (connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
        }

        // The wifi state is read again right away. Enabling wifi does not wait for a connection,
        // so this pass can still see it disconnected and also try to enable mobile data. Any
        // reflection failure is swallowed, which leaves the data setting as it was.
        if (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) {
            try {
                setMobileDataEnabled(IndividualDashboard.this, true);
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException ignored) {
            }
        }

        // Started before the drawer is built. Its onPostExecute runs later on the UI thread and
        // uses only views already found above.
        new GetIndividual().execute();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);

        // Both titles start as the activity title. The drawer callbacks swap between them on open
        // and close.
        mTitle = mDrawerTitle = getTitle();

        // Must run before the toggle is built, because it assigns mDrawerLayout and fills the
        // drawer list.
        setUpDrawer();


        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.app_name,
                R.string.app_name
        ) {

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

        // This call replaces mDrawerListener, which setUpDrawer registered, so the toggle's open
        // and close callbacks are the ones that take effect.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Runs last so the overflow setting is changed before the options menu is first built.
        makeActionOverflowMenuShown();
    }

    // Forces the overflow menu to show even on devices with a hardware menu key
    private void makeActionOverflowMenuShown() {
        // Uses reflection to set the private sHasPermanentMenuKey field of ViewConfiguration to
        // false, so the action bar shows its overflow button. Any reflection error is caught and
        // logged instead of stopping onCreate.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage());
        }
    }

    /**
     * Switches the action bar title between mTitle and mDrawerTitle and rebuilds the options menu.
     * The slide and state callbacks do nothing. onCreate later replaces this listener with
     * mDrawerToggle.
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

            // calling onPrepareOptionsMenu() to hide action bar icon
            invalidateOptionsMenu();
        }

        @Override
        public void onDrawerClosed(View view) {
            getSupportActionBar().setTitle(mTitle);

            // calling onPrepareOptionsMenu() to show action bar icons
            invalidateOptionsMenu();
        }
    };

    /**
     * Finds the drawer and its list, adds a profile header built from the local database, attaches
     * the adapter, and wires the group and child click handlers. Both handlers rely on the fixed
     * group order from prepareListData.
     */
    private void setUpDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerLayout.setDrawerListener(mDrawerListener);

        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);


        // The header is inflated without a parent, so the list supplies its layout parameters when
        // the header is added.
        View inf = getLayoutInflater().inflate(R.layout.header_list, null, false);

        TextView profilename = (TextView) inf.findViewById(R.id.profile_name);
        TextView profilemail = (TextView) inf.findViewById(R.id.profile_email);


        String pname = null, pmail = null;

        // This local cursor hides the field of the same name. Only the first row's USERNAME and
        // EMAIL are read, and the cursor is closed at once. A null cursor leaves both labels set
        // to null.
        Cursor cursor1 = loginDataBaseAdapter.getuserprofile();

        if (cursor1 != null) {

            cursor1.moveToFirst();
            pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
            pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
            cursor1.close();

        }

        profilename.setText(pname);
        profilemail.setText(pmail);
        // The header is added before setAdapter, the order the list view supports for header
        // views.
        expListView.addHeaderView(inf);

        prepareListData();

        listAdapter = new ExpandableListAdapter(IndividualDashboard.this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // ListView Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Groups 0, 4, 5 and 7 open a screen, and group 8 asks to confirm an exit. Groups
                // 1, 2, 3 and 6 fall through with no action. Returning false lets the list expand
                // or collapse any group, so the child groups open on tap.
                switch (groupPosition) {

                    case 0:

                        Intent i0 = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(i0);
                        break;

                    case 4:

                        Intent i2 = new Intent(getApplicationContext(), com.EvveDor.AdvancedReport.class);
                        startActivity(i2);
                        break;

                    case 5:

                        Intent i6 = new Intent(getApplicationContext(), com.EvveDor.HistoryActivity.class);
                        startActivity(i6);
                        break;

                    case 7:

                        Intent i7 = new Intent(getApplicationContext(), com.EvveDor.AboutUsActivity.class);
                        startActivity(i7);
                        break;

                    case 8:

                        AlertDialog.Builder builder = new AlertDialog.Builder(IndividualDashboard.this);
                        builder.setTitle("Exit");
                        builder.setMessage("Are you sure");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Log.e("info", "OK");
                                // Confirming exit starts MainActivity with a finish flag in a
                                // cleared task, then finishes this activity too.
                                Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                                intent1.putExtra("finish", true);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);

                                finish();
                            }
                        });

                        // A null listener means Cancel only dismisses the dialog.
                        builder.setNegativeButton("Cancel", null);
                        builder.show();
                        break;

                }
                return false;
            }


        });

        // ListView on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Child taps are routed by group and then by child position, matching the child
                // arrays built in prepareListData. The drawer closes after any child tap, while
                // group taps leave it open.
                switch (groupPosition) {

                    case 1:

                        switch (childPosition) {

                            case 0:

                                ConnectivityManager connec = (ConnectivityManager) getSystemService(
                                        getBaseContext().CONNECTIVITY_SERVICE);
                                // Treats the device as offline only when both wifi (type 1) and
                                // mobile (type 0) are missing or disconnected. In every other case
                                // GetBatch runs before the insert screen opens.
                                if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED)
                                        && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(IndividualDashboard.this);
                                    builder.setMessage("Can't able to use this service check your internet connection!!");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.e("info", "OK");
                                        }
                                    });

                                    builder.show();

                                } else {

                                    new GetBatch().execute();
                                }
                                break;

                            case 1:

                                Intent i1 = new Intent(getApplicationContext(), ViewCustomerActivityNew.class);
                                startActivity(i1);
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

                        }
                        break;

                }

                mDrawerLayout.closeDrawer(expListView);

                return false;
            }

        });
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Both collections built here replace whatever the fields held before. Headers come from
        // the nav_drawer_todaylist array, and children are keyed by header text.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
        // Arrays.asList gives a fixed-size list backed by the array, replacing the empty ArrayList
        // created above.
        listDataHeader = Arrays.asList(array);

        // Adding child data
        List<String> home = new ArrayList<>();

        String[] cus = getResources().getStringArray(R.array.my_customers);
        List<String> customer = Arrays.asList(cus);

        String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
        List<String> routemgmt = Arrays.asList(pkgmgt);

        String[] repmgt = getResources().getStringArray(R.array.my_reports);
        List<String> reports = Arrays.asList(repmgt);

        List<String> advreports = new ArrayList<>();

        List<String> history = new ArrayList<>();

        String[] ride = getResources().getStringArray(R.array.my_riders);
        List<String> riders = Arrays.asList(ride);

        List<String> about = new ArrayList<>();

        List<String> logout = new ArrayList<>();

        // Indexes 0 to 8 are read directly, so the header array needs at least nine items or get
        // throws. Groups without children get empty lists so getChildrenCount returns 0 instead of
        // failing on a missing key.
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
     * Syncs the drawer indicator with the drawer's restored open or closed state once creation has
     * finished.
     */
    @SuppressWarnings("deprecation")
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * Lets the toggle refresh its indicator after a configuration change such as rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Closes the adapter opened in onCreate. The drawer header lookup and GetBatch's local batch
     * query both go through it while the activity is alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginDataBaseAdapter.close();
    }

    /**
     * The switch has only a default branch. A tap the drawer toggle handles, the home icon,
     * returns true; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toggle nav drawer on selecting action bar app icon/title
        int id = item.getItemId();
        switch (id) {
            default: {

                if (mDrawerToggle.onOptionsItemSelected(item)) {
                    return true;
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    // Toggles mobile data through the hidden ConnectivityManager service method
    private void setMobileDataEnabled(Context context, boolean enabled) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> conmanClass = Class.forName(conman.getClass().getName());
        Field connectivityManagerField = conmanClass.getDeclaredField("mService");
        connectivityManagerField.setAccessible(true);
        Object connectivityManager = connectivityManagerField.get(conman);
        Class<?> connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
        Method setMobileDataEnabledMethod = connectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
        setMobileDataEnabledMethod.setAccessible(true);

        setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
    }

    /**
     * First checks whether the maps package named below is installed; getPackageInfo throws when
     * it is not, and that sets installedMaps to false. With maps present, the coordinates and
     * place label go into a geo URI. For example, latitude "12.9", longitude "77.6" and place
     * "Depot" give "geo:0,0?q=12.9,77.6(Depot)".
     */
    protected void showMap(String latitude, String longitude, String place) {
        boolean installedMaps;

        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            packageManager.getPackageInfo("com.google.android.apps.maps", 0);
            installedMaps = true;
        } catch (Exception e) {
            e.printStackTrace();
            installedMaps = false;
        }

        if (installedMaps) {

            // Only the exact text "0.0" for both values counts as not found. A pair such as "0"
            // and "0", or just one zero, still opens the map.
            if (latitude.equalsIgnoreCase("0.0") && longitude.equalsIgnoreCase("0.0")) {
                Toast.makeText(getApplicationContext(), "Not Found", Toast.LENGTH_SHORT).show();
            } else {
                String geoCode = "geo:0,0?q="+latitude+","+longitude+"("+place+")";
                Intent sendLocationToMap = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoCode));
                // The activity is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK.
                sendLocationToMap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(sendLocationToMap);
            }

        } else if (!installedMaps) {
            Toast.makeText(getApplicationContext(), "No maps installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one person's location for dname and dmail, then reverse-geocodes it and shows it in
     * a maps app. doInBackground stores the coordinates in the activity fields and returns the
     * server message, which onPostExecute only shows if a NullPointerException is caught.
     */
    class GetBikerLoc extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(IndividualDashboard.this);
            pDialog.setMessage("Getting biker location...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @SuppressWarnings("deprecation")
		protected String doInBackground(String... args) {

            tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tel.getDeviceId();

            // Stays "no success" when the success code is not 0, 1 or 2, because that last branch
            // only logs the message.
            String failure = "no success";

            try {
                // Building Parameters

                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("dname", dname));
                params.add(new BasicNameValuePair("dmail", dmail));


                Log.e("companyid", storedcompanyid);
                Log.d("request!", "starting");

                JSONObject json = jsonParser.makeHttpRequest(
                        DB_LOGIN_URL1, "GET", params);

                // A missing success key throws JSONException, which turns the result into "php
                // error".
                int success = json.getInt(DB_TAG_SUCCESS);

                if (success == 1) {
                    photos = json.getJSONArray(TAG_PRODUCTS);
                    int count = photos.length();
                    Log.e("count = ", String.valueOf(count));

                    if (count >= 1) {
                        Log.e( "count", String.valueOf(count));

                        // Every element overwrites lattitude and longitude, so the last element of
                        // the array is the one shown on the map.
                        for (int i = 0; i < photos.length(); i++) {
                            JSONObject photoobj = photos.getJSONObject(i);

                            lattitude = photoobj.getString("lattitude");
                            Log.e("lattitude=", lattitude);
                            longitude = photoobj.getString("longitude");
                            Log.e("longitude=", longitude);

                        }
                    }

                    failure = json.getString(DB_TAG_MESSAGE);
                } else if (success == 0) {

                    Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));

                    failure = json.getString(DB_TAG_MESSAGE);

                } else if (success == 2) {
                    Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));

                    failure = json.getString(DB_TAG_MESSAGE);
                } else {

                    Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                failure = "php error";
            }

            return failure;

        }

        @Override
        protected void onPostExecute(String file_url) {

            // The dialog is dismissed before any result checks, whichever branch follows.
            pDialog.dismiss();

            try {

                // The fields are not cleared before the request, so a location stored by an
                // earlier GetBikerLoc or GetDBLoc run still passes this check. A JSON null arrives
                // as the text "null" from getString, which is why that string is tested.
                if ((lattitude == null) || lattitude.equalsIgnoreCase("") || lattitude.equalsIgnoreCase("null")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(IndividualDashboard.this);
                    builder.setTitle("No Location");
                    builder.setMessage("Try Again");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("info", "OK");
                        }
                    });

                    builder.show();

                } else {

                    Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

                    try {
                        // Text that does not parse as a double, or a geocoder failure, lands in
                        // the catch below, which sets an empty address so the map still opens.
                        List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(lattitude), Double.parseDouble(longitude), 1);

                        StringBuilder sbrev = new StringBuilder();
                        if (addresses.size() > 0) {
                            Address address = addresses.get(0);

                            // getMaxAddressLineIndex is -1 when there are no lines, so the loop is
                            // skipped. Lines and locality are appended with no separator; lines
                            // "A" and "B" with locality "C" give "ABC".
                            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++){

                                sbrev.append(address.getAddressLine(i));

                            }
                            sbrev.append(address.getLocality());

                        }
                        addressString = sbrev.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        addressString = "";
                    }
                    showMap(lattitude,longitude,addressString);
                }

            } catch (NullPointerException e) {
                // The toast shows "catch" followed by the message doInBackground returned.
                Toast.makeText(getApplicationContext(), "catch"+file_url, Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Same flow as GetBikerLoc, with its own progress text, but it queries DB_LOGIN_URL. It writes
     * the same shared photos, lattitude and longitude fields and uses the same showMap call.
     */
    class GetDBLoc extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(IndividualDashboard.this);
            pDialog.setMessage("Getting Delivery Boy Location...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @SuppressWarnings("deprecation")
		protected String doInBackground(String... args) {

            tel = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tel.getDeviceId();

            String failure = "no success";

            try {
                // Building Parameters

                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("dname", dname));
                params.add(new BasicNameValuePair("dmail", dmail));



                Log.e("companyid", storedcompanyid);
                Log.d("request!", "starting");

                JSONObject json = jsonParser.makeHttpRequest(
                        DB_LOGIN_URL, "GET", params);

                // A missing success key throws JSONException and the task returns "php error".
                // Codes other than 0, 1 and 2 keep "no success".
                int success = json.getInt(DB_TAG_SUCCESS);

                if (success == 1) {
                    photos = json.getJSONArray(TAG_PRODUCTS);
                    int count = photos.length();
                    Log.e("count = ", String.valueOf(count));

                    if (count >= 1) {
                        Log.e("count", String.valueOf(count));


                        // The last element's coordinates win, as in GetBikerLoc.
                        for (int i = 0; i < photos.length(); i++) {
                            JSONObject photoobj = photos.getJSONObject(i);

                            lattitude = photoobj.getString("lattitude");
                            Log.e("lattitude=", lattitude);
                            longitude = photoobj.getString("longitude");
                            Log.e("longitude=", longitude);

                        }
                    }

                    failure = json.getString(DB_TAG_MESSAGE);
                } else if (success == 0) {

                    Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));

                    failure = json.getString(DB_TAG_MESSAGE);

                } else if (success == 2) {
                    Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));

                    failure = json.getString(DB_TAG_MESSAGE);
                } else {

                    Log.d("Login Failure!", json.getString(DB_TAG_MESSAGE));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                failure = "php error";
            }

            return failure;

        }

        @Override
        protected void onPostExecute(String file_url) {

            pDialog.dismiss();

            try {

                // Same null, empty and "null" checks as GetBikerLoc, and it reads the same shared
                // field.
                if ((lattitude == null) || lattitude.equalsIgnoreCase("") || lattitude.equalsIgnoreCase("null")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(IndividualDashboard.this);
                    builder.setTitle("No Location");
                    builder.setMessage("Try Again");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("info", "OK");
                        }
                    });

                    builder.show();

                } else {

                    Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

                    try {
                        // A parse or geocoder failure leaves addressString empty, but showMap is
                        // still called with the coordinates.
                        List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(lattitude), Double.parseDouble(longitude), 1);

                        StringBuilder sbrev = new StringBuilder();
                        if (addresses.size() > 0) {
                            Address address = addresses.get(0);

                            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++){

                                sbrev.append(address.getAddressLine(i));

                            }
                            sbrev.append(address.getLocality());

                        }
                        addressString = sbrev.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    addressString = "";
                    }

                    showMap(lattitude,longitude,addressString);
                }

            } catch (NullPointerException e) {
                Toast.makeText(getApplicationContext(), "catch"+file_url, Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Loads today's counts for this person and either fills the summary or hides it.
     * doInBackground writes the total* fields and returns the server message, and onPostExecute
     * shows that message in a toast.
     */
    class GetIndividual extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses its own non-cancellable dialog field, so a location or batch task started
            // meanwhile does not replace it.
            homeactivitydialog = new ProgressDialog(IndividualDashboard.this);
            homeactivitydialog.setMessage("Getting Summary...");
            homeactivitydialog.setIndeterminate(false);
            homeactivitydialog.setCancelable(false);
            homeactivitydialog.show();
        }

        protected String doInBackground(String... args) {

            Calendar c = Calendar.getInstance();
            // A fixed US locale keeps the year-month-day digits in ASCII whatever the device
            // language. The server receives today's date as the "date" parameter.
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String formattedDate = df1.format(c.getTime());

            // Stays null if a JSONException is thrown, so the toast in onPostExecute then has no
            // message text.
            String message1 = null;
            Log.e("username", storedusername);
            Log.e("date", formattedDate);

            try {

                // Building Parameters

                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("username", storedusername));
                params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("date", formattedDate));
                params.add(new BasicNameValuePair("dtype", dtype));
                params.add(new BasicNameValuePair("dmail", dmail));


                Log.d("request!", "starting");

                JSONObject json = jsonParser.makeHttpRequest(
                        ASSIGN_LOGIN_URL, "GET", params);

                int success = json.getInt(ASSIGN_TAG_SUCCESS);

                Log.e("individual success=", String.valueOf(success));
                if (success == 1) {
                    products = json.getJSONArray(TAG_PRODUCTS);

                    // Each element overwrites all nine totals, so with several elements only the
                    // last one is shown.
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c1 = products.getJSONObject(i);

                        totaldelivered = c1.getString("delivered");
                        totaldoorlock = c1.getString("doorlock");
                        totalwrong = c1.getString("wrong");
                        totalaway = c1.getString("away");
                        totalreturn = c1.getString("returned");
                        totalopen = c1.getString("open");
                        totalyetdelivered = c1.getString("yetdelivered");
                        totalcash = c1.getString("totalcash");
                        totalpackage = c1.getString("total");

                    }


                    message1 = json.getString(ASSIGN_TAG_MESSAGE);
                } else {
                    Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));

                    message1 = json.getString(ASSIGN_TAG_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return message1;
        }

        /**
         * After completing background task Dismiss the progress dialog
         */

        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            homeactivitydialog.dismiss();
            Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();

            // Only totaldelivered is tested. It is null when no success response set it and "null"
            // when the server sent a JSON null, since getString turns JSON null into that text. In
            // either case the title changes and every row, separator and arrow is hidden.
            if (totaldelivered == null || totaldelivered.equalsIgnoreCase("null")) {

                title.setText("Delivery Not Started!");


                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                v5.setVisibility(View.GONE);
                v6.setVisibility(View.GONE);
                v7.setVisibility(View.GONE);
                v8.setVisibility(View.GONE);

                tot.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                yetdel.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                wrongadd.setVisibility(View.GONE);
                ret.setVisibility(View.GONE);
                openret.setVisibility(View.GONE);
                cus.setVisibility(View.GONE);
                cas.setVisibility(View.GONE);

                delivered_next.setVisibility(View.GONE);
                doorlock_next.setVisibility(View.GONE);
                yetdelivered_next.setVisibility(View.GONE);
                wrong_next.setVisibility(View.GONE);
                away_next.setVisibility(View.GONE);
                returned_next.setVisibility(View.GONE);
                open_next.setVisibility(View.GONE);


            } else {
                // The other totals are written as received, so any that came back as JSON null
                // appear as the text "null".
                delivered.setText(totaldelivered);
                doorlock.setText(totaldoorlock);
                yetdelivered.setText(totalyetdelivered);
                wrong.setText(totalwrong);
                away.setText(totalaway);
                returned.setText(totalreturn);
                open.setText(totalopen);
                // For example, a totalcash of "1500" displays as "Rs 1500".
                cash.setText("Rs "+totalcash);
                totalvalue.setText(totalpackage);

            }
        }
    }




    /**
     * Works out the next batch number from the server and the local database and stores it as
     * "uploadcount". A null result means success and opens InsertNewActivity, while a non-null
     * result is shown as a toast. Unlike the other tasks, its dialog can be cancelled.
     */
    class GetBatch extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(IndividualDashboard.this);
            pDialog.setMessage("Getting Batch Id...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... args) {

            try {

                // Building Parameters
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("username", storedusername));

                Log.e("get remote batch!", "starting");

                JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);

                Log.e("Login companyid", storedcompanyid);

                int success = json.getInt(TAG_SUCCESS);
                Log.e("success value", String.valueOf(success));

                // For each element the server batchid is read, with "NULL" or an empty string
                // counting as 0. The result is the larger of the server and local values plus one.
                // For example, server 5 and local 7 give 8, server 9 and local 7 give 10, and
                // equal values of 7 give 8.
                if (success == 1) {
                    products = json.getJSONArray(TAG_PRODUCTS);

                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c1 = products.getJSONObject(i);

                        String batchid = c1.getString(TAG_BATCHID);
                        Log.e("remotedatabase batchid", String.valueOf(batchid));

                        if (batchid.equalsIgnoreCase("NULL") || batchid.equalsIgnoreCase("")) {

                            uploadcount = 0;
                        } else {
                            uploadcount = Integer.parseInt(batchid);
                        }

                        int count;

                        // Only the first row's batchid is read. A null cursor means only the
                        // server value, plus one, is used.
                        cursor2 = loginDataBaseAdapter.getbatch(storedcompanyid);


                        if (cursor2 != null) {

                            cursor2.moveToFirst();
                            count = cursor2.getInt(cursor2.getColumnIndex("batchid"));
                            cursor2.close();
                            Log.e("localdatabase batchid", String.valueOf(count));

                            if (count > uploadcount) {
                                uploadcount = count + 1;
                            } else {

                                uploadcount = uploadcount + 1;
                            }
                        } else {
                            uploadcount = uploadcount + 1;
                        }

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("uploadcount", uploadcount);
                        // commit writes the preference synchronously, which is acceptable here
                        // because this code runs on the background thread.
                        editor.commit();

                    }

                    pDialog.dismiss();

                }

                else if (success == 3) {

                    uploadcount = 0;

                    int count;

                    cursor2 = loginDataBaseAdapter.getbatch(storedcompanyid);


                    if (cursor2 != null) {

                        cursor2.moveToFirst();
                        count = cursor2.getInt(cursor2.getColumnIndex("batchid"));
                        cursor2.close();

                        if (count > uploadcount) {
                            uploadcount = count + 1;
                        } else {

                            uploadcount = uploadcount + 1;
                        }
                    } else {
                        uploadcount = uploadcount + 1;
                    }

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("uploadcount", uploadcount);

                    editor.commit();

                    pDialog.dismiss();

                }

                else if (success == 2) {
                    uploadcount = 0;
                    int count;

                    cursor2 = loginDataBaseAdapter.getbatch(storedcompanyid);


                    if (cursor2 != null) {

                        cursor2.moveToFirst();
                        count = cursor2.getInt(cursor2.getColumnIndex("batchid"));
                        cursor2.close();

                        if (count > uploadcount) {
                            uploadcount = count + 1;
                        } else {

                            uploadcount = uploadcount + 1;
                        }
                    } else {
                        uploadcount = uploadcount + 1;
                    }

                } else {
                    Log.d("Login Failure!", json.getString(TAG_MESSAGE));

                    String message = json.getString(TAG_MESSAGE);
                    return message;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure also returns text, so the insert screen stays closed.
                return "Unable to get batch id";
            }


            // null is the success signal onPostExecute checks for.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done

            pDialog.dismiss();
            // Any message, whether from an unknown code or a parse failure, is shown and nothing
            // is launched.
            if (file_url != null) {
                Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
                return;
            }
            // This write and the launch below run only when no message came back (codes 1, 2 and
            // 3), so InsertNewActivity opens with the new uploadcount.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("uploadcount", uploadcount);

            editor.commit();
            Log.e("new uploadcount", String.valueOf(uploadcount));


            // Launched from the application context after the count is saved.
            Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);

            startActivity(intentinsert);

        }
    }


    /*
     * Drawer list adapter
     *
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Holds the header list and child map passed in by reference. Both are keyed by group
         * position through header text, so the two must stay consistent: each header needs an
         * entry in the map.
         */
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

        /**
         * Finds the header text for the group, then the child at that index. A header with no map
         * entry makes get return null and the call fail.
         */
        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        /**
         * Ids are just positions, which matches hasStableIds returning false.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);

            // A row is inflated only when none is recycled. Text and icon are set on every call,
            // so a reused row never shows the previous row's values.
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
            // icon1 has drawables only in rows 1, 2, 3 and 6, the groups that have children. Child
            // rows are only built for groups with children.
            imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups whose child list is empty report 0 and show no rows beneath them.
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

            // The header row is reused or inflated the same way as child rows, and every field is
            // set on each call.
            final String headerTitle = (String) getGroup(groupPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_group, null);
            }

            TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);

            // The plus or minus marker shows only for groups 1, 2, 3 and 6, the ones with
            // children. Its text follows isExpanded, so it reads "-" when the group is open and
            // "+" when it is closed.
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
            // icon has nine entries, so a group position beyond the ninth would throw
            // ArrayIndexOutOfBoundsException.
            imgListGroup.setImageResource(icon[groupPosition]);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // False tells the list that ids may change between data sets, so it does not rely on
            // them to keep expanded state.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true is what lets child taps reach the OnChildClickListener set in
            // setUpDrawer.
            return true;
        }

    }

}
