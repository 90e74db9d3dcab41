/*
 * Handles the server's reply to a broadcast edit request and decides whether the edit screen
 * closes. The progress dialog is dismissed first on every path. Only HTTP 200 sets RESULT_OK and
 * finishes; any other code, a null response or an exception shows a toast and leaves the screen
 * open for another attempt.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.BroadcastEditActivity;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class BroadcastEditResultCallback implements FutureCallback<Response<String>> {

    final BroadcastEditActivity activity;

    public BroadcastEditResultCallback(BroadcastEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Response<String> response) {
        if (BroadcastEditActivity.getProgressDialog(activity).isShowing()) {
            BroadcastEditActivity.getProgressDialog(activity).dismiss();
        }

        if (e != null) {
            Log.d(BroadcastEditActivity.class.getSimpleName(),
                    "Edit Broadcast Failed - " + e.toString());
            DisplayUtils.showToastOnUIThread(activity, activity.getString(2131623993));
        } else if (response != null) {
            if (response.getHeaders().getResponseCode() == 200) {
                DisplayUtils.showToastOnUIThread(activity,
                        activity.getString(2131623998));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                DisplayUtils.showToastOnUIThread(activity, activity.getString(2131624113));
            }
            // The edited_broadcast event is sent for every non-null response, successful or not,
            // labelled with the broadcast id turned into a string by appending an empty string.
            // The exception and null paths send nothing.
            BroadcastEditActivity.getEasyTracker(activity).send(MapBuilder.createEvent("app_action",
                    "edited_broadcast", BroadcastEditActivity.getBroadcastId(activity) + "", null).build());
        } else {
            DisplayUtils.showToastOnUIThread(activity, activity.getString(2131624113));
        }
    }
}
