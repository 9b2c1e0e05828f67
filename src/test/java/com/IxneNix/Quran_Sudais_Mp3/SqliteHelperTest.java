/*
 * Checks SqliteHelper's playlist storage on its own, under the Robolectric runner and without
 * starting the app. The surah helper builds a minimal Surah, fills the unused names with empty
 * strings and derives the audio link from the id.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;

import com.IxneNix.AppObjects.Surah;
import com.IxneNix.DataBase.SqliteHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest {

	static Surah surah(int id, int ayahs, String name) {
		Surah surah = new Surah();
		surah.setSurahID(id);
		surah.setSurahAyath(ayahs);
		surah.setSurahNameEng(name);
		surah.setSurahNameArabic("");
		surah.setSurahNameTrans("");
		// %03d pads the id to three digits, so id 2 gives "002.zip" and id 103 gives "103.zip".
		surah.setAudiodatalink(String.format("%03d.zip", id));
		return surah;
	}

	@Test
	public void aPlaylistNamedWithAQuoteKeepsItsSurahsInTheOrderWritten() {
		SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
		// The apostrophe in the name must survive the playlist queries.
		db.addPlayList("Al's list");
		db.addPlayList_Data("Al's list", surah(103, 3, "Surah Al-Asr"));
		db.addPlayList_Data("Al's list", surah(2, 286, "Surah Al-Baqarah"));
		db.addPlayList("Other");
		db.addPlayList_Data("Other", surah(1, 7, "Surah Al-Fatihah"));
		assertEquals(Arrays.asList("Al's list", "Other"), db.getPlaylist());
		// Entries come back in the order they were added, 103 then 2, not sorted by id, and the
		// other playlist's entry is not mixed in.
		assertEquals(Arrays.asList(103, 2), PlaylistTest.surahIds(db.getPlaylist_data("Al's list")));
		assertEquals(286, db.getPlaylist_data("Al's list").get(1).getSurahAyath());
		assertEquals("103.zip", db.getPlaylist_data("Al's list").get(0).getAudiodatalink());
	}

	@Test
	public void anEntryUpdatesAloneAndARenamedPlaylistKeepsItsEntries() {
		SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
		db.addPlayList("Morning");
		db.addPlayList_Data("Morning", surah(1, 7, "Surah Al-Fatihah"));
		db.addPlayList_Data("Morning", surah(2, 286, "Surah Al-Baqarah"));
		// The return value is the number of rows changed: only surah 2's entry changes, and
		// Al-Fatihah's is left alone.
		assertEquals(1, db.update_playlist_data("Morning", surah(2, 286, "Al-Baqarah")));
		assertEquals("Surah Al-Fatihah", db.getPlaylist_data("Morning").get(0).getSurahNameEng());
		assertEquals("Al-Baqarah", db.getPlaylist_data("Morning").get(1).getSurahNameEng());
		// Renaming changes one playlist row, and the entries follow the new name in the same
		// order.
		assertEquals(1, db.update_playlist_name("Morning", "Evening"));
		assertEquals(Arrays.asList("Evening"), db.getPlaylist());
		assertEquals(Arrays.asList(1, 2), PlaylistTest.surahIds(db.getPlaylist_data("Evening")));
	}
}
