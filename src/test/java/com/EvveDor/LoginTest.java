/*
 * Drives the login form through Robolectric: a good login, an incomplete or wrong one, a stopped
 * backend, and logging out from the drawer. Success is checked in the default shared preferences
 * and in the rows LoginDataBaseAdapter holds. Failure is checked by the toast shown and by nothing
 * being started or stored. Toasts that follow a server answer are polled with waitUntil, since the
 * answer arrives after the click returns.
 */
package com.EvveDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher logs in, stores the user, opens the home screen; logout comes back. */
public class LoginTest extends AppHarness {

	@Test
	public void loginStoresUserAndHomeOpensAssignDelivery() {
		HomeActivity home = login();
		assertEquals(USER, PreferenceManager.getDefaultSharedPreferences(app).getString("username", null));
		assertEquals("true", PreferenceManager.getDefaultSharedPreferences(app).getString("receiver", null));
		// The calls below read what the login wrote: the company of the user and the user tied to
		// this device id.
		LoginDataBaseAdapter db = new LoginDataBaseAdapter(app).open();
		assertEquals("101", db.getCustomerSinlgeEntry(USER));
		assertEquals(USER, db.getUserName(DEVICE_ID));
		// The stored password is a salted hash, not the typed one.
		android.database.Cursor user = db.getUsertable();
		user.moveToFirst();
		String stored = user.getString(user.getColumnIndex("PASSWORD"));
		user.close();
		// Only the separator is checked, not the hash itself; the typed password must appear
		// nowhere in the stored value.
		assertTrue(stored.contains(":"));
		assertFalse(stored.contains(PASSWORD));
		// No batch of today yet: home goes on to the rider choice.
		Intent next = waitForStarted(home, AssignDelivery.class);
		// lastbatch 0 is what home hands on when today has no batch.
		assertEquals(0, next.getIntExtra("lastbatch", -1));
	}

	@Test
	public void wrongPasswordAndEmptyFieldStayOnTheForm() {
		final MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
		((EditText) main.findViewById(R.id.username)).setText(USER);
		// With the password empty the check fails before any request, so the toast is there at
		// once without waiting.
		main.findViewById(R.id.login).performClick();
		assertEquals("please fill the empty fields", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.password)).setText("wrong");
		main.findViewById(R.id.login).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "Invalid username or password".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("username", null));
	}

	@Test
	public void unreachableServerSaysSo() {
		// Stopped before the form starts, so the login request finds no listener.
		server.stop();
		final MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
		((EditText) main.findViewById(R.id.username)).setText(USER);
		((EditText) main.findViewById(R.id.password)).setText(PASSWORD);
		main.findViewById(R.id.login).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "Check Your Internet Connection".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(main.isFinishing());
		// Restarts the backend and stores it in the shared field, so the harness and later calls
		// see a live server again.
		server = backend.BackendServer.start();
	}

	@Test
	public void logoutFromDrawerReturnsToFormAndBackEndsTheApp() {
		login();
		DeliverySummary screen = start(DeliverySummary.class, new Intent(app, DeliverySummary.class));
		// Group 8 of the drawer is the logout entry, which first asks for confirmation in an alert
		// dialog.
		drawerGroup(screen, 8);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent out = waitForStarted(screen, MainActivity.class);
		// The logout hands the form a finish extra of true; started with it, the form still stays
		// open with its login button.
		assertTrue(out.getBooleanExtra("finish", false));
		MainActivity form = start(MainActivity.class, out);
		assertFalse(form.isFinishing());
		assertNotNull(form.findViewById(R.id.login));

		Intent back = new Intent(app, MainActivity.class).putExtra("flag", 1);
		// flag 1 makes the form finish itself at once, which ends the app.
		assertTrue(start(MainActivity.class, back).isFinishing());
		// The logout ended the stored login: a plain launch shows the form.
		MainActivity relaunch = start(MainActivity.class, new Intent(app, MainActivity.class));
		assertFalse(relaunch.isFinishing());
		assertNull(shadowOf(relaunch).getNextStartedActivity());
	}
}
