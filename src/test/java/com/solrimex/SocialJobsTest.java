package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.SignUpActivity;
import com.solrimex.activities.TutorialActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.network.gsonmodel.social.FacebookUser;
import com.solrimex.network.gsonmodel.social.TwitterUser;
import com.solrimex.sessions.InstaradSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The Facebook and Twitter jobs, driven through the app's screens against the replacement
 * server's answers and the simple-fb stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    private static int count;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void installHost() {
        Host.install();
    }

    /** Waits for the next screen the activity starts and returns its intent. */
    private static Intent awaitNext(Activity activity) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        TestServer.await(() -> next.get() != null || next.compareAndSet(null, shadowOf(activity).getNextStartedActivity()) && next.get() != null);
        return next.get();
    }

    private static User storedUser() throws Exception {
        return TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(RuntimeEnvironment.getApplication(),
                InstaradSession.getUserFromPreferences(RuntimeEnvironment.getApplication()).id,
                InstaradSession.getSessionIdFromPreference(RuntimeEnvironment.getApplication()), cb)).getResult().user;
    }

    /** The signed-in user finishes onboarding, and the device forgets every session. */
    private static void finishOnboardingAndLogOut() throws Exception {
        JsonObject done = new JsonObject();
        done.addProperty("onboarding_complete", true);
        TestServer.<String>call(cb -> InstaradAPIController.updateProfile(RuntimeEnvironment.getApplication(),
                InstaradSession.getUserFromPreferences(RuntimeEnvironment.getApplication()).id,
                InstaradSession.getSessionIdFromPreference(RuntimeEnvironment.getApplication()), done, cb));
        SolrimexApplication.logoutInBackground();
    }

    /** Runs the social sign-up's two pages: the user name, then the profile. */
    private static void finishSocialSignUp(Intent signUp, String userName) throws Exception {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, signUp).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        ((EditText) activity.findViewById(R.id.username)).setText(userName);
        ImageView check = activity.findViewById(R.id.username_check_view);
        TestServer.await(() -> check.getDrawable() != null
                && shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.ic_username_valid);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        TestServer.await(() -> pager.getCurrentItem() == 1);
        shadowOf(activity).clickMenuItem(R.id.action_save_description);
        assertEquals(TutorialActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
    }

    @Test
    public void twitterSignsUpANewAccountAndSignsInAKnownOne() throws Exception {
        String name = "so" + (++count) + "tw";
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.launch_twitter_sign_up).performClick();
        Host.followPage(launch.mWebView, name);
        Intent signUp = awaitNext(launch);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        TwitterUser twitterUser = (TwitterUser) signUp.getSerializableExtra(SignUpActivity.EXTRA_TWITTER_USER);
        assertEquals(name, twitterUser.getScreenName());
        assertTrue(twitterUser.getPictureUrl().endsWith("_bigger.png"));
        finishSocialSignUp(signUp, name);
        User created = storedUser();
        assertEquals(name, created.userName);
        assertEquals(name, created.twitterId);

        finishOnboardingAndLogOut();
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        again.findViewById(R.id.launch_twitter_sign_up).performClick();
        Host.followPage(again.mWebView, name);
        assertEquals(MainActivity.class.getName(), awaitNext(again).getComponent().getClassName());
        assertEquals(created.id, InstaradSession.getUserFromPreferences(again).id);
    }

    @Test
    public void facebookSignsUpANewAccountAndSignsInAKnownOne() throws Exception {
        String name = "so" + (++count) + "fb";
        Host.facebookAccount(name);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.launch_facebook_sign_up).performClick();
        Intent signUp = awaitNext(launch);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        FacebookUser facebookUser = (FacebookUser) signUp.getSerializableExtra(SignUpActivity.EXTRA_FACEBOOK_USER);
        assertEquals(name, facebookUser.name);
        assertEquals(name + "@facebook.example", facebookUser.email);
        assertTrue(facebookUser.picture.endsWith("/picture"));
        finishSocialSignUp(signUp, name);
        User created = storedUser();
        assertEquals(name, created.userName);
        assertEquals(facebookUser.id, created.facebookId);

        finishOnboardingAndLogOut();
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        again.findViewById(R.id.launch_facebook_sign_up).performClick();
        assertEquals(MainActivity.class.getName(), awaitNext(again).getComponent().getClassName());
        assertEquals(created.id, InstaradSession.getUserFromPreferences(again).id);
    }
}
