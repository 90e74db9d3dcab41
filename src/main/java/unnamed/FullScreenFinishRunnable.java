/*
 * Runnable that does nothing but finish the full-screen image activity when it is run.
 */
package unnamed;

import com.solrimex.activities.FullScreenImageActivity;

public final class FullScreenFinishRunnable implements Runnable {

    final FullScreenImageActivity activity;

    public FullScreenFinishRunnable(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
