/*
 * Dialog click handler that reports the stored broadcast through InstaradAPIController. It passes
 * the session id from preferences, a false flag and BaseActivity's response callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.base.BaseActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.sessions.InstaradSession;

public final class ReportBroadcastListener implements DialogInterface.OnClickListener {
   final BaseActivity activity;
   final int broadcastId;

   public ReportBroadcastListener(BaseActivity activity, int broadcastId) {
      this.activity = activity;
      this.broadcastId = broadcastId;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      // The clicked button index is ignored, so attach this only to the reporting button.
      InstaradAPIController.report(this.activity, this.broadcastId, InstaradSession.getSessionIdFromPreference(this.activity), false, BaseActivity.getResponseCallback(this.activity));
   }
}
