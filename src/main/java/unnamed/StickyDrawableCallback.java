/*
 * Drawable callback for StickyScrollListener. Each invalidate request sets the drawable again as
 * the action bar background so the bar shows its current state. Schedule and unschedule requests
 * are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.solrimex.ui.StickyScrollListener;

public final class StickyDrawableCallback implements Drawable.Callback {
    final StickyScrollListener listener;

    public StickyDrawableCallback(final StickyScrollListener listener) {
        this.listener = listener;
    }

    public final void invalidateDrawable(Drawable drawable) {
        StickyScrollListener.getActionBar(listener).setBackgroundDrawable(drawable);
    }

    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {}

    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {}
}
