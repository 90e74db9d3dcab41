/*
 * Stand-in for the simple-fb library (com.sromku.simple.fb.SimpleFacebook).
 * simple-fb is not served by any package registry, and Facebook sign-in is a service that is
 * not rebuilt, so this is the plain signed-in case: login succeeds as the one Facebook account of
 * the device (named by the setting simplefb.account, "facebook_user" when unset), and the token,
 * the profile, the friends and the posts come from plain answers of the Facebook service named by
 * the setting simplefb.graphURL (the replacement server's /facebook/ answers). A refusal of that
 * service reaches the listener's onFail and a failed connection its onException, as the library
 * reports them. Invites report success with what they were given. The session is the Facebook
 * SDK's own (com.facebook.Session), which is served. Results arrive on the main thread.
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnFriendsListener;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SimpleFacebook {

    /** A refused request: the service's status and answer. */
    private static class Refused extends IOException {
        Refused(int status, String answer) {
            super("Facebook answered " + status + ": " + answer);
        }
    }

    /** One request, its answer handed to the main thread. */
    private abstract class Call implements Runnable {
        abstract String request() throws IOException;

        abstract void done(String answer);

        abstract void failed(String reason);

        abstract void error(Throwable throwable);

        @Override
        public void run() {
            try {
                final String answer = request();
                main.post(new Runnable() {
                    public void run() {
                        done(answer);
                    }
                });
            } catch (final Refused refused) {
                main.post(new Runnable() {
                    public void run() {
                        failed(refused.getMessage());
                    }
                });
            } catch (final IOException e) {
                main.post(new Runnable() {
                    public void run() {
                        error(e);
                    }
                });
            }
        }
    }

    private static final String NOT_LOGGED_IN = "You are not logged in";

    private static SimpleFacebook instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private Context context;

    private int requests;

    private SimpleFacebook() {
    }

    /** The one instance, tied to the given activity's application. */
    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        instance.context = activity.getApplicationContext();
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

    /** Signs in as the device's account and opens the session with the token it is given. */
    public void login(final OnLoginListener listener) {
        listener.onThinking();
        new Thread(new Call() {
            String request() throws IOException {
                String account = System.getProperty("simplefb.account", "facebook_user");
                return send("POST", "oauth/access_token?account=" + URLEncoder.encode(account, "UTF-8"), "");
            }

            void done(String answer) {
                JsonObject token = new JsonParser().parse(answer).getAsJsonObject();
                Session session = new Session.Builder(context).build();
                session.open(AccessToken.createFromExistingAccessToken(token.get("access_token").getAsString(),
                        new Date(System.currentTimeMillis() + 1000L * token.get("expires_in").getAsLong()),
                        new Date(), AccessTokenSource.WEB_VIEW, null), null);
                Session.setActiveSession(session);
                listener.onLogin();
            }

            void failed(String reason) {
                listener.onFail(reason);
            }

            void error(Throwable throwable) {
                listener.onException(throwable);
            }
        }).start();
    }

    /** The signed-in account's profile. */
    public void getProfile(Profile.Properties properties, final OnProfileListener listener) {
        listener.onThinking();
        new Thread(new Call() {
            String request() throws IOException {
                return send("GET", "me?access_token=" + token(), null);
            }

            void done(String answer) {
                listener.onComplete(new Gson().fromJson(answer, Profile.class));
            }

            void failed(String reason) {
                listener.onFail(reason);
            }

            void error(Throwable throwable) {
                listener.onException(throwable);
            }
        }).start();
    }

    /** The signed-in account's friends, as a List of Profile. */
    public void getFriends(Profile.Properties properties, final OnFriendsListener listener) {
        listener.onThinking();
        new Thread(new Call() {
            String request() throws IOException {
                return send("GET", "me/friends?access_token=" + token(), null);
            }

            void done(String answer) {
                List<Profile> friends = new Gson().fromJson(new JsonParser().parse(answer).getAsJsonObject().get("data"),
                        new TypeToken<ArrayList<Profile>>() {
                        }.getType());
                listener.onComplete(friends);
            }

            void failed(String reason) {
                listener.onFail(reason);
            }

            void error(Throwable throwable) {
                listener.onException(throwable);
            }
        }).start();
    }

    /** Invite dialog for any friends: sent with none chosen. */
    public void invite(String message, OnInviteListener listener, String data) {
        reportInvite(new ArrayList<String>(), listener);
    }

    /** Invite dialog for one friend id: sent to that friend. */
    public void invite(String to, String message, OnInviteListener listener, String data) {
        reportInvite(new ArrayList<String>(Collections.singletonList(to)), listener);
    }

    /** Posts the feed to the signed-in account's wall; the listener may be null. */
    public void publish(final Feed feed, final OnPublishListener listener) {
        if (listener != null) {
            listener.onThinking();
        }
        new Thread(new Call() {
            String request() throws IOException {
                return send("POST", "me/feed?access_token=" + token(), new Gson().toJson(feed));
            }

            void done(String answer) {
                if (listener != null) {
                    listener.onComplete(new JsonParser().parse(answer).getAsJsonObject().get("id").getAsString());
                }
            }

            void failed(String reason) {
                if (listener != null) {
                    listener.onFail(reason);
                }
            }

            void error(Throwable throwable) {
                if (listener != null) {
                    listener.onException(throwable);
                }
            }
        }).start();
    }

    private void reportInvite(final ArrayList<String> to, final OnInviteListener listener) {
        final String requestId = String.valueOf(++requests);
        main.post(new Runnable() {
            public void run() {
                listener.onComplete(to, requestId);
            }
        });
    }

    /** The open session's token, or a refusal when no session is open. */
    private String token() throws IOException {
        Session session = Session.getActiveSession();
        if (session == null || !session.isOpened()) {
            throw new Refused(401, NOT_LOGGED_IN);
        }
        return URLEncoder.encode(session.getAccessToken(), "UTF-8");
    }

    /** One request to the Facebook service; a status other than 200 is a refusal. */
    private static String send(String method, String path, String body) throws IOException {
        String graph = System.getProperty("simplefb.graphURL");
        if (graph == null) {
            throw new IOException("No connection to Facebook");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(graph + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                in.close();
            }
            if (status != 200) {
                throw new Refused(status, answer.toString("UTF-8"));
            }
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
