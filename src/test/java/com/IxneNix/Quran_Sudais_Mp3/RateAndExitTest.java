/*
 * Tests the rating dialog that appears on some starts of the surah list, and the back-press
 * overlay with its cancel, more-apps and exit buttons. The rating tests count starts through
 * DataManager's running counter, building the list activity directly so each build counts as one
 * start. The exit test reads back the position saved in the "my pref" preferences.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.IxneNix.AppdataUtils.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RateAndExitTest extends AppTestBase {

	/**
	 * Builds SurahPlayerActivity without the splash screen, which counts as one more start.
	 */
	static SurahPlayerActivity startSurahList() {
		return Robolectric.buildActivity(SurahPlayerActivity.class).setup().get();
	}

	/**
	 * Returns null unless the latest dialog is showing and contains the rate button, so other
	 * dialogs are not mistaken for the rating dialog.
	 */
	static Dialog rateDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.RateDilog_rate_btn) != null ? dialog : null;
	}

	@Test
	public void everyThirdStartOfTheSurahListAsksForARatingAndLaterAsksAgain() throws Exception {
		// startApp is the first start, so the next start is the second and shows nothing; the
		// third start shows the dialog.
		startApp();
		startSurahList();
		assertNull(rateDialog());
		startSurahList();
		Dialog dialog = rateDialog();
		dialog.findViewById(R.id.RateDialog_Later_btn).performClick();
		assertFalse(dialog.isShowing());
		DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
		// Later resets the counter to 0, so the count of three starts begins again.
		assertEquals(0, dataManager.getAppRunningCounter());
	}

	@Test
	public void rateOpensTheStoreAndNeitherRateNorNeverAsksAgain() throws Exception {
		DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
		// With the counter at 2, the next start is the third and shows the dialog.
		dataManager.setAppRunningCounter(2);
		SurahPlayerActivity player = startApp();
		rateDialog().findViewById(R.id.RateDilog_rate_btn).performClick();
		assertEquals("market://details?id=com.IxneNix.Quran_Sudais_Mp3", nextStarted(player).getDataString());
		// After Rate, the counter reads 4.
		assertEquals(4, dataManager.getAppRunningCounter());

		dataManager.setAppRunningCounter(2);
		startSurahList();
		rateDialog().findViewById(R.id.RateDialog_Never_btn).performClick();
		// After Never, three more starts show nothing, which covers the third start that would
		// otherwise ask.
		for (int start = 0; start < 3; start++) {
			startSurahList();
			assertNull(rateDialog());
		}
	}

	@Test
	public void backShowsTheExitOverlayWhoseExitSavesThePosition() throws Exception {
		SurahPlayerActivity player = startApp();
		downloadSurah(player, 102);
		// Next moves to verse 1, so the saved position is not the starting one.
		player.findViewById(R.id.player_next_btn).performClick();
		View overlay = player.findViewById(R.id.backpress_linear);
		assertEquals(View.GONE, overlay.getVisibility());
		player.onBackPressed();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertFalse(mediaPlayer(player).isPlaying());
		player.findViewById(R.id.cancel_btn).performClick();
		assertEquals(View.GONE, overlay.getVisibility());

		player.onBackPressed();
		player.findViewById(R.id.more_btn).performClick();
		assertEquals(player.getString(R.string.more_app_link), nextStarted(player).getDataString());
		player.findViewById(R.id.exit_btn).performClick();
		assertTrue(player.isFinishing());
		SharedPreferences pref = player.getSharedPreferences("my pref", 0);
		// Pos holds the verse, 1, and S_Id holds the list position, 102, not the surah id 103.
		assertEquals(1, pref.getInt("Pos", -1));
		assertEquals(102, pref.getInt("S_Id", -1));
	}

	@Test
	public void backWithTheDrawerOpenClosesTheDrawer() throws Exception {
		SurahPlayerActivity player = startApp();
		// The more button opens the drawer, and back must close it rather than show the exit
		// overlay.
		player.findViewById(R.id.topbar_more_btn).performClick();
		player.onBackPressed();
		assertEquals(View.GONE, player.findViewById(R.id.nav_view).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.backpress_linear).getVisibility());
		assertFalse(player.isFinishing());
	}
}
