/*
 * Binds the settings activity to the stream service. On connect it stores the StreamService and
 * marks it bound; on disconnect it only resets the bound flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrimex.activities.settings.SettingsActivity;
import com.solrimex.services.StreamService;

public final class SettingsStreamServiceConnection implements ServiceConnection {
	final SettingsActivity activity;
	
	public SettingsStreamServiceConnection(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName classname, IBinder obj) {

		// cast the IBinder and get StreamService instance
		StreamService.LocalBinder binder = (StreamService.LocalBinder) obj;
		// The service is stored before the bound flag becomes true, so code that sees the flag set
		// already finds a service.
		SettingsActivity.setStreamService(activity, binder.getService());
		SettingsActivity.setStreamBound(activity, true);
		Log.d(SettingsActivity.class.getSimpleName(),
				"Service Connected");
	}

	/**
	 * Called by Android when the service's process goes away, not after unbindService. The kept
	 * StreamService reference is not cleared here.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName classname) {
		Log.d(SettingsActivity.class.getSimpleName(),
				"Service Disconnected");
		SettingsActivity.setStreamBound(activity, false);
	}

}
