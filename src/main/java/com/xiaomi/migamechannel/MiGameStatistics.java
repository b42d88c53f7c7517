/*
 * Builds one JSON report per game event and queues it to be sent. Initialize must come first. It
 * stores the application context, app id and channel in static fields that every later report
 * reads, then reports init itself. Each public method only picks an event name and passes its
 * string arguments to report. report adds the device details, URL-encodes the JSON and hands it to
 * a StatisticsPinger on the single ping thread, so reports are queued one at a time in call order.
 */
package com.xiaomi.migamechannel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.migamechannel.net.StatisticsPinger;
import com.xiaomi.migamechannel.utils.ChannelConfig;
import com.xiaomi.migamechannel.utils.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the game's events to the statistics server. Each call answers true when its event is
 * handed on to be sent, and false before Initialize, when there is no context to report from.
 */
public class MiGameStatistics {
	// AIR calls in on Android's main thread, where network is forbidden: pings go out on this one.
	static final ExecutorService pingers = Executors.newSingleThreadExecutor();
	/**
	 * Package-private, and null means not initialized; the extension test sets it back to null
	 * before each test.
	 */
	static Context context;
	/**
	 * Initialize may be called again; each call overwrites these three fields and reports init
	 * again.
	 */
	private static String appId;
	private static MiGameChannel channel;

	public static boolean Initialize(Activity activity, String appId, MiGameChannel channel) {
		MiGameStatistics.context = activity.getApplicationContext();
		MiGameStatistics.appId = appId;
		MiGameStatistics.channel = channel;
		return report("init");
	}

	public static boolean Register(String a, String b) {
		return report("register", a, b);
	}

	public static boolean Login(String a, String b) {
		return report("login", a, b);
	}

	public static boolean RoleLevelUpgrade(String a, String b) {
		return report("role_level_upgrade", a, b);
	}

	public static boolean BeforeRecharge(String a, String b, String c) {
		return report("before_recharge", a, b, c);
	}

	public static boolean AfterRecharge(String a, String b, String c) {
		return report("after_recharge", a, b, c);
	}

	public static boolean onResume() {
		return report("resume");
	}

	public static boolean onPause() {
		return report("pause");
	}

	private static boolean report(String event, String... args) {
		// Checked first because several DeviceInfo calls below take the context.
		if (context == null) return false;
		try {
			JSONObject j = new JSONObject();
			j.put("event", event);
			// With no varargs this is an empty array, so resume sends "args":[] and
			// register("u","n") sends ["u","n"].
			j.put("args", new JSONArray(args));
			j.put("appid", appId);
			// If Initialize was given a null channel, the EnumMap lookup gives null, and
			// JSONObject.put with a null value removes the key, so the report has no channel
			// field.
			j.put("channel", ChannelConfig.channelIds.get(channel));
			j.put("subchannel", DeviceInfo.getSubChannel(context, channel));
			j.put("date", DeviceInfo.getDate());
			j.put("device", DeviceInfo.getDeviceSignature(context));
			j.put("model", DeviceInfo.getDeviceModel());
			j.put("os", DeviceInfo.getOsVersion());
			j.put("deviceinfo", DeviceInfo.getDeviceInfo());
			j.put("imsi", DeviceInfo.getSubscriberId(context));
			j.put("versioncode", DeviceInfo.getAppVersionCode(context));
			// The JSON is URL-encoded as UTF-8 before it is queued; StatisticsServer decodes its j
			// query parameter back to this text. Once the executor has been shut down, execute
			// throws RejectedExecutionException, which this method does not catch.
			pingers.execute(new StatisticsPinger(URLEncoder.encode(j.toString(), "UTF-8")));
			return true;
		} catch (JSONException | UnsupportedEncodingException e) {
			// A failure affects only this event: it is logged, false is answered and nothing is
			// queued.
			Log.e("MiGameStatistics", "report " + event + " failed", e);
			return false;
		}
	}
}
