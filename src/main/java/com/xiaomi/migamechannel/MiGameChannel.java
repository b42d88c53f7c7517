/*
 * Lists the channels a report can name; ChannelConfig gives each its id.
 */
package com.xiaomi.migamechannel;

/**
 * The channels that the game is distributed through.
 */
public enum MiGameChannel {
	XiaoMi,
	HuYuGuanWang
}
