/*
 * Mirrors upload progress into BroadcastUploadService's notification. It sets a determinate bar
 * with total as the maximum and downloaded as the filled amount. It then reposts the notification
 * under the same id so the notification updates in place.
 */
package unnamed;

import com.solrimex.services.BroadcastUploadService;
import com.koushikdutta.ion.ProgressCallback;

public final class UploadProgressCallback implements ProgressCallback {

   final BroadcastUploadService service;

   public UploadProgressCallback(final BroadcastUploadService service) {
        this.service = service;
   }

   @Override
   public final void onProgress(int downloaded, int total) {
      BroadcastUploadService.getNotificationBuilder().setProgress(total, downloaded, false);
      BroadcastUploadService.getNotificationManager().notify(BroadcastUploadService.NOTIFICATION_ID, BroadcastUploadService.getNotificationBuilder().build());
   }
}
