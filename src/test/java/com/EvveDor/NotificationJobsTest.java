package com.EvveDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The route-state alarm is set at login and at boot; when it fires, the day's states are told. */
public class NotificationJobsTest extends AppHarness {

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** The one alarm the app holds: NotificationReceiver every five minutes with the user's extras. */
	private ScheduledAlarm notificationAlarm() {
		assertEquals(1, alarms().getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(300000L, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals(USER, fired.getStringExtra("username"));
		assertEquals("101", fired.getStringExtra("companyid"));
		return alarm;
	}

	/** Fires the alarm and waits until the last check of the chain (assigned) has been answered. */
	private void fireAndWaitForChain(ScheduledAlarm alarm) {
		alarms().fireAlarm(alarm);
		final AtomicBoolean drained = new AtomicBoolean();
		final AtomicBoolean queued = new AtomicBoolean();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Tasks run one after another: a task queued after the last check runs once that check
				// has handed its result to the main thread.
				if (!queued.get() && !ShadowLog.getLogsForTag("assign success=").isEmpty()) {
					queued.set(true);
					AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
						public void run() {
							drained.set(true);
						}
					});
				}
				return drained.get();
			}
		});
		idle();
	}

	private static String title(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	private static String opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	/** One customer of today's batch entered on this device, flags as stored: "CONFIRMED/DECLINED". */
	private String flags(LoginDataBaseAdapter db, int batch) {
		Cursor c = db.getDatabaseInstance().rawQuery("SELECT CONFIRMED, DECLINED FROM CUSTOMER WHERE BATCHID=?",
				new String[] { String.valueOf(batch) });
		c.moveToFirst();
		String f = c.getString(0) + "/" + c.getString(1);
		c.close();
		return f;
	}

	@Test
	public void loginAndBootScheduleTheRouteStateAlarm() {
		// A boot before any login sets the alarm for nobody; the login sets it for its user.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		login();
		ScheduledAlarm alarm = notificationAlarm();
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

		// A reboot clears the alarms; BOOT_COMPLETED sets it again for the user stored with this device.
		((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
		assertEquals(0, alarms().getScheduledAlarms().size());
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals("rebooted", ShadowToast.getTextOfLatestToast());
		notificationAlarm();
	}

	@Test
	public void firedAlarmUpdatesBatchesAndNotifiesEveryState() {
		login();
		LoginDataBaseAdapter db = new LoginDataBaseAdapter(app).open();
		for (int batch = 13; batch <= 14; batch++) {
			db.insertCustomer(batch, "101", "Priya Sharma", "9900000101", "EVD2001", "cod", "Delivery", "400",
					"45 Indiranagar 100ft Road, Bengaluru", "", "", "12.9719", "77.6412", "manual");
		}
		fireAndWaitForChain(notificationAlarm());

		// Seed, today: batch 13 = assigned + declined routes, batch 14 = accepted, underprogressed, completed.
		assertEquals("0/1", flags(db, 13));
		assertEquals("1/0", flags(db, 14));
		ShadowNotificationManager nm = notifications();
		assertEquals(5, nm.size());
		String[] titles = { "New Routes Accepted", "New Routes Declined", "New Routes Underprogressed",
				"New Routes Completed", "New Routes Not Responded" };
		Class<?>[] screens = { AcceptedActivity.class, DeclinedActivity.class, AcceptedActivity.class,
				AcceptedActivity.class, AssignedActivity.class };
		for (int id = 1; id <= 5; id++) {
			assertEquals(titles[id - 1], title(nm.getNotification(id)));
			assertEquals(screens[id - 1].getName(), opens(nm.getNotification(id)));
		}
	}

	@Test
	public void noNetworkAsksNothingAndAnEmptyStateIsNotNotified() {
		login();
		ScheduledAlarm alarm = notificationAlarm();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		ShadowLog.clear();
		shadowOf(cm).setActiveNetworkInfo(null);
		alarms().fireAlarm(alarm);
		idle();
		assertEquals(0, notifications().size());

		// Online again, with today's only assigned route (batch 13, route 2) declined on the server.
		shadowOf(cm).setActiveNetworkInfo(online);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("companyid", "101"));
		params.add(new BasicNameValuePair("batchid", "13"));
		params.add(new BasicNameValuePair("routeid", "2"));
		new JSONParser().makeHttpRequest("http://backend.example/Optimus/app/update_route_decline.php", "GET", params);
		fireAndWaitForChain(alarms().peekNextScheduledAlarm());

		// AsyncTasks run one after another: one answer for each check means the offline firing asked nothing.
		for (String tag : new String[] { "accept success=", "decline success=", "underprogress success=",
				"complete success=", "assign success=" }) {
			assertEquals(tag, 1, ShadowLog.getLogsForTag(tag).size());
		}
		assertEquals(4, notifications().size());
		assertNull(notifications().getNotification(5));
		assertEquals("New Routes Declined", title(notifications().getNotification(2)));
	}
}
