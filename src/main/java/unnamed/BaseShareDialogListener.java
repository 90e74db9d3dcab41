/*
 * Holds a BaseActivity and, on each click, asks that activity to open its share dialog, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

/**
 * OnClickListener that shows the share dialog
 */
public final class BaseShareDialogListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BaseShareDialogListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showShareDialog();
	}
	
}
