/*
 * Tests creating, loading, editing, deleting and playing playlists, both through the screens and
 * directly through SqliteHelper. The positions passed to the helpers are zero-based list
 * positions, so position 102 is stored as surah id 103 (Al-Asr) and position 107 is Al-Kawthar.
 * openPlaylist writes a playlist straight into the database and opens Showing_Playlist_Data with
 * the name in the "playlist_name" extra, the same extra the load-playlist dialog sends. Row
 * checkboxes are read from freshly built adapter rows, so they show the adapter's state rather
 * than what is on screen, and surahIds turns stored entries into ids so whole playlists can be
 * compared in order.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.Adapters.Surah_Selection_Adapter;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.DataBase.SqliteHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class PlaylistTest extends AppTestBase {

	/**
	 * Passing null as the convertView makes the adapter build a new row for that position.
	 * Clicking its box still goes through the adapter's listener and changes the selection.
	 */
	static CheckBox checkBox(Surah_Selection selection, int position) {
		ListView list = (ListView) selection.findViewById(R.id.selection_list);
		return (CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.checkBox1);
	}

	/**
	 * Follows the same path as a user: opens the name dialog, types the name and confirms. A
	 * refused name leaves a dialog showing, which the tests then inspect.
	 */
	static void saveAs(Surah_Selection selection, String name) {
		selection.findViewById(R.id.but_save).performClick();
		AlertDialog dialog = latestAlert();
		((EditText) shadowOf(dialog).getView()).setText(name);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	static ArrayList<Integer> surahIds(ArrayList<Surah> surahs) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (Surah surah : surahs) {
			ids.add(surah.getSurahID());
		}
		return ids;
	}

	/**
	 * Playback and downloads can finish later, off the calling path, so the top line is polled
	 * rather than read once.
	 */
	static void waitForTopText(final Activity activity, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return topText(activity).equals(text);
			}
		});
	}

	/** Starts the app, stores the surahs at these positions as a playlist, downloaded if asked, and opens it. */
	static ActivityController<Showing_Playlist_Data> openPlaylist(String name, boolean downloaded, int... positions) throws Exception {
		SurahPlayerActivity player = startApp();
		SqliteHelper db = new SqliteHelper(player);
		// The playlist name is added before any entries, and the entries are added in argument
		// order.
		db.addPlayList(name);
		for (int position : positions) {
			if (downloaded) {
				// With true, the surah's audio is on the device before the playlist opens. With
				// false, the player has to offer a download.
				downloadSurah(player, position);
			}
			// getSurahInfo is indexed by list position, so 102 picks the row for surah id 103.
			db.addPlayList_Data(name, db.getSurahInfo().get(position));
		}
		return Robolectric.buildActivity(Showing_Playlist_Data.class,
				new Intent(player, Showing_Playlist_Data.class).putExtra("playlist_name", name)).setup();
	}

	@Test
	public void createPlaylistSavesTheTickedDownloadedSurahsOnceEach() throws Exception {
		SurahPlayerActivity player = startApp();
		downloadSurah(player, 102);
		drawerTap(player, "Create Playlist");
		Surah_Selection selection = Robolectric.buildActivity(Surah_Selection.class, nextStarted(player)).setup().get();
		Button save = (Button) selection.findViewById(R.id.but_save);
		// Nothing is ticked yet, so Save is off. Row 0 (Al-Fatihah) is not downloaded, so its box
		// cannot be ticked.
		assertFalse(save.isEnabled());
		assertFalse(checkBox(selection, 0).isEnabled());
		checkBox(selection, 102).performClick();
		assertTrue(save.isEnabled());
		// Using Check all after a manual tick must still store surah 103 only once.
		selection.findViewById(R.id.but_check_all).performClick();
		saveAs(selection, "Morning");
		assertEquals("Playlist Created Successfully", latestToast());
		assertTrue(selection.isFinishing());
		SqliteHelper db = new SqliteHelper(selection);
		assertEquals(Arrays.asList("Morning"), db.getPlaylist());
		// Only the downloaded surah is saved, and position 102 is stored as id 103.
		assertEquals(Arrays.asList(103), surahIds(db.getPlaylist_data("Morning")));
	}

	@Test
	public void theSelectionAdapterNamesEachRowAndKeepsEachTickWithItsSurahWhenARowIsReused() throws Exception {
		SurahPlayerActivity player = startApp();
		ArrayList<Surah> surahs = new SqliteHelper(player).getSurahInfo();
		Surah_Selection_Adapter adapter = new Surah_Selection_Adapter(player, surahs);
		ListView parent = new ListView(player);
		View row = adapter.getView(0, null, parent);
		assertEquals("1. Al-Fatihah", ((TextView) row.findViewById(R.id.textView_verse)).getText().toString());
		CheckBox box = (CheckBox) row.findViewById(R.id.checkBox1);
		// The click marks the Surah object itself, and that is what keeps the tick when the row
		// view is reused.
		box.performClick();
		assertTrue(surahs.get(0).isSelected());
		// Handing the same row back as the convertView for position 1 must reuse it and clear the
		// box, because the surah at index 1 is not selected.
		assertTrue(adapter.getView(1, row, parent) == row);
		assertFalse(box.isChecked());
		box.performClick();
		// The toast shows the position of the clicked row, here 1.
		assertEquals("1", ShadowToast.getTextOfLatestToast());
		assertTrue(surahs.get(1).isSelected());
		// Rebinding the row to position 0 restores its tick from the Surah object.
		assertTrue(((CheckBox) adapter.getView(0, row, parent).findViewById(R.id.checkBox1)).isChecked());
	}

	@Test
	public void createPlaylistChecksAllAndRefusesEmptyAndExistingNamesWithoutClosing() throws Exception {
		SurahPlayerActivity player = startApp();
		downloadSurah(player, 102);
		new SqliteHelper(player).addPlayList("Morning");
		Surah_Selection selection = Robolectric.buildActivity(Surah_Selection.class).setup().get();
		Button checkAll = (Button) selection.findViewById(R.id.but_check_all);
		checkAll.performClick();
		// The button's label flips between the two states, and only downloaded surahs get ticked:
		// 102 is, 0 is not.
		assertEquals("UnCheck all", checkAll.getText().toString());
		assertTrue(checkBox(selection, 102).isChecked());
		assertFalse(checkBox(selection, 0).isChecked());
		checkAll.performClick();
		assertEquals("Check all", checkAll.getText().toString());
		assertFalse(checkBox(selection, 102).isChecked());
		// Unticking everything turns Save off again.
		assertFalse(selection.findViewById(R.id.but_save).isEnabled());

		checkAll.performClick();
		// An empty name and a name that is already stored both leave the dialog open and the
		// activity running.
		saveAs(selection, "");
		assertEquals("Please write playlist name first", latestToast());
		assertTrue(latestAlert().isShowing());
		saveAs(selection, "Morning");
		assertEquals("Playlist Already Exist!!", latestToast());
		assertTrue(latestAlert().isShowing());
		assertFalse(selection.isFinishing());
		selection.findViewById(R.id.but_cancel).performClick();
		assertTrue(selection.isFinishing());
	}

	@Test
	public void loadPlaylistOpensATappedPlaylistAndDeletesOneAfterAsking() throws Exception {
		SurahPlayerActivity player = startApp();
		SqliteHelper db = new SqliteHelper(player);
		db.addPlayList("Morning");
		db.addPlayList_Data("Morning", db.getSurahInfo().get(102));
		drawerTap(player, "Load Playlist");
		// The playlists dialog is the latest dialog. Its first row is built fresh so the name can
		// be read.
		ListView playlists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog);
		View row = playlists.getAdapter().getView(0, null, playlists);
		assertEquals("Morning", ((TextView) row.findViewById(R.id.textview_custom_dialog_list)).getText().toString());
		tapRow(playlists, 0);
		Intent intent = nextStarted(player);
		assertEquals(Showing_Playlist_Data.class.getName(), intent.getComponent().getClassName());
		assertEquals("Morning", intent.getStringExtra("playlist_name"));

		drawerTap(player, "Load Playlist");
		playlists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog);
		// Deleting asks for confirmation in a second dialog before removing the name and its
		// entries.
		playlists.getAdapter().getView(0, null, playlists).findViewById(R.id.custom_idialog_list_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.deleteDialog_yes_btn).performClick();
		assertEquals("Playlist Morning delete Successfully", latestToast());
		assertTrue(db.getPlaylist().isEmpty());
		assertTrue(db.getPlaylist_data("Morning").isEmpty());
	}

	@Test
	public void playlistPlayerPlaysItsSurahsInOrderOneAfterTheOtherStartsOverAndBackPauses() throws Exception {
		// Although 107 was added first, row 0 shows Al-Asr, which is position 102.
		Showing_Playlist_Data playlist = openPlaylist("Evening", true, 107, 102).get();
		assertContentShownAndDrawerOnlyOnMore(playlist);
		ListView list = (ListView) playlist.findViewById(R.id.surahindex_listview);
		assertEquals("Surah Al-Asr", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.row_surahnameeng)).getText().toString());
		tapRow(list, 0);
		assertEquals("Now Playing: Surah Al-Asr: Verse 0/3", topText(playlist));
		assertTrue(mediaPlayer(playlist).isPlaying());
		// The two clicks pause and then resume playback.
		playlist.findViewById(R.id.player_play_btn).performClick();
		playlist.findViewById(R.id.player_play_btn).performClick();
		// The cache is expected to hold a byte-for-byte copy of the server stub's sample.mp3.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/sample.mp3").toPath()),
				Files.readAllBytes(new File(playlist.getCacheDir(), "NewOne/track.mp3").toPath()));
		// Al-Asr has four clips (verse 0 and three verses), so four clip lengths carry the
		// playlist on to Al-Kawthar.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4 * CLIP_MS));
		assertEquals("Now Playing: Surah Al-Kawthar: Verse 0/3", topText(playlist));
		// Al-Kawthar's four clips end the playlist, and playback stops.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4 * CLIP_MS));
		assertFalse(mediaPlayer(playlist).isPlaying());
		// Pressing play after the end plays again, showing Al-Kawthar at verse 0.
		playlist.findViewById(R.id.player_play_btn).performClick();
		assertEquals("Now Playing: Surah Al-Kawthar: Verse 0/3", topText(playlist));
		assertTrue(mediaPlayer(playlist).isPlaying());
		// Back pauses the player and closes the screen.
		playlist.onBackPressed();
		assertFalse(mediaPlayer(playlist).isPlaying());
		assertTrue(playlist.isFinishing());
	}

	@Test
	public void editPlaylistTicksItsSurahsKeepsItOnATakenNameAndUpdateReplacesIt() throws Exception {
		Showing_Playlist_Data playlist = openPlaylist("Evening", true, 107, 102).get();
		// Inside a playlist, the dropdown's load entry is labelled as edit and reopens the same
		// playlist by name.
		assertEquals("Edit playlist", ((TextView) playlist.findViewById(R.id.dropdown_load_playlist_textview)).getText().toString());
		playlist.findViewById(R.id.btn_qari_selection).performClick();
		assertEquals(View.VISIBLE, playlist.findViewById(R.id.dropdownContainer).getVisibility());
		playlist.findViewById(R.id.dropdown_load_playlist_btn).performClick();
		assertEquals("Evening", nextStarted(playlist).getStringExtra("playlist_name"));
		drawerTap(playlist, "Edit PlayList");
		// The edit screen opens with the playlist's surahs already ticked.
		Surah_Selection selection = Robolectric.buildActivity(Surah_Selection.class, nextStarted(playlist)).setup().get();
		assertTrue(checkBox(selection, 102).isChecked());
		assertTrue(checkBox(selection, 107).isChecked());
		// Unticking 107 leaves only 102 (id 103) to be saved.
		checkBox(selection, 107).performClick();
		selection.findViewById(R.id.but_save).performClick();
		AlertDialog dialog = latestAlert();
		EditText name = (EditText) shadowOf(dialog).getView();
		// The save dialog is prefilled with the current name, and its button reads Update.
		assertEquals("Evening", name.getText().toString());
		assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		SqliteHelper db = new SqliteHelper(selection);
		// Morning is added while the dialog is open, so the rename runs into a name that is
		// already taken.
		db.addPlayList("Morning");
		name.setText("Morning");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The refused rename keeps Evening and its entries.
		assertEquals("Playlist Already Exist!!", latestToast());
		assertTrue(db.getPlaylist().contains("Evening"));
		dialog = latestAlert();
		((EditText) shadowOf(dialog).getView()).setText("Night");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Playlist Updated", latestToast());
		// Night replaces Evening: the entries move to the new name and none remain under the old
		// one.
		assertEquals(Arrays.asList("Morning", "Night"), db.getPlaylist());
		assertEquals(Arrays.asList(103), surahIds(db.getPlaylist_data("Night")));
		assertTrue(db.getPlaylist_data("Evening").isEmpty());
	}

	@Test
	public void playOffersAMissingSurahsDownloadAndATappedDownloadPlaysThatSurah() throws Exception {
		Showing_Playlist_Data playlist = openPlaylist("Evening", false, 102, 107).get();
		playlist.findViewById(R.id.player_play_btn).performClick();
		// Neither surah was downloaded, so play asks first. Confirming downloads Al-Asr and then
		// plays it.
		assertEquals("Download Required", shadowOf(latestAlert()).getTitle().toString());
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitForTopText(playlist, "Now Playing: Surah Al-Asr: Verse 0/3");
		// Row 1 is Al-Kawthar, which is also missing, so tapping it asks again.
		tapRow((ListView) playlist.findViewById(R.id.surahindex_listview), 1);
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitForTopText(playlist, "Now Playing: Surah Al-Kawthar: Verse 0/3");
	}

	@Test
	public void choosingAQariRebuildsThePlaylistPlayerAndReleasesTheOldOne() throws Exception {
		ActivityController<Showing_Playlist_Data> controller = openPlaylist("Evening", true, 102);
		Showing_Playlist_Data old = controller.get();
		old.findViewById(R.id.btn_qari_selection).performClick();
		old.findViewById(R.id.dropdown_qari_btn).performClick();
		// Picks the first qari from the dropdown's dialog, and idling lets the rebuild run.
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog), 0);
		shadowOf(Looper.getMainLooper()).idle();
		// END is the shadow player's state after release, so the old activity's player has been
		// let go.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer(old)).getState());
		// The controller now hands back the activity that handles the next play.
		Showing_Playlist_Data playlist = controller.get();
		playlist.findViewById(R.id.player_play_btn).performClick();
		assertEquals("Now Playing: Surah Al-Asr: Verse 0/3", topText(playlist));
	}

	@Test
	public void surahNineAnywhereInAPlaylistCountsItsVersesWithoutABismillah() throws Exception {
		// Position 8 is At-Tawbah. Tapping it starts at verse 1 of its 129, not at verse 0.
		Showing_Playlist_Data playlist = openPlaylist("Tawbah", true, 8).get();
		tapRow((ListView) playlist.findViewById(R.id.surahindex_listview), 0);
		assertEquals("Now Playing: Surah At-Tawbah: Verse 1/129", topText(playlist));
	}
}
