package unnamed;

import android.view.View;

import com.solrimex.activities.BroadcastActivity;

public final class ToggleClickListener
        implements android.view.View.OnClickListener {

    public ToggleClickListener(BroadcastActivity broadcastactivity) {
        activity = broadcastactivity;
    }

    /**
     * Flips the network-required mode; the icon image, the flag and tutorial mode always change
     * together, with tutorial mode on when network is not required.
     */
    public final void onClick(View view) {
        if(BroadcastActivity.isRequireNetwork(activity))
        {
            BroadcastActivity.getLiveIconImage(activity).setImageResource(2130837928);
            BroadcastActivity.setRequireNetwork(activity, false);
            BroadcastActivity.updateTutorialMode(activity, true);
        } else
        {
            BroadcastActivity.getLiveIconState(activity).setImageResource(2130837927);
            BroadcastActivity.setRequireNetwork(activity, true);
            BroadcastActivity.updateTutorialMode(activity, false);
        }
    }

    final BroadcastActivity activity;
}
