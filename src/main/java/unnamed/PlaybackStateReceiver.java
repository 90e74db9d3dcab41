/*
 * Turns playback state broadcasts from the stream service into UI changes on the broadcast list
 * screen. It branches on the intent action and swaps the play button images on both the mini and
 * full-screen panels. It also toggles whether those buttons can be clicked and starts or stops the
 * seek-bar updater through the activity's handler. mIsRunning records whether the updater is
 * queued, and each branch changes it together with the handler so the two stay in step. mUserSeek
 * is cleared whenever the reported position should take over again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.solrimex.SolrimexApplication;
import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.utils.TimeUtils;

public final class PlaybackStateReceiver extends BroadcastReceiver {
    final LocalBroadcastListActivity activity;

    public PlaybackStateReceiver(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // COMPLETED and PAUSED share the same button images and stop the updater. COMPLETED
        // additionally hides the slide panel.
        if (action.equals("COMPLETED") || action.equals("PAUSED")) {
            this.activity.mFullScreenPlayBtn.setImageResource(2130837922);
            this.activity.mPlayBtn.setImageResource(2130838009);
            this.activity.mUserSeek = false;
            if (this.activity.mIsRunning) {
                LocalBroadcastListActivity.getHandler(this.activity).removeCallbacks(LocalBroadcastListActivity.getProgressRunnable(this.activity));
                this.activity.mIsRunning = false;
            }
            if (action.equals("COMPLETED")) {
                this.activity.hidePlaybackSlidePanel();
            }
        } else if (action.equals("PLAYING") || action.equals("RESUMED")) {
            // The updater starts only if it is not already queued and the service reports a
            // positive duration. A stream with zero or unknown length never starts it.
            if (!(this.activity.mIsRunning || this.activity.mStreamService.getDuration() <= 0)) {
                this.activity.mUserSeek = false;
                LocalBroadcastListActivity.getHandler(this.activity).post(LocalBroadcastListActivity.getProgressRunnable(this.activity));
                this.activity.mIsRunning = true;
            }
            // PLAYING leaves the images as they were set during PREPARING. RESUMED has to set them
            // again after a pause.
            if (action.equals("RESUMED")) {
                this.activity.mFullScreenPlayBtn.setImageResource(2130837921);
                this.activity.mPlayBtn.setImageResource(2130838008);
            }
            if (SolrimexApplication.getFullscreenPref()) {
                // When the full-screen preference is set, the panel is expanded on a new
                // main-thread Handler after 50 ms rather than at once.
                new Handler().postDelayed(new FullscreenExpandRunnable(this), 50);
            }
        } else if (action.equals("PREPARED")) {
            // After PREPARED, both play buttons become clickable again. PREPARING disabled them to
            // block repeat taps while loading.
            LocalBroadcastListActivity.refreshPlaybackViews(this.activity);
            this.activity.mPlayBtn.setClickable(true);
            this.activity.mFullScreenPlayBtn.setClickable(true);
        } else if (action.equals("PREPARING")) {
            // The panel is shown and both buttons are disabled until PREPARED or ERROR makes them
            // clickable again.
            this.activity.mFullScreenPlayBtn.setImageResource(2130837921);
            this.activity.mPlayBtn.setImageResource(2130838008);
            this.activity.mPlayBtn.setClickable(false);
            this.activity.mSlidingUpPanelLayout.showPanel();
            this.activity.mFullScreenPlayBtn.setClickable(false);
        } else if (action.equals("STOPPED")) {
            // The seek bar and time label are reset to zero only when the updater was queued;
            // otherwise STOPPED changes nothing.
            if (this.activity.mIsRunning) {
                LocalBroadcastListActivity.getHandler(this.activity).removeCallbacks(LocalBroadcastListActivity.getProgressRunnable(this.activity));
                this.activity.mPlaybackSeekbar.setProgress(0);
                this.activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration(0));
                this.activity.mIsRunning = false;
                this.activity.mUserSeek = false;
            }
        } else if (action.equals("ERROR")) {
            // ERROR restores the same images as PAUSED and re-enables both buttons. It always
            // resets the seek bar and label to zero, whether or not the updater was queued.
            this.activity.mFullScreenPlayBtn.setImageResource(2130837922);
            this.activity.mPlayBtn.setImageResource(2130838009);
            this.activity.mPlayBtn.setClickable(true);
            this.activity.mFullScreenPlayBtn.setClickable(true);
            this.activity.mPlaybackSeekbar.setProgress(0);
            this.activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration(0));
            if (this.activity.mIsRunning) {
                LocalBroadcastListActivity.getHandler(this.activity).removeCallbacks(LocalBroadcastListActivity.getProgressRunnable(this.activity));
                this.activity.mIsRunning = false;
                this.activity.mUserSeek = false;
            }
        }
    }
}
