/*
 * Handles the reply to the subscriptions request for SubscriptionsFragment. It stops the
 * pull-to-refresh indicator and leaves if the fragment is detached. On an exception it logs, shows
 * a toast and shows the error view. A 200 reply passes its result list to showUsers, and any other
 * status only shows a toast.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.SubscriptionsFragment;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public final class SubscriptionsCallback implements FutureCallback {
    final SubscriptionsFragment fragment;

    public SubscriptionsCallback(SubscriptionsFragment subscriptionsFragment) {
        this.fragment = subscriptionsFragment;
    }

    @Override
    public final void onCompleted(Exception exception, Object result) {
        Response response = (Response) result;
        // Runs before the detach check, so the refresh indicator stops even when the result is
        // dropped.
        this.fragment.mPullToRefreshLayout.setRefreshComplete();
        if ((this.fragment.getActivity() == null) || (!this.fragment.isAdded())) {
            return;
        }
        if (exception != null) {
            Crashlytics.log(Log.ERROR, "SubscriptionFragment - Get Follower", exception.toString());
            DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131623993));
            // An exception whose text contains "connection", or any TimeoutException, swaps the
            // empty text for another string resource; other exceptions keep the current text.
            if ((exception.toString().contains("connection")) || ((exception instanceof TimeoutException))) {
                this.fragment.mEmptyText.setText(this.fragment.getString(2131624199));
            }
            this.fragment.showErrorView();
            return;
        }
        if (response != null) {
            if (response.getHeaders().getResponseCode() == 200) {
                // The result is cast to ArrayList without checking its elements and handed to
                // showUsers as is.
                SubscriptionsFragment.showUsers(this.fragment, (ArrayList) response.getResult());
                return;
            }
            DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131623993));
            return;
        }
    }
}
