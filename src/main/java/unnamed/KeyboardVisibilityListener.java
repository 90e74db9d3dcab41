/*
 * Infers keyboard visibility on each layout pass from how much shorter the activity root is than
 * the window root. It hides the playback and recording panels while the keyboard is open and
 * restores them once it closes. isSearchActive holds the last state so each change acts only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.solrimex.base.BaseSearchActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseSearchActivity activity;

    public KeyboardVisibilityListener(final BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {

        // Measured in raw pixels. A window root of 1920 and an activity root of 1200 give 720,
        // which is read as keyboard shown. A difference under 100 counts as hidden.
        int heightDiff = activity.mActivityRootView.getRootView().getHeight() - activity.mActivityRootView.getHeight();

        if (heightDiff < 100) { // if more than 100 pixels, its probably a keyboard...
            if (activity.isSearchActive) {
                activity.isSearchActive = false;

                if ((activity.mStreamService != null) && (activity.mStreamService.isPlaying() || activity.mStreamService.isPaused())) {
                    activity.showPlaybackSlidePanel();
                }

                if ((activity.mRecordService != null) && activity.mRecordService.isRecording()) {
                    activity.showRecordSlidePanel();
                }
            }
        } else if (!activity.isSearchActive) {
            activity.isSearchActive = true;

            if ((activity.mStreamService != null) && (activity.mStreamService.isPlaying() || activity.mStreamService.isPaused())) {
                activity.hidePlaybackSlidePanel();
            }

            if ((activity.mRecordService != null) && activity.mRecordService.isRecording()) {
                activity.hideRecordSlidePanel();
            }
        }
    }
}
