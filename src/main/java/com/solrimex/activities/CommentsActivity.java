/*
 * Hosts a CommentsFragment for one broadcast inside a sliding-up panel screen from BaseActivity.
 * onCreate binds views, registers a layout listener and a broadcast receiver that are both built
 * with this activity, and either creates the fragment from intent extras or restores it from saved
 * state. The suppressPanelExpand flag links these helpers to onClick: when it is set, clicks no
 * longer expand the panel. Helper classes read and write the private state through the static
 * accessors.
 */
package com.solrimex.activities;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.CommentsFragment;
import com.solrimex.utils.DisplayUtils;

import unnamed.CommentsKeyboardLayoutListener;
import unnamed.CommentsBroadcastReceiver;
import unnamed.CommentsRefreshRunnable;

public class CommentsActivity extends BaseActivity {

    private int broadcastId;

    private boolean isAuthor;

    private CommentsFragment commentsFragment;

    public static final String ARGS_BROADCAST_ID = "broadcast_id";
    public static final String ARGS_IS_AUTHOR = "is_author";

    /**
     * While true, onClick leaves the panel as it is. It is changed only through
     * setSuppressPanelExpand.
     */
    private boolean suppressPanelExpand = false;

    public static int getBroadcastId(CommentsActivity activity) {
        return activity.broadcastId;
    }

    public static CommentsFragment getCommentsFragment(CommentsActivity activity) {
        return activity.commentsFragment;
    }

    public static boolean isSuppressPanelExpand(CommentsActivity activity) {
        return activity.suppressPanelExpand;
    }

    public static void setSuppressPanelExpand(CommentsActivity activity, boolean suppressPanelExpand) {
        activity.suppressPanelExpand = suppressPanelExpand;
    }

    @InjectView(R.id.activity_root_view)
    public View mActivityRootView;

    @Override
    @OnClick(R.id.btn_comment_full_screen)
    public void commentFullScreen() {

        // Collapses the panel first. The refresh runnable is then posted to a Handler on the
        // calling thread's looper, so it runs no sooner than 200 ms later.
        mSlidingUpPanelLayout.collapsePanel();

        new Handler().postDelayed(new CommentsRefreshRunnable(this), 200);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init content view
        setContentView(R.layout.activity_comments);
        ButterKnife.inject(this);

        // The listener is attached to the root view's tree, so it is called on every global layout
        // pass of this screen.
        mActivityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new CommentsKeyboardLayoutListener(this));

        // Sets the screen-name field on the shared tracker to "comments".
        SolrimexApplication.getGaTracker().set("&cd", "comments");

        mActionBar = getActionBar();
        mActionBar.setTitle(DisplayUtils.changeAbFont(this, getTitle(), null));
        mActionBar.setDisplayHomeAsUpEnabled(true);

        FragmentManager fragmentManager = getFragmentManager();

        if (savedInstanceState == null) {
            // A missing broadcast id reaches the fragment as -1. isAuthor comes only from the
            // intent and is used only to build a new fragment.
            broadcastId = getIntent().getIntExtra(ARGS_BROADCAST_ID, -1);
            isAuthor = getIntent().getBooleanExtra(ARGS_IS_AUTHOR, false);
            commentsFragment = CommentsFragment.newInstance(broadcastId, isAuthor);
        } else {
            // Only the broadcast id is saved, under "extra_broadcast_id". The fragment is restored
            // under the same "mCommentsFragment" key that onSaveInstanceState writes.
            commentsFragment = (CommentsFragment) fragmentManager.getFragment(savedInstanceState, "mCommentsFragment");
            // Get broadcast id
            broadcastId = savedInstanceState.getInt("extra_broadcast_id");
        }

        // Add new fragment to container
        fragmentManager.beginTransaction()
                .replace(R.id.container, commentsFragment)
                .commit();

        // Create new receiver
        mReceiver = new CommentsBroadcastReceiver(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("extra_broadcast_id", broadcastId);
        if (commentsFragment != null) {
            getFragmentManager().putFragment(outState, "mCommentsFragment", commentsFragment);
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
    public void onClick(View view) {
        if (!suppressPanelExpand) {
            mSlidingUpPanelLayout.expandPanel();
        }
    }

    @Override
    public void onCommentDeleteSuccess() {
        super.onCommentDeleteSuccess();

        // A successful delete refreshes the list, but only when a fragment exists.
        if (commentsFragment != null) {
            commentsFragment.refresh();
        }
    }
}
