/*
 * Robolectric tests that drive the app's real screens and its record, stream and upload services
 * end to end, then check what the server holds, what the local drafts table holds, and what
 * notifications and toasts were shown. The server is started once for the whole class, and Host is
 * installed again before each test, so no host state carries over between tests. Each test signs
 * in a new user, named from a static counter, so one test's broadcasts never show up in another's
 * server lists. The private helpers mirror how a user moves through the app. Most of them expect a
 * screen opened earlier: the broadcast screen comes from the main screen's menu, and the category
 * picker needs the categories that the main screen stores.
 */
package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrimex.activities.BroadcastActivity;
import com.solrimex.activities.BroadcastEditActivity;
import com.solrimex.activities.CropActivity;
import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.sessions.TwitterSession;
import com.solrimex.utils.ContentProviderUtils;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.TimeUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import twitter4j.Twitter;

/**
 * Recording live and into drafts, the drafts list, editing a broadcast and the broadcast screen's
 * tutorial, driven through the app's screens and services against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Microphone.class, Host.SocketDescriptor.class})
public class RecordingJobsTest {

    // Static because JUnit makes a new instance for each test method; incremented before use, so
    // the first user is "rc1", then "rc2", and so on, and each test gets its own account.
    private static int count;

    // Runs once before any test, so all tests share one server process and its data, told apart
    // only by user.
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    // Runs before every test, so each test starts from a freshly installed Host rather than the
    // previous test's state.
    @Before
    public void installHost() {
        Host.install();
    }

    // Moves the paused main looper's clock forward by this many milliseconds and runs every task
    // that falls due, so delays, timers and animations fire without real waiting.
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the broadcast screen from the main menu, as the running app does. */
    private static BroadcastActivity broadcastScreen(MainActivity main) {
        // Opens the screen through the menu rather than building it directly, so the test also
        // checks that the menu item starts this activity.
        shadowOf(main).clickMenuItem(R.id.action_broadcast);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), next.getComponent().getClassName());
        // Built from the exact intent the main screen sent, so any extras it carried reach the new
        // activity.
        return Robolectric.buildActivity(BroadcastActivity.class, next).setup().get();
    }

    private static MainActivity mainScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts a live broadcast on the broadcast screen, with this session stored. */
    private static void goLive(MainActivity main, LoginResponse login, String sessionId) throws Exception {
        // The session is stored after the screen opens and just before starting, so a caller can
        // pass a session id the server refuses to test the failure path.
        BroadcastActivity activity = broadcastScreen(main);
        ((TextView) activity.findViewById(R.id.description_edit)).setText("live talk");
        InstaradSession.saveUserAndAuthentication(activity, login.user, sessionId);
        shadowOf(activity).clickMenuItem(R.id.action_start_broadcast);
    }

    private static void swipeLeft(View view) {
        // A leftward drag of 350 px over 40 ms (x 400 to 250 to 50 at a fixed y of 300), enough
        // for the tutorial to read it as a swipe; the later idle lets the step change finish.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 300, 0));
        idle(1000);
    }

    private static Broadcast broadcast(LoginResponse login, int id) throws Exception {
        // TestServer.call turns the controller's callback into a returned result, so tests read
        // server state directly instead of through a screen.
        return TestServer.<Broadcast>call(cb -> InstaradAPIController.getBroadcast(RuntimeEnvironment.getApplication(),
                id, login.session.id, cb)).getResult();
    }

    private static List<Broadcast> broadcastsOf(LoginResponse login) throws Exception {
        // The user's broadcasts come from the user record, so an empty list proves the server
        // created nothing for this account.
        return TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(RuntimeEnvironment.getApplication(),
                login.user.id, login.session.id, cb)).getResult().user.broadcasts;
    }

    private static CharSequence notificationText(int id) {
        // Returns null when no notification with this id is posted, so callers can wait for one to
        // appear without a null check of their own.
        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        return shown == null ? null : shown.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole body, used for audio, cover and feed URLs; try-with-resources closes the
        // stream even when an assertion later fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void confirm() {
        // The first idle lets the dialog appear before it is looked up, and the second lets the
        // confirmed action run before the caller asserts on it.
        idle(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /** A draft as an offline recording through the record service leaves it; returns its audio file. */
    private static String recordDraft(String description, byte[] sound, boolean withCover) throws Exception {
        // Skips the screens and drives the service directly; the 5 passed to prepare is the
        // category id, which the upload test later reads back from the server as 5.
        RecordService service = Host.service(RecordService.class);
        // The cover is stored before prepare, and the await below blocks until the service's cover
        // file exists and is non-empty, so the draft row points at a real image.
        if (withCover) {
            DisplayUtils.storeBroadcastCover(RuntimeEnvironment.getApplication(),
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), true);
        }
        service.prepare(description, 5, false, false, false, withCover);
        Host.record(sound);
        TestServer.await(() -> !withCover || RecordService.getCoverFile(service) != null && RecordService.getCoverFile(service).length() > 0);
        // 6.5 seconds of recording makes the stored duration 6 seconds, as the offline test shows
        // with "00:06".
        idle(6500);
        service.stopRecording();
        // Reads column 4, the draft's audio file path, from the first row; each test makes a
        // single draft, so that row is the one just recorded.
        try (Cursor draft = ContentProviderUtils.getCursorForLocalBroadcasts(RuntimeEnvironment.getApplication().getContentResolver())) {
            draft.moveToFirst();
            return draft.getString(4);
        }
    }

    private static LocalBroadcastListActivity openDrafts() {
        LocalBroadcastListActivity drafts = Robolectric.buildActivity(LocalBroadcastListActivity.class).setup().get();
        // The half-second idle gives the list's loader time to deliver its first cursor.
        idle(500);
        return drafts;
    }

    /** The view of the list's first row, as the list shows it once its loader has filled it. */
    private static View firstDraft(Activity drafts) throws Exception {
        ListView list = drafts.findViewById(android.R.id.list);
        TestServer.await(() -> list.getCount() > 0);
        // A ListView builds child rows only during layout, so measuring and laying it out at a
        // fixed 480 by 800 makes getChildAt(0) return the first row's view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(AdapterView<?> list, int position) {
        // Builds a new row view from the adapter and passes the position as the item id, which is
        // enough for click listeners that use only the position or id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Chooses the grid's cell of this label through the screen's category button, once the main
     * screen stored the categories.
     */
    private static void pickCategory(Activity activity, String label) throws Exception {
        // Waits until the main screen has saved the categories, because the picker's grid is
        // filled from them; the label must be among them for the search below to stop.
        TestServer.await(() -> ContentProviderUtils.haveCategories(activity));
        activity.findViewById(R.id.category_button).performClick();
        idle(100);
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("category_dialog");
        GridView grid = picker.getDialog().findViewById(R.id.category_grid);
        int cell = 0;
        // Walks the cells in order, comparing each cell's title text, so the test picks a category
        // by its label instead of relying on a grid position.
        while (!label.equals(text(grid.getAdapter().getView(cell, null, grid), R.id.fns_item_category_title))) {
            cell++;
        }
        tap(grid, cell);
    }

    /** Picks a cover through the photo dialog, the gallery and the crop screen. */
    private static void pickCover(Activity activity) throws Exception {
        activity.findViewById(R.id.broadcast_cover_button).performClick();
        idle(100);
        // Item 1 of the photo dialog leads to the gallery, whose pick Host.pickFromGallery answers
        // before the crop screen is started for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.pickFromGallery(activity);
        Intent cropping = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropping).setup().get();
        crop.findViewById(R.id.crop).performClick();
        // The crop screen finishes on its own after the crop; its result code is then handed back
        // to the calling screen with no data intent, as the system would deliver it.
        TestServer.await(crop::isFinishing);
        shadowOf(activity).receiveResult(cropping, shadowOf(crop).getResultCode(), null);
    }

    @Test
    public void tutorialStepsBySwipesAndBackHidesItForGood() throws Exception {
        // Tutorial-seen is not set, so the broadcast screen opens with its tutorial overlay and
        // the action bar hidden.
        TestServer.signIn("rc" + (++count));
        BroadcastActivity activity = broadcastScreen(mainScreen());
        idle(1000);
        View tutorial = activity.findViewById(R.id.tutorial_container);
        TextView text = activity.findViewById(R.id.tutorial_text);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertFalse(activity.getActionBar().isShowing());

        // Each left swipe changes the step; from the first step the text goes to tutorial_4, then
        // tutorial_2, then tutorial_3, in that order.
        swipeLeft(tutorial);
        assertEquals(activity.getString(R.string.tutorial_4), text.getText().toString());
        swipeLeft(tutorial);
        assertEquals(activity.getString(R.string.tutorial_2), text.getText().toString());
        swipeLeft(tutorial);
        assertEquals(activity.getString(R.string.tutorial_3), text.getText().toString());
        // Back while the tutorial shows hides the overlay instead of closing the screen, and
        // stores that it was seen.
        activity.onBackPressed();
        idle(1000);
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, tutorial.getVisibility());
        assertTrue(activity.getActionBar().isShowing());
        assertTrue(InstaradSession.isTutorialSeen(activity));

        // A second broadcast screen, opened from a fresh main screen, reads the stored flag and
        // never shows the overlay.
        BroadcastActivity again = broadcastScreen(mainScreen());
        idle(1000);
        assertEquals(View.GONE, again.findViewById(R.id.tutorial_container).getVisibility());
    }

    @Test
    public void recordsLiveOverTheSocketAndStopsFromTheMainMenu() throws Exception {
        LoginResponse login = TestServer.signIn("rc" + (++count));
        // Marks the tutorial as seen so its overlay does not cover the controls used below.
        InstaradSession.setTutorialChecked(RuntimeEnvironment.getApplication());
        MainActivity main = mainScreen();
        BroadcastActivity activity = broadcastScreen(main);

        // Starting with an empty description is refused with a toast and the screen stays open.
        shadowOf(activity).clickMenuItem(R.id.action_start_broadcast);
        assertEquals(activity.getString(R.string.create_desc_error_msg), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.description_edit)).setText("on air now");
        // The counter shows characters used out of 140; "on air now" is 10 characters, hence
        // "10/140".
        assertEquals("10/140", ((TextView) activity.findViewById(R.id.text_counter)).getText().toString());
        pickCover(activity);
        pickCategory(activity, "Hip Hop");
        // Shared to the device's Facebook account and to Twitter, each connected from its switch.
        Host.facebookAccount("rc" + count + "fb");
        activity.findViewById(R.id.facebook_share_switch).performClick();
        TestServer.await(() -> FacebookSession.hasValidSession(activity));
        // Twitter asks for confirmation first, then signs in through the screen's web view, which
        // Host.followPage completes for this account.
        activity.findViewById(R.id.twitter_share_switch).performClick();
        confirm();
        Host.followPage(activity.mWebView, "rc" + count + "tw");
        TestServer.await(() -> TwitterSession.hasValidSession(activity));
        shadowOf(activity).clickMenuItem(R.id.action_start_broadcast);
        // Once started, the broadcast screen closes and recording goes on in the service, with the
        // main screen as the visible screen.
        assertTrue(activity.isFinishing());

        RecordService service = Host.service(RecordService.class);
        TestServer.await(service::isRecording);
        assertEquals(main.getString(R.string.record_started), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.record_container).getVisibility());
        int id = service.getCurrentBroadcast().id;
        // The server marks the broadcast live while recording is running.
        assertTrue(broadcast(login, id).isLive);
        Twitter twitter = SolrimexApplication.getTwitterClient(true);
        twitter.setOAuthAccessToken(TwitterSession.getAccessTokenFromPreferences(main));
        String facebookFeed = System.getProperty("simplefb.graphURL") + "me/feed?access_token="
                + FacebookSession.getSessionFromPreferences(main).getAccessToken();
        // Both shares arrive asynchronously, so the test waits until the Twitter timeline has a
        // post and the Facebook feed contains the description.
        TestServer.await(() -> !twitter.getUserTimeline().isEmpty() && new String(fetch(facebookFeed)).contains("on air now"));
        // The tweet is the user name, a colon, the description, a space, a line break and the
        // stream URL.
        assertEquals(login.user.userName + ": on air now \n" + service.getCurrentBroadcast().streamUrl,
                twitter.getUserTimeline().get(0).getText());
        // These bytes are what the server later serves as the broadcast's audio, checked below.
        Host.record("ADTS frames".getBytes());

        idle(2000);
        // At about 2 seconds, stopping from the menu is refused with a toast, because the
        // recording is not yet past 5 seconds.
        shadowOf(main).clickMenuItem(R.id.action_broadcast);
        assertEquals("The recording can be stopped when it's more than 5 seconds", ShadowToast.getTextOfLatestToast());
        idle(4000);
        // After about 6 seconds in total, notification 1 shows the running duration in the same
        // format the service reports.
        Notification running = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Duration: " + TimeUtils.formatRecordDuration(service.getDuration()),
                running.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shadowOf(main).clickMenuItem(R.id.action_broadcast);
        confirm();
        assertFalse(service.isRecording());

        // The server sets endTime only after the recording is finished on its side, so the test
        // waits for it before reading the final broadcast.
        TestServer.await(() -> broadcast(login, id).endTime != null);
        Broadcast ended = broadcast(login, id);
        assertFalse(ended.isLive);
        assertEquals("on air now", ended.description);
        // The server stores id 2 for the "Hip Hop" category picked on the screen.
        assertEquals(2, ended.categoryId);
        assertEquals("ADTS frames", new String(fetch(ended.audioUrl)));
        // The cover is uploaded after the broadcast ends, so its URL is awaited on its own.
        TestServer.await(() -> broadcast(login, id).coverUrl != null);
        assertTrue(fetch(broadcast(login, id).coverUrl).length > 0);
    }

    @Test
    public void theMainScreenShowsTheRecordPanelWhoseStopButtonEndsTheLiveRecording() throws Exception {
        LoginResponse login = TestServer.signIn("rc" + (++count));
        InstaradSession.setTutorialChecked(RuntimeEnvironment.getApplication());
        MainActivity main = mainScreen();
        goLive(main, login, login.session.id);
        RecordService service = Host.service(RecordService.class);
        TestServer.await(service::isRecording);
        idle(1000);
        // The panel may first open into its full-screen view; its close button brings back the bar.
        main.findViewById(R.id.record_close_btn).performClick();
        // The 1-second and 5-second idles carry the recording past the 5-second stop threshold and
        // let the panel settle back into its bar.
        idle(5000);

        View bar = main.findViewById(R.id.recording_panel_layout);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertFalse(main.mSlidingUpPanelLayout.isPanelHidden());
        // The bar must be on screen and end within the window's height, so it is not pushed below
        // the visible area.
        assertTrue(bar.isShown() && at[1] + bar.getHeight() <= main.getWindow().getDecorView().getHeight());
        // The time shown is refreshed once a second.
        String shown = text(bar, R.id.time_counter);
        long running = service.getDuration();
        // The displayed time may still show the previous second, so either the current duration or
        // one second less is accepted.
        assertTrue(shown.equals(TimeUtils.formatRecordDuration(running)) || shown.equals(TimeUtils.formatRecordDuration(running - 1)));
        bar.findViewById(R.id.submit_broadcast).performClick();
        confirm();
        assertFalse(service.isRecording());
    }

    @Test
    public void recordsOfflineIntoADraftWithCategoryAndCover() throws Exception {
        TestServer.signIn("rc" + (++count));
        InstaradSession.setTutorialChecked(RuntimeEnvironment.getApplication());
        MainActivity main = mainScreen();
        BroadcastActivity activity = broadcastScreen(main);

        // This button turns the screen to offline recording, which the isLive check below
        // confirms.
        activity.findViewById(R.id.broadcast_live_button).performClick();
        ((TextView) activity.findViewById(R.id.description_edit)).setText("kept for later");
        pickCategory(activity, "R&B");
        pickCover(activity);
        assertTrue(activity.mIsCoverSet);
        shadowOf(activity).clickMenuItem(R.id.action_start_broadcast);

        RecordService service = Host.service(RecordService.class);
        TestServer.await(service::isRecording);
        assertFalse(service.isLive());
        Host.record("AAC audio".getBytes());
        idle(6500);
        // Six seconds recorded against the 60-minute cap that an offline recording may run.
        assertEquals("00:06/60:00", ((TextView) main.findViewById(R.id.time_counter)).getText().toString());
        main.findViewById(R.id.submit_broadcast).performClick();
        confirm();
        // Stopping an offline recording opens the drafts list instead of uploading.
        assertEquals(LocalBroadcastListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        try (Cursor draft = ContentProviderUtils.getCursorForLocalBroadcasts(main.getContentResolver())) {
            assertTrue(draft.moveToFirst());
            // The draft's columns as this test reads them: 1 the description, 2 the duration in
            // seconds, 4 the audio file path, 5 the category chosen on the screen, and 6 the cover
            // file path.
            assertEquals("kept for later", draft.getString(1));
            assertEquals(6, draft.getInt(2));
            File audio = new File(draft.getString(4));
            // The saved audio file is named broadcast_ with an .m4a extension and holds exactly
            // the recorded bytes.
            assertTrue(audio.getName().matches("broadcast_.*\\.m4a"));
            assertEquals("AAC audio", new String(Files.readAllBytes(audio.toPath())));
            assertEquals(6, draft.getInt(5));
            assertTrue(new File(draft.getString(6)).exists());
        }
    }

    @Test
    public void draftsListPlaysEditsAndReRecordsADraft() throws Exception {
        TestServer.signIn("rc" + (++count));
        // The main screen, which stores the categories, covered by the screens that follow.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        String audio = recordDraft("first take", "draft audio".getBytes(), false);
        Host.playable(audio, 6000);
        LocalBroadcastListActivity drafts = openDrafts();
        View row = firstDraft(drafts);
        assertEquals("first take", text(row, R.id.title));
        assertEquals("00:06", text(row, R.id.duration));

        row.findViewById(R.id.play_button).performClick();
        idle(500);
        StreamService player = Host.service(StreamService.class);
        // The draft plays from its local file, and the list's player bar shows its title.
        assertTrue(player.isPlaying() && player.isPlayingLocal());
        assertEquals("first take", ((TextView) drafts.findViewById(R.id.playing_title)).getText().toString());
        drafts.findViewById(R.id.play_btn).performClick();
        assertTrue(player.isPaused());

        row.findViewById(R.id.edit_button).performClick();
        Intent editing = shadowOf(drafts).getNextStartedActivityForResult().intent;
        BroadcastEditActivity edit = Robolectric.buildActivity(BroadcastEditActivity.class, editing).setup().get();
        assertEquals("first take", ((TextView) edit.findViewById(R.id.description_edit)).getText().toString());
        ((TextView) edit.findViewById(R.id.description_edit)).setText("edited take");
        pickCategory(edit, "Drum and Bass");
        pickCover(edit);
        // Saving the edit closes the screen; its result is then handed back to the list, which
        // reloads so the row shows the new description.
        shadowOf(edit).clickMenuItem(R.id.ic_accept);
        TestServer.await(edit::isFinishing);
        shadowOf(drafts).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        row = firstDraft(drafts);
        assertEquals("edited take", text(row, R.id.title));

        // Re-recording asks for confirmation, closes the list and starts the record service on the
        // same draft.
        row.findViewById(R.id.rerecord_button).performClick();
        confirm();
        assertTrue(drafts.isFinishing());
        assertTrue(Host.service(RecordService.class).isRecording());
        Host.record("second take".getBytes());
        // 8.5 seconds makes the new duration at least 8 seconds; a new main screen is built
        // because the list has closed.
        idle(8500);
        MainActivity main = mainScreen();
        main.findViewById(R.id.submit_broadcast).performClick();
        confirm();
        // The new recording overwrites the draft's existing audio file in place, at the same path.
        assertEquals("second take", new String(Files.readAllBytes(new File(audio).toPath())));
        try (Cursor draft = ContentProviderUtils.getCursorForLocalBroadcasts(main.getContentResolver())) {
            assertTrue(draft.moveToFirst());
            assertEquals("edited take", draft.getString(1));
            assertTrue(draft.getInt(2) >= 8);
            // The category set in the edit (7) survives the re-recording, and the single row shows
            // that re-recording replaced the draft instead of adding one.
            assertEquals(7, draft.getInt(5));
            assertTrue(new File(draft.getString(6)).exists());
            assertEquals(1, draft.getCount());
        }
    }

    @Test
    public void uploadsADraftWithItsCoverThenDropsTheDraft() throws Exception {
        LoginResponse login = TestServer.signIn("rc" + (++count));
        Context app = RuntimeEnvironment.getApplication();
        String audio = recordDraft("to upload", "draft audio".getBytes(), true);
        String cover;
        try (Cursor draft = ContentProviderUtils.getCursorForLocalBroadcasts(app.getContentResolver())) {
            draft.moveToFirst();
            // The cover path is read before upload, so the test can check afterwards that the file
            // was removed.
            cover = draft.getString(6);
        }
        LocalBroadcastListActivity drafts = openDrafts();
        firstDraft(drafts).findViewById(R.id.submit_button).performClick();

        // A successful upload deletes the draft's row, then its audio file, and posts the finished
        // message as notification 10.
        TestServer.await(() -> !ContentProviderUtils.haveBroadcasts(app));
        assertFalse(new File(audio).exists());
        assertEquals(app.getString(R.string.broadcast_upload_notification_finished), notificationText(10).toString());
        TestServer.await(() -> broadcastsOf(login).get(0).coverUrl != null);
        Broadcast uploaded = broadcastsOf(login).get(0);
        assertEquals("to upload", uploaded.description);
        // The category passed to prepare in recordDraft, 5, reaches the server unchanged.
        assertEquals(5, uploaded.categoryId);
        assertEquals("draft audio", new String(fetch(uploaded.audioUrl)));
        assertTrue(fetch(uploaded.coverUrl).length > 0);
        // The local cover file is removed as well once the upload is done.
        assertFalse(new File(cover).exists());
    }

    @Test
    public void failedUploadsLeadThroughTheMainScreenBackToTheDraftAndUploadOnce() throws Exception {
        LoginResponse login = TestServer.signIn("rc" + (++count));
        Context app = RuntimeEnvironment.getApplication();
        String failed = app.getString(R.string.upload_notification_failed_message);
        recordDraft("second try", "draft audio".getBytes(), false);
        LocalBroadcastListActivity drafts = openDrafts();

        // The server refuses the upload of a session it has ended.
        InstaradSession.saveUserAndAuthentication(app, login.user, "ended-session");
        // With the ended session, the upload fails before anything is created, which the empty
        // broadcast list confirms.
        firstDraft(drafts).findViewById(R.id.submit_button).performClick();
        TestServer.await(() -> notificationText(10) != null && failed.equals(notificationText(10).toString()));
        assertTrue(broadcastsOf(login).isEmpty());

        // Signed in again, the network drops once the broadcast is created, before its audio goes.
        InstaradSession.saveUserAndAuthentication(app, login.user, login.session.id);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The previous failure notification was cancelled just before, so the wait below can only
        // succeed on a new failure notification.
        firstDraft(drafts).findViewById(R.id.submit_button).performClick();
        // Host.deliver lets the pending request through, and the network is cut right after, so
        // the broadcast exists on the server while its audio never arrives.
        Host.deliver();
        Host.network(false);
        TestServer.await(() -> notificationText(10) != null && failed.equals(notificationText(10).toString()));
        int id = broadcastsOf(login).get(0).id;

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
        // Opening the failure notification's own intent leads to the main screen, whose dialog,
        // once confirmed, starts the drafts list carrying the broadcast id created before the
        // failure.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        confirm();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalBroadcastListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(id, back.getIntExtra(LocalBroadcastListActivity.ARG_BROADCAST_ID, -1));

        Host.network(true);
        // Reopened with that intent and the network back on, the list shows the same draft, and
        // submitting it again finishes the upload.
        LocalBroadcastListActivity again = Robolectric.buildActivity(LocalBroadcastListActivity.class, back).setup().get();
        idle(500);
        View row = firstDraft(again);
        assertEquals("second try", text(row, R.id.title));
        row.findViewById(R.id.submit_button).performClick();
        TestServer.await(() -> !ContentProviderUtils.haveBroadcasts(app));
        // Exactly one broadcast on the server shows that the retry completed the existing
        // broadcast rather than creating a second one.
        assertEquals(1, broadcastsOf(login).size());
        assertEquals("draft audio", new String(fetch(broadcastsOf(login).get(0).audioUrl)));
    }

    @Test
    public void deletingADraftRemovesItsFileAndRow() throws Exception {
        TestServer.signIn("rc" + (++count));
        String audio = recordDraft("to delete", "draft audio".getBytes(), false);
        LocalBroadcastListActivity drafts = openDrafts();
        firstDraft(drafts).findViewById(R.id.delete_button).performClick();
        // Deleting asks for confirmation; then the toast, the missing file, the empty table and
        // the visible empty view all come from the same delete.
        confirm();
        assertEquals(drafts.getString(R.string.remove_broadcast_success), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(audio).exists());
        assertFalse(ContentProviderUtils.haveBroadcasts(drafts));
        TestServer.await(() -> drafts.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void editsAPublishedBroadcast() throws Exception {
        LoginResponse login = TestServer.signIn("rc" + (++count));
        // Created straight through the API with category 2, so the test starts from a published
        // broadcast instead of a recording.
        Broadcast published = TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(
                RuntimeEnvironment.getApplication(), "old words", 2, login.session.id, cb)).getResult();
        // Built only so that the categories are stored before the edit screen's category picker is
        // used.
        mainScreen();
        MainBroadcastActivity screen = Robolectric.buildActivity(MainBroadcastActivity.class, new Intent()
                .putExtra(MainBroadcastActivity.ARGS_BROADCAST_ID, published.id)).setup().get();
        // The fragment and its broadcast list load asynchronously, so the header's more button is
        // used only after both exist.
        TestServer.await(() -> MainBroadcastActivity.getFragment(screen) != null
                && !MainBroadcastFragment.getBroadcastList(MainBroadcastActivity.getFragment(screen)).isEmpty());
        MainBroadcastActivity.getFragment(screen).mHeaderView.findViewById(R.id.more_button).performClick();
        TestServer.await(() -> screen.getFragmentManager().findFragmentByTag("broadcast_option_dialog") != null);
        // Item 4 of the broadcast's options dialog opens the edit screen for a result.
        tap((ListView) shadowOf((AlertDialog) ((DialogFragment) screen.getFragmentManager()
                .findFragmentByTag("broadcast_option_dialog")).getDialog()).getView(), 4);
        Intent editing = shadowOf(screen).getNextStartedActivityForResult().intent;
        BroadcastEditActivity edit = Robolectric.buildActivity(BroadcastEditActivity.class, editing).setup().get();
        assertEquals("old words", ((TextView) edit.findViewById(R.id.description_edit)).getText().toString());

        ((TextView) edit.findViewById(R.id.description_edit)).setText("new words");
        pickCategory(edit, "Old School Rock");
        pickCover(edit);
        shadowOf(edit).clickMenuItem(R.id.ic_accept);
        TestServer.await(edit::isFinishing);
        assertEquals(edit.getString(R.string.broadcast_edit_success), ShadowToast.getTextOfLatestToast());
        // A successful edit finishes with RESULT_OK and a toast; the server then holds the new
        // description, category 16 and a cover.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Broadcast edited = broadcast(login, published.id);
        assertEquals("new words", edited.description);
        assertEquals(16, edited.categoryId);
        assertTrue(fetch(edited.coverUrl).length > 0);
    }

    @Test
    public void liveRecordingEndsWithAMessageOnTheSocketsErrorOrALostConnection() throws Exception {
        LoginResponse login = TestServer.signIn("rc" + (++count));
        RecordService service = Host.service(RecordService.class);
        InstaradSession.setTutorialChecked(RuntimeEnvironment.getApplication());
        MainActivity main = mainScreen();
        // The server refuses to start a broadcast for the ended session, so the service reports a
        // server error and never starts recording.
        goLive(main, login, "ended-session");
        String serverError = main.getString(R.string.general_server_error);
        TestServer.await(() -> serverError.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(service.isRecording());
        assertTrue(broadcastsOf(login).isEmpty());

        goLive(main, login, login.session.id);
        TestServer.await(service::isRecording);
        int id = service.getCurrentBroadcast().id;
        // Losing the network while live stops the recording within 100 ms and tells the user why.
        Host.network(false);
        idle(100);
        assertEquals(main.getString(R.string.error_stop_recording_no_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(service.isRecording());
        // The server still closes the broadcast on its side and sets endTime.
        TestServer.await(() -> broadcast(login, id).endTime != null);
    }

    @Test
    public void offlineRecordingStopsIntoTheDraftsAtTheHourLimit() throws Exception {
        TestServer.signIn("rc" + (++count));
        MainActivity main = mainScreen();
        RecordService service = Host.service(RecordService.class);
        // Prepared with no cover and no recorded bytes, and never stopped by hand; the only stop
        // is the service's own limit.
        service.prepare("a long one", 5, false, false, false, false);
        // One hour plus half a second passes the 3600-second cap, so the service stops the
        // recording itself.
        idle(3600 * 1000 + 500);
        assertFalse(service.isRecording());
        // Reaching the limit saves the draft with duration 3600 seconds and opens the drafts list,
        // the same as a manual offline stop.
        assertEquals(LocalBroadcastListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        try (Cursor draft = ContentProviderUtils.getCursorForLocalBroadcasts(main.getContentResolver())) {
            assertTrue(draft.moveToFirst());
            assertEquals(3600, draft.getInt(2));
        }
    }
}
