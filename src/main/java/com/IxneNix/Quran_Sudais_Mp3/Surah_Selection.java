/*
 * Lets the user tick surahs and save them as a named playlist. When the intent extras name an
 * existing playlist, the save replaces that playlist instead of creating a new one. onCreate loads
 * every surah from the database, ticks those already in the passed playlist, and shows them
 * through IconicAdapter, which disables the checkbox of any surah whose audio is not found. Two
 * structures are kept in step: the selected flag on each Surah in surahList drives the checkboxes,
 * and selected_surahs holds what will be written. Checkbox changes, Check all and UnCheck all
 * update both and then call check_button_save_status, which enables Save only when selected_surahs
 * is non-empty. Save opens a name dialog that writes the playlist and closes the screen on
 * success.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.Adapters.Surah_Selection_Adapter;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.Custom_Toaster.Toaster;
import com.IxneNix.DataBase.SqliteHelper;
import com.IxneNix.zipdownloaderUtils.ZipDownloader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Surah_Selection extends Activity
{	 
	
	
	
	private ListView lv;
	/**
	 * surahList holds every surah from the database with its selected flag. selected_surahs holds
	 * the entries that Save writes.
	 */
	private ArrayList<Surah> surahList,selected_surahs;
	private Surah_Selection_Adapter surah_selection_adatper;
	ArrayAdapter<String> adapter;
	private SqliteHelper db;
	private DataManager data_manager;
	private ZipDownloader zipDownloader;
	private String input_text;
	private Button but_save,but_cancel,but_check_all;
	private String playlist_name_intent;
	/**
	 * Starts as "Ok" for a new playlist. It becomes "Update" when the dialog opens in playlist
	 * mode, and that value also selects the update branch on save.
	 */
	private String dialog_but_text="Ok";
	private Bundle extra;
	private AdView adview; 
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.surah_selection);
		
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		create_objects();
		ManageList();
		showAds();
		
			extra= getIntent().getExtras();		
		
		if (extra !=null) 
		{
			if(extra.getString("showing_playlist_data").equals("showing_playlist_data"))
			{
				playlist_name_intent=extra.getString("playlist_name");
				// Stored entries are matched to surahList by ID, so their rows show ticked.
				// selected_surahs starts as exactly the stored entries.
				selected_surahs=db.getPlaylist_data(playlist_name_intent);
					for(int i=0;i<selected_surahs.size();i++)
					{
						for(int j=0;j<surahList.size();j++)
						{
							if(selected_surahs.get(i).getSurahID()==surahList.get(j).getSurahID())
							{
								surahList.get(j).setSelected(true);
							}
						}
					}
			}
			
			// Enables Save straight away when the loaded playlist already has entries.
			check_button_save_status();
		}
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row tap only shows its position; selection happens through the row's checkbox.
				Toast.makeText(getApplicationContext(),""+position,Toast.LENGTH_SHORT).show();

			}		 			
		});

		but_save.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				Show_Input_Dialog("Playlist Name", "Write playlist name here !");
			}

		});		
		but_check_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				String but_text= but_check_all.getText().toString();					
				
				
				// The button label doubles as the toggle state, so both branches must keep setting
				// it.
				if(but_text.equals("Check all")){
					but_check_all.setText("UnCheck all");
					adapter.notifyDataSetChanged();	
					 // Only surahs with audio present and not yet ticked are added, before check_all
					 // ticks them, so none is added twice; missing-audio rows stay unticked.
					 for(int i=0;i<surahList.size();i++)
					 
						 if(isAudioPresent(surahList.get(i)) && !surahList.get(i).isSelected()){
							 selected_surahs.add(surahList.get(i));
							 }
					check_all();
					check_button_save_status();
					
				}
				else if(but_text.equals("UnCheck all")){
					// Clears both the flags and selected_surahs, so the two stay in step.
					uncheck_all();
					but_check_all.setText("Check all");
					adapter.notifyDataSetChanged();	
					selected_surahs.clear();
					check_button_save_status();
					
				}


				
				
			}
		});
		but_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();

			}

		});	


	}
	@Override
	protected void onResume() {
		super.onResume();
	}



	/**
	 * Must run before ManageList and the extras handling, which read surahList, adapter and the
	 * buttons. Save starts disabled until something is selected.
	 */
	public void create_objects()
	{
		lv =(ListView)findViewById(R.id.selection_list);

		data_manager=new DataManager(this);
		db= new SqliteHelper(this);
		
		surahList=new ArrayList<Surah>();
		
		surahList=db.getSurahInfo();
		zipDownloader=new ZipDownloader(this);
		
		but_save=(Button)findViewById(R.id.but_save);
		but_cancel=(Button)findViewById(R.id.but_cancel);
		but_check_all=(Button)findViewById(R.id.but_check_all);
		but_save.setEnabled(false);
		
		selected_surahs=new ArrayList<Surah>();
		// IconicAdapter passes surahList to its super constructor, so surahList must be loaded
		// before this line.
		adapter=new IconicAdapter(Surah_Selection.this);
		
		

	}

	
	/**
	 * When surahList is null, the list gets no adapter and shows no rows.
	 */
	public void ManageList() {
		if (surahList != null) {
			surah_selection_adatper = new Surah_Selection_Adapter(this,surahList);
			lv.setAdapter(adapter);
		}
	}

	/**
	 * Builds the zip URL from the qari name resource and the surah's audio link, then expects one
	 * file per ayah plus one for the Bismillah. For example, a surah of 7 ayat needs 8 files,
	 * while surah 9 with n ayat needs n.
	 */
	private boolean isAudioPresent(Surah surah) {
	
		int totalayah;
		
		QariInfo qariinfo=data_manager.getQariInfo();
		String zipurl="http://audio-files.example/audio/"+getResources().getString(R.string.Qari_name_in_link)+"/"+surah.getAudiodatalink();
		
		// Surah 9 has no Bismillah, so no extra audio file
		if(surah.getSurahID()==9){
			totalayah=surah.getSurahAyath();
		}else{
			totalayah=surah.getSurahAyath()+1;
		}
		
		if (zipDownloader.isSurahAudioPresent(zipurl, surah.getSurahID(),qariinfo.getQariName(),	totalayah)) {

			return true;
		}

		return false;
	}	


	public void uncheck_all() {
		for (int i = 0; i < surahList.size(); i++) {
			surahList.get(i).setSelected(false);		
		}
	}

	/**
	 * Ticks only rows whose audio is present, so disabled rows are never selected. isAudioPresent
	 * runs once for every surah on each call.
	 */
	public void check_all() {
		for (int i = 0; i < surahList.size(); i++) {

			if (isAudioPresent(surahList.get(i))) {
				surahList.get(i).setSelected(true);
			}
		}
	}



	/**
	 * The view fields describe only the row most recently built; each getView call overwrites
	 * them.
	 */
	public class IconicAdapter extends ArrayAdapter {

		private CheckBox chk_select_surah;
		private LinearLayout rowbg;
		private Activity context;
		private ImageView speaker_image;		
		private TextView surahengname,total_ayath,surah_verses;
		private ImageView surah_image;
		/**
		 * Indexed by list position in getView. It holds 114 entries, so the list must be in surah
		 * order and contain no more than 114 rows.
		 */
		private int surah_images[]=new int[] { R.drawable.surah_1, R.drawable.surah_2, R.drawable.surah_3, R.drawable.surah_4, R.drawable.surah_5, R.drawable.surah_6, R.drawable.surah_7, R.drawable.surah_8, R.drawable.surah_9, R.drawable.surah_10, R.drawable.surah_11, R.drawable.surah_12, R.drawable.surah_13, R.drawable.surah_14, R.drawable.surah_15, R.drawable.surah_16, R.drawable.surah_17, R.drawable.surah_18, R.drawable.surah_19, R.drawable.surah_20, R.drawable.surah_21, R.drawable.surah_22, R.drawable.surah_23, R.drawable.surah_24, R.drawable.surah_25, R.drawable.surah_26, R.drawable.surah_27, R.drawable.surah_28, R.drawable.surah_29, R.drawable.surah_30, R.drawable.surah_31, R.drawable.surah_32, R.drawable.surah_33, R.drawable.surah_34, R.drawable.surah_35, R.drawable.surah_36, R.drawable.surah_37, R.drawable.surah_38, R.drawable.surah_39, R.drawable.surah_40, R.drawable.surah_41, R.drawable.surah_42, R.drawable.surah_43, R.drawable.surah_44, R.drawable.surah_45, R.drawable.surah_46, R.drawable.surah_47, R.drawable.surah_48, R.drawable.surah_49, R.drawable.surah_50, R.drawable.surah_51, R.drawable.surah_52, R.drawable.surah_53, R.drawable.surah_54, R.drawable.surah_55, R.drawable.surah_56, R.drawable.surah_57, R.drawable.surah_58, R.drawable.surah_59, R.drawable.surah_60, R.drawable.surah_61, R.drawable.surah_62, R.drawable.surah_63, R.drawable.surah_64, R.drawable.surah_65, R.drawable.surah_66, R.drawable.surah_67, R.drawable.surah_68, R.drawable.surah_69, R.drawable.surah_70, R.drawable.surah_71, R.drawable.surah_72, R.drawable.surah_73, R.drawable.surah_74, R.drawable.surah_75, R.drawable.surah_76, R.drawable.surah_77, R.drawable.surah_78, R.drawable.surah_79, R.drawable.surah_80, R.drawable.surah_81, R.drawable.surah_82, R.drawable.surah_83, R.drawable.surah_84, R.drawable.surah_85, R.drawable.surah_86, R.drawable.surah_87, R.drawable.surah_88, R.drawable.surah_89, R.drawable.surah_90, R.drawable.surah_91, R.drawable.surah_92, R.drawable.surah_93, R.drawable.surah_94, R.drawable.surah_95, R.drawable.surah_96, R.drawable.surah_97, R.drawable.surah_98, R.drawable.surah_99, R.drawable.surah_100, R.drawable.surah_101, R.drawable.surah_102, R.drawable.surah_103, R.drawable.surah_104, R.drawable.surah_105, R.drawable.surah_106, R.drawable.surah_107, R.drawable.surah_108, R.drawable.surah_109, R.drawable.surah_110, R.drawable.surah_111, R.drawable.surah_112, R.drawable.surah_113, R.drawable.surah_114 };


		public IconicAdapter(Activity context) {
			super(context, R.layout.surah_selection_row,surahList);
			this.context=context;

		}


		/**
		 * A new row is inflated on every call, so each checkbox gets a fresh tag and listener.
		 */
		public View getView(final int position,View convertView,final ViewGroup parent)
		{
			Surah surah=surahList.get(position);
			LayoutInflater inflater = context.getLayoutInflater();
			View row = inflater.inflate(R.layout.surah_selection_row, null);



			rowbg=(LinearLayout)row.findViewById(R.id.selection_list_bg);
			surahengname=(TextView)row.findViewById(R.id.textView_verse);

			total_ayath=(TextView)row.findViewById(R.id.total_ayath);
			speaker_image=(ImageView) row.findViewById(R.id.speaker_img);
			surah_image=(ImageView)row.findViewById(R.id.right_arabic_image);


			chk_select_surah = (CheckBox)row.findViewById(R.id.checkBox1);			
			// The tag carries the position to the listener, which uses it to find the surah in
			// surahList.
			chk_select_surah.setTag(position);
			
			// The checked state is set before the listener is attached, so restoring it does not
			// add or remove anything from selected_surahs.
			chk_select_surah.setChecked(surahList.get(position).isSelected());		

			chk_select_surah.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{

					int getPosition=(Integer)buttonView.getTag();

					surahList.get(getPosition).setSelected(buttonView.isChecked());

					if(buttonView.isChecked())
					{
						// Ticking appends the surah; unticking below removes it by ID.
						selected_surahs.add(surahList.get(getPosition));
					}
					else if(!buttonView.isChecked())
					{
						// Every entry with this ID is removed; i-- makes up for the shift after
						// each removal.
						for(int i=0;i<selected_surahs.size();i++)
						{
							if(surahList.get(getPosition).getSurahID()==selected_surahs.get(i).getSurahID())
							{
								selected_surahs.remove(i);
								i--;
							}
						}
					}

					check_button_save_status();
				}
			});
		

			// A row without audio cannot be ticked by the user; its speaker icon shows the off
			// state.
			if(isAudioPresent(surah))
			{
				chk_select_surah.setEnabled(true);				
				speaker_image.setImageResource(R.drawable.speaker_on_icon);
			}
			else
			{
				chk_select_surah.setEnabled(false);			
				speaker_image.setImageResource(R.drawable.speaker_off_icon);
			}

			// Only the second space-separated word of the English name is shown. A name such as
			// "Surah Al-Fatiha" with ID 1 shows "1. Al-Fatiha"; the name needs at least two words.
			String[] customized_surah_array = surah.getSurahNameEng().split(" ");
			String customized_surah_name = customized_surah_array[1];

			surahengname.setText(surah.getSurahID()+". "+customized_surah_name);
			surah_image.setImageResource(surah_images[position]);
			total_ayath.setText(""+surah.getSurahAyath());

			return(row);
		}


	}

	/**
	 * Builds a new dialog on each call, and the same call reopens it after an empty name or a
	 * failed save. In playlist mode the field is prefilled with the old name.
	 */
	public void Show_Input_Dialog(String heading,String message)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(Surah_Selection.this);

		alert.setTitle(heading);
		alert.setMessage(message);

		// Set an EditText view to get user input 
		final EditText input = new EditText(Surah_Selection.this);
		input.setGravity(Gravity.CENTER);
		alert.setView(input);

		if(extra !=null)
		{
			System.out.println("asas=="+playlist_name_intent);
			System.out.println("asas=="+extra);
			if(extra.getString("showing_playlist_data").equals("showing_playlist_data"))
			{
				input.setText(playlist_name_intent);
				dialog_but_text="Update";
			}			
			
		}

		alert.setPositiveButton(dialog_but_text, new DialogInterface.OnClickListener() {


			@Override
			public void onClick(DialogInterface dialog,final int whichButton) 
			{
				input_text=input.getText().toString();
				System.out.println("asas=="+input_text);
				// matches("") is true only for the empty string, so a name of spaces alone is
				// accepted.
				if(!input_text.matches(""))
				{
					final String playlist_name=input.getText().toString();	
					System.out.println("asas=="+input_text);
				    // Any exception from saving is reported as a duplicate name, and the dialog
				    // opens again. An update deletes the old playlist row first, so it is put back.
				    try
					{
				    	if(dialog_but_text.equals("Update"))
				    	{
				    		update_playlist_data(playlist_name);
				    		new Toaster(Surah_Selection.this).Custom_Toast("Playlist Updated");	
				    	}
				    	else
				    	{
				    		add_palylist_data(playlist_name);
				    		new Toaster(Surah_Selection.this).Custom_Toast("Playlist Created Successfully");
				    	}
						
					
						uncheck_all();
						adapter.notifyDataSetChanged();
						finish();
					}
				    catch(Exception exception_already_exist )
					{
						System.out.println("already="+exception_already_exist);
						if(dialog_but_text.equals("Update") && !db.getPlaylist().contains(playlist_name_intent))
							db.addPlayList(playlist_name_intent);
						new Toaster(Surah_Selection.this).Custom_Toast("Playlist Already Exist!!");
						Show_Input_Dialog(heading, message);
					}
				}
				else if(input_text.matches(""))
				{
					new Toaster(Surah_Selection.this).Custom_Toast("Please write playlist name first");
					Show_Input_Dialog(heading, message);
				}
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Canceled.
					}
				});

		alert.show();
	}	

	/**
	 * Both branches set the same background; only the enabled state depends on whether anything is
	 * selected.
	 */
	public void check_button_save_status(){
		if(selected_surahs.size()>0)
		{System.out.println("here");
			but_save.setEnabled(true);		
			but_save.setBackgroundResource(R.drawable.button);	
		}
		else
		{System.out.println("here2");
		but_save.setEnabled(false);	
		but_save.setBackgroundResource(R.drawable.button);	
		
	}
	}
	/**
	 * Deletes the old name before adding the new one, so saving under the unchanged name succeeds.
	 * When addPlayList throws, the old name is already gone but its entries are not yet deleted.
	 * The caller's catch then re-adds the name.
	 */
	public void update_playlist_data(String playlist_name_updated)
	{
		System.out.println("old listname="+playlist_name_intent);
		db.delete_playlist(playlist_name_intent);
		db.addPlayList(playlist_name_updated);
		db.delete_playlist_data(playlist_name_intent);
		
		for(int i=0;i<selected_surahs.size();i++)
		{
			System.out.println("playlist_name="+playlist_name_updated);
			
			db.addPlayList_Data(playlist_name_updated, selected_surahs.get(i));
		}			
	}
	/**
	 * Single quotes in the name are replaced with U+FFFD before the name is stored, both in the
	 * playlist row and in every entry.
	 */
	public void add_palylist_data(String playlist_name)
	{
		String getplaylist_name=playlist_name.replaceAll("'","\ufffd");
		db.addPlayList(getplaylist_name);			
		for(int i=0;i<selected_surahs.size();i++)
		{
			System.out.println("playlist_name="+getplaylist_name);
			
			db.addPlayList_Data(getplaylist_name, selected_surahs.get(i));
		}
	}
	/**
	 * Loads a default ad request into the banner view from the layout.
	 */
	private void showAds()
	{
		adview = (AdView) findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);
		
	}

	




}
