/*
 * Stops BroadcastUploadService when its dialog is cancelled, for example by the back key or a
 * touch outside it.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.services.BroadcastUploadService;

public final class StopServiceOnCancelListener implements DialogInterface.OnCancelListener {
   final BroadcastUploadService service;

   public StopServiceOnCancelListener(final BroadcastUploadService service) {
        this.service = service;
   }

   public final void onCancel(DialogInterface dialog) {
      service.stopSelf();
   }
}
