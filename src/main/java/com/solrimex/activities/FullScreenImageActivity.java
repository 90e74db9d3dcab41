package com.solrimex.activities;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.FullScreenCloseRunnable;
import unnamed.FullScreenEnterAnimationListener;
import unnamed.FullScreenFinishRunnable;
import unnamed.FullScreenImageLoadCallback;

/**
 * Full screen image viewing activity.
 *
 */
public class FullScreenImageActivity extends Activity {

	/**
	 * The thumbnail bounds arrive as ints under this key plus ".top", ".left", ".width" and
	 * ".height". Any absent value reads as 0.
	 */
	public static final String ARG_IMAGE_DATA = "image_data";
	public static final String ARG_IMAGE_URL = "image_url";
	public static final String ARG_IS_MY_AVATAR = "my_avatar";
	public static final String ARG_IS_BROADCAST_COVER = "broadcast_cover";
	public static final String ARG_CATEGORY_ID = "category_id";
	public static final String ARG_IS_LOCAL_COVER = "local_cover";

	public int startTranslationX;
	public int startTranslationY;
	public float startScaleX;
	public float startScaleY;
	/**
	 * Black background. Its alpha goes from 0 to 255 on enter and back to 0 on exit.
	 */
	ColorDrawable backgroundDrawable;

	private static final TimeInterpolator interpolator = new DecelerateInterpolator();

	private PhotoViewAttacher photoViewAttacher;

	@InjectView(R.id.content_view)
	public ImageView mContentView;
	@InjectView(2131361877)
	FrameLayout mContainerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.activity_fullscreen_image);
		ButterKnife.inject(this);
		/**
		 * --------------------------------------------
		 *
		 * Retrieve activity arguments
		 *
		 * --------------------------------------------
		 **/
		Intent intent = getIntent();
		String imageUrl = intent.getStringExtra(ARG_IMAGE_URL);
		boolean isMyAvatar = intent.getBooleanExtra(ARG_IS_MY_AVATAR, false);
		boolean isBroadcastCover = intent.getBooleanExtra(ARG_IS_BROADCAST_COVER, false);
		int categoryId = intent.getIntExtra(ARG_CATEGORY_ID, -1);
		boolean isLocalCover = intent.getBooleanExtra(ARG_IS_LOCAL_COVER, false);

		Bundle bundle = intent.getExtras();

		int top = bundle.getInt(ARG_IMAGE_DATA + ".top");
		int left = bundle.getInt(ARG_IMAGE_DATA + ".left");
		int width = bundle.getInt(ARG_IMAGE_DATA + ".width");
		int height = bundle.getInt(ARG_IMAGE_DATA + ".height");
		// The duration of each Activity enter and exit animation.
		int duration = getResources().getDimensionPixelOffset(R.dimen.animation_duration_medium);

		/**
		 * --------------------------------------------
		 *
		 * Enabling image zoom and scroll
		 *
		 * --------------------------------------------
		 **/
		backgroundDrawable = new ColorDrawable(Color.BLACK);
		mContainerView.setBackground(backgroundDrawable);

		photoViewAttacher = new PhotoViewAttacher(mContentView);

		photoViewAttacher.setZoomable(true);
		photoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FullScreenImageLoadCallback loadCallback = new FullScreenImageLoadCallback(this);

		/**
		 * --------------------------------------------
		 *
		 * Loading image
		 *
		 * --------------------------------------------
		 **/
		if (isMyAvatar) {
			// Your own avatar prefers the stored "myAvatar.png" and falls back to the URL.
			if (DisplayUtils.haveLocalAvatar(this)) {
				// Loading local avatar image
				Picasso.with(this).load(getFileStreamPath("myAvatar.png")).into(mContentView, loadCallback);
			} else {
				// Do not have local avatar. Switching to internet url for avatar loading.
				Picasso.with(this).load(imageUrl).into(mContentView, loadCallback);
			}
		} else if (isBroadcastCover) {
			// An empty URL falls back to the category cover. categoryId defaults to -1, so nothing
			// is set unless the value is positive. update() is called directly because this branch
			// passes no load callback.
			if (!TextUtils.isEmpty(imageUrl)) {
				if (isLocalCover) {
					// Loading local image.
					Picasso.with(this).load(new File(imageUrl)).into(mContentView, loadCallback);
				} else {
					// Loading image from internet.
					Picasso.with(this).load(imageUrl).into(mContentView, loadCallback);
				}
			} else {
				// Loading broadcast category cover.
				if (categoryId > 0) {
					DisplayUtils.setCategoryCoverInFullScreen(this, categoryId, mContentView);
				}
				photoViewAttacher.update();
			}

		} else {
			// Default images loading
			if (!TextUtils.isEmpty(imageUrl)) {
				Picasso.with(this).load(imageUrl).into(mContentView, loadCallback);
			}
		}

		// The enter animation runs only on first creation. After recreation the view keeps its
		// default, unscaled placement.
		if (savedInstanceState == null) {
			ViewTreeObserver observer = mContentView.getViewTreeObserver();
			observer.addOnPreDrawListener(new FullScreenEnterAnimationListener(this, left, top, duration, width, height));
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				runExitAnimation(new FullScreenFinishRunnable(this));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		photoViewAttacher.cleanup();
	}

	/**
	 * The start values must be set first, by the enter listener. Pivot 0,0 scales about the
	 * top-left corner, so the translation alone places the image over the thumbnail.
	 */
	public void runEnterAnimation() {
		// Set starting values for properties we're going to animate. These
		// values scale and position the full size version down to the thumbnail
		// size/location, from which we'll animate it back up
		mContentView.setAlpha(0f);
		mContentView.setPivotX(0);
		mContentView.setPivotY(0);
		mContentView.setScaleX(startScaleX);
		mContentView.setScaleY(startScaleY);
		mContentView.setTranslationX(startTranslationX);
		mContentView.setTranslationY(startTranslationY);

		// Fade in the black background
		ObjectAnimator bgAnim = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0, 255);
		bgAnim.setDuration(200);
		bgAnim.start();

		// Animate the image coming in from its current position/size (the
		// thumbnail) to its final appearance, decelerating towards the end.
		mContentView.animate().setDuration(200).scaleX(1).scaleY(1).alpha(1).
				translationX(0).translationY(0).setInterpolator(interpolator);
	}

	/**
	 * Reverses the enter animation. endAction runs when the image animation ends. The background
	 * fades separately over the same 200 ms.
	 */
	public void runExitAnimation(final Runnable endAction) {

		// Animate background out
		ObjectAnimator bgAnim = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0);
		bgAnim.setDuration(200);
		bgAnim.start();

		// Animate image back to thumbnail size/location
		mContentView.animate().setDuration(200)
				.scaleX(startScaleX).scaleY(startScaleY)
				.translationX(startTranslationX)
				.translationY(startTranslationY)
				.alpha(0)
				.withEndAction(endAction); // Final action is to call the provided runnable
	}

	@Override
	public void onBackPressed() {
		runExitAnimation(new FullScreenCloseRunnable(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Override transitions: we don't want the normal window animation in addition to our custom one
		overridePendingTransition(0, 0);
	}

	/**
	 * Lets the callback and runnable classes reach the zoom attacher.
	 */
	public static PhotoViewAttacher getPhotoViewAttacher(FullScreenImageActivity activity) {
		return activity.photoViewAttacher;
	}
}
