/*
 * Binds the broadcast list screen to the stream service. On connect it stores the service, sets
 * mStreamBound, and shows or hides the playback slide panel according to the service's current
 * state; on disconnect it logs and clears the flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.base.BaseActivity;
import com.solrimex.services.StreamService;

public final class StreamServiceConnection implements ServiceConnection {
    final LocalBroadcastListActivity activity;

    public StreamServiceConnection(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Works only with a StreamService.LocalBinder from an in-process bind; the service is
        // stored before the flag is set.
        this.activity.mStreamService = ((StreamService.LocalBinder) iBinder).getService();
        this.activity.mStreamBound = true;
        // Playing or paused means there is something to control, so the panel is restored after
        // the screen reconnects.
        if (this.activity.mStreamService.isPlaying() || this.activity.mStreamService.isPaused()) {
            // The panel is shown only for local playback; other playing or paused streams leave it
            // as it is.
            if (this.activity.mStreamService.isPlayingLocal()) {
                LocalBroadcastListActivity.showPlaybackSlidePanel(this.activity);
            }
        } else if (this.activity.mStreamService.isStopped() || this.activity.mStreamService.isCompleted()) {
            this.activity.hidePlaybackSlidePanel();
        }
        Log.d(BaseActivity.class.getSimpleName(), "Service Connected");
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.d(BaseActivity.class.getSimpleName(), "Service Disconnected");
        // Only the flag is cleared; mStreamService keeps the last service reference.
        this.activity.mStreamBound = false;
    }
}
