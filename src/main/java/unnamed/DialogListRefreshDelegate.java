/*
 * Always reports the dialog list as ready to pull, whatever view or coordinates are passed. A
 * refresh gesture can therefore begin from any scroll position.
 */
package unnamed;

import android.view.View;

import com.solrimex.base.BaseDialogListFragment;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public final class DialogListRefreshDelegate implements ViewDelegate {

    final BaseDialogListFragment fragment;

    public DialogListRefreshDelegate(final BaseDialogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean isReadyForPull(View view, float x, float y) {
        return true;
    }
}
