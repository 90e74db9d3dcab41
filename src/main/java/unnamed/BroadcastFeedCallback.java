/*
 * Handles completion of the broadcast-feed request. It always ends the pull-to-refresh indicator.
 * While the fragment is attached, it reports the error or passes a 200 response to
 * populateFeedListOnUiThread. Unlike the activity feed, an error keeps an already loaded list on
 * screen, and a successful search is reported back to the hosting activity.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.fragments.BroadcastFeedFragment;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public final class BroadcastFeedCallback implements FutureCallback<Response<ArrayList<Broadcast>>> {

    final BroadcastFeedFragment fragment;

    public BroadcastFeedCallback(final BroadcastFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(Exception e, Response<ArrayList<Broadcast>> result) {

        fragment.mPullToRefreshLayout.setRefreshComplete();

        if (fragment.mIsRefreshing) {
            fragment.mIsRefreshing = false;
            if (fragment.getActivity() != null) {
                fragment.getActivity().invalidateOptionsMenu();
            }
        }

        if ((fragment.getActivity() != null) && fragment.isAdded()) {
            if (e != null) {
                // Cancelled requests get no toast but are still logged and still set the empty
                // text.
                if (!(e instanceof CancellationException)) {
                    DisplayUtils.showToastOnUIThread(
                            fragment.getActivity(),
                            fragment.getString(R.string.FS_generic_error));
                }

                Crashlytics.log(Log.ERROR, "BroadcastFeedFragment", e.toString());

                // This is a case-sensitive substring check on toString, which carries both the
                // exception class and its message. Timeouts always choose the no-server text.
                if (e.toString().contains("connection") || (e instanceof TimeoutException)) {
                    fragment.mEmptyText.setText(fragment.getString(R.string.empty_no_server));
                } else {
                    fragment.mEmptyText.setText(fragment.getString(R.string.empty_did_not_load));
                }

                fragment.mEmptyBtn.setVisibility(View.GONE);
                fragment.mEmptyImage.setVisibility(View.GONE);

                // only show the error state when nothing has been loaded yet
                if (fragment.mAdapter == null) {
                    fragment.showErrorView();
                }
            } else {
                if (result.getHeaders().getResponseCode() == 200) {
                    fragment.populateFeedListOnUiThread(result.getResult());

                    // The search flag is cleared before the activity is told, so it is already off
                    // while the listener runs. The activity must implement
                    // OnBroadcastSearchListener or the cast fails. The listener receives the
                    // number of broadcasts returned, which can be zero.
                    if (BroadcastFeedFragment.isSearching(fragment)) {
                        BroadcastFeedFragment.resetSearching(fragment);
                        ((BroadcastFeedFragment.OnBroadcastSearchListener) fragment.getActivity()).onBroadcastSearchSuccess(result.getResult().size());
                    }
                } else if (fragment.getActivity() != null) {
                    DisplayUtils.showToastOnUIThread(
                            fragment.getActivity(),
                            fragment.getString(R.string.FS_generic_error));
                }
            }
        }
    }
}
