/*
 * Returns true for every view and touch point. The pull-to-refresh library may therefore begin a
 * pull on this list at any scroll position.
 */
package unnamed;

import android.view.View;

import com.solrimex.base.BaseListFragment;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public final class ListPullDelegate implements ViewDelegate {

    final BaseListFragment fragment;

    public ListPullDelegate(final BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean isReadyForPull(View view, float x, float y) {
        return true;
    }
}
