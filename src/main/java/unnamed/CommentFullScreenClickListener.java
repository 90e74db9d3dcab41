/*
 * Click listener that calls the activity's commentFullScreen for any click, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.MainBroadcastActivity;

public final class CommentFullScreenClickListener implements View.OnClickListener {
    final MainBroadcastActivity activity;

    public CommentFullScreenClickListener(MainBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.commentFullScreen();
    }
}
