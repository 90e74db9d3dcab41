/*
 * Can run on any thread. runOnUiThread runs ShowOptionDialogOnUiTask at once if already on the UI
 * thread, otherwise queues it there to show the options dialog.
 */
package unnamed;

import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.BroadcastOptionDialogFragment;

public final class ShowOptionDialogTask implements Runnable {

	final BaseActivity activity;
	final BroadcastOptionDialogFragment fragment;
	
	public ShowOptionDialogTask(BaseActivity activity, BroadcastOptionDialogFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		activity.runOnUiThread(new ShowOptionDialogOnUiTask(ShowOptionDialogTask.this));
	}
	
}
