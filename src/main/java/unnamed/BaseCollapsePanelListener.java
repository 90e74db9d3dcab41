package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

/**
 * OnClickListener used as the click listener to collapse the panel
 */
public final class BaseCollapsePanelListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BaseCollapsePanelListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each tap calls collapsePanel(); the clicked view is not read.
	 */
	@Override
	public final void onClick(View v) {
		activity.collapsePanel();
	}
	
}
