/*
 * Fetches the notification list from the server and compares its first entry's date with the copy
 * stored in SQLite. When nothing was stored yet, or the dates differ, it posts a notification for
 * the first entry, and in the differing case it also replaces the stored rows. The AsyncTask
 * methods are called directly on the IntentService worker thread. The stored list must therefore
 * be loaded into getting_notificationlist before onPostExecute reads it.
 */
package com.IxneNix.broadcast;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.IxneNix.AppObjects.Notifications;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.DataBase.SqliteHelper;
import com.IxneNix.Quran_Sudais_Mp3.R;
import com.IxneNix.Quran_Sudais_Mp3.SurahPlayerActivity;
import com.IxneNix.connectionUtils.ServiceHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class RSSPullService extends IntentService {

	int counter = 0;
	SqliteHelper db = new SqliteHelper(this);
	/**
	 * Entries just parsed from the server response.
	 */
	ArrayList<Notifications> list_notification = new ArrayList<Notifications>();
	/**
	 * Entries read from the database before the request; empty when the table has no rows.
	 */
	ArrayList<Notifications> getting_notificationlist = new ArrayList<Notifications>();

	ProgressDialog pDialog;
	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	String response;
	ServiceHandler serviceHandler = new ServiceHandler(RSSPullService.this);

	public RSSPullService() {
		super("Intent Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String dataString = intent.getDataString();
		String action = intent.getAction();

		System.out.println("Db size=" + db.getCountNotificatoinsApps());
		// Loads the stored list first, so onPostExecute can tell whether anything was saved
		// before. The task runs on this worker thread, as the service stops once this returns.
		if (db.getCountNotificatoinsApps() > 0) {
			getting_notificationlist = db.getNotificationsData();
		}
		LoadingNotificationsData task = new LoadingNotificationsData();
		task.onPostExecute(task.doInBackground());

	}

	/**
	 * Builds the same notification as ReminderService, also under ID 0, so either one replaces the
	 * other.
	 */
	public void Show_Notification(String title, String subject) {
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(this, SurahPlayerActivity.class);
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
		myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
		myNotication.defaults |= Notification.DEFAULT_SOUND;
		myNotication.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify(0, myNotication);
	}

	private class LoadingNotificationsData extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {

			// A POST with an empty parameter list is sent; on failure ServiceHandler returns a
			// string containing "!Error!", not a body.
			String url = getResources().getString(R.string.link_notifications);

			// Making a request to url and getting response
			params = new ArrayList<NameValuePair>();

			serviceHandler = new ServiceHandler(RSSPullService.this);

			response = serviceHandler.makeServiceCall(url,
					ServiceHandler.POST, params);

			DataManager datamanger = new DataManager(RSSPullService.this);
			// Whatever parseNotificationData returns for the response, including an error string,
			// becomes the list compared below.
			list_notification = datamanger.parseNotificationData(response);
			System.out.println(response);
			if (!response.contains("!exist!")) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			System.out.println("size of list=" + list_notification.size());
			System.out.println("size of db list="
					+ getting_notificationlist.size());

			// First-run case: nothing was stored and the server sent entries, so the newest entry
			// is shown; the else branch below then stores the list.
			if (getting_notificationlist.size() == 0
					&& list_notification.size() > 0) {
				Show_Notification(list_notification.get(0).getTitle(),
						list_notification.get(0).getContent());
			}

			if (db.getCountNotificatoinsApps() > 0
					&& list_notification.size() > 0
					&& getting_notificationlist.size() > 0) {
				// Only the first entries' dates are compared; a different date counts as a new
				// list.
				if (!list_notification
						.get(0)
						.getDate()
						.equals(getting_notificationlist.get(0).getDate())) {
					// Existing rows are deleted first, so the table holds only the new list.
					db.delete_all_notifications_apps();

					db.addNotificationsData(list_notification);
					// The title and content come from the rows just stored, read back from the
					// database.
					Show_Notification(
							db.getNotificationsData().get(0).getTitle(),
							db.getNotificationsData().get(0).getContent());
				}
			} else {
				// Reached when the table is empty, the server list is empty, or nothing was loaded
				// before; the server list is added as is.
				db.addNotificationsData(list_notification);
			}

		}

	}

}
