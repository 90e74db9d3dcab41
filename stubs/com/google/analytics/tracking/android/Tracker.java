/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.Tracker).
 * No package registry serves that library and the analytics service is not rebuilt, so this
 * tracker keeps every hit in memory (and writes it to the debug log) instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "AnalyticsStandIn";

    /** Oldest hits are dropped past this many, so memory use stays bounded. */
    private static final int MAX_KEPT_HITS = 500;

    private final Map<String, String> fields = new HashMap<String, String>();
    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    Tracker() {
    }

    /** Sets a field that is added to every later hit (e.g. Fields.SCREEN_NAME). */
    public synchronized void set(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    /** Keeps the hit, merged over the fields set so far, in memory. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        if (params != null) {
            hit.putAll(params);
        }
        if (sentHits.size() >= MAX_KEPT_HITS) {
            sentHits.remove(0);
        }
        sentHits.add(hit);
        Log.d(TAG, "hit kept: " + hit);
    }

    /** The hits kept so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<Map<String, String>>(sentHits);
    }
}
