/*
 * Starts LocalBroadcastListActivity from the stored activity. As a Runnable it can be posted to a
 * handler and run later.
 */
package unnamed;

import android.content.Intent;

import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.base.BaseActivity;

public final class OpenLocalBroadcastListTask implements Runnable {

	final BaseActivity activity;
	
	public OpenLocalBroadcastListTask(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.startActivity(new Intent(activity, LocalBroadcastListActivity.class));
	}
	
}
