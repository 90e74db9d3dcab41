/*
 * Reports the category tapped in the category dialog's list to its select listener, logs the
 * choice as an analytics event, and closes the dialog.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.fragments.CategoryDialogFragment;

public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryDialogFragment fragment;

    final Cursor cursor;

    public CategoryItemClickListener(CategoryDialogFragment fragment, Cursor cursor) {
        this.fragment = fragment;
        this.cursor = cursor;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cursor is moved to the tapped row first, so the "cid" column is read from that row
        // rather than from wherever the cursor was left.
        cursor.moveToPosition(position);
        int cid = cursor.getInt(cursor.getColumnIndex("cid"));
        CategoryDialogFragment.getCategorySelectListener(fragment).onCategorySelected(cid);
        // Tracking
        CategoryDialogFragment.getTracker(fragment).send(MapBuilder.createEvent("app_action", "selected_category",
                String.valueOf(cid), null).build());
        fragment.dismiss();
    }
}
