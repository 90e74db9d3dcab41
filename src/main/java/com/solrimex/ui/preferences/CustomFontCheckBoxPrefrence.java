/*
 * Check box preference that, each time its row is bound, draws the title in roboto_regular.ttf and
 * any summary in roboto_light.ttf, with both fonts loaded through DisplayUtils.getTypeface.
 */
package com.solrimex.ui.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrimex.utils.DisplayUtils;

public class CustomFontCheckBoxPrefrence extends CheckBoxPreference {

    public CustomFontCheckBoxPrefrence(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontCheckBoxPrefrence(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {

        // The superclass binds the row first, so the fonts are applied to views that already hold
        // their text.
        super.onBindView(view);

        Typeface tf = DisplayUtils.getTypeface(getContext(), "roboto_regular.ttf");
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // The title is used without a null check, so the row layout must contain
        // android.R.id.title.
        titleView.setTypeface(tf);

        tf = DisplayUtils.getTypeface(getContext(), "roboto_light.ttf");
        TextView texSummaryView = (TextView) view.findViewById(android.R.id.summary);
        if (null != texSummaryView) {
            texSummaryView.setTypeface(tf);
        }
    }
}
