/*
 * Callback with a single no-argument method, held by BaseActivity as mLikedListener.
 */
package com.solrimex.base;

public interface BaseActivity$OnLikedListener {
    public void onLiked();
}
