/*
 * Click listener that forwards every click to the comments activity's commentFullScreen and holds
 * no state of its own.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.CommentsActivity;

public final class CommentsFullScreenClickListener implements View.OnClickListener {

    final CommentsActivity activity;

    public CommentsFullScreenClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.commentFullScreen();
    }
}
