/*
 * Starts playback of a tapped broadcast: MainBroadcastFragment.playBroadcast gets the fragment,
 * the fragment's broadcast list read at click time, and the broadcast captured when the listener
 * was built.
 */
package unnamed;

import android.view.View;

import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.gsonmodel.Broadcast;

public final class BroadcastActionClickListener implements View.OnClickListener {
    final MainBroadcastFragment fragment;
    final Broadcast broadcast;

    public BroadcastActionClickListener(MainBroadcastFragment fragment, Broadcast broadcast) {
        this.fragment = fragment;
        this.broadcast = broadcast;
    }

    public void onClick(View view) {
        MainBroadcastFragment.playBroadcast(this.fragment, MainBroadcastFragment.getBroadcastList(this.fragment), this.broadcast);
    }
}
