/*
 * Handles the like-list request. It always completes the pull-to-refresh indicator. Then, only
 * while the fragment is attached, it routes an exception, a 200 response or any other status to
 * the fragment's error, populate or failure handler.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.fragments.LikeListFragment;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public final class LikeListCallback implements FutureCallback {
    final LikeListFragment fragment;

    public LikeListCallback(LikeListFragment fragment) {
        this.fragment = fragment;
    }

    public void onCompleted(Exception exception, Object result) {
        Response response = (Response) result;
        // Done before the attachment check, so the indicator finishes even after the fragment has
        // left its activity.
        LikeListFragment.getPullToRefreshLayout(this.fragment).setRefreshComplete();
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            if (exception != null) {
                // A cancelled request shows no toast but still goes through the error handling
                // below.
                if (!(exception instanceof CancellationException)) {
                    DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(R.string.server_error));
                }
                // The "connection" match is case-sensitive against toString; a TimeoutException
                // gets both the server_error toast and the no_data_connection empty text.
                if (exception.toString().contains("connection") || (exception instanceof TimeoutException)) {
                    LikeListFragment.getEmptyText(this.fragment).setText(this.fragment.getString(R.string.no_data_connection));
                }
                LikeListFragment.handleLikesError(this.fragment);
                Crashlytics.log(Log.ERROR, "CommentsFragment - Get Broadcast", exception.toString());
            } else if (response.getHeaders().getResponseCode() == 200) {
                LikeListFragment.populateLikes(this.fragment, (ArrayList) response.getResult());
            } else {
                // A non-200 status such as 404 reaches this handler with no toast.
                LikeListFragment.handleLikesFailure(this.fragment);
            }
        }
    }
}
