/*
 * Handles the reply to the request for photo upload URLs and stores all four on the crop activity.
 * uploadUrl becomes the image URL, accessUrl the avatar URL, coverUploadUrl the cover URL and
 * coverAccessUrl the broadcast URL. CropImageUploadTask uploads to the image or cover URL, and
 * CropProfileUpdateCallback sends the avatar or broadcast URL. An exception closes the activity
 * with RESULT_FAIL; a non-200 code shows a toast and finishes without setting a result.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.activities.CropActivity;
import com.solrimex.network.gsonmodel.UploadPhotoUrlResponse;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class CropPhotoUrlCallback implements FutureCallback<Response<UploadPhotoUrlResponse>> {

    final CropActivity activity;

    public CropPhotoUrlCallback(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Response<UploadPhotoUrlResponse> result) {
        if (e != null) {
            DisplayUtils.showToastOnUIThread(activity, activity.getString(2131623993));
            Crashlytics.log(Log.ERROR, "CropActivity - Get Photo Url", e.toString());
            activity.setResult(CropActivity.RESULT_FAIL);
            activity.finish();
        } else {
            if (result.getHeaders().getResponseCode() == 200) {
                UploadPhotoUrlResponse response = result.getResult();
                CropActivity.setImageUrl(activity, response.uploadUrl);
                CropActivity.setAvatarUrl(activity, response.accessUrl);
                CropActivity.setCoverUrl(activity, response.coverUploadUrl);
                CropActivity.setBroadcastUrl(activity, response.coverAccessUrl);
            } else {
                DisplayUtils.showToastOnUIThread(activity, activity.getString(2131623993));
                activity.finish();
            }
        }
    }
}
