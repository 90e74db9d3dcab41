/*
 * Keeps the action bar's selected navigation item in step with pager swipes. It pairs with
 * ActionBarTabListener, which moves the pager when a tab is chosen.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.solrimex.base.BaseSearchActivity;

public final class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final BaseSearchActivity activity;

    public SearchPageChangeListener(final BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.mActionBar.setSelectedNavigationItem(position);
    }
}
