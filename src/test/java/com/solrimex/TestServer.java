package com.solrimex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.sessions.InstaradSession;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import server.ReplacementServer;

/**
 * Starts the replacement server once per test JVM, on a free HTTP port and the app's socket port,
 * and points the app at it before any app class reads the setting.
 */
public final class TestServer {

    /**
     * The setting is JVM-wide, while this class is loaded once per Robolectric sandbox, so the
     * setting tells whether the server already runs.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("solrimex.server") == null) {
            ReplacementServer server = ReplacementServer.start(0, 8124);
            System.setProperty("solrimex.server", server.baseUrl());
            System.getProperties().put(ReplacementServer.class.getName(), server);
            ReplacementServer.pointTwitter4jAt(server.baseUrl());
            ReplacementServer.pointFacebookAt(server.baseUrl());
        }
    }

    /**
     * Runs the main looper, and the services the app starts, until the condition holds (network
     * callbacks arrive there), for at most ten seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Host.deliver();
            // Ion's network thread (AndroidAsync 1.2.4) can miss the wakeup for a task posted just
            // before it sleeps and then sleeps until other traffic comes; an empty task wakes it.
            Ion.getDefault(RuntimeEnvironment.getApplication()).getServer().post(() -> { });
            Thread.sleep(20);
        }
    }

    /**
     * Makes one request through the app's own API call and returns its response.
     */
    public static <T> Response<T> call(Consumer<FutureCallback<Response<T>>> request) throws Exception {
        final AtomicReference<Response<T>> response = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        request.accept((e, result) -> {
            error.set(e);
            response.set(result);
        });
        await(() -> response.get() != null || error.get() != null);
        if (error.get() != null) {
            throw error.get();
        }
        return response.get();
    }

    /**
     * Signs up a new user by email with this user name, finished with sign-up, through the app's
     * API calls; the user is not stored as the signed-in one.
     */
    public static LoginResponse newUser(String userName) throws Exception {
        LoginResponse login = TestServer.<LoginResponse>call(cb -> InstaradAPIController.signupWithEmail(
                RuntimeEnvironment.getApplication(), userName + "@example.com", "secret", cb)).getResult();
        JsonObject profile = new JsonObject();
        profile.addProperty("username", userName);
        profile.addProperty("onboarding_complete", true);
        TestServer.<String>call(cb -> InstaradAPIController.updateProfile(RuntimeEnvironment.getApplication(), login.user.id,
                login.session.id, profile, cb));
        login.user.userName = userName;
        login.user.isSignUpFinished = true;
        return login;
    }

    /** A new user as newUser makes, stored as the device's signed-in user. */
    public static LoginResponse signIn(String userName) throws Exception {
        LoginResponse login = newUser(userName);
        InstaradSession.saveUserAndAuthentication(RuntimeEnvironment.getApplication(), login.user, login.session.id);
        return login;
    }

    /** Marks a broadcast as an editor pick on the running server; the app's API has no call for it. */
    public static void pickForEditors(int broadcastId) throws Exception {
        Object server = System.getProperties().get(ReplacementServer.class.getName());
        server.getClass().getMethod("pickForEditors", int.class).invoke(server, broadcastId);
    }
}
