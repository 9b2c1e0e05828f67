/*
 * Schedules a repeating wakeup alarm that starts ReminderService whenever any broadcast reaches
 * this receiver. The first firing falls at hour 16, NOTIFICATION_DELAY_DAYS days after today, and
 * the alarm then repeats at that same interval. The date arithmetic carries a day past the month's
 * end into the next month, and carries December into January of the next year.
 */
package com.IxneNix.ReminderNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class ReminderNotifyBroadCast extends BroadcastReceiver {

	static final String ACTION = "android.intent.action.BOOT_COMPLETED";
	static final String ACTION_DATE = "android.intent.action.DATE_CHANGED";
	Context mContext;
	PendingIntent pendingIntent;
	/**
	 * Used both as the offset for the first firing and as the repeat interval, so changing it
	 * changes both.
	 */
	private static int NOTIFICATION_DELAY_DAYS = 3;

	@Override
	public void onReceive(Context context, Intent intent) {

		System.out.println("in broadcast");
		Start_Reminder_Service(context);
	}

	public void Start_Reminder_Service(Context context) {
		Intent inten = new Intent(context, ReminderService.class);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(context.ALARM_SERVICE);
		// Request code 0 and an intent for ReminderService match the PendingIntent that
		// ReminderService builds to cancel this alarm.
		pendingIntent = PendingIntent.getService(context, 0, inten, 0);

		Calendar cal = Calendar.getInstance();
		int curr_year = cal.get(Calendar.YEAR);
		int curr_month = cal.get(Calendar.MONTH);
		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		int monthMaxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		int yearofalarm = curr_year;
		int dayofalarm = 0;
		int monthofalarm = curr_month;

		// Example: on the 30th of a 31-day month this gives 33.
		dayofalarm += dayOfMonth + NOTIFICATION_DELAY_DAYS;

		// Continuing the example, 33 > 31 moves the month forward one, and the day becomes 33 - 31
		// = 2.
		if (dayofalarm > monthMaxDays) {
			monthofalarm += 1;
			System.out.println("in check");
			int day_difference = dayofalarm - monthMaxDays;
			System.out.println("difference=" + day_difference);
			if (day_difference == 0) {
				dayofalarm = 0;

				dayofalarm += NOTIFICATION_DELAY_DAYS;

			} else if (day_difference > 0) {
				dayofalarm = 0;

				dayofalarm += day_difference;

			}

			// Calendar months are zero-based, so month 12 means January of the next year.
			if (monthofalarm > 11) {
				monthofalarm = 0;
				yearofalarm += 1;
			}
		}

		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.YEAR, yearofalarm);
		calendar.set(Calendar.MONTH, monthofalarm);
		calendar.set(Calendar.DAY_OF_MONTH, dayofalarm);
		// Only the hour is set, so minutes and seconds keep their values from the current time.
		calendar.set(Calendar.HOUR_OF_DAY, 16);

		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * NOTIFICATION_DELAY_DAYS,
				pendingIntent);

	}
}
