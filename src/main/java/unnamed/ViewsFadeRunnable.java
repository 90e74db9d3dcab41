/*
 * Cross-fades four broadcast views at once. With show true, the live-disabled text fades in while
 * the Twitter switch, Facebook switch and share label fade out; show false reverses this. Each
 * view is first made VISIBLE so its fade can be seen. Each view's listener then sets its final
 * visibility, and for the switches their clickability, from show.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.BroadcastActivity;

public final class ViewsFadeRunnable
        implements Runnable {

    public ViewsFadeRunnable(BroadcastActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    public final void run() {
        // All four fades use one duration read from an integer resource.
        int duration = activity.getResources().getInteger(0x10e0000);
        BroadcastActivity.getLiveDisabledText(activity).setVisibility(View.VISIBLE);
        BroadcastActivity.getLiveDisabledText(activity).animate().setDuration(duration).alpha(((float)(show ? 1 : 0))).setListener(new FirstViewFadeEndListener(this));
        BroadcastActivity.getTwitterSwitch(activity).setVisibility(View.VISIBLE);
        BroadcastActivity.getTwitterSwitch(activity).animate().setDuration(duration).alpha(show ? 0.0F : 1.0F).setListener(new SecondViewFadeListener(this));
        BroadcastActivity.getFacebookSwitch(activity).setVisibility(View.VISIBLE);
        BroadcastActivity.getFacebookSwitch(activity).animate().setDuration(duration).alpha(show ? 0.0F : 1.0F).setListener(new ThirdViewFadeListener(this));
        BroadcastActivity.getShareLabel(activity).setVisibility(View.VISIBLE);
        BroadcastActivity.getShareLabel(activity).animate().setDuration(duration).alpha(((float)(show ? 0 : 1))).setListener(new FourthViewFadeListener(this));
    }

    final BroadcastActivity activity;
    final boolean show;
}
