package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

/**
 * OnClickListener used as the click listener for the full screen like button
 */
public final class BaseLikeFullScreenListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BaseLikeFullScreenListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each tap calls likeFullScreen() on the held activity; the view is not read.
	 */
	@Override
	public final void onClick(View v) {
		activity.likeFullScreen();
	}
	
}
