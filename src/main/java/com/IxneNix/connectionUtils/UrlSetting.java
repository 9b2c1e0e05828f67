/*
 * Maps each link constant to the entry at that index in the linkArray string resource, so the
 * constants must follow the array's order.
 */
package com.IxneNix.connectionUtils;

import android.content.Context;

import com.IxneNix.Quran_Sudais_Mp3.R;

public class UrlSetting {
	public static final int SURAH_INDEX_LINK = 0;
	public static final int AYAH_LINK = 1;
	public static final int ARABIC_AUDIO_LINK = 2;
	public static final int QARI_LIST_LINK = 3;
	public static final int PROMOTED_APPS_LINK = 4;

	public static String getUrl(Context context, int linkid) {
		String[] linkarray = context.getResources().getStringArray(R.array.linkArray);
		// An index outside the array throws ArrayIndexOutOfBoundsException.
		return linkarray[linkid];
	}

}
