/* Stand-in for the AIR runtime's com.adobe.fre (no registry serves it): only the members that the extension and its start call. */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/**
	 * Null before setActivity, whereas in AIR the runtime supplies the Activity.
	 */
	public Activity getActivity() {
		return activity;
	}

	/** The runtime's part: it hands the context the Activity that hosts the AIR app. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
