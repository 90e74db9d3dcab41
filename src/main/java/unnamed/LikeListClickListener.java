/*
 * Opens the like list for a broadcast as a dialog: LikeListFragment.newInstance(true, broadcast
 * id) is shown through the hosting fragment's FragmentManager under the tag "like_list_dialog".
 */
package unnamed;

import android.view.View;

import com.solrimex.fragments.LikeListFragment;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.gsonmodel.Broadcast;

public final class LikeListClickListener implements View.OnClickListener {
    final MainBroadcastFragment fragment;
    final Broadcast broadcast;

    public LikeListClickListener(MainBroadcastFragment fragment, Broadcast broadcast) {
        this.fragment = fragment;
        this.broadcast = broadcast;
    }

    public void onClick(View view) {
        LikeListFragment.newInstance(true, this.broadcast.id).show(this.fragment.getFragmentManager(), "like_list_dialog");
    }
}
