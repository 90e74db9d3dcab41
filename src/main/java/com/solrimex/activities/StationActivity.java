/*
 * Shows a user's station in a StationFragment and decides whether it belongs to the signed-in
 * user. On first creation the target comes from an id extra plus either a name parsed from the
 * intent's data URI or a name extra. That decision picks the analytics screen name, the fragment
 * arguments and the action bar title. On recreation the fragment, id, name and own-station flag
 * come back from the state written by onSaveInstanceState. Like, confirm, delete and successful
 * edit results all end in stationFragment.refresh().
 */
package com.solrimex.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseActivity;
import com.solrimex.base.BaseActivity$OnLikedListener;
import com.solrimex.fragments.StationFragment;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;

import java.util.HashSet;

import unnamed.StationBroadcastReceiver;

public class StationActivity extends BaseActivity
        implements BaseActivity$OnLikedListener {
    public static final String ARG_USER_NAME = "user_name";
    public static final String ARG_USER_ID = "user_id";
    private StationFragment stationFragment;
    private int userId;
    private String userName;
    private boolean myStation;
    private HashSet<String> followingUserNames;

    /**
     * Static accessor for the private own-station flag, valid once onCreate has set it.
     */
    public static boolean isMyStation(StationActivity activity) {
        return activity.myStation;
    }

    public static StationFragment getStationFragment(StationActivity activity) {
        return activity.stationFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        ButterKnife.inject(this);
        // Registers this activity as the base class's like listener, so onLiked reloads the
        // station.
        mLikedListener = this;

        // The signed-in user read from preferences; its id and name are compared with the target
        // below.
        mUser = InstaradSession.getUserFromPreferences(this);
        followingUserNames = InstaradSession.getFollowingFromPreferences(this);

        FragmentManager fragmentManager = getFragmentManager();
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // -1 is the default when the extra is missing, which hands the ownership decision to
            // the name comparison below.
            userId = intent.getIntExtra(ARG_USER_ID, -1);
            Uri data = getIntent().getData();
            if (data != null) {
                String uri = data.toString();
                String[] tokens = uri.split("/");
                userName = tokens[2].substring(1);
            } else {
                userName = intent.getStringExtra(ARG_USER_NAME);
            }

            // Following status is looked up by name, so it uses the parsed or extra name even when
            // an id was also given.
            boolean isFollowing = followingUserNames.contains(userName);
            final int selfId = mUser.id;
            final String selfUserName = mUser.userName;
            // When an id is present it alone decides ownership; otherwise the name is compared
            // with the signed-in user's name.
            if (userId != -1) {
                if (selfId == userId) {
                    myStation = true;
                    SolrimexApplication.getGaTracker().set(
                            "&cd", "my_station");
                } else {
                    myStation = false;
                    SolrimexApplication.getGaTracker().set(
                            "&cd", "station");
                }
            } else if (userName.equals(selfUserName)) {
                myStation = true;
                SolrimexApplication.getGaTracker().set(
                        "&cd", "my_station");
            } else {
                myStation = false;
                SolrimexApplication.getGaTracker().set(
                        "&cd", "station");
            }

            stationFragment = StationFragment.newInstance(-1, myStation, userName, userId, isFollowing);
            mReceiver = new StationBroadcastReceiver(this);
        } else {
            // The fragment saved under "mStationFragment" is restored here and re-attached by the
            // replace below.
            stationFragment = (StationFragment)
                    fragmentManager.getFragment(savedInstanceState, "mStationFragment");
            userName = savedInstanceState.getString("extra_user_name");
            userId = savedInstanceState.getInt("extra_user_id");
            myStation = savedInstanceState.getBoolean("extra_my_station");
        }
        // Replace keeps a single station fragment in the container, whether it was just created or
        // restored.
        fragmentManager.beginTransaction().replace(R.id.container, stationFragment).commit();

        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        if (myStation) {
            mActionBar.setTitle(DisplayUtils.changeAbFont(this, getString(R.string.my_station), null));
        } else {
            // Other users' stations are titled with their name prefixed by "@".
            mActionBar.setTitle(DisplayUtils.changeAbFont(this, "@" + userName, null));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Store the station's user id and name
        savedInstanceState.putInt("extra_user_id", userId);
        savedInstanceState.putString("extra_user_name", userName);
        savedInstanceState.putBoolean("extra_my_station", myStation);

        FragmentManager fragmentManager = getFragmentManager();
        // The guard keeps a null fragment from being passed to putFragment.
        if (stationFragment != null) {
            fragmentManager.putFragment(savedInstanceState, "mStationFragment", stationFragment);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes and reports the item as handled; every other item goes to the base
                // class.
                finish();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void onConfirm() {
        // The base class acts first, and then the station is reloaded so it shows the change.
        super.onConfirm();
        stationFragment.refresh();
    }

    @Override
    public void onBroadcastDeleteSuccess() {
        super.onBroadcastDeleteSuccess();
        stationFragment.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Make sure the Social network handles it's own callback
        mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
        // Refresh the station when request 10 completed successfully
        if (resultCode == Activity.RESULT_OK && requestCode == BroadcastEditActivity.BROADCAST_EDIT)
            stationFragment.refresh();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLiked() {
        stationFragment.refresh();
    }
}
