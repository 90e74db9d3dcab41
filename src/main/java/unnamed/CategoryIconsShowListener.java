/*
 * Starts a fade-in of the category icons container when its own animation starts, and chains
 * CategoryIconsVisibleListener to the fade.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.activities.BroadcastActivity;

public final class CategoryIconsShowListener extends AnimatorListenerAdapter {

    public CategoryIconsShowListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animator) {
        activity.mCategoryIconsContainer.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 before fading, so the fade always begins fully transparent.
        activity.mCategoryIconsContainer.setAlpha(0.0F);
        activity.mCategoryIconsContainer.animate().setDuration(BroadcastActivity.getAnimDuration(activity)).alpha(1.0F).setListener(new CategoryIconsVisibleListener(this));
    }

    final BroadcastActivity activity;
}
