/*
 * Robolectric tests that drive the main screen and its feed, activity list, discover, search and
 * category screens through real activities and fragments. Users, follows, broadcasts, likes and
 * comments are first created through the app's own API controller against the server that
 * TestServer starts once for the class. Each test signs a user in and builds the launch or target
 * activity. It then polls with TestServer.await until asynchronous loads show up in list adapters,
 * toasts, action-bar titles or drawer badges. Shared helpers build screens (mainScreen, next,
 * search), pick drawer items (select), read rows back from adapters (rows, descriptions, mine),
 * and run queued main-looper work before checking empty views (emptyShows).
 */
package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.ListFragment;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solrimex.activities.BroadcastActivity;
import com.solrimex.activities.CategoryActivity;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.activities.LikeListActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.activities.SearchActivity;
import com.solrimex.activities.SearchResultActivity;
import com.solrimex.activities.SignUpActivity;
import com.solrimex.activities.StationActivity;
import com.solrimex.activities.settings.SettingsActivity;
import com.solrimex.adapters.ActivityAdapter;
import com.solrimex.base.BaseListFragment;
import com.solrimex.fragments.ActivityFragment;
import com.solrimex.fragments.BroadcastFeedFragment;
import com.solrimex.fragments.CategoryDialogFragment;
import com.solrimex.fragments.CategoryFragment;
import com.solrimex.fragments.DiscoverFragment;
import com.solrimex.fragments.FindFriendsFragment;
import com.solrimex.fragments.StationFragment;
import com.solrimex.fragments.SubscriptionsFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.LoginResponse;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.providers.RecentQueriesProvider;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.NavDrawerItem;
import com.solrimex.utils.ContentProviderUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen and the browsing jobs, driven through the app's own screens against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.RealTabHost.class, Host.RealTabSpec.class})
public class MainScreenJobsTest {

    // Static, so it keeps growing across every test in the class; users and tags made by different
    // tests against the one shared server therefore get different names.
    private static int count;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so every test in the class talks to the same server instance.
        TestServer.start();
    }

    @Before
    public void host() {
        // Runs before every test rather than once per class, since Robolectric gives each test a
        // fresh application.
        Host.install();
    }

    private static String name() {
        // Pre-increments, so the first name is "ms1", the next "ms2", and so on; tests append
        // suffixes such as "word" or "singer" to keep a name's uniqueness.
        return "ms" + (++count);
    }

    /** Opens the screen the activity started last, with the intent it started it with. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The shadow hands back a recorded start and consumes it, so a second call on the same
        // activity reads a different start; if nothing was started this is null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned screen has
        // its views, drawer children and options menu ready.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity mainScreen() {
        // Tests call TestServer.signIn before this; the helper asserts that LaunchActivity's setup
        // starts MainActivity, then builds MainActivity with that same intent.
        return next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), MainActivity.class);
    }

    private static Fragment shown(Activity activity) {
        // Returns whatever fragment occupies R.id.container at this moment; a replacement after a
        // drawer tap may only land once looper work runs, which is why callers poll it with await.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private static void follow(LoginResponse who, LoginResponse whom) throws Exception {
        // TestServer.call hands the callback to the controller method and returns what it
        // received; here `who` follows `whom`, with who's session id sent along with whom's user
        // id.
        TestServer.<String>call(cb -> InstaradAPIController.followUser(RuntimeEnvironment.getApplication(),
                whom.user.id, who.session.id, cb));
    }

    private static Broadcast broadcast(LoginResponse owner, String description, int category) throws Exception {
        // getResult() unwraps the created Broadcast, whose id later feeds editor picks, likes and
        // comments.
        return TestServer.<Broadcast>call(cb -> InstaradAPIController.createBroadcast(RuntimeEnvironment.getApplication(),
                description, category, owner.session.id, cb)).getResult();
    }

    private static String text(View row, int id) {
        // Assumes the view with this id is a TextView; toString() drops any spans the text
        // carries, leaving the plain description.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The descriptions of a list's broadcast rows, as the rows show them. */
    private static List<String> rows(ListFragment list) {
        List<String> shown = new ArrayList<>();
        // Rows are built through adapter.getView with no convertView, so each call inflates a
        // fresh row and reads what the adapter binds, independent of which rows the ListView has
        // laid out.
        ListAdapter adapter = list.getListView().getAdapter();
        // The null check yields an empty list while the fragment has no adapter yet, so an await
        // poll simply returns false instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Items that are not Broadcast are skipped, so any other entries the adapter mixes in
            // don't show up as descriptions.
            if (adapter.getItem(i) instanceof Broadcast) {
                shown.add(text(adapter.getView(i, null, list.getListView()), R.id.fns_item_description));
            }
        }
        return shown;
    }

    /** A finger pulling the list down far enough to refresh it. */
    private static void pull(View layout) {
        // The drag runs down the horizontal middle from 10 px below the top to 10 px above the
        // bottom; for a layout 500 px tall, end is 490 and the moves go to y = 130, 250, 370, 490.
        int x = layout.getWidth() / 2, y = 10, end = layout.getHeight() - 10;
        // Every event shares downTime t while eventTime advances 10 ms per move and reaches t + 50
        // at the lift, so the layout sees one continuous gesture.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            // (end - y) * step is multiplied before dividing by 4, so the integer division doesn't
            // truncate each fraction to zero.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + (end - y) * step / 4, 0));
        }
        // Events go through the layout's own dispatchTouchEvent, so its interception logic decides
        // that this drag is a pull; the lift at `end` ends it.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, end, 0));
    }

    @Test
    public void mainScreenRestoresTheUserAndNavigatesByTheDrawer() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        LoginResponse followed = TestServer.newUser(name());
        LoginResponse follower = TestServer.newUser(name());
        // me follows one user and is followed by another, so the stored following list should name
        // one user and the Activity badge should count one item.
        follow(me, followed);
        follow(follower, me);

        MainActivity activity = mainScreen();
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        // Waits until the main screen's startup loads have stored the following list, the
        // categories and the settings before navigating.
        TestServer.await(() -> InstaradSession.getFollowingFromPreferences(activity).contains(followed.user.userName)
                && ContentProviderUtils.haveCategories(activity) && InstaradSession.haveSettings(activity));
        assertTrue(shown(activity) instanceof BroadcastFeedFragment);
        assertEquals("Feed", activity.getActionBar().getTitle().toString());
        TestServer.await(() -> badge(activity) == 1);
        // The drawer's first child is the header row showing the signed-in user's handle with an
        // "@" prefix.
        assertEquals("@" + me.user.userName, ((TextView) drawer.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // Each entry holds a drawer position, the fragment class expected in the container and the
        // action-bar title; the sequence visits all five positions and ends back on Feed at
        // position 2.
        Object[][] items = {{1, ActivityFragment.class, "Activity"}, {3, DiscoverFragment.class, "Discover"},
                {4, FindFriendsFragment.class, "Find friends"}, {0, StationFragment.class, "My station"},
                {2, BroadcastFeedFragment.class, "Feed"}};
        for (Object[] item : items) {
            select(activity, (Integer) item[0]);
            // item is a fresh variable each iteration, so the lambda can capture it.
            TestServer.await(() -> ((Class<?>) item[1]).isInstance(shown(activity)));
            assertEquals(item[2], activity.getActionBar().getTitle().toString());
        }

        // Each menu action only starts another screen; the started intent is consumed and its
        // target class compared.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_broadcast);
        assertEquals(BroadcastActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back on the main screen starts an intent carrying the home category, read as the next
        // started intent.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void mainScreenSendsAStoredUserWithUnfinishedSignUpToSignUp() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        // The flag is cleared only on the local copy and saved to preferences, so MainActivity
        // sees an unfinished sign-up from its stored user.
        me.user.isSignUpFinished = false;
        InstaradSession.saveUserToPreferences(RuntimeEnvironment.getApplication(), me.user);
        // Built directly, skipping LaunchActivity, so MainActivity's own checks of the stored user
        // decide where it sends the user.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreenSendsANoLongerSignedInUserToTheLaunchScreen() throws Exception {
        // No signIn here, and preferences start empty for each test, so there is no stored user.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LaunchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedShowsFollowedStationsAndRefreshesByMenuAndByPull() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        LoginResponse other = TestServer.newUser(name());
        follow(me, other);
        // Only "first" comes from a followed station; the stranger's broadcast must stay out of
        // the feed.
        broadcast(other, "first", 0);
        broadcast(TestServer.newUser(name()), "not followed", 0);

        MainActivity activity = mainScreen();
        BroadcastFeedFragment feed = (BroadcastFeedFragment) shown(activity);
        // List.of equality checks both content and order, so the feed must show exactly that one
        // row.
        TestServer.await(() -> rows(feed).equals(List.of("first")));
        assertEquals(View.VISIBLE, feed.getListView().getVisibility());

        broadcast(other, "second", 0);
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        // The refresh must place the newer "second" above "first" and show the refreshing toast.
        TestServer.await(() -> rows(feed).equals(List.of("second", "first")));
        assertEquals("Refreshing… new broadcasts will appear shortly", ShadowToast.getTextOfLatestToast());
        // A second refresh follows; waiting for mIsRefreshing to clear lets it finish, and the
        // count of one then means it showed no further toast.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        TestServer.await(() -> !feed.mIsRefreshing);
        assertEquals(1, ShadowToast.shownToastCount());

        broadcast(other, "third", 0);
        // The gesture goes to the fragment's pull-to-refresh layout field, the same view a finger
        // would drag.
        pull(feed.mPullToRefreshLayout);
        TestServer.await(() -> rows(feed).size() == 3);
        // The pulled-in "third" must arrive as the newest row, on top.
        assertEquals("third", rows(feed).get(0));
    }

    @Test
    public void emptyFeedOffersFindFriendsUnderItsOwnTitle() throws Exception {
        TestServer.signIn(name());
        MainActivity activity = mainScreen();
        BroadcastFeedFragment feed = (BroadcastFeedFragment) shown(activity);
        // Waits for a finished request as well as a visible empty view, so the empty state
        // reflects a completed load rather than the initial layout.
        TestServer.await(() -> feed.mRequest != null && feed.mRequest.isDone() && feed.mEmptyView.getVisibility() == View.VISIBLE);
        assertEquals("Follow stations to see their broadcasts here", feed.mEmptyText.getText().toString());
        assertEquals("Find friends", feed.mEmptyBtn.getText().toString());
        assertTrue(emptyShows(feed));
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        // The first refresh's request is captured before the second refresh replaces mRequest, so
        // the wait below can require both to finish.
        Future<?> first = feed.mRequest;
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        TestServer.await(() -> first.isDone() && feed.mRequest.isDone());
        assertTrue(emptyShows(feed));

        // The empty view's button leads to Find friends, replacing the container's fragment and
        // the title.
        feed.mEmptyBtn.performClick();
        TestServer.await(() -> shown(activity) instanceof FindFriendsFragment);
        assertEquals("Find friends", activity.getActionBar().getTitle().toString());
    }

    /** Whether a list's empty view is on screen in place of the list once its fades have ended. */
    private static boolean emptyShows(BaseListFragment list) {
        // Advances the paused main looper by one second, running the posted fade animation frames
        // so alpha and visibility reach their end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The empty view must be fully opaque and the list GONE, not merely INVISIBLE or mid-fade.
        return list.mEmptyView.getVisibility() == View.VISIBLE && list.mEmptyView.getAlpha() == 1f
                && list.getListView().getVisibility() == View.GONE;
    }

    @Test
    public void anEmptyActivityListAndASearchFindingNoStationTellSo() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        String word = name() + "word";
        // The only broadcast carries a unique word as its description; the search below is
        // expected to count one broadcast and no stations.
        broadcast(me, word, 0);
        MainActivity main = mainScreen();
        BroadcastFeedFragment feed = (BroadcastFeedFragment) shown(main);
        // Lets the feed's first request finish before switching to Activity at drawer position 1.
        TestServer.await(() -> feed.mRequest != null && feed.mRequest.isDone());
        ActivityFragment activities = (ActivityFragment) shown(select(main, 1));
        TestServer.await(() -> activities.mRequest != null && activities.mRequest.isDone());
        assertTrue(emptyShows(activities));
        assertEquals("No activity yet", activities.mEmptyText.getText().toString());

        SearchActivity search = search(main, word);
        // Pager position 1 holds the stations list and position 0 the broadcasts, matching the tab
        // positions checked next.
        SubscriptionsFragment stations = (SubscriptionsFragment) search.mPagerAdapter.getRegisteredFragment(1);
        TestServer.await(() -> "Stations (0)".equals(tab(search, 1)) && "Broadcasts (1)".equals(tab(search, 0)));
        assertTrue(emptyShows(stations));
        assertEquals("No stations found", stations.mEmptyText.getText().toString());
    }

    @Test
    public void feedAndActivityTellOfNoConnectionAndOfAnErrorStatus() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        // The connection is turned off before the main screen starts, so the feed's first load
        // meets the offline path.
        Host.network(false);
        MainActivity activity = mainScreen();
        BroadcastFeedFragment feed = (BroadcastFeedFragment) shown(activity);
        TestServer.await(() -> feed.mEmptyView.getVisibility() == View.VISIBLE);
        assertEquals("You are offline. Check your connection.", feed.mEmptyText.getText().toString());
        // Offline, the empty view keeps its message but hides the Find friends button.
        assertEquals(View.GONE, feed.mEmptyBtn.getVisibility());
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());

        Host.network(true);
        // With the network back on, the stored authentication becomes "expired", and later loads
        // are expected to end in an error toast.
        InstaradSession.saveUserAndAuthentication(activity, me.user, "expired");
        // Positions 1 and 2 are Activity and Feed; resetting the toast record each time lets the
        // wait see only the toast from the load just started.
        for (int position : new int[]{1, 2}) {
            ShadowToast.reset();
            select(activity, position);
            TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The descriptions of the broadcasts a list-like adapter holds. */
    private static List<String> descriptions(Adapter adapter) {
        List<String> held = new ArrayList<>();
        // Unlike rows, this casts every item, so it suits adapters holding only Broadcasts, such
        // as the Discover grid adapter, and throws on any other item.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            held.add(((Broadcast) adapter.getItem(i)).description);
        }
        return held;
    }

    /** Chooses the drawer's item at this position, as a tap does. */
    private static MainActivity select(MainActivity activity, int position) {
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        // Passes the laid-out child at that position to the drawer's item-click path, as a tap
        // would.
        drawer.performItemClick(drawer.getChildAt(position), position, 0);
        // Idles 200 ms of main looper time so the work posted after the tap, such as a fragment
        // transaction, can run; the activity is returned for chaining into shown().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    /** Opens the search screen from the main menu and submits this query there. */
    private static SearchActivity search(MainActivity main, String query) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivity search = next(main, SearchActivity.class);
        // The SearchView is read from the search screen's options menu; setQuery with submit false
        // fills the field, and Host.submit performs the submission.
        SearchView field = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.search).getActionView();
        field.setQuery(query, false);
        Host.submit(field);
        return search;
    }

    @Test
    public void discoverShowsEditorPicksAboveAllBroadcastsAndFiltersByCategory() throws Exception {
        TestServer.signIn(name());
        LoginResponse other = TestServer.newUser(name());
        String tag = name();
        // Created in order picked, in two, in three; the two in category 2 and the one in category
        // 3 let the filter later drop exactly one, and picked and in three become editor's picks.
        Broadcast picked = broadcast(other, tag + " picked", 2);
        broadcast(other, tag + " in two", 2);
        Broadcast inThree = broadcast(other, tag + " in three", 3);
        TestServer.pickForEditors(picked.id);
        TestServer.pickForEditors(inThree.id);

        MainActivity activity = select(mainScreen(), 3);
        DiscoverFragment discover = (DiscoverFragment) shown(activity);
        // At least three rather than exactly three, since broadcasts from other tests on the same
        // server also appear; these are the newest, so they lead both lists newest first.
        TestServer.await(() -> rows(discover).size() >= 3);
        assertEquals(List.of(tag + " in three", tag + " picked"),
                descriptions(DiscoverFragment.gridAdapterOf(discover)).subList(0, 2));
        assertEquals(List.of(tag + " in three", tag + " in two", tag + " picked"), rows(discover).subList(0, 3));

        shadowOf(activity).clickMenuItem(R.id.action_select_category);
        shadowOf(Looper.getMainLooper()).idle();
        CategoryDialogFragment dialog = (CategoryDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("select_category_dialog");
        GridView categories = dialog.getDialog().findViewById(R.id.category_grid);
        // Finds the "Hip Hop" cell by its shown title instead of assuming a grid position, reading
        // each cell through the adapter.
        int two = 0;
        while (!"Hip Hop".equals(text(categories.getAdapter().getView(two, null, categories), R.id.fns_item_category_title))) {
            two++;
        }
        categories.performItemClick(categories.getChildAt(two), two, 0);
        // After filtering, "in three" must vanish while both category-2 broadcasts stay in the
        // rows and "in two" appears in the grid.
        TestServer.await(() -> !rows(discover).contains(tag + " in three"));
        assertTrue(rows(discover).containsAll(List.of(tag + " in two", tag + " picked")));
        assertTrue(descriptions(DiscoverFragment.gridAdapterOf(discover)).contains(tag + " in two"));

        shadowOf(activity).clickMenuItem(R.id.action_select_category);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (CategoryDialogFragment) activity.getFragmentManager().findFragmentByTag("select_category_dialog");
        // The dialog's clear button removes the filter, bringing "in three" back.
        dialog.getDialog().findViewById(R.id.clear_btn).performClick();
        TestServer.await(() -> rows(discover).contains(tag + " in three"));
    }

    /** Comments on a broadcast through the app's call, which takes its context from a fragment. */
    private static void comment(LoginResponse who, Broadcast broadcast, String content) throws Exception {
        // postCommentsForBroadcast takes a Fragment, so a bare Activity hosts a plain one;
        // commitNow attaches it synchronously, giving it a context before the call.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        TestServer.<String>call(cb -> InstaradAPIController.postCommentsForBroadcast(fragment, broadcast.id, content,
                who.session.id, cb));
    }

    private static int badge(MainActivity activity) {
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        // Item 1 of the drawer adapter is the Activity entry, whose badge count the tests poll.
        return ((NavDrawerItem) drawer.getAdapter().getItem(1)).getBadgeCount();
    }

    @Test
    public void activityListTellsEachKindOfActivityAndMarksItRead() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        LoginResponse fan = TestServer.newUser(name());
        Broadcast mine = broadcast(me, "mine", 0);
        // Four kinds of activity on "mine": a follow, a like, a comment and an editor's pick, so
        // the badge is expected to reach four.
        follow(fan, me);
        TestServer.<String>call(cb -> InstaradAPIController.likeBroadcast(RuntimeEnvironment.getApplication(), mine.id,
                fan.session.id, cb));
        comment(fan, mine, "nice");
        TestServer.pickForEditors(mine.id);

        MainActivity activity = mainScreen();
        TestServer.await(() -> badge(activity) == 4);
        ActivityFragment list = (ActivityFragment) shown(select(activity, 1));
        TestServer.await(() -> list.getListAdapter() != null);
        // Opening the Activity list clears the badge at once, even though every row is still
        // unread.
        assertEquals(0, badge(activity));
        ActivityAdapter rows = (ActivityAdapter) list.getListAdapter();
        String fanName = "@" + fan.user.userName;
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            messages.add(text(rows.getView(i, null, list.getListView()), R.id.activity_message));
            assertTrue(!rows.getItem(i).isRead);
        }
        assertEquals(List.of("Your broadcast mine was chosen as an editor's pick",
                fanName + " commented on your broadcast mine: nice",
                fanName + " liked your broadcast mine",
                fanName + " started following you"), messages);
        // Two seconds on the looper let the list mark its rows read; the first and last rows are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(rows.getItem(0).isRead && rows.getItem(3).isRead);

        ListView listView = list.getListView();
        // Expected screen per row in list order: pick, comment, like, follow; only the comment row
        // opens as author, only the like row carries the broadcast id, only the follow row carries
        // the fan's user id.
        Class<?>[] screens = {MainBroadcastActivity.class, MainBroadcastActivity.class, LikeListActivity.class,
                StationActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // A null view is passed, so the list's click handling must work from the position
            // alone.
            listView.performItemClick(null, i, 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(i == 1, opened.getBooleanExtra("is_author", false));
            assertEquals(i == 2 ? mine.id : -1, opened.getIntExtra("arg_broadcast_id", -1));
            assertEquals(i == 3 ? fan.user.id : -1, opened.getIntExtra("user_id", -1));
        }

        follow(TestServer.newUser(name()), me);
        MainActivity again = mainScreen();
        // A fresh main screen counts only the one new follower, not the four items already seen.
        TestServer.await(() -> badge(again) == 1);
    }

    private static String tab(Activity activity, int position) {
        // Tab text, which the search screens fill with result counts such as "Broadcasts (2)".
        return activity.getActionBar().getTabAt(position).getText().toString();
    }

    private static List<String> following(LoginResponse who) throws Exception {
        List<String> names = new ArrayList<>();
        // Asks the server for the user's profile and collects the names it follows, so follow
        // changes are checked on the server rather than in the app.
        for (User user : TestServer.<UserResponse>call(cb -> InstaradAPIController.getUser(RuntimeEnvironment.getApplication(),
                who.user.id, who.session.id, cb)).getResult().following) {
            names.add(user.userName);
        }
        return names;
    }

    @Test
    public void searchFindsBroadcastsAndStationsFollowsThemAndOpensTagLinks() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        LoginResponse singer = TestServer.newUser(name() + "singer");
        // The singer's name with a "#" prefix is a tag that appears in only one broadcast's text,
        // yet the search is expected to return both broadcasts, newest first.
        String tag = "#" + singer.user.userName;
        broadcast(singer, "live set " + tag, 0);
        broadcast(singer, "practice", 0);

        SearchActivity search = search(mainScreen(), tag);
        BroadcastFeedFragment broadcasts = (BroadcastFeedFragment) search.mPagerAdapter.getRegisteredFragment(0);
        SubscriptionsFragment stations = (SubscriptionsFragment) search.mPagerAdapter.getRegisteredFragment(1);
        TestServer.await(() -> rows(broadcasts).size() == 2 && stations.getListAdapter() != null);
        assertEquals(List.of("practice", "live set " + tag), rows(broadcasts));
        assertEquals("Broadcasts (2)", tab(search, 0));
        assertEquals("Stations (1)", tab(search, 1));
        Cursor recent = search.getContentResolver().query(Uri.parse("content://" + RecentQueriesProvider.AUTHORITY
                + "/suggestions"), null, null, null, null);
        // requery re-runs the cursor's query on each poll until the recent-queries provider holds
        // exactly one suggestion.
        TestServer.await(() -> recent.requery() && recent.getCount() == 1);

        View station = stations.getListAdapter().getView(0, null, stations.getListView());
        assertEquals("@" + singer.user.userName, text(station, R.id.user_name));
        // The row's button toggles: the first tap follows, and after the row is rebound onto the
        // same view the second tap unfollows, each checked on the server.
        station.findViewById(R.id.delete).performClick();
        TestServer.await(() -> following(me).contains(singer.user.userName));
        stations.getListAdapter().getView(0, station, stations.getListView());
        station.findViewById(R.id.delete).performClick();
        TestServer.await(() -> following(me).isEmpty());

        TextView description = broadcasts.getListAdapter().getView(1, null, broadcasts.getListView())
                .findViewById(R.id.fns_item_description);
        Spanned linked = (Spanned) description.getText();
        // Clicks the first clickable span in the description, the tag link, which starts the tag's
        // result screen.
        linked.getSpans(0, linked.length(), ClickableSpan.class)[0].onClick(description);
        SearchResultActivity results = next(search, SearchResultActivity.class);
        BroadcastFeedFragment tagged = (BroadcastFeedFragment) results.mPagerAdapter.getRegisteredFragment(0);
        // The tag screen shows both of the singer's broadcasts and uses the tag as its title.
        TestServer.await(() -> rows(tagged).size() == 2);
        assertEquals(tag, results.getActionBar().getTitle().toString());
    }

    @Test
    public void anEmptySearchQueryDoesNotStopTheSearchScreen() throws Exception {
        TestServer.signIn(name());
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        // Delivers a search intent with an empty query to the already running screen through its
        // new-intent path.
        screen.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, ""));
        // The screen must record the empty query as non-null and keep running rather than
        // finishing.
        TestServer.await(() -> screen.get().getSearchQuery() != null);
        assertTrue(!screen.get().isFinishing());
    }

    @Test
    public void categoryScreenShowsPopularAndNewBroadcastsOfOneCategory() throws Exception {
        LoginResponse me = TestServer.signIn(name());
        String tag = name();
        // Two broadcasts in category 17 and one in 16; the older one gets a like, so Popular is
        // expected to list it first while New lists the newer one first.
        Broadcast liked = broadcast(me, tag + " liked", 17);
        broadcast(me, tag + " newer", 17);
        broadcast(me, tag + " elsewhere", 16);
        LoginResponse fan = TestServer.newUser(name());
        TestServer.<String>call(cb -> InstaradAPIController.likeBroadcast(RuntimeEnvironment.getApplication(), liked.id,
                fan.session.id, cb));

        // What CategoryGridAdapter starts for a tapped category.
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                        .putExtra("category_id", 17).putExtra("category_name", "Animals")).setup().get();
        CategoryFragment category = (CategoryFragment) shown(activity);
        assertEquals("Animals", activity.getActionBar().getTitle().toString());
        // mine drops broadcasts left by other tests, leaving only this test's rows in their shown
        // order.
        TestServer.await(() -> rows(category).contains(tag + " newer"));
        assertEquals(List.of(tag + " liked", tag + " newer"), mine(rows(category), tag));

        // Switching to the "New" tab by its tag reloads the list in that order.
        CategoryFragment.getTabHost(category).setCurrentTabByTag("New");
        TestServer.await(() -> mine(rows(category), tag).get(0).equals(tag + " newer"));
        assertEquals(List.of(tag + " newer", tag + " liked"), mine(rows(category), tag));
    }

    private static List<String> mine(List<String> rows, String tag) {
        List<String> kept = new ArrayList<>();
        for (String row : rows) {
            // Matching the tag plus a space keeps "ms1 liked" but drops rows tagged "ms10", which
            // also start with "ms1".
            if (row.startsWith(tag + " ")) {
                kept.add(row);
            }
        }
        return kept;
    }
}
