/*
 * Handles the response that says where to upload the broadcast cover for RecordService. On status
 * 200 it stores the upload URL and the access URL in the service, keeping the access URL as the
 * share link. It then uploads the cover bitmap to the upload URL, with the service's cover
 * callback. An exception, any other status or a missing bitmap each ends in a cover error
 * broadcast.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.UploadCoverUrlResponse;
import com.solrimex.services.RecordService;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class CoverUploadUrlCallback implements FutureCallback {
   final RecordService service;

   public CoverUploadUrlCallback(final RecordService service) {
        this.service = service;
   }

   @Override
   public final void onCompleted(Exception e, Object o) {
      Response download = (Response) o;
      if (e != null) {
         RecordService.broadcastCoverError(service);
         Crashlytics.log(Log.ERROR, "RecordService - Get Photo Url", e.toString());
      } else if(download.getHeaders().getResponseCode() == 200) {
         UploadCoverUrlResponse coverUploadResponse = (UploadCoverUrlResponse) download.getResult();
         // Both URLs are saved before the upload starts, because the upload reads its URL back
         // from the service and later steps read the share link.
         RecordService.setCoverUrl(service, coverUploadResponse.coverUploadUrl);
         RecordService.setShareLink(service, coverUploadResponse.coverAccessUrl);
         Bitmap broadcastCoverBitmap = DisplayUtils.getBroadcastCoverBitmap(service.getApplicationContext());
         if (broadcastCoverBitmap != null) {
            InstaradAPIController.uploadPhoto(RecordService.getCoverUrl(service), broadcastCoverBitmap, RecordService.getCoverCallback(service));
         } else {
            RecordService.broadcastCoverError(service);
         }
      } else {
         RecordService.broadcastCoverError(service);
      }
   }
}
