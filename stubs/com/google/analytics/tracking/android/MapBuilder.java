/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.MapBuilder).
 * No package registry serves that library. This builder makes the plain Map<String, String>
 * hits the app hands to Tracker.send(); nothing is sent over the network.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> map = new HashMap<String, String>();

    private MapBuilder() {
    }

    /** An app-view (screen view) hit. */
    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    /** An event hit; label and value may be null. */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder()
                .set("&t", "event")
                .set("&ec", category)
                .set("&ea", action)
                .set("&el", label)
                .set("&ev", value == null ? null : value.toString());
    }

    /** A social-interaction hit; target may be null. */
    public static MapBuilder createSocial(String network, String action, String target) {
        return new MapBuilder()
                .set("&t", "social")
                .set("&sn", network)
                .set("&sa", action)
                .set("&st", target);
    }

    /** Sets a parameter; a null value leaves it out. */
    public MapBuilder set(String key, String value) {
        if (value != null) {
            map.put(key, value);
        } else {
            map.remove(key);
        }
        return this;
    }

    /** Returns a copy of the parameters built so far. */
    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
