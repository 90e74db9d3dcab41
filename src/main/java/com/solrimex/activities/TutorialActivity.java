/*
 * Shows the onboarding tutorial as a five-page pager with a circle indicator and a dismiss button,
 * for the user stored in preferences. Page changes and the dismiss click are handled by separate
 * listener objects that receive this activity. The static methods expose its user, tracker and the
 * onboarding profile update to them. completeOnboarding sends an onboarding_complete flag to the
 * profile API, and TutorialSignUpCallback receives the response.
 */
package com.solrimex.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.gson.JsonObject;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.viewpagerindicator.CirclePageIndicator;

import unnamed.TutorialButtonClickListener;
import unnamed.TutorialPageChangeListener;
import unnamed.TutorialSignUpCallback;

public class TutorialActivity extends BaseTrackerActivity {

    @InjectView(R.id.pager)
    public ViewPager mViewPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @InjectView(R.id.tuto_btn_dismiss)
    public Button mDismissBtn;
    private User user;
    TutorialActivity$SectionsPagerAdapter pagerAdapter;
    /**
     * Created by the field initializer, so it exists before onCreate and holds a reference to this
     * activity.
     */
    private FutureCallback<Response<String>> updateCallback
            = new TutorialSignUpCallback(this);

    public static User getUser(TutorialActivity activity) {
        return activity.user;
    }

    public static EasyTracker getEasyTracker(TutorialActivity activity) {
        return activity.mEasyTracker;
    }

    public static EasyTracker getTracker(TutorialActivity activity) {
        return activity.mEasyTracker;
    }

    /**
     * Sends the body {"onboarding_complete": true} with the stored user's id and session id; it
     * needs the user loaded in onCreate.
     */
    public static void completeOnboarding(TutorialActivity activity) {
        JsonObject data = new JsonObject();
        data.addProperty("onboarding_complete", Boolean.TRUE);
        InstaradAPIController.updateProfile(activity,
                activity.user.id,
                InstaradSession.getSessionIdFromPreference(activity),
                data,
                activity.updateCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.inject(this);

        SolrimexApplication.getGaTracker().set(
                "&cd", "onboarding");

        user = InstaradSession.getUserFromPreferences(this);

        pagerAdapter = new TutorialActivity$SectionsPagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        // The adapter is set first because the indicator reads it from the pager when bound.
        mIndicator.setViewPager(mViewPager);

        // Listen for page changes through the indicator
        mIndicator.setOnPageChangeListener(new TutorialPageChangeListener(this));

        // Set click listener for dismiss button
        mDismissBtn.setOnClickListener(new TutorialButtonClickListener(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies the slide-down exit animation on every pause, including when the activity
        // finishes.
        overridePendingTransition(R.anim.activity_slide_hold, R.anim.activity_slide_down);
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page; on the first page the press is consumed without calling
        // super, so the activity stays open.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }
}
