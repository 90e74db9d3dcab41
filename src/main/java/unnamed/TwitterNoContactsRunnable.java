/*
 * Shows the Twitter contacts fragment's error view with a fixed string resource, reaching the
 * fragment through the task that posts it.
 */
package unnamed;

import com.solrimex.fragments.TwitterContactsFragment;

final class TwitterNoContactsRunnable
    implements Runnable {
    final TwitterContactsTask task;

    TwitterNoContactsRunnable(TwitterContactsTask contactsTask) {
        this.task = contactsTask;
    }

    @Override
    public final void run() {
        this.task.fragment.showErrorView(this.task.fragment.getString(2131624200));
    }
}
