package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

	@Test
	public void firstRunLoadsTheIndexAndOpensTheSurahList() throws Exception {
		SurahPlayerActivity player = startApp();
		ListView list = (ListView) player.findViewById(R.id.surahindex_listview);
		assertEquals(114, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Surah Al-Baqarah", ((TextView) row.findViewById(R.id.row_surahnameeng)).getText().toString());
	}
}
