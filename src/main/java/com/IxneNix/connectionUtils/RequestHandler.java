/*
 * Sends an HTTP POST through ServiceHandler on a new thread, optionally behind a non-cancelable
 * progress dialog. The result is posted back through a Handler to the thread that created this
 * object. Responses containing "!Error!" go to onResponseError, and all others go to
 * onResponseSuccess. Because the no-argument Handler needs a Looper, the object must be built on a
 * thread that has one, such as the UI thread. RequestServer must be called there too, since it
 * shows the dialog.
 */
package com.IxneNix.connectionUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;

public class RequestHandler {

	private Context mContext;
	private Handler mHandler;
	private ServiceHandler httphandler;
	private OnserverResponseHandler Reshandler;
	private String mUrl;
	private List<NameValuePair> paramslist;
	private ProgressDialog pb;

	private boolean isProgressEnable = true;
	private String prog_msg = "Please wait...";

	private Thread mThread;
	private String serverResponse;
	/**
	 * Matches the "!Error!" marker that ServiceHandler puts into every error string it returns.
	 */
	private static final String resError = "!Error!";

	public RequestHandler(Context context) {
		mContext = context;
		httphandler = new ServiceHandler(context);
		mHandler = new Handler();
	}

	public void setProgressMsg(String msg) {
		prog_msg = msg;
	}

	public boolean isProgressEnable() {
		return isProgressEnable;
	}

	public void setProgressEnable(boolean isProgressEnable) {
		this.isProgressEnable = isProgressEnable;
	}

	public void setOnserverResponseHandler(
			OnserverResponseHandler responsehandler) {
		Reshandler = responsehandler;

	}

	/**
	 * The params stay in the field, so a later RequestServer(url) call on this object sends them
	 * again.
	 */
	public void RequestServer(String url, List<NameValuePair> params) {
		this.paramslist = params;
		this.mUrl = url;
		RequestServer(mUrl);
	}

	public void RequestServer(String url) {
		this.mUrl = url;

		if (isProgressEnable()) {
			showProgressDialog();
		}
		
		mThread = new Thread(new Runnable() {
					
			@Override
			public void run() {

				// With null params the two-argument makeServiceCall is used, which checks
				// connectivity before sending.
				if (paramslist == null) {
					serverResponse = httphandler.makeServiceCall(mUrl,
							ServiceHandler.POST);
				} else {
					serverResponse = httphandler.makeServiceCall(mUrl,
							ServiceHandler.POST, paramslist);
				}

				// The response is classified on the worker thread; only the callback and the
				// dialog dismissal are posted to the Handler's thread.
				if (serverResponse.contains(resError)) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							// The dialog is dismissed before the callback runs, so the callback
							// can show its own UI.
							cancelProgressDialog();
							if (Reshandler != null)
								Reshandler.onResponseError(serverResponse);

						}
					});

				} else {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							cancelProgressDialog();
							if (Reshandler != null)
								Reshandler.onResponseSuccess(serverResponse);
						}
					});
				}

			}
		});
		mThread.start();

	}

	private void showProgressDialog() {
		pb = new ProgressDialog(mContext);
		pb.setCancelable(false);
		pb.setMessage(prog_msg);
		pb.setIndeterminate(true);
		pb.show();
	}

	private void cancelProgressDialog() {
		// pb is null when the dialog was disabled or already cancelled, which makes repeat calls
		// harmless.
		if (pb != null) {
			pb.cancel();
			pb.dismiss();
			pb = null;
		}
	}

	public interface OnserverResponseHandler {

		public void onResponseSuccess(String response);

		public void onResponseError(String errorResponse);
	}

}
