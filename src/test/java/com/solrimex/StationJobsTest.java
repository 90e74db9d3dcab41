/*
 * Exercises station pages, following, reporting, sharing, profile editing, avatar and cover
 * pictures, and contact finding through the app's screens under Robolectric, against a TestServer
 * started once for the class. Users and their data are set up directly through
 * InstaradAPIController by the helpers profile and follow and by TestServer.newUser, and they are
 * read back the same way with stored and following. The screens are driven by clicks, menu items
 * and touch events. Checks that depend on a server reply wait with TestServer.await, and several
 * helpers idle the main looper so that posted UI work runs first. Host supplies device-side pieces
 * such as contacts, picked pictures, mounted storage and apps that answer intents, and its tab
 * shadows are registered for every test here.
 */
package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrimex.activities.ContactsActivity;
import com.solrimex.activities.ContactsActivity$ContactsOption;
import com.solrimex.activities.CropActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.ShareActivity;
import com.solrimex.activities.StationActivity;
import com.solrimex.activities.UpdateProfileActivity;
import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.sessions.InstaradSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The station and profile jobs, from the screens that start them, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.RealTabHost.class, Host.RealTabSpec.class})
public class StationJobsTest {

    // Shared by all tests in the class and read directly by some tests, right after name() has
    // bumped it, to build matching names.
    private static int count;

    // Runs once, so every test here uses the same server and sees users that earlier tests made.
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    // Runs before every test, so Host's setup is in place before any activity is built.
    @Before
    public void host() {
        Host.install();
    }

    private static String name() {
        return "st" + (++count);
    }

    // Arguments go in key, value pairs: profile(u, "name", "A", "location", "FR") sends
    // {"name":"A","location":"FR"}. An odd count of pairs throws ArrayIndexOutOfBoundsException on
    // the last key.
    private static void profile(LoginResponse of, String... pairs) throws Exception {
        JsonObject body = new JsonObject();
        // Steps by two, so each pair's value is always read at i + 1.
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        TestServer.<String>call(cb -> InstaradAPIController.updateProfile(RuntimeEnvironment.getApplication(),
                of.user.id, of.session.id, body, cb));
    }

    // who's session follows whom's id, so the argument order sets the direction: follow(other, me)
    // puts other among me's followers and puts me in other's following list.
    private static void follow(LoginResponse who, LoginResponse whom) throws Exception {
        TestServer.<String>call(cb -> InstaradAPIController.followUser(RuntimeEnvironment.getApplication(),
                whom.user.id, who.session.id, cb));
    }

    // Reads the user as the server stores it, with that user's own session.
    private static User stored(LoginResponse of) throws Exception {
        return TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(RuntimeEnvironment.getApplication(),
                of.user.id, of.session.id, cb)).getResult().user;
    }

    // Makes the same request as stored, but returns the list of users this one follows.
    private static ArrayList<User> following(LoginResponse of) throws Exception {
        return TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(RuntimeEnvironment.getApplication(),
                of.user.id, of.session.id, cb)).getResult().following;
    }

    // Passes both the id and the user name extras; setup runs the whole lifecycle, so the station
    // starts loading at once.
    private static StationActivity station(User of) {
        return Robolectric.buildActivity(StationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StationActivity.class)
                        .putExtra(StationActivity.ARG_USER_ID, of.id)
                        .putExtra(StationActivity.ARG_USER_NAME, of.userName)).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Looks up from the decor view, so views inside fragments and list headers are found as well.
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    // Throws a ClassCastException if the id names a view that is not a TextView.
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Returns the adapter that the ListView holds. This is a HeaderViewListAdapter wrapping the
    // screen's own adapter when the list has header views.
    private static ListAdapter loaded(Activity activity) throws Exception {
        ListView list = activity.findViewById(android.R.id.list);
        // The list must have an adapter and also be visible before the screen counts as loaded.
        TestServer.await(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        return list.getAdapter();
    }

    /** The row the list shows at this adapter position, header rows left out. */
    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        // Header rows come first in the ListView's adapter, so the position is shifted: with one
        // header, position 0 asks the adapter for index 1.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** Pulls the list down past the refresh distance, as a finger does. */
    private static void pull(Activity activity) {
        View layout = activity.findViewById(R.id.pull_to_refresh);
        // The press starts a quarter of the way down and in the middle across, and the later moves
        // keep that x.
        float down = layout.getHeight() / 4f, x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, a small move of 40 pixels, a long move to one pixel above the bottom, then up.
        // Every event carries the same start time t.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, down}, {MotionEvent.ACTION_MOVE, down + 40},
                {MotionEvent.ACTION_MOVE, layout.getHeight() - 1}, {MotionEvent.ACTION_UP, layout.getHeight() - 1}}) {
            // Each step array holds the action as a float, which is cast back to int here.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], x, step[1], 0));
        }
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads to the end of the stream. The caller checks only that some bytes came back.
            return in.readAllBytes();
        }
    }

    private static ListView dialogList() {
        // Runs pending main-looper work first, so a dialog opened by the last click is shown
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first ListView found in the newest dialog's view tree, which is null if that
        // dialog has no list.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
    }

    // Searches depth first, a parent before its children and the children in order, and returns
    // the first view of the given type.
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Only a ViewGroup is searched further; any other view that does not match ends its
        // branch.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when neither the view nor any of its children matches.
        return null;
    }

    private static void clickRow(ListView list, int position) {
        // Builds the row view from the adapter and passes the position also as the row id, so
        // listeners that read either value see the same number.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static MainActivity mainAt(int drawerPosition) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In the tests below, drawer row 0 opens the signed-in user's own station and row 4 opens
        // the find friends list.
        ListView drawer = main.findViewById(R.id.navigation_drawer);
        clickRow(drawer, drawerPosition);
        // Advances the main looper by 300 ms, so work posted with a delay after the drawer click
        // runs before callers look at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main;
    }

    private static String title(TabHost tabs, int tab) {
        // Reads a tab indicator's title. The tests expect it to start with a count and a newline,
        // for example "1\n" for one entry.
        return ((TextView) tabs.getTabWidget().getChildAt(tab).findViewById(android.R.id.title)).getText().toString();
    }

    @Test
    public void anotherStationShowsItsHeaderTabsAndRefreshes() throws Exception {
        // me only signs in. other and fan are made on the server and never see a screen.
        LoginResponse me = TestServer.signIn(name());
        LoginResponse other = TestServer.newUser(name());
        LoginResponse fan = TestServer.newUser(name());
        // The bio mentions fan as @name; later in the test that mention is tapped as a link.
        profile(other, "name", "Other Station", "description", "Sets by @" + fan.user.userName, "location", "FR");
        TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(RuntimeEnvironment.getApplication(), "first set",
                0, other.session.id, cb));
        // follow(other, me) puts me in other's following tab (1) and follow(fan, other) puts fan
        // in its followers tab (2). The single broadcast fills tab 0, so each tab counts one.
        follow(other, me);
        follow(fan, other);

        StationActivity activity = station(other.user);
        // The list wraps the station feed because of its header. The inner StationFeedAdapter is
        // kept so its count can be watched after the refresh.
        StationFeedAdapter adapter = (StationFeedAdapter) ((HeaderViewListAdapter) loaded(activity))
                .getWrappedAdapter();
        assertEquals("Other Station", text(activity, R.id.station_name));
        assertEquals("@" + other.user.userName, text(activity, R.id.station_username));
        assertEquals("Sets by @" + fan.user.userName, text(activity, R.id.station_bio));
        // The button reads Follow because me does not follow other.
        assertEquals("Follow", text(activity, R.id.follow_button));
        // The location container shows because FR was set on other's profile.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location_container).getVisibility());

        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        // Tabs 0, 1 and 2 hold the broadcasts, the users other follows, and other's followers,
        // each counted in its title.
        assertTrue(title(tabs, 0).startsWith("1\n"));
        assertTrue(title(tabs, 1).startsWith("1\n"));
        assertTrue(title(tabs, 2).startsWith("1\n"));
        assertEquals(1, adapter.getCount());
        assertEquals("first set", text(row(activity, 0), R.id.track_description));
        // Switching tabs makes the same list show that tab's rows, so row 0 now is the first
        // followed user.
        tabs.setCurrentTab(1);
        assertEquals("@" + me.user.userName, text(row(activity, 0), R.id.user_name));
        tabs.setCurrentTab(2);
        assertEquals("@" + fan.user.userName, text(row(activity, 0), R.id.user_name));

        // A new follower is added on the server only; the screen learns of it only after a
        // refresh.
        follow(TestServer.newUser(name()), other);
        // After the pull, the followers tab, still current, must reach 2 rows and its title count
        // must read 2.
        pull(activity);
        TestServer.await(() -> adapter.getCount() == 2);
        assertTrue(title(tabs, 2).startsWith("2\n"));

        // The first ClickableSpan in the bio is the @fan mention. Clicking it starts a station
        // screen for fan.
        TextView bio = activity.findViewById(R.id.station_bio);
        ((Spanned) bio.getText()).getSpans(0, bio.length(), ClickableSpan.class)[0].onClick(bio);
        // The started intent is opened as a new StationActivity, the way the link would open it.
        Intent link = shadowOf(activity).getNextStartedActivity();
        StationActivity linked = open(StationActivity.class, link);
        loaded(linked);
        // fan never set a name, so its station name shows @ and the user name.
        assertEquals("@" + fan.user.userName, text(linked, R.id.station_name));
    }

    @Test
    public void anUnknownStationSaysSoAndCloses() throws Exception {
        TestServer.signIn(name());
        // The data URI names a user by handle. count still holds the number just used for the
        // signed-in name, and no user was made with the nobody prefix.
        StationActivity activity = open(StationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StationActivity.class).setData(Uri.parse("solrimex://@nobody" + count)));
        // The screen finishes by itself once the server reports no such user, and the toast names
        // the handle it asked for.
        TestServer.await(activity::isFinishing);
        assertEquals("User @nobody" + count + " was not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownStationOpensFromTheDrawerHeaderWithItsOwnMenu() throws Exception {
        // On one's own station the follow button is hidden, and the menu offers edit but no report
        // item.
        LoginResponse me = TestServer.signIn(name());
        MainActivity main = mainAt(0);
        loaded(main);
        assertEquals("@" + me.user.userName, text(main, R.id.station_name));
        // The test checks three things here: the follow button is hidden, edit is shown, and
        // report is missing from the menu.
        assertEquals(View.GONE, main.findViewById(R.id.follow_button).getVisibility());
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_edit).isVisible());
        assertEquals(null, shadowOf(main).getOptionsMenu().findItem(R.id.action_report));
    }

    @Test
    public void followAndUnfollowFromAStationAndItsLists() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        // other and third are made on the server; me opens other's station below.
        LoginResponse other = TestServer.newUser(name());
        LoginResponse third = TestServer.newUser(name());
        // third is followed by other, so other's following tab lists third for the row-button part
        // of the test.
        follow(other, third);

        StationActivity activity = station(other.user);
        loaded(activity);
        // The button reads Following right after the click, with no wait. The followers count on
        // tab 2 then follows once the server has answered.
        activity.findViewById(R.id.follow_button).performClick();
        assertEquals("Following", text(activity, R.id.follow_button));
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        TestServer.await(() -> title(tabs, 2).startsWith("1\n"));
        assertEquals(other.user.id, following(me).get(0).id);
        // The followed user's name is also kept in preferences, read through
        // getFollowingFromPreferences.
        assertTrue(InstaradSession.getFollowingFromPreferences(activity).contains(other.user.userName));

        // A second press unfollows: the label goes back to Follow, the count on tab 2 goes to 0,
        // and the preferences entry goes away.
        activity.findViewById(R.id.follow_button).performClick();
        assertEquals("Follow", text(activity, R.id.follow_button));
        TestServer.await(() -> title(tabs, 2).startsWith("0\n"));
        assertTrue(following(me).isEmpty());
        assertFalse(InstaradSession.getFollowingFromPreferences(activity).contains(other.user.userName));

        // On the following tab, each row's delete button toggles me's follow of that row's user,
        // here third.
        tabs.setCurrentTab(1);
        View row = row(activity, 0);
        // The first press follows third. The wait is on preferences, then the server is checked.
        row.findViewById(R.id.delete).performClick();
        TestServer.await(() -> InstaradSession.getFollowingFromPreferences(activity).contains(third.user.userName));
        assertEquals(third.user.id, following(me).get(0).id);
        // The row is built again from the adapter so that its label shows the new state,
        // Following.
        row = row(activity, 0);
        assertEquals("Following", text(row, R.id.delete));
        row.findViewById(R.id.delete).performClick();
        TestServer.await(() -> !InstaradSession.getFollowingFromPreferences(activity).contains(third.user.userName));
        assertTrue(following(me).isEmpty());
    }

    @Test
    public void reportAnotherStationAfterConfirming() throws Exception {
        TestServer.signIn(name());
        // A station other than one's own has report but no edit in its menu.
        StationActivity activity = station(TestServer.newUser(name()).user);
        loaded(activity);
        assertEquals(null, shadowOf(activity).getOptionsMenu().findItem(R.id.action_edit));
        // Report asks for confirmation first. The positive button of the newest dialog sends the
        // report, and the thank-you toast confirms it.
        shadowOf(activity).clickMenuItem(R.id.action_report);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "Station reported. Thank you!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareDialogRowsOpenFacebookTwitterEmailAndOtherApps() throws Exception {
        TestServer.signIn(name());
        // other is fetched from the server so its profileUrl is filled for the text checks below.
        User other = stored(TestServer.newUser(name()));
        StationActivity activity = station(other);
        loaded(activity);
        String[] labels = {"Share on Facebook", "Share on Twitter", "Share by email", "Share with other apps"};
        for (int i = 0; i < labels.length; i++) {
            // The share menu is opened again for each row, and each time the newest dialog's list
            // is read.
            shadowOf(activity).clickMenuItem(R.id.action_share);
            ListView options = dialogList();
            assertEquals(labels[i], text(options.getAdapter().getView(i, null, options), R.id.share_text));
            // Just before row 3, Host.appFor registers an app that answers plain-text sends.
            if (i == 3) {
                Host.appFor(new Intent(Intent.ACTION_SEND).setType("text/plain"));
            }
            clickRow(options, i);
            // Rows 0 and 1 open ShareActivity with share_option equal to the row and the station
            // in the user extra.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (i < 2) {
                assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(i, started.getIntExtra("share_option", -1));
                assertEquals(other.id, ((User) started.getSerializableExtra("user")).id);
            } else {
                // Row 2 starts the email intent directly. Row 3 starts an intent whose
                // EXTRA_INTENT holds the plain-text send. In both cases the text includes the
                // profile URL.
                Intent sent = i == 2 ? started : started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(i == 2 ? "message/rfc822" : "text/plain", sent.getType());
                assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(other.profileUrl));
            }
        }
    }

    @Test
    public void editProfileSavesWhatChangedAndTheStationShowsIt() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        MainActivity main = mainAt(0);
        loaded(main);
        // A new user's station shows this bio text, but the edit field below starts empty rather
        // than holding it.
        assertEquals("No bio yet", text(main, R.id.station_bio));
        shadowOf(main).clickMenuItem(R.id.action_edit);
        UpdateProfileActivity edit = open(UpdateProfileActivity.class, shadowOf(main).getNextStartedActivity());
        // The editor is opened with the intent that the edit menu item started.
        assertEquals("", text(edit, R.id.description_edit));

        ((TextView) edit.findViewById(R.id.description_edit)).setText("Late night #jazz");
        ((TextView) edit.findViewById(R.id.full_name_edit)).setText("Night Owl");
        // The counter text is cut at its first non-digit, so any text after the number is dropped
        // and 16 remains, the length of "Late night #jazz".
        assertEquals("16", text(edit, R.id.text_counter).replaceAll("\\D.*", ""));
        edit.findViewById(R.id.location_edit).performClick();
        ListView countries = dialogList();
        // The country dialog is expected to list countries in Locale.getISOCountries order, so
        // FR's index there is the row to click.
        int france = Arrays.asList(Locale.getISOCountries()).indexOf("FR");
        clickRow(countries, france);
        edit.findViewById(R.id.save_btn).performClick();
        // The editor finishes after saving. The server, preferences and MainActivity's views are
        // then checked without reopening anything.
        TestServer.await(edit::isFinishing);

        User saved = stored(me);
        assertEquals("Late night #jazz", saved.description);
        assertEquals("Night Owl", saved.name);
        assertEquals("FR", saved.location);
        // Preferences hold the new name too, and MainActivity's station header and its name view
        // both show it.
        assertEquals("Night Owl", InstaradSession.getUserFromPreferences(main).name);
        assertEquals("Late night #jazz", text(main, R.id.station_bio));
        assertEquals("Night Owl", text(main, R.id.station_name));
        assertEquals("Night Owl", text(main, R.id.name));
    }

    @Test
    public void anUnchangedProfileSaveSendsNothingAndCancelLeaves() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        // Name and bio are set on the server before the editor opens, so its fields start filled
        // with them.
        profile(me, "name", "Kept Name", "description", "kept bio");
        StationActivity own = station(me.user);
        loaded(own);
        shadowOf(own).clickMenuItem(R.id.action_edit);
        UpdateProfileActivity edit = open(UpdateProfileActivity.class, shadowOf(own).getNextStartedActivity());
        assertEquals("kept bio", text(edit, R.id.description_edit));
        assertEquals("Kept Name", text(edit, R.id.full_name_edit));

        // The name changes on the server after the editor has read it. The editor's fields still
        // match what it loaded, so nothing has changed from its point of view.
        profile(me, "name", "Changed Elsewhere");
        edit.findViewById(R.id.save_btn).performClick();
        // Nothing is supposed to happen, so there is no event to wait for. About a second of
        // idling and sleeping gives any request time to show up.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        // The editor stays open and the server keeps the other name, which shows that the
        // unchanged save sent no update.
        assertFalse(edit.isFinishing());
        assertEquals("Changed Elsewhere", stored(me).name);
        // Cancel finishes the editor at once, with no wait.
        edit.findViewById(R.id.cancel_btn).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void newAvatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        MainActivity main = mainAt(0);
        loaded(main);
        ImageView avatar = main.findViewById(R.id.station_avatar);
        // Lets the avatar's first image settle, so the drawable captured next is the placeholder
        // that the later wait compares against.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Drawable placeholder = avatar.getDrawable();
        avatar.performClick();
        // Row 0 of the first dialog leads to a second dialog that lists three picture sources.
        clickRow(dialogList(), 0);
        ListView sources = dialogList();
        assertEquals(3, sources.getCount());
        // Row 1 of the sources starts ACTION_PICK for a result.
        clickRow(sources, 1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Host.pickedPicture supplies the result data that the gallery would return.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Host.pickedPicture());

        // The picked picture goes on to CropActivity, flagged as an avatar.
        Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(cropIntent.getBooleanExtra(CropActivity.ARG_IS_AVATAR, false));
        CropActivity crop = open(CropActivity.class, cropIntent);
        // The crop screen must have loaded the image URL before crop is pressed; it then finishes
        // with RESULT_OK.
        TestServer.await(() -> CropActivity.getImageUrl(crop) != null);
        crop.findViewById(R.id.crop).performClick();
        TestServer.await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // The uploaded URL is stored both on the server and in preferences, and the two must
        // match.
        String url = stored(me).avatarUrl;
        assertTrue(url != null && url.equals(InstaradSession.getUserFromPreferences(main).avatarUrl));
        // A local myAvatar.png is written, and the uploaded URL serves a non-empty body.
        assertTrue(main.getFileStreamPath("myAvatar.png").exists());
        assertTrue(fetch(url).length > 0);
        // Each poll first advances the looper by 100 ms so image loading on the main thread can
        // finish, then checks that the avatar no longer shows the placeholder.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return avatar.getDrawable() != placeholder;
        });
    }

    @Test
    public void aCoverPhotoFromTheCameraWithItsCropCancelledChangesNothing() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        UpdateProfileActivity edit = open(UpdateProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UpdateProfileActivity.class).putExtra(UpdateProfileActivity.EXTRA_CURRENT_BIO, ""));
        // Storage is mounted so the camera intent carries an output location. The next test leaves
        // it unmounted.
        Host.mountStorage();
        edit.findViewById(R.id.set_cover_view).performClick();
        // Row 0 of the cover dialog starts a camera capture for a result.
        clickRow(dialogList(), 0);
        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Host.tookPhoto answers for that capture intent the way the camera would.
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, Host.tookPhoto(capture));

        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertTrue(cropIntent.getBooleanExtra(CropActivity.ARG_IS_PROFILE_COVER, false));
        CropActivity crop = open(CropActivity.class, cropIntent);
        assertFalse(crop.isFinishing());
        // Cancelling the crop finishes it with RESULT_CANCELED.
        crop.findViewById(R.id.cancel).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // Feeding that result back to the editor must leave no cover URL on the server and no
        // myCover.png on the device.
        shadowOf(edit).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        assertEquals(null, stored(me).coverUrl);
        assertFalse(edit.getFileStreamPath("myCover.png").exists());
    }

    @Test
    public void aCoverPhotoFromTheCameraWithNoSharedStorageChangesNothing() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        UpdateProfileActivity edit = open(UpdateProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UpdateProfileActivity.class).putExtra(UpdateProfileActivity.EXTRA_CURRENT_BIO, ""));
        edit.findViewById(R.id.set_cover_view).performClick();
        clickRow(dialogList(), 0);
        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Without mounted storage, the capture intent carries no EXTRA_OUTPUT.
        assertEquals(null, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Given nowhere to write the photo, the camera hands back no file.
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);

        // The editor still starts CropActivity.
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropActivity crop = open(CropActivity.class, cropIntent);
        // With no picture to load, CropActivity finishes during setup with RESULT_FAIL.
        assertTrue(crop.isFinishing());
        assertEquals(CropActivity.RESULT_FAIL, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(cropIntent, CropActivity.RESULT_FAIL, null);
        assertEquals(null, stored(me).coverUrl);
    }

    @Test
    public void findFriendsListsSourcesThenSuggestedStationsByCategoryToFollow() throws Exception {
        // Two stations are made first; me signs in only after they have broadcasts and followers.
        LoginResponse reggae = TestServer.newUser(name()), indie = TestServer.newUser(name());
        // Each station gets one broadcast, with 4 or 11 as its integer argument. The headings
        // asserted below expect those two stations under Reggae and Indie.
        for (Object[] station : new Object[][]{{reggae, 4}, {indie, 11}}) {
            TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(
                    RuntimeEnvironment.getApplication(), "set", (Integer) station[1], ((LoginResponse) station[0]).session.id, cb));
        }
        // Four new users follow both stations, so each station has four followers before me signs
        // in.
        for (int i = 0; i < 4; i++) {
            LoginResponse fan = TestServer.newUser(name());
            follow(fan, reggae);
            follow(fan, indie);
        }
        // me signs in last and follows no one yet.
        LoginResponse me = TestServer.signIn(name());
        MainActivity main = mainAt(4);
        ListAdapter adapter = loaded(main);
        String[] sources = {"Twitter", "Facebook", "Contacts"};
        int[] icons = {R.drawable.ic_find_twitter, R.drawable.ic_find_facebook, R.drawable.ic_find_contacts};
        // The first three rows are the sources, in the order Twitter, Facebook, Contacts, each
        // with its icon resource.
        for (int p = 0; p < 3; p++) {
            assertEquals(sources[p], text(row(main, p), R.id.title));
            ImageView icon = row(main, p).findViewById(R.id.icon_view);
            assertEquals(icons[p], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        View reggaeRow = null;
        String heading = null;
        int found = 0;
        // Suggested stations start at position 3.
        for (int p = 3; p < adapter.getCount(); p++) {
            View row = row(main, p);
            // A row shows its separator only where a new heading starts, so heading carries the
            // last visible separator text down to the rows below it.
            heading = row.findViewById(R.id.separator).getVisibility() == View.VISIBLE ? text(row, R.id.separator_text) : heading;
            int id = ((User) adapter.getItem(p)).id;
            // Only the two stations made here are checked; other users on the server may be listed
            // too.
            if (id == reggae.user.id || id == indie.user.id) {
                assertEquals(id == reggae.user.id ? "Reggae" : "Indie", heading);
                reggaeRow = id == reggae.user.id ? row : reggaeRow;
                found++;
            }
        }
        assertEquals(2, found);
        // Following from the Reggae row updates the server first, then the names kept in
        // preferences.
        reggaeRow.findViewById(R.id.follow_button).performClick();
        TestServer.await(() -> following(me).size() == 1);
        assertEquals(reggae.user.id, following(me).get(0).id);
        TestServer.await(() -> InstaradSession.getFollowingFromPreferences(main).contains(reggae.user.userName));

        // Row 2, Contacts, opens ContactsActivity with the Device option.
        clickRow(main.findViewById(android.R.id.list), 2);
        Intent contacts = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsActivity$ContactsOption.Device, contacts.getSerializableExtra(ContactsActivity.ARGS_CONTACTS_OPTION));
    }

    @Test
    public void deviceContactsShowMembersToFollowAndInviteTheOthers() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        LoginResponse member = TestServer.newUser(name());
        String outsider = "outsider" + count + "@example.com";
        // Each contact is name, email and phone, with empty strings for absent fields. The member
        // is matched by its user name at example.com, the outsider has only an email, and the last
        // contact has only a phone.
        Host.contacts(new String[]{"Member Friend", member.user.userName + "@example.com", ""},
                new String[]{"Not Yet Here", outsider, ""},
                new String[]{"Texting Friend", "", "555-0100"});
        ContactsActivity activity = open(ContactsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ContactsActivity.class).putExtra(ContactsActivity.ARGS_CONTACTS_OPTION, ContactsActivity$ContactsOption.Device));
        ListAdapter adapter = loaded(activity);
        assertEquals(3, adapter.getCount());
        // The member row shows @ and the user name, and its follow button follows that user on the
        // server.
        View memberRow = row(activity, 0);
        assertEquals("Member Friend", text(memberRow, R.id.name));
        assertEquals("@" + member.user.userName, text(memberRow, R.id.info));
        memberRow.findViewById(R.id.follow_button).performClick();
        TestServer.await(() -> following(me).size() == 1);
        assertEquals(member.user.id, following(me).get(0).id);

        View outsiderRow = row(activity, 1);
        assertEquals("Not Yet Here", text(outsiderRow, R.id.name));
        assertEquals("Invite", text(outsiderRow, R.id.follow_button));
        // Invite on an email-only contact opens an email addressed to them.
        outsiderRow.findViewById(R.id.follow_button).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(outsider, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Once that address signs up, the server makes me follow the newcomer, so me's following
        // count becomes 2.
        LoginResponse joined = TestServer.<LoginResponse>call(cb -> InstaradAPIController.signupWithEmail(
                RuntimeEnvironment.getApplication(), outsider, "secret", cb)).getResult();
        TestServer.await(() -> following(me).size() == 2);

        // An app for smsto is registered before the click, so the SMS intent has somewhere to go.
        Host.appFor(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:555-0100")));
        View texterRow = row(activity, 2);
        assertEquals("555-0100", text(texterRow, R.id.info));
        // The phone-only row shows its number and opens an SMS intent to it.
        texterRow.findViewById(R.id.follow_button).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:555-0100", sms.getDataString());
    }

    @Test
    public void deviceContactsStayListedOnceWhenTheScreenTurns() throws Exception {
        TestServer.signIn(name());
        Host.contacts(new String[]{"Only Friend", "only" + count + "@example.com", ""});
        // The controller is kept so the same screen can be recreated below.
        ActivityController<ContactsActivity> screen = Robolectric.buildActivity(ContactsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ContactsActivity.class).putExtra(ContactsActivity.ARGS_CONTACTS_OPTION, ContactsActivity$ContactsOption.Device)).setup();
        assertEquals(1, loaded(screen.get()).getCount());
        // recreate rebuilds the activity as a configuration change does. The contact must then
        // still be listed once, not twice.
        screen.recreate();
        ListAdapter adapter = loaded(screen.get());
        // Polls until the count is 1 and row 0 is the only contact, so a brief state before
        // loading finishes does not decide the result.
        TestServer.await(() -> adapter.getCount() == 1 && "Only Friend".equals(text(row(screen.get(), 0), R.id.name)));
    }

    @Test
    public void ownStationShowsItsBioAboveTheTabsInTheMainScreenAndItsOwnScreen() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        // Runs on both hosts of the own station: MainActivity from drawer row 0, and its own
        // StationActivity.
        for (Activity host : new Activity[]{mainAt(0), station(me.user)}) {
            loaded(host);
            // 300 ms of idling lets layout finish, so the on-screen positions read below are
            // final.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            View bio = host.findViewById(R.id.station_bio);
            int[] bioAt = new int[2], tabsAt = new int[2];
            bio.getLocationOnScreen(bioAt);
            host.findViewById(android.R.id.tabhost).getLocationOnScreen(tabsAt);
            // Compares screen y positions: the bio's bottom edge must not pass below the top of
            // the tab host.
            assertTrue(bioAt[1] + bio.getHeight() <= tabsAt[1]);
        }
    }
}
