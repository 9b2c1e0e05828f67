/*
 * Prompts for a playlist name and, on Ok, saves it through DataManager and confirms with a toast.
 * An empty entry, or an exception while saving, shows a toast instead and reopens the same prompt
 * with the same heading and message.
 */
package com.IxneNix.AppDialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.Custom_Toaster.Toaster;

public class Input_Dialog {
	
	private String input_text;
	private DataManager data_manager;
	Activity activity;
	
	private Context mContext;
	
	public Input_Dialog(Context context)
	{
		 mContext=context;
		 // The context must be an Activity, since the toasts are built from it.
		 activity=(Activity)mContext;
		 data_manager=new DataManager(mContext);
		 
	}
	
	private EditText input;
	
	
	public void Show_Input_Dialog(final String heading,final String message)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

		alert.setTitle(heading);
		alert.setMessage(message);

		// Set an EditText view to get user input 
		final EditText input = new EditText(mContext);
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		input_text=input.getText().toString();
		
		
		 // matches("") is true only for the empty string, so a name made of spaces is accepted.
		 if(!input_text.matches(""))
		 {
			 String playlist_name=input.getText().toString();
			 
			 // Any exception thrown while saving is reported as an existing playlist.
			 try {
				
				 setInput_text(playlist_name);
				 data_manager.setPlaylistName(input_text);
				 
				 new Toaster(activity).Custom_Toast("Playlist Created");
				 
			  } catch (Exception e) {
				  new Toaster(activity).Custom_Toast("Playlist Already Exist!!");
				  Show_Input_Dialog(heading, message);
			}
			 
		 }else if(input_text.matches(""))
		 {
			new Toaster(activity).Custom_Toast("Please write playlist name first");
			Show_Input_Dialog(heading, message);
		 }
			 }
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		// Canceled.
		}
		});

		alert.show();
	}

	/**
	 * Returns the last text submitted with Ok, or null before any.
	 */
	public String getInput_text() {
		return input_text;
	}

	public void setInput_text(String input_text) {
		this.input_text = input_text;
	}
	

}
