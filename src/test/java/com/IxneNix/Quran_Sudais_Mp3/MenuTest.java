/*
 * Walks the main screen's menus: the drawer opened by the top bar's more button, the drop-down
 * toggled by the top bar's text, the qari picker dialog and the separate More Qurans page. Each
 * tap is checked by what it leaves behind: the next started intent, the latest toast, stored data
 * or a view's state. For that reason nextStarted is read right after the tap that caused it.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.AppdataUtils.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTestBase {

	@Test
	public void drawerItemsOpenTheirPages() throws Exception {
		SurahPlayerActivity player = startApp();
		drawerTap(player, "Create Playlist");
		// With no surah downloaded, Create Playlist refuses, and its message is read as a plain
		// toast's text; Load Playlist's message is read through latestToast, which also handles
		// the custom toast view.
		assertEquals("Please Download Surah First...", ShadowToast.getTextOfLatestToast());
		drawerTap(player, "Load Playlist");
		assertEquals("Sorry ! No playlist found !!!", latestToast());
		drawerTap(player, "Rate us");
		assertEquals("market://details?id=com.IxneNix.Quran_Sudais_Mp3", nextStarted(player).getDataString());
		drawerTap(player, "More Apps");
		assertTrue(nextStarted(player).getDataString().startsWith("market://search"));
		drawerTap(player, "Like on Facebook");
		assertTrue(nextStarted(player).getDataString().startsWith("https://www.facebook.com/"));
		drawerTap(player, "Share");
		// The started intent carries the share intent inside its EXTRA_INTENT extra, so the text
		// is read from there.
		Intent share = nextStarted(player).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.IxneNix.Quran_Sudais_Mp3"));
	}

	@Test
	public void resumePlaysTheSavedPosition() throws Exception {
		// Seeds the saved place under the "my pref" file, and the check below reads it back as
		// verse 2 of Al-Asr, the surah downloaded at list position 102.
		RuntimeEnvironment.getApplication().getSharedPreferences("my pref", Context.MODE_PRIVATE).edit()
				.putInt("Pos", 2).putInt("S_Id", 102).commit();
		SurahPlayerActivity player = startApp();
		downloadSurah(player, 102);
		player.findViewById(R.id.player_play_btn).performClick();
		drawerTap(player, "Resume");
		assertEquals("Now Playing: Surah Al-Asr: Verse 2/3", topText(player));
		assertTrue(mediaPlayer(player).isPlaying());
	}

	@Test
	public void topBarTextTogglesTheDropDownWhoseButtonsOpenTheirPages() throws Exception {
		SurahPlayerActivity player = startApp();
		View menu = player.findViewById(R.id.dropdownContainer);
		assertEquals(View.GONE, menu.getVisibility());
		player.findViewById(R.id.btn_qari_selection).performClick();
		// The drop-down starts hidden, and a tap on the top bar's text shows it.
		assertEquals(View.VISIBLE, menu.getVisibility());
		player.findViewById(R.id.dropdown_more_quran_btn).performClick();
		assertEquals(MoreQuransActivity.class.getName(), nextStarted(player).getComponent().getClassName());
		// performClick runs a button's listener even after Rate us hides the menu, so the
		// remaining buttons are tapped without reopening it.
		player.findViewById(R.id.dropdown_Rate_us_btn).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals("market://details?id=com.IxneNix.Quran_Sudais_Mp3", nextStarted(player).getDataString());
		player.findViewById(R.id.dropdown_moreapp_btn).performClick();
		assertTrue(nextStarted(player).getDataString().startsWith("market://search"));
		player.findViewById(R.id.dropdown_Like_us_btn).performClick();
		assertTrue(nextStarted(player).getDataString().startsWith("https://www.facebook.com/"));
		player.findViewById(R.id.dropdown_create_playlist_btn).performClick();
		assertEquals(Surah_Selection.class.getName(), nextStarted(player).getComponent().getClassName());
		player.findViewById(R.id.dropdown_load_playlist_btn).performClick();
		assertEquals("Sorry ! No playlist found !!!", latestToast());
		// Two more taps must end hidden, which only holds if the menu was hidden here and each tap
		// toggles it.
		player.findViewById(R.id.btn_qari_selection).performClick();
		player.findViewById(R.id.btn_qari_selection).performClick();
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void selectQariListsTheQarisAndStoresTheTappedOne() throws Exception {
		SurahPlayerActivity player = startApp();
		player.findViewById(R.id.btn_qari_selection).performClick();
		player.findViewById(R.id.dropdown_qari_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView qaris = (ListView) dialog.findViewById(R.id.listview_dialog);
		// The picker lists two qaris from the stub data. Row 0 is the default qari and is drawn
		// with the highlight colour, while the other row is drawn on white.
		assertEquals(2, qaris.getAdapter().getCount());
		View current = qaris.getAdapter().getView(0, null, qaris);
		assertEquals("Abdul Rahman Al Sudais", ((TextView) current.findViewById(R.id.textview_custom_dialog_list)).getText().toString());
		assertEquals(0xFF1A959D, ((ColorDrawable) current.findViewById(R.id.qari_layout).getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((ColorDrawable) qaris.getAdapter().getView(1, null, qaris)
				.findViewById(R.id.qari_layout).getBackground()).getColor());
		View oldList = player.findViewById(R.id.surahindex_listview);
		tapRow(qaris, 1);
		assertEquals("Saud Al Shuraim", new DataManager(player).getQariInfo().getQariName());
		assertFalse(dialog.isShowing());
		// Choosing a qari replaces the surah list view, so the old reference no longer matches the
		// one on screen.
		assertTrue(player.findViewById(R.id.surahindex_listview) != oldList);
	}

	@Test
	public void moreQuransListsFiveAppsAndOpensTheStoreOrElseTheWebPage() throws Exception {
		MoreQuransActivity more = Robolectric.buildActivity(MoreQuransActivity.class).setup().get();
		ListView list = (ListView) more.findViewById(R.id.more_quran_listview);
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("AlQuran with Urdu Translation Audio", ((TextView) row.findViewById(R.id.quran_text)).getText().toString());
		assertEquals(R.drawable.quran_urdu, shadowOf(((ImageView) row.findViewById(R.id.icon_quran)).getDrawable()).getCreatedFromResId());

		// With checkActivities on, startActivity fails unless a registered activity resolves the
		// intent, and the page's fallback from store to web depends on that failure.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String store = "market://details?id=com.Imaginationtoinnovation.AlQuranUrdu";
		String web = "http://play.google.com/store/apps/details?id=com.Imaginationtoinnovation.AlQuranUrdu";
		// At first only the web address resolves, so the tap falls back to it. Once the store
		// address resolves too, the same tap opens the store.
		answer(web);
		tapRow(list, 1);
		assertEquals(web, nextStarted(more).getDataString());
		answer(store);
		tapRow(list, 1);
		assertEquals(store, nextStarted(more).getDataString());
	}

	/** Makes an app on the device answer VIEW intents for this address. */
	private static void answer(String address) {
		// Builds a resolve entry with made-up package and class names so the shadow package
		// manager has a target to return for the intent.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example.viewer";
		info.activityInfo.name = "Viewer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), info);
	}
}
