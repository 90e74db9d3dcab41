/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.EasyTracker).
 * No package registry serves that library and the analytics service is not rebuilt: this is one
 * shared in-memory Tracker (see Tracker), so hits are kept rather than lost or sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    private EasyTracker() {
    }

    /** The one tracker for the app; the context is not kept. */
    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    /** Nothing to flush: hits are already kept in memory. */
    public void activityStop(Activity activity) {
    }
}
