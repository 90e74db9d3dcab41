package com.solrimex.utils;

import android.app.Activity;
import android.view.View;

/**
 * Base for helpers that show and hide an activity's system UI through an anchor view. Flag 2 asks
 * for fullscreen, flag 4 for hiding the navigation bar as well.
 */
public abstract class SystemUiHiderBase {

	protected final Activity mActivity;
	protected final View mAnchorView;
	protected final int mFlags;

	protected SystemUiHiderBase(Activity activity, View anchorView, int flags) {
		mActivity = activity;
		mAnchorView = anchorView;
		mFlags = flags;
	}

	public abstract void setup();

	public abstract boolean isVisible();

	public abstract void hide();

	public abstract void show();
}
