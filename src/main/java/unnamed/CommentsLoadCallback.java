/*
 * Completion callback for the comments request. It stops the pull-to-refresh indicator, then, if
 * the fragment is still attached, either reports the failure or passes the list from an HTTP 200
 * result to CommentsFragment.populateComments.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.CommentsFragment;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public final class CommentsLoadCallback implements FutureCallback {
    final CommentsFragment fragment;

    public CommentsLoadCallback(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onCompleted(Exception e, Object r) {
        Response response = (Response) r;
        // Runs before the attachment check, so the refresh indicator stops even when the fragment
        // has gone.
        fragment.mPullToRefreshLayout.setRefreshComplete();
        if (fragment.getActivity() != null && fragment.isAdded()) {
            if (e != null) { // There is an error with the comment retrieval.
                DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131623993));
                Crashlytics.log(Log.ERROR, "CommentsFragment - Get Comments", e.toString());
                // Failures whose text contains "connection", and timeouts, get one empty-state
                // message; every other exception gets a different one.
                if (!e.toString().contains("connection") && !(e instanceof TimeoutException)) {
                    fragment.mEmptyText.setText(fragment.getString(2131624103));
                } else {
                    fragment.mEmptyText.setText(fragment.getString(2131624199));
                }
                // The error view replaces the list only when no comments have been shown yet; an
                // existing adapter keeps the earlier comments on screen.
                if (fragment.mAdapter == null) {
                    fragment.showErrorView();
                }
            } else {
                if (response.getHeaders().getResponseCode() == HttpStatus.SC_OK) {
                    ArrayList comments = (ArrayList) response.getResult();
                    CommentsFragment.populateComments(fragment, comments);
                } else { // Error retrieving comments. Show a toast indicating as such.
                    // Non-200 responses only show a toast; the empty text and the view are left as
                    // they were.
                    DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131623993));
                }
            }
        }
    }
}
