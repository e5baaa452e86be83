/*
 * Lists the routes of the last accepted batch and hosts the app's navigation drawer. onCreate
 * reads the batch number from the launching intent, the user name from default preferences and the
 * company id from the local database. It then starts GetAssigned, whose background step fetches
 * the routes and fills parallel arrays indexed by list row; its onPostExecute either hands these
 * arrays to the list adapter or shows an empty state. RowClick, ButtonClick and SummaryClick take
 * a list position and read the same arrays, so they depend on that load having finished. The
 * drawer's first child item runs GetBatch, which derives the next batch number from the server and
 * the local database and then opens the insert screen.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
 * Screen state lives in instance fields shared between the UI thread and the AsyncTask inner
 * classes: each background step writes arrays and counters, and the matching onPostExecute reads
 * them once doInBackground has returned.
 */
public class LastAcceptedActivity extends ActionBarActivity {

    JSONParser jsonParser = new JSONParser();
    JSONArray getproducts = null;
    /**
     * Child icon table indexed as [drawer group position][child position]. onCreate fills only
     * rows 1, 2, 3 and 6, the groups that have children, and every other slot stays 0. A drawer
     * may have at most 9 groups and a group at most 3 children, or getChildView indexes past this
     * table.
     */
    static int [][]icon1= new int[9][3];

    RelativeLayout headings;
    /**
     * Static, so the reference is kept in the class rather than the instance; GetAssigned's
     * onPostExecute looks the view up again before setting the adapter.
     */
    static ListView lv;
    /**
     * These parallel arrays are all sized by GetAssigned to the number of routes returned, so
     * index i in each one describes the same route and matches list position i. routeid also
     * serves as the load flag: while it is null, onPostExecute shows the empty state instead of
     * the list.
     */
    int []batchid=null;
    int []routeid=null;
    double []totaldis=null;
    double []totaltime=null;
    /**
     * Holds each route's total time as an hours.minutes number built from whole minutes; for
     * example, 125 minutes is stored as 2.05.
     */
    double []doubletime=null;
    int []waycount=null;
    String[] via=null;
    String[] dboy=null;
    String[] dmail=null;
    String[] dtype=null;
    String[] view=null;
    /**
     * accepted, underprogressed and completed keep the server's strings unparsed and are passed
     * straight to the list adapter.
     */
    String[] accepted = null;
    String[] underprogressed=null;
    String[] completed=null;
    String clickeddboyname;
    String deliveryboy;
    String deliverymail;
    String deliverytype;
    TextView title,result,address,dis,assign,count;
    // Progress Dialog
    private ProgressDialog homeactivitydialog;

    /**
     * Endpoint called by UpdateView with the user, company, route and batch of the clicked row.
     */
    private static final String ASSIGN_LOGIN_URL1 = "https://vendor.example/Optimus/app/updateview.php";

    private static final String ASSIGN_TAG_SUCCESS="success";
    private static final String ASSIGN_TAG_MESSAGE="message";
    private static final String ASSIGN_TAG_PRODUCTS="product";
    private Fragment fragment = null;

    /**
     * clickedrouteid and currentuploadcount are set from the clicked row by ButtonClick and
     * SummaryClick just before they go into an intent. lastbatch comes from the launching intent
     * and selects which batch GetAssigned asks for.
     */
    int clickedrouteid;int currentuploadcount;int lastbatch;

    //sharedpreferneces
    String storedcompanyid,storedusername;
    //database adapter
    LoginDataBaseAdapter loginDataBaseAdapter;

    /**
     * Next batch number computed in GetBatch's background step. Its onPostExecute writes it to
     * preferences under "uploadcount" once more.
     */
    int uploadcount;
    JSONArray products = null;

    /**
     * GetBatch's own progress dialog. Unlike the shared one, the user can cancel it.
     */
    ProgressDialog pDialog;
    TelephonyManager tel;
    String imei;

    //DRAWER-------------------------------------
    private static final String LOGIN_URL ="https://vendor.example/Optimus/app/get_batch.php";

    private static final String TAG_SUCCESS="success";
    private static final String TAG_MESSAGE="message";
    private static final String TAG_PRODUCTS="product";
    private static final String TAG_BATCHID="batchid";

    // nav drawer title
    private CharSequence mDrawerTitle;
    // used to store app title
    private CharSequence mTitle;

    /**
     * Endpoint that GetAssigned queries for the accepted routes of one batch.
     */
    private static final String HISTORY_LOGIN_URL = "https://vendor.example/Optimus/app/get_routes_afteracceptedlast.php";
    private static final String HISTORY_TAG_SUCCESS="success";
    private static final String HISTORY_TAG_MESSAGE="message";
    private static final String HISTORY_TAG_PRODUCTS="product";

    private DrawerLayout mDrawerLayout;
    private ExpandableListView expListView;
    private ExpandableListAdapter listAdapter;
    /**
     * Group icons indexed by drawer group position. Their order must match the headers in the
     * nav_drawer_todaylist array, since getGroupView reads icon[groupPosition].
     */
    static int[] icon= new int[]{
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
     * listDataChild maps each header title to that group's child titles, so every child lookup
     * goes through the header text.
     */
    private HashMap<String, List<String>> listDataChild; private List<String> listDataHeader;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignedroutes);

        // Resource ids are written into the static table each time an instance is created. The
        // adapter reads them only when it draws child rows, which happens after this point.
        icon1[1][0]=R.drawable.ic_insert;
        icon1[1][1]=R.drawable.ic_view;
        icon1[2][0]=R.drawable.assigneddb;
        icon1[2][1]=R.drawable.accepted;
        icon1[2][2]=R.drawable.declined;
        icon1[3][0]=R.drawable.delsummary;
        icon1[3][1]=R.drawable.cashcollect;
        icon1[6][0]=R.drawable.db;
        icon1[6][1]=R.drawable.biker;
        icon1[6][2]=R.drawable.vehicleon;

        //GET BATCH ID-----------------------------------------------------------------

        Intent main=getIntent();
        // The batch whose routes are listed comes from the "lastbatch" extra and is 0 when the
        // extra is absent.
        lastbatch=main.getIntExtra("lastbatch",0);
        loginDataBaseAdapter=new LoginDataBaseAdapter(this);
        // The adapter must be open before the company lookup below and before setUpDrawer queries
        // the profile. onDestroy closes it.
        loginDataBaseAdapter=loginDataBaseAdapter.open();
        storedusername=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("username", null);
        // Every request sends the company id, which is looked up in the local database by the
        // stored user name.
        storedcompanyid=loginDataBaseAdapter.getCustomerSinlgeEntry(storedusername);

        //GET PHONE IMEI ID----------------------------------------------------------
        tel=(TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission. GetAssigned sends the value as "imei".
        imei=tel.getDeviceId();

        //SHOWNG RESULT------------------------------------------------------------

        headings=(RelativeLayout)findViewById(R.id.headings);
        // The list is made clickable here, but its adapter is set later, in GetAssigned's
        // onPostExecute.
        lv=(ListView)findViewById(R.id.optimuslistview);
        lv.setClickable(true);
        result=(TextView)findViewById(R.id.result);
        title=(TextView)findViewById(R.id.title);
        address=(TextView)findViewById(R.id.txt0);
        dis=(TextView)findViewById(R.id.txt1);
        assign=(TextView)findViewById(R.id.txt3);
        count=(TextView)findViewById(R.id.txt2);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        //get screen size
        int width = displaymetrics.widthPixels;
        // Each of the four header columns gets one fifth of what is left after taking 40 pixels
        // off the screen width. On a 1080-pixel screen that is (1080 - 40) / 5 = 208 pixels.
        int txtwidth= (width-40)/5;

        address.setWidth(txtwidth);dis.setWidth(txtwidth);
        assign.setWidth(txtwidth); count.setWidth(txtwidth);

        //Get data-----------------------------------------------
        new GetAssigned().execute();

        //ACTION BAR-----------------------------------------------------------------

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0082C3")));
        // Home-as-up shows the toggle icon that opens the drawer; onOptionsItemSelected routes its
        // clicks to mDrawerToggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Both titles start as the activity title, so the drawer callbacks swap between the same
        // text until either is changed.
        mTitle = mDrawerTitle = getTitle();

        //DRAWER----------------------------------------------------------------------
        setUpDrawer();

        // The toggle is created after setUpDrawer because it needs mDrawerLayout, which
        // setUpDrawer looks up. setDrawerListener holds a single listener, so registering the
        // toggle right after this replaces mDrawerListener. Both set the title and invalidate the
        // menu in the same way.
        mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout, R.string.app_name, R.string.app_name){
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

        //DRAWERLISTENER--------------------------------------------------------------
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        //DROP DOWN-------------------------------------------------------------------

        makeActionOverflowMenuShown();

    }

    //dropdown-----------------------------------------------------------------------
    private void makeActionOverflowMenuShown() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Sets the hidden static field sHasPermanentMenuKey to false by reflection. The action
            // bar then treats the device as having no hardware menu key and shows its overflow
            // button. On any failure the exception is logged and the platform default stays.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage());
        }
    }

    //NAVDRAWER_______----------------------------------------------------------------
    private void setUpDrawer(){
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // This listener is in place only until onCreate registers mDrawerToggle in its stead.
        mDrawerLayout.setDrawerListener(mDrawerListener);
        expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);
        // Drawer header
        View listHeaderView = getLayoutInflater().inflate(R.layout.header_list, null, false);
        TextView profilename = (TextView) listHeaderView.findViewById(R.id.profile_name);
        TextView profilemail=(TextView)listHeaderView.findViewById(R.id.profile_email);

        String pname=null;
        String pmail=null;
        // The drawer header takes the name and email from the first row of the profile cursor.
        // When the cursor is null, both stay null and the text views are given null.
        Cursor profilecursor=loginDataBaseAdapter.getuserprofile();

        if(profilecursor!=null){
            profilecursor.moveToFirst();
            pname=profilecursor.getString(profilecursor.getColumnIndex("USERNAME"));
            pmail=profilecursor.getString(profilecursor.getColumnIndex("EMAIL"));
            profilecursor.close();
        }
        profilename.setText(pname);
        profilemail.setText(pmail);
        //add header view
        expListView.addHeaderView(listHeaderView);
        // preparing list data
        prepareListData();
        // prepareListData must run first, because the adapter keeps the very header list and map
        // it is given.
        listAdapter = new ExpandableListAdapter(this,listDataHeader,listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Group positions follow the order of nav_drawer_todaylist. Groups with no
                // children start an activity directly, while groups 1, 2, 3 and 6 match no case
                // and only expand. Group 8 asks for confirmation before logging out.
                switch (groupPosition){
                    case 0:
                        //*****homeactivity****
                        Intent i0 = new Intent(getApplicationContext(),HomeActivity.class);
                        startActivity(i0);
                        break;
                    case 4:
                        Intent i2= new Intent(getApplicationContext(),AdvancedReport.class);
                        startActivity(i2);

                        break;
                    case 5:
                        Intent i6 = new Intent(getApplicationContext(),HistoryActivity.class);
                        startActivity(i6);
                        break;
                    case 7:
                        Intent i7 = new Intent(getApplicationContext(),AboutUsActivity.class);
                        startActivity(i7);
                        break;
                    case 8:

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LastAcceptedActivity.this);

                        alertDialog.setTitle("Exit");

                        alertDialog.setMessage("Are you sure");
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("info", "OK");
                                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                                intent.putExtra("finish",true);
                                // The flags clear the whole task before MainActivity starts with
                                // "finish" set, and this activity also finishes, so Back cannot
                                // return to an earlier screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });

                        alertDialog.setNegativeButton("Cancel", null);


                        alertDialog.show();
                        break;
                }

                // Returning false lets the list carry out its default expand or collapse after the
                // switch.
                return false;
            }
        });

        //CHILD LIST CLICK------------------------------------------------------------
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id){
                // Clicks are dispatched by group and then child position. These cases must stay in
                // step with the string arrays that prepareListData loads for each group.
                switch (groupPosition){
                    case 1:

                        switch(childPosition){
                            case 0:
                                LastAcceptedActivity activity = LastAcceptedActivity.this;
                                ConnectivityManager connec = (ConnectivityManager) activity.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
                                // Network types 1 and 0 are Wi-Fi and mobile. The service is
                                // refused only when both are absent or disconnected; any other
                                // state, such as connecting, counts as online.
                                if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) &&
                                        (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED) )
                                {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(LastAcceptedActivity.this);

                                    alertDialog.setMessage("Can't able to use this service check your internet connection!!");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Log.e("info", "OK");
                                        }
                                    });
                                    alertDialog.show();
                                }else {
                                    // This is the only path to GetBatch, which computes the next
                                    // batch number and then opens the insert screen.
                                    new GetBatch().execute();

                                }
                                break;
                            case 1:

                                //*******view*****
                                Intent i1=new Intent(getApplicationContext(),ViewCustomerActivityNew.class);
                                startActivity(i1);
                                break;
                        }

                        break;
                    case 2:

                        switch(childPosition){
                            case 0:
                                Intent i=new Intent(getApplicationContext(),AssignedActivity.class);
                                startActivity(i);
                                break;
                            case 1:
                                Intent i1=new Intent(getApplicationContext(),AcceptedActivity.class);
                                startActivity(i1);
                                break;
                            case 2:
                                //*****declined*****
                                Intent i2=new Intent(getApplicationContext(),DeclinedActivity.class);
                                startActivity(i2);
                                break;
                        }

                        break;
                    case 3:

                        switch(childPosition){
                            case 0:
                                //****deliverysummary****
                                Intent i=new Intent(getApplicationContext(),DeliverySummary.class);
                                startActivity(i);
                                break;
                            case 1:
                                //****cashcollection****
                                Intent i1=new Intent(getApplicationContext(),CashCollections.class);
                                startActivity(i1);
                                break;
                        }

                        break;
                    case 6:

                        switch(childPosition){
                            case 0:
                                //****View DB****
                                Intent i=new Intent(getApplicationContext(),DBListActivity.class);
                                startActivity(i);
                                break;
                            case 1:
                                //****manage bikers****
                                Intent i1=new Intent(getApplicationContext(),BikerListActivity.class);
                                startActivity(i1);
                                break;
                            case 2:
                                //****manage vehicle****
                                Intent i2=new Intent(getApplicationContext(),VehicleListActivity.class);
                                startActivity(i2);
                                break;
                        }
                        break;

                }
                // The drawer closes after every child click, including positions that start no
                // activity.
                mDrawerLayout.closeDrawer(expListView);

                return false;

            }
        });
    }

    /**
     * Keeps the action bar title in step with the drawer: the drawer title while it is open, the
     * activity title once it closes, and invalidateOptionsMenu redraws the menu each time.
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
            getSupportActionBar().setTitle(mDrawerTitle);// calling onPrepareOptionsMenu() to hide action bar icons
            invalidateOptionsMenu();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            getSupportActionBar().setTitle(mTitle);// calling onPrepareOptionsMenu() to show action bar icons
            invalidateOptionsMenu();
        }
    };
    /*
    * Preparing the list data
    */
    private void prepareListData() {
        // The header list created here is replaced by the fixed-size list from Arrays.asList, as
        // are the child lists below, so groups and children cannot be added or removed afterwards.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        // Adding child data
        String [] array=getResources().getStringArray(R.array.nav_drawer_todaylist);
        listDataHeader=Arrays.asList(array);
        List<String> home = new ArrayList<String>();
        List<String> customer = new ArrayList<String>();
        String[] cus=getResources().getStringArray(R.array.my_customers);
        customer=Arrays.asList(cus);
        List<String> routemgmt = new ArrayList<String>();
        String[] pkgmgt=getResources().getStringArray(R.array.my_routes);
        routemgmt=Arrays.asList(pkgmgt);
        List<String> reports = new ArrayList<String>();
        String[] repmgt=getResources().getStringArray(R.array.my_reports);
        reports=Arrays.asList(repmgt);
        List<String> advreports = new ArrayList<String>();
        List<String> history = new ArrayList<String>();
        List<String> riders=new ArrayList<String>();
        String[] ride=getResources().getStringArray(R.array.my_riders);
        riders=Arrays.asList(ride);

        List<String>about = new ArrayList<String>();
        List<String>logout = new ArrayList<String>();
        // Children are keyed by header text, so two headers with the same text would share one
        // entry, with the later put replacing the earlier children. The resource array needs at
        // least 9 entries or get throws. Groups 0, 4, 5, 7 and 8 get empty lists and so have a
        // child count of 0.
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
        mDrawerToggle.syncState();
        // Sync the toggle state after onRestoreInstanceState has occurred.
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
         mDrawerToggle.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database adapter opened in onCreate, ending its use for this instance.
        loginDataBaseAdapter.close();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toggle handles the home button first; any item it does not consume goes to the
        // default handling.
        return mDrawerToggle.onOptionsItemSelected(item) ||super.onOptionsItemSelected(item);
    }

    //EXPANDABLE ADAPTER--------------------------------------------------------------
    public class ExpandableListAdapter extends BaseExpandableListAdapter {
        private Context _context;
        private List<String> _listDataHeader; // header titles
        // child data in format of header title, child title
        private HashMap<String, List<String>> _listDataChild;
        public ExpandableListAdapter(Context context, List<String> listDataHeader,HashMap<String, List<String>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }
        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Finds the child list by the group's header text, then takes the child at that index.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
        }
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final String childText = (String) getChild(groupPosition,childPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_item, null);
            }
            TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
            txtListChild.setText(childText);
            ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt1);
            // The icon comes from icon1 by group and child position, so a slot onCreate left unset
            // yields resource id 0.
            imgListGroup.setImageResource(icon1[groupPosition][childPosition]);

            return convertView;
        }
        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups mapped to an empty list report 0 children here and therefore cannot expand.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_group, null);
            }
            TextView txt_plusminus =(TextView) convertView.findViewById(R.id.plus_txt);
            // The +/- marker shows only for groups 1, 2, 3 and 6, the ones with children.
            // Visibility is set in every branch because convertView may be a reused row from
            // another group.
            if(groupPosition==1){
                txt_plusminus.setVisibility(View.VISIBLE);
            }else if(groupPosition==2){
                txt_plusminus.setVisibility(View.VISIBLE);
            }else if(groupPosition==3){
                txt_plusminus.setVisibility(View.VISIBLE);
            }
            else if(groupPosition==6){
                txt_plusminus.setVisibility(View.VISIBLE);
            }else{
                txt_plusminus.setVisibility(View.GONE);
            }
            // The marker reads "-" while the group is expanded and "+" while it is collapsed.
            if(isExpanded){
                txt_plusminus.setText("-");
            }else{
                txt_plusminus.setText("+");
            }
            TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
            lblListHeader.setText(headerTitle);
            ImageView imgListGroup = (ImageView) convertView.findViewById(R.id.ic_txt);
            // The group icon is taken by position from the static icon array, whose order must
            // match the header order.
            imgListGroup.setImageResource(icon[groupPosition]);
            return convertView;
        }
        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they are reported as not stable.
            return false;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    //OnRowclick---start-------------------------------------------------------------

    public void RowClick(int position) {

        // Stores the row's route id and batch number in default preferences. commit writes
        // synchronously, so both values are saved before UpdateView's background step reads them
        // back. The batch goes under the same "uploadcount" key that GetBatch writes, so whichever
        // runs last decides the stored value. position must lie inside the arrays GetAssigned
        // filled.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("clickedrouteid",routeid[position]);
        editor.commit();

        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor11=sharedPreferences1.edit();
        editor11.putInt("uploadcount",(batchid[position]));
        editor11.commit();

        new UpdateView().execute();

    }

    /**
     * Reports to the server that a route was opened, then moves on to the route sequence screen.
     */
    class UpdateView extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            homeactivitydialog = new ProgressDialog(LastAcceptedActivity.this);
            homeactivitydialog.setMessage("Updating view...");
            homeactivitydialog.setIndeterminate(false);
            homeactivitydialog.setCancelable(false);
            homeactivitydialog.show();
        }

        protected String doInBackground(String... args) {

            // Reads back the route and batch that RowClick stored; each defaults to 0 when absent.
            int storedrouteid=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("clickedrouteid", 0);
            int storedbatchid=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("uploadcount", 0);

            int sucess=0;String message=null;
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                params.add(new BasicNameValuePair("username",storedusername));
                params.add(new BasicNameValuePair("companyid",storedcompanyid));
                params.add(new BasicNameValuePair("routeid",String.valueOf(storedrouteid)));
                params.add(new BasicNameValuePair("batchid",String.valueOf(storedbatchid)));

                Log.d("request!", "starting");
                // Sends user name, company id, route id and batch id as a GET request.
                JSONObject json=jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL1, "GET", params);
                sucess=json.getInt(ASSIGN_TAG_SUCCESS);

                Log.e("success=", String.valueOf(sucess));

                // Both branches return the server's message. A JSONException is printed and ends
                // with null.
                if (sucess == 1) {

                    message=json.getString(ASSIGN_TAG_MESSAGE);

                    return message;

                }else{
                    Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));

                    message=json.getString(ASSIGN_TAG_MESSAGE);

                    return message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            homeactivitydialog.dismiss();
            // Opens RouteSequenceActivity whatever message came back, passing "AcceptedActivity"
            // as the "activity" extra.
            Intent i=new Intent(LastAcceptedActivity.this,RouteSequenceActivity.class);
            i.putExtra("activity","AcceptedActivity");
            startActivity(i);
        }
    }
    //OnRowClick----ends-------------------------------------------------------------

    //buttonclick---start-------------------------------------------------

    public void ButtonClick(int position, Button click) {

        // Takes the route id and batch number at this row and passes them, with the company id and
        // the row's delivery type and email, to AcceptedDBActivity. The arrays are null until
        // GetAssigned has loaded them.
        clickedrouteid = routeid[position];
        currentuploadcount = (batchid[position]);

        Intent main=new Intent(this,AcceptedDBActivity.class);
        main.putExtra("clickedrouteid",clickedrouteid);
        main.putExtra("uploadcount",currentuploadcount);
        main.putExtra("companyid",storedcompanyid);
        main.putExtra("assignedtype",dtype[position]);
        main.putExtra("assignedmail",dmail[position]);
        startActivity(main);

    }

    public void SummaryClick(int position) {

        // Same row lookup and extras as ButtonClick, but opens SummaryDBActivity.
        clickedrouteid = routeid[position];
        currentuploadcount = (batchid[position]);

        Intent main=new Intent(this,SummaryDBActivity.class);
        main.putExtra("clickedrouteid",clickedrouteid);
        main.putExtra("uploadcount",currentuploadcount);
        main.putExtra("companyid",storedcompanyid);
        main.putExtra("assignedtype",dtype[position]);
        main.putExtra("assignedmail",dmail[position]);
        startActivity(main);

    }

    /**
     * Fetches the routes of batch lastbatch for today's date and fills the activity's parallel
     * arrays for the list.
     */
    class GetAssigned extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            homeactivitydialog = new ProgressDialog(LastAcceptedActivity.this);
            homeactivitydialog.setMessage("Getting Unassigned Routes...");
            homeactivitydialog.setIndeterminate(false);
            homeactivitydialog.setCancelable(false);
            homeactivitydialog.show();
        }

        protected String doInBackground(String... args) {

            //get date
            Calendar c = Calendar.getInstance();

            // Today's date is formatted as yyyy-MM-dd with Locale.US, so the digits and separators
            // do not vary with the device locale.
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String formattedDate = df1.format(c.getTime());
            int sucess=0;
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                params.add(new BasicNameValuePair("username",storedusername));
                params.add(new BasicNameValuePair("companyid",storedcompanyid));
                params.add(new BasicNameValuePair("imei",imei));
                params.add(new BasicNameValuePair("date",formattedDate));
                params.add(new BasicNameValuePair("batchid",String.valueOf(lastbatch)));

                Log.d("request!", "starting");
                // The connectivity check below runs after this request and decides whether its
                // response is read.
                JSONObject json=jsonParser.makeHttpRequest(HISTORY_LOGIN_URL, "GET", params);

                LastAcceptedActivity activity = LastAcceptedActivity.this;
                ConnectivityManager  connec = (ConnectivityManager) activity.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
                // With neither Wi-Fi nor mobile connected, only a toast is posted to the UI thread
                // and routeid is left untouched. On a first load it is still null, so
                // onPostExecute shows the empty state.
                if ( (connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) &&
                        (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED) ) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LastAcceptedActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
                        }
                    });

                }else {

                    sucess = json.getInt(HISTORY_TAG_SUCCESS);

                    Log.e("oneweeksuccess=", String.valueOf(sucess));

                    // Any status other than 1 clears routeid so onPostExecute shows "No Routes".
                    // The server's message is returned, but onPostExecute does not display it.
                    if (sucess != 1){
                        routeid=null;

                        Log.d("Login Failure!", json.getString(HISTORY_TAG_MESSAGE));

                        return json.getString(HISTORY_TAG_MESSAGE);

                    }else {

                        getproducts = json.getJSONArray(HISTORY_TAG_PRODUCTS);
                        Log.e("oneweekresultlength=", String.valueOf(getproducts.length()));

                        // Every array is sized to the route count, so index i lines up across all
                        // of them and with list row i.
                        via = new String[getproducts.length()];
                        dboy=new String[getproducts.length()];
                        dmail=new String[getproducts.length()];
                        dtype=new String[getproducts.length()];
                        view=new String[getproducts.length()];

                        totaldis= new double[getproducts.length()];
                        totaltime= new double[getproducts.length()];
                        doubletime= new double[getproducts.length()];
                        routeid=new int[getproducts.length()];
                        batchid=new int[getproducts.length()];
                        waycount=new int[getproducts.length()];

                        accepted=new String[getproducts.length()];
                        underprogressed=new String[getproducts.length()];
                        completed=new String[getproducts.length()];

                        String[] srouteid=new String[getproducts.length()];
                        String[] sbatchid=new String[getproducts.length()];
                        String[] stotaldis=new String[getproducts.length()];
                        String[] scount=new String[getproducts.length()];
                        String[] stotaltime=new String[getproducts.length()];
                        String[] stringtime=new String[getproducts.length()];
                        int[] inttime=new int[getproducts.length()];

                        // The first pass copies each route's fields as strings, and the second
                        // pass parses the numeric ones. A missing key makes getString throw
                        // JSONException, which the catch turns into routeid = null and the empty
                        // state.
                        for (int i = 0; i < getproducts.length(); i++) {
                            JSONObject getc = getproducts.getJSONObject(i);

                            srouteid[i]=getc.getString("routeid");
                            sbatchid[i]=getc.getString("batchid");
                            scount[i]=getc.getString("waypoints");

                            accepted[i]=getc.getString("accepted");
                            underprogressed[i]=getc.getString("underprogressed");
                            completed[i]=getc.getString("completed");

                            via[i] = getc.getString("customeraddress");
                            dboy[i]=getc.getString("deliveryboy");
                            dmail[i]=getc.getString("dbemail");
                            dtype[i]=getc.getString("deliverytype");

                            view[i]=getc.getString("viewed");

                            stotaldis[i] = getc.getString("totaldistance");
                            stotaltime[i] = getc.getString("totaltime");

                        }

                        for (int j = 0; j < getproducts.length(); j++) {
                            // Parses the numeric strings, for example "12" into 12 and "15.4" into
                            // 15.4.
                            routeid[j] = Integer.valueOf(srouteid[j]);
                            batchid[j]=Integer.valueOf(sbatchid[j]);
                            totaldis[j] = Double.parseDouble(stotaldis[j]);
                            waycount[j]=Integer.valueOf(scount[j]);
                            totaltime[j] = Double.parseDouble(stotaltime[j]);
                        }

                        // US symbols force a period as the decimal separator, so Double.valueOf
                        // can parse the formatted text on any device locale. For example, 12.3456
                        // formats as "12.35" and is stored back as 12.35, keeping at most two
                        // decimals.
                        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

                        for(int i=0;i<totaldis.length;i++) {
                            totaldis[i] = Double.valueOf((df.format(totaldis[i])));
                            // The cast drops the fraction, so 95.8 minutes becomes 95.
                            inttime[i]=(int)totaltime[i];
                        }

                        // minutes to an "hours.minutes" number
                        int h1,m1=0;
                        for(int x=0;x<inttime.length;x++){
                            // Splits whole minutes into hours and the remainder. 125 gives h1 = 2
                            // and m1 = 5, producing "2.05". 75 gives h1 = 1 and m1 = 15, producing
                            // "1.150", which parses to 1.15. 45 gives h1 = 0 and m1 = 45,
                            // producing "0.450", or 0.45. The ".0" prefix for m1 below 10 keeps 5
                            // minutes as .05 rather than .5.
                            if(inttime[x]>=60){
                                h1=inttime[x]/60;
                                m1=inttime[x]%60;}
                            else{
                                h1=0;
                                m1=inttime[x];
                            }
                            if(m1<10){
                                stringtime[x]=String.valueOf(h1)+".0"+String.valueOf(m1);
                            }else{
                                stringtime[x]=String.valueOf(h1)+"."+String.valueOf(m1)+"0";
                            }

                        }
                        for(int j=0;j<stringtime.length;j++) {
                            // Turns each hours.minutes string into the double that the adapter
                            // displays.
                            doubletime[j]=Double.valueOf(stringtime[j]);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure clears routeid, so onPostExecute shows the empty state even if
                // the arrays were partly filled.
                routeid=null;
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            homeactivitydialog.dismiss();

            // A non-null routeid means parsing finished. The adapter receives every parallel array
            // in this fixed argument order.
            if(routeid!=null) {
                title.setText("Accepted Routes");
                CustomListRouteLast adapter = new CustomListRouteLast(LastAcceptedActivity.this,batchid,routeid,via, totaldis, doubletime,waycount,dboy,view,accepted,underprogressed,completed);
                lv = (ListView) findViewById(R.id.optimuslistview);
                lv.setAdapter(adapter);

            }else {
                // Empty state: hides the column headings and the list, and shows "No Routes" plus
                // a short toast.
                headings.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                title.setText("Accepted Routes");
                result.setText("No Routes");
                result.setVisibility(View.VISIBLE);

                Toast.makeText(getApplicationContext(), "No history",Toast.LENGTH_SHORT).show();
            }
        }
    }

    //GET REMOTE BATCH ID-----compare with storedbatchid-------------------------------------------------
    class GetBatch extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(LastAcceptedActivity.this);
            pDialog.setMessage("Getting Batch Id...");
            pDialog.setIndeterminate(false);
            // This dialog can be cancelled, whereas the other tasks' dialogs cannot.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Works out the next batch number from the server's status and batch, compared with the
         * batch stored locally for the company. It returns null on success and an error message
         * otherwise.
         */
        protected String doInBackground(String... args) {

            String message=null;
            int sucess;
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("username", storedusername));
                Log.e("get remote batch!", "starting");
                JSONObject json=jsonParser.makeHttpRequest(LOGIN_URL, "GET", params);
                Log.e("Login companyid", storedcompanyid);
                // checking json onsuccess tag

                sucess = json.getInt(TAG_SUCCESS);
                Log.e("success value",String.valueOf(sucess));

                // On status 1, each product's remote batchid is read, with "NULL" or empty taken
                // as 0, and compared with the local batch; the larger of the two plus one becomes
                // uploadcount. Remote 7 and local 9 gives 10, remote 7 and local 5 gives 8, and
                // equal values 7 and 7 give 8. Each product overwrites uploadcount, so the last
                // one decides; an empty array leaves the earlier value.
                if (sucess== 1) {
                    products = json.getJSONArray(TAG_PRODUCTS);
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        String batch = c.getString("batchid");
                        Log.e("remotedatabase batchid", batch);
                        if(!batch.equalsIgnoreCase("NULL") && !batch.equalsIgnoreCase("")){

                            uploadcount = Integer.parseInt(batch);
                        }else{uploadcount = 0; }

                        // The local batch is read from the first row of the cursor, in the column
                        // named by TAG_BATCHID. A null cursor means only the remote value counts.
                        Cursor batchcursor=loginDataBaseAdapter.getbatch(storedcompanyid);
                        if(batchcursor!=null){
                            batchcursor.moveToFirst();
                            int localbatch=batchcursor.getInt(batchcursor.getColumnIndex(TAG_BATCHID));
                            Log.e("localdatabase batchid", String.valueOf(localbatch));
                            batchcursor.close();
                            if(localbatch>uploadcount){
                                uploadcount = (localbatch+1);
                            }else{uploadcount = (uploadcount+1);}
                        }else {
                            uploadcount = (uploadcount+1);
                        }

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        editor.putInt("uploadcount",uploadcount);
                        editor.commit();
                    }
                    pDialog.dismiss();

                }else if(sucess==3) {

                    // Status 3 takes the remote batch as 0, so the result is the local batch plus
                    // one when that is positive and 1 otherwise; local 4 gives 5 and local 0 gives
                    // 1.
                    uploadcount =0;

                    Cursor batchcursor=loginDataBaseAdapter.getbatch(storedcompanyid);
                    if(batchcursor!=null){
                        batchcursor.moveToFirst();
                        int localbatch=batchcursor.getInt(batchcursor.getColumnIndex(TAG_BATCHID));
                        batchcursor.close();
                        if(localbatch>uploadcount){
                            uploadcount = (localbatch+1);
                        }else{uploadcount = (uploadcount+1);}
                    }else {
                        uploadcount = (uploadcount+1);
                    }

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putInt("uploadcount",uploadcount);
                    editor.commit();

                    pDialog.dismiss();

                }else if(sucess==2){

                    // Status 2 computes the same way as status 3 but does not write preferences
                    // here; onPostExecute stores uploadcount for every null result.
                    uploadcount =0;

                    Cursor batchcursor=loginDataBaseAdapter.getbatch(storedcompanyid);
                    if(batchcursor!=null){
                        batchcursor.moveToFirst();
                        int localbatch=batchcursor.getInt(batchcursor.getColumnIndex(TAG_BATCHID));
                        batchcursor.close();
                        if(localbatch>uploadcount){
                            uploadcount = (localbatch+1);
                        }else{uploadcount = (uploadcount+1);}
                    }else {
                        uploadcount = (uploadcount+1);
                    }

                }else {
                    // Any other status returns the server's message, which onPostExecute shows as
                    // a toast without moving on.
                    Log.d("Login Failure!", json.getString(TAG_MESSAGE));

                    message=json.getString(TAG_MESSAGE);

                    return message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure returns a fixed message, so the user sees a toast and the insert
                // screen is not opened.
                return "Unable to get batch id";
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            pDialog.dismiss();
            // A non-null result is an error message: it is shown and the method stops before the
            // batch number is saved.
            if(file_url!=null){
                Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
                return;
            }
            // Writes uploadcount again, which also covers status 2, whose branch does not store it
            // in the background.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt("uploadcount",uploadcount);
            editor.commit();
            Log.e("new uploadcount",String.valueOf(uploadcount));

            // Opens the insert screen only after the new batch number has been committed.
            Intent intentinsert=new Intent(getApplicationContext(),InsertNewActivity.class);
            startActivity(intentinsert);
        }
    }
}
