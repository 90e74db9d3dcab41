/*
 * Cross-fades the login progress view and the login form. When show is true, the status view fades
 * in and the form fades out; when false, the reverse. Both use the platform short animation time.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.SignInActivity;

public final class LoginAnimationRunnable implements Runnable {
	final SignInActivity activity;
	final boolean show;

	public LoginAnimationRunnable(SignInActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}
	
	@Override
    public final void run() {
		int shortAnimTime = activity.getResources().getInteger(
				android.R.integer.config_shortAnimTime);

		// Both views are made visible first so the fade can be seen. The end listeners then hide
		// whichever one finished transparent.
		activity.mLoginStatusView.setVisibility(View.VISIBLE);
		activity.mLoginStatusView.animate()
				.setDuration(shortAnimTime)
				.alpha(show ? 1 : 0)
				.setListener(
						new LoginStatusAnimatorListener(this));

		activity.mLoginFormView.setVisibility(View.VISIBLE);
		activity.mLoginFormView.animate()
				.setDuration(shortAnimTime)
				.alpha(show ? 0 : 1)
				.setListener(
						new LoginFormAnimatorListener(this));
    }
}
