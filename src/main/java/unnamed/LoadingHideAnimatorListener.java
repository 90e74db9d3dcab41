/*
 * Sets the fragment's loading view to GONE once the attached animation ends. The view stays in the
 * layout until the animation has finished playing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.base.BaseListFragment;

public final class LoadingHideAnimatorListener extends AnimatorListenerAdapter {

    final BaseListFragment fragment;

    public LoadingHideAnimatorListener(final BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.mLoadingView.setVisibility(View.GONE);
    }
}
