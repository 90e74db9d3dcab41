/*
 * Shows a loaded comment list in a CommentsFragment. A non-empty list is sorted by its elements'
 * natural order and put into a new or existing CommentsAdapter. An empty or null list shows the
 * error view when the host is CommentsActivity; otherwise it leaves the header in place with no
 * adapter.
 */
package unnamed;

import com.solrimex.activities.CommentsActivity;
import com.solrimex.adapters.CommentsAdapter;
import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.CommentsFragment;

import java.util.ArrayList;
import java.util.Collections;

public final class CommentsUpdater implements Runnable {
    final CommentsFragment fragment;

    final ArrayList comments;

    public CommentsUpdater(CommentsFragment fragment, ArrayList comments) {
        this.fragment = fragment;
        this.comments = comments;
    }

    @Override
    public final void run() {
        if (comments != null) { // Ensure the comments are sorted prior to being displayed.
            fragment.showCompleteView();
            // There is no point in sorting an empty collection.
            if (comments.size() > 0) {
                // Sorts the list in place, so the caller's list is reordered too; the elements
                // must be Comparable.
                Collections.sort(comments);

                if (fragment.mAdapter == null) {
                    fragment.mAdapter = new CommentsAdapter((BaseActivity) fragment.getActivity(), comments, fragment.mIsAuthor);
                    // Show the header above the comments.
                    if (fragment.mHeaderView != null && fragment.getListView().getHeaderViewsCount() == 0) {
                        fragment.getListView().addHeaderView(fragment.mHeaderView, null, false);
                    }
                    fragment.setListAdapter(fragment.mAdapter);
                    // The adapter itself handles row taps.
                    fragment.getListView().setOnItemClickListener((CommentsAdapter) fragment.mAdapter);
                } else {
                    ((CommentsAdapter) fragment.mAdapter).clear();
                    ((CommentsAdapter) fragment.mAdapter).addAll(comments);
                    fragment.mAdapter.notifyDataSetChanged();
                }
            } else {
                if (fragment.getActivity() instanceof CommentsActivity) {
                    fragment.showErrorView();
                } else {
                    // Outside CommentsActivity the header is shown on its own; the null adapter is
                    // set only when the header has just been added.
                    if (fragment.mHeaderView != null && fragment.getListView().getHeaderViewsCount() == 0) {
                        fragment.getListView().addHeaderView(fragment.mHeaderView, null, false);
                        fragment.setListAdapter(null);
                    }
                }
            }
        } else { // Notify user of error with comment retrieval.
            // A null list is handled the same way as an empty one.
            if (fragment.getActivity() instanceof CommentsActivity) {
                fragment.showErrorView();
            } else {
                if (fragment.mHeaderView != null && fragment.getListView().getHeaderViewsCount() == 0) {
                    fragment.getListView().addHeaderView(fragment.mHeaderView, null, false);
                    fragment.setListAdapter(null);
                }
            }
        }
    }
}
