/*
 * Dialog click handler that asks InstaradAPIController to delete the stored broadcast. It passes
 * the session id read from preferences and the callback that
 * BaseActivity.getDeleteBroadcastCallback returns for the same id.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.base.BaseActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.sessions.InstaradSession;

public final class ConfirmDeleteBroadcastListener implements DialogInterface.OnClickListener {
   final BaseActivity activity;
   final int broadcastId;

   public ConfirmDeleteBroadcastListener(BaseActivity activity, int broadcastId) {
      this.activity = activity;
      this.broadcastId = broadcastId;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      // The clicked button index is ignored, so attach this only to the confirming button.
      InstaradAPIController.deleteBroadcast(this.activity, this.broadcastId, InstaradSession.getSessionIdFromPreference(this.activity), BaseActivity.getDeleteBroadcastCallback(this.activity, this.broadcastId));
   }
}
