/*
 * Sends one statistics ping by HTTP GET when run as a task.
 */
package com.xiaomi.migamechannel.net;

public class StatisticsPinger implements Runnable {
	String url;

	public StatisticsPinger(String j) {
		// The caller's j value is appended as-is to a fixed statistics URL, so any encoding must
		// already be done.
		url = "https://data.game.xiaomi.com/1px.gif?ac=gm_channel&j=" + j;
	}

	@Override
	public void run() {
		HttpHelper.get(url);
	}
}
