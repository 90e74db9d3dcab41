/*
 * Scroll listener that estimates scroll speed as changes of the first visible item per second.
 * Subclasses call onScroll first, and the result is read through getSpeed.
 */
package com.solrimex.ui;

import android.widget.AbsListView;

public class SpeedScrollListener implements AbsListView.OnScrollListener {

    private int lastFirstVisibleItem = 0;
    private long currentTime;
    private long lastScrollTime = 0;
    private long scrollInterval;
    private double speed = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a change of first visible item counts. Because lastScrollTime starts at 0, the
        // first interval is the whole clock value and the first speed is near zero. For example,
        // changes 250 ms apart give 1/250*1000 = 4. A 0 ms interval gives infinity, since the math
        // is done in double.
        if(lastFirstVisibleItem != firstVisibleItem) {
            currentTime = System.currentTimeMillis();
            scrollInterval = currentTime - lastScrollTime;
            speed = ((1/(double)scrollInterval * 1000)); // first visible item changes per second
            lastFirstVisibleItem = firstVisibleItem;
            lastScrollTime = currentTime;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public double getSpeed() {
        return speed;
    }

}
