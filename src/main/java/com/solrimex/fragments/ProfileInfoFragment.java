/*
 * Screen for editing a user's bio, full name, country, avatar and cover, run in one of two modes
 * chosen by its arguments. In update mode the fields are pre-filled from the arguments and the
 * stored session; in sign-up mode the avatar comes from the Twitter or Facebook user held by
 * SignUpActivity. Saves build a JsonObject for InstaradAPIController.updateProfile, whose response
 * goes to profileCallback. Picked photos pass through onActivityResult to DisplayUtils.crop, and
 * cropped files are reloaded from app storage with Picasso. Facebook import logs in through
 * FbManager first when needed, and static accessors let helper listener objects built with the
 * fragment reach its private state.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.google.gson.JsonObject;
import com.solrimex.R;
import com.solrimex.activities.CropActivity;
import com.solrimex.activities.SignUpActivity;
import com.solrimex.base.BaseTrackerFragment;
import com.solrimex.managers.FbManager;
import com.solrimex.managers.FbManager.FBError;
import com.solrimex.managers.FbManager.FBOption;
import com.solrimex.managers.FbManager.OnFbApiCallListener;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.social.FacebookUser;
import com.solrimex.network.gsonmodel.social.TwitterUser;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.utils.CountryPicker.CountryPicker;
import com.solrimex.utils.CountryPicker.CountryPickerListener;
import com.solrimex.utils.CountryPicker.CountryUtils;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.DisplayUtils.OnAvatarDialogListener;
import com.solrimex.utils.DisplayUtils.PhotoCrop;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.entities.Profile.Properties.Builder;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.sromku.simple.fb.utils.PictureAttributes.PictureType;

import unnamed.CommentTextWatcher;
import unnamed.AvatarPhotoClickListener;
import unnamed.CoverPhotoClickListener;
import unnamed.CountryDialogClickListener;
import unnamed.ProfileFacebookPhotoListener;
import unnamed.ProfileDescriptionUpdateCallback;
import unnamed.ProfilePhotoUpdateCallback;

/**
 * Acts as listener for Facebook API results, country selection and the avatar dialog, so those
 * callbacks all land in this fragment.
 */
public class ProfileInfoFragment extends BaseTrackerFragment implements FbManager.OnFbApiCallListener, CountryPickerListener, DisplayUtils.OnAvatarDialogListener {

    /**
     * Argument keys written by the newInstance factories and read in onCreateView;
     * EXTRA_UPDATE_BIO selects update mode over sign-up mode.
     */
    public static final String EXTRA_BIO = "extra_bio";
    public static final String EXTRA_FULL_NAME = "extra_full_name";
    public static final String EXTRA_LOCATION = "extra_location";
    public static final String EXTRA_IS_SOCIAL = "extra_is_social";
    public static final String EXTRA_UPDATE_BIO = "extra_update_bio";

    /**
     * Receives the response of both profile save paths; uploadCallback is not used here directly
     * but is handed out through getUploadCallback.
     */
    private FutureCallback<Response<String>> profileCallback = new ProfileDescriptionUpdateCallback(this);
    private FutureCallback<Response<String>> uploadCallback = new ProfilePhotoUpdateCallback(this);

    /**
     * Rounds avatar images; null until onCreateView creates it, so avatar loads must not run
     * before then.
     */
    private CircleTransformation circleTransformation;

    /**
     * The view fields are filled by ButterKnife.inject in onCreateView and nulled in
     * onDestroyView; they are not private so the injector can assign them.
     */
    @InjectView(R.id.avatarView)
    public AutoStateImageView mAvatarView;
    @InjectView(R.id.coverView)
    public ImageView mCoverView;

    @InjectView(R.id.setCoverView)
    LinearLayout mSetCoverView;
    @InjectView(R.id.setAvatarView)
    LinearLayout mSetAvatarView;
    @InjectView(R.id.aboutDescription)
    EditText mDescriptionView;
    @InjectView(R.id.txtCounter)
    public TextView mTextCounterView;

    @InjectView(R.id.fullName)
    EditText mFullNameView;

    @InjectView(R.id.location)
    TextView mLocationView;

    /**
     * Created in onCreateView and reached by CountryDialogClickListener through getCountryPicker.
     */
    private CountryPicker countryPicker;

    /**
     * The host activity, cast in onAttach.
     */
    private ProfileInfoFragment$OnProfileUpdateListener updateListener;

    /**
     * Selects the Facebook import target: true fetches the profile picture, false the cover; set
     * by the sign-up paths and by helpers through setAvatarMode.
     */
    private boolean avatarMode;

    /**
     * Both loaded from stored preferences, in update mode or by setUser; user stays null in
     * sign-up mode without a social account.
     */
    private User user;
    private String sessionId ;

    private SimpleFacebook facebook;

    /**
     * Last values known to this screen; updateProfile compares the fields against them to decide
     * what to send, and location holds a country code, not a display name.
     */
    private String description;
    private String displayName;
    private String location;
    /**
     * Set and read only through the static accessors below.
     */
    private String importedAvatarUrl;
    private String importedCoverUrl;
    /**
     * Read from SignUpActivity when the save action runs.
     */
    private String username;

    private boolean isSocial;
    /**
     * Set when a social sign-up has neither a Twitter nor a Facebook user, telling setUser to show
     * the stored avatar.
     */
    private boolean needsDefaultAvatar;

    private FbManager fbManager;

    // accessors for the listener classes in the unnamed package
    public static CountryPicker getCountryPicker(ProfileInfoFragment fragment) {
        return fragment.countryPicker;
    }

    /**
     * The setters return the value they assigned, so a caller can use them inside an expression.
     */
    public static String setImportedAvatarUrl(ProfileInfoFragment fragment, String url) {
        fragment.importedAvatarUrl = url;
        return url;
    }

    public static boolean setAvatarMode(ProfileInfoFragment fragment, boolean avatarMode) {
        fragment.avatarMode = avatarMode;
        return avatarMode;
    }

    public static String setImportedCoverUrl(ProfileInfoFragment fragment, String url) {
        fragment.importedCoverUrl = url;
        return url;
    }

    public static boolean isAvatarMode(ProfileInfoFragment fragment) {
        return fragment.avatarMode;
    }

    public static CircleTransformation getCircleTransformation(ProfileInfoFragment fragment) {
        return fragment.circleTransformation;
    }

    public static String getImportedAvatarUrl(ProfileInfoFragment fragment) {
        return fragment.importedAvatarUrl;
    }

    public static User getUser(ProfileInfoFragment fragment) {
        return fragment.user;
    }

    public static String getSessionId(ProfileInfoFragment fragment) {
        return fragment.sessionId;
    }

    public static FutureCallback getUploadCallback(ProfileInfoFragment fragment) {
        return fragment.uploadCallback;
    }

    /**
     * This and the other tracker getters all return the same mEasyTracker from
     * BaseTrackerFragment.
     */
    public static EasyTracker getTracker(ProfileInfoFragment fragment) {
        return fragment.mEasyTracker;
    }

    public static String getImportedCoverUrl(ProfileInfoFragment fragment) {
        return fragment.importedCoverUrl;
    }

    public static EasyTracker getEasyTracker(ProfileInfoFragment fragment) {
        return fragment.mEasyTracker;
    }

    public static ProfileInfoFragment$OnProfileUpdateListener getUpdateListener(ProfileInfoFragment fragment) {
        return fragment.updateListener;
    }

    public static String getDescription(ProfileInfoFragment fragment) {
        return fragment.description;
    }

    public static String getLocation(ProfileInfoFragment fragment) {
        return fragment.location;
    }

    public static String getDisplayName(ProfileInfoFragment fragment) {
        return fragment.displayName;
    }

    public static EasyTracker getAnalyticsTracker(ProfileInfoFragment fragment) {
        return fragment.mEasyTracker;
    }

    public static EasyTracker getGaTracker(ProfileInfoFragment fragment) {
        return fragment.mEasyTracker;
    }

    /**
     * Sign-up mode: EXTRA_UPDATE_BIO is false, so onCreateView skips pre-filling and only loads a
     * social avatar when isSocial is true.
     */
    public static ProfileInfoFragment newInstance(boolean isSocial) {
        ProfileInfoFragment profileInfoFragment = new ProfileInfoFragment();

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_SOCIAL, isSocial);
        args.putBoolean(EXTRA_UPDATE_BIO, false);
        profileInfoFragment.setArguments(args);

        return profileInfoFragment;
    }

    /**
     * Update mode: EXTRA_IS_SOCIAL is not written, so getBoolean returns its default of false and
     * isSocial stays false.
     */
    public static ProfileInfoFragment newInstance(String desc, String fullName, String location) {
        ProfileInfoFragment profileInfoFragment = new ProfileInfoFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_BIO, desc);
        args.putString(EXTRA_FULL_NAME, fullName);
        args.putString(EXTRA_LOCATION, location);
        args.putBoolean(EXTRA_UPDATE_BIO, true);
        profileInfoFragment.setArguments(args);

        return profileInfoFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the update listener or attaching fails with ClassCastException;
        // setHasOptionsMenu makes onCreateOptionsMenu run.
        try {
            updateListener = (ProfileInfoFragment$OnProfileUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDescriptionListener");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // facebook is fetched on every resume, so onFacebookImport depends on onResume having run;
        // the screen name is set before the app-view hit so the hit is counted for this screen.
        facebook = SimpleFacebook.getInstance(getActivity());
        mEasyTracker.set("&cd", "set_description");
        mEasyTracker.send(MapBuilder
                        .createAppView()
                        .build()
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_info, container, false);

        // inject the views
        ButterKnife.inject(this, view);

        // The transformation and FbManager are created before the mode branches below, which use
        // them.
        circleTransformation = DisplayUtils.getCircleTransformation();
        fbManager = new FbManager(getActivity());
        fbManager.setListener(this);

        mDescriptionView.addTextChangedListener(new CommentTextWatcher(this));

        // With no arguments neither mode runs and only the click listeners and country picker are
        // set up.
        if (getArguments() != null) {
            isSocial = getArguments().getBoolean(EXTRA_IS_SOCIAL);
            final boolean isProfileUpdate = getArguments().getBoolean(EXTRA_UPDATE_BIO);

            if (isProfileUpdate) {

                // get current user
                user = InstaradSession.getUserFromPreferences(getActivity());
                sessionId = InstaradSession.getSessionIdFromPreference(getActivity());

                // set the description
                description = getArguments().getString(EXTRA_BIO);
                mDescriptionView.setText(description);
                // Puts the cursor after the pre-filled text, which needs a non-null bio argument.
                mDescriptionView.setSelection(description.length());

                // set the full name
                displayName = getArguments().getString(EXTRA_FULL_NAME);
                mFullNameView.setText(displayName);
                mFullNameView.setSelection(mFullNameView.getText().length());

                // set the country
                location = getArguments().getString(EXTRA_LOCATION);
                // location is a country code; the view shows the matching name and keeps its
                // layout text when no code was passed.
                if (!TextUtils.isEmpty(location)) {
                    mLocationView.setText(CountryUtils.getCountryNameForCode(location));
                }

                // avatar
                if (DisplayUtils.haveLocalAvatar(getActivity().getBaseContext())) {
                    Picasso.with(getActivity())
                            .load(getActivity().getFileStreamPath("myAvatar.png"))
                            .fit()
                            .transform(circleTransformation)
                            .skipMemoryCache()
                            .into(mAvatarView);
                } else if (!TextUtils.isEmpty(user.avatarUrl)) {
                    Picasso.with(getActivity().getBaseContext())
                            .load(user.avatarUrl)
                            .fit()
                            .transform(circleTransformation)
                            .placeholder(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar)
                            .into(mAvatarView);

                } else {
                    Picasso.with(getActivity().getBaseContext())
                            .load(R.drawable.default_avatar)
                            .into(mAvatarView);
                }

                // cover
                if (DisplayUtils.haveLocalCover(getActivity().getBaseContext())) {
                    Picasso.with(getActivity())
                            .load(getActivity().getFileStreamPath("myCover.png"))
                            .skipMemoryCache()
                            .fit()
                            .centerCrop()
                            .into(mCoverView);

                } else if (!TextUtils.isEmpty(user.coverUrl)) {
                    Picasso.with(getActivity().getBaseContext())
                            .load(user.coverUrl)
                            .error(R.drawable.default_cover)
                            .fit()
                            .centerCrop()
                            .into(mCoverView);
                } else {
                    Picasso.with(getActivity().getBaseContext())
                            .load(R.drawable.default_cover)
                            .fit()
                            .into(mCoverView);
                }


            } else {
                // Social sign-up: the avatar becomes the import target, and the host must be
                // SignUpActivity for these casts to succeed.
                if (isSocial) {
                    avatarMode = true;

                    final TwitterUser twitterUser = ((SignUpActivity) getActivity()).getTwitterUser();

                    // The Twitter user wins when both exist; the Facebook user is only checked
                    // when there is no Twitter user.
                    if (twitterUser != null) {

                        Picasso.with(getActivity().getBaseContext())
                                .load(twitterUser.getPictureUrl())
                                .fit()
                                .transform(circleTransformation)
                                .placeholder(R.drawable.default_avatar)
                                .error(R.drawable.default_avatar)
                                .into(mAvatarView);

                    } else {
                        final FacebookUser facebookUser = ((SignUpActivity) getActivity()).getFacebookUser();

                        if (facebookUser != null) {

                            Picasso.with(getActivity().getBaseContext())
                                    .load(facebookUser.picture)
                                    .fit()
                                    .transform(circleTransformation)
                                    .placeholder(R.drawable.default_avatar)
                                    .error(R.drawable.default_avatar)
                                    .into(mAvatarView);

                        } else {
                            needsDefaultAvatar = true;
                        }
                    }

                    // setUser loads the session user and name; with a Twitter or Facebook picture
                    // shown, needsDefaultAvatar is false and setUser leaves the avatar alone.
                    setUser();
                }
            }
        }

        // Click listeners are attached in every mode, after the mode branches.
        mSetAvatarView.setOnClickListener(new AvatarPhotoClickListener(this));
        mSetCoverView.setOnClickListener(new CoverPhotoClickListener(this));

        // set the country picker
        countryPicker = CountryPicker.newInstance(getString(R.string.select_country));
        countryPicker.setListener(this);
        mLocationView.setOnClickListener(new CountryDialogClickListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment does not hold the destroyed view hierarchy.
        ButterKnife.reset(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The save item exists only under SignUpActivity, where its title is replaced with the
        // proceed string.
        if (getActivity() instanceof SignUpActivity) {
            inflater.inflate(R.menu.menu_profile_bio, menu);
            menu.findItem(R.id.action_save_description).setTitle(getString(R.string.proceed));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save_description:
                // Username and description are always sent, the description even when empty; name
                // goes only when the field is non-empty, location only when a country was picked.
                JsonObject profileObj = new JsonObject();
                username = ((SignUpActivity) getActivity()).getUsername();
                description = mDescriptionView.getText().toString();
                profileObj.addProperty("username", username);
                profileObj.addProperty("description", description);

                // the full name
                if (!TextUtils.isEmpty(mFullNameView.getText().toString())) {
                    displayName = mFullNameView.getText().toString();
                    profileObj.addProperty("name", displayName);
                }

                // the country name
                if (!TextUtils.isEmpty(location)) {
                    profileObj.addProperty("location", location);
                }

                // make api call to save
                InstaradAPIController.updateProfile(this,
                        InstaradSession.getUserFromPreferences(getActivity()).id,
                        InstaradSession.getSessionIdFromPreference(getActivity()),
                        profileObj, profileCallback);

                // Returning true marks the item as handled.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void setUser() {
        // Names longer than max_name_length_displayed are cut; for example, with a limit of 20, a
        // 25-character name keeps its first 20 characters.
        final int maxLength = getResources().getInteger(R.integer.max_name_length_displayed);
        user = InstaradSession.getUserFromPreferences(getActivity());
        sessionId = InstaradSession.getSessionIdFromPreference(getActivity());

        if (!TextUtils.isEmpty(user.name)) {
            String name = user.name;
            int nameLength = name.length();

            if (nameLength > 0 && nameLength <= maxLength) {
                mFullNameView.setText(name);
                mFullNameView.setSelection(mFullNameView.getText().length());

            } else if (nameLength > maxLength) {
                name = name.substring(0, maxLength);
                mFullNameView.setText(name);
                mFullNameView.setSelection(mFullNameView.getText().length());
            }
        }

        // Runs for a non-social user or a social one with no imported picture; in the
        // needsDefaultAvatar case a cropped local file wins over the remote URL, and with neither
        // the view is left unchanged.
        if (!isSocial || needsDefaultAvatar) {
            avatarMode = true;

            if (needsDefaultAvatar) {
                // show the local avatar or the stored one
                if (DisplayUtils.haveLocalAvatar(getActivity().getBaseContext())) {
                    Picasso.with(getActivity())
                            .load(getActivity().getFileStreamPath("myAvatar.png"))
                            .skipMemoryCache()
                            .fit()
                            .transform(circleTransformation)
                            .into(mAvatarView);
                } else if (!TextUtils.isEmpty(user.avatarUrl)) {
                    Picasso.with(getActivity().getBaseContext())
                            .load(user.avatarUrl)
                            .transform(circleTransformation)
                            .placeholder(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar)
                            .fit()
                            .into(mAvatarView);
                }

            } else {
                if (!TextUtils.isEmpty(user.avatarUrl)) {
                    Picasso.with(getActivity().getBaseContext())
                            .load(user.avatarUrl)
                            .transform(circleTransformation)
                            .placeholder(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar)
                            .fit()
                            .into(mAvatarView);
                }
            }
        }
    }

    /**
     * Sends only what changed: with a stored description of "Hi", a field reading "Hi" adds
     * nothing, while "Hello" is sent and stored.
     */
    public void updateProfile() {
        JsonObject profileObj = new JsonObject();

        boolean makeApi = false;

        // An empty stored value always counts as changed, so an empty bio or name is re-sent on
        // every call.
        if (TextUtils.isEmpty(description) || !description.equals(mDescriptionView.getText().toString())) {
            description = mDescriptionView.getText().toString();
            profileObj.addProperty("description", description);
            makeApi = true;
        }

        // the full name
        if (TextUtils.isEmpty(displayName) || !mFullNameView.getText().toString().equals(displayName)) {
            displayName = mFullNameView.getText().toString();
            profileObj.addProperty("name", displayName);
            makeApi = true;
        }

        // the country name
        if (!TextUtils.isEmpty(location)) {
            profileObj.addProperty("location", location);
            makeApi = true;
        }

        // only call the api when there is something to send
        if (makeApi) {
            // make api call to save
            InstaradAPIController.updateProfile(this,
                    InstaradSession.getUserFromPreferences(getActivity()).id,
                    InstaradSession.getSessionIdFromPreference(getActivity()), profileObj, profileCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();

        // Only RESULT_OK results are routed; other results are ignored except a crop failure.
        boolean success = resultCode == Activity.RESULT_OK;

        if (success) {
            // Request codes 1 and 2 both crop as avatar and 3 and 4 as cover; without an Intent,
            // the crop overload without a URI is used.
            switch (requestCode) {
                // avatar source picked
                case 1:
                    if (data != null) {
                        DisplayUtils.crop(this, data.getData(), DisplayUtils.PhotoCrop.AVATAR);
                    } else {
                        DisplayUtils.crop(this, DisplayUtils.PhotoCrop.AVATAR);
                    }
                    break;
                case 2:
                    if (data != null) {
                        DisplayUtils.crop(this, data.getData(), DisplayUtils.PhotoCrop.AVATAR);
                    } else {
                        DisplayUtils.crop(this, DisplayUtils.PhotoCrop.AVATAR);
                    }
                    break;
                // cover source picked
                case 3:
                    if (data != null) {
                        DisplayUtils.crop(this, data.getData(), DisplayUtils.PhotoCrop.PROFILE_COVER);
                    } else {
                        DisplayUtils.crop(this, DisplayUtils.PhotoCrop.PROFILE_COVER);
                    }
                    break;
                case 4:
                    if (data != null) {
                        DisplayUtils.crop(this, data.getData(), DisplayUtils.PhotoCrop.PROFILE_COVER);
                    } else {
                        DisplayUtils.crop(this, DisplayUtils.PhotoCrop.PROFILE_COVER);
                    }
                    break;

                // avatar cropped
                case CropActivity.AVATAR_CROP:
                    // The crop writes myAvatar.png; it is reloaded past the memory cache and an
                    // analytics event is sent even when no file is found.
                    if (DisplayUtils.haveLocalAvatar(getActivity().getBaseContext())) {
                        Picasso.with(getActivity())
                                .load(getActivity().getFileStreamPath("myAvatar.png"))
                                .skipMemoryCache()
                                .fit()
                                .transform(circleTransformation)
                                .into(mAvatarView);
                    }

                    mEasyTracker.send(MapBuilder
                                    .createEvent("update_profile", "avatar", "change_avatar", null)
                                    .build()
                    );
                    break;

                // cover cropped
                case CropActivity.COVER_CROP:

                    // Falls back to the remote or default cover when no cropped file exists; the
                    // remote branch needs user to be non-null.
                    if (DisplayUtils.haveLocalCover(getActivity().getBaseContext())) {
                        Picasso.with(getActivity())
                                .load(getActivity().getFileStreamPath("myCover.png"))
                                .skipMemoryCache()
                                .fit()
                                .centerCrop()
                                .into(mCoverView);
                    } else if (!TextUtils.isEmpty(user.coverUrl)) {
                        Picasso.with(getActivity().getBaseContext())
                                .load(user.coverUrl)
                                .error(R.drawable.default_cover)
                                .fit()
                                .centerCrop()
                                .into(mCoverView);

                    } else {
                        Picasso.with(getActivity().getBaseContext())
                                .load(R.drawable.default_cover)
                                .fit()
                                .into(mCoverView);
                    }

                    mEasyTracker.send(MapBuilder
                                    .createEvent("update_profile", "cover", "change_cover", null)
                                    .build()
                    );
                    break;
            }
        } else {
            // cropping failed
            if (resultCode == CropActivity.RESULT_FAIL) {
                DisplayUtils.showToastOnUIThread(getActivity(), getString(R.string.error_on_photo_crop));
            }
        }

    }

    @Override
    public void onSelectCountry(String name, String code) {
        // The code is stored as given and looked up lowercased, so a code "DE" is kept as "DE" and
        // shown via "de".
        location = code;
        mLocationView.setText(CountryUtils.getCountryNameForCode(location.toLowerCase()));
    }

    @Override
    public void onFacebookImport() {
        // With a valid session, requests either a 700x700 square picture or the cover field,
        // chosen by avatarMode, and hands the result to ProfileFacebookPhotoListener.
        if (FacebookSession.hasValidSession(getActivity())) {
            Profile.Properties properties = null;

            if (avatarMode) {
                PictureAttributes attrs = Attributes.createPictureAttributes();
                attrs.setHeight(700);
                attrs.setWidth(700);
                attrs.setType(PictureAttributes.PictureType.SQUARE);

                properties = new Profile.Properties.Builder()
                        .add("picture", attrs)
                        .build();
            } else {
                properties = new Profile.Properties.Builder()
                        .add("cover")
                        .build();
            }


            facebook.getProfile(properties, new ProfileFacebookPhotoListener(this));
        } else {
            // Without a session it logs in first; onFbApiSuccess then calls this method again, so
            // the request runs after login.
            fbManager.connect(FbManager.FBOption.GET_PHOTO);
        }
    }

    @Override
    public void onFbApiFailure(FbManager.FBError error) {
        // The same log line is written for every error; each of the four listed kinds maps to its
        // own toast, and any other value shows nothing.
        Crashlytics.log(Log.ERROR, "ProfileInfoFragment", "Facebook Signin Error");
        switch (error) {
            case GENERAL:
                DisplayUtils.showToastOnUIThread(getActivity(), getString(R.string.error_generic));
                break;
            case NO_CONNECTION:
                DisplayUtils.showToastOnUIThread(getActivity(), getString(R.string.error_no_connection));
                break;
            case NO_PERMISSION:
                DisplayUtils.showToastOnUIThread(getActivity(), getString(R.string.no_permission_facebook));
                break;
            case CANCEL:
                DisplayUtils.showToastOnUIThread(getActivity(), getString(R.string.request_cancelled));
                break;
        }
    }

    @Override
    public void onFbApiSuccess(FbManager.FBOption option) {
        // The option is ignored, so any successful Facebook call restarts the import.
        onFacebookImport();
    }
}
