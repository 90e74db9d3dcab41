/*
 * Receives the response to a broadcast-creation request for RecordService. A non-null result
 * becomes the service's current broadcast, and its id is sent over the socket. When uploads are
 * enabled, a request for a cover upload URL then starts, with the service's cover upload callback.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.services.RecordService;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class BroadcastCreateCallback implements FutureCallback {

   final RecordService service;

   public BroadcastCreateCallback(final RecordService service) {
        this.service = service;
   }

   @Override
   public final void onCompleted(Exception e, Object o) {
      Response download = (Response) o;
      // A transport failure is logged and shown as a short toast. It never reaches
      // reportSocketError, which handles only a response that arrived with no result.
      if (e != null) {
         Crashlytics.log(Log.ERROR, "RecordService Getting broadcast id", e.toString());
         Toast.makeText(service.getApplicationContext(), service.getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
      } else if (download.getResult() != null) {
         RecordService.setCurrentBroadcast(service, (Broadcast) download.getResult());
         // The socket message and the URL request both read the id back from the current
         // broadcast, so setCurrentBroadcast must run first.
         RecordService.sendSocketMessage(service, service.getCurrentBroadcast().id);if (RecordService.isUploadEnabled(service)) {
            InstaradAPIController.getBroadcastCoverUploadUrl(service.getApplicationContext(), service.getCurrentBroadcast().id, InstaradSession.getSessionIdFromPreference(service.getApplicationContext()), RecordService.getCoverUploadCallback(service));
         }
      } else {
         RecordService.reportSocketError(service);
      }
   }
}
