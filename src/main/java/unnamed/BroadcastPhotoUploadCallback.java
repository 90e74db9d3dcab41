/*
 * Runs after the cover photo upload and sends the broadcast edit itself. The request carries the
 * broadcast id, the description text, the category, the value from getUploadedDescription and the
 * session id, and reports to the activity's broadcast update callback. An exception or a null
 * response shows the error toast and sends nothing. The upload's HTTP status is not checked here.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.activities.BroadcastEditActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class BroadcastPhotoUploadCallback implements FutureCallback<Response<String>> {

    final BroadcastEditActivity activity;

    public BroadcastPhotoUploadCallback(BroadcastEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Response<String> response) {
        if (e != null) {
            BroadcastEditActivity.showErrorToast(activity);
            Crashlytics.log(Log.ERROR, "RecordService - Upload Photo", e.toString());
        } else {
            if (response != null) {
                InstaradAPIController.updateBroadcast(
                        activity,
                        BroadcastEditActivity.getBroadcastId(activity),
                        BroadcastEditActivity.getDescriptionEdit(activity).getText().toString(),
                        BroadcastEditActivity.getCategoryId(activity),
                        BroadcastEditActivity.getUploadedDescription(activity),
                        InstaradSession.getSessionIdFromPreference(activity),
                        BroadcastEditActivity.getBroadcastUpdateCallback(activity));
                // The local cover is deleted as soon as the update request is issued, without
                // waiting for the update's own result.
                DisplayUtils.deleteLocalBroadcastCover(activity);
            } else {
                BroadcastEditActivity.showErrorToast(activity);
            }
        }
    }
}
