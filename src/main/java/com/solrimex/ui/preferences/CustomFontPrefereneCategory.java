/*
 * Preference category header that, on each bind, sets only its title to roboto_regular.ttf; unlike
 * the other custom-font preferences, it applies no light font to a summary view.
 */
package com.solrimex.ui.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrimex.utils.DisplayUtils;

public class CustomFontPrefereneCategory extends PreferenceCategory {

    public CustomFontPrefereneCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomFontPrefereneCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontPrefereneCategory(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {

        // Lets PreferenceCategory fill the header first; the title typeface is applied afterwards
        // so it is not overwritten.
        super.onBindView(view);

        Typeface tf = DisplayUtils.getTypeface(getContext(), "roboto_regular.ttf");
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // The title view is used directly, so the header layout must contain android.R.id.title.
        titleView.setTypeface(tf);

    }

}
