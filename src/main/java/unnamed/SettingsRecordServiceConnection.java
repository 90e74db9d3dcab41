/*
 * Binds the settings activity to the record service. On connect it stores the service taken from
 * the local binder and sets the bound flag; on disconnect it clears only the flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrimex.activities.settings.SettingsActivity;
import com.solrimex.services.RecordService;
import com.solrimex.services.RecordService$LocalBinder;

public final class SettingsRecordServiceConnection implements ServiceConnection {
	final SettingsActivity activity;
	
	public SettingsRecordServiceConnection(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast assumes a RecordService$LocalBinder, as a same-process binding returns. Any
		// other binder type throws ClassCastException.
		RecordService$LocalBinder binder = (RecordService$LocalBinder) service;
		SettingsActivity.setRecordService(activity, binder.getService());
		SettingsActivity.setRecordBound(activity, true);
		Log.d(SettingsActivity.class.getSimpleName(),
				"Record Service Connected");
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// onServiceDisconnected runs when the service's process is lost, not after unbindService.
		// The stored service reference is left in place.
		SettingsActivity.setRecordBound(activity, false);
		Log.d(SettingsActivity.class.getSimpleName(),
				"Record Service Disconnected");

	}
}
