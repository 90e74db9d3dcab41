package com.solrimex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrimex.R;
import com.solrimex.sessions.TwitterSession;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;

/**
 * WebView that runs Twitter's OAuth flow. start gets a request token on a background thread,
 * shows the view and loads the authorization page; when the page redirects to the callback URL
 * (R.string.twitter_login_callback_url) the oauth_verifier is exchanged for an access token, the
 * view hides itself and the listener is told. The listener is always called on the main thread, and at most once per start.
 *
 * The client comes from a plain TwitterFactory, so twitter4j's system properties (for example
 * twitter4j.oauth.requestTokenURL, authorizationURL and accessTokenURL) can point it elsewhere.
 * The consumer key and secret of TwitterSession are used unless those properties already set them.
 */
public class TwitterOAuthView extends WebView {

    private static final String TAG = TwitterOAuthView.class.getSimpleName();


    public enum Result {
        SUCCESS,
        /** cancel() was called while a flow was running. */
        CANCELLATION,
        /** The request token could not be obtained. */
        REQUEST_TOKEN_ERROR,
        /** The user denied access, or the callback lacked a usable verifier. */
        AUTHORIZATION_ERROR,
        /** The verifier could not be exchanged for an access token. */
        ACCESS_TOKEN_ERROR
    }

    public interface Listener {
        void onSuccess(TwitterOAuthView view, AccessToken accessToken);

        void onFailure(TwitterOAuthView view, Result result);
    }

    /**
     * State of one start call. Results from a flow that is no longer current are dropped.
     */
    private static class Flow {
        final Listener listener;
        Twitter twitter;
        RequestToken requestToken;
        boolean callbackHandled;

        Flow(Listener listener) {
            this.listener = listener;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Flow flow;

    private boolean debugEnabled;

    /**
     * Sent as oauth_callback; never loaded, since the redirect to it is intercepted.
     */
    private String callbackUrl;

    public TwitterOAuthView(Context context) {
        super(context);
        init();
    }

    public TwitterOAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwitterOAuthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        callbackUrl = getContext().getString(R.string.twitter_login_callback_url);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new OAuthWebViewClient());
    }

    /**
     * Logs each step of the flow under the class name when enabled.
     */
    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * Starts a new flow, silently dropping any running one. The title becomes the view's content
     * description. Call on the main thread.
     */
    public void start(String title, Listener listener) {
        setContentDescription(title);
        final Flow newFlow = new Flow(listener);
        flow = newFlow;
        debug("requesting token");
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchRequestToken(newFlow);
            }
        }, TAG).start();
    }

    /**
     * Ends the running flow with CANCELLATION; does nothing when no flow is running. Call on the
     * main thread.
     */
    public void cancel() {
        Flow current = flow;
        if (current == null) {
            return;
        }
        debug("cancelled");
        stopLoading();
        finish(current, Result.CANCELLATION, null);
    }

    private void fetchRequestToken(final Flow target) {
        try {
            Twitter twitter = new TwitterFactory().getInstance();
            Configuration conf = twitter.getConfiguration();
            if (conf.getOAuthConsumerKey() == null || conf.getOAuthConsumerSecret() == null) {
                twitter.setOAuthConsumer(TwitterSession.TWITTER_CONSUMER_KEY,
                        TwitterSession.TWITTER_CONSUMER_SECRET);
            }
            RequestToken requestToken = twitter.getOAuthRequestToken(callbackUrl);
            target.twitter = twitter;
            target.requestToken = requestToken;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showAuthorization(target);
                }
            });
        } catch (Exception e) {
            // TwitterException, or IllegalStateException from a half-configured client.
            Log.w(TAG, "request token failed", e);
            postFinish(target, Result.REQUEST_TOKEN_ERROR, null);
        }
    }

    private void showAuthorization(Flow target) {
        if (target != flow) {
            return;
        }
        String url = target.requestToken.getAuthorizationURL();
        debug("loading " + url);
        setVisibility(View.VISIBLE);
        requestFocus(View.FOCUS_DOWN);
        loadUrl(url);
    }

    /**
     * Handles a URL the page is about to load. Returns true when it was the callback, which is
     * then consumed and never loaded.
     */
    private boolean handleUrl(String url) {
        if (url == null || !url.startsWith(callbackUrl)) {
            return false;
        }
        final Flow target = flow;
        // A callback arriving again, or after the flow ended, is swallowed.
        if (target == null || target.requestToken == null || target.callbackHandled) {
            return true;
        }
        target.callbackHandled = true;
        debug("callback " + url);

        Uri uri = Uri.parse(url);
        final String verifier = uri.getQueryParameter("oauth_verifier");
        String token = uri.getQueryParameter("oauth_token");
        // A denial comes back with "denied" and no verifier.
        if (verifier == null || verifier.length() == 0 || uri.getQueryParameter("denied") != null
                || (token != null && !token.equals(target.requestToken.getToken()))) {
            finish(target, Result.AUTHORIZATION_ERROR, null);
            return true;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AccessToken accessToken =
                            target.twitter.getOAuthAccessToken(target.requestToken, verifier);
                    postFinish(target, Result.SUCCESS, accessToken);
                } catch (TwitterException e) {
                    Log.w(TAG, "access token failed", e);
                    postFinish(target, Result.ACCESS_TOKEN_ERROR, null);
                }
            }
        }, TAG).start();
        return true;
    }

    private void postFinish(final Flow target, final Result result, final AccessToken token) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish(target, result, token);
            }
        });
    }

    /**
     * Main thread only. Ends the flow if it is still current, hides the view and reports to the
     * flow's listener.
     */
    private void finish(Flow target, Result result, AccessToken token) {
        if (target != flow) {
            return;
        }
        flow = null;
        debug("finished: " + result);
        setVisibility(View.GONE);
        if (target.listener == null) {
            return;
        }
        if (result == Result.SUCCESS) {
            target.listener.onSuccess(this, token);
        } else {
            target.listener.onFailure(this, result);
        }
    }

    private void debug(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    private class OAuthWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

        /**
         * Redirects do not always pass through shouldOverrideUrlLoading, so the callback is also
         * caught here and its load stopped.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (handleUrl(url)) {
                view.stopLoading();
                return;
            }
            super.onPageStarted(view, url, favicon);
        }
    }
}
