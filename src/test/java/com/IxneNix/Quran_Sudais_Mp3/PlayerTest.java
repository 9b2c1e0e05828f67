/*
 * Drives the surah player screen through Robolectric the way a user would, after a surah has been
 * downloaded. Each test checks the "Now Playing" line, the media player's state and the play
 * button's icon. The helpers step the main looper by one clip length so that each call ends the
 * current ayah, read which drawable the play button was built from, and enter an ayah number
 * through the go-to dialog. List position 102 is Surah Al-Asr, with three verses, and position 8
 * is At-Tawbah, with 129.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;

public class PlayerTest extends AppTestBase {

	/**
	 * Advancing the main looper clock by CLIP_MS lets the playing clip finish. The verse loop
	 * relies on each call moving exactly one verse.
	 */
	static void finishClip() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP_MS));
	}

	/**
	 * The resource the background was created from tells the states apart: pause while playing,
	 * play_btn after a manual pause, and play_btn_bg once the surah has run out.
	 */
	static int playButton(SurahPlayerActivity player) {
		return shadowOf(player.findViewById(R.id.player_play_btn).getBackground()).getCreatedFromResId();
	}

	/**
	 * Opens the dialog, types the number into its EditText and presses the positive button, so
	 * validation runs the same way as it does for a user.
	 */
	static void goTo(SurahPlayerActivity player, String ayah) {
		player.findViewById(R.id.btn_goto_ayah).performClick();
		AlertDialog dialog = latestAlert();
		((EditText) shadowOf(dialog).getView()).setText(ayah);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void controlsAndEachAyahsEndPlayTheSurahThroughThenStopAndPlayStartsOver() throws Exception {
		SurahPlayerActivity player = startApp();
		downloadSurah(player, 102);
		assertEquals("Now Playing: Surah Al-Asr: Verse 0/3", topText(player));
		player.findViewById(R.id.player_next_btn).performClick();
		assertEquals("Now Playing: Surah Al-Asr: Verse 1/3", topText(player));
		player.findViewById(R.id.player_prev_btn).performClick();
		assertEquals("Now Playing: Surah Al-Asr: Verse 0/3", topText(player));

		// The download has already started playback, so this first click pauses it.
		player.findViewById(R.id.player_play_btn).performClick();
		assertFalse(mediaPlayer(player).isPlaying());
		assertEquals(R.drawable.play_btn, playButton(player));
		SeekBar seekBar = (SeekBar) player.findViewById(R.id.player_seekbar);
		// setProgress alone does not seek; the seek happens when tracking stops, and the looper
		// must be idled before the position reads 100.
		seekBar.setProgress(100);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, mediaPlayer(player).getCurrentPosition());
		player.findViewById(R.id.player_play_btn).performClick();
		assertTrue(mediaPlayer(player).isPlaying());
		assertEquals(R.drawable.pause, playButton(player));

		// Verse 0 plays first, so three clip ends step 0→1→2→3 through Al-Asr's three verses.
		for (int verse = 1; verse <= 3; verse++) {
			finishClip();
			assertEquals("Now Playing: Surah Al-Asr: Verse " + verse + "/3", topText(player));
		}
		// The fourth clip end runs past verse 3, so playback stops and the next play starts again
		// from verse 0.
		finishClip();
		assertFalse(mediaPlayer(player).isPlaying());
		assertEquals(R.drawable.play_btn_bg, playButton(player));
		player.findViewById(R.id.player_play_btn).performClick();
		assertEquals("Now Playing: Surah Al-Asr: Verse 0/3", topText(player));
		assertTrue(mediaPlayer(player).isPlaying());
	}

	@Test
	public void goToAyahPlaysThatAyah() throws Exception {
		SurahPlayerActivity player = startApp();
		downloadSurah(player, 102);
		goTo(player, "2");
		assertEquals("Now Playing: Surah Al-Asr: Verse 2/3", topText(player));
		assertTrue(mediaPlayer(player).isPlaying());
	}

	@Test
	public void goToAyahInSurahNineFindsItWithoutABismillahFile() throws Exception {
		SurahPlayerActivity player = startApp();
		downloadSurah(player, 8);
		// Surah nine has no clip before verse 1, yet verse 129 of 129 is still found and played.
		goTo(player, "129");
		assertEquals("Now Playing: Surah At-Tawbah: Verse 129/129", topText(player));
		assertTrue(mediaPlayer(player).isPlaying());
	}

	@Test
	public void goToAyahRefusesNothingPlayedOutOfRangeAndEmpty() throws Exception {
		SurahPlayerActivity player = startApp();
		player.findViewById(R.id.btn_goto_ayah).performClick();
		assertEquals("Play the Surah First", latestToast());

		downloadSurah(player, 102);
		// "4" is one past Al-Asr's last verse, so the toast gives the allowed range 1 to 3 and the
		// current verse stays at 0.
		goTo(player, "4");
		assertEquals("Please enter specific ayah number from 1 to 3", latestToast());
		assertEquals("Now Playing: Surah Al-Asr: Verse 0/3", topText(player));

		// Kept so the later assertion can show that the empty entry left a different dialog
		// showing.
		AlertDialog first = latestAlert();
		goTo(player, "");
		assertEquals("Please write playlist name first", latestToast());
		assertTrue(latestAlert() != first && latestAlert().isShowing());
	}
}
