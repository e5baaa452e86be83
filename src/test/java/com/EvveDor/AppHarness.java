/*
 * Gives every Robolectric test the same starting point and the same driving tools. Before each
 * test a BackendServer is started and its base URL is put in the "server" system property; after
 * it the server is stopped and the property cleared. prepareDevice removes the local database
 * files, grants permissions and sets the device id. Screens are driven by starting an activity
 * through its controller, taking the intent it started with waitForStarted, and starting that in
 * turn with follow. waitUntil polls a condition, running the main looper between tries, because
 * background work finishes on other threads and posts back to it.
 */
package com.EvveDor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The host for every job test: the backend stand-in, a clean database and the device's parts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	/**
	 * prepareDevice deletes the database file named by LoginDataBaseAdapter.DATABASE_NAME and its
	 * "-journal" file from this folder, so each test starts with no local rows.
	 */
	static final String DB_DIR = "/sdcard/Android/data/com.EvveDor/";
	/**
	 * Credentials that login types into the launcher form.
	 */
	static final String USER = "manager";
	static final String PASSWORD = "parcel123";
	static final String DEVICE_ID = "356938035643809";

	protected BackendServer server;
	protected Application app;

	@Before
	public void startHost() {
		server = BackendServer.start();
		// The property is set before prepareDevice and before any activity starts, so it is
		// already in place when the first screen opens.
		System.setProperty("server", server.baseUrl());
		prepareDevice();
	}

	@After
	public void stopHost() {
		server.stop();
		// Cleared after the server stops, so the next test's @Before sets the URL of its own
		// server.
		System.clearProperty("server");
	}

	/** Database folder without a database file, permissions granted, a device id. */
	protected void prepareDevice() {
		// mkdirs comes first so the folder exists on a fresh run; delete on a missing file just
		// returns false.
		new File(DB_DIR).mkdirs();
		new File(DB_DIR + LoginDataBaseAdapter.DATABASE_NAME).delete();
		new File(DB_DIR + LoginDataBaseAdapter.DATABASE_NAME + "-journal").delete();
		app = RuntimeEnvironment.getApplication();
		// Granted up front so the app's permission checks pass without a runtime prompt.
		shadowOf(app).grantPermissions(permission.READ_PHONE_STATE, permission.CALL_PHONE,
				permission.ACCESS_FINE_LOCATION, permission.INTERNET);
		TelephonyManager tel = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tel).setDeviceId(DEVICE_ID);
	}

	/** Runs the main looper and waits until the condition holds (AsyncTasks run on real threads). */
	protected static void waitUntil(Callable<Boolean> condition) {
		// A 15 second wall-clock deadline, checked every 10 ms.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				// Runs main-thread work posted so far, such as a task's result callback, before
				// the condition is checked.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// Any exception from the condition fails the test at once instead of being retried.
			throw new AssertionError(e);
		}
		fail("condition not reached in time");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		// setup() takes the activity through create, start and resume to a visible state, so its
		// views can be found and clicked.
		return c.setup().get();
	}

	/** Starts the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Waits for the intent instead of reading it once, because the start may come from a
		// background callback.
		Intent next = waitForStarted(from, expected);
		return start(expected, next);
	}

	protected static Intent waitForStarted(final Activity from, final Class<?> expected) {
		final Intent[] found = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Intent i;
				// Each poll drains the whole queue of started intents and keeps only the first
				// whose class matches. Other intents are consumed, so a second lookup on the same
				// activity cannot see them.
				while ((i = shadowOf(from).getNextStartedActivity()) != null) {
					if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
						if (found[0] == null) {
							found[0] = i;
						}
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Logs in through the launcher as the manager would, and returns the home screen. */
	protected HomeActivity login() {
		MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
		((EditText) main.findViewById(R.id.username)).setText(USER);
		((EditText) main.findViewById(R.id.password)).setText(PASSWORD);
		main.findViewById(R.id.login).performClick();
		// Login starts the home screen, which the callers then follow to the next screen.
		return follow(main, HomeActivity.class);
	}

	/** Clicks a child of the navigation drawer, as a finger on the open drawer would. */
	protected static void drawerChild(Activity a, int group, int child) {
		ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.list_slidermenu);
		// A child has a flat list position only while its group is expanded. For example, with
		// group 0 collapsed, child 0 of group 1 sits at flat position 2.
		lv.expandGroup(group);
		int pos = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		lv.performItemClick(null, pos, 0);
		// Lets the handler of the item click run before the caller looks for a started activity.
		idle();
	}

	/** Clicks a group of the navigation drawer. */
	protected static void drawerGroup(Activity a, int group) {
		ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.list_slidermenu);
		int pos = lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		lv.performItemClick(null, pos, 0);
		idle();
	}

	protected static String text(Activity a, int id) {
		View v = a.findViewById(id);
		// A missing view fails here as an assertion rather than as a cast or null error.
		assertNotNull(v);
		return ((TextView) v).getText().toString();
	}

	protected static String toast() {
		// The latest toast of the whole test, which may come from an earlier step.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the list has the given number of rows at least. */
	protected static ListView waitForRows(final Activity a, int listId, final int rows) {
		final ListView lv = (ListView) a.findViewById(listId);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is null until the screen's data has loaded. Because the check is
				// ">=", a list with more rows also passes.
				return lv.getAdapter() != null && lv.getAdapter().getCount() >= rows;
			}
		});
		return lv;
	}
}
