/*
 * Forwards every click to the stored activity's show method; the clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

public final class BaseShowClickListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BaseShowClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.show();
	}
	
}
