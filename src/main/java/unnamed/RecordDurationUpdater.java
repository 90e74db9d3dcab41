/*
 * Self-repeating task that writes the recording service's elapsed duration into the normal and
 * full-screen recording labels once a second.
 */
package unnamed;

import com.solrimex.base.BaseActivity;
import com.solrimex.utils.TimeUtils;

public final class RecordDurationUpdater implements Runnable {
   final BaseActivity activity;

   public RecordDurationUpdater(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.mRecordingDurationView.setText(TimeUtils.formatRecordDuration(this.activity.mRecordService.getDuration()));
      this.activity.mRecordingDurationFullScreenView.setText(TimeUtils.formatRecordDuration(this.activity.mRecordService.getDuration()));
      if(!this.activity.mRecordService.isLive()) {
         // Recordings that are not live show their elapsed time against a fixed 60:00 cap.
         this.activity.mRecordingDurationView.append("/60:00");
         this.activity.mRecordingDurationFullScreenView.append("/60:00");
      }

      // The task reposts itself on the activity's handler, so it keeps running until something
      // removes it from that handler.
      BaseActivity.getHandler(this.activity).postDelayed(this, 1000L);
   }
}
