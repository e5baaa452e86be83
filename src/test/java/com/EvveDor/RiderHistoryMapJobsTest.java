package com.EvveDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Riders, history, route map, place in the maps app and about, from the start. */
public class RiderHistoryMapJobsTest extends AppHarness {
	/**
	 * Fixed once at class load; every expected date below is derived from it by calendar
	 * arithmetic.
	 */
	static final LocalDate TODAY = LocalDate.now();

	// Seed: Ravi Kumar's past routes, newest first: batch 13 today, then batch 10 on day 27 of
	// last month (route 1: Lakshmi delivered 300, Karthik returned, Neha delivered 650).
	@Test
	public void riderListsOpenPastRoutesDashboardAndStatusList() {
		AssignDelivery assign = follow(login(), AssignDelivery.class);
		// Drawer group 6 with children 1, 2 and 0 leads in turn to bikers, vehicles and delivery
		// boys, as the follow calls check.
		drawerChild(assign, 6, 1);
		BikerListActivity bikers = follow(assign, BikerListActivity.class);
		// names() joins the name column in adapter order, so the order is part of the check.
		assertEquals("Arjun Rao,Kiran S,Vijay M", names(waitForRows(bikers, R.id.bikerlistview, 3), R.id.name));
		drawerChild(bikers, 6, 2);
		VehicleListActivity vehicles = follow(bikers, VehicleListActivity.class);
		ListView vl = waitForRows(vehicles, R.id.bikerlistview, 2);
		assertEquals("Gopal (Bolero Pickup),Ramesh (Tata Ace)", names(vl, R.id.name));
		assertEquals("9845000007", rowText(vl, 1, R.id.phone));
		drawerChild(vehicles, 6, 0);
		DBListActivity boys = follow(vehicles, DBListActivity.class);
		ListView dl = waitForRows(boys, R.id.bikerlistview, 3);
		assertEquals("Manoj P,Ravi Kumar,Suresh N", names(dl, R.id.name));
		assertEquals("Swift Couriers", rowText(dl, 1, R.id.company));

		// Opens the second delivery boy, whose past routes the seed note above lists.
		row(dl, 1).performClick();
		RouteHistoryActivity history = follow(boys, RouteHistoryActivity.class);
		// Waits for all five past routes: row 0 is today's batch 13 and row 1 is batch 10.
		ListView hl = waitForRows(history, R.id.searchlistview, 5);
		assertEquals(5, hl.getCount());
		assertEquals(TODAY.toString(), rowText(hl, 0, R.id.txt7));
		// Start of this month, back one month, then day 27 gives the 27th of last month from any
		// day; every month has at least 27 days, so the last step never throws.
		String day27 = TODAY.withDayOfMonth(1).minusMonths(1).withDayOfMonth(27).toString();
		assertEquals(day27, rowText(hl, 1, R.id.txt7));

		row(hl, 1).performClick();
		// The dashboard gets the batch as a string extra: batch 10 from the row tapped.
		Intent dash = waitForStarted(history, RouteDashboard.class);
		assertEquals("10", dash.getStringExtra("batchid"));
		final RouteDashboard board = start(RouteDashboard.class, dash);
		// Waits on the delivered count because the figures arrive after the screen starts; from
		// the seed that is 2 delivered, 1 returned, cash 300 + 650 = 950 and 3 packages in total.
		waitUntil(() -> "2".equals(text(board, R.id.delivered)));
		assertEquals("1", text(board, R.id.returned));
		assertEquals("950", text(board, R.id.cash));
		assertEquals("3", text(board, R.id.totalvalue));

		// delivered_next lists only delivered packages, so the returned one is left out.
		board.findViewById(R.id.delivered_next).performClick();
		RouteStatusList delivered = follow(board, RouteStatusList.class);
		ListView sl = waitForRows(delivered, R.id.sequencelistview, 2);
		assertEquals("Lakshmi Devi,Neha Joshi", names(sl, R.id.name));
		assertEquals("Delivered Details", text(delivered, R.id.textfile));
	}

	@Test
	public void riderScreensShowEmptyAndUnreachableResults() {
		AssignDelivery assign = follow(login(), AssignDelivery.class);
		drawerChild(assign, 6, 0);
		DBListActivity boys = follow(assign, DBListActivity.class);
		row(waitForRows(boys, R.id.bikerlistview, 3), 1).performClick();
		RouteHistoryActivity history = follow(boys, RouteHistoryActivity.class);
		row(waitForRows(history, R.id.searchlistview, 5), 1).performClick();
		RouteDashboard board = follow(history, RouteDashboard.class);
		// Batch 10 of Ravi Kumar has no wrong-address package.
		board.findViewById(R.id.wrong_next).performClick();
		final RouteStatusList wrong = follow(board, RouteStatusList.class);
		waitUntil(() -> "No history".equals(text(wrong, R.id.result)));
		assertEquals(View.GONE, wrong.findViewById(R.id.sequencelistview).getVisibility());

		// With the backend stopped the delivery boy list cannot load; the wait polls for the
		// newest alert with this exact message, not just any dialog.
		server.stop();
		drawerChild(wrong, 6, 0);
		final DBListActivity none = follow(wrong, DBListActivity.class);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Register delivery boys"
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No results", shadowOf(dialog).getTitle().toString());
		// Dismissing the dialog leaves the screen's own empty-list text.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Empty List", text(none, R.id.result));
		// Starts a replacement backend, on a new free port with the seed reloaded, in place of the
		// stopped one.
		server = backend.BackendServer.start();
	}

	// Seed: the company's own rider is Arjun Rao; Kiran S and Vijay M are free bikers.
	@Test
	public void ownRidersAreListedAddedFromThePopupAndRemoved() {
		final AssignDelivery assign = follow(login(), AssignDelivery.class);
		final InsertRiders riders = ownRiders(assign);
		ListView own = waitForRows(riders, R.id.riderlistview, 1);
		assertEquals("Arjun Rao", names(own, R.id.textView1));

		// The add menu opens a popup of bikers without a company, read through the application
		// shadow.
		shadowOf(riders).clickMenuItem(R.id.action_add);
		waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView all = (ListView) popup.getContentView().findViewById(R.id.list_view);
		assertEquals("Kiran S,Vijay M", names(all, R.id.textView1));
		((EditText) popup.getContentView().findViewById(R.id.inputSearch)).setText("vi");
		assertEquals("Vijay M", names(all, R.id.textView1));
		// Picking the row adds that biker to the own list and closes the popup.
		row(all, 0).performClick();
		waitUntil(() -> own.getAdapter().getCount() == 2);
		assertFalse(popup.isShowing());
		assertEquals("Arjun Rao,Vijay M", names(own, R.id.textView1));

		// Deleting row 0 raises a support-library AlertDialog, so it is fetched through
		// ShadowDialog and its message is read from android.R.id.message.
		row(own, 0).findViewById(R.id.customer_delete).performClick();
		idle();
		android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Delete Selected item?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> own.getAdapter().getCount() == 1);
		assertEquals("Vijay M", names(own, R.id.textView1));

		// Opened again, the list is the server's own riders once each.
		assertEquals("Vijay M", names(waitForRows(ownRiders(assign), R.id.riderlistview, 1), R.id.textView1));
	}

	@Test
	public void ownRidersWithoutNetworkOrServerSayNoRiders() {
		AssignDelivery assign = follow(login(), AssignDelivery.class);
		// Mobile data is marked disconnected before the screen opens, so it shows the no-riders
		// text and a no-internet toast.
		mobileData(NetworkInfo.State.DISCONNECTED);
		final InsertRiders offline = ownRiders(assign);
		waitUntil(() -> "No Riders Added".equals(text(offline, R.id.result)));
		assertEquals("No internet connection..", toast());

		// Network back but backend down: the list still shows no riders, and the add menu gets
		// only a toast, no popup.
		mobileData(NetworkInfo.State.CONNECTED);
		server.stop();
		final InsertRiders down = ownRiders(assign);
		waitUntil(() -> "No Riders Added".equals(text(down, R.id.result)));
		shadowOf(down).clickMenuItem(R.id.action_add);
		waitUntil(() -> "No products found".equals(toast()));
		assertNull(shadowOf(app).getLatestPopupWindow());
		server = backend.BackendServer.start();
	}

	// Seed: two days ago batch 11 had two routes; route 1 (Suresh N) starts at the depot, then
	// Priya Sharma (EVD1063, COD 350, 250 collected, received by Priya).
	@Test
	public void historyOfOneDateOpensRouteStopsAndStopDetails() {
		AssignDelivery assign = follow(login(), AssignDelivery.class);
		// Drawer group 5 opens the history search.
		drawerGroup(assign, 5);
		HistoryActivity history = follow(assign, HistoryActivity.class);
		String day = TODAY.minusDays(2).toString();
		// The same day in both fields limits the search to that one date, whose two routes the
		// seed describes.
		type(history, R.id.etfrom, day);
		type(history, R.id.etto, day);
		history.findViewById(R.id.search).performClick();
		SearchResultActivity found = follow(history, SearchResultActivity.class);
		ListView rl = waitForRows(found, R.id.searchlistview, 2);
		assertEquals(2, rl.getCount());

		// performItemClick with a null view goes straight to the item-click listener; row 0 is
		// route 1 of batch 11.
		rl.performItemClick(null, 0, 0);
		Intent seq = waitForStarted(found, HistorySequenceActivity.class);
		assertEquals(day, seq.getStringExtra("date"));
		HistorySequenceActivity stops = start(HistorySequenceActivity.class, seq);
		// Four rows, with the depot first.
		ListView ql = waitForRows(stops, R.id.sequencelistview, 4);
		assertEquals(4, ql.getCount());
		assertEquals("45 Indiranagar 100ft Road, Bengaluru", rowText(ql, 1, R.id.address));
		// Tapping the depot row only shows a toast and opens no stop screen.
		ql.performItemClick(null, 0, 0);
		assertEquals("Starting Address", toast());

		ql.performItemClick(null, 1, 1);
		CustomerActivity stop = follow(stops, CustomerActivity.class);
		assertEquals("Priya Sharma", text(stop, R.id.name));
		assertEquals("EVD1063", text(stop, R.id.trackid));
		// The cash field shows the 250 collected, not the 350 COD amount.
		assertEquals("250", text(stop, R.id.cash));
		assertEquals("Priya", text(stop, R.id.cnamevalue));
	}

	// Seed: routes from two days ago to today: batches 11, 12, 13 (two each) and 14 (three) = 9.
	// 8 Koramangala 5th Block (12.9352, 77.6245) is a stop on 8 routes, 2 of them today.
	@Test
	public void historySearchesByDatesAddressAndPlace() {
		AssignDelivery assign = follow(login(), AssignDelivery.class);
		drawerGroup(assign, 5);
		HistoryActivity history = follow(assign, HistoryActivity.class);
		EditText from = (EditText) history.findViewById(R.id.etfrom);
		EditText to = (EditText) history.findViewById(R.id.etto);
		// Only the start date is set, so the search runs from two days ago on: 2 + 2 + 2 + 3 = 9
		// routes.
		from.setText(TODAY.minusDays(2).toString());
		assertEquals(9, search(history, 9));

		// Coordinates, with the start moved to today: of the 8 routes through that point, 2 are
		// today's.
		history.findViewById(R.id.geobtn).performClick();
		type(history, R.id.lat, "12.9352");
		type(history, R.id.lon, "77.6245");
		from.setText(TODAY.toString());
		assertEquals(2, search(history, 2));

		history.findViewById(R.id.addressbtn).performClick();
		type(history, R.id.place, "koramangala");
		// Address search with both dates cleared covers every date, so all 8 routes through that
		// address are found.
		from.setText("");
		to.setText("");
		assertEquals(8, search(history, 8));

		// A place that matches nothing still opens the result screen, which reports no results.
		type(history, R.id.place, "Atlantis");
		history.findViewById(R.id.search).performClick();
		final SearchResultActivity none = follow(history, SearchResultActivity.class);
		waitUntil(() -> "No Results Found".equals(text(none, R.id.result)));
		assertEquals("No history", toast());

		// An empty place is refused on the search screen itself: a dialog appears and no activity
		// starts.
		type(history, R.id.place, "");
		history.findViewById(R.id.search).performClick();
		idle();
		assertEquals("Please check address", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(history).getNextStartedActivity());
	}

	// Seed: batch 14 route 2 (Ramesh, under way) has the depot and 4 stops, 7 GPS fixes today and
	// a tea break: 13 markers, 4 straight red segments and 6 blue track segments.
	@Test
	public void routeMapDrawsStopsStraightDrivingCombinedAndModeLines() {
		MapDBActivity map = openRouteMap();
		// 13 markers = depot + 4 stops + 7 GPS fixes + tea break; 4 red two-point segments join
		// the depot and stops, and 6 blue ones join the 7 fixes.
		assertEquals(13, markers(map).size());
		assertTrue(markers(map).contains("TeaBreak"));
		assertEquals(4, lines(map, Color.RED, 2));
		assertEquals(6, lines(map, Color.BLUE, 2));

		// Driving replaces the straight red segments with four-point road lines and leaves the
		// track and markers as they were.
		map.findViewById(R.id.drivingroute).performClick();
		roads(map, Color.RED);
		assertEquals(0, lines(map, Color.RED, 2));
		assertEquals(6, lines(map, Color.BLUE, 2));
		assertEquals(13, markers(map).size());

		// Back to straight: the road lines go and the 4 straight segments return.
		map.findViewById(R.id.straightroute).performClick();
		assertEquals(0, lines(map, Color.RED, 4));
		assertEquals(4, lines(map, Color.RED, 2));

		// Combined shows the road lines and straight segments together.
		map.findViewById(R.id.combinedroute).performClick();
		roads(map, Color.RED);
		assertEquals(4, lines(map, Color.RED, 2));

		// Walking draws its road lines in magenta and removes the straight red ones.
		map.findViewById(R.id.rb_walking).performClick();
		roads(map, Color.MAGENTA);
		assertEquals(0, lines(map, Color.RED, 2));
	}

	@Test
	public void drivingLinesWithoutDirectionsServerSayCheckConnection() {
		MapDBActivity map = openRouteMap();
		// The backend is stopped before the driving request, so the Directions call fails.
		server.stop();
		map.findViewById(R.id.drivingroute).performClick();
		// Advances the main looper 500 ms so the delayed requests go out before the toast is
		// awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitUntil(() -> "Check Your Internet Connection".equals(toast()));
		assertEquals(0, lines(map, Color.RED, 4));
		assertEquals(13, markers(map).size());
		server = backend.BackendServer.start();
	}

	@Test
	public void routeSummaryWithoutServerOpensNoMap() {
		AcceptedActivity accepted = acceptedRoutes();
		// Stopped after the accepted list has loaded but before the summary opens, so the summary
		// has no route details.
		server.stop();
		row((ListView) accepted.findViewById(R.id.optimuslistview), 1).findViewById(R.id.assign).performClick();
		SummaryDBActivity summary = follow(accepted, SummaryDBActivity.class);
		idle();
		summary.findViewById(R.id.maplayout).performClick();
		assertEquals("Route details not available", toast());
		assertNull(shadowOf(summary).getNextStartedActivity());
		server = backend.BackendServer.start();
	}

	@Test
	public void placeOpensInTheMapsApp() {
		installMapsApp();
		// With a maps app installed, the place goes straight to it as a geo: view intent, with the
		// coordinates and label as its query.
		start(ShowmapActivity.class, place("12.9716", "77.5946"));
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("geo:0,0?q=12.9716,77.5946(EvveDor Depot)", view.getDataString());
	}

	@Test
	public void placeWithoutMapsAppOrCoordinatesIsRefused() {
		// No maps app is installed yet, so even valid coordinates are refused.
		start(ShowmapActivity.class, place("12.9716", "77.5946"));
		assertEquals("map not found", toast());
		assertNull(shadowOf(app).getNextStartedActivity());
		installMapsApp();
		// 0.0, 0.0 counts as no coordinates.
		start(ShowmapActivity.class, place("0.0", "0.0"));
		assertEquals("lat lon not found", toast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aboutFromTheDrawer() {
		AssignDelivery assign = follow(login(), AssignDelivery.class);
		// Drawer group 7 opens the about screen.
		drawerGroup(assign, 7);
		AboutUsActivity about = follow(assign, AboutUsActivity.class);
		assertEquals("EvveDor", text(about, R.id.appname));
		assertEquals("Version 1.0", text(about, R.id.version));
	}

	// ---- helpers

	private static InsertRiders ownRiders(AssignDelivery assign) {
		// Each call starts a new InsertRiders, so the list is loaded afresh.
		assign.findViewById(R.id.ownriders).performClick();
		return follow(assign, InsertRiders.class);
	}

	private void mobileData(NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The detailed state takes the same name as state; a State without a same-named
		// DetailedState makes valueOf throw IllegalArgumentException.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_MOBILE, 0, true, state));
	}

	private void installMapsApp() {
		// Registers a package named like the Google Maps app with the shadow package manager.
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(app.getPackageManager()).installPackage(maps);
	}

	private Intent place(String lat, String lon) {
		// The place label reappears inside the geo URI that placeOpensInTheMapsApp checks.
		return new Intent(app, ShowmapActivity.class).putExtra("lattitude", lat).putExtra("longitude", lon)
				.putExtra("place", "EvveDor Depot");
	}

	/** Clicks search and returns the row count of the result screen once it has at least rows. */
	private static int search(HistoryActivity history, int rows) {
		history.findViewById(R.id.search).performClick();
		// Returns getCount rather than rows, so a screen with more rows than expected still fails
		// the caller's assertEquals.
		return waitForRows(follow(history, SearchResultActivity.class), R.id.searchlistview, rows).getCount();
	}

	/** The accepted routes screen once its 3 routes are listed. */
	private AcceptedActivity acceptedRoutes() {
		AssignDelivery assign = follow(login(), AssignDelivery.class);
		drawerChild(assign, 2, 1);
		AcceptedActivity accepted = follow(assign, AcceptedActivity.class);
		// Waiting for all 3 rows makes sure row 1 exists before callers click it.
		waitForRows(accepted, R.id.optimuslistview, 3);
		return accepted;
	}

	/** Accepted routes → row 2's summary → map button: the map of batch 14 route 2. */
	private MapDBActivity openRouteMap() {
		AcceptedActivity accepted = acceptedRoutes();
		row((ListView) accepted.findViewById(R.id.optimuslistview), 1).findViewById(R.id.assign).performClick();
		final SummaryDBActivity summary = follow(accepted, SummaryDBActivity.class);
		// The count of 3 shows the summary has loaded before the map button is pressed.
		waitUntil(() -> "3".equals(text(summary, R.id.count)));
		summary.findViewById(R.id.maplayout).performClick();
		MapDBActivity map = follow(summary, MapDBActivity.class);
		idle();
		return map;
	}

	/** Lets the grouped Directions requests go out and waits for the 4 road lines of a colour. */
	private static void roads(final MapDBActivity map, final int color) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// A road line is told from a straight segment by its 4 points; the blue track must stay at
		// 6 segments throughout.
		waitUntil(() -> lines(map, color, 4) == 4);
		assertEquals(6, lines(map, Color.BLUE, 2));
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static View row(ListView lv, int pos) {
		// Builds a fresh row view from the adapter with no convertView, so rows need not be laid
		// out on screen.
		return lv.getAdapter().getView(pos, null, lv);
	}

	private static String rowText(ListView lv, int pos, int id) {
		return ((TextView) row(lv, pos).findViewById(id)).getText().toString();
	}

	private static String names(ListView lv, int id) {
		StringBuilder sb = new StringBuilder();
		// An empty adapter gives an empty string.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			sb.append(i > 0 ? "," : "").append(rowText(lv, i, id));
		}
		return sb.toString();
	}

	/** Titles of the markers now on the map stand-in. */
	private static List<String> markers(MapDBActivity map) {
		List<String> titles = new ArrayList<String>();
		for (Object m : (List<?>) field(field(map, "googleMap"), "markers")) {
			titles.add((String) field(field(m, "options"), "title"));
		}
		return titles;
	}

	/** Lines now on the map stand-in with this colour and this many points. */
	private static int lines(MapDBActivity map, int color, int points) {
		int n = 0;
		for (Object p : (List<?>) field(field(map, "googleMap"), "polylines")) {
			Object o = field(p, "options");
			// A polyline counts only when both colour and point count match, so 2-point and
			// 4-point lines of one colour are counted apart.
			n += (Integer) field(o, "color") == color && ((List<?>) field(o, "points")).size() == points ? 1 : 0;
		}
		return n;
	}

	private static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, so a field declared in a
			// superclass fails here; any lookup or access failure becomes an AssertionError that
			// fails the test.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
