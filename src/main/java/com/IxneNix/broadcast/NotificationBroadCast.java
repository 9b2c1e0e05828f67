/*
 * On any broadcast it receives, schedules an inexact daily wakeup alarm that starts RSSPullService
 * at 21:00:00 on the current day.
 */
package com.IxneNix.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class NotificationBroadCast extends BroadcastReceiver {

	static final String ACTION = "android.intent.action.BOOT_COMPLETED";
	static final String ACTION_DATE = "android.intent.action.DATE_CHANGED";
	Context mContext;
	PendingIntent pendingIntent;

	@Override
	public void onReceive(Context context, Intent intent) {

		System.out.println("in broadcast");
		Intent myIntent = new Intent(context, RSSPullService.class);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(context.ALARM_SERVICE);
		pendingIntent = PendingIntent.getService(context, 0, myIntent, 0);

		Calendar calendar = Calendar.getInstance();
		// If 21:00 has already passed today, the start time is in the past, and AlarmManager fires
		// the first alarm promptly.
		calendar.set(Calendar.HOUR_OF_DAY, 21);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 0);

		// Inexact repeating lets the system batch this alarm with others, so delivery may drift
		// from 21:00.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);

	}
}
