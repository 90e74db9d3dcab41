/*
 * Keeps the broadcast list screen's mini playback panel and full-screen player in step with the
 * sliding-up panel. Collapsing shows only the mini panel and clears the full-screen preference,
 * expanding shows only the full-screen view, and during a slide both are visible and cross-fade.
 */
package unnamed;

import android.view.View;

import com.solrimex.SolrimexApplication;
import com.solrimex.activities.LocalBroadcastListActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class SlidingPanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    final LocalBroadcastListActivity activity;

    public SlidingPanelListener(LocalBroadcastListActivity localBroadcastListActivity) {
        this.activity = localBroadcastListActivity;
    }

    @Override
    public final void onPanelAnchored(View view) {
    }

    @Override
    public final void onPanelCollapsed(View view) {
        this.activity.mPlaybackFullScreenView.setVisibility(View.GONE);
        this.activity.mPlaybackPanelView.setVisibility(View.VISIBLE);
        // Clearing the preference here stops the playback receiver from expanding the panel again
        // on the next PLAYING or RESUMED broadcast.
        SolrimexApplication.setFullscreenPref(false);
    }

    @Override
    public final void onPanelExpanded(View view) {
        this.activity.mPlaybackPanelView.setVisibility(View.GONE);
        this.activity.mPlaybackFullScreenView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPanelHidden(View view) {
    }

    @Override
    public final void onPanelSlide(View view, float f) {
        // The action bar moves by the layout's current parallax offset, so it tracks the panel
        // throughout the drag.
        this.activity.setActionBarTranslation(this.activity.mSlidingUpPanelLayout.getCurrentParalaxOffset());
        this.activity.mPlaybackFullScreenView.setVisibility(View.VISIBLE);
        this.activity.mPlaybackPanelView.setVisibility(View.VISIBLE);
        // The mini panel fades 1.2 times as fast as the full-screen view appears. At offset 0.5
        // the mini panel alpha is 1 - 0.6 = 0.4 and the full-screen alpha is 0.5. The mini panel
        // reaches 0 at an offset of about 0.83.
        this.activity.mPlaybackPanelView.setAlpha(1.0f - (f * 1.2f));
        this.activity.mPlaybackFullScreenView.setAlpha(f);
    }
}
