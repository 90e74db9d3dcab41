/*
 * Runs on the UI thread after a broadcast loads. It fills in the activity's description and
 * action-bar title when none is set yet, then swaps in the fragment that GetBroadcastCallback
 * prepared.
 */
package unnamed;

import android.text.TextUtils;

import com.solrimex.R;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;

final class BroadcastTitleRunnable implements Runnable {
    final Broadcast broadcast;
    final GetBroadcastCallback owner;

    BroadcastTitleRunnable(GetBroadcastCallback getBroadcastCallback, Broadcast broadcast) {
        this.owner = getBroadcastCallback;
        this.broadcast = broadcast;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // An existing description is kept, so the title is taken from the broadcast only when the
        // activity had none.
        if (TextUtils.isEmpty(MainBroadcastActivity.getDescription(this.owner.activity))) {
            MainBroadcastActivity.setDescription(this.owner.activity, this.broadcast.description);
            this.owner.activity.mActionBar = this.owner.activity.getActionBar();
            this.owner.activity.mActionBar.setTitle(DisplayUtils.changeAbFont(this.owner.activity, MainBroadcastActivity.getDescription(this.owner.activity), null));
        }
        // Reads back the fragment stored by the callback; executePendingTransactions makes the
        // replace happen now rather than on a later pass.
        this.owner.activity.getFragmentManager().beginTransaction().replace(R.id.fragment, MainBroadcastActivity.getFragment(this.owner.activity)).commit();
        this.owner.activity.getFragmentManager().executePendingTransactions();
    }
}
