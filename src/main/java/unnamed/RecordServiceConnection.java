/*
 * ServiceConnection for the record service. On connect it takes the service from the local binder,
 * stores it on the broadcast activity and marks the service bound. On disconnect it only clears
 * the bound flag. Both events are logged under the activity's tag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrimex.activities.BroadcastActivity;
import com.solrimex.services.RecordService$LocalBinder;

public final class RecordServiceConnection
        implements ServiceConnection {

    public RecordServiceConnection(BroadcastActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        // The cast needs the binder to be a RecordService$LocalBinder; any other binder type
        // throws ClassCastException.
        RecordService$LocalBinder binder = (RecordService$LocalBinder) service;
        BroadcastActivity.setRecordService(activity, binder.getService());
        BroadcastActivity.setServiceBound(activity, true);
        Log.d(BroadcastActivity.getTag(), "Record Service Connected");
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        // The stored service reference is not cleared here.
        BroadcastActivity.setServiceBound(activity, false);
        Log.d(BroadcastActivity.getTag(), "Record Service Disconnected");
    }

    final BroadcastActivity activity;
}
