/*
 * Handles the result of uploading the cover photo for RecordService. An exception or a missing
 * response broadcasts a cover error. Otherwise the current broadcast is updated with the share
 * link stored earlier in the service, and the reply goes to the service's share callback.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.services.RecordService;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class CoverPhotoUploadCallback implements FutureCallback {
   final RecordService service;

   public CoverPhotoUploadCallback(final RecordService service) {
        this.service = service;
   }

   @Override
   public final void onCompleted(Exception e, Object o) {
      Response download = (Response) o;
      if (e != null) {
         RecordService.broadcastCoverError(service);
         Crashlytics.log(Log.ERROR, "RecordService - Upload Photo", e.toString());
      } else if (download == null) {
         RecordService.broadcastCoverError(service);
      } else {
         // Needs a current broadcast and a share link already set in the service when the upload
         // completes.
         InstaradAPIController.updateBroadcast(service.getApplicationContext(), service.getCurrentBroadcast().id, null, 0, RecordService.getShareLink(service), InstaradSession.getSessionIdFromPreference(service.getApplicationContext()), RecordService.getShareCallback(service));
      }
   }
}
