/*
 * Posts a reminder notification that opens SurahPlayerActivity, then cancels the repeating alarm
 * that started this service. The reminder therefore shows once, until ReminderNotifyBroadCast
 * schedules it again. Each intent is handled on the IntentService worker thread.
 */
package com.IxneNix.ReminderNotification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.IxneNix.Quran_Sudais_Mp3.R;
import com.IxneNix.Quran_Sudais_Mp3.SurahPlayerActivity;

public class ReminderService extends IntentService {

	PendingIntent pendingIntent_reminder;

	public ReminderService() {
		super("Intent Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ShowNotification("Reminder",
				"You are not listening quran from Contineously 3 days");
		// Runs after the notification is posted, so the reminder still shows once before the alarm
		// stops.
		Cancel_Reminder_Service();
	}

	public void ShowNotification(String title, String subject) {
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(this, SurahPlayerActivity.class);
		// These flags reuse a SurahPlayerActivity already on top of the task instead of stacking a
		// new copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		Notification.Builder builder = new Notification.Builder(this);

		builder.setContentTitle(title);
		builder.setContentText(subject);
		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(R.drawable.app_icon);

		Notification myNotication = builder.getNotification();
		// Auto-cancel removes the notification when the user taps it.
		myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
		myNotication.defaults |= Notification.DEFAULT_SOUND;
		myNotication.defaults |= Notification.DEFAULT_VIBRATE;

		// ID 0 replaces any earlier notification this app posted with ID 0, including the one from
		// RSSPullService.
		notificationManager.notify(0, myNotication);
	}

	public void Cancel_Reminder_Service() {
		Intent inten = new Intent(this, ReminderService.class);
		AlarmManager alarmManager = (AlarmManager) getSystemService(this.ALARM_SERVICE);
		// The same component and request code 0 as in ReminderNotifyBroadCast make this
		// PendingIntent match the scheduled one, so cancel removes that alarm.
		pendingIntent_reminder = PendingIntent.getService(this, 0, inten, 0);
		alarmManager.cancel(pendingIntent_reminder);
	}
}
