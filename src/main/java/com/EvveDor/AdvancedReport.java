/*
 * Screen where the user picks a report category from a popup menu, a period from radio buttons and
 * optional from and to dates; the Search handler then chooses which report activity to start and
 * which date extras to send. Two date picker dialogs write zero-padded yyyy-MM-dd text into the
 * from and to fields, and Search reads that text back and compares it. A navigation drawer built
 * from string-array resources and the static icon tables sends group and child clicks to other
 * screens. One child runs GetBatch, which works out the next batch id from the server and the
 * local database, saves it as "uploadcount" in the default shared preferences and then opens the
 * insert screen. The local database adapter is opened in onCreate and closed in onDestroy.
 */
package com.EvveDor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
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

public class AdvancedReport extends ActionBarActivity {

	// Drawer child icons per group and child position
	static int[][] icon1 = new int[9][3];
	// Drawer group icons
	static int[] icon = { R.drawable.ic_home, R.drawable.ic_customers,
			R.drawable.ic_management, R.drawable.ic_report,
			R.drawable.ic_advreport, R.drawable.ic_history,
			R.drawable.ic_riders, R.drawable.ic_about, R.drawable.ic_logout };

	private DrawerLayout mDrawerLayout;
	private ExpandableListView expListView;
	private ExpandableListAdapter listAdapter;
	/**
	 * Group titles in drawer order; their indexes line up with the icon array, the positions
	 * tested in both click listeners, and the marker checks in getGroupView.
	 */
	private List<String> listDataHeader;
	/**
	 * Maps each group title to its child titles; because titles are the keys, two groups with the
	 * same title would share one entry.
	 */
	private HashMap<String, List<String>> listDataChild;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private Fragment fragment = null;

	LinearLayout filter;
	TextView txt;
	Calendar calendar;
	DatePicker datePicker;

	/**
	 * Initial values for both date picker dialogs, taken once in onCreate; month is 0-based, as
	 * Calendar returns it.
	 */
	int month;
	int year;
	int day;
	String[] collectyet = null;
	String[] collectdelivered = null;
	String[] collectnondelivered = null;
	String[] collectreturned = null;
	String[] collecttotal = null;

	String imei;
	String underprogressed;
	TelephonyManager tel;

	String storedusername;
	String storedcompanyid;
	String assignedbatchid;
	String assignedcompanyid;
	String assignedrouteid;
	/**
	 * Next batch id, computed in GetBatch.doInBackground and written to shared preferences under
	 * "uploadcount".
	 */
	int uploadcount;
	int verified = 0;
	int[] monthid;

	String accepted;

	JSONParser jsonParser = new JSONParser();
	JSONArray products = null;
	JSONArray getproducts = null;

	private ProgressDialog pDialog;
	Button search;
	int todaycount;
	LoginDataBaseAdapter loginDataBaseAdapter;
	/**
	 * Search sets each of these to the typed date, or to "0" when its field is empty; the branches
	 * then test for that "0".
	 */
	String StartDate;
	String EndDate;
	int searchdate = 0;
	int searchmonth = 0;

	EditText fromeditdate;
	EditText toeditdate;
	ImageView from;
	ImageView to;
	Button category;
	/**
	 * Title of the chosen popup item, or null until one is picked; Search calls a method on it
	 * directly, so a null value raises NullPointerException, which its handlers turn into a
	 * "select category" dialog.
	 */
	String searchcategory = null;
	/**
	 * Either "monthly" or "daily" once a radio button is chosen, and null before that; Search
	 * handles null the same way as searchcategory.
	 */
	String period = null;
	/**
	 * Raw text of the from and to fields, read on each Search press.
	 */
	String fromd = "";
	String tod = "";
	String[] collectmonth = null;
	String[] collectyear = null;

	private static final String LOGIN_URL = "https://reports.example/app/get_batch.php";

	// JSON NODES:
	private static final String TAG_SUCCESS = "success";
	/**
	 * Key read from each element of the server's product array to get a batch id.
	 */
	private static final String TAG_BATCHID = "batchid";
	/**
	 * Key of the server's text for unrecognised status values; that text becomes the task result.
	 */
	private static final String TAG_MESSAGE = "message";
	/**
	 * Key of the array that the server sends when success is 1.
	 */
	private static final String TAG_PRODUCTS = "product";

	/**
	 * Builds the screen: fills the child icon table, opens the database, reads the stored username
	 * and looks up its company id, wires the period radios, the category popup and Search, and
	 * then sets up the action bar and the drawer.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advreport);

		// Settings drawable Icon
		icon1[1][0] = R.drawable.ic_insert;
		// Filled slots cover group 1 (two children), group 2 (three), group 3 (two) and group 6
		// (three), matching the child-click switch; every other slot keeps resource id 0.
		icon1[1][1] = R.drawable.ic_view;
		icon1[2][0] = R.drawable.assigneddb;
		icon1[2][1] = R.drawable.accepted;
		icon1[2][2] = R.drawable.declined;
		icon1[3][0] = R.drawable.delsummary;
		icon1[3][1] = R.drawable.cashcollect;
		icon1[6][0] = R.drawable.db;
		icon1[6][1] = R.drawable.biker;
		icon1[6][2] = R.drawable.vehicleon;

		// Create connection database
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		// open() returns the adapter that is then used; this instance is the one closed in
		// onDestroy.
		loginDataBaseAdapter = loginDataBaseAdapter.open();

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Null if "username" was never written; the value is passed unchanged to the company id
		// lookup and later to GetBatch's request parameters.
		storedusername = sharedPreferences.getString("username", null);
		storedcompanyid = loginDataBaseAdapter
				.getCustomerSinlgeEntry(storedusername);

		fromeditdate = (EditText) findViewById(R.id.etfrom);
		toeditdate = (EditText) findViewById(R.id.etto);
		from = (ImageView) findViewById(R.id.from);
		to = (ImageView) findViewById(R.id.to);

		// current date, used as the date pickers' initial value
		calendar = Calendar.getInstance();
		// Today's date, used as the starting value when a picker dialog is first created.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// With both fields empty, Search takes the no-date branch, which opens the month or date
		// selection screens according to period.
		fromeditdate.setText("");
		toeditdate.setText("");

		filter = (LinearLayout) findViewById(R.id.filter);
		txt = (TextView) findViewById(R.id.textfile);
		txt.setText("Advanced Report");

		RadioGroup radGrp = (RadioGroup) findViewById(R.id.radGrp);
		radGrp.getCheckedRadioButtonId();

		// Each period change also clears both date fields, so Search goes back to the no-date
		// branch until dates are picked again.
		radGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int id) {
				switch (id) {
				case R.id.monthly:
					period = "monthly";
					fromeditdate.setText("");
					toeditdate.setText("");
					break;
				case R.id.daily:
					period = "daily";
					fromeditdate.setText("");
					toeditdate.setText("");
					break;
				}
			}
		});
		category = (Button) findViewById(R.id.category);
		category.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Creating the instance of PopupMenu
				PopupMenu popup = new PopupMenu(AdvancedReport.this, category);
				// Inflating the Popup using xml file
				popup.getMenuInflater().inflate(R.menu.popupreport,
						popup.getMenu());

				// registering popup with OnMenuItemClickListener
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {

						category.setText(item.getTitle());
						// The stored title is compared case-insensitively with Delivery,
						// Collections and Onroad; any other title leads to the "Please Select
						// Category!" toast.
						searchcategory = item.getTitle().toString();

						return true;
					}
				});

				popup.show();// showing popup menu

			}

		});

		search = (Button) findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routing depends on which date fields are filled: neither, both, only from, or
				// only to.
				fromd = fromeditdate.getText().toString();
				tod = toeditdate.getText().toString();

				// No dates: category and period choose one of six selection screens, each started
				// without extras.
				if (fromd.equalsIgnoreCase("") && tod.equalsIgnoreCase("")) {

					try {
						// A null searchcategory throws here and reaches the outer handler, which
						// asks for a category; a null period throws inside the inner try, and its
						// handler asks for a period.
						if (searchcategory.equalsIgnoreCase("Delivery")) {
							try {
								if (period.equalsIgnoreCase("monthly")) {
									Log.e("call", "AdvDeliverySummaryMonthly");
									Intent i = new Intent(
											AdvancedReport.this,
											AdvDeliverySummaryMonth.class);
									startActivity(i);
								} else if (period.equalsIgnoreCase("daily")) {
									Log.e("call", "AdvDeliverySummaryDaily");
									Intent i = new Intent(
											AdvancedReport.this,
											AdvDeliverySummaryDate.class);
									startActivity(i);
								} else {
									Toast.makeText(
											getApplicationContext(),
											"Please Select Period!",
											Toast.LENGTH_SHORT).show();
								}
							}

							catch (NullPointerException e) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										AdvancedReport.this);
								builder.setMessage("Please select period");
								builder.setCancelable(false);

								builder.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int arg1) {

											}
										});

								builder.show();
							}
						} else if (searchcategory.equalsIgnoreCase("Collections")) {
							try {
								if (period.equalsIgnoreCase("monthly")) {
									Intent i = new Intent(
											AdvancedReport.this,
											AdvCashCollectionsMonth.class);
									startActivity(i);
								} else if (period.equalsIgnoreCase("daily")) {
									Intent i = new Intent(
											AdvancedReport.this,
											AdvCashCollectionsDate.class);
									startActivity(i);
								} else {
									Toast.makeText(
											getApplicationContext(),
											"Please Select Period!",
											Toast.LENGTH_SHORT).show();
								}
							}

							catch (NullPointerException e) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										AdvancedReport.this);
								builder.setMessage("Please select Period");
								builder.setCancelable(false);

								builder.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int arg1) {

											}
										});

								builder.show();
							}

						} else if (searchcategory.equalsIgnoreCase("Onroad")) {
							try {
								if (period.equalsIgnoreCase("monthly")) {
									Intent i = new Intent(
											AdvancedReport.this,
											AdvDailyAttendanceMonth.class);
									startActivity(i);
								} else if (period.equalsIgnoreCase("daily")) {
									Intent i = new Intent(
											AdvancedReport.this,
											AdvDailyAttendanceDate.class);
									startActivity(i);
								} else {
									Toast.makeText(
											getApplicationContext(),
											"Please Select Period!",
											Toast.LENGTH_SHORT).show();
								}
							}

							catch (NullPointerException e) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										AdvancedReport.this);
								builder.setMessage("Please select Period");
								builder.setCancelable(false);

								builder.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int arg1) {

											}
										});

								builder.show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
									"Please Select Category!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (NullPointerException e) {
						// Reached when searchcategory is null; the dialog's OK button only closes
						// it.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								AdvancedReport.this);
						builder.setMessage("Please select Category");
						builder.setCancelable(false);

						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {

									}
								});

						builder.show();
					}

				} else {
					// Get Date intent
					if (fromd.equalsIgnoreCase("")) {
						// An empty field becomes the marker "0", which decides the branch below.
						StartDate = "0";
					} else {
						StartDate = fromd;
					}
					if (tod.equalsIgnoreCase("")) {
						EndDate = "0";
					} else {
						EndDate = tod;
					}

					// Both dates filled.
					if (!StartDate.equalsIgnoreCase("0")
							&& !EndDate.equalsIgnoreCase("0")) {

						// The pickers write exactly this yyyy-MM-dd pattern, so showDatefrom and
						// showDateto must keep the same format for parsing to work.
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
						Date date1 = null;
						try {
							date1 = df.parse(fromd);
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						Date date2 = null;
						try {
							date2 = df.parse(tod);
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						// Accepts a to date equal to or later than the from date; a to date
						// earlier than the from date goes to the "Please check dates" dialog.
						if (date2.after(date1) || date2.equals(date1)) {

							// The same day in both fields counts as a single date: the single-date
							// report screens receive it as the "date" extra, and period is not
							// used.
							if (StartDate.equalsIgnoreCase(EndDate)) {

								try {
									if (searchcategory
											.equalsIgnoreCase("Delivery")) {
										Log.e("call", "AdvDeliverySummary");
										Intent i = new Intent(
												AdvancedReport.this,
												AdvDeliverySummary.class);

										i.putExtra("date", StartDate);
										startActivity(i);
									} else if (searchcategory
											.equalsIgnoreCase("Collections")) {
										Intent i = new Intent(
												AdvancedReport.this,
												AdvCashCollections.class);

										i.putExtra("date", StartDate);
										startActivity(i);
									} else if (searchcategory
											.equalsIgnoreCase("Onroad")) {
										Intent i = new Intent(
												AdvancedReport.this,
												AdvDailyAttendance.class);

										i.putExtra("date", StartDate);
										startActivity(i);
									} else {
										Toast.makeText(
												getApplicationContext(),
												"Please Select Category!",
												Toast.LENGTH_SHORT).show();
									}
								}

								catch (NullPointerException e) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											AdvancedReport.this);
									builder.setMessage("Please select category");
									builder.setCancelable(false);

									builder.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface arg0,
														int arg1) {

												}
											});

									builder.show();
								}

							} else {
								// A real range: period chooses between the Monthly and Daily range
								// screens, and both receive "startdate" and "enddate".
								try {
									if (searchcategory
											.equalsIgnoreCase("Delivery")) {

										if (period.equalsIgnoreCase("monthly")) {
											Log.e("call",
													"AdvDeliverySummaryMonthly");

											Intent i = new Intent(
													AdvancedReport.this,
													AdvDeliverySummaryMonthly.class);

											i.putExtra("startdate", StartDate);
											i.putExtra("enddate", EndDate);
											startActivity(i);

										} else if (period
												.equalsIgnoreCase("daily")) {
											Log.e("call",
													"AdvDeliverySummaryDaily");
											Intent i = new Intent(
													AdvancedReport.this,
													AdvDeliverySummaryDaily.class);

											i.putExtra("startdate", StartDate);
											i.putExtra("enddate", EndDate);
											startActivity(i);
										} else {
											Toast.makeText(
													getApplicationContext(),
													"Please Select Period!",
													Toast.LENGTH_SHORT).show();
										}
									} else if (searchcategory
											.equalsIgnoreCase("Collections")) {
										if (period.equalsIgnoreCase("monthly")) {
											Intent i = new Intent(
													AdvancedReport.this,
													AdvCashCollectionsMonthly.class);

											i.putExtra("startdate", StartDate);
											i.putExtra("enddate", EndDate);
											startActivity(i);
										} else if (period
												.equalsIgnoreCase("daily")) {
											Intent i = new Intent(
													AdvancedReport.this,
													AdvCashCollectionsDaily.class);

											i.putExtra("startdate", StartDate);
											i.putExtra("enddate", EndDate);
											startActivity(i);
										} else {
											Toast.makeText(
													getApplicationContext(),
													"Please Select Period!",
													Toast.LENGTH_SHORT).show();
										}

									} else if (searchcategory
											.equalsIgnoreCase("Onroad")) {
										if (period.equalsIgnoreCase("monthly")) {
											Intent i = new Intent(
													AdvancedReport.this,
													AdvDailyAttendanceMonthly.class);

											i.putExtra("startdate", StartDate);
											i.putExtra("enddate", EndDate);
											startActivity(i);
										} else if (period
												.equalsIgnoreCase("daily")) {
											Intent i = new Intent(
													AdvancedReport.this,
													AdvDailyAttendanceDaily.class);

											i.putExtra("startdate", StartDate);
											i.putExtra("enddate", EndDate);
											startActivity(i);
										} else {
											Toast.makeText(
													getApplicationContext(),
													"Please Select Period!",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(
												getApplicationContext(),
												"Please Select Category!",
												Toast.LENGTH_SHORT).show();
									}
								}

								catch (NullPointerException e) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											AdvancedReport.this);
									// One handler covers both null cases and decides which to
									// report by checking searchcategory.
									builder.setMessage(searchcategory == null ? "Please select category" : "Please select period");
									builder.setCancelable(false);

									builder.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface arg0,
														int arg1) {

												}
											});

									builder.show();
								}
							}
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AdvancedReport.this);
							builder.setMessage("Please check dates");
							builder.setCancelable(false);
							builder.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {

										}
									});

							builder.show();
						}
					} else if (!StartDate.equalsIgnoreCase("0")
							&& EndDate.equalsIgnoreCase("0")) {

						try {
							if (searchcategory.equalsIgnoreCase("Delivery")) {
								Log.e("call", "AdvDeliverySummary");

								Intent i = new Intent(AdvancedReport.this,
										AdvDeliverySummary.class);
								i.putExtra("date", StartDate);
								startActivity(i);

							} else if (searchcategory
									.equalsIgnoreCase("Collections")) {
								Intent i = new Intent(AdvancedReport.this,
										AdvCashCollections.class);
								i.putExtra("date", StartDate);
								startActivity(i);

							} else if (searchcategory
									.equalsIgnoreCase("Onroad")) {
								Intent i = new Intent(AdvancedReport.this,
										AdvDailyAttendance.class);
								i.putExtra("date", StartDate);
								startActivity(i);

							} else {
								Toast.makeText(getApplicationContext(),
										"Please Select Category!",
										Toast.LENGTH_SHORT).show();
							}
						} catch (NullPointerException e) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AdvancedReport.this);
							builder.setMessage("Please select category");
							builder.setCancelable(false);

							builder.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {

										}
									});

							builder.show();
						}

					} else {

						// Reached only when the to field alone is filled, because the case with
						// both fields empty was handled first; EndDate is sent as the single
						// "date" extra.
						try {
							if (searchcategory.equalsIgnoreCase("Delivery")) {
								Log.e("call", "AdvDeliverySummary");

								Intent i = new Intent(AdvancedReport.this,
										AdvDeliverySummary.class);
								i.putExtra("date", EndDate);
								startActivity(i);

							} else if (searchcategory
									.equalsIgnoreCase("Collections")) {
								Intent i = new Intent(AdvancedReport.this,
										AdvCashCollections.class);
								i.putExtra("date", EndDate);
								startActivity(i);

							} else if (searchcategory
									.equalsIgnoreCase("Onroad")) {
								Intent i = new Intent(AdvancedReport.this,
										AdvDailyAttendance.class);
								i.putExtra("date", EndDate);
								startActivity(i);

							} else {
								Toast.makeText(getApplicationContext(),
										"Please Select Category!",
										Toast.LENGTH_SHORT).show();
							}
						}

						catch (NullPointerException e) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AdvancedReport.this);
							builder.setMessage("Please select Category");
							builder.setCancelable(false);

							builder.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {

										}
									});

							builder.show();
						}

					}
				}
			}
		});
		// Simple calls to display icon from action bar and change the color
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#0082C3")));
		// Shows the home affordance that the drawer toggle below uses to open and close the
		// drawer.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Both titles start as the activity title, so opening or closing the drawer leaves the
		// visible title as it was.
		mTitle = mDrawerTitle = getTitle();
		// Must run before the toggle is built, because it assigns mDrawerLayout, which the toggle
		// constructor receives.
		setUpDrawer();
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, R.string.app_name) {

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

		// Replaces the listener that setUpDrawer registered, so from here on only the toggle
		// receives drawer events.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		makeActionOverflowMenuShown();
	}

	/**
	 * Sets the framework's private static permanent-menu-key flag to false through reflection, so
	 * the action bar shows its overflow button; any exception, such as a missing field or denied
	 * access, is only logged.
	 */
	private void makeActionOverflowMenuShown() {
		// devices with hardware menu button don't show
		// action overflow menu:
		// get rid of the hardware menu button, so overflow button always shown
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

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Closes the adapter that onCreate opened.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginDataBaseAdapter.close();
	}

	// Expandable list view
	private void setUpDrawer() {
		// Builds the drawer: a profile header from the local user row, groups and children from
		// resources, and position-based click routing.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Temporarily the drawer's listener; onCreate replaces it with the toggle once this method
		// returns.
		mDrawerLayout.setDrawerListener(mDrawerListener);
		expListView = (ExpandableListView) findViewById(R.id.list_slidermenu);

		View listHeaderView = getLayoutInflater().inflate(R.layout.header_list,
				null, false);
		TextView profilename = (TextView) listHeaderView
				.findViewById(R.id.profile_name);
		TextView profilemail = (TextView) listHeaderView
				.findViewById(R.id.profile_email);
		// Profile name and mail from the local database
		Cursor cursor1;
		String pname = null;
		String pmail = null;
		cursor1 = loginDataBaseAdapter.getuserprofile();
		// Reads only the first row; with a null cursor the name and mail stay null and the header
		// TextViews show empty text.
		if (cursor1 != null) {
			cursor1.moveToFirst();
			pname = cursor1.getString(cursor1.getColumnIndex("USERNAME"));
			pmail = cursor1.getString(cursor1.getColumnIndex("EMAIL"));
			cursor1.close();

		}
		profilename.setText(pname);
		profilemail.setText(pmail);

		expListView.addHeaderView(listHeaderView);
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);
		expListView.setAdapter(listAdapter);

		// Listview Group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Positions 0, 4, 5 and 7 open screens and 8 asks to exit; groups 1, 2, 3 and 6
				// fall to default, and returning false lets the list expand or collapse them.
				switch (groupPosition) {
				case 0:
					Intent i0 = new Intent(getApplicationContext(),
							HomeActivity.class);
					startActivity(i0);

					break;

				case 4:
					// Group 4 starts a new instance of this same screen on top of the current one.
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
							AdvancedReport.this);
					builder.setTitle("Exit");

					builder.setMessage("Are you sure");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {

									Log.e("info", "OK");

									// FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK empties the
									// task, so MainActivity becomes its only activity and receives
									// finish=true; finish() also ends this screen.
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

				default:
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

				// Child positions are matched to the same slots that onCreate fills in icon1.
				switch (groupPosition) {

				case 1:
					switch (childPosition) {
					case 0:

						ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

						// The insert screen is blocked only when Wi-Fi and mobile each report
						// DISCONNECTED or are absent. Any other state goes on to fetch a batch id first.
						NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						// Only the case where both networks are disconnected or absent is blocked;
						// states such as CONNECTING still start GetBatch.
						if ((wifiInfo == null || wifiInfo.getState() == NetworkInfo.State.DISCONNECTED)
								&& (mobileInfo == null || mobileInfo.getState() == NetworkInfo.State.DISCONNECTED)) {

							AlertDialog.Builder builder = new AlertDialog.Builder(
									AdvancedReport.this);
							builder.setMessage("Can't able to use this service check your internet connection!!");
							builder.setCancelable(false);

							builder.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {

											Log.e("info", "OK");
										}
									});

							builder.show();

						} else {
							// The task runs the request in the background; the insert screen opens
							// from onPostExecute only when it succeeds.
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

				default:
					break;
				}
				// The drawer closes after every child click, including clicks that match no case.
				mDrawerLayout.closeDrawer(expListView);
				return false;
			}
		});
	}

	/**
	 * Group titles come from nav_drawer_todaylist, which needs at least nine entries because
	 * indexes 0 to 8 are read; groups 1, 2, 3 and 6 take children from their own arrays and the
	 * rest get empty lists.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding child data
		String[] array = getResources().getStringArray(R.array.nav_drawer_todaylist);
		// Arrays.asList returns a fixed-size list backed by the array, replacing the ArrayList
		// created just above; the same happens for each child list below.
		listDataHeader = Arrays.asList(array);
		List<String> home = new ArrayList<String>();

		List<String> customermgt = new ArrayList<String>();
		String[] cus = getResources().getStringArray(R.array.my_customers);
		customermgt = Arrays.asList(cus);

		List<String> routemgmt = new ArrayList<String>();
		String[] pkgmgt = getResources().getStringArray(R.array.my_routes);
		routemgmt = Arrays.asList(pkgmgt);

		List<String> repmgmt = new ArrayList<String>();
		String[] repmgt = getResources().getStringArray(R.array.my_reports);
		repmgmt = Arrays.asList(repmgt);

		List<String> advmgmt = new ArrayList<String>();

		List<String> history = new ArrayList<String>();

		List<String> ridemgmt = new ArrayList<String>();
		String[] ride = getResources().getStringArray(R.array.my_riders);
		ridemgmt = Arrays.asList(ride);

		List<String> about = new ArrayList<String>();

		List<String> logout = new ArrayList<String>();

		// Adding child data
		listDataChild.put(listDataHeader.get(0), home);
		listDataChild.put(listDataHeader.get(1), customermgt);
		listDataChild.put(listDataHeader.get(2), routemgmt);
		listDataChild.put(listDataHeader.get(3), repmgmt);
		listDataChild.put(listDataHeader.get(4), advmgmt);
		listDataChild.put(listDataHeader.get(5), history);
		listDataChild.put(listDataHeader.get(6), ridemgmt);
		listDataChild.put(listDataHeader.get(7), about);
		listDataChild.put(listDataHeader.get(8), logout);
	}

	/**
	 * The switch has no cases; the toggle handles the home button first, and all other items go to
	 * the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		switch (item.getItemId()) {
		}
		return mDrawerToggle.onOptionsItemSelected(item)
				|| super.onOptionsItemSelected(item);
	}

	/**
	 * Keeps the action bar title in step with the drawer state, using the same titles as the
	 * toggle in onCreate.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

		@Override
		public void onDrawerStateChanged(int arg0) {
		}

		@Override
		public void onDrawerSlide(View arg0, float arg1) {
		}

		@Override
		public void onDrawerOpened(View arg0) {
			getSupportActionBar().setTitle(mDrawerTitle);
			invalidateOptionsMenu(); // creates call to
										// onPrepareOptionsMenu()
		}

		@Override
		public void onDrawerClosed(View arg0) {
			getSupportActionBar().setTitle(mTitle);
			invalidateOptionsMenu(); // creates call to
										// onPrepareOptionsMenu
		}
	};

	// Set date from DatePicker
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

		// The picker's month is 0-based, so one is added before formatting; the tenth month
		// arrives as 9 and is written as "10".
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			// arg1 = year
			// arg2 = month (0 based)
			// arg3 = day
			showDatefrom(arg1, arg2 + 1, arg3);
		}
	};

	private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			// arg1 = year
			// arg2 = month (0 based)
			// arg3 = day
			showDateto(arg1, arg2 + 1, arg3);
		}
	};

	/**
	 * Has the public (View) signature that a layout onClick attribute needs; id 999 selects the
	 * from-date listener in onCreateDialog.
	 */
	public void setDatefrom(View view) {
		showDialog(999);
	}

	/**
	 * Ids 999 and 666 each build a picker starting at today's date; the Activity keeps a managed
	 * dialog per id, so later openings reuse it, and any other id returns null.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 999) {
			return new DatePickerDialog(this, myDateListener, year, month, day);
		} else if (id == 666) {
			return new DatePickerDialog(this, myDateListener1, year, month, day);
		}
		return null;
	}

	public void setDateto(View view) {
		showDialog(666);
	}

	/**
	 * Expects a 1-based month; month and day below 10 get a leading zero, so month 3 and day 7
	 * become "03" and "07" in the year-month-day text.
	 */
	private void showDatefrom(int year, int month, int day) {

		String monthnew = null;
		if (month < 10) {
			monthnew = "0" + String.valueOf(month);
		} else {
			monthnew = String.valueOf(month);
		}

		String daynew = null;
		if (day < 10) {
			daynew = "0" + String.valueOf(day);
		} else {
			daynew = String.valueOf(day);
		}

		fromeditdate.setText(new StringBuilder()
				.append(year)
				.append("-")
				.append(monthnew)
				.append("-").append(daynew));
	}

	/**
	 * Same formatting as showDatefrom but writes the to field; both must keep the yyyy-MM-dd shape
	 * that Search parses.
	 */
	private void showDateto(int year, int month, int day) {

		String monthnew = null;
		if (month < 10) {
			monthnew = "0" + String.valueOf(month);
		} else {
			monthnew = String.valueOf(month);
		}

		String daynew = null;
		if (day < 10) {
			daynew = "0" + String.valueOf(day);
		} else {
			daynew = String.valueOf(day);
		}

		toeditdate.setText(new StringBuilder().append(year).append("-")
				.append(monthnew).append("-").append(daynew));
	}

	/**
	 * Fetches the latest batch id from the server for this company and user, derives the next
	 * batch id into uploadcount and stores it under "uploadcount" in the default shared
	 * preferences. On success it then opens InsertNewActivity.
	 */
	class GetBatch extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request; the dialog can be cancelled with back, but
			// that only closes the dialog and leaves the task running.
			super.onPreExecute();
			pDialog = new ProgressDialog(AdvancedReport.this);
			pDialog.setMessage("Getting Batch Id...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		/**
		 * Fetching the next batch id
		 * */
		protected String doInBackground(String... args) {

			// Runs off the UI thread; a null result means success, and any string is an error
			// message for onPostExecute to show.
			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Company id and username are those read in onCreate.
				params.add(new BasicNameValuePair("companyid", storedcompanyid));
				params.add(new BasicNameValuePair("username", storedusername));
				// getting batch details by making HTTP request
				Log.e("get remote batch!", "starting");
				JSONObject json = jsonParser.makeHttpRequest(LOGIN_URL, "GET",
						params);

				Log.e("Login companyid", storedcompanyid);

				// json success tag
				int success = json.getInt(TAG_SUCCESS);
				Log.e("success value", String.valueOf(success));
				// Status 1: the server sent the latest batch id for this company and user.
				if (success == 1) {

					products = json.getJSONArray(TAG_PRODUCTS);

					// Each element recomputes uploadcount from its own id and the local id, so if
					// several elements arrive the last one decides the value.
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item values in variable
						String batchid = c.getString(TAG_BATCHID);

						Log.e("remotedatabase batchid", batchid);
						// A literal NULL or an empty string counts as 0.
						if (batchid.equalsIgnoreCase("NULL")
								|| batchid.equalsIgnoreCase("")) {
							uploadcount = 0;
						} else {
							uploadcount = Integer.parseInt(batchid);

						}

						// Read Batch id from local DB assign next batch id
						Cursor cursor = loginDataBaseAdapter
								.getbatch(storedcompanyid);

						if (cursor != null) {
							cursor.moveToFirst();
							int count = cursor
									.getInt(cursor.getColumnIndex("batchid"));
							Log.e("localdatabase batchid", String.valueOf(count));
							cursor.close();
							// Takes the larger of the local and server ids and adds one: local 7
							// and server 5 give 8, while local 5 and server 5 give 6.
							if (count > uploadcount) {
								uploadcount = count + 1;
							} else {
								uploadcount = uploadcount + 1;
							}

						} else {
							uploadcount = uploadcount + 1;
						}

						// Storing into Shared Preferences
						SharedPreferences sharedPreferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						// Saved here and again in onPostExecute with the same value.
						editor.putInt("uploadcount", uploadcount);
						editor.commit();

					}
					pDialog.dismiss();
				} else if (success == 3) {
					// Status 3: the server id is not used, so only the local id counts; local 4
					// gives 5, and a local 0 or a null cursor gives 1.
					uploadcount = 0;

					// Read Batch id from local DB assign next batch id
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);

					if (cursor != null) {
						cursor.moveToFirst();
						int count = cursor
								.getInt(cursor.getColumnIndex("batchid"));
						cursor.close();
						if (count > uploadcount) {
							uploadcount = count + 1;
						} else {
							uploadcount = uploadcount + 1;
						}

					} else {
						uploadcount = uploadcount + 1;
					}

					// Storing into Shared Preferences
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("uploadcount", uploadcount);
					editor.commit();
					pDialog.dismiss();

				} else if (success == 2) {

					// Status 2: the same computation as status 3, but the value is saved only by
					// onPostExecute.
					uploadcount = 0;

					// Read Batch id from local DB assign next batch id
					Cursor cursor = loginDataBaseAdapter
							.getbatch(storedcompanyid);

					if (cursor != null) {
						cursor.moveToFirst();
						int count = cursor
								.getInt(cursor.getColumnIndex("batchid"));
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
					// failed to get batch
					Log.d("Login Failure!", json.getString(TAG_MESSAGE));
					// For any other status, the server message becomes the task result.
					// onPostExecute shows it, and InsertNewActivity does not open.
					return json.getString(TAG_MESSAGE);
				}
			} catch (JSONException e) {
				// JSON problems such as a missing key or a wrong type become this fixed message.
				e.printStackTrace();
				return "Unable to get batch id";
			}

			// Null tells onPostExecute that one of the three recognised statuses was handled.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once got all details

			pDialog.dismiss();
			// A non-null result means failure: show the text as a toast and stay on this screen.
			if (file_url != null) {
				Toast.makeText(getApplicationContext(), file_url, Toast.LENGTH_SHORT).show();
				return;
			}

			// Runs only on success. A failure message is shown above, and nothing is stored.
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("uploadcount", uploadcount);
			editor.commit();

			// By this point uploadcount has been saved under "uploadcount" in shared preferences.
			Log.e("new uploadcount", String.valueOf(uploadcount));
			Intent intentinsert = new Intent(getApplicationContext(),
					InsertNewActivity.class);
			startActivity(intentinsert);

		}
	}

	/**
	 * Adapter over the group titles and the title-to-children map; it keeps the caller's list and
	 * map by reference, with no copies.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		private Context _context;
		private List<String> _listDataHeader;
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
			// Children are found by group title, so every title in the header list must also be a
			// key in the map.
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition))
					.get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions, and hasStableIds returns false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			String childText = (String) getChild(groupPosition, childPosition);

			// Reuses the recycled row when one is given; otherwise it inflates list_item with no
			// parent.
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
			// Icon from icon1 by position; that table is nine by three, so no group may have more
			// than three children without an ArrayIndexOutOfBoundsException.
			imgListGroup.setImageResource(icon1[groupPosition][childPosition]);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The group's title must be a key in the child map, or get returns null and size()
			// throws.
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

			// Only groups with children show the expand marker
			TextView txt_plusminus = (TextView) convertView
					.findViewById(R.id.plus_txt);
			// Groups 1, 2, 3 and 6 are the ones that prepareListData fills from child arrays.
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

			// Visibility and text are set on every call, because a recycled view may still show
			// another group's state.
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
			// icon has nine entries, one for each group position.
			imgListGroup.setImageResource(icon[groupPosition]);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning true lets child taps reach the drawer's onChildClick listener.
			return true;
		}
	}

}
