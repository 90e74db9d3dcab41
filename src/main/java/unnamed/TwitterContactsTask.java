/*
 * Loads the fragment's Twitter friends off the UI thread. On completion, if there are contacts, it
 * sends them to findTwitterFriends with the fragment's session id and keeps the request in
 * mRequest. With no contacts, it posts TwitterNoContactsRunnable to show an error message.
 */
package unnamed;

import android.os.AsyncTask;

import com.solrimex.fragments.TwitterContactsFragment;
import com.solrimex.network.InstaradAPIController;

import java.util.ArrayList;

public final class TwitterContactsTask extends AsyncTask {
    final TwitterContactsFragment fragment;

    public TwitterContactsTask(TwitterContactsFragment twitterContactsFragment) {
        super();
        this.fragment = twitterContactsFragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // When the task is already cancelled, loading is skipped but the current contact list is
        // still returned.
        if (!isCancelled()) {
            TwitterContactsFragment.loadTwitterFriends(this.fragment);
        }
        return TwitterContactsFragment.getContacts(this.fragment);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList contacts = (ArrayList) result;
        super.onPreExecute();
        // The size check reads the fragment's list again rather than the result passed in.
        if (TwitterContactsFragment.getContacts(this.fragment).size() > 0) {
            this.fragment.mRequest = InstaradAPIController.findTwitterFriends(this.fragment, contacts, this.fragment.mSessionId, this.fragment.getFindFriendsCallback(TwitterContactsFragment.getContacts(this.fragment), false));
        } else {
            // runOnUiThread posts the error display through the fragment's activity, which must
            // still be present here.
            this.fragment.getActivity().runOnUiThread(new TwitterNoContactsRunnable(this));
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
