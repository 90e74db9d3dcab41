/*
 * Handles completion of the cover photo upload for BroadcastUploadService. An exception or a
 * missing response reports a cover error. On success, the local cover file is deleted if the
 * service holds a path for it. The broadcast is then updated with the service's broadcast URL, and
 * the reply goes to the service's cover file callback.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.services.BroadcastUploadService;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.File;

public final class BroadcastUploadPhotoCallback implements FutureCallback {
   final BroadcastUploadService service;

   public BroadcastUploadPhotoCallback(final BroadcastUploadService service) {
        this.service = service;
   }

   @Override
   public final void onCompleted(Exception e, Object o) {
      Response download = (Response) o;
      if(e != null) {
         BroadcastUploadService.sendCoverError(service);
         Crashlytics.log(Log.ERROR, "RecordService - Upload Photo", e.toString());
      } else if (download == null) {
         BroadcastUploadService.sendCoverError(service);
      } else {
         // The empty check skips deletion when no cover path is recorded, so a File is never built
         // from a null or empty path. A failed delete is ignored and the update still goes ahead.
         if(!TextUtils.isEmpty(BroadcastUploadService.getCoverDirectory(service))) {
            File coverFile = new File(BroadcastUploadService.getCoverDirectory(service));
            coverFile.delete();
         }

         InstaradAPIController.updateBroadcast(service.getApplicationContext(), BroadcastUploadService.getBroadcastId(service), null, 0, BroadcastUploadService.getBroadcastUrl(service), InstaradSession.getSessionIdFromPreference(service.getApplicationContext()), BroadcastUploadService.getCoverFileCallback(service));
      }
   }
}
