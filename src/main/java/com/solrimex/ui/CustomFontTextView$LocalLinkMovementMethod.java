/*
 * Link-aware movement method that fires a ClickableSpan on finger-up and highlights it on
 * finger-down, passing everything else to Touch. When a link is hit it also sets touchHandled on a
 * CustomFontTextView, which that view reads to decide whether to report the touch as consumed. One
 * instance is shared through getInstance.
 */
package com.solrimex.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomFontTextView$LocalLinkMovementMethod extends LinkMovementMethod {

    static CustomFontTextView$LocalLinkMovementMethod instance;

    /**
     * Created lazily on the first call and reused afterward.
     */
    public static CustomFontTextView$LocalLinkMovementMethod getInstance() {
        if (instance == null)
            instance = new CustomFontTextView$LocalLinkMovementMethod();

        return instance;
    }

    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. For example, a tap at x=50 with 10 px total left padding and scrollX 0 maps
            // to layout x=40.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // The zero-width range finds spans that cover the touched offset, and only the first
            // match is acted on.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                if(widget instanceof CustomFontTextView) {
                    ((CustomFontTextView)widget).touchHandled = true;
                }
                return true;
            } else {
                // Off a link, this clears any highlight and lets Touch scroll, but reports the
                // event as unhandled whatever Touch returns.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
        // Other actions, such as move or cancel, go only to Touch.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
