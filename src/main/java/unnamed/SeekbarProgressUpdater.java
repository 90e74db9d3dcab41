/*
 * Runnable that updates the seek bar and elapsed time label about once per second. It reads either
 * the service's playback time or, after a user seek, the activity's own stored position, which it
 * then advances. It reposts itself to the activity's handler, and the seek bar listener and
 * playback receiver stop it by removing it from that handler.
 */
package unnamed;

import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.utils.TimeUtils;

public final class SeekbarProgressUpdater implements Runnable {
    final LocalBroadcastListActivity activity;

    public SeekbarProgressUpdater(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void run() {
        if (this.activity.mStreamService != null) {
            // The long playback time is cast to int, the type setProgress takes.
            int currentDuration = (int) this.activity.mStreamService.getCurrentDuration();
            // After a seek, the service's reported time may lag, so the stored position is shown
            // and stepped forward each tick instead. Pause, error, stop and a new PLAYING clear
            // mUserSeek and return the updater to the service's time.
            if (this.activity.mUserSeek) {
                this.activity.mPlaybackSeekbar.setProgress(LocalBroadcastListActivity.getPosition(this.activity));
                this.activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration((long) LocalBroadcastListActivity.getPosition(this.activity)));
                LocalBroadcastListActivity.incrementPosition(this.activity);
            } else {
                this.activity.mPlaybackSeekbar.setProgress(currentDuration);
                this.activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration((long) currentDuration));
            }
        }
        // Reposts every 1000 ms even when mStreamService is null, so ticks continue until
        // removeCallbacks is called with this instance.
        LocalBroadcastListActivity.getHandler(this.activity).postDelayed(this, 1000);
    }
}
