package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

/**
 * OnClickListener used as the click listener for the full screen play button
 */
public final class BasePlayFullScreenListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BasePlayFullScreenListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each tap goes to playFullScreen(); the clicked view is not read.
	 */
	@Override
	public final void onClick(View v) {
		activity.playFullScreen();
	}
	
}
