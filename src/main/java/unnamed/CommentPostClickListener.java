/*
 * Posts the typed comment, clears the field and records an analytics event labelled with the
 * broadcast id.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.fragments.MainBroadcastFragment;

public final class CommentPostClickListener implements View.OnClickListener {
    final MainBroadcastFragment fragment;

    public CommentPostClickListener(MainBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        String commentText = this.fragment.mCommentEditView.getText().toString();
        // Only zero-length text is skipped; spaces alone still post.
        if (!commentText.isEmpty()) {
            this.fragment.postComment(commentText);
            // Clearing comes after postComment has already received the copied string.
            this.fragment.mCommentEditView.setText("");
            this.fragment.mEasyTracker.send(MapBuilder.createEvent("app_action", "post_comment", "" + this.fragment.mBroadcastId, null).build());
        }
    }
}
