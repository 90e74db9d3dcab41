/*
 * Shows the likes list fragment for one broadcast, whose id arrives as an int intent extra. A
 * missing or negative id closes the activity before any fragment is made. On first creation a new
 * fragment is built. After recreation, the instance saved in onSaveInstanceState under the key
 * "mLikesFrag" is restored and placed back into the container.
 */
package com.solrimex.activities;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.LikeListFragment;
import com.solrimex.utils.DisplayUtils;

public class LikeListActivity extends BaseActivity {

    public static final String ARG_BROADACST_ID = "arg_broadcast_id";

    private LikeListFragment likeListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        ButterKnife.inject(this);

        SolrimexApplication.getGaTracker().set("&cd", "likes");

        mActionBar = getActionBar();
        mActionBar.setTitle(DisplayUtils.changeAbFont(this, getTitle(), null));
        mActionBar.setDisplayHomeAsUpEnabled(true);

        // -1 is the fallback for both a null intent and an absent extra, and it counts as invalid
        // below.
        int broadcastID = -1;
        if (getIntent() != null) {
            broadcastID = getIntent().getIntExtra(ARG_BROADACST_ID, -1);
        }

        // finish() does not stop onCreate, so return before the fragment is created with the negative id.
        if (broadcastID < 0) {
            finish();
            return;
        }

        FragmentManager fm = getFragmentManager();
        if (savedInstanceState == null)
            likeListFragment = LikeListFragment.newInstance(false, broadcastID);
        else
            likeListFragment = (LikeListFragment)fm.getFragment(savedInstanceState, "mLikesFrag");
        fm.beginTransaction().replace(R.id.like_list_fragment, likeListFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // likeListFragment is null when onCreate closed early, so nothing is saved in that case.
        if (likeListFragment != null)
            getFragmentManager().putFragment(outState, "mLikesFrag", likeListFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val;
        switch (item.getItemId()) {
            // The action-bar up button just finishes, closing this screen rather than navigating
            // to a declared parent.
            case android.R.id.home:
                finish();
                val = true;
                break;
            default:
                val = super.onOptionsItemSelected(item);
                break;
        }
        return val;
    }
}
