/*
 * PlaybackBroadcastReceiver posts this after a recording hits its limit. When the delayed post
 * runs, it opens LocalBroadcastListActivity from the receiver's activity.
 */
package unnamed;

import android.content.Intent;

import com.solrimex.activities.LocalBroadcastListActivity;

final class StartLocalBroadcastListRunnable implements Runnable {
   final PlaybackBroadcastReceiver receiver;

   StartLocalBroadcastListRunnable(PlaybackBroadcastReceiver receiver) {
      this.receiver = receiver;
   }

   @Override
   public final void run() {
      this.receiver.activity.startActivity(new Intent(this.receiver.activity, LocalBroadcastListActivity.class));
   }
}
