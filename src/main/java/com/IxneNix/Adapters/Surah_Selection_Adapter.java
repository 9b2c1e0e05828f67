/*
 * Binds surahs to rows that show a checkbox, the id with a shortened English name, and the ayah
 * count, on alternating backgrounds. A checkbox tap writes its checked state into the Surah at the
 * position stored in the checkbox tag. Each bind reads that state back, so the selection is kept
 * in the Surah objects rather than in the recycled views. A short toast shows the tapped position.
 */
package com.IxneNix.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.Quran_Sudais_Mp3.R;
import com.IxneNix.zipdownloaderUtils.ZipDownloader;

import java.util.ArrayList;

public class Surah_Selection_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Surah> surahList;

	private ZipDownloader zipDownloader;
	private int playingpos = -1;
	private DataManager dataManager;

	ArrayList<String> selected_surahs;
	/**
	 * Held as a field, so it always refers to the row bound most recently.
	 */
	ViewHolder holder = null;

	public Surah_Selection_Adapter(Context context, ArrayList<Surah> surahs) {
		mContext = context;
		surahList = surahs;
		mInflater = LayoutInflater.from(mContext);
		zipDownloader = new ZipDownloader(mContext);
		dataManager = new DataManager(mContext);
		
		selected_surahs = new ArrayList<String>();

	}

	private class ViewHolder {
		LinearLayout rowbg;

		TextView surahengname, total_ayath;

		CheckBox chk_select_surah;

	}

	private boolean isAudioPresent(Surah surah) {
		
		QariInfo qariinfo = dataManager.getQariInfo();
		
		String zipurl = "http://quranaudio.example/MyQalam/alquran_audio/"
				+ mContext.getString(R.string.Qari_name_in_link) + "/"
				+ surah.getAudiodatalink();
		

		// Surah 9 keeps its ayah count as the expected file count, while others add one, e.g. 7
		// becomes 8.
		int totalayah = 0;
		if (surah.getSurahID() == 9) {
			totalayah = surah.getSurahAyath();
			
		} else {
			totalayah = surah.getSurahAyath() + 1;
		}
		return zipDownloader.isSurahAudioPresent(zipurl, surah.getSurahID(),qariinfo.getQariName(),
				totalayah);
	}

	@Override
	public int getCount() {
		return surahList.size();
	}

	@Override
	public Surah getItem(int position) {
		return surahList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Surah surah = getItem(position);
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.surah_selection_row, null);
			holder.rowbg = (LinearLayout) convertView
					.findViewById(R.id.selection_list_bg);
			holder.surahengname = (TextView) convertView
					.findViewById(R.id.textView_verse);
			holder.total_ayath = (TextView) convertView
					.findViewById(R.id.total_ayath);
			holder.chk_select_surah = (CheckBox) convertView
					.findViewById(R.id.checkBox1);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position tag and the checked state are set on every bind, so a recycled checkbox
		// stands for the surah of its current row.
		holder.chk_select_surah.setTag(position);
		holder.chk_select_surah.setChecked(surah.isSelected());
		
		if (isAudioPresent(surah)) {
		}

		// Requires a space in the English name and keeps only the second word, e.g. "Al Fatiha"
		// shows "1. Fatiha" for id 1.
		String customized_surah_name = surah.getSurahNameEng().split(" ")[1];
		

		holder.surahengname.setText(surah.getSurahID()+". "+customized_surah_name);
		holder.total_ayath.setText("" + surah.getSurahAyath());		
		
		// Even positions use #EFEFEF and odd ones #ffffff, e.g. rows 0 and 2 share a color and row
		// 1 differs.
		if ( position%2 == 0) {
			holder.rowbg.setBackgroundColor(Color.parseColor("#EFEFEF"));
			
		} else {
			holder.rowbg.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
		// A new listener replaces the old one on each bind. It reads the position from the tag at
		// click time rather than capturing it, so a recycled checkbox updates its current row's
		// surah.
		holder.chk_select_surah.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				CheckBox check = (CheckBox) v;
				// The tag holds the boxed position set during binding; toString then parseInt
				// turns it back into an int.
				int position = Integer.parseInt(check.getTag().toString());
				getItem(position).setSelected(check.isChecked());
				Toast.makeText(mContext, position+"", Toast.LENGTH_SHORT).show();
				
			}
		});
		
		return convertView;
	}

	public void setPlayingPosition(int position) {
		playingpos = position;

	}

}
