/*
 * Runs on the UI thread for the recording action: it shows the record_started toast, rebuilds the
 * options menu and shows the record slide panel on the receiver's activity.
 */
package unnamed;

import com.solrimex.R;
import com.solrimex.utils.DisplayUtils;

final class RecordingStoppedRunnable implements Runnable {
    final MainActivityReceiver activity;

    RecordingStoppedRunnable(MainActivityReceiver activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DisplayUtils.showToastOnUIThread(this.activity.activity, this.activity.activity.getString(R.string.record_started));
        this.activity.activity.invalidateOptionsMenu();
        this.activity.activity.showRecordSlidePanel();
    }
}
