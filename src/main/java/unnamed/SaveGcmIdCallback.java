/*
 * Handles the server reply to sending the GCM registration id. A transport error is logged to
 * Crashlytics, and a 2xx reply saves activity.mRegid through BaseActivity.saveRegistrationId.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.base.BaseActivity;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class SaveGcmIdCallback implements FutureCallback {
   final BaseActivity activity;

   public SaveGcmIdCallback(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCompleted(Exception e, Object object) {
      Response response = (Response)object;
      if(e != null) {
         Crashlytics.log(Log.ERROR, "Save GCM ID", e.toString());
      } else {
         // A response with a success status code leads to storing the id locally. An exception
         // skips the store.
         if(response != null && response.getHeaders() != null
               && response.getHeaders().getResponseCode() >= 200 && response.getHeaders().getResponseCode() < 300) {
            // Any status from 200 to 299 counts, so 204 stores the id while 300 does not. The
            // saved value is mRegid as it is when the reply arrives.
            BaseActivity.saveRegistrationId(this.activity, this.activity, this.activity.mRegid);
         }

      }
   }
}
