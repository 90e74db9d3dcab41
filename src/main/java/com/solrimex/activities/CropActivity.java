/*
 * Loads a chosen image into a crop view, downsampled to a limit that depends on whether an avatar
 * or a 4:3 cover is cropped, and attaches external listeners to the cancel and crop buttons.
 * Avatar and profile cover crops also request an upload URL at startup, answered through
 * uploadCallback. Those listener and callback classes reach this activity's dialog, URLs, ids,
 * flags and tracker through the static accessors at the end. When the image cannot be resolved or
 * decoded the activity returns RESULT_FAIL and finishes.
 */
package com.solrimex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.widget.LinearLayout;

import java.io.IOException;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.edmodo.cropper.CropImageView;
import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.base.BaseTrackerActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.UploadPhotoUrlResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import unnamed.CropAvatarUpdateCallback;
import unnamed.CropCancelClickListener;
import unnamed.CropPhotoUrlCallback;
import unnamed.CropProfileUpdateCallback;
import unnamed.CropSaveClickListener;

/**
 * The Activity provides crop functionality for Avatar images as well as for Broadcast Cover images.
 *
 */

public class CropActivity extends BaseTrackerActivity {
	// Crop Activity result codes
	public static final int AVATAR_CROP = 10;
	/**
	 * Of these codes only RESULT_FAIL is set in this class, when the image cannot be loaded.
	 */
	public static final int COVER_CROP = 11;
	public static final int BROADCAST_COVER_CROP = 12;
	public static final int RESULT_FAIL = -10;

	// Crop Activity Arguments
	public static final String ARG_IMAGE_URI = "arg_image_uri";
	/**
	 * Whenever ARG_IS_AVATAR is false, whatever this flag holds, the crop frame is fixed at 4:3.
	 */
	public static final String ARG_IS_AVATAR = "arg_avatar";
	public static final String ARG_IS_PROFILE_COVER = "arg_is_profile_cover";

	@InjectView(R.id.crop_btn)
	LinearLayout mCropBtn;

	@InjectView(R.id.cancel_btn)
	LinearLayout mCancelBtn;

	@InjectView(R.id.CropImageView)
	public CropImageView mCropImageView;

	private ProgressDialog progressDialog;
	private Uri imageUri;
	private boolean avatarRequested;
	private boolean profileCoverRequested;
	private String imageUrl;
	private String avatarUrl;
	private String coverUrl;
	private String broadcastUrl;
	private int userId;
	private String sessionId;
	/**
	 * Bitmap size limits, set in onCreate before setImageUri reads them.
	 */
	private int maxWidth;
	private int maxHeight;

	// Callbacks
	private FutureCallback<Response<UploadPhotoUrlResponse>> uploadCallback = new CropPhotoUrlCallback(this);
	/**
	 * Each callback gets this activity and works on it through the static accessors.
	 */
	private FutureCallback<Response<String>> coverCallback = new CropProfileUpdateCallback(this);
	private FutureCallback<Response<String>> broadcastCallback = new CropAvatarUpdateCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		ButterKnife.inject(this);
		getActionBar().hide();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progress_loading));
		Intent intent = getIntent();
		String imageUri = intent.getStringExtra(ARG_IMAGE_URI);
		userId = InstaradSession.getUserFromPreferences(this).id;
		sessionId = InstaradSession.getSessionIdFromPreference(this);
		avatarRequested = intent.getBooleanExtra(ARG_IS_AVATAR, false);
		profileCoverRequested = intent.getBooleanExtra(ARG_IS_PROFILE_COVER, false);
		if (avatarRequested || profileCoverRequested) {
			InstaradAPIController.getUploadPhotoUrl(this, userId, sessionId, uploadCallback);
		}
		if (avatarRequested) {
			// Avatars are limited to a square of 600 times the factor, everything else to 800 by
			// 600 times it; a factor of 1 caps a cover at 800x600.
			int sampleSize = computeSampleSize(600);
			setMax((sampleSize * 600), (sampleSize * 600));
		} else {
			mCropImageView.setAspectRatio(4, 3);
			mCropImageView.setFixedAspectRatio(true);

			int sampleSize = computeSampleSize(800);
			setMax((sampleSize * 800), (sampleSize * 600));
		}

		this.imageUri = imageUri != null ? Uri.parse(imageUri) : null;
		// Retrieving real path for the uri.
		String realPath = DisplayUtils.getActualPathFromURI(this.imageUri, this);
		// An unresolved path, a missing uri or an undecodable bitmap each end with RESULT_FAIL;
		// setImageUri runs only once both checks before it pass.
		if (realPath == null || this.imageUri == null || !setImageUri(this.imageUri, realPath)) {
			setResult(RESULT_FAIL);
			finish();
		}
		mCancelBtn.setOnClickListener(new CropCancelClickListener(this));

		mCropBtn.setOnClickListener(new CropSaveClickListener(this));

	}

	/**
	 * Computes a scale factor for the maximal crop size from the target width and the device screen size.
	 *
	 * @return the factor the maximal crop dimensions are multiplied with.
	 */
	private int computeSampleSize(int shouldBeWidth) {
		// Get device screen size
		Display display = getWindowManager().getDefaultDisplay();
		android.graphics.Point size = new android.graphics.Point();
		display.getSize(size);
		int displayWidth = size.x;
		int displayHeight = size.y;

		int sampleSize = 1;

		// The factor stays 1 unless the target is wider than the screen and the screen is under
		// 600 pixels tall; an 800 target on a 480x320 screen takes the first branch,
		// round(600/320) = 2, while a 600 target there gives round(600/480) = 1.
		if (shouldBeWidth > displayWidth && 600 > displayHeight
				&& (600 > displayWidth || shouldBeWidth > displayHeight)) {

			// If the target size is larger than device's screen
			if (shouldBeWidth > 600) {
				// Each branch divides by a dimension smaller than its numerator, so the factor is
				// at least 1.
				sampleSize = Math.round((float) 600 / (float) displayHeight);

			} else {
				sampleSize = Math.round((float) shouldBeWidth / (float) displayWidth);
			}
		}

		return sampleSize;
	}

	private void setMax(int width, int height) {
		maxWidth = width;
		maxHeight = height;
	}

	/**
	 * Reads only the bounds first, doubles inSampleSize until both scaled sides fit the limits,
	 * then decodes; a 3000x2000 image under 800x600 limits stops at 4, since 750 and 500 fit.
	 */
	private boolean setImageUri(Uri uri, String realPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// If the bounds cannot be read the sizes are -1, the loop is skipped and the full decode
		// yields null, so the method returns false.
		BitmapFactory.decodeFile(realPath, options);
		options.inSampleSize = 1;
		while (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(realPath, options);
		if (bitmap == null) {
			return false;
		}
		// An unreadable EXIF block does not fail the load; the bitmap is then set without it.
		try {
			mCropImageView.setImageBitmap(bitmap, new ExifInterface(realPath));
		} catch (IOException e) {
			mCropImageView.setImageBitmap(bitmap);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
	}

	/***********************************************************
	 *
	 *
	 * Getters and Setters for inner classes
	 *
	 *
	 ***********************************************************/
	public static ProgressDialog getProgressDialog(CropActivity activity) {
		return activity.progressDialog;
	}

	public static String setImageUrl(CropActivity activity, String imageUrl) {
		return activity.imageUrl = imageUrl;
	}

	public static String setAvatarUrl(CropActivity activity, String avatarUrl) {
		return activity.avatarUrl = avatarUrl;
	}

	public static boolean isAvatarRequested(CropActivity activity) {
		return activity.avatarRequested;
	}

	public static String getImageUrl(CropActivity activity) {
		return activity.imageUrl;
	}

	public static String setCoverUrl(CropActivity activity, String coverUrl) {
		return activity.coverUrl = coverUrl;
	}

	public static FutureCallback getCoverCallback(CropActivity activity) {
		return activity.coverCallback;
	}

	public static String setBroadcastUrl(CropActivity activity, String broadcastUrl) {
		return activity.broadcastUrl = broadcastUrl;
	}

	public static boolean isProfileCoverRequested(CropActivity activity) {
		return activity.profileCoverRequested;
	}

	public static String getCoverUrl(CropActivity activity) {
		return activity.coverUrl;
	}

	public static String getAvatarUrl(CropActivity activity) {
		return activity.avatarUrl;
	}

	public static String getBroadcastUrl(CropActivity activity) {
		return activity.broadcastUrl;
	}

	public static FutureCallback getUploadCallback(CropActivity activity) {
		return activity.broadcastCallback;
	}

	/**
	 * User and session ids are read once in onCreate, so callers get the values from startup.
	 */
	public static int getUserId(CropActivity activity) {
		return activity.userId;
	}

	public static String getSessionId(CropActivity activity) {
		return activity.sessionId;
	}

	public static EasyTracker getEasyTracker(CropActivity activity) {
		return activity.mEasyTracker;
	}

	/**
	 * Returns the same tracker as getEasyTracker.
	 */
	public static EasyTracker getTrackerForEvents(CropActivity activity) {
		return activity.mEasyTracker;
	}
}
