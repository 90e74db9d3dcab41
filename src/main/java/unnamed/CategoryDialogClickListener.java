/*
 * On click, creates a new category dialog and registers the activity as its selection listener. It
 * then shows the dialog under the tag category_dialog in the activity's fragment manager, so the
 * activity receives the chosen category.
 */
package unnamed;

import android.view.View;

import com.solrimex.base.BaseBroadcastActivity;
import com.solrimex.fragments.CategoryDialogFragment;

public final class CategoryDialogClickListener implements View.OnClickListener {

    final BaseBroadcastActivity activity;

    public CategoryDialogClickListener(final BaseBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CategoryDialogFragment categoryDialog = CategoryDialogFragment.newInstance();
        categoryDialog.setOnCategorySelectListener(activity);
        categoryDialog.show(activity.getFragmentManager(), "category_dialog");
    }
}
