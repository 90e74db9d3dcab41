/*
 * Applies a fetched activity list to the fragment on the UI thread. The first non-empty list
 * creates the adapter, which also handles item clicks. Later lists replace the adapter's contents
 * in place.
 */
package unnamed;

import com.solrimex.adapters.ActivityAdapter;
import com.solrimex.fragments.ActivityFragment;
import com.solrimex.sessions.InstaradSession;

import java.util.ArrayList;

import org.joda.time.DateTime;

public final class ActivityFeedRunnable implements Runnable {

    final ActivityFragment fragment;
    final ArrayList activities;

    public ActivityFeedRunnable(final ActivityFragment fragment, final ArrayList activities) {
        this.fragment = fragment;
        this.activities = activities;
    }

    @Override
    public final void run() {
        fragment.showCompleteView();

        if (activities != null) {
            // An empty but non-null list shows the error view yet still records the fetch time
            // below. Only a null list skips the timestamp.
            if (activities.size() > 0) {

                if (fragment.mAdapter == null) {
                    fragment.mAdapter = new ActivityAdapter(fragment.getActivity(), activities);
                    fragment.setListAdapter(fragment.mAdapter);
                    fragment.getListView().setOnItemClickListener((ActivityAdapter) fragment.mAdapter);
                } else {
                    ((ActivityAdapter) fragment.mAdapter).clear();
                    ((ActivityAdapter) fragment.mAdapter).addAll(activities);
                    fragment.mAdapter.notifyDataSetChanged();
                }
            } else {
                fragment.showErrorView();
            }

            // Stored as DateTime.now() in its default ISO-8601 string form.
            InstaradSession.saveCurrentTimeOfActivityToPreferences(fragment.getActivity().getBaseContext(), DateTime.now().toString());
        } else {
            fragment.showErrorView();
        }
    }
}
