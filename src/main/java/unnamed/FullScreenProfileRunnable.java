/*
 * Launches the given user's profile through the adapter's activity, but only when the adapter has
 * no station user; otherwise running it does nothing.
 */
package unnamed;

import com.solrimex.adapters.FullScreenPlayPagerAdapter;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;

public final class FullScreenProfileRunnable implements Runnable
{
    private final FullScreenPlayPagerAdapter adapter;
    private final User user;

    public FullScreenProfileRunnable(FullScreenPlayPagerAdapter adapter, User u)
    {
        this.adapter = adapter;
        this.user = u;
    }

    @Override
    public final void run()
    {
        if (FullScreenPlayPagerAdapter.getStationUser(this.adapter) == null)
            DisplayUtils.launchProfile(FullScreenPlayPagerAdapter.getActivity(this.adapter), this.user);
    }
}
