package com.solrimex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.ReplacementServer;

/**
 * Starts the replacement server once per test JVM, on a free HTTP port and the app's socket port,
 * and points the app at it before any app class reads the setting.
 */
public final class TestServer {

    public static ReplacementServer server;

    public static synchronized ReplacementServer start() throws Exception {
        if (server == null) {
            server = ReplacementServer.start(0, 8124);
            System.setProperty("solrimex.server", server.baseUrl());
            ReplacementServer.pointTwitter4jAt(server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds (network callbacks arrive there), for at
     * most ten seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
