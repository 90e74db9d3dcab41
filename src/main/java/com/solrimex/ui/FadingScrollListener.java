/*
 * Scroll listener that fades in the action bar background as a list header scrolls away, and keeps
 * a content view pinned below the action bar. It calls SpeedScrollListener first so that speed
 * tracking still runs, then derives an alpha and a translation from the header's position.
 */
package com.solrimex.ui;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.solrimex.R;

import unnamed.FadingDrawableCallback;

public class FadingScrollListener extends SpeedScrollListener {

    private View headerView;
    private View contentView;

    private ActionBar actionBar;
    private Drawable background;
    /**
     * Attached to the background in the constructor only below API 17.
     */
    private Drawable.Callback callback = new FadingDrawableCallback(this);

    /**
     * Static accessor for the private action bar of a given listener.
     */
    public static ActionBar getActionBar(FadingScrollListener listener) {
        return listener.actionBar;
    }

    public FadingScrollListener(Context context, View headerView, View contentView, ActionBar actionBar) {
        this.actionBar = actionBar;
        // Starts fully transparent, so the bar only appears as the header scrolls.
        background = context.getResources().getDrawable(R.drawable.bg_action_bar);
        background.setAlpha(0);
        this.actionBar.setBackgroundDrawable(background);
        // Below API 17 the background drawable needs a callback to redraw the action bar
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            background.setCallback(callback);
        }
        this.headerView = headerView;
        this.contentView = contentView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Once the first visible item is not 0, headerTop and itemHeight stay 0, so the bar is
        // opaque and the content rests at the bar height.
        int alpha = 255;
        // With no visible items, nothing is updated.
        if(visibleItemCount != 0) {
            int headerTop = 0;
            int itemHeight = 0;
            if(firstVisibleItem == 0) {

                // Fade away action bar background
                headerTop = headerView.getTop();
                int contentHeight = contentView.getMeasuredHeight();
                int headerHeight = headerView.getMeasuredHeight();
                itemHeight = headerHeight - contentHeight;
                // Distance over which the fade runs. For example, a 600 header, 100 content and
                // 100 bar give 400. headerTop -200 then gives alpha 0.5*255, truncated to 127, and
                // headerTop -500 gives 318, which is capped at 255.
                int fadeHeight = headerHeight - actionBar.getHeight() - contentHeight;
                int scrollHeight = Math.min(headerTop, fadeHeight);
                alpha = (int)(-((float)scrollHeight / fadeHeight) * 255);
                if(alpha > 255) {
                    alpha = 255;
                }
            }
            background.setAlpha(alpha);
            // The content follows the header bottom minus its own height, but never goes above the
            // bar's bottom. With itemHeight 500 and headerTop -200 it sits at 300, and once that
            // value drops below the bar height it stays at the bar height.
            contentView.setTranslationY(Math.max(actionBar.getHeight(), headerTop + itemHeight));
        }
    }
}
