/*
 * Stand-in for the simple-fb library's profile listener (com.sromku.simple.fb.listeners).
 * simple-fb is not served by any package registry. The app's subclasses override
 * onComplete(Object) and cast the result to Profile, so the result is passed untyped.
 */
package com.sromku.simple.fb.listeners;

public abstract class OnProfileListener {

    /** Called with the fetched com.sromku.simple.fb.entities.Profile. */
    public void onComplete(Object response) {
    }

    public void onThinking() {
    }

    public void onException(Throwable throwable) {
    }

    public void onFail(String reason) {
    }
}
