package com.solrimex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.sessions.TwitterSession;

import java.util.Observable;

import twitter4j.AsyncTwitter;
import twitter4j.AsyncTwitterFactory;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Application object holding what the screens share: the analytics tracker, the Twitter clients,
 * the observers told of avatar and profile changes, and the logout helpers.
 */
public class SolrimexApplication extends Application {

    private static SolrimexApplication instance;

    private static Tracker gaTracker;

    private static Twitter twitterClient;

    private static boolean fullscreenPref;

    private static final AvatarUpdateObserver avatarObserver = new AvatarUpdateObserver();

    private static final ProfileUpdateObserver profileObserver = new ProfileUpdateObserver();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Crashlytics.start(this);
        gaTracker = EasyTracker.getInstance(this);
    }

    public static Context getInstance2() {
        return instance;
    }

    public static Tracker getGaTracker() {
        return gaTracker;
    }

    private static Configuration twitterConfiguration() {
        return new ConfigurationBuilder()
                .setOAuthConsumerKey(TwitterSession.TWITTER_CONSUMER_KEY)
                .setOAuthConsumerSecret(TwitterSession.TWITTER_CONSUMER_SECRET).build();
    }

    /**
     * The shared client; a new one is made when asked for or when none exists yet.
     */
    public static Twitter getTwitterClient(boolean newInstance) {
        if (twitterClient == null || newInstance) {
            twitterClient = new TwitterFactory(twitterConfiguration()).getInstance();
        }
        return twitterClient;
    }

    /**
     * A new client each time, since callers add their own listener to it.
     */
    public static AsyncTwitter getAsyncTwitterClient() {
        return new AsyncTwitterFactory(twitterConfiguration()).getInstance();
    }

    public static AvatarUpdateObserver getAvatarObserver() {
        return avatarObserver;
    }

    public static ProfileUpdateObserver getProfileObserver() {
        return profileObserver;
    }

    public static void clearFacebookSession() {
        FacebookSession.clearSessionFromPreferences(instance);
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }

    public static void clearTwitterSession() {
        TwitterSession.clearSessionFromPreferences(instance);
        twitterClient = null;
    }

    /**
     * Forgets the stored user and every social session.
     */
    public static void logoutInBackground() {
        InstaradSession.clearSessionFromPreferences(instance);
        clearFacebookSession();
        clearTwitterSession();
    }

    /**
     * Logs out and goes back to the launch screen in a new task.
     */
    public static void forceLogout() {
        logoutInBackground();
        instance.startActivity(new Intent(instance, LaunchActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void setFullscreenPref(boolean fullscreen) {
        fullscreenPref = fullscreen;
    }

    public static boolean getFullscreenPref() {
        return fullscreenPref;
    }

    /**
     * Tells observers that the avatar (true) or the cover (false) changed.
     */
    public static class AvatarUpdateObserver extends Observable {

        private boolean isAvatar;

        public void update(boolean isAvatar) {
            this.isAvatar = isAvatar;
            setChanged();
            notifyObservers();
        }

        public boolean isAvatar() {
            return isAvatar;
        }
    }

    /**
     * Tells observers that the stored profile changed.
     */
    public static class ProfileUpdateObserver extends Observable {

        public void update() {
            setChanged();
            notifyObservers();
        }
    }
}
