/*
 * Handles the result of a cover-photo update request made for BroadcastUploadService. An HTTP 200
 * response makes the service broadcast a "cover_success" intent. Any other outcome reports a cover
 * error through the service.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.services.BroadcastUploadService;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class BroadcastCoverUpdateCallback implements FutureCallback {
   final BroadcastUploadService service;

   public BroadcastCoverUpdateCallback(final BroadcastUploadService service) {
        this.service = service;
   }

   @Override
   public final void onCompleted(Exception e, Object o) {
      Response download = (Response) o;
      if (e != null) {
         Crashlytics.log(Log.ERROR, "BroadcastUploadService - Update Photo", e.toString());
      } else if(download.getHeaders().getResponseCode() == 200) {
         Intent coverSuccessIntent = new Intent();
         coverSuccessIntent.setAction("cover_success");
         service.sendBroadcast(coverSuccessIntent);
         return;
      }

      BroadcastUploadService.sendCoverError(service);
   }
}
