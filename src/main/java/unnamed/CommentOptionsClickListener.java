/*
 * Opens the activity's comment options dialog for the captured comment, identified by its
 * broadcast id and its own id.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.CommentsAdapter;
import com.solrimex.network.gsonmodel.Comment;

public final class CommentOptionsClickListener implements View.OnClickListener {
   final CommentsAdapter adapter;
   final Comment comment;

   public CommentOptionsClickListener(CommentsAdapter adapter, Comment comment) {
      this.adapter = adapter;
      this.comment = comment;
   }

   @Override
   public final void onClick(View view) {
      CommentsAdapter.getActivity(adapter).showCommentOptionsDialog(this.comment.broadcastId, this.comment.id);
   }
}
