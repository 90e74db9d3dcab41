/*
 * Posted to the UI thread by MainActivityReceiver for error actions; shows the general server
 * error toast on the receiver's activity.
 */
package unnamed;

import com.solrimex.R;
import com.solrimex.utils.DisplayUtils;

final class ShowErrorToastRunnable implements Runnable {
    final MainActivityReceiver activity;

    ShowErrorToastRunnable(MainActivityReceiver activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DisplayUtils.showToastOnUIThread(this.activity.activity, this.activity.activity.getString(R.string.general_server_error));
    }
}
