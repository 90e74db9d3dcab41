/*
 * Moves the tutorial from one step to the next. When its animation starts, it fades out the
 * tutorial text, and on step 3 the category icons as well. When the animation ends, it zooms in on
 * the next step's target and hides the view it was given. The TutorialTextHideListener and
 * CategoryIconsHideListener it creates read its activity and step.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.activities.BroadcastActivity;

public final class TutorialSwitchListener extends AnimatorListenerAdapter {

    public TutorialSwitchListener(BroadcastActivity activity, int step, View targetView) {
        this.activity = activity;
        this.step = step;
        view = targetView;
    }

    public final void onAnimationStart(Animator animator) {
        activity.mTutorialText.animate().setDuration(BroadcastActivity.getAnimDuration(activity)).alpha(0.0F).setListener(new TutorialTextHideListener(this));
        // On step 3 the zoom on the broadcast live view is started by CategoryIconsHideListener
        // after the icons have faded, not in onAnimationEnd.
        if(step == 3)
            activity.mCategoryIconsContainer.animate().setDuration(BroadcastActivity.getAnimDuration(activity)).alpha(0.0F).setListener(new CategoryIconsHideListener(this));
    }

    public final void onAnimationEnd(Animator animator) {
        // Step 1 leads to the cover pick view and step 2 to the category view; step 3 starts no
        // zoom here.
        if(step == 1)
        {
            BroadcastActivity.zoomInTutorialView(activity, BroadcastActivity.getCoverPickView(activity), activity.findViewById(2131361864), step);
        } else
        if(step == 2)
        {
            BroadcastActivity.zoomInTutorialView(activity, BroadcastActivity.getCategoryView(activity), activity.findViewById(2131361866), step);
        }
        // The given view is hidden on every step, after any zoom has been started.
        view.setVisibility(View.INVISIBLE);
    }

    final BroadcastActivity activity;
    final int step;
    final View view;
}
