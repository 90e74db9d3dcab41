/*
 * Stops BroadcastUploadService when any button of its dialog is clicked. The which argument is
 * ignored, so every button ends the service.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.services.BroadcastUploadService;

public final class StopServiceOnClickListener implements DialogInterface.OnClickListener {
   final BroadcastUploadService service;

   public StopServiceOnClickListener(final BroadcastUploadService service) {
        this.service = service;
   }

   public final void onClick(DialogInterface dialog, int which) {
      service.stopSelf();
   }
}
