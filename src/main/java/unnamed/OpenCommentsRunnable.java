/*
 * Compares the broadcast playing in the stream service with the one this screen shows. If they
 * differ it opens CommentsActivity for the playing one; otherwise it refreshes the current
 * fragment.
 */
package unnamed;

import android.content.Intent;

import com.solrimex.activities.CommentsActivity;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.sessions.InstaradSession;

public final class OpenCommentsRunnable implements Runnable {
    final MainBroadcastActivity activity;

    public OpenCommentsRunnable(MainBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentBroadcastId = this.activity.getStreamService().getCurrentPlayingId();
        if (currentBroadcastId != MainBroadcastActivity.getBroadcastId(this.activity)) {
            Intent intent = new Intent(this.activity, CommentsActivity.class);
            intent.putExtra("broadcast_id", currentBroadcastId);
            // is_author is true when the playing broadcast's user id equals the id of the user
            // stored in preferences.
            intent.putExtra("is_author", this.activity.getStreamService().getCurrentBroadcastUser().id == InstaradSession.getUserFromPreferences(this.activity).id);
            this.activity.startActivity(intent);
            return;
        }
        MainBroadcastActivity.getFragment(this.activity).refresh();
    }
}
