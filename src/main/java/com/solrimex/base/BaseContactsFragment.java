/*
 * List fragment that shows contacts alongside the users found among them as friends, with its own
 * loading and error views. onAttach reads the session id and casts the host activity to
 * OnFriendsFetchListener. A friend lookup's result goes through getFindFriendsCallback to a
 * ContactsLoadCallback. populateContactListOnUiThread fills rows on the UI thread via a
 * ContactsPopulateRunnable. Both helpers are given this fragment and reach the private adapter
 * through the static getAdapter and setAdapter. Any pending request in mRequest is cancelled when
 * the view is destroyed.
 */
package com.solrimex.base;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.social.Contact;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import unnamed.ContactsLoadCallback;
import unnamed.ContactsPopulateRunnable;

/**
 * Common layout and functions for listing contacts and finding friends among them
 *
 */
public class BaseContactsFragment extends ListFragment {

    @InjectView(R.id.fragment_list_empty_view) LinearLayout mEmptyView;
    @InjectView(R.id.tv_fragment_empty_text) protected TextView mEmptyText;
    @InjectView(R.id.iv_fragment_empty_icon) protected ImageView mEmptyImage;
    @InjectView(R.id.fragment_list_empty_button) protected Button mEmptyBtn;
    @InjectView(R.id.fragment_list_progress_view) protected LinearLayout mLoadingView;
    private ContactsAdapter mAdapter;

    public String mSessionId;

    /**
     * Set outside this class for the running friend lookup; it is only cancelled here, in
     * onDestroyView.
     */
    public Future<? extends Response<?>> mRequest;
    public BaseContactsFragment$OnFriendsFetchListener mListener;

    //adapter access for the callback classes
    public static ContactsAdapter getAdapter(BaseContactsFragment fragment) {
        // The static accessors give the helper classes access to the private adapter field.
        return fragment.mAdapter;
    }

    public static ContactsAdapter setAdapter(BaseContactsFragment fragment, ContactsAdapter adapter) {
        // Returns its argument so a caller can store and use the new adapter in one expression.
        fragment.mAdapter = adapter;
        return adapter;
    }

    //////////// Lifecycle operations ///////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mAdapter, mRequest and mSessionId across a configuration
        // change, but its view is still recreated. That is why onActivityCreated attaches the item
        // listener again.
        setRetainInstance(true); //auto-save this fragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.inject(this, view);
        // Only the empty text is used by this fragment, so the button and icon start hidden.
        mEmptyBtn.setVisibility(View.GONE);
        mEmptyImage.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //check whether we are logged in
        mSessionId = InstaradSession.getSessionIdFromPreference(activity);
        // Throws a ClassCastException if the host activity does not implement the listener, so
        // every host must.
        mListener = (BaseContactsFragment$OnFriendsFetchListener)activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter also serves as the item click listener. With no adapter yet, the list
        // adapter is set to null.
        if (mAdapter != null) {
            final ListView listView = getListView();
            listView.setOnItemClickListener(mAdapter);
        } else {
            setListAdapter(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling with interruption stops the pending request once this view is gone, before
        // the view fields are nulled below.
        if (mRequest != null) {
            mRequest.cancel(true);
        }
        ButterKnife.reset(this);
    }

    ////////////// Friend find logic ///////////////
    public void populateContactListOnUiThread(final ArrayList<? extends Contact> contacts,
        final ArrayList<User> friends, final boolean isFacebook) {
        // Requires the fragment to be attached; getActivity() returns null otherwise, and this
        // call would throw.
        final Activity activity = getActivity();
        activity.runOnUiThread(new ContactsPopulateRunnable(this,
            contacts, friends, isFacebook));
    }

    ////////////// Callbacks ///////////////
    public FutureCallback<Response<ArrayList<User>>>
    getFindFriendsCallback(final ArrayList<? extends Contact> contacts,
    final boolean isFacebook) {
        return new ContactsLoadCallback(this, contacts, isFacebook);
    }

    ////////////// View manipulations ///////////////
    public void showErrorView() {
        // Uses the generic loading error text; the overload below shows a caller-supplied message
        // instead.
        getListView().setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyText.setText(getString(R.string.error_loading_people_text));
    }

    public void showErrorView(final String msg) {
        getListView().setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyText.setText(msg);
    }

    /**
     * Hides both the loading and empty views, and shows the list.
     */
    public void showCompleteView() {
        mLoadingView.setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

}
