package com.solrimex.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its own pressed and disabled states, so plain images work as buttons
 * without a selector drawable: pressed darkens the image with a colour filter, disabled draws the
 * image at half opacity. Both follow the drawable state, so setPressed, setEnabled and the
 * android:enabled attribute all apply. The view's own alpha is left alone.
 */
public class AutoStateImageView extends ImageView {

    private static final int PRESSED_FILTER_COLOR = Color.argb(0x66, 0, 0, 0);
    private static final int DISABLED_IMAGE_ALPHA = 128;

    public AutoStateImageView(Context context) {
        super(context);
    }

    public AutoStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isEnabled() && isPressed()) {
            setColorFilter(PRESSED_FILTER_COLOR, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
        setImageAlphaCompat(isEnabled() ? 255 : DISABLED_IMAGE_ALPHA);
    }

    /**
     * setImageAlpha needs API 16; the older setAlpha(int) does the same before that.
     */
    @SuppressWarnings("deprecation")
    private void setImageAlphaCompat(int alpha) {
        setAlpha(alpha);
    }
}
