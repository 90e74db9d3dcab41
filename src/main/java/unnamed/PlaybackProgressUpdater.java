package unnamed;

import com.solrimex.base.BaseActivity;
import com.solrimex.utils.TimeUtils;

/**
 * Runnable used in monitoring the seekbar playback progress
 */
public final class PlaybackProgressUpdater implements Runnable {

	final BaseActivity activity; 
	
	public PlaybackProgressUpdater(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run () {
		// With no stream service the update is skipped, but the task still reschedules itself.
		if (activity.mStreamService != null) {
			int currentPos = (int)activity.mStreamService.getCurrentDuration();
			// While the user is seeking, the bar shows the activity's update count instead of the
			// player position, and incrementUpdateCount runs once per tick.
			if (activity.mUserSeek) {
				activity.mPlaybackSeekbar.setProgress(BaseActivity.getUpdateCount(activity));
				activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration(BaseActivity.getUpdateCount(activity)));
				BaseActivity.incrementUpdateCount(activity);
			} else {
				activity.mPlaybackSeekbar.setProgress(currentPos);
				activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration(currentPos));
			}
		}
		// Runs again once per second.
		BaseActivity.getHandler(activity).postDelayed(this, 1000L);
	}
	
}
