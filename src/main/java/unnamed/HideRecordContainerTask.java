/*
 * Sets the activity's record container to GONE, which both hides it and removes it from layout.
 */
package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

public final class HideRecordContainerTask implements Runnable {

	final BaseActivity activity;
	
	public HideRecordContainerTask(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.mRecordContainer.setVisibility(View.GONE);
	}
	
}
