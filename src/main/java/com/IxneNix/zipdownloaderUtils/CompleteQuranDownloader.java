/*
 * Downloads the missing arabic audio of every surah, one surah at a time. The constructor reads
 * the surah list from the database and keeps the surahs whose audio folder is incomplete.
 * StartDownloading walks surahList from surahindex. For each surah it hands the zip to the
 * ZipDownloader or skips it if the audio is present. It then moves to the next surah from the
 * completion callback, sharing surahindex, undownloaded_surahs and surah_history between calls.
 * When the pending list empties it sends the BROADCAST intent and posts a summary notification.
 */
package com.IxneNix.zipdownloaderUtils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.IxneNix.AppDialogs.Check_Connection;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.BroadCastReciever.BroadCastReciever;
import com.IxneNix.DataBase.SqliteHelper;
import com.IxneNix.Quran_Sudais_Mp3.R;
import com.IxneNix.Quran_Sudais_Mp3.SurahPlayerActivity;
import com.IxneNix.connectionUtils.RequestHandler;
import com.IxneNix.connectionUtils.UrlSetting;

import java.util.ArrayList;

public class CompleteQuranDownloader {


	private Context mContext;
	private ZipDownloader zipDownloader;
	private QariInfo qariinfo;
	private DataManager dataManager;
	private ArrayList<Surah> surahList;
	/**
	 * Filled once in the constructor; each handled surah is removed, and the run ends when this
	 * list is empty.
	 */
	private ArrayList<Surah> undownloaded_surahs; //for storing undownload surah's info
	/**
	 * IDs of surahs whose download was started; its size is the count shown in the final
	 * notification, after which it is cleared.
	 */
	private ArrayList<Integer> surah_history;
	private RequestHandler httpHandler;
	String transzipurl,arabiczipurl;

	public static final String BROADCAST = "com.IxneNix.Quran_Sudais_Mp3.android.action.broadcast";
	private SqliteHelper db;
	/**
	 * Index into surahList of the next surah to handle; it advances on success or skip but not on
	 * error.
	 */
	private int surahindex=0;

	public CompleteQuranDownloader(Context context) {
		mContext = context;
		zipDownloader = new ZipDownloader(context);
		dataManager = new DataManager(context);
		db=new SqliteHelper(mContext);
		surahList = db.getSurahInfo();
		qariinfo = dataManager.getQariInfo();
		httpHandler = new RequestHandler(context);
		undownloaded_surahs=new ArrayList<Surah>();
		surah_history=new ArrayList<Integer>();
		//detect undownloaded surah's and storing in array.
		if(surahList.isEmpty())
		{
			
		}
		// Presence is judged from the files on disk, so this list reflects the folders as they are
		// when the object is built.
		for(int i=0;i<surahList.size();i++)
		{
			if(!isAduioPresent(surahList.get(i))) //check for undownloaded audio.
				undownloaded_surahs.add(surahList.get(i));
			System.out.println("size undownloaded surah after adding="+undownloaded_surahs.size());
		}

	}




	/**
	 * Handles surahList at surahindex, then continues with the next one from the success callback
	 * or the skip branch, so downloads run strictly one after another.
	 */
	private void DownloadSingleAudio()
	{
		System.out.print("size of surah list="+surahList.size());
		final Surah surah=surahList.get(surahindex);
		String qariaudioUrl = UrlSetting.getUrl(mContext, UrlSetting.ARABIC_AUDIO_LINK);
		// Built as base audio link + qari segment + "/" + the surah's data link, and kept in the
		// field that isAduioPresent passes on.
		arabiczipurl = qariaudioUrl+ mContext.getString(R.string.Qari_name_in_link)+"/"+surah.getAudiodatalink();
		//verify audio existence
		if(!isAduioPresent(surah))
		{
			// Start Downloading
			zipDownloader.setProgressDialogMsg("Please wait arabic audio for "+surah.getSurahID()+"/114 downloading is in progress");
			zipDownloader.StartDownloading(arabiczipurl,surah.getSurahID(), qariinfo.getQariName(),false);
			surah_history.add(surah.getSurahID());
			System.out.println("surah_history after adding="+surah_history.size());
			// The listener is attached after the download starts. The task reports back only in
			// onPostExecute, which runs on the main thread, so when called from that thread it
			// fires after this method returns.
			zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

				@Override
				public void onError(String errorMsg) {
					Check_Connection check_connection=new Check_Connection(mContext);
					check_connection.showAlertDialog(mContext, "Connection Error!",
							"Your are not currently connected to internet please check your connection first");	
					BroadCastReciever reciver=new BroadCastReciever(mContext);
					// A new receiver is registered on each error or completion before the
					// broadcast is sent.
					mContext.registerReceiver(reciver.mHandleMessageReceiver,
							new IntentFilter(CompleteQuranDownloader.BROADCAST));
					Intent broadIntent=new Intent(CompleteQuranDownloader.BROADCAST);
					mContext.sendBroadcast(broadIntent);
					Show_Notification("Connection Error",surah.getSurahNameEng()+" Intrupted while downloading");

				}
				@Override
				public void onCompleteSuccessfuly() {
					surahindex++;

					//check for bound
					if(surahindex<=114)
					{
						//remove the Done/downloded surah from the list
						undownloaded_surahs.remove(surah);					
						//Check the size for recursion
						if(undownloaded_surahs.size()==0)
						{
							BroadCastReciever reciver=new BroadCastReciever(mContext);
							mContext.registerReceiver(reciver.mHandleMessageReceiver,
									new IntentFilter(CompleteQuranDownloader.BROADCAST));
							Intent broadIntent=new Intent(CompleteQuranDownloader.BROADCAST);
							mContext.sendBroadcast(broadIntent);
							Show_Notification(qariinfo.getQariName()+" Audio",surah_history.size()+" New Surah's Downloaded");
							surah_history.clear();
							zipDownloader.CancelProgressDialog();
						}else
							DownloadSingleAudio();
					}
				}
			});

		}
		else
		{
			// Audio already on disk, so no download. The next call happens directly here, so a run
			// of present surahs nests calls on the stack.
			surahindex++;
			//check for bound
			if(surahindex<=114)
			{
				//remove the Done/downloded surah from the list
				undownloaded_surahs.remove(surah);					
				//Check the size for recursion
				if(undownloaded_surahs.size()==0)
				{
					BroadCastReciever reciver=new BroadCastReciever(mContext);
					mContext.registerReceiver(reciver.mHandleMessageReceiver,
							new IntentFilter(CompleteQuranDownloader.BROADCAST));
					Intent broadIntent=new Intent(CompleteQuranDownloader.BROADCAST);
					mContext.sendBroadcast(broadIntent);
					Show_Notification(qariinfo.getQariName()+" Audio",surah_history.size()+" New Surah's Downloaded");
					surah_history.clear();
				}else
					DownloadSingleAudio(); //Re-call the method for downloading
			}			
		}
	}
	//check Audio Existence
	private boolean isAduioPresent(Surah surah)
	{
		int ayathno;
		// The expected file count is the ayah count plus one, except for surah 9, which uses the
		// ayah count as it is.
		if(surah.getSurahID()==9)
			ayathno=surah.getSurahAyath();
		else
			ayathno=surah.getSurahAyath()+1;
		// The check counts the entries in storagePath/surahID/qariName with spaces removed and
		// compares that count with ayathno; the url argument is not read there.
		return zipDownloader.isSurahAudioPresent(arabiczipurl, surah.getSurahID(),qariinfo.getQariName() , ayathno);
	}

	//Some Alert
	private void showAlert(final String title,final String msg)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * One call processes surahs from the current surahindex until the pending list empties or an
	 * error stops the chain.
	 */
	public void StartDownloading()
	{
		DownloadSingleAudio(); //Start Recursive Download
	}

	public void Show_Notification(String top, String bottom) {

		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Tapping the notification opens SurahPlayerActivity, clearing activities above an
		// existing instance and reusing it if it is on top.
		Intent notificationIntent = new Intent(mContext, SurahPlayerActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,0); 		
		Notification.Builder builder = new Notification.Builder(mContext);

		builder.setContentTitle(top);
		builder.setContentText(bottom);
		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(R.drawable.app_icon);
		Notification myNotication = builder.getNotification();
		myNotication.flags |= Notification.FLAG_AUTO_CANCEL;
		myNotication.defaults |= Notification.DEFAULT_SOUND;
		myNotication.defaults |= Notification.DEFAULT_VIBRATE;
		// The fixed id 0 makes each notification replace the previous one.
		notificationManager.notify(0,myNotication);

	}


}
