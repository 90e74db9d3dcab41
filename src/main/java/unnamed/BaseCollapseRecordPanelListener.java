package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

/**
 * OnClickListener used as the click listener to collapse the record panel
 */
public final class BaseCollapseRecordPanelListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BaseCollapseRecordPanelListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each tap calls collapseRecordPanel() on the activity; the clicked view is not read.
	 */
	@Override
	public final void onClick(View v) {
		activity.collapseRecordPanel();
	}
	
}
