/*
 * Handles the end of the tutorial overlay fade started by TutorialShowRunnable. When showing, it
 * leaves the overlay VISIBLE, starts the arrow animation and zooms in on both share switches. When
 * hiding, it sets the overlay GONE, cancels the tutorial animator, stops the arrow and records the
 * tutorial as checked.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.activities.BroadcastActivity;
import com.solrimex.sessions.InstaradSession;

final class TutorialFadeListener extends AnimatorListenerAdapter {
    TutorialFadeListener(TutorialShowRunnable owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        View tutorialView = owner.activity.mTutorialView;
        int visibility;
        if(owner.show)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        tutorialView.setVisibility(visibility);
        if(owner.show)
        {
            BroadcastActivity.getArrowAnimation(owner.activity).start();
            // The Facebook and Twitter switches are zoomed in with steps -1 and 0, each paired
            // with a view looked up by id.
            BroadcastActivity.zoomInTutorialView(owner.activity, BroadcastActivity.getFacebookSwitch(owner.activity), owner.activity.findViewById(2131361861), -1);
            BroadcastActivity.zoomInTutorialView(owner.activity, BroadcastActivity.getTwitterSwitch(owner.activity), owner.activity.findViewById(2131361862), 0);
        } else
        {
            // The tutorial animator can be null, so it is checked before cancel.
            if(BroadcastActivity.getTutorialAnimator(owner.activity) != null)
                BroadcastActivity.getTutorialAnimator(owner.activity).cancel();
            BroadcastActivity.getArrowAnimation(owner.activity).stop();
            // The tutorial is recorded as checked only on the hide path, after the animations have
            // been stopped.
            InstaradSession.setTutorialChecked(owner.activity);
        }
    }

    final TutorialShowRunnable owner;
}
