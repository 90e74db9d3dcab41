/*
 * Toggles following of the station's user on a tap. It sends unfollowUser or followUser depending
 * on the current state, flips the fragment's flag at once without waiting for the reply, and
 * redraws the follow view from the new state.
 */
package unnamed;

import android.view.View;

import com.solrimex.fragments.StationFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.utils.DisplayUtils;

public final class FollowClickListener
    implements View.OnClickListener {
    final StationFragment fragment;

    public FollowClickListener(StationFragment stationFragment) {
        this.fragment = stationFragment;
    }

    @Override
    public final void onClick(View v) {
        if (StationFragment.isFollowing(this.fragment)) {
            // The callback is built from the state before the flip: when following is true,
            // unfollow is sent and the callback receives true.
            InstaradAPIController.unfollowUser(this.fragment, StationFragment.getUserId(this.fragment), this.fragment.mSessionId, DisplayUtils.getMainSubscriptionCallback(this.fragment.getActivity(), StationFragment.getTabHost(this.fragment), StationFragment.isFollowing(this.fragment)));
        } else {
            InstaradAPIController.followUser(this.fragment, StationFragment.getUserId(this.fragment), this.fragment.mSessionId, DisplayUtils.getMainSubscriptionCallback(this.fragment.getActivity(), StationFragment.getTabHost(this.fragment), StationFragment.isFollowing(this.fragment)));
        }
        // Flipped only after the request is sent, so both branches above saw the old value.
        StationFragment.setFollowing(this.fragment, !StationFragment.isFollowing(this.fragment));
        DisplayUtils.changeFollowingView(this.fragment.getActivity(), StationFragment.getFollowView(this.fragment), StationFragment.isFollowing(this.fragment));
    }
}
