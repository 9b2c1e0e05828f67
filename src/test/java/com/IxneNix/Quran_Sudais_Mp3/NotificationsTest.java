/*
 * Covers two scheduled jobs: the daily notification pull (RSSPullService) and the three-day
 * reminder (ReminderService). Alarms are found in the shadow alarm manager by the service class
 * their pending intent starts, and their trigger time and interval are checked. The pull service
 * is run directly, the way its alarm would run it. Its results are read from the notification
 * manager and the SQLite table.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.IxneNix.DataBase.SqliteHelper;
import com.IxneNix.ReminderNotification.ReminderService;
import com.IxneNix.broadcast.RSSPullService;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationsTest extends AppTestBase {

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** The alarm that starts this service, or null. */
	static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> service) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// Matches on the saved intent's component class name and returns the first alarm found
			// for that service.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(service.getName())) {
				return alarm;
			}
		}
		return null;
	}

	static Calendar at(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	/** The reminder lands three days from today at 16:00, across a month's or a year's end too. */
	static void assertReminderInThreeDays() {
		ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(ReminderService.class);
		Calendar expected = Calendar.getInstance();
		// Adding to DAY_OF_MONTH lets Calendar carry into the next month or year. For example,
		// three days past the last day of a month lands in the next month, and past year end it
		// lands in the next year. Comparing YEAR and DAY_OF_YEAR checks the date without the
		// minutes.
		expected.add(Calendar.DAY_OF_MONTH, 3);
		Calendar trigger = at(alarm.triggerAtTime);
		assertEquals(expected.get(Calendar.YEAR), trigger.get(Calendar.YEAR));
		assertEquals(expected.get(Calendar.DAY_OF_YEAR), trigger.get(Calendar.DAY_OF_YEAR));
		assertEquals(16, trigger.get(Calendar.HOUR_OF_DAY));
		// The interval must be exactly three days in milliseconds, so the reminder repeats every
		// three days.
		assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.interval);
	}

	static void assertDailyPullAt21() {
		ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(RSSPullService.class);
		assertEquals(21, at(alarm.triggerAtTime).get(Calendar.HOUR_OF_DAY));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
	}

	/** Runs the notification pull as its alarm would; the service stops once onHandleIntent returns. */
	static void pullNotifications() {
		// create, handleIntent and destroy run the whole service lifecycle on the test thread, so
		// its posts and database writes are visible as soon as this returns.
		Robolectric.buildIntentService(RSSPullService.class, new Intent()).create().handleIntent().destroy();
	}

	@Test
	public void theSurahListSchedulesTheDailyPullAndTheReminder() throws Exception {
		startApp();
		assertDailyPullAt21();
		assertReminderInThreeDays();
	}

	@Test
	public void bootSchedulesBothAndADateChangeTheDailyPullOnly() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertDailyPullAt21();
		assertReminderInThreeDays();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Cancels every alarm so the date-change broadcast can be seen on its own; only the pull
		// comes back, and the reminder stays unscheduled.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			alarmManager.cancel(alarm.operation);
		}
		app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertDailyPullAt21();
		assertNull(alarmFor(ReminderService.class));
	}

	@Test
	public void pullShowsTheNewestFirstThenOnlyANewNewestWhichReplacesTheStoredList() throws Exception {
		pullNotifications();
		// The two served entries give a single posted notification, the one the test name calls
		// newest, while both entries are stored.
		assertEquals("Ramadan Mubarak: Listen to the whole Quran this month.", title(notifications().get(0)));
		SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
		assertEquals(2, db.getCountNotificatoinsApps());

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing the posted notifications lets the second pull show that an unchanged served
		// list posts nothing and leaves the count at 2.
		manager.cancelAll();
		pullNotifications();
		assertTrue(notifications().isEmpty());
		assertEquals(2, db.getCountNotificatoinsApps());

		// Replaces the served list with three entries, one of them dated later than the rest. The
		// pull must post only that entry, store all three and put it first in the table.
		Files.write(new File(data, "notifications.json").toPath(), ("[{\"id\":1,\"title\":\"Jumuah\",\"content\":\"Surah Al-Kahf today.\",\"date\":\"2026-12-11\"},"
				+ "{\"id\":2,\"title\":\"Ramadan Mubarak\",\"content\":\"Listen.\",\"date\":\"2026-12-01\"},"
				+ "{\"id\":3,\"title\":\"Welcome\",\"content\":\"Ready.\",\"date\":\"2026-11-01\"}]").getBytes());
		pullNotifications();
		assertEquals("Jumuah: Surah Al-Kahf today.", title(notifications().get(0)));
		assertEquals(3, db.getCountNotificatoinsApps());
		assertEquals("2026-12-11", db.getNotificationsData().get(0).getDate());
	}

	@Test
	public void reminderShowsAndCancelsItsAlarm() throws Exception {
		startApp();
		// Runs onStartCommand once with flags 0 and start id 1, as the system would when the alarm
		// fires.
		Robolectric.buildService(ReminderService.class, new Intent()).create().startCommand(0, 1);
		waitForNotification();
		assertEquals("Reminder: You are not listening quran from Contineously 3 days", title(notifications().get(0)));
		// After showing its notification, the reminder removes its own alarm, so no alarm for it
		// remains scheduled.
		assertNull(alarmFor(ReminderService.class));
	}
}
