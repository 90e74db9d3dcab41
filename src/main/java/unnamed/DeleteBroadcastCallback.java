/*
 * Handles the server reply to a broadcast delete. Only status 200 calls onBroadcastDeleteSuccess;
 * an exception or any other status calls onBroadcastDeleteFail.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.base.BaseActivity;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class DeleteBroadcastCallback implements FutureCallback {
   final BaseActivity activity;
   final int broadcastId;

   public DeleteBroadcastCallback(BaseActivity activity, int broadcastId) {
      this.activity = activity;
      this.broadcastId = broadcastId;
   }

   @Override
   public final void onCompleted(Exception e, Object object) {
      // The response is only dereferenced in the branch where no exception was passed.
      Response response = (Response)object;
      if(e != null) {
         this.activity.onBroadcastDeleteFail();
         // An exception is logged to Crashlytics and sends no analytics event.
         Crashlytics.log(Log.ERROR, "Delete Broadcast", e.toString());
      } else {
         int responseCode = response.getHeaders().getResponseCode();
         Log.d("ID", "" + this.broadcastId);
         // Only exactly 200 counts as success; for example, 204 is reported as a failure.
         if(responseCode == 200) {
            this.activity.onBroadcastDeleteSuccess();
         } else {
            this.activity.onBroadcastDeleteFail();
         }

         // The event is sent for every completed response, whatever its status, with the broadcast
         // id as its label.
         this.activity.mEasyTracker.send(MapBuilder.createEvent("app_action", "deleted_broadcast", "" + this.broadcastId, (Long)null).build());
      }
   }
}
