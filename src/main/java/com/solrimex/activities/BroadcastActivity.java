/*
 * Drives the screen where a user sets up a broadcast: a description, a category, a cover and the
 * Facebook and Twitter share toggles, then hands them to RecordService and closes. RecordService
 * is started and bound in onStart and unbound in onStop, and the start action calls prepare on the
 * instance stored through setRecordService. The share flags and their switches are kept in step by
 * the onCreate defaults, the confirm dialog callbacks and the Facebook and Twitter API callbacks,
 * and are saved to preferences as 0 for on and 1 for off. On first run the tutorial overlay is
 * shown, and its zoom animations share animDuration, interpolator and tutorialAnimator. Static
 * accessors let helper listeners and runnables in another package read and change the activity's
 * private state.
 */
package com.solrimex.activities;

import android.animation.AnimatorSet;
import android.app.ActionBar;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseBroadcastActivity;
import com.solrimex.fragments.ConfirmDialogFragment;
import com.solrimex.fragments.ConfirmDialogFragment.OnConfirmListener;
import com.solrimex.managers.FbManager;
import com.solrimex.managers.FbManager.FBError;
import com.solrimex.managers.FbManager.FBOption;
import com.solrimex.managers.FbManager.OnFbApiCallListener;
import com.solrimex.managers.TwitterManager;
import com.solrimex.managers.TwitterManager.OnTwApiCallListener;
import com.solrimex.managers.TwitterManager.TWOption;
import com.solrimex.services.RecordService;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.sessions.TwitterSession;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CircleLayout;
import com.solrimex.ui.TwitterOAuthView.Result;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.NetworkUtils;
import com.squareup.picasso.Picasso;
import com.sromku.simple.fb.SimpleFacebook;

import unnamed.RecordServiceConnection;
import unnamed.CategoryIconsShowListener;
import unnamed.TutorialTextShowListener;
import unnamed.TutorialSwitchListener;
import unnamed.FacebookShareCheckListener;
import unnamed.TwitterShareCheckListener;
import unnamed.ConnectivityReceiver;
import unnamed.ToggleClickListener;
import unnamed.TutorialSwipeListener;
import unnamed.ViewsFadeRunnable;
import unnamed.TutorialShowRunnable;
import unnamed.TutorialStepRunnable;

/**
 * Acts as listener for the confirm dialog and for both share managers, so every callback below
 * ends by setting a share flag and its switch to the same value.
 */
public class BroadcastActivity extends BaseBroadcastActivity implements OnConfirmListener, OnFbApiCallListener, OnTwApiCallListener {
    private static final String TAG = BroadcastActivity.class.getName();

    private TwitterManager twitterManager;
    private FbManager fbManager;
    private BroadcastReceiver connectivityReceiver;
    private IntentFilter connectivityFilter;
    /**
     * Mirrors mFacebookSwitch; onOptionsItemSelected passes it to prepare and saves it as the
     * preference.
     */
    private boolean fbShareEnabled;
    private boolean twShareEnabled;
    /**
     * Decides whether the start action checks for a network first.
     */
    private boolean requireNetwork;

    private RecordService recordService;
    /**
     * Holds the result of bindService, so unbindService is only called after a bind that
     * succeeded.
     */
    private boolean serviceBound = false;
    private ConfirmDialogFragment confirmDialog;


    /**
     * Public so the injector in this package can assign it; mArrowView below is package-private
     * for the same reason.
     */
    @InjectView(R.id.broadcast_tutorial_layout)
    public RelativeLayout mTutorialView;

    @InjectView(R.id.broadcast_tutorial_text)
    public TextView mTutorialText;

    @InjectView(R.id.broadcast_category_icons_layout)
    public CircleLayout mCategoryIconsContainer;

    @InjectView(R.id.broadcast_tutorial_arrow)
    ImageView mArrowView;


    /**
     * Created with the activity so the connection can hand the service back through the static
     * setters.
     */
    private ServiceConnection serviceConnection = new RecordServiceConnection(this);
    private AnimationDrawable arrowAnimation;

    /**
     * The three animation fields are only set in onCreate while the tutorial has not been seen;
     * otherwise animDuration stays 0 and interpolator stays null.
     */
    private int animDuration;
    private DecelerateInterpolator interpolator;
    private AnimatorSet tutorialAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // Set broadcast screen
        SolrimexApplication.getGaTracker().set(Fields.SCREEN_NAME, "broadcast");
        // Kept for the tutorial, which hides the bar in onCreate and shows it again on back.
        mActionBar = getActionBar();

        fbManager = new FbManager(this);
        fbManager.setListener(this);

        // Shares the activity's web view, which onBackPressed and onTwFailure later hide.
        twitterManager = new TwitterManager(this, mWebView);
        twitterManager.setListener(this);

        // Starts true; only setRequireNetwork changes it afterwards.
        requireNetwork = true;

        // Decode cover image
        Picasso.with(this).load(R.drawable.broadcast_cover_default).fit().centerCrop().into(mBroadcastCoverView);

        // Get values from preferences (if exists) and set the publish switches states accordingly
        mFacebookSwitch.setOnCheckedChangeListener(new FacebookShareCheckListener(this));

        // A stored value of 0 means sharing on and 1 means off; a negative value means no choice
        // has been saved. For example, stored 1 gives fbShareEnabled false and an unchecked
        // switch. The listener is attached before setChecked, so these programmatic changes reach
        // it whenever the checked state actually changes.
        if (InstaradSession.getFbShareFromPreferences(this) >= 0) {
            fbShareEnabled = InstaradSession.getFbShareFromPreferences(this) == 0 ? true : false;
            mFacebookSwitch.setChecked(fbShareEnabled);
        }
        else if (FacebookSession.hasValidSession(this))
        {
            // With no saved choice, sharing defaults to on when a valid Facebook session exists,
            // and the choice is saved so the first branch applies from then on.
            mFacebookSwitch.setChecked(true);
            fbShareEnabled = true;
            InstaradSession.saveFbShareToPreferences(this, fbShareEnabled ? 0 : 1);
        }
        else {
            // No saved choice and no session: default to off and save 1.
            mFacebookSwitch.setChecked(false);
            fbShareEnabled = false;
            InstaradSession.saveFbShareToPreferences(this, fbShareEnabled ? 0 : 1);
        }

        // Same three-way default as Facebook, using the Twitter session and preference.
        mTwitterSwitch.setOnCheckedChangeListener(new TwitterShareCheckListener(this));

        if (InstaradSession.getTwShareFromPreferences(this) >= 0) {
            twShareEnabled = InstaradSession.getTwShareFromPreferences(this) == 0 ? true : false;
            mTwitterSwitch.setChecked(twShareEnabled);
        }
        else if (TwitterSession.hasValidSession(this))
        {
            mTwitterSwitch.setChecked(true);
            twShareEnabled = true;
            InstaradSession.saveTwShareToPreferences(this, twShareEnabled ? 0 : 1);
        }
        else {
            mTwitterSwitch.setChecked(false);
            twShareEnabled = false;
            InstaradSession.saveTwShareToPreferences(this, twShareEnabled ? 0 : 1);
        }

        // Setup category triangle
        mCategoryBgView.setImageDrawable(DisplayUtils.drawTriangle(this, (int) getResources().getDimension(R.dimen.category_triangle_side), getResources().getColor(R.color.pink)));

        // Decode and set category icon image
        Picasso.with(this).load(R.drawable.default_micro).into(mCategoryBadgeView);
        
        // Only built here; the receiver is registered in onResume and unregistered in onPause, so
        // it listens only while the screen is in the foreground.
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver(this);

        mBroadcastLiveView.setOnClickListener(new ToggleClickListener(this));

        // The tutorial runs only until the session records it as seen.
        if (!InstaradSession.isTutorialSeen(this)) {

            mArrowView.setBackgroundResource(R.drawable.arrow_pointing_anim);
            // The arrow's animation drawable is read back from its background so that other code
            // can later reach it through getArrowAnimation.
            arrowAnimation = (AnimationDrawable) mArrowView.getBackground();

            animDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
            interpolator = new DecelerateInterpolator(0.9f);

            // The action bar is hidden for the tutorial and shown again when back closes it.
            mActionBar.hide();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setTutorialMode(true);
            // Touches on the overlay are handled by the swipe listener, which gets the activity
            // both as context and as target.
            mTutorialView.setOnTouchListener(new TutorialSwipeListener(this, this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unbinds through the application context because that is the context onStart bound with.
        if (serviceBound) {
            getApplicationContext().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!serviceBound) {
            // Only reached when not bound, so a restart after onStop binds again.
            Intent intent = new Intent(this, RecordService.class);

            if (serviceConnection != null) {
                // Starting the service before binding keeps it running after onStop unbinds. If
                // bindService returns false, serviceBound stays false and the next onStart tries
                // again.
                getApplicationContext().startService(intent);
                serviceBound = getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // Facebook login results are passed to SimpleFacebook before the base class sees them.
        SimpleFacebook.getInstance(this).onActivityResult(this, requestCode, responseCode, intent);

        super.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, connectivityFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering without a prior register would
        // throw.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed by the first matching layer: web view history, then closing the web
        // view, then the tutorial, and only then the default.
        if (mWebView.getVisibility() == View.VISIBLE) {
            if(mWebView.canGoBack()) {
                mWebView.goBack();
            }
            else {
                // With no history left, the current load is cancelled and the web view hidden
                // instead of leaving the activity.
                mWebView.cancel();
                mWebView.setVisibility(View.GONE);
            }
        }
        else if (mTutorialView.getVisibility() == View.VISIBLE) {
            mActionBar.show();
            setTutorialMode(false);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {

            case R.id.action_start_broadcast:

                // A blank description blocks the start with a toast and nothing is prepared.
                if(mDescriptionEdit.getText().toString().isEmpty()) {
                    DisplayUtils.showToastOnUIThread(this, getString(R.string.create_desc_error_msg));
                }
                else {
                    // The network is checked only when requireNetwork is true; otherwise prepare
                    // runs even while offline.
                    if (requireNetwork && !NetworkUtils.isNetworkAvailable(this)) {
                        DisplayUtils.showToastOnUIThread(this, getString(R.string.no_connection_error));
                    }
                    else {
                        // Relies on recordService having been set through setRecordService before
                        // this action is chosen.
                        recordService.prepare(mDescriptionEdit.getText().toString(), mCategoryId, fbShareEnabled, twShareEnabled, requireNetwork, mIsCoverSet);
                        // Set the value of the publish switches to user preferences
                        InstaradSession.saveFbShareToPreferences(this, fbShareEnabled ? 0 : 1);
                        InstaradSession.saveTwShareToPreferences(this, twShareEnabled ? 0 : 1);
                        // The screen closes right after handing the broadcast to the service.
                        finish();
                    }
                }

                break;
            case R.id.action_my_broadcasts:
                startActivity(new Intent(this, LocalBroadcastListActivity.class));
                break;
            default:
                // Any other menu item goes to the base class, and its result is returned.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onConfirm() {
        // If the user declines, the twitter publish switch is set to off accordingly, otherwise the user
        // proceeds to connect to Twitter
        twitterManager.connect(TwitterManager.TWOption.CONNECT);
    }

    @Override
    public void onCancel() {
        // Declining turns Twitter sharing off and unchecks its switch.
        twShareEnabled = false;
        mTwitterSwitch.setChecked(false);
    }

    @Override
    public void onFbApiFailure(FBError error) {
        // The switch has no default case, so any other error shows no toast but is still logged
        // and still turns sharing off.
        switch (error) {
            case GENERAL:
                DisplayUtils.showToastOnUIThread(this, getString(R.string.connection_error_msg));
                break;
            case NO_CONNECTION:
                DisplayUtils.showToastOnUIThread(this, getString(R.string.no_connection_error));
                break;
            case NO_PERMISSION:
                DisplayUtils.showToastOnUIThread(this, getString(R.string.fb_login_permission_error));
                break;
            case CANCEL:
                DisplayUtils.showToastOnUIThread(this, getString(R.string.fb_login_cancel_error));
        }

        Crashlytics.log(Log.ERROR, "Broadcast Auto Post", getString(R.string.failed_connection_to_facebook));

        // Every failure turns Facebook sharing off, whatever the error type.
        fbShareEnabled = false;
        mFacebookSwitch.setChecked(false);
    }

    @Override
    public void onFbApiSuccess(FBOption option) {
        // A successful Facebook call turns sharing on and checks the switch.
        fbShareEnabled = true;
        mFacebookSwitch.setChecked(true);
    }

    @Override
    public void onTwFailure(Result result) {

        // The web view is hidden first, so it does not stay on screen after a failed Twitter
        // authorisation.
        if(mWebView.getVisibility() == View.VISIBLE) {
            mWebView.setVisibility(View.GONE);
        }

        // Cancellation and authorisation errors share one message; every other result shows the
        // generic connection message.
        if (result.equals(Result.CANCELLATION) || result.equals(Result.AUTHORIZATION_ERROR)) {
            DisplayUtils.showToastOnUIThread(this, getString(R.string.authorization_deny_error));
        }
        else {
            DisplayUtils.showToastOnUIThread(this, getString(R.string.failed_connection_to_facebook));
        }

        Crashlytics.log(Log.ERROR, "Share", getString(R.string.failed_connection_to_twitter));

        // Every Twitter failure turns sharing off and unchecks the switch.
        twShareEnabled = false;
        mTwitterSwitch.setChecked(false);
    }

    @Override
    public void onTwSuccess(TWOption option) {
        // A successful Twitter call turns sharing on and checks the switch.
        twShareEnabled = true;
        mTwitterSwitch.setChecked(true);
    }

    public static void showTutorialStep(BroadcastActivity activity, int step) {
        // Helpers may call this from any thread; the step is always applied on the UI thread.
        activity.runOnUiThread(new TutorialStepRunnable(activity, step));
    }

    public static void fadeViews(BroadcastActivity activity, boolean show) {
        // Posted to the UI thread like showTutorialStep.
        activity.runOnUiThread(new ViewsFadeRunnable(activity, show));
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * These static accessors let helper classes in another package reach the activity's private
     * and inherited state.
     */
    public static ActionBar getActionBar2(BroadcastActivity activity) {
        return activity.mActionBar;
    }

    public static EasyTracker getEasyTracker(BroadcastActivity activity) {
        return activity.mEasyTracker;
    }

    public static FbManager getFbManager(BroadcastActivity activity) {
        return activity.fbManager;
    }

    public static boolean isFbShareEnabled(BroadcastActivity activity) {
        return activity.fbShareEnabled;
    }

    public static void setFbShareEnabled(BroadcastActivity activity, boolean enabled) {
        activity.fbShareEnabled = enabled;
    }

    public static boolean isTwShareEnabled(BroadcastActivity activity) {
        return activity.twShareEnabled;
    }

    public static void setTwShareEnabled(BroadcastActivity activity, boolean enabled) {
        activity.twShareEnabled = enabled;
    }

    public static boolean isRequireNetwork(BroadcastActivity activity) {
        return activity.requireNetwork;
    }

    public static void setRequireNetwork(BroadcastActivity activity, boolean requireNetwork) {
        activity.requireNetwork = requireNetwork;
    }

    /**
     * The only place recordService is assigned, which the start action in onOptionsItemSelected
     * depends on.
     */
    public static void setRecordService(BroadcastActivity activity, RecordService recordService) {
        activity.recordService = recordService;
    }

    /**
     * Kept in step with the bind result so onStart and onStop stay paired.
     */
    public static void setServiceBound(BroadcastActivity activity, boolean bound) {
        activity.serviceBound = bound;
    }

    public static ConfirmDialogFragment getConfirmDialog(BroadcastActivity activity) {
        return activity.confirmDialog;
    }

    public static void setConfirmDialog(BroadcastActivity activity, ConfirmDialogFragment dialog) {
        activity.confirmDialog = dialog;
    }

    public static int getAnimDuration(BroadcastActivity activity) {
        return activity.animDuration;
    }

    public static AnimationDrawable getArrowAnimation(BroadcastActivity activity) {
        return activity.arrowAnimation;
    }

    public static AnimatorSet getTutorialAnimator(BroadcastActivity activity) {
        return activity.tutorialAnimator;
    }

    public static ToggleButton getFacebookSwitch(BroadcastActivity activity) {
        return activity.mFacebookSwitch;
    }

    public static ToggleButton getTwitterSwitch(BroadcastActivity activity) {
        return activity.mTwitterSwitch;
    }

    public static TextView getLiveDisabledText(BroadcastActivity activity) {
        return activity.mLiveDisabledText;
    }

    public static TextView getShareLabel(BroadcastActivity activity) {
        return activity.mShareLabel;
    }

    public static AutoStateImageView getBroadcastLiveView(BroadcastActivity activity) {
        return activity.mBroadcastLiveView;
    }

    public static AutoStateImageView getCoverPickView(BroadcastActivity activity) {
        return activity.mBroadcastCoverPickView;
    }

    public static AutoStateImageView getCategoryView(BroadcastActivity activity) {
        return activity.mCategoryView;
    }

    public static void hideTutorial(BroadcastActivity activity) {
        // Routes through setTutorialMode, so hiding also happens on the UI thread.
        activity.setTutorialMode(false);
    }

    // Grows the target view out of the start view's bounds and fades in the tutorial text of the given step
    public static void zoomInTutorialView(BroadcastActivity activity, View startView, View targetView, int step) {
        // Bounds are collected as screen rectangles and then shifted into the tutorial overlay's
        // coordinates.
        Rect startBounds = new Rect();
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        Rect containerBounds = new Rect();

        // The target is made visible but fully transparent so it has visible bounds to measure
        // without showing before the animation starts.
        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(0f);

        startView.getGlobalVisibleRect(startBounds);
        targetView.getGlobalVisibleRect(finalBounds);
        // globalOffset receives the overlay's top-left corner on screen, and subtracting it makes
        // both rectangles relative to the overlay.
        activity.mTutorialView.getGlobalVisibleRect(containerBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        // Keep the aspect ratio of the target view while matching the start bounds
        float startScale;
        // The start rectangle is widened or heightened to the target's aspect ratio. Example:
        // start 100x100, target 400x200; 2 > 1, so startScale = 100/200 = 0.5, scaled width 200,
        // deltaWidth = (200-100)/2 = 50, and the start grows 50 px on each side to 200x100.
        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float deltaWidth = (finalBounds.width() * startScale - startBounds.width()) / 2f;
            startBounds.left = (int) (startBounds.left - deltaWidth);
            startBounds.right = (int) (deltaWidth + startBounds.right);
        }
        else {
            // Target narrower or equal in ratio: the scale follows the widths and the start grows
            // vertically instead.
            startScale = (float) startBounds.width() / finalBounds.width();
            float deltaHeight = (finalBounds.height() * startScale - startBounds.height()) / 2f;
            startBounds.top = (int) (startBounds.top - deltaHeight);
            startBounds.bottom = (int) (deltaHeight + startBounds.bottom);
        }

        // Pivoting at the top-left corner makes scaling line up with the X and Y animation of that
        // same corner.
        targetView.setPivotX(0f);
        targetView.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        // Position and scale animate from the start rectangle to the target's own, and alpha rises
        // from the 0 set above to 1.
        set.play(ObjectAnimator.ofFloat(targetView, View.X, startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(targetView, View.Y, startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale, 1f))
                .with(ObjectAnimator.ofFloat(targetView, View.ALPHA, 1f));
        set.setDuration(activity.animDuration);
        set.setInterpolator(activity.interpolator);
        if (step == 2) {
            // Only step 2 gets the listener that shows the category icons.
            set.addListener(new CategoryIconsShowListener(activity));
        }
        // Stored so helpers can reach the running animator through getTutorialAnimator.
        activity.tutorialAnimator = set;
        set.start();

        // A negative step animates the view but leaves the tutorial text alone. Steps 1 to 3 each
        // set their own text; any higher step fades in whatever text is already there.
        if (step >= 0) {
            if (step == 1) {
                activity.mTutorialText.setText(activity.getString(2131624369));
            }
            else if (step == 2) {
                activity.mTutorialText.setText(activity.getString(2131624367));
            }
            else if (step == 3) {
                activity.mTutorialText.setText(activity.getString(2131624368));
            }
            activity.mTutorialText.setVisibility(View.VISIBLE);
            activity.mTutorialText.setAlpha(0f);
            // The text fades in over the same duration as the zoom, and its listener receives the
            // activity for the next step.
            activity.mTutorialText.animate().setDuration(activity.animDuration).alpha(1f).setListener(new TutorialTextShowListener(activity));
        }
    }

    // Shrinks the target view into the start view's bounds while fading it out
    public static void zoomOutTutorialView(BroadcastActivity activity, View startView, View targetView, int step) {
        // Measured the same way as the zoom in, but the target's visibility is left as it is.
        Rect startBounds = new Rect();
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        Rect containerBounds = new Rect();

        startView.getGlobalVisibleRect(startBounds);
        targetView.getGlobalVisibleRect(finalBounds);
        activity.mTutorialView.getGlobalVisibleRect(containerBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        // Keep the aspect ratio of the target view while matching the start bounds
        float startScale;
        // Same aspect-ratio match as the zoom in, so the target shrinks exactly onto the rectangle
        // it grew from.
        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float deltaWidth = (finalBounds.width() * startScale - startBounds.width()) / 2f;
            startBounds.left = (int) (startBounds.left - deltaWidth);
            startBounds.right = (int) (deltaWidth + startBounds.right);
        }
        else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float deltaHeight = (finalBounds.height() * startScale - startBounds.height()) / 2f;
            startBounds.top = (int) (startBounds.top - deltaHeight);
            startBounds.bottom = (int) (deltaHeight + startBounds.bottom);
        }

        AnimatorSet set = new AnimatorSet();
        // Single-value animators start from the view's current values, running the zoom in
        // backwards and fading to 0.
        set.play(ObjectAnimator.ofFloat(targetView, View.X, startBounds.left))
                .with(ObjectAnimator.ofFloat(targetView, View.Y, startBounds.top))
                .with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale))
                .with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale))
                .with(ObjectAnimator.ofFloat(targetView, View.ALPHA, 0f));
        set.setDuration(activity.animDuration);
        set.setInterpolator(activity.interpolator);
        // The switch listener gets the step and the view, so it can act on them once the shrink is
        // finished.
        set.addListener(new TutorialSwitchListener(activity, step, targetView));
        activity.tutorialAnimator = set;
        set.start();
    }

    private void setTutorialMode(boolean enabled) {
        // Always posted to the UI thread, so onCreate, back and hideTutorial can all call it.
        runOnUiThread(new TutorialShowRunnable(this, enabled));
    }
}
