/*
 * Stand-in for the Crashlytics crash-reporting library (com.crashlytics.android.Crashlytics).
 * No package registry serves that library, so this small class keeps the app's calls working:
 * log lines and exceptions go to android.util.Log instead of a remote crash service.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private static volatile String userIdentifier;

    private Crashlytics() {
    }

    /** Nothing to start: there is no remote crash service. */
    public static void start(Context context) {
        Log.i(TAG, "crash reports go to the Android log only");
    }

    /** Writes the message to the Android log at the given priority (e.g. Log.ERROR). */
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, msg == null ? "null" : msg);
    }

    /** Writes the exception and its stack trace to the Android log. */
    public static void logException(Throwable throwable) {
        String user = userIdentifier;
        Log.e(TAG, "Logged exception" + (user == null ? "" : " (user " + user + ")"), throwable);
    }

    /** Remembers the user name so later exception log lines can name it. */
    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
