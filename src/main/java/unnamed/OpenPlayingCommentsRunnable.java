/*
 * Opens CommentsActivity for the broadcast the stream service is currently playing. It also tells
 * that activity whether the user stored in preferences owns the broadcast.
 */
package unnamed;

import android.content.Intent;

import com.solrimex.activities.CommentsActivity;
import com.solrimex.base.BaseActivity;
import com.solrimex.sessions.InstaradSession;

public final class OpenPlayingCommentsRunnable implements Runnable {
   final BaseActivity activity;

   public OpenPlayingCommentsRunnable(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      Intent intent = new Intent(this.activity, CommentsActivity.class);
      intent.putExtra("broadcast_id", this.activity.mStreamService.getCurrentPlayingId());
      // is_author is true only when the playing broadcast's user id equals the stored user's id.
      intent.putExtra("is_author", this.activity.mStreamService.getCurrentBroadcastUser().id == InstaradSession.getUserFromPreferences(this.activity).id);
      this.activity.startActivity(intent);
   }
}
