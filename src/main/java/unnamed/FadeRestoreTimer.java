/*
 * Counts down 4000 ms once, then asks the adapter to fade the overlay view again, passing true
 * where the tap that revealed it passed false. Because the tick interval equals the total, onTick
 * has nothing to do.
 */
package unnamed;

import android.os.CountDownTimer;

import com.solrimex.adapters.FullScreenPlayPagerAdapter;

final class FadeRestoreTimer extends CountDownTimer
{
    final FadeAnimatorListener listener;

    FadeRestoreTimer(FadeAnimatorListener listener)
    {
        super(4000, 4000);
        this.listener = listener;
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
    }

    @Override
    public final void onFinish()
    {
        FullScreenPlayPagerAdapter.fadeViewOnUiThread(this.listener.parent.adapter, this.listener.parent.view, true);
    }
}
