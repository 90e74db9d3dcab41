/*
 * Tracks a Facebook publish from the share screen using the screen's shared progress dialog.
 * onThinking sets the please-wait message and shows the dialog, and every outcome dismisses it.
 * Success also shows a toast, sends a social hit to the analytics tracker and closes the screen.
 * Failures and exceptions log to Crashlytics and show an error toast, leaving the screen open for
 * a retry.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.ShareActivity;
import com.solrimex.utils.DisplayUtils;
import com.sromku.simple.fb.listeners.OnPublishListener;

public final class ShareFacebookListener extends OnPublishListener {
    final ShareActivity activity;

    public ShareFacebookListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override // com.sromku.simple.fb.listeners.OnPublishListener
    public final void onComplete(String response) {
        ShareActivity.getProgressDialog(this.activity).dismiss();
        DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.share_complete));
        // Sent with network facebook, action shared and no target.
        ShareActivity.getEasyTracker(this.activity).send(MapBuilder.createSocial("facebook", "shared", null).build());
        this.activity.finish();
    }

    @Override
    public final void onFail(String reason) {
        Crashlytics.log(Log.ERROR, "Share", reason);
        ShareActivity.getProgressDialog(this.activity).dismiss();
        DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.share_error));
    }

    @Override
    public final void onException(Throwable throwable) {
        // Only the message is logged, which is null for a throwable built without one.
        Crashlytics.log(Log.ERROR, "Share", throwable.getMessage());
        ShareActivity.getProgressDialog(this.activity).dismiss();
        DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.share_error));
    }

    @Override
    public final void onThinking() {
        // The sharing-started text is substituted into the please-wait format string.
        ShareActivity.getProgressDialog(this.activity).setMessage(this.activity.getString(R.string.activity_progress_please_wait, new Object[]{this.activity.getString(R.string.activity_sharing_has_started)}));
        ShareActivity.getProgressDialog(this.activity).show();
    }
}
