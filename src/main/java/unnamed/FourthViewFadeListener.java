/*
 * Handles the end of the share label fade in ViewsFadeRunnable, using the opposite rule to the
 * live-disabled text. The label ends GONE when the owner shows and VISIBLE when it hides, which
 * matches its fade to alpha 0 or 1.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.activities.BroadcastActivity;

final class FourthViewFadeListener extends AnimatorListenerAdapter {
    FourthViewFadeListener(ViewsFadeRunnable owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        View label = BroadcastActivity.getShareLabel(owner.activity);
        int visibility;
        if(owner.show)
            visibility = View.GONE;
        else
            visibility = View.VISIBLE;
        label.setVisibility(visibility);
    }

    final ViewsFadeRunnable owner;
}
