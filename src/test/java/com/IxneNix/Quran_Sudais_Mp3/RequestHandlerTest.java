/*
 * Sends the qari-list request through RequestHandler and checks which callback fires for a running
 * server, a stopped server and no active network. request turns either callback into a single
 * prefixed string and waits for it, so the three outcomes can be compared as text.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.IxneNix.connectionUtils.RequestHandler;
import com.IxneNix.connectionUtils.UrlSetting;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RequestHandlerTest extends AppTestBase {

	/** Asks the server for the qari list and answers "success: ..." or "error: ...". */
	static String request(Activity activity) throws Exception {
		// A one-slot array lets the anonymous callbacks hand a value back, since they cannot
		// assign a local variable.
		final String[] answer = new String[1];
		RequestHandler handler = new RequestHandler(activity);
		handler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
			@Override
			public void onResponseSuccess(String response) {
				answer[0] = "success: " + response;
			}

			@Override
			public void onResponseError(String errorResponse) {
				answer[0] = "error: " + errorResponse;
			}
		});
		handler.RequestServer(UrlSetting.getUrl(activity, UrlSetting.QARI_LIST_LINK));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer[0] != null;
			}
		});
		return answer[0];
	}

	@Test
	public void aGoodAnswerAServerErrorAndOfflineReachTheirCallbacks() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(request(activity).startsWith("success: {\"data\""));
		// The server is stopped before the network is turned off, so the second call fails on I/O
		// and the third on the network check, each with its own message.
		stopServer();
		assertEquals("error: I/O !Error! Check your Internet connection", request(activity));
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("error: Network Connection !Error!", request(activity));
	}
}
