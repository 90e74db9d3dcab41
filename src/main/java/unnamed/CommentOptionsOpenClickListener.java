/*
 * Shows the comment options dialog for this row's comment, passing the comment's broadcastId and
 * its id to the adapter's activity.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.CommentsAdapter;
import com.solrimex.network.gsonmodel.Comment;

public final class CommentOptionsOpenClickListener implements View.OnClickListener {
   final CommentsAdapter adapter;
   final Comment comment;

   public CommentOptionsOpenClickListener(CommentsAdapter adapter, Comment comment) {
      this.adapter = adapter;
      this.comment = comment;
   }

   @Override
   public final void onClick(View view) {
      CommentsAdapter.getActivity(adapter).showCommentOptionsDialog(this.comment.broadcastId, this.comment.id);
   }
}
