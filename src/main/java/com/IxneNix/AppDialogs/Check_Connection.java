/*
 * Shows a connection-error alert. Its Retry button closes the alert once ServiceHandler reports
 * the device online, and otherwise opens another alert. Its negative button finishes the hosting
 * activity only when that activity is the splash screen. The constructor fixes the negative label
 * once, so every showAlertDialog call reuses it.
 */
package com.IxneNix.AppDialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.IxneNix.connectionUtils.ServiceHandler;
import com.IxneNix.zipdownloaderUtils.ZipDownloader;

public class Check_Connection {
	
	
	Context mContext;
	ServiceHandler service_handler;
	private ZipDownloader zipDownloader;
	private Activity activity;
	String negativt_button_name;

	
	public Check_Connection(Context context)
	{
		mContext=context;
		service_handler =new ServiceHandler(mContext);
		zipDownloader= new ZipDownloader(mContext);
		
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity)mContext;
		
		if(activity.getClass().getSimpleName().equals("SplashActivity"))
		{negativt_button_name="Exit";}
		else
		{negativt_button_name="Cancel";}
	}
	

	public void showAlertDialog(Context context, String title, String message) 
	{
		
			final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	    		
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
     
			alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {

        			if(service_handler.isOnline())
        			{
        			 alertDialog.dismiss();
        			}
        			else
        			{
        		  	 // The new alert is built on the constructor's context, not on the context
        		  	 // passed to this call.
        		  	 showAlertDialog(mContext, "Connection Error!", "Your are not currently connected to internet please check your connection first");	
        			}
 			 }
    		});
			
			
		   alertDialog.setButton2(negativt_button_name, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
     	
			// With the Cancel label the handler does nothing beyond the dialog closing itself.
			if(negativt_button_name.equals("Exit"))
			{
				activity.finish();
			}
									
			}
			});
			
				alertDialog.show();
				}
}
