/*
 * Handles the finished Ion request for a station's follower list. The pull-to-refresh spinner is
 * stopped first, even when the fragment is detached; everything else runs only while the fragment
 * has an activity and is added. A 200 reply hands its result list to StationFragment.updateFeed.
 * Errors and other codes show a toast, set the empty text, log to Crashlytics, retry through
 * refresh() when nothing is pending, and hide the tab host.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.StationFragment;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public final class FollowersLoadCallback implements FutureCallback {
  final  StationFragment fragment;
  public FollowersLoadCallback(StationFragment instance) {
   fragment=instance;
  }
  public final void onCompleted(Exception error, Object result) {
    Response response = (Response)result;
    fragment.mPullToRefreshLayout.setRefreshComplete();
    if(fragment.getActivity() != null && fragment.isAdded()) {
      if(error != null) {
        if(!(error instanceof CancellationException)) {
          DisplayUtils.showToastOnUIThread(fragment.getActivity(), this.fragment.getString(2131623993));
        }

        // Connection errors and timeouts show a string resource; anything else shows the literal
        // "No Data Available".
        if(!error.toString().contains("connection") && !(error instanceof TimeoutException)) {
          fragment.mEmptyText.setText("No Data Available");
        } else {
          fragment.mEmptyText.setText(fragment.getString(2131624199));
        }

        Crashlytics.log(Log.ERROR, "StationsFragment - Get Follower", error.toString());
        if(!fragment.mIsRefreshing && fragment.mRequest == null) {
          fragment.refresh();
        }

        StationFragment.getTabHost(fragment).setVisibility(View.GONE);
      } else if(response.getHeaders().getResponseCode() == 200) {
        StationFragment.updateFeed(fragment, (ArrayList)response.getResult());
      } else {
        DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131623993));
        // In this branch error is null, so this check picks the literal "No Data Available" text.
        if((error == null || !error.toString().contains("connection")) && !(error instanceof TimeoutException)) {
          fragment.mEmptyText.setText("No Data Available");
        } else {
          fragment.mEmptyText.setText(fragment.getString(2131624199));
        }

        // The HTTP status code is logged as the message.
        Crashlytics.log(Log.ERROR, "StationsFragment - Get Follower", response.getHeaders().getResponseCode() + "");
        if(!fragment.mIsRefreshing && fragment.mRequest == null) {
          fragment.refresh();
        }

        StationFragment.getTabHost(fragment).setVisibility(View.GONE);
      }
    }

  }
}
