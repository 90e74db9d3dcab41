/*
 * Handles the recommended-friends request. The pull-to-refresh indicator is always completed.
 * Then, while the fragment is attached, a 200 fills the friends list with the result, an exception
 * logs and passes null to populateFriendsList, and any other status only shows a server_error
 * toast.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.fragments.FindFriendsFragment;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class RecommendedFriendsCallback implements FutureCallback {
    final FindFriendsFragment fragment;

    public RecommendedFriendsCallback(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    public void onCompleted(Exception exception, Object result) {
        Response response = (Response) result;
        // Done before the attachment check, so the indicator finishes even when the fragment is
        // detached.
        FindFriendsFragment.pullToRefreshLayoutOf(this.fragment).setRefreshComplete();
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            if (exception != null) {
                if (this.fragment.getActivity() != null) {
                    // Cancelled requests show no toast but are still logged and still reach
                    // populateFriendsList(null).
                    if (!(exception instanceof CancellationException)) {
                        DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(R.string.server_error));
                    }
                    Crashlytics.log(Log.ERROR, "Get Recommended Friends", exception.toString());
                    FindFriendsFragment.populateFriendsList(this.fragment, null);
                }
            } else if (response.getHeaders().getResponseCode() == 200) {
                FindFriendsFragment.populateFriendsList(this.fragment, (ArrayList) response.getResult());
            } else {
                // The friends list is left as it was on this path.
                DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(R.string.server_error));
            }
        }
    }
}
