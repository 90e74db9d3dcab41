/*
 * Moves the search activity's pager to the selected tab's position with a smooth scroll, so tab
 * indexes must match pager page indexes. Unselecting or reselecting a tab does nothing.
 */
package unnamed;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.FragmentTransaction;

import com.solrimex.base.BaseSearchActivity;

public final class ActionBarTabListener implements ActionBar.TabListener {

    final BaseSearchActivity activity;

    public ActionBarTabListener(final BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(Tab tab, FragmentTransaction ft) {
        activity.mPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public final void onTabUnselected(Tab tab, FragmentTransaction ft) {

    }

    @Override
    public final void onTabReselected(Tab tab, FragmentTransaction ft) {

    }
}
