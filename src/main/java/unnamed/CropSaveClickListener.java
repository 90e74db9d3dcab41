/*
 * Save button listener that takes the cropped bitmap from the crop view and passes it to a
 * CropImageUploadTask, with the crop activity filling both of the task's activity parameters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.solrimex.activities.CropActivity;

public final class CropSaveClickListener implements View.OnClickListener {

    final CropActivity activity;

    public CropSaveClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bitmap croppedImage = activity.mCropImageView.getCroppedImage();
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
        // AsyncTasks on the default serial executor.
        new CropImageUploadTask(activity, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                croppedImage);
    }
}
