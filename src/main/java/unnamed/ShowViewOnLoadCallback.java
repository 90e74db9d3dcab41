/*
 * Picasso callback that makes the given view visible once an image load succeeds; on failure the
 * view keeps whatever visibility it had.
 */
package unnamed;

import android.view.View;

import com.solrimex.fragments.CategoryFragment;
import com.squareup.picasso.Callback;

public final class ShowViewOnLoadCallback implements Callback {
    final CategoryFragment fragment;

    final View view;

    public ShowViewOnLoadCallback(CategoryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onSuccess() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError() {
        // We don't do anything here.
    }
}
