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
        // Action 0 is ACTION_DOWN and greys the view; 1, 2 and 3 (up, move, cancel) clear it.
        if (event.getAction() == 0) {
            view.setBackgroundColor(this.builder.getContext().getResources().getColor(android.R.color.darker_gray));
        }

        if (event.getAction() == 1 || event.getAction() == 2 || event.getAction() == 3) {
            view.setBackgroundColor(this.builder.getContext().getResources().getColor(android.R.color.transparent));
        }

        // Returning false leaves the event for the view's own click handling.
        return false;
    }
}
