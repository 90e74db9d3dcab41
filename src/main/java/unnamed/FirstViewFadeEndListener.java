/*
 * Handles the end of the live-disabled text fade in ViewsFadeRunnable. The text ends VISIBLE when
 * the owner is showing and GONE when it is hiding, so a faded-out text no longer takes layout
 * space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.activities.BroadcastActivity;

final class FirstViewFadeEndListener extends AnimatorListenerAdapter {
    FirstViewFadeEndListener(ViewsFadeRunnable owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        View label = BroadcastActivity.getLiveDisabledText(owner.activity);
        int visibility;
        if(owner.show)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        label.setVisibility(visibility);
    }

    final ViewsFadeRunnable owner;
}
