/*
 * Logs a "jump_to_station" event labelled with the comment author's id, then opens that author's
 * profile.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.CommentsAdapter;
import com.solrimex.network.gsonmodel.Comment;
import com.solrimex.utils.DisplayUtils;

public final class CommentProfileClickListener implements View.OnClickListener {
   final CommentsAdapter adapter;
   final Comment comment;

   public CommentProfileClickListener(CommentsAdapter adapter, Comment comment) {
      this.adapter = adapter;
      this.comment = comment;
   }

   @Override
   public final void onClick(View view) {
      // comment.user is dereferenced here, so a comment with a null user throws before anything is
      // sent or opened.
      MapBuilder event = MapBuilder.createEvent("app_action", "jump_to_station", this.comment.user.id + "", null);
      CommentsAdapter.getTracker(adapter).send(event.build());
      DisplayUtils.launchProfile(CommentsAdapter.getActivity(adapter), this.comment.user);
   }
}
