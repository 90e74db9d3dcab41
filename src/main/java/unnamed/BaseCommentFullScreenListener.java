package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

/**
 * OnClickListener used as the click listener for the full screen comment button
 */
public final class BaseCommentFullScreenListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BaseCommentFullScreenListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each tap calls commentFullScreen() on the held activity; the view is not read.
	 */
	@Override
	public final void onClick(View v) {
		activity.commentFullScreen();
	}
	
}
