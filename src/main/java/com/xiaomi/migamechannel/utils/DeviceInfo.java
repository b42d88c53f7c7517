/*
 * Gathers device, build and app identifiers as strings for the game statistics code. Most getters
 * memoize their answer in static fields on first use. Those values then stay fixed for the
 * process, whichever Context produced them. Build properties are read through getSystemProperty,
 * which yields an empty string when the reflective lookup fails. getDeviceId and getSubscriberId
 * share one lazily fetched TelephonyManager.
 */
package com.xiaomi.migamechannel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.migamechannel.MiGameChannel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	/**
	 * Static caches. A null value means the value has not been computed yet.
	 */
	private static String deviceSignatureCache;
	private static String deviceInfoCache ;
	private static TelephonyManager telephonyManager;
	private static String subscriberIdCache;
	private static String osVersion;
	private static String deviceModel;

	public static String getDate() {
		// Formats the current day as eight digits, year then month then day, using the default
		// time zone.
		String formatDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if (TextUtils.isEmpty(formatDate)) return "";
		return formatDate;
	}

	public static String getDeviceSignature(Context context) {
		// Built once. The result has four pipe-separated parts with prefixes imei_, sn_, mac_ and
		// androidid_. A part whose source returns null shows as the text null after its prefix.
		if (deviceSignatureCache == null) {
			StringBuffer sb = new StringBuffer();
			sb.append("imei_" + getDeviceId(context)).append("|");
			sb.append("sn_" + getSystemProperty("ro.serialno")).append("|");
			sb.append("mac_" + getMacAddress(context)).append("|");
			sb.append("androidid_" + getAndroidId(context));
			deviceSignatureCache = sb.toString();
		}
		return deviceSignatureCache;
	}

	public static String getSubChannel(Context context, MiGameChannel channel) {
		// The default comes from the ChannelConfig lookup for the channel. Only HuYuGuanWang
		// replaces it.
		String subChannel = ChannelConfig.channelIds.get(channel);
		if (channel == MiGameChannel.HuYuGuanWang) {
			// For HuYuGuanWang, the first line of an asset is parsed as JSON and its cid field
			// becomes the sub-channel. A read or parse failure keeps the default.
			try (InputStream is = context.getAssets().open("meng.sdk.dat");
					BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
				String info = in.readLine();
				JSONObject infoObject = new JSONObject(info);
				subChannel = infoObject.getString("cid");
				Log.i("MiGameStatistics", "HuYuGuanWang Sub Channel:" + subChannel);
			} catch (IOException | JSONException ignored) {
			}
		}
		return subChannel;
	}

	private static String getSystemProperty(String property) {
		String details = "";
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method getter = clazz.getMethod("get", String.class);
			// SystemProperties.get is reached through reflection and called statically, so the
			// invoke target is null. Any failure is printed and details stays as the empty string.
			details = (String) getter.invoke(null, property);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return details;
	}

	public static String getDeviceModel() {
		if (deviceModel == null) {
			deviceModel = Build.MODEL;
		}
		return deviceModel;
	}

	public static String getAppVersionCode(Context context) {
		int versioncode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versioncode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			// An unknown package yields an empty string, not "0". A versionCode of 12 yields "12".
			return "";
		}
		return versioncode + "";
	}

	public static String getOsVersion() {
		if (osVersion == null) {
			osVersion = getSystemProperty("ro.build.version.release");
		}
		return osVersion;
	}

	public static String getSubscriberId(Context context) {
		if (subscriberIdCache == null) {
			if (telephonyManager == null) {
				telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// When no telephony service exists, this returns an empty string without caching
				// it, so the lookup is tried again on the next call.
				if (telephonyManager == null) return "";
			}

			subscriberIdCache = telephonyManager.getSubscriberId();
		}
		return subscriberIdCache;
	}

	public static String getDeviceInfo() {
		if (deviceInfoCache == null) {
			StringBuffer sb = new StringBuffer();
			// Six fields joined by pipes: manufacturer, model, release, display id, SDK level and
			// device name. The result is computed once and cached.
			sb.append(getSystemProperty("ro.product.manufacturer")).append("|").append(getDeviceModel()).append("|")
					.append(getSystemProperty("ro.build.version.release")).append("|").append(getSystemProperty("ro.build.display.id")).append("|")
					.append(getSystemProperty("ro.build.version.sdk")).append("|").append(getSystemProperty("ro.product.device"));
			deviceInfoCache = sb.toString();
		}
		return deviceInfoCache;
	}

	private static String getDeviceId(Context context) {
		// This shares the TelephonyManager field with getSubscriberId, so whichever method runs
		// first fetches it. Unlike the subscriber id, the device id is not cached.
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager == null) return "";
		}

		return telephonyManager.getDeviceId();
	}

	private static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	private static String getMacAddress(Context context) {
		// The MAC address is read from the current Wi-Fi connection info each time and is not
		// cached.
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
}
