package com.solrimex.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

/**
 * Shows its drawables one at a time in a loop: each is held for holdMs, then cross-faded into the
 * next over transitionMs, and the last fades back into the first. Until startTransition is called
 * only the first drawable is drawn. The animation drives itself through invalidateSelf and
 * scheduleSelf, so it runs only while a view holds this drawable as its callback.
 */
public class CycleTransitionDrawable extends LayerDrawable implements Runnable {

    private static final int STATE_IDLE = 0;
    private static final int STATE_HOLDING = 1;
    private static final int STATE_FADING = 2;

    private final Drawable[] drawables;

    private int state = STATE_IDLE;
    private int current = 0;
    private int transitionMs;
    private int holdMs;
    /**
     * Uptime at which the current hold or fade began.
     */
    private long phaseStart;

    public CycleTransitionDrawable(Drawable[] drawables) {
        super(drawables);
        this.drawables = drawables;
    }

    /**
     * Starts the loop from the first drawable. Calling it again restarts the loop with the new
     * timings.
     */
    public void startTransition(int transitionMs, int holdMs) {
        this.transitionMs = transitionMs;
        this.holdMs = holdMs;
        current = 0;
        unscheduleSelf(this);
        if (drawables.length > 1) {
            state = STATE_HOLDING;
            phaseStart = SystemClock.uptimeMillis();
        } else {
            state = STATE_IDLE;
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawables.length == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();

        if (state == STATE_HOLDING && now - phaseStart >= holdMs) {
            state = STATE_FADING;
            phaseStart = now;
        }

        if (state == STATE_FADING) {
            float fraction = transitionMs > 0
                    ? Math.min(1f, (now - phaseStart) / (float) transitionMs) : 1f;
            int next = (current + 1) % drawables.length;
            if (fraction >= 1f) {
                // The fade is over: the next drawable becomes the held one.
                current = next;
                state = STATE_HOLDING;
                phaseStart = now;
            } else {
                drawLayer(canvas, current, 255);
                drawLayer(canvas, next, (int) (fraction * 255));
                invalidateSelf();
                return;
            }
        }

        drawLayer(canvas, current, 255);
        if (state == STATE_HOLDING) {
            // Wake up when the hold ends rather than redrawing every frame. Any earlier wake-up is
            // dropped first so redraws during the hold do not pile them up.
            unscheduleSelf(this);
            scheduleSelf(this, phaseStart + holdMs);
        }
    }

    private void drawLayer(Canvas canvas, int index, int alpha) {
        Drawable d = drawables[index];
        d.setAlpha(alpha);
        d.draw(canvas);
    }

    @Override
    public void run() {
        invalidateSelf();
    }
}
