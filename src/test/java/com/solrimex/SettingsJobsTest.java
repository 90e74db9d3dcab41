/*
 * Checks the settings screen, notification settings, about, push registration and incoming pushes
 * as a user reaches them: a signed-in MainActivity, its settings menu item, then each preference
 * row's click or change listener. TestServer is started once per class and Host.install runs
 * before every test. A static counter gives each account a new name. Each started screen is taken
 * from Robolectric's record of the intent the app launched and built with that same intent, so it
 * gets the app's extras. Effects on the server are read back through InstaradAPIController or its
 * HTTP API, and TestServer.await waits for results that arrive asynchronously.
 */
package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrimex.activities.CommentsActivity;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.activities.LikeListActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.activities.StationActivity;
import com.solrimex.activities.settings.AboutSettingsActivity;
import com.solrimex.activities.settings.NotificationSettingsActivity;
import com.solrimex.activities.settings.SettingsActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.Settings;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.services.RecordService;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Settings, notification settings, about, push registration and receiving a push, from the screens
 * that open them, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Bumped before each use so names like se1 and se2 stay unique on the server shared by every
     * test in the class.
     */
    private static int count;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        Host.install();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A signed-in user, through the main screen as the app starts it; returns the main screen. */
    private static MainActivity main(String name) throws Exception {
        TestServer.signIn(name);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Consumes the next intent the app started from the given activity and fails unless it targets
     * the expected class. The new screen is then built from that exact intent so it sees the
     * extras the app put there. With no started intent this throws on the null.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Settings as the main menu opens it. */
    private static SettingsActivity settings(MainActivity main) {
        // Fires the same menu callback a tap on the settings item would, so the app, not the test,
        // starts SettingsActivity.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return open(main, SettingsActivity.class);
    }

    private static Preference row(SettingsActivity settings, int key) {
        // The settings rows live in a PreferenceFragment placed in R.id.container. The key
        // argument is a string resource id that is resolved to the preference key string.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
        return fragment.findPreference(settings.getString(key));
    }

    private static void idle() {
        // Runs the main looper's queued work, such as posted dialog callbacks, before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(SettingsActivity settings, int key) {
        Preference row = row(settings, key);
        // Calls the row's click listener directly instead of going through the list UI. A row
        // without a listener would throw here.
        row.getOnPreferenceClickListener().onPreferenceClick(row);
    }

    @Test
    public void settingsOpenFromTheMainMenuAndSendTheSupportIntents() throws Exception {
        SettingsActivity settings = settings(main("se" + (++count)));

        // Each row is clicked in turn and the started intent read right after, so each assertion
        // sees only its own row's intent: a send intent to support with "1.0 (1)" in the subject,
        // the FAQ page and the store page.
        click(settings, R.string.pref_key_general);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@radioapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.0 (1)"));
        click(settings, R.string.pref_key_support_faq);
        assertEquals("http://radioapp.example/faq.html", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings, R.string.pref_key_profile_settings);
        assertEquals("market://details?id=com.solrimex", shadowOf(settings).getNextStartedActivity().getDataString());

        // From here Robolectric throws when no activity can handle an intent, so the email row
        // must catch that and show the "No email app found" toast.
        shadowOf(app()).checkActivities(true);
        click(settings, R.string.pref_key_support_email);
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsWithNoStoreAppLeavesSettingsOpen() throws Exception {
        SettingsActivity settings = settings(main("se" + (++count)));
        // No activity can open the store link, and the settings screen must stay open rather than
        // finish.
        shadowOf(app()).checkActivities(true);
        click(settings, R.string.pref_key_profile_settings);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void displayNameChoiceChangesACommentRow() throws Exception {
        // One user creates the broadcast, and a second user signs in and gets the full name Sea
        // Settings, so the comment row can show either form.
        LoginResponse author = TestServer.newUser("se" + (++count));
        Broadcast broadcast = TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(app(),
                "talk", 1, author.session.id, cb)).getResult();
        String name = "se" + (++count);
        LoginResponse me = TestServer.signIn(name);
        JsonObject profile = new JsonObject();
        profile.addProperty("name", "Sea Settings");
        TestServer.<String>call(cb -> InstaradAPIController.updateProfile(app(), me.user.id, me.session.id, profile, cb));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        CommentsActivity comments = comments(broadcast.id);
        ((TextView) comments.findViewById(R.id.comment_edit)).setText("hello");
        comments.findViewById(R.id.comment_button).performClick();
        // By default the row shows the station name with an @ prefix, matching the "Station name"
        // summary below.
        assertEquals("@" + name, commentRowName(comments));

        SettingsActivity settings = settings(main);
        ListPreference displayName = (ListPreference) row(settings, R.string.pref_key_language);
        assertEquals("Station name", displayName.getSummary());
        // Drives the same change listener a dialog choice would, with the value "full". A freshly
        // opened comments screen then lists the same comment under the full name.
        displayName.getOnPreferenceChangeListener().onPreferenceChange(displayName, "full");
        assertEquals("Full name", displayName.getSummary());
        assertEquals("Sea Settings", commentRowName(comments(broadcast.id)));
    }

    private static CommentsActivity comments(int broadcastId) {
        // Opens the comment screen for one broadcast by putting its id under
        // CommentsActivity.ARGS_BROADCAST_ID.
        Intent open = new Intent(app(), CommentsActivity.class).putExtra(CommentsActivity.ARGS_BROADCAST_ID, broadcastId);
        return Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
    }

    /** The name in the first row of the comment list, once the screen shows one. */
    private static String commentRowName(CommentsActivity comments) throws Exception {
        ListView list = comments.findViewById(android.R.id.list);
        // Comments load asynchronously, so this waits until the adapter exists and has a row. Row
        // 0 is then inflated with no recycled view.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.user_primary_name)).getText().toString();
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLaunchScreenOnANewTask() throws Exception {
        SettingsActivity settings = settings(main("se" + (++count)));
        // The confirmation dialog is read through SettingsActivity.getLogoutDialog. Its positive
        // button is clicked, and the posted work is run before the launch intent and the cleared
        // preferences are checked.
        click(settings, R.string.pref_key_logout);
        AlertDialog dialog = SettingsActivity.getLogoutDialog(settings);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent launch = shadowOf(settings).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // Masks out all other flags, so both NEW_TASK and CLEAR_TASK must be set. Either one alone
        // fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                launch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNull(InstaradSession.getSessionIdFromPreference(app()));
        assertNull(InstaradSession.getUserFromPreferences(app()));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutWhileRecordingAsksToStopTheRecordingFirst() throws Exception {
        SettingsActivity settings = settings(main("se" + (++count)));
        // Host.service returns the app's RecordService, and prepare puts it into the recording
        // state before logout is tried.
        RecordService recorder = Host.service(RecordService.class);
        recorder.prepare("draft talk", 1, false, false, false, false);
        assertTrue(recorder.isRecording());

        click(settings, R.string.pref_key_logout);
        // The first logout click during a short recording only shows this toast. Advancing the
        // main looper clock 6 seconds takes the recording past the 5-second limit, so the second
        // click opens the confirmation instead.
        assertEquals("The recording can be stopped when it's more than 5 seconds", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(settings, R.string.pref_key_logout);
        idle();
        // The confirmation is a DialogFragment tagged settings_recording_dialog, and its message
        // text equals the title string resource. Confirming must stop the recorder, open the
        // launch screen and clear the session.
        AlertDialog confirm = (AlertDialog) ((android.app.DialogFragment) settings.getFragmentManager()
                .findFragmentByTag("settings_recording_dialog")).getDialog();
        assertEquals(settings.getString(R.string.settings_recording_dialog_title),
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(recorder.isRecording());
        assertEquals(LaunchActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(InstaradSession.getSessionIdFromPreference(app()));
    }

    @Test
    public void facebookRowLinksTheDevicesFacebookAccountAndShowsItLinkedWhenOpenedAgain() throws Exception {
        MainActivity main = main("se" + (++count));
        SettingsActivity settings = settings(main);
        // The device's Facebook account is set up only after settings is open, and the row must
        // already be enabled before the click.
        Host.facebookAccount("se" + count + "fb");
        assertTrue(row(settings, R.string.pref_key_facebook).isEnabled());
        click(settings, R.string.pref_key_facebook);
        // Linking finishes asynchronously, and the success toast marks its end.
        TestServer.await(() -> settings.getString(R.string.settings_facebook_successful_login)
                .equals(ShadowToast.getTextOfLatestToast()));
        // Opening settings again from the menu builds a new SettingsActivity. Its Facebook row
        // must now show the linked summary and be disabled.
        Preference again = row(settings(main), R.string.pref_key_facebook);
        assertEquals(settings.getString(R.string.settings_facebook_linked), again.getSummary());
        assertFalse(again.isEnabled());
        assertTrue(FacebookSession.hasValidSession(main));
    }

    /** Puts the user's push settings on the server as another device of theirs would. */
    private static void putSettings(LoginResponse login, JsonObject values) throws Exception {
        JsonObject body = new JsonObject();
        body.add("user_settings", values);
        TestServer.<String>call(cb -> com.koushikdutta.ion.Ion.with(app())
                .load("PUT", System.getProperty("solrimex.server") + "/users/" + login.user.id
                        + "/settings?session_id=" + login.session.id)
                .setJsonObjectBody(body).asString().withResponse().setCallback(cb));
    }

    /**
     * Reads the settings back through the app's own getUserSettings call and returns the parsed
     * Settings.
     */
    private static Settings serverSettings() throws Exception {
        return TestServer.<Settings>call(cb -> InstaradAPIController.getUserSettings(app(), cb)).getResult();
    }

    private static CheckBoxPreference check(PreferenceFragment fragment, int key) {
        // The cast fails with ClassCastException if the key names anything but a checkbox row.
        return (CheckBoxPreference) fragment.findPreference(fragment.getString(key));
    }

    @Test
    public void notificationSettingsShowTheServerSettingsAndSaveEachChange() throws Exception {
        String name = "se" + (++count);
        LoginResponse me = TestServer.signIn(name);
        // Likes are on and new-subscriber and comment pushes are off on the server. The feed value
        // is never sent, yet its box must appear checked.
        JsonObject values = new JsonObject();
        values.addProperty("push_notification_likes", true);
        values.addProperty("push_notification_new_subscriber", false);
        values.addProperty("push_notification_new_comment", false);
        putSettings(me, values);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity fetches the settings after startup, so the settings screen is opened only
        // once InstaradSession reports it has them.
        TestServer.await(() -> InstaradSession.haveSettings(app()));

        SettingsActivity settings = settings(main);
        click(settings, R.string.pref_key_notifications);
        NotificationSettingsActivity screen = open(settings, NotificationSettingsActivity.class);
        // Unlike SettingsActivity, this screen puts its fragment straight into
        // android.R.id.content.
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(check(fragment, R.string.pref_notifications_push_check_likes).isChecked());
        assertFalse(check(fragment, R.string.pref_notifications_push_check_follow).isChecked());
        assertFalse(check(fragment, R.string.pref_notifications_push_check_comment).isChecked());
        assertTrue(check(fragment, R.string.pref_notifications_push_check_feed).isChecked());

        check(fragment, R.string.pref_notifications_push_check_comment).setChecked(true);
        // Checking one box must save it to the server, and likes staying true shows the save did
        // not reset the other values.
        TestServer.await(() -> serverSettings().notifyComments);
        assertTrue(serverSettings().notifyLikes);

        // Turning all pushes off sends every one off and greys the switches out.
        check(fragment, R.string.pref_notifications_push_turn_off).setChecked(false);
        TestServer.await(() -> !serverSettings().notifyComments);
        Settings off = serverSettings();
        // Every one of the five push flags read back must be false after the master switch goes
        // off.
        assertFalse(off.notifyLikes || off.notifyNewSubscribtion || off.notifyBroadcast || off.notifyPlays || off.notifyEditorPick);
        assertFalse(check(fragment, R.string.pref_notifications_push_check_likes).isEnabled());
    }

    @Test
    public void aboutShowsTheVersionFromThePackageInfo() throws Exception {
        SettingsActivity settings = settings(main("se" + (++count)));
        click(settings, R.string.pref_key_support_about);
        AboutSettingsActivity about = open(settings, AboutSettingsActivity.class);
        // The summary must match the package's version name, 1.0.
        assertEquals("1.0", about.findPreference(about.getString(R.string.prefs_build_ver)).getSummary());
    }

    @Test
    public void pushRegistrationSendsTheIdToTheServer() throws Exception {
        // Host's Play Services setup comes before MainActivity starts, so registration can run
        // during startup. The test waits until the stored user has a gcmId and then compares it
        // with the one on the server.
        Host.installPlayServices();
        LoginResponse me = TestServer.signIn("se" + (++count));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> InstaradSession.getUserFromPreferences(app()).gcmId != null);

        String id = InstaradSession.getUserFromPreferences(app()).gcmId;
        UserResponse stored = TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(app(), me.user.id,
                me.session.id, cb)).getResult();
        assertEquals(id, stored.user.gcmId);
    }

    /** A push as the server sends it for this broadcast and kind. */
    private static Bundle push(Broadcast broadcast, String type, String text) {
        Bundle data = new Bundle();
        data.putString("broadcast", new Gson().toJson(broadcast));
        data.putString("type", type);
        data.putString("text_message", text);
        data.putString("show_to_user", "true");
        return data;
    }

    private static Notification shown(int id) {
        // Looks up the posted notification by id through the shadow NotificationManager and
        // returns null if none was posted under that id.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The screen a notification opens when tapped. */
    private static Intent opens(Notification notification) {
        // The content PendingIntent may hold a stack of intents, and the last one is the screen
        // shown on top when tapped.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void pushesShowTheNotificationOfEachKind() throws Exception {
        LoginResponse author = TestServer.newUser("se" + (++count));
        LoginResponse me = TestServer.signIn("se" + (++count));
        Broadcast broadcast = TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(app(),
                "talk", 1, author.session.id, cb)).getResult();

        Bundle comment = push(broadcast, "comment", "A new comment");
        comment.putString("comment", "{\"comment_id\":1,\"content\":\"hi\"}");
        Host.push(comment);
        // The ids the app posts under here are 3 for comment, 6 for like, 5 for broadcast_started,
        // 7 for new_broadcast and 4 for a follower push.
        Notification commented = shown(3);
        assertEquals("A new comment", shadowOf(commented).getContentText());
        assertEquals(MainBroadcastActivity.class.getName(), opens(commented).getComponent().getClassName());
        assertEquals(broadcast.id, opens(commented).getIntExtra("broadcast_id", -1));
        // A comment push must vibrate by default.
        assertTrue((commented.defaults & Notification.DEFAULT_VIBRATE) != 0);
        // It also sends an app broadcast with the action update_comment, whose comment_id extra
        // carries the broadcast id. findFirst().get() throws if no such broadcast was sent.
        Intent update = shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> "update_comment".equals(i.getAction())).findFirst().get();
        assertEquals(broadcast.id, update.getIntExtra("comment_id", -1));

        Host.push(push(broadcast, "like", "A like"));
        assertEquals(LikeListActivity.class.getName(), opens(shown(6)).getComponent().getClassName());
        assertEquals(broadcast.id, opens(shown(6)).getIntExtra("arg_broadcast_id", -1));

        Host.push(push(broadcast, "broadcast_started", "On air"));
        assertTrue(opens(shown(5)).getBooleanExtra("auto_play", false));

        Host.push(push(broadcast, "new_broadcast", "New broadcast"));
        assertEquals(broadcast.id, opens(shown(7)).getIntExtra("broadcast_id", -1));
        // A new_broadcast push opens the same broadcast screen as broadcast_started, but without
        // the auto_play extra.
        assertFalse(opens(shown(7)).hasExtra("auto_play"));

        // A follower push has no type or broadcast, only the user as JSON, and must open that
        // user's station.
        Bundle follower = new Bundle();
        follower.putString("user", new Gson().toJson(me.user));
        follower.putString("text_message", "A new follower");
        follower.putString("show_to_user", "true");
        Host.push(follower);
        assertEquals(StationActivity.class.getName(), opens(shown(4)).getComponent().getClassName());
        assertEquals(me.user.id, opens(shown(4)).getIntExtra("user_id", -1));
    }

    @Test
    public void tappingAnOlderPushOpensItsOwnBroadcast() throws Exception {
        LoginResponse author = TestServer.newUser("se" + (++count));
        TestServer.signIn("se" + (++count));
        Broadcast first = TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(app(),
                "first", 1, author.session.id, cb)).getResult();
        Broadcast second = TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(app(),
                "second", 1, author.session.id, cb)).getResult();

        // The two pushes are of different kinds and so post under different ids. The older comment
        // notification must keep the first broadcast's id rather than be replaced by the second.
        Bundle comment = push(first, "comment", "A new comment");
        comment.putString("comment", "{\"comment_id\":1,\"content\":\"hi\"}");
        Host.push(comment);
        Host.push(push(second, "broadcast_started", "On air"));

        assertEquals(first.id, opens(shown(3)).getIntExtra("broadcast_id", -1));
        assertEquals(second.id, opens(shown(5)).getIntExtra("broadcast_id", -1));
    }

    @Test
    public void pushesFollowTheShowFlagAndTheVibrateSwitch() throws Exception {
        LoginResponse author = TestServer.newUser("se" + (++count));
        SettingsActivity settings = settings(main("se" + (++count)));
        Broadcast broadcast = TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(app(),
                "talk", 1, author.session.id, cb)).getResult();

        Bundle hidden = push(broadcast, "new_broadcast", "Hidden");
        // show_to_user must be exactly "true" for a notification to appear, so "false" posts
        // nothing under id 7.
        hidden.putString("show_to_user", "false");
        Host.push(hidden);
        assertNull(shown(7));

        click(settings, R.string.pref_key_notifications);
        NotificationSettingsActivity screen = open(settings, NotificationSettingsActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        // With the pref_key_notifications_enable box unchecked, the next push is still posted, and
        // the lookup below would throw on null if it were not. It must carry no vibrate default.
        check(fragment, R.string.pref_key_notifications_enable).setChecked(false);
        Host.push(push(broadcast, "new_broadcast", "Quiet"));
        assertEquals(0, shown(7).defaults & Notification.DEFAULT_VIBRATE);
    }
}
