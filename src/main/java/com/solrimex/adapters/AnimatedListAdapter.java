/*
 * Rows come from the subclass's getRowView. A row slides up from the height offset to its place
 * only when its position has not been animated yet and lies past the last animated position, so
 * scrolling back up shows rows without motion. The faster the list scrolls, the shorter the slide.
 */
package com.solrimex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.solrimex.ui.SpeedScrollListener;

import java.util.List;

/**
 * List adapter whose rows slide up into place the first time each position is shown. Subclasses
 * build the row in getRowView.
 */
public abstract class AnimatedListAdapter<T> extends GenericBaseAdapter<T> {

    protected AnimatedListAdapter(Context context, SpeedScrollListener scrollListener, List<T> objects) {
        super(context, scrollListener, objects);
    }

    protected abstract View getRowView(int position, View convertView, ViewGroup parent);

    @Override
    protected View getAnimatedView(int position, View convertView, ViewGroup parent) {
        v = getRowView(position, convertView, parent);
        // Each position is marked in positionsMapper after its slide, so it animates only once.
        if (v != null && !positionsMapper.get(position) && position > previousPostition) {
            speed = scrollListener != null ? scrollListener.getSpeed() : 0;
            // The duration is 15000 divided by the scroll speed, capped at ANIM_DEFAULT_SPEED. A
            // speed of 100 gives 150 ms, and any speed below 1 truncates to 0 and uses the
            // default.
            animDuration = ((int) speed == 0) ? ANIM_DEFAULT_SPEED : (long) (1 / speed * 15000);
            if (animDuration > ANIM_DEFAULT_SPEED) {
                animDuration = ANIM_DEFAULT_SPEED;
            }
            previousPostition = position;
            v.setTranslationY(height);
            v.animate().translationY(0).setDuration(animDuration).setInterpolator(interpolator).start();
            positionsMapper.put(position, true);
        }
        return v;
    }

    @Override
    protected void defineInterpolator() {
        interpolator = new DecelerateInterpolator();
    }

    public void cancelAnim() {
        if (v != null) {
            v.animate().cancel();
            v.setTranslationY(0);
        }
    }
}
