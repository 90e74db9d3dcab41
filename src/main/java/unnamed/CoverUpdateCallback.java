/*
 * Reports the outcome of the broadcast cover update for RecordService. A 200 response sends a
 * "cover_success" broadcast; every other outcome, including a logged exception, ends in
 * broadcastCoverError.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.services.RecordService;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class CoverUpdateCallback implements FutureCallback {
   final RecordService service;

   public CoverUpdateCallback(final RecordService service) {
        this.service = service;
   }

   @Override
   public final void onCompleted(Exception e, Object o) {
      Response download = (Response) o;
      if (e != null) {
         Crashlytics.log(Log.ERROR, "RecordService - Update Photo", e.toString());
      } else if(download.getHeaders().getResponseCode() == 200) {
         Intent coverSuccessIntent = new Intent();
         coverSuccessIntent.setAction("cover_success");
         service.sendBroadcast(coverSuccessIntent);
         return;
      }

      // Reached after a logged exception or after any status other than 200, so both paths share
      // one error report.
      RecordService.broadcastCoverError(service);
   }
}
