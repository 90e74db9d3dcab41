/*
 * Handles the end of the category-icons fade-out that TutorialSwitchListener starts on step 3. It
 * hides the icons container, then zooms the tutorial in on the broadcast live view using the
 * owner's step.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.activities.BroadcastActivity;

final class CategoryIconsHideListener extends AnimatorListenerAdapter {
    CategoryIconsHideListener(TutorialSwitchListener owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        owner.activity.mCategoryIconsContainer.setVisibility(View.INVISIBLE);
        BroadcastActivity.zoomInTutorialView(owner.activity, BroadcastActivity.getBroadcastLiveView(owner.activity), owner.activity.findViewById(2131361869), owner.step);
    }

    final TutorialSwitchListener owner;
}
