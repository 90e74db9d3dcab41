/*
 * Runnable whose only action is finishing the full-screen image activity, so that the close can be
 * scheduled to run later.
 */
package unnamed;

import com.solrimex.activities.FullScreenImageActivity;

public final class FullScreenCloseRunnable implements Runnable {

    final FullScreenImageActivity activity;

    public FullScreenCloseRunnable(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
