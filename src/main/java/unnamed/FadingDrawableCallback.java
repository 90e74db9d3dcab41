/*
 * Drawable callback for FadingScrollListener. Each invalidate request sets the drawable again as
 * the action bar background, so the bar redraws with its current state. Schedule and unschedule
 * requests are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.solrimex.ui.FadingScrollListener;

public final class FadingDrawableCallback implements Drawable.Callback {
    final FadingScrollListener listener;

    public FadingDrawableCallback(final FadingScrollListener listener) {
        this.listener = listener;
    }

    public final void invalidateDrawable(Drawable drawable) {
        FadingScrollListener.getActionBar(listener).setBackgroundDrawable(drawable);
    }

    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {}

    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {}
}
