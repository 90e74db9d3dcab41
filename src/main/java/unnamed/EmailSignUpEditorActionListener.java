/*
 * Lets the keyboard's action key submit the email sign-up form by calling
 * EmailSignUpFragment.attemptSignUp.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrimex.R;
import com.solrimex.fragments.EmailSignUpFragment;

public final class EmailSignUpEditorActionListener implements TextView.OnEditorActionListener {
    final EmailSignUpFragment fragment;

    public EmailSignUpEditorActionListener(EmailSignUpFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Submit on the login IME action or on a plain Enter key
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            EmailSignUpFragment.attemptSignUp(this.fragment);
            // Returning true consumes the action; other action ids return false, so the editor's
            // default handling still runs.
            return true;
        }
        return false;
    }
}
