/*
 * Scroll listener for a list with a parallax header image, a sticky view that stops under the
 * action bar (or the top edge), and a footer view kept two sticky heights below it. It runs
 * SpeedScrollListener's speed tracking first. Then, on each scroll, it moves the image at half the
 * scroll rate, fades in the action bar background, and translates the sticky and footer views.
 */
package com.solrimex.ui;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.solrimex.R;

import unnamed.StickyDrawableCallback;

public class StickyScrollListener extends SpeedScrollListener {

    private View headerView;
    private View stickyView;
    private View footerView;

    private ImageView parallaxImage;

    private ActionBar actionBar;
    private Drawable background;
    private Drawable.Callback callback = new StickyDrawableCallback(this);

    /**
     * Static accessor for the private action bar of a given listener.
     */
    public static ActionBar getActionBar(StickyScrollListener listener) {
        return listener.actionBar;
    }

    public StickyScrollListener(Context context, View headerView, ImageView parallaxImage, View stickyView, View footerView, ActionBar actionBar) {
        this.actionBar = actionBar;
        background = context.getResources().getDrawable(R.drawable.bg_action_bar);
        background.setAlpha(0);
        this.actionBar.setBackgroundDrawable(background);
        // Below API 17 the background drawable needs a callback to redraw the action bar
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            background.setCallback(callback);
        }
        this.headerView = headerView;
        this.stickyView = stickyView;
        this.parallaxImage = parallaxImage;
        this.footerView = footerView;
    }

    /**
     * Variant without an action bar. actionBar and background stay null, so onScroll skips the
     * fade and pins the views against the top edge.
     */
    public StickyScrollListener(View headerView, ImageView parallaxImage, View stickyView, View footerView) {
        this.headerView = headerView;
        this.stickyView = stickyView;
        this.parallaxImage = parallaxImage;
        this.footerView = footerView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Once the first visible item is past 0, headerTop and itemHeight stay 0, so the bar is
        // opaque and both views rest at the floor.
        int alpha = 255;
        if(visibleItemCount != 0) {
            int headerTop = 0;
            int itemHeight = 0;
            // Used both for the sticky offset and for the footer gap.
            int stickyViewHeight = stickyView.getMeasuredHeight();
            if(firstVisibleItem == 0) {

                headerTop = headerView.getTop();
                itemHeight = headerView.getMeasuredHeight() - stickyViewHeight;
                // Positive once the header has scrolled up, since headerTop goes negative.
                int scrollHeight = -headerTop;

                // Translate parallax image
                int scrollHeightPlus = Math.max(0, scrollHeight);
                // Moves at half rate, so headerTop -200 moves the image down 100. The max keeps it
                // still when the header sits below its resting position.
                parallaxImage.setTranslationY(scrollHeightPlus * 0.5f);

                if(actionBar != null) {

                    // Fade away action bar background
                    int imageHeight = parallaxImage.getMeasuredHeight();
                    // The fade runs over the image height. An image of 400 with headerTop -100
                    // gives -(-100/400)*255 = 63.75, truncated to 63; past the image height the
                    // alpha is capped at 255.
                    scrollHeight = Math.min(headerTop, imageHeight);
                    alpha = (int)(-((float)scrollHeight / imageHeight) * 255);
                    if(alpha > 255) {
                        alpha = 255;
                    }
                }
            }
            if(actionBar != null) {
                background.setAlpha(alpha);
                // The sticky view follows the header bottom (header height minus sticky height)
                // until it meets the bar, then stays there. For example, header 500, sticky 80 and
                // headerTop -300 give 120, which is raised to the bar height if that is larger.
                stickyView.setTranslationY(Math.max(actionBar.getHeight(), headerTop + itemHeight));
                // Footer sits two sticky heights below the sticky view's position.
                footerView.setTranslationY(Math.max(actionBar.getHeight(), headerTop + itemHeight) + stickyViewHeight * 2);
            }
            else {
                // Same positions, with 0 as the floor instead of the bar height.
                stickyView.setTranslationY(Math.max(0, headerTop + itemHeight));
                footerView.setTranslationY(Math.max(0, headerTop + itemHeight) + stickyViewHeight * 2);
            }
        }
    }
}
