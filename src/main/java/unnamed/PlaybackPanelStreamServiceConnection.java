/*
 * Binds the activity to StreamService. On connect it stores the service and sets mStreamBound. It
 * then shows the playback panel if the service is playing or paused, hides it if completed or
 * stopped, and leaves it alone otherwise.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrimex.base.BaseActivity;
import com.solrimex.services.StreamService;

public final class PlaybackPanelStreamServiceConnection implements ServiceConnection {
   final BaseActivity activity;

   public PlaybackPanelStreamServiceConnection(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onServiceConnected(ComponentName componentName, IBinder service) {
      StreamService.LocalBinder binder = (StreamService.LocalBinder)service;
      this.activity.mStreamService = binder.getService();
      this.activity.mStreamBound = true;
      // A service that is neither playing, paused, completed nor stopped matches no branch, so the
      // panel keeps its current state.
      if(!this.activity.mStreamService.isPlaying() && !this.activity.mStreamService.isPaused()) {
         if(this.activity.mStreamService.isCompleted() || this.activity.mStreamService.isStopped()) {
            this.activity.hidePlaybackSlidePanel();
         }
      } else {
         this.activity.showPlaybackSlidePanel();
      }

      Log.d(BaseActivity.class.getSimpleName(), "Service Connected");
   }

   @Override
   public final void onServiceDisconnected(ComponentName componentName) {
      Log.d(BaseActivity.class.getSimpleName(), "Service Disconnected");
      // Only the flag is cleared and mStreamService keeps its last reference, so mStreamBound is
      // what tells whether the service is connected.
      this.activity.mStreamBound = false;
   }
}
