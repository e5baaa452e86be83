/*
 * Follows the report screens from a fresh login and checks their rows against the fixed backend
 * data listed in the class comment. The delivery summary leads down to one rider's parcel list,
 * the route summary to a single package, and cash collections to a rider's parcels. The advanced
 * report is run over every category, period and date choice, along with its form checks and its
 * empty and offline texts. Rows are rebuilt from each list's adapter and flattened into bracketed
 * cell texts, so a whole row compares as one string. Screens load asynchronously, so each check
 * first waits for the expected text or row count.
 */
package com.EvveDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Delivery, cash and attendance reports from the start. Today's seed (stubs/backend seed.txt): batch
 * 13 = route 1 declined (Kiran, 4 null) and route 2 assigned (Ravi, 4 null, cod 450+450); batch 14 =
 * route 1 accepted (Arjun, 5 null, cod 700), route 2 underprogressed (Ramesh: delivered cod 550 cash
 * 550, doorlocked, 2 null) and route 3 completed (Suresh: delivered cod 600 cash 600, pickedup,
 * wrongaddress, customeraway cod 300, returned, openreturned). So today: 23 packages, Y 15, D 3, F 3,
 * R 2; cod total 3050, collected 1150.
 */
@SuppressWarnings("unchecked")
@Config(shadows = ReportJobsTest.NullTextToast.class)
public class ReportJobsTest extends AppHarness {
	/**
	 * A rider's mail, which appears as the first cell of rider rows and in intent extras.
	 */
	static final String SURESH = "suresh.n@riders.example";
	/**
	 * ISO form (year-month-day), the same text the attendance rows show in their first cell.
	 */
	static final String TODAY = LocalDate.now().toString();

	@Test
	public void deliverySummaryToRiderDashboardToStatusList() {
		AssignDelivery first = follow(login(), AssignDelivery.class);
		// Child 0 of drawer group 3 leads to the delivery summary.
		drawerChild(first, 3, 0);
		DeliverySummary sum = follow(first, DeliverySummary.class);
		ListView lv = waitForRows(sum, R.id.sequencelistview, 1);
		assertEquals("[23][3][3][2][15]", cells(row(lv, 0))); // total, D, F, R, Y
		lv.performItemClick(null, 0, 0);

		SummarydetailActivity detail = follow(sum, SummarydetailActivity.class);
		ListView riders = waitForRows(detail, R.id.sequencelistview, 5);
		// Riders with packages today: Kiran, Ravi, Arjun, Ramesh, Suresh (batch and route order).
		assertEquals(5, riders.getAdapter().getCount());
		// For the last rider: 6 packages, D 2 (delivered, pickedup), F 2 (wrongaddress,
		// customeraway), R 2 (returned, openreturned), Y 0. These follow the Details text and the
		// rider type cell.
		assertEquals("[" + SURESH + "][Details][deliveryboy , Swift Couriers][6][2][2][2][0]", cells(row(riders, 4)));
		row(riders, 4).performClick();

		final IndividualDashboard dash = follow(detail, IndividualDashboard.class);
		// Waiting on the total tile marks the dashboard as loaded before the other tiles are read.
		waitText(dash, R.id.totalvalue, "6");
		assertEquals("Suresh N DASHBOARD", text(dash, R.id.hometv));
		// F is split into its statuses here: doorlock 0, wrongaddress 1, customeraway 1, then
		// returned and openreturned 1 each. Rs 600 is the one delivered cod paid in cash.
		assertEquals("2 0 1 1 1 1 0 Rs 600", text(dash, R.id.delivered) + " " + text(dash, R.id.doorlock) + " "
				+ text(dash, R.id.wrong) + " " + text(dash, R.id.away) + " " + text(dash, R.id.returned) + " "
				+ text(dash, R.id.open) + " " + text(dash, R.id.yetdelivered) + " " + text(dash, R.id.cash));
		// The delivered tile lists the D packages, so two rows follow.
		dash.findViewById(R.id.delivered_next).performClick();

		DelStatusList list = follow(dash, DelStatusList.class);
		ListView pk = waitForRows(list, R.id.sequencelistview, 2);
		assertEquals("Delivered Details", text(list, R.id.textfile));
		assertEquals(2, pk.getAdapter().getCount());
		assertEquals("Anil Mehta Status: delivered", cell(pk, 0, R.id.name) + " " + cell(pk, 0, R.id.status));
		assertEquals("Farhan Ali Status: pickedup", cell(pk, 1, R.id.name) + " " + cell(pk, 1, R.id.status));
	}

	@Test
	public void routeSummaryToTodayListMarksViewedAndOpensPackage() {
		AssignDelivery first = follow(login(), AssignDelivery.class);
		drawerChild(first, 2, 1);
		AcceptedActivity accepted = follow(first, AcceptedActivity.class);
		ListView routes = waitForRows(accepted, R.id.optimuslistview, 3);
		// Batch 14: accepted, underprogressed, completed; the completed one's button opens its summary.
		row(routes, 2).findViewById(R.id.assign).performClick();

		SummaryDBActivity db = follow(accepted, SummaryDBActivity.class);
		// Suresh's route: 6 stops of 2.5 km; his non-declined routes: batches 2, 5, 8, 11, 14.
		waitText(db, R.id.count, "5");
		assertEquals("Suresh N", text(db, R.id.name));
		assertEquals("15 km", text(db, R.id.distance));
		db.findViewById(R.id.summarylayout).performClick();

		SummaryActivity tiles = follow(db, SummaryActivity.class);
		// Batch 14 today: 15 packages, D 3 (2 delivered + pickedup), one of each F and R status, 7 null.
		waitText(tiles, R.id.totalvalue, "15");
		// From the class comment's data: total 15 = 5 + 4 + 6 over the three routes. Yet 7 = 5 of
		// the accepted route plus 2 of the underprogressed one. Cash 1150 = 550 + 600 from the two
		// delivered cod parcels.
		assertEquals("3 1 1 1 1 1 7 Rs.1150", text(tiles, R.id.delivered) + " " + text(tiles, R.id.doorlock) + " "
				+ text(tiles, R.id.wrong) + " " + text(tiles, R.id.away) + " " + text(tiles, R.id.returned) + " "
				+ text(tiles, R.id.open) + " " + text(tiles, R.id.yetdelivered) + " " + text(tiles, R.id.cash));
		tiles.findViewById(R.id.delivered_next).performClick();

		// Robolectric records a started activity without creating it, so the list is started by
		// hand from the recorded intent.
		Intent toList = waitForStarted(tiles, TodayList.class);
		TodayList list = start(TodayList.class, toList);
		ListView pk = waitForRows(list, R.id.sequencelistview, 2);
		assertEquals(2, pk.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(pk, 0).findViewById(R.id.img).getVisibility()); // EVD1092 not yet seen
		pk.performItemClick(null, 0, 0);

		NewCustomerActivity parcel = follow(list, NewCustomerActivity.class);
		assertEquals("Anil Mehta EVD1092 COD: 600", text(parcel, R.id.name) + " " + text(parcel, R.id.trackid) + " "
				+ text(parcel, R.id.codtxt));
		// Starting the list again from the same intent shows the marker gone, so opening the
		// package stored it as seen.
		ListView again = waitForRows(start(TodayList.class, toList), R.id.sequencelistview, 2);
		assertEquals(View.GONE, row(again, 0).findViewById(R.id.img).getVisibility());
	}

	@Test
	public void cashCollectionsToRiderToParcels() {
		AssignDelivery first = follow(login(), AssignDelivery.class);
		drawerChild(first, 3, 1);
		CashCollections cash = follow(first, CashCollections.class);
		ListView lv = waitForRows(cash, R.id.sequencelistview, 1);
		// Total, collected and pending cash: 3050 - 1150 = 1900, with the pending value printed
		// with a decimal part.
		assertEquals("[Rs 3050][Rs 1150][Rs 1900.0]", cells(row(lv, 0)));
		lv.performItemClick(null, 0, 0);

		CollectionsdetailActivity detail = follow(cash, CollectionsdetailActivity.class);
		ListView riders = waitForRows(detail, R.id.sequencelistview, 5);
		assertEquals(5, riders.getAdapter().getCount());
		// For the last rider, cod 900 = 600 + 300, collected 600, pending 300.0.
		assertEquals("[" + SURESH + "][deliveryboy , Swift Couriers][Rs 900][Rs 600][Rs 300.0]", cells(row(riders, 4)));
		row(riders, 4).performClick();

		CollectionsParticularActivity parcels = follow(detail, CollectionsParticularActivity.class);
		ListView pk = waitForRows(parcels, R.id.sequencelistview, 2);
		assertEquals(2, pk.getAdapter().getCount());
		assertEquals("Packages delivered: 2", text(parcels, R.id.total));
		// The pickedup parcel collected nothing, hence Rs 0.
		assertEquals("[EVD1092][Anil Mehta][Rs 600][EVD1093][Farhan Ali][Rs 0]", cells(row(pk, 0)) + cells(row(pk, 1)));
	}

	@Test
	public void advancedReportOpensEveryScreenOfTheMatrixWithTheSeedRows() {
		AdvancedReport report = advancedReport();
		// lastMonth is the first day of the previous month, so a range from it to today covers two
		// calendar months.
		LocalDate today = LocalDate.now(), lastMonth = today.withDayOfMonth(1).minusMonths(1);
		TreeSet<String> dates = seedDates();
		// ISO date strings sort like the dates they name, so tailSet counts the seed dates on or
		// after lastMonth.
		int sinceLastMonth = dates.tailSet(lastMonth.toString()).size();
		Class<?>[][] matrix = {
				{ AdvDeliverySummaryMonth.class, AdvDeliverySummaryDate.class, AdvDeliverySummary.class,
						AdvDeliverySummaryMonthly.class, AdvDeliverySummaryDaily.class },
				{ AdvCashCollectionsMonth.class, AdvCashCollectionsDate.class, AdvCashCollections.class,
						AdvCashCollectionsMonthly.class, AdvCashCollectionsDaily.class },
				{ AdvDailyAttendanceMonth.class, AdvDailyAttendanceDate.class, AdvDailyAttendance.class,
						AdvDailyAttendanceMonthly.class, AdvDailyAttendanceDaily.class } };
		// Months of the seed: the two before this one and this one; every seed date has riders on the road.
		int[] rows = { 3, dates.size(), 1, 2, sinceLastMonth };
		// A monthly row starts with the full English month name and the year.
		String month = "[" + today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + today.getYear() + "]";
		// Today's figures end the last daily row of each category: delivery counts, cash, and for
		// attendance the date with two further counts.
		String[] todays = { "[23][3][3][2][15]", "[Rs 3050][Rs 1150][Rs 1900.0]", "[" + TODAY + "][2][1]" };
		// Index k of period, from and to lines up with column k of the matrix; a null date is left
		// unpicked.
		int[] period = { R.id.monthly, R.id.daily, R.id.daily, R.id.monthly, R.id.daily };
		LocalDate[] from = { null, null, today, lastMonth, lastMonth };
		LocalDate[] to = { null, null, null, today, today };
		for (int c = 0; c < 3; c++) {
			category(report, c);
			for (int k = 0; k < 5; k++) {
				search(report, period[k], from[k], to[k]);
				Activity screen = start((Class<? extends Activity>) matrix[c][k], waitForStarted(report, matrix[c][k]));
				ListView lv = waitForRows(screen, R.id.sequencelistview, rows[k]);
				String name = matrix[c][k].getSimpleName(), last = cells(row(lv, rows[k] - 1));
				// The screen's name leads each message, so a failure points at its cell of the
				// matrix.
				assertEquals(name, rows[k], lv.getAdapter().getCount());
				// The last row is this month's, or today's with the figures of the class comment.
				assertEquals(name + last, true, period[k] == R.id.monthly ? last.startsWith(month) : last.endsWith(todays[c]));
			}
		}
	}

	@Test
	public void advancedReportChecksPeriodCategoryAndDates() {
		AdvancedReport report = advancedReport();
		// With nothing chosen, the category is checked first.
		report.findViewById(R.id.search).performClick();
		assertEquals("Please select Category", dialogMessage());
		category(report, 0);
		report.findViewById(R.id.search).performClick();
		assertEquals("Please select period", dialogMessage());
		LocalDate today = LocalDate.now();
		// Both dates alone are not enough; the period is still asked for.
		pick(report, R.id.from, today.minusDays(2));
		pick(report, R.id.to, today);
		report.findViewById(R.id.search).performClick();
		assertEquals("Please select period", dialogMessage());
		// A range whose from date follows its to date fails the date check.
		search(report, R.id.daily, today, today.minusDays(2));
		assertEquals("Please check dates", dialogMessage());
		// None of the rejected searches started a screen.
		assertNull(shadowOf(report).getNextStartedActivity());
	}

	@Test
	public void emptyRepliesAndNoNetworkShowTheNoTexts() {
		// A date and a range without deliveries, in every category.
		AdvancedReport report = advancedReport();
		// A date well before every seed date, so no report has rows for it.
		LocalDate none = LocalDate.of(2001, 1, 10);
		String[] empty = { "No Delivery Done!", "No Delivery Done!", "No DeliveryBoy Assigned " };
		Class<?>[][] screens = { { AdvDeliverySummary.class, AdvDeliverySummaryMonthly.class },
				{ AdvCashCollections.class, AdvCashCollectionsMonthly.class },
				{ AdvDailyAttendance.class, AdvDailyAttendanceMonthly.class } };
		for (int c = 0; c < 3; c++) {
			category(report, c);
			for (int k = 0; k < 2; k++) {
				// k 0 picks only a from date, k 1 a five-day range from it; each category shows
				// its own no-data text.
				search(report, R.id.monthly, none, k == 0 ? null : none.plusDays(5));
				Activity screen = start((Class<? extends Activity>) screens[c][k], waitForStarted(report, screens[c][k]));
				waitText(screen, R.id.date, empty[c]);
			}
		}
		// Suresh has no package left to attempt today; Ravi delivered nothing.
		Intent yet = new Intent(app, DelStatusList.class).putExtra("del_status", "null").putExtra("dtype", "deliveryboy")
				.putExtra("dname", "Suresh N").putExtra("dmail", SURESH);
		// All of this rider's packages were attempted, so the yet-delivered list (status null) is
		// empty.
		waitText(start(DelStatusList.class, yet), R.id.result, "No history");
		Intent ravi = new Intent(app, CollectionsParticularActivity.class).putExtra("user", "deliveryboy")
				.putExtra("username", "Ravi Kumar").putExtra("usermail", "ravi.kumar@riders.example")
				.putExtra("date", TODAY).putExtra("total", "0");
		waitText(start(CollectionsParticularActivity.class, ravi), R.id.date, "No Items");

		// No network: the reply is not read.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Types 0 and 1 are ConnectivityManager's mobile and wifi types; both are marked
		// disconnected.
		for (int type = 0; type < 2; type++) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		DeliverySummary sum = start(DeliverySummary.class, new Intent(app, DeliverySummary.class));
		// Offline, the delivery summary shows its not-started text and toasts instead of reading a
		// reply.
		waitText(sum, R.id.date, "Delivery Not Started!");
		assertEquals("No internet connection..", toast());
		CashCollections cash = start(CashCollections.class, new Intent(app, CashCollections.class));
		// The cash screen falls back to its no-delivery text.
		waitText(cash, R.id.date, "No Delivery Done!");
	}

	// ---- helpers

	/** A toast of null text is an empty toast on a device (SummaryActivity toasts null on success). */
	@Implements(Toast.class)
	public static class NullTextToast extends ShadowToast {
		/**
		 * Delegates to ShadowToast.makeText with an empty text in place of null, leaving any other
		 * text as it is.
		 */
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			return ShadowToast.makeText(context, text == null ? "" : text, duration);
		}
	}

	private AdvancedReport advancedReport() {
		AssignDelivery first = follow(login(), AssignDelivery.class);
		// Drawer group 4 opens the advanced report.
		drawerGroup(first, 4);
		return follow(first, AdvancedReport.class);
	}

	/** Picks Delivery (0), Collections (1) or Onroad (2) from the category popup. */
	private static void category(AdvancedReport r, int item) {
		// The popup is not clicked on screen; its listener is called directly with the chosen menu
		// item.
		r.findViewById(R.id.category).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
	}

	/** Chooses the period (switching it clears both dates), picks the dates given, and searches. */
	private static void search(AdvancedReport r, int period, LocalDate from, LocalDate to) {
		RadioGroup g = (RadioGroup) r.findViewById(R.id.radGrp);
		// Checking the other button first makes the wanted one a real change, so the dates are
		// cleared even when that period was already set.
		g.check(period == R.id.monthly ? R.id.daily : R.id.monthly);
		g.check(period);
		if (from != null) {
			pick(r, R.id.from, from);
		}
		if (to != null) {
			pick(r, R.id.to, to);
		}
		r.findViewById(R.id.search).performClick();
		idle();
	}

	private static void pick(Activity a, int button, LocalDate d) {
		a.findViewById(button).performClick();
		idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0, hence getMonthValue() - 1: March, value 3,
		// becomes 2.
		dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String dialogMessage() {
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		String m = shadowOf(d).getMessage().toString();
		// Closing the dialog returns the form to its normal state before the next click.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return m;
	}

	/** The seed's route dates ({M-2/03} … {M-1/27}, {T-2}, {T-1}, {T}), resolved as the stand-in does. */
	private static TreeSet<String> seedDates() {
		LocalDate t = LocalDate.now();
		TreeSet<String> s = new TreeSet<>();
		// Pairs of months back and day of month. The day is capped at the month's length, though
		// with days of at most 27 no month is short enough to change one.
		int[][] monthDay = { { 2, 3 }, { 2, 9 }, { 2, 15 }, { 2, 21 }, { 2, 27 }, { 1, 4 }, { 1, 10 }, { 1, 16 },
				{ 1, 22 }, { 1, 27 } };
		for (int[] md : monthDay) {
			LocalDate m = t.withDayOfMonth(1).minusMonths(md[0]);
			s.add(m.withDayOfMonth(Math.min(md[1], m.lengthOfMonth())).toString());
		}
		// Adds today and the two days before it.
		for (int d = 0; d <= 2; d++) {
			s.add(t.minusDays(d).toString());
		}
		return s;
	}

	/** The texts of a row, each in brackets, in layout order. */
	private static String cells(View v) {
		// Buttons are TextViews too, so their labels appear among the cells.
		if (v instanceof TextView) {
			return "[" + ((TextView) v).getText() + "]";
		}
		StringBuilder b = new StringBuilder();
		// Children are read in child order, depth first; a view that is neither a TextView nor a
		// ViewGroup adds nothing.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(cells(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	private static View row(ListView lv, int position) {
		// A null convertView makes the adapter build a new row, so rows off screen can be read as
		// well.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String cell(ListView lv, int position, int id) {
		return ((TextView) row(lv, position).findViewById(id)).getText().toString();
	}

	private static void waitText(final Activity a, final int id, final String expected) {
		// On timeout the check is made once more with assertEquals, so the failure shows the
		// expected and the actual text.
		try {
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return expected.equals(text(a, id));
				}
			});
		} catch (AssertionError e) {
			assertEquals(expected, text(a, id));
		}
	}
}
