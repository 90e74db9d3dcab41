/*
 * Drives Facebook and Twitter sign-up, sign-in, sharing and friend finding through the app's own
 * screens under Robolectric, against a TestServer started once for the class and with Host set up
 * again before each test. Each helper builds an activity and presses what a user would press.
 * Where the app needs a login, it hands the OAuth web page or the device's Facebook account to
 * Host. It then waits with TestServer.await for an asynchronous result, such as the next started
 * intent, a stored session or a toast. Results are checked on screen and also read back from the
 * servers, through InstaradAPIController, twitter4j, or the graph URL in the simplefb.graphURL
 * system property. The static counter gives every test fresh account names.
 */
package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrimex.activities.ContactsActivity;
import com.solrimex.activities.ContactsActivity$ContactsOption;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.ShareActivity;
import com.solrimex.activities.SignUpActivity;
import com.solrimex.activities.TutorialActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.network.gsonmodel.social.FacebookContact;
import com.solrimex.network.gsonmodel.social.FacebookUser;
import com.solrimex.network.gsonmodel.social.TwitterUser;
import com.solrimex.services.RecordService;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.sessions.TwitterSession;
import com.solrimex.ui.TwitterOAuthView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import twitter4j.Status;
import twitter4j.Twitter;

/**
 * The Facebook and Twitter jobs, driven through the app's screens against the replacement
 * server's answers and the simple-fb stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /**
     * Shared by all tests in the class. Each test bumps it once or more to build names such as so3
     * or so3tw, so its accounts differ from those that earlier tests created on the server. The
     * server is started only once for the class.
     */
    private static int count;

    /**
     * Runs once before any test, so every test in the class talks to the same server and sees
     * whatever accounts earlier tests left there.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Runs before each test, so Host's device-side setup is in place before the test builds any
     * activity.
     */
    @Before
    public void installHost() {
        Host.install();
    }

    /** Waits for the next screen the activity starts and returns its intent. */
    private static Intent awaitNext(Activity activity) throws Exception {
        // A one-slot array lets the lambda hand out the intent it found. Robolectric's
        // getNextStartedActivity removes the intent it returns, so the value has to be kept from
        // the same call that tested it; a second call would return the next intent or null.
        Intent[] next = new Intent[1];
        // The condition is polled until an intent appears, so the started screen may come from a
        // network callback after the click.
        TestServer.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static User storedUser() throws Exception {
        // Reads the user id and session id that the app saved in preferences, then fetches that
        // user from the server. Assertions therefore see what the server stored rather than the
        // local copy. TestServer.call supplies the callback and yields the response whose
        // getResult holds the user.
        return TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(RuntimeEnvironment.getApplication(),
                InstaradSession.getUserFromPreferences(RuntimeEnvironment.getApplication()).id,
                InstaradSession.getSessionIdFromPreference(RuntimeEnvironment.getApplication()), cb)).getResult().user;
    }

    /** The signed-in user finishes onboarding. */
    private static void finishOnboarding() throws Exception {
        // Setting onboarding_complete to true is what makes a later social sign-in of the same
        // account land on MainActivity instead of TutorialActivity, as the two sign-up tests
        // assert.
        JsonObject done = new JsonObject();
        done.addProperty("onboarding_complete", true);
        // The returned string is ignored; the call is made only for its effect on the server.
        TestServer.<String>call(cb -> InstaradAPIController.updateProfile(RuntimeEnvironment.getApplication(),
                InstaradSession.getUserFromPreferences(RuntimeEnvironment.getApplication()).id,
                InstaradSession.getSessionIdFromPreference(RuntimeEnvironment.getApplication()), done, cb));
    }

    /** A broadcast of the signed-in user, made through the server. */
    private static Broadcast newBroadcast(String description) throws Exception {
        // Made with the signed-in session and 0 as the integer argument. The returned Broadcast
        // carries the streamUrl that the share tests expect to find in the posted text or link.
        return TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(RuntimeEnvironment.getApplication(),
                description, 0, InstaradSession.getSessionIdFromPreference(RuntimeEnvironment.getApplication()), cb)).getResult();
    }

    /** The share screen for a broadcast, as the broadcast options open it. */
    private static ShareActivity share(int option, Broadcast broadcast) {
        // In the tests below, option 0 goes with the share_fb_dialog tag and option 1 with
        // share_tw_dialog. setup runs create, start and resume, so a connect dialog shown on start
        // can be confirmed right after this returns.
        return Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.ARG_SHARE_OPTION, option)
                .putExtra(ShareActivity.ARG_BROADCAST, broadcast)).setup().get();
    }

    /** Presses the positive button of the dialog shown under the tag. */
    private static void confirm(Activity activity, String tag) {
        ((AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** What the device's Twitter account has posted, read from the server with its stored token. */
    private static List<Status> tweets() throws Exception {
        // Uses the access token the app stored in preferences, so the timeline lists exactly what
        // the app posted as that account. The Twitter user timeline lists newest first, which is
        // why callers read item 0.
        Twitter twitter = SolrimexApplication.getTwitterClient(true);
        twitter.setOAuthAccessToken(TwitterSession.getAccessTokenFromPreferences(RuntimeEnvironment.getApplication()));
        // The call blocks on the network, so callers poll it inside TestServer.await until a post
        // appears.
        return twitter.getUserTimeline();
    }

    /** What the device's Facebook account has posted, read from the server with its stored token. */
    private static JsonArray facebookPosts() throws Exception {
        // The base URL comes from the same simplefb.graphURL property that the failing-share test
        // clears for a moment, and the token comes from the Facebook session the app stored.
        URL feed = new URL(System.getProperty("simplefb.graphURL") + "me/feed?access_token="
                + FacebookSession.getSessionFromPreferences(RuntimeEnvironment.getApplication()).getAccessToken());
        // try-with-resources closes the stream even when parsing throws.
        try (InputStreamReader in = new InputStreamReader(feed.openStream(), "UTF-8")) {
            // The posts sit in the top-level data array. Callers read item 0 after checking that
            // the array is not empty.
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("data");
        }
    }

    /** Signs up from the launch screen with Twitter, as the account of that name; returns the next screen's intent. */
    private static Intent twitterSignUp(String twitterName) throws Exception {
        // Clears any session left by an earlier step of the same test, so every call starts from a
        // signed-out launch screen.
        SolrimexApplication.logoutInBackground();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The click loads the Twitter login page into the launch screen's web view.
        launch.findViewById(R.id.launch_twitter_sign_up).performClick();
        // Host.followPage completes that page as the named account. The app then starts
        // SignUpActivity for a new account, or MainActivity for a known account that has finished
        // onboarding.
        Host.followPage(launch.mWebView, twitterName);
        return awaitNext(launch);
    }

    /** Signs up from the launch screen with the device's Facebook account of that name; returns the next screen's intent. */
    private static Intent facebookSignUp(String facebookName) throws Exception {
        // Unlike the Twitter path, no web page is involved here. The device account is named
        // through Host before the launch screen is built and clicked.
        SolrimexApplication.logoutInBackground();
        // Set before the click, because the Facebook button signs in with whatever account Host
        // holds at that moment.
        Host.facebookAccount(facebookName);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // For a known account that has finished onboarding, the next intent is MainActivity; for a
        // new account it is SignUpActivity.
        launch.findViewById(R.id.launch_facebook_sign_up).performClick();
        return awaitNext(launch);
    }

    /** The contacts screen of that network, as the Find friends rows open it; returns its list once filled. */
    private static ListAdapter friends(ContactsActivity$ContactsOption option, String account) throws Exception {
        // Started with the option passed in ARGS_CONTACTS_OPTION, the same way the Find friends
        // rows start it.
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ContactsActivity.class).putExtra(ContactsActivity.ARGS_CONTACTS_OPTION, option)).setup().get();
        ListFragment list = (ListFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        // Only Twitter asks first: its connect dialog must be accepted and its login page followed
        // as the given account. Facebook uses the device account set through Host beforehand, so
        // callers pass null as the account.
        if (option == ContactsActivity$ContactsOption.Twitter) {
            confirm(activity, "twitter_dialog");
            // The web view is found in the contacts screen itself, so the login happens without
            // leaving it.
            Host.followPage(activity.findViewById(R.id.webView), account);
        }
        // Waits until the list fragment has an adapter before returning it, so callers can read
        // rows by index.
        TestServer.await(() -> list.getListAdapter() != null);
        return list.getListAdapter();
    }

    /** Runs the social sign-up's two pages: the user name, then the profile. */
    private static void finishSocialSignUp(Intent signUp, String userName) throws Exception {
        // The intent comes from a sign-up helper and carries the Twitter or Facebook user that the
        // sign-up screen shows.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, signUp).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        ((EditText) activity.findViewById(R.id.username)).setText(userName);
        // Waits until the check view shows ic_username_valid, so the name has passed the app's
        // check before save is pressed.
        ImageView check = activity.findViewById(R.id.username_check_view);
        TestServer.await(() -> check.getDrawable() != null
                && shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.ic_username_valid);
        // The first save keeps the user name and moves the pager to page 1, the profile page. The
        // wait below confirms that the move has happened before the second save.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Waits for the page change because it follows a server reply; pressing the second save
        // earlier would act on page 0.
        TestServer.await(() -> pager.getCurrentItem() == 1);
        shadowOf(activity).clickMenuItem(R.id.action_save_description);
        // The second save ends sign-up. The tutorial opens next because onboarding is still
        // unfinished for a new account.
        assertEquals(TutorialActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
    }

    @Test
    public void twitterSignsUpANewAccountAndSignsInAKnownOne() throws Exception {
        // A name such as so1tw serves both as the Twitter screen name followed on the login page
        // and as the app user name chosen below.
        String name = "so" + (++count) + "tw";
        Intent signUp = twitterSignUp(name);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        TwitterUser twitterUser = (TwitterUser) signUp.getSerializableExtra(SignUpActivity.EXTRA_TWITTER_USER);
        assertEquals(name, twitterUser.getScreenName());
        // The sign-up screen receives a profile image URL ending in _bigger.png for the Twitter
        // account.
        assertTrue(twitterUser.getPictureUrl().endsWith("_bigger.png"));
        finishSocialSignUp(signUp, name);
        User created = storedUser();
        assertEquals(name, created.userName);
        // For Twitter, the stored twitterId equals the screen name, as this assertion shows.
        assertEquals(name, created.twitterId);

        // After onboarding is done, signing up again with the same Twitter account must go
        // straight to MainActivity.
        finishOnboarding();
        // The same user id in preferences afterwards shows that the second pass signed in to the
        // existing account and created no new one.
        assertEquals(MainActivity.class.getName(), twitterSignUp(name).getComponent().getClassName());
        assertEquals(created.id, InstaradSession.getUserFromPreferences(RuntimeEnvironment.getApplication()).id);
    }

    @Test
    public void facebookSignsUpANewAccountAndSignsInAKnownOne() throws Exception {
        // A name such as so2fb is used both as the device's Facebook account and as the app user
        // name.
        String name = "so" + (++count) + "fb";
        Intent signUp = facebookSignUp(name);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        FacebookUser facebookUser = (FacebookUser) signUp.getSerializableExtra(SignUpActivity.EXTRA_FACEBOOK_USER);
        assertEquals(name, facebookUser.name);
        // The graph server reports the account's email as its name at facebook.example, and the
        // sign-up screen carries it unchanged.
        assertEquals(name + "@facebook.example", facebookUser.email);
        assertTrue(facebookUser.picture.endsWith("/picture"));
        finishSocialSignUp(signUp, name);
        User created = storedUser();
        assertEquals(name, created.userName);
        // Unlike Twitter, the link is stored as the Facebook user id that the sign-up screen
        // received, not as the name.
        assertEquals(facebookUser.id, created.facebookId);

        finishOnboarding();
        assertEquals(MainActivity.class.getName(), facebookSignUp(name).getComponent().getClassName());
        assertEquals(created.id, InstaradSession.getUserFromPreferences(RuntimeEnvironment.getApplication()).id);
    }

    @Test
    public void aFacebookSignInTheServiceRefusesShowsItsMessageAndStaysOnTheLaunchScreen() throws Exception {
        // An account name that the Facebook side refuses. The app shows its own error text, starts
        // no screen and keeps no Facebook session.
        Host.facebookAccount("no such account");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.launch_facebook_sign_up).performClick();
        // Waits for any toast to appear, then checks its exact text on the next line.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong with Facebook", ShadowToast.getTextOfLatestToast());
        // No intent queued means the launch screen stayed in front.
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
        assertFalse(FacebookSession.hasValidSession(launch));
    }

    @Test
    public void mainScreenSignsInAgainWithTheStoredTwitterOrFacebookSession() throws Exception {
        // Runs the Twitter path first and the Facebook path second in one test. Each pass takes a
        // fresh name such as so5, used both for the social account and for the user name.
        for (boolean twitter : new boolean[]{true, false}) {
            String name = "so" + (++count);
            finishSocialSignUp(twitter ? twitterSignUp(name) : facebookSignUp(name), name);
            // The stored login kind is 2 after a Twitter sign-up and 1 after a Facebook one. It is
            // checked before MainActivity signs in again from the stored session.
            assertEquals(twitter ? 2 : 1, InstaradSession.getUserLoginFromPreferences(RuntimeEnvironment.getApplication()));
            String before = InstaradSession.getSessionIdFromPreference(RuntimeEnvironment.getApplication());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // signed in again, the user is loaded and, onboarding unfinished, the tutorial opens
            assertEquals(TutorialActivity.class.getName(), awaitNext(main).getComponent().getClassName());
            // A different session id shows that MainActivity made a new sign-in instead of reusing
            // the one saved at sign-up.
            assertFalse(before.equals(InstaradSession.getSessionIdFromPreference(main)));
        }
    }

    @Test
    public void twitterShareConnectsThenRefusesAnOverlongStatusAndPostsTheTextWithTheLink() throws Exception {
        // Signs in as a fresh user. The Twitter account followed below is that name with tw
        // appended.
        TestServer.signIn("so" + (++count));
        // A 120-character description, made by filling an empty char array with 'a', is long
        // enough for the first send below to be refused.
        Broadcast broadcast = newBroadcast(new String(new char[120]).replace('\0', 'a'));
        ShareActivity activity = share(1, broadcast);
        TwitterOAuthView page = activity.findViewById(R.id.webView);
        // Accepting share_tw_dialog shows the Twitter login page in the share screen's own web
        // view.
        confirm(activity, "share_tw_dialog");
        // Host.followPage completes the login as this test's Twitter account.
        Host.followPage(page, "so" + count + "tw");
        // Waits for the stored Twitter session, which appears only after the login page has
        // finished.
        TestServer.await(() -> TwitterSession.hasValidSession(activity));
        // Connecting does not close the share screen; it stays open so the user can send.
        assertFalse(activity.isFinishing());

        // The first send uses the long description that the screen was opened with. It is refused
        // with a toast and nothing is posted.
        shadowOf(activity).clickMenuItem(R.id.action_send);
        assertEquals("Your message is too long", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.share_description_edit)).setText("Listen to this");
        // After the text is shortened, the tweet is the typed text, a newline, and then the
        // broadcast's stream URL.
        shadowOf(activity).clickMenuItem(R.id.action_send);
        TestServer.await(() -> !tweets().isEmpty());
        // tweets() is read again here; the wait above only guaranteed that the timeline is not
        // empty.
        assertEquals("Listen to this\n" + broadcast.streamUrl, tweets().get(0).getText());
        // The screen finishes only after a successful post.
        TestServer.await(activity::isFinishing);
    }

    @Test
    public void backOnTheTwitterPageCancelsTheConnectAndKeepsTheShareScreen() throws Exception {
        TestServer.signIn("so" + (++count));
        ShareActivity activity = share(1, newBroadcast("live"));
        TwitterOAuthView page = activity.findViewById(R.id.webView);
        confirm(activity, "share_tw_dialog");
        // Waits until the login page is visible, so back acts on the page and not on the share
        // screen itself.
        TestServer.await(() -> page.getVisibility() == View.VISIBLE);
        // Back while the login page shows cancels the connect. The page hides, a toast says so, no
        // session is stored, and the share screen stays open.
        activity.onBackPressed();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Twitter login canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(activity.isFinishing());
        assertFalse(TwitterSession.hasValidSession(activity));
    }

    @Test
    public void facebookShareOfAStationConnectsFirstAndPostsTheText() throws Exception {
        // Signs in as a fresh user and names a matching Facebook account on the device for the
        // connect below.
        TestServer.signIn("so" + (++count));
        Host.facebookAccount("so" + count + "fb");
        // The station is the signed-in user's own, fetched from the server so that its profileUrl
        // is filled.
        User station = storedUser();
        // Passing ARG_USER instead of ARG_BROADCAST makes this a station share, and option 0 takes
        // the Facebook path.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.ARG_SHARE_OPTION, 0)
                .putExtra(ShareActivity.ARG_USER, station)).setup().get();
        confirm(activity, "share_fb_dialog");
        // Accepting share_fb_dialog connects with the device account named above. Waiting for the
        // session keeps the send from running before the session exists.
        TestServer.await(() -> FacebookSession.hasValidSession(activity));
        ((EditText) activity.findViewById(R.id.share_description_edit)).setText("My station");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        TestServer.await(activity::isFinishing);
        assertEquals("Shared successfully", ShadowToast.getTextOfLatestToast());
        JsonObject post = facebookPosts().get(0).getAsJsonObject();
        assertEquals("My station", post.get("message").getAsString());
        // The post carries the typed text as its message and the station's profile URL as its
        // link.
        assertEquals(station.profileUrl, post.get("link").getAsString());
    }

    @Test
    public void aFacebookShareThatCannotReachFacebookEndsItsProgressAndKeepsTheShareScreen() throws Exception {
        TestServer.signIn("so" + (++count));
        Host.facebookAccount("so" + count + "fb");
        ShareActivity activity = share(0, newBroadcast("unsent"));
        confirm(activity, "share_fb_dialog");
        TestServer.await(() -> FacebookSession.hasValidSession(activity));
        // The graph URL is saved here so it can be put back after the send.
        String graph = System.getProperty("simplefb.graphURL");
        // With the property cleared, the app's graph request for the post fails, which leads to
        // the retry toast awaited below.
        System.clearProperty("simplefb.graphURL");
        try {
            shadowOf(activity).clickMenuItem(R.id.action_send);
            TestServer.await(() -> "Could not share. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so facebookPosts and later tests still find the URL even if the
            // wait above times out.
            System.setProperty("simplefb.graphURL", graph);
        }
        // The failure must also hide the progress dialog shown during sending; the static getter
        // reads it from the activity.
        TestServer.await(() -> !ShareActivity.getProgressDialog(activity).isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStartedLiveBroadcastIsSharedToFacebookAndToTwitterCutToFit() throws Exception {
        // The user signs up through Facebook, so a Facebook session is already stored when the
        // recording shares.
        String name = "so" + (++count);
        finishSocialSignUp(facebookSignUp(name), name);
        // 130 'a' characters: together with the stream link this is too long for one tweet, so the
        // Twitter post has to be cut.
        String description = new String(new char[130]).replace('\0', 'a');
        Broadcast broadcast = newBroadcast(description);
        // This share screen is used only to connect Twitter. Nothing is sent from it; the Twitter
        // session it stores is what the recording path posts with.
        ShareActivity connect = share(1, broadcast);
        confirm(connect, "share_tw_dialog");
        Host.followPage(connect.findViewById(R.id.webView), name + "tw");
        TestServer.await(() -> TwitterSession.hasValidSession(connect));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The record service is not at hand right after setup, so the test waits until
        // MainActivity holds it.
        TestServer.await(() -> main.getRecordService() != null);
        // as the record service does once the live stream runs
        RecordService.setCurrentBroadcast(main.getRecordService(), broadcast);
        // A RECORDING broadcast with both share flags true is expected to make the app post the
        // current broadcast to Facebook and to Twitter.
        main.sendBroadcast(new Intent(RecordService.RECORDING).putExtra(RecordService.FB_SHARE, true)
                .putExtra(RecordService.TW_SHARE, true));
        // Waits until both networks show a post, because the two posts may arrive in either order.
        TestServer.await(() -> !tweets().isEmpty() && facebookPosts().size() > 0);
        String link = broadcast.streamUrl;
        // The tweet keeps the first 140 - L - 6 characters of the description, where L is the link
        // length, then adds "... : ", a newline and the link. With a 30-character link, 104 of the
        // 130 characters are kept.
        assertEquals(description.substring(0, 140 - link.length() - 6) + "... : \n" + link, tweets().get(0).getText());
        JsonObject post = facebookPosts().get(0).getAsJsonObject();
        // Facebook gets the whole description, with @ and the user name on the line above it.
        assertEquals("@" + name + "\n" + description, post.get("message").getAsString());
        assertEquals(link, post.get("link").getAsString());
    }

    @Test
    public void friendsFromTwitterAndFacebookAreFoundAmongTheUsers() throws Exception {
        // Two members join first, one through Twitter and one through Facebook, so there is
        // someone to find on each network.
        String twitterFriend = "so" + (++count);
        finishSocialSignUp(twitterSignUp(twitterFriend), twitterFriend);
        String facebookFriend = "so" + (++count);
        finishSocialSignUp(facebookSignUp(facebookFriend), facebookFriend);

        // Logs out, then a third user signs in, so the friend lists below belong to an account
        // other than the two members.
        SolrimexApplication.logoutInBackground();
        TestServer.signIn("so" + (++count));
        // Twitter contacts come back as User rows. The Twitter-joined member must appear among
        // them by user name.
        ListAdapter twitter = friends(ContactsActivity$ContactsOption.Twitter, "so" + count + "tw");
        boolean found = false;
        for (int i = 0; i < twitter.getCount(); i++) {
            found |= twitterFriend.equals(((User) twitter.getItem(i)).userName);
        }
        assertTrue(found);

        // Names the third user's Facebook account on the device before the Facebook contacts
        // screen is opened.
        Host.facebookAccount("so" + count + "fb");
        ListAdapter facebook = friends(ContactsActivity$ContactsOption.Facebook, null);
        FacebookContact friend = null;
        for (int i = 0; i < facebook.getCount(); i++) {
            FacebookContact contact = (FacebookContact) facebook.getItem(i);
            // The device's own Facebook account must never be listed among its own contacts.
            assertFalse(contact.name.equals("so" + count + "fb"));
            if (contact.name.equals(facebookFriend)) {
                friend = contact;
            }
        }
        // friend stays null when the Facebook-joined member is missing, and this line then fails
        // with a NullPointerException. When the member is found, its friend flag must be true.
        assertTrue(friend.friend);
    }

    @Test
    public void aFacebookFriendInvitedFromContactsIsFollowedOnJoining() throws Exception {
        // The response is kept so the inviter's following list can be read with its own session at
        // the end.
        LoginResponse me = TestServer.signIn("so" + (++count));
        String friend = "so" + (++count);
        // A POST to oauth/access_token for the friend's account on the graph server gives that
        // account a token before the contact list loads. The test expects this to answer 200.
        HttpURLConnection friendsDevice = (HttpURLConnection) new URL(System.getProperty("simplefb.graphURL")
                + "oauth/access_token?account=" + friend).openConnection();
        friendsDevice.setRequestMethod("POST");
        // A failure here stops the test before any screen is opened.
        assertEquals(200, friendsDevice.getResponseCode());
        Host.facebookAccount("so" + count + "fb");
        ListAdapter facebook = friends(ContactsActivity$ContactsOption.Facebook, null);
        for (int i = 0; i < facebook.getCount(); i++) {
            if (((FacebookContact) facebook.getItem(i)).name.equals(friend)) {
                // For a contact who has not joined yet, the follow button sends an invite. The
                // success toast for the invite is awaited next.
                facebook.getView(i, null, null).findViewById(R.id.follow_button).performClick();
            }
        }
        TestServer.await(() -> RuntimeEnvironment.getApplication().getString(R.string.invite_to_instarad_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The invited friend then signs up through Facebook on this device.
        facebookSignUp(friend);
        // The server is expected to make the inviter follow the newcomer, so the inviter's
        // following list grows to one.
        TestServer.await(() -> TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(
                RuntimeEnvironment.getApplication(), me.user.id, me.session.id, cb)).getResult().following.size() == 1);
    }
}
