/*
 * Stand-in for the simple-fb library's friends listener (com.sromku.simple.fb.listeners).
 * simple-fb is not served by any package registry. The app's subclass overrides
 * onComplete(Object) and casts the result to a List of Profile, so the result is passed untyped.
 */
package com.sromku.simple.fb.listeners;

public abstract class OnFriendsListener {

    /** Called with a java.util.List of com.sromku.simple.fb.entities.Profile. */
    public void onComplete(Object response) {
    }

    public void onThinking() {
    }

    public void onException(Throwable throwable) {
    }

    public void onFail(String reason) {
    }
}
