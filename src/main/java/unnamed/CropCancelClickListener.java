/*
 * Cancel button listener that sets RESULT_CANCELED and finishes the crop activity, so the caller
 * sees a cancel rather than RESULT_OK or RESULT_FAIL.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.solrimex.activities.CropActivity;

public final class CropCancelClickListener implements View.OnClickListener {

    final CropActivity activity;

    public CropCancelClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
