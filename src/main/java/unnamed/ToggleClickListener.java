/*
 * Click handler that flips the activity's require-network flag. It swaps the live view image,
 * stores the new flag and fades the views: show true when the flag goes off, show false when it
 * goes on.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.BroadcastActivity;

public final class ToggleClickListener
        implements android.view.View.OnClickListener {

    public ToggleClickListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // This off branch makes the same calls as ConnectivityReceiver does on lost connectivity,
        // apart from the toast.
        if(BroadcastActivity.isRequireNetwork(activity))
        {
            BroadcastActivity.getBroadcastLiveView(activity).setImageResource(2130837928);
            BroadcastActivity.setRequireNetwork(activity, false);
            BroadcastActivity.fadeViews(activity, true);
        } else
        {
            BroadcastActivity.getBroadcastLiveView(activity).setImageResource(2130837927);
            BroadcastActivity.setRequireNetwork(activity, true);
            BroadcastActivity.fadeViews(activity, false);
        }
    }

    final BroadcastActivity activity;
}
