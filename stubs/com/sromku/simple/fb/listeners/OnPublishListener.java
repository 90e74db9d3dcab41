/*
 * Stand-in for the simple-fb library's publish listener (com.sromku.simple.fb.listeners).
 * simple-fb is not served by any package registry; this holds the callbacks the app's
 * share listener overrides.
 */
package com.sromku.simple.fb.listeners;

public abstract class OnPublishListener {

    /** Called with the id of the published post. */
    public void onComplete(String response) {
    }

    public void onThinking() {
    }

    public void onException(Throwable throwable) {
    }

    public void onFail(String reason) {
    }
}
