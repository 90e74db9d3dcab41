/*
 * Click handler on the launch screen for signing up with an email account: it records an analytics
 * event, then opens SignUpActivity with a flag that marks the email path.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.activities.SignUpActivity;

public final class EmailSignUpClickListener implements View.OnClickListener {
    final LaunchActivity activity;

    public EmailSignUpClickListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public final void onClick(View view) {
        // The event is sent before the new screen starts, so a click is counted even if navigation
        // fails.
        LaunchActivity.getEmailTracker(this.activity).send(MapBuilder.createEvent("app_action", "register_with_user_account", null, null).build());
        Intent intent = new Intent(this.activity, SignUpActivity.class);
        // SignUpActivity can read this boolean extra under this key to tell that it was opened
        // from the email sign-up button.
        intent.putExtra("extra_email_sign_up", true);
        this.activity.startActivity(intent);
    }
}
