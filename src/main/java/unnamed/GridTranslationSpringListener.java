/*
 * Slides the category dialog's grid in step with a Rebound spring by turning the spring's current
 * value into a vertical offset.
 */
package unnamed;

import android.widget.GridView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;
import com.solrimex.fragments.CategoryDialogFragment;

public final class GridTranslationSpringListener extends SimpleSpringListener {
    final CategoryDialogFragment fragment;

    final GridView gridView;

    public GridTranslationSpringListener(CategoryDialogFragment fragment, GridView gridView) {
        this.fragment = fragment;
        this.gridView = gridView;
    }

    @Override
    public final void onSpringUpdate(Spring spring) {
        // Value 0 maps to the grid's full height, shifting it down by that much, and value 1 maps
        // to 0, its resting place. For example, a height of 400 and a value of 0.25 give 400 - 400
        // × 0.25 = 300.
        float translationY = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, gridView.getHeight(), 0);
        gridView.setTranslationY(translationY);
    }
}
