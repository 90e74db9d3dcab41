/*
 * Sends a like or unlike request for a broadcast, chosen by its current isLiked flag, then records
 * a matching analytics event labelled with the broadcast id.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.sessions.InstaradSession;

public final class LikeToggleClickListener implements View.OnClickListener {
    final MainBroadcastFragment fragment;
    final Broadcast broadcast;

    public LikeToggleClickListener(MainBroadcastFragment fragment, Broadcast broadcast) {
        this.fragment = fragment;
        this.broadcast = broadcast;
    }

    public void onClick(View view) {
        // isLiked is not changed here; the target state goes to createLikeCallback (true for like,
        // false for unlike) along with the broadcast and the fragment's view holder.
        if (!this.broadcast.isLiked) {
            InstaradAPIController.likeBroadcast(this.fragment, this.broadcast.id, InstaradSession.getSessionIdFromPreference(this.fragment.getActivity().getBaseContext()), MainBroadcastFragment.createLikeCallback(this.fragment, true, this.broadcast, MainBroadcastFragment.getViewHolder(this.fragment)));
            // The event is sent as soon as the request is issued, before any response arrives, so
            // requests that later fail are still counted.
            this.fragment.mEasyTracker.send(MapBuilder.createEvent("app_action", "liked_broadcast", "" + this.broadcast.id, null).build());
            return;
        }
        InstaradAPIController.unlikeBroadcast(this.fragment, this.broadcast.id, InstaradSession.getSessionIdFromPreference(this.fragment.getActivity().getBaseContext()), MainBroadcastFragment.createLikeCallback(this.fragment, false, this.broadcast, MainBroadcastFragment.getViewHolder(this.fragment)));
        this.fragment.mEasyTracker.send(MapBuilder.createEvent("app_action", "unliked_broadcast", "" + this.broadcast.id, null).build());
    }
}
