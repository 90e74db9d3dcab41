/*
 * Handles the result of a request made for the find-friends list: an exception shows the general
 * error toast on the UI thread, while success saves the adapter's current following names to
 * preferences and redraws the list.
 */
package unnamed;

import android.content.Context;

import com.solrimex.R;
import com.solrimex.adapters.FindFriendsAdapter;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;

public final class FindFriendsFollowUpdateCallback implements FutureCallback
{
    final FindFriendsAdapter adapter;

    final Context context;

    public FindFriendsFollowUpdateCallback(FindFriendsAdapter adapter, Context c)
    {
        this.adapter = adapter;
        this.context = c;
    }

    @Override
    public final void onCompleted(Exception e, Object result)
    {
        if (e != null)
            DisplayUtils.showToastOnUIThread(FindFriendsAdapter.getActivity(this.adapter), FindFriendsAdapter.getActivity(this.adapter).getString(R.string.error_general));
        else
        {
            // The result object is ignored; the names saved are those the click listeners already
            // changed locally.
            InstaradSession.updateFollowingToPreferences(this.context, FindFriendsAdapter.getFollowingNames(this.adapter));
            this.adapter.notifyDataSetChanged();
        }
    }
}
