/*
 * Feeds ZipDownloader a local zip whose only entry climbs two folders above the surah folder, then
 * checks that unpacking fails with an error and writes nothing. The file URI lets the downloader
 * fetch the zip without the test server.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.IxneNix.zipdownloaderUtils.ZipDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZipDownloaderTest extends AppTestBase {

	@Test
	public void anEntryThatWouldLandOutsideTheSurahFolderFailsTheUnpack() throws Exception {
		File zip = File.createTempFile("evil", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// Resolved from surah 1's folder, this name lands two levels up, which is where the later
		// assertion looks for it.
		out.putNextEntry(new ZipEntry("../../evil.mp3"));
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ZipDownloader downloader = new ZipDownloader(activity);
		final String[] error = new String[1];
		downloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
			@Override
			public void onError(String errorMsg) {
				error[0] = errorMsg;
			}

			@Override
			public void onCompleteSuccessfuly() {
				// Success also sets a value, so a wrong outcome fails the assertion instead of
				// leaving the wait running.
				error[0] = "none";
			}
		});
		downloader.StartDownloading(zip.toURI().toString(), 1, "Abdul Rahman Al Sudais", false);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return error[0] != null;
			}
		});
		assertEquals("Unziping Error!", error[0]);
		// Afterwards, neither the target two folders up nor the surah folder may hold an mp3.
		assertFalse(new File(surahFolder(1).getParentFile().getParentFile(), "evil.mp3").exists());
		assertEquals(0, surahFolder(1).list((dir, name) -> name.endsWith(".mp3")).length);
	}
}
