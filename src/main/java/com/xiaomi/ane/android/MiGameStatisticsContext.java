/*
 * Exposes MiGameStatistics calls to the AIR runtime as eight named native functions. getFunctions
 * builds a fresh map on each call. Each entry pairs one of the public name constants with a
 * MiGameStatisticsFunction built from that same constant. The key the script calls by is therefore
 * also the key that function's switch dispatches on.
 */
package com.xiaomi.ane.android;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class MiGameStatisticsContext extends FREContext {
	public static final String REGISTER = "REGISTER";
	public static final String LOGIN = "LOGIN";
	public static final String LEVEL_UP = "LEVEL_UP";
	public static final String PAY_BEFORE = "PAY_BEFORE";
	public static final String PAY_SUCCESS = "PAY_SUCCESS";
	public static final String INIT = "INIT";
	public static final String RESUME = "RESUME";
	public static final String PAUSE = "PAUSE";

	private final String TAG = "MiGameStatistics";

	@Override
	public void dispose() {
		Log.e(TAG, "MiGameStatisticsContext dispose");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.e(TAG, "MiGameStatisticsContext getFunctions");
		// Adding an event means adding a constant here, an entry in this map, and a matching case
		// in MiGameStatisticsFunction.call.
		Map<String, FREFunction> functions = new HashMap<>();
		functions.put(INIT, new MiGameStatisticsFunction(INIT));
		functions.put(REGISTER, new MiGameStatisticsFunction(REGISTER));
		functions.put(LOGIN, new MiGameStatisticsFunction(LOGIN));
		functions.put(LEVEL_UP, new MiGameStatisticsFunction(LEVEL_UP));
		functions.put(PAY_BEFORE, new MiGameStatisticsFunction(PAY_BEFORE));
		functions.put(PAY_SUCCESS, new MiGameStatisticsFunction(PAY_SUCCESS));
		functions.put(RESUME,new MiGameStatisticsFunction(RESUME));
		functions.put(PAUSE,new MiGameStatisticsFunction(PAUSE));
		return functions;
	}
}
