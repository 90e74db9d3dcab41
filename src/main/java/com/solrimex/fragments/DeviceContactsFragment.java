/*
 * Builds a list of the device's address-book contacts for the contacts screen, merging email and
 * phone rows that share a display name into one DeviceContact. onActivityCreated starts a
 * FindEmailFriendsTask on the thread pool and passes it this fragment. loadContacts fills
 * contactsByName from two ContentResolver queries and then rebuilds contacts from that map. The
 * static helpers expose private and inherited state (the request, the session id, the contact
 * list, the error view) to code outside the class. cancelTask stops the task once it has been
 * started.
 */
package com.solrimex.fragments;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.solrimex.base.BaseContactsFragment;
import com.solrimex.network.gsonmodel.social.DeviceContact;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.FindEmailFriendsTask;

public class DeviceContactsFragment extends BaseContactsFragment {

	/**
	 * Result list handed out by contactsOf; loadContacts clears and refills it from
	 * contactsByName, so its order is that of the map's key set.
	 */
	private ArrayList<DeviceContact> contacts = new ArrayList<DeviceContact>();
    /**
     * Keyed by display name, so address-book rows with the same name collapse into one contact;
     * entries are never removed here, so a second load merges into the first one's contacts.
     */
    private HashMap<String, DeviceContact> contactsByName = new HashMap<String, DeviceContact>();

    private FindEmailFriendsTask contactsTask;

    /**
     * Stores the request on the fragment and returns it, so a caller can assign and use it in one
     * expression.
     */
    public static Future setRequest(DeviceContactsFragment fragment, Future request) {
        fragment.mRequest = request;
        return request;
    }

    /**
     * Builds the base class's find-friends callback for the given list, always with false as the
     * second argument.
     */
    public static FutureCallback findFriendsCallbackFor(DeviceContactsFragment fragment, ArrayList list) {
        return fragment.getFindFriendsCallback(list, false);
    }

    public static ArrayList contactsOf(DeviceContactsFragment fragment) {
        return fragment.contacts;
    }

    public static String sessionIdOf(DeviceContactsFragment fragment) {
        return fragment.mSessionId;
    }

    public static void showError(DeviceContactsFragment fragment) {
        fragment.showErrorView();
    }
    
    public static DeviceContactsFragment newInstance() {
        DeviceContactsFragment fragment = new DeviceContactsFragment();
    	Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel instead of on
		// AsyncTask's serial default executor.
		contactsTask = new FindEmailFriendsTask(this, (byte) 0);
		contactsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
	
	// merges the device's email and phone entries by display name into the contact list
	public static void loadContacts(DeviceContactsFragment fragment) {
		// The fragment must still be attached here, because getActivity() is dereferenced without
		// a check.
		ContentResolver cr = fragment.getActivity().getContentResolver();

		// Column order matters: getString(1) below reads the display name and getString(2) reads
		// the address.
		String[] emailProjection = new String[] {ContactsContract.CommonDataKinds.Email._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA};
		// The selection drops rows whose display name contains "@" (names that are just an
		// address), and the rows are sorted by display name.
		Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection,  
				ContactsContract.Contacts.DISPLAY_NAME + " NOT LIKE ?", new String[] {"%@%"},
				ContactsContract.Contacts.DISPLAY_NAME);

		if (emailCursor != null) {
			if(emailCursor.moveToFirst()) {
				do {
			    	final String contactName = emailCursor.getString(1);
			    	final String contactEmail = emailCursor.getString(2);
			    	
			    	// there might be multiple entries with same contact name, so don't create a separate one
			    	if (fragment.contactsByName.containsKey(contactName)) {
			    		DeviceContact contact = fragment.contactsByName.get(contactName);
			    		
			    		// if the contact has no email stored yet, use the current one
			    		if (contactEmail.length() < 70 && contact.email.isEmpty())
			    			contact.email = contactEmail;
			    	}
			    	else {
			    		DeviceContact contact = new DeviceContact();
			    		contact.name = contactName;
			    		
			    		// skip overly long values in the email field
			    		if (contactEmail.length() < 70)
			    			contact.email = contactEmail;
			    		
			    		fragment.contactsByName.put(contactName, contact);
			    	}

				} while(emailCursor.moveToNext());
			}

			// The phone pass below sits inside the null check, so it runs only when the email
			// query returned a cursor.
			emailCursor.close();
			
		    // Same layout as the email projection: name at index 1, number at index 2, with the
		    // same "@" filter on the display name.
		    String[] numberProjection = new String[] {ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
		    Cursor phoneCursor =  cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, numberProjection, 
		    		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " NOT LIKE ?", new String[] {"%@%"},
		    		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		    
		    if(phoneCursor.moveToFirst()) {
		    	do {
			    	final String contactName = phoneCursor.getString(1);
			    	final String contactNumber = phoneCursor.getString(2);
			    	
			    	// there might be multiple entries with same contact name, so don't create a separate one
			    	if (fragment.contactsByName.containsKey(contactName)) {
			    		DeviceContact contact = fragment.contactsByName.get(contactName);
			    		
			    		// if the contact does not have a number set, then add the current one
			    		if (contact.number.isEmpty())
			    			contact.number = contactNumber;
			    	}
			    	else {
			    		// Example: a phone row for a name with no email row creates a contact that
			    		// has a number but no email set here.
			    		DeviceContact contact = new DeviceContact();
			    		contact.name = contactName;
			    		contact.number = contactNumber;
			    		fragment.contactsByName.put(contactName, contact);
			    	}
		    		
		    	} while (phoneCursor.moveToNext());
		    }
		    phoneCursor.close();
		    
		    // The list order follows HashMap iteration, not the name order of the queries, and
		    // the list is refilled from scratch.
		    fragment.contacts.clear();
		    // Each merged contact is copied into the list once, because the map holds one entry
		    // per name.
		    for (String name : fragment.contactsByName.keySet()) {
		    	DeviceContact contact = fragment.contactsByName.get(name);
		    	fragment.contacts.add(contact);
		    }
		}
	}
	
	/**
	 * Does nothing if onActivityCreated has not run yet; cancel(true) also asks for the running
	 * thread to be interrupted.
	 */
	public void cancelTask() {
		if (contactsTask != null) {
			contactsTask.cancel(true);
		}
	}
		
}
