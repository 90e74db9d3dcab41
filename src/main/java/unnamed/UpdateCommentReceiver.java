/*
 * Refreshes the broadcast fragment when an update_comment broadcast arrives for the broadcast this
 * screen shows.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.activities.MainBroadcastActivity;

public final class UpdateCommentReceiver extends BroadcastReceiver {
    final MainBroadcastActivity activity;

    public UpdateCommentReceiver(MainBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("update_comment")) {
            // The comment_id extra is compared with the broadcast id, and a missing extra gives
            // -1. A null fragment also skips the refresh.
            if (MainBroadcastActivity.getBroadcastId(this.activity) == intent.getIntExtra("comment_id", -1) && MainBroadcastActivity.getFragment(this.activity) != null) {
                MainBroadcastActivity.getFragment(this.activity).refresh();
            }
        }
    }
}
