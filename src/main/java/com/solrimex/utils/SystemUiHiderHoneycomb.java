package com.solrimex.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.solrimex.R;

import unnamed.SystemUiVisibilityWatcher;

/**
 * An API 11+ implementation of {@link SystemUiHiderBase} that shows and hides
 * the system UI by setting system UI visibility flags on the anchor view.
 * 
 * @see android.view.View#setSystemUiVisibility(int)
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemUiHiderHoneycomb extends SystemUiHiderBase {
	/**
	 * Whether or not the system UI is currently visible. This is cached from
	 * android.view.View.OnSystemUiVisibilityChangeListener.
	 */
	private boolean visible = true;

	/**
	 * System UI visibility flags set on the anchor view by {@link #show()}.
	 */
	private int showFlags = 0;

	/**
	 * System UI visibility flags set on the anchor view by {@link #hide()}.
	 */
	private int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

	/**
	 * Flags handed to the visibility listener to tell whether the system UI
	 * is hidden.
	 */
	private int layoutFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

	/**
	 * Returns the flags that {@link #show()} sets on the anchor view.
	 */
	public static int getShowFlags(SystemUiHiderHoneycomb hider) {
		// Static accessors used by the visibility watcher, which reads these flags from outside
		// the class.
		return hider.showFlags;
	}

	/**
	 * Returns the flags used to tell whether the system UI is hidden.
	 */
	public static int getLayoutFlags(SystemUiHiderHoneycomb hider) {
		return hider.layoutFlags;
	}

	/**
	 * Returns the view whose system UI visibility flags are set.
	 */
	public static View getAnchorView(SystemUiHiderHoneycomb hider) {
		return hider.mAnchorView;
	}

	/**
	 * Caches the current system UI visibility and returns it.
	 */
	public static boolean setVisible(SystemUiHiderHoneycomb hider, boolean visible) {
		// Returns its argument so the caller can cache and use the value in one expression.
		hider.visible = visible;
		return visible;
	}

	protected SystemUiHiderHoneycomb(Activity activity, View anchorView,
			int flags) {
		super(activity, anchorView, flags);

		if ((mFlags & 2) != 0) {
			/*
			 * Fullscreen requested: lay the content out behind the status bar
			 * and hide the status bar when hiding.
			 */
			showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

			// Show keeps the same layout flags as hide, so content stays in place when the bars
			// come back.
			hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN;

		}

		// Mask 6 includes bit 2. For example, mFlags = 2 makes both blocks run.
		if ((mFlags & 6) != 0) {
			/*
			 * Hiding the navigation bar requested: lay the content out behind
			 * the navigation bar and hide the navigation bar when hiding.
			 */
			showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

			hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			// Otherwise layoutFlags stays LOW_PROFILE only.
			layoutFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

		}

		// The action bar can be absent, so it is checked before the icon is set.
		if (mActivity.getActionBar() != null)
			mActivity.getActionBar().setIcon(R.drawable.ic_action_logo);

	}

	/**
	 * Built by a field initializer, so it receives this before the constructor body computes the
	 * flags.
	 */
	private View.OnSystemUiVisibilityChangeListener visibilityListener = new SystemUiVisibilityWatcher(this);

	@Override
	public void setup() {
		// Until setup registers the listener, visible keeps its initial true.
		mAnchorView
				.setOnSystemUiVisibilityChangeListener(visibilityListener);

	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void hide() {
		// Replaces the previous flag set completely. visible is updated later by the listener, not
		// here.
		mAnchorView.setSystemUiVisibility(hideFlags);

	}

	@Override
	public void show() {
		mAnchorView.setSystemUiVisibility(showFlags);

	}
}
