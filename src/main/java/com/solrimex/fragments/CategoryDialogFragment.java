/*
 * Shows a full-screen dialog with a grid of categories read from a content provider cursor.
 * onCreate sets the style and builds a spring. onCreateView opens the cursor, binds it to the grid
 * adapter and click listener, wires the clear button and drives the spring toward 1 while a
 * GridTranslationSpringListener moves the grid. onDestroyView closes the cursor and onDismiss
 * removes the spring listeners. Selections reach the OnCategorySelectListener set through
 * setOnCategorySelectListener, which the static getter exposes.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.adapters.CategoryListAdapter;
import com.solrimex.ui.CustomFontButton;
import com.solrimex.utils.ContentProviderUtils;

import unnamed.CategoryItemClickListener;
import unnamed.ClearCategoryClickListener;
import unnamed.GridTranslationSpringListener;

public class CategoryDialogFragment extends DialogFragment {
    private EasyTracker tracker;
    /**
     * Each dialog instance gets its own spring system, and the animation spring belongs to it.
     */
    private final BaseSpringSystem springSystem = SpringSystem.create();
    private Spring animationSpring;
    private OnCategorySelectListener categorySelectListener;
    private Cursor categoryCursor;

    public CategoryDialogFragment() {}

    public static CategoryDialogFragment newInstance() {
        CategoryDialogFragment fragment = new CategoryDialogFragment();

        return fragment;
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        categorySelectListener = listener;
    }

    public static OnCategorySelectListener getCategorySelectListener(CategoryDialogFragment fragment) {
        return fragment.categorySelectListener;
    }

    public static EasyTracker getTracker(CategoryDialogFragment fragment) {
        return fragment.tracker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);

        // The spring is created once, with tension 50 and friction 5, and is reused for every view
        // this fragment creates.
        animationSpring = springSystem.createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 5));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tracker = EasyTracker.getInstance(activity);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if(dialog != null) {
            // This happens in onStart because the dialog's window exists by then. The window fills
            // the screen in both directions and uses the slider animations.
            dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.SliderAnimation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_category, container, false);
        GridView gridView = ButterKnife.findById(rootView, R.id.category_grid);
        CustomFontButton clearBtn = ButterKnife.findById(rootView, R.id.clear_btn);

        // This fragment owns the cursor. The adapter and the item click listener share it, so both
        // stop working once onDestroyView closes it.
        categoryCursor = ContentProviderUtils.getCursorForCategories(getActivity().getContentResolver());

        // The result of moveToFirst is ignored, so an empty cursor still produces an adapter, and
        // the grid is simply empty.
        categoryCursor.moveToFirst();
        CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), categoryCursor);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CategoryItemClickListener(this, categoryCursor));
        clearBtn.setOnClickListener(new ClearCategoryClickListener(this));

        // A new listener is added each time the view is created, and all listeners are removed
        // only when the dialog is dismissed. Setting the end value to 1 moves the spring from its
        // current value toward 1.
        animationSpring.addListener(new GridTranslationSpringListener(this, gridView));
        animationSpring.setEndValue(1.0f);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after closing makes a second call skip the close.
        if (categoryCursor != null) {
            categoryCursor.close();
            categoryCursor = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the listeners, so the spring no longer sends updates to the grid's listener
        // after dismissal.
        animationSpring.removeAllListeners();
    }

    public interface OnCategorySelectListener {
        public void onCategorySelected(int categoryId);
    }
}
