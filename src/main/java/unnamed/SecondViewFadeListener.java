/*
 * Start and end callbacks for the Twitter switch fade in ViewsFadeRunnable.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.activities.BroadcastActivity;

final class SecondViewFadeListener extends AnimatorListenerAdapter {
    SecondViewFadeListener(ViewsFadeRunnable owner) {
        this.owner = owner;
    }

    public final void onAnimationStart(Animator animator) {
        // The switch is made unclickable for the whole fade, so it cannot be toggled
        // mid-animation.
        BroadcastActivity.getTwitterSwitch(owner.activity).setClickable(false);
    }

    public final void onAnimationEnd(Animator animator) {
        // It becomes clickable again only when show is false, the case where it fades to alpha 1
        // and ends VISIBLE; when show is true it ends GONE and unclickable.
        BroadcastActivity.getTwitterSwitch(owner.activity).setClickable(!owner.show);
        View label = BroadcastActivity.getTwitterSwitch(owner.activity);
        int visibility;
        if(owner.show)
            visibility = View.GONE;
        else
            visibility = View.VISIBLE;
        label.setVisibility(visibility);
    }

    final ViewsFadeRunnable owner;
}
