/*
 * Editor action listener that starts a reset attempt and consumes the event when the action id is
 * the reset button's id or IME_NULL; any other action is left to default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrimex.R;
import com.solrimex.activities.PasswordResetActivity;

public final class PasswordResetEditorActionListener implements TextView.OnEditorActionListener {
    final PasswordResetActivity activity;

    public PasswordResetEditorActionListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int id, KeyEvent key) {
        // IME_NULL is the id sent when Enter is pressed rather than an IME action.
        if (id == R.id.reset_button || id == EditorInfo.IME_NULL) {
            this.activity.attempReset();
            return true;
        }
        return false;
    }
}
