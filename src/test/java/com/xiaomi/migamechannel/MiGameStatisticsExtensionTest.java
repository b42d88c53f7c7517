/*
 * Loads the extension afresh before each test, with a new Robolectric Activity, and calls its
 * functions by the name constants from MiGameStatisticsContext. Each ping is read back from
 * StatisticsServer's received queue, so the tests check the JSON that actually arrived over HTTPS,
 * one per event, in order. The server starts once, is shared by all tests and stops after the
 * class. MiGameStatistics's static context and the received queue are cleared before each test, so
 * no state from an earlier test carries over.
 */
package com.xiaomi.migamechannel;

import static com.xiaomi.ane.android.MiGameStatisticsContext.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sun.net.httpserver.HttpsServer;
import com.xiaomi.ane.android.MiGameStatisticsExtension;
import com.xiaomi.migamechannel.utils.ChannelConfig;
import com.xiaomi.migamechannel.utils.DeviceInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StatisticsServer;

/**
 * Drives the extension as the AIR runtime joins it, against the statistics server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MiGameStatisticsExtensionTest {
	/**
	 * Static because JUnit makes a new instance for each test, while the server must outlive them
	 * all.
	 */
	private static HttpsServer server;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@AfterClass
	public static void stopServer() {
		// stop(0) closes the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	@Before
	public void loadExtension() throws Exception {
		// Started once the sandbox has set up its TLS provider, which the server's handshakes need.
		if (server == null) server = StatisticsServer.start("stubs/server");
		// An earlier INIT left a context in this static field; clearing it makes each test start
		// uninitialized, which the before-init test relies on.
		MiGameStatistics.context = null;
		StatisticsServer.received.clear();
		FREExtension extension = new MiGameStatisticsExtension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		functions = context.getFunctions();
	}

	private FREObject call(String name, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Anything that is not a String is cast to Boolean, so other types throw
			// ClassCastException and null throws on unboxing.
			objects[i] = args[i] instanceof String ? FREObject.newObject((String) args[i]) : FREObject.newObject((Boolean) args[i]);
		}
		return functions.get(name).call(context, objects);
	}

	private JSONObject ping() throws Exception {
		// Pings leave on another thread, so this waits up to 10 seconds and fails instead of
		// hanging when none arrives.
		String j = StatisticsServer.received.poll(10, TimeUnit.SECONDS);
		assertNotNull("no ping reached the server", j);
		return new JSONObject(j);
	}

	@Test
	public void eachFunctionReportsItsEventAfterInit() throws Exception {
		assertTrue(call(INIT, "app-7").getAsBool());
		assertEquals("init", ping().getString("event"));
		String[][] cases = {
				{REGISTER, "register", "user-1", "name-1"},
				{LOGIN, "login", "user-2", "name-2"},
				{LEVEL_UP, "role_level_upgrade", "role-3", "level-3"},
				{PAY_BEFORE, "before_recharge", "order-4", "amount-4", "item-4"},
				{PAY_SUCCESS, "after_recharge", "order-5", "amount-5", "item-5"},
				{RESUME, "resume"},
				{PAUSE, "pause"}};
		for (String[] c : cases) {
			// Drops the constant and the expected event name: for example, {REGISTER, "register",
			// "user-1", "name-1"} gives ["user-1", "name-1"]. The Object[] type lets call take the
			// result as its varargs.
			Object[] args = Arrays.copyOfRange(c, 2, c.length, Object[].class);
			assertTrue(c[0], call(c[0], args).getAsBool());
			JSONObject j = ping();
			assertEquals(c[1], j.getString("event"));
			// Compares JSON text, so the arguments must arrive with the same values and in the
			// same order.
			assertEquals(new JSONArray(args).toString(), j.getJSONArray("args").toString());
			assertEquals("app-7", j.getString("appid"));
			// Asserts that the reports go out under the id configured for MiGameChannel.XiaoMi.
			assertEquals("xiaomi", j.getString("channel"));
		}
	}

	@Test
	public void eventBeforeInitAnswersFalseAndSendsNothing() throws Exception {
		assertFalse(call(LOGIN, "user", "name").getAsBool());
		// One second with nothing arriving is taken to mean that nothing was sent.
		assertNull(StatisticsServer.received.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void argumentThatIsNotAStringAnswersNullAndSendsNothing() throws Exception {
		call(INIT, "app-7");
		// Consumes the init ping, so the final poll sees only pings from the calls below.
		ping();
		// A Boolean where a String is expected makes the function answer null, not false.
		assertNull(call(INIT, true));
		assertNull(call(REGISTER, "user", false));
		assertNull(StatisticsServer.received.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void huYuGuanWangWithoutItsAssetKeepsTheConfiguredSubChannel() {
		// In the Robolectric application, getSubChannel for HuYuGuanWang is expected to equal that
		// channel's configured id, huyuguanwang.
		assertEquals(ChannelConfig.channelIds.get(MiGameChannel.HuYuGuanWang),
				DeviceInfo.getSubChannel(RuntimeEnvironment.getApplication(), MiGameChannel.HuYuGuanWang));
	}
}
