/*
 * Tests the surah list rows: number, English name, ayah count, Arabic image, the highlight on the
 * last played surah, and the speaker icon that shows a surah's audio is already on the device.
 * placeAudio fakes a finished download by creating empty files named from the surah id and an
 * index, so the file count alone decides the speaker.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SurahListTest extends AppTestBase {

	/** Puts count ayah files into the surah's folder, as a finished download leaves them. */
	static void placeAudio(int surahId, int count) throws Exception {
		File folder = surahFolder(surahId);
		folder.mkdirs();
		for (int i = 0; i < count; i++) {
			// %03d%03d joins the id and the index, so surah 1's first file is "001000.mp3".
			new File(folder, String.format("%03d%03d.mp3", surahId, i)).createNewFile();
		}
	}

	@Test
	public void rowsShowNumberNameAyahsImageAndWhetherTheAudioIsOnTheDevice() throws Exception {
		// Al-Fatihah shows 7 ayahs, and 8 files is its 7 ayahs plus one.
		placeAudio(1, 8);
		SurahPlayerActivity player = startApp();
		ListView list = (ListView) player.findViewById(R.id.surahindex_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1", ((TextView) row.findViewById(R.id.surah_no)).getText().toString());
		assertEquals("Surah Al-Fatihah", ((TextView) row.findViewById(R.id.row_surahnameeng)).getText().toString());
		assertEquals("7", ((TextView) row.findViewById(R.id.total_ayath)).getText().toString());
		assertEquals(R.drawable.surah_1,
				shadowOf(((ImageView) row.findViewById(R.id.right_arabic_image)).getDrawable()).getCreatedFromResId());
		assertTrue(speakerOn(row));
		assertFalse(speakerOn(list.getAdapter().getView(1, null, list)));
		assertContentShownAndDrawerOnlyOnMore(player);
	}

	@Test
	public void speakerCountsTheFilesAyahsPlusOneButSurahNineItsAyahs() throws Exception {
		// Surah 2 gets only its 286 ayahs, one file short. Surah 9 needs just its 129, and surah
		// 10's 110 files are enough.
		placeAudio(2, 286);
		placeAudio(9, 129);
		placeAudio(10, 110);
		ListView list = (ListView) startApp().findViewById(R.id.surahindex_listview);
		assertFalse(speakerOn(list.getAdapter().getView(1, null, list)));
		assertTrue(speakerOn(list.getAdapter().getView(8, null, list)));
		assertTrue(speakerOn(list.getAdapter().getView(9, null, list)));
	}

	@Test
	public void theLastPlayedRowIsHighlighted() throws Exception {
		// S_Id stores a list position, so 4 marks row 4, while row 3 keeps the plain colour.
		RuntimeEnvironment.getApplication().getSharedPreferences("my pref", Context.MODE_PRIVATE).edit().putInt("S_Id", 4).commit();
		ListView list = (ListView) startApp().findViewById(R.id.surahindex_listview);
		assertEquals(0xFF7FE2A5, background(list.getAdapter().getView(4, null, list)));
		assertEquals(0xFFBEFFD7, background(list.getAdapter().getView(3, null, list)));
	}

	/**
	 * Reads the fill colour of the row's background view.
	 */
	private static int background(View row) {
		return ((ColorDrawable) row.findViewById(R.id.listrow_bg).getBackground()).getColor();
	}
}
