package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.connectionUtils.UrlSetting;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubserver.QuranServer;

/**
 * Starts the server's replacement on a fresh copy of its data for each test, and sets the
 * device up as its owner would: permissions allowed, SD card mounted, each clip's length known.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Each clip lasts an hour: while a test idles, Robolectric draws frames (the top bar's marquee
	 * among them) and moves its clock on, so only a test's own idleFor ends a clip.
	 */
	static final int CLIP_MS = 60 * 60 * 1000;
	/**
	 * Shared by every test in a class: the server starts on first use and is stopped in
	 * stopServer.
	 */
	static File data;
	static int port;
	static QuranServer server;

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	@Before
	public void setUpDevice() throws Exception {
		// The port is taken from the app's own first URL, so the app reaches this server without
		// changes.
		if (server == null) {
			data = Files.createTempDirectory("server-data").toFile();
			port = Uri.parse(UrlSetting.getUrl(RuntimeEnvironment.getApplication(), 0)).getPort();
			server = new QuranServer(data, port);
			server.start();
		}
		// Copies the seed data over the shared folder before each test, so a test that rewrites
		// surahs.json or notifications.json does not affect the next.
		Path source = Paths.get("stubs/server/data");
		for (Path file : Files.walk(source).collect(Collectors.toList())) {
			Path copy = data.toPath().resolve(source.relativize(file).toString());
			// The root maps to data itself and is skipped; walk lists a folder before its files,
			// so copying it first creates the empty folder they go into.
			if (!Files.isDirectory(copy)) {
				Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Application app = RuntimeEnvironment.getApplication();
		// Granted up front so the app takes its normal paths; a test that needs a refusal denies
		// one afterwards.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every data source reports a length of CLIP_MS, so prepare succeeds without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0);
			}
		});
		// Routes the app's plain HTTP through the local server as a proxy, so requests to any host
		// reach it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	/** Idles the main looper until the condition holds, while background work goes on. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// 30 seconds of wall-clock time, not looper time; running out fails the test.
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// Gives background threads time to run between idles.
			Thread.sleep(20);
		}
	}

	/** Starts the app at its launcher activity and follows it to the surah list. */
	static SurahPlayerActivity startApp() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Moves the looper clock on in 100 ms steps so the splash's delayed work comes
				// due.
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				next[0] = shadowOf(splash).getNextStartedActivity();
				return next[0] != null;
			}
		});
		// The splash must lead straight to the surah list.
		assertEquals(SurahPlayerActivity.class.getName(), next[0].getComponent().getClassName());
		// Built from the splash's own intent so any extras it passes arrive.
		return Robolectric.buildActivity(SurahPlayerActivity.class, next[0]).setup().get();
	}

	static boolean speakerOn(View row) {
		ImageView speaker = (ImageView) row.findViewById(R.id.speaker_img);
		// Compares the resource id the drawable was created from.
		return shadowOf(speaker.getDrawable()).getCreatedFromResId() == R.drawable.speaker_on_icon;
	}

	static void tapRow(ListView list, int position) {
		// Lays out the children so performItemClick has a row to click.
		shadowOf(list).populateItems();
		// The position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The folder the app keeps a surah's ayah files in, for the default qari. */
	static File surahFolder(int surahId) {
		return new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.IxneNix.Quran_Sudais_Mp3/.files/Abdul_Rahman_Al_Sudais/" + surahId + "/AbdulRahmanAlSudais");
	}

	/** Taps the surah at position and downloads it with "Download this Surah", which plays it. */
	static void downloadSurah(SurahPlayerActivity player, int position) throws Exception {
		// Positions are zero-based and surah ids one-based: position 0 is surah 1.
		final File folder = surahFolder(position + 1);
		tapRow((ListView) player.findViewById(R.id.surahindex_listview), position);
		AlertDialog dialog = latestAlert();
		assertEquals("Download Required", shadowOf(dialog).getTitle().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Done once the folder exists, temp.zip is gone after unpacking, and the top bar
				// reads "Now Playing".
				return folder.list() != null && !new File(folder, "temp.zip").exists() && ((TextView) player
						.findViewById(R.id.btn_qari_selection)).getText().toString().startsWith("Now Playing");
			}
		});
	}

	static MediaPlayer mediaPlayer(Activity activity) {
		// Reads the activity's private field "mp", so renaming that field breaks these tests.
		return ReflectionHelpers.getField(activity, "mp");
	}

	static String topText(Activity activity) {
		return ((TextView) activity.findViewById(R.id.btn_qari_selection)).getText().toString();
	}

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	static void waitForNotification() throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return notifications().size() > 0;
			}
		});
	}

	static String title(Notification notification) {
		// Joined as "title: text", the form every test compares against.
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
				+ notification.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	/** The list, the top bar's text and the play button show, and the drawer only after the more button. */
	static void assertContentShownAndDrawerOnlyOnMore(Activity activity) {
		assertTrue(activity.findViewById(R.id.surahindex_listview).isShown());
		assertTrue(activity.findViewById(R.id.btn_qari_selection).isShown());
		assertTrue(activity.findViewById(R.id.player_play_btn).isShown());
		assertFalse(activity.findViewById(R.id.nav_view).isShown());
		activity.findViewById(R.id.topbar_more_btn).performClick();
		assertTrue(activity.findViewById(R.id.nav_view).isShown());
	}

	/** Opens the drawer with the top bar's more button and taps the item with that title. */
	static void drawerTap(Activity activity, String title) {
		activity.findViewById(R.id.topbar_more_btn).performClick();
		ListView nav = (ListView) activity.findViewById(R.id.nav_view);
		assertEquals(View.VISIBLE, nav.getVisibility());
		for (int i = 0; i < nav.getAdapter().getCount(); i++) {
			if (nav.getAdapter().getItem(i).toString().equals(title)) {
				tapRow(nav, i);
				assertEquals(View.GONE, nav.getVisibility());
				return;
			}
		}
		fail("no drawer item " + title);
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs whatever the click posted to the main looper before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the latest toast, custom (Toaster) or plain. */
	static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		View view = toast.getView();
		// Custom toasts carry a view with a text child; plain ones fall back to the shadow's text.
		if (view != null && view.findViewById(R.id.text) != null) {
			return ((TextView) view.findViewById(R.id.text)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
