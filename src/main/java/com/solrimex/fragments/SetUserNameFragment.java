/*
 * Sign-up screen where the user picks a user name and saves it from the options menu. For social
 * sign-ups it sets a name filter and a length limit on the field, attaches a text watcher, and
 * prefills the field from the stored user. Two flags hold the validation state, userNameValid and
 * serverError, and the static setters change them. On save, the fragment reads these flags and
 * either passes the typed name to the hosting activity or reports failure.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.SignUpActivity;
import com.solrimex.base.BaseTrackerFragment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import unnamed.UsernameCheckCallback;
import unnamed.UsernameInputFilter;
import unnamed.UsernameTextWatcher;

public class SetUserNameFragment extends BaseTrackerFragment {

    /**
     * Set in onAttach from the hosting activity and used by the save action.
     */
    private SetUserNameFragment$OnUserNameValidListener listener;
    public static final String EXTRA_IS_SOCIAL = "extra_is_social";

    @InjectView(R.id.edit_user_name)
    public EditText mUserNameView;
    @InjectView(R.id.username_check)
    public ImageView mUserNameCheck;

    /**
     * Created once per fragment and handed out through getUserNameCallback.
     */
    private FutureCallback<Response<String>> userNameCallback = new UsernameCheckCallback(this);
    /**
     * Starts true, so saving before any check has cleared it passes the current text on as valid.
     */
    private boolean               userNameValid = true;
    /**
     * Read only when userNameValid is false, where it chooses a toast over the listener's invalid
     * callback.
     */
    private boolean               serverError   = false;
    private User                  user;

    // Accessors used by the text watcher and the user name check callback.

    public static SetUserNameFragment$OnUserNameValidListener getListener(SetUserNameFragment fragment) {
        return fragment.listener;
    }

    public static void setUserNameValid(SetUserNameFragment fragment, boolean valid) {
        fragment.userNameValid = valid;
    }

    public static void setServerError(SetUserNameFragment fragment, boolean error) {
        fragment.serverError = error;
    }

    public static User getUser(SetUserNameFragment fragment) {
        return fragment.user;
    }

    public static FutureCallback<Response<String>> getUserNameCallback(SetUserNameFragment fragment) {
        return fragment.userNameCallback;
    }

    /**
     * Put the social flag in the arguments so onCreateView can read it; a fragment built without
     * this has null arguments, and reading the flag then throws.
     */
    public static SetUserNameFragment newInstance(boolean isSocial) {
        SetUserNameFragment fragment = new SetUserNameFragment();

        Bundle args = new Bundle();
        args.putBoolean(SetUserNameFragment.EXTRA_IS_SOCIAL, isSocial);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_profile_set_name, container, false);
        ButterKnife.inject(this, rootView);
        // When the flag is false, setUserNameView never runs, so the field gets no filters, no
        // watcher and no prefilled name.
        boolean isSocial = getArguments().getBoolean(EXTRA_IS_SOCIAL);
        if (isSocial) {
            setUserNameView();
        }


        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener, so a wrong host fails at attach time
            // rather than at the first save.
            listener = (SetUserNameFragment$OnUserNameValidListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDescriptionListener");
        }
        // Enables the options menu so the save item from menu_save is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void setUserNameView() {
        // The same integer is both the field's maximum length and the cut-off for a prefilled name
        // that is too long.
        int fieldsPrefix = getResources().getInteger(R.integer.textfield_username_prefix);
        user = InstaradSession.getUserFromPreferences(getActivity());
        // nameFilter is a field initializer, so it is already set when this runs even though it is
        // declared lower in the class.
        mUserNameView.setFilters(new InputFilter[] { nameFilter, new InputFilter.LengthFilter(fieldsPrefix) });
            // The icon starts as not verified until a later check changes it.
            mUserNameCheck.setImageResource(R.drawable.ic_verified_no);
            // The watcher is added before the prefill below, so setText also triggers it.
            mUserNameView.addTextChangedListener(new UsernameTextWatcher(this));

            // TextUtils.isEmpty covers both null and empty names; in either case the field stays
            // blank and the activity is not told a name.
            if (!TextUtils.isEmpty(user.userName)) {
                if (user.userName.length() <= fieldsPrefix) {
                    mUserNameView.setText(user.userName);
                    // Moves the cursor to the end of the prefilled text.
                    mUserNameView.setSelection(mUserNameView.getText().length());
                    ((SignUpActivity) getActivity()).setUserName(user.userName);
                } else {
                    // Example: with a limit of 15, a 20-character stored name keeps its first 15
                    // characters, and the activity receives that shortened name.
                    String username = user.userName.substring(0, fieldsPrefix);
                    mUserNameView.setText(username);
                    mUserNameView.setSelection(mUserNameView.getText().length());
                    ((SignUpActivity) getActivity()).setUserName(username);
                }
            }
    }


    @Override
    public void onResume() {
        super.onResume();
        mEasyTracker.set(Fields.SCREEN_NAME, "set_name_and_avatar");
        mEasyTracker.send(MapBuilder.createAppView().build());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {

            case R.id.action_save:
                // Uses the state last set through the static setters.
                if(!userNameValid) {
                    if(serverError) {
                        DisplayUtils.showToastOnUIThread(getActivity(), getString(R.string.error_username_server));
                    } else {
                        // null is passed because no exception goes with a name that is only
                        // invalid.
                        listener.onUserNameInvalid(null);
                    }

                    // Consumes the click without calling onUserNameValid.
                    return true;
                } else {
                    // Passes the text as it is now in the field, not the name set on the activity
                    // earlier.
                    listener.onUserNameValid(mUserNameView.getText().toString());
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Passed to setFilters together with the length limit, so typed text goes through both.
     */
    private InputFilter nameFilter = new UsernameInputFilter(this);


}
