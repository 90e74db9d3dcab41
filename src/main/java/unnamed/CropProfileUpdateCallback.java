/*
 * Runs after the cropped photo upload and asks the server to point the profile at it. The JSON
 * body holds profile_image_url with the avatar access URL when an avatar was requested, or
 * cover_image_url with the broadcast URL otherwise. The reply goes to the activity's upload
 * callback. An exception closes the activity with RESULT_FAIL, while a null result with no
 * exception sends nothing and leaves the activity as it is.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.solrimex.activities.CropActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class CropProfileUpdateCallback implements FutureCallback<Response<String>> {

    final CropActivity activity;

    public CropProfileUpdateCallback(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Response<String> result) {
        if (e != null) {
            DisplayUtils.showToastOnUIThread(activity, activity.getString(2131623993));
            Crashlytics.log(Log.ERROR, "CropActivity - Upload Photo", e.toString());
            activity.setResult(CropActivity.RESULT_FAIL);
            activity.finish();
        } else {
            if (result != null) {
                JsonObject imageUrlJson = new JsonObject();
                if (CropActivity.isAvatarRequested(activity)) {
                    imageUrlJson.addProperty("profile_image_url", CropActivity.getAvatarUrl(activity));
                } else {
                    imageUrlJson.addProperty("cover_image_url", CropActivity.getBroadcastUrl(activity));
                }
                InstaradAPIController.updateProfile(activity, CropActivity.getUserId(activity),
                        CropActivity.getSessionId(activity), imageUrlJson,
                        CropActivity.getUploadCallback(activity));
            }
        }
    }
}
