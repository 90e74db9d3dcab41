/*
 * Clickable text span on the launch screen that opens SignInActivity when tapped and draws itself
 * with its own colour and weight.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solrimex.activities.LaunchActivity;
import com.solrimex.activities.SignInActivity;

public final class SignInSpan extends ClickableSpan {
    final LaunchActivity activity;

    public SignInSpan(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public final void onClick(View view) {
        // Starts SignInActivity on top of the launch screen without closing the launch screen.
        this.activity.startActivity(new Intent(this.activity, SignInActivity.class));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Draws the link in a resource colour with no underline, bold in the current typeface.
        textPaint.setColor(this.activity.getResources().getColor(2131296333));
        textPaint.setUnderlineText(false);
        textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD));
    }
}
