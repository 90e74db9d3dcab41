/*
 * Handles two broadcast actions for the station screen. broadcast_uploaded refreshes the station
 * fragment, but only when the shown station is the user's own. cover_success deletes the local
 * broadcast cover. Other actions do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.activities.StationActivity;
import com.solrimex.utils.DisplayUtils;

public final class StationBroadcastReceiver extends BroadcastReceiver {
	final StationActivity activity;

	public StationBroadcastReceiver(StationActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onReceive(Context context, Intent intent) {
    	
    	String broadcastAction = intent.getAction();
    	
    	if (broadcastAction.equals("broadcast_uploaded")) {
    		if (StationActivity.isMyStation(activity)) {
    			StationActivity.getStationFragment(activity).refresh();
    		}
    	} else if (broadcastAction.equals("cover_success")) {
    		DisplayUtils.deleteLocalBroadcastCover(activity);
    	}
    }
}
