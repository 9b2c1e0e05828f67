/*
 * Checks the playlist-name prompt. An empty answer shows a toast and reopens the prompt as a new
 * dialog. A filled answer is confirmed by a toast and stored, and DataManager reads it back from
 * there.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.IxneNix.AppDialogs.Input_Dialog;
import com.IxneNix.AppdataUtils.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InputDialogTest extends AppTestBase {

	/**
	 * Treats the latest dialog's view as the EditText itself, types the name into it, then presses
	 * the positive button; click also idles the main looper so the toast and any reopened dialog
	 * appear.
	 */
	static void answer(String name) {
		AlertDialog dialog = latestAlert();
		((EditText) shadowOf(dialog).getView()).setText(name);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void storesTheNameAndAsksAgainForAnEmptyOne() throws Exception {
		MoreQuransActivity activity = Robolectric.buildActivity(MoreQuransActivity.class).setup().get();
		new Input_Dialog(activity).Show_Input_Dialog("Playlist Name", "Write playlist name here !");
		AlertDialog first = latestAlert();
		answer("");
		assertEquals("Please write playlist name first", latestToast());
		// Identity inequality proves the prompt is shown again as a fresh dialog, not the first
		// one left open.
		assertTrue(latestAlert() != first && latestAlert().isShowing());
		answer("Evening");
		assertEquals("Playlist Created", latestToast());
		assertEquals("Evening", new DataManager(activity).getPlaylistName());
	}
}
