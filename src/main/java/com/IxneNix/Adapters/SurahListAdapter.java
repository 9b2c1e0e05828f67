/*
 * Binds a list of Surah objects to rows that show the surah number, a shortened English name, the
 * ayah count, a per-surah Arabic image and a speaker icon. The speaker icon comes from asking
 * ZipDownloader whether the surah's audio files for the qari stored by DataManager are on the
 * device, and this check runs on every bind. One row can be marked as playing through playingpos,
 * which callers set. The highlight only moves when rows are bound again.
 */
package com.IxneNix.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppdataUtils.DataManager;
import com.IxneNix.Quran_Sudais_Mp3.R;
import com.IxneNix.zipdownloaderUtils.ZipDownloader;

import java.util.ArrayList;

public class SurahListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Surah> surahList;

	private ZipDownloader zipDownloader;
	/**
	 * -1 matches no list position, so no row is highlighted until a playing position is set.
	 */
	private int playingpos = -1;
	private DataManager dataManager;

	/**
	 * Indexed by surah id minus one, so ids 1 to 114 map to entries 0 to 113, e.g. id 1 uses
	 * surah_1.
	 */
	private int[] surah_images = {
			R.drawable.surah_1, R.drawable.surah_2, R.drawable.surah_3,
			R.drawable.surah_4, R.drawable.surah_5, R.drawable.surah_6,
			R.drawable.surah_7, R.drawable.surah_8, R.drawable.surah_9,
			R.drawable.surah_10, R.drawable.surah_11, R.drawable.surah_12,
			R.drawable.surah_13, R.drawable.surah_14, R.drawable.surah_15,
			R.drawable.surah_16, R.drawable.surah_17, R.drawable.surah_18,
			R.drawable.surah_19, R.drawable.surah_20, R.drawable.surah_21,
			R.drawable.surah_22, R.drawable.surah_23, R.drawable.surah_24,
			R.drawable.surah_25, R.drawable.surah_26, R.drawable.surah_27,
			R.drawable.surah_28, R.drawable.surah_29, R.drawable.surah_30,
			R.drawable.surah_31, R.drawable.surah_32, R.drawable.surah_33,
			R.drawable.surah_34, R.drawable.surah_35, R.drawable.surah_36,
			R.drawable.surah_37, R.drawable.surah_38, R.drawable.surah_39,
			R.drawable.surah_40, R.drawable.surah_41, R.drawable.surah_42,
			R.drawable.surah_43, R.drawable.surah_44, R.drawable.surah_45,
			R.drawable.surah_46, R.drawable.surah_47, R.drawable.surah_48,
			R.drawable.surah_49, R.drawable.surah_50, R.drawable.surah_51,
			R.drawable.surah_52, R.drawable.surah_53, R.drawable.surah_54,
			R.drawable.surah_55, R.drawable.surah_56, R.drawable.surah_57,
			R.drawable.surah_58, R.drawable.surah_59, R.drawable.surah_60,
			R.drawable.surah_61, R.drawable.surah_62, R.drawable.surah_63,
			R.drawable.surah_64, R.drawable.surah_65, R.drawable.surah_66,
			R.drawable.surah_67, R.drawable.surah_68, R.drawable.surah_69,
			R.drawable.surah_70, R.drawable.surah_71, R.drawable.surah_72,
			R.drawable.surah_73, R.drawable.surah_74, R.drawable.surah_75,
			R.drawable.surah_76, R.drawable.surah_77, R.drawable.surah_78,
			R.drawable.surah_79, R.drawable.surah_80, R.drawable.surah_81,
			R.drawable.surah_82, R.drawable.surah_83, R.drawable.surah_84,
			R.drawable.surah_85, R.drawable.surah_86, R.drawable.surah_87,
			R.drawable.surah_88, R.drawable.surah_89, R.drawable.surah_90,
			R.drawable.surah_91, R.drawable.surah_92, R.drawable.surah_93,
			R.drawable.surah_94, R.drawable.surah_95, R.drawable.surah_96,
			R.drawable.surah_97, R.drawable.surah_98, R.drawable.surah_99,
			R.drawable.surah_100, R.drawable.surah_101, R.drawable.surah_102,
			R.drawable.surah_103, R.drawable.surah_104, R.drawable.surah_105,
			R.drawable.surah_106, R.drawable.surah_107, R.drawable.surah_108,
			R.drawable.surah_109, R.drawable.surah_110, R.drawable.surah_111,
			R.drawable.surah_112, R.drawable.surah_113, R.drawable.surah_114 };
	private Typeface tf;

	public SurahListAdapter(Context context, ArrayList<Surah> surahs) {
		mContext = context;
		surahList = surahs;
		mInflater = LayoutInflater.from(mContext);
		// Both helpers are created once per adapter and reused by every isAudioPresent call.
		zipDownloader = new ZipDownloader(mContext);
		dataManager = new DataManager(mContext);

		tf = Typeface.createFromAsset(mContext.getAssets(),
				"me_quran_volt_newmet.ttf");
	}

	private class ViewHolder {
		LinearLayout rowbg;
		ImageView suraharabic;
		TextView surahengname, total_ayath, surah_no;
		ImageView audioIcon;
	}

	/**
	 * Builds the audio URL from a fixed base, the qari name string resource and the surah's audio
	 * link. It then passes the URL, surah id, stored qari name and expected file count to
	 * ZipDownloader, whose answer is returned unchanged.
	 */
	private boolean isAudioPresent(Surah surah) {
		
		QariInfo qariinfo = dataManager.getQariInfo();
		
		String zipurl = "http://quranaudio.example/admin/alquran_audio/"
				+ mContext.getString(R.string.Qari_name_in_link) + "/"
				+ surah.getAudiodatalink();
		System.out.println("url=="+zipurl);

		// Surah 9 passes its ayah count unchanged, and every other surah passes one more, e.g. 7
		// ayahs give 8.
		int totalayah = 0;
		if (surah.getSurahID() == 9) {
			totalayah = surah.getSurahAyath();
			System.out.println("ayah=="+totalayah);
		} else {
			totalayah = surah.getSurahAyath() + 1;
			System.out.println("ayah2=="+totalayah);
		}
		return zipDownloader.isSurahAudioPresent(zipurl, surah.getSurahID(),qariinfo.getQariName(),
				totalayah);
	}

	public int getPlayingpos() {
		return playingpos;
	}

	/**
	 * Writes the same field as setPlayingPosition, so either setter has the same effect.
	 */
	public void setPlayingpos(int playingpos) {
		this.playingpos = playingpos;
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
		final ViewHolder holder;
		Surah surah = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.surahlist_row, null);
			holder.surah_no = (TextView) convertView
					.findViewById(R.id.surah_no);
			holder.total_ayath = (TextView) convertView
					.findViewById(R.id.total_ayath);
			holder.rowbg = (LinearLayout) convertView
					.findViewById(R.id.listrow_bg);
			holder.surahengname = (TextView) convertView
					.findViewById(R.id.row_surahnameeng);
			holder.audioIcon = (ImageView) convertView
					.findViewById(R.id.speaker_img);
			holder.suraharabic = (ImageView) convertView
					.findViewById(R.id.right_arabic_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		System.out.println("aaa=="+playingpos+"  " + position);
		// The playing branch changes only the background; only the other branch resets both text
		// colors to black.
		if (playingpos == position) {
			holder.rowbg.setBackgroundColor(Color.parseColor("#7fe2a5"));
		} else {
			holder.surah_no.setTextColor(Color.parseColor("#000000"));
			holder.surahengname.setTextColor(Color.parseColor("#000000"));
			holder.rowbg.setBackgroundColor(Color.parseColor("#BEFFD7"));
		}
		// This check repeats for every row bound, including each time a row scrolls back into
		// view.
		if (isAudioPresent(surah)) {
			holder.audioIcon.setImageResource(R.drawable.speaker_on_icon);
		} else {
			holder.audioIcon.setImageResource(R.drawable.speaker_off_icon);
		}

		// The English name must contain a space, or index 1 throws; only its second
		// space-separated word is shown, e.g. "Al Fatiha" becomes "Surah Fatiha".
		String customized_surah_name = surah.getSurahNameEng().split(" ")[1];

		// Concatenating with "" turns the int into text, since setText(int) would treat it as a
		// string resource id.
		holder.surah_no.setText("" + surah.getSurahID());

		holder.surahengname.setText("Surah " + customized_surah_name);

		holder.total_ayath.setText("" + surah.getSurahAyath());

		// An id outside 1 to 114 falls outside surah_images and throws
		// ArrayIndexOutOfBoundsException.
		holder.suraharabic.setImageResource(surah_images[surah.getSurahID()-1]);

		return convertView;
	}

	/**
	 * Same effect as setPlayingpos; callers may use either name.
	 */
	public void setPlayingPosition(int position) {
		playingpos = position;

	}

}
