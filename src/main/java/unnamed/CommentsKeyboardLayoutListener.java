/*
 * Infers whether the soft keyboard is open from how much shorter the activity's root view is than
 * the window's root view. While it is open, the playback or recording slide panel is hidden, and
 * the panel is shown again once the keyboard closes. The activity's suppressPanelExpand flag
 * records the current state, so each open or close acts once even though global layout fires
 * often. Playback, whether playing or paused, takes priority over recording.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.solrimex.activities.CommentsActivity;

public final class CommentsKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CommentsActivity activity;

    public CommentsKeyboardLayoutListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        int heightDiff = activity.mActivityRootView.getRootView().getHeight()
                - activity.mActivityRootView.getHeight();

        // A gap under 100 pixels counts as closed. For a 1920-pixel window, a 1900-pixel view
        // gives 20 and shows the panel, while an 1100-pixel view gives 820 and hides it.
        if (heightDiff < 100) {
            if (CommentsActivity.isSuppressPanelExpand(activity)) {
                CommentsActivity.setSuppressPanelExpand(activity, false);
                if (activity.mStreamService != null) {
                    if (activity.mStreamService.isPlaying()
                            || activity.mStreamService.isPaused()) {
                        activity.showPlaybackSlidePanel();
                    } else if (activity.mRecordService.isRecording()) {
                        activity.showRecordSlidePanel();
                    }
                }
            }
        } else {
            if (CommentsActivity.isSuppressPanelExpand(activity) == false) {
                CommentsActivity.setSuppressPanelExpand(activity, true);
                if (activity.mStreamService != null) {
                    if (activity.mStreamService.isPlaying()
                            || activity.mStreamService.isPaused()) {
                        activity.hidePlaybackSlidePanel();
                    } else if (activity.mRecordService.isRecording()) {
                        activity.hideRecordSlidePanel();
                    }
                }
            }
        }
    }
}
