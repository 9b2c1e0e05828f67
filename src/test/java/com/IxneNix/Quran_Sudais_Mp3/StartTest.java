/*
 * Tests the splash screen's start-up paths against the test server. These are a first run that
 * loads data and opens the surah list, later runs that skip the server, no network, a server
 * error, the Facebook button and the promoted-apps image cache. Background work is awaited with
 * waitUntil, and the splash delay is passed by advancing the main looper by 2000 ms.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.IxneNix.DataBase.SqliteHelper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	@Test
	public void firstRunLoadsTheServerDataAndOpensTheSurahList() throws Exception {
		// The stub server supplies 114 surahs, two qaris and three promoted apps.
		SurahPlayerActivity player = startApp();
		assertEquals(114, ((ListView) player.findViewById(R.id.surahindex_listview)).getAdapter().getCount());
		SqliteHelper db = new SqliteHelper(player);
		assertEquals(2, db.getCountQariInfo());
		assertEquals(3, db.getCountPromotedApps());
	}

	@Test
	public void laterRunsGoStraightOnWithoutTheServer() throws Exception {
		startApp();
		// Deleting the served surah file shows that a second start does not need the server.
		new File(data, "surahs.json").delete();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing 2000 ms on the main looper clock passes the splash delay, after which the list
		// opens and the splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(SurahPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineWithNoDataAsksForInternetWithRetryAndExit() throws Exception {
		// There is no active network and no data stored from an earlier run.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return latestAlert() != null;
			}
		});
		AlertDialog dialog = latestAlert();
		assertEquals("Internet Required!", shadowOf(dialog).getTitle().toString());
		assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The negative button exits: the splash finishes and opens nothing.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aServerErrorShowsAToastAndOffersRetry() throws Exception {
		// With the server stopped, the request fails, showing an error toast and a Retry dialog.
		stopServer();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertTrue(latestToast().contains("!Error!"));
		assertEquals("Retry", latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Nothing opens while the error stands, even after the splash delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void facebookButtonOpensThePage() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.splash_fb_btn).performClick();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("https://www.facebook.com/"));
	}

	@Test
	public void surahListCachesAPromotedAppsImage() throws Exception {
		startApp();
		// A promoted app's image is written to external storage in the background. Waiting for a
		// non-empty file and then decoding it shows that a real image was saved.
		final File image = new File(Environment.getExternalStorageDirectory(), "PromotedApps/image.jpg");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return image.length() > 0;
			}
		});
		assertTrue(BitmapFactory.decodeFile(image.getPath()) != null);
	}
}
