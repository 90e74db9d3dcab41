/*
 * Stand-in for the simple-fb library (com.sromku.simple.fb.SimpleFacebook).
 * simple-fb is not served by any package registry, and Facebook sign-in is a service that is
 * not rebuilt, so this is the plain signed-out case: every request (login, profile, friends,
 * invite, publish) is answered at once with onFail and a reason, and nothing goes to the
 * network. The session and activity-result handling are handed on to the Facebook SDK
 * (com.facebook.Session), which is served.
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnFriendsListener;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

public class SimpleFacebook {

    /** The reason given to every listener's onFail. */
    static final String NOT_AVAILABLE = "Facebook sign-in is not available in this build";

    private static SimpleFacebook instance;

    private SimpleFacebook() {
    }

    /** The one instance; the activity is not kept. */
    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        return instance;
    }

    /** Hands the result on to the Facebook SDK's active session, if there is one. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Session session = Session.getActiveSession();
        return session != null && session.onActivityResult(activity, requestCode, resultCode, data);
    }

    /** The Facebook SDK's active session, or null. */
    public Session getSession() {
        return Session.getActiveSession();
    }

    /** Sign-in is not available: reports onFail. */
    public void login(OnLoginListener listener) {
        if (listener != null) {
            listener.onFail(NOT_AVAILABLE);
        }
    }

    /** Not signed in, so no profile: reports onFail. */
    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        if (listener != null) {
            listener.onFail(NOT_AVAILABLE);
        }
    }

    /** Not signed in, so no friends list: reports onFail. */
    public void getFriends(Profile.Properties properties, OnFriendsListener listener) {
        if (listener != null) {
            listener.onFail(NOT_AVAILABLE);
        }
    }

    /** Invite dialog for any friends: not available, reports onFail. */
    public void invite(String message, OnInviteListener listener, String data) {
        if (listener != null) {
            listener.onFail(NOT_AVAILABLE);
        }
    }

    /** Invite dialog for one friend id: not available, reports onFail. */
    public void invite(String to, String message, OnInviteListener listener, String data) {
        if (listener != null) {
            listener.onFail(NOT_AVAILABLE);
        }
    }

    /** Not signed in, so nothing is posted; reports onFail (the listener may be null). */
    public void publish(Feed feed, OnPublishListener listener) {
        if (listener != null) {
            listener.onFail(NOT_AVAILABLE);
        }
    }
}
