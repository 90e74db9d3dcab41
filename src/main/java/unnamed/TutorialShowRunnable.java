/*
 * Fades the tutorial overlay to alpha 1 or 0 according to show. It first forces the overlay
 * VISIBLE so that a fade-in from GONE can be seen, and leaves the final visibility and side
 * effects to TutorialFadeListener.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.BroadcastActivity;

public final class TutorialShowRunnable
        implements Runnable {

    public TutorialShowRunnable(BroadcastActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    public final void run() {
        activity.mTutorialView.setVisibility(View.VISIBLE);
        activity.mTutorialView.animate().setDuration(BroadcastActivity.getAnimDuration(activity)).alpha(((float)(show ? 1 : 0))).setListener(new TutorialFadeListener(this));
    }

    final BroadcastActivity activity;
    final boolean show;
}
