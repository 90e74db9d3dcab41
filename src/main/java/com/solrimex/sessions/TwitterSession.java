/*
 * Keeps a Twitter OAuth token, token secret, user id and screen name in a private preferences
 * file, and rebuilds them as a token-plus-id value object. saveAccessTokenToPreferences writes all
 * four fields from a twitter4j AccessToken, and the readers fetch them back one at a time, each
 * with its own default. A session counts as present only when both token and secret are non-empty.
 * Clearing the file also shuts down the application's Twitter client.
 */
package com.solrimex.sessions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solrimex.SolrimexApplication;

import twitter4j.auth.AccessToken;

public class TwitterSession {
	
	public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	
	private static final String PREFERENCE_NAME = "twitter_session_prefs";
	private static final String PREF_KEY_TOKEN = "token";
	private static final String PREF_KEY_TOKEN_SECRET = "token_secret";
	private static final String PREF_KEY_ID = "user_id";
	private static final String PREF_KEY_SCREEN_NAME = "screen_name";
	
	
	private AccessToken accessToken;
	private long userId;
	private static final String LOG_TAG = TwitterSession.class.getSimpleName();

	public TwitterSession(AccessToken accessToken, long userId) {
		this.accessToken = accessToken;
		this.userId = userId;
	}
	
	/**
	 * Always returns an object. With nothing stored, its token is null and its id is 0, so callers
	 * check hasValidSession first.
	 */
	public static TwitterSession getTwitterSessionFromPreferences(Context ctx){
		AccessToken token = getAccessTokenFromPreferences(ctx);
		long id = getUserIdFromPreferences(ctx);
		return new TwitterSession(token, id);
	}
	
	public static void saveAccessTokenToPreferences(Context ctx, AccessToken accessToken) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(
				PREFERENCE_NAME, Activity.MODE_PRIVATE).edit();
		String token = accessToken.getToken();
		String tokenSecret = accessToken.getTokenSecret();
		long id = accessToken.getUserId();
		String sn = accessToken.getScreenName();
		editor.putString(PREF_KEY_TOKEN, token);
		editor.putString(PREF_KEY_TOKEN_SECRET, tokenSecret);
		editor.putLong(PREF_KEY_ID, id);
		editor.putString(PREF_KEY_SCREEN_NAME, sn);
		// All four keys are written in one commit, so readers never see a token without its secret
		// from this method.
		editor.commit();
		
		Log.v(LOG_TAG, "saved Twitter session to preferences");
	}

	public static AccessToken getAccessTokenFromPreferences(Context ctx){
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCE_NAME,
				Activity.MODE_PRIVATE);
		String token = prefs.getString(PREF_KEY_TOKEN, "");
		String secret = prefs.getString(PREF_KEY_TOKEN_SECRET, "");
		// A missing or empty token or secret yields null. The token rebuilt here carries only the
		// token and secret, not the stored id or screen name.
		return (token.equals("") || secret.equals("")) ? null : new AccessToken(
				token, secret);
	}

	public static long getUserIdFromPreferences(Context ctx){
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCE_NAME,
				Activity.MODE_PRIVATE);
		// Returns 0 when no id was saved.
		long id = prefs.getLong(PREF_KEY_ID, 0l);
		return id;
	}
	
	public static String getScreenNameFromPreferences(Context ctx){
		SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCE_NAME,
				Activity.MODE_PRIVATE);
		String sn = prefs.getString(PREF_KEY_SCREEN_NAME, null);
		return sn;
	}

    public static void clearSessionFromPreferences(Context ctx){
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        // Runs after the commit, so the preferences are already empty when the client is shut
        // down.
        SolrimexApplication.getTwitterClient(false).shutdown();
        Log.v(LOG_TAG, "cleared Twitter session from preferences");
    }
    
    public static boolean hasValidSession(Context ctx){
    	return getAccessTokenFromPreferences(ctx) != null;
    }
	
	public AccessToken getAccessToken() {
		return accessToken;
	}
	
	public long getId() {
		return userId;
	}
}
