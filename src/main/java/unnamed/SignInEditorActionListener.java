/*
 * Submits the sign-in form from the keyboard.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrimex.R;
import com.solrimex.activities.SignInActivity;

public final class SignInEditorActionListener implements TextView.OnEditorActionListener {
	final SignInActivity activity;

	public SignInEditorActionListener(SignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // An action id equal to R.id.login or IME_NULL, which the Enter key reports, starts the
        // login. true consumes the event; other actions return false and keep their default
        // handling.
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
        	activity.attemptLogin();
            return true;
        }
        return false;
    }
}
