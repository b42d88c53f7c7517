/*
 * Entry point of the native extension; it hands the runtime a statistics context.
 */
package com.xiaomi.ane.android;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MiGameStatisticsExtension implements FREExtension {
	private final String TAG = "MiGameStatistics";

	@Override
	public void dispose() {
		Log.e(TAG, "MiGameStatisticsExtension dispose");
	}

	@Override
	public void initialize() {
		Log.e(TAG, "MiGameStatisticsExtension initialize");
	}

	@Override
	public FREContext createContext(String name) {
		Log.e(TAG, "createContext");
		// The name argument is ignored, so every request gets a new MiGameStatisticsContext with
		// the same function set.
		return new MiGameStatisticsContext();
	}
}
