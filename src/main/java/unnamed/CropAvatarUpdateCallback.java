/*
 * Handles the reply to the profile update that sets a newly uploaded avatar or cover, the last
 * step of the crop flow. An exception or a non-200 code shows a toast, logs to Crashlytics, sets
 * RESULT_FAIL and closes the activity. On success the user stored in preferences gets the new URL
 * and the matching analytics event is sent. The user is then saved, the avatar observer is
 * notified, the dialog is dismissed and the activity finishes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.activities.CropActivity;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class CropAvatarUpdateCallback implements FutureCallback<Response<String>> {

    final CropActivity activity;

    public CropAvatarUpdateCallback(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Response<String> result) {
        if (e != null) {
            DisplayUtils.showToastOnUIThread(activity, activity.getString(2131623993));
            Crashlytics.log(Log.ERROR, "CropActivity - Update Photo", e.toString());
            activity.setResult(CropActivity.RESULT_FAIL);
            activity.finish();
        } else if (result.getHeaders().getResponseCode() != 200) {
            DisplayUtils.showToastOnUIThread(activity, activity.getString(2131623993));
            Crashlytics.log(Log.ERROR, "CropActivity - Update Photo", "HTTP " + result.getHeaders().getResponseCode());
            activity.setResult(CropActivity.RESULT_FAIL);
            activity.finish();
        } else {
            User user = InstaradSession.getUserFromPreferences(activity);
            // isAvatarRequested picks the branch. True writes avatarUrl from getAvatarUrl and
            // false writes coverUrl from getBroadcastUrl, the same values
            // CropProfileUpdateCallback sent to the server. The two events go through different
            // trackers, getEasyTracker and getTrackerForEvents.
            if (CropActivity.isAvatarRequested(activity)) {
                //track avatar uploaded
                CropActivity.getEasyTracker(activity)
                        .send(MapBuilder.createEvent("app_action", "set_avatar",
                                CropActivity.getAvatarUrl(activity), null).build());
                user.avatarUrl = CropActivity.getAvatarUrl(activity);
            } else {
                //track cover uploaded
                CropActivity.getTrackerForEvents(activity)
                        .send(MapBuilder.createEvent("app_action", "set_cover",
                                CropActivity.getBroadcastUrl(activity), null).build());
                user.coverUrl = CropActivity.getBroadcastUrl(activity);
            }
            // The observer is told only after saving succeeds, because a thrown InstaradException
            // skips that call. The exception is printed and the activity still finishes with
            // RESULT_OK.
            try {
                InstaradSession.saveUserToPreferences(activity, user);
                SolrimexApplication.getAvatarObserver().update(CropActivity.isAvatarRequested(activity));
            } catch (InstaradException e1) {
                e1.printStackTrace();
            }
            // The dialog is dismissed only while the activity is not already finishing.
            if (CropActivity.getProgressDialog(activity).isShowing()) {
                if (!activity.isFinishing()) {
                    CropActivity.getProgressDialog(activity).dismiss();
                }
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
