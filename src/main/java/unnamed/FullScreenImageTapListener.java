/*
 * Reveals the overlay view on an image tap, but only while it is gone; taps while it is visible or
 * fading do nothing.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.FullScreenPlayPagerAdapter;

public final class FullScreenImageTapListener implements View.OnClickListener
{
    private final View view;
    private final FullScreenPlayPagerAdapter adapter;

    public FullScreenImageTapListener(FullScreenPlayPagerAdapter adapter, View v)
    {
        this.adapter = adapter;
        this.view = v;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.view.getVisibility() == View.GONE)
        {
            FullScreenPlayPagerAdapter.fadeViewOnUiThread(this.adapter, this.view, false);

            // The outer tap callback is optional, hence the null check before onImageTap.
            if (FullScreenPlayPagerAdapter.getImageTapListener(this.adapter) != null)
                FullScreenPlayPagerAdapter.getImageTapListener(this.adapter).onImageTap();
        }
    }
}
