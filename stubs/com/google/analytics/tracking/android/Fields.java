/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.Fields).
 * No package registry serves that library; only the field name the app uses is kept here.
 */
package com.google.analytics.tracking.android;

public final class Fields {

    /** Screen name parameter, the same key the app also sets literally as "&cd". */
    public static final String SCREEN_NAME = "&cd";

    private Fields() {
    }
}
