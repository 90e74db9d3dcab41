/*
 * Runs the launch screen. A user already saved in preferences is sent on at once: to sign-up if it
 * is unfinished, otherwise through routeToNextScreen. A new visitor sees a background that cycles
 * through four bundled images and signs in with Twitter, Facebook or email. The Twitter and
 * Facebook managers report back through this activity's listener methods, which store the login
 * type and then open SignUpActivity or, for a finished account, fetch the user record, avatar and
 * cover in loadUserData. Every start of SignUpActivity, TutorialActivity or MainActivity is
 * followed by finish().
 */
package com.solrimex.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.managers.FbManager;
import com.solrimex.managers.FbManager.FBError;
import com.solrimex.managers.FbManager.FBOption;
import com.solrimex.managers.FbManager.OnFbApiCallListener;
import com.solrimex.managers.TwitterManager;
import com.solrimex.managers.TwitterManager.OnTwApiCallListener;
import com.solrimex.managers.TwitterManager.TWOption;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Category;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.sessions.TwitterSession;
import com.solrimex.ui.CycleTransitionDrawable;
import com.solrimex.ui.TwitterOAuthView;
import com.solrimex.ui.TwitterOAuthView.Result;
import com.solrimex.utils.ContentProviderUtils;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.ImageCache;
import com.solrimex.utils.ImageCache.ImageCacheParams;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sromku.simple.fb.SimpleFacebook;

import java.util.ArrayList;

import unnamed.LaunchAvatarTarget;
import unnamed.CoverBitmapTarget;
import unnamed.SaveFollowingCallback;
import unnamed.SaveCategoriesCallback;
import unnamed.SignInSpan;
import unnamed.TwitterLoginClickListener;
import unnamed.EmailSignUpClickListener;
import unnamed.FacebookLoginClickListener;
import unnamed.TwitterResultRunnable;

public class LaunchActivity extends BaseTrackerActivity implements OnFbApiCallListener,
        OnTwApiCallListener {

    private static final String TAG = LaunchActivity.class.getSimpleName();

    /**
     * Static, so it is shared by every instance and replaced on each onCreate. Its reusable bitmap
     * set supplies the decode target for the background images.
     */
    private static ImageCache imageCache;

    /**
     * Decoded in this order into transitionDrawables, one drawable per id.
     */
    private static final int[] transitionImageResIds = new int[] {
            R.drawable.launch_transition_bg_l, R.drawable.launch_transition_bg_2_l,
            R.drawable.launch_transition_bg_3_l, R.drawable.launch_transition_bg_4_l
    };

    /**
     * Static, and reallocated on each onCreate at the length of transitionImageResIds.
     */
    private static BitmapDrawable[] transitionDrawables;

    private FbManager mFacebookManager;

    private TwitterManager mTwitterManager;

    private SimpleFacebook mSimpleFacebook;

    @InjectView(R.id.launch_email_sign_up)
    TextView mSignInEmail;

    @InjectView(R.id.launch_activity_transition_bg)
    ImageView mTransitionBgView;

    @InjectView(R.id.launch_activity_twitter_webview)
    public TwitterOAuthView mWebView;

    /**
     * Used to get the user's avatar and save it locally.
     */
    private final Target mTarget = new LaunchAvatarTarget(this);

    /**
     * Used to get the user's cover photo and save it locally.
     */
    private final Target mCoverTarget = new CoverBitmapTarget(this);

    private CycleTransitionDrawable transitionDrawable;

    private User mUser;

    /**
     * Receives the user response requested in loadUserData.
     */
    private FutureCallback<Response<UserResponse>> userCallback = new SaveFollowingCallback(this);

    /**
     * Receives the category list, which onCreate requests only while no categories are stored.
     */
    private FutureCallback<Response<ArrayList<Category>>> categoriesCallBack = new SaveCategoriesCallback(
            this);

    // Accessors used by the listeners and callbacks created in this activity.

    public static void startNextScreen(LaunchActivity activity) {
        activity.routeToNextScreen();
    }

    /**
     * With a valid stored Twitter session this logs straight in; otherwise it starts the Twitter
     * connect flow in sign-in mode.
     */
    public static void signInWithTwitter(LaunchActivity activity) {
        if (TwitterSession.hasValidSession(activity)) {
            activity.mTwitterManager.login();
        } else {
            activity.mTwitterManager.connect(TWOption.SIGNIN);
        }
    }

    /**
     * All three tracker getters return the same inherited tracker.
     */
    public static EasyTracker getTwitterTracker(LaunchActivity activity) {
        return activity.mEasyTracker;
    }

    public static EasyTracker getEmailTracker(LaunchActivity activity) {
        return activity.mEasyTracker;
    }

    public static void signInWithFacebook(LaunchActivity activity) {
        activity.mFacebookManager.connect(FBOption.SIGNIN);
    }

    public static EasyTracker getFacebookTracker(LaunchActivity activity) {
        return activity.mEasyTracker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Must follow setContentView, since the injected views are looked up in the inflated
        // layout. The Twitter manager below needs mWebView.
        ButterKnife.inject(this);

        mTwitterManager = new TwitterManager(this, mWebView);
        mTwitterManager.setListener(this);

        mSimpleFacebook = SimpleFacebook.getInstance(this);
        mFacebookManager = new FbManager(this);
        mFacebookManager.setListener(this);

        mUser = InstaradSession.getUserFromPreferences(this);
        // A saved user means this device already signed in; null leaves the launch screen up.
        // There is no return after either branch, so the background, cache and button setup below
        // still run for the closing activity.
        if (mUser != null) {
            // Sign-up is unfinished, so it resumes in SignUpActivity as a non-email sign-up,
            // carrying whichever social users have a valid session.
            if (!mUser.isSignUpFinished) {
                Intent signupIntent = new Intent(this, SignUpActivity.class);
                signupIntent.putExtra("extra_email_sign_up", false);
                if (FacebookSession.hasValidSession(LaunchActivity.this))
                    signupIntent.putExtra("extra_facebook_user",
                            mFacebookManager.getFacebookUser());
                if (TwitterSession.hasValidSession(LaunchActivity.this))
                    signupIntent.putExtra("extra_twitter_user",
                            mTwitterManager.getTwitterUser());
                startActivity(signupIntent);
                finish();
            } else {
                // This runs only for a finished sign-up, so routeToNextScreen opens MainActivity
                // here.
                routeToNextScreen();
            }
        }

        // Sets the screen name on the application's analytics tracker for later hits.
        SolrimexApplication.getGaTracker().set("&cd", "launch");

        ImageCacheParams cacheParams = new ImageCacheParams(this, "images");
        // ImageCache is given 30 percent as its memory-cache share.
        cacheParams.setMemCacheSizePercent(0.30f);
        imageCache = ImageCache.getInstance(getFragmentManager(), cacheParams);

        transitionDrawables = new BitmapDrawable[transitionImageResIds.length];

        // RGB_565 stores 2 bytes per pixel instead of 4, so a 1080x1920 image takes about 4 MB
        // rather than 8 MB. inScaled false decodes at the file's pixel size whatever the screen
        // density. inMutable is needed for a bitmap to be reused through inBitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inScaled = false;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inMutable = true;

        // Without a cache, inBitmap stays null and each decode allocates a new bitmap. The
        // reusable bitmap is looked up once, before the loop, so the same options go into all four
        // decodes.
        if (imageCache != null) {
            options.inBitmap = imageCache.getBitmapFromReusableSet(options);
        }

        Resources resources = getResources();
        for (int i = 0; i < transitionImageResIds.length; i++) {
            transitionDrawables[i] = new BitmapDrawable(resources,
                    BitmapFactory.decodeResource(resources, transitionImageResIds[i], options));
        }

        transitionDrawable = new CycleTransitionDrawable(transitionDrawables);

        mTransitionBgView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(1000, 5000);

        // Categories are requested only while none are stored; categoriesCallBack handles the
        // reply.
        if (!ContentProviderUtils.haveCategories(this)) {
            InstaradAPIController.getCategoryList(this, categoriesCallBack);
        }

        // Setup email sign in / sign up button
        String signInStr = getString(R.string.terms_of_use) + ".";
        // append turns the text into an editable buffer, which is why the cast to Spannable holds.
        mSignInEmail.append(" " + signInStr);
        Spannable spans = (Spannable)mSignInEmail.getText();
        int startPos = signInStr.length();
        int endPos = mSignInEmail.getText().length();
        // The span covers the last signInStr.length() characters: the terms text and its period,
        // but not the added space. With text "Sign up" (7 chars) and terms "Terms", signInStr is
        // "Terms." (6), the text becomes "Sign up Terms." (14), and the span runs from 8 to 14.
        spans.setSpan(new SignInSpan(this), endPos - startPos, endPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the TextView dispatch touches to clickable spans in its
        // text.
        mSignInEmail.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.launch_twitter_sign_up).setOnClickListener(
                new TwitterLoginClickListener(this));
        findViewById(R.id.launch_email_sign_up_btn).setOnClickListener(
                new EmailSignUpClickListener(this));
        findViewById(R.id.launch_facebook_sign_up).setOnClickListener(
                new FacebookLoginClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // While the Twitter sign-in page is shown, back moves through its history first. At the
        // first page, back hides and cancels the page, logs the exit and shows a canceled toast.
        if (mWebView.getVisibility() == View.VISIBLE) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                mWebView.setVisibility(View.GONE);
                mWebView.cancel();
                mEasyTracker.send(MapBuilder
                        .createEvent("app_action", "exit_from_twitter_webview", null, null)
                        .build());
                DisplayUtils.showToastOnUIThread(this, getString(R.string.login_canceled));
            }
        } else {
            // Otherwise back sends the user to the home screen instead of finishing, so this
            // activity stays in its task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SimpleFacebook is given every result, before the base class, so that a Facebook login
        // started from here can complete.
        mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the SimpleFacebook reference bound to this activity each time it returns to the
        // foreground.
        mSimpleFacebook = SimpleFacebook.getInstance(this);
    }

    @Override
    public void onTwFailure(Result result) {
        // Failure handling is posted with runOnUiThread, so the listener can be called from any
        // thread.
        runOnUiThread(new TwitterResultRunnable(this, result));
    }

    @Override
    public void onTwSuccess(TWOption option) {
        // The login type is stored before the option is examined, so both options record it.
        InstaradSession.saveUserLoginToPreferences(this, InstaradSession.TW);
        switch (option) {
            case LOGIN:
                mUser = InstaradSession.getUserFromPreferences(this);
                // A finished account stays here and loads its data. An unfinished one resumes
                // sign-up with the Twitter user.
                if (!mUser.isSignUpFinished) {
                    Intent signupIntent = new Intent(this, SignUpActivity.class);
                    signupIntent.putExtra("extra_email_sign_up", false);
                    signupIntent.putExtra("extra_twitter_user",
                            mTwitterManager.getTwitterUser());
                    startActivity(signupIntent);
                    finish();
                } else {
                    loadUserData();
                }
                return;
            case SIGNUP:
                // A new Twitter sign-up always continues in SignUpActivity as a non-email sign-up.
                Intent intent = new Intent(this, SignUpActivity.class);
                intent.putExtra("extra_email_sign_up", false);
                intent.putExtra("extra_twitter_user", mTwitterManager.getTwitterUser());
                startActivity(intent);
                finish();
                return;
        }
    }

    /**
     * mUser must be non-null. This requests the full user with the stored id and session id, and
     * userCallback receives the answer. The avatar and cover are downloaded only when no local
     * copy exists, and the cover also needs a non-empty URL. The targets live in final fields
     * because Picasso holds targets only weakly.
     */
    private void loadUserData() {
        InstaradAPIController.getUser(LaunchActivity.this, mUser.id,
                InstaradSession.getSessionIdFromPreference(LaunchActivity.this),
                userCallback);

        if (!DisplayUtils.haveLocalAvatar(getApplicationContext())) {
            Picasso.with(LaunchActivity.this).load(mUser.avatarUrl).into(mTarget);
        }

        if (!DisplayUtils.haveLocalCover(getApplicationContext())) {
            if (!TextUtils.isEmpty(mUser.coverUrl))
                Picasso.with(LaunchActivity.this).load(mUser.coverUrl).into(mCoverTarget);
        }
    }

    @Override
    public void onFbApiFailure(FBError error) {
        // Each known error shows its own toast; any other value does nothing.
        switch (error) {
            case GENERAL:
                DisplayUtils.showToastOnUIThread(this, getString(R.string.facebook_general_error));
                return;
            case NO_CONNECTION:
                DisplayUtils.showToastOnUIThread(this, getString(R.string.no_internet_connection));
                return;
            case NO_PERMISSION:
                DisplayUtils.showToastOnUIThread(this, getString(R.string.facebook_privacy_error));
                return;
            case CANCEL:
                DisplayUtils.showToastOnUIThread(this, getString(R.string.canceled));
                return;
        }
    }

    @Override
    public void onFbApiSuccess(FBOption option) {
        // Mirrors onTwSuccess, using the Facebook login type and the Facebook user extra.
        InstaradSession.saveUserLoginToPreferences(this, InstaradSession.FB);
        switch (option) {
            case LOGIN:
                mUser = InstaradSession.getUserFromPreferences(this);
                if (!mUser.isSignUpFinished) {
                    Intent signupIntent = new Intent(this, SignUpActivity.class);
                    signupIntent.putExtra("extra_email_sign_up", false);
                    signupIntent.putExtra("extra_facebook_user",
                            mFacebookManager.getFacebookUser());
                    startActivity(signupIntent);
                    finish();
                } else {
                    loadUserData();
                }
                return;
            case SIGNUP:
                /**
                 * Launch sign up page
                 */
                Intent intent = new Intent(this, SignUpActivity.class);
                intent.putExtra("extra_email_sign_up", false);
                intent.putExtra("extra_facebook_user",
                        mFacebookManager.getFacebookUser());
                startActivity(intent);
                finish();
                return;
        }
    }

    /**
     * Opens the tutorial if sign up is unfinished, otherwise the main screen, then closes this
     * activity.
     */
    private void routeToNextScreen() {

        // mUser must be non-null, since it is dereferenced here.
        if (!mUser.isSignUpFinished) {
            // begin onboarding
            Intent intent = new Intent(LaunchActivity.this, TutorialActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Runs after both branches, so the launch screen is not left behind.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view's image and drops the drawable reference. Cancelling the avatar request
        // stops Picasso delivering into mTarget once the activity is gone.
        mTransitionBgView.setImageBitmap(null);
        transitionDrawable = null;
        Picasso.with(LaunchActivity.this).cancelRequest(mTarget);
    }
}
