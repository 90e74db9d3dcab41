/*
 * Runnable that FindEmailFriendsTask posts to the UI thread when no contacts were found; it shows
 * the contacts fragment's error view.
 */
package unnamed;

import com.solrimex.fragments.DeviceContactsFragment;

final class ShowEmptyContactsRunnable implements Runnable {
    final FindEmailFriendsTask task;

    ShowEmptyContactsRunnable(FindEmailFriendsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DeviceContactsFragment.showError(task.fragment);
    }
}
