/*
 * Runs sign-up, sign-in, password reset, launch routing and the tutorial through the app's real
 * activities under Robolectric. Accounts for a test are made by calling InstaradAPIController
 * directly through TestServer.call and reading getResult. Screens are driven by typing into
 * EditTexts and clicking menu items on the activity shadow. Steps that need a server reply are
 * waited on with TestServer.await until a pager page, drawable, toast or started activity appears.
 * Where the server should have saved something, the user is read back from it.
 */
package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.solrimex.activities.LaunchActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.PasswordResetActivity;
import com.solrimex.activities.SignInActivity;
import com.solrimex.activities.SignUpActivity;
import com.solrimex.activities.TutorialActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.sessions.InstaradSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs by email, driven through the app's own screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static int count;

    /**
     * Runs once, before any test of the class, so every test uses what this single start brings
     * up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Every account made here has the password "secret", which the sign-in test later types to
     * succeed.
     */
    private static LoginResponse signUp(String email) throws Exception {
        return TestServer.<LoginResponse>call(cb -> InstaradAPIController.signupWithEmail(
                RuntimeEnvironment.getApplication(), email, "secret", cb)).getResult();
    }

    /**
     * Gives the class name of the next activity the screen started, or null if it started none.
     * Robolectric removes the intent it returns, so a repeated call sees the following start.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void launchRoutesAStoredUserBySignUpState() throws Exception {
        // A stored user whose sign-up is not marked finished must send LaunchActivity to
        // SignUpActivity.
        LoginResponse login = signUp("route" + (++count) + "@example.com");
        InstaradSession.saveUserAndAuthentication(RuntimeEnvironment.getApplication(), login.user, login.session.id);
        assertEquals(SignUpActivity.class.getName(),
                nextScreen(Robolectric.buildActivity(LaunchActivity.class).setup().get()));

        // Only the user is saved again and the session stays, so a fresh LaunchActivity must now
        // open MainActivity and finish itself.
        login.user.isSignUpFinished = true;
        InstaradSession.saveUserToPreferences(RuntimeEnvironment.getApplication(), login.user);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void emailSignUpRunsThroughItsThreePagesToTheTutorial() throws Exception {
        String name = "signup" + (++count);
        // With EXTRA_FROM_EMAIL_SIGN_UP set, the first page takes email and password, and the
        // pager reaches positions 1 and 2 as each step succeeds.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                        .putExtra(SignUpActivity.EXTRA_FROM_EMAIL_SIGN_UP, true)).setup().get();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.pager);

        type(activity, R.id.email, name + "@example.com");
        type(activity, R.id.password, "secret");
        shadowOf(activity).clickMenuItem(R.id.action_sign_up);
        TestServer.await(() -> pager.getCurrentItem() == 1);

        type(activity, R.id.username, name);
        android.widget.ImageView check = activity.findViewById(R.id.username_check_view);
        // The drawable is matched by the resource it was made from, so the save is not clicked
        // before the username check has answered valid.
        TestServer.await(() -> check.getDrawable() != null
                && shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.ic_username_valid);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        TestServer.await(() -> pager.getCurrentItem() == 2);

        type(activity, R.id.description_edit, "about me");
        type(activity, R.id.full_name_edit, "Sign Up");
        shadowOf(activity).clickMenuItem(R.id.action_save_description);
        // Each poll removes the start it reads, so the wait ends only when a start of
        // TutorialActivity is seen.
        TestServer.await(() -> TutorialActivity.class.getName().equals(nextScreen(activity)));

        // Reads the profile from the server with the id and session the screens saved, so the test
        // proves the pages sent the username and description.
        UserResponse stored = TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(RuntimeEnvironment.getApplication(),
                InstaradSession.getUserFromPreferences(activity).id,
                InstaradSession.getSessionIdFromPreference(activity), cb)).getResult();
        assertEquals(name, stored.user.userName);
        assertEquals("about me", stored.user.description);
    }

    @Test
    public void signUpChecksFieldsAndRefusesATakenUserName() throws Exception {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                        .putExtra(SignUpActivity.EXTRA_FROM_EMAIL_SIGN_UP, true)).setup().get();
        // Empty fields each get a required error. The second attempt, with no at sign and a
        // three-letter password, gets the format and length errors instead.
        shadowOf(activity).clickMenuItem(R.id.action_sign_up);
        assertEquals("This field is required", error(activity, R.id.email).toString());
        assertEquals("This field is required", error(activity, R.id.password).toString());
        type(activity, R.id.email, "no-at-sign");
        type(activity, R.id.password, "abc");
        shadowOf(activity).clickMenuItem(R.id.action_sign_up);
        assertEquals("This email address is invalid", error(activity, R.id.email).toString());
        assertEquals("This password is too short", error(activity, R.id.password).toString());

        // A second account takes this user name through updateProfile before the new sign-up tries
        // it.
        String taken = "taken" + (++count);
        LoginResponse owner = signUp(taken + "@example.com");
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("username", taken);
        TestServer.<String>call(cb -> InstaradAPIController.updateProfile(RuntimeEnvironment.getApplication(),
                owner.user.id, owner.session.id, body, cb));
        type(activity, R.id.email, "second" + count + "@example.com");
        type(activity, R.id.password, "secret");
        shadowOf(activity).clickMenuItem(R.id.action_sign_up);
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.pager);
        TestServer.await(() -> pager.getCurrentItem() == 1);
        type(activity, R.id.username, taken);
        android.widget.ImageView check = activity.findViewById(R.id.username_check_view);
        TestServer.await(() -> check.getDrawable() != null
                && shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.ic_username_invalid);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Saving a name flagged invalid gives a toast and leaves the pager on page 1.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void signInOpensTheNextScreenOrRefusesAWrongPassword() throws Exception {
        String email = "signin" + (++count) + "@example.com";
        signUp(email);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.email, email);
        type(activity, R.id.password, "wrong");
        shadowOf(activity).clickMenuItem(R.id.log_in);
        // The first toast after the wrong password must carry this refusal.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Incorrect email or password", ShadowToast.getTextOfLatestToast());

        // The account was made with "secret", so this attempt succeeds and the saved user's email
        // must match the one typed.
        type(activity, R.id.password, "secret");
        shadowOf(activity).clickMenuItem(R.id.log_in);
        TestServer.await(() -> TutorialActivity.class.getName().equals(nextScreen(activity)));
        assertEquals(email, InstaradSession.getUserFromPreferences(activity).email);
    }

    @Test
    public void passwordResetConfirmsAKnownEmailOnly() throws Exception {
        String email = "reset" + (++count) + "@example.com";
        signUp(email);
        PasswordResetActivity unknown = Robolectric.buildActivity(PasswordResetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordResetActivity.class)
                        .putExtra(PasswordResetActivity.ARG_EMAIL, "nobody" + count + "@example.com")).setup().get();
        // The reset is sent from the menu item with id menu_signup. An email with no account gets
        // a general error toast and the screen stays open.
        shadowOf(unknown).clickMenuItem(R.id.menu_signup);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(!unknown.isFinishing());

        PasswordResetActivity known = Robolectric.buildActivity(PasswordResetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordResetActivity.class)
                        .putExtra(PasswordResetActivity.ARG_EMAIL, email)).setup().get();
        shadowOf(known).clickMenuItem(R.id.menu_signup);
        // A known email makes the screen finish itself, which is the end of the wait, with a toast
        // that points to the mail.
        TestServer.await(known::isFinishing);
        assertEquals("Check your email for a link to reset your password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tutorialShowsFivePagesAndCompletesOnboarding() throws Exception {
        LoginResponse login = signUp("tutorial" + (++count) + "@example.com");
        InstaradSession.saveUserAndAuthentication(RuntimeEnvironment.getApplication(), login.user, login.session.id);
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        Button dismiss = activity.findViewById(R.id.tuto_btn_dismiss);
        // Five pages at indexes 0 to 4. The button reads Skip on the first and Got it on index 4,
        // the last.
        assertEquals(5, activity.mViewPager.getAdapter().getCount());
        assertEquals("Skip", dismiss.getText().toString());
        activity.mViewPager.setCurrentItem(4);
        assertEquals("Got it", dismiss.getText().toString());

        // Dismissing must open MainActivity and mark the sign-up finished on the server, read back
        // with the session saved above.
        dismiss.performClick();
        TestServer.await(() -> MainActivity.class.getName().equals(nextScreen(activity)));
        UserResponse stored = TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(
                RuntimeEnvironment.getApplication(), login.user.id, login.session.id, cb)).getResult();
        assertTrue(stored.user.isSignUpFinished);
    }
}
