/*
 * Applies a loaded follower list to StationFragment's list view. A non-null list sets the third
 * tab's title to a follower count, creates the adapter on the first call or updates it on later
 * calls, and then shows the tab host and the complete view. A null list shows the error view and
 * hides the tab host, unless a refresh is running.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.fragments.StationFragment;
import com.solrimex.utils.LocaleUtils;

import java.util.ArrayList;

public final class StationFeedUpdateRunnable implements Runnable {
  final StationFragment fragment;
  final ArrayList items;

  public StationFeedUpdateRunnable(StationFragment instance, ArrayList values){
    fragment= instance;
    this.items = values;
  }
  public final void run() {
    if(this.items != null) {
      int count = this.items.size();
      // Index 2 is the third tab; its title view is found through the platform's
      // android.R.id.title id.
      TextView title = (TextView)StationFragment.getTabHost(this.fragment).getTabWidget().getChildAt(2).findViewById(android.R.id.title);
      title.setGravity(Gravity.CENTER);
      title.setText(LocaleUtils.addFollowerPrefix(this.fragment.getActivity(), count));
      // The adapter is built and wired to the list once; later runs reuse it and only swap in the
      // new data.
      if(this.fragment.mAdapter == null) {
        this.fragment.mAdapter = new StationFeedAdapter(this.fragment, StationFragment.getUserResponse(this.fragment), this.items, StationFragment.getScrollListener(this.fragment));
        ((StationFeedAdapter)this.fragment.mAdapter).notifyDataSetChanged(StationFragment.getTabHost(this.fragment).getCurrentTab());
        this.fragment.getListView().setOnItemClickListener((StationFeedAdapter)this.fragment.mAdapter);
        this.fragment.setListAdapter(this.fragment.mAdapter);
      } else {
        ((StationFeedAdapter)this.fragment.mAdapter).updateData(StationFragment.getUserResponse(this.fragment), this.items);
      }

      StationFragment.getTabHost(this.fragment).setVisibility(View.VISIBLE);
      this.fragment.showCompleteView();
    } else if(!this.fragment.mIsRefreshing) {
      this.fragment.showErrorView();
      StationFragment.getTabHost(this.fragment).setVisibility(View.GONE);
    }

  }
}
