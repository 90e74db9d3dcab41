package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

/**
 * OnClickListener used as the click listener for submit in full screen
 */
public final class BaseFullScreenSubmitListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BaseFullScreenSubmitListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Forwards straight to the activity and keeps no state of its own.
	 */
	@Override
	public final void onClick(View v) {
		activity.submitForFullScreen();
	}

}
