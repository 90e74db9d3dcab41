/*
 * Shows the user's Facebook friends on the contacts screen and lets the user send a Facebook
 * invite. onCreate builds the profile properties asked for on each friend: id, name and a 150x150
 * square picture. onActivityCreated fetches friends with those properties if FacebookSession
 * reports a valid session, and otherwise asks ContactsActivity to connect Facebook;
 * getFacebookFriends repeats the same fetch. Results go to a FacebookFriendsListener created in
 * the constructor. findFacebookFriends sends a friend list to the server with the base class's
 * find-friends callback.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.solrimex.R;
import com.solrimex.activities.ContactsActivity;
import com.solrimex.base.BaseContactsFragment;
import com.solrimex.base.BaseContactsFragment$OnFriendsFetchListener;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.entities.Profile.Properties.Builder;
import com.sromku.simple.fb.listeners.OnFriendsListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.sromku.simple.fb.utils.PictureAttributes.PictureType;

import java.util.ArrayList;

import unnamed.FacebookInviteResultListener;
import unnamed.FacebookFriendsListener;

public class FacebookContactsFragment extends BaseContactsFragment {
	
	/**
	 * Fetched again in onAttach and in onResume, each time with the current activity.
	 */
	private SimpleFacebook facebook;
	private Profile.Properties profileProperties;
	private OnFriendsListener friendsListener;

	public static String sessionIdOf(FacebookContactsFragment fragment) {
		return fragment.mSessionId;
	}

	public static void findFacebookFriends(FacebookContactsFragment fragment, ArrayList list) {
		InstaradAPIController.findFacebookFriends(fragment, list, fragment.mSessionId,
				fragment.getFindFriendsCallback(list, false));
	}

	public static BaseContactsFragment$OnFriendsFetchListener listenerOf(FacebookContactsFragment fragment) {
		return fragment.mListener;
	}

	public static BaseContactsFragment$OnFriendsFetchListener friendsFetchListenerOf(FacebookContactsFragment fragment) {
		return fragment.mListener;
	}
	
	public static FacebookContactsFragment newInstance() {
		return new FacebookContactsFragment();
	}

	public FacebookContactsFragment() {
		super();
		
		// Created in the constructor so it exists before onActivityCreated passes it to
		// getFriends.
		friendsListener = new FacebookFriendsListener(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		facebook = SimpleFacebook.getInstance(activity);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    
	    PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
		pictureAttributes.setHeight(150);
		pictureAttributes.setWidth(150);
		pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);
		
		// Built in onCreate, which runs before onActivityCreated, so the first fetch already has
		// it.
		profileProperties = new Profile.Properties.Builder()
		.add("id")
		.add("name")
		.add("picture", pictureAttributes)
		.build();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceSate) {
		super.onActivityCreated(savedInstanceSate);
		
		// Without a valid session the host is cast to ContactsActivity, so this fragment needs
		// that activity as its host.
		if (FacebookSession.hasValidSession(getActivity())) {
			facebook.getFriends(profileProperties, friendsListener);
		}
		else {
			((ContactsActivity) getActivity()).connectFacebook();
		}
	}
	
	public void getFacebookFriends() {
		facebook.getFriends(profileProperties, friendsListener);
	}
	
    @Override
    public void onResume() {
        super.onResume();
        facebook = SimpleFacebook.getInstance(getActivity());
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.facebook_contacts, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
    	switch (item.getItemId()) {
		case R.id.action_facebook_invite:
            // The invite text is built around the stored user's userName, and the stored user is
            // dereferenced without a check.
            String message = "Hey, I'm live audio broadcasting on Solrimex. Follow my station @" 
            				+ InstaradSession.getUserFromPreferences(getActivity()).userName 
            				+ ".You'll be able to listen to my microphone whenever I turn it on.";
            
			facebook.invite(message, new FacebookInviteResultListener(this), null);
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}

	}
}
