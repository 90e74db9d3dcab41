/*
 * Brings the comments screen in line with the broadcast now playing. If the stream service is
 * playing a different broadcast, a new CommentsActivity is started with that id in the
 * broadcast_id extra; otherwise the current comments list is refreshed.
 */
package unnamed;

import android.content.Intent;

import com.solrimex.activities.CommentsActivity;

public final class CommentsRefreshRunnable implements Runnable {

    final CommentsActivity activity;

    public CommentsRefreshRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int broadcastId = activity.mStreamService.getCurrentPlayingId();
        final Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra("broadcast_id", broadcastId);
        if (broadcastId != CommentsActivity.getBroadcastId(activity)) {
            activity.startActivity(intent);
        } else {
            CommentsActivity.getCommentsFragment(activity).refresh();
        }
    }
}
