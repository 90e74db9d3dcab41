/*
 * On click, posts the text in the comment box, clears the box and logs a "post_comment" event;
 * empty text does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.fragments.CommentsFragment;

public final class PostCommentClickListener implements View.OnClickListener {
    final CommentsFragment fragment;

    public PostCommentClickListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String comment = fragment.mCommentEditView.getText().toString();
        // Ensure that empty comments are not sent.
        if (!TextUtils.isEmpty(comment)) {
            fragment.postComment(comment);
            fragment.mCommentEditView.setText("");
            // The event's label is the fragment's broadcast id, turned into a string by
            // concatenation.
            fragment.mEasyTracker.send(MapBuilder.createEvent("app_action",
                    "post_comment",
                    "" + fragment.mBroadcastId,
                    null).build());
        }
    }
}
