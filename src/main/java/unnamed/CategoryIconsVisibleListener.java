/*
 * Ends the fade-in chained by CategoryIconsShowListener by setting the category icons container
 * VISIBLE through the owner's activity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CategoryIconsVisibleListener extends AnimatorListenerAdapter {
    CategoryIconsVisibleListener(CategoryIconsShowListener owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        owner.activity.mCategoryIconsContainer.setVisibility(View.VISIBLE);
    }

    final CategoryIconsShowListener owner;
}
