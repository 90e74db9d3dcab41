/*
 * On click, asks the hosting activity to show its find-friends screen. The fragment must be
 * attached to a MainActivity for the cast and the call to succeed.
 */
package unnamed;

import android.view.View;

import com.solrimex.activities.MainActivity;
import com.solrimex.fragments.BroadcastFeedFragment;

public final class FindFriendsClickListener implements View.OnClickListener {

    final BroadcastFeedFragment fragment;

    public FindFriendsClickListener(final BroadcastFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showFindFriends();
    }
}
