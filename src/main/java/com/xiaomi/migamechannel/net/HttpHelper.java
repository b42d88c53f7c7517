/*
 * Sends one blocking HTTP GET and logs the status code, or logs the failure, and never throws.
 */
package com.xiaomi.migamechannel.net;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
	/**
	 * Sends a plain GET of url. A failure is logged, not thrown.
	 */
	public static void get(String url) {
		try {
			// getResponseCode connects, sends the request and waits for the answer, so this blocks
			// the calling thread.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			Log.i("MiGameStatistics", "GET " + url + " answered " + connection.getResponseCode());
			connection.disconnect();
		} catch (IOException e) {
			Log.e("MiGameStatistics", "GET " + url + " failed", e);
		}
	}
}
