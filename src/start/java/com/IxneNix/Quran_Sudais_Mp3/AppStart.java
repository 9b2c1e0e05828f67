package com.IxneNix.Quran_Sudais_Mp3;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: runs the app from SplashActivity as a phone would, with the server's replacement
 * answering, and prints what the surah list shows. The test runner runs it only when named:
 * mvn -B test -Dtest=AppStart -Dmaven.test.redirectTestOutputToFile=false
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		ListView list = (ListView) startApp().findViewById(R.id.surahindex_listview);
		StringBuilder screen = new StringBuilder("\nSurah list:\n");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position, without
			// the list laying itself out.
			View row = list.getAdapter().getView(i, null, list);
			// Columns: number, English name, ayah count, then whether the row's speaker icon is
			// the "on" drawable.
			screen.append(String.format("%4s  %-26s %4s ayahs  speaker %s%n", text(row, R.id.surah_no),
					text(row, R.id.row_surahnameeng), text(row, R.id.total_ayath), speakerOn(row) ? "on" : "off"));
		}
		System.out.println(screen);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
