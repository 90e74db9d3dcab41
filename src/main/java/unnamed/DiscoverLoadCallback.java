/*
 * Completion callback for the Discover grid request. If the fragment is still attached, the list
 * from an HTTP 200 result goes to DiscoverFragment.onGridBroadcastsLoaded; exceptions are logged,
 * and exceptions other than cancellation and non-200 responses show a toast.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.DiscoverFragment;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class DiscoverLoadCallback implements FutureCallback {
    final DiscoverFragment fragment;

    public DiscoverLoadCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onCompleted(Exception e, Object r) {
        final Response response = (Response) r;
        if (fragment.getActivity() != null && fragment.isAdded()) {
            if (e != null) { // There is an error with the broadcast retrieval.
                // A cancelled request is logged below but shows no toast.
                if (!(e instanceof CancellationException)) {
                    DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131623993));
                }
                Crashlytics.log(Log.ERROR, "BroadcastFeedFragment", e.toString());
            } else {
                if (response.getHeaders().getResponseCode() == HttpStatus.SC_OK) {
                    ArrayList broadcasts = (ArrayList) response.getResult();
                    DiscoverFragment.onGridBroadcastsLoaded(fragment, broadcasts);
                } else { // Error retrieving broadcasts. Show a toast indicating as such.
                    // Non-200 responses only show a toast; nothing is logged and the grid is left
                    // as it was.
                    if (fragment.getActivity() != null) {
                        DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131623993));
                    }
                }
            }
        }
    }
}
