/*
 * Drives surah downloads end to end against the stub server. Each test starts the app through
 * AppTestBase, taps a surah row and answers the dialogs that follow. It then waits on the file
 * system, the notification manager or the dialog stack. Some tests rewrite the server's
 * surahs.json before acting, either to shape the list or to force a failure; AppTestBase copies
 * fresh data back before every test.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

public class DownloadTest extends AppTestBase {

	@Test
	public void downloadThisSurahAfterARefusedFullChoiceUnpacksItsZipAndPlaysTheFirstAyah() throws Exception {
		SurahPlayerActivity player = startApp();
		tapRow((ListView) player.findViewById(R.id.surahindex_listview), 0);
		// Picks item 1 of the first dialog and then refuses the next dialog with its negative
		// button, so the single-surah download that follows starts after a refused choice.
		shadowOf(latestAlert()).clickOnItem(1);
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		downloadSurah(player, 0);
		String[] files = surahFolder(1).list();
		Arrays.sort(files);
		// The count is exact, so any file left behind in the folder, such as temp.zip, would fail
		// this check.
		assertEquals(8, files.length);
		assertEquals("001000.mp3", files[0]);
		assertEquals("Now Playing: Surah Al-Fatihah: Verse 1/7", topText(player));
		assertTrue(mediaPlayer(player).isPlaying());
		// The cached decoded copy must match the sample clip byte for byte, so the bytes the app
		// plays must equal the ones stored in the stub data.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/sample.mp3").toPath()),
				Files.readAllBytes(new File(player.getCacheDir(), "decoded.mp3").toPath()));
		assertEquals("Abdul Rahman Al Sudais Audio: Surah Al-Fatihah downloaded Successfully", title(notifications().get(0)));
	}

	@Test
	public void aSurahWithoutAudioAsksForStorageFirst() throws Exception {
		SurahPlayerActivity player = startApp();
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		tapRow((ListView) player.findViewById(R.id.surahindex_listview), 0);
		// 45 is the request code the activity uses for storage; the grant is then delivered by
		// calling onRequestPermissionsResult directly with that code.
		assertEquals(45, shadowOf(player).getLastRequestedPermission().requestCode);
		player.onRequestPermissionsResult(45, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals("Download Required", shadowOf(latestAlert()).getTitle().toString());
	}

	@Test
	public void downloadFullQuranFetchesEveryMissingSurahInTurnWithOneNotification() throws Exception {
		JSONArray all = new JSONArray(new String(Files.readAllBytes(new File(data, "surahs.json").toPath()), "UTF-8"));
		// Keeps three entries, which the later checks treat as surahs 1, 103 and 108. Surah 103
		// gets its 4 files placed before the app starts, which leaves two missing surahs and
		// matches the "2 New Surah's" notification.
		JSONArray three = new JSONArray().put(all.get(0)).put(all.get(102)).put(all.get(107));
		Files.write(new File(data, "surahs.json").toPath(), three.toString().getBytes("UTF-8"));
		SurahListTest.placeAudio(103, 4);
		SurahPlayerActivity player = startApp();
		tapRow((ListView) player.findViewById(R.id.surahindex_listview), 0);
		shadowOf(latestAlert()).clickOnItem(1);
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitForNotification();
		assertEquals("Abdul Rahman Al Sudais Audio: 2 New Surah's Downloaded", title(notifications().get(0)));
		assertEquals(8, surahFolder(1).list().length);
		assertEquals(4, surahFolder(108).list().length);
	}

	@Test
	public void aFailedDownloadShowsConnectionErrorNotifiesAndWakesTheDevice() throws Exception {
		SurahPlayerActivity player = startApp();
		// Rewritten only after startApp, so the list still loads but the download that follows
		// fails.
		Files.write(new File(data, "surahs.json").toPath(), "[]".getBytes());
		tapRow((ListView) player.findViewById(R.id.surahindex_listview), 0);
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		waitForNotification();
		AlertDialog dialog = latestAlert();
		assertEquals("Connection Error!", shadowOf(dialog).getTitle().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Connection Error: Surah Al-Fatihah Intrupted arabic audio while downloading", title(notifications().get(0)));
		// A wake lock must have been created and must no longer be held once the failure
		// notification is seen.
		assertNotNull(ShadowPowerManager.getLatestWakeLock());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
