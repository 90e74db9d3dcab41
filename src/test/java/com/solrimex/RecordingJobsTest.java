package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrimex.activities.BroadcastActivity;
import com.solrimex.activities.CropActivity;
import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.services.RecordService;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.ContentProviderUtils;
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
import java.nio.file.Files;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/**
 * Recording live and into drafts, the drafts list, editing a broadcast and the broadcast screen's
 * tutorial, driven through the app's screens and services against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Microphone.class, Host.SocketDescriptor.class})
public class RecordingJobsTest {

    private static int count;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void installHost() {
        Host.install();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the broadcast screen from the main menu, as the running app does. */
    private static BroadcastActivity openBroadcastScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_broadcast);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BroadcastActivity.class, next).setup().get();
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 300, 0));
        idle(1000);
    }

    @Test
    public void tutorialStepsBySwipesAndIsHiddenForGoodOnceSeen() throws Exception {
        TestServer.signIn("rc" + (++count));
        BroadcastActivity activity = openBroadcastScreen();
        idle(1000);
        View tutorial = activity.findViewById(R.id.tutorial_container);
        TextView text = activity.findViewById(R.id.tutorial_text);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertFalse(activity.getActionBar().isShowing());

        swipeLeft(tutorial);
        assertEquals(activity.getString(R.string.tutorial_4), text.getText().toString());
        swipeLeft(tutorial);
        assertEquals(activity.getString(R.string.tutorial_2), text.getText().toString());
        swipeLeft(tutorial);
        assertEquals(activity.getString(R.string.tutorial_3), text.getText().toString());
        swipeLeft(tutorial);
        assertEquals(View.GONE, tutorial.getVisibility());
        assertTrue(activity.getActionBar().isShowing());
        assertTrue(InstaradSession.isTutorialSeen(activity));

        BroadcastActivity again = openBroadcastScreen();
        idle(1000);
        assertEquals(View.GONE, again.findViewById(R.id.tutorial_container).getVisibility());
    }

    private static Broadcast broadcast(LoginResponse login, int id) throws Exception {
        return TestServer.<Broadcast>call(cb -> InstaradAPIController.getBroadcast(RuntimeEnvironment.getApplication(),
                id, login.session.id, cb)).getResult();
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void confirm() {
        idle(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /** Picks a cover through the photo dialog, the gallery and the crop screen. */
    private static void pickCover(Activity activity) throws Exception {
        activity.findViewById(R.id.broadcast_cover_button).performClick();
        idle(100);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.pickFromGallery(activity);
        Intent cropping = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropping).setup().get();
        crop.findViewById(R.id.crop).performClick();
        TestServer.await(crop::isFinishing);
        shadowOf(activity).receiveResult(cropping, shadowOf(crop).getResultCode(), null);
    }

    @Test
    public void recordsLiveOverTheSocketAndStopsFromTheMainMenu() throws Exception {
        LoginResponse login = TestServer.signIn("rc" + (++count));
        InstaradSession.setTutorialChecked(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_broadcast);
        BroadcastActivity activity = Robolectric.buildActivity(BroadcastActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_start_broadcast);
        assertEquals(activity.getString(R.string.create_desc_error_msg), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.description_edit)).setText("on air now");
        assertEquals("10/140", ((TextView) activity.findViewById(R.id.text_counter)).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_start_broadcast);
        assertTrue(activity.isFinishing());

        RecordService service = Host.service(RecordService.class);
        TestServer.await(service::isRecording);
        assertEquals(main.getString(R.string.record_started), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.record_container).getVisibility());
        int id = service.getCurrentBroadcast().id;
        assertTrue(broadcast(login, id).isLive);
        Host.record("ADTS frames".getBytes());

        idle(2000);
        shadowOf(main).clickMenuItem(R.id.action_broadcast);
        assertEquals("The recording can be stopped when it's more than 5 seconds", ShadowToast.getTextOfLatestToast());
        idle(4000);
        Notification running = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Duration: " + TimeUtils.formatRecordDuration(service.getDuration()),
                running.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shadowOf(main).clickMenuItem(R.id.action_broadcast);
        confirm();
        assertFalse(service.isRecording());

        TestServer.await(() -> broadcast(login, id).endTime != null);
        Broadcast ended = broadcast(login, id);
        assertFalse(ended.isLive);
        assertEquals("on air now", ended.description);
        assertEquals("ADTS frames", new String(fetch(ended.audioUrl)));
    }

    @Test
    public void recordsOfflineIntoADraftWithCategoryAndCover() throws Exception {
        TestServer.signIn("rc" + (++count));
        InstaradSession.setTutorialChecked(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> ContentProviderUtils.haveCategories(main));
        shadowOf(main).clickMenuItem(R.id.action_broadcast);
        BroadcastActivity activity = Robolectric.buildActivity(BroadcastActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.broadcast_live_button).performClick();
        ((TextView) activity.findViewById(R.id.description_edit)).setText("kept for later");
        int category = 3;
        activity.onCategorySelected(category);
        pickCover(activity);
        assertTrue(activity.mIsCoverSet);
        shadowOf(activity).clickMenuItem(R.id.action_start_broadcast);

        RecordService service = Host.service(RecordService.class);
        TestServer.await(service::isRecording);
        assertFalse(service.isLive());
        Host.record("AAC audio".getBytes());
        idle(6500);
        assertEquals("00:06/60:00", ((TextView) main.findViewById(R.id.time_counter)).getText().toString());
        main.findViewById(R.id.submit_broadcast).performClick();
        confirm();
        assertEquals(LocalBroadcastListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        try (Cursor draft = ContentProviderUtils.getCursorForLocalBroadcasts(main.getContentResolver())) {
            assertTrue(draft.moveToFirst());
            assertEquals("kept for later", draft.getString(1));
            assertEquals(6, draft.getInt(2));
            File audio = new File(draft.getString(4));
            assertTrue(audio.getName().matches("broadcast_.*\\.m4a"));
            assertEquals("AAC audio", new String(Files.readAllBytes(audio.toPath())));
            assertEquals(category, draft.getInt(5));
            assertTrue(new File(draft.getString(6)).exists());
        }
    }
}
