/*
 * Handles the reply to the request for cover upload URLs, the first step of saving an edited
 * broadcast cover. On HTTP 200 it stores the upload URL and the access URL on the activity, loads
 * the stored cover bitmap and sends it to the upload URL, passing the result to the activity's
 * cover upload callback. An exception, a non-200 code or a missing bitmap each end with an error
 * toast and no upload.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.activities.BroadcastEditActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.UploadCoverUrlResponse;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class BroadcastCoverUrlCallback implements FutureCallback<Response<UploadCoverUrlResponse>> {

    final BroadcastEditActivity activity;

    public BroadcastCoverUrlCallback(BroadcastEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Response<UploadCoverUrlResponse> response) {
        if (e != null) {
            DisplayUtils.showToastOnUIThread(activity, activity.getString(2131624158));
            Crashlytics.log(Log.ERROR, "RecordService - Get Photo Url", e.toString());
        } else {
            if (response.getHeaders().getResponseCode() == 200) {
                UploadCoverUrlResponse result = response.getResult();
                BroadcastEditActivity.setUploadedCoverUrl(activity, result.coverUploadUrl);
                // The access URL is stored through setUploadedDescription, and
                // BroadcastPhotoUploadCallback later passes getUploadedDescription to
                // updateBroadcast.
                BroadcastEditActivity.setUploadedDescription(activity, result.coverAccessUrl);

                Bitmap broadcastCoverBitmap =
                        DisplayUtils.getBroadcastCoverBitmap(activity.getApplicationContext());
                if (broadcastCoverBitmap != null) {
                    // The upload URL is read back from the activity, so the setter above must run
                    // before this call.
                    InstaradAPIController.uploadPhoto(BroadcastEditActivity.getUploadedCoverUrl(activity),
                            broadcastCoverBitmap,
                            BroadcastEditActivity.getCoverUploadCallback(activity));
                } else {
                    BroadcastEditActivity.showErrorToast(activity);
                }
            } else {
                //The call was not successful so show an error message
                BroadcastEditActivity.showErrorToast(activity);
            }
        }
    }
}
