/*
 * When the status view's fade ends, it stays VISIBLE while shown and becomes GONE otherwise, so a
 * faded-out progress view frees its layout space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LoginStatusAnimatorListener extends AnimatorListenerAdapter {
	final LoginAnimationRunnable parent;

	LoginStatusAnimatorListener(LoginAnimationRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		parent.activity.mLoginStatusView.setVisibility(parent.show
				? View.VISIBLE : View.GONE);
	}
}
