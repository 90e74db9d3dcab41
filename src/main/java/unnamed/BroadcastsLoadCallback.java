/*
 * Handles the finished Ion request for a station's user data and turns it into either an applied
 * UserResponse or an error state on the StationFragment. Nothing happens unless the fragment still
 * has an activity and is added. Errors, non-200 codes and empty 200 bodies share one recovery
 * path: a toast, a Crashlytics log, a refresh() when nothing is pending, and a hidden tab host. A
 * 404 instead shows a toast with the @-prefixed user name and finishes the activity.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.StationFragment;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public final class BroadcastsLoadCallback implements FutureCallback {
  final  StationFragment fragment;
  public BroadcastsLoadCallback(StationFragment instance) {
    this.fragment = instance;
  }
  public final void onCompleted(Exception error, Object result) {
    Response response = (Response)result;
    if(this.fragment.getActivity() != null && this.fragment.isAdded()) {
      if(error != null) {
        // A cancelled request gets no toast, but still falls through to the empty text, the log
        // and the retry below.
        if(!(error instanceof CancellationException)) {
          DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131623993));
        }

        // Errors whose text contains "connection", and timeouts, get one empty-view string; every
        // other error gets a different one.
        if(!error.toString().contains("connection") && !(error instanceof TimeoutException)) {
          this.fragment.mEmptyText.setText(this.fragment.getString(2131624104));
        } else {
          this.fragment.mEmptyText.setText(this.fragment.getString(2131624199));
        }

        Crashlytics.log(Log.ERROR, "StationsFragment - Get Broadcasts", error.toString());
        // Retries only when no refresh is running and mRequest is null, so a request already in
        // flight is not doubled.
        if(!this.fragment.mIsRefreshing && this.fragment.mRequest == null) {
          this.fragment.refresh();
        }

        StationFragment.getTabHost(this.fragment).setVisibility(View.GONE);
      } else {
        int responseCode = response.getHeaders().getResponseCode();
        if(responseCode == 404) {
          DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131624141, new Object[]{"@" + StationFragment.getUserName(this.fragment)}));
          this.fragment.getActivity().finish();
        } else if(responseCode == 200) {
          if(response.getResult() == null) {
            DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131623993));
            Crashlytics.log(Log.ERROR, "StationsFragment - Get Broadcasts", String.valueOf(responseCode));
            if(!this.fragment.mIsRefreshing && this.fragment.mRequest == null) {
              this.fragment.refresh();
            }

            StationFragment.getTabHost(this.fragment).setVisibility(View.GONE);
          } else {
            // A fragment opened by user name alone still holds id -1, so the id from the reply is
            // stored before the response is applied.
            if(StationFragment.getUserId(this.fragment) == -1L && StationFragment.getUserName(this.fragment) != null) {
              StationFragment.setUserId(this.fragment, ((UserResponse)response.getResult()).user.id);
            }

            StationFragment.applyUserResponse(this.fragment, (UserResponse)response.getResult());
          }
        } else {
          DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131623993));
          Crashlytics.log(Log.ERROR, "StationsFragment - Get Broadcasts", String.valueOf(responseCode));
          if(!this.fragment.mIsRefreshing && this.fragment.mRequest == null) {
            this.fragment.refresh();
          }

          StationFragment.getTabHost(this.fragment).setVisibility(View.GONE);
        }
      }

    }
  }
}
