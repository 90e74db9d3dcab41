/*
 * Opens the password reset screen and passes along whatever is currently typed in the email field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.PasswordResetActivity;
import com.solrimex.activities.SignInActivity;

public final class SignInForgotPasswordListener implements View.OnClickListener {
	final SignInActivity activity;

	public SignInForgotPasswordListener(SignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {		
		// The text is read at click time and may be empty. It is passed under the extra key email.
		String email = activity.mEmailView.getText().toString();
		Intent intent = new Intent(activity, PasswordResetActivity.class);
		intent.putExtra("email", email);
		activity.startActivity(intent);
	}
}
