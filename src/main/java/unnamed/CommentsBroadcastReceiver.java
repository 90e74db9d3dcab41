/*
 * Receives intents for the comments screen. An update_comment intent refreshes the comments list
 * only when its comment_id extra equals the broadcast on screen. A cover_success intent deletes
 * the locally stored broadcast cover, and any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.activities.CommentsActivity;
import com.solrimex.utils.DisplayUtils;

public final class CommentsBroadcastReceiver extends BroadcastReceiver {

    final CommentsActivity activity;

    public CommentsBroadcastReceiver(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("update_comment")) {
            // A missing extra yields -1, which matches only if the screen's own broadcast id is
            // also -1.
            final int broadcastId = intent.getIntExtra("comment_id", -1);
            if (CommentsActivity.getBroadcastId(activity) == broadcastId) {
                CommentsActivity.getCommentsFragment(activity).refresh();
            }
        } else if (action.equals("cover_success")) {
            DisplayUtils.deleteLocalBroadcastCover(activity);
        }
    }
}
