package unnamed;

import com.solrimex.adapters.ActivityAdapter;
import com.solrimex.fragments.ActivityFragment;
import com.solrimex.sessions.InstaradSession;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Shows a fetched activity list. A null list means failure, and an empty list shows the
 * empty-error state.
 */
public final class ActivityFeedRunnable implements Runnable {

    final ActivityFragment fragment;
    final ArrayList activities;

    public ActivityFeedRunnable(final ActivityFragment fragment, final ArrayList activities) {
        this.fragment = fragment;
        this.activities = activities;
    }

    @Override
    public final void run() {
        ActivityFragment.showCompleteStatus(fragment);

        if (activities != null) {
            if (activities.size() > 0) {

                // The first non-empty result builds the adapter, which also handles item clicks.
                // Later results clear it, refill it and notify.
                if (ActivityFragment.getActivityAdapter(fragment) == null) {
                    ActivityFragment.setAdapter(fragment, new ActivityAdapter(fragment.getActivity(), activities));
                    fragment.setListAdapter(ActivityFragment.getActivityAdapterForRefresh(fragment));
                    fragment.getListView().setOnItemClickListener((ActivityAdapter) ActivityFragment.getActivityAdapterForLoad(fragment));
                } else {
                    ((ActivityAdapter) ActivityFragment.getActivityAdapterForEmpty(fragment)).clear();
                    ((ActivityAdapter) ActivityFragment.getActivityAdapterForScroll(fragment)).addAll(activities);
                    ActivityFragment.getActivityAdapterForClick(fragment).notifyDataSetChanged();
                }
            } else {
                ActivityFragment.showErrorStatusOnEmpty(fragment);
            }

            // The fetch time is saved for empty and non-empty lists alike, but not when the list
            // is null.
            InstaradSession.saveCurrentTimeOfActivityToPreferences(fragment.getActivity().getBaseContext(), DateTime.now().toString());
        } else {
            ActivityFragment.showErrorStatusOnFailure(fragment);
        }
    }
}
