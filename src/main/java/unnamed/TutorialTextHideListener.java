package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TutorialTextHideListener extends AnimatorListenerAdapter {
    TutorialTextHideListener(TutorialSwitchListener owner) {
        this.owner = owner;
    }

    /**
     * INVISIBLE rather than GONE keeps the text's layout space after it fades out.
     */
    public final void onAnimationEnd(Animator animator) {
        owner.activity.mTutorialText.setVisibility(4);
    }

    final TutorialSwitchListener owner;
}
