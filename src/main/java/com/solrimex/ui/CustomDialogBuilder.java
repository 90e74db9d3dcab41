package com.solrimex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * AlertDialog.Builder that can colour the title text and the line under it. The dialog keeps the
 * platform buttons, so getButton works on it once shown. The dialog made by create() is kept for
 * the helper listeners, which reach it through getDialog.
 */
public class CustomDialogBuilder extends AlertDialog.Builder {

    private AlertDialog dialog;

    private CharSequence title;
    /**
     * Null until set, which keeps the platform title.
     */
    private Integer titleColor;
    private Integer dividerColor;

    public CustomDialogBuilder(Context context) {
        super(context);
    }

    /**
     * The dialog from the latest create() or show(), or null before either.
     */
    public static AlertDialog getDialog(CustomDialogBuilder builder) {
        return builder.dialog;
    }

    /**
     * Takes a colour string understood by Color.parseColor, such as "#21B9B2".
     */
    public CustomDialogBuilder setTitleColor(String color) {
        titleColor = Color.parseColor(color);
        return this;
    }

    /**
     * Colour of the line drawn under the title. Takes a Color.parseColor string.
     */
    public CustomDialogBuilder setDividerColor(String color) {
        dividerColor = Color.parseColor(color);
        return this;
    }

    @Override
    public CustomDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        super.setTitle(title);
        return this;
    }

    @Override
    public CustomDialogBuilder setTitle(int titleId) {
        return setTitle(getContext().getText(titleId));
    }

    /**
     * With a title and a title or divider colour set, the platform title is replaced by a custom
     * one: the coloured title text over a 2dp coloured line.
     */
    @Override
    public AlertDialog create() {
        if (title != null && (titleColor != null || dividerColor != null)) {
            setCustomTitle(buildTitleView());
        }
        dialog = super.create();
        return dialog;
    }

    private View buildTitleView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setPadding(padding, padding, padding, padding);
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        layout.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if (dividerColor != null) {
            View divider = new View(context);
            divider.setBackgroundColor(dividerColor);
            layout.addView(divider, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Math.round(2 * density)));
        }
        return layout;
    }
}
