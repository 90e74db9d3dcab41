/*
 * TextView with the same attribute-driven font loading as the button and edit text, plus an option
 * to report touches as unhandled unless they hit a link. onTouchEvent clears touchHandled and lets
 * TextView run its movement method, from which LocalLinkMovementMethod sets touchHandled. With
 * ignoreTouch on, that flag is returned instead of TextView's own result.
 */
package com.solrimex.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solrimex.R;
import com.solrimex.utils.DisplayUtils;

public class CustomFontTextView extends TextView {

    /**
     * When true, touches outside links are reported as unconsumed so that they can reach the
     * parent.
     */
    private boolean ignoreTouch = false;
    /**
     * Package-private so that LocalLinkMovementMethod can set it. It is reset at the start of each
     * touch event.
     */
    boolean touchHandled;

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readCustomFontAttributes(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readCustomFontAttributes(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Must be cleared before super runs, because the movement method only ever sets it to
        // true.
        touchHandled = false;
        boolean handled = super.onTouchEvent(e);
        if (ignoreTouch) {
            return touchHandled;
        }
        return handled;
    }

    public void setIgnoreTouch(boolean value) {
        ignoreTouch = value;
    }

    /**
     * Skipped in the editor preview; a null name is passed on when the attribute is absent.
     */
    private void readCustomFontAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.CustomFontText
        );
        String fontName = a.getString(R.styleable.CustomFontText_typeface);
        if (!isInEditMode()) {
            setCustomFont(context, fontName);
        }
        a.recycle();
    }

    /**
     * On a load exception this logs, keeps the current typeface and returns false.
     */
    public boolean setCustomFont(Context context, String asset) {
        Typeface tf = null;
        try {
            tf = DisplayUtils.getTypeface(context, asset);
        } catch (Exception e) {
            Log.e("CustomFontTextView", "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }

}
