/*
 * Shows the broadcasts of one category by hosting a CategoryFragment in R.id.container and putting
 * the category name in the action bar title. On first creation the id and name come from the
 * intent, and the id selects an icon that is passed to the fragment. On recreation the fragment,
 * id and name come back from the bundle written by onSaveInstanceState, so both methods must use
 * the same keys. After a confirm or a successful broadcast deletion, the fragment reloads its
 * list.
 */
package com.solrimex.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.solrimex.R;
import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.CategoryFragment;
import com.solrimex.utils.DisplayUtils;

public class CategoryActivity extends BaseActivity {

    /**
     * Only ids 1 to 17 set this. Any other id of 0 or more leaves it at the int default of 0 when
     * the fragment is built.
     */
    private int categoryId;
    private String categoryName;
    private int categoryIconResId;

    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_CATEGORY_NAME = "category_name";

    private CategoryFragment categoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init content view
        setContentView(R.layout.activity_category);
        ButterKnife.inject(this);

        // A null bundle means a fresh start rather than a recreation, so the data must come from
        // the intent.
        if (savedInstanceState == null) {
            // Try to get category id from Intent
            // and if it's not received finish the activity
            Intent intent = getIntent();
            categoryId = intent.getIntExtra(ARG_CATEGORY_ID, -1);
            // A missing extra defaults to -1 and ends the activity. The return skips the fragment
            // and action bar setup, which would otherwise run with no category.
            if (categoryId < 0) {
                finish();
                return;
            }
            categoryName = intent.getStringExtra(ARG_CATEGORY_NAME);
            // Maps each known id to its icon; for example, id 8 selects ic_cat_56_sport. No
            // default branch exists.
            switch (categoryId) {
                case 1:
                    categoryIconResId = R.drawable.ic_cat_56_films;
                    break;
                case 2:
                    categoryIconResId = R.drawable.ic_cat_56_extreme;
                    break;
                case 3:
                    categoryIconResId = R.drawable.ic_cat_56_spiritual;
                    break;
                case 4:
                    categoryIconResId = R.drawable.ic_cat_56_art;
                    break;
                case 5:
                    categoryIconResId = R.drawable.ic_cat_56_corporate;
                    break;
                case 6:
                    categoryIconResId = R.drawable.ic_cat_56_marriage;
                    break;
                case 7:
                    categoryIconResId = R.drawable.ic_cat_56_nature;
                    break;
                case 8:
                    categoryIconResId = R.drawable.ic_cat_56_sport;
                    break;
                case 9:
                    categoryIconResId = R.drawable.ic_cat_56_auto;
                    break;
                case 10:
                    categoryIconResId = R.drawable.ic_cat_56_personal;
                    break;
                case 11:
                    categoryIconResId = R.drawable.ic_cat_56_health;
                    break;
                case 12:
                    categoryIconResId = R.drawable.ic_cat_56_travel;
                    break;
                case 13:
                    categoryIconResId = R.drawable.ic_cat_56_aroundme;
                    break;
                case 14:
                    categoryIconResId = R.drawable.ic_cat_56_games;
                    break;
                case 15:
                    categoryIconResId = R.drawable.ic_cat_56_event;
                    break;
                case 16:
                    categoryIconResId = R.drawable.ic_cat_56_app;
                    break;
                case 17:
                    categoryIconResId = R.drawable.ic_cat_56_animals;
                    break;
            }

            // Create category fragment
            categoryFragment = CategoryFragment.newInstance(categoryId, categoryIconResId);
        } else {
            // Get data, that was saved
            categoryFragment = (CategoryFragment) getFragmentManager()
                    .getFragment(savedInstanceState, "mCategoryFragment");
            categoryId = savedInstanceState.getInt("extra_category_id");
            categoryName = savedInstanceState.getString("extra_category_name");
        }

        // Add category fragment to activity
        getFragmentManager().beginTransaction()
                .replace(R.id.container, categoryFragment)
                .commit();

        // Init actionbar
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(DisplayUtils.changeAbFont(this, categoryName, null));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save items from activity
        outState.putInt("extra_category_id", categoryId);
        outState.putString("extra_category_name", categoryName);

        // Save category fragment
        FragmentManager fragmentManager = getFragmentManager();
        // The fragment is stored only when present, and super is called after the values are put.
        if (categoryFragment != null) {
            fragmentManager.putFragment(outState, "mCategoryFragment", categoryFragment);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();

        // Refresh list
        categoryFragment.getBroadcasts(true);
    }

    @Override
    public void onBroadcastDeleteSuccess() {
        super.onBroadcastDeleteSuccess();

        // Refresh list
        categoryFragment.getBroadcasts(true);
    }

    @Override
    public void onBroadcastDeleteFail() {
        // Deletion failure only shows a toast; the superclass method is not called and the list is
        // not refreshed.
        DisplayUtils.showToastOnUIThread(this, getString(R.string.broadcast_delete_fail));
    }
}
