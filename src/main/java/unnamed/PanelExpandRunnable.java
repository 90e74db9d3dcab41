/*
 * Expands the activity's sliding-up panel when run. Being a Runnable, it can be posted to execute
 * later.
 */
package unnamed;

import com.solrimex.base.BaseActivity;

public final class PanelExpandRunnable implements Runnable {

    final BaseActivity activity;

    public PanelExpandRunnable(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mSlidingUpPanelLayout.expandPanel();
    }
}
