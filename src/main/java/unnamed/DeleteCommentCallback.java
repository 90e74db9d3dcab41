/*
 * Handles the server reply to a comment delete. Only status 200 calls onCommentDeleteSuccess; an
 * exception or any other status, even 201, calls onCommentDeleteFail.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.base.BaseActivity;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class DeleteCommentCallback implements FutureCallback {
   final BaseActivity activity;
   final int commentId;

   public DeleteCommentCallback(BaseActivity activity, int commentId) {
      this.activity = activity;
      this.commentId = commentId;
   }

   @Override
   public final void onCompleted(Exception e, Object object) {
      // The response is only read once no exception was passed.
      Response response = (Response)object;
      if(e != null) {
         this.activity.onCommentDeleteFail();
         // An exception is logged and no analytics event is sent.
         Crashlytics.log(Log.ERROR, "Delete Comment", e.toString());
      } else {
         int responseCode = response.getHeaders().getResponseCode();
         if(responseCode == 200) {
            this.activity.onCommentDeleteSuccess();
         } else {
            this.activity.onCommentDeleteFail();
         }

         // The event is sent for every completed response, whatever its status, labelled with the
         // comment id.
         this.activity.mEasyTracker.send(MapBuilder.createEvent("app_action", "deleted_comment", "" + this.commentId, (Long)null).build());
      }
   }
}
