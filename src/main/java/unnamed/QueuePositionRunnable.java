/*
 * Deferred skip in the playback queue. When run, it calls BaseActivity.skipTrack with the
 * activity's stored queue position as the start and the position captured at construction as the
 * target.
 */
package unnamed;

import com.solrimex.base.BaseActivity;

public final class QueuePositionRunnable implements Runnable {
   final BaseActivity activity;
   final int position;

   public QueuePositionRunnable(BaseActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   @Override
   public final void run() {
      BaseActivity.skipTrack(this.activity, BaseActivity.getQueuePosition(this.activity), this.position);
   }
}
