/*
 * Keeps the broadcast list screen's link to the recording service up to date. On connect it
 * unwraps the service from its local binder, hands it to the activity and sets mRecordBound; on
 * disconnect it clears that flag. Both events are logged under BaseActivity's simple name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.base.BaseActivity;
import com.solrimex.services.RecordService$LocalBinder;

public final class LocalBroadcastListRecordServiceConnection implements ServiceConnection {
    final LocalBroadcastListActivity activity;

    public LocalBroadcastListRecordServiceConnection(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast to RecordService$LocalBinder works only for a binder from an in-process bind to
        // that service. Any other binder throws ClassCastException.
        LocalBroadcastListActivity.setRecordService(this.activity, ((RecordService$LocalBinder) iBinder).getService());
        // The service is stored before the flag is set, so code that checks mRecordBound already
        // finds the service in place.
        this.activity.mRecordBound = true;
        Log.d(BaseActivity.class.getSimpleName(), "Record Service Connected");
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Only the flag is cleared here; the service reference stored on connect stays on the
        // activity.
        this.activity.mRecordBound = false;
        Log.d(BaseActivity.class.getSimpleName(), "Record Service Disconnected");
    }
}
