package unnamed;

import android.widget.TextView;

import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.fragments.StationFragment;
import com.solrimex.utils.LocaleUtils;

import java.util.ArrayList;

/**
 * Applies a loaded follower list to the station screen, where null means no list arrived.
 */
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
      // The third tab's label shows the follower count.
      TextView title = (TextView)StationFragment.getTabHostView(this.fragment).getTabWidget().getChildAt(2).findViewById(android.R.id.title);
      title.setGravity(17);
      title.setText(LocaleUtils.addFollowerPrefix(this.fragment.getActivity(), count));
      // The adapter is built once from the first list, and later lists only replace its data.
      if(StationFragment.getAdapter(this.fragment) == null) {
        StationFragment.setAdapter(fragment, new StationFeedAdapter(this.fragment, StationFragment.getMode(this.fragment), this.items, StationFragment.isOwnProfile(this.fragment)));
        this.fragment.getListView().setOnItemClickListener((StationFeedAdapter)StationFragment.getItemClickAdapter(this.fragment));
        this.fragment.setListAdapter(StationFragment.getListAdapterValue(this.fragment));
      } else {
        ((StationFeedAdapter)StationFragment.getStationAdapter(this.fragment)).updateData(StationFragment.getMode(this.fragment), this.items);
      }

      StationFragment.getTabHostView(this.fragment).setVisibility(0);
      StationFragment.showTabs(this.fragment);
    } else if(!StationFragment.isLoading(this.fragment)) {
      // With no list, the empty state is shown only after loading has finished.
      StationFragment.showNoResults(this.fragment);
      StationFragment.getTabHostView(this.fragment).setVisibility(8);
    }

  }
}
