/*
 * Handles completion of the activity-feed request. It always ends the pull-to-refresh indicator.
 * While the fragment is attached, it either shows an error state or passes a 200 response's list
 * to ActivityFragment.populateActivityListOnUiThread.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.fragments.ActivityFragment;
import com.solrimex.network.gsonmodel.ActivityObject;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public final class ActivityFeedCallback implements FutureCallback<Response<ArrayList<ActivityObject>>> {

    final ActivityFragment fragment;

    public ActivityFeedCallback(final ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(Exception e, Response<ArrayList<ActivityObject>> result) {

        fragment.mPullToRefreshLayout.setRefreshComplete();

        // Clearing the flag and invalidating the options menu lets the menu be rebuilt once the
        // refresh has finished.
        if (fragment.mIsRefreshing) {
            fragment.mIsRefreshing = false;
            if (fragment.getActivity() != null) {
                fragment.getActivity().invalidateOptionsMenu();
            }
        }

        // Views and string resources are touched only while the fragment is attached, because
        // getString needs an attached fragment.
        if ((fragment.getActivity() != null) && fragment.isAdded()) {
            if (e != null) {
                // A cancelled request gets no toast but still takes the rest of the error path.
                if (!(e instanceof CancellationException)) {
                    DisplayUtils.showToastOnUIThread(
                            fragment.getActivity(),
                            fragment.getString(R.string.FS_generic_error));
                }

                Crashlytics.log(Log.ERROR, "ActivityFragment", e.toString());

                // This is a case-sensitive substring test on toString, which holds both the
                // exception class and its message. Timeouts always count as no server.
                if (e.toString().contains("connection") || (e instanceof TimeoutException)) {
                    fragment.mEmptyText.setText(fragment.getString(R.string.empty_no_server));
                } else {
                    fragment.mEmptyText.setText(fragment.getString(R.string.buffering_did_not_load));
                }

                fragment.mEmptyBtn.setVisibility(View.GONE);
                fragment.mEmptyImage.setVisibility(View.GONE);

                fragment.showErrorView();
            } else {
                // Any other status only shows a toast and leaves the current views as they are.
                if (result.getHeaders().getResponseCode() == 200) {
                    ActivityFragment.populateActivityListOnUiThread(fragment, result.getResult());
                } else {
                    DisplayUtils.showToastOnUIThread(
                            fragment.getActivity(),
                            fragment.getString(R.string.FS_generic_error));
                }
            }
        }
    }
}
