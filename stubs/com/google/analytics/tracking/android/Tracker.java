/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.Tracker).
 * No package registry serves that library and the analytics service is not rebuilt, so this
 * tracker writes each hit to the debug log instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "AnalyticsStandIn";

    private final Map<String, String> fields = new HashMap<String, String>();

    Tracker() {
    }

    /** Sets a field that is added to every later hit (e.g. Fields.SCREEN_NAME). */
    public synchronized void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    /** Logs the hit, merged over the fields set so far. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        Log.d(TAG, "hit: " + hit);
    }
}
