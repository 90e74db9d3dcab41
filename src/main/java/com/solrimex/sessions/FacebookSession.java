/*
 * Keeps a Facebook access token and its expiry time, in milliseconds, in a private preferences
 * file and rebuilds them as a small value object. Tokens come either from an SDK Session or as a
 * raw string and number. Both paths write the same two keys, so the static readers always see one
 * format, and clearing wipes the whole file.
 */
package com.solrimex.sessions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.Session;

public class FacebookSession {
	
	private String accessToken;
    private long expires;
    
    private static final String FB_PREFS_NAME = "fb_session_prefs";
    
    private static final String LOG_TAG = FacebookSession.class.getSimpleName();
    
    public FacebookSession(String accessToken, long expires) {
        this.accessToken = accessToken;
        this.expires     = expires;
    }
    
    /**
     * Returns null unless both keys are present. Because -1 doubles as the missing-expiry marker,
     * a stored expiry of exactly -1 also reads as no session.
     */
    public static FacebookSession getSessionFromPreferences(Context context) {
    	SharedPreferences prefs = context.getSharedPreferences(FB_PREFS_NAME, Activity.MODE_PRIVATE);
        String token   = prefs.getString("access_token", null);
        long   expires = prefs.getLong("access_expires", -1);
        
        return (token == null || expires == -1) ? 
                null : new FacebookSession(token, expires);
    }
    
    public static void saveSessionToPreferences(Context context, Session session) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FB_PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.putString("access_token", session.getAccessToken());
        // Date.getTime gives epoch milliseconds, so this key holds the same kind of number as the
        // raw long passed to saveSessionFromUserToPreferences.
        editor.putLong("access_expires", session.getExpirationDate().getTime());
        editor.commit();
        
        Log.v(LOG_TAG, "saved Facebook token to preferences");
    }
    
    public static void saveSessionFromUserToPreferences(Context context, String token, long tokenExpire) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FB_PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.putString("access_token", token);
        editor.putLong("access_expires", tokenExpire);
        editor.commit();
        
        Log.v(LOG_TAG, "saved Facebook token to preferences");
    }
    
    public static void clearSessionFromPreferences(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FB_PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        
        Log.v(LOG_TAG, "cleared Facebook token to preferences");
    }
	
    /**
     * Only the token is checked; the expiry is not compared with the current time.
     */
    public boolean isValid() {
        return (accessToken != null);
    }
    
    public String getAccessToken() {
        return accessToken;
    }
    
    public long getExpires() {
        return expires;
    }
    
    /**
     * True whenever both keys were saved, because getSessionFromPreferences already returns null
     * when the token is absent.
     */
    public static boolean hasValidSession(Context context) {
    	FacebookSession session = getSessionFromPreferences(context);
    	
    	return session != null && session.isValid();
    }

}
