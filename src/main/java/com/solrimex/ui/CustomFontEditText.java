/*
 * EditText with the same attribute-driven font loading as CustomFontButton. A name read from the
 * CustomFontText styleable at inflation goes through setCustomFont to DisplayUtils.getTypeface,
 * and setCustomFont can also be called directly afterward.
 */
package com.solrimex.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.solrimex.R;
import com.solrimex.utils.DisplayUtils;

public class CustomFontEditText extends EditText {

    public CustomFontEditText(Context context) {
        super(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readCustomFontAttributes(context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readCustomFontAttributes(context, attrs);
    }

    /**
     * The font is skipped in the editor preview. An absent attribute still passes a null name
     * through. The TypedArray is recycled after the read.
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
     * A loading exception is logged and leaves the typeface as it was, with false returned. True
     * means the new typeface was set.
     */
    public boolean setCustomFont(Context context, String asset) {
        Typeface tf = null;
        try {
            tf = DisplayUtils.getTypeface(context, asset);
        } catch (Exception e) {
            Log.e("EditText", "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }
}
