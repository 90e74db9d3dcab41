/*
 * Handles the request for a single broadcast. The pull-to-refresh indicator is always completed.
 * Then, only while the fragment is attached, an exception shows the error view, a 200 passes the
 * parsed Broadcast to displayBroadcast, and any other status shows a server_error toast and the
 * error view.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public final class MainBroadcastLoadCallback implements FutureCallback<Response<Broadcast>> {
    final MainBroadcastFragment fragment;

    public MainBroadcastLoadCallback(MainBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    public void onCompleted(Exception exception, Response<Broadcast> response) {
        // Runs before the attachment check, so the indicator finishes even after the fragment is
        // detached.
        this.fragment.mPullToRefreshLayout.setRefreshComplete();
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            if (exception != null) {
                // A cancelled request skips the toast but is still logged and still shows the
                // error view.
                if (!(exception instanceof CancellationException)) {
                    DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(R.string.server_error));
                }
                Crashlytics.log(Log.ERROR, "CommentsFragment - Get Broadcast", exception.toString());
                // A case-sensitive substring check on toString; timeouts also switch the empty
                // text to no_data_connection.
                if (exception.toString().contains("connection") || (exception instanceof TimeoutException)) {
                    this.fragment.mEmptyText.setText(this.fragment.getString(R.string.no_data_connection));
                }
                this.fragment.showErrorView();
            } else if (response.getHeaders().getResponseCode() == 200) {
                MainBroadcastFragment.displayBroadcast(this.fragment, response.getResult());
            } else {
                DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(R.string.server_error));
                this.fragment.showErrorView();
            }
        }
    }
}
