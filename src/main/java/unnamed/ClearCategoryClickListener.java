/*
 * On click, sends -1 as the selected category to the category dialog's select listener instead of
 * a cursor cid, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.solrimex.fragments.CategoryDialogFragment;

public final class ClearCategoryClickListener implements View.OnClickListener {
    final CategoryDialogFragment fragment;

    public ClearCategoryClickListener(CategoryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CategoryDialogFragment.getCategorySelectListener(fragment).onCategorySelected(-1);
        fragment.dismiss();
    }
}
