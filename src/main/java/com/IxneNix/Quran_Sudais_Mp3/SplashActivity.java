/*
 * Shows the splash screen, makes sure the local database holds the surah index, and then opens the
 * player screen. onCreate asks for the phone-state permission on Android M and above. Once that
 * permission is granted, denied or not needed, proceedTowardsApplication checks whether the surah
 * table is empty. If it is empty, a background task checks connectivity and either requests the
 * index from the server or shows a Retry/Exit dialog. If it holds rows, the player opens after a
 * two-second delay. Every path to the player posts the shared run Runnable on mHandler, which
 * onDestroy cancels.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.IxneNix.AppObjects.PromotedApps;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.DataBase.SqliteHelper;
import com.IxneNix.connectionUtils.RequestHandler;
import com.IxneNix.connectionUtils.ServiceHandler;
import com.IxneNix.connectionUtils.UrlSetting;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SplashActivity extends Activity implements View.OnClickListener{
	boolean isActivityActive=false;
	private Button fb_btn;
	private View Click_Facebook;
	private RequestHandler httpReqHandler;
	private Handler mHandler;
	private ServiceHandler service_handler;
	private DataManager dataManager;
	SqliteHelper db;
	/**
	 * Delay in milliseconds before run fires, passed to postDelayed.
	 */
	private static final int DELAY_TIME =2000;
	private static String SKU="remove_ads";
	
	/**
	 * Registered on the RequestHandler in loadServerData; receives the raw surah index response or
	 * an error message.
	 */
	RequestHandler.OnserverResponseHandler mResponseHandler=new RequestHandler.OnserverResponseHandler() {
		
		@Override
		public void onResponseSuccess(String datajson) {
			
			ArrayList<Surah> surahlist=dataManager.parseSurahJson(datajson);
			// Rows are stored only when the server lists more surahs than the table holds: 114
			// parsed against 0 stored writes all of them. When the counts are equal nothing is
			// written, and the qari and promoted-app lists are not fetched.
			if(surahlist.size()> db.getCountSurahInfo()){
				db.add_Surah_Info(surahlist);
				// The qari list and the promoted apps come with the index; a list that fails to
				// parse is skipped.
				ArrayList<QariInfo> qarilist=dataManager.parseQariJson(service_handler.makeServiceCall(
						UrlSetting.getUrl(SplashActivity.this,UrlSetting.QARI_LIST_LINK),ServiceHandler.POST));
				if(qarilist!=null){
					db.add_Qari_Info(qarilist);
				}
				ArrayList<PromotedApps> promotedapps=dataManager.parsePromotedAppsData(service_handler.makeServiceCall(
						UrlSetting.getUrl(SplashActivity.this,UrlSetting.PROMOTED_APPS_LINK),ServiceHandler.POST));
				if(promotedapps!=null){
					db.addPromotedAppsData(promotedapps);
				}
			}
					
			// The next screen opens only after the server answers; on error nothing is posted, and
			// the splash shows the error with Retry and Exit.
			mHandler.postDelayed(run, DELAY_TIME);	
		}
			
		@Override
		public void onResponseError(String error) {
			// The toast shows the error text, and the dialog offers Retry or Exit, so the app
			// waits here.
			Toast.makeText(SplashActivity.this, error, Toast.LENGTH_LONG).show();	
			showAlertDialog(SplashActivity.this, "Internet Required!", "Internet required for data downloading to start app");
		}
	};
	
	/**
	 * Fired by mHandler after DELAY_TIME; it is the only caller of ChangeActivity.
	 */
	private Runnable run=new Runnable() {
		
		@Override
		public void run() {
			ChangeActivity();
		}			
	};
	
	/**
	 * Requests the surah index with an empty parameter list and the progress indicator on; the
	 * outcome arrives in mResponseHandler.
	 */
	private void loadServerData() {
		httpReqHandler.setProgressEnable(true);
		
		List<NameValuePair> namevaluePair=new ArrayList<NameValuePair>();
		httpReqHandler.RequestServer(UrlSetting.getUrl(this,UrlSetting.SURAH_INDEX_LINK),namevaluePair);
		httpReqHandler.setOnserverResponseHandler(mResponseHandler);	
	}
	
	private void ChangeActivity(){	

		Intent i = new Intent(SplashActivity.this,SurahPlayerActivity.class);
		startActivity(i);
		// Finishing removes the splash from the back stack, so Back from the player does not
		// return here.
		this.finish();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_splash);
		
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		
		mHandler=new Handler();		
		httpReqHandler=new RequestHandler(this);
		service_handler = new ServiceHandler(this);
		dataManager=new DataManager(this);
		
		fb_btn = (Button) findViewById(R.id.splash_fb_btn);
		db = new SqliteHelper(this);
		checkRumTimePermissions();
		fb_btn.setOnClickListener(this);
		
		 // A permitAll thread policy stops StrictMode from flagging disk or network access on the
		 // main thread.
		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		            .permitAll().build();
		        StrictMode.setThreadPolicy(policy);
		
	}
	protected void onPause() 
	   {
	       isActivityActive=false;
	       super.onPause();
	   }
	   protected void onResume() {

	       isActivityActive=true;   
	       super.onResume();   
	   }

	@Override
	protected void onDestroy() {
		// A splash left before its delay ends opens no player.
		mHandler.removeCallbacks(run);
		super.onDestroy();
	}

	/**
	 * Retry calls onCreate(null), which runs the whole setup again: new handlers, the permission
	 * check and the data load. Exit only finishes the splash.
	 */
	public void showAlertDialog(Context context, String title, String message) 
	{
	

	
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

      // Setting Dialog Title
      alertDialog.setTitle(title);

      // Setting Dialog Message
      alertDialog.setMessage(message);

      // Retry button restarts the splash setup
      alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
        	  onCreate(null);
          }
      });
      
      alertDialog.setButton2("Exit", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				          
				finish();
				
				
			}
		});

     

      // Showing Alert Message
      alertDialog.show();
	}
	
	/**
	 * True when the surah table has no rows, meaning no index has been stored yet.
	 */
	public boolean check_data_null()
	{
		
		
		return db.getCountSurahInfo()==0;
		
		
		
	
		
	}
	
	/**
	 * Only fb_btn is registered with this listener; it opens a fixed web page in whatever app
	 * handles ACTION_VIEW.
	 */
	@Override
	public void onClick(View v) {
		
		final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
	            .parse("https://www.facebook.com/examplepage/"));
	        startActivity(intent);
		
	}
	/**
	 * With stored data the player opens after the delay and needs no network. Without data, the
	 * async task decides between loading and the dialog.
	 */
	public void proceedTowardsApplication(){
		System.out.println("get=="+check_data_null());
		if(check_data_null())
		{
		new proceedTowardsApplication().execute();
		}
		else
			{mHandler.postDelayed(run, DELAY_TIME);	}
	}
	/**
	 * Only isOnline runs on the worker thread; each UI step is sent back through runOnUiThread.
	 */
	public class proceedTowardsApplication extends AsyncTask<Void, Void, Void> {


		@Override
		protected Void doInBackground(Void... arg0) {

			if(service_handler.isOnline()){
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						loadServerData();
					}
				});	

			}else{

				if(check_data_null())		
				{

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showAlertDialog(SplashActivity.this, "Internet Required!", "Internet required for data downloading to start app");
						}
					});		
				}
				else{

					// Removing before posting leaves at most one pending run on mHandler.
					try{
						mHandler.removeCallbacks(run);
						mHandler.postDelayed(run, DELAY_TIME);	
					}catch(Exception e){

					}

				}



			}
			return null;
		}


	}	
	/**
	 * Request code 45 is matched in onRequestPermissionsResult. Below M, permissions are granted
	 * at install, so the app goes straight on.
	 */
	public void checkRumTimePermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 45);
			} else {
				proceedTowardsApplication();
			}
		} else {
			proceedTowardsApplication();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		if (requestCode == 45) {
			// An interrupted request delivers empty arrays, which counts as denied. A denial still
			// leads into the app once OK is pressed; only the dialog differs.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				proceedTowardsApplication();
			}
			else{
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
				alertDialog.setTitle("Permission Denied");
				alertDialog.setMessage("Now you will be unable to Receive Notifications after Device Restarted To Allow this Permission Go into Application Manager -> AlQuran MP3 -> Permissions and allow permission of Phone");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						dialog.dismiss();
						proceedTowardsApplication();
					}
				});
				alertDialog.show();
			}
		}
	}
}
