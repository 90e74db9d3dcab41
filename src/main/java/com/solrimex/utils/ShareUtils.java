package com.solrimex.utils;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Builds the ACTION_SEND intents used by the share and email options. Callers start them
 * themselves and handle ActivityNotFoundException.
 */
public class ShareUtils {

    /**
     * An email intent with the given subject and body. An empty or null address leaves the
     * recipient for the user to fill in.
     */
    public static Intent getEmailIntent(String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the handlers to email clients.
        intent.setType("message/rfc822");
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    /**
     * A plain-text share intent with no subject, meant to be wrapped in a chooser.
     */
    public static Intent getShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
