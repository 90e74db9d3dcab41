/*
 * Drawer toggle with the ic_drawer indicator and open/close description strings. After the base
 * class handles each open or close, it asks the host activity to rebuild its options menu.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.solrimex.R;
import com.solrimex.fragments.NavigationDrawerFragment;

public final class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    public NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.fragment = fragment;
    }

    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // The isAdded check keeps getActivity from being used while detached, when it returns
        // null.
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }

    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
