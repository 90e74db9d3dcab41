/*
 * Lets the user drag the playback seekbar. While the user drags, the shared seekbar updater is
 * stopped and the elapsed-time label follows the thumb. On release, the stream service seeks to
 * the chosen position and the updater restarts if the service is playing.
 */
package unnamed;

import android.widget.SeekBar;

import com.solrimex.base.BaseActivity;
import com.solrimex.utils.TimeUtils;

public final class PlaybackPanelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final BaseActivity activity;

   public PlaybackPanelSeekBarListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if(fromUser) {
         // Progress changes not made by the user leave the label alone.
         this.activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration(progress));
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      if(this.activity.mIsRunning) {
         BaseActivity.getHandler(this.activity).removeCallbacks(BaseActivity.getSeekbarUpdater(this.activity));
         this.activity.mIsRunning = false;
      }

   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
      int progress = seekBar.getProgress();
      // Progress goes straight to seekTo, so the seekbar and the service must use the same
      // position unit.
      this.activity.mStreamService.seekTo(progress);
      BaseActivity.setUpdateCount(this.activity, progress);
      this.activity.mUserSeek = true;
      // The restart happens only while the service is playing, so a paused track's bar stays
      // still. mIsRunning prevents a second updater from being posted.
      if(this.activity.mStreamService.isPlaying() && !this.activity.mIsRunning) {
         BaseActivity.getHandler(this.activity).post(BaseActivity.getSeekbarUpdater(this.activity));
         this.activity.mIsRunning = true;
      }

   }
}
