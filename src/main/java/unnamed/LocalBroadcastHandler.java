/*
 * Handler bound to the Looper given at construction. For message code 1 it calls
 * LocalBroadcastManager.a with the stored manager on that Looper's thread, and any other code goes
 * to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

public final class LocalBroadcastHandler extends Handler {
    final LocalBroadcastManager manager;

    public LocalBroadcastHandler(LocalBroadcastManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Deliver the pending broadcasts
                LocalBroadcastManager.a(this.manager);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
