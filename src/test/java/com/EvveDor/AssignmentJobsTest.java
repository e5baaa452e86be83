/*
 * Tests the manager's flows against the backend: entering, editing and deleting customers,
 * assigning an optimised route to a free rider, browsing the route lists, re-assigning a declined
 * route, and the alarm that checks whether a rider accepted. The Places shadow makes geocoding
 * fixed by answering only for the four place constants. Results are read from the backend with ask
 * and from the local SQLite tables with local. Screens are chained with follow, and the popup,
 * dialog and row helpers drive them. assignNewBatch and reassignChoice are shared set-ups: one
 * ends right after an assignment, with its check scheduled, and the other at the biker choice of a
 * declined route.
 */
package com.EvveDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

/** Customers, assignment, route lists, re-assignment and the acceptance check. */
@Config(shadows = AssignmentJobsTest.Places.class)
public class AssignmentJobsTest extends AppHarness {
	// customers at seed places, and Arjun Rao's last fix: name, phone, street, pincode, tracking id, lat, lon
	static final String[] ANIL = { "Anil Mehta", "9900011122", "12 MG Road", "560001", "EVD2001", "12.9756", "77.6066" };
	static final String[] MEENA = { "Meena Rao", "9900000105", "3 Malleswaram 8th Cross", "560003", "EVD2002", "13.0031", "77.5643" };
	static final String[] NEHA = { "Neha Joshi", "9900000109", "14 Hebbal Kempapura", "560024", "EVD2003", "13.0358", "77.5970" };
	/**
	 * Used only as a point for reverse lookup, so its name, phone and tracking id are empty.
	 * Places.find parses fields 5 and 6 of every constant as doubles, so they must stay numeric.
	 */
	static final String[] WHITEFIELD = { "", "", "Whitefield", "560066", "", "12.9698", "77.7500" };

	/** The device's geocoder: it knows the streets above, by name and by point. */
	@Implements(Geocoder.class)
	public static class Places {
		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			// A name lookup ignores coordinates, and the max argument is not used.
			return find(name, 0, 0);
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			return find(null, lat, lon);
		}

		static List<Address> find(String name, double lat, double lon) {
			List<Address> out = new ArrayList<Address>();
			for (String[] p : new String[][] { ANIL, MEENA, NEHA, WHITEFIELD }) {
				double plat = Double.parseDouble(p[5]), plon = Double.parseDouble(p[6]);
				// A name query matches when it begins with the constant's street followed by a
				// comma, so "<street>,Bengaluru,<pincode>" resolves and an unknown street returns
				// an empty list. A point query needs the exact latitude and longitude of a
				// constant.
				if (name == null ? plat == lat && plon == lon : name.startsWith(p[2] + ",")) {
					Address a = new Address(Locale.US);
					// The insert test expects the stored GEOADDRESS to be these two lines and the
					// locality joined with no separator.
					a.setAddressLine(0, p[2] + ", Bengaluru " + p[3]);
					a.setAddressLine(1, "India");
					a.setLocality("Bengaluru");
					a.setLatitude(plat);
					a.setLongitude(plon);
					out.add(a);
				}
			}
			return out;
		}
	}

	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		// Undoes the decimal-comma locale that routeListsOpenTheStopsAndTheRidersCard sets, so
		// later tests in the same JVM start from the original default.
		Locale.setDefault(locale);
	}

	private static String today() {
		// The same yyyy-MM-dd form is sent to the backend and matched against the local DATE
		// column.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** One field of every row the backend answers (of the reply for an update; "-" for none). */
	private static String ask(String field, String script, String... pairs) throws Exception {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("companyid", "101"));
		p.add(new BasicNameValuePair("date", today()));
		// Pairs alternate key and value. An odd count reads past the end of the array and throws.
		for (int i = 0; i < pairs.length; i += 2) {
			p.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		JSONObject reply = new JSONParser().makeHttpRequest("http://backend.example/Optimus/app/" + script, "GET", p);
		JSONArray rows = reply.optJSONArray("product");
		// A reply whose success is not 1 gives "-". A successful reply with no "product" array, as
		// from an update script, gives the named field of the reply itself, such as "message".
		if (reply.optInt("success") != 1 || rows == null) {
			return reply.optInt("success") != 1 ? "-" : reply.getString(field);
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.length(); i++) {
			// Rows are joined in reply order, so two rows with routeid 2 and then 1 give "2|1".
			s.append(i == 0 ? "" : "|").append(rows.getJSONObject(i).getString(field));
		}
		return s.toString();
	}

	private static String rider(String email, String field) throws Exception {
		return ask(field, "get_dbdetails.php", "email", email);
	}

	/** One column of local rows, in order, joined with "|". */
	private String local(String column, String from, String... args) {
		// The column and FROM text are concatenated as written, and args fill only the "?" marks.
		// A new adapter is opened on each call.
		Cursor c = new LoginDataBaseAdapter(app).open().getDatabaseInstance().rawQuery("SELECT " + column + " " + from, args);
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) {
			// No separator goes before the first row, and an empty result gives "".
			s.append(c.isFirst() ? "" : "|").append(c.getString(0));
		}
		c.close();
		return s.toString();
	}

	private static void pick(Activity a, int button, String title) {
		a.findViewById(button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < popup.getMenu().size(); i++) {
			MenuItem item = popup.getMenu().getItem(i);
			if (item.getTitle().toString().equals(title)) {
				// The listener is called directly for every item whose title matches exactly. When
				// no title matches, nothing is picked and nothing fails.
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
			}
		}
	}

	/** Types the customer into the form; a null pay type means a pickup. */
	private static void enter(Activity form, String[] c, String pay, String amount) {
		// These ids line up with the first five fields of a customer constant. Latitude and
		// longitude are not typed, since the app gets them from the geocoder.
		int[] ids = { R.id.name, R.id.phone, R.id.address, R.id.pincode, R.id.trackid };
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(c[i]);
		}
		((EditText) form.findViewById(R.id.city)).setText("Bengaluru");
		// A pickup has no pay type, so that popup is skipped. A null amount leaves the field as it
		// was.
		pick(form, R.id.deltype, pay == null ? "Pickup" : "Delivery");
		if (pay != null) {
			pick(form, R.id.paytype, pay);
		}
		if (amount != null) {
			((EditText) form.findViewById(R.id.amount)).setText(amount);
		}
	}

	/** Drawer Customers → Insert: GetBatch, then the form. */
	private static InsertNewActivity insertForm(Activity from) {
		drawerChild(from, 1, 0);
		return follow(from, InsertNewActivity.class);
	}

	private static AlertDialog dialog(final String text) {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Some dialogs carry their text as the title and others as the message, so either one
			// may match. The dialog must also be showing.
			return d != null && d.isShowing() && (text.equals(String.valueOf(shadowOf(d).getTitle()))
					|| text.equals(String.valueOf(shadowOf(d).getMessage())));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the button's handler run before the next step.
		idle();
	}

	/** The row view at position of a list that has exactly rows rows. */
	private static View row(Activity a, int list, int rows, int position) {
		ListView lv = waitForRows(a, list, rows);
		// waitForRows accepts more rows, so the exact count is asserted here. getView with a null
		// convertView builds a new row that can be read and clicked.
		assertEquals(rows, lv.getAdapter().getCount());
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The acceptance check ReUpdateActivity scheduled, or null. */
	private ScheduledAlarm check() {
		for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// The check is recognised by its PendingIntent pointing at MyBroadcastReceiver. The
			// first such alarm is returned.
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(MyBroadcastReceiver.class.getName())) {
				return a;
			}
		}
		return null;
	}

	private Intent waitForCheck() {
		waitUntil(() -> check() != null);
		// The intent saved in the alarm carries the extras the tests assert, such as batchid and
		// dbmail.
		return shadowOf(check().operation).getSavedIntent();
	}

	/** The app's next start: home forwards to the Last* screen of today's last batch. */
	private Activity nextStart(Class<? extends Activity> screen, String status, int batch) {
		// Starting HomeActivity again acts as a relaunch. It must forward to AssignDelivery with a
		// status extra, which the next screen then follows.
		Intent forward = waitForStarted(start(HomeActivity.class, new Intent(app, HomeActivity.class)), AssignDelivery.class);
		assertEquals(status, forward.getStringExtra("status"));
		Activity last = follow(start(AssignDelivery.class, forward), screen);
		assertEquals(batch, last.getIntent().getIntExtra("lastbatch", 0));
		return last;
	}

	/** The assignment path: a free delivery boy, customers entered far, near, middle, the route assigned. */
	private void assignNewBatch() {
		AssignDelivery ad = follow(login(), AssignDelivery.class);
		ad.findViewById(R.id.deliveryboy).performClick();
		// Free delivery boys of the seed by name; Ravi Kumar is busy.
		assertEquals("Manoj P", ((TextView) row(ad, R.id.riderlistview, 2, 0)).getText().toString());
		((ListView) ad.findViewById(R.id.riderlistview)).performItemClick(null, 0, 0);
		InsertActivity form = follow(ad, InsertActivity.class);
		String[][] customers = { NEHA, ANIL, MEENA };
		for (int i = 0; i < 3; i++) {
			enter(form, customers[i], "Prepay", null);
			// The first two customers use next, which opens a new form, and the third uses submit.
			// So for i = 0 and 1 the new form is followed, and for i = 2 the same form is kept for
			// the step below.
			form.findViewById(i < 2 ? R.id.next : R.id.submit).performClick();
			form = i < 2 ? follow(form, InsertActivity.class) : form;
		}
		ViewCustomerActivity view = follow(form, ViewCustomerActivity.class);
		view.findViewById(R.id.assign).performClick();
		OptimizedRouteActivity route = follow(view, OptimizedRouteActivity.class);
		// The dialog appears once the optimised route has been uploaded, and confirming it sends
		// the assignment.
		AlertDialog d = dialog("Route Uploaded");
		// The route ends at its last stop, Hebbal.
		assertEquals("14 Hebbal Kempapura,Bengaluru,560024", text(row(route, R.id.optimuslistview, 1, 0), R.id.tv2));
		assertEquals("Assign the route to Manoj P?", shadowOf(d).getMessage().toString());
		ok(d);
		follow(route, ReUpdateActivity.class);
		// Returns only after the acceptance check has been scheduled, so callers can read or fire
		// it.
		waitForCheck();
	}

	/** Declined route's button → ReAssignDelivery → bikers; returns it with the list shown. */
	private ReAssignDelivery reassignChoice() {
		AssignDelivery ad = follow(login(), AssignDelivery.class);
		// Drawer group 2, child 2 opens the declined routes.
		drawerChild(ad, 2, 2);
		DeclinedActivity declined = follow(ad, DeclinedActivity.class);
		View r = row(declined, R.id.optimuslistview, 1, 0);
		assertEquals("Declined by Kiran S", text(r, R.id.tv4));
		assertEquals("13/1", text(r, R.id.batch) + "/" + text(r, R.id.route));
		// The row's assign button leads to the re-assignment screen for that batch and route.
		r.findViewById(R.id.assign).performClick();
		ReAssignDelivery re = follow(declined, ReAssignDelivery.class);
		re.findViewById(R.id.biker).performClick();
		// Free bikers: Kiran S (who declined) and Vijay M; Arjun Rao is busy.
		assertEquals("Vijay M", ((TextView) row(re, R.id.riderlistview, 2, 1)).getText().toString());
		return re;
	}

	@Test
	public void insertCustomersSavesThemInTheNewBatchWithTheirPlace() {
		InsertNewActivity form = insertForm(follow(login(), AssignDelivery.class));
		// The server's highest batch is the seed's 14.
		assertEquals(15, PreferenceManager.getDefaultSharedPreferences(app).getInt("uploadcount", 0));
		enter(form, ANIL, "COD", "600");
		form.findViewById(R.id.next).performClick();
		assertEquals("inserted", toast());
		form = follow(form, InsertNewActivity.class);
		enter(form, MEENA, null, null);
		form.findViewById(R.id.submit).performClick();
		row(follow(form, ViewCustomerActivityNew.class), R.id.customerlistview, 2, 0);
		// The pickup gets payment type Pickup and amount 0 although neither was typed.
		assertEquals("Anil Mehta/COD/Delivery/600/12 MG Road,Bengaluru,560001/12.9756/77.6066|"
				+ "Meena Rao/Pickup/Pickup/0/3 Malleswaram 8th Cross,Bengaluru,560003/13.0031/77.5643",
				local("CUSTOMERNAME||'/'||PAYMENTTYPE||'/'||PACKAGETYPE||'/'||AMOUNT||'/'||CUSTOMERADDRESS||'/'||"
						+ "LATTITUDE||'/'||LONGITUDE", "FROM CUSTOMER WHERE BATCHID=? AND DATE=?", "15", today()));
		// CUSTOMERID 1 is the first customer inserted in this test.
		assertEquals("12 MG Road, Bengaluru 560001IndiaBengaluru", local("GEOADDRESS", "FROM CUSTOMER WHERE CUSTOMERID=?", "1"));
	}

	@Test
	public void insertRefusesEmptyFieldsBadNumbersUnknownPlacesAndNoNetwork() {
		InsertNewActivity form = insertForm(follow(login(), AssignDelivery.class));
		form.findViewById(R.id.submit).performClick();
		ok(dialog("please fill the empty fields"));
		enter(form, ANIL, "COD", "600");
		EditText phone = (EditText) form.findViewById(R.id.phone);
		// A nine-digit number is refused through the field's error text, not a dialog.
		phone.setText("990001112");
		form.findViewById(R.id.submit).performClick();
		assertEquals("Invalid Number", phone.getError().toString());
		phone.setText(ANIL[1]);
		((EditText) form.findViewById(R.id.address)).setText("1 Nowhere Lane");
		form.findViewById(R.id.submit).performClick();
		ok(dialog("please provide valid address"));
		// A pickup turned back into a delivery needs its pay type and amount again.
		pick(form, R.id.deltype, "Pickup");
		pick(form, R.id.deltype, "Delivery");
		form.findViewById(R.id.submit).performClick();
		ok(dialog("please fill the empty fields"));
		assertEquals("", local("CUSTOMERNAME", "FROM CUSTOMER"));

		// No batch id from the server: no form opens with a stale one.
		server.stop();
		drawerChild(form, 1, 0);
		waitUntil(() -> "Unable to get batch id".equals(toast()));
		assertNull(shadowOf(form).getNextStartedActivity());
		// A new server is started so the test can go on and stopHost has one to stop.
		server = backend.BackendServer.start();

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network types 0 and 1 (mobile and Wi-Fi) are both reported as disconnected.
		for (int type = 0; type < 2; type++) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		drawerChild(form, 1, 0);
		ok(dialog("Can't able to use this service check your internet connection!!"));
		// A Wi-Fi-only device, its Wi-Fi off, has no mobile network info at all.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		drawerChild(form, 1, 0);
		dialog("Can't able to use this service check your internet connection!!");
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void todaysCustomersAreListedEditedAndDeleted() {
		InsertNewActivity form = insertForm(follow(login(), AssignDelivery.class));
		enter(form, ANIL, "COD", "600");
		form.findViewById(R.id.next).performClick();
		form = follow(form, InsertNewActivity.class);
		enter(form, MEENA, "Prepay", null);
		form.findViewById(R.id.submit).performClick();
		ViewCustomerActivityNew list = follow(form, ViewCustomerActivityNew.class);
		// Drawer group 1, child 1 opens today's customer list again.
		drawerChild(list, 1, 1);
		list = follow(list, ViewCustomerActivityNew.class);
		View anil = row(list, R.id.customerlistview, 2, 0);
		assertEquals("Anil Mehta", text(anil, R.id.textView1));
		anil.findViewById(R.id.customer_next).performClick();
		EditCustomerActivityNew edit = follow(list, EditCustomerActivityNew.class);
		assertEquals("12 MG Road/560001/COD", text(edit, R.id.address) + "/"
				+ text(edit, R.id.pincode) + "/" + text(edit, R.id.paytype));
		// The parcel turns out to be a pickup.
		pick(edit, R.id.deltype, "Pickup");
		edit.findViewById(R.id.submit).performClick();
		assertEquals("Updated", toast());
		list = follow(edit, ViewCustomerActivityNew.class);
		// Switching to pickup sets the payment type to Pickup and the amount to 0, while the
		// geocoded latitude is kept.
		assertEquals("Pickup/Pickup/0/12.9756",
				local("PAYMENTTYPE||'/'||PACKAGETYPE||'/'||AMOUNT||'/'||LATTITUDE", "FROM CUSTOMER WHERE CUSTOMERID=?", "1"));

		// Deletes the second row, the pickup customer, after the confirmation below.
		row(list, R.id.customerlistview, 2, 1).findViewById(R.id.customer_delete).performClick();
		ok(dialog("Delete Selected item?"));
		list = follow(list, ViewCustomerActivityNew.class);
		assertEquals("Anil Mehta", text(row(list, R.id.customerlistview, 1, 0), R.id.textView1));
	}

	@Test
	public void aNewBatchIsRoutedUploadedAndAssignedToTheChosenRider() throws Exception {
		assignNewBatch();
		// Nearest first from the depot: MG Road (1.3 km), Malleswaram (5.4 km on), Hebbal.
		assertEquals("NA|EVD2001|EVD2002|EVD2003", ask("trackingid", "get_route_management.php", "routeid", "1", "batchid", "15"));
		assertEquals("NA/Manoj P|EVD2001/Manoj P|EVD2002/Manoj P|EVD2003/Manoj P",
				local("TRACKINGID||'/'||DELIVERYBOY", "FROM ROUTESEQUENCE WHERE BATCHID=? AND ROUTEID=?", "15", "1"));
		// Every customer of batch 15 is marked as optimised.
		assertEquals("1|1|1", local("OPTIMIZED", "FROM CUSTOMER WHERE BATCHID=?", "15"));
		// Listed as assigned after the seed's route 13/2; the rider is busy.
		assertEquals("13|15", ask("batchid", "get_routes_assigned.php"));
		assertEquals("2|1", ask("routeid", "get_routes_assigned.php"));
		assertEquals("Ravi Kumar|Manoj P", ask("deliveryboy", "get_routes_assigned.php"));
		// The chosen rider is marked busy on the backend.
		assertEquals("1", rider("manoj.p@riders.example", "assigned"));
		// The acceptance check comes five minutes on, for this batch and rider.
		assertTrue(check().triggerAtTime >= System.currentTimeMillis() + 4 * 60 * 1000);
		Intent extras = waitForCheck();
		assertEquals(15, extras.getIntExtra("batchid", 0));
		assertEquals("manoj.p@riders.example", extras.getStringExtra("dbmail"));

		// The relaunch lands on the assigned screen with status "waiting" for batch 15.
		Activity last = nextStart(LastAssignedActivity.class, "waiting", 15);
		assertEquals("Assigned To:Manoj P", text(row(last, R.id.optimuslistview, 1, 0), R.id.tv4));
	}

	@Test
	public void routeListsOpenTheStopsAndTheRidersCard() throws Exception {
		// A device whose numbers are written with a decimal comma.
		Locale.setDefault(Locale.GERMANY);
		AssignDelivery ad = follow(login(), AssignDelivery.class);
		drawerChild(ad, 2, 0);
		AssignedActivity assigned = follow(ad, AssignedActivity.class);
		View r = row(assigned, R.id.optimuslistview, 1, 0);
		assertEquals("Assigned To:Ravi Kumar", text(r, R.id.tv4));
		// The seed route has four waypoints.
		assertEquals("Waypoints 4", text(r, R.id.tv3));
		assertEquals(View.VISIBLE, r.findViewById(R.id.img).getVisibility());
		r.findViewById(R.id.assign).performClick();
		AssignedDBActivity card = follow(assigned, AssignedDBActivity.class);
		// The rider's card loads in the background, so the test waits for the name.
		waitUntil(() -> "Ravi Kumar".equals(text(card, R.id.name)));
		assertEquals("9845000001/Swift Couriers", text(card, R.id.phone) + "/" + text(card, R.id.company));
		r.performClick();
		RouteSequenceActivity seq = follow(assigned, RouteSequenceActivity.class);
		// The second of five stops of the seed route.
		assertEquals("45 Indiranagar 100ft Road, Bengaluru", text(row(seq, R.id.sequencelistview, 5, 1), R.id.address));
		// Opening the stop sequence sets the route's viewed flag on the backend.
		assertEquals("1", ask("viewed", "get_routes_assigned.php"));

		// Drawer group 2, child 1 opens the accepted routes.
		drawerChild(assigned, 2, 1);
		AcceptedActivity accepted = follow(assigned, AcceptedActivity.class);
		String[] labels = { "Accepted", "Underprogressed", "Completed" };
		for (int i = 0; i < 3; i++) {
			assertEquals(labels[i], text(row(accepted, R.id.optimuslistview, 3, i), R.id.img));
		}
		row(accepted, R.id.optimuslistview, 3, 0).findViewById(R.id.assign).performClick();
		AcceptedDBActivity own = follow(accepted, AcceptedDBActivity.class);
		// Arjun Rao's routes not declined up to today: batches 3, 7, 11 and 14.
		waitUntil(() -> "4".equals(text(own, R.id.count)));
		assertEquals("Arjun Rao", text(own, R.id.name));
		assertEquals("Whitefield, Bengaluru 560066, India, Bengaluru", text(own, R.id.location));
		// 16.84 km from the route's start (the depot) to his last fix, at 40 km/h.
		assertEquals(25.26, Double.parseDouble(text(own, R.id.time).replace(" mins", "")), 0.01);
		own.findViewById(R.id.callimg).performClick();
		Intent call = shadowOf(own).getNextStartedActivity();
		// The call button starts ACTION_CALL with a tel: URI of the rider's phone.
		assertEquals(Intent.ACTION_CALL + " tel:9845000004", call.getAction() + " " + call.getDataString());
	}

	@Test
	public void anEmptyRouteListSaysNoRoutes() throws Exception {
		// The seed's only assigned route is declined on the rider side.
		ask("message", "update_route_decline.php", "routeid", "2", "batchid", "13");
		AssignDelivery ad = follow(login(), AssignDelivery.class);
		drawerChild(ad, 2, 0);
		AssignedActivity assigned = follow(ad, AssignedActivity.class);
		waitUntil(() -> "No Routes".equals(text(assigned, R.id.result)));
		assertEquals("No history", toast());
	}

	@Test
	public void aDeclinedRouteIsReassignedToAFreeRider() throws Exception {
		ReAssignDelivery re = reassignChoice();
		((ListView) re.findViewById(R.id.riderlistview)).performItemClick(null, 1, 1);
		follow(re, ReUpdateActivity.class);
		// The acceptance check now watches the re-assigned batch 13.
		assertEquals(13, waitForCheck().getIntExtra("batchid", 0));
		// "-" means the declined-routes request no longer succeeds, since nothing is left
		// declined.
		assertEquals("-", ask("routeid", "get_routes_declined.php"));
		assertEquals("1|2", ask("routeid", "get_routes_assigned.php"));
		assertEquals("Vijay M|Ravi Kumar", ask("deliveryboy", "get_routes_assigned.php"));
		assertEquals("1", rider("vijay.m@bikers.example", "assigned"));
	}

	@Test
	public void aRiderTakenMeanwhileIsNotAvailableAndTheChoiceOpensAgain() throws Exception {
		ReAssignDelivery re = reassignChoice();
		// Another device gives Vijay M a route before the manager picks him.
		ask("message", "update_bassign.php", "dboymail", "vijay.m@bikers.example", "assigned", "1");
		((ListView) re.findViewById(R.id.riderlistview)).performItemClick(null, 1, 1);
		ReUpdateActivity update = follow(re, ReUpdateActivity.class);
		AlertDialog d = dialog("Selected BIKER Currently Not Available");
		assertEquals("Try Again!!", shadowOf(d).getMessage().toString());
		ok(d);
		Intent again = waitForStarted(update, ReAssignDelivery.class);
		// The retry intent carries batch 13 and route 1 back, so the choice reopens for the same
		// route.
		assertEquals("13/1", again.getIntExtra("uploadcount", 0) + "/" + again.getIntExtra("clickedrouteid", 0));
		assertEquals("Kiran S", ask("deliveryboy", "get_routes_declined.php"));
		// A refused pick schedules no acceptance check.
		assertNull(check());
	}

	@Test
	public void anUnansweredAssignmentIsDeclinedByTheAcceptanceCheck() throws Exception {
		assignNewBatch();
		// Fires the check at once instead of waiting five minutes.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(check());
		waitUntil(() -> "Kiran S|Manoj P".equals(ask("deliveryboy", "get_routes_declined.php")));
		assertEquals("13|15", ask("batchid", "get_routes_declined.php"));
		// The declining rider is released, and his declinedtime is stamped with today's date.
		waitUntil(() -> "0".equals(rider("manoj.p@riders.example", "assigned")));
		assertTrue(rider("manoj.p@riders.example", "declinedtime").startsWith(today()));
		// All three customers of batch 15 are marked declined and not confirmed.
		assertEquals("1/0|1/0|1/0", local("DECLINED||'/'||CONFIRMED", "FROM CUSTOMER WHERE BATCHID=?", "15"));

		Activity last = nextStart(LastDeclinedActivity.class, "declined", 15);
		assertEquals("Declined by Manoj P", text(row(last, R.id.optimuslistview, 1, 0), R.id.tv4));
	}

	@Test
	public void anAcceptedBatchIsConfirmedAndItsRiderKept() throws Exception {
		// Waits only until AssignDelivery has been started, without following it.
		waitForStarted(login(), AssignDelivery.class);
		// Batch 14 as if this device had assigned it to its own rider Arjun Rao, who accepted.
		LoginDataBaseAdapter db = new LoginDataBaseAdapter(app).open();
		db.insertCustomer(14, "101", NEHA[0], NEHA[1], NEHA[4], "prepay", "Delivery", "0",
				NEHA[2] + ",Bengaluru," + NEHA[3], "", "", NEHA[5], NEHA[6], "insert");
		db.updatecustomer(14);
		// The receiver is called directly with the extras an own-rider check carries.
		new MyBroadcastReceiver().onReceive(app, new Intent(app, MyBroadcastReceiver.class)
				.putExtra("deliverytype", "own").putExtra("dbname", "Arjun Rao").putExtra("dbphone", "9845000004")
				.putExtra("dbmail", "arjun.rao@bikers.example").putExtra("username", USER)
				.putExtra("companyid", "101").putExtra("batchid", 14));
		// Acceptance marks the batch's customer as confirmed.
		waitUntil(() -> "1".equals(local("CONFIRMED", "FROM CUSTOMER WHERE BATCHID=?", "14")));
		assertEquals("0", local("DECLINED", "FROM CUSTOMER WHERE BATCHID=?", "14"));
		assertEquals("1", rider("arjun.rao@bikers.example", "assigned"));
		// Batch 14 does not join the declined list, which still holds only the seed's batch 13.
		assertEquals("13", ask("batchid", "get_routes_declined.php"));

		Activity last = nextStart(LastAcceptedActivity.class, "accepted", 14);
		assertEquals("Accepted", text(row(last, R.id.optimuslistview, 3, 0), R.id.img));
	}
}
