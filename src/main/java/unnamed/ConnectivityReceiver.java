/*
 * Reacts to a connectivity broadcast that reports no connectivity while the activity requires
 * network. It then shows a toast, swaps the live view image, clears the flag and fades the views,
 * which is the same change ToggleClickListener makes when it turns the flag off.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.activities.BroadcastActivity;
import com.solrimex.utils.DisplayUtils;

public final class ConnectivityReceiver extends BroadcastReceiver {

    public ConnectivityReceiver(BroadcastActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        // The extra defaults to false, so intents without it are ignored.
        if(intent.getBooleanExtra("noConnectivity", false) && BroadcastActivity.isRequireNetwork(activity))
        {
            DisplayUtils.showToastOnUIThread(activity, activity.getString(2131624336));
            BroadcastActivity.getBroadcastLiveView(activity).setImageResource(2130837928);
            BroadcastActivity.setRequireNetwork(activity, false);
            BroadcastActivity.fadeViews(activity, true);
        }
    }

    final BroadcastActivity activity;
}
