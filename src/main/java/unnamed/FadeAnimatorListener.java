/*
 * Finishes one fade of a full-screen overlay view. Clicks are off while the animation runs; at the
 * end the view is gone after a fade-out and stays visible after a fade-in.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.adapters.FullScreenPlayPagerAdapter;

final class FadeAnimatorListener extends AnimatorListenerAdapter
{
    final FullScreenFadeRunnable parent;

    FadeAnimatorListener(FullScreenFadeRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        this.parent.view.setClickable(false);
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        this.parent.view.setClickable(true);
        this.parent.view.setVisibility((this.parent.hideAfter ? View.GONE : View.VISIBLE));

        if (!this.parent.hideAfter)
        {
            // After a fade-in, a fresh restore timer replaces the adapter's timer and starts, so
            // the view fades away again by itself.
            FullScreenPlayPagerAdapter.setTimer(this.parent.adapter, new FadeRestoreTimer(this));
            FullScreenPlayPagerAdapter.getTimer(this.parent.adapter).start();
        }
    }
}
