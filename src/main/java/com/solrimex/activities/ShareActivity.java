/*
 * Shares a broadcast or a user's station to Facebook or Twitter. The activity reads the share
 * option from its intent: 0 means Facebook and 1 means Twitter. It also reads the Broadcast and
 * User extras, then builds or restores a ShareFragment that fills the editor and the profile
 * header. It sets up the matching manager and asks for confirmation first when there is no valid
 * session. The send menu item calls the fragment, which hands its text to the activity's
 * postToFacebook or to the TwitterManager, and manager callbacks then drive toasts, tracking and
 * closing the screen.
 */
package com.solrimex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.base.BaseTrackerFragment;
import com.solrimex.fragments.ConfirmDialogFragment;
import com.solrimex.managers.FbManager;
import com.solrimex.managers.FbManager.FBError;
import com.solrimex.managers.FbManager.FBOption;
import com.solrimex.managers.TwitterManager;
import com.solrimex.managers.TwitterManager.TWOption;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.TwitterSession;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.TwitterOAuthView;
import com.solrimex.ui.TwitterOAuthView.Result;
import com.solrimex.utils.DisplayUtils;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.squareup.picasso.Picasso;

import unnamed.ShareFacebookListener;
import unnamed.ShareTextWatcher;

/**
 * Registers itself as the listener for its own confirm dialog and managers, so the callbacks below
 * only run after onCreate has wired them up.
 */
public class ShareActivity extends BaseTrackerActivity implements ConfirmDialogFragment.OnConfirmListener, FbManager.OnFbApiCallListener,
        TwitterManager.OnTwApiCallListener {

    /**
     * ARG_SHARE_OPTION is read as an int that defaults to -1. ARG_BROADCAST and ARG_USER are read
     * as Serializable values, and at least one of them selects the fragment's content.
     */
    public static final String ARG_BROADCAST = "broadcast";
    public static final String ARG_USER = "user";
    public static final String ARG_SHARE_OPTION = "share_option";

    /**
     * 0 selects Facebook and 1 selects Twitter. Any other value, such as the -1 default, sets up
     * neither manager and leaves the title text null.
     */
    private int shareOption;

    /**
     * Login web view handed to the TwitterManager. While it is visible it takes over back presses,
     * and a Twitter failure hides it again.
     */
    @InjectView(R.id.webview)
    TwitterOAuthView mWebView;
    private TwitterManager twitterManager;
    /**
     * Kept so that onCancel dismisses the same dialog that onCreate showed.
     */
    private ConfirmDialogFragment confirmDialog;
    /**
     * Hold the last values passed to postToFacebook and are used to build the feed.
     */
    private String shareName;
    private String shareLink;
    private String sharePicture;
    private String shareMessage;
    private FbManager fbManager;
    /**
     * Created from the intent on a fresh start and restored from the saved state under
     * "mShareFrag" afterwards.
     */
    private ShareFragment shareFragment;
    private SimpleFacebook simpleFacebook;
    private ProgressDialog progressDialog;

    /**
     * Exposes the private progress dialog to code that holds only the activity.
     */
    public static ProgressDialog getProgressDialog(ShareActivity activity) {
        return activity.progressDialog;
    }

    public static EasyTracker getEasyTracker(ShareActivity activity) {
        return activity.mEasyTracker;
    }

    /**
     * Shows the share editor with the poster's avatar, cover and names, and keeps the text and
     * URLs the send actions use. Its content comes only from the arguments set by a newInstance
     * method.
     */
    public static class ShareFragment extends BaseTrackerFragment {

        private static final String EXTRA_OPTION = "extra_option";
        private static final String EXTRA_USER = "extra_user";
        private static final String EXTRA_BROADCAST = "extra_broadcast";
        @InjectView(R.id.share_edit_text)
        EditText mShareEditView;
        @InjectView(R.id.text_nr_symbols_container)
        LinearLayout mTextCounterContainer;
        @InjectView(R.id.text_nr_symbols)
        public TextView mTextCounter;

        @InjectView(R.id.user_avatar)
        ImageView mAvatarView;
        @InjectView(R.id.user_cover)
        ImageView mCoverView;
        @InjectView(R.id.user_primary_name)
        TextView mUserPrimaryNameView;
        @InjectView(R.id.user_secondary_name)
        TextView mUserSecondaryNameView;

        private String displayName;
        private String userHandle;
        private String shareText;
        private String streamUrl;
        private String shareImageUrl;
        private String avatarUrl;
        private String coverUrl;
        private CircleTransformation circleTransformation;
        private int shareOption;
        private int maxLength;


        /**
         * Exposes the text limit. It stays 0 when the option is 0, because only the Twitter branch
         * of onCreateView sets it.
         */
        public static int getMaxLength(ShareFragment fragment) {
            return fragment.maxLength;
        }

        /**
         * setRetainInstance keeps this instance and its fields across activity re-creation. The
         * tracker is fetched here because onCreateView sends an event with it.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            circleTransformation = DisplayUtils.getCircleTransformation();
            mEasyTracker = EasyTracker.getInstance(getActivity());
            setRetainInstance(true);
        }

        /**
         * Each overload stores only the objects it receives. A missing key reads back as null in
         * onCreateView, which is how that method tells the three cases apart.
         */
        public static ShareFragment newInstance(Broadcast broadcast,
                                                int shareOption) {
            ShareFragment shareFragment = new ShareFragment();
            Bundle extras = new Bundle();
            extras.putInt(EXTRA_OPTION, shareOption);
            extras.putSerializable(EXTRA_BROADCAST, broadcast);
            shareFragment.setArguments(extras);
            return shareFragment;
        }

        public static ShareFragment newInstance(Broadcast broadcast, User user,
                                                int shareOption) {
            ShareFragment shareFragment = new ShareFragment();
            Bundle extras = new Bundle();
            extras.putInt(EXTRA_OPTION, shareOption);
            extras.putSerializable(EXTRA_BROADCAST, broadcast);
            extras.putSerializable(EXTRA_USER, user);
            shareFragment.setArguments(extras);
            return shareFragment;
        }

        public static ShareFragment newInstance(User user, int shareOption) {
            ShareFragment shareFragment = new ShareFragment();
            Bundle extras = new Bundle();
            extras.putInt(EXTRA_OPTION, shareOption);
            extras.putSerializable(EXTRA_USER, user);
            shareFragment.setArguments(extras);
            return shareFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_share, container, false);
            // Injection must come before any view field is used below.
            ButterKnife.inject(this, v);

            shareOption = getArguments().getInt(EXTRA_OPTION);
            Broadcast broadcast = (Broadcast) getArguments().getSerializable(
                    EXTRA_BROADCAST);
            User user = (User) getArguments().getSerializable(EXTRA_USER);


            // Packs presence into two bits: the broadcast in bit 0 and the user in bit 1. For
            // example, both present gives 1 | 2 = 0b11. With neither present the state is 0, no
            // case matches and the fields keep whatever they held before.
            int state = (broadcast != null ? 1 : 0)
                    | (user != null ? 1 << 1 : 0);
            switch (state) {
                // With both present, the passed user supplies the names and avatar, while the
                // broadcast supplies the text, link and cover.
                case 0b11:
                    // user and broadcast != null
                    displayName = user.name;
                    userHandle = user.userName;
                    shareText = broadcast.description;
                    streamUrl = broadcast.streamUrl;
                    // fall back to the avatar if the broadcast has no cover image
                    shareImageUrl = TextUtils.isEmpty(broadcast.coverUrl) ? user.avatarUrl
                            : broadcast.coverUrl;
                    avatarUrl = user.avatarUrl;
                    coverUrl = broadcast.coverUrl;
                    mEasyTracker.send(MapBuilder
                            .createEvent("app_action", "shared_broadcast", ""
                                    + broadcast.id, null).build());
                    break;
                // The names and avatar come from the broadcast's own user object.
                case 0b01:
                    // only broadcast != null
                    displayName = broadcast.user.name;
                    userHandle = broadcast.user.userName;
                    shareText = broadcast.description;
                    streamUrl = broadcast.streamUrl;
                    // fall back to the avatar if the broadcast has no cover image
                    shareImageUrl = TextUtils.isEmpty(broadcast.coverUrl) ? broadcast.user.avatarUrl
                            : broadcast.coverUrl;
                    avatarUrl = broadcast.user.avatarUrl;
                    coverUrl = broadcast.coverUrl;
                    mEasyTracker.send(MapBuilder
                            .createEvent("app_action", "shared_broadcast", ""
                                    + broadcast.id, null).build());
                    break;
                // Shares the station itself: the profile URL is the link, the avatar is the share
                // image, and a "shared_station" event is sent instead of "shared_broadcast".
                case 0b10:
                    // only user != null
                    displayName = user.name;
                    userHandle = user.userName;
                    shareText = user.description;
                    streamUrl = user.profileUrl;
                    shareImageUrl = user.avatarUrl;
                    avatarUrl = user.avatarUrl;
                    coverUrl = user.coverUrl;
                    mEasyTracker.send(MapBuilder
                            .createEvent("app_action", "shared_station", ""
                                    + user.id, null).build());
                    break;
            }

            // With a display name, the primary line shows it and the secondary line shows the
            // handle. Without one, the secondary line is hidden and the handle moves up: an empty
            // name with handle "dj" shows only "@dj".
            if (!TextUtils.isEmpty(displayName)) {
                mUserPrimaryNameView.setText(displayName);
                mUserSecondaryNameView.setVisibility(View.VISIBLE);
                mUserSecondaryNameView.setText("@" + userHandle);
            } else {
                mUserSecondaryNameView.setVisibility(View.GONE);
                mUserPrimaryNameView.setText("@" + userHandle);
            }
            mShareEditView.setText(shareText);

            // Facebook sharing has no length counter.
            if (shareOption == 0) {
                mTextCounterContainer.setVisibility(View.GONE);
            } else {
                // Leaves room for the link and one separating character. For example, a
                // 23-character streamUrl gives 140 - 23 - 1 = 116.
                maxLength = 140 - streamUrl.length() - 1;
                DisplayUtils.setMaxLength(mShareEditView, maxLength);

                mTextCounterContainer.setVisibility(View.VISIBLE);
                // The counter starts at maxLength minus the prefilled text length minus one: 116
                // with a 50-character description shows 65. Later edits go to the watcher added
                // next.
                mTextCounter.setText(""
                        + (maxLength - (shareText == null ? 0 : shareText.length()) - 1));
                mShareEditView.addTextChangedListener(new ShareTextWatcher(this));
            }

            // load avatar and cover images
            Picasso.with(getActivity()).load(avatarUrl).fit()
                    .transform(circleTransformation)
                    .placeholder(R.drawable.profile_default_pic)
                    .error(R.drawable.profile_default_pic).into(mAvatarView);
            // Without a cover URL the default background is loaded directly. With one, the default
            // appears only if loading fails.
            if (!TextUtils.isEmpty(coverUrl)) {
                Picasso.with(getActivity()).load(coverUrl).fit().centerCrop()
                        .error(R.drawable.player_background_default)
                        .into(mCoverView);
            } else {
                Picasso.with(getActivity())
                        .load(R.drawable.player_background_default).fit()
                        .centerCrop().into(mCoverView);
            }

            return v;
        }

        /**
         * Sends the current editor text rather than the original description, together with the
         * name, link and image chosen in onCreateView.
         */
        public void postFacebook() {
            ((ShareActivity) getActivity()).postToFacebook(displayName,
                    mShareEditView.getText().toString(), streamUrl,
                    shareImageUrl);
        }

        /**
         * Checks the length itself: text over maxLength only shows a toast and nothing is sent.
         * Otherwise the text and streamUrl go to the activity's TwitterManager, which is created
         * only for option 1.
         */
        public void postTwit() {
            if (mShareEditView.getText().length() > maxLength) {
                DisplayUtils.showToastOnUIThread(getActivity(),
                        getString(R.string.message_long));
            } else {
                ((ShareActivity) getActivity()).getTwitterManager()
                        .postToWall(mShareEditView.getText().toString(),
                                streamUrl, true);
            }
        }

        /**
         * Any result delivered here triggers a Facebook post attempt, whatever the request and
         * result codes.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode,
                                     Intent result) {
            super.onActivityResult(requestCode, resultCode, result);
            postFacebook();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.inject(this);

        // A missing extra gives -1, which matches neither sharing branch below.
        shareOption = getIntent().getIntExtra(ARG_SHARE_OPTION, -1);

        simpleFacebook = SimpleFacebook.getInstance(this);

        String titleMessage = null;
        progressDialog = new ProgressDialog(this);

        if (savedInstanceState == null) {
            // The non-short-circuit & evaluates both lookups. The branches then prefer both
            // objects, then the broadcast alone, then the user alone.
            boolean userBroadcastFlags = (getIntent().getSerializableExtra(
                    ARG_BROADCAST) != null)
                    & (getIntent().getSerializableExtra(ARG_USER) != null);
            if (userBroadcastFlags) {
                shareFragment = ShareFragment
                        .newInstance(
                                (Broadcast) getIntent().getSerializableExtra(
                                        ARG_BROADCAST),
                                (User) getIntent()
                                        .getSerializableExtra(ARG_USER),shareOption);
            } else if (getIntent().getSerializableExtra(ARG_BROADCAST) != null) {
                shareFragment = ShareFragment
                        .newInstance(
                                (Broadcast) getIntent().getSerializableExtra(
                                        ARG_BROADCAST),shareOption);
            } else if (getIntent().getSerializableExtra(ARG_USER) != null) {
                shareFragment = ShareFragment.newInstance(
                        (User) getIntent().getSerializableExtra(ARG_USER),shareOption);
            }
        } else {
            // Brings back the instance stored by onSaveInstanceState instead of rebuilding it from
            // the intent.
            shareFragment = (ShareFragment) getFragmentManager().getFragment(
                    savedInstanceState, "mShareFrag");
        }
        // The fragment is put into the container on every create, whether it is fresh or restored.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, shareFragment).commit();

        // Each branch sets the analytics screen name, the title and the matching manager. Without
        // a valid session it shows a confirm dialog: accepting continues in onConfirm and
        // declining closes the screen in onCancel.
        switch (shareOption) {
            case 0:
                SolrimexApplication.getGaTracker().set("&cd",
                        "share_station_facebook");
                titleMessage = getString(R.string.share_activity_title_facebook);
                fbManager = new FbManager(this);
                fbManager.setListener(this);
                if (!FacebookSession.hasValidSession(this)) {
                    confirmDialog = ConfirmDialogFragment
                            .newInstance(R.string.share_dialog_confirm_message_fb);
                    confirmDialog.setOnConfirmListener(this);
                    confirmDialog.show(getFragmentManager(), "share_fb_dialog");
                }
                break;
            case 1:
                SolrimexApplication.getGaTracker().set("&cd",
                        "share_station_twitter");
                titleMessage = getString(R.string.share_activity_title_twitter);
                twitterManager = new TwitterManager(this, mWebView);
                twitterManager.setListener(this);
                if (!TwitterSession.hasValidSession(this)) {
                    confirmDialog = ConfirmDialogFragment
                            .newInstance(R.string.share_dialog_confirm_message_twitter);
                    confirmDialog.setOnConfirmListener(this);
                    confirmDialog.show(getFragmentManager(), "share_tw_dialog");
                }
                break;
            default:
                break;
        }
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // titleMessage is still null here when the option is neither 0 nor 1.
        mActionBar.setTitle(DisplayUtils.changeAbFont(this, titleMessage, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the SimpleFacebook instance again with this activity each time it resumes.
        simpleFacebook = SimpleFacebook.getInstance(this);
    }

    /**
     * Stores the fragment under the key that onCreate reads back when savedInstanceState is
     * non-null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (shareFragment != null) {
            getFragmentManager().putFragment(outState, "mShareFrag",
                    shareFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean itemSelected = true;
        int id = item.getItemId();
        // The social hit is sent right after the post call returns, without regard to the post's
        // outcome.
        if (id == R.id.action_send) {
            switch (shareOption) {
                case 0:
                    shareFragment.postFacebook();
                    mEasyTracker.send(MapBuilder.createSocial("facebook",
                            "share", null).build());
                    break;
                case 1:
                    shareFragment.postTwit();
                    mEasyTracker.send(MapBuilder.createSocial("twitter",
                            "share", null).build());
                    break;
            }
        } else if (id == android.R.id.home) {
            finish();
        } else {
            itemSelected = super.onOptionsItemSelected(item);
        }
        return itemSelected;
    }

    /**
     * Each result goes to SimpleFacebook before the base class handles it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        simpleFacebook.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the login page is visible, back first walks its history or, at its start, cancels
        // and hides it, and the share screen stays open.
        if (mWebView.getVisibility() == View.VISIBLE) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                mWebView.cancel();
                mWebView.setVisibility(View.GONE);
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns null unless the option is 1.
     */
    public TwitterManager getTwitterManager() {
        return twitterManager;
    }

    /**
     * Stores the values, then publishes only with a valid Facebook session. Without one nothing is
     * sent and no message is shown. The caption is fixed, and the publish result goes to a
     * ShareFacebookListener holding this activity.
     */
    public void postToFacebook(String name, String description, String link,
                               String picture) {
        shareName = name;
        shareMessage = description;
        shareLink = link;
        sharePicture = picture;
        if (FacebookSession.hasValidSession(ShareActivity.this)) {
            Feed feed = new Feed.Builder().setMessage(shareMessage)
                    .setName(shareName).setLink(shareLink)
                    .setPicture(sharePicture).setCaption("www.castapp.example")
                    .build();
            simpleFacebook.publish(feed, new ShareFacebookListener(this));
        }
    }

    @Override
    public void onFbApiSuccess(FBOption option) {
    }

    /**
     * Each of the four listed errors shows its own toast. After the CANCEL toast, control falls
     * into default, which only breaks.
     */
    @Override
    public void onFbApiFailure(FBError error) {
        switch (error) {
            case GENERAL:
                DisplayUtils.showToastOnUIThread(this,
                        getString(R.string.manager_toast_message_general_fb));
                break;
            case NO_CONNECTION:
                DisplayUtils.showToastOnUIThread(this,
                        getString(R.string.manager_toast_message_no_connection));
                break;
            case NO_PERMISSION:
                DisplayUtils
                        .showToastOnUIThread(
                                this,
                                getString(R.string.manager_toast_message_invalid_permissons_fb));
                break;
            case CANCEL:
                DisplayUtils.showToastOnUIThread(this,
                        getString(R.string.manager_toast_message_cancel));
            default:
                break;
        }
    }

    /**
     * Runs when the dialog is accepted. Option 0 connects Facebook for sharing, and any other
     * option connects Twitter. The post itself still waits for the send item.
     */
    @Override
    public void onConfirm() {
        if (0 == shareOption) {
            fbManager.connect(FBOption.SHARE);
        } else {
            twitterManager.connect(TWOption.CONNECT);
        }
    }

    /**
     * Declining the login leaves nothing to share with, so the screen closes.
     */
    @Override
    public void onCancel() {
        confirmDialog.dismiss();
        finish();
    }

    /**
     * Hides the login page first. Cancellation and authorization errors share one message and
     * every other result gets the invalid-permission message. Each failure is logged to
     * Crashlytics with that invalid-permission text.
     */
    @Override
    public void onTwFailure(Result result) {
        if (mWebView.getVisibility() == View.VISIBLE) {
            mWebView.setVisibility(View.GONE);
        }
        if (result.equals(Result.CANCELLATION)
                || result.equals(Result.AUTHORIZATION_ERROR)) {
            DisplayUtils.showToastOnUIThread(ShareActivity.this,
                    getString(2131624152));
        } else {
            DisplayUtils
                    .showToastOnUIThread(ShareActivity.this,
                            getString(R.string.manager_toast_message_invalid_permissons));
        }
        Crashlytics
                .log(Log.ERROR, "Share",
                        getString(R.string.manager_toast_message_invalid_permissons));
    }

    /**
     * Only a SHARE success toasts, records the share and closes the screen. Other options, such as
     * CONNECT, leave the screen open so the user can send.
     */
    @Override
    public void onTwSuccess(TWOption option) {
        if (option.equals(TWOption.SHARE)) {
            DisplayUtils
                    .showToastOnUIThread(
                            ShareActivity.this,
                            getString(R.string.manager_toast_message_share_broadcast));
            mEasyTracker.send(MapBuilder.createSocial("twitter", "shared",
                    null).build());
            finish();
        }
    }
}
