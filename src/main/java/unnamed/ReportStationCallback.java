/*
 * Turns the reply to a station report into a toast. An exception gets one string and is logged to
 * Crashlytics, status 200 gets a second, and any other status gets a third.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.StationFragment;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class ReportStationCallback implements FutureCallback {
    final StationFragment fragment;

    public ReportStationCallback(StationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(Exception exception, Object result) {
        Response response = (Response) result;
        // Leaves early when the fragment is detached, so getString and the activity-bound toasts
        // below run only with an activity present.
        if ((this.fragment.getActivity() == null) || (!this.fragment.isAdded())) {
            return;
        }
        if (exception != null) {
            DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131623993));
            Crashlytics.log(Log.ERROR, "StationFragment - Report Station", exception.toString());
            return;
        }
        if (response.getHeaders().getResponseCode() == 200) {
            DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131624329));
            return;
        }
        // Any status other than 200, including other 2xx codes, gets this message.
        DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131624144));
    }
}
