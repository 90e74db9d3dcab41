/*
 * Handles the end of an animation by setting the activity's tutorial text VISIBLE, so text that
 * was faded in stays shown after the animation finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.activities.BroadcastActivity;

public final class TutorialTextShowListener extends AnimatorListenerAdapter {

    public TutorialTextShowListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animator animator) {
        activity.mTutorialText.setVisibility(View.VISIBLE);
    }

    final BroadcastActivity activity;
}
