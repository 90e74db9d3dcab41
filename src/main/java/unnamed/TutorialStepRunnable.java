/*
 * Zooms out the tutorial targets of a given step. Step 1 zooms out both share switches, step 2 the
 * cover pick view and step 3 the category view, each paired with a view looked up by id. Any other
 * step value does nothing.
 */
package unnamed;

import com.solrimex.activities.BroadcastActivity;

public final class TutorialStepRunnable
        implements Runnable {

    public TutorialStepRunnable(BroadcastActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    public final void run() {
        if(step == 1)
        {
            // The Facebook switch passes step 0 and the Twitter switch passes the real step, so
            // only the second call carries step 1.
            BroadcastActivity.zoomOutTutorialView(activity, BroadcastActivity.getFacebookSwitch(activity), activity.findViewById(2131361861), 0);
            BroadcastActivity.zoomOutTutorialView(activity, BroadcastActivity.getTwitterSwitch(activity), activity.findViewById(2131361862), step);
        } else
        if(step == 2)
        {
            BroadcastActivity.zoomOutTutorialView(activity, BroadcastActivity.getCoverPickView(activity), activity.findViewById(2131361864), step);
        } else
        if(step == 3)
        {
            BroadcastActivity.zoomOutTutorialView(activity, BroadcastActivity.getCategoryView(activity), activity.findViewById(2131361866), step);
        }
    }

    final BroadcastActivity activity;
    final int step;
}
