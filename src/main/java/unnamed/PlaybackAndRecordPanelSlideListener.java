/*
 * Keeps the sliding-up panel's content in step with its position. Playback views take precedence
 * when their container is visible; otherwise the record views are used. While sliding, the compact
 * panel and the full-screen view crossfade and the action bar follows the parallax offset. When
 * the panel settles, only one of the two views stays visible and drawer swiping is switched on or
 * off.
 */
package unnamed;

import android.view.View;

import com.solrimex.SolrimexApplication;
import com.solrimex.base.BaseActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class PlaybackAndRecordPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

    final BaseActivity activity;

    public PlaybackAndRecordPanelSlideListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPanelSlide(View panel, float slideOffset) {
        activity.setActionBarTranslation(
                activity.mSlidingUpPanelLayout.getCurrentParalaxOffset());

        if (activity.mPlaybackContainer.getVisibility() == View.VISIBLE) {
            activity.mPlaybackFullScreenView.setVisibility(View.VISIBLE);
            activity.mPlaybackPanelView.setVisibility(View.VISIBLE);
            // Both views are made visible so the crossfade shows. At offset 0.5 the panel alpha is
            // 0.4 and the full-screen alpha is 0.5. The panel reaches zero at about 0.83, before
            // the full-screen view is fully opaque.
            activity.mPlaybackPanelView.setAlpha(1 - (slideOffset * 1.2f));
            activity.mPlaybackFullScreenView.setAlpha(slideOffset);
        } else if (activity.mRecordContainer.getVisibility() == View.VISIBLE) {
            activity.mRecordFullScreenView.setVisibility(View.VISIBLE);
            activity.mRecordPanelView.setVisibility(View.VISIBLE);
            activity.mRecordPanelView.setAlpha(1 - (slideOffset * 1.2f));
            activity.mRecordFullScreenView.setAlpha(slideOffset);
        }
    }

    @Override
    public final void onPanelAnchored(View panel) {
    }

    @Override
    public final void onPanelCollapsed(View panel) {
        // Collapsing re-enables drawer swiping, which expanding disables, so the drawer is not
        // swiped open over an expanded panel.
        if (activity.mNavigationDrawerFragment != null) {
            activity.mNavigationDrawerFragment.enableSwipe();
        }

        if (activity.mPlaybackContainer.getVisibility() == View.VISIBLE) {
            activity.mPlaybackFullScreenView.setVisibility(View.GONE);
            activity.mPlaybackPanelView.setVisibility(View.VISIBLE);

            // Only the playback branch clears the fullscreen preference; the record branch leaves
            // it untouched.
            SolrimexApplication.setFullscreenPref(false);
        } else if (activity.mRecordContainer.getVisibility() == View.VISIBLE) {
            activity.mRecordFullScreenView.setVisibility(View.GONE);
            activity.mRecordPanelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPanelExpanded(View panel) {
        if (activity.mNavigationDrawerFragment != null) {
            activity.mNavigationDrawerFragment.disableSwipe();
        }

        if (activity.mPlaybackContainer.getVisibility() == View.VISIBLE) {
            activity.mPlaybackPanelView.setVisibility(View.GONE);
            activity.mPlaybackFullScreenView.setVisibility(View.VISIBLE);
        } else if (activity.mRecordContainer.getVisibility() == View.VISIBLE) {
            activity.mRecordPanelView.setVisibility(View.GONE);
            activity.mRecordFullScreenView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPanelHidden(View panel) {
    }
}
