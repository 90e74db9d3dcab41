package unnamed;

import android.os.AsyncTask;

import com.solrimex.fragments.DeviceContactsFragment;
import com.solrimex.network.InstaradAPIController;

/**
 * This async task finds a list of contacts from
 * the device and checks which of these contacts
 * are registered users.
 */
public final class FindEmailFriendsTask extends AsyncTask {
    final DeviceContactsFragment fragment;

    private FindEmailFriendsTask(DeviceContactsFragment fragment) {
        this.fragment = fragment;
    }

    // The byte parameter only distinguishes this constructor from the private one.
    public FindEmailFriendsTask(DeviceContactsFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // A task cancelled before this point loads nothing and returns null.
        if (!isCancelled()) {
            DeviceContactsFragment.loadContacts(fragment);
        }
        return null;
    }

    /**
     * Runs on the main thread. If the task was cancelled, AsyncTask calls onCancelled instead, so
     * neither a request nor the error view follows.
     */
    @Override
    protected final void onPostExecute(Object result) {
        // Any loaded contacts are sent for a lookup, and the callback is bound to that same list.
        // No contacts shows the error state.
        if (DeviceContactsFragment.contactsOf(fragment).size() > 0) {
            DeviceContactsFragment.setRequest(fragment, InstaradAPIController.findEmailFriends(fragment,
                    DeviceContactsFragment.contactsOf(fragment),
                    DeviceContactsFragment.sessionIdOf(fragment),
                    DeviceContactsFragment.findFriendsCallbackFor(fragment, DeviceContactsFragment.contactsOf(fragment))));
        } else {
            // This already runs on the main thread, so runOnUiThread executes the runnable
            // immediately.
            fragment.getActivity().runOnUiThread(new ShowEmptyContactsRunnable(this));
        }
    }
}
