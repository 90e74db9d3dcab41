/*
 * Shows locally stored broadcasts through a LocalBroadcastListFragment, with a sliding playback
 * panel that mirrors StreamService state. onStart starts and binds StreamService and binds
 * RecordService through the application context, and onStop unbinds whichever bindService calls
 * succeeded. onResume and onPause register and unregister a receiver for playback-state actions.
 * Helper listener, receiver and connection classes get the activity in their constructors and
 * reach its private state through the static accessors and public fields. mProgressRunnable is
 * posted on mHandler, and mIsRunning marks while that loop is live.
 */
package com.solrimex.activities;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.fragments.LocalBroadcastListFragment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.services.BroadcastUploadService;
import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.CropSquareTransformation;
import com.solrimex.utils.ContentProviderUtils;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.NetworkUtils;
import com.solrimex.utils.TimeUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.io.File;

import unnamed.ExpandPanelClickListener;
import unnamed.PlaybackSeekBarListener;
import unnamed.PlaybackStateReceiver;
import unnamed.LocalBroadcastListRecordServiceConnection;
import unnamed.SeekbarProgressUpdater;
import unnamed.SlidingPanelListener;
import unnamed.StreamServiceConnection;

public class LocalBroadcastListActivity extends BaseTrackerActivity {

    @SuppressWarnings("unused")
    private static final String TAG = LocalBroadcastListActivity.class.getSimpleName();

    /**
     * Intent extra read in onCreate. When it is absent, mBroadcastId stays -1, and uploadBroadcast
     * passes that value to the upload service.
     */
    public static final String ARG_BROADCAST_ID = "broadcast_id";
    /**
     * Bundle key for whether the action bar was hidden. onSaveInstanceState writes the negation of
     * isShowing, and onCreate reads it (default false) to shift the bar off screen again.
     */
    public static final String SAVED_STATE_ACTION_BAR_HIDDEN = "saved_state_action_bar_hidden";

    /**
     * These views are null until ButterKnife.inject in onCreate assigns them through the view
     * injector, so nothing that touches them may run before that call.
     */
    @InjectView(R.id.mCurrentDurationView)
    public TextView mCurrentDurationView;
    @InjectView(R.id.play_btn)
    public ImageView mPlayBtn;

    @InjectView(R.id.full_screen_play_btn)
    public ImageView mFullScreenPlayBtn;

    @InjectView(R.id.full_screen_close_btn)
    ImageView mFullScreenCloseBtn;
    @InjectView(R.id.mPlaybackSeekbar)
    public SeekBar mPlaybackSeekbar;

    @InjectView(R.id.playback_container)
    FrameLayout mPlaybackContainer;
    @InjectView(R.id.sliding_layout)
    public SlidingUpPanelLayout mSlidingUpPanelLayout;
    @InjectView(R.id.panel_view)
    public RelativeLayout mPlaybackPanelView;
    @InjectView(R.id.full_screen_view)
    public LinearLayout mPlaybackFullScreenView;
    @InjectView(R.id.mPlayingTitleView)
    TextView mPlayingTitleView;
    @InjectView(R.id.mBroadcastingUserNameView)
    TextView mBroadcastingUserNameView;
    @InjectView(R.id.mProfileThumbImage)
    ImageView mProfileThumbImage;

    @InjectView(R.id.user_primary_name)
    TextView mUserPrimaryNameView;
    @InjectView(R.id.user_secondary_name)
    TextView mUserSecondaryNameView;
    @InjectView(R.id.broadcast_description)
    TextView mBroadcastDescriptionView;
    @InjectView(R.id.fullscreen_cover)
    ImageView mFullscreenCover;
    @InjectView(R.id.mDurationView)
    TextView mDurationView;

    private LocalBroadcastListFragment mFragment;

    //for playback
    public StreamService mStreamService;
    /**
     * mStreamService is public and is not assigned in this file, yet showPlaybackSlidePanel,
     * playBroadcast and updatePlaybackViews call it directly, so it must be set first. The two
     * bound flags are cleared in onStop, and playFromSlidePanel acts only while mStreamBound is
     * true.
     */
    public boolean mStreamBound = false;
    public boolean mRecordBound = false;
    /**
     * Hold the results of bindService. onStop unbinds only a connection that was actually bound,
     * and onStart skips binding while a request is held.
     */
    private boolean mStreamBindRequested = false;
    private boolean mRecordBindRequested = false;

    /**
     * Set only through setRecordService. playBroadcast allows null here, but reRecordBroadcast
     * calls it directly.
     */
    private RecordService mRecordService;

    /**
     * True while mProgressRunnable is posted. showPlaybackSlidePanel checks it so it never posts a
     * second loop, and hidePlaybackSlidePanel clears it after removing the callbacks.
     */
    public boolean mIsRunning = false;
    private CircleTransformation mAvatarTransformation;
    private CropSquareTransformation mCoverTransformation;
    public boolean mUserSeek = false;
    private User mUser;
    private IntentFilter mReceiverFilter;
    private BroadcastReceiver mReceiver;
    private Handler mHandler = new Handler();
    /**
     * Built with the activity at construction. It is posted in showPlaybackSlidePanel and removed
     * in hidePlaybackSlidePanel.
     */
    private Runnable mProgressRunnable = new SeekbarProgressUpdater(this);
    /**
     * Read and written only through the static position accessors below.
     */
    private int mPosition;
    private int mBroadcastId = -1;

    protected ServiceConnection mStreamServiceConnection = new StreamServiceConnection(this);
    protected ServiceConnection mRecordServiceConnection = new LocalBroadcastListRecordServiceConnection(this);

    // Accessors used by the listener, receiver and service connection classes
    public static int getPosition(LocalBroadcastListActivity activity) {
        return activity.mPosition;
    }

    public static int setPosition(LocalBroadcastListActivity activity, int position) {
        activity.mPosition = position;
        return position;
    }

    public static RecordService setRecordService(LocalBroadcastListActivity activity, RecordService recordService) {
        activity.mRecordService = recordService;
        return recordService;
    }

    /**
     * Post-increment: returns the position before the increase. With mPosition at 3, the call
     * returns 3 and leaves 4.
     */
    public static int incrementPosition(LocalBroadcastListActivity activity) {
        return activity.mPosition++;
    }

    public static Handler getHandler(LocalBroadcastListActivity activity) {
        return activity.mHandler;
    }

    /**
     * Refreshes the panel views, then starts the progress loop only if the duration is positive,
     * no loop is running and playback is not paused. For a paused track, the seekbar keeps the
     * position that updatePlaybackViews wrote. The panel is shown and its container made visible
     * in every case.
     */
    public static void showPlaybackSlidePanel(LocalBroadcastListActivity activity) {
        activity.updatePlaybackViews();
        if (activity.mStreamService.getDuration() > 0 && !activity.mIsRunning
                && !activity.mStreamService.isPaused()) {
            activity.mHandler.post(activity.mProgressRunnable);
            activity.mIsRunning = true;
        }
        activity.mSlidingUpPanelLayout.showPanel();
        activity.mPlaybackContainer.setVisibility(View.VISIBLE);
    }

    public static Runnable getProgressRunnable(LocalBroadcastListActivity activity) {
        return activity.mProgressRunnable;
    }

    public static void refreshPlaybackViews(LocalBroadcastListActivity activity) {
        activity.updatePlaybackViews();
    }

    @OnClick(R.id.mProfileThumbImage)
    public final void onAvatarClick() {
        mSlidingUpPanelLayout.expandPanel();
    }

    @OnClick(R.id.full_screen_close_btn)
    public final void onFullScreenCloseClick() {
        mSlidingUpPanelLayout.collapsePanel();
        // Collapsing from the close button also stores false in the fullscreen preference, as
        // onBackPressed does when it collapses.
        SolrimexApplication.setFullscreenPref(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_list);
        // Must come before every use of the injected views, including the listeners set below.
        ButterKnife.inject(this);
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(DisplayUtils.changeAbFont(LocalBroadcastListActivity.this, getTitle(), null));
        if(getIntent() != null) {
            Intent intent = getIntent();
            mBroadcastId = intent.getIntExtra(ARG_BROADCAST_ID, -1);
        }

        // A first launch builds a new fragment. After recreation, the instance saved under
        // "mFragment" is fetched back, and either one is then placed in the container by replace.
        if (savedInstanceState == null) {
            mFragment = new LocalBroadcastListFragment();
        } else {
            mFragment =
                    (LocalBroadcastListFragment) getFragmentManager().getFragment(savedInstanceState, "mFragment");
        }
        getFragmentManager().beginTransaction().replace(R.id.container, mFragment)
                .commit();


        // updatePlaybackViews builds the panel's names and avatar from this user.
        mUser = InstaradSession.getUserFromPreferences(LocalBroadcastListActivity.this);
        mAvatarTransformation = DisplayUtils.getCircleTransformation();
        // The cover crop is sized to the playback panel height in pixels.
        mCoverTransformation =
                DisplayUtils.getSquareTransformation(getResources().getDimensionPixelSize(
                        R.dimen.playback_panel_height));
        //create intent filter and receiver for playback
        mReceiverFilter = new IntentFilter();
        // Once registered, the receiver gets only intents carrying one of these eight actions.
        mReceiverFilter.addAction("COMPLETED");
        mReceiverFilter.addAction("PREPARED");
        mReceiverFilter.addAction("PREPARING");
        mReceiverFilter.addAction("PLAYING");
        mReceiverFilter.addAction("RESUMED");
        mReceiverFilter.addAction("PAUSED");
        mReceiverFilter.addAction("STOPPED");
        mReceiverFilter.addAction("ERROR");
        // Created here but registered only between onResume and onPause.
        mReceiver = new PlaybackStateReceiver(LocalBroadcastListActivity.this);

        mPlaybackSeekbar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(LocalBroadcastListActivity.this));
        mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
        mSlidingUpPanelLayout.setPanelSlideListener(new SlidingPanelListener(LocalBroadcastListActivity.this));
        mPlaybackPanelView.setOnClickListener(new ExpandPanelClickListener(LocalBroadcastListActivity.this));

        // The bar is re-hidden by translating it up by its full height. setActionBarTranslation
        // treats a shift of at least that height as hidden and sets the views to GONE.
        boolean actionBarHidden = false;

        if (savedInstanceState != null) {
            actionBarHidden = savedInstanceState.getBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, false);
        }

        if (actionBarHidden) {
            setActionBarTranslation(-getActionBarSize());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinds through the application context because binding used it, and only when
        // bindService returned true. The flags are reset so the next onStart binds afresh.
        if (mStreamBindRequested) {
            getApplicationContext().unbindService(mStreamServiceConnection);
            mStreamBindRequested = false;
            mStreamBound = false;
        }
        if (mRecordBindRequested) {
            getApplicationContext().unbindService(mRecordServiceConnection);
            mRecordBindRequested = false;
            mRecordBound = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bind to the stream and record services
        if (!mStreamBindRequested) {
            Intent intent = new Intent(LocalBroadcastListActivity.this, StreamService.class);
            // The stream service is started as well as bound, so under Android service rules it
            // keeps running after onStop unbinds until it is stopped. The record service below is
            // only bound, so its lifetime follows the binding.
            intent.setAction("INIT");
            if (mStreamServiceConnection != null) {
                getApplicationContext().startService(intent);
                mStreamBindRequested = getApplicationContext().bindService(intent, mStreamServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }

        if (!mRecordBindRequested) {
            Intent intent = new Intent(LocalBroadcastListActivity.this, RecordService.class);
            if (mRecordServiceConnection != null) {
                mRecordBindRequested = getApplicationContext().bindService(intent, mRecordServiceConnection, Context.BIND_AUTO_CREATE);
            }

        }

    }

    @Override
    protected void onResume() {
        // Pairs with the unregister in onPause, so playback broadcasts sent while the activity is
        // paused are not received.
        super.onResume();
        //register a broadcast receiver for music playback
        registerReceiver(mReceiver, mReceiverFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //unregister broadcast receiver
        unregisterReceiver(mReceiver);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFragment != null) {
            getFragmentManager().putFragment(outState, "mFragment", mFragment);
        }

        // Stores true when the bar is hidden, matching what onCreate reads.
        outState.putBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, !getActionBar().isShowing());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return from BroadcastEditActivity the list is reloaded; any other
        // result leaves it as is.
        if (resultCode == RESULT_OK && requestCode == BroadcastEditActivity.BROADCAST_EDIT) {
            mFragment.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded panel and clears the fullscreen preference. Only with
        // the panel collapsed does back leave the screen, and it then stops any playing or paused
        // audio.
        if (mSlidingUpPanelLayout.isPanelExpanded()) {
            mSlidingUpPanelLayout.collapsePanel();
            SolrimexApplication.setFullscreenPref(false);
        } else {
            super.onBackPressed();
            stopAudioIfActive();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation stops audio and finishes, whatever the panel state.
                stopAudioIfActive();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts it to pixels for the current
     * display. Returns 0 when the theme does not define it.
     */
    private int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        return getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
                ? TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics()) : 0;
    }

    /**
     * Applies translationY to every sibling of the content view under their shared parent; the
     * content view itself never moves. A shift at or beyond the bar height hides those views
     * instead. With a 56 px bar, -56 sets them GONE, while -20 keeps them visible and moves them
     * up 20 px.
     */
    public void setActionBarTranslation(float translationY) {
        int actionBarSize = getActionBarSize();

        TypedValue actionBarSizeTypedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarSizeTypedValue, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(
                    actionBarSizeTypedValue.data, getResources().getDisplayMetrics());
        }

        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content).getParent();
        int children = rootView.getChildCount();
        for (int i = 0; i < children; i++) {
            View child = rootView.getChildAt(i);
            if (child.getId() != android.R.id.content) {
                if (translationY <= -actionBarSize) {
                    child.setVisibility(View.GONE);
                } else {
                    child.setVisibility(View.VISIBLE);
                    child.setTranslationY(translationY);
                }
            }
        }
    }

    /**
     * Starts the upload only when a network is available, passing mBroadcastId from the launching
     * intent (-1 if none). Without a network it only shows a toast.
     */
    public void uploadBroadcast(String path, String name, int genreId, boolean pingFo, String description) {
        if (NetworkUtils.isNetworkAvailable(LocalBroadcastListActivity.this)) {
            BroadcastUploadService.startUploading(LocalBroadcastListActivity.this,
                                                     mBroadcastId,
                                                     path,
                                                     name,
                                                     genreId,
                                                     pingFo,
                                                     description);
        } else {
            DisplayUtils.showToastOnUIThread(LocalBroadcastListActivity.this, getString(R.string.error_no_network));
        }
    }

    public void reRecordBroadcast(String unFinishedBroadcastPath) {
        // Like every other way out of this screen, playback stops; it also must before recording.
        stopAudioIfActive();
        // mRecordService must already be set through setRecordService.
        mRecordService.retryLocalRecording(unFinishedBroadcastPath);
        finish();
    }

    public StreamService getStreamService() {
        return mStreamService;
    }

    /**
     * While RecordService reports recording, playback is refused with a toast and an analytics
     * event. Otherwise the stream is prepared with the session user, unless a prepare is already
     * under way, so repeated requests do not restart it.
     */
    public void playBroadcast(int broadcastId, String name, String thumb, String broadcastUrl) {
        if (mRecordService != null && mRecordService.isRecording()) {
            DisplayUtils.showToastOnUIThread(LocalBroadcastListActivity.this,
                    getString(R.string.record_activity_playback_error_start));
            mEasyTracker.send(MapBuilder.createEvent("app_action", "tried_listening_while_recording", null, null)
                    .build());
        } else {
            if (!mStreamService.isPreparing()) {
                mStreamService.prepareLocal(broadcastId, broadcastUrl, mUser, name, thumb);
            }
        }
    }


    /**
     * Deletes the audio file and, if a cover path is given, the cover file. The audio result is
     * only logged and the cover result ignored. The content provider row is removed either way,
     * and the toast appears only when at least one row was deleted.
     */
    public void deleteBroadcast(String path, String cover) {
        File file = new File(path);
        boolean deleted = file.delete();
        if(!TextUtils.isEmpty(cover)) {
          File coverFile =  new File(cover);
          coverFile.delete();
        }
        Log.d("SUCCESS", String.valueOf(deleted));
        int success = ContentProviderUtils.deleteLocalBroadcast(LocalBroadcastListActivity.this, path);
        if(success > 0) {
            DisplayUtils.showToastOnUIThread(LocalBroadcastListActivity.this, getString(R.string.remove_broadcast_success));
        }
    }

    /**
     * Refreshes every panel view from the stream service and the session user. The button shows
     * play when paused and pause when playing; in any other state it keeps its current image.
     */
    private void updatePlaybackViews() {

        if (mStreamService.isPaused()) {
            mPlayBtn.setImageResource(R.drawable.ic_play_playback);
        } else if (mStreamService.isPlaying()) {
            mPlayBtn.setImageResource(R.drawable.ic_pause_playback);
        }
        mPlayingTitleView.setText(mStreamService.getCurrentPlayingTitle());
        mBroadcastingUserNameView.setText("@" + mUser.userName);
        // Prefers the thumbnail URL and falls back to the full avatar URL when the thumbnail is
        // empty.
        String thumb = TextUtils.isEmpty(mUser.avatarThumbUrl) ? mUser.avatarUrl : mUser.avatarThumbUrl;
        Picasso.with(LocalBroadcastListActivity.this)
                .load(thumb)
                .error(R.drawable.ic_default_avatar)
                .transform(mAvatarTransformation)
                .into(mProfileThumbImage);

        Picasso.with(LocalBroadcastListActivity.this)
                .load(mStreamService.getCurrentBroadcastImageUrl())
                .error(R.drawable.ic_default_broadcast)
                .transform(mCoverTransformation)
                .into(mFullscreenCover);
        // With a display name, the name goes on the primary line and the handle on the secondary
        // one. Without a name, the handle moves up and the secondary line turns invisible. For an
        // empty name and user name "dj", the primary line reads "@dj".
        String primaryName = mUser.name;
        if (!TextUtils.isEmpty(primaryName)) {
            mUserPrimaryNameView.setText(primaryName);
            mUserSecondaryNameView.setVisibility(View.VISIBLE);
            mUserSecondaryNameView.setText("@" + mUser.userName);
        } else {
            mUserSecondaryNameView.setVisibility(View.INVISIBLE);
            mUserPrimaryNameView.setText("@" + mUser.userName);
        }
        // The description view gets the current playing title, the same text as the title view,
        // and DisplayUtils.findTags is then applied to it.
        String description = mStreamService.getCurrentPlayingTitle();
        mBroadcastDescriptionView.setText(description);
        DisplayUtils.findTags(mBroadcastDescriptionView);

            mUserSeek = false;
        // Seekbar range and total duration are set only for a positive duration. Progress and
        // elapsed time are written here only when paused.
        if (mStreamService.getDuration() > 0) {
            mPlaybackSeekbar.setMax(mStreamService.getDuration());
            mDurationView.setText(TimeUtils.formatRecordDuration(mStreamService.getDuration()));
            if (mStreamService.isPaused()) {
                mPlaybackSeekbar.setProgress((int) mStreamService.getCurrentDuration());
                mCurrentDurationView.setText(TimeUtils.formatRecordDuration((int) mStreamService.getCurrentDuration()));
            }
        }
    }

    /**
     * Acts only when the stream service is bound: pauses if playing, otherwise plays, but only
     * with a network available. When unbound, the tap is ignored.
     */
    public void playFromSlidePanel() {
        if (mStreamBound) {
            if (mStreamService.isPlaying()) {
                mStreamService.pauseAudio();
            } else {
                if (NetworkUtils.isNetworkAvailable(LocalBroadcastListActivity.this)) {
                    mStreamService.playAudio();
                } else {
                    DisplayUtils.showToastOnUIThread(LocalBroadcastListActivity.this, getString(R.string.error_no_network));
                }
            }
        }
    }

    /**
     * Stops the progress loop and resets the seekbar and elapsed time to zero only if the loop was
     * running. The panel is hidden and its container set to GONE only when both are currently
     * showing, so a second call changes nothing.
     */
    public void hidePlaybackSlidePanel() {
        if (mIsRunning) {
            mHandler.removeCallbacks(mProgressRunnable);
            mIsRunning = false;
            mUserSeek = false;
            mPlaybackSeekbar.setProgress(0);
            mCurrentDurationView.setText(TimeUtils.formatRecordDuration(0L));
        }
        if (mPlaybackContainer.getVisibility() == View.VISIBLE && !mSlidingUpPanelLayout.isPanelHidden()) {
            mSlidingUpPanelLayout.hidePanel();
            mPlaybackContainer.setVisibility(View.GONE);
        }
    }

    private void stopAudioIfActive() {
        // if actively listening, stop playback
        if (mStreamService != null && (mStreamService.isPaused() || mStreamService.isPlaying())) {
            // Acts only on a playing or paused stream, and does nothing while mStreamService is
            // null.
            mStreamService.stopAudio(true);
        }
    }


}
