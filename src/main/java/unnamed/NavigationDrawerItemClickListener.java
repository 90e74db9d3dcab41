/*
 * Forwards a tapped drawer list position to NavigationDrawerFragment.selectItem; the clicked view
 * and row id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.solrimex.fragments.NavigationDrawerFragment;

public final class NavigationDrawerItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    public NavigationDrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // index is the adapter position, counted from 0.
        NavigationDrawerFragment.selectItem(this.fragment, index);
    }
}
