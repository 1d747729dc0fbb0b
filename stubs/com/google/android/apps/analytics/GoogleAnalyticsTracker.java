package com.google.android.apps.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service's tracker: it reports nothing and only logs the page name.
 */
public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";

	public void trackPageView(String pageName) {
		Log.i(TAG, "page view: " + pageName);
	}
}
