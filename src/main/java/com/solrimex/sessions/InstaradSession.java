/*
 * Stores the signed-in user's state in a private preferences file: the server session id, the user
 * as Gson JSON, server-side settings, the followed user names and assorted counters and flags. A
 * few values go to the default shared preferences instead, where preference screens read them:
 * notification switches mirrored from Settings, the display-name mode and the tutorial flag.
 * Saving a user also seeds the Twitter session from the user's token pair when none is stored yet.
 * Readers mostly fall back to null or -1 for keys never written, and getRequiredString turns a
 * missing or empty value into an exception that its callers catch.
 */
package com.solrimex.sessions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.solrimex.R;
import com.solrimex.network.gsonmodel.Settings;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.InstaradException;

import java.util.ArrayList;
import java.util.HashSet;

import twitter4j.auth.AccessToken;

import unnamed.AppException;

public class InstaradSession {
    
    private static final String LOG_TAG = InstaradSession.class.getSimpleName();
    public static final int EMAIL = 0;
    public static final int FB = 1;
    public static final int TW = 2;
    
    /**
     * A null or empty session id is rejected before anything is written. The session id and user
     * id are committed first, so if saveUserToPreferences then rejects the user, those two keys
     * stay written when the exception propagates.
     */
    public static void saveUserAndAuthentication(Context context, User user, String sessionId) throws InstaradException{
        if(!isNonEmpty(sessionId)){
            throw new InstaradException("invalid session id", "invalid session id");
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();

        //save sessionId
        editor.putString("pref_session_id", sessionId);
        editor.putInt("pref_user_id", user.id);
        editor.commit();
        saveUserToPreferences(context, user);
    }

    /**
     * A user counts as valid only when its id is not -1; only then is the JSON written and
     * committed, otherwise nothing in this file changes.
     */
    public static void saveUserToPreferences(Context context, User user) throws InstaradException {
        SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
        
        if(isValidUser(user)){
            Gson gson = new Gson();
            String userGson = gson.toJson(user, User.class);
            editor.putString("pref_user_gson", userGson);
            // Existing Twitter credentials win: the user's token pair is copied only when no
            // Twitter token is stored and both token and secret are non-empty.
            if(TwitterSession.getAccessTokenFromPreferences(context) == null){
                if(isNonEmpty(user.token) && isNonEmpty(user.tokenSecret))
                    TwitterSession.saveAccessTokenToPreferences(context, new AccessToken(user.token, user.tokenSecret));
            }
            editor.commit();
        }else{
            throw new InstaradException("invalid user", "Invalid user");
        }
    }
    
    /**
     * Null settings or a null context make this a silent no-op. Settings are kept twice: the whole
     * object as JSON for getUserSettingsFromPreferences, and six notification flags as booleans in
     * the default preferences, under keys taken from string resources.
     */
    public static void saveUserSettingsToPreferences(Context context, Settings settings){
    	if(settings == null || context == null) return;
    	SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
    	SharedPreferences.Editor setEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

    	Gson g = new Gson();
        String jsonRequest = g.toJson(settings, Settings.class);
        editor.putString("pref_user_settings", jsonRequest);
        
        editor.commit();
        
        //preferences screen
        setEditor.putBoolean(context.getString(R.string.pref_notifications_push_check_likes), settings.notifyLikes);
        setEditor.putBoolean(context.getString(R.string.pref_notifications_push_check_follow), settings.notifyNewSubscribtion);
        setEditor.putBoolean(context.getString(R.string.pref_notifications_push_check_comment), settings.notifyComments);
        setEditor.putBoolean(context.getString(R.string.pref_notifications_push_check_feed), settings.notifyBroadcast);
        setEditor.putBoolean(context.getString(R.string.pref_notifications_push_check_listeners), settings.notifyPlays);
        setEditor.putBoolean(context.getString(R.string.pref_notifications_push_check_ep), settings.notifyEditorPick);
        
        
        setEditor.commit();
    }

    /**
     * Null or empty URIs are ignored, so any earlier value stays in place.
     */
    public static void saveUserLocalPhotoUriToPreferences(Context context, String uri){
        if(isNonEmpty(uri)){
            SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
            editor.putString("pref_local_avatar_uri", uri);
            editor.commit();
        }
    }
    
    private static boolean isValidUser(User user){
    	return user.id != -1;
    }
    
    private static boolean isNonEmpty(String str){
    	return str != null && !str.isEmpty();
    }
    
    /**
     * Returns null when the session id is missing or empty; the exception from getRequiredString
     * is only printed.
     */
    public static String getSessionIdFromPreference(Context context){
    	
    	SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);
    	String ret = null;
        try {
            ret = getRequiredString(prefs, "pref_session_id");
        } catch (AppException e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    public static HashSet<String> getFollowingFromPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);
        // An empty set is returned when no following list was ever saved.
        HashSet<String> following = (HashSet<String>) prefs.getStringSet("pref_user_following", new HashSet<String>());
        return following;
    }

    /**
     * Only each user's userName is kept, so two users with the same name collapse into one entry.
     */
    public static void saveFollowingUsersToPreferences(Context context, ArrayList<User> following) {
        SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
        HashSet<String> followingToCheck = new HashSet<String>(following.size());
        for(int i = 0; i < following.size(); i++){
            followingToCheck.add(following.get(i).userName);
        }
        editor.putStringSet("pref_user_following", followingToCheck);
        editor.commit();
    }
    
    /**
     * Replaces the whole stored set rather than merging into it.
     */
    public static void updateFollowingToPreferences(Context context, HashSet<String> followingNew) {
        SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
        editor.putStringSet("pref_user_following", followingNew);
        editor.commit();
    }

    /**
     * Any exception, including getRequiredString's missing or empty key, yields null.
     */
    public static String getLocalAvatarUriFromPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);
        String ret = null;
        try {
            ret = getRequiredString(prefs, "pref_local_avatar_uri");
        } catch (Exception e) {}
        return ret;
    }
    
    /**
     * -1 means no value was ever saved. The refresh, Facebook-share and Twitter-share getters
     * below use the same default.
     */
    public static int getUserLoginFromPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);
        int login = prefs.getInt("pref_user_login", -1);
        return login;
    }
    public static void saveUserLoginToPreferences(Context context, int login) {
        SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
        editor.putInt("pref_user_login", login);
        editor.commit();
    }
    
    public static int getNotifyRefreshFromPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);
        int refreshingTm = prefs.getInt("pref_refresh_notify", -1);
        return refreshingTm;
    }
    public static void saveNotifyRefreshToPreferences(Context context, int refreshing) {
        SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
        editor.putInt("pref_refresh_notify", refreshing);
        editor.commit();
    }
    
    /**
     * Returns null when no JSON is stored, when the stored string is empty, or when the decoded
     * user has id -1.
     */
    public static User getUserFromPreferences(Context context){
        
        SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);

        User retUser = null;
        String userGson = "";
        Gson gson = new Gson();
        try {
            userGson = getRequiredString(prefs, "pref_user_gson");
            retUser = gson.fromJson(userGson, User.class);
            
        } catch (AppException e) {
            Log.e(LOG_TAG, "No User stored: " + e.getMessage());
            return null;
        }
        
        if(!isValidUser(retUser)){
            return null;
        }

        return retUser;
    }
    
    /**
     * Returns null when no settings are stored; haveSettings relies on this to report absence.
     */
    public static Settings getUserSettingsFromPreferences(Context context){
    	SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);
    	String settingsGson = "";
    	Gson gson = new Gson();
    	Settings settings = null;
    	try {
            settingsGson = getRequiredString(prefs, "pref_user_settings");
            settings = gson.fromJson(settingsGson, Settings.class);
            
        } catch (AppException e) {
            Log.e(LOG_TAG, "No Settings Stored: " + e.getMessage());
            settings = null;
        }
    	return settings;
    }
    
    public static boolean haveSettings(Context context){    	
    	return InstaradSession.getUserSettingsFromPreferences(context) != null;
    }
    
    /**
     * Null until a time string has been saved. The string is stored and returned exactly as given,
     * without parsing.
     */
    public static String getLastTimeOfActivitiesFromPreferences(Context context){
    	SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);
    	String ret = prefs.getString("pref_user_activities", null);
    	return ret;
    }
    
    public static void saveCurrentTimeOfActivityToPreferences(Context context, String activitiesTime){
    	SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
    	editor.putString("pref_user_activities", activitiesTime);
    	editor.commit();
    }
    
    public static int getFbShareFromPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);
        int fbshare = prefs.getInt("pref_fb_share", -1);
        return fbshare;
    }
    public static void saveFbShareToPreferences(Context context, int shareFb) {
        SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
        editor.putInt("pref_fb_share", shareFb);
        editor.commit();
    }

    public static int getTwShareFromPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE);
        int twShare = prefs.getInt("pref_tw_share", -1);
        return twShare;
    }
    public static void saveTwShareToPreferences(Context context, int shareTw){
        SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
        editor.putInt("pref_tw_share", shareTw);
        editor.commit();
    }
    
    /**
     * Clears only the private session file. Values in the default preferences survive, namely the
     * display-name mode, the tutorial flag and the mirrored notification switches, and so do the
     * Facebook and Twitter files.
     */
    public static void clearSessionFromPreferences(Context context){
    	SharedPreferences.Editor editor = context.getSharedPreferences("instarad_session_prefs", Activity.MODE_PRIVATE).edit();
    	editor.clear();
    	editor.commit();
    }
    
    public static void saveDisplayNameToPreferences(Context context, String displayName){
    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    	editor.putString(context.getString(R.string.key_pref_display_name), displayName);
    	editor.commit();
    }
    
    public static String getDisplayNameFromPreferences(Context context){
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	// "station" is returned when no mode was saved, so isUserShowingFullName stays false until
    	// "full" is stored.
    	return prefs.getString(context.getString(R.string.key_pref_display_name), "station");
    }
    
    public static boolean isUserShowingFullName(Context context){
    	return getDisplayNameFromPreferences(context).equals("full");
    }
    
    
    /**
     * Kept in the default preferences, so clearSessionFromPreferences does not reset it.
     */
    public static boolean isTutorialSeen(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("pref_tutorial_seen", false);
    }
    public static void setTutorialChecked(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("pref_tutorial_seen", true).commit();
    }
    
    // Returns the stored string, throwing if the key is missing or empty
    private static String getRequiredString(SharedPreferences prefs,
    		String key) throws AppException {
    	if (!prefs.contains(key)) {
    		throw new AppException("prefs doesn't contain key " + key);
    	}
    	// The key was confirmed present above, so the empty default never applies. A stored empty
    	// string is still caught by the next check.
    	String value = prefs.getString(key, "");
    	if (value.isEmpty()) {
    		throw new AppException("key " + key + " is empty");
    	}
    	return value;
    }
    
    
    
}
