/*
 * Stores the cropped bitmap locally off the main thread, then starts its upload on the main
 * thread. The activity's flags choose the case, and the avatar flag is checked first. An avatar or
 * profile cover is uploaded to the URL obtained earlier, and the rest of the flow runs in the
 * callbacks. A broadcast cover is only stored, after which this task closes the activity with
 * RESULT_OK itself.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.solrimex.activities.CropActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.utils.DisplayUtils;

public final class CropImageUploadTask extends AsyncTask<Bitmap, Boolean, Bitmap> {

    final CropActivity cropActivity;

    /**
     * Context used for storing and for the finishing check; CropSaveClickListener passes the crop
     * activity itself here.
     */
    private Activity hostActivity;

    public CropImageUploadTask(CropActivity cropActivity, Activity hostActivity) {
        this.cropActivity = cropActivity;
        this.hostActivity = hostActivity;
    }

    @Override
    protected final void onPreExecute() {
        CropActivity.getProgressDialog(cropActivity).show();
    }

    @Override
    protected final Bitmap doInBackground(Bitmap... params) {
        if (CropActivity.isAvatarRequested(cropActivity)) {
            DisplayUtils.storeAvatar(hostActivity, params[0], false);
        } else if (CropActivity.isProfileCoverRequested(cropActivity)) {
            DisplayUtils.storeCover(hostActivity, params[0], false);
        } else {
            DisplayUtils.storeBroadcastCover(hostActivity, params[0], true);
        }
        // Returns the input unchanged so that onPostExecute uploads the same bitmap.
        return params[0];
    }

    @Override
    protected final void onPostExecute(Bitmap result) {
        if (CropActivity.isAvatarRequested(cropActivity)) {
            // The dialog shown in onPreExecute stays open during the upload, and
            // CropAvatarUpdateCallback dismisses it on success. If uploadPhoto returns false, the
            // activity closes with RESULT_FAIL.
            if (!InstaradAPIController.uploadPhoto(CropActivity.getImageUrl(cropActivity), result,
                    CropActivity.getCoverCallback(cropActivity))) {
                cancel(true);
                cropActivity.setResult(CropActivity.RESULT_FAIL);
                cropActivity.finish();
            }
        } else if (CropActivity.isProfileCoverRequested(cropActivity)) {
            if (!InstaradAPIController.uploadPhoto(CropActivity.getCoverUrl(cropActivity), result,
                    CropActivity.getCoverCallback(cropActivity))) {
                cancel(true);
                cropActivity.setResult(CropActivity.RESULT_FAIL);
                cropActivity.finish();
            }
        } else {
            if (CropActivity.getProgressDialog(cropActivity).isShowing()) {
                if (!hostActivity.isFinishing()) {
                    CropActivity.getProgressDialog(cropActivity).dismiss();
                }
            }
            cropActivity.setResult(Activity.RESULT_OK);
            cropActivity.finish();
        }
    }
}
