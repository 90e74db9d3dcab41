/*
 * Runs one alpha fade of a full-screen overlay view over the platform's short animation time, down
 * to 0 when hideAfter is set and up to 1 otherwise; FadeAnimatorListener handles its start and
 * end.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.FullScreenPlayPagerAdapter;

public final class FullScreenFadeRunnable implements Runnable
{
    final View view;
    final boolean hideAfter;
    final FullScreenPlayPagerAdapter adapter;

    public FullScreenFadeRunnable(FullScreenPlayPagerAdapter adapter, View v, boolean b)
    {
        this.adapter = adapter;
        this.view = v;
        this.hideAfter = b;
    }

    @Override
    public final void run()
    {
        int duration = FullScreenPlayPagerAdapter.getActivity(this.adapter).getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The view is made visible first so that a fade-in starting from a gone view is drawn at
        // all.
        this.view.setVisibility(View.VISIBLE);

        this.view.animate()
                .setDuration(duration)
                .alpha((this.hideAfter ? 0.0f : 1.0f))
                .setListener(new FadeAnimatorListener(this));
    }
}
