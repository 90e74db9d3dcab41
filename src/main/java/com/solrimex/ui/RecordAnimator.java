/*
 * Cycles an ImageView through FRAMES every 300 ms by reposting itself on a Handler. animate starts
 * the loop and cancel stops it.
 */
package com.solrimex.ui;

import android.os.Handler;
import android.widget.ImageView;

import com.solrimex.R;

public class RecordAnimator implements Runnable {

    private ImageView imageView;
    private Handler handler;
    private int frameIndex;

    public RecordAnimator(ImageView imageView) {
        this.imageView = imageView;
    }

    private static final int[] FRAMES = {R.drawable.action_record_large, R.drawable.action_record_large, R.drawable.action_record_large, R.drawable.action_record_large, R.drawable.action_record_large};

    @Override
    public void run() {
        // frameIndex wraps modulo the five entries and is kept across cancel, so a restart resumes
        // at the next frame.
        imageView.setImageResource(FRAMES[frameIndex]);
        frameIndex = (frameIndex + 1) % FRAMES.length;
        handler.postDelayed(this, 300);
    }

    public void animate() {
        if(handler == null) {
            // The Handler is created on the thread that calls animate, and run executes there. A
            // second call without cancel posts another chain.
            handler = new Handler();
        }
        handler.post(this);
    }

    public void cancel() {
        if(handler != null) {
            // Removes pending runs; dropping the handler lets the next animate create a fresh one.
            handler.removeCallbacks(this);
            handler = null;
        }
    }
}
