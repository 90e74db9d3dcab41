package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

/**
 * OnClickListener used as the click listener for the play button
 */
public final class BasePlayClickListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BasePlayClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each tap goes to activity.play(), with no checks of its own.
	 */
	@Override
	public final void onClick(View v) {
		activity.play();
	}
	
}
