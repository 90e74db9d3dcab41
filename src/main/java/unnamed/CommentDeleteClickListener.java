/*
 * Handles a tap in the comment options list. Only the first item passes the stored comment and
 * broadcast ids to the dialog's delete listener, and any tap closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.solrimex.fragments.CommentOptionDialogFragment;

public final class CommentDeleteClickListener implements AdapterView.OnItemClickListener {
    final CommentOptionDialogFragment fragment;

    final int commentId;

    final int broadcastId;

    public CommentDeleteClickListener(CommentOptionDialogFragment fragment, int commentId, int broadcastId) {
        this.fragment = fragment;
        this.commentId = commentId;
        this.broadcastId = broadcastId;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Other positions do nothing beyond the dismiss below.
        if (position == 0) {
            CommentOptionDialogFragment.getDeleteListener(fragment).onCommentDelete(commentId, broadcastId);
        }
        fragment.dismiss();
    }
}
