/*
 * Ends the tutorial text fade-out started by TutorialSwitchListener by setting the text INVISIBLE,
 * so it keeps its layout space while hidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TutorialTextHideListener extends AnimatorListenerAdapter {
    TutorialTextHideListener(TutorialSwitchListener owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        owner.activity.mTutorialText.setVisibility(View.INVISIBLE);
    }

    final TutorialSwitchListener owner;
}
