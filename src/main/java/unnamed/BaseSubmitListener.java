package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

/**
 * OnClickListener used as the click listener for submit
 */
public final class BaseSubmitListener implements View.OnClickListener {

	final BaseActivity activity;
	
	public BaseSubmitListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each tap calls submit() on the activity, with no checks here.
	 */
	@Override
	public final void onClick(View v) {
		activity.submit();
	}

}
