/*
 * Children are measured with the layout's own specs, and the layout takes its default size. Each
 * child is then centred on a point of a circle around the middle, spaced evenly by index from the
 * top going clockwise.
 */
package com.solrimex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on a circle centred in the layout.
 */
public class CircleLayout extends ViewGroup {

    public CircleLayout(Context context) {
        super(context);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int maxChild = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // The radius keeps the largest child inside the shorter half-side. A 400x600 layout with a
        // 100 px child gives min(200, 300) - 50 = 150. Children too large for the layout clamp the
        // radius to 0, so they all stack at the centre.
        int radius = Math.max(0, Math.min(centerX, centerY) - maxChild / 2);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Index i sits at i/count of a full turn, shifted back a quarter turn so that child 0
            // is at the top. With four children they land at the top, right, bottom and left.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int x = centerX + (int) (radius * Math.cos(angle));
            int y = centerY + (int) (radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}
