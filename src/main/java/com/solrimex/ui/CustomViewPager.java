/*
 * ViewPager whose swiping can be switched off. With pagingEnabled false it neither intercepts nor
 * handles touches, so the pages stay put and the events go on to child views. Paging is on by
 * default.
 */
package com.solrimex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectViewPager;

public class CustomViewPager extends EdgeEffectViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    /**
     * Takes effect on the next touch event.
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

}
