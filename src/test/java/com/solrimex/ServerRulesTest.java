/*
 * Drives the test server through the app's own InstaradAPIController methods and checks each
 * server rule by status code, returned body or served bytes. TestServer.call hands the app's
 * method a callback and gives back that response's headers and parsed result, so every check reads
 * like a synchronous call. The server is started once for the class, so every test shares its
 * accounts and data, and fresh emails and names come from a static counter. A Robolectric activity
 * and a fragment attached to it are the hosts the controller methods take, and the live-socket
 * rule is checked with SocketClient directly.
 */
package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.SocketClient;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.Comment;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.UploadPhotoUrlResponse;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The replacement server's rules, reached through the app's own InstaradAPIController calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    private static int count;

    private Activity activity;
    private Fragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Some controller methods take a Fragment instead of an activity, and commitNow attaches it
     * synchronously so it already has its host before any test passes it in.
     */
    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new Fragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "host").commitNow();
    }

    /**
     * Returns the login body of a brand-new account; callers that build a name from count
     * afterwards get this signup's number.
     */
    private LoginResponse signUp() throws Exception {
        String email = "user" + (++count) + "@example.com";
        return TestServer.<LoginResponse>call(cb -> InstaradAPIController.signupWithEmail(activity, email, "secret", cb)).getResult();
    }

    @Test
    public void signUpThenLoginChecksPassword() throws Exception {
        String email = "login" + (++count) + "@example.com";
        assertEquals(201, TestServer.<LoginResponse>call(cb -> InstaradAPIController.signupWithEmail(activity, email, "secret", cb)).getHeaders().getResponseCode());
        // Signing up again with a taken email must give anything but 201, while a wrong password
        // on login gives 403 and the right one 200.
        assertTrue(TestServer.<LoginResponse>call(cb -> InstaradAPIController.signupWithEmail(activity, email, "other", cb)).getHeaders().getResponseCode() != 201);
        assertEquals(403, TestServer.<LoginResponse>call(cb -> InstaradAPIController.loginWithEmail(activity, email, "wrong", cb)).getHeaders().getResponseCode());
        assertEquals(200, TestServer.<LoginResponse>call(cb -> InstaradAPIController.loginWithEmail(activity, email, "secret", cb)).getHeaders().getResponseCode());
    }

    @Test
    public void usernameIsFreeUntilTakenAndUnknownNamesAre404() throws Exception {
        LoginResponse login = signUp();
        // Reuses the number signUp just took, so after the third signup the name is name3 and no
        // other test has claimed it.
        String name = "name" + count;
        // 410 means nobody holds the name yet; after updateProfile sets it on this user the same
        // check gives 200.
        assertEquals(410, TestServer.<String>call(cb -> InstaradAPIController.checkUsername(fragment, name, cb)).getHeaders().getResponseCode());
        JsonObject body = new JsonObject();
        body.addProperty("username", name);
        TestServer.<String>call(cb -> InstaradAPIController.updateProfile(activity, login.user.id, login.session.id, body, cb));
        assertEquals(200, TestServer.<String>call(cb -> InstaradAPIController.checkUsername(fragment, name, cb)).getHeaders().getResponseCode());
        assertEquals(404, TestServer.<UserResponse>call(cb -> InstaradAPIController.getUserByUserName(fragment, "nobody" + count, login.session.id, cb)).getHeaders().getResponseCode());
    }

    @Test
    public void commentIsPostedListedAndDeleted() throws Exception {
        LoginResponse login = signUp();
        Broadcast broadcast = TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(activity, "talk", 1, login.session.id, cb)).getResult();
        assertEquals(201, TestServer.<String>call(cb -> InstaradAPIController.postCommentsForBroadcast(fragment, broadcast.id, "hello", login.session.id, cb)).getHeaders().getResponseCode());
        ArrayList<Comment> comments = TestServer.<ArrayList<Comment>>call(cb -> InstaradAPIController.getCommentsForBroadcast(fragment, broadcast.id, login.session.id, cb)).getResult();
        // The broadcast is new, so the only comment listed is the one just posted and its id is
        // the one deleted below.
        assertEquals("hello", comments.get(0).content);
        assertEquals(200, TestServer.<String>call(cb -> InstaradAPIController.deleteMyCommentForBroadcast(activity, broadcast.id, comments.get(0).id, login.session.id, cb)).getHeaders().getResponseCode());
        assertEquals(0, TestServer.<ArrayList<Comment>>call(cb -> InstaradAPIController.getCommentsForBroadcast(fragment, broadcast.id, login.session.id, cb)).getResult().size());
    }

    @Test
    public void followedUserListsFollower() throws Exception {
        LoginResponse followed = signUp();
        LoginResponse follower = signUp();
        // The follower's own session makes the call, naming the followed user's id as the target.
        TestServer.<String>call(cb -> InstaradAPIController.followUser(fragment, followed.user.id, follower.session.id, cb));
        ArrayList<User> followers = TestServer.<ArrayList<User>>call(cb -> InstaradAPIController.getFollowersForUser(fragment, followed.user.id, follower.session.id, cb)).getResult();
        assertEquals(1, followers.size());
        assertEquals(follower.user.id, followers.get(0).id);
    }

    @Test
    public void uploadedAvatarIsServedBack() throws Exception {
        LoginResponse login = signUp();
        UploadPhotoUrlResponse urls = TestServer.<UploadPhotoUrlResponse>call(cb -> InstaradAPIController.getUploadPhotoUrl(activity, login.user.id, login.session.id, cb)).getResult();
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // The expected bytes are the same bitmap encoded as PNG at quality 100, and the final
        // check is byte for byte, so the server must serve the upload exactly as it received it.
        image.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, expected);
        // The app reports anything but 200 as an exception, which call() rethrows.
        TestServer.<String>call(cb -> InstaradAPIController.uploadPhoto(urls.uploadUrl, image, cb));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // The access URL is fetched with a plain stream, outside the app's networking code.
        try (InputStream in = new URL(urls.accessUrl).openStream()) {
            in.transferTo(served);
        }
        assertTrue(java.util.Arrays.equals(expected.toByteArray(), served.toByteArray()));
    }

    @Test
    public void liveSocketAcceptsOnlyTheOwnersBroadcast() throws Exception {
        LoginResponse owner = signUp();
        LoginResponse other = signUp();
        Broadcast broadcast = TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(activity, "live", 1, owner.session.id, cb)).getResult();
        // Another user's session is answered with "error" and only the owner's session with
        // "true".
        assertEquals("error", handshake(broadcast.id, other.session.id));
        assertEquals("true", handshake(broadcast.id, owner.session.id));
    }

    /**
     * Sends one JSON handshake, e.g. {"id":7,"session_id":"abc"}, and returns the first reply,
     * "failed" if the client reports an error, or null if nothing arrives within 10 seconds. The
     * queue holds one answer, so only the first message counts. The client is stopped after every
     * handshake.
     */
    private static String handshake(int broadcastId, String sessionId) throws Exception {
        final BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        SocketClient client = new SocketClient(new SocketClient.OnMessageReceived() {
            public void messageReceived(String message) {
                answers.add(message);
            }

            public void clientRunning() {
            }
        }, () -> answers.add("failed"));
        client.startClient();
        client.sendMessage("{\"id\":" + broadcastId + ",\"session_id\":\"" + sessionId + "\"}");
        String answer = answers.poll(10, TimeUnit.SECONDS);
        client.stopClient();
        return answer;
    }
}
