package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrimex.activities.BroadcastActivity;
import com.solrimex.services.RecordService$LocalBinder;

/**
 * Hands the RecordService from its local binder to BroadcastActivity and keeps the activity's
 * bound flag in step.
 */
public final class RecordServiceConnection
        implements ServiceConnection {

    public RecordServiceConnection(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        RecordService$LocalBinder recordservice$localbinder = (RecordService$LocalBinder) ibinder;
        BroadcastActivity.setRecordService(activity, recordservice$localbinder.getService());
        BroadcastActivity.setServiceBound(activity, true);
        Log.d(BroadcastActivity.getTag(), "Record Service Connected");
    }

    /**
     * Only the bound flag is cleared here; the stored service reference is not touched.
     */
    public final void onServiceDisconnected(ComponentName componentname) {
        BroadcastActivity.setServiceBound(activity, false);
        Log.d(BroadcastActivity.getTag(), "Record Service Disconnected");
    }

    final BroadcastActivity activity;
}
