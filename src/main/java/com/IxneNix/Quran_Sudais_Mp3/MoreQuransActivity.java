/*
 * Lists five fixed app entries, each with a name and an image, and opens the store page of the
 * entry the user taps. onCreate runs CreateObjects, ManagingList and SettingMoreQuranData in that
 * order. CreateObjects must come first because the other two use lv and list_more_qurans. The
 * order in which entries are added must match the position-to-package mapping in the click
 * handler.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.IxneNix.Adapters.MoreQuranAdapter;
import com.IxneNix.AppObjects.MoreQurans;

import java.util.ArrayList;

public class MoreQuransActivity extends Activity {

	private ArrayList<MoreQurans> list_more_qurans;
	ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_qurans);
		CreateObjects();
		ManagingList();
		SettingMoreQuranData();

	}
	public void CreateObjects()
	{
		list_more_qurans=new ArrayList<MoreQurans>();
		// A missing view with this id would leave lv null and make the two following setup steps
		// throw.
		lv=(ListView)findViewById(R.id.more_quran_listview);
	}
	public void ManagingList()
	{
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 4 follow the order in which SettingMoreQuranData adds the
				// entries. For example, the third row (position 2) opens the package in the
				// position 2 branch, which belongs to the English translation entry. Any other
				// position is ignored.
				if(position==0){
					ShowApponPlayStore("com.Imaginationtoinnovation.AlQuranMultiLangs");
					
				}
				else if(position==1){
					ShowApponPlayStore("com.Imaginationtoinnovation.AlQuranUrdu");
				}
				else if(position==2){
					ShowApponPlayStore("com.Imaginationtoinnovation.AlQuranEng");
				}
				else if(position==3){
					ShowApponPlayStore("com.Imaginationtoinnovation.AlQuranReaderIP");
				}
				else if(position==4){
					ShowApponPlayStore("com.Imaginationtoinnovation.TajweedQuranReader");
				}
			}
			
		});	
	}
	public void SettingMoreQuranData()
	{
		MoreQurans more_quran =new MoreQurans();
		more_quran.setName("AlQuran MultiLang Translation (41 Translations)");
		more_quran.setImage(R.drawable.quran_multilang);	
		
		MoreQurans more_quran2 =new MoreQurans();
		more_quran2.setName("AlQuran with Urdu Translation Audio");
		more_quran2.setImage(R.drawable.quran_urdu);
		
		MoreQurans more_quran3 =new MoreQurans();
		more_quran3.setName("AlQuran with English Translation Audio");
		more_quran3.setImage(R.drawable.quran_english);
		
		MoreQurans more_quran4 =new MoreQurans();
		more_quran4.setName("AlQuran Reader (13 Lines)");
		more_quran4.setImage(R.drawable.quran_reader);
		
		MoreQurans more_quran5 =new MoreQurans();
		more_quran5.setName("Mushaf Tajweed Quran Reader");
		more_quran5.setImage(R.drawable.quran_tajweed);
		
		list_more_qurans.add(more_quran);
		list_more_qurans.add(more_quran2);
		list_more_qurans.add(more_quran3);
		list_more_qurans.add(more_quran4);
		list_more_qurans.add(more_quran5);
		// The adapter is created only after all five entries have been added, so the list shows
		// them in insertion order.
		MoreQuranAdapter adapter=new MoreQuranAdapter(MoreQuransActivity.this, list_more_qurans);
		lv.setAdapter(adapter);		
		
	}
	public void ShowApponPlayStore(String package_name)
	{
		// The market: scheme is handled by an installed store app when one is present.
		Uri uri = Uri.parse("market://details?id=" +package_name);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" +package_name)));
		}
}
}
