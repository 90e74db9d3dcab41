/*
 * Drives the app's listening screens under Robolectric against the test server, which is started
 * once per class, with Host.install run before each test. Each test first builds its users,
 * broadcasts, likes and comments through InstaradAPIController calls wrapped in TestServer.call.
 * It then signs in a listener through TestServer, opens a screen and acts through its views,
 * pending intents or broadcasts. Finally it waits with TestServer.await until the screen, the
 * StreamService player or a fresh server fetch reaches the expected state. The helpers share only
 * the name counter.
 */
package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrimex.activities.CommentsActivity;
import com.solrimex.activities.FullScreenImageActivity;
import com.solrimex.activities.LikeListActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.activities.ShareActivity;
import com.solrimex.activities.StationActivity;
import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.Comment;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The listening jobs: playing with the player panel and notification, likes, who liked, comments,
 * one broadcast, its options and the full-screen image, through the app's screens against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ListeningJobsTest {

    /**
     * Shared by every test in the class and only ever incremented, so the first call gives "ls1",
     * the next "ls2", and so on.
     */
    private static int count;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Runs before each test, after the class-level server start, so Host.install has run before
     * any test registers playable audio or looks up a service.
     */
    @Before
    public void device() throws Exception {
        Host.install();
    }

    /**
     * Pre-increment makes the first name "ls1". Distinct names let one test create an author and a
     * separate listener.
     */
    private static String name() {
        return "ls" + (++count);
    }

    /** A finished broadcast of this user in category 1, its recording uploaded. */
    private static Broadcast broadcast(LoginResponse owner, String description) throws Exception {
        // Category 1 is passed as the category id. The method returns this created object, so
        // tests read later server counts such as numPlays or isLiked through fetch instead.
        Broadcast created = TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(
                RuntimeEnvironment.getApplication(), description, 1, owner.session.id, cb)).getResult();
        // The recording is a temporary file holding a fixed eight-byte body. deleteOnExit removes
        // it when the JVM ends, not when the test ends.
        File audio = File.createTempFile("broadcast", ".m4a");
        audio.deleteOnExit();
        Files.write(audio.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The upload's returned value is ignored, and the caller receives the object from creation
        // rather than a re-read after the upload.
        TestServer.<String>call(cb -> InstaradAPIController.uploadBroadcast(RuntimeEnvironment.getApplication(),
                created.id, owner.session.id, audio, null, cb));
        return created;
    }

    /**
     * Reads the broadcast with the viewer's session. This lets tests check server-side counts and
     * that viewer's like flag independently of any screen.
     */
    private static Broadcast fetch(Broadcast broadcast, LoginResponse viewer) throws Exception {
        return TestServer.<Broadcast>call(cb -> InstaradAPIController.getBroadcast(RuntimeEnvironment.getApplication(),
                broadcast.id, viewer.session.id, cb)).getResult();
    }

    private static MainBroadcastActivity open(Intent intent) throws Exception {
        // setClass replaces any component already on the intent, so callers only need to supply
        // extras.
        MainBroadcastActivity activity = Robolectric.buildActivity(MainBroadcastActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), MainBroadcastActivity.class)).setup().get();
        // The fragment is checked for null first because the condition can run before it is
        // attached. A non-empty broadcast list means the header views the caller reads are already
        // bound.
        TestServer.await(() -> MainBroadcastActivity.getFragment(activity) != null
                && !MainBroadcastFragment.getBroadcastList(MainBroadcastActivity.getFragment(activity)).isEmpty());
        return activity;
    }

    private static MainBroadcastActivity open(Broadcast broadcast) throws Exception {
        return open(new Intent().putExtra(MainBroadcastActivity.ARGS_BROADCAST_ID, broadcast.id));
    }

    private static View header(MainBroadcastActivity activity, int id) {
        // Header widgets live in the fragment's list header view, not in the activity layout, so
        // lookups go through mHeaderView.
        return MainBroadcastActivity.getFragment(activity).mHeaderView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int drawable(ImageView view) {
        // Returns the resource id Robolectric recorded for the view's current drawable, which is
        // how tests tell the panel's play icon from its pause icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static StreamService player() {
        return Host.service(StreamService.class);
    }

    /**
     * Searches depth-first, children in index order. It returns the root when the root is itself a
     * ListView, otherwise the first ListView found below it, and null when there is none, for
     * example before a fragment has inflated its list.
     */
    private static ListView list(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a list's rows, headers left out. */
    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Starting at the header count skips header positions: with one header and two comments
        // the adapter count is 3, so only positions 1 and 2 are read. A null adapter yields an
        // empty list, so the helper can be polled before the list is filled.
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // An id of 0 uses the adapter item's string form instead of a child view's text. The
            // option dialog rows and the feed row count use this form.
            texts.add(id == 0 ? String.valueOf(adapter.getItem(i)) : text(row.findViewById(id)));
        }
        return texts;
    }

    /** The rows of the options dialog the activity shows under that tag. */
    private static ListView dialogList(Activity activity, String tag) throws Exception {
        // The dialog fragment appears after the click that opens it, so its tag is awaited before
        // the dialog's decor view is searched for the list. The result is null if the dialog holds
        // no ListView.
        TestServer.await(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        return list(((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog()
                .getWindow().getDecorView());
    }

    private static void tap(ListView list, int position) {
        // Builds the row view fresh from the adapter and passes the position as the row id too,
        // which is enough to invoke the list's item-click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void confirm() {
        // Presses the positive button of the most recently shown alert dialog, which is the
        // confirmation raised by the report and delete options.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void awaitToast(Activity activity, int text) throws Exception {
        // The resource text is compared on each check, so the wait ends only once the latest toast
        // carries exactly that message.
        TestServer.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void sendPending(String action) throws Exception {
        // FLAG_NO_CREATE returns only a PendingIntent that already exists with request code 0 and
        // this action. If the player never built it, getBroadcast returns null and send throws,
        // failing the test.
        PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent(action),
                PendingIntent.FLAG_NO_CREATE).send();
    }

    @Test
    public void playingShowsThePanelAndANotificationWhoseControlsReachThePlayer() throws Exception {
        // The author and the listener are different users, and only the listener is signed in when
        // the screen opens.
        LoginResponse author = TestServer.newUser(name());
        Broadcast broadcast = broadcast(author, "morning talk");
        TestServer.signIn(name());
        MainBroadcastActivity activity = open(broadcast);

        // The audio is registered with Host, with length 60000, before the play click.
        Host.playable(broadcast.audioUrl, 60000);
        header(activity, R.id.play_button).performClick();
        TestServer.await(() -> player().isPlaying());
        assertEquals("morning talk", text(activity.mPlaybackPanelView.findViewById(R.id.playing_title)));
        assertEquals("@" + author.user.userName, text(activity.mPlaybackPanelView.findViewById(R.id.user_name)));
        assertEquals(View.VISIBLE, activity.mPlaybackContainer.getVisibility());
        // The player's foreground notification must use the small notification layout.
        assertEquals(R.layout.notification_small,
                shadowOf(player()).getLastForegroundNotification().contentView.getLayoutId());

        // Pausing from the panel pauses the player and switches the panel button to its play icon.
        activity.mPlayBtn.performClick();
        TestServer.await(() -> player().isPaused() && drawable(activity.mPlayBtn) == R.drawable.ic_panel_play);

        // The notification actions reach the player through these pending broadcasts, and the
        // panel icon follows the player's state.
        sendPending(StreamService.ACTION_RESUME);
        TestServer.await(() -> player().isPlaying() && drawable(activity.mPlayBtn) == R.drawable.ic_panel_pause);
        sendPending(StreamService.ACTION_PAUSE);
        TestServer.await(() -> player().isPaused());

        KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // A media-button key event, restricted to the app's package, toggles the paused player
        // back to playing.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, press)
                .setPackage(activity.getPackageName()));
        TestServer.await(() -> player().isPlaying());

        // Stop ends playback, resets the panel icon and marks the notification for removal.
        sendPending(StreamService.ACTION_STOP);
        TestServer.await(() -> !player().isPlaying() && drawable(activity.mPlayBtn) == R.drawable.ic_panel_play);
        assertTrue(shadowOf(player()).getNotificationShouldRemoved());
    }

    @Test
    public void aFeedQueueAdvancesOnCompletionAndBySwipeAndReportsItsPlays() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        // Created from 3 down to 0, so parts[0] is made last. The assertions below expect feed row
        // 0 to play parts[0] and the queue to move on to parts[1].
        Broadcast[] parts = new Broadcast[4];
        for (int i = 3; i >= 0; i--) {
            parts[i] = broadcast(me, "part " + i);
            // Part 0 gets length 1000 and the others 60000, so idling the main looper for 1000 ms
            // brings only part 0 to its end.
            Host.playable(parts[i].audioUrl, i == 0 ? 1000 : 60000);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for four rows ensures every part is in the feed before the first row's play
        // button is pressed.
        TestServer.await(() -> list(main.findViewById(R.id.container)) != null
                && rows(list(main.findViewById(R.id.container)), 0).size() == 4);
        ListView feed = list(main.findViewById(R.id.container));
        feed.getAdapter().getView(0, null, feed).findViewById(R.id.fns_item_play_button).performClick();
        TestServer.await(() -> player().isPlaying() && player().getCurrentPlayingId() == parts[0].id);

        // When part 0 ends, the queue starts part 1 and the full-screen pager moves to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestServer.await(() -> player().isPlaying() && player().getCurrentPlayingId() == parts[1].id);
        assertEquals(1, main.mFullscreenViewPager.getCurrentItem());

        // Swiping to page 2 and then back to page 1 plays parts[2] and then parts[1] again.
        swipe(main, 2);
        TestServer.await(() -> player().isPlaying() && player().getCurrentPlayingId() == parts[2].id);
        swipe(main, 1);
        TestServer.await(() -> player().isPlaying() && player().getCurrentPlayingId() == parts[1].id);

        // The fourth prepared play sends the pending plays to the server.
        TestServer.await(() -> fetch(parts[1], me).numPlays == 2);
        // Prepared plays were part 0, part 1, part 2 and part 1 again, so the server counts are 1,
        // 2, 1 and 0; part 3 never played.
        assertEquals(1, fetch(parts[0], me).numPlays);
        assertEquals(1, fetch(parts[2], me).numPlays);
        assertEquals(0, fetch(parts[3], me).numPlays);
    }

    /** The full-screen pager's calls when the user drags it to another page. */
    private static void swipe(BaseActivity activity, int page) {
        // The calls follow the order a real drag produces: dragging, settling, the page change,
        // then idle. The activity therefore sees the new current item when the idle state arrives.
        activity.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        activity.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        activity.mFullscreenViewPager.setCurrentItem(page);
        activity.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        // Idling the main looper for 200 ms runs the work the activity posts in response to the
        // page change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void playIsRefusedWhileRecording() throws Exception {
        // Another user owns the broadcast, and the signed-in listener tries to play it.
        Broadcast broadcast = broadcast(TestServer.newUser(name()), "news");
        TestServer.signIn(name());
        MainBroadcastActivity activity = open(broadcast);
        Host.playable(broadcast.audioUrl, 60000);
        // Preparing a recording puts the activity into recording state, which the assertion
        // confirms before play is tried.
        Host.service(RecordService.class).prepare("my show", 1, false, false, false, false);
        assertTrue(activity.isRecording());

        header(activity, R.id.play_button).performClick();
        awaitToast(activity, R.string.error_recording);
        // After the refusal toast, the player must be neither preparing nor playing.
        assertFalse(player().isPreparing() || player().isPlaying());
    }

    @Test
    public void likeCountRoundTripsFromTheHeaderAndTheFullScreenHeart() throws Exception {
        Broadcast broadcast = broadcast(TestServer.newUser(name()), "likeable");
        LoginResponse me = TestServer.signIn(name());
        MainBroadcastActivity activity = open(broadcast);

        // The header like sets the count to "1" and the button label to the liked text, and a
        // server fetch confirms both the flag and the count.
        header(activity, R.id.like_button).performClick();
        TestServer.await(() -> "1".equals(text(header(activity, R.id.like_count))));
        assertEquals(activity.getString(R.string.liked), text(header(activity, R.id.like_button)));
        Broadcast served = fetch(broadcast, me);
        assertTrue(served.isLiked);
        assertEquals(1, served.numLikes);
        // Tapping the like container opens the who-liked dialog, which must list exactly the
        // signed-in user.
        header(activity, R.id.feed_like_container).performClick();
        TestServer.await(() -> activity.getFragmentManager().findFragmentByTag("like_list_dialog") != null
                && rows(dialogList(activity, "like_list_dialog"), R.id.user_primary_name)
                .equals(List.of("@" + me.user.userName)));

        Host.playable(broadcast.audioUrl, 60000);
        header(activity, R.id.play_button).performClick();
        TestServer.await(() -> player().isPlaying());
        // The full-screen like control shows the same count. Pressing it unlikes, giving count 0,
        // the unliked icon and a cleared server flag.
        assertEquals("1", text(activity.mNumLikeView));
        activity.mFullScreenLikeBtn.performClick();
        TestServer.await(() -> "0".equals(text(activity.mNumLikeView)));
        assertEquals(R.drawable.ic_full_screen_like, drawable(activity.mFullScreenLikeBtn));
        served = fetch(broadcast, me);
        assertFalse(served.isLiked);
        assertEquals(0, served.numLikes);
    }

    @Test
    public void aLikeAnsweredAfterTheScreenTurnedShowsOnTheTurnedScreen() throws Exception {
        Broadcast broadcast = broadcast(TestServer.newUser(name()), "turned");
        LoginResponse me = TestServer.signIn(name());
        // The controller is kept so the activity can be recreated as on a screen rotation.
        ActivityController<MainBroadcastActivity> screen = Robolectric.buildActivity(MainBroadcastActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainBroadcastActivity.class)
                        .putExtra(MainBroadcastActivity.ARGS_BROADCAST_ID, broadcast.id)).setup();
        TestServer.await(() -> MainBroadcastActivity.getFragment(screen.get()) != null
                && !MainBroadcastFragment.getBroadcastList(MainBroadcastActivity.getFragment(screen.get())).isEmpty());

        // Recreating right after the click lets the like's answer arrive after the first instance
        // is gone.
        header(screen.get(), R.id.like_button).performClick();
        screen.recreate();
        // Waiting on the server rather than the screen proves the like was stored before the new
        // instance is checked.
        TestServer.await(() -> fetch(broadcast, me).isLiked);
        // screen.get() now returns the recreated instance. Its own fragment must load and then,
        // after refresh, show a count of 1.
        MainBroadcastActivity turned = screen.get();
        TestServer.await(() -> !MainBroadcastFragment.getBroadcastList(MainBroadcastActivity.getFragment(turned)).isEmpty());
        MainBroadcastActivity.getFragment(turned).refresh();
        TestServer.await(() -> "1".equals(text(header(turned, R.id.like_count))));
    }

    @Test
    public void whoLikedListsTheLikersAndFollowsTheLikerNotTheLike() throws Exception {
        Broadcast broadcast = broadcast(TestServer.newUser(name()), "popular");
        LoginResponse fan = TestServer.newUser(name());
        // The fan likes through the API directly, so the signed-in user sees another user's like.
        TestServer.<String>call(cb -> InstaradAPIController.likeBroadcast(RuntimeEnvironment.getApplication(),
                broadcast.id, fan.session.id, cb));
        LoginResponse me = TestServer.signIn(name());
        LikeListActivity activity = Robolectric.buildActivity(LikeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LikeListActivity.class)
                        .putExtra(LikeListActivity.ARG_BROADACST_ID, broadcast.id)).setup().get();
        TestServer.await(() -> rows(list(activity.findViewById(R.id.like_list_fragment)), R.id.user_primary_name)
                .equals(List.of("@" + fan.user.userName)));
        ListView likes = list(activity.findViewById(R.id.like_list_fragment));

        // The follow button toggles: the first press makes the signed-in user the fan's only
        // follower, and the second removes them again.
        likes.getAdapter().getView(0, null, likes).findViewById(R.id.follow_button).performClick();
        TestServer.await(() -> followers(fan, me).size() == 1);
        assertEquals(me.user.id, followers(fan, me).get(0).id);
        likes.getAdapter().getView(0, null, likes).findViewById(R.id.follow_button).performClick();
        TestServer.await(() -> followers(fan, me).isEmpty());

        // Tapping the row opens the liker's station with the fan's user id. The -1 default makes a
        // missing extra fail the check.
        tap(likes, 0);
        Intent station = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), station.getComponent().getClassName());
        assertEquals(fan.user.id, station.getIntExtra(StationActivity.ARG_USER_ID, -1));
    }

    /** A plain fragment for the API calls that take one. */
    private static Fragment apiFragment() {
        // A separate activity hosts the fragment, and commitNow attaches it synchronously before
        // the API call receives it. Each call builds a new activity.
        Fragment host = new Fragment();
        Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction()
                .add(host, "host").commitNow();
        return host;
    }

    private static List<User> followers(LoginResponse user, LoginResponse viewer) throws Exception {
        // Lists the followers of the given user, read with the viewer's session.
        return TestServer.<ArrayList<User>>call(cb -> InstaradAPIController.getFollowersForUser(apiFragment(),
                user.user.id, viewer.session.id, cb)).getResult();
    }

    private static void comment(Broadcast broadcast, LoginResponse author, String content) throws Exception {
        TestServer.<String>call(cb -> InstaradAPIController.postCommentsForBroadcast(apiFragment(), broadcast.id, content,
                author.session.id, cb));
    }

    /**
     * isAuthor goes to the screen as an extra saying whether the viewer owns the broadcast.
     */
    private static CommentsActivity comments(Broadcast broadcast, boolean isAuthor) {
        return Robolectric.buildActivity(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                        .putExtra(CommentsActivity.ARGS_BROADCAST_ID, broadcast.id)
                        .putExtra(CommentsActivity.ARGS_IS_AUTHOR, isAuthor)).setup().get();
    }

    private static List<String> commentRows(Activity activity) {
        // The comments screen holds its list in R.id.container and the one-broadcast screen in
        // R.id.fragment. When no list exists yet, an empty list is returned so awaits can keep
        // polling.
        ListView list = list(activity.findViewById(activity instanceof CommentsActivity ? R.id.container : R.id.fragment));
        return list == null ? List.of() : rows(list, R.id.comment);
    }

    @Test
    public void commentsListOldestFirstPostAndDeleteOwnAndRefreshOnUpdate() throws Exception {
        LoginResponse author = TestServer.newUser(name());
        Broadcast broadcast = broadcast(author, "discuss");
        // The author posts two comments before anyone views them, and the screen must list them
        // oldest first.
        comment(broadcast, author, "first");
        comment(broadcast, author, "second");
        TestServer.signIn(name());
        CommentsActivity activity = comments(broadcast, false);
        TestServer.await(() -> commentRows(activity).equals(List.of("first", "second")));

        ((TextView) activity.findViewById(R.id.comment_edit)).setText("mine");
        // Posting appends "mine" at the end of the list.
        activity.findViewById(R.id.comment_button).performClick();
        TestServer.await(() -> commentRows(activity).equals(List.of("first", "second", "mine")));
        ListView list = list(activity.findViewById(R.id.container));
        // Row 0 is the author's comment, so its option control is hidden for this non-author
        // viewer. Row 2 is the viewer's own comment, and its option is used next.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.comment_option).getVisibility());

        list.getAdapter().getView(2, null, list).findViewById(R.id.comment_option).performClick();
        // Option row 0 deletes. The toast and the shortened list confirm the deletion.
        tap(dialogList(activity, "comment_option_dialog"), 0);
        awaitToast(activity, R.string.comment_deleted);
        TestServer.await(() -> commentRows(activity).equals(List.of("first", "second")));

        // A comment posted outside the screen shows only after an update_comment broadcast
        // carrying this broadcast's id under comment_id.
        comment(broadcast, author, "third");
        activity.sendBroadcast(new Intent("update_comment").putExtra("comment_id", broadcast.id));
        TestServer.await(() -> commentRows(activity).equals(List.of("first", "second", "third")));
    }

    @Test
    public void recreatedCommentsScreenStillRefreshesOnUpdate() throws Exception {
        LoginResponse author = TestServer.newUser(name());
        Broadcast broadcast = broadcast(author, "talk");
        comment(broadcast, author, "first");
        TestServer.signIn(name());
        ActivityController<CommentsActivity> screen = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                        .putExtra(CommentsActivity.ARGS_BROADCAST_ID, broadcast.id)).setup();
        // Recreating before the first load checks that the new instance, not the discarded one,
        // receives the update broadcast.
        screen.recreate();
        CommentsActivity activity = screen.get();
        TestServer.await(() -> commentRows(activity).equals(List.of("first")));

        comment(broadcast, author, "second");
        activity.sendBroadcast(new Intent("update_comment").putExtra("comment_id", broadcast.id));
        TestServer.await(() -> commentRows(activity).equals(List.of("first", "second")));
    }

    @Test
    public void aFirstCommentShowsUnderTheOneHeaderOnReturningToTheBroadcast() throws Exception {
        LoginResponse author = TestServer.newUser(name());
        Broadcast broadcast = broadcast(author, "quiet so far");
        TestServer.signIn(name());
        ActivityController<MainBroadcastActivity> screen = Robolectric.buildActivity(MainBroadcastActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainBroadcastActivity.class)
                        .putExtra(MainBroadcastActivity.ARGS_BROADCAST_ID, broadcast.id)).setup();
        View root = screen.get().findViewById(R.id.fragment);
        // Waiting for exactly one header here lets the last assertion show that returning to the
        // screen does not add a second header.
        TestServer.await(() -> list(root) != null && list(root).getHeaderViewsCount() == 1);
        ListView list = list(root);

        comment(broadcast, author, "first!");
        // Pausing then resuming is the return to the screen, which must load the newly posted
        // first comment.
        screen.pause().resume();
        TestServer.await(() -> commentRows(screen.get()).equals(List.of("first!")));
        assertEquals(1, list.getHeaderViewsCount());
    }

    @Test
    public void deletingAnothersCommentIsRefused() throws Exception {
        // The signed-in user owns the broadcast, while another user writes the comment.
        LoginResponse author = TestServer.signIn(name());
        Broadcast broadcast = broadcast(author, "my show");
        comment(broadcast, TestServer.newUser(name()), "not yours");
        // Opening as author exposes the option on another user's comment. The server refuses the
        // delete, which shows as the stream-failed toast, and one comment stays stored.
        CommentsActivity activity = comments(broadcast, true);
        TestServer.await(() -> commentRows(activity).equals(List.of("not yours")));

        ListView list = list(activity.findViewById(R.id.container));
        list.getAdapter().getView(0, null, list).findViewById(R.id.comment_option).performClick();
        tap(dialogList(activity, "comment_option_dialog"), 0);
        awaitToast(activity, R.string.error_stream_failed);
        ArrayList<Comment> served = TestServer.<ArrayList<Comment>>call(cb -> InstaradAPIController
                .getCommentsForBroadcast(apiFragment(), broadcast.id, author.session.id, cb)).getResult();
        assertEquals(1, served.size());
    }

    @Test
    public void oneBroadcastFromItsObjectShowsHeaderAndCommentsAndAutoPlays() throws Exception {
        LoginResponse author = TestServer.newUser(name());
        Broadcast broadcast = broadcast(author, "evening #jazz");
        comment(broadcast, author, "welcome");
        TestServer.signIn(name());
        Host.playable(broadcast.audioUrl, 60000);
        // Passes the whole fetched object instead of an id, plus auto-play. The fetch comes after
        // the comment was posted, so its comment count is 1.
        MainBroadcastActivity activity = open(new Intent()
                .putExtra(MainBroadcastActivity.ARGS_BROADCAST, fetch(broadcast, author))
                .putExtra(MainBroadcastActivity.ARGS_AUTO_PLAY, true));

        assertEquals("evening #jazz", text(header(activity, R.id.description)));
        assertEquals("@" + author.user.userName, text(header(activity, R.id.user_primary_name)));
        assertEquals("1", text(header(activity, R.id.comment_count)));
        TestServer.await(() -> commentRows(activity).equals(List.of("welcome")));
        // Auto-play must start this broadcast without any click.
        TestServer.await(() -> player().isPlaying() && player().getCurrentPlayingId() == broadcast.id);
    }

    @Test
    public void theOptionRowsSayWhatTheyDoAndTheFifthReportsAnothersBroadcast() throws Exception {
        Broadcast broadcast = broadcast(TestServer.newUser(name()), "rude");
        TestServer.signIn(name());
        MainBroadcastActivity activity = open(broadcast);

        // For a non-owner the dialog has exactly five option rows, in this order.
        header(activity, R.id.more_button).performClick();
        ListView options = dialogList(activity, "broadcast_option_dialog");
        assertEquals(List.of(activity.getString(R.string.share_fb), activity.getString(R.string.share_tw),
                activity.getString(R.string.share_email), activity.getString(R.string.share_others),
                activity.getString(R.string.report_option)), rows(options, 0));
        tap(options, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Row 0 starts the share screen with share option 0.
        assertEquals(0, share.getIntExtra(ShareActivity.ARG_SHARE_OPTION, -1));

        // The old dialog must be gone before the dialog is reopened, or dialogList could find the
        // old one by its tag.
        TestServer.await(() -> activity.getFragmentManager().findFragmentByTag("broadcast_option_dialog") == null);
        header(activity, R.id.more_button).performClick();
        // Row 4 reports the broadcast, and after confirmation the success toast shows.
        tap(dialogList(activity, "broadcast_option_dialog"), 4);
        confirm();
        awaitToast(activity, R.string.broadcast_report_success);
    }

    @Test
    public void theOwnerGetsEditAndDeleteOnTheOneBroadcastScreen() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        Broadcast broadcast = broadcast(me, "mine");
        MainBroadcastActivity activity = open(broadcast);

        header(activity, R.id.more_button).performClick();
        ListView options = dialogList(activity, "broadcast_option_dialog");
        // For the owner, rows 4 and 5 are edit and delete instead of the report row.
        assertEquals(activity.getString(R.string.edit_broadcast_option), rows(options, 0).get(4));
        assertEquals(activity.getString(R.string.text_delete), rows(options, 0).get(5));
        tap(options, 5);
        confirm();
        // A confirmed delete finishes the screen, and reading the broadcast afterwards answers
        // with status 404.
        TestServer.await(activity::isFinishing);
        assertEquals(404, TestServer.<Broadcast>call(cb -> InstaradAPIController.getBroadcast(
                RuntimeEnvironment.getApplication(), broadcast.id, me.session.id, cb)).getHeaders().getResponseCode());
    }

    @Test
    public void aCoverOpensFullScreenAndBackAnimatesOut() throws Exception {
        Broadcast broadcast = broadcast(TestServer.newUser(name()), "pictured");
        TestServer.signIn(name());
        MainBroadcastActivity activity = open(broadcast);

        header(activity, R.id.broadcast_cover).performClick();
        // The cover click starts the full-screen image activity, which the test then builds from
        // that same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), intent.getComponent().getClassName());
        FullScreenImageActivity image = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        TestServer.await(() -> image.mContentView.getDrawable() != null);
        assertNotNull(FullScreenImageActivity.getPhotoViewAttacher(image));

        // Back gets 300 ms of main-looper time to animate out, after which the activity must be
        // finishing.
        image.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(image.isFinishing());
    }

    /**
     * Native graphics mode makes drawing into a Bitmap produce real pixels, which the final pixel
     * comparison needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFeedRowsCategoryCoverShowsFittedFullScreen() throws Exception {
        // Native graphics run in a sandbox of their own, whose count of names starts afresh.
        broadcast(TestServer.signIn("native" + name()), "no cover");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> list(main.findViewById(R.id.container)) != null
                && rows(list(main.findViewById(R.id.container)), 0).size() == 1);
        ListView feed = list(main.findViewById(R.id.container));
        // The row's cover opens full screen, where the image must be fitted so its displayed width
        // matches the view's width within one pixel.
        feed.getAdapter().getView(0, null, feed).findViewById(R.id.fns_item_cover).performClick();
        FullScreenImageActivity image = Robolectric.buildActivity(FullScreenImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(image.mContentView.getWidth(),
                FullScreenImageActivity.getPhotoViewAttacher(image).getDisplayRect().width(), 1);
        // After 500 ms of main-looper time the image must be fully opaque, and its drawn centre
        // pixel must equal the top-left pixel of the national drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap drawn = Bitmap.createBitmap(image.mContentView.getWidth(), image.mContentView.getHeight(),
                Bitmap.Config.ARGB_8888);
        image.mContentView.draw(new Canvas(drawn));
        assertEquals(1, image.mContentView.getAlpha(), 0);
        assertEquals(BitmapFactory.decodeResource(image.getResources(), R.drawable.national).getPixel(0, 0),
                drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }
}
