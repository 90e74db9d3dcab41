/*
 * Socket client listener owned by RecordService's socket connect task. Each incoming message is
 * logged and published as progress of that task. When the client starts running, a broadcast is
 * created from the service's description, category id and session id, and the reply goes to the
 * service's broadcast callback.
 */
package unnamed;

import android.util.Log;

import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.SocketClient;
import com.solrimex.services.RecordService;
import com.solrimex.services.RecordService$SocketConnectTask;
import com.solrimex.sessions.InstaradSession;

public final class SocketMessageListener implements SocketClient.OnMessageReceived {
   final RecordService$SocketConnectTask task;

   public SocketMessageListener(final RecordService$SocketConnectTask task) {
      this.task = task;
   }

   public final void messageReceived(String message) {
      Log.d("RecordService", message);
      task.publishProgressValues(new String[]{message});
   }

   public final void clientRunning() {
      InstaradAPIController.createBroadcast(task.service.getApplicationContext(), task.service.getCurrentBroadcastDescription(), RecordService.getCategoryId(task.service), InstaradSession.getSessionIdFromPreference(task.service.getApplicationContext()), RecordService.getBroadcastCallback(task.service));
   }
}
