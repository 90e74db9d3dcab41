/*
 * Screen for composing a broadcast: a description with a live counter, a category chosen from a
 * dialog, an optional cropped cover photo, and share toggles. onCreate binds the views, sizes the
 * cover area and attaches listener objects that are each given this activity. In onActivityResult,
 * a taken or picked picture goes to a crop step, and the crop result loads the cover file from
 * app-private storage into the cover view. The mIsCoverSet flag, set after a crop, decides two
 * things: whether a category choice may replace the cover with a category image, and whether
 * leaving the screen deletes the local cover file.
 */
package com.solrimex.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.activities.CropActivity;
import com.solrimex.fragments.CategoryDialogFragment;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.TwitterOAuthView;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.DisplayUtils.PhotoCrop;
import com.squareup.picasso.Picasso;

import unnamed.BroadcastCoverPickClickListener;
import unnamed.BroadcastCoverPhotoClickListener;
import unnamed.CategoryDialogClickListener;
import unnamed.CounterTextWatcher;

/**
 * Implementing OnCategorySelectListener lets the category dialog report a choice back through
 * onCategorySelected.
 */
public class BaseBroadcastActivity extends BaseTrackerActivity
implements CategoryDialogFragment.OnCategorySelectListener {

    @InjectView(R.id.activity_broadcast_create_desc_edit) public EditText mDescriptionEdit;
    @InjectView(R.id.activity_broadcast_create_desc_counter) public TextView mTextCounterView;
    @InjectView(R.id.activity_live_broadcast_facebook_onoff) public ToggleButton mFacebookSwitch;
    @InjectView(R.id.activity_live_broadcast_twitter_onoff) public ToggleButton mTwitterSwitch;
    @InjectView(R.id.activity_twitter_auth_web_view)
    public TwitterOAuthView mWebView;

    @InjectView(R.id.activity_broadcast_category) public AutoStateImageView mCategoryView;
    @InjectView(R.id.activity_broadcast_live_btn) public AutoStateImageView mBroadcastLiveView;
    @InjectView(R.id.activity_broadcast_cover_pick_btn) public AutoStateImageView mBroadcastCoverPickView;
    @InjectView(R.id.activity_live_broadcast_share_text_label) public TextView mShareLabel;
    @InjectView(R.id.activity_broadcast_live_disabled) public TextView mLiveDisabledText;
    @InjectView(R.id.activity_broadcast_category_bg) public ImageView mCategoryBgView;
    @InjectView(R.id.activity_broadcast_category_badge) public ImageView mCategoryBadgeView;
    @InjectView(R.id.activity_broadcast_cover) public ImageView mBroadcastCoverView;

    /**
     * -1 stands for no category chosen yet, so the first selection of any other id passes the
     * change check in onCategorySelected.
     */
    public int mCategoryId = -1;
    /**
     * Both cover flags are set together when a crop result arrives. mIsCoverSet guards the
     * category cover and the file deletion on exit.
     */
    public boolean mIsCoverSet = false;
    public boolean mIsCoverChanged = false;
    public boolean mIsLocal = false;

    protected int mCoverWidth;
    public int mCoverHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_create);
        ButterKnife.inject(this);

        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(DisplayUtils.changeAbFont(this, getTitle(), null));

        // Width is derived from height at a 1.75 ratio and truncated to int, e.g. a height of 200
        // px gives (int)(350.0f) = 350 px.
        mCoverHeight = getResources().getDimensionPixelSize(R.dimen.cover_height);
        mCoverWidth = (int)(mCoverHeight*1.75f);
        mLiveDisabledText.setVisibility(View.GONE);

        // Each listener object receives this activity, which is why the view fields and flags are
        // public.
        mDescriptionEdit.addTextChangedListener(new CounterTextWatcher(this));
        mCategoryView.setOnClickListener(new CategoryDialogClickListener(this));
        mBroadcastCoverPickView.setOnClickListener(new BroadcastCoverPickClickListener(this));
        mBroadcastCoverView.setOnClickListener(new BroadcastCoverPhotoClickListener(this));
    }

    ///////////// Activity results /////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK and CropActivity.RESULT_FAIL is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case 3:
                case 4: { //picture taken or picked, crop it
                    // Without result data there is no Uri, so the crop overload that takes none is
                    // used instead.
                    if (data != null) {
                        final Uri uri = data.getData();
                        DisplayUtils.crop(this, uri, DisplayUtils.PhotoCrop.BROADCAST_COVER);
                    } else {
                        DisplayUtils.crop(this, DisplayUtils.PhotoCrop.BROADCAST_COVER);
                    }
                } break;

                case CropActivity.BROADCAST_COVER_CROP: { //now we have cropped picture
                    // The pick button switches to a discard icon once a cover exists.
                    mBroadcastCoverPickView.setImageResource(R.drawable.ic_content_discard);
                    mIsCoverSet = true;
                    // The load below skips Picasso's memory cache because the cover is always read
                    // from the same file name. Without that, a bitmap cached from an earlier crop
                    // could be shown instead of the new one.
                    mIsCoverChanged = true;

                    //display the cropped cover
                    Picasso.with(this).load(getFileStreamPath("myBroadcastCover.png"))
                        .fit().centerCrop().skipMemoryCache().into(mBroadcastCoverView);
                } break;
            }
        } else if(resultCode == CropActivity.RESULT_FAIL) { //photo file too big
            // RESULT_FAIL arrives with any request code, so this toast is not tied to the crop
            // request.
            DisplayUtils.showToastOnUIThread(this, getString(R.string.error_photo_big));
        }
    }

    ////////////// Menu ///////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base_broadcast, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the handled home case reports consumption; other items take the
        // superclass answer.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation drops an unsaved local cover file before finishing, just as back
                // does.
                if (mIsCoverSet) { //deleting it
                    DisplayUtils.deleteLocalBroadcastCover(this);
                }
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity, but this method still runs to the end, so
        // the cover file is deleted after it.
        super.onBackPressed();
        if (mIsCoverSet) { //deleting it
            DisplayUtils.deleteLocalBroadcastCover(this);
        }
    }

    @Override
    public void onCategorySelected(int categoryId) {
        // Choosing the already selected id does nothing, so the badge and cover are not redrawn.
        if (mCategoryId != categoryId) {
            mCategoryId = categoryId;
            mCategoryView.setImageResource(R.drawable.ic_content_edit);
            DisplayUtils.setCategoryBadge(this, mCategoryId, mCategoryBgView, mCategoryBadgeView);
            // A category image fills the cover only while no cropped photo is set, so a user's
            // photo is never replaced.
            if (!mIsCoverSet) {
                DisplayUtils.setCategoryCover(this, mCategoryId,
                    mBroadcastCoverView, mCoverWidth,
                    mCoverHeight);
            }
        }
    }

}
