/*
 * Builds the launch screen under Robolectric, with the test server started once for the class, and
 * checks three things: the labels of the two sign-up buttons, the sign-in line and its span, and
 * that categories end up stored through ContentProviderUtils.
 */
package com.solrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.Button;
import android.widget.TextView;

import com.solrimex.activities.LaunchActivity;
import com.solrimex.utils.ContentProviderUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SignInSpan;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void launchScreenOffersSignUpAndStoresCategories() throws Exception {
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertEquals("Sign up with Twitter",
                ((Button) activity.findViewById(R.id.launch_twitter_sign_up)).getText().toString());
        assertEquals("Sign up with email",
                ((Button) activity.findViewById(R.id.launch_email_sign_up_btn)).getText().toString());
        TextView signIn = activity.findViewById(R.id.launch_email_sign_up);
        assertEquals("Already have an account? Sign in.", signIn.getText().toString());
        Spanned text = (Spanned) signIn.getText();
        // The sign-in line must carry exactly one SignInSpan, and that span must cover only the
        // trailing "Sign in.".
        SignInSpan[] spans = text.getSpans(0, text.length(), SignInSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Sign in.", text.subSequence(text.getSpanStart(spans[0]),
                text.getSpanEnd(spans[0])).toString());

        // Category loading is asynchronous. The assertTrue repeats the awaited condition, so the
        // test fails here if the categories never arrive.
        TestServer.await(() -> ContentProviderUtils.haveCategories(activity));
        assertTrue(ContentProviderUtils.haveCategories(activity));
    }
}
