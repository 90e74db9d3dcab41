/*
 * Shows one broadcast, keeping a fragment that is refreshed after likes and comment deletions.
 * onCreate reads a broadcast or its id from the launching intent and sets the title from the
 * description. On a fresh start it requests the broadcast from InstaradAPIController with a
 * callback object that holds this activity; on recreation it restores the saved fragment instead.
 * Helper objects built with this activity (callback, layout listener, receiver, runnable) reach
 * its private fields through the static accessors. A fresh start with no usable id closes the
 * screen at once.
 */
package com.solrimex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.analytics.tracking.android.Fields;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseActivity;
import com.solrimex.base.BaseActivity$OnLikedListener;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import unnamed.GetBroadcastCallback;
import unnamed.OpenCommentsRunnable;
import unnamed.KeyboardLayoutListener;
import unnamed.UpdateCommentReceiver;

public class MainBroadcastActivity extends BaseActivity implements BaseActivity$OnLikedListener {

    public static final String ARGS_BROADCAST = "broadcast";
    public static final String ARGS_BROADCAST_ID = "broadcast_id";
    public static final String ARGS_IS_AUTHOR = "is_author";
    public static final String ARGS_AUTO_PLAY = "auto_play";

    private Broadcast broadcast;
    private int broadcastId;
    private String description;
    private boolean author;
    private boolean autoPlay;

    @InjectView(R.id.root_view) public View mActivityRootView;
    private MainBroadcastFragment fragment;

    // Accessors used by the helper classes of this activity
    public static int getBroadcastId(MainBroadcastActivity activity) {
        return activity.broadcastId;
    }

    /**
     * Each setter returns the value it just stored.
     */
    public static int setBroadcastId(MainBroadcastActivity activity, int broadcastId) {
        activity.broadcastId = broadcastId;
        return broadcastId;
    }

    public static MainBroadcastFragment getFragment(MainBroadcastActivity activity) {
        return activity.fragment;
    }

    public static MainBroadcastFragment setFragment(MainBroadcastActivity activity, MainBroadcastFragment fragment) {
        activity.fragment = fragment;
        return fragment;
    }

    public static boolean getAutoPlay(MainBroadcastActivity activity) {
        return activity.autoPlay;
    }

    public static boolean getAuthor(MainBroadcastActivity activity) {
        return activity.author;
    }

    public static String getDescription(MainBroadcastActivity activity) {
        return activity.description;
    }

    public static String setDescription(MainBroadcastActivity activity, String description) {
        activity.description = description;
        return description;
    }

    public static boolean isKeyboardVisible(MainBroadcastActivity activity) {
        return activity.keyboardVisible;
    }

    public static boolean setKeyboardVisible(MainBroadcastActivity activity, boolean keyboardVisible) {
        activity.keyboardVisible = keyboardVisible;
        return keyboardVisible;
    }

    @OnClick(R.id.comment_btn_fullscreen) @Override
    public void commentFullScreen() {
        // The comments open from a runnable posted 200 ms later on a Handler tied to the calling
        // thread's looper, so the panel collapse is already under way when it runs.
        mSlidingUpPanelLayout.collapsePanel();
        new Handler().postDelayed(new OpenCommentsRunnable(this), 200);
    }

    /**
     * A field initializer runs during construction, before onCreate, so the callback holds this
     * activity from the start.
     */
    private FutureCallback<Response<Broadcast>> broadcastCallback = new GetBroadcastCallback(this);

    private boolean keyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_broadcast);

        ButterKnife.inject(this);

        // Needs the injected root view, so ButterKnife.inject must run first or mActivityRootView
        // is still null here.
        mActivityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        // Registers this activity as the base class's like listener, so likes reach onLiked below.
        mLikedListener = this;

        SolrimexApplication.getGaTracker().set(Fields.SCREEN_NAME, "main_broadcast");

        // Set up action bar.
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // A default of -1 marks the id as missing; a Broadcast extra, if present, replaces it
        // below.
        broadcastId = intent.getIntExtra(ARGS_BROADCAST_ID,-1);
        broadcast = (Broadcast) intent.getSerializableExtra(ARGS_BROADCAST);
        author = intent.getBooleanExtra(ARGS_IS_AUTHOR, false);
        // A passed Broadcast wins over the id extra: with an extra of 5 and broadcast.id 9 the id
        // becomes 9. The title is set only in this case.
        if(broadcast != null){
            broadcastId = broadcast.id;
            description = broadcast.description;
            mActionBar.setTitle(DisplayUtils.changeAbFont(this, description, null));
        }

        mReceiver =  new UpdateCommentReceiver(this);

        autoPlay = intent.getBooleanExtra(ARGS_AUTO_PLAY,false);

        // Only a fresh start fetches. On recreation the fragment stored by onSaveInstanceState is
        // restored, and no request is sent.
        if(savedInstanceState==null){
            if(broadcastId >= 0){
                String sessionId = InstaradSession.getSessionIdFromPreference(this);
                InstaradAPIController.getBroadcast(this,broadcastId,sessionId,broadcastCallback);
            }else{
                // A negative id means neither the id extra nor a Broadcast supplied one.
                finish();
            }
        }else{
            fragment = (MainBroadcastFragment) getFragmentManager().getFragment(savedInstanceState, "MainBroadcastFragment");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The fragment is stored only once it exists, so the restore in onCreate can yield null.
        if(fragment!=null)
            getFragmentManager().putFragment(outState, "MainBroadcastFragment", fragment);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBroadcastDeleteSuccess() {
        super.onBroadcastDeleteSuccess();
        finish();
    }

    @Override
    public void onCommentDeleteSuccess() {
        super.onCommentDeleteSuccess();
        // The guard matters because fragment stays null until it is set or restored.
        if(fragment != null)
            fragment.refresh();
    }

    @Override
    public void onLiked() {
        if(fragment != null)
            fragment.refresh();
    }
}
