/*
 * Loads the signed-in user's Twitter friends as contacts for the contacts screen. If a valid
 * Twitter session exists, onActivityCreated starts a TwitterContactsTask on the thread pool.
 * Otherwise it shows a confirm dialog: confirm connects Twitter through ContactsActivity, and
 * cancel finishes the activity. loadTwitterFriends fetches friend ids, looks them up in batches
 * and appends the results to contacts. A Twitter failure cancels the task and calls
 * onFriendsFail(true) on the listener.
 */
package com.solrimex.fragments;

import android.os.AsyncTask;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.activities.ContactsActivity;
import com.solrimex.base.BaseContactsFragment;
import com.solrimex.network.gsonmodel.social.TwitterContact;
import com.solrimex.sessions.TwitterSession;

import java.util.ArrayList;
import java.util.Iterator;

import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;

import unnamed.TwitterContactsTask;

/**
 * Fragment used in ContactsActivity to load Twitter contacts. Also checks if user has a twitter
 * session, otherwise displays a confirm dialog.
 *
 */
public class TwitterContactsFragment extends BaseContactsFragment implements ConfirmDialogFragment.OnConfirmListener{
    private TwitterContactsTask friendsTask;
    private ConfirmDialogFragment confirmDialog;
    private ArrayList<TwitterContact> contacts;

    /**
     * Looks up the user's Twitter friends in batches of 100 and adds them to the contacts.
     * With more than 2000 friends only the first 2001 are looked up.
     */
    public static void loadTwitterFriends(TwitterContactsFragment fragment) {
        Twitter twitterClient = SolrimexApplication.getTwitterClient(false);
        // The access token comes from the stored Twitter session.
        twitterClient.setOAuthAccessToken(TwitterSession.getAccessTokenFromPreferences(fragment.getActivity()));
        try {
            // Cursor -1 asks for the first page of friend ids, and only that page is used.
            long[] friendIds = twitterClient.getFriendsIDs(-1L).getIDs();
            int count = friendIds.length;
            boolean capped = count > 2000;
            // With zero friends the loop never runs and contacts stays empty.
            boolean hasMore = count > 0;
            int start = 0;
            int end = 100;
            ArrayList<Long> batch = new ArrayList<Long>();
            while (hasMore) {
                // Each pass copies up to 100 ids starting at start. Example: 250 friends give
                // batches 0–99, 100–199 and 200–249, and the last pass stops at index 249, which
                // equals count - 1.
                for (int index = start; index < end; index++) {
                    batch.add(friendIds[index]);
                    // When capped, the copy stops after index 2000, so 2001 ids are looked up in
                    // total, and the last batch holds only index 2000.
                    if (capped ? index >= 2000 : index == count - 1) {
                        hasMore = false;
                        break;
                    }
                }
                start += 100;
                end += 100;
                batch.toArray(new Long[batch.size()]);
                // lookupUsers takes a primitive long array, so the boxed batch is copied into one.
                long[] batchIds = new long[batch.size()];
                Iterator<Long> iterator = batch.iterator();
                int position = 0;
                while (iterator.hasNext()) {
                    batchIds[position] = iterator.next();
                    position++;
                }
                try {
                    ResponseList<User> users = twitterClient.lookupUsers(batchIds);
                    // The batch is cleared only after a successful lookup; on failure the method
                    // returns instead.
                    batch.clear();
                    for (User user : users) {
                        TwitterContact contact = new TwitterContact();
                        contact.userName = user.getScreenName();
                        contact.name = user.getName();
                        contact.avatarUrl = user.getProfileImageURLHttps();
                        // This runs on the task's thread and needs contacts to exist already,
                        // which onActivityCreated ensures before it starts the task.
                        fragment.contacts.add(contact);
                    }
                } catch (TwitterException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                    // Returning here means no later batches are looked up after a failed one.
                    fragment.cancelTask();
                    fragment.mListener.onFriendsFail(true);
                    return;
                }
            }
        } catch (TwitterException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            fragment.cancelTask();
            fragment.mListener.onFriendsFail(true);
        }
    }

    public static ArrayList<TwitterContact> getContacts(TwitterContactsFragment fragment) {
        return fragment.contacts;
    }

    public static TwitterContactsFragment newInstance() {
        TwitterContactsFragment f = new TwitterContactsFragment();

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh list each time the activity is created, so earlier contacts are dropped.
        contacts = new ArrayList<TwitterContact>();
        if (TwitterSession.hasValidSession(getActivity())) {
            friendsTask = new TwitterContactsTask(this);
            friendsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // The dialog is created once and reused if it has to be shown again.
            if(confirmDialog == null) {
                confirmDialog = ConfirmDialogFragment.newInstance(R.string.dialog_message_not_logged_in);
                confirmDialog.setOnConfirmListener(this);
            }
            confirmDialog.show(getActivity().getFragmentManager(), "twitter_dialog");
        }
    }

    /**
     * Only the task started in onActivityCreated is stored in friendsTask; if none was started,
     * this does nothing.
     */
    public void cancelTask() {
        if(friendsTask != null) {
            friendsTask.cancel(true);
        }
    }

    public void getTwitterFollowers() {
        // Starts a new task that is not stored in friendsTask.
        new TwitterContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onConfirm() {
        ((ContactsActivity) getActivity()).connectTwitter();
    }

    @Override
    public void onCancel() {
        getActivity().finish();
    }
}
