/*
 * Connects the playback seek bar to the stream service. While the user drags, the periodic
 * progress updates stop and the time label follows the thumb. On release, it seeks the service,
 * stores the position and restarts the updates if audio is still playing. mIsRunning tracks
 * whether the progress runnable is queued on the handler.
 */
package unnamed;

import android.widget.SeekBar;

import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.utils.TimeUtils;

public final class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LocalBroadcastListActivity activity;

    public PlaybackSeekBarListener(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user change the label here; progress set by the updater has fromUser
        // false and is skipped.
        if (fromUser) {
            this.activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration((long) progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Removes the runnable only if it was posted, so the updater cannot move the thumb away
        // from the user's finger mid-drag.
        if (this.activity.mIsRunning) {
            LocalBroadcastListActivity.getHandler(this.activity).removeCallbacks(LocalBroadcastListActivity.getProgressRunnable(this.activity));
            this.activity.mIsRunning = false;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // The chosen position is also saved on the activity and mUserSeek is set, so the next
        // updater tick shows this position instead of the service's reported time.
        this.activity.mStreamService.seekTo(progress);
        LocalBroadcastListActivity.setPosition(this.activity, progress);
        this.activity.mUserSeek = true;
        // The !mIsRunning check keeps the runnable from being posted twice. If audio is paused,
        // the updates stay off.
        if (this.activity.mStreamService.isPlaying() && !this.activity.mIsRunning) {
            LocalBroadcastListActivity.getHandler(this.activity).post(LocalBroadcastListActivity.getProgressRunnable(this.activity));
            this.activity.mIsRunning = true;
        }
    }
}
