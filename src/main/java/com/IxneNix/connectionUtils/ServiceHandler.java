/*
 * Sends blocking HTTP GET or POST requests with Apache DefaultHttpClient and returns the response
 * body as a string. On failure it returns a message containing "!Error!" instead of throwing.
 * RequestHandler relies on that marker to tell errors apart, so calls must run off the UI thread.
 */
package com.IxneNix.connectionUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {

	/**
	 * Static, so it is shared by all instances and threads; the last call wins. A call returns
	 * its own body.
	 */
	static String response = null;
	/**
	 * Values for the method argument of makeServiceCall.
	 */
	public final static int GET = 1;
	public final static int POST = 2;
	private Context mContext;

	public ServiceHandler(Context context) {
		this.mContext = context;
	}

	/**
	 * Making service call
	 * 
	 * @url - url to make request
	 * @method - http request method
	 */
	public String makeServiceCall(String url, int method) {
		// Only this overload checks connectivity; it then calls the three-argument overload with
		// null params.
		if (isOnline()) {
			return makeServiceCall(url, method, null);
		} else {
			return "Network Connection !Error!";
		}

	}

	/**
	 * Making service call
	 * 
	 * @url - url to make request
	 * @method - http request method
	 * @params - http request params
	 */
	public String makeServiceCall(String url, int method,
			List<NameValuePair> params) {
		// Returned as is if an IOException is caught.
		String result ="I/O !Error! Check your Internet connection";
		// http client
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpParams httpparams = httpClient.getParams();
			// Connect and read timeouts are 5000 ms each.
			HttpConnectionParams.setConnectionTimeout(httpparams, 5000);
			HttpConnectionParams.setSoTimeout(httpparams, 5000);
			httpClient.setParams(httpparams);

			HttpResponse httpResponse = null;

			// Checking http request method type
			if (method == POST) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setHeader("Pkg-Name", "com.ImaginarySoft.SurahYaSin");
				// adding post params
				if (params != null) {
					// Params are sent as an application/x-www-form-urlencoded body.
					httpPost.setEntity(new UrlEncodedFormEntity(params));
				}

				httpResponse = httpClient.execute(httpPost);

			} else if (method == GET) {
				// appending params to url
				if (params != null) {
					String paramString = URLEncodedUtils.format(params, "utf-8");
					// Example: params a=1 and b="x y" give url + "?a=1&b=x+y".
					url += "?" + paramString;
				}
				HttpGet httpGet = new HttpGet(url);

				httpResponse = httpClient.execute(httpGet);

			}
			result = EntityUtils.toString(httpResponse.getEntity());
			response = result;
		}catch(UnsupportedEncodingException e)
		{
			return "unsuporrtedEncoding !Error! " + e.toString();
		} catch (ClientProtocolException e) {
			return "ClientProtocol !Error! " + e.toString();
		} catch (SocketTimeoutException e) {
			return "SocketTimeout !Error! " + e.toString();
		} catch (IOException e) {
			result = "I/O !Error! Check your Internet connection";
		} finally {
			// The connection manager is shut down even when a catch block returns, so each call
			// uses a fresh client.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	public boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
		// False when no network is active or the active one is not yet connected.
		return (activeNetwork != null && activeNetwork.isConnected());
	}
}
