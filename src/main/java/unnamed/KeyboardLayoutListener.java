/*
 * Watches layout passes of the activity's root view to detect the soft keyboard opening or
 * closing. It keeps a visible flag on the activity, hides the playback and record slide panels
 * while the keyboard is up and shows them again when it closes.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.solrimex.activities.MainBroadcastActivity;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainBroadcastActivity activity;

    public KeyboardLayoutListener(MainBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // A small gap between the root view and the content view means the soft keyboard is hidden
        if (this.activity.mActivityRootView.getRootView().getHeight() - this.activity.mActivityRootView.getHeight() < 100) {
            // The flag makes the panels change only on a transition, not on every layout pass.
            if (MainBroadcastActivity.isKeyboardVisible(this.activity)) {
                MainBroadcastActivity.setKeyboardVisible(this.activity, false);
                // The playback panel comes back only if a stream is playing or paused.
                if (this.activity.getStreamService() != null
                        && (this.activity.getStreamService().isPlaying() || this.activity.getStreamService().isPaused())) {
                    this.activity.showPlaybackSlidePanel();
                }
                // The record panel comes back only while recording is in progress.
                if (this.activity.getRecordService() != null && this.activity.getRecordService().isRecording()) {
                    this.activity.showRecordSlidePanel();
                }
            }
        } else if (!MainBroadcastActivity.isKeyboardVisible(this.activity)) {
            MainBroadcastActivity.setKeyboardVisible(this.activity, true);
            if (this.activity.getStreamService() != null
                    && (this.activity.getStreamService().isPlaying() || this.activity.getStreamService().isPaused())) {
                this.activity.hidePlaybackSlidePanel();
            }
            if (this.activity.getRecordService() != null && this.activity.getRecordService().isRecording()) {
                this.activity.hideRecordSlidePanel();
            }
        }
    }
}
