/*
 * Runs each extension function once, in the order a game would call them, and prints what each one
 * answers instead of asserting anything. The functions are looked up by name after the Activity is
 * set, and each call's string arguments are wrapped as FREObjects first.
 */
package com.xiaomi.migamechannel;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.xiaomi.ane.android.MiGameStatisticsExtension;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the AIR runtime's part (load the extension, hand its context the Activity, call
 * each function) under Robolectric, and prints each result. Run it with the statistics server
 * stand-in running: mvn -q test -Dtest=MiGameStatisticsExample
 */
@RunWith(RobolectricTestRunner.class)
public class MiGameStatisticsExample {
	@Test
	public void run() throws Exception {
		FREExtension extension = new MiGameStatisticsExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Map<String, FREFunction> functions = context.getFunctions();
		String[][] calls = {
				{"INIT", "sample-app"},
				{"REGISTER", "player-42", "Nico"},
				{"LOGIN", "player-42", "Nico"},
				{"LEVEL_UP", "player-42", "7"},
				{"PAY_BEFORE", "order-1001", "6.00", "200 crystals"},
				{"PAY_SUCCESS", "order-1001", "6.00", "200 crystals"},
				{"RESUME"},
				{"PAUSE"}};
		for (String[] call : calls) {
			// The first entry is the function name, so a call gets call.length - 1 arguments;
			// RESUME and PAUSE get an empty array.
			FREObject[] args = new FREObject[call.length - 1];
			for (int i = 1; i < call.length; i++) args[i - 1] = FREObject.newObject(call[i]);
			FREObject result = functions.get(call[0]).call(context, args);
			// A null result prints as null; getAsBool throws on a result that is not a Boolean.
			System.out.println(call[0] + " -> " + (result == null ? null : result.getAsBool()));
		}
		// Disposing the context and extension leaves pings that are already queued on the static
		// executor untouched.
		context.dispose();
		extension.dispose();
		// Not the runtime's part: wait for the pings to go out before the JVM ends.
		MiGameStatistics.pingers.shutdown();
		// shutdown lets queued pings finish, and this waits at most 30 seconds before returning
		// even if some remain. The executor is static and takes no new work afterwards, so a later
		// report in the same JVM would be rejected.
		MiGameStatistics.pingers.awaitTermination(30, TimeUnit.SECONDS);
	}
}
