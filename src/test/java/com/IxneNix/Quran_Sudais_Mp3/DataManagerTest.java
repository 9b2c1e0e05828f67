/*
 * Feeds broken or incomplete text to the data manager's four parsers and checks how each one
 * fails. The surah, qari and promoted-app parsers give null, while the notification parser gives
 * an empty list, even for null input.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.IxneNix.AppdataUtils.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Good documents go through the parsers in the start and notification tests; these are broken ones. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	@Test
	public void brokenDocumentsGiveNullButNotificationsAnEmptyList() {
		DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
		// A well-formed array holding only these two keys still gives null, the same result as the
		// error text on the next line.
		assertNull(dataManager.parseSurahJson("[{\"S_Id\":1,\"Ayats\":7}]"));
		assertNull(dataManager.parseSurahJson("I/O !Error! Check your Internet connection"));
		assertNull(dataManager.parseQariJson("{\"qaris\":[]}"));
		assertNull(dataManager.parseQariJson("{"));
		assertNull(dataManager.parsePromotedAppsData("[{\"Id\":1,\"App_Name\":\"Quran Reader\"}]"));
		assertTrue(dataManager.parseNotificationData("{").isEmpty());
		// Null input is handled the same way as unparseable text, not passed on as an exception.
		assertTrue(dataManager.parseNotificationData(null).isEmpty());
	}
}
