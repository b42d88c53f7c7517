/*
 * Maps each MiGameChannel to the id string that reports carry in their channel field.
 */
package com.xiaomi.migamechannel.utils;

import com.xiaomi.migamechannel.MiGameChannel;

import java.util.EnumMap;
import java.util.Map;

/**
 * The id that each channel reports under.
 */
public class ChannelConfig {
	/**
	 * A channel added to MiGameChannel but not put here gets a null id.
	 */
	public static final Map<MiGameChannel, String> channelIds = new EnumMap<>(MiGameChannel.class);

	static {
		channelIds.put(MiGameChannel.XiaoMi, "xiaomi");
		channelIds.put(MiGameChannel.HuYuGuanWang, "huyuguanwang");
	}
}
