/*
 * When the form's fade ends, it becomes GONE if the status view is being shown and VISIBLE
 * otherwise, so a faded-out form takes no layout space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LoginFormAnimatorListener extends AnimatorListenerAdapter {
	final LoginAnimationRunnable parent;

	LoginFormAnimatorListener(LoginAnimationRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		parent.activity.mLoginFormView.setVisibility(parent.show
				? View.GONE : View.VISIBLE);
	}
}
