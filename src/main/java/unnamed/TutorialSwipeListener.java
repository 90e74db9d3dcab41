/*
 * Advances the tutorial by one step on each left swipe, counting from 0.
 */
package unnamed;

import android.content.Context;

import com.solrimex.activities.BroadcastActivity;
import com.solrimex.utils.OnSwipeTouchListener;

public final class TutorialSwipeListener extends OnSwipeTouchListener {

    public TutorialSwipeListener(BroadcastActivity activity, Context context) {
        super(context);
        this.activity = activity;
        swipeCount = 0;
    }

    public final void onSwipeLeft() {
        // Swipes one to three show steps 1, 2 and 3. The count then stays at 3, so the fourth and
        // every later swipe show the action bar and hide the tutorial again.
        if(swipeCount < 3)
        {
            swipeCount = swipeCount + 1;
            BroadcastActivity.showTutorialStep(activity, swipeCount);
        } else
        {
            BroadcastActivity.getActionBar2(activity).show();
            BroadcastActivity.hideTutorial(activity);
        }
    }

    final BroadcastActivity activity;
    int swipeCount;
}
