/*
 * Listens for connectivity changes for RecordService. It broadcasts "no_connection" when the
 * intent's "noConnectivity" extra is true while the service is both recording and live.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.services.RecordService;

public final class RecordServiceConnectivityReceiver extends BroadcastReceiver {
   final RecordService service;

   public RecordServiceConnectivityReceiver(final RecordService service) {
      this.service = service;
   }

   public final void onReceive(Context context, Intent intent) {
      // A missing extra defaults to false, so intents without it never trigger the warning.
      Boolean isOffline = intent.getBooleanExtra("noConnectivity", false);
      if(isOffline && service.isRecording() && service.isLive()) {
         Intent connectionIntent = new Intent();
         connectionIntent.setAction("no_connection");
         service.sendBroadcast(connectionIntent);
      }

   }
}
