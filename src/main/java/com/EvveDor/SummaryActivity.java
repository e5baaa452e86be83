/*
 * Shows the delivery summary of one batch for the stored user and company, and hosts the app's
 * navigation drawer. onCreate reads the batch and driver extras, binds and sizes the views, then
 * starts GetDeliveries, whose onPostExecute fills the count rows or hides them all when the total
 * is "0". Each arrow click sets clickstatus before starting UpdateView or UpdateViewDelivered,
 * which send that status to the server, then open TodayList with it and finish this screen.
 * setUpDrawer and prepareListData build the drawer, ExpandableListAdapter draws it from the static
 * icon tables, and one drawer entry runs GetBatch to store the next upload count.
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
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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

/**
 * The inner AsyncTask classes share this activity's fields rather than passing values:
 * doInBackground writes strings such as totalpackage or the int uploadcount, and onPostExecute
 * reads them back on the UI thread, so such a field holds the fetched value only after the task
 * that sets it has completed.
 */
public class SummaryActivity extends ActionBarActivity {
    Cursor cursor1 = null;
    Cursor cursor2 = null;
    String date = "";
    JSONParser jsonParser = new JSONParser();
    JSONArray products = null;
    JSONArray getproducts = null;
    /**
     * Set by an arrow click listener just before its task starts. The task reads it twice: on the
     * background thread as the del_status request parameter, and in onPostExecute as the
     * del_status extra for TodayList.
     */
    String clickstatus;
    /**
     * Read from the default shared preferences under "username" in onCreate. It is null when no
     * value was saved, and it is still sent as a request parameter and used for the company
     * lookup.
     */
    String storedusername;
    /**
     * Looked up in the local login database from storedusername. Every server request in this
     * class sends it as companyid, and GetBatch also uses it to read the locally stored batch id.
     */
    String storedcompanyid;
    /**
     * Comes from the "batchid" intent extra and is 0 when the extra is missing. GetDeliveries
     * sends it as text, and every jump to TodayList forwards it unchanged.
     */
    int batchid;
    String enddate;
    String startdate;
    /**
     * dtype, dname and dmail are copied from the launching intent and only forwarded as extras to
     * TodayList; nothing else here reads them.
     */
    String dtype;
    String dname;
    String dmail;
    int todaycount;
    /**
     * The six new counts start as "0" so the equalsIgnoreCase checks in
     * GetDeliveries.onPostExecute have a value when the response sets no product row; a "0" leaves
     * that badge's text untouched.
     */
    String newdelivered = "0";
    String newdoorlock = "0";
    String newwrong = "0";
    String newaway = "0";
    String newreturn = "0";
    String newopen = "0";

    /**
     * Next upload count, computed by GetBatch.doInBackground from the server batch id and the
     * local one, then stored under "uploadcount" in the default shared preferences.
     */
    int uploadcount;
    LoginDataBaseAdapter loginDataBaseAdapter;
    ImageView yetdelivered_next;
    CheckBox ch1;
    /**
     * img to img16 each get a minimum width of a quarter of the screen width in onCreate.
     */
    RelativeLayout img;
    RelativeLayout img2;
    RelativeLayout img4;
    RelativeLayout img6;
    RelativeLayout img8;
    RelativeLayout img10;
    RelativeLayout img12;
    RelativeLayout img14;
    RelativeLayout img16;
    /**
     * ret, openret, cas, tot, del, yetdel, lock, wrongadd and cus are the summary rows that are
     * set GONE when the batch total is "0".
     */
    RelativeLayout ret;
    RelativeLayout openret;
    RelativeLayout cas;
    RelativeLayout tot;
    RelativeLayout del;
    RelativeLayout yetdel;
    RelativeLayout lock;
    RelativeLayout wrongadd;
    RelativeLayout cus;
    String totalopen;
    private CharSequence mTitle;
    ImageView away_next;
    TextView away_new;
    ImageView wrong_next;
    ImageView doorlock_next;
    ImageView returned_next;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    // for visibility
    View v0;
    /**
     * v0 to v8 are set GONE together with the rows in the empty-batch case; nothing in this class
     * makes them visible again.
     */
    View v1;
    View v2;
    View v3;
    View v4;
    View v5;
    View v6;
    View v7;
    View v8;

    /**
     * Key of the JSON array in the responses read by GetDeliveries and GetBatch; each task walks
     * every element of it.
     */
    private static final String TAG_PRODUCTS = "product";
    /**
     * Holds the same key text as ASSIGN_TAG_SUCCESS. GetBatch reads this constant and the other
     * three tasks read the ASSIGN_ copy, so both must change together.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    private static final int PICKFILE_RESULT_CODE = 2;
    private static final String TAG_BATCHID = "batchid";
    String totalcash;

    TelephonyManager tel;
    String imei;
    private static final int FILTER_ID = 0;
    TextView title;
    TextView delivered;
    ImageView delivered_next;
    TextView delivered_new;
    TextView away;
    TextView returned;
    TextView wrong_new;
    TextView open;
    ImageView open_next;
    TextView open_new;
    ImageView cash_next;
    TextView total;
    TextView yetdelivered;
    TextView totalvalue;
    /**
     * The total strings, including totalopen, totalcash and totalpackage, stay null until
     * GetDeliveries parses a product row. A null totalpackage makes its equalsIgnoreCase call
     * throw, and onPostExecute catches that and reports it with a toast.
     */
    String totaldelivered;
    String totaldoorlock;
    String totalwrong;
    String totalaway;
    String totalreturn;
    String totalyetdelivered;
    private DrawerLayout mDrawerLayout;
    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    private CharSequence mDrawerTitle;
    private ActionBarDrawerToggle mDrawerToggle;
    TextView doorlock;
    TextView cash;
    TextView returned_new;
    TextView wrong;
    TextView doorlock_new;
    String totalpackage;
    /**
     * Only GetBatch uses this dialog. Unlike homeactivitydialog it is cancelable, so the user can
     * close it while the request goes on.
     */
    private ProgressDialog pDialog;
    /**
     * Shared by GetDeliveries, UpdateView and UpdateViewDelivered. Each onPreExecute replaces it
     * with a new non-cancelable dialog, and each onPostExecute dismisses whatever dialog the field
     * holds at that moment.
     */
    private ProgressDialog homeactivitydialog;
    private Fragment fragment = null;

    /**
     * Read by GetBatch to get the last batch id for the company and user.
     */
    private static final String LOGIN_URL = "https://delivery.example/Optimus/app/get_batch.php";
    /**
     * Called by UpdateViewDelivered for the Delivered status only.
     */
    private static final String ASSIGN_LOGIN_URL3 = "https://delivery.example/Optimus/app/updatedelview.php";
    /**
     * Called by UpdateView for every other status arrow.
     */
    private static final String ASSIGN_LOGIN_URL2 = "https://delivery.example/Optimus/app/updatesummaryview.php";
    /**
     * Called by GetDeliveries for the per-batch counts.
     */
    private static final String ASSIGN_LOGIN_URL = "https://delivery.example/Optimus/app/getbatchdeliveries.php";
    // JSON element ids from repsonse of php script:
    private static final String ASSIGN_TAG_SUCCESS = "success";
    private static final String ASSIGN_TAG_MESSAGE = "message";

    /**
     * Group icons indexed by group position in getGroupView. It holds nine entries, one for each
     * header that prepareListData takes from the drawer array, and a larger group position would
     * index past its end.
     */
    static int[] icon = new int[]{R.drawable.ic_home, R.drawable.ic_customers, R.drawable.ic_management, R.drawable.ic_report, R.drawable.ic_advreport, R.drawable.ic_history, R.drawable.ic_riders, R.drawable.ic_about, R.drawable.ic_logout};
    /**
     * Child icons indexed [group][child] by getChildView. onCreate fills only the rows of groups
     * 1, 2, 3 and 6, and the other slots stay 0. Each row has three slots, so a fourth child in a
     * group would throw ArrayIndexOutOfBoundsException. Because it is static, every instance
     * shares it and each onCreate refills it.
     */
    static int[][] icon1 = new int[9][3];


    /**
     * Setup order matters here. The database is opened before the company id and the drawer
     * profile are read. The views are bound before GetDeliveries can fill them in onPostExecute.
     * setUpDrawer runs before the toggle is built because it is the method that assigns
     * mDrawerLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        // Filled before setUpDrawer builds the adapter, because getChildView reads these ids when
        // a group is expanded.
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
        // open() returns the adapter that is used from here on. The database stays open until
        // onDestroy closes it, and both getCustomerSinlgeEntry below and getuserprofile in
        // setUpDrawer need it open.
        loginDataBaseAdapter = new LoginDataBaseAdapter(this);
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        Intent intent = getIntent();
        batchid = intent.getIntExtra("batchid", 0);
        dtype = intent.getStringExtra("dtype");
        dname = intent.getStringExtra("dname");
        dmail = intent.getStringExtra("dmail");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        storedusername = sharedPreferences.getString("username", null);
        storedcompanyid = loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);
        title = (TextView) findViewById(R.id.hometv);
        tv1 = (TextView) findViewById(R.id.tv1);
        delivered = (TextView) findViewById(R.id.delivered);
        delivered_next = (ImageView) findViewById(R.id.delivered_next);
        delivered_new = (TextView) findViewById(R.id.delivered_new);
        tv2 = (TextView) findViewById(R.id.tv2);
        yetdelivered = (TextView) findViewById(R.id.yetdelivered);
        yetdelivered_next = (ImageView) findViewById(R.id.yetdelivered_next);
        tv3 = (TextView) findViewById(R.id.tv3);
        doorlock = (TextView) findViewById(R.id.doorlock);
        doorlock_next = (ImageView) findViewById(R.id.doorlock_next);
        doorlock_new = (TextView) findViewById(R.id.doorlock_new);
        tv4 = (TextView) findViewById(R.id.tv4);
        wrong = (TextView) findViewById(R.id.wrong);
        wrong_next = (ImageView) findViewById(R.id.wrong_next);
        wrong_new = (TextView) findViewById(R.id.wrong_new);
        tv5 = (TextView) findViewById(R.id.tv5);
        away = (TextView) findViewById(R.id.away);
        away_next = (ImageView) findViewById(R.id.away_next);
        away_new = (TextView) findViewById(R.id.away_new);
        tv6 = (TextView) findViewById(R.id.tv6);
        returned = (TextView) findViewById(R.id.returned);
        returned_next = (ImageView) findViewById(R.id.return_next);
        returned_new = (TextView) findViewById(R.id.return_new);
        tv7 = (TextView) findViewById(R.id.tv7);
        open = (TextView) findViewById(R.id.open);
        open_next = (ImageView) findViewById(R.id.open_next);
        open_new = (TextView) findViewById(R.id.open_new);
        tv8 = (TextView) findViewById(R.id.tv8);
        cash = (TextView) findViewById(R.id.cash);
        cash_next = (ImageView) findViewById(R.id.cash_next);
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

        //set size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Two widths come from the screen width. txtwidth is a quarter of it. twidth is three
        // equal shares of the width less 60 pixels, so a 1080-pixel screen gives txtwidth 270 and
        // twidth (1080 - 60) / 3 = 340.
        int txtwidth = width / 4;
        int twidth = (width - 60) / 3;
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
        // Starts the summary request as soon as the views exist. Its dialog is not cancelable, so
        // the rows cannot be used until the counts arrive and are applied in onPostExecute.
        new GetDeliveries().execute();
        delivered_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivered is the only status sent through UpdateViewDelivered and its own
                // endpoint; the other statuses below share UpdateView.
                clickstatus = "Delivered";
                new UpdateViewDelivered().execute();
            }
        });
        // Each status listener first stores its exact status text, which the server receives as
        // del_status and TodayList receives as an extra. It then starts a new task object, since
        // an AsyncTask can run only once.
        open_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickstatus = "OpenReturned";
                new UpdateView().execute();
            }
        });
        yetdelivered_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not-yet-delivered items skip the server update. TodayList opens directly with
                // the literal text "null" as del_status, not a null reference, and this screen
                // finishes.
                Intent main = new Intent(SummaryActivity.this, TodayList.class);
                main.putExtra("del_status", "null");
                main.putExtra("batchid", batchid);
                main.putExtra("dtype", dtype);
                main.putExtra("dname", dname);
                main.putExtra("dmail", dmail);
                startActivity(main);
                finish();
            }
        });
        wrong_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickstatus = "WrongAddress";
                new UpdateView().execute();
            }
        });
        away_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickstatus = "CustomerAway";
                new UpdateView().execute();
            }
        });
        doorlock_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickstatus = "DoorLocked";
                new UpdateView().execute();
            }
        });
        returned_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickstatus = "Returned";
                new UpdateView().execute();
            }
        });
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
        // With home enabled, a tap on the home icon reaches onOptionsItemSelected, where the
        // drawer toggle opens or closes the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Both titles start as the activity title, so the title text stays the same whether the
        // drawer is open or closed.
        mTitle = mDrawerTitle = getTitle();
        // Must run before the toggle below, which takes mDrawerLayout as setUpDrawer assigns it.
        setUpDrawer();

        //actionbartoggle
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.string.app_name,  /* "open drawer" description for accessibility */
                R.string.app_name  /* "close drawer" description for accessibility */
        ) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
            }
        };
        // setDrawerListener keeps a single listener, so this replaces the mDrawerListener set in
        // setUpDrawer; from here on only the toggle receives drawer events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        makeActionOverflowMenuShown();
    }

    /**
     * Uses reflection to set the private static ViewConfiguration field sHasPermanentMenuKey to
     * false, so the action overflow menu appears even on devices with a hardware menu key. The
     * field is static, so the change holds for the whole process and not only for config. If the
     * field is missing or inaccessible, the exception is ignored and the platform default stays.
     */
    private void makeActionOverflowMenuShown() {
        //devices with a hardware menu button don't show the action overflow menu
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set on the drawer in setUpDrawer, but mDrawerToggle replaces it in onCreate, so its
     * callbacks no longer run after that.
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
     * Builds the drawer. It finds the layout, adds a header with the profile name and email from
     * the local database, fills the groups and children from prepareListData, and wires the
     * clicks. Group clicks open screens for groups without children, and child clicks open screens
     * for groups 1, 2, 3 and 6.
     */
    private void setUpDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(mDrawerListener);

        // get list view
        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
        TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
        TextView profilemail = (TextView) listHeaderView.findViewById(R.id.profile_email);
        String pname = null, pmail = null;
        // Only the first row of the profile cursor is read, and the cursor is closed here. When
        // the adapter returns no cursor, pname and pmail stay null.
        Cursor cursor1 = loginDataBaseAdapter.getuserprofile();
        if (cursor1 != null) {
            cursor1.moveToFirst();
            pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
            pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
            cursor1.close();
        }
        profilename.setText(pname);
        profilemail.setText(pmail);
        // The header is added before setAdapter, which ListView required on platforms before
        // Android 4.4. The header does not count in groupPosition.
        expListView.addHeaderView(listHeaderView);
        // preparing list data
        prepareListData();

        // The adapter keeps the list and map built by prepareListData, so both must be ready
        // before this line.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Groups 0, 4, 5, 7 and 8 have no children and act on the group click itself. For
                // groups 1, 2, 3 and 6 the click only expands or collapses the group.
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
                        // Logout asks for confirmation first. Cancel passes a null listener, so it
                        // only closes the dialog. After show(), control falls into default and
                        // breaks.
                        AlertDialog.Builder builder = new AlertDialog.Builder(SummaryActivity.this);
                        builder.setTitle("Exit");
                        builder.setMessage("Are you sure");
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.putExtra("finish", true);
                                        // NEW_TASK with CLEAR_TASK clears the whole task, so
                                        // MainActivity starts as its only activity and back cannot
                                        // return here. The "finish" extra is left for MainActivity
                                        // to read.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        builder.setNegativeButton("Cancel",
                                (DialogInterface.OnClickListener) null);
                        builder.show();
                    default:
                        break;
                }
                // Returning false lets the list also apply its default expand or collapse
                // handling.
                return false;
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition,
                                        long id) {
                switch (groupPosition) {
                    case 0:
                        break;
                    case 1:
                        switch (childPosition) {
                            case 0:
                                // Network types 1 and 0 are ConnectivityManager's Wi-Fi and mobile
                                // types. GetBatch runs unless both are absent or DISCONNECTED, so
                                // a CONNECTING state still counts as online.
                                ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
                                // ARE WE CONNECTED TO THE NET
                                if ((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) &&
                                        (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SummaryActivity.this);
                                    builder.setMessage("Can't able to use this service check your internet connection!!");
                                    // The OK handler is empty, so the button press alone closes
                                    // the dialog, and setCancelable(false) stops back from closing
                                    // it.
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            // The user selected "Ok" so dismiss the box and carry on
                                        }
                                    });
                                    builder.show();
                                } else {
                                    // Fetches the batch id and, when that succeeds, opens
                                    // InsertNewActivity from GetBatch.onPostExecute.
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
                    case 4:
                        break;
                    case 5:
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
                    case 7:
                        break;
                }
                // Every child click closes the drawer, including for groups whose switch case does
                // nothing.
                mDrawerLayout.closeDrawer(expListView);
                return false;
            }
        });
    }

    /**
     * Headers come from the nav_drawer_todaylist array and children from four more arrays. The
     * other five groups get empty lists, so getChildrenCount returns 0 for them. The header array
     * must have at least nine entries, or get(8) throws.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
        // Arrays.asList gives a fixed-size list backed by the array, and it replaces the ArrayList
        // created just above.
        listDataHeader = Arrays.asList(array);

        List<String> home = new ArrayList<String>();
        List<String> customer = new ArrayList<String>();
        List<String> routemgmt = new ArrayList<String>();
        List<String> reports = new ArrayList<String>();
        List<String> advreports = new ArrayList<String>();
        List<String> history = new ArrayList<String>();
        List<String> riders = new ArrayList<String>();
        List<String> about = new ArrayList<String>();
        List<String> logout = new ArrayList<String>();

        String[] cus = getResources().getStringArray(R.array.my_customers);
        customer = Arrays.asList(cus);
        String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
        routemgmt = Arrays.asList(pkgmgt);
        String[] repmgt = getResources().getStringArray(R.array.my_reports);
        reports = Arrays.asList(repmgt);
        String[] ride = getResources().getStringArray(R.array.my_riders);
        riders = Arrays.asList(ride);

        // The map is keyed by header text, so two headers with the same text would share one child
        // list, with the later put winning.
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
        // Closes the database connection opened in onCreate.
        super.onDestroy();
        loginDataBaseAdapter.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int id = item.getItemId();
        switch (id) {
            default:
                // Only the drawer toggle handles items here. It returns true for the home icon,
                // and every other item goes to the default handling.
                return mDrawerToggle.onOptionsItemSelected(item) ? true : super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends the Delivered status with today's date to ASSIGN_LOGIN_URL3, then opens TodayList for
     * Delivered whatever the server answered.
     */
    class UpdateViewDelivered extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            homeactivitydialog = new ProgressDialog(SummaryActivity.this);
            homeactivitydialog.setMessage("Updating view...");
            homeactivitydialog.setIndeterminate(false);
            homeactivitydialog.setCancelable(false);
            homeactivitydialog.show();
        }

        protected String doInBackground(String... args) {
            String message = null;
            Calendar c = Calendar.getInstance();
            // Locale.US keeps the yyyy-MM-dd text in ASCII digits whatever the device locale. The
            // date is the device's current local date.
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String formattedDate = df1.format(c.getTime());
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // Building Parameters
                params.add(new BasicNameValuePair("username", storedusername));
                params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("date", formattedDate));
                params.add(new BasicNameValuePair("del_status", clickstatus));
                Log.d("request!", "starting");
                // marks the delivered entries as viewed
                JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL3, "GET", params);

                // check json success tag
                int success = json.getInt(ASSIGN_TAG_SUCCESS);
                // Both branches read the message, so a response without "message" throws
                // JSONException and leaves message null. onPostExecute ignores the returned value
                // either way.
                if (success == 1) {
                    message = json.getString(ASSIGN_TAG_MESSAGE);
                } else {
                    message = json.getString(ASSIGN_TAG_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return message;
        }

        /**
         * Dismisses the progress dialog and opens the list for the clicked status
         **/
        protected void onPostExecute(String file_url) {
            // Runs whether or not the request succeeded. finish() removes this summary, so leaving
            // TodayList does not return to it.
            homeactivitydialog.dismiss();
            Intent main = new Intent(SummaryActivity.this, TodayList.class);
            main.putExtra("del_status", clickstatus);
            main.putExtra("batchid", batchid);
            main.putExtra("dtype", dtype);
            main.putExtra("dname", dname);
            main.putExtra("dmail", dmail);
            startActivity(main);
            finish();
        }
    }

    /**
     * Same flow as UpdateViewDelivered, but it serves every status except Delivered and
     * not-yet-delivered and posts to ASSIGN_LOGIN_URL2.
     */
    class UpdateView extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            homeactivitydialog = new ProgressDialog(SummaryActivity.this);
            homeactivitydialog.setMessage("Updating view...");
            homeactivitydialog.setIndeterminate(false);
            homeactivitydialog.setCancelable(false);
            homeactivitydialog.show();
        }

        protected String doInBackground(String... args) {
            String message = null;
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String formattedDate = df1.format(c.getTime());
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // Building Parameters
                params.add(new BasicNameValuePair("username", storedusername));
                params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("date", formattedDate));
                params.add(new BasicNameValuePair("del_status", clickstatus));
                Log.d("request!", "starting");
                // marks the entries of the clicked status as viewed
                JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL2, "GET", params);

                // check json success tag
                int success = json.getInt(ASSIGN_TAG_SUCCESS);
                if (success == 1) {
                    message = json.getString(ASSIGN_TAG_MESSAGE);
                } else {
                    message = json.getString(ASSIGN_TAG_MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return message;
        }

        /**
         * Dismisses the progress dialog and opens the list for the clicked status
         **/
        protected void onPostExecute(String file_url) {
            // As in UpdateViewDelivered, the navigation does not depend on the server result.
            homeactivitydialog.dismiss();
            Intent main = new Intent(SummaryActivity.this, TodayList.class);
            main.putExtra("del_status", clickstatus);
            main.putExtra("batchid", batchid);
            main.putExtra("dtype", dtype);
            main.putExtra("dname", dname);
            main.putExtra("dmail", dmail);
            startActivity(main);
            finish();
        }
    }

    /**
     * Fetches today's counts for this batch and user. doInBackground only stores strings in
     * fields, and onPostExecute chooses between the empty view and the filled rows.
     */
    class GetDeliveries extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            homeactivitydialog = new ProgressDialog(SummaryActivity.this);
            homeactivitydialog.setMessage("Getting Summary...");
            homeactivitydialog.setIndeterminate(false);
            homeactivitydialog.setCancelable(false);
            homeactivitydialog.show();
        }

        protected String doInBackground(String... args) {
            String message = null;
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String formattedDate = df1.format(c.getTime());
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // Building Parameters
                params.add(new BasicNameValuePair("username", storedusername));
                params.add(new BasicNameValuePair("companyid", storedcompanyid));
                // batchid is sent as its decimal text; with no intent extra the value is 0.
                params.add(new BasicNameValuePair("batchid", String.valueOf(batchid)));
                params.add(new BasicNameValuePair("date", formattedDate));
                // getting the delivery summary of the batch
                JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL, "GET", params);

                // check json success tag
                int success = json.getInt(ASSIGN_TAG_SUCCESS);
                if (success == 1) {
                    products = json.getJSONArray(TAG_PRODUCTS);
                    // Each product row overwrites the same fields, so with several rows only the
                    // last one is shown. With an empty array nothing is set, and the fields keep
                    // their earlier values.
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c1 = products.getJSONObject(i);
                        totaldelivered = c1.getString("delivered");
                        totaldoorlock = c1.getString("doorlock");
                        totalwrong = c1.getString("wrong");
                        totalaway = c1.getString("away");
                        totalreturn = c1.getString("returned");
                        totalopen = c1.getString("open");
                        newdelivered = c1.getString("newdelivered");
                        newdoorlock = c1.getString("newdoorlock");
                        newwrong = c1.getString("newwrong");
                        newaway= c1.getString("newaway");
                        newreturn= c1.getString("newreturned");
                        newopen= c1.getString("newopen");
                        totalyetdelivered = c1.getString("yetdelivered");
                        totalcash = c1.getString("totalcash");
                        totalpackage = c1.getString("total");
                    }
                } else {
                    // Any success code other than 1 returns the server message, which
                    // onPostExecute shows as a toast before it tries to fill the rows.
                    message = json.getString(ASSIGN_TAG_MESSAGE);
                    Log.d("Login Failure!", message);
                    return message;
                }
            } catch (JSONException e) {
                // A parse error is only logged. The method then returns null, so onPostExecute
                // receives the same value as on success.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Dismisses the progress dialog and shows the summary counts
         **/
        protected void onPostExecute(String file_url) {
            // The toast shows the returned text, which is the server's failure message, or null
            // after success or a parse error.
            homeactivitydialog.dismiss();
            Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
            try {
                // The comparison is on text. "0" hides every row, separator and arrow and sets the
                // title. Any other text, for example "12", fills the rows, and so would "00".
                if (totalpackage.equalsIgnoreCase("0")) {
                    title.setText("No Delivery Done Today");
                    v0.setVisibility(View.GONE);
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
                    // Counts are shown exactly as the server sent them; nothing here parses or
                    // checks them.
                    delivered.setText(totaldelivered);
                    yetdelivered.setText(totalyetdelivered);
                    doorlock.setText(totaldoorlock);
                    wrong.setText(totalwrong);
                    away.setText(totalaway);
                    returned.setText(totalreturn);
                    open.setText(totalopen);
                    // Cash is shown with a "Rs." prefix, so a server value of 250 reads "Rs.250".
                    cash.setText("Rs." + totalcash);
                    totalvalue.setText(totalpackage);
                    //notification
                    if (!newdelivered.equalsIgnoreCase("0")) {
                        // Badge text is set only when the count is not "0". Both branches leave
                        // the badge INVISIBLE, so it keeps its layout space but is not drawn. The
                        // same pattern repeats for the other five badges.
                        delivered_new.setText(newdelivered);
                        delivered_new.setVisibility(View.INVISIBLE);
                    } else {
                        delivered_new.setVisibility(View.INVISIBLE);
                    }
                    if (!newdoorlock.equalsIgnoreCase("0")) {
                        doorlock_new.setText(newdoorlock);
                        doorlock_new.setVisibility(View.INVISIBLE);
                    } else {
                        doorlock_new.setVisibility(View.INVISIBLE);
                    }
                    if (!newwrong.equalsIgnoreCase("0")) {
                        wrong_new.setText(newwrong);
                        wrong_new.setVisibility(View.INVISIBLE);
                    } else {
                        wrong_new.setVisibility(View.INVISIBLE);
                    }
                    if (!newaway.equalsIgnoreCase("0")) {
                        away_new.setText(newaway);
                        away_new.setVisibility(View.INVISIBLE);
                    } else {
                        away_new.setVisibility(View.INVISIBLE);
                    }
                    if (!newreturn.equalsIgnoreCase("0")) {
                        returned_new.setText(newreturn);
                        returned_new.setVisibility(View.INVISIBLE);
                    } else {
                        returned_new.setVisibility(View.INVISIBLE);
                    }
                    if (!newopen.equalsIgnoreCase("0")) {
                        open_new.setText(newopen);
                        open_new.setVisibility(View.INVISIBLE);
                    } else {
                        open_new.setVisibility(View.INVISIBLE);
                    }
                }
            }catch(NullPointerException e){
                // Catches the NullPointerException raised when totalpackage is still null, as
                // after a failed request or a parse error before it was set. A short notice is
                // shown instead.
                Toast.makeText(getApplicationContext(),"nullpointer",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Computes the next upload count from the server's last batch id and the locally stored one,
     * stores it under "uploadcount", then opens InsertNewActivity.
     */
    class GetBatch extends AsyncTask<String, String, String> {
        /**
         * Shows the progress dialog before fetching the batch id
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SummaryActivity.this);
            pDialog.setMessage("Getting Batch Id...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Fetches the last batch id and works out the next upload count
         */
        protected String doInBackground(String... args) {
            // Codes 1, 2 and 3 all return null. They differ only in which server id is used and in
            // whether the count is also stored here.
            String message = null;
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Building Parameters
                params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("username", storedusername));
                JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
                // json success tag
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    products = json.getJSONArray(TAG_PRODUCTS);
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        String uploadcount1 = c.getString("batchid");
                        // "NULL" in any letter case, or an empty string, counts as 0; any other
                        // text is parsed as an integer.
                        if (uploadcount1.equalsIgnoreCase("NULL") || uploadcount1.equalsIgnoreCase("")) {
                            uploadcount = 0;
                        } else {
                            uploadcount = Integer.parseInt(uploadcount1);
                        }
                        // The larger of the server id and the local id wins, and one is added to
                        // it.
                        Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int currentcount = cursor.getInt(cursor.getColumnIndex("batchid"));
                            cursor.close();
                            // Server "7" with local 9 gives 10. Server "7" with local 5 gives 8,
                            // and equal ids of 7 also give 8. Server "NULL" with no cursor gives
                            // 1.
                            if (currentcount > uploadcount) {
                                uploadcount = currentcount + 1;
                            } else {
                                uploadcount++;
                            }
                        } else {
                            uploadcount++;
                        }
                        // In the code-1 case the count is stored once per product row, each write
                        // replacing the last, and onPostExecute writes the final value again.
                        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                        editor1.putInt("uploadcount", uploadcount);
                        editor1.commit();
                    }
                    pDialog.dismiss();
                } else if (success == 3) {
                    // Code 3 treats the server id as 0, so the local id alone decides: local 4
                    // gives 5, and local 0 or no cursor gives 1.
                    uploadcount = 0;
                    Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int currentcount = cursor.getInt(cursor.getColumnIndex("batchid"));
                        cursor.close();
                        if (currentcount > uploadcount) {
                            uploadcount = currentcount + 1;
                        } else {
                            uploadcount++;
                        }
                    } else {
                        uploadcount++;
                    }
                    SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    editor1.putInt("uploadcount", uploadcount);
                    editor1.commit();
                    pDialog.dismiss();
                } else if (success == 2) {
                    // Code 2 computes the count the same way as code 3, but leaves storing it to
                    // onPostExecute.
                    uploadcount = 0;
                    Cursor cursor = loginDataBaseAdapter.getbatch(storedcompanyid);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int currentcount = cursor.getInt(cursor.getColumnIndex("batchid"));
                        cursor.close();
                        if (currentcount > uploadcount) {
                            uploadcount = currentcount + 1;
                        } else {
                            uploadcount++;
                        }
                    } else {
                        uploadcount++;
                    }
                } else {
                    // Any other code returns the server message. onPostExecute shows it and
                    // opens nothing.
                    message = json.getString(TAG_MESSAGE);
                    Log.d("Login Failure!", message);
                    return message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error returns this fixed text instead of null, so it takes the same path
                // in onPostExecute as a server failure message.
                return "Unable to get batch id";
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **
         */
        protected void onPostExecute(String file_url) {
            // A failure is shown and nothing is written. Otherwise this writes uploadcount, also
            // for code 2, which does not store it in the background. commit()
            // returns only after the write, so InsertNewActivity can read the new value.
            pDialog.dismiss();
            if (file_url != null) {
                Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
            editor1.putInt("uploadcount", uploadcount);
            editor1.commit();
            // Started without finish(), so this summary stays under InsertNewActivity on the back
            // stack.
            Intent intentinsert = new Intent(getApplicationContext(), InsertNewActivity.class);
            startActivity(intentinsert);
        }
    }

    /**
     * Adapts the header list and the header-to-children map to the drawer; the activity builds
     * both. Icons come from the static icon and icon1 tables by position.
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

        public Object getChild(int groupPosition, int childPosititon) {
            // Looks up the child list by the header text at groupPosition, then the child in it. A
            // header missing from the map makes get return null, and the call then throws.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
        }

        public long getChildId(int groupPosition, int childPosition) {
            // Ids are the positions themselves, which matches hasStableIds returning false.
            return childPosition;
        }

        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);

            // A recycled row is reused as it is, and only a missing one is inflated. The text and
            // icon are set every time, so no old values remain.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_item, null);
            }

            TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

            txtListChild.setText(childText);

            ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
            // Uses the [group][child] slot filled in onCreate.
            imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

            return convertView;
        }

        public int getChildrenCount(int groupPosition) {
            // Zero for the five groups given empty lists in prepareListData, so those groups
            // cannot expand.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
        }

        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_group, null);
            }
            TextView txt_plusminus = (TextView) convertView.findViewById(R.id.plus_txt);
            // The plus or minus marker shows only for groups 1, 2, 3 and 6, the groups that have
            // child arrays.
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
            // isExpanded picks "-" for an open group and "+" for a closed one; hidden markers get
            // the text too.
            if (isExpanded) {
                txt_plusminus.setText("-");
            } else {
                txt_plusminus.setText("+");
            }
            TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
            lblListHeader.setText(headerTitle);
            ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
            imgListGroup.setImageResource(icon[groupPosition]);
            return convertView;
        }

        public boolean hasStableIds() {
            return false;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child clicks reach the OnChildClickListener set in setUpDrawer.
            return true;
        }
    }

}
