/*
 * Wraps each REST endpoint of the broadcast backend in a static method that builds an HTTP request
 * with Ion and delivers the parsed result asynchronously through a FutureCallback, or through a
 * returned Future. Every URL is the shared base SERVER_LOC plus a path, and most paths carry the
 * caller's session id as the session_id query parameter. JSON responses are parsed with the shared
 * TypeToken fields, and activity lists use the custom gson instance. Photo bytes go out on a
 * separate fixed thread pool rather than through Ion. The pairs of Context and Fragment overloads
 * differ only in where the Context comes from, so a change to one endpoint normally has to be made
 * in both.
 */
package com.solrimex.network;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solrimex.R;
import com.solrimex.network.gsonmodel.ActivityObject;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.Category;
import com.solrimex.network.gsonmodel.Comment;
import com.solrimex.network.gsonmodel.Like;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.Settings;
import com.solrimex.network.gsonmodel.UploadCoverUrlResponse;
import com.solrimex.network.gsonmodel.UploadPhotoUrlResponse;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.network.gsonmodel.social.Contact;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.gson.GsonSerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.entity.ByteArrayEntity;

import twitter4j.auth.AccessToken;

import unnamed.LoginResponseTypeToken;
import unnamed.ActivityObjectDeserializer;
import unnamed.ActivityObjectListTypeToken;
import unnamed.SettingsTypeToken;
import unnamed.LikeListTypeToken;
import unnamed.PhotoUploadRunnable;
import unnamed.PlayBroadcastCallback;
import unnamed.BroadcastTypeToken;
import unnamed.UploadPhotoUrlResponseTypeToken;
import unnamed.UploadCoverUrlResponseTypeToken;
import unnamed.BroadcastListTypeToken;
import unnamed.UserListTypeToken;
import unnamed.UserResponseTypeToken;
import unnamed.CommentListTypeToken;
import unnamed.CategoryListTypeToken;

public class InstaradAPIController {
    private static final String TAG = InstaradAPIController.class.getSimpleName();

    /**
     * Base URL including the scheme, read once when the class loads from the "solrimex.server"
     * system property, with a built-in default. Every request appends a path beginning with "/",
     * so the value must not end with a slash or the URLs get a double slash.
     */
    private static final String SERVER_LOC = System.getProperty("solrimex.server", "https://203.0.113.10");

    public static final int PORT = 8124;

    /**
     * Fixed pool of five threads, so at most five uploadPhoto transfers run at once and later ones
     * wait in the executor's queue. The pool is static and never shut down here, so it lives as
     * long as the process.
     */
    private static final ExecutorService photoUploadExecutor = Executors.newFixedThreadPool(5);


    /**
     * The builder is kept as a field, but only the gson built from it below is used by the request
     * methods.
     */
    private static GsonBuilder gsonBuilder = new GsonBuilder();
    /**
     * Pretty printing only affects the JSON that this instance writes. The registered
     * ActivityObjectDeserializer only takes effect where this instance is handed to Ion
     * explicitly, as in getUserActivites, or where gson.toJsonTree builds request bodies.
     */
    private static Gson gson = gsonBuilder
            .setPrettyPrinting()
            .registerTypeAdapter(ActivityObject.class, new ActivityObjectDeserializer())
            .create();


    /**
     * Each TypeToken subclass captures its full generic type, such as ArrayList<Broadcast>, which
     * erasure would otherwise hide. This lets Ion's .as(...) build typed lists and objects instead
     * of raw maps. The tokens are stateless and shared by all calls.
     */
    private static TypeToken<LoginResponse> loginResponseType = new LoginResponseTypeToken();

    private static TypeToken<Broadcast> broadcastType = new BroadcastTypeToken();
    private static TypeToken<UploadPhotoUrlResponse> uploadPhotoUrlType = new UploadPhotoUrlResponseTypeToken();
    private static TypeToken<UploadCoverUrlResponse> uploadCoverUrlType = new UploadCoverUrlResponseTypeToken();
    private static TypeToken<ArrayList<Broadcast>> broadcastListType = new BroadcastListTypeToken();
    private static TypeToken<ArrayList<User>> userListType = new UserListTypeToken();
    private static TypeToken<UserResponse> userResponseType = new UserResponseTypeToken();
    private static TypeToken<ArrayList<Comment>> commentListType = new CommentListTypeToken();
    private static TypeToken<ArrayList<Category>> categoryListType = new CategoryListTypeToken();
    private static TypeToken<ArrayList<ActivityObject>> activityListType = new ActivityObjectListTypeToken();
    private static TypeToken<Settings> settingsType = new SettingsTypeToken();
    private static TypeToken<ArrayList<Like>> likeListType = new LikeListTypeToken();


    /**
     * Returns only the host part of SERVER_LOC, without scheme, port or path.
     */
    public static String getServerIP()
    {
        int s = SERVER_LOC.indexOf("//");
        return SERVER_LOC.substring(s + 2).split("[:/]")[0];
    }

    /**
     * Creates a broadcast for the session and parses the reply as a Broadcast. The body is a flat
     * object: {"description": ..., "category": ..., "push_on_start": true}. Note that the key here
     * is "category", while updateBroadcast nests its fields and uses "category_id".
     */
    public static void createBroadcast(Context context, String description, int categoryId, String sessionId, FutureCallback<Response<Broadcast>> callback) {

        JsonObject json = new JsonObject();
        // A null description is left out of the body rather than being sent as JSON null.
        if (description != null)
            json.addProperty("description", description);
        // Zero or a negative id means no category, so the key is omitted. For example, categoryId
        // 0 leaves only description and push_on_start in the body.
        if (categoryId > 0)
            json.addProperty("category", categoryId);

        // Always sent, so every broadcast created through this method asks the server to push on
        // start.
        json.addProperty("push_on_start", true);

        // Locale.ENGLISH keeps String.format from producing locale-specific digits or symbols in
        // the URL. The session id is inserted as is, so it must already be URL-safe. No timeout is
        // set, so Ion's default applies.
        Ion.with(context)
                .load("POST", SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts?session_id=%s",sessionId))
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(json)
                .as(broadcastType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Fetches one broadcast. The returned Future lets the caller cancel the request, for example
     * when the screen goes away. With broadcastId 42 and session "abc", the path is
     * "/broadcasts/42?session_id=abc".
     */
    public static Future<Response<Broadcast>> getBroadcast(Context context, int broadcastId, String sessionId, FutureCallback<Response<Broadcast>> callback) {
        return Ion.with(context)
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d?session_id=%s", broadcastId, sessionId))
                .setHeader("Accept", "application/json")
                .as(broadcastType)
                .withResponse()
                .setCallback(callback);
    }
    /**
     * Same request as the Context overload. Because it uses frag.getActivity(), the fragment must
     * be attached when this is called, since getActivity() returns null otherwise.
     */
    public static Future<Response<Broadcast>> getBroadcast(Fragment frag, int broadcastId, String sessionId, FutureCallback<Response<Broadcast>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d?session_id=%s", broadcastId, sessionId))
                .setHeader("Accept", "application/json")
                .as(broadcastType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * The body is not parsed as JSON. The callback gets the raw string together with the Response,
     * so it can check the HTTP status.
     */
    public static void deleteBroadcast(Context context, int broadcastId, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(context)
                .load("DELETE", SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d?session_id=%s", broadcastId, sessionId))
                .setHeader("Accept", "application/json")
                .asString()
                .withResponse().
                setCallback(callback);
    }

    /**
     * Partial update. Each field is sent only when set: a non-null description or cover URL, and a
     * category id above zero. For example, passing only a cover URL yields
     * {"broadcast":{"cover_image_url":"..."}}.
     */
    public static void updateBroadcast(Context context, int broadcastId, String description, int categoryId, String coverImageUrl, String sessionId, FutureCallback<Response<String>> callback) {

        JsonObject json = new JsonObject();
        JsonObject broadcast = new JsonObject();

        if (description != null)
            broadcast.addProperty("description", description);
        if (categoryId > 0)
            broadcast.addProperty("category_id", categoryId);
        if (coverImageUrl != null)
            broadcast.addProperty("cover_image_url", coverImageUrl);

        // The server expects the fields nested under a "broadcast" key, unlike the flat body that
        // createBroadcast sends.
        json.add("broadcast", broadcast);

        Ion.with(context)
                .load("PUT", SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d?session_id=%s", broadcastId, sessionId))
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(gson.toJsonTree(json))
                .asString()
                .withResponse()
                .setCallback(callback);
    }


    // Returns - login_response
    public static void loginWithEmail(Context context, String email, String password, FutureCallback<Response<LoginResponse>> callback) {

        // Credentials are sent as a JSON body, not in the query string, so they stay out of the
        // URL.
        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        json.addProperty("password", password);

        // The 30000 ms timeout gives login 30 seconds before the callback receives a timeout
        // exception. Requests without setTimeout use Ion's default instead.
        Ion.with(context)
                .load("POST", SERVER_LOC + "/sessions")
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(json)
                .as(loginResponseType)
                .withResponse()
                .setCallback(callback);
    }

    // Returns - login_response
    public static void signupWithEmail(Context context, String email, String password, FutureCallback<Response<LoginResponse>> callback) {

         // Sends the same body shape as loginWithEmail, but to /users, so a successful signup also
         // comes back as a LoginResponse.
         JsonObject json = new JsonObject();
        json.addProperty("email", email);
        json.addProperty("password", password);

        // setLogging makes Ion log this request and response under the "Email-Signup" tag at DEBUG
        // level.
        Ion.with(context)
                .load("POST", SERVER_LOC + "/users")
                .setHeader("Accept", "application/json")
                .setTimeout(30000)
                .setLogging("Email-Signup", Log.DEBUG)
                .setJsonObjectBody(json)
                .as(loginResponseType)
                .withResponse()
                .setCallback(callback);
    }

    // Returns - login_response
    public static void signinWithTwitter(Context context, AccessToken token, FutureCallback<Response<LoginResponse>> callback) {

        // Both the token and its secret from the twitter4j AccessToken are sent. Calling this with
        // a null token throws a NullPointerException before any request is made.
        JsonObject json = new JsonObject();
        json.addProperty("oauth_token", token.getToken());
        json.addProperty("oauth_token_secret", token.getTokenSecret());

        Ion.with(context)
                .load("POST", SERVER_LOC + "/users/twitter")
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(json)
                .as(loginResponseType)
                .withResponse()
                .setCallback(callback);
    }


    // Returns - login_response
    public static void signinWithFacebook(Context context, String fbToken, FutureCallback<Response<LoginResponse>> callback) {

        // Only the Facebook access token string is sent. It is posted to a different path than the
        // Twitter sign-in.
        JsonObject json = new JsonObject();
        json.addProperty("token", fbToken);

        Ion.with(context)
                .load("POST", SERVER_LOC + "/users/facebook")
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(json)
                .as(loginResponseType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Posts the same {"token": ...} body as signinWithFacebook, but adds connect=true and the
     * session id. The reply is returned as a raw string rather than a LoginResponse.
     */
    public static void connectToFacebook(Context context, String fbToken, String sessionId, FutureCallback<Response<String>> callback) {

        JsonObject json = new JsonObject();
        json.addProperty("token", fbToken);

        Ion.with(context)
                .load("POST", SERVER_LOC + String.format(Locale.ENGLISH,"/users/facebook?connect=true&session_id=%s", sessionId))
                .setHeader("Accept", "application/json")
                .setTimeout(30000)
                .setJsonObjectBody(json)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Fetches a user profile by numeric id, wrapped in a UserResponse, and returns the Future so
     * the caller can cancel it.
     */
    public static Future<Response<UserResponse>> getUser(Context context, int userId, String sessionId, FutureCallback<Response<UserResponse>> callback) {
         return Ion.with(context)
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d?session_id=%s", userId, sessionId))
                .setLogging("GET USER", Log.DEBUG)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(userResponseType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Same request as the Context overload above, but takes its Context from the fragment, which
     * must be attached.
     */
    public static Future<Response<UserResponse>> getUser(Fragment frag, int userId, String sessionId, FutureCallback<Response<UserResponse>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d?session_id=%s", userId, sessionId))
                .setLogging("GET USER", Log.DEBUG)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(userResponseType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Looks a user up by name at the root path. For example, user name "sam" gives
     * "/sam?session_id=...". The name is not URL-encoded, unlike searchUsers and checkUsername, so
     * it must already be URL-safe.
     */
    public static Future<Response<UserResponse>> getUserByUserName(Fragment frag, String userName, String sessionId, FutureCallback<Response<UserResponse>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/%s?session_id=%s", userName, sessionId))
                .setLogging("GET USER", Log.DEBUG)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(userResponseType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * The contact list is serialized with the shared gson into a JSON array under the "email" key.
     * The resulting body is sent through the common friend-search request.
     */
    public static Future<Response<ArrayList<User>>> findEmailFriends(Fragment frag, ArrayList<? extends Contact> emails, String sessionId, FutureCallback<Response<ArrayList<User>>> callback) {
        JsonObject json = new JsonObject();
        json.add("email", gson.toJsonTree(emails));
        return requestFriendSearch(frag, json, sessionId, callback);
    }

    /**
     * Same as findEmailFriends, but the list goes under the "twitter" key.
     */
    public static Future<Response<ArrayList<User>>> findTwitterFriends(Fragment frag, ArrayList<? extends Contact> usernames, String sessionId, FutureCallback<Response<ArrayList<User>>> callback) {
        JsonObject json = new JsonObject();
        json.add("twitter", gson.toJsonTree(usernames));
        return requestFriendSearch(frag, json, sessionId, callback);
    }

    /**
     * Same as findEmailFriends, but the list goes under the "facebook" key.
     */
    public static Future<Response<ArrayList<User>>> findFacebookFriends(Fragment frag, ArrayList<? extends Contact> uids, String sessionId, FutureCallback<Response<ArrayList<User>>> callback) {
        JsonObject json = new JsonObject();
        json.add("facebook", gson.toJsonTree(uids));
        return requestFriendSearch(frag, json, sessionId, callback);
    }


    /**
     * Shared by the three find*Friends methods. It posts whichever single-key object they built
     * and parses the matching users as a list. An empty contact list still makes a request, with
     * an empty array.
     */
    private static Future<Response<ArrayList<User>>> requestFriendSearch(Fragment frag, JsonObject json, String sessionId, FutureCallback<Response<ArrayList<User>>> callback) {
        return Ion.with(frag.getActivity())
                .load("POST",SERVER_LOC + String.format(Locale.ENGLISH,"/users/friend_search?session_id=%s", sessionId))
                .setLogging("find-friends", Log.DEBUG)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(json)
                .as(userListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Uses GET on the same subscriptions path that followUser POSTs to and unfollowUser DELETEs.
     * The reply is parsed as a list of User.
     */
    public static Future<Response<ArrayList<User>>> getFollowersForUser(Fragment frag, int userId, String sessionId, FutureCallback<Response<ArrayList<User>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/subscriptions?session_id=%s", userId, sessionId))
                .setLogging("Get Followers", Log.DEBUG)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(userListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * The suggested_friends=true flag on the /users list selects the server's recommendations. The
     * user is identified only by the session.
     */
    public static Future<Response<ArrayList<User>>> getRecommendedFriends(Fragment frag, String sessionId, FutureCallback<Response<ArrayList<User>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/users?suggested_friends=true&session_id=%s", sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(userListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Follows userId by POSTing to its subscriptions with no body. The outcome is reported as a
     * raw string with the Response, so the HTTP status is available to the callback.
     */
    public static void followUser(Fragment frag, int userId, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(frag.getActivity())
                .load("POST",SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/subscriptions?session_id=%s", userId, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("follow-user", Log.DEBUG)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Mirror of followUser using DELETE on the same path.
     */
    public static void unfollowUser(Fragment frag, int userId, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(frag.getActivity())
                .load("DELETE",SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/subscriptions?session_id=%s", userId, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("unfollow-user", Log.DEBUG)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Context overload of followUser. Only the source of the Context differs.
     */
    public static void followUser(Context context, int userId, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(context)
                .load("POST",SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/subscriptions?session_id=%s", userId, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("follow-user", Log.DEBUG)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Context overload of unfollowUser. Only the source of the Context differs.
     */
    public static void unfollowUser(Context context, int userId, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(context)
                .load("DELETE",SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/subscriptions?session_id=%s", userId, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("unfollow-user", Log.DEBUG)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Sends a single {"id": facebookId} invitation. There is no callback, so the caller never
     * learns the result.
     */
    public static void inviteFacebookUser(Fragment frag, String facebookId, String sessionId) {
        JsonObject invitee = new JsonObject();
        invitee.addProperty("id", facebookId);
        sendSubscription(frag, invitee, sessionId);
    }

    public static void inviteFacebookUsers(Fragment frag, ArrayList<String> facebookIds, String sessionId) {
        // The size is taken once up front. This also presizes the list so adding the invitees does
        // not need to grow it.
        final int ARR_LIMIT = facebookIds.size();
        ArrayList<JsonObject> IDs = new ArrayList<>(ARR_LIMIT);

        // Builds one {"id": ...} object per Facebook id, in the same order as the input. Duplicate
        // ids are kept.
        for(int i = 0; i < ARR_LIMIT; i++) {
            JsonObject invitee = new JsonObject();
            invitee.addProperty("id", facebookIds.get(i));
            IDs.add(invitee);
        }

        // All invitations go out in one POST rather than one request per id.
        sendSubscriptions(frag, IDs, sessionId);
    }

    /**
     * Same single-invitation path as inviteFacebookUser, but keyed by "email" instead of "id".
     */
    public static void inviteEmailUser(Fragment frag, String email, String sessionId) {
        JsonObject invitee = new JsonObject();
        invitee.addProperty("email",email);
        sendSubscription(frag, invitee, sessionId);
    }

    /**
     * Wraps one invitee in a one-element JSON array, because the /subscriptions endpoint takes an
     * array. For example, the email case sends [{"email":"..."}].
     */
    private static void sendSubscription(Fragment frag, JsonObject json, String sessionId) {

        JsonArray arr = new JsonArray();
        arr.add(json);

        // No callback is attached to asString(), so the response and any error are ignored. The
        // request still runs once started.
        Ion.with(frag.getActivity())
                .load("POST",SERVER_LOC + String.format(Locale.ENGLISH,"/subscriptions?session_id=%s", sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("follow-future-user", Log.DEBUG)
                .setJsonArrayBody(arr)
                .asString();
    }

    /**
     * Copies the prepared invitee objects into a JSON array in list order. An empty list posts [].
     */
    private static void sendSubscriptions(Fragment frag, ArrayList<JsonObject> IDs, String sessionId) {

        JsonArray arr = new JsonArray();
        int ARR_LIMIT = IDs.size();
        for(int i = 0; i < ARR_LIMIT; i++)
            arr.add(IDs.get(i));


        // Fire-and-forget in the same way as sendSubscription: the result is never read.
        Ion.with(frag.getActivity())
                .load("POST",SERVER_LOC + String.format(Locale.ENGLISH,"/subscriptions?session_id=%s", sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("follow-future-user", Log.DEBUG)
                .setJsonArrayBody(arr)
                .asString();
    }


    /**
     * Searches users by free text. The Future stays null unless the request is built successfully.
     */
    public static Future<Response<ArrayList<User>>> searchUsers(Fragment frag, String query, String sessionId, FutureCallback<Response<ArrayList<User>>> callback) {

        Future<Response<ArrayList<User>>> act = null;
        try {
            // The query is URL-encoded, so "a b&c" becomes "a+b%26c" and cannot break the query
            // string. The session id is inserted without encoding.
            act = Ion.with(frag.getActivity())
                    .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/users?search=%s&session_id=%s", URLEncoder.encode(query,"UTF-8"), sessionId))
                    .setHeader("Accept", "application/json")
                    .setTimeout(30000)
                    .as(userListType)
                    .withResponse()
                    .setCallback(callback);

        } catch (UnsupportedEncodingException use) {
            // Java requires every platform to support UTF-8, so this branch is not reached in
            // practice. If it were, the method would return null and the callback would never run.
            use.printStackTrace();
        }

        return act;
    }

    /**
     * Checks whether a user name is available. No session id is sent, so this can run before
     * login. The name is URL-encoded into the path, and the raw reply and status go to the
     * callback.
     */
    public static void checkUsername(Fragment frag, String userName, FutureCallback<Response<String>> callback) {

        try {
            Ion.with(frag.getActivity())
                    .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/usernames/%s", URLEncoder.encode(userName,"UTF-8")))
                    .setTimeout(30000)
                    .setHeader("Accept", "application/json")
                    .asString()
                    .withResponse()
                    .setCallback(callback);
        } catch (UnsupportedEncodingException use) {
            use.printStackTrace();
            // Reports the failure through the callback with an exception and a null result, so
            // callers always get a completion even when the URL cannot be built.
            callback.onCompleted(new Exception(), null);
        }
    }

    /**
     * Sends the caller's JSON object unchanged as the PUT body. The caller decides which profile
     * fields change, and the reply is passed back as a raw string.
     */
    public static void updateProfile(Context context, int userId, String sessionId, JsonObject json, FutureCallback<Response<String>> callback) {

        Ion.with(context)
                .load("PUT", SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d?session_id=%s", userId, sessionId))
                .setTimeout(30000)
                .setLogging("update-profile", Log.DEBUG)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(json)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Fragment overload of updateProfile, with an identical request.
     */
    public static void updateProfile(Fragment frag, int userId, String sessionId, JsonObject json, FutureCallback<Response<String>> callback) {

        Ion.with(frag.getActivity())
                .load("PUT", SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d?session_id=%s", userId, sessionId))
                .setTimeout(30000)
                .setLogging("update-profile", Log.DEBUG)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(json)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Asks the server for the URL to use when uploading this user's avatar. The reply is parsed
     * into UploadPhotoUrlResponse.
     */
    public static void getUploadPhotoUrl(Context context, int userId, String sessionId, FutureCallback<Response<UploadPhotoUrlResponse>> callback) {
        Ion.with(context)
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/avatar_url?session_id=%s", userId, sessionId))
                .setHeader("Accept", "application/json")
                .setTimeout(30000)
                .setLogging("Get-UploadUrl", Log.DEBUG)
                .as(uploadPhotoUrlType)
                .withResponse()
                .setCallback(callback);
    }



    /**
     * Like getUploadPhotoUrl, but for a broadcast cover image. The reply is parsed into
     * UploadCoverUrlResponse.
     */
    public static void getBroadcastCoverUploadUrl(Context context, int broadcast_id, String sessionId, FutureCallback<Response<UploadCoverUrlResponse>> callback) {
        Ion.with(context)
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d/cover_image_url?session_id=%s", broadcast_id, sessionId))
                .setHeader("Accept", "application/json")
                .setTimeout(30000)
                .setLogging("Get-broadcast-cover-upload-url", Log.DEBUG)
                .as(uploadCoverUrlType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Encodes the bitmap as PNG in memory and queues the upload on photoUploadExecutor. A return
     * of true means the work was queued, not that the upload finished, and the outcome goes to the
     * callback. A return of false means encoding failed and the callback will not be called.
     */
    public static boolean uploadPhoto(String url, Bitmap image, FutureCallback<Response<String>> callback) {
        ByteArrayOutputStream stream;
        // getAllocationByteCount exists only from KitKat on, so older devices fall back to
        // getByteCount. Either value only presizes the buffer with the raw pixel size, which is
        // usually larger than the compressed PNG, so the stream rarely has to grow.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stream = new ByteArrayOutputStream(image.getAllocationByteCount());
        } else {
            stream = new ByteArrayOutputStream(image.getByteCount());
        }

        byte[] bytes;
        try {
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // The bitmap's pixels are released right after encoding, so the caller must not draw
            // or reuse the bitmap after this call. This also happens when the method later returns
            // true.
            image.recycle();
            bytes = stream.toByteArray();
            stream.close();
        } catch (Exception c) {
            // A failure is only logged to Crashlytics with this tag and reported by the false
            // return value.
            Crashlytics.log(Log.ERROR, "CropActivity - Upload Photo", c.toString());
            return false;
        }

        // The encoded bytes are wrapped as an Apache HttpClient entity and handed to
        // PhotoUploadRunnable together with the target url and the callback.
        ByteArrayEntity bye = new ByteArrayEntity(bytes);
        photoUploadExecutor.execute(new PhotoUploadRunnable(url, bye, callback));
        return true;
    }

    /**
     * Unlike most methods here, it takes the user id and session id from the stored session via
     * InstaradSession instead of from parameters. A user and session must therefore already be
     * saved in preferences.
     */
    public static Future<Response<Settings>> getUserSettings(Context context, FutureCallback<Response<Settings>> callback) {
        return Ion.with(context)
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/settings?session_id=%s", InstaradSession.getUserFromPreferences(context).id, InstaradSession.getSessionIdFromPreference(context)))
                .setTimeout(30000)
                .setLogging("get-settings", Log.DEBUG)
                .setHeader("Accept", "application/json")
                .as(settingsType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Builds the six push-notification flags from the default SharedPreferences and PUTs them as
     * {"user_settings": {...}}. The Future carries only the response body string, without the
     * Response wrapper.
     */
    public static Future<String> updateUserSettings(Fragment frag, boolean turnAll) {
        JsonObject json = new JsonObject();
        JsonObject settings = new JsonObject();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(frag.getActivity());

        if(turnAll) { // set the options off if the master switch was off

            // check if the master 'turn push off'switch is off
            if(!prefs.getBoolean(frag.getString(R.string.pref_notifications_push_turn_off), true)) {
                // When the master preference is stored as false, all six flags are sent as false,
                // whatever the individual checkboxes say.
                settings.addProperty("push_notification_likes", false);
                settings.addProperty("push_notification_new_subscriber", false);
                settings.addProperty("push_notification_new_comment", false);
                settings.addProperty("push_notification_broadcast_in_feed", false);
                settings.addProperty("push_notification_number_of_listens", false);
                settings.addProperty("push_notification_editor_pick", false);
            }
            else {
                // The defaults apply when a preference was never stored: likes defaults to off,
                // and the other five default to on. For example, a fresh install with turnAll true
                // sends likes false and the rest true.
                settings.addProperty("push_notification_likes", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_likes), false));
                settings.addProperty("push_notification_new_subscriber", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_follow), true));
                settings.addProperty("push_notification_new_comment", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_comment), true));
                settings.addProperty("push_notification_broadcast_in_feed", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_feed), true));
                settings.addProperty("push_notification_number_of_listens", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_listeners), true));
                settings.addProperty("push_notification_editor_pick", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_ep), true));
            }
        }
        else {
            // With turnAll false, the master switch is not consulted at all. The individual
            // preferences are sent exactly as stored, with the same defaults as above.
            settings.addProperty("push_notification_likes", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_likes), false));
            settings.addProperty("push_notification_new_subscriber", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_follow), true));
            settings.addProperty("push_notification_new_comment", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_comment), true));
            settings.addProperty("push_notification_broadcast_in_feed", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_feed), true));
            settings.addProperty("push_notification_number_of_listens", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_listeners), true));
            settings.addProperty("push_notification_editor_pick", prefs.getBoolean(frag.getString(R.string.pref_notifications_push_check_ep), true));
        }

        // The server expects the flags nested under "user_settings".
        json.add("user_settings", settings);

        // Like getUserSettings, it reads the user id and session id from stored preferences. The
        // fragment must also be attached, since both the preferences and the string resources come
        // through it.
        return Ion.with(frag.getActivity())
                .load("PUT", SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/settings?session_id=%s", InstaradSession.getUserFromPreferences(frag.getActivity()).id, InstaradSession.getSessionIdFromPreference(frag.getActivity())))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(json)
                .asString();
    }

    /**
     * The editor_picks=true flag on the /broadcasts list selects editor picks. The reply is parsed
     * as a list of Broadcast.
     */
    public static Future<Response<ArrayList<Broadcast>>> getEditorsPicks(Fragment frag, String sessionId, FutureCallback<Response<ArrayList<Broadcast>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts?editor_picks=true&session_id=%s", sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(broadcastListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * The user_timeline=true flag selects broadcasts for the session's user timeline rather than
     * the global list.
     */
    public static Future<Response<ArrayList<Broadcast>>> getFollowingBroadcasts(Fragment frag, String sessionId, FutureCallback<Response<ArrayList<Broadcast>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts?user_timeline=true&session_id=%s", sessionId))
                .setLogging("Get Following Broadcasts", Log.DEBUG)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(broadcastListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * The same /broadcasts path with no filter flag, giving the unfiltered list.
     */
    public static Future<Response<ArrayList<Broadcast>>> getGlobalBroadcasts(Fragment frag, String sessionId, FutureCallback<Response<ArrayList<Broadcast>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts?session_id=%s", sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(broadcastListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * POST to the likes path adds a like, and unlikeBroadcast DELETEs on the same path. The reply
     * is a raw string with status.
     */
    public static void likeBroadcast(Context context, int broadcast_id, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(context)
                .load("POST",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d/likes?session_id=%s", broadcast_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Removes the like added by likeBroadcast, using the same URL with DELETE.
     */
    public static void unlikeBroadcast(Context context, int broadcast_id, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(context)
                .load("DELETE",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d/likes?session_id=%s", broadcast_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .asString()
                .withResponse()
                .setCallback(callback);
    }


    /**
     * Fragment overload of likeBroadcast, identical apart from the source of the Context.
     */
    public static void likeBroadcast(Fragment frag, int broadcast_id, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(frag.getActivity())
                .load("POST",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d/likes?session_id=%s", broadcast_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .asString()
                .withResponse()
                .setCallback(callback);

    }

    /**
     * Fragment overload of unlikeBroadcast, identical apart from the source of the Context.
     */
    public static void unlikeBroadcast(Fragment frag, int broadcast_id, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(frag.getActivity())
                .load("DELETE",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d/likes?session_id=%s", broadcast_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Lists a broadcast's comments and returns the Future so a screen can cancel it.
     */
    public static Future<Response<ArrayList<Comment>>> getCommentsForBroadcast(Fragment frag, int broadcast_id, String sessionId, FutureCallback<Response<ArrayList<Comment>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d/comments?session_id=%s", broadcast_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(commentListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Posts {"content": content}. The comment text goes in the body and is not part of the URL, so
     * it needs no encoding.
     */
    public static void postCommentsForBroadcast(Fragment frag, int broadcast_id, String content, String sessionId, FutureCallback<Response<String>> callback) {
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        Ion.with(frag.getActivity())
                .load("POST",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d/comments?session_id=%s", broadcast_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(json)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Both ids go into the path. For example, broadcast 5 and comment 9 give
     * "/broadcasts/5/comments/9?session_id=...".
     */
    public static void deleteMyCommentForBroadcast(Activity act, int broadcast_id, int comment_id, String sessionId, FutureCallback<Response<String>> callback) {
        Ion.with(act)
                .load("DELETE",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d/comments/%d?session_id=%s", broadcast_id, comment_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Same pattern as searchUsers, but against /broadcasts. The query is URL-encoded, and the
     * method returns null only if encoding throws.
     */
    public static Future<Response<ArrayList<Broadcast>>> searchBroadcasts(Fragment frag, String query, String sessionId, FutureCallback<Response<ArrayList<Broadcast>>> callback) {

        Future<Response<ArrayList<Broadcast>>> act = null;
        try {
            act = Ion.with(frag.getActivity())
                    .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts?search=%s&session_id=%s", URLEncoder.encode(query,"UTF-8"), sessionId))
                    .setLogging("search-broadcasts", Log.DEBUG)
                    .setTimeout(30000)
                    .setHeader("Accept", "application/json")
                    .as(broadcastListType)
                    .withResponse()
                    .setCallback(callback);

        } catch (UnsupportedEncodingException use) {
            use.printStackTrace();
        }

        return act;
    }

    /**
     * Reports listens for several broadcasts in one POST. The body is the id list serialized by
     * gson as a JSON array, for example [12, 15]. The result is handled by PlayBroadcastCallback,
     * not by the caller.
     */
    public static void playBroadcast(Context context, ArrayList<Integer> broadcast_ids, String sessionId) {
        Ion.with(context)
                .load("POST",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/listens?session_id=%s", sessionId))
                .setTimeout(30000)
                .setLogging("play-broadcast", Log.DEBUG)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(gson.toJsonTree(broadcast_ids))
                .asString()
                .withResponse()
                .setCallback(new PlayBroadcastCallback(context));
    }

    /**
     * Fetches the category list without a session id. The categories are parsed as a list of
     * Category.
     */
    public static void getCategoryList(Context context, FutureCallback<Response<ArrayList<Category>>> callback){
        Ion.with(context)
                .load("GET",SERVER_LOC + "/categories")
                .setLogging("get-categories", Log.DEBUG)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(categoryListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Lists broadcasts in category cat_id from /broadcasts/categories/{id}. Only the "/popular"
     * suffix separates this from getPopularBroadcastsInCategory.
     */
    public static Future<Response<ArrayList<Broadcast>>> getNewBroadcastsInCategory(Fragment frag, int cat_id, String sessionId, FutureCallback<Response<ArrayList<Broadcast>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/categories/%d?session_id=%s", cat_id, sessionId))
                .setLogging("get-new-broadcasts", Log.DEBUG)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(broadcastListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Same category path with "/popular" appended, and the reply is parsed into the same Broadcast
     * list type.
     */
    public static Future<Response<ArrayList<Broadcast>>> getPopularBroadcastsInCategory(Fragment frag, int cat_id, String sessionId, FutureCallback<Response<ArrayList<Broadcast>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET", SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/categories/%d/popular?session_id=%s", cat_id, sessionId))
                .setLogging("get-popular-broadcasts", Log.DEBUG)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .as(broadcastListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Sends {"email": ...} with PUT and no session, since the user is not logged in when resetting
     * a password. The final modifiers on the parameters are not needed by this body.
     */
    public static void resetPassword(final Context context, String email, final FutureCallback<Response<String>> callback) {

        JsonObject jo = new JsonObject();
        jo.addProperty("email", email);

        Ion.with(context)
                .load("PUT", SERVER_LOC + "/password_reset")
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setJsonObjectBody(jo)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Passes a GsonSerializer built on the shared gson instead of a bare TypeToken. This makes Ion
     * parse the list with the registered ActivityObjectDeserializer for each element.
     */
    public static Future<Response<ArrayList<ActivityObject>>> getUserActivites(Context context, int user_id, String sessionId, FutureCallback<Response<ArrayList<ActivityObject>>> callback) {
        return Ion.with(context)
                .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/activity?session_id=%s", user_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("get-useractivities", Log.DEBUG)
                .as(new GsonSerializer<ArrayList<ActivityObject>>(gson, activityListType))
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Fragment overload of getUserActivites, using the same custom serializer.
     */
    public static Future<Response<ArrayList<ActivityObject>>> getUserActivites(Fragment frag, int user_id, String sessionId, FutureCallback<Response<ArrayList<ActivityObject>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/users/%d/activity?session_id=%s", user_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("get-useractivities", Log.DEBUG)
                .as(new GsonSerializer<ArrayList<ActivityObject>>(gson, activityListType))
                .withResponse()
                .setCallback(callback);
    }

    /**
     * GET on the same likes path that likeBroadcast POSTs to. The reply is parsed as a list of
     * Like.
     */
    public static Future<Response<ArrayList<Like>>> getBroadcastLikes(Fragment frag, int broadcast_id, String sessionId, FutureCallback<Response<ArrayList<Like>>> callback) {
        return Ion.with(frag.getActivity())
                .load("GET",SERVER_LOC + String.format(Locale.ENGLISH,"/broadcasts/%d/likes?session_id=%s", broadcast_id, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("get-likes", Log.DEBUG)
                .as(likeListType)
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Streams the file as the PUT body. Ion calls progressCallback with upload progress while it
     * sends, and the returned Future lets the caller cancel a long upload. The same 30-second
     * timeout is set as for the other requests.
     */
    public static Future<Response<String>> uploadBroadcast(Context context, int broadcastId, String sessionId, File file, ProgressCallback progressCallback, FutureCallback<Response<String>> callback) {
        return Ion.with(context)
                .load("PUT", SERVER_LOC + String.format(Locale.ENGLISH, "/broadcasts/%d/upload?session_id=%s", broadcastId, sessionId))
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .uploadProgressHandler(progressCallback) // report upload progress
                .setLogging("upload-broadcast", Log.DEBUG)
                .setFileBody(file)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * isUser chooses the target type. For example, id 7 with isUser false posts to
     * "/broadcasts/7/reports?session_id=...", and with isUser true posts to
     * "/users/7/reports?...".
     */
    public static Future<Response<String>> report(Fragment frag, int id, String sessionId, boolean isUser, FutureCallback<Response<String>> callback) {

        String url = isUser ?
                SERVER_LOC + String.format(Locale.ENGLISH, "/users/%d/reports?session_id=%s", id, sessionId) :
                SERVER_LOC + String.format(Locale.ENGLISH, "/broadcasts/%d/reports?session_id=%s", id, sessionId);

        return Ion.with(frag.getActivity()).load("POST", url)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("report",Log.DEBUG)
                .asString()
                .withResponse()
                .setCallback(callback);
    }

    /**
     * Context overload of report with the same URL choice.
     */
    public static Future<Response<String>> report(Context context, int id, String sessionId, boolean isUser, FutureCallback<Response<String>> callback) {

        String url = isUser ?
                SERVER_LOC + String.format(Locale.ENGLISH, "/users/%d/reports?session_id=%s", id, sessionId) :
                SERVER_LOC + String.format(Locale.ENGLISH, "/broadcasts/%d/reports?session_id=%s", id, sessionId);

        return Ion.with(context).load("POST", url)
                .setTimeout(30000)
                .setHeader("Accept", "application/json")
                .setLogging("report",Log.DEBUG)
                .asString()
                .withResponse()
                .setCallback(callback);
    }
}
