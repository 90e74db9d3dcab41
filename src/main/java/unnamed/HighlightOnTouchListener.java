/*
 * Highlights a touched view with a dark gray background on press, and resets it to transparent on
 * release, move or cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solrimex.ui.CustomDialogBuilder;

public final class HighlightOnTouchListener implements View.OnTouchListener {
    final CustomDialogBuilder builder;

    public HighlightOnTouchListener(final CustomDialogBuilder builder) {
        super();
        this.builder = builder;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(this.builder.getContext().getResources().getColor(android.R.color.darker_gray));
        }

        // Any move clears the highlight, so a press that drifts loses its feedback before release.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundColor(this.builder.getContext().getResources().getColor(android.R.color.transparent));
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
