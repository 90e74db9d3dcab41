/*
 * Lets the user change a broadcast's cover, category and description, reusing the broadcast screen
 * from BaseBroadcastActivity with the sharing and live controls hidden. onCreate reads the
 * broadcast from intent extras and fills the inherited views. The accept menu item then either
 * writes a local broadcast straight through ContentProviderUtils or starts asynchronous work for a
 * remote one. That work runs in callback objects and a copy task that are built with this
 * activity. They reach its private fields, including the progress dialog shown before any request,
 * through the static accessors at the end.
 */
package com.solrimex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.base.BaseBroadcastActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.UploadCoverUrlResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.ContentProviderUtils;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;

import java.io.File;

import unnamed.BroadcastCoverCopyTask;
import unnamed.BroadcastCoverUrlCallback;
import unnamed.BroadcastEditResultCallback;
import unnamed.BroadcastPhotoUploadCallback;

public class BroadcastEditActivity extends BaseBroadcastActivity {

    /**
     * Intent extra keys read in onCreate; a caller must put values under these same names.
     */
    public static final String ARG_BROADCAST_ID = "broadcast_id";
    public static final String ARG_IS_LOCAL_BROADCAST = "is_local";
    public static final String ARG_LOCAL_BROADCAST_DIRECTORY = "local_broadcast_directory";
    public static final String ARG_BROADCAST_DESCRIPTION = "description";
    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_BROADCAST_COVER_URL = "broadcast_cover_url";

    private int broadcastId;
    private String description;
    /**
     * Set and read only through the static accessors below, so code outside this class can store
     * results between asynchronous steps.
     */
    private String uploadedCoverUrl;
    private String uploadedDescription;
    /**
     * For a local broadcast this holds a file path, which onCreate loads as a File; for a remote
     * one it holds a URL string.
     */
    private String coverUrl;
    /**
     * Identifies the local broadcast when it is saved through
     * ContentProviderUtils.updateLocalBroadcast.
     */
    private String localBroadcastDirectory;

    /**
     * Progress dialog shown while changes are saved
     */
    private ProgressDialog progressDialog;

    /**
     * Each callback is created once with this activity and reused for every request it is passed
     * to.
     */
    private FutureCallback<Response<String>> broadcastUpdateCallback = new BroadcastEditResultCallback(this);

    private FutureCallback<Response<UploadCoverUrlResponse>> coverUrlCallback = new BroadcastCoverUrlCallback(this);

    private FutureCallback<Response<String>> coverUploadCallback = new BroadcastPhotoUploadCallback(this);

    public static final int BROADCAST_EDIT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide share and live views
        mFacebookSwitch.setVisibility(View.GONE);
        mTwitterSwitch.setVisibility(View.GONE);
        mBroadcastLiveView.setVisibility(View.GONE);
        mShareLabel.setVisibility(View.GONE);

        // Init progress dialog for updating broadcast
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.saving_changes));

        // A missing broadcast id defaults to -1, which is rejected unless the broadcast is local,
        // so a local broadcast may arrive without an id.
        if (getIntent() != null) {

            // Read intent extras
            broadcastId = getIntent().getIntExtra(ARG_BROADCAST_ID, -1);
            mIsLocal = getIntent().getBooleanExtra(ARG_IS_LOCAL_BROADCAST, false);
            if (broadcastId == -1 && !mIsLocal) {
                finish();
            } else {
                description = getIntent().getStringExtra(ARG_BROADCAST_DESCRIPTION);
                mCategoryId = getIntent().getIntExtra(ARG_CATEGORY_ID, -1);
                coverUrl = getIntent().getStringExtra(ARG_BROADCAST_COVER_URL);
                localBroadcastDirectory = getIntent().getStringExtra(ARG_LOCAL_BROADCAST_DIRECTORY);
            }

            // A non-empty cover is loaded as a file for local broadcasts and as a URL otherwise,
            // and the pick icon changes to the edit icon. Without a cover, a category above 0
            // supplies its own cover; otherwise the stream_bg drawable is used. A missing category
            // extra gives -1, so it falls through to stream_bg just as 0 does.
            if (!TextUtils.isEmpty(coverUrl)) {
                if (mIsLocal) {
                    Picasso.with(this).load(new File(coverUrl)).fit().centerCrop().into(mBroadcastCoverView);
                } else {
                    Picasso.with(this).load(coverUrl).fit().centerCrop().into(mBroadcastCoverView);
                }
                mBroadcastCoverPickView.setImageResource(R.drawable.ic_broadcast_edit);
                mIsCoverSet = true;
            } else {
                if (mCategoryId > 0) {
                    DisplayUtils.setCategoryCover(this, mCategoryId, mBroadcastCoverView, mCoverWidth, mCoverHeight);
                } else {
                    Picasso.with(this).load(R.drawable.stream_bg).fit().centerCrop().into(mBroadcastCoverView);
                }
                mIsCoverSet = false;
            }

            // Category
            if (mCategoryId > 0) {
                mCategoryView.setImageResource(R.drawable.ic_cat_change);
                DisplayUtils.setCategoryBadge(this, mCategoryId, mCategoryBgView, mCategoryBadgeView);
            } else {
                mCategoryBgView.setImageDrawable(
                        DisplayUtils.drawTriangle(this, (int) getResources().getDimension(R.dimen.default_badge_height),
                                getResources().getColor(R.color.action_bar_opacity)));
                mCategoryBadgeView.setImageResource(R.drawable.ic_choose_category);
            }

            // Description
            mDescriptionEdit.setText(description);
            // Moves the cursor to the end of the existing text; the null check keeps length() from
            // being called on a missing description.
            if (description != null) {
                mDescriptionEdit.setSelection(description.length());
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            // Save new changes
            case R.id.ic_accept:
                String desc = mDescriptionEdit.getText().toString();
                // Only a zero-length description is refused, so a single space passes this check.
                // The menu item still counts as handled after the toast.
                if (desc.isEmpty()) {
                    DisplayUtils.showToastOnUIThread(this, getString(R.string.empty_broadcast_description));
                } else {
                    // The dialog is shown before branching, so every save path starts with it
                    // visible. Only the local, unchanged-cover path dismisses it here.
                    progressDialog.show();

                    // If cover is changed, upload cover to server
                    if (mIsCoverChanged) {

                        // THREAD_POOL_EXECUTOR lets the copy task run in parallel instead of
                        // queuing behind other AsyncTasks on the default serial executor.
                        if (mIsLocal) {
                            // Create a copy of cover
                            new BroadcastCoverCopyTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            // Request an upload URL for the new cover
                            InstaradAPIController.getBroadcastCoverUploadUrl(getApplicationContext(),
                                    broadcastId, InstaradSession.getSessionIdFromPreference(getApplicationContext()),
                                    coverUrlCallback);
                        }
                    } else {
                        // If cover not changed, update broadcast with a null cover

                        if (mIsLocal) {
                            // Update local broadcast
                            ContentProviderUtils.updateLocalBroadcast(this, localBroadcastDirectory,
                                    mDescriptionEdit.getText().toString(), mCategoryId);

                            // Dismiss progress dialog
                            progressDialog.dismiss();

                            // The result is set before finish() so the calling activity receives
                            // RESULT_OK.
                            setResult(Activity.RESULT_OK);
                            finish();

                        } else {
                            // Remote broadcast
                            InstaradAPIController.updateBroadcast(this, broadcastId, desc, mCategoryId, null,
                                    InstaradSession.getSessionIdFromPreference(this), broadcastUpdateCallback);
                        }
                    }
                }
                // Reported as handled even when the description was empty and nothing was saved.
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    /**
     * These static accessors take the activity as an argument and read or write its private and
     * inherited fields directly.
     */
    public static ProgressDialog getProgressDialog(BroadcastEditActivity activity) {
        return activity.progressDialog;
    }

    public static int getBroadcastId(BroadcastEditActivity activity) {
        return activity.broadcastId;
    }

    public static int getCategoryId(BroadcastEditActivity activity) {
        return activity.mCategoryId;
    }

    public static EditText getDescriptionEdit(BroadcastEditActivity activity) {
        return activity.mDescriptionEdit;
    }

    public static String getCoverUrl(BroadcastEditActivity activity) {
        return activity.coverUrl;
    }

    public static String getLocalBroadcastDirectory(BroadcastEditActivity activity) {
        return activity.localBroadcastDirectory;
    }

    public static String getUploadedCoverUrl(BroadcastEditActivity activity) {
        return activity.uploadedCoverUrl;
    }

    public static void setUploadedCoverUrl(BroadcastEditActivity activity, String uploadedCoverUrl) {
        activity.uploadedCoverUrl = uploadedCoverUrl;
    }

    public static String getUploadedDescription(BroadcastEditActivity activity) {
        return activity.uploadedDescription;
    }

    public static void setUploadedDescription(BroadcastEditActivity activity, String uploadedDescription) {
        activity.uploadedDescription = uploadedDescription;
    }

    public static FutureCallback<Response<String>> getBroadcastUpdateCallback(BroadcastEditActivity activity) {
        return activity.broadcastUpdateCallback;
    }

    public static FutureCallback<Response<String>> getCoverUploadCallback(BroadcastEditActivity activity) {
        return activity.coverUploadCallback;
    }

    public static EasyTracker getEasyTracker(BroadcastEditActivity activity) {
        return activity.mEasyTracker;
    }

    /**
     * Shows the cover-upload error string through DisplayUtils.showToastOnUIThread.
     */
    public static void showErrorToast(BroadcastEditActivity activity) {
        DisplayUtils.showToastOnUIThread(activity, activity.getString(R.string.error_upload_broadcast_cover));
    }
}
