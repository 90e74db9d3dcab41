package unnamed;

import android.view.ViewTreeObserver;

import com.solrimex.activities.FullScreenImageActivity;

/**
 * Runs once, before the first draw. It computes where the content must start so the enter
 * animation grows it out of the thumbnail.
 */
public final class FullScreenEnterAnimationListener implements ViewTreeObserver.OnPreDrawListener {

    final FullScreenImageActivity activity;

    final int startX;
    final int startY;
    final int offsetY;
    final int startScaleX;
    final int startScaleY;

    public FullScreenEnterAnimationListener(FullScreenImageActivity activity, int startX, int startY,
            int offsetY, int startScaleX, int startScaleY) {
        this.activity = activity;
        this.startX = startX;
        this.startY = startY;
        this.offsetY = offsetY;
        this.startScaleX = startScaleX;
        this.startScaleY = startScaleY;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so the setup runs only once, even though every frame triggers pre-draw.
        activity.mContentView.getViewTreeObserver().removeOnPreDrawListener(this);

        // Figure out where the thumbnail and full size versions are, relative
        // to the screen and each other
        int[] screenLocation = new int[2];
        activity.mContentView.getLocationOnScreen(screenLocation);
        // Layout is complete at pre-draw, so screen position and width are valid here. For
        // example, a thumbnail at x=40 over content at x=0 gives a translation of 40.
        activity.startTranslationX = startX - screenLocation[0];
        activity.startTranslationY = startY - screenLocation[1] - offsetY;

        /**
         *  Scale factors to make the large version the same size as the thumbnail
         */
        activity.startScaleX = ((float) startScaleX) / activity.mContentView.getWidth();
        activity.startScaleY = ((float) startScaleY) / activity.mContentView.getHeight();

        //runAnimation
        activity.runEnterAnimation();

        // True lets the pending frame draw.
        return true;
    }
}
