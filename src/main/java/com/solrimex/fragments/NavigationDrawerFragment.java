/*
 * Builds and drives a side navigation drawer: a list with a header showing the stored user's
 * avatar and name, followed by four fixed entries. onAttach binds the host activity as the
 * selection callback and loads the user, onCreate restores or issues the first selection, and
 * onCreateView builds the list. The host must then call setUp to wire the DrawerLayout and the
 * action bar toggle, which closeDrawer, the swipe methods and the configuration and menu handlers
 * rely on. Avatar and name refreshes requested from outside are marked stale and retried in
 * onResume until they complete.
 */
package com.solrimex.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.adapters.NavDrawerAdapter;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.NavDrawerItem;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;

import unnamed.DrawerSyncRunnable;
import unnamed.NavigationDrawerItemClickListener;
import unnamed.NavigationDrawerToggle;
import unnamed.NavigationSelectRunnable;

public class NavigationDrawerFragment extends Fragment {

  /**
   * Bundle key under which selectedPosition is saved and read back when the fragment is recreated.
   */
  private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

  private NavigationDrawerCallbacks callbacks;
  private ActionBarDrawerToggle drawerToggle;
  private DrawerLayout drawerLayout;
  private ListView drawerList;
  private View drawerContainer;
  private View headerView;
  private NavDrawerItem[] drawerItems = new NavDrawerItem[4];
  private NavDrawerAdapter adapter;
  /**
   * Used when there is no saved state: onCreate passes it to navigateTo, and onSaveInstanceState
   * stores whatever value it holds at that point.
   */
  private int selectedPosition = 2;
  private TextView nameView;
  private TextView usernameView;
  private ImageView avatarView;
  private CircleTransformation avatarTransformation;
  private User user;
  /**
   * The two flags are set when an update is requested and cleared only after a refresh has run, so
   * onResume retries any refresh that was skipped or returned early.
   */
  private boolean avatarStale;
  private boolean infoStale;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation only the position is restored and the callbacks are not notified again; only a
    // fresh creation calls navigateTo.
    if (savedInstanceState != null) {
      selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
    }
    else {
      // onAttach runs before onCreate, so callbacks is already set and the host is notified
      // synchronously; if setUp has not run yet, drawerLayout is null and closing is skipped.
      navigateTo(selectedPosition, false);
    }

    // Must be created before onCreateView, which passes it to Picasso.
    avatarTransformation = DisplayUtils.getCircleTransformation();

    // Needed for onOptionsItemSelected to be called, which lets the drawer toggle handle the home
    // button.
    setHasOptionsMenu(true);
  }

  @Override
  public void onResume() {
    super.onResume();

    if (avatarStale) {
      refreshAvatar();
    }

    if (infoStale) {
      refreshUserName();
    }
  }

  public void updateUserAvatar() {
    avatarStale = true;
    // The refresh runs at once only when the host is MainActivity; otherwise the flag defers it to
    // onResume.
    if (getActivity() instanceof MainActivity) {
      refreshAvatar();
    }
  }

  public void updateUserInfo() {
    infoStale = true;
    if (getActivity() instanceof MainActivity) {
      refreshUserName();
    }
  }

  private void refreshAvatar() {
    // Re-reads the user from preferences on each refresh, replacing the copy loaded in onAttach,
    // so changes saved elsewhere are shown.
    user = InstaradSession.getUserFromPreferences(getActivity());

    // Without a stored user there is nothing to show, so force a logout.
    if(user == null) {
      SolrimexApplication.forceLogout();
      return;
    }

    // A saved local avatar file takes precedence over the remote URL; skipMemoryCache makes
    // Picasso read the file again because the same path can hold a newer image.
    if (DisplayUtils.haveLocalAvatar(getActivity().getBaseContext())) {
      Picasso.with(getActivity())
        .load(getActivity().getFileStreamPath("myAvatar.png"))
        .skipMemoryCache()
        .fit().centerCrop()
        .transform(avatarTransformation)
        .into(avatarView);
    }
    else {
      Picasso.with(getActivity().getBaseContext())
        .load(user.avatarUrl)
        .transform(avatarTransformation)
        .placeholder(R.drawable.voiceover)
        .error(R.drawable.voiceover)
        .fit().centerCrop()
        .into(avatarView);
    }

    // Reached only after a load has started; the null-user branch returns before this line and
    // leaves the flag set.
    avatarStale = false;
  }

  private void refreshUserName() {
    user = InstaradSession.getUserFromPreferences(getActivity());

    // Without a stored user there is nothing to show, and the flag stays set.
    if (user == null) {
      return;
    }

    // With a display name, the name goes in the first view and "@" plus the handle in the second;
    // without one, the handle moves to the first view and the second is hidden. For an empty name
    // and userName "abc", only "@abc" is shown.
    if (!TextUtils.isEmpty(user.name)) {
      nameView.setText(user.name);
      usernameView.setVisibility(View.VISIBLE);
      usernameView.setText("@" + user.userName);
    }
    else {
      usernameView.setVisibility(View.GONE);
      nameView.setText("@" + user.userName);
    }

    infoStale = false;
  }

  /**
   * Changes the badge on adapter item 0 and redraws the list; adapter exists only after
   * onCreateView has run.
   */
  public void setActivityBadgeNum(int num) {
    adapter.getItem(0).setBadgeCount(num);
    adapter.notifyDataSetChanged();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // The header below uses the user loaded in onAttach, because refreshAvatar and refreshUserName
    // may not have run yet.
    drawerList = (ListView) inflater.inflate(R.layout.navigation_list, container, false);

    // Add the header view
    headerView = inflater.inflate(R.layout.navigation_header, drawerList, false);
    avatarView = (ImageView) headerView.findViewById(R.id.avatar);
    nameView = (TextView) headerView.findViewById(R.id.name);
    usernameView = (TextView) headerView.findViewById(R.id.userName);

    // Same precedence as refreshAvatar, but without centerCrop; the remote URL is used only when
    // it is non-empty, and otherwise the fallback drawable is loaded directly.
    if (DisplayUtils.haveLocalAvatar(getActivity().getBaseContext())) {
      Picasso.with(getActivity())
        .load(getActivity().getFileStreamPath("myAvatar.png"))
        .skipMemoryCache()
        .fit()
        .transform(avatarTransformation)
        .into(avatarView);
    }
    else if (user != null && !TextUtils.isEmpty(user.avatarUrl)) {
      Picasso.with(getActivity().getBaseContext())
        .load(user.avatarUrl)
        .transform(avatarTransformation)
        .placeholder(R.drawable.voiceover)
        .error(R.drawable.voiceover)
        .into(avatarView);
    }
    else {
      Picasso.with(getActivity().getBaseContext())
        .load(R.drawable.voiceover)
        .into(avatarView);
    }

    if (user == null) {
      // No stored user, so the name views are left as inflated.
    }
    else if (!TextUtils.isEmpty(user.name)) {
      nameView.setText(user.name);
      usernameView.setVisibility(View.VISIBLE);
      usernameView.setText("@" + user.userName);
    }
    else {
      usernameView.setVisibility(View.GONE);
      nameView.setText("@" + user.userName);
    }

    drawerItems[0] = new NavDrawerItem(2131624359, R.drawable.reports, true);
    drawerItems[1] = new NavDrawerItem(2131624362, R.drawable.worldwide, false);
    drawerItems[2] = new NavDrawerItem(2131624361, R.drawable.favorite, false);
    drawerItems[3] = new NavDrawerItem(2131624363, R.drawable.help, false);

    // The header is added before setAdapter, as older ListView versions require, so the positions
    // ListView reports to the click listener count the header as row 0.
    drawerList.addHeaderView(headerView);
    drawerList.setOnItemClickListener(new NavigationDrawerItemClickListener(this));
    adapter = new NavDrawerAdapter(getActivity().getBaseContext(), drawerItems);
    drawerList.setAdapter(adapter);

    return drawerList;
  }

  public boolean isDrawerOpen() {
    // Null-checked so it can be called before setUp has run.
    return (drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer));
  }

  public void closeDrawer() {
    // Unlike isDrawerOpen there is no null check, so setUp must have run first; the same holds for
    // disableSwipe and enableSwipe.
    if (drawerLayout.isDrawerOpen(drawerContainer)) {
      drawerLayout.closeDrawer(drawerContainer);
    }
  }

  public void disableSwipe() {
    // LOCK_MODE_LOCKED_CLOSED blocks swipe gestures and keeps the drawer closed until enableSwipe
    // unlocks it.
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  public void enableSwipe() {
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
  }

  public void setUp(int fragmentId, DrawerLayout layout) {
    // fragmentId names the view that holds this fragment; it is the drawer view that isDrawerOpen,
    // closeDrawer and navigateTo act on.
    drawerContainer = getActivity().findViewById(fragmentId);
    drawerLayout = layout;
    drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

    // Set up the host activity's action bar for the drawer toggle
    final ActionBar actionBar = getActivity().getActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    drawerToggle = new NavigationDrawerToggle(this, getActivity(), drawerLayout);

    // Posted to the layout's queue so the toggle sync runs later on the UI thread rather than
    // inline here.
    drawerLayout.post(new DrawerSyncRunnable(this));
    drawerLayout.setDrawerListener(drawerToggle);
  }

  /**
   * The position is recorded before anything else so it is saved even when no callback is
   * attached. With delayed set (the selectItem path), the host is notified 200 ms later through
   * NavigationSelectRunnable, after the drawer has begun closing; otherwise it is notified at
   * once.
   */
  private void navigateTo(final int position, final boolean delayed) {
    selectedPosition = position;

    if (drawerLayout != null) {
      drawerLayout.closeDrawer(drawerContainer);
    }

    if (callbacks != null) {
      if (delayed) {
        new Handler().postDelayed(new NavigationSelectRunnable(this, position), 200);
      }
      else {
        callbacks.onNavigationDrawerItemSelected(position);
      }
    }
  }

  @Override public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // The cast is rethrown with a message that names the interface the host activity must
    // implement.
    try {
      callbacks = (NavigationDrawerCallbacks) activity;
    }
    catch (final ClassCastException e) {
      throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
    }
    // Loaded here so onCreateView has a user to show in the header.
    user = InstaradSession.getUserFromPreferences(activity);
  }

  @Override public void onDetach() {
    super.onDetach();
    // Cleared so a later navigateTo stores the position without calling into the detached
    // activity.
    callbacks = null;
  }

  @Override public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
  }

  @Override public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override public boolean onOptionsItemSelected(final MenuItem item) {
    // True means the toggle handled the home button by opening or closing the drawer.
    if (drawerToggle.onOptionsItemSelected(item)) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
  }

  /**
   * These static accessors give helper classes that hold this fragment access to its private
   * toggle, callbacks and navigation.
   */
  public static ActionBarDrawerToggle getDrawerToggle(NavigationDrawerFragment fragment) {
    return fragment.drawerToggle;
  }

  // Selects the given position, notifying the callbacks after a short delay
  public static void selectItem(NavigationDrawerFragment fragment, int position) {
    fragment.navigateTo(position, true);
  }

  public static NavigationDrawerCallbacks getCallbacks(NavigationDrawerFragment fragment) {
    return fragment.callbacks;
  }
}
